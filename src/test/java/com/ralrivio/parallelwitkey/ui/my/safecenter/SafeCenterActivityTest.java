/*
 * Exercises SafeCenterActivity and the chain it starts. Each password row opens
 * SendPhoneCodeActivity with a type, which leads to CodeActivity and then ResetPswActivity.
 * Helpers build each next activity from the intent the previous one started, waiting because
 * server replies arrive asynchronously. Results are checked in the stub server's users table and
 * in SpUtils: a login-password reset clears the saved user and opens LoginActivity, while setting
 * a pay password updates the saved user. The tests also cover on-device validation, server
 * refusals, a wrong code, and the bind-phone detour taken when there is no safe phone.
 */
package com.ralrivio.parallelwitkey.ui.my.safecenter;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.View.GeneralView;
import com.ralrivio.parallelwitkey.ui.login.BindPhoneActivity;
import com.ralrivio.parallelwitkey.ui.login.LoginActivity;
import com.ralrivio.parallelwitkey.utils.SpUtils;
import com.ralrivio.parallelwitkey.utils.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

import static com.ralrivio.parallelwitkey.AppTestSupport.click;
import static com.ralrivio.parallelwitkey.AppTestSupport.latestToast;
import static com.ralrivio.parallelwitkey.AppTestSupport.logIn;
import static com.ralrivio.parallelwitkey.AppTestSupport.server;
import static com.ralrivio.parallelwitkey.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The safety centre: resetting the login password or the pay password goes through the SMS code
 * screen to the reset screen.
 */
@RunWith(RobolectricTestRunner.class)
public class SafeCenterActivityTest {

    /**
     * Shown masked as 138****0081 in the phone row, which the tests wait for as the sign that the
     * user has loaded.
     */
    private static final String PHONE = "13800000081";

    private StubServer server;

    @Before
    public void setUp() {
        server = server();
    }

    /**
     * Polls with peek so the intent is not consumed, then takes it with get so the queue advances
     * for the next call.
     */
    private static Intent next(android.app.Activity activity) {
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    /** From the code screen (opened by the send-code screen) to the reset screen. */
    private ResetPswActivity throughTheCode(Intent sendCode) {
        SendPhoneCodeActivity send = Robolectric.buildActivity(SendPhoneCodeActivity.class, sendCode).setup().get();
        click(send.findViewById(R.id.btn));
        Intent code = next(send);
        assertEquals(CodeActivity.class.getName(), code.getComponent().getClassName());
        CodeActivity codeScreen = Robolectric.buildActivity(CodeActivity.class, code).setup().get();
        ((EditText) codeScreen.findViewById(R.id.code_et)).setText(server.lastSmsCode(PHONE));
        click(codeScreen.findViewById(R.id.next_btn));
        Intent reset = next(codeScreen);
        assertEquals(ResetPswActivity.class.getName(), reset.getComponent().getClassName());
        return Robolectric.buildActivity(ResetPswActivity.class, reset).setup().get();
    }

    /**
     * Fills both password fields and taps complete; the reset screen compares the two entries.
     */
    private static void enter(ResetPswActivity reset, String first, String second) {
        ((EditText) reset.findViewById(R.id.passwd_et)).setText(first);
        ((EditText) reset.findViewById(R.id.passwd_et2)).setText(second);
        click(reset.findViewById(R.id.complete_btn));
    }

    @Test
    public void theLoginPasswordIsResetAfterTheSmsCode() {
        logIn("{\"userId\":81,\"phone\":\"" + PHONE + "\",\"safe_phone\":\"" + PHONE + "\",\"pwd\":\"old\"}");
        SafeCenterActivity safe = Robolectric.buildActivity(SafeCenterActivity.class).setup().get();
        GeneralView phone = safe.findViewById(R.id.view_self_phone);
        // The row is clicked only after the masked phone appears, that is, after the screen's user
        // load has completed.
        waitFor(() -> "138****0081".equals(phone.getmTvRight().getText().toString()));
        click(safe.findViewById(R.id.view_login_pwd));
        Intent sendCode = next(safe);
        assertEquals(ResetPswActivity.TITLE_SET_LOGIN_PSW, sendCode.getIntExtra("type", -1));

        ResetPswActivity reset = throughTheCode(sendCode);
        enter(reset, "newpass1", "newpass1");
        Intent login = next(reset);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The server stores the login password as Utils.MD5PWD of the entry, whereas the pay
        // password is kept as uppercase MD5 (see the next test). After the reset the saved user is
        // cleared.
        assertEquals(Utils.MD5PWD("newpass1"), server.find("users", "userId", 81).get(0).get("pwd").getAsString());
        assertNull(SpUtils.getUser());
    }

    @Test
    public void aPayPasswordSetAfterTheSmsCodeIsOfferedForResetNextTime() {
        logIn("{\"userId\":82,\"phone\":\"" + PHONE + "\",\"safe_phone\":\"" + PHONE + "\"}");
        PayPswActvity pay = payScreen();
        assertEquals("设置支付密码", ((TextView) pay.findViewById(R.id.view_reset_pwd)).getText().toString());
        // With no pay password yet, the row reads set and starts the SMS chain.
        click(pay.findViewById(R.id.view_reset_pwd));
        ResetPswActivity reset = throughTheCode(next(pay));
        enter(reset, "123456", "123456");
        // Setting a pay password finishes the reset screen instead of opening the login screen.
        waitFor(reset::isFinishing);
        assertEquals(Utils.MD5("123456").toUpperCase(), SpUtils.getUser().getPayPassword());

        // A fresh payScreen reloads the user, so the row now offers a reset.
        assertEquals("重置支付密码", ((TextView) payScreen().findViewById(R.id.view_reset_pwd)).getText().toString());
    }

    /** The pay password screen as the safety centre's row opens it, with the user it loads. */
    private static PayPswActvity payScreen() {
        SafeCenterActivity safe = Robolectric.buildActivity(SafeCenterActivity.class).setup().get();
        GeneralView phone = safe.findViewById(R.id.view_self_phone);
        waitFor(() -> "138****0081".equals(phone.getmTvRight().getText().toString()));
        click(safe.findViewById(R.id.view_pay_pwd));
        return Robolectric.buildActivity(PayPswActvity.class, next(safe)).setup().get();
    }

    @Test
    public void theResetScreenRefusesBadPasswords() {
        logIn("{\"userId\":83,\"phone\":\"" + PHONE + "\"}");
        ResetPswActivity login = Robolectric.buildActivity(ResetPswActivity.class, new Intent(RuntimeEnvironment.getApplication(), ResetPswActivity.class)
                .putExtra("phone", PHONE).putExtra("type", ResetPswActivity.TITLE_SET_LOGIN_PSW)).setup().get();
        // The six-digit entry that a pay password needs is refused as a login password and shows
        // the register_password hint.
        enter(login, "123456", "123456");
        assertEquals(login.getString(R.string.register_password), latestToast());
        enter(login, "newpass1", "newpass2");
        assertEquals("两次输入的密码不一致", latestToast());
        ResetPswActivity pay = Robolectric.buildActivity(ResetPswActivity.class, new Intent(RuntimeEnvironment.getApplication(), ResetPswActivity.class)
                .putExtra("phone", PHONE).putExtra("type", ResetPswActivity.TITLE_RESET_PAY_PSW)).setup().get();
        // In pay mode, four digits break the six-digit rule.
        enter(pay, "1234", "1234");
        assertEquals("支付密码只能是6位纯数字", latestToast());
        // None of the refused entries started a screen.
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void aResetTheServerRefusesIsNotReportedAsDone() {
        logIn("{\"userId\":86,\"phone\":\"" + PHONE + "\"}");
        // This phone is not the logged-in user's number, so the server answers that there is no
        // such account and the screen stays put.
        ResetPswActivity login = Robolectric.buildActivity(ResetPswActivity.class, new Intent(RuntimeEnvironment.getApplication(), ResetPswActivity.class)
                .putExtra("phone", "13800000999").putExtra("type", ResetPswActivity.TITLE_SET_LOGIN_PSW)).setup().get();
        enter(login, "newpass1", "newpass1");
        waitFor(() -> "No such account".equals(latestToast()));
        assertNull(shadowOf(login).getNextStartedActivity());

        // Emptying the server removes the user row, so the pay-password write fails. The screen
        // stays open and the saved pay password stays null.
        server.clear();
        ResetPswActivity pay = Robolectric.buildActivity(ResetPswActivity.class, new Intent(RuntimeEnvironment.getApplication(), ResetPswActivity.class)
                .putExtra("phone", PHONE).putExtra("type", ResetPswActivity.TITLE_SET_PAY_PSW)).setup().get();
        enter(pay, "123456", "123456");
        waitFor(() -> "No users record found".equals(latestToast()));
        assertFalse(pay.isFinishing());
        assertNull(SpUtils.getUser().getPayPassword());
    }

    @Test
    public void aWrongCodeIsRefused() {
        logIn("{\"userId\":84,\"phone\":\"" + PHONE + "\",\"safe_phone\":\"" + PHONE + "\"}");
        CodeActivity code = Robolectric.buildActivity(CodeActivity.class, new Intent(RuntimeEnvironment.getApplication(), CodeActivity.class)
                .putExtra("phone", PHONE).putExtra("type", ResetPswActivity.TITLE_SET_LOGIN_PSW)).setup().get();
        ((EditText) code.findViewById(R.id.code_et)).setText("0000");
        click(code.findViewById(R.id.next_btn));
        waitFor(() -> code.getString(R.string.verification_code_error).equals(latestToast()));
        assertNull(shadowOf(code).getNextStartedActivity());
    }

    @Test
    public void withoutASafePhoneTheLoginPasswordRowBindsAPhoneFirst() {
        // Without a safe_phone the phone row reads unset, and the login-password row leads to
        // BindPhoneActivity instead of the SMS chain.
        logIn("{\"userId\":85,\"phone\":\"" + PHONE + "\"}");
        SafeCenterActivity safe = Robolectric.buildActivity(SafeCenterActivity.class).setup().get();
        GeneralView phone = safe.findViewById(R.id.view_self_phone);
        waitFor(() -> safe.getString(R.string.unset).equals(phone.getmTvRight().getText().toString()));
        click(safe.findViewById(R.id.view_login_pwd));
        assertEquals(BindPhoneActivity.class.getName(), next(safe).getComponent().getClassName());
    }
}
