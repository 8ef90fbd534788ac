/*
 * Tests the payment confirmation of PayPageActivity for a logged-in user, against a StubServer
 * that setUp fills with one record and the user. Each test opens the pay page for record 31 and
 * waits for the amount to show, which means the record has loaded. It then taps pay and works with
 * the dialog that appears: PasswordPayDialog, found by its fragment tag, or FingerDialog once
 * fingerprintDevice has turned fingerprint pay on. The password dialog's pages are child
 * fragments, found by class, and digits are typed through the page's own key pad grid. SMS codes
 * are read back from the server, so a test can type the sent code or derive a wrong one.
 */
package com.ralrivio.parallelwitkey.View.paypage;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.View.fingerdialog.FingerDialog;
import com.ralrivio.parallelwitkey.View.paypage.keyboard.VirtualKeyboardView;
import com.ralrivio.parallelwitkey.ui.general.PayPageActivity;
import com.ralrivio.parallelwitkey.ui.my.safecenter.SendPhoneCodeActivity;
import com.ralrivio.parallelwitkey.utils.SpUtils;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.plugins.RxJavaPlugins;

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
import static com.ralrivio.parallelwitkey.AppTestSupport.latestToast;
import static com.ralrivio.parallelwitkey.AppTestSupport.logIn;
import static com.ralrivio.parallelwitkey.AppTestSupport.server;
import static com.ralrivio.parallelwitkey.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The pay dialogs as the pay page opens them: the SMS check and pay password pages of
 * PasswordPayDialog, and the fingerprint dialog with its ways back to the password.
 */
@RunWith(RobolectricTestRunner.class)
public class PasswordPayDialogTest {

    /**
     * The safe phone stored with the user. The server keeps the SMS codes it sends under this
     * number, and sendCode and the screen-turn test read them back by it.
     */
    private static final String PHONE = "13800000007";

    private StubServer server;

    @Before
    public void setUp() {
        // server() empties the shared server and the activity stack, so each test stores its
        // record and user again. recordId 31 is the value open() passes as the extra.
        server = server();
        server.put("records", "{\"recordId\":31,\"orderNo\":\"P2024031\",\"title\":\"Deposit for order 12\",\"price\":200,\"demand_pay_type\":1,\"trans_type\":3}");
        // logIn stores the user both on the server and in the app's preferences, so the pay page
        // sees a logged-in user with this safe phone and a pay password set.
        logIn("{\"id\":7,\"userId\":7,\"safe_phone\":\"" + PHONE + "\",\"pay_password\":\"E1DB6F0379E148A24BE84916D1457BD0\",\"total_loan\":5000}");
    }

    private static PayPageActivity open() {
        // Returns only once tv_pay_money has text, that is after the record request has come back,
        // so the pay button acts on a loaded record.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayPageActivity.class).putExtra("recordId", 31);
        PayPageActivity activity = Robolectric.buildActivity(PayPageActivity.class, intent).setup().get();
        TextView money = activity.findViewById(R.id.tv_pay_money);
        waitFor(() -> money.getText().length() > 0);
        return activity;
    }

    private static PasswordPayDialog passwordDialog(PayPageActivity activity) {
        // Looks the dialog up by the tag the pay page adds it under. Null means it is not added,
        // which the close and forgot-password tests assert.
        return (PasswordPayDialog) activity.getSupportFragmentManager().findFragmentByTag("PAYPAGEACTIVITYCODE");
    }

    private static PasswordPayDialog openPasswordDialog(PayPageActivity activity) {
        click(activity.findViewById(R.id.pay_btn));
        // Also waits for the view, because the fragment can be added before its view exists and
        // every helper reads through getView().
        waitFor(() -> passwordDialog(activity) != null && passwordDialog(activity).getView() != null);
        return passwordDialog(activity);
    }

    private static View page(PasswordPayDialog dialog, Class<? extends Fragment> type) {
        // The first child fragment of the requested class wins. A missing page fails the test at
        // once instead of passing null on.
        for (Fragment f : dialog.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) return f.getView();
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Key pad: "1".."9" at 0..8, "0" at 10. */
    private static void type(View page, String digits) {
        GridView keys = ((VirtualKeyboardView) page.findViewById(R.id.keybord)).getGridView();
        for (char c : digits.toCharArray()) {
            // c - '1' maps '1' to 0 and '9' to 8, and '0' goes to cell 10, so typing "105" taps
            // cells 0, 10 and 4.
            int position = c == '0' ? 10 : c - '1';
            keys.performItemClick(keys.getChildAt(position), position, position);
        }
    }

    private String sendCode(PasswordPayDialog dialog) {
        // Taps send, then polls until the server has recorded a code for PHONE. Reading that code
        // back lets the test type exactly what was sent.
        click(page(dialog, PopVerificationFragment.class).findViewById(R.id.bt_time));
        waitFor(() -> server.lastSmsCode(PHONE) != null);
        return server.lastSmsCode(PHONE);
    }

    private static String title(PasswordPayDialog dialog) {
        return ((TextView) dialog.getView().findViewById(R.id.dia_tilte)).getText().toString();
    }

    @Test
    public void aWrongSmsCodeKeepsTheVerificationPage() {
        PayPageActivity activity = open();
        PasswordPayDialog dialog = openPasswordDialog(activity);
        String sent = sendCode(dialog);
        // Only the last digit changes, so the length stays the same: a code ending in 1 gets 2,
        // any other gets 1. For example, 4821 becomes 4822 and 4825 becomes 4821.
        String wrong = sent.substring(0, sent.length() - 1) + (sent.endsWith("1") ? "2" : "1");
        type(page(dialog, PopVerificationFragment.class), wrong);
        click(dialog.getView().findViewById(R.id.tv_next));
        // Waits for the server's rejection to arrive as a toast. The next button still showing and
        // the unchanged title then prove the dialog stayed on the phone check.
        waitFor(() -> latestToast() != null && latestToast().equals("Verification code error"));
        assertEquals(View.VISIBLE, dialog.getView().findViewById(R.id.tv_next).getVisibility());
        assertEquals("Ver safe phone", title(dialog));

        // Closing removes the dialog fragment, so the tag lookup finds nothing afterwards.
        click(dialog.getView().findViewById(R.id.dia_close));
        assertNull(passwordDialog(activity));
    }

    @Test
    public void aCodeSentJustBeforeTheScreenTurnsIsAnsweredWithoutTheOldPage() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayPageActivity.class).putExtra("recordId", 31);
        // The controller is kept so the activity can be recreated while the code request is in
        // flight, as a screen turn does.
        ActivityController<PayPageActivity> controller = Robolectric.buildActivity(PayPageActivity.class, intent).setup();
        TextView money = controller.get().findViewById(R.id.tv_pay_money);
        waitFor(() -> money.getText().length() > 0);
        PasswordPayDialog dialog = openPasswordDialog(controller.get());
        // an answer that reaches a detached page throws on the main thread, which ends the app
        List<Throwable> crashes = new ArrayList<>();
        // Errors that RxJava cannot deliver go to this handler instead of being thrown, so they
        // are collected. The finally block resets the handler so later tests get the default
        // behaviour back.
        RxJavaPlugins.setErrorHandler(crashes::add);
        try {
            // performClick instead of click: click would idle the main looper after the tap, but
            // here the recreate must follow before any answer can reach the main thread.
            page(dialog, PopVerificationFragment.class).findViewById(R.id.bt_time).performClick();
            controller.recreate();
            // A code stored on the server shows the request was answered. The extra idle then runs
            // whatever the answer posted to the main thread.
            waitFor(() -> server.lastSmsCode(PHONE) != null);
            ShadowLooper.idleMainLooper();
        } finally {
            RxJavaPlugins.setErrorHandler(null);
        }
        // Comparing against an empty list makes a failure print the collected errors.
        assertEquals(new ArrayList<Throwable>(), crashes);
        // The recreated activity brings the dialog back under the same tag, still on the phone
        // check page.
        assertEquals("Ver safe phone", title(passwordDialog(controller.get())));
    }

    @Test
    public void forgettingThePayPasswordOpensTheResetAndClosesTheDialog() {
        PayPageActivity activity = open();
        PasswordPayDialog dialog = openPasswordDialog(activity);
        type(page(dialog, PopVerificationFragment.class), sendCode(dialog));
        click(dialog.getView().findViewById(R.id.tv_next));
        // The right code moves the dialog on to the password page, whose title this waits for. On
        // that page the next button is gone.
        waitFor(() -> "Input pay pwd".equals(title(dialog)));
        assertEquals(View.GONE, dialog.getView().findViewById(R.id.tv_next).getVisibility());

        // Forgot password starts SendPhoneCodeActivity with type 3 and removes the dialog, which
        // the tag lookup then no longer finds.
        click(page(dialog, PopPayFragment.class).findViewById(R.id.tv_forget));
        Intent reset = shadowOf(activity).getNextStartedActivity();
        assertEquals(SendPhoneCodeActivity.class.getName(), reset.getComponent().getClassName());
        assertEquals(3, reset.getIntExtra("type", 0));
        assertNull(passwordDialog(activity));
    }

    private static ShadowFingerprintManager fingerprintDevice() {
        // Turns fingerprint pay on in the app's preferences and gives the shadowed fingerprint
        // manager hardware plus one enrolled finger. The returned shadow lets a test fail a scan.
        SpUtils.saveFingerPrint(true);
        ShadowFingerprintManager finger = Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(Context.FINGERPRINT_SERVICE));
        finger.setIsHardwareDetected(true);
        finger.setDefaultFingerprints(1);
        return finger;
    }

    /** FingerDialog keeps the last dialog it showed in a static field, so a new one is waited for. */
    private static FingerDialog openFingerDialog(PayPageActivity activity) {
        // The dialog held before the tap is remembered, so a FingerDialog left over from an
        // earlier test is not mistaken for the one this tap opens.
        Dialog before = FingerDialog.getmDialog();
        click(activity.findViewById(R.id.pay_btn));
        waitFor(() -> FingerDialog.getmDialog() != null && FingerDialog.getmDialog() != before);
        return (FingerDialog) FingerDialog.getmDialog();
    }

    @Test
    public void aMissedFingerOffersThePayPassword() {
        ShadowFingerprintManager finger = fingerprintDevice();
        PayPageActivity activity = open();
        FingerDialog fingerDialog = openFingerDialog(activity);
        assertEquals(View.GONE, fingerDialog.findViewById(R.id.tv_use_pwd).getVisibility());

        // A failed scan changes the title and reveals the use-password link, which starts out
        // gone.
        finger.authenticationFails();
        waitFor(() -> fingerDialog.findViewById(R.id.tv_use_pwd).getVisibility() == View.VISIBLE);
        assertEquals("请再试一次", ((TextView) fingerDialog.findViewById(R.id.tv_title)).getText().toString());

        // The link closes the finger dialog, and the password dialog opens in its place.
        click(fingerDialog.findViewById(R.id.tv_use_pwd));
        assertFalse(fingerDialog.isShowing());
        waitFor(() -> passwordDialog(activity) != null);
    }

    @Test
    public void cancellingTheFingerAsksAndCanSwitchToThePayPassword() {
        fingerprintDevice();
        PayPageActivity activity = open();
        FingerDialog fingerDialog = openFingerDialog(activity);

        // Cancel asks for confirmation in a MaterialDialog, the latest dialog shown. Its negative
        // action closes the finger dialog and opens the password dialog, and the server records no
        // payment.
        click(fingerDialog.findViewById(R.id.tv_cancle));
        MaterialDialog ask = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("确认要退出么？", ask.getContentView().getText().toString());
        click(ask.getActionButton(DialogAction.NEGATIVE));
        assertFalse(fingerDialog.isShowing());
        waitFor(() -> passwordDialog(activity) != null);
        assertTrue(server.all("payments").isEmpty());
    }
}
