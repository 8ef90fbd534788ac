/*
 * Hosts a new WitkerFragment through FragmentHost and checks its three list pages against the
 * stub's facilitators and demand_types tables. Each page is a child fragment in mFragments with
 * its own list and tab strip, and the helpers look these up afresh on every call. Lists are laid
 * out before rows are read, since only attached rows are counted. Started activities are read from
 * the host activity's shadow.
 */
package com.ralrivio.parallelwitkey.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrivio.parallelwitkey.FragmentHost;
import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.ui.order.SearchActivity;
import com.ralrivio.parallelwitkey.ui.witker.WitkerCenterActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import me.yokeyword.fragmentation.SupportActivity;
import stubserver.StubServer;

import static com.ralrivio.parallelwitkey.AppTestSupport.click;
import static com.ralrivio.parallelwitkey.AppTestSupport.server;
import static com.ralrivio.parallelwitkey.AppTestSupport.waitFor;
import static com.ralrivio.parallelwitkey.FragmentHost.layOut;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WitkerFragmentTest {

    private StubServer server;
    private WitkerFragment fragment;
    private SupportActivity activity;

    @Before
    public void setUp() {
        server = server();
    }

    private void open() {
        fragment = new WitkerFragment();
        // FragmentHost.host attaches the fragment to a SupportActivity and returns it. That
        // activity is where the tests look for started intents.
        activity = FragmentHost.host(fragment);
    }

    /** The list of a page of the tab: 0 all, 1 sort, 2 service type. */
    private RecyclerView list(int page) {
        return fragment.mFragments.get(page).getView().findViewById(R.id.recycler_order_list);
    }

    private RecyclerView tabs(int page) {
        return fragment.mFragments.get(page).getView().findViewById(R.id.recycler_order_state);
    }

    /** The witker names the page shows, in order. */
    private String names(int page) {
        RecyclerView list = list(page);
        layOut(list);
        StringBuilder shown = new StringBuilder();
        // Only attached rows are read, so names beyond the laid-out area would be missing; the
        // result is comma-joined, for example "B,C,A".
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.tv_user_name);
            if (name != null) shown.append(shown.length() > 0 ? "," : "").append(name.getText());
        }
        return shown.toString();
    }

    private void tapTab(int page, int position) {
        RecyclerView tabs = tabs(page);
        layOut(tabs);
        tabs.getChildAt(position).performClick();
    }

    @Test
    public void theWitkersOfTheServerAreListedAndATapOpensTheWitkerCentre() {
        server.put("facilitators", "{\"uid\":21,\"nick_name\":\"Studio Nine\"}");
        server.put("facilitators", "{\"uid\":22,\"nick_name\":\"Print Shop\"}");
        open();
        waitFor(() -> list(0).getAdapter().getItemCount() > 0);
        assertEquals("Studio Nine,Print Shop", names(0));
        // The second row opens WitkerCenterActivity with that witker's uid, 22, as the id extra.
        list(0).getChildAt(1).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(WitkerCenterActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(22, started.getIntExtra("id", 0));
    }

    @Test
    public void theSortTabsOrderByTurnoverWinsOrRating() {
        server.put("facilitators", "{\"nick_name\":\"A\",\"tranding_price\":100,\"bid_count\":9,\"comment_rate\":0.5}");
        server.put("facilitators", "{\"nick_name\":\"B\",\"tranding_price\":900,\"bid_count\":1,\"comment_rate\":0.7}");
        server.put("facilitators", "{\"nick_name\":\"C\",\"tranding_price\":500,\"bid_count\":5,\"comment_rate\":0.9}");
        open();
        // The list and its three sort tabs load separately, so the wait covers both before any tab
        // is tapped.
        waitFor(() -> list(1).getAdapter().getItemCount() > 0 && tabs(1).getAdapter().getItemCount() == 3);
        tapTab(1, 0);
        // Tab 0 sorts by tranding_price, highest first: B 900, C 500, A 100.
        waitFor(() -> names(1).equals("B,C,A"));
        tapTab(1, 1);
        // Tab 1 sorts by bid_count, highest first: A 9, C 5, B 1.
        waitFor(() -> names(1).equals("A,C,B"));
        tapTab(1, 2);
        // Tab 2 sorts by comment_rate, highest first: C 0.9, B 0.7, A 0.5.
        waitFor(() -> names(1).equals("C,B,A"));
    }

    @Test
    public void theServiceTypeTabsComeFromTheServerAndFilterTheList() {
        server.put("demand_types", "{\"id\":56,\"parentid\":0,\"typename\":\"Design\"}");
        server.put("demand_types", "{\"id\":57,\"parentid\":0,\"typename\":\"补开发票\"}");
        server.put("demand_types", "{\"id\":58,\"parentid\":56,\"typename\":\"Logo\"}");
        server.put("demand_types", "{\"id\":59,\"parentid\":0,\"typename\":\"Printing\"}");
        server.put("facilitators", "{\"nick_name\":\"Studio\",\"type\":56}");
        server.put("facilitators", "{\"nick_name\":\"Press\",\"type\":59}");
        open();
        // Only two tabs are made from the four types; type 58 is a child of 56 and gets none of
        // its own.
        waitFor(() -> list(2).getAdapter().getItemCount() > 0 && tabs(2).getAdapter().getItemCount() == 2);
        layOut(tabs(2));
        assertEquals("Printing", ((TextView) tabs(2).getChildAt(1).findViewById(R.id.tv)).getText().toString());
        tapTab(2, 1);
        // Tapping Printing keeps only Press, whose type 59 matches it; Studio, with type 56, drops
        // out.
        waitFor(() -> names(2).equals("Press"));
    }

    @Test
    public void theListComesInPagesOfTen() {
        for (int i = 1; i <= 12; i++) server.put("facilitators", "{\"nick_name\":\"W" + i + "\"}");
        open();
        waitFor(() -> list(0).getAdapter().getItemCount() > 0);
        // The first page holds ten of the twelve witkers, and the adapter counts one more item
        // besides them, giving 11.
        assertEquals(11, list(0).getAdapter().getItemCount());
        layOut(list(0));
        // Laying the list out is the only step before the count reaches 13: the remaining two
        // witkers join the ten plus the extra item.
        waitFor(() -> list(0).getAdapter().getItemCount() == 13);
    }

    @Test
    public void withNoWitkersTheEmptyPictureShowsInsteadOfTheList() {
        open();
        View tip = fragment.mFragments.get(0).getView().findViewById(R.id.loading);
        // With an empty table the list goes GONE; inside the loading view the logo shows and the
        // tips text stays hidden.
        waitFor(() -> list(0).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, tip.findViewById(R.id.img_tip_logo).getVisibility());
        assertEquals(View.GONE, tip.findViewById(R.id.tv_tips).getVisibility());
    }

    @Test
    public void theSearchBarOpensTheWitkerSearch() {
        open();
        click(fragment.getView().findViewById(R.id.cl_search));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), started.getComponent().getClassName());
        // The default of -1 tells a missing extra apart from a real filter type.
        assertEquals(SearchActivity.WITKER_LIST_SEARCH, started.getIntExtra("filterType", -1));
    }
}
