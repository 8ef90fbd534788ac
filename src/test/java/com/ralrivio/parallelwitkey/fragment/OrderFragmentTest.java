/*
 * Tests OrderFragment as the second tab of MainActivity's bottom bar, against StubServer. setUp
 * stores the order states the tab pages by: two for the published list and one for the bid-on
 * list. Each test logs a user in (except the guest case), puts its orders on the server and opens
 * the tab. It finds the OrderSingleFragment pages among all nested fragments by their arguments.
 * The lists load on their own, so tests wait for an adapter to fill, then lay the list out large
 * to read its bound rows. Other tests follow the title sheet, the search screen and a connectivity
 * broadcast.
 */
package com.ralrivio.parallelwitkey.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.View.bottom_tablayout.BottomBar;
import com.ralrivio.parallelwitkey.bean.MyOrder;
import com.ralrivio.parallelwitkey.ui.MainActivity;
import com.ralrivio.parallelwitkey.ui.order.OrderDetailActivity;
import com.ralrivio.parallelwitkey.ui.order.search.OrderFindActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import stubserver.StubServer;

import static com.ralrivio.parallelwitkey.AppTestSupport.click;
import static com.ralrivio.parallelwitkey.AppTestSupport.fragments;
import static com.ralrivio.parallelwitkey.AppTestSupport.logIn;
import static com.ralrivio.parallelwitkey.AppTestSupport.server;
import static com.ralrivio.parallelwitkey.AppTestSupport.waitFor;
import static com.ralrivio.parallelwitkey.FragmentHost.layOut;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * The Order tab as MainActivity shows it: the orders the user published or bid on, by state.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderFragmentTest {

    /**
     * Set by openTab, which each test calls only after storing its records, so the records are in
     * place before the tab loads.
     */
    private StubServer server;
    private MainActivity main;
    private OrderFragment tab;

    @Before
    public void setUp() {
        server = server();
        // stateId 0 is the first state page, the one firstList looks for.
        server.put("demand_states_send", "{\"stateId\":0,\"stateName\":\"All\"}");
        server.put("demand_states_send", "{\"stateId\":1,\"stateName\":\"Bidding\"}");
        server.put("demand_states_join", "{\"stateId\":0,\"stateName\":\"All\"}");
    }

    private void openTab() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The bottom bar's second child is the order tab. click resets the double-tap guard and
        // idles the looper, so the tab fragment is added before it is looked up by its class-name
        // tag.
        click(((BottomBar) main.findViewById(R.id.bottomBar)).getChildAt(1));
        tab = (OrderFragment) main.getSupportFragmentManager().findFragmentByTag(OrderFragment.class.getName());
    }

    /** The shown list of the first state page of the published (mySend) or bid-on list. */
    private RecyclerView firstList(boolean mySend) {
        for (Fragment f : fragments(main.getSupportFragmentManager())) {
            // The two lists are told apart by their arguments: stateName "mySend" marks a
            // published page and any other name a bid-on page, and stateCode 0 selects the first
            // state. Pages without a view yet are skipped.
            if (f instanceof OrderSingleFragment && f.getView() != null && "mySend".equals(f.getArguments().getString("stateName")) == mySend
                    && f.getArguments().getInt("stateCode") == 0) {
                return f.getView().findViewById(R.id.RecyclerView);
            }
        }
        // Null until the page exists, so waitFor can poll this.
        return null;
    }

    private String titles(RecyclerView list) {
        // The list is laid out large first so every row is bound, and the rows are read at once,
        // before a frame shrinks it back. Rows without a tv_title are skipped, and titles are
        // joined with commas, so two rows give "Logo,Flyer".
        layOut(list);
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.tv_title);
            if (title != null) shown.append(shown.length() > 0 ? "," : "").append(title.getText());
        }
        return shown.toString();
    }

    @Test
    public void theTabListsThePublishedOrdersByStateAndATapOpensTheDetail() {
        logIn("{\"id\":5,\"userId\":5}");
        // Only order 7 belongs to user 5. Order 8, owned by user 9, must stay out of the published
        // list.
        server.put("demands", "{\"id\":7,\"order_no\":\"D007\",\"title\":\"Logo\",\"user_id\":5,\"state\":1}");
        server.put("demands", "{\"id\":8,\"title\":\"Not mine\",\"user_id\":9,\"state\":1}");
        openTab();
        assertEquals("我发布的订单", ((TextView) tab.getView().findViewById(R.id.tv_title)).getText().toString());
        waitFor(() -> firstList(true) != null && firstList(true).getAdapter().getItemCount() > 0);
        assertEquals("Logo", titles(firstList(true)));
        // The detail intent carries the tapped order's id and order_no, 7 and D007.
        firstList(true).getChildAt(0).performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(7, detail.getIntExtra("id", 0));
        assertEquals("D007", detail.getStringExtra("order_no"));
    }

    @Test
    public void theTitleSwitchesToTheOrdersTheUserBidOn() {
        logIn("{\"id\":5,\"userId\":5}");
        server.put("demands", "{\"id\":9,\"title\":\"Flyer\",\"nick_name\":\"Bo\",\"user_id\":8,\"uid\":8}");
        server.put("demands", "{\"id\":10,\"title\":\"Not bid on\",\"nick_name\":\"Bo\",\"user_id\":8,\"uid\":8}");
        // The bid links user 5 to order 9 only, so order 10, from the same publisher, must stay
        // out of the bid-on list.
        server.put("bids", "{\"demand_id\":9,\"userId\":5}");
        openTab();
        click(tab.getView().findViewById(R.id.ll_title));
        // The title tap shows a PopupWindow. Its item at position 1 switches the tab to the bid-on
        // orders and changes the title.
        PopupWindow sheet = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView items = findList(sheet.getContentView());
        items.performItemClick(items.getChildAt(1), 1, 1);
        assertEquals("我投标的订单", ((TextView) tab.getView().findViewById(R.id.tv_title)).getText().toString());
        waitFor(() -> firstList(false) != null && firstList(false).getAdapter().getItemCount() > 0);
        assertEquals("Flyer", titles(firstList(false)));
    }

    @Test
    public void theSearchFindsTheUsersOrdersByTitle() {
        logIn("{\"id\":5,\"userId\":5}");
        server.put("demands", "{\"id\":7,\"title\":\"Logo\",\"user_id\":5,\"state\":1}");
        // The second title also contains "Lo" but belongs to user 9, so the search must return
        // only the user's own order.
        server.put("demands", "{\"id\":8,\"title\":\"Logo for others\",\"user_id\":9,\"state\":1}");
        openTab();
        click(tab.getView().findViewById(R.id.img_search));
        Intent search = shadowOf(main).getNextStartedActivity();
        assertEquals(OrderFindActivity.class.getName(), search.getComponent().getClassName());
        OrderFindActivity find = Robolectric.buildActivity(OrderFindActivity.class, search).setup().get();
        RecyclerView found = find.findViewById(R.id.recycler);
        EditText query = find.findViewById(R.id.et_search_content);
        query.setText("Lo");
        // The search action is sent again on every poll until a result arrives, and the count is
        // then checked to be exactly one.
        waitFor(() -> {
            query.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            return found.getAdapter().getItemCount() > 0;
        });
        assertEquals(1, found.getAdapter().getItemCount());
        assertEquals("Logo", ((MyOrder) ((BaseQuickAdapter) found.getAdapter()).getItem(0)).getTitle());
    }

    @Test
    public void aLostNetworkShowsTheNoNetworkPanel() {
        logIn("{\"id\":5,\"userId\":5}");
        openTab();
        waitFor(() -> firstList(true) != null);
        View noNet = tab.getView().findViewById(R.id.ll_no_net_a);
        assertEquals(View.GONE, noNet.getVisibility());
        ConnectivityManager connectivity = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Clearing the active network and sending the connectivity broadcast should make the tab
        // show its no-network panel. The idle lets the receiver run first.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        main.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, noNet.getVisibility());
    }

    @Test
    public void aGuestSeesTheLoginPlaceholder() {
        // No logIn here, so the tab shows its guest state: NoLoginFragment is the only child
        // fragment not hidden, the title is the plain tab name, and search is not visible.
        openTab();
        assertEquals("订单", ((TextView) tab.getView().findViewById(R.id.tv_title)).getText().toString());
        for (Fragment f : tab.getChildFragmentManager().getFragments()) {
            // The message names the fragment class, so a failure tells which page has the wrong
            // visibility.
            assertEquals(f.getClass().getSimpleName(), f instanceof NoLoginFragment, !f.isHidden());
        }
        assertFalse(tab.getView().findViewById(R.id.img_search).getVisibility() == View.VISIBLE);
    }

    private static ListView findList(View view) {
        // Depth-first search that returns the first ListView inside the popup's content, or null
        // if there is none.
        if (view instanceof ListView) return (ListView) view;
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                ListView found = findList(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
