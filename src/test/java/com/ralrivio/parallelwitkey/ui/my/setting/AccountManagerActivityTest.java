/*
 * Tests AccountManagerActivity, which lists the accounts that share the logged-in user's owner_id,
 * switches the login to a tapped account, and offers an add-account entry. Setup logs in an owner,
 * then puts one more owned account and one unrelated account on the stub server, so the list shows
 * two rows. Rows are read after forcing a measure and layout on the RecyclerView, so view holders
 * exist for the requested positions. With five owned accounts, the add entry is hidden.
 */
package com.ralrivio.parallelwitkey.ui.my.setting;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.utils.SpUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

import static com.ralrivio.parallelwitkey.AppTestSupport.click;
import static com.ralrivio.parallelwitkey.AppTestSupport.latestToast;
import static com.ralrivio.parallelwitkey.AppTestSupport.logIn;
import static com.ralrivio.parallelwitkey.AppTestSupport.server;
import static com.ralrivio.parallelwitkey.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AccountManagerActivityTest {

    private StubServer server;

    @Before
    public void loggedIn() {
        server = server();
        // The user's owner_id equals its own userId, so the owner itself is listed, as row 0.
        logIn("{\"userId\":50,\"owner_id\":50,\"nick_name\":\"Main\",\"safe_phone\":\"13800000050\",\"create_time\":\"2020-01-02\"}");
        // A second account under the same owner, shown as row 1.
        server.put("users", "{\"userId\":51,\"owner_id\":50,\"nick_name\":\"Shop\",\"safe_phone\":\"13800000050\",\"create_time\":\"2021-03-04\"}");
        // someone else's account: not listed
        server.put("users", "{\"userId\":60,\"nick_name\":\"Stranger\",\"safe_phone\":\"13800000060\"}");
    }

    /**
     * Waits until the adapter holds exactly the given number of rows, which marks the end of the
     * asynchronous load.
     */
    private static AccountManagerActivity open(int rows) {
        AccountManagerActivity screen = Robolectric.buildActivity(AccountManagerActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.account_rv);
        waitFor(() -> list.getAdapter().getItemCount() == rows);
        return screen;
    }

    /**
     * Measures and lays out the list at a fixed 1080x1920, so the holder for the requested
     * position is bound. findViewHolderForAdapterPosition gives null for positions that have not
     * been laid out.
     */
    private static View row(AccountManagerActivity screen, int position) {
        RecyclerView list = screen.findViewById(R.id.account_rv);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void tappingAnotherAccountSwitchesToIt() {
        AccountManagerActivity screen = open(2);
        View shop = row(screen, 1);
        assertEquals("Shop", ((TextView) shop.findViewById(R.id.account_name_tv)).getText().toString());
        assertEquals("2021-03-04", ((TextView) shop.findViewById(R.id.account_date_tv)).getText().toString());

        // After the success toast, the saved user becomes account 51 with that account's nickname.
        shop.performClick();
        waitFor(() -> "切换账号登录成功".equals(latestToast()));
        assertEquals(51, SpUtils.getUser().getUserId());
        assertEquals("Shop", SpUtils.getUser().getNick_name());
    }

    @Test
    public void addingAnAccountOpensTheCreateScreenWhenTheServerAllowsIt() {
        AccountManagerActivity screen = open(2);
        click(screen.findViewById(R.id.add_account_ll));
        waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        assertEquals(CreateLoginAccountActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aRefusedAddShowsTheServersMessage() {
        AccountManagerActivity screen = open(2);
        // Clearing the server after the list has loaded makes the add request fail. The server's
        // message then appears in a dialog rather than a toast.
        server.clear();
        click(screen.findViewById(R.id.add_account_ll));
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog);
        assertEquals("No users record found", ((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText().toString());
    }

    @Test
    public void fiveAccountsLeaveNoRoomForAnother() {
        // Three more owned rows make 2 + 3 = 5 accounts, and at five the add entry is GONE.
        for (int i = 0; i < 3; i++) {
            server.put("users", "{\"owner_id\":50,\"nick_name\":\"Extra" + i + "\"}");
        }
        AccountManagerActivity screen = open(5);
        assertEquals(View.GONE, screen.findViewById(R.id.add_account_ll).getVisibility());
    }
}
