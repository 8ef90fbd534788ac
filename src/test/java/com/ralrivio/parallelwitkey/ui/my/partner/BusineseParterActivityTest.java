/*
 * Logs in users with different facilitator data and checks which fragment BusineseParterActivity
 * ends up showing: ckState 1 leads to PartnalProgressFragment, ckState 2 to the bank and pass
 * fragments, and no fccilitator entry to PartnerBroadcastFragment. The last test walks an
 * application through: accept the agreement, fill JoinBusinesePartnerFragment, hand a picked image
 * to onActivityResult, submit, and check the ck_applies record on the stub server. It then reopens
 * the screen from the intent the finishing screen started, to see the new in-review state.
 */
package com.ralrivio.parallelwitkey.ui.my.partner;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonObject;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.ralrivio.parallelwitkey.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import stubserver.StubServer;

import static com.ralrivio.parallelwitkey.AppTestSupport.click;
import static com.ralrivio.parallelwitkey.AppTestSupport.logIn;
import static com.ralrivio.parallelwitkey.AppTestSupport.server;
import static com.ralrivio.parallelwitkey.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The partner screen shows the page that fits the user's facilitator state.
 */
@RunWith(RobolectricTestRunner.class)
public class BusineseParterActivityTest {

    private StubServer server;

    @Before
    public void setUp() {
        server = server();
    }

    /**
     * Returns the first fragment of the given type that has a view, or null; a fragment that is
     * added but not yet created has no view, so tests use this both to wait for a page and to read
     * from it.
     */
    private static <T extends Fragment> T shown(BusineseParterActivity screen, Class<T> type) {
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment) && fragment.getView() != null) return type.cast(fragment);
        }
        return null;
    }

    private static String text(Fragment fragment, int id) {
        return ((TextView) fragment.getView().findViewById(id)).getText().toString();
    }

    @Test
    public void underReviewTheRegistrationStepsAreShown() {
        logIn("{\"userId\":98,\"safe_phone\":\"13800000098\",\"fccilitator\":{\"ckState\":1}}");
        // The commercial step is complete with a time, so it shows the completed string and only
        // the date part of that time; the local step has no data, so it shows uncomplete and a
        // dash.
        server.put("ck_facilitator_infos", "{\"user_id\":98,\"commercial_complete_state\":true,\"commercial_complete_time\":\"2026-11-02 10:00:00\"}");
        BusineseParterActivity screen = Robolectric.buildActivity(BusineseParterActivity.class).setup().get();
        waitFor(() -> shown(screen, PartnalProgressFragment.class) != null);
        PartnalProgressFragment progress = shown(screen, PartnalProgressFragment.class);
        assertEquals(screen.getString(R.string.completed), text(progress, R.id.tv_commercial_state));
        assertEquals("2026-11-02", text(progress, R.id.tv_commercial_time));
        assertEquals(screen.getString(R.string.uncomplete), text(progress, R.id.tv_local_state));
        assertEquals("-", text(progress, R.id.tv_local_time));
    }

    @Test
    public void aPassedPartnerSeesTheBankCard() {
        logIn("{\"userId\":99,\"safe_phone\":\"13800000099\",\"fccilitator\":{\"ckState\":2}}");
        server.put("ck_facilitator_infos", "{\"user_id\":99}");
        server.put("bank_cards", "{\"user_id\":99,\"user_name\":\"Lin Partner\",\"open_account_name\":\"West Branch\"}");
        BusineseParterActivity screen = Robolectric.buildActivity(BusineseParterActivity.class).setup().get();
        waitFor(() -> shown(screen, PartnalBankFragment.class) != null);
        // fl_partner_bank is visible in the passed state, whereas the no-record test expects it
        // GONE.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.fl_partner_bank).getVisibility());
        PartnalBankFragment bank = shown(screen, PartnalBankFragment.class);
        assertEquals("Lin Partner", text(bank, R.id.personal_bank_username_tv));
        assertEquals("West Branch", text(bank, R.id.personal_branch_bank_tv));
        assertEquals(true, shown(screen, PartnalPassFragment.class) != null);
    }

    @Test
    public void withoutAFacilitatorRecordTheAgreementPageIsShown() {
        logIn("{\"userId\":100,\"safe_phone\":\"13800000100\"}");
        BusineseParterActivity screen = Robolectric.buildActivity(BusineseParterActivity.class).setup().get();
        waitFor(() -> shown(screen, PartnerBroadcastFragment.class) != null);
        assertEquals(View.GONE, screen.findViewById(R.id.fl_partner_bank).getVisibility());
    }

    @Test
    public void fromTheAgreementPageTheFormShowsAndTheSentApplicationIsThenInReview() throws Exception {
        logIn("{\"userId\":101,\"safe_phone\":\"13800000101\",\"is_person_company\":1}");
        // The form reads the bank card name from this record once it is shown.
        server.put("bank_cards", "{\"user_id\":101,\"state\":2,\"user_name\":\"Lin Partner\"}");
        BusineseParterActivity screen = Robolectric.buildActivity(BusineseParterActivity.class).setup().get();
        waitFor(() -> shown(screen, PartnerBroadcastFragment.class) != null);
        View agreement = shown(screen, PartnerBroadcastFragment.class).getView();
        JoinBusinesePartnerFragment form = shown(screen, JoinBusinesePartnerFragment.class);
        // The form fragment is present from the start but hidden; clicking tv_select and then bt
        // on the agreement page must unhide it.
        assertEquals(true, form.isHidden());
        click(agreement.findViewById(R.id.tv_select));
        click(agreement.findViewById(R.id.bt));
        waitFor(() -> !form.isHidden());
        waitFor(() -> "Lin Partner".equals(text(form, R.id.tv_bank_card_name)));

        // the gallery (opened by the add tile, request 2500) answers with the qualification proof
        File picture = File.createTempFile("licence", ".jpg");
        // A temporary file with a few bytes backs the LocalMedia, with both its path and real path
        // pointing at it.
        Files.write(picture.toPath(), new byte[]{1, 2, 3});
        LocalMedia media = LocalMedia.generateLocalMedia(picture.getPath(), "image/jpeg");
        media.setRealPath(picture.getPath());
        ArrayList<LocalMedia> picked = new ArrayList<>();
        picked.add(media);
        // The result is delivered straight to the activity with request code 2500, in the form
        // PictureSelector.putIntentResult builds.
        screen.onActivityResult(2500, Activity.RESULT_OK, PictureSelector.putIntentResult(picked));
        click(form.getView().findViewById(R.id.cl_select2));
        ((EditText) form.getView().findViewById(R.id.et_khjlgh)).setText("KH-007");
        ((EditText) form.getView().findViewById(R.id.et_khjlxm)).setText("Wu Manager");
        click(form.getView().findViewById(R.id.bt));
        // Submission is complete once ck_applies holds a record; its fields must match the user
        // id, ownership 2 after cl_select2 was clicked, the two typed fields, and the url of the
        // first upload.
        waitFor(() -> !server.all("ck_applies").isEmpty());
        JsonObject application = server.all("ck_applies").get(0);
        assertEquals(101, application.get("user_id").getAsInt());
        assertEquals(2, application.get("ownership").getAsInt());
        assertEquals("KH-007", application.get("sales_man_work_number").getAsString());
        assertEquals("Wu Manager", application.get("user_name").getAsString());
        assertEquals(server.all("uploads").get(0).get("url").getAsString(), application.get("user_qualification").getAsString());

        // 知道了 opens the screen again: the application is in review, so the registration steps show
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // Building a fresh activity from the intent that the dialog's button started makes it load
        // with the application on the server, so its progress page shows the commercial step as
        // uncomplete.
        assertEquals(true, screen.isFinishing());
        BusineseParterActivity reopened = Robolectric.buildActivity(BusineseParterActivity.class, shadowOf(screen).getNextStartedActivity()).setup().get();
        waitFor(() -> shown(reopened, PartnalProgressFragment.class) != null);
        assertEquals(screen.getString(R.string.uncomplete), text(shown(reopened, PartnalProgressFragment.class), R.id.tv_commercial_state));
    }
}
