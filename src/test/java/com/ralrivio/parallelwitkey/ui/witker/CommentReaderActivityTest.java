/*
 * Checks the comment reader screen, which receives a witker's FacilitatorInfo in its data extra,
 * shows the UID and rating, and lists that witker's comments in tabs backed by
 * CommentListReaderFragment. Each tab's fragment carries a type argument, which list uses to find
 * that tab's RecyclerView. row lays the list out at a fixed size so holders exist. Each test
 * stores its comments through comment, keyed by to_uid, and the screen loads them asynchronously,
 * so counts are polled with waitFor. Without the extra, the screen toasts and finishes.
 */
package com.ralrivio.parallelwitkey.ui.witker;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.View.rating.MaterialRatingBar;
import com.ralrivio.parallelwitkey.bean.FacilitatorInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import stubserver.StubServer;

import static com.ralrivio.parallelwitkey.AppTestSupport.click;
import static com.ralrivio.parallelwitkey.AppTestSupport.latestToast;
import static com.ralrivio.parallelwitkey.AppTestSupport.server;
import static com.ralrivio.parallelwitkey.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CommentReaderActivityTest {

    private static void comment(StubServer server, int toUid, int star, String nick, String content) {
        // Stores one comment from user 7 to toUid with the given star count; nick and content are
        // spliced in, so they must not contain quotes.
        server.put("comments", "{\"to_uid\":" + toUid + ",\"star\":" + star + ",\"user_comment\":{\"user_id\":7,"
                + "\"nick_name\":\"" + nick + "\",\"content\":\"" + content + "\",\"create_time\":\"2021-04-02\"}}");
    }

    /** The screen as the witker centre's rating row opens it: with that witker's FacilitatorInfo. */
    private static CommentReaderActivity open(String facilitatorJson) {
        // Gson parses the JSON into the bean, which is passed as the data extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommentReaderActivity.class)
                .putExtra("data", new Gson().fromJson(facilitatorJson, FacilitatorInfo.class));
        return Robolectric.buildActivity(CommentReaderActivity.class, intent).setup().get();
    }

    /** The comment list of the tab: type 2 is "全部", type 1 "好评". */
    private static RecyclerView list(CommentReaderActivity activity, int type) {
        // Searches only the attached fragments, so a tab is found only once its fragment has been
        // added.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof CommentListReaderFragment && f.getArguments().getInt("type") == type) {
                return f.getView().findViewById(R.id.recycler);
            }
        }
        throw new AssertionError("no tab of type " + type);
    }

    private static View row(RecyclerView list, int position) {
        // EXACTLY specs of 1080 by 4000 give the rows room, so the requested position is laid out
        // and has a holder.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void showsTheWitkersRatingAndAllOrOnlyTheGoodComments() {
        StubServer server = server();
        // Comprehensive_score of 4.7 is the value the rating bar shows.
        server.put("facilitator_infos", "{\"user_id\":20,\"Comprehensive_score\":4.7}");
        comment(server, 20, 5, "Zhao", "Fast and careful.");
        // Three comments go to user 20, one with 3 stars and an empty nick; the fourth goes to
        // user 21 and must not appear.
        comment(server, 20, 3, "", "Late by a week.");
        comment(server, 20, 5, "Qian", "Great design.");
        comment(server, 21, 5, "Sun", "Someone else's.");
        CommentReaderActivity activity = open("{\"user_id\":20}");
        ArrayList<View> uid = new ArrayList<>();
        // The header names the witker exactly once, as UID 20.
        activity.getWindow().getDecorView().findViewsWithText(uid, "UID 20", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, uid.size());
        MaterialRatingBar rating = activity.findViewById(R.id.ratingBar);
        waitFor(() -> rating.getRating() > 0);
        // The score of 4.7 appears on the bar as 4.5, not as the raw score.
        assertEquals(4.5f, rating.getRating(), 0f);

        BaseQuickAdapter<?, ?> all = (BaseQuickAdapter<?, ?>) list(activity, 2).getAdapter();
        waitFor(() -> all.getData().size() == 3);
        View second = row(list(activity, 2), 1);
        // A comment with an empty nick shows UID followed by its author's user_id of 7 instead.
        assertEquals("UID7", ((TextView) second.findViewById(R.id.user_nick)).getText().toString());
        assertEquals("Late by a week.", ((TextView) second.findViewById(R.id.expandable_text)).getText().toString());
        // No order-details view is shown for this comment.
        assertEquals(View.GONE, second.findViewById(R.id.v_order_details).getVisibility());

        ArrayList<View> tabs = new ArrayList<>();
        activity.findViewById(R.id.tablayout).findViewsWithText(tabs, "好评", View.FIND_VIEWS_WITH_TEXT);
        // The matching text view sits inside the clickable tab view, so its parent is the one
        // clicked.
        click((View) tabs.get(0).getParent());
        BaseQuickAdapter<?, ?> good = (BaseQuickAdapter<?, ?>) list(activity, 1).getAdapter();
        // The good-comment tab keeps only the two 5-star comments to user 20.
        waitFor(() -> good.getData().size() == 2);
        // Row 1 there is the second 5-star comment in the order stored.
        assertEquals("Great design.", ((TextView) row(list(activity, 1), 1).findViewById(R.id.expandable_text)).getText().toString());
    }

    @Test
    public void theListPagesOnAtItsEnd() {
        StubServer server = server();
        server.put("facilitator_infos", "{\"user_id\":20}");
        // Twelve comments, more than the 10 on the first page.
        for (int i = 1; i <= 12; i++) {
            comment(server, 20, 4, "User " + i, "Comment " + i);
        }
        CommentReaderActivity activity = open("{\"user_id\":20}");
        RecyclerView list = list(activity, 2);
        BaseQuickAdapter<?, ?> all = (BaseQuickAdapter<?, ?>) list.getAdapter();
        // The first page holds 10 comments.
        waitFor(() -> all.getData().size() == 10);

        // Laying the list out binds every row of the first page up to its end, which starts
        // loading the next page.
        row(list, 0);
        // The second page adds the remaining 2 comments.
        waitFor(() -> all.getData().size() == 12);
        assertEquals("Comment 12", ((TextView) row(list, 11).findViewById(R.id.expandable_text)).getText().toString());
    }

    @Test
    public void withoutTheWitkerItClosesAtOnce() {
        // Built with no data extra.
        CommentReaderActivity activity = Robolectric.buildActivity(CommentReaderActivity.class).setup().get();
        assertEquals("数据出现异常", latestToast());
        assertTrue(activity.isFinishing());
    }
}
