/*
 * Drives FingerPswActivity, the pay-password check that ends fingerprint payment setup, under
 * Robolectric against the stub server. Each test starts with a logged-in user whose stored pay
 * password is the uppercase MD5 of a six-digit entry, and opens the screen with the phone extra
 * that CodeActivity supplies. The test then types into the password field, taps complete, and
 * checks the toast and whether any next screen was started.
 */
package com.ralrivio.parallelwitkey.ui.my.safecenter;

import android.content.Intent;
import android.widget.EditText;

import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.utils.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.ralrivio.parallelwitkey.AppTestSupport.click;
import static com.ralrivio.parallelwitkey.AppTestSupport.latestToast;
import static com.ralrivio.parallelwitkey.AppTestSupport.logIn;
import static com.ralrivio.parallelwitkey.AppTestSupport.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FingerPswActivityTest {

    private FingerPswActivity screen;

    /** Opened as CodeActivity opens it once the SMS code for fingerprint payment checked out. */
    @Before
    public void open() {
        server();
        // The stored pay password is the uppercase MD5 hex of 135246, so only that entry hashes to
        // a match. An entry one digit off, such as 135247, is refused below.
        logIn("{\"userId\":90,\"safe_phone\":\"13800000090\",\"pay_password\":\"" + Utils.MD5("135246").toUpperCase() + "\"}");
        screen = Robolectric.buildActivity(FingerPswActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FingerPswActivity.class).putExtra("phone", "13800000090")).setup().get();
    }

    /**
     * Sets the field and taps complete. The outcome is read afterwards from the latest toast or
     * from the started-activity queue.
     */
    private void complete(String pwd) {
        ((EditText) screen.findViewById(R.id.passwd_et)).setText(pwd);
        click(screen.findViewById(R.id.complete_btn));
    }

    @Test
    public void aWrongPayPasswordIsRefused() {
        complete("135247");
        assertEquals("支付密码错误，请重新输入", latestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void onlySixDigitsAreChecked() {
        // A five-digit entry gets the length message, while an empty field gets its own separate
        // message. The screen therefore tells an empty entry apart from a short one.
        complete("13524");
        assertEquals("请输入6位数密码", latestToast());
        complete("");
        assertEquals("请输入新密码", latestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void withoutAPhoneTheScreenCloses() {
        // Without the phone extra, the screen finishes itself during setup and shows the
        // data-error toast.
        FingerPswActivity bare = Robolectric.buildActivity(FingerPswActivity.class).setup().get();
        assertTrue(bare.isFinishing());
        assertEquals("数据异常", latestToast());
    }
}
