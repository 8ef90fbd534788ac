/*
 * Checks the start of the forgotten-password flow. A registered phone gets an SMS code and moves
 * on to the code screen, then to the new-password screen, each handing the phone along as an
 * extra. Each test opens the screen fresh against a new stub server, and askForACode fills in the
 * phone and presses send.
 */
package com.ralrivio.parallelwitkey.ui.login;

import android.content.Intent;
import android.widget.EditText;

import com.ralrivio.parallelwitkey.R;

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

@RunWith(RobolectricTestRunner.class)
public class ForgetPswActivityTest {

    private static final String PHONE = "13800000021";

    private StubServer server;
    private ForgetPswActivity activity;

    @Before
    public void openForgetScreen() {
        server = server();
        activity = Robolectric.buildActivity(ForgetPswActivity.class).setup().get();
    }

    private void askForACode(String phone) {
        ((EditText) activity.findViewById(R.id.phone_et)).setText(phone);
        click(activity.findViewById(R.id.sent_code_btn));
    }

    @Test
    public void aRegisteredPhoneGetsACodeWhichLeadsToTheNewPasswordStep() {
        server.put("users", "{\"phone\":\"" + PHONE + "\",\"pwd\":\"old\"}");
        askForACode(PHONE);
        // The code screen is started for a result, so the peek looks at that kind of start;
        // getNextStartedActivity then takes the same intent.
        waitFor(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        Intent verify = shadowOf(activity).getNextStartedActivity();
        assertEquals(VerificationCodeActivity.class.getName(), verify.getComponent().getClassName());
        assertEquals(PHONE, verify.getStringExtra("phone"));
        // The code screen may open before the stub records the SMS, so the code is awaited
        // separately.
        waitFor(() -> server.lastSmsCode(PHONE) != null);

        VerificationCodeActivity code = Robolectric.buildActivity(VerificationCodeActivity.class, verify).setup().get();
        ((EditText) code.findViewById(R.id.code_et)).setText(server.lastSmsCode(PHONE));
        click(code.findViewById(R.id.next_btn));
        // Pressing next with the issued code is expected to start NewPassWordActivity, carrying
        // the same phone.
        waitFor(() -> shadowOf(code).peekNextStartedActivity() != null);
        Intent next = shadowOf(code).getNextStartedActivity();
        assertEquals(NewPassWordActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(PHONE, next.getStringExtra("phone"));
    }

    @Test
    public void anUnknownPhoneGetsNoCode() {
        askForACode(PHONE);
        // With no user row for the phone, the answer is the unbind message and no SMS is recorded.
        waitFor(() -> activity.getString(R.string.unbind).equals(latestToast()));
        assertNull(server.lastSmsCode(PHONE));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aMalformedPhoneIsRefusedWithoutARequest() {
        askForACode("2380000002");
        // Format checks answer at once with no wait, and no code screen is started after either of
        // them.
        assertEquals(activity.getString(R.string.register_phone_error), latestToast());
        askForACode("");
        assertEquals(activity.getString(R.string.register_phone), latestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
