/*
 * Opens the company bank edit screen as CompanyShowFragment does, with a BankInfo and a personal
 * flag, for a logged-in company user 7. The personal path binds the legal person's card. The
 * public path also picks an address, attaches a licence picture and confirms a result dialog. Both
 * submit only after the SMS check, reusing codeDialog, sendCode and type from
 * PersonalBankCardActivityTest, and the stored bank_cards row is then read back from the
 * StubServer.
 */
package com.ralrivio.parallelwitkey.ui.bankcard;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.ralrivio.parallelwitkey.ImagePicking;
import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.View.dialog.VertificationDialog;
import com.ralrivio.parallelwitkey.bean.BankInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import stubserver.StubServer;

import static com.ralrivio.parallelwitkey.AppTestSupport.click;
import static com.ralrivio.parallelwitkey.AppTestSupport.logIn;
import static com.ralrivio.parallelwitkey.AppTestSupport.server;
import static com.ralrivio.parallelwitkey.AppTestSupport.waitFor;
import static com.ralrivio.parallelwitkey.ui.bankcard.PersonalBankCardActivityTest.PHONE;
import static com.ralrivio.parallelwitkey.ui.bankcard.PersonalBankCardActivityTest.codeDialog;
import static com.ralrivio.parallelwitkey.ui.bankcard.PersonalBankCardActivityTest.sendCode;
import static com.ralrivio.parallelwitkey.ui.bankcard.PersonalBankCardActivityTest.type;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CompanyBankEditActivityTest {

    private StubServer server;

    @Before
    public void setUp() {
        server = server();
        // is_person_company 2 marks the user as a company, as in PersonalBankCardActivityTest's
        // company cases.
        logIn("{\"userId\":7,\"safe_phone\":\"" + PHONE + "\",\"is_person_company\":2}");
    }

    /** Opened as CompanyShowFragment opens it. */
    private static CompanyBankEditActivity open(boolean personal) {
        // A BankInfo with state 0, a company name and a legal person; the title and holder fields
        // are filled from it.
        BankInfo bankInfo = new Gson().fromJson("{\"state\":0,\"companyName\":\"Acme Ltd\",\"legal_person\":\"Han Mei\"}", BankInfo.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CompanyBankEditActivity.class)
                .putExtra(PersonalBankCardActivity.BANK_INFO_KEY, bankInfo)
                .putExtra(CompanyShowFragment.IS_PERSONAL_KEY, personal);
        return Robolectric.buildActivity(CompanyBankEditActivity.class, intent).setup().get();
    }

    @Test
    public void bindsTheLegalPersonsCardAfterTheSmsCheckAndCloses() {
        CompanyBankEditActivity activity = open(true);
        // With the personal flag the title reads as the personal account and the legal person is
        // shown as the holder.
        assertEquals("个人账户", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        assertEquals("Han Mei", ((TextView) activity.findViewById(R.id.private_edit_user_name_tv)).getText().toString());

        ((EditText) activity.findViewById(R.id.private_edit_bank_icCard_et)).setText("6222020200005678");
        ((EditText) activity.findViewById(R.id.private_edit_branch_bank_name_et)).setText("Chaoyang branch");
        click(activity.findViewById(R.id.submit_review_btn));
        VertificationDialog dialog = codeDialog(activity);
        // The code typed is the one the server actually sent; after the card is stored the
        // activity finishes, which is what the wait checks.
        type(dialog, sendCode(server, dialog));
        waitFor(activity::isFinishing);

        // Exactly one card with the typed number is stored, and its bank_address holds the branch
        // name typed in the form.
        List<JsonObject> cards = server.find("bank_cards", "card_no", "6222020200005678");
        assertEquals(1, cards.size());
        assertEquals("Chaoyang branch", cards.get(0).get("bank_address").getAsString());
    }

    @Test
    public void submitsThePublicAccountWithItsLicencePicture() {
        // The public path needs a qiniu_tokens record and a bank_cards row with state 0. The row
        // makes PersonalBankCardActivity show CompanyShowFragment, which is waited for below.
        server.put("qiniu_tokens", "{\"qiniutoken\":\"token-1\"}");
        server.put("bank_cards", "{\"user_id\":7,\"state\":0}");
        // The manager screen stays open so the end of the test can check that its personal account
        // choice becomes disabled after the submission.
        PersonalBankCardActivity manager = Robolectric.buildActivity(PersonalBankCardActivity.class).setup().get();
        waitFor(() -> manager.getSupportFragmentManager().findFragmentById(R.id.content) instanceof CompanyShowFragment);
        CompanyBankEditActivity activity = open(false);
        assertEquals("对公账户", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        assertEquals("Acme Ltd", ((TextView) activity.findViewById(R.id.edit_bank_name_tv)).getText().toString());

        ((EditText) activity.findViewById(R.id.edit_bank_icCard_et)).setText("110022334455");
        ((EditText) activity.findViewById(R.id.edit_bank_idCard_tv)).setText("City Bank");
        ((EditText) activity.findViewById(R.id.edit_branch_bank_name_et)).setText("Market Road branch");
        click(activity.findViewById(R.id.select_bank_address_tv));
        // Confirming the address dialog as it opens fills the address with 北京市 市辖区, whose province
        // part is later stored on the card.
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("北京市 市辖区", ((TextView) activity.findViewById(R.id.bank_address_tv)).getText().toString());

        // Attaches a picture by URL to the image list; that URL is later checked as the card's
        // vouchar.
        ImagePicking.pickOnline(activity, activity.findViewById(R.id.imgListView), "http://img.example/licence.png");

        click(activity.findViewById(R.id.submit_review_btn));
        VertificationDialog dialog = codeDialog(activity);
        type(dialog, sendCode(server, dialog));
        // The card is stored after an asynchronous request, so the test waits until the server
        // holds a row with that number.
        waitFor(() -> !server.find("bank_cards", "card_no", "110022334455").isEmpty());
        JsonObject card = server.find("bank_cards", "card_no", "110022334455").get(0);
        assertEquals("110022334455", card.get("card_no").getAsString());
        assertEquals("北京市", card.get("province").getAsString());
        // open_account_name comes from the bank name the user typed in edit_bank_idCard_tv.
        assertEquals("City Bank", card.get("open_account_name").getAsString());
        assertEquals("http://img.example/licence.png", card.get("vouchar").getAsString());

        // After storing, a MaterialDialog appears; its positive button closes the edit screen.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        waitFor(activity::isFinishing);
        // The manager screen's personal account row ends up disabled once the public account has
        // been submitted.
        waitFor(() -> manager.findViewById(R.id.personal_account_root_cl) != null
                && !manager.findViewById(R.id.personal_account_root_cl).isEnabled());
    }
}
