/*
 * Tests the verification-code screen, opened with a phone and a 60-second countdown while one code
 * record is seeded in the stub server. It covers three cases: a wrong code is rejected, the
 * re-send button does nothing until the countdown ends, and the back key returns the remaining
 * seconds to the caller with result code 250. Time is moved forward with the main looper's
 * idleFor.
 */
package com.ralrivio.parallelwitkey.ui.login;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.ralrivio.parallelwitkey.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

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
public class VerificationCodeActivityTest {

    private static final String PHONE = "13800000022";

    private StubServer server;
    private VerificationCodeActivity activity;

    /** Opened as ForgetPswActivity opens it right after sending a code. */
    @Before
    public void openCodeScreen() {
        server = server();
        server.put("sms_codes", "{\"phone\":\"" + PHONE + "\",\"code\":\"246810\"}");
        activity = Robolectric.buildActivity(VerificationCodeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), VerificationCodeActivity.class)
                        .putExtra("phone", PHONE).putExtra("timeCount", 60L)).setup().get();
    }

    @Test
    public void aWrongCodeIsRefused() {
        ((EditText) activity.findViewById(R.id.code_et)).setText("135790");
        click(activity.findViewById(R.id.next_btn));
        waitFor(() -> activity.getString(R.string.verification_code_error).equals(latestToast()));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aNewCodeCanOnlyBeAskedForOnceTheCountdownEnds() {
        // After 30 of the 60 seconds, the re-send click must not add a code record, so the seeded
        // record stays the only one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        click(activity.findViewById(R.id.re_get_code));
        assertEquals(1, server.find("sms_codes", "phone", PHONE).size());

        // Another 31 seconds brings the total to 61, past the countdown. The next click therefore
        // requests a code, and a second record appears.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        click(activity.findViewById(R.id.re_get_code));
        waitFor(() -> server.find("sms_codes", "phone", PHONE).size() == 2);
    }

    @Test
    public void goingBackHandsTheSecondsLeftToTheCaller() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        activity.onBackPressedSupport();
        // Result code 250 is what the caller receives on back.
        assertEquals(250, shadowOf(activity).getResultCode());
        long left = shadowOf(activity).getResultIntent().getLongExtra("timeCount", -1);
        // After 20 seconds of a 60-second countdown about 40 remain. The range 39 to 41 allows for
        // tick timing, and a missing extra would give -1 and fail.
        assertTrue("left " + left, left >= 39 && left <= 41);
    }
}
