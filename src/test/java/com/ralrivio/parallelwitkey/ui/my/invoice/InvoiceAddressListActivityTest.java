/*
 * Robolectric tests for the invoice address list and how it works with the add form. setUp logs in
 * user 7, and addresses are stored in the stub server's invoice_recipients collection. Their
 * address field has four parts joined by "|": province, city, district and street. The tests cover
 * adding through the form and reloading on its result, deleting after confirmation, and hiding the
 * add button at three addresses. They also cover the page opened from the checklist, which closes
 * itself once an address is added.
 */
package com.ralrivio.parallelwitkey.ui.my.invoice;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonObject;
import com.ralrivio.parallelwitkey.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import stubserver.StubServer;

import static com.ralrivio.parallelwitkey.AppTestSupport.click;
import static com.ralrivio.parallelwitkey.AppTestSupport.logIn;
import static com.ralrivio.parallelwitkey.AppTestSupport.server;
import static com.ralrivio.parallelwitkey.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class InvoiceAddressListActivityTest {

    /**
     * A fresh stub server for each test, created in setUp.
     */
    private StubServer server;

    @Before
    public void setUp() {
        server = server();
        logIn("{\"userId\":7,\"safe_phone\":\"13800000007\"}");
    }

    /**
     * A null intent gives the activity Robolectric's default intent with no extras, so the page
     * opens in its normal mode.
     */
    private static InvoiceAddressListActivity open(Intent intent) {
        return Robolectric.buildActivity(InvoiceAddressListActivity.class, intent).setup().get();
    }

    private static RecyclerView list(Activity activity) {
        RecyclerView recycler = activity.findViewById(R.id.recyclerView);
        // measure(0, 0) measures with unspecified size in both directions. The 5000-pixel-tall
        // layout then gives every row a view holder.
        recycler.measure(0, 0);
        recycler.layout(0, 0, 1080, 5000);
        return recycler;
    }

    /**
     * Lays the list out again before looking up the holder, so rows added since the last layout
     * are found.
     */
    private static View row(Activity activity, int position) {
        return list(activity).findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Stores an address owned by user 7 with a fixed phone number and a "|"-joined address.
     */
    private void putAddress(String name) {
        server.put("invoice_recipients", "{\"user_id\":7,\"recipients_name\":\"" + name + "\","
                + "\"recipients_phone\":\"13900000001\",\"recipients_address\":\"北京市|市辖区|东城区|1 Main St\"}");
    }

    @Test
    public void addsAnAddressThatTheListThenShows() {
        putAddress("Ann");
        InvoiceAddressListActivity activity = open(null);
        // The list loads on its own after setup, so the test waits for the one stored address.
        waitFor(() -> list(activity).getAdapter().getItemCount() == 1);
        assertEquals("Ann", ((TextView) row(activity, 0).findViewById(R.id.tv_address_name)).getText().toString());
        assertEquals("新增发票寄送地址", ((TextView) activity.findViewById(R.id.add_btn)).getText().toString());

        // The add button starts the form for a result, which is captured here.
        click(activity.findViewById(R.id.add_btn));
        ShadowActivity.IntentForResult add = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(AddInvoiceAddressActivity.class.getName(), add.intent.getComponent().getClassName());

        // The form is built from the captured intent so it sees what the list passed.
        AddInvoiceAddressActivity form = Robolectric.buildActivity(AddInvoiceAddressActivity.class, add.intent).setup().get();
        ((EditText) form.findViewById(R.id.et_add_invoice_name)).setText("Bob");
        ((EditText) form.findViewById(R.id.et_add_invoice_phone)).setText("13900000002");
        // Confirming the region dialog accepts the default region, shown with spaces in the zone
        // field.
        click(form.findViewById(R.id.select_tv));
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("北京市 市辖区 东城区", ((TextView) form.findViewById(R.id.tv_add_invoice_zone)).getText().toString());
        ((EditText) form.findViewById(R.id.et_add_invoice_address)).setText("12 West Road");
        // A valid eleven-digit phone and every field filled, so this click saves.
        click(form.findViewById(R.id.add_btn));
        waitFor(form::isFinishing);

        List<JsonObject> stored = server.find("invoice_recipients", "recipients_name", "Bob");
        assertEquals(1, stored.size());
        // user_id is compared as the string "7", which matches both a number and a string in the
        // record.
        assertEquals("7", stored.get(0).get("user_id").getAsString());
        // The chosen region and the street are stored joined by "|".
        assertEquals("北京市|市辖区|东城区|12 West Road", stored.get(0).get("recipients_address").getAsString());

        // The two activities were built separately, so the form's result code is handed back to
        // the list by hand; this makes the list reload.
        shadowOf(activity).receiveResult(add.intent, shadowOf(form).getResultCode(), null);
        waitFor(() -> list(activity).getAdapter().getItemCount() == 2);
        // The new address comes after the existing one, at position 1.
        assertEquals("Bob", ((TextView) row(activity, 1).findViewById(R.id.tv_address_name)).getText().toString());
    }

    @Test
    public void deletesAnAddressOnceConfirmed() {
        putAddress("Ann");
        InvoiceAddressListActivity activity = open(null);
        waitFor(() -> list(activity).getAdapter().getItemCount() == 1);

        // The delete icon opens a confirm dialog, and only its positive action deletes.
        click(row(activity, 0).findViewById(R.id.ib_address_delete));
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        // An empty list shows the no_more_data tip, so the wait ends once the deletion has
        // reloaded the list.
        waitFor(() -> activity.getString(R.string.no_more_data).equals(
                ((TextView) activity.findViewById(R.id.tv_tips)).getText().toString()));
        assertTrue(server.all("invoice_recipients").isEmpty());
        assertEquals(0, list(activity).getAdapter().getItemCount());
    }

    @Test
    public void threeAddressesHideTheAddButton() {
        putAddress("Ann");
        putAddress("Bob");
        putAddress("Cy");
        InvoiceAddressListActivity activity = open(null);
        waitFor(() -> list(activity).getAdapter().getItemCount() == 3);
        assertEquals(View.GONE, activity.findViewById(R.id.add_btn).getVisibility());
    }

    @Test
    public void openedFromTheChecklistItGoesBackOnceAnAddressIsAdded() {
        Intent fromChecklist = new Intent(RuntimeEnvironment.getApplication(), InvoiceAddressListActivity.class)
                .putExtra("type", InvoiceAddressListActivity.PAGE_FROM_BECOMEA);
        InvoiceAddressListActivity activity = open(fromChecklist);
        // With no stored addresses, the empty tip shows that the first load has finished before
        // the add click.
        waitFor(() -> activity.getString(R.string.no_more_data).equals(
                ((TextView) activity.findViewById(R.id.tv_tips)).getText().toString()));

        click(activity.findViewById(R.id.add_btn));
        ShadowActivity.IntentForResult add = shadowOf(activity).getNextStartedActivityForResult();
        // Handing back RESULT_OK is enough for the page to finish, without reloading the list.
        shadowOf(activity).receiveResult(add.intent, Activity.RESULT_OK, null);
        assertTrue(activity.isFinishing());
    }
}
