/*
 * Drives the collections screen against a stub server seeded with two collected orders and two
 * followed parties for user 98. Each test waits for its list to load, turns on select mode from
 * tv_left, picks the first row and confirms the delete, then checks that one record is left and
 * select mode has ended. The screen is built in setUp after seeding, so its first load sees all
 * four records.
 */
package com.ralrivio.parallelwitkey.ui.my.collect;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralrivio.parallelwitkey.FragmentHost;
import com.ralrivio.parallelwitkey.R;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

import static com.ralrivio.parallelwitkey.AppTestSupport.click;
import static com.ralrivio.parallelwitkey.AppTestSupport.logIn;
import static com.ralrivio.parallelwitkey.AppTestSupport.server;
import static com.ralrivio.parallelwitkey.AppTestSupport.waitFor;
import static com.ralrivio.parallelwitkey.AppTestSupport.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * My collections: the collected orders and the followed parties, each list with a select mode
 * whose picked rows are deleted together.
 */
@RunWith(RobolectricTestRunner.class)
public class CollectActivityTest {

    /**
     * Both fields are rebuilt for each test in setUp.
     */
    private StubServer server;
    private CollectActivity screen;

    @Before
    public void setUp() {
        server = server();
        // userId 98 matches the user_id on each seeded collection.
        logIn("{\"userId\":98,\"safe_phone\":\"13800000098\"}");
        server.put("demand_collections", "{\"id\":11,\"user_id\":98,\"demandId\":5,\"title\":\"Logo design\",\"nickname\":\"Client Sun\",\"state\":1}");
        server.put("demand_collections", "{\"id\":12,\"user_id\":98,\"demandId\":6,\"title\":\"Shop fit-out\",\"nickname\":\"Client Sun\",\"state\":1}");
        server.put("facilitator_collections", "{\"id\":21,\"user_id\":98,\"uid\":60,\"nickname\":\"Studio Lin\"}");
        server.put("facilitator_collections", "{\"id\":22,\"user_id\":98,\"uid\":61,\"nickname\":\"Atelier Wu\"}");
        screen = Robolectric.buildActivity(CollectActivity.class).setup().get();
    }

    /**
     * Returns the list of the first attached fragment of the given type and fails if none is
     * attached.
     */
    private RecyclerView list(Class<? extends Fragment> type) {
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) return fragment.getView().findViewById(R.id.recycler);
        }
        throw new AssertionError(type.getSimpleName());
    }

    private static View row(RecyclerView list, int position) {
        // The list must be laid out for findViewHolderForAdapterPosition to return a holder.
        FragmentHost.layOut(list);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private TextView label() {
        return screen.findViewById(R.id.tv_left);
    }

    /** Select mode on, the first row picked, delete confirmed. */
    private void deleteFirstRow(RecyclerView list) {
        // tv_left toggles select mode, and its label reads "取消" while the mode is on.
        click(label());
        assertEquals("取消", label().getText().toString());
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.iv_selected).getVisibility());
        // The delete button is not selected until at least one row is picked.
        assertFalse(screen.findViewById(R.id.tv_delete_bottom).isSelected());

        click(row(list, 0));
        assertTrue(screen.findViewById(R.id.tv_delete_bottom).isSelected());
        // The delete opens a confirm dialog whose positive button sends the delete.
        click(screen.findViewById(R.id.tv_delete_bottom));
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
    }

    @Test
    public void pickedOrdersAreDeletedAndTheListReloads() {
        RecyclerView orders = list(CollectFragment.class);
        // Both rows must be loaded before the first row is picked.
        waitFor(() -> orders.getAdapter().getItemCount() >= 2);

        deleteFirstRow(orders);
        // Both conditions are awaited: the server has lost one record and the label has gone back
        // to "选择", showing select mode ended.
        waitFor(() -> server.all("demand_collections").size() == 1 && "选择".contentEquals(label().getText()));
        // Id 11, the first row, was deleted, so id 12 remains.
        assertEquals(12, server.all("demand_collections").get(0).get("id").getAsInt());
        // The reload is read from the origin adapter's data, not from the count of the
        // SwipeRecyclerView's own adapter.
        waitFor(() -> ((BaseQuickAdapter<?, ?>) ((SwipeRecyclerView) orders).getOriginAdapter()).getData().size() == 1);
        // With select mode off, the delete bar and the row's pick mark are hidden again.
        assertEquals(View.GONE, screen.findViewById(R.id.ll_delte).getVisibility());
        assertEquals(View.GONE, row(orders, 0).findViewById(R.id.iv_selected).getVisibility());
    }

    @Test
    public void pickedPartiesAreUnfollowedOnTheSecondTab() {
        // The second tab is chosen by its title text inside the tab layout.
        click(withText(screen.findViewById(R.id.ctl_comment_state), "我的关注"));
        RecyclerView parties = list(PartyFragment.class);
        waitFor(() -> parties.getAdapter().getItemCount() >= 2);
        assertEquals("Studio Lin", ((TextView) row(parties, 0).findViewById(R.id.user_nickname_tv)).getText().toString());

        deleteFirstRow(parties);
        waitFor(() -> server.all("facilitator_collections").size() == 1 && "选择".contentEquals(label().getText()));
        // The first row, id 21, was unfollowed, so the other party is left.
        assertEquals("Atelier Wu", server.all("facilitator_collections").get(0).get("nickname").getAsString());
    }
}
