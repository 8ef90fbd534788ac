/*
 * Tests the fingerprint switch and the reset row on the pay-password screen. The switch's
 * behaviour depends on the shadowed FingerprintManager's enrolment state and on whether the
 * logged-in UserBean has a pay_password. Those two inputs choose between a system-settings prompt,
 * a set-password prompt, and the SMS chain. The main test walks SendPhoneCodeActivity,
 * CodeActivity and FingerPswActivity by building each one from the intent the previous one
 * started. It then hands the returning intent to the original controller and checks both the
 * switch and the flag stored in SpUtils. Turning the switch off needs a confirmation.
 */
package com.ralrivio.parallelwitkey.ui.my.safecenter;

import android.content.Context;
import android.content.Intent;
import android.hardware.fingerprint.FingerprintManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.bean.UserBean;
import com.ralrivio.parallelwitkey.utils.SpUtils;
import com.ralrivio.parallelwitkey.utils.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowLooper;

import stubserver.StubServer;

import static com.ralrivio.parallelwitkey.AppTestSupport.click;
import static com.ralrivio.parallelwitkey.AppTestSupport.logIn;
import static com.ralrivio.parallelwitkey.AppTestSupport.server;
import static com.ralrivio.parallelwitkey.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PayPswActvityTest {

    private static final String PHONE = "13800000080";

    private StubServer server;

    @Before
    public void startServer() {
        server = server();
    }

    /**
     * Hardware is always reported present here and only enrolment varies, so the tests reach the
     * enrolled or not-enrolled branches.
     */
    private static void fingerOnDevice(boolean enrolled) {
        FingerprintManager manager = (FingerprintManager) RuntimeEnvironment.getApplication().getSystemService(Context.FINGERPRINT_SERVICE);
        ShadowFingerprintManager device = Shadow.extract(manager);
        device.setIsHardwareDetected(true);
        device.setHasEnrolledFingerprints(enrolled);
    }

    /** Opened as SafeCenterActivity opens it, with the user it loaded. */
    private static ActivityController<PayPswActvity> open(UserBean user) {
        return Robolectric.buildActivity(PayPswActvity.class,
                new Intent(RuntimeEnvironment.getApplication(), PayPswActvity.class).putExtra("data", user)).setup();
    }

    @Test
    public void fingerprintPaymentIsOnAfterTheSmsCodeAndThePayPassword() {
        fingerOnDevice(true);
        UserBean user = logIn("{\"userId\":80,\"phone\":\"" + PHONE + "\",\"safe_phone\":\"" + PHONE
                + "\",\"pay_password\":\"" + Utils.MD5("135246").toUpperCase() + "\"}");
        ActivityController<PayPswActvity> controller = open(user);
        PayPswActvity pay = controller.get();
        CompoundButton finger = pay.findViewById(R.id.sb_finger_prin);
        // Because this user has a pay password, the row offers a reset; the next test shows the
        // set wording for a user without one.
        assertEquals("重置支付密码", ((TextView) pay.findViewById(R.id.view_reset_pwd)).getText().toString());

        // The click does not turn the switch on. It stays unchecked and starts the send-code
        // screen with the fingerprint type.
        finger.performClick();
        assertFalse(finger.isChecked());
        Intent toSend = shadowOf(pay).getNextStartedActivity();
        assertEquals(ResetPswActivity.TITLE_FINGERPRINT, toSend.getIntExtra("type", -1));

        SendPhoneCodeActivity send = Robolectric.buildActivity(SendPhoneCodeActivity.class, toSend).setup().get();
        click(send.findViewById(R.id.btn));
        // Waits for both the for-result start of the code screen and the issued SMS code, because
        // the send runs asynchronously.
        waitFor(() -> shadowOf(send).peekNextStartedActivityForResult() != null && server.lastSmsCode(PHONE) != null);
        CodeActivity code = Robolectric.buildActivity(CodeActivity.class, shadowOf(send).getNextStartedActivity()).setup().get();
        ((EditText) code.findViewById(R.id.code_et)).setText(server.lastSmsCode(PHONE));
        click(code.findViewById(R.id.next_btn));
        waitFor(() -> shadowOf(code).peekNextStartedActivity() != null);

        FingerPswActivity psw = Robolectric.buildActivity(FingerPswActivity.class, shadowOf(code).getNextStartedActivity()).setup().get();
        ((EditText) psw.findViewById(R.id.passwd_et)).setText("135246");
        click(psw.findViewById(R.id.complete_btn));
        // A correct entry sends the user back to PayPswActvity rather than finishing in place.
        Intent back = shadowOf(psw).getNextStartedActivity();
        assertEquals(PayPswActvity.class.getName(), back.getComponent().getClassName());

        // Delivering the returning intent to the existing screen is what turns the switch on and
        // stores the flag for user id 80.
        controller.newIntent(back);
        assertTrue(finger.isChecked());
        assertTrue(SpUtils.getFingerPrint("80"));
    }

    @Test
    public void withoutAPayPasswordTheSwitchAsksToSetOneFirst() {
        fingerOnDevice(true);
        // The JSON has no pay_password, so the row offers to set one.
        PayPswActvity pay = open(logIn("{\"userId\":81,\"safe_phone\":\"" + PHONE + "\"}")).get();
        assertEquals("设置支付密码", ((TextView) pay.findViewById(R.id.view_reset_pwd)).getText().toString());
        CompoundButton finger = pay.findViewById(R.id.sb_finger_prin);
        finger.performClick();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("还没设置支付密码，请先设置支付密码", dialog.getContentView().getText().toString());
        // Confirming starts the reset screen in set-pay-password mode, and the switch stays off.
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(finger.isChecked());
        assertEquals(ResetPswActivity.TITLE_SET_PAY_PSW, shadowOf(pay).getNextStartedActivity().getIntExtra("type", -1));
    }

    @Test
    public void withoutAnEnrolledFingerTheSwitchSendsToTheSystemSettings() {
        fingerOnDevice(false);
        // This user has a pay password, so the refusal comes from the unenrolled device. Only the
        // settings prompt appears and nothing is started.
        PayPswActvity pay = open(logIn("{\"userId\":82,\"safe_phone\":\"" + PHONE + "\",\"pay_password\":\"X\"}")).get();
        ((CompoundButton) pay.findViewById(R.id.sb_finger_prin)).performClick();
        assertEquals("您还没有在系统中录入指纹，请前往系统设置",
                ((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText().toString());
        assertNull(shadowOf(pay).getNextStartedActivity());
    }

    @Test
    public void turningFingerprintPaymentOffIsConfirmedFirst() {
        fingerOnDevice(true);
        UserBean user = logIn("{\"userId\":83,\"safe_phone\":\"" + PHONE + "\",\"pay_password\":\"X\"}");
        // The flag is saved before the screen opens, so the switch starts checked.
        SpUtils.saveFingerPrint(true);
        PayPswActvity pay = open(user).get();
        CompoundButton finger = pay.findViewById(R.id.sb_finger_prin);
        assertTrue(finger.isChecked());
        finger.performClick();
        // The click alone leaves the switch checked. Only confirming the dialog turns it off and
        // clears the stored flag.
        assertTrue(finger.isChecked());
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(finger.isChecked());
        assertFalse(SpUtils.getFingerPrint("83"));
    }
}
