/*
 * Tests the bank card screen for user 7, whose fragment depends on the user's is_person_company
 * and the bank_cards record. A person sees an edit form or the bound account. A company sees its
 * bound public account, a choice between accounts, or both choices locked under review. Binding
 * goes through VertificationDialog, which sends an SMS code to the safe phone and takes it on its
 * own key pad; codeDialog, sendCode and type are shared with CompanyBankEditActivityTest. Records
 * are put in the StubServer before the screen is built, and reopen builds it again to check what
 * was stored.
 */
package com.ralrivio.parallelwitkey.ui.bankcard;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.View.dialog.VertificationDialog;
import com.ralrivio.parallelwitkey.View.paypage.keyboard.VirtualKeyboardView;
import com.ralrivio.parallelwitkey.bean.BankInfo;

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
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PersonalBankCardActivityTest {

    /**
     * User 7's safe phone. The dialog shows it masked as 138****0007, and sendCode looks up the
     * last SMS code sent to it.
     */
    static final String PHONE = "13800000007";

    private StubServer server;

    @Before
    public void setUp() {
        server = server();
    }

    /**
     * userFields is spliced into the user JSON object, so it must be one or more complete
     * "key":value pairs without braces.
     */
    private PersonalBankCardActivity open(String userFields, String bankJson) {
        logIn("{\"userId\":7,\"safe_phone\":\"" + PHONE + "\"," + userFields + "}");
        server.put("bank_cards", bankJson);
        return reopen();
    }

    /** The screen as the wallet's bank card row opens it, once its fragment is shown. */
    private static PersonalBankCardActivity reopen() {
        PersonalBankCardActivity activity = Robolectric.buildActivity(PersonalBankCardActivity.class).setup().get();
        // Waits for both the fragment and its view, because the fragment is chosen after an
        // asynchronous answer and the tests read its views through the activity.
        waitFor(() -> activity.getSupportFragmentManager().findFragmentById(R.id.content) != null
                && activity.getSupportFragmentManager().findFragmentById(R.id.content).getView() != null);
        return activity;
    }

    private static String text(FragmentActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static VertificationDialog codeDialog(FragmentActivity activity) {
        // Runs pending transactions so a dialog just committed is listed. isAdded skips dialogs
        // already dismissed, so null means none is open.
        activity.getSupportFragmentManager().executePendingTransactions();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof VertificationDialog && f.isAdded()) return (VertificationDialog) f;
        }
        return null;
    }

    /** Asks the dialog to send the SMS code to the safe phone and waits until it is sent. */
    static String sendCode(StubServer server, VertificationDialog dialog) {
        // bt_time asks for the code; the wait lasts until the server has recorded one for the safe
        // phone.
        click(dialog.getView().findViewById(R.id.bt_time));
        waitFor(() -> server.lastSmsCode(PHONE) != null);
        return server.lastSmsCode(PHONE);
    }

    /** Types the digits on the dialog's own key pad (positions 0-8 are 1-9, 10 is 0). */
    static void type(VertificationDialog dialog, String digits) {
        GridView grid = ((VirtualKeyboardView) dialog.getView().findViewById(R.id.keybord)).getGridView();
        for (char c : digits.toCharArray()) {
            // '1' to '9' map to positions 0 to 8 through c - '1', and '0' maps to 10; for example
            // '7' gives 6. Position 9 is never pressed.
            int position = c == '0' ? 10 : c - '1';
            grid.performItemClick(null, position, position);
        }
    }

    @Test
    public void aPersonalCardBoundAfterTheSmsCheckIsShownNextTime() {
        PersonalBankCardActivity activity = open("\"is_person_company\":1",
                "{\"user_id\":7,\"state\":0,\"user_name\":\"Li Lei\",\"error_count\":0}");
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.content) instanceof PersonalBankEditFragment);
        assertEquals("Li Lei", text(activity, R.id.edit_bank_user_name_tv));

        ((EditText) activity.findViewById(R.id.edit_bank_icCard_et)).setText("6222 0202 0000 1234");
        ((EditText) activity.findViewById(R.id.edit_branch_bank_name_et)).setText("Haidian branch");
        click(activity.findViewById(R.id.submit_review_btn));
        VertificationDialog dialog = codeDialog(activity);
        // The masked phone keeps the first three and last four digits.
        assertEquals("138****0007", ((TextView) dialog.getView().findViewById(R.id.tv_dia_phone)).getText().toString());
        type(dialog, sendCode(server, dialog));
        waitFor(() -> activity.getSupportFragmentManager().findFragmentById(R.id.content) instanceof PersonalBankAccountFragment);
        // "6222 0202 0000 1234" has 16 digits once the spaces are gone. The card is shown as 12
        // stars and the last four, 1234, so the spaces were dropped.
        assertEquals("************1234", text(activity, R.id.personal_idCard_tv));

        // The code dialog has closed after the successful bind.
        assertNull(codeDialog(activity));
        // A fresh screen reads the stored record and shows the bound account with the holder,
        // masked number and branch.
        PersonalBankCardActivity again = reopen();
        assertTrue(again.getSupportFragmentManager().findFragmentById(R.id.content) instanceof PersonalBankAccountFragment);
        assertEquals("Li Lei", text(again, R.id.personal_bank_username_tv));
        assertEquals("************1234", text(again, R.id.personal_idCard_tv));
        assertEquals("Haidian branch", text(again, R.id.personal_branch_bank_tv));
    }

    @Test
    public void aWrongSmsCodeStoresNoCard() {
        PersonalBankCardActivity activity = open("\"is_person_company\":1", "{\"user_id\":7,\"state\":0}");
        ((EditText) activity.findViewById(R.id.edit_bank_icCard_et)).setText("6222020200001234");
        ((EditText) activity.findViewById(R.id.edit_branch_bank_name_et)).setText("Haidian branch");
        click(activity.findViewById(R.id.submit_review_btn));
        VertificationDialog dialog = codeDialog(activity);
        // Types a code sure to differ from the one sent: "0000", or "1111" when the sent code is
        // itself "0000".
        type(dialog, "0000".equals(sendCode(server, dialog)) ? "1111" : "0000");
        waitFor(() -> activity.getString(R.string.verification_code_error).equals(latestToast()));

        // A new screen still shows the edit form, so no card was stored.
        assertTrue(reopen().getSupportFragmentManager().findFragmentById(R.id.content) instanceof PersonalBankEditFragment);
    }

    @Test
    public void aCardNumberOfTheWrongLengthIsRefused() {
        PersonalBankCardActivity activity = open("\"is_person_company\":1", "{\"user_id\":7,\"state\":0}");
        ((EditText) activity.findViewById(R.id.edit_bank_icCard_et)).setText("6222020");
        ((EditText) activity.findViewById(R.id.edit_branch_bank_name_et)).setText("Haidian branch");
        // A seven-digit number is refused with a toast before any code dialog is opened.
        click(activity.findViewById(R.id.submit_review_btn));

        assertEquals("请填写正确的银行卡号", latestToast());
        assertNull(codeDialog(activity));
    }

    @Test
    public void threeWrongTriesLockTheForm() {
        // With error_count 3 the submit button is hidden, and the message repeats error_last_time
        // as the time after which input is allowed again.
        PersonalBankCardActivity activity = open("\"is_person_company\":1",
                "{\"user_id\":7,\"state\":0,\"error_count\":3,\"error_last_time\":\"2024-05-01 10:00\"}");
        assertEquals(View.GONE, activity.findViewById(R.id.submit_review_btn).getVisibility());
        assertEquals("您已输错3次，请于2024-05-01 10:00后再次输入", text(activity, R.id.bank_error_3_time_tv));
    }

    @Test
    public void showsTheBoundPersonalCardAndThePublicAccount() {
        // The facilitator record supplies the public account, shown in a second section after its
        // own request, hence the wait below.
        server.put("ck_facilitator_infos", "{\"user_id\":7,\"company_name\":\"Acme Ltd\",\"public_account\":\"11002233\",\"bank_deposit\":\"City Bank\"}");
        PersonalBankCardActivity activity = open("\"is_person_company\":1",
                "{\"user_id\":7,\"state\":2,\"user_name\":\"Li Lei\",\"card_no\":\"6222020200001234\",\"bank_address\":\"Haidian branch\"}");
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.content) instanceof PersonalBankAccountFragment);
        assertEquals("************1234", text(activity, R.id.personal_idCard_tv));
        assertEquals("Haidian branch", text(activity, R.id.personal_branch_bank_tv));
        waitFor(() -> "Acme Ltd".equals(text(activity, R.id.public_bank_username_tv)));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.public_accout_cl).getVisibility());
        assertEquals("City Bank", text(activity, R.id.public_bank_name_tv));
    }

    @Test
    public void aCompanyWithABoundPublicAccountSeesIt() {
        // bank_type 2 with state 2 gives the company account fragment and hides the private
        // section. The eight-digit IDcard_No 11002233 shows as ****2233, keeping the last four
        // like the personal card.
        PersonalBankCardActivity activity = open("\"is_person_company\":2,\"bank_type\":2",
                "{\"user_id\":7,\"state\":2,\"companyName\":\"Acme Ltd\",\"IDcard_No\":\"11002233\",\"open_account_name\":\"City Bank\"}");
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.content) instanceof CompanyBankAccountFragment);
        assertEquals(View.GONE, activity.findViewById(R.id.private_accout_cl).getVisibility());
        assertEquals("Acme Ltd", text(activity, R.id.public_bank_username_tv));
        assertEquals("****2233", text(activity, R.id.public_bankId_tv));
    }

    @Test
    public void aCompanyWithoutAnAccountChoosesWhichToBind() {
        // State 0 without a bound account shows CompanyShowFragment. Clicking the personal choice
        // passes IS_PERSONAL_KEY true and the BankInfo, with its legal person, to
        // CompanyBankEditActivity.
        PersonalBankCardActivity activity = open("\"is_person_company\":2",
                "{\"user_id\":7,\"state\":0,\"companyName\":\"Acme Ltd\",\"legal_person\":\"Han Mei\"}");
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.content) instanceof CompanyShowFragment);

        click(activity.findViewById(R.id.personal_account_root_cl));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CompanyBankEditActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra(CompanyShowFragment.IS_PERSONAL_KEY, false));
        assertEquals("Han Mei", ((BankInfo) next.getSerializableExtra(PersonalBankCardActivity.BANK_INFO_KEY)).getLegal_person());
    }

    @Test
    public void aCompanyAccountUnderReviewLocksBothChoices() {
        // State 1 shows 审核中, and the personal choice's click then starts nothing.
        PersonalBankCardActivity activity = open("\"is_person_company\":2", "{\"user_id\":7,\"state\":1,\"type\":1}");
        assertEquals("审核中", text(activity, R.id.personal_account_state_dt));
        click(activity.findViewById(R.id.personal_account_root_cl));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void anUncertifiedAccountIsToldToCertifyFirst() {
        // With is_person_company 0, the screen shows the certification tip without any bank record
        // being put.
        logIn("{\"userId\":7,\"is_person_company\":0}");
        PersonalBankCardActivity activity = Robolectric.buildActivity(PersonalBankCardActivity.class).setup().get();
        waitFor(() -> "您还未进行实名认证哦\n无法添加银行卡".equals(text(activity, R.id.tv_tips)));
    }

    @Test
    public void aMissingBankRecordShowsTheServerMessage() {
        // No bank_cards record is put for this person, so the server's error message appears as a
        // toast.
        logIn("{\"userId\":7,\"is_person_company\":1}");
        Robolectric.buildActivity(PersonalBankCardActivity.class).setup();
        waitFor(() -> "No bank_cards record found".equals(latestToast()));
    }
}
