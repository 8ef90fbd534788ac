/*
 * Checks the search screen opened with filterType 3 against facilitators records in the stub
 * server. Setting text in et_search is enough to run a search. The tests poll the RecyclerView's
 * adapter for results, and rows() lays the list out before reading each row's user_nick.
 */
package com.ralrivio.parallelwitkey.ui.order;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.ui.witker.WitkerCenterActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

import static com.ralrivio.parallelwitkey.AppTestSupport.server;
import static com.ralrivio.parallelwitkey.AppTestSupport.waitFor;
import static com.ralrivio.parallelwitkey.FragmentHost.layOut;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The search as the app opens it: the witker tab's search bar starts it for witkers
 * (filterType 3); no screen opens its order searches.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    private StubServer server;
    private SearchActivity activity;
    /**
     * Set by open() and shared by the helpers; the RecyclerView is looked up once, after setup.
     */
    private RecyclerView recycler;

    @Before
    public void setUp() {
        server = server();
    }

    private void open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class).putExtra("filterType", 3);
        activity = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        recycler = activity.findViewById(R.id.recycler);
    }

    private void search(String key) {
        ((EditText) activity.findViewById(R.id.et_search)).setText(key);
    }

    /** The witker nick names as shown. */
    private String rows() {
        // Lays the list out first so the rows exist as children. Rows without user_nick, such as
        // the load-more row, are skipped, and the names are joined with commas.
        layOut(recycler);
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < recycler.getChildCount(); i++) {
            TextView text = recycler.getChildAt(i).findViewById(R.id.user_nick);
            if (text != null) shown.append(shown.length() > 0 ? "," : "").append(text.getText());
        }
        return shown.toString();
    }

    @Test
    public void theWitkerSearchOfTheWitkerTabListsMatchesAndATapOpensTheWitkerCentre() {
        server.put("facilitators", "{\"uid\":21,\"nick_name\":\"Studio Nine\"}");
        server.put("facilitators", "{\"uid\":22,\"nick_name\":\"Print Shop\"}");
        open();
        // The lowercase key still matches the capitalised nick name, so the match here ignores
        // case.
        search("studio");
        waitFor(() -> recycler.getAdapter().getItemCount() > 0);
        assertEquals("Studio Nine", rows());
        // The tap opens WitkerCenterActivity with the facilitator's uid, 21, as the int extra
        // "id".
        recycler.getChildAt(0).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(WitkerCenterActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(21, started.getIntExtra("id", 0));
    }

    @Test
    public void resultsComeInPagesOfTen() {
        // Twelve matching facilitators with no uid, two more than one page holds.
        for (int i = 1; i <= 12; i++) server.put("facilitators", "{\"nick_name\":\"Studio " + i + "\"}");
        open();
        search("studio");
        waitFor(() -> recycler.getAdapter().getItemCount() > 0);
        // ten rows and the load-more row, which asks for the second page once it is shown
        assertEquals(11, recycler.getAdapter().getItemCount());
        layOut(recycler);
        // Laying out shows the load-more row, which fetches the remaining two results: 12 results
        // plus the trailing row give 13.
        waitFor(() -> recycler.getAdapter().getItemCount() == 13);
    }

    @Test
    public void noMatchShowsTheEmptyNoticeAndAnEmptyKeywordClearsTheList() {
        server.put("facilitators", "{\"nick_name\":\"Studio Nine\"}");
        open();
        TextView tip = activity.findViewById(R.id.loading).findViewById(R.id.tv_tips);
        search("bakery");
        // A key with no match puts the empty-result notice in the loading view's tv_tips.
        waitFor(() -> "暂无搜索结果".equals(tip.getText().toString()));

        search("studio");
        waitFor(() -> recycler.getAdapter().getItemCount() > 0);
        search("");
        // Clearing the key empties the list at once, with no wait needed.
        assertEquals(0, recycler.getAdapter().getItemCount());
    }
}
