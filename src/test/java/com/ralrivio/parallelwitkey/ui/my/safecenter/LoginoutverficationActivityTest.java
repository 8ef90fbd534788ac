/*
 * Tests account cancellation on LoginoutverficationActivity. A logged-in user requests an SMS
 * code, enters it, and the stub server then deletes the user row, refuses with a dialog while the
 * user still holds a money record, or rejects a wrong code. Replies arrive asynchronously, so
 * toasts and dialogs are polled with waitFor. Confirming the success dialog logs the user out and
 * returns to MainActivity.
 */
package com.ralrivio.parallelwitkey.ui.my.safecenter;

import android.widget.Button;
import android.widget.EditText;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.ui.MainActivity;
import com.ralrivio.parallelwitkey.utils.UserHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import stubserver.StubServer;

import static com.ralrivio.parallelwitkey.AppTestSupport.click;
import static com.ralrivio.parallelwitkey.AppTestSupport.latestToast;
import static com.ralrivio.parallelwitkey.AppTestSupport.logIn;
import static com.ralrivio.parallelwitkey.AppTestSupport.server;
import static com.ralrivio.parallelwitkey.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginoutverficationActivityTest {

    /**
     * Used as both the login phone and the safe phone, so the code the server issues can be read
     * back under this number.
     */
    private static final String PHONE = "13800000110";

    private StubServer server;
    private LoginoutverficationActivity screen;

    @Before
    public void loggedIn() {
        server = server();
        logIn("{\"userId\":110,\"phone\":\"" + PHONE + "\",\"safe_phone\":\"" + PHONE + "\"}");
        screen = Robolectric.buildActivity(LoginoutverficationActivity.class).setup().get();
    }

    private void submit(String code) {
        ((EditText) screen.findViewById(R.id.et_verification)).setText(code);
        click(screen.findViewById(R.id.bt));
    }

    /**
     * Polls until the latest dialog is a MaterialDialog whose text starts with the given prefix. A
     * prefix is used because the refusal dialog continues with a list of conditions after its
     * opening words.
     */
    private static MaterialDialog dialogSaying(String start) {
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog
                && ((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText().toString().startsWith(start));
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void theSmsCodeCancelsTheAccountAndLogsOut() {
        Button send = screen.findViewById(R.id.bt_time);
        click(send);
        // Once the success toast appears the send button is disabled, so it cannot be tapped again
        // right away.
        waitFor(() -> screen.getString(R.string.send_succes).equals(latestToast()));
        assertFalse(send.isEnabled());

        // lastSmsCode returns the code the server issued for the tap above, so the correct code is
        // submitted without being known in advance.
        submit(server.lastSmsCode(PHONE));
        MaterialDialog dialog = dialogSaying("该登录账号已经注销");
        assertTrue(server.find("users", "userId", 110).isEmpty());
        // The dialog's button action is posted to the main looper. Idling the looper runs the
        // logout and the navigation before the assertions.
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(UserHelper.isLogin());
        assertEquals(MainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aRefusedCancellationListsThePreconditionsAndKeepsTheAccount() {
        // Seeds a code directly instead of sending one, and adds a money row with a reward balance
        // for user 110. With that balance on record, the server refuses and the user row survives.
        server.put("sms_codes", "{\"phone\":\"" + PHONE + "\",\"code\":\"246810\"}");
        server.put("money", "{\"user_id\":110,\"reward_money\":10.5}");
        submit("246810");
        dialogSaying("您暂时无法注销账号");
        assertEquals(1, server.find("users", "userId", 110).size());
        assertTrue(UserHelper.isLogin());
    }

    @Test
    public void aWrongCodeShowsTheServersMessageAndKeepsTheAccount() {
        server.put("sms_codes", "{\"phone\":\"" + PHONE + "\",\"code\":\"246810\"}");
        // This entry differs from the seeded 246810. The toast carries the server's own error text
        // rather than an app string.
        submit("135790");
        waitFor(() -> "Wrong verification code".equals(latestToast()));
        assertEquals(1, server.find("users", "userId", 110).size());
    }

    @Test
    public void anEmptyCodeIsRefused() {
        // An empty code is caught on the device with the register_verification prompt, and no
        // request touches the user row.
        submit("");
        assertEquals(screen.getString(R.string.register_verification), latestToast());
        assertEquals(1, server.find("users", "userId", 110).size());
    }
}
