/*
 * Robolectric tests of the verification overview page. The page loads the user's authentication
 * record from the stub server and shows either a state panel or a panel offering both
 * certification forms. The tests pin which panel, title and tip appear for each seeded state, and
 * check that the two entries start the matching form activities. They also check that a personal
 * form submitted from here and returned as a result turns the page into the under-review view.
 */
package com.ralrivio.parallelwitkey.ui.my.verified;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.ralrivio.parallelwitkey.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

import static com.ralrivio.parallelwitkey.AppTestSupport.click;
import static com.ralrivio.parallelwitkey.AppTestSupport.latestToast;
import static com.ralrivio.parallelwitkey.AppTestSupport.logIn;
import static com.ralrivio.parallelwitkey.AppTestSupport.server;
import static com.ralrivio.parallelwitkey.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VerifiedActivityTest {

    private StubServer server;

    @Before
    public void setUp() {
        server = server();
        logIn("{\"userId\":7,\"safe_phone\":\"13800000007\"}");
    }

    @Test
    public void showsThePassedPanelForAVerifiedPerson() {
        // Personal State 2 is expected to show the passed badge together with the personal title.
        server.put("authentications", "{\"user_id\":7,\"pt_infos\":{\"State\":2}}");
        VerifiedActivity activity = Robolectric.buildActivity(VerifiedActivity.class).setup().get();
        TextView badge = activity.findViewById(R.id.verified_state_bg);
        waitFor(() -> "个人认证信息已通过".equals(badge.getText().toString()));

        assertEquals(View.VISIBLE, activity.findViewById(R.id.verified_state_cl).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.verified_no_ll).getVisibility());
        assertEquals("个人认证", ((TextView) activity.findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void companyUnderReviewShowsTheReviewPanel() {
        // Personal State 3 alongside company State 1 is expected to yield the company title and
        // the review panel.
        server.put("authentications", "{\"user_id\":7,\"pt_infos\":{\"State\":3},\"ct_infos\":{\"State\":1}}");
        VerifiedActivity activity = Robolectric.buildActivity(VerifiedActivity.class).setup().get();
        TextView title = activity.findViewById(R.id.title);
        // The title changes only after the record has loaded, so the test polls on it.
        waitFor(() -> "企业认证".equals(title.getText().toString()));

        assertEquals(View.VISIBLE, activity.findViewById(R.id.verified_state_cl).getVisibility());
        assertEquals("您提交的认证信息正在审核中，\n如有问题请联系客服\n0000-0000000",
                ((TextView) activity.findViewById(R.id.verified_state_tip_tv)).getText().toString());
    }

    @Test
    public void anUnverifiedAccountOffersBothCertifications() {
        // A record with neither info block leaves the user unverified.
        server.put("authentications", "{\"user_id\":7}");
        VerifiedActivity activity = Robolectric.buildActivity(VerifiedActivity.class).setup().get();
        View noPanel = activity.findViewById(R.id.verified_no_ll);
        // Both visibilities are polled together, so the wait ends only after loading has set both
        // panels.
        waitFor(() -> activity.findViewById(R.id.verified_state_cl).getVisibility() == View.GONE
                && noPanel.getVisibility() == View.VISIBLE);

        click(activity.findViewById(R.id.personal_account_root_cl));
        // getNextStartedActivity removes the intent it returns, so the next assertion sees only
        // the intent started by the company tap.
        assertEquals(PersonalCertificationActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        click(activity.findViewById(R.id.company_account_root_cl));
        assertEquals(CompanyCertificationActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aSubmittedPersonalCertificationShowsAsUnderReview() {
        // With the shared saved record, whose personal State is 3, the page still offers the forms
        // rather than a state panel.
        server.put("authentications", PersonalCertificationActivityTest.SAVED);
        VerifiedActivity activity = Robolectric.buildActivity(VerifiedActivity.class).setup().get();
        waitFor(() -> activity.findViewById(R.id.verified_no_ll).getVisibility() == View.VISIBLE);
        click(activity.findViewById(R.id.personal_account_root_cl));
        // The same intent is used to build the form and later to hand its result back, pairing the
        // result with this request.
        Intent form = shadowOf(activity).getNextStartedActivityForResult().intent;
        PersonalCertificationActivity personal = Robolectric.buildActivity(PersonalCertificationActivity.class, form).setup().get();
        waitFor(() -> "Li Lei".equals(((TextView) personal.findViewById(R.id.edit_real_name_et)).getText().toString()));
        click(personal.findViewById(R.id.checkbox));
        click(personal.findViewById(R.id.submit_review_btn));
        waitFor(personal::isFinishing);

        // Delivering the form's result code to the overview, as the system would on return, makes
        // it reload and show the review panel.
        shadowOf(activity).receiveResult(form, shadowOf(personal).getResultCode(), null);
        TextView title = activity.findViewById(R.id.title);
        waitFor(() -> "个人认证".equals(title.getText().toString()));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.verified_state_cl).getVisibility());
        assertEquals("您提交的认证信息正在审核中，\n如有问题请联系客服\n0000-0000000",
                ((TextView) activity.findViewById(R.id.verified_state_tip_tv)).getText().toString());
    }

    @Test
    public void aMissingAuthenticationRecordShowsTheServerMessage() {
        // Nothing is seeded under authentications, so the load fails and the stub server's message
        // is expected in a toast.
        Robolectric.buildActivity(VerifiedActivity.class).setup();
        waitFor(() -> latestToast() != null);
        assertEquals("No authentications record found", latestToast());
    }
}
