/*
 * Checks the message centre against a stub server seeded in setUp with notices for user 96 and one
 * for user 97. The notice headers are MsgListItem views laid out as part of the list, so every
 * header lookup lays the list out first, and conversation rows start at adapter position 1.
 * Clicking a notice header starts SystemMsgListActivity with msg_type_key 1 for system or 2 for
 * trade, and msg_read_key saying whether every notice of that kind is read.
 */
package com.ralrivio.parallelwitkey.ui.my.message;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrivio.parallelwitkey.FragmentHost;
import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.View.MsgListItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

import static com.ralrivio.parallelwitkey.AppTestSupport.click;
import static com.ralrivio.parallelwitkey.AppTestSupport.logIn;
import static com.ralrivio.parallelwitkey.AppTestSupport.server;
import static com.ralrivio.parallelwitkey.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The message centre: the newest system and trade notices above the user's conversations; a
 * notice row opens its list with whether all of it is read.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageActivityTest {

    private StubServer server;

    @Before
    public void setUp() {
        server = server();
        logIn("{\"userId\":96,\"safe_phone\":\"13800000096\"}");
        // Of user 96's two system notices this one has the later create_time, while user 97's
        // notice is later still; showing Maintenance tonight therefore checks both newest-first
        // choice and filtering by user.
        server.put("system_msgs", "{\"user_id\":96,\"content\":\"Maintenance tonight\",\"create_time\":\"1700000500000\",\"is_read\":true}");
        server.put("system_msgs", "{\"user_id\":96,\"content\":\"Old notice\",\"create_time\":\"1700000000000\",\"is_read\":true}");
        server.put("system_msgs", "{\"user_id\":97,\"content\":\"Someone else's\",\"create_time\":\"1700000900000\",\"is_read\":false}");
        // Both of user 96's system notices are read and this trade notice is not, which is why the
        // system header passes msg_read_key true and the trade header false.
        server.put("trade_msgs", "{\"user_id\":96,\"remark\":\"Paid 100\",\"create_time\":\"1700000600000\",\"is_read\":false}");
    }

    /** A row of the list's header, which is laid out with the list. */
    private static MsgListItem header(MessageActivity screen, int id) {
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        FragmentHost.layOut(list);
        return list.findViewById(id);
    }

    @Test
    public void showsTheNewestNoticesAndTheConversationsAndOpensANoticeList() {
        server.put("sessions", "{\"user_id\":96,\"fromUserId\":96,\"toUserId\":60,\"nickName\":\"Client Sun\",\"lastOperationTime\":\"2026-11-20 10:00:00\",\"noReadCount\":2}");
        MessageActivity screen = Robolectric.buildActivity(MessageActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        // The header text is filled by a separate load, so the wait needs both a count above one
        // (header plus a conversation) and the trade header showing this notice's remark.
        waitFor(() -> list.getAdapter().getItemCount() > 1
                && header(screen, R.id.gv_msg_transaction).getMessage().getText().toString().equals("Paid 100"));

        assertEquals("Maintenance tonight", header(screen, R.id.gv_msg_system).getMessage().getText().toString());
        MsgListItem conversation = list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.msgListItem);
        assertEquals("Client Sun", conversation.getName().getText().toString());
        // With a conversation present the no-conversation view stays hidden.
        assertEquals(View.GONE, screen.findViewById(R.id.ll_no_talk).getVisibility());

        click(header(screen, R.id.gv_msg_system));
        Intent system = shadowOf(screen).getNextStartedActivity();
        assertEquals(SystemMsgListActivity.class.getName(), system.getComponent().getClassName());
        assertEquals(1, system.getIntExtra("msg_type_key", 0));
        assertTrue(system.getBooleanExtra("msg_read_key", false));

        // Another click on a header queues a second intent, taken here after the first was already
        // removed.
        click(header(screen, R.id.gv_msg_transaction));
        Intent trade = shadowOf(screen).getNextStartedActivity();
        assertEquals(2, trade.getIntExtra("msg_type_key", 0));
        assertFalse(trade.getBooleanExtra("msg_read_key", true));
    }

    @Test
    public void withoutConversationsSaysThereAreNone() {
        MessageActivity screen = Robolectric.buildActivity(MessageActivity.class).setup().get();
        waitFor(() -> screen.findViewById(R.id.ll_no_talk).getVisibility() == View.VISIBLE);
        // With no sessions the adapter still holds one item, the header, while ll_no_talk is
        // shown.
        assertEquals(1, ((RecyclerView) screen.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
    }
}
