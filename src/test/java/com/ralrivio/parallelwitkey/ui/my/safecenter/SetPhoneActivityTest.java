/*
 * Tests SetPhoneActivity, which shows the user's safe phone masked and, when change is tapped,
 * asks in a MaterialDialog whether to contact customer service. Setup taps the button, so each
 * test starts with the dialog open. The positive action starts a dial intent and the negative
 * action starts nothing.
 */
package com.ralrivio.parallelwitkey.ui.my.safecenter;

import android.content.Intent;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.ralrivio.parallelwitkey.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import static com.ralrivio.parallelwitkey.AppTestSupport.click;
import static com.ralrivio.parallelwitkey.AppTestSupport.logIn;
import static com.ralrivio.parallelwitkey.AppTestSupport.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SetPhoneActivityTest {

    private SetPhoneActivity screen;
    private MaterialDialog dialog;

    @Before
    public void openAndTapChange() {
        server();
        logIn("{\"userId\":100,\"safe_phone\":\"13800000100\"}");
        screen = Robolectric.buildActivity(SetPhoneActivity.class).setup().get();
        click(screen.findViewById(R.id.btn));
        // The dialog appears synchronously on the click, so it is read at once without waiting.
        dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void showsTheMaskedSafePhoneAndDialsTheServiceOnConfirm() {
        // The mask keeps the first three and last four digits and stars out the middle four.
        assertEquals("138****0100", ((TextView) screen.findViewById(R.id.phone_tv)).getText().toString());
        assertEquals(screen.getString(R.string.contact_service_phone), dialog.getContentView().getText().toString());
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        // Button actions are posted to the main looper; idling it runs them before the
        // started-activity check.
        ShadowLooper.idleMainLooper();
        Intent dial = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // ACTION_DIAL opens the dialer with the number filled in; it does not place a call.
        assertEquals("tel:0000-0000000", dial.getDataString());
    }

    @Test
    public void cancellingDialsNothing() {
        dialog.getActionButton(DialogAction.NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertNull(shadowOf(screen).getNextStartedActivity());
    }
}
