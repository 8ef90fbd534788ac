/*
 * Exercises the login form against the stub server. A correct phone and password log the user in,
 * save the credentials and open the main screen. A wrong one shows the server's message. Missing
 * fields or an unchecked agreement stop the login before any screen starts. logIn fills both
 * fields, sets the agreement box and presses login; nextScreen waits for the next started intent
 * and takes it.
 */
package com.ralrivio.parallelwitkey.ui.login;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.View.bottom_tablayout.BottomBar;
import com.ralrivio.parallelwitkey.ui.MainActivity;
import com.ralrivio.parallelwitkey.utils.SpUtils;
import com.ralrivio.parallelwitkey.utils.UserHelper;
import com.ralrivio.parallelwitkey.utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

import static com.ralrivio.parallelwitkey.AppTestSupport.click;
import static com.ralrivio.parallelwitkey.AppTestSupport.latestToast;
import static com.ralrivio.parallelwitkey.AppTestSupport.server;
import static com.ralrivio.parallelwitkey.AppTestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private static final String PHONE = "13800000009";

    @Test
    public void loggingInOpensTheMainScreenWhoseMineTabShowsTheUser() {
        StubServer server = server();
        // The stored pwd is MD5PWD of the plain password, the same value SpUtils is later expected
        // to keep.
        server.put("users", "{\"userId\":9,\"phone\":\"" + PHONE + "\",\"safe_phone\":\"" + PHONE + "\",\"pwd\":\""
                + Utils.MD5PWD("secret9") + "\",\"nick_name\":\"Ada\"}");
        // A facilitator_infos row for user 9 is put alongside the user.
        server.put("facilitator_infos", "{\"user_id\":9}");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();

        logIn(login, PHONE, "secret9", true);

        Intent next = nextScreen(login);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(login.isFinishing());
        assertEquals(9, UserHelper.getUserId());
        // The saved login info is the phone and the MD5PWD form, not the plain password.
        assertArrayEquals(new String[]{PHONE, Utils.MD5PWD("secret9")}, SpUtils.getLoginInfo());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // Child 4 of the bottom bar is the tab whose page holds mine_user_name_tv and
        // mine_user_uid_tv.
        click(((BottomBar) main.findViewById(R.id.bottomBar)).getChildAt(4));
        TextView name = main.findViewById(R.id.mine_user_name_tv);
        // The name arrives asynchronously, so it is awaited before the uid is checked.
        waitFor(() -> "Ada".equals(name.getText().toString()));
        assertEquals("UID9", ((TextView) main.findViewById(R.id.mine_user_uid_tv)).getText().toString());
    }

    @Test
    public void aWrongPasswordShowsTheServersMessage() {
        StubServer server = server();
        server.put("users", "{\"userId\":9,\"phone\":\"" + PHONE + "\",\"pwd\":\"" + Utils.MD5PWD("secret9") + "\"}");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();

        logIn(login, PHONE, "wrong", true);

        // The toast text comes from the stub server's reply rather than from a string resource.
        waitFor(() -> "Wrong account or password".equals(latestToast()));
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(UserHelper.isLogin());
    }

    @Test
    public void theLoginIsRefusedWithoutBothFieldsAndTheAgreement() {
        server();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        TextView button = login.findViewById(R.id.user_login_btn);
        // The button starts disabled with both fields empty and stays so with only the account
        // filled.
        assertFalse(button.isEnabled());
        ((EditText) login.findViewById(R.id.user_account_et)).setText(PHONE);
        assertFalse(button.isEnabled());

        // Three spaces count as no account, so whitespace alone is refused like an empty field.
        logIn(login, "   ", "secret9", true);
        assertEquals(login.getString(R.string.login_username), latestToast());
        logIn(login, PHONE, "   ", true);
        assertEquals(login.getString(R.string.login_passwrod), latestToast());
        // Both fields valid but the agreement unchecked still refuses, with its own toast.
        logIn(login, PHONE, "secret9", false);
        assertEquals("请阅读并同意服务协议", latestToast());
        // None of the three refusals started a screen.
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    /**
     * A local helper that shares its name with AppTestSupport.logIn, which is not imported here.
     */
    private static void logIn(LoginActivity login, String phone, String password, boolean agreed) {
        ((EditText) login.findViewById(R.id.user_account_et)).setText(phone);
        ((EditText) login.findViewById(R.id.user_psw_et)).setText(password);
        ((CheckBox) login.findViewById(R.id.checkbox)).setChecked(agreed);
        click(login.findViewById(R.id.user_login_btn));
    }

    private static Intent nextScreen(Activity activity) {
        // Peeking leaves the intent queued, so the get that follows removes and returns that same
        // intent.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }
}
