/*
 * Exercises the main screen: its bottom bar tabs and the fragments they show, the publish button
 * for a guest and for logged-in users, the notice dialog picked from the switch_data record and
 * the user's login-tip fields, and the double back press that exits. Each test gets the
 * StubServer, and optionally logs a user in and puts records, before building the activity. Notice
 * dialogs are found by scanning the fragment manager for a DialogFragment. Started activities are
 * read from Robolectric's shadow.
 */
package com.ralrivio.parallelwitkey.ui;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.View.bottom_tablayout.BottomBar;
import com.ralrivio.parallelwitkey.View.dialog.LoginH5Dialog;
import com.ralrivio.parallelwitkey.View.dialog.LoginH5privacyDialog;
import com.ralrivio.parallelwitkey.View.dialog.PromptDailog;
import com.ralrivio.parallelwitkey.View.dialog.SimpleSwitchDialog;
import com.ralrivio.parallelwitkey.View.dialog.TaxTipDialog;
import com.ralrivio.parallelwitkey.ui.login.LoginActivity;
import com.ralrivio.parallelwitkey.ui.ordersend.OrderSendTypeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.security.Permission;

import stubserver.StubServer;

import static com.ralrivio.parallelwitkey.AppTestSupport.click;
import static com.ralrivio.parallelwitkey.AppTestSupport.latestToast;
import static com.ralrivio.parallelwitkey.AppTestSupport.logIn;
import static com.ralrivio.parallelwitkey.AppTestSupport.server;
import static com.ralrivio.parallelwitkey.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void theTabsSwitchBetweenHomeOrderWitkerAndMine() {
        server();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        BottomBar bar = main.findViewById(R.id.bottomBar);

        // Bar child 2 is never clicked. For each clicked tab the inner loop checks that exactly
        // that tab's fragment is visible and the other three are hidden.
        for (int tab : new int[]{1, 3, 4, 0}) {
            click(bar.getChildAt(tab));
            assertTrue(bar.getChildAt(tab).isSelected());
            for (int i : new int[]{0, 1, 3, 4}) {
                // The message names both tab and fragment index, so a failure shows which pair
                // broke.
                assertEquals("tab " + tab + ", fragment " + i, i == tab, !((Fragment) main.mFragments[i]).isHidden());
            }
        }
    }

    @Test
    public void theHomeScreensMoreLinksOpenTheOrderAndWitkerTabs() {
        server();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        BottomBar bar = main.findViewById(R.id.bottomBar);

        click(main.findViewById(R.id.tv_more_witker));
        assertTrue(bar.getChildAt(3).isSelected());
        click(main.findViewById(R.id.tv_more_order));
        assertTrue(bar.getChildAt(1).isSelected());
    }

    @Test
    public void unreadNoticesPutARedDotOnTheMineTab() {
        server(); // a user with no facilitator record
        logIn("{\"userId\":31,\"safe_phone\":\"13800000031\",\"Unread_count\":2}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup mine = (ViewGroup) ((BottomBar) main.findViewById(R.id.bottomBar)).getChildAt(4);

        click(mine);
        // The mine tab's last child is taken as its dot. The wait passes once it turns visible for
        // the user whose record has Unread_count 2.
        waitFor(() -> mine.getChildAt(mine.getChildCount() - 1).getVisibility() == View.VISIBLE);
    }

    @Test
    public void publishingAsksAGuestToLogIn() {
        server();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        click(main.findViewById(R.id.push_order));

        // With no user logged in, the intent is read at once, without a wait.
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void publishingOpensTheOrderTypesForAUserSetUpAsPartyA() {
        StubServer server = server();
        logIn("{\"userId\":7,\"safe_phone\":\"13800000007\"}");
        // A party_a_states record with is_bank true is what lets the publish click reach the order
        // types here.
        server.put("party_a_states", "{\"user_id\":7,\"is_bank\":true}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        click(main.findViewById(R.id.push_order));

        // The publish click waits on a server answer, so the test peeks until an intent appears
        // before it consumes it.
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals(OrderSendTypeActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void publishingWithoutThePartyASetupShowsTheServersMessageAndLeadsThere() {
        server();
        logIn("{\"userId\":7,\"safe_phone\":\"13800000007\"}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        click(main.findViewById(R.id.push_order));

        // No party_a_states record exists, so the server's message comes up in a MaterialDialog
        // whose positive button leads to the party A checklist.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog);
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("No party_a_states record found", dialog.getContentView().getText().toString());
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(BecomeAOrBActvity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("isPartA", false));
    }

    @Test
    public void showsTheNoticeTheServerSwitchesOn() {
        // With switchX 1, is_can_operation 1 gives PromptDailog and 0 gives SimpleSwitchDialog.
        // With switchX 0, is_login_tip_new false gives LoginH5Dialog. is_login_tip_new true with a
        // login_tip_record_id gives LoginH5privacyDialog. is_login_tip_new true with is_login_tip
        // set in the switch record gives TaxTipDialog.
        assertEquals(PromptDailog.class, noticeShown(null, "{\"device\":2,\"switchX\":1,\"is_can_operation\":1}"));
        assertEquals(SimpleSwitchDialog.class, noticeShown(null, "{\"device\":2,\"switchX\":1,\"is_can_operation\":0,\"img\":\"https://img.example/n.png\"}"));
        assertEquals(LoginH5Dialog.class, noticeShown("{\"userId\":7,\"is_login_tip_new\":false}", "{\"device\":2,\"switchX\":0}"));
        assertEquals(LoginH5privacyDialog.class, noticeShown("{\"userId\":7,\"is_login_tip_new\":true,\"login_tip_record_id\":3}", "{\"device\":2,\"switchX\":0}"));
        assertEquals(TaxTipDialog.class, noticeShown("{\"userId\":7,\"is_login_tip_new\":true}", "{\"device\":2,\"switchX\":0,\"is_login_tip\":true}"));
    }

    @Test
    public void theLoginNoticeComesBackForTheSameUserWhenTheScreenIsRecreated() {
        StubServer server = server();
        logIn("{\"userId\":7,\"is_login_tip_new\":false}");
        server.put("app_versions", "{\"version_code\":0}");
        server.put("switch_data", "{\"device\":2,\"switchX\":0}");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        waitFor(() -> notice(controller.get()) instanceof LoginH5Dialog);
        // recreate destroys and rebuilds the activity. Idling the main looper lets the rebuilt
        // screen finish showing its dialog before notice looks it up.
        controller.recreate();
        ShadowLooper.idleMainLooper();

        WebView page = notice(controller.get()).getView().findViewById(R.id.webView);
        // The page reloaded after recreation still carries user 7's id in its URL, and its WebView
        // allows mixed content in compatibility mode.
        assertEquals("https://www.platform.example/mprompt?id=7", shadowOf(page).getLastLoadedUrl());
        assertEquals(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE, page.getSettings().getMixedContentMode());
    }

    /** Opens the main screen with this user (or none) and switch record; the notice dialog it shows. */
    private static Class<?> noticeShown(String userJson, String switchJson) {
        StubServer server = server();
        if (userJson != null) {
            logIn(userJson);
        }
        server.put("app_versions", "{\"version_code\":0}");
        server.put("switch_data", switchJson);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> notice(main) != null);
        Class<?> shown = notice(main).getClass();
        // Each call builds a new main screen, and the screen is finished before the next call
        // builds another in the same test.
        main.finish();
        return shown;
    }

    /**
     * Returns the first DialogFragment the manager holds, or null while none is added. The check
     * therefore relies on the notice being the only dialog fragment present.
     */
    private static DialogFragment notice(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment) {
                return (DialogFragment) f;
            }
        }
        return null;
    }

    @Test
    public void oneBackPressWarnsAndASecondLeavesTheApp() {
        server();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        // The first press only shows the warning toast and leaves the activity running.
        main.onBackPressed();
        assertEquals("再按一次退出程序", latestToast());
        assertFalse(main.isFinishing());

        SecurityManager before = System.getSecurityManager();
        // The second press calls System.exit. A manager whose checkExit throws turns that into a
        // SecurityException the test can catch, and the empty checkPermission lets every other
        // check pass. The previous manager is put back in finally.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            main.onBackPressed();
            fail("the app did not exit");
        } catch (SecurityException e) {
            // The message built in checkExit shows that the app exited with status 0.
            assertEquals("exit 0", e.getMessage());
        } finally {
            System.setSecurityManager(before);
        }
        // The activity was already finishing when exit was reached, since exit threw and stopped
        // the press.
        assertTrue(main.isFinishing());
    }
}
