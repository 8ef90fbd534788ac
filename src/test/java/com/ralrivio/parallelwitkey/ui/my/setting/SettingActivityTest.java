/*
 * Tests the settings screen's rows and its exit button. @Before only starts the server, and each
 * test that needs a user calls logIn itself. Logged in, each row starts its own screen, and the
 * exit button logs out through a confirmation dialog. Logged out, the account row, the safe-center
 * row and the exit button open LoginActivity, and the feedback row shows a toast instead.
 */
package com.ralrivio.parallelwitkey.ui.my.setting;

import android.content.Intent;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.ui.MainActivity;
import com.ralrivio.parallelwitkey.ui.login.LoginActivity;
import com.ralrivio.parallelwitkey.ui.my.help.FeedbackActivity;
import com.ralrivio.parallelwitkey.ui.my.help.RuleCenterActivity;
import com.ralrivio.parallelwitkey.ui.my.safecenter.SafeCenterActivity;
import com.ralrivio.parallelwitkey.ui.web.WebActivity;
import com.ralrivio.parallelwitkey.utils.SpUtils;
import com.ralrivio.parallelwitkey.utils.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import static com.ralrivio.parallelwitkey.AppTestSupport.click;
import static com.ralrivio.parallelwitkey.AppTestSupport.latestToast;
import static com.ralrivio.parallelwitkey.AppTestSupport.logIn;
import static com.ralrivio.parallelwitkey.AppTestSupport.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @Before
    public void startServer() {
        server();
    }

    private static SettingActivity open() {
        return Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    /**
     * getNextStartedActivity removes the intent it returns, so each tap sees only what its own
     * click started, or null when nothing was started.
     */
    private static Intent tap(SettingActivity screen, int id) {
        click(screen.findViewById(id));
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void everyRowOpensItsScreen() {
        logIn("{\"userId\":41,\"safe_phone\":\"13800000041\"}");
        SettingActivity screen = open();
        assertEquals(AccountManagerActivity.class.getName(), tap(screen, R.id.set_account_gv).getComponent().getClassName());
        assertEquals(SafeCenterActivity.class.getName(), tap(screen, R.id.set_safe_gv).getComponent().getClassName());
        assertEquals(RuleCenterActivity.class.getName(), tap(screen, R.id.set_rule_gv).getComponent().getClassName());
        assertEquals(AboutActivity.class.getName(), tap(screen, R.id.set_about_gv).getComponent().getClassName());
        assertEquals(FeedbackActivity.class.getName(), tap(screen, R.id.set_feedback_gv).getComponent().getClassName());
        assertEquals(PushSettingActivity.class.getName(), tap(screen, R.id.set_push_gv).getComponent().getClassName());
        // The third-party list and the privacy row both go through WebActivity and differ only in
        // their title extra.
        Intent third = tap(screen, R.id.set_third_gv);
        assertEquals(WebActivity.class.getName(), third.getComponent().getClassName());
        assertEquals("第三方SDK清单", third.getStringExtra("title"));
        Intent privacy = tap(screen, R.id.set_privacy_gv);
        assertEquals("隐私协议", privacy.getStringExtra("title"));
    }

    @Test
    public void loggedOutRowsAskForALogin() {
        // No logIn call here, so every check in this test sees the logged-out state.
        SettingActivity screen = open();
        assertEquals("登录", ((TextView) screen.findViewById(R.id.exit_btn)).getText().toString());
        assertEquals(LoginActivity.class.getName(), tap(screen, R.id.set_account_gv).getComponent().getClassName());
        assertEquals(LoginActivity.class.getName(), tap(screen, R.id.set_safe_gv).getComponent().getClassName());
        assertEquals(LoginActivity.class.getName(), tap(screen, R.id.exit_btn).getComponent().getClassName());
        // A logged-out tap on feedback starts nothing and shows the toast checked on the next
        // line.
        assertNull(tap(screen, R.id.set_feedback_gv));
        assertEquals("请先登录", latestToast());
    }

    @Test
    public void logOutClearsTheUserAndReturnsToTheMainScreen() {
        logIn("{\"userId\":42,\"safe_phone\":\"13800000042\"}");
        SettingActivity screen = open();
        TextView exit = screen.findViewById(R.id.exit_btn);
        assertEquals("退出登录", exit.getText().toString());

        // The exit button first opens a MaterialDialog, and the logout runs only after its
        // positive button is pressed.
        click(exit);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        // Runs the work that was posted to the main looper, so the user is cleared and
        // MainActivity is started before the checks.
        ShadowLooper.idleMainLooper();

        assertFalse(Utils.isLogin());
        assertNull(SpUtils.getUser());
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // Masks out the one flag bit, so other flags on the intent don't affect the result.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }
}
