/*
 * Covers ChangeRecordActivity from both sides of an order in progress. User 6, who holds the
 * accepted bid, decides on a pending change, and user 5, who owns the order, reads the list of
 * changes. setUp seeds an agreed change 20 and a pending change 21 for order 7. Each test logs in
 * through detailBar, opens the record screen with open from a view of the detail's bottom bar and
 * reads the rows through changes. decide taps a button of the record screen, confirms the dialog
 * and waits for the screen to finish, after which a fresh detail shows the order's new state.
 */
package com.ralrivio.parallelwitkey.ui.order;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.ralrivio.parallelwitkey.FragmentHost;
import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.View.order.OrderDetailsBottomBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

import static com.ralrivio.parallelwitkey.AppTestSupport.click;
import static com.ralrivio.parallelwitkey.AppTestSupport.logIn;
import static com.ralrivio.parallelwitkey.AppTestSupport.server;
import static com.ralrivio.parallelwitkey.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Party B handles the change party A asked for; party A reads the change record.
 */
@RunWith(RobolectricTestRunner.class)
public class ChangeRecordActivityTest {

    /**
     * The pending change (state 1), newer than the agreed change 20 (state 2); its budget 1200 is
     * shown as "1,200.00".
     */
    private static final String CHANGE = "{\"id\":21,\"demand_id\":7,\"budget\":1200,\"remark\":\"Add a flyer\",\"state\":1,\"create_time\":\"2024-05-02 09:00:00\"}";

    private StubServer server;
    private OrderDetailActivity detail;
    private ChangeRecordActivity activity;

    @Before
    public void setUp() {
        server = server();
        // an order in progress with an agreed change and a newer one waiting for party B
        server.put("demand_changes", "{\"id\":20,\"demand_id\":7,\"budget\":1000,\"remark\":\"Bigger letters\",\"state\":2,\"create_time\":\"2024-04-02 09:00:00\"}");
        server.put("demand_changes", CHANGE);
        server.put("bids", "{\"demand_id\":7,\"userId\":6,\"state\":2,\"price\":1000}");
        server.put("demands", "{\"id\":7,\"title\":\"Logo design\",\"nick_name\":\"Ann\",\"agents\":[],\"user_id\":5,\"state\":12,"
                + "\"payment_way\":3,\"price\":1000}");
    }

    /** The bottom bar of the order's detail as this user sees it. */
    private OrderDetailsBottomBar detailBar(int uid) {
        // Logs in as the given user before building a new detail, so calling it again after a
        // decision reloads the order as that user now sees it.
        logIn("{\"id\":" + uid + ",\"userId\":" + uid + "}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class).putExtra("id", 7).putExtra("order_no", "");
        detail = Robolectric.buildActivity(OrderDetailActivity.class, intent).setup().get();
        ViewGroup root = detail.findViewById(R.id.ll_root);
        waitFor(() -> root.getChildAt(root.getChildCount() - 1) instanceof OrderDetailsBottomBar);
        // Returned only once the last child of ll_root is the bar.
        return (OrderDetailsBottomBar) root.getChildAt(root.getChildCount() - 1);
    }

    /** Taps the detail's view (the main button or a bar slot); that opens this page. */
    private void open(int uid, int viewId) {
        // The view that opens this screen depends on the user and the order state: bt for either
        // user at first, odbb2 for user 5 once no change is pending; the class check fails the
        // test if the tap opened something else.
        click(detailBar(uid).findViewById(viewId));
        waitFor(() -> shadowOf(detail).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult started = shadowOf(detail).getNextStartedActivityForResult();
        assertEquals(ChangeRecordActivity.class.getName(), started.intent.getComponent().getClassName());
        // Replaces the previous record screen in the activity field, so decide and changes act on
        // the latest one.
        activity = Robolectric.buildActivity(ChangeRecordActivity.class, started.intent).setup().get();
    }

    private String changes() {
        RecyclerView list = activity.findViewById(R.id.recycler);
        // Lays out the list so its rows exist as children before they are read.
        FragmentHost.layOut(list);
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Children without tv_title are not change rows and are skipped.
            if (row.findViewById(R.id.tv_title) == null) continue;
            // Joins rows as "title price message", separated by commas, e.g. "第二次变更 1,200.00 元 Add
            // a flyer".
            shown.append(shown.length() > 0 ? "," : "").append(((TextView) row.findViewById(R.id.tv_title)).getText()).append(' ')
                    .append(((TextView) row.findViewById(R.id.tv_price)).getText()).append(' ')
                    .append(((TextView) row.findViewById(R.id.tv_message)).getText());
        }
        return shown.toString();
    }

    /**
     * button is a view id in the record screen's bottom bar; the dialog's positive button must be
     * pressed before the decision is sent and the screen finishes.
     */
    private void decide(int button) {
        OrderDetailsBottomBar bar = activity.findViewById(R.id.bottom_bar);
        click(bar.findViewById(button));
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog && ShadowDialog.getLatestDialog().isShowing());
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        waitFor(activity::isFinishing);
    }

    @Test
    public void partyBAgreesToThePendingChange() {
        open(6, R.id.bt);
        assertEquals("处理变更", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        // User 6 sees only the pending change, labelled as the second change although it is the
        // only row.
        assertEquals("第二次变更 1,200.00 元 Add a flyer", changes());
        decide(R.id.bt);
        // the order is back in progress: no change left to handle
        assertEquals("申请验收", ((TextView) detailBar(6).findViewById(R.id.bt)).getText().toString());
    }

    @Test
    public void partyBRejectsThePendingChange() {
        open(6, R.id.bt);
        // odbb1 is the reject action in user 6's bar.
        decide(R.id.odbb1);
        // party A's change record leaves out the rejected change
        open(5, R.id.odbb2);
        assertEquals("变更记录", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        // After the rejection only change 20 is left in user 5's list.
        assertEquals("第一次变更 1,000.00 元 Bigger letters", changes());
    }

    @Test
    public void partyAReadsEveryChangeOfTheOrder() {
        open(5, R.id.bt);
        assertEquals("变更记录", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        // User 5 sees both changes, newest first, and the main button is hidden because party A
        // has nothing to decide.
        assertEquals("第二次变更 1,200.00 元 Add a flyer,第一次变更 1,000.00 元 Bigger letters", changes());
        assertEquals(View.GONE, ((OrderDetailsBottomBar) activity.findViewById(R.id.bottom_bar)).findViewById(R.id.bt).getVisibility());
    }
}
