/*
 * Tests creating a second login account for a user who is already logged in. Setup logs in user 60
 * with one phone as both login and safe phone and opens the create screen. The create helper types
 * a nickname and taps create. A free nickname passes through SendPhoneCodeActivity to
 * CodeActivity, and each screen carries the TITLE_CREATE_LOGIN_ACCOUNT type extra. A taken
 * nickname or a blank one stops on the first screen, and the account exists only after the code
 * that the server holds for the safe phone is entered.
 */
package com.ralrivio.parallelwitkey.ui.my.setting;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.ui.my.safecenter.CodeActivity;
import com.ralrivio.parallelwitkey.ui.my.safecenter.ResetPswActivity;
import com.ralrivio.parallelwitkey.ui.my.safecenter.SendPhoneCodeActivity;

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
public class CreateLoginAccountActivityTest {

    /**
     * Used as both phone and safe_phone, so the masked number, the SMS lookup and the code
     * screen's phone extra all come from this one value.
     */
    private static final String PHONE = "13800000060";

    private StubServer server;
    private CreateLoginAccountActivity screen;

    @Before
    public void loggedIn() {
        server = server();
        // owner_id equals userId here, and the second test expects the new user row to carry
        // owner_id "60".
        logIn("{\"userId\":60,\"owner_id\":60,\"nick_name\":\"Main\",\"phone\":\"" + PHONE + "\",\"safe_phone\":\"" + PHONE + "\"}");
        // Built after logIn, so the screen starts with user 60 already logged in.
        screen = Robolectric.buildActivity(CreateLoginAccountActivity.class).setup().get();
    }

    private void create(String nickname) {
        ((EditText) screen.findViewById(R.id.account_name_et)).setText(nickname);
        click(screen.findViewById(R.id.create_tv));
    }

    @Test
    public void aFreeNicknameLeadsToTheSmsCheckOfTheSafePhone() {
        create(" Shop ");
        // The intent is only peeked here, so it stays queued for getNextStartedActivity on the
        // next line to take.
        waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent toSend = shadowOf(screen).getNextStartedActivity();
        assertEquals(ResetPswActivity.TITLE_CREATE_LOGIN_ACCOUNT, toSend.getIntExtra("type", -1));
        assertEquals("Shop", CreateLoginAccountActivity.sSecondName);

        SendPhoneCodeActivity send = Robolectric.buildActivity(SendPhoneCodeActivity.class, toSend).setup().get();
        assertEquals("创建账户", ((TextView) send.findViewById(R.id.title)).getText().toString());
        // The masked number keeps the first three and last four digits: "13800000060" becomes
        // "138" + "****" + "0060".
        assertEquals("138****0060", ((TextView) send.findViewById(R.id.phone_tv)).getText().toString());
        click(send.findViewById(R.id.btn));
        waitFor(() -> shadowOf(send).peekNextStartedActivityForResult() != null);
        Intent toCode = shadowOf(send).getNextStartedActivity();
        assertEquals(CodeActivity.class.getName(), toCode.getComponent().getClassName());
        assertEquals(PHONE, toCode.getStringExtra("phone"));
        assertEquals(ResetPswActivity.TITLE_CREATE_LOGIN_ACCOUNT, toCode.getIntExtra("type", -1));
        // The server records a code for PHONE, which shows that the tap on btn sent the SMS to the
        // safe phone.
        waitFor(() -> server.lastSmsCode(PHONE) != null);
    }

    @Test
    public void theAccountIsCreatedOnlyWithTheCodeSentToTheSafePhone() {
        create("Shop");
        waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        // Seeds the code the server expects for PHONE, so 135790 is refused and 246810 is
        // accepted.
        server.put("sms_codes", "{\"phone\":\"" + PHONE + "\",\"code\":\"246810\"}");
        // Builds the code screen's intent by hand, with the same phone and type extras the first
        // test saw SendPhoneCodeActivity send.
        Intent toCode = new Intent(screen, CodeActivity.class).putExtra("phone", PHONE).putExtra("type", ResetPswActivity.TITLE_CREATE_LOGIN_ACCOUNT);
        CodeActivity code = Robolectric.buildActivity(CodeActivity.class, toCode).setup().get();
        EditText digits = code.findViewById(R.id.code_et);
        digits.setText("135790");
        click(code.findViewById(R.id.next_btn));
        waitFor(() -> "Wrong verification code".equals(latestToast()));
        // The wrong code must leave no user row named "Shop" behind.
        assertTrue(server.find("users", "nick_name", "Shop").isEmpty());

        digits.setText("246810");
        click(code.findViewById(R.id.next_btn));
        waitFor(code::isFinishing);
        assertEquals("创建成功", latestToast());
        assertEquals(AccountManagerActivity.class.getName(), shadowOf(code).getNextStartedActivity().getComponent().getClassName());
        // The new account belongs to the logged-in user: owner_id "60" matches userId 60 from
        // setup.
        assertEquals("60", server.find("users", "nick_name", "Shop").get(0).get("owner_id").getAsString());
    }

    @Test
    public void aTakenNicknameShowsTheServersMessage() {
        // Seeds a user named "Shop" under owner 60, so the server refuses the name and its message
        // appears as a toast.
        server.put("users", "{\"owner_id\":60,\"nick_name\":\"Shop\"}");
        create("Shop");
        waitFor(() -> "Already exists".equals(latestToast()));
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void aNicknameOfSpacesIsRefused() {
        create("   ");
        assertEquals("昵称不允许输入空格", latestToast());
        // sSecondName is static and another test may leave "Shop" in it, so this passes only if
        // the refused entry itself stores its trimmed value, the empty string.
        assertEquals("", CreateLoginAccountActivity.sSecondName);
        assertNull(shadowOf(screen).getNextStartedActivity());
    }
}
