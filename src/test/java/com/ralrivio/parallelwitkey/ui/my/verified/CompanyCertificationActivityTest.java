/*
 * Robolectric test of the company certification form. A logged-in user and a saved company record
 * are seeded on the stub server. The test checks that the form refills from that record, that
 * submit stays off until consent is ticked, and that an edited submission is stored. A fresh
 * launch reads the stored record back, and its assertions are what prove the stored values.
 */
package com.ralrivio.parallelwitkey.ui.my.verified;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.ralrivio.parallelwitkey.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

import static com.ralrivio.parallelwitkey.AppTestSupport.click;
import static com.ralrivio.parallelwitkey.AppTestSupport.logIn;
import static com.ralrivio.parallelwitkey.AppTestSupport.server;
import static com.ralrivio.parallelwitkey.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CompanyCertificationActivityTest {

    @Test
    public void submitsTheSavedCompanyFormWithItsAddressesAndImages() {
        StubServer server = server();
        logIn("{\"userId\":7,\"safe_phone\":\"13800000007\"}");
        // The saved record has State 3. Its legal region is split on the pipe character. Its
        // company address packs the detail first, then three region parts, joined by the
        // two-character separator that the assertions below unpick.
        server.put("authentications", "{\"user_id\":7,\"ct_infos\":{\"State\":3,\"LegalPerson\":\"Han Mei\","
                + "\"LegalIDNo\":\"110101199003071234\",\"ProvinceAndCity\":\"Beijing|Beijing|Dongcheng\","
                + "\"LegalAddress\":\"2 North Street\",\"companyName\":\"Acme Ltd\",\"CompanyPhone\":\"01012345678\","
                + "\"LicenseIDNo\":\"91110000ABCDEFGH12\",\"OrganiztionCode\":\"91110000ABCDEFGH12\","
                + "\"IDImg\":\"http://img.example/front.png|http://img.example/back.png\","
                + "\"ScanningCopy\":\"http://img.example/licence.png\","
                + "\"CompanyAddress\":\"8 Market Road$|￥Hebei$|￥Langfang$|￥Guangyang\"}}");
        CompanyCertificationActivity activity = Robolectric.buildActivity(CompanyCertificationActivity.class).setup().get();
        EditText company = activity.findViewById(R.id.edit_company_name_et);
        // The record loads asynchronously after setup, so the test polls until the company name
        // field holds the saved value before asserting anything else.
        waitFor(() -> "Acme Ltd".equals(company.getText().toString()));
        // Each region part after the detail is shown followed by a space, hence the trailing
        // space.
        assertEquals("Hebei Langfang Guangyang ", ((TextView) activity.findViewById(R.id.enterprise_address_tv)).getText().toString());
        TextView submit = activity.findViewById(R.id.submit_review_btn);
        // Submit starts disabled because consent is not yet ticked.
        assertFalse(submit.isEnabled());

        click(activity.findViewById(R.id.checkbox));
        assertTrue(submit.isEnabled());
        // Changing the name after ticking checks that the submission carries the edited value
        // rather than the loaded one.
        company.setText("Acme Group");
        click(submit);
        waitFor(activity::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // A second instance reloads from the stub server, so its fields show what the submission
        // stored.
        CompanyCertificationActivity again = Robolectric.buildActivity(CompanyCertificationActivity.class).setup().get();
        EditText companyAgain = again.findViewById(R.id.edit_company_name_et);
        waitFor(() -> "Acme Group".equals(companyAgain.getText().toString()));
        assertEquals("Han Mei", ((EditText) again.findViewById(R.id.edit_real_name_et)).getText().toString());
        assertEquals("Beijing Beijing Dongcheng ", ((TextView) again.findViewById(R.id.edit_legal_address_tv)).getText().toString());
        assertEquals("Hebei Langfang Guangyang ", ((TextView) again.findViewById(R.id.enterprise_address_tv)).getText().toString());
        // The detail field takes the first segment of the packed company address.
        assertEquals("8 Market Road", ((EditText) again.findViewById(R.id.dit_enterprise_address_details_et)).getText().toString());
        click(again.findViewById(R.id.checkbox));
        // Ticking consent on the refilled form enables submit again, so the reload restored
        // everything the form checks.
        assertTrue(((TextView) again.findViewById(R.id.submit_review_btn)).isEnabled());
    }
}
