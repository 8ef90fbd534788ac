/*
 * Exercises the notice list screen in both modes, opened with msg_type_key 1 for system messages
 * or 2 for trade messages, against a stub server seeded with two messages of each kind for user
 * 120 and one system message for user 121. Rows are swipe items: the first child of swipe_content
 * opens a message and the first child of swipe_right deletes it. The tests check that opening a
 * message marks only that record read on the server and in its row, that marking all read touches
 * only the user's records and shows the first page again, that deleting removes both record and
 * row, and the empty-list tip.
 */
package com.ralrivio.parallelwitkey.ui.my.message;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonObject;
import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.bean.SystemMsgItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import stubserver.StubServer;

import static com.ralrivio.parallelwitkey.AppTestSupport.click;
import static com.ralrivio.parallelwitkey.AppTestSupport.logIn;
import static com.ralrivio.parallelwitkey.AppTestSupport.server;
import static com.ralrivio.parallelwitkey.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SystemMsgListActivityTest {

    private StubServer server;

    @Before
    public void messages() {
        server = server();
        logIn("{\"userId\":120,\"safe_phone\":\"13800000120\"}");
        server.put("system_msgs", "{\"user_id\":120,\"title\":\"Bid accepted\",\"create_time\":\"2021-05-01\",\"is_read\":false}");
        server.put("system_msgs", "{\"user_id\":120,\"title\":\"Invoice sent\",\"create_time\":\"2021-05-02\",\"is_read\":false}");
        // User 121's message must still be unread after mark-all, which checks that the server
        // change is limited to the logged-in user.
        server.put("system_msgs", "{\"user_id\":121,\"title\":\"Someone else's\",\"create_time\":\"2021-05-03\",\"is_read\":false}");
        server.put("trade_msgs", "{\"user_id\":120,\"operation\":\"Paid 100\",\"create_time\":\"2021-06-01\",\"is_read\":false}");
        server.put("trade_msgs", "{\"user_id\":120,\"operation\":\"Refund 20\",\"create_time\":\"2021-06-02\",\"is_read\":false}");
    }

    /** Opened as MessageActivity opens it: the list type and whether all of it is read. */
    private static SystemMsgListActivity open(int type, int rows) {
        // Opened with msg_read_key false, as for a list that still has unread messages; rows is
        // only a lower bound on the adapter count, so open(1, 0) returns as soon as the count is
        // zero or more.
        SystemMsgListActivity screen = Robolectric.buildActivity(SystemMsgListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SystemMsgListActivity.class)
                        .putExtra("msg_type_key", type).putExtra("msg_read_key", false)).setup().get();
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        waitFor(() -> list.getAdapter().getItemCount() >= rows);
        return screen;
    }

    private static View row(SystemMsgListActivity screen, int position) {
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        // EXACTLY specs give the list a fixed 1080 by 1920 frame so it binds holders; laying out
        // on each call lets a row read after a data change show the new state.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String title(View row) {
        return ((TextView) row.findViewById(R.id.item_msg_title)).getText().toString();
    }

    private static void confirm() {
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        // Idling the main looper runs the work posted by the dialog click before the test checks
        // any state.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void openingASystemMessageShowsItAndMarksItRead() {
        SystemMsgListActivity screen = open(1, 2);
        assertEquals("系统消息", ((TextView) screen.findViewById(R.id.title)).getText().toString());
        View first = row(screen, 0);
        assertEquals("Bid accepted", title(first));
        assertEquals("Invoice sent", title(row(screen, 1)));

        ((ViewGroup) first.findViewById(com.yanzhenjie.recyclerview.x.R.id.swipe_content)).getChildAt(0).performClick();
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(MessageDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("Bid accepted", ((SystemMsgItem) detail.getSerializableExtra("message")).getTitle());
        // The tip icon turns selected once the row is marked read; on the server only the first
        // record flips and the second stays unread.
        waitFor(() -> row(screen, 0).findViewById(R.id.item_msg_tip_iv).isSelected());
        assertTrue(server.all("system_msgs").get(0).get("is_read").getAsBoolean());
        assertFalse(server.all("system_msgs").get(1).get("is_read").getAsBoolean());
    }

    @Test
    public void markingAllReadTouchesOnlyTheUsersMessages() {
        SystemMsgListActivity screen = open(1, 2);
        // tv_left starts mark-all through a confirmation dialog; it going GONE afterwards is what
        // marks the change as done.
        click(screen.findViewById(R.id.tv_left));
        confirm();
        waitFor(() -> screen.findViewById(R.id.tv_left).getVisibility() == View.GONE);
        for (JsonObject msg : server.find("system_msgs", "user_id", 120)) {
            assertTrue(msg.get("is_read").getAsBoolean());
        }
        assertFalse(server.find("system_msgs", "user_id", 121).get(0).get("is_read").getAsBoolean());
    }

    @Test
    public void markingAllReadAfterASecondPageShowsTheFirstPageAgain() {
        // Ten more messages give user 120 twelve in all: open waits for ten rows, and
        // onLoadMoreRequested must bring the count to at least twelve. After mark-all the list is
        // expected to restart at the first page, so position 0 again holds Bid accepted, now shown
        // as read.
        for (int i = 1; i <= 10; i++) {
            server.put("system_msgs", "{\"user_id\":120,\"title\":\"Notice " + i + "\",\"create_time\":\"2021-05-04\",\"is_read\":false}");
        }
        SystemMsgListActivity screen = open(1, 10);
        screen.onLoadMoreRequested();
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        waitFor(() -> list.getAdapter().getItemCount() >= 12);
        click(screen.findViewById(R.id.tv_left));
        confirm();
        waitFor(() -> row(screen, 0).findViewById(R.id.item_msg_tip_iv).isSelected());
        assertEquals("Bid accepted", title(row(screen, 0)));
    }

    @Test
    public void deletingATradeMessageRemovesItFromTheListAndTheServer() {
        SystemMsgListActivity screen = open(2, 2);
        assertEquals("交易提醒", ((TextView) screen.findViewById(R.id.title)).getText().toString());
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        int rows = list.getAdapter().getItemCount();
        View first = row(screen, 0);
        assertEquals("Paid 100", title(first));

        ((ViewGroup) first.findViewById(com.yanzhenjie.recyclerview.x.R.id.swipe_right)).getChildAt(0).performClick();
        confirm();
        waitFor(() -> server.all("trade_msgs").size() == 1);
        // The server can drop to one record before the list update runs, so the looper is idled
        // before the adapter count is compared with rows minus one.
        ShadowLooper.idleMainLooper();
        assertEquals("Refund 20", server.all("trade_msgs").get(0).get("operation").getAsString());
        assertEquals(rows - 1, list.getAdapter().getItemCount());
        assertEquals("Refund 20", title(row(screen, 0)));
    }

    @Test
    public void anEmptyListSaysThereIsNothing() {
        // After server.clear the user has no messages, so the screen must end up showing the 暂无数据
        // tip and have it on screen.
        server.clear();
        SystemMsgListActivity screen = open(1, 0);
        TextView tip = screen.findViewById(R.id.tv_tips);
        waitFor(() -> "暂无数据".equals(tip.getText().toString()) && tip.isShown());
    }
}
