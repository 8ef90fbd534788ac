/*
 * Robolectric test for the invoice address form. It fills every field but gives a four-digit phone
 * number, then checks that the add button is enabled and still refuses on click. The refusal shows
 * the phone error toast and stores nothing in invoice_recipients.
 */
package com.ralrivio.parallelwitkey.ui.my.invoice;

import android.content.DialogInterface;
import android.widget.EditText;

import com.ralrivio.parallelwitkey.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import stubserver.StubServer;

import static com.ralrivio.parallelwitkey.AppTestSupport.click;
import static com.ralrivio.parallelwitkey.AppTestSupport.latestToast;
import static com.ralrivio.parallelwitkey.AppTestSupport.logIn;
import static com.ralrivio.parallelwitkey.AppTestSupport.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AddInvoiceAddressActivityTest {

    @Test
    public void aTooShortPhoneIsRefused() {
        StubServer server = server();
        logIn("{\"userId\":7}");
        AddInvoiceAddressActivity form = Robolectric.buildActivity(AddInvoiceAddressActivity.class).setup().get();
        ((EditText) form.findViewById(R.id.et_add_invoice_name)).setText("Bob");
        ((EditText) form.findViewById(R.id.et_add_invoice_phone)).setText("1390");
        // The zone row opens a region dialog, and its positive button accepts the default region
        // so the zone field is filled.
        click(form.findViewById(R.id.select_tv));
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        ((EditText) form.findViewById(R.id.et_add_invoice_address)).setText("12 West Road");
        // The button is enabled because every field is filled, which shows the phone length is
        // checked only when the button is clicked.
        assertTrue(form.findViewById(R.id.add_btn).isEnabled());
        click(form.findViewById(R.id.add_btn));

        // The four-digit "1390" is too short and brings the phone error string.
        assertEquals(form.getString(R.string.phone_number_error), latestToast());
        assertTrue(server.all("invoice_recipients").isEmpty());
    }
}
