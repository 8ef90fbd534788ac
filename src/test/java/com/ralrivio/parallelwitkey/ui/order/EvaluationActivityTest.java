/*
 * Follows party A from an order waiting for evaluation into EvaluationActivity and checks what a
 * rating stores and where it shows up. setUp seeds order 7 at state 14, owned by user 5, with an
 * accepted bid and a profile for user 6, and logs in as 5. It taps the detail's main button and
 * builds the evaluation screen from the intent that tap started, keeping that intent so a second
 * screen can be opened for the same order. rate sets the stars and text and submits. The tests
 * check the stored comments record, user 6's received comments, the refusal of a second evaluation
 * and the input checks.
 */
package com.ralrivio.parallelwitkey.ui.order;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.ralrivio.parallelwitkey.FragmentHost;
import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.View.WkRatingBar;
import com.ralrivio.parallelwitkey.View.order.OrderDetailsBottomBar;
import com.ralrivio.parallelwitkey.bean.FacilitatorInfo;
import com.ralrivio.parallelwitkey.ui.witker.CommentListReaderFragment;
import com.ralrivio.parallelwitkey.ui.witker.CommentReaderActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import stubserver.StubServer;

import static com.ralrivio.parallelwitkey.AppTestSupport.click;
import static com.ralrivio.parallelwitkey.AppTestSupport.latestToast;
import static com.ralrivio.parallelwitkey.AppTestSupport.logIn;
import static com.ralrivio.parallelwitkey.AppTestSupport.server;
import static com.ralrivio.parallelwitkey.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Party A rates and comments on party B once the order waits for evaluation.
 */
@RunWith(RobolectricTestRunner.class)
public class EvaluationActivityTest {

    private StubServer server;
    private EvaluationActivity activity;
    private Intent evaluation;

    @Before
    public void setUp() {
        server = server();
        server.put("demands", "{\"id\":7,\"title\":\"Logo design\",\"nick_name\":\"Ann\",\"agents\":[],\"user_id\":5,\"state\":14,"
                + "\"payment_way\":3,\"price\":1000}");
        server.put("bids", "{\"demand_id\":7,\"userId\":6,\"state\":2,\"price\":1000}");
        server.put("users", "{\"id\":6,\"userId\":6,\"nick_name\":\"Studio Nine\",\"is_person_company\":2}");
        server.put("facilitator_infos", "{\"user_id\":6,\"nick_name\":\"Studio Nine\"}");
        logIn("{\"id\":5,\"userId\":5}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class).putExtra("id", 7).putExtra("order_no", "");
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, intent).setup().get();
        ViewGroup root = detail.findViewById(R.id.ll_root);
        waitFor(() -> root.getChildAt(root.getChildCount() - 1) instanceof OrderDetailsBottomBar);
        TextView bt = root.getChildAt(root.getChildCount() - 1).findViewById(R.id.bt);
        // At state 14 the owner's main button must read "评价乙方"; any other text means the order is
        // not in the evaluation state.
        assertEquals("评价乙方", bt.getText().toString());
        click(bt);
        waitFor(() -> shadowOf(detail).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult started = shadowOf(detail).getNextStartedActivityForResult();
        assertEquals(EvaluationActivity.class.getName(), started.intent.getComponent().getClassName());
        // Kept so anOrderIsEvaluatedOnlyOnce can open a second evaluation screen with the same
        // extras.
        evaluation = started.intent;
        activity = Robolectric.buildActivity(EvaluationActivity.class, evaluation).setup().get();
    }

    private void rate(int stars, String comment) {
        // The rating bar's children are the stars from the left, so 4 stars taps child 3; 0 taps
        // nothing and leaves the bar unrated.
        if (stars > 0) ((WkRatingBar) activity.findViewById(R.id.ratingBar)).getChildAt(stars - 1).performClick();
        ((EditText) activity.findViewById(R.id.et_content)).setText(comment);
        click(((OrderDetailsBottomBar) activity.findViewById(R.id.bottom_bar)).findViewById(R.id.bt));
    }

    @Test
    public void theRatingAndCommentAreStoredAndShowInPartyBsReceivedComments() {
        TextView nick = activity.findViewById(R.id.user_nick);
        // The header loads party B after setup, so the nick is waited for.
        waitFor(() -> "Studio Nine".equals(nick.getText().toString()));
        assertEquals("UID 6", ((TextView) activity.findViewById(R.id.user_uid)).getText().toString());
        rate(4, "Clear drafts, delivered on time");
        waitFor(activity::isFinishing);
        // user_id is the commenter 5, to_uid is party B 6, and star is the value of the fourth
        // star tapped.
        JsonObject comment = server.find("comments", "demand_id", 7).get(0);
        assertEquals(5, comment.get("user_id").getAsInt());
        assertEquals(6, comment.get("to_uid").getAsInt());
        assertEquals(4, comment.get("star").getAsInt());

        // user_id 6 is the only field the test gives the reader, so it alone selects whose
        // received comments are listed.
        FacilitatorInfo witker = new FacilitatorInfo();
        witker.setUser_id(6);
        CommentReaderActivity reader = Robolectric.buildActivity(CommentReaderActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CommentReaderActivity.class).putExtra("data", witker)).setup().get();
        RecyclerView received = null;
        // Several fragments may be attached; only the first CommentListReaderFragment found is
        // used.
        for (Fragment f : reader.getSupportFragmentManager().getFragments()) {
            // the first tab lists all received comments
            if (received == null && f instanceof CommentListReaderFragment) received = f.getView().findViewById(R.id.recycler);
        }
        // received is reassigned in the loop, so it is copied into a local that never changes for
        // use in the lambda below.
        RecyclerView list = received;
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        FragmentHost.layOut(list);
        // The commenter appears as "UID5", with no space, unlike the evaluation header's "UID 6".
        assertEquals("UID5", ((TextView) list.getChildAt(0).findViewById(R.id.user_nick)).getText().toString());
        assertEquals("Clear drafts, delivered on time", ((TextView) list.getChildAt(0).findViewById(R.id.expandable_text)).getText().toString());
    }

    @Test
    public void anOrderIsEvaluatedOnlyOnce() {
        rate(4, "Clear drafts, delivered on time");
        waitFor(activity::isFinishing);
        // Same intent as the first screen, so the second submission targets the already evaluated
        // order 7.
        activity = Robolectric.buildActivity(EvaluationActivity.class, evaluation).setup().get();
        rate(5, "Second thoughts on the drafts");
        waitFor(() -> "订单评价异常，请稍后再试..".equals(latestToast()));
        // A refused evaluation keeps the screen open.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aCommentNeedsTenCharactersAndARating() {
        rate(0, "Too short");
        // "Too short" has 9 characters, one below the minimum; the toast is checked at once
        // because this check happens before any request.
        assertEquals("评价内容不得少于10个字", latestToast());
        rate(0, "Clear drafts, delivered on time");
        // With enough text but no stars the rating toast appears, so the length check comes before
        // the rating check.
        assertEquals("请评个分~", latestToast());
        // Neither refused attempt stores a comment.
        assertTrue(server.all("comments").isEmpty());
    }
}
