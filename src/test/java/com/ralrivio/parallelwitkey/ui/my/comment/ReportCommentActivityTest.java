/*
 * Robolectric tests for the comment-report screen. Each test starts a stub server and logs a user
 * in, then opens the screen with a comment pair and a comment type. It picks a reason in the
 * reason list, commits, and checks the single record stored in the server's reports collection.
 * Type 1 targets the answering comment and type 2 targets the user's own comment. The stored
 * report_type is the picked reason position plus one, and report_role repeats the type the screen
 * was opened with.
 */
package com.ralrivio.parallelwitkey.ui.my.comment;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.bean.CommentManagerBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

import static com.ralrivio.parallelwitkey.AppTestSupport.click;
import static com.ralrivio.parallelwitkey.AppTestSupport.latestToast;
import static com.ralrivio.parallelwitkey.AppTestSupport.logIn;
import static com.ralrivio.parallelwitkey.AppTestSupport.server;
import static com.ralrivio.parallelwitkey.AppTestSupport.waitFor;
import static com.ralrivio.parallelwitkey.FragmentHost.layOut;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The comment pair in COMMENTS is shared by all tests. Its two authors are user 12 and user 14,
 * and its demand is 31.
 */
@RunWith(RobolectricTestRunner.class)
public class ReportCommentActivityTest {

    /** A comment pair as the comment list holds it: the user's comment and the one answering it. */
    private static final String COMMENTS = "{\"demand_id\":31,"
            + "\"user_comment\":{\"id\":301,\"user_id\":12,\"nick_name\":\"Ann\",\"content\":\"Quick and tidy work.\"},"
            + "\"to_comment\":{\"id\":302,\"user_id\":14,\"nick_name\":\"Bob\",\"content\":\"Buy cheap watches here!\"}}";

    /**
     * Parses COMMENTS into a CommentManagerBean and passes it, with the type, under the extra keys
     * the screen reads. setup() runs create, start and resume, so the views are filled before the
     * activity is returned.
     */
    private ReportCommentActivity open(int type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReportCommentActivity.class)
                .putExtra("Comment_bean_key", new Gson().fromJson(COMMENTS, CommentManagerBean.class))
                .putExtra("comment_type", type);
        return Robolectric.buildActivity(ReportCommentActivity.class, intent).setup().get();
    }

    /**
     * layOut gives the recycler real child views. The list is laid out from its first reason, so
     * the child index at position matches the reason's position.
     */
    private static void pickReason(ReportCommentActivity activity, int position) {
        RecyclerView reasons = activity.findViewById(R.id.recycler);
        layOut(reasons);
        reasons.getChildAt(position).performClick();
    }

    /**
     * User 12 wrote the first comment, so with type 1 the screen shows and reports the answering
     * comment by user 14.
     */
    @Test
    public void storesTheReportOfTheAnsweringCommentWithThePickedReason() {
        StubServer server = server();
        logIn("{\"userId\":12}");
        ReportCommentActivity activity = open(1);
        assertEquals("Buy cheap watches here!", ((TextView) activity.findViewById(R.id.tv_content)).getText().toString());
        assertEquals("Bob", ((TextView) activity.findViewById(R.id.report_name)).getText().toString());

        // The reason at position 2 becomes report_type 3, as asserted below.
        pickReason(activity, 2);
        ((EditText) activity.findViewById(R.id.report_et)).setText("Spam in a comment");
        click(activity.findViewById(R.id.commit));
        // The screen closes only after the report is sent, so waiting here keeps the reports
        // collection from being read while it is still empty.
        waitFor(activity::isFinishing);

        // Each test starts its own server, so the first stored report is the only one.
        JsonObject report = server.all("reports").get(0);
        assertEquals(302, report.get("comment_id").getAsInt());
        assertEquals(31, report.get("demand_id").getAsInt());
        assertEquals(12, report.get("user_id").getAsInt());
        // to_user_id is the author of the reported comment, not the logged-in user.
        assertEquals(14, report.get("to_user_id").getAsInt());
        assertEquals("Spam in a comment", report.get("content").getAsString());
        assertEquals(3, report.get("report_type").getAsInt());
        // report_role repeats the type passed to open, here 1.
        assertEquals(1, report.get("report_role").getAsInt());
    }

    /**
     * User 14 opens type 2, which turns the target to the other comment: comment 301 by user 12.
     */
    @Test
    public void theOtherSideReportsTheUsersOwnCommentAndOnlyTheLastPickCounts() {
        StubServer server = server();
        logIn("{\"userId\":14}");
        ReportCommentActivity activity = open(2);
        assertEquals("Quick and tidy work.", ((TextView) activity.findViewById(R.id.tv_content)).getText().toString());

        pickReason(activity, 0);
        // The second pick replaces the first, so the report carries position 4, that is type 5,
        // and nothing from position 0.
        pickReason(activity, 4);
        // No text is typed, which shows a reason alone is enough to commit.
        click(activity.findViewById(R.id.commit));
        waitFor(activity::isFinishing);

        JsonObject report = server.all("reports").get(0);
        assertEquals(301, report.get("comment_id").getAsInt());
        assertEquals(12, report.get("to_user_id").getAsInt());
        assertEquals(5, report.get("report_type").getAsInt());
        assertEquals(2, report.get("report_role").getAsInt());
    }

    /**
     * Committing with no reason picked shows a toast, keeps the screen open and stores nothing.
     */
    @Test
    public void refusesAReportWithoutAReason() {
        StubServer server = server();
        logIn("{\"userId\":12}");
        ReportCommentActivity activity = open(1);

        // No wait follows the click, since the refusal happens without any server call.
        click(activity.findViewById(R.id.commit));
        assertEquals("请选择举报类型", latestToast());
        assertFalse(activity.isFinishing());
        assertTrue(server.all("reports").isEmpty());
    }

    /**
     * Only the comment type is passed, with no comment bean, so the screen shows an error toast
     * and finishes during setup.
     */
    @Test
    public void closesWhenOpenedWithoutAComment() {
        // A stub server is still started, like in the other tests, even though no report is
        // expected.
        server();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReportCommentActivity.class).putExtra("comment_type", 1);
        ReportCommentActivity activity = Robolectric.buildActivity(ReportCommentActivity.class, intent).setup().get();
        assertEquals("数据异常", latestToast());
        assertTrue(activity.isFinishing());
    }
}
