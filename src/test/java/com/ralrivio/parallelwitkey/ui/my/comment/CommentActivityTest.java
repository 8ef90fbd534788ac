/*
 * Drives the comments screen against a stub server holding one comment sent by user 97 and one
 * received by it. The list helper picks the sent or received list by the order of the attached
 * CommentListFragments, and row waits for a list to load and lays it out before handing back its
 * first holder. The tests check the listing and the tab counts, answer the received comment after
 * a too-short reply is refused, and open the report screen from the received comment.
 */
package com.ralrivio.parallelwitkey.ui.my.comment;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralrivio.parallelwitkey.FragmentHost;
import com.ralrivio.parallelwitkey.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

import static com.ralrivio.parallelwitkey.AppTestSupport.click;
import static com.ralrivio.parallelwitkey.AppTestSupport.latestToast;
import static com.ralrivio.parallelwitkey.AppTestSupport.logIn;
import static com.ralrivio.parallelwitkey.AppTestSupport.server;
import static com.ralrivio.parallelwitkey.AppTestSupport.waitFor;
import static com.ralrivio.parallelwitkey.AppTestSupport.withText;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * My comments: the sent and the received ones, each in its list; a received one can be answered
 * or reported.
 */
@RunWith(RobolectricTestRunner.class)
public class CommentActivityTest {

    /**
     * Both fields are set in setUp; aReceivedCommentIsAnswered replaces screen with a newly built
     * activity.
     */
    private StubServer server;
    private CommentActivity screen;

    @Before
    public void setUp() {
        server = server();
        // User 97 is the author of the first comment and the target, via to_uid, of the second.
        logIn("{\"userId\":97,\"safe_phone\":\"13800000097\"}");
        server.put("comments", "{\"user_id\":97,\"to_uid\":60,\"demand_id\":5,\"user_comment\":{\"user_id\":97,\"nick_name\":\"Me\",\"create_time\":\"2026-11-20 10:00:00\",\"content\":\"Fast and tidy work\"},"
                + "\"to_comment\":{\"user_id\":60}}");
        // is_can_reply true lets the received comment be answered, which the reply test depends
        // on.
        server.put("comments", "{\"user_id\":61,\"to_uid\":97,\"demand_id\":6,\"user_comment\":{\"user_id\":61,\"nick_name\":\"Client Sun\",\"create_time\":\"2026-11-21 10:00:00\",\"content\":\"Good\",\"is_can_reply\":true},"
                + "\"to_comment\":{\"user_id\":97}}");
        screen = Robolectric.buildActivity(CommentActivity.class).setup().get();
    }

    /** The list of the sent (0) or received (1) comments. */
    private RecyclerView list(int tab) {
        // Index 0 or 1 relies on the sent list being attached before the received one.
        List<Fragment> lists = new ArrayList<>();
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof CommentListFragment) lists.add(fragment);
        }
        return lists.get(tab).getView().findViewById(R.id.recycler);
    }

    private RecyclerView.ViewHolder row(int tab) {
        RecyclerView list = list(tab);
        // Waits for rows before the layout pass so position 0 has a holder.
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        FragmentHost.layOut(list);
        return list.findViewHolderForAdapterPosition(0);
    }

    private static String nick(RecyclerView.ViewHolder row) {
        return ((TextView) row.itemView.findViewById(R.id.user_nick)).getText().toString();
    }

    @Test
    public void theSentAndReceivedCommentsAreListed() {
        assertEquals("Me", nick(row(0)));
        assertEquals(1, ((BaseQuickAdapter<?, ?>) list(0).getAdapter()).getData().size());
        assertEquals("Client Sun", nick(row(1)));
        assertEquals(1, ((BaseQuickAdapter<?, ?>) list(1).getAdapter()).getData().size());
        // each list reports its count to the tab titles
        waitFor(() -> withText(screen.findViewById(R.id.ctl_comment_state), "我发出的评价(1)") != null
                && withText(screen.findViewById(R.id.ctl_comment_state), "我收到的评价(1)") != null);
    }

    @Test
    public void aReceivedCommentIsAnswered() {
        click(row(1).itemView.findViewById(R.id.v_reply));
        // The holder is fetched again after the reply tap so the input is read from the current
        // row.
        RecyclerView.ViewHolder row = row(1);
        ((EditText) row.itemView.findViewById(R.id.reply_root_et)).setText("short");
        click(row.itemView.findViewById(R.id.reply_root_commit));
        assertEquals("评价内容不得少于10个字", latestToast());

        ((EditText) row.itemView.findViewById(R.id.reply_root_et)).setText("Thank you for the order");
        click(row.itemView.findViewById(R.id.reply_root_commit));
        waitFor(() -> "操作成功".equals(latestToast()));

        // the reply comes back on the comment it answers; the sent list still holds only my own comment
        screen = Robolectric.buildActivity(CommentActivity.class).setup().get();
        RecyclerView.ViewHolder answered = row(1);
        assertEquals(View.VISIBLE, answered.itemView.findViewById(R.id.replay_ll).getVisibility());
        assertEquals("我的回复", ((TextView) answered.itemView.findViewById(R.id.replay_ll_from)).getText().toString());
        // An answered comment no longer offers the reply button.
        assertEquals(View.GONE, answered.itemView.findViewById(R.id.v_reply).getVisibility());
        assertEquals("Me", nick(row(0)));
        // The reply is not counted as a sent comment, so the sent list still has one row.
        assertEquals(1, ((BaseQuickAdapter<?, ?>) list(0).getAdapter()).getData().size());
    }

    @Test
    public void aReceivedCommentIsReported() {
        click(row(1).itemView.findViewById(R.id.v_report));
        Intent report = shadowOf(screen).getNextStartedActivity();
        assertEquals(ReportCommentActivity.class.getName(), report.getComponent().getClassName());
        // The default of 0 makes the assertion fail if the extra is missing.
        assertEquals(2, report.getIntExtra("comment_type", 0));
    }
}
