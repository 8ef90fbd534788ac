/*
 * Covers the register screen against a stub server, alone and as the first step of a new user's
 * login. Each test opens a fresh server and register screen; the fill helpers set phone, code,
 * password and agreement box together, so every call overwrites all four fields. Sending a code
 * needs only the phone, while registering needs the code the server recorded for that phone, read
 * back with lastSmsCode. The tests check the stored password hash, refusal of a taken phone at
 * both the code and register steps, the server's message for a wrong code, and local checks that
 * stop an incomplete form before any request.
 */
package com.ralrivio.parallelwitkey.ui.regist;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.ui.MainActivity;
import com.ralrivio.parallelwitkey.ui.login.LoginActivity;
import com.ralrivio.parallelwitkey.utils.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

import static com.ralrivio.parallelwitkey.AppTestSupport.click;
import static com.ralrivio.parallelwitkey.AppTestSupport.latestToast;
import static com.ralrivio.parallelwitkey.AppTestSupport.server;
import static com.ralrivio.parallelwitkey.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

    private static final String PHONE = "13800000011";

    private StubServer server;
    private RegisterActivity activity;

    @Before
    public void openRegisterScreen() {
        server = server();
        activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
    }

    private void fill(String phone, String code, String pwd, boolean agreed) {
        // Fills the screen opened by the setup method, so the tests need not pass it.
        fill(activity, phone, code, pwd, agreed);
    }

    private static void fill(RegisterActivity activity, String phone, String code, String pwd, boolean agreed) {
        ((EditText) activity.findViewById(R.id.user_account_et)).setText(phone);
        ((EditText) activity.findViewById(R.id.user_code_et)).setText(code);
        ((EditText) activity.findViewById(R.id.user_psw_et)).setText(pwd);
        ((CheckBox) activity.findViewById(R.id.checkbox)).setChecked(agreed);
    }

    private void sendCode(String phone) {
        // Only the phone is set and the agreement is left unchecked, as sending a code does not
        // depend on them.
        fill(phone, "", "", false);
        click(activity.findViewById(R.id.bnt_send_code));
    }

    /** Registers the phone on the register screen, then logs in with it on the login screen, as a new user starts. */
    public static LoginActivity registerAndLogIn(StubServer server, String phone, String pwd) {
        RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        fill(activity, phone, "", "", false);
        click(activity.findViewById(R.id.bnt_send_code));
        // The code is sent asynchronously, so the helper waits until the server has recorded one
        // for the phone before reading it.
        waitFor(() -> server.lastSmsCode(phone) != null);
        fill(activity, phone, server.lastSmsCode(phone), pwd, true);
        click(activity.findViewById(R.id.register_btn));
        // Registration finishes asynchronously, so the helper waits for the success toast before
        // opening the login screen.
        waitFor(() -> "注册成功".equals(latestToast()));

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.user_account_et)).setText(phone);
        ((EditText) login.findViewById(R.id.user_psw_et)).setText(pwd);
        ((CheckBox) login.findViewById(R.id.checkbox)).setChecked(true);
        click(login.findViewById(R.id.user_login_btn));
        // Peeking leaves the started intent in place, so the caller can still read the next screen
        // from the returned login activity.
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        return login;
    }

    @Test
    public void registeringStoresTheAccountAndLoggingInWithItWorks() {
        LoginActivity login = registerAndLogIn(server, PHONE, "abc123");
        // The stored password equals Utils.MD5PWD of the typed password, not the typed text.
        assertEquals(Utils.MD5PWD("abc123"), server.find("users", "phone", PHONE).get(0).get("pwd").getAsString());
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aTakenPhoneGetsNoCode() {
        // A user already stored with this phone makes the code request fail.
        server.put("users", "{\"phone\":\"" + PHONE + "\",\"safe_phone\":\"" + PHONE + "\",\"pwd\":\"x\"}");
        sendCode(PHONE);
        waitFor(() -> activity.getString(R.string.registered).equals(latestToast()));
        // No code is recorded for the taken phone.
        assertNull(server.lastSmsCode(PHONE));
    }

    @Test
    public void aWrongCodeShowsTheServersMessage() {
        sendCode(PHONE);
        waitFor(() -> server.lastSmsCode(PHONE) != null);
        // Whatever code the server sent, the test types a different six-digit one: 111111 if the
        // real code is 000000, otherwise 000000.
        fill(PHONE, "000000".equals(server.lastSmsCode(PHONE)) ? "111111" : "000000", "abc123", true);
        click(activity.findViewById(R.id.register_btn));
        waitFor(() -> "Wrong verification code".equals(latestToast()));
        // The failed registration stores no user.
        assertTrue(server.find("users", "phone", PHONE).isEmpty());
    }

    @Test
    public void aPhoneTakenBeforeRegisteringShowsTheServersMessage() {
        sendCode(PHONE);
        waitFor(() -> server.lastSmsCode(PHONE) != null);
        // The user is stored only after the code was sent, so the code step succeeds and only the
        // register step meets the taken phone.
        server.put("users", "{\"phone\":\"" + PHONE + "\",\"safe_phone\":\"" + PHONE + "\",\"pwd\":\"x\"}");
        fill(PHONE, server.lastSmsCode(PHONE), "abc123", true);
        click(activity.findViewById(R.id.register_btn));
        waitFor(() -> "Phone number already registered".equals(latestToast()));
        // Exactly one user holds the phone afterwards, so no second record was added.
        assertEquals(1, server.find("users", "phone", PHONE).size());
    }

    @Test
    public void anIncompleteFormIsRefusedWithoutARequest() {
        // The code 123456 is typed without ever sending one; the local checks must refuse the form
        // before the code matters.
        fill(PHONE, "123456", "", true);
        click(activity.findViewById(R.id.register_btn));
        assertEquals(activity.getString(R.string.register_password), latestToast());

        // Clearing toasts ensures the next assertion sees a new toast, as it expects the same
        // message as the one before.
        ShadowToast.reset();
        // A password of letters only is refused with the same message as an empty one.
        fill(PHONE, "123456", "abcdef", true);
        click(activity.findViewById(R.id.register_btn));
        assertEquals(activity.getString(R.string.register_password), latestToast());

        // A valid password with the agreement unchecked is refused with the agreement message
        // instead.
        fill(PHONE, "123456", "abc123", false);
        click(activity.findViewById(R.id.register_btn));
        assertEquals("请阅读并同意服务协议", latestToast());
        // None of the three attempts reached the server, as no code or user was recorded.
        assertTrue(server.all("sms_codes").isEmpty() && server.all("users").isEmpty());
    }
}
