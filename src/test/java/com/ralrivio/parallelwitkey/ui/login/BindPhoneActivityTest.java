/*
 * Both tests reach the bind screen the way a user would. They log in through LoginActivity and
 * build BindPhoneActivity from the intent the login started, so any extras the login sets are
 * kept. The phone to bind differs from the account phone, and the SMS code is read back from the
 * stub server by that phone. Success is judged in three places: the started activity, the stub's
 * users row and the locally saved user.
 */
package com.ralrivio.parallelwitkey.ui.login;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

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
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * A user without a safe phone is sent from the login to bind one: code check, phone stored, then
 * the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class BindPhoneActivityTest {

    /**
     * The login account; the user row carries it as phone but has no safe_phone.
     */
    private static final String ACCOUNT = "13800000092";
    /**
     * The number to bind, which the stub's SMS code is keyed by.
     */
    private static final String SAFE = "13900000092";

    private StubServer server;

    @Before
    public void setUp() {
        server = server();
    }

    /** Logs in as a user without a safe phone; the login opens the bind screen. */
    private BindPhoneActivity fromTheLogin() {
        // The password is stored as Utils.MD5PWD of the plain text that is typed into the login
        // form.
        server.put("users", "{\"userId\":92,\"phone\":\"" + ACCOUNT + "\",\"pwd\":\"" + Utils.MD5PWD("secret92") + "\"}");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.user_account_et)).setText(ACCOUNT);
        ((EditText) login.findViewById(R.id.user_psw_et)).setText("secret92");
        ((CheckBox) login.findViewById(R.id.checkbox)).setChecked(true);
        // The agreement box is checked first, as the login refuses without it.
        click(login.findViewById(R.id.user_login_btn));
        // Peeking leaves the intent queued; getNextStartedActivity then takes it.
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent bind = shadowOf(login).getNextStartedActivity();
        assertEquals(BindPhoneActivity.class.getName(), bind.getComponent().getClassName());
        // setup() with the login's own intent passes on whatever the login put in it.
        return Robolectric.buildActivity(BindPhoneActivity.class, bind).setup().get();
    }

    @Test
    public void theCheckedPhoneIsStoredAndTheMainScreenOpens() {
        BindPhoneActivity bind = fromTheLogin();
        ((EditText) bind.findViewById(R.id.et_phone)).setText(SAFE);
        click(bind.findViewById(R.id.bt_time));
        waitFor(() -> server.lastSmsCode(SAFE) != null);
        ((EditText) bind.findViewById(R.id.et_verification)).setText(server.lastSmsCode(SAFE));
        click(bind.findViewById(R.id.bt_register));

        waitFor(() -> shadowOf(bind).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(bind).getNextStartedActivity().getComponent().getClassName());
        // The stub's row for user 92 now holds the bound number, and SpUtils keeps the same number
        // locally.
        assertEquals(SAFE, server.find("users", "userId", 92).get(0).get("safe_phone").getAsString());
        assertEquals(SAFE, SpUtils.getUser().getSafePhone());
    }

    @Test
    public void aWrongCodeOrAMissingFieldIsRefused() {
        BindPhoneActivity bind = fromTheLogin();
        // With the phone field empty, the code request is refused with register_phone.
        click(bind.findViewById(R.id.bt_time));
        assertEquals(bind.getString(R.string.register_phone), latestToast());
        ((EditText) bind.findViewById(R.id.et_phone)).setText("2390000009");
        click(bind.findViewById(R.id.bt_time));
        // A ten-digit number starting with 2 is refused with register_phone_error; both checks
        // answer at once, without waiting.
        assertEquals(bind.getString(R.string.register_phone_error), latestToast());

        ((EditText) bind.findViewById(R.id.et_phone)).setText(SAFE);
        ((EditText) bind.findViewById(R.id.et_verification)).setText("0000");
        // "0000" is not a code the stub issued; no code was even requested for SAFE in this test.
        click(bind.findViewById(R.id.bt_register));
        // Waits for a toast other than the earlier error, which is the answer to the register
        // request.
        waitFor(() -> latestToast() != null && !latestToast().equals(bind.getString(R.string.register_phone_error)));
        assertNull(shadowOf(bind).getNextStartedActivity());
        // No safe_phone key means the stub's row was left as it was put.
        assertEquals(false, server.find("users", "userId", 92).get(0).has("safe_phone"));
    }
}
