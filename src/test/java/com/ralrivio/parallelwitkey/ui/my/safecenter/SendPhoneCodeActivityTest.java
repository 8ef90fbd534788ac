/*
 * Tests SendPhoneCodeActivity, opened with a type extra the way the pay-password screen opens it.
 * A tap asks the stub server for an SMS code for the user's phone and, on success, starts
 * CodeActivity for result with the same type. A second tap soon after reopens the code screen
 * without issuing another code. The tests also cover an unknown phone and a missing type extra.
 */
package com.ralrivio.parallelwitkey.ui.my.safecenter;

import android.content.Intent;

import com.ralrivio.parallelwitkey.R;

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
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SendPhoneCodeActivityTest {

    private static final String PHONE = "13800000070";

    private StubServer server;

    @Before
    public void startServer() {
        server = server();
    }

    /** Opened as PayPswActvity opens it to set the pay password. */
    private static SendPhoneCodeActivity open() {
        return Robolectric.buildActivity(SendPhoneCodeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SendPhoneCodeActivity.class).putExtra("type", ResetPswActivity.TITLE_SET_PAY_PSW)).setup().get();
    }

    @Test
    public void withinAMinuteOfACodeTheCodeScreenOpensWithoutANewOne() {
        logIn("{\"userId\":70,\"phone\":\"" + PHONE + "\",\"safe_phone\":\"" + PHONE + "\"}");
        SendPhoneCodeActivity send = open();
        click(send.findViewById(R.id.btn));
        // Waits for both the for-result start and the success toast, because the send is
        // asynchronous.
        waitFor(() -> shadowOf(send).peekNextStartedActivityForResult() != null && "Send succes".equals(latestToast()));
        assertEquals(ResetPswActivity.TITLE_SET_PAY_PSW, shadowOf(send).getNextStartedActivity().getIntExtra("type", -1));

        // The second tap starts CodeActivity at once, with no wait, and the server still holds a
        // single code row for the phone.
        click(send.findViewById(R.id.btn));
        Intent again = shadowOf(send).getNextStartedActivity();
        assertEquals(CodeActivity.class.getName(), again.getComponent().getClassName());
        assertEquals(1, server.find("sms_codes", "phone", PHONE).size());
    }

    @Test
    public void aPhoneTheServerDoesNotKnowGetsNoCode() {
        // The user has only a safe_phone and no phone field. The server does not know the number,
        // answers with the unbind message, and issues no code.
        logIn("{\"userId\":70,\"safe_phone\":\"" + PHONE + "\"}");
        SendPhoneCodeActivity send = open();
        click(send.findViewById(R.id.btn));
        waitFor(() -> send.getString(R.string.unbind).equals(latestToast()));
        assertNull(server.lastSmsCode(PHONE));
        assertNull(shadowOf(send).getNextStartedActivity());
    }

    @Test
    public void withoutATypeTheScreenCloses() {
        // Without the type extra, the screen finishes during setup and shows the data-error toast.
        SendPhoneCodeActivity send = Robolectric.buildActivity(SendPhoneCodeActivity.class).setup().get();
        assertTrue(send.isFinishing());
        assertEquals("数据异常", latestToast());
    }
}
