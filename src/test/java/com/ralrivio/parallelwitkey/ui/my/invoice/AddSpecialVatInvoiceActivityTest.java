/*
 * Robolectric tests for the special VAT invoice profile form, in add and edit modes. setUp logs in
 * user 7 and stores an upload token. edit opens the form with a stored profile under the "data"
 * extra, the way the invoice list does. A new profile is added with its company nature, details
 * and an online credential picture. A rejected profile is edited in place, and an approved profile
 * becomes a change request with the tax number locked. A tax number of the wrong length is refused
 * on click.
 */
package com.ralrivio.parallelwitkey.ui.my.invoice;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.ralrivio.parallelwitkey.ImagePicking;
import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.bean.VatInvoice;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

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
public class AddSpecialVatInvoiceActivityTest {

    /**
     * A fresh stub server for each test, created in setUp.
     */
    private StubServer server;

    @Before
    public void setUp() {
        server = server();
        logIn("{\"userId\":7}");
        // Stored before each test so that any request for an upload token gets an answer.
        server.put("qiniu_tokens", "{\"qiniutoken\":\"token-1\"}");
    }

    /** Opened as InvoiceListActivity opens it to edit a profile. */
    private static AddSpecialVatInvoiceActivity edit(JsonObject stored) {
        // The object server.put returned is turned into a VatInvoice and passed under "data",
        // which puts the form in edit mode.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddSpecialVatInvoiceActivity.class)
                .putExtra("data", new Gson().fromJson(stored, VatInvoice.class));
        return Robolectric.buildActivity(AddSpecialVatInvoiceActivity.class, intent).setup().get();
    }

    private static void set(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void addsANewProfileWithItsCredentialPicture() {
        // Opened with no extras, so the form starts empty in add mode.
        AddSpecialVatInvoiceActivity activity = Robolectric.buildActivity(AddSpecialVatInvoiceActivity.class).setup().get();
        set(activity, R.id.et_add_invoice_name, "Acme Ltd");
        // Clicking the nature row adds a DialogFragment to the activity's fragment manager; the
        // loop keeps the last one found.
        click(activity.findViewById(R.id.cl_invoice_cpy_nature));
        DialogFragment natureDialog = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment) natureDialog = (DialogFragment) f;
        }
        ((RadioGroup) natureDialog.getView().findViewById(R.id.taxadd_rg)).check(R.id.rbt2);
        // Checking the second radio button updates the label at once and is stored later as
        // unit_nature "2".
        assertEquals(activity.getString(R.string.general_taxpayer),
                ((TextView) activity.findViewById(R.id.tv_invoice_cpy_nature)).getText().toString());
        set(activity, R.id.et_add_invoice_code, "911100001234567890");
        set(activity, R.id.et_add_invoice_address, "8 Market Road");
        set(activity, R.id.et_add_invoice_phone, "010 1234 5678");
        set(activity, R.id.et_add_invoice_bank, "City Bank");
        set(activity, R.id.et_add_invoice_account, "6222020200001234");
        // The phone field drops spaces as they are typed, so "010 1234 5678" reads back as
        // "01012345678".
        assertEquals("01012345678", ((TextView) activity.findViewById(R.id.et_add_invoice_phone)).getText().toString());

        // pickOnline attaches a remote image URL to the upload view, and that URL is what the
        // record stores as img_path.
        ImagePicking.pickOnline(activity, activity.findViewById(R.id.attachment_upload), "http://img.example/licence.png");

        click(activity.findViewById(R.id.add_btn));
        waitFor(activity::isFinishing);
        // RESULT_OK tells the screen that opened the form that a profile was saved.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // Exactly one profile for user 7 shows the add stored a single record.
        List<JsonObject> stored = server.find("employ_invoices", "user_id", 7);
        assertEquals(1, stored.size());
        assertEquals("Acme Ltd", stored.get(0).get("companyName").getAsString());
        assertEquals("2", stored.get(0).get("unit_nature").getAsString());
        assertEquals("City Bank", stored.get(0).get("bank_name").getAsString());
        assertEquals("http://img.example/licence.png", stored.get(0).get("img_path").getAsString());
    }

    @Test
    public void savesTheEditsOfARejectedProfileInPlace() {
        // REJECTED is the shared rejected profile from InvoiceListActivityTest, and put returns it
        // as stored.
        JsonObject stored = server.put("employ_invoices", InvoiceListActivityTest.REJECTED);
        AddSpecialVatInvoiceActivity activity = edit(stored);
        // Edit mode fills the fields from the passed profile.
        assertEquals("Acme Ltd", ((TextView) activity.findViewById(R.id.et_add_invoice_name)).getText().toString());

        set(activity, R.id.et_add_invoice_bank, "Harbour Bank");
        click(activity.findViewById(R.id.add_btn));
        waitFor(activity::isFinishing);

        List<JsonObject> all = server.all("employ_invoices");
        // Still one record: the edit updated the rejected profile and did not add a second one.
        assertEquals(1, all.size());
        assertEquals("Harbour Bank", all.get(0).get("bank_name").getAsString());
        // The tax number was not touched, so it keeps its stored 18-character value.
        assertEquals("911100001234567890", all.get(0).get("itin").getAsString());
    }

    @Test
    public void anApprovedProfileAsksForAChangeWithoutItsTaxNumber() {
        // Setting state to 1 turns the shared rejected profile into an approved one.
        JsonObject stored = server.put("employ_invoices", InvoiceListActivityTest.REJECTED.replace("\"state\":2", "\"state\":1"));
        AddSpecialVatInvoiceActivity activity = edit(stored);
        assertEquals("申请修改发票", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        // In change mode the title reads as a change request and the tax number field is disabled.
        assertFalse(activity.findViewById(R.id.et_add_invoice_code).isEnabled());

        set(activity, R.id.et_add_invoice_phone, "01087654321");
        click(activity.findViewById(R.id.add_btn));
        waitFor(activity::isFinishing);

        JsonObject changed = server.all("employ_invoices").get(0);
        assertEquals("01087654321", changed.get("phone").getAsString());
        // The picture was not changed, so the stored img_path is kept.
        assertEquals("http://img.example/licence.png", changed.get("img_path").getAsString());
    }

    @Test
    public void aTaxNumberOfTheWrongLengthIsRefused() {
        JsonObject stored = server.put("employ_invoices", InvoiceListActivityTest.REJECTED);
        AddSpecialVatInvoiceActivity activity = edit(stored);
        set(activity, R.id.et_add_invoice_code, "91110000");
        // The button stays enabled, so the length check happens only on click.
        assertTrue(activity.findViewById(R.id.add_btn).isEnabled());
        click(activity.findViewById(R.id.add_btn));

        assertEquals(activity.getString(R.string.please_write_invoice_code_length), latestToast());
        // The stored tax number is unchanged, so nothing was saved.
        assertEquals("911100001234567890", server.all("employ_invoices").get(0).get("itin").getAsString());
    }
}
