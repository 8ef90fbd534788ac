/*
 * Robolectric tests for the FAQ detail screen, opened with a FAQ id. Each test loads one entry
 * from a stub server, or a missing one. It checks that tapping a mark the user has already given
 * sends vote type 3, that a logged-out vote only toasts, and that an unknown id shows the no-data
 * state with an empty title.
 */
package com.ralrivio.parallelwitkey.ui.my.help;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.ralrivio.parallelwitkey.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import stubserver.StubServer;

import static com.ralrivio.parallelwitkey.AppTestSupport.logIn;
import static com.ralrivio.parallelwitkey.AppTestSupport.server;
import static com.ralrivio.parallelwitkey.AppTestSupport.waitFor;
import static com.ralrivio.parallelwitkey.AppTestSupport.click;
import static com.ralrivio.parallelwitkey.AppTestSupport.latestToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class IssueDetailsActivityTest {

    /**
     * Passes the FAQ id under the "id" extra, then runs setup so the screen starts its load.
     */
    private static IssueDetailsActivity open(int id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IssueDetailsActivity.class).putExtra("id", id);
        return Robolectric.buildActivity(IssueDetailsActivity.class, intent).setup().get();
    }

    @Test
    public void tappingTheMarkAlreadyGivenClearsIt() {
        StubServer server = server();
        server.put("faqs", "{\"id\":3,\"title\":\"Refunds\",\"content\":\"<p>x</p>\",\"solvedType\":1}");
        logIn("{\"userId\":9}");
        IssueDetailsActivity activity = open(3);
        TextView title = activity.findViewById(R.id.issue_title);
        // Waiting for the title makes sure the stored mark has been loaded before the click.
        waitFor(() -> title.getText().length() > 0);

        click(activity.findViewById(R.id.yes_draw));
        waitFor(() -> !server.all("faq_votes").isEmpty());
        // Tapping the mark that was already given sends type 3 instead of the type 1 a first
        // solved vote sends.
        assertEquals(3, server.all("faq_votes").get(0).get("type").getAsInt());
    }

    @Test
    public void aLoggedOutUserIsAskedToLogInAndNothingIsSent() {
        StubServer server = server();
        server.put("faqs", "{\"id\":3,\"title\":\"Refunds\",\"content\":\"<p>x</p>\"}");
        IssueDetailsActivity activity = open(3);
        TextView title = activity.findViewById(R.id.issue_title);
        waitFor(() -> title.getText().length() > 0);

        click(activity.findViewById(R.id.no_draw));
        assertEquals("请先登录", latestToast());
        assertTrue(server.all("faq_votes").isEmpty());
    }

    @Test
    public void anIssueTheServerDoesNotHoldShowsTheNoDataState() {
        server();
        IssueDetailsActivity activity = open(44);
        View root = activity.getWindow().getDecorView();
        ArrayList<View> found = new ArrayList<>();
        // Polled because the empty state appears only after the load finishes; each pass appends
        // any matching views to found.
        waitFor(() -> {
            root.findViewsWithText(found, "暂无数据", View.FIND_VIEWS_WITH_TEXT);
            return !found.isEmpty();
        });
        assertEquals(View.VISIBLE, found.get(0).getVisibility());
        // The title stays empty when no entry is found.
        assertEquals("", ((TextView) activity.findViewById(R.id.issue_title)).getText().toString());
    }
}
