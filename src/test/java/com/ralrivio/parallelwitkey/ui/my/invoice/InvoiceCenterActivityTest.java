/*
 * Opens the invoice centre and checks that its two entries start different screens: the special
 * VAT entry opens InvoiceListActivity and the general VAT entry opens InvoiceAddressListActivity.
 */
package com.ralrivio.parallelwitkey.ui.my.invoice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.ralrivio.parallelwitkey.R;

import static com.ralrivio.parallelwitkey.AppTestSupport.click;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class InvoiceCenterActivityTest {

    @Test
    public void opensTheVatInvoicesAndTheMailingAddresses() {
        InvoiceCenterActivity activity = Robolectric.buildActivity(InvoiceCenterActivity.class).setup().get();

        click(activity.findViewById(R.id.special_vat_invoices_cl));
        assertEquals(InvoiceListActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // getNextStartedActivity removes the intent it returns, so this second check sees only the
        // intent started by the second click.
        click(activity.findViewById(R.id.general_vat_invoice_cl));
        assertEquals(InvoiceAddressListActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
