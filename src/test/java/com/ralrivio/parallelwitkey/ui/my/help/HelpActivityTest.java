/*
 * Robolectric tests for the help screen and the screens it opens. One test follows a type-1 FAQ
 * from the help list to its detail screen and casts a solved vote. It checks that vote's FAQ id,
 * user id and vote type in the stub server. The other test checks where each link on the help
 * screen leads. row, a shared helper that lays out a RecyclerView and returns one row, is also
 * used by CommonIssueActivityTest.
 */
package com.ralrivio.parallelwitkey.ui.my.help;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.bean.UserBean;
import com.ralrivio.parallelwitkey.ui.web.WebActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


import stubserver.StubServer;

import static com.ralrivio.parallelwitkey.AppTestSupport.logIn;
import static com.ralrivio.parallelwitkey.AppTestSupport.server;
import static com.ralrivio.parallelwitkey.AppTestSupport.waitFor;
import static com.ralrivio.parallelwitkey.AppTestSupport.click;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HelpActivityTest {

    /**
     * A fresh stub server for each test, set by setUp.
     */
    private StubServer server;

    @Before
    public void setUp() {
        server = server();
    }

    @Test
    public void helpListOpensAnIssueThatTheUserMarksSolved() {
        server.put("faqs", "{\"id\":7,\"type\":1,\"title\":\"How do I bid?\",\"content\":\"<p>Open an order.</p>\"}");
        // A type-2 entry is stored next to the type-1 one, and the list count of 1 shows that the
        // help list keeps only type 1.
        server.put("faqs", "{\"id\":8,\"type\":2,\"title\":\"Party A only\"}");
        // logIn returns the logged-in user, whose id the vote must carry.
        UserBean user = logIn("{\"userId\":31}");

        HelpActivity help = Robolectric.buildActivity(HelpActivity.class).setup().get();
        RecyclerView list = help.findViewById(R.id.recycler);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        View row = row(list, 0);
        assertEquals("How do I bid?", ((TextView) row.findViewById(R.id.v_title)).getText().toString());

        // Clicking the row starts the detail screen, which is captured here rather than run.
        row.performClick();
        Intent next = shadowOf(help).getNextStartedActivity();
        assertEquals(IssueDetailsActivity.class.getName(), next.getComponent().getClassName());

        // The detail screen is built from the captured intent, so it gets exactly the extras the
        // help list passed.
        IssueDetailsActivity details = Robolectric.buildActivity(IssueDetailsActivity.class, next).setup().get();
        TextView title = details.findViewById(R.id.issue_title);
        // The title fills in only after the detail request returns, and the vote buttons are used
        // only after that.
        waitFor(() -> title.getText().length() > 0);
        assertEquals("How do I bid?", title.getText().toString());

        click(details.findViewById(R.id.yes_draw));
        waitFor(() -> !server.all("faq_votes").isEmpty());
        JsonObject vote = server.all("faq_votes").get(0);
        assertEquals(7, vote.get("id").getAsInt());
        assertEquals(user.getUserId(), vote.get("uid").getAsInt());
        // With no earlier mark, a solved vote is sent as type 1.
        assertEquals(1, vote.get("type").getAsInt());
    }

    @Test
    public void theLinksOpenTheCategoryListsTheRulesAndTheGuides() {
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class).setup().get();

        click(help.findViewById(R.id.partya_common));
        Intent next = shadowOf(help).getNextStartedActivity();
        assertEquals(CommonIssueActivity.class.getName(), next.getComponent().getClassName());
        // The -1 default would make a missing type extra fail this check.
        assertEquals(CommonIssueActivity.TYPE_PARTY_A, next.getIntExtra("type", -1));

        click(help.findViewById(R.id.rule_center));
        assertEquals(RuleCenterActivity.class.getName(), shadowOf(help).getNextStartedActivity().getComponent().getClassName());

        click(help.findViewById(R.id.partyB_opera));
        next = shadowOf(help).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("https://www.app.example/mOperaYf", next.getStringExtra("url"));
    }

    /**
     * Measures the list at an exact 1080 by 1920 and lays it out so that view holders exist.
     * findViewHolderForAdapterPosition returns null for a position that was not laid out, and
     * reading itemView would then throw.
     */
    static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
