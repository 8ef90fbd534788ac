/*
 * Drives MyOrderActivity under Robolectric against the stub server and checks the order list that
 * the activity hosts. openMine builds the activity for a filter type and keeps its first fragment
 * and that fragment's root view. Every helper reads its views from that root, so openMine must run
 * before any of them. Rows are read by laying the list out and searching each row's view tree for
 * a title or a menu text. Dialogs are caught through ShadowDialog. Each test fills the stub tables
 * first, then opens the screen and waits for the asynchronous loads to finish.
 */
package com.ralrivio.parallelwitkey.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.ui.my.myorder.MyOrderActivity;
import com.ralrivio.parallelwitkey.ui.order.OrderDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

import static com.ralrivio.parallelwitkey.AppTestSupport.latestToast;
import static com.ralrivio.parallelwitkey.AppTestSupport.logIn;
import static com.ralrivio.parallelwitkey.AppTestSupport.server;
import static com.ralrivio.parallelwitkey.AppTestSupport.waitFor;
import static com.ralrivio.parallelwitkey.FragmentHost.layOut;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The order list as the app shows it: MyOrderActivity with my published (3) or joined (4) orders,
 * opened by the mine tab's order rows.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderListFragmentTest {

    /**
     * The stub back end. Tests fill its tables before opening the screen, then read them
     * afterwards to see what the app changed.
     */
    private StubServer server;
    private View screen;
    private Fragment list;

    @Before
    public void setUp() {
        server = server();
        // User 5 owns the test data: demands with user_id 5 count as mine, and the bid in the
        // joined-order test is by userId 5.
        logIn("{\"id\":5,\"userId\":5}");
    }

    private void openMine(int filterType) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyOrderActivity.class).putExtra("filterType", filterType);
        MyOrderActivity activity = Robolectric.buildActivity(MyOrderActivity.class, intent).setup().get();
        // Takes the fragment at index 0, so this relies on the activity having attached its list
        // fragment by the end of setup().
        list = activity.getSupportFragmentManager().getFragments().get(0);
        screen = list.getView();
    }

    private RecyclerView orders() {
        return screen.findViewById(R.id.recycler_order_list);
    }

    private RecyclerView tabs() {
        return screen.findViewById(R.id.recycler_order_state);
    }

    /**
     * Joins the titles of the rows attached after layout, in screen order and comma-separated.
     * Rows without a tv_title are skipped, and an empty list gives "". For example, rows Logo and
     * Flyer give "Logo,Flyer".
     */
    private String titles() {
        RecyclerView orders = orders();
        layOut(orders);
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < orders.getChildCount(); i++) {
            TextView title = titleOf(orders.getChildAt(i));
            if (title != null) shown.append(shown.length() > 0 ? "," : "").append(title.getText());
        }
        return shown.toString();
    }

    /** The title of an order row (a swipe row wraps the card). */
    private static TextView titleOf(View view) {
        // Searches depth-first in pre-order: the first tv_title met wins, and null comes back when
        // the subtree has none.
        if (view instanceof TextView && view.getId() == R.id.tv_title) return (TextView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = titleOf(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    private void tapTab(int position) {
        layOut(tabs());
        // getChildAt indexes attached children, so the position equals the tab's adapter position
        // only while the strip shows its first tab at the start.
        tabs().getChildAt(position).performClick();
    }

    /** Taps the swipe-menu item with this text in the row. */
    private void tapMenu(int row, String text) {
        layOut(orders());
        // find returns null when no TextView in the row shows exactly this text, and the getParent
        // call then fails the test with a NullPointerException. The text's parent is what gets the
        // click.
        View item = find(orders().getChildAt(row), text);
        ((View) item.getParent()).performClick();
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private MaterialDialog dialog() {
        // The dialog appears only after the click handler runs, so this waits until the latest
        // dialog is a showing MaterialDialog before casting it.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog && ShadowDialog.getLatestDialog().isShowing());
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void myPublishedOrdersAreListedByStateAndATapOpensTheDetail() {
        server.put("demand_states_send", "{\"stateId\":0,\"stateName\":\"All\"}");
        server.put("demand_states_send", "{\"stateId\":1,\"stateName\":\"Bidding\"}");
        server.put("demands", "{\"id\":7,\"order_no\":\"D007\",\"title\":\"Logo\",\"nick_name\":\"Ann\",\"user_id\":5,\"state\":1}");
        server.put("demands", "{\"id\":8,\"title\":\"Flyer\",\"nick_name\":\"Ann\",\"user_id\":5,\"state\":4}");
        // Demand 9 belongs to user 9, not the logged-in user 5, so it must not appear among the
        // titles.
        server.put("demands", "{\"id\":9,\"title\":\"Not mine\",\"nick_name\":\"Bo\",\"user_id\":9,\"state\":1}");
        openMine(3);
        waitFor(() -> orders().getAdapter().getItemCount() >= 2 && tabs().getAdapter().getItemCount() == 2);
        assertEquals("Logo,Flyer", titles());
        tapTab(1);
        // Tab 1 is stateId 1, so only Logo (state 1) remains and Flyer (state 4) drops out.
        waitFor(() -> titles().equals("Logo"));

        ((View) titleOf(orders().getChildAt(0)).getParent().getParent()).performClick();
        // The row's click target sits two levels above its title view. The tap starts
        // OrderDetailActivity carrying the demand's id and order_no, here 7 and D007.
        Intent detail = shadowOf(list.getActivity()).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(7, detail.getIntExtra("id", 0));
        assertEquals("D007", detail.getStringExtra("order_no"));
    }

    @Test
    public void aClosedPublishedOrderIsDeletedAfterConfirming() {
        server.put("demands", "{\"id\":7,\"title\":\"Old logo\",\"nick_name\":\"Ann\",\"user_id\":5,\"state\":15}");
        server.put("demands", "{\"id\":8,\"title\":\"Flyer\",\"nick_name\":\"Ann\",\"user_id\":5,\"state\":1}");
        openMine(3);
        waitFor(() -> titles().equals("Old logo,Flyer"));
        // Only the first row offers 删除. Demand 8's row has no such item, which find reports as
        // null.
        assertEquals(null, find(orders().getChildAt(1), "删除"));
        tapMenu(0, "删除");
        dialog().getActionButton(DialogAction.POSITIVE).performClick();
        // After confirming, the list reloads without Old logo, and the stub no longer holds demand
        // 7.
        waitFor(() -> titles().equals("Flyer"));
        assertTrue(server.find("demands", "id", 7).isEmpty());
    }

    @Test
    public void deletingAnOrderTheServerNoLongerHasShowsItsMessage() {
        server.put("demands", "{\"id\":7,\"title\":\"Old logo\",\"nick_name\":\"Ann\",\"user_id\":5,\"state\":17}");
        openMine(3);
        waitFor(() -> titles().equals("Old logo"));
        // Emptying the stub after the list has loaded leaves the delete aimed at a demand the
        // server no longer has. The toast then shows the stub's own not-found message.
        server.clear();
        tapMenu(0, "删除");
        dialog().getActionButton(DialogAction.POSITIVE).performClick();
        waitFor(() -> "No demands record found".equals(latestToast()));
    }

    @Test
    public void aJoinedOrderIsCancelledOnlyWithAReason() {
        server.put("demands", "{\"id\":9,\"title\":\"Flyer\",\"nick_name\":\"Bo\",\"user_id\":8,\"uid\":8,\"state\":14}");
        server.put("bids", "{\"demand_id\":9,\"userId\":5,\"create_time\":1700000000000}");
        openMine(4);
        waitFor(() -> titles().equals("Flyer"));
        // A joined order's bottom line shows the publisher's nick_name, then UID and the uid: Bo
        // and 8 give "Bo UID8".
        assertEquals("Bo UID8", ((TextView) orders().getChildAt(0).findViewById(R.id.tv_bottom1)).getText().toString());
        tapMenu(0, "注销");
        MaterialDialog dialog = dialog();
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        // With an empty reason, confirming keeps the dialog open, reveals tv_prompt2 and sends
        // nothing, so no demand has cancel_state 1 yet.
        assertEquals(View.VISIBLE, dialog.getCustomView().findViewById(R.id.tv_prompt2).getVisibility());
        assertTrue(server.find("demands", "cancel_state", 1).isEmpty());

        ((EditText) dialog.getCustomView().findViewById(R.id.et_input)).setText("  Wrong order  ");
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        // Once a reason is entered, the same button sends the cancellation, and demand 9 gets
        // cancel_state 1.
        waitFor(() -> !server.find("demands", "cancel_state", 1).isEmpty());
        assertEquals(9, server.find("demands", "cancel_state", 1).get(0).get("id").getAsInt());
    }
}
