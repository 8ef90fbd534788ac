/*
 * Checks the account picker used when one login owns several accounts. The login opens the list
 * for a result with the owner's id, and the list loads the accounts. A tapped row finishes the
 * list with RESULT_OK, and that result is fed back to the login by hand. The login then logs in
 * the picked account and opens the main screen. row lays out the list so that a row's view can be
 * read and clicked.
 */
package com.ralrivio.parallelwitkey.ui.login;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.ui.MainActivity;
import com.ralrivio.parallelwitkey.utils.SpUtils;
import com.ralrivio.parallelwitkey.utils.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

import static com.ralrivio.parallelwitkey.AppTestSupport.click;
import static com.ralrivio.parallelwitkey.AppTestSupport.latestToast;
import static com.ralrivio.parallelwitkey.AppTestSupport.server;
import static com.ralrivio.parallelwitkey.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginAccountListActivityTest {

    private static final String PHONE = "13800000030";

    private StubServer server;

    @Before
    public void accounts() {
        server = server();
        // User 30 is the login account and is flagged is_multi 1; user 31 shares owner_id 30 and
        // has no phone or password of its own.
        server.put("users", "{\"userId\":30,\"owner_id\":30,\"nick_name\":\"Main\",\"phone\":\"" + PHONE
                + "\",\"safe_phone\":\"" + PHONE + "\",\"pwd\":\"" + Utils.MD5PWD("abc123") + "\",\"is_multi\":1}");
        server.put("users", "{\"userId\":31,\"owner_id\":30,\"nick_name\":\"Shop\",\"safe_phone\":\"" + PHONE + "\"}");
    }

    @Test
    public void theChosenAccountIsHandedBackToTheLoginAndLoggedIn() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.user_account_et)).setText(PHONE);
        ((EditText) login.findViewById(R.id.user_psw_et)).setText("abc123");
        ((CheckBox) login.findViewById(R.id.checkbox)).setChecked(true);
        click(login.findViewById(R.id.user_login_btn));
        // The list is started for a result, so the wait peeks at that queue.
        waitFor(() -> shadowOf(login).peekNextStartedActivityForResult() != null);
        Intent toList = shadowOf(login).getNextStartedActivity();
        // The id handed to the list is the owner's, 30.
        assertEquals(30, toList.getIntExtra("id", -1));

        LoginAccountListActivity list = Robolectric.buildActivity(LoginAccountListActivity.class, toList).setup().get();
        RecyclerView rows = list.findViewById(R.id.account_rv);
        // Rows load after setup, so the test waits until both accounts are in the adapter.
        waitFor(() -> rows.getAdapter().getItemCount() == 2);
        // Position 1 is the second account, which the next asserts name as Shop.
        View shop = row(rows, 1);
        assertEquals("Shop", ((TextView) shop.findViewById(R.id.account_name_tv)).getText().toString());
        // The uid line reads "UID" followed by the user id.
        assertEquals("UID31", ((TextView) shop.findViewById(R.id.account_uid_tv)).getText().toString());

        shop.performClick();
        waitFor(list::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
        // Robolectric does not carry the result back by itself; receiveResult delivers the list's
        // result intent to the login as onActivityResult.
        shadowOf(login).receiveResult(toList, Activity.RESULT_OK, shadowOf(list).getResultIntent());
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        // The saved user is now the picked account 31, not owner 30 whose password was typed.
        assertEquals(31, SpUtils.getUser().getUserId());
    }

    @Test
    public void withoutAnIdTheScreenClosesAtOnce() {
        // Started without the id extra, so the list has no owner to load.
        LoginAccountListActivity list = Robolectric.buildActivity(LoginAccountListActivity.class).setup().get();
        assertTrue(list.isFinishing());
        assertEquals("服务器异常，请稍后再试", latestToast());
    }

    /**
     * Package-private so that other tests in this package can use it.
     */
    static View row(RecyclerView list, int position) {
        // A RecyclerView built in a test has no size and so creates no view holders. Measuring and
        // laying it out at a fixed 1080 by 1920 binds the rows that fit.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // If the position was not laid out, findViewHolderForAdapterPosition returns null and this
        // line throws NullPointerException.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
