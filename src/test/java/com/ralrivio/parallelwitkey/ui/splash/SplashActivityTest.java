/*
 * Checks where the splash screen leads on start, driven by stored preferences and a stub server.
 * On first start it shows the protocol dialog: agreeing stores the shown flag as false and opens
 * the guide, refusing closes the app and keeps the flag so the dialog returns. Once the protocol
 * is agreed, a stored user is refreshed from the server and the device is registered, or the
 * server's error is toasted, and the main screen opens either way. Every test creates a fresh
 * server before preferences are written and the activity is built.
 */
package com.ralrivio.parallelwitkey.ui.splash;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.View.dialog.ProtocolDialog;
import com.ralrivio.parallelwitkey.bean.UserBean;
import com.ralrivio.parallelwitkey.ui.MainActivity;
import com.ralrivio.parallelwitkey.ui.guide.GuideActivity;
import com.ralrivio.parallelwitkey.utils.SpUtils;
import com.ralrivio.parallelwitkey.utils.UserHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

import static com.ralrivio.parallelwitkey.AppTestSupport.latestToast;
import static com.ralrivio.parallelwitkey.AppTestSupport.server;
import static com.ralrivio.parallelwitkey.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void firstStartAgreeingToTheProtocolStoresItAndOpensTheGuide() {
        server();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        // The dialog is a fragment of the splash, so its button is reached through the fragment's
        // view.
        protocolDialog(splash).findViewById(R.id.agree_tv).performClick();

        // Reading with a default of true proves a false value was stored.
        assertFalse(SpUtils.getBooleanWithNoClean("is_show_protocol_dialog", true));
        assertEquals(GuideActivity.class.getName(), nextScreen(splash).getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void refusingTheProtocolLeavesTheAppAndAsksAgainNextTime() {
        server();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        protocolDialog(splash).findViewById(R.id.refuse_tv).performClick();

        assertTrue(splash.isFinishing());
        // Refusing starts no other screen.
        assertNull(shadowOf(splash).getNextStartedActivity());
        // The flag reads true, so the dialog is shown again on the next start.
        assertTrue(SpUtils.getBooleanWithNoClean("is_show_protocol_dialog", true));
    }

    @Test
    public void aLoggedInUserIsRefreshedFromTheServerAndTheDeviceRegistered() {
        StubServer server = server();
        // Marking the protocol as agreed skips the dialog, so the splash goes on to the user and
        // guide checks.
        SpUtils.putBooleanWithNoClean("is_show_protocol_dialog", false);
        server.put("users", "{\"userId\":5,\"phone\":\"13800000005\",\"nick_name\":\"Ada Now\"}");
        // The local user has the same id as the server record but an older nickname, so the
        // refresh shows up as the nickname change checked below.
        SpUtils.saveUser(new Gson().fromJson("{\"id\":5,\"nick_name\":\"Ada Before\"}", UserBean.class));

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        assertEquals(MainActivity.class.getName(), nextScreen(splash).getComponent().getClassName());
        assertEquals("Ada Now", UserHelper.getUser().getNick_name());
        // One device record is stored for user 5.
        assertEquals(1, server.find("devices", "userId", 5).size());
    }

    @Test
    public void aUserTheServerNoLongerKnowsSeesItsMessageAndStillGetsTheMainScreen() {
        server();
        SpUtils.putBooleanWithNoClean("is_show_protocol_dialog", false);
        // The server holds no record with id 6, so the refresh fails and its message is toasted.
        SpUtils.saveUser(new Gson().fromJson("{\"id\":6,\"nick_name\":\"Gone\"}", UserBean.class));

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        assertEquals(MainActivity.class.getName(), nextScreen(splash).getComponent().getClassName());
        assertEquals("No users record found", latestToast());
    }

    @Test
    public void aReturningUserWhoSawTheGuideGoesStraightToTheMainScreen() {
        server();
        SpUtils.putBooleanWithNoClean("is_show_protocol_dialog", false);
        // With the guide marked as seen, no user stored and the protocol agreed, the main screen
        // opens directly.
        SpUtils.saveGuide(RuntimeEnvironment.getApplication(), true);

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        assertEquals(MainActivity.class.getName(), nextScreen(splash).getComponent().getClassName());
    }

    /**
     * Searches the splash's fragments for the protocol dialog and fails the test at once if none
     * is shown.
     */
    private static View protocolDialog(SplashActivity splash) {
        for (Fragment f : splash.getSupportFragmentManager().getFragments()) {
            if (f instanceof ProtocolDialog) {
                return f.getView();
            }
        }
        throw new AssertionError("no protocol dialog");
    }

    /** The splash moves on after its fixed two-second wait. */
    private static Intent nextScreen(SplashActivity splash) {
        // Polls until the splash has started a screen, then consumes and returns that intent.
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        return shadowOf(splash).getNextStartedActivity();
    }
}
