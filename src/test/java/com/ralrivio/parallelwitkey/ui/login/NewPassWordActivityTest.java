/*
 * Tests the screen that sets a new password for the phone passed in its "phone" extra. One test
 * seeds a user with an MD5-hashed old password, saves a new one, and then proves the new one works
 * by logging in through the login screen. The others check that a weak password is rejected
 * locally, that a phone with no user gets some refusal from the server, and that a missing phone
 * closes the screen at once.
 */
package com.ralrivio.parallelwitkey.ui.login;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.ui.MainActivity;
import com.ralrivio.parallelwitkey.utils.UserHelper;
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
import static com.ralrivio.parallelwitkey.AppTestSupport.server;
import static com.ralrivio.parallelwitkey.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NewPassWordActivityTest {

    private static final String PHONE = "13800000091";

    private StubServer server;

    @Before
    public void setUp() {
        // Each test gets a fresh stub server. Only the first test seeds records, so in the others
        // the phone has no user record.
        server = server();
    }

    private static NewPassWordActivity open(String phone) {
        return Robolectric.buildActivity(NewPassWordActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NewPassWordActivity.class).putExtra("phone", phone)).setup().get();
    }

    @Test
    public void theNewPasswordIsStoredAndLogsIn() {
        // The stored pwd is the Utils.MD5PWD form of the old password. The later login with the
        // new password succeeds only if the screen replaced this field.
        server.put("users", "{\"userId\":91,\"phone\":\"" + PHONE + "\",\"safe_phone\":\"" + PHONE + "\",\"pwd\":\"" + Utils.MD5PWD("oldpass1") + "\"}");
        server.put("facilitator_infos", "{\"user_id\":91}");
        NewPassWordActivity screen = open(PHONE);
        ((EditText) screen.findViewById(R.id.passwd_et)).setText("newpass9");
        click(screen.findViewById(R.id.complete_btn));
        // Saving is asynchronous, so the test polls until an activity start is queued. Peek leaves
        // the intent in place for the get that follows.
        waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        // A fresh login screen, with its checkbox ticked, is driven with the new password.
        // Reaching MainActivity with user id 91 shows that the stored hash was changed.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.user_account_et)).setText(PHONE);
        ((EditText) login.findViewById(R.id.user_psw_et)).setText("newpass9");
        ((CheckBox) login.findViewById(R.id.checkbox)).setChecked(true);
        click(login.findViewById(R.id.user_login_btn));
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertEquals(91, UserHelper.getUserId());
    }

    @Test
    public void aWeakPasswordOrAnUnknownPhoneIsRefused() {
        NewPassWordActivity screen = open(PHONE);
        EditText password = screen.findViewById(R.id.passwd_et);
        // The all-digit 12345678 is refused with the register_password message. The check is
        // synchronous, because the toast is asserted right after the click without waiting.
        password.setText("12345678");
        click(screen.findViewById(R.id.complete_btn));
        assertEquals(screen.getString(R.string.register_password), latestToast());

        password.setText("newpass9");
        click(screen.findViewById(R.id.complete_btn));
        // With an acceptable password the request goes out, but no user exists for this phone. The
        // test waits for any toast other than the weak-password one and then requires that nothing
        // was started.
        waitFor(() -> latestToast() != null && !latestToast().equals(screen.getString(R.string.register_password)));
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void withoutAPhoneTheScreenCloses() {
        // A null phone extra makes the screen toast and finish during setup, before any input.
        NewPassWordActivity screen = open(null);
        assertEquals("数据异常", latestToast());
        assertEquals(true, screen.isFinishing());
    }
}
