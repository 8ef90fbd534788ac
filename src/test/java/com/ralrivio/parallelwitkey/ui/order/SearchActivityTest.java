package com.ralrivio.parallelwitkey.ui.order;

import android.content.Intent;
import android.view.View;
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

import static com.ralrivio.parallelwitkey.AppTestSupport.latestToast;
import static com.ralrivio.parallelwitkey.AppTestSupport.logIn;
import static com.ralrivio.parallelwitkey.AppTestSupport.server;
import static com.ralrivio.parallelwitkey.AppTestSupport.waitFor;
import static com.ralrivio.parallelwitkey.FragmentHost.layOut;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    private StubServer server;
    private SearchActivity activity;
    private RecyclerView recycler;

    @Before
    public void setUp() {
        server = server();
    }

    private void open(int filterType) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class).putExtra("filterType", filterType);
        activity = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        recycler = activity.findViewById(R.id.recycler);
    }

    private void search(String key) {
        ((EditText) activity.findViewById(R.id.et_search)).setText(key);
    }

    /** The rows as shown: order titles or witker nick names. */
    private String rows() {
        layOut(recycler);
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < recycler.getChildCount(); i++) {
            View row = recycler.getChildAt(i);
            TextView text = row.findViewById(R.id.tv_title) != null ? row.findViewById(R.id.tv_title) : row.findViewById(R.id.user_nick);
            if (text != null) shown.append(shown.length() > 0 ? "," : "").append(text.getText());
        }
        return shown.toString();
    }

    @Test
    public void theWitkerSearchOfTheWitkerTabListsMatchesAndATapOpensTheWitkerCentre() {
        server.put("facilitators", "{\"uid\":21,\"nick_name\":\"Studio Nine\"}");
        server.put("facilitators", "{\"uid\":22,\"nick_name\":\"Print Shop\"}");
        open(SearchActivity.WITKER_LIST_SEARCH);
        search("studio");
        waitFor(() -> recycler.getAdapter().getItemCount() > 0);
        assertEquals("Studio Nine", rows());
        recycler.getChildAt(0).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(WitkerCenterActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(21, started.getIntExtra("id", 0));
    }

    @Test
    public void theOrderHallSearchShowsPrivateOrdersOnlyToTheirPublisherOrWinner() {
        logIn("{\"id\":5,\"userId\":5}");
        server.put("demands", "{\"id\":1,\"title\":\"Logo open\",\"nick_name\":\"Ann\",\"bidding_mode\":1,\"uid\":9}");
        server.put("demands", "{\"id\":2,\"title\":\"Logo private\",\"nick_name\":\"Ann\",\"bidding_mode\":2,\"uid\":9}");
        server.put("demands", "{\"id\":3,\"title\":\"Logo mine\",\"nick_name\":\"Ann\",\"bidding_mode\":2,\"uid\":5}");
        server.put("demands", "{\"id\":4,\"title\":\"Logo won\",\"nick_name\":\"Ann\",\"bidding_mode\":2,\"uid\":9,\"bid_id\":5}");
        server.put("demands", "{\"id\":5,\"title\":\"Flyer\",\"nick_name\":\"Ann\",\"bidding_mode\":1,\"uid\":9}");
        open(SearchActivity.ORDER_LIST_SEARCH);
        search("logo");
        waitFor(() -> recycler.getAdapter().getItemCount() > 0);
        assertEquals("Logo open,Logo mine,Logo won", rows());
        recycler.getChildAt(1).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(3, started.getIntExtra("id", 0));
    }

    @Test
    public void myPublishedAndMyJoinedSearchesLookOnlyAtTheUsersOwnOrders() {
        logIn("{\"id\":5,\"userId\":5}");
        server.put("demands", "{\"id\":1,\"title\":\"Logo mine\",\"nick_name\":\"Ann\",\"user_id\":5}");
        server.put("demands", "{\"id\":2,\"title\":\"Logo other\",\"nick_name\":\"Ann\",\"user_id\":9}");
        server.put("demands", "{\"id\":3,\"title\":\"Logo joined\",\"nick_name\":\"Ann\",\"user_id\":9}");
        server.put("demands", "{\"id\":4,\"title\":\"Logo joined by another\",\"nick_name\":\"Ann\",\"user_id\":9}");
        server.put("bids", "{\"demand_id\":3,\"userId\":5}");
        server.put("bids", "{\"demand_id\":4,\"userId\":8}");
        open(SearchActivity.ORDER_MY_SEND_SEARCH);
        search("logo");
        waitFor(() -> recycler.getAdapter().getItemCount() > 0);
        assertEquals("Logo mine", rows());

        open(SearchActivity.ORDER_MY_JOIN_SEARCH);
        search("logo");
        waitFor(() -> recycler.getAdapter().getItemCount() > 0);
        assertEquals("Logo joined", rows());
    }

    @Test
    public void resultsComeInPagesOfTen() {
        for (int i = 1; i <= 12; i++) server.put("facilitators", "{\"nick_name\":\"Studio " + i + "\"}");
        open(SearchActivity.WITKER_LIST_SEARCH);
        search("studio");
        waitFor(() -> recycler.getAdapter().getItemCount() > 0);
        // ten rows and the load-more row, which asks for the second page once it is shown
        assertEquals(11, recycler.getAdapter().getItemCount());
        layOut(recycler);
        waitFor(() -> recycler.getAdapter().getItemCount() == 13);
    }

    @Test
    public void noMatchShowsTheEmptyNoticeAndAnEmptyKeywordClearsTheList() {
        server.put("facilitators", "{\"nick_name\":\"Studio Nine\"}");
        open(SearchActivity.WITKER_LIST_SEARCH);
        TextView tip = activity.findViewById(R.id.loading).findViewById(R.id.tv_tips);
        search("bakery");
        waitFor(() -> "暂无搜索结果".equals(tip.getText().toString()));

        search("studio");
        waitFor(() -> recycler.getAdapter().getItemCount() > 0);
        search("");
        assertEquals(0, recycler.getAdapter().getItemCount());
    }

    @Test
    public void withoutAFilterTypeTheScreenCloses() {
        activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        assertTrue(activity.isFinishing());
        assertEquals("数据错误", latestToast());
    }
}
