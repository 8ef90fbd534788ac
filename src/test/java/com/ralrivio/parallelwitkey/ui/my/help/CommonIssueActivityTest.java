/*
 * Robolectric tests for the categorised FAQ list screen, opened with a type extra that picks the
 * category. One test fills a stub server with more FAQs than fit on a page. It then checks that
 * only the chosen category is listed, ten at first and the rest once the end of the list is shown.
 * The other test checks that the feedback link does nothing but toast while logged out, and opens
 * FeedbackActivity once a user is logged in.
 */
package com.ralrivio.parallelwitkey.ui.my.help;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralrivio.parallelwitkey.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

import static com.ralrivio.parallelwitkey.AppTestSupport.logIn;
import static com.ralrivio.parallelwitkey.AppTestSupport.server;
import static com.ralrivio.parallelwitkey.AppTestSupport.waitFor;
import static com.ralrivio.parallelwitkey.AppTestSupport.click;
import static com.ralrivio.parallelwitkey.AppTestSupport.latestToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CommonIssueActivityTest {

    /**
     * Builds the launch intent with the category under the "type" extra.
     */
    private static Intent of(int type) {
        return new Intent(RuntimeEnvironment.getApplication(), CommonIssueActivity.class).putExtra("type", type);
    }

    @Test
    public void partyBListShowsItsCategoryAndLoadsTheNextPageAtTheEnd() {
        // Twelve category-3 entries make one full page of ten plus two more.
        StubServer server = server();
        for (int i = 1; i <= 12; i++) {
            server.put("faqs", "{\"type\":3,\"title\":\"Issue " + i + "\"}");
        }
        // A category-2 entry is added so that it can be seen to stay out of the party B list.
        server.put("faqs", "{\"type\":2,\"title\":\"Party A issue\"}");

        CommonIssueActivity activity = Robolectric.buildActivity(CommonIssueActivity.class, of(CommonIssueActivity.TYPE_PARTY_B)).setup().get();
        assertEquals("乙方常见问题", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        RecyclerView list = activity.findViewById(R.id.recycler);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        // The first load stops at ten rows.
        waitFor(() -> adapter.getData().size() == 10);

        // Laying the list out through row shows its end, and that starts the next page load
        // awaited below; the returned row is not used.
        HelpActivityTest.row(list, 0);
        // Twelve means both remaining category-3 entries arrived and the category-2 entry did not.
        waitFor(() -> adapter.getData().size() == 12);
        // The last row holds the last entry stored, so the pages keep server order.
        assertEquals("Issue 12", ((TextView) HelpActivityTest.row(list, 11).findViewById(R.id.v_title)).getText().toString());
    }

    @Test
    public void feedbackNeedsALoggedInUser() {
        server();
        CommonIssueActivity activity = Robolectric.buildActivity(CommonIssueActivity.class, of(CommonIssueActivity.TYPE_TOTAL)).setup().get();
        View feedback = activity.findViewById(R.id.feedback);

        click(feedback);
        assertEquals("请先登录", latestToast());
        // A null next intent means the logged-out click started nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());

        logIn("{\"userId\":5}");
        click(feedback);
        assertEquals(FeedbackActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
