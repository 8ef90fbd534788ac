/*
 * Tests the tax-service application screen. Each test opens it with the UserBean that logIn
 * returns, passed as the "data" extra. Submitting requires the agreement to be ticked and both
 * referrer fields to be filled. A user flagged is_ck_facilitator gets a refusal dialog. A valid
 * application finishes the screen and opens TaxServiceActivity, which then shows the applying
 * state loaded from the server.
 */
package com.ralrivio.parallelwitkey.ui.my.tax;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.api.ApiConstants;
import com.ralrivio.parallelwitkey.bean.UserBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static com.ralrivio.parallelwitkey.AppTestSupport.click;
import static com.ralrivio.parallelwitkey.AppTestSupport.latestToast;
import static com.ralrivio.parallelwitkey.AppTestSupport.logIn;
import static com.ralrivio.parallelwitkey.AppTestSupport.server;
import static com.ralrivio.parallelwitkey.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ApplyTaxServiceActivityTest {

    /** The screen as MineFragment's tax banner opens it for a certified user. */
    private static ApplyTaxServiceActivity open(UserBean user) {
        // The UserBean goes in as the "data" extra, the same key TaxServiceActivityTest uses.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ApplyTaxServiceActivity.class).putExtra("data", user);
        return Robolectric.buildActivity(ApplyTaxServiceActivity.class, intent).setup().get();
    }

    private static void fill(ApplyTaxServiceActivity activity, String workNo, String name) {
        ((EditText) activity.findViewById(R.id.et_khjlgh)).setText(workNo);
        ((EditText) activity.findViewById(R.id.et_khjlxm)).setText(name);
    }

    @Test
    public void anAgreedApplicationOpensTheStatusScreenShowingItAsApplying() {
        server();
        // Every test logs in with is_person_company 1, so between tests only the agreement, the
        // fields and the partner flag change.
        UserBean user = logIn("{\"userId\":41,\"is_person_company\":1}");
        ApplyTaxServiceActivity activity = open(user);
        // Ticks the agreement by tapping its surrounding row. The second test ticks it through the
        // checkbox itself.
        click(activity.findViewById(R.id.ll_checkbox_click));
        fill(activity, "A0017", "Wang Fang");

        click(activity.findViewById(R.id.bt));
        // Submitting needs a server reply, so the finish is awaited rather than asserted at once.
        waitFor(activity::isFinishing);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(TaxServiceActivity.class.getName(), next.getComponent().getClassName());
        TaxServiceActivity status = Robolectric.buildActivity(TaxServiceActivity.class, next).setup().get();
        TextView state = status.findViewById(R.id.tv_state_name);
        // The status screen loads the state from the server, so the applying text proves the
        // application was stored.
        waitFor(() -> "申请中".equals(state.getText().toString()));
    }

    @Test
    public void theAgreementAndBothFieldsAreRequired() {
        server();
        ApplyTaxServiceActivity activity = open(logIn("{\"userId\":41,\"is_person_company\":1}"));
        fill(activity, "A0017", "Wang Fang");
        click(activity.findViewById(R.id.bt));
        // The fields are filled but the agreement is not ticked, so this toast comes from the
        // agreement check alone. It is asserted at once because the refusal needs no reply.
        assertEquals("请阅读并同意服务协议", latestToast());

        click(activity.findViewById(R.id.checkbox));
        // Agreement ticked and work number kept, with only the name emptied, which gives the
        // referrer toast.
        fill(activity, "A0017", "");
        click(activity.findViewById(R.id.bt));
        assertEquals("推荐人未填写或填写错误", latestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aPartnerCannotApply() {
        server();
        ApplyTaxServiceActivity activity = open(logIn("{\"userId\":41,\"is_person_company\":1,\"is_ck_facilitator\":true}"));
        click(activity.findViewById(R.id.ll_checkbox_click));
        fill(activity, "A0017", "Wang Fang");

        click(activity.findViewById(R.id.bt));
        // The refusal comes as a MaterialDialog that is not shown at once, hence the wait, and no
        // next screen is started.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog);
        assertEquals("抱歉，您已成为创业合伙人，无法申请财税服务",
                ((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText().toString());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void learnMoreOpensTheSubsidyRulesPage() {
        server();
        ApplyTaxServiceActivity activity = open(logIn("{\"userId\":41,\"is_person_company\":1}"));
        click(activity.findViewById(R.id.tv_learn_more));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(TaxServiceWebActivity.class.getName(), next.getComponent().getClassName());

        TaxServiceWebActivity page = Robolectric.buildActivity(TaxServiceWebActivity.class, next).setup().get();
        assertEquals("了解更多", ((TextView) page.findViewById(R.id.title)).getText().toString());
        // Checks that the web view's last loaded URL is exactly the ApiConstants.TAXSUBSUDUESRULE
        // address.
        assertEquals(ApiConstants.TAXSUBSUDUESRULE, shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
    }
}
