/*
 * Tests the push settings screen. Its two switches start with system notices on and night mode
 * off. Each click is written to SpUtils, and a fresh screen reads the saved values back. When
 * system notifications are disabled, the state text changes and both switch rows are hidden.
 */
package com.ralrivio.parallelwitkey.ui.my.setting;

import android.app.NotificationManager;
import android.content.Context;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.utils.SpUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.ralrivio.parallelwitkey.AppTestSupport.logIn;
import static com.ralrivio.parallelwitkey.AppTestSupport.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PushSettingActivityTest {

    @Before
    public void loggedIn() {
        server();
        logIn("{\"userId\":40,\"safe_phone\":\"13800000040\"}");
    }

    /**
     * Each call builds a new activity, so the second screen in the first test can learn the switch
     * states only from the preferences.
     */
    private static PushSettingActivity open() {
        return Robolectric.buildActivity(PushSettingActivity.class).setup().get();
    }

    @Test
    public void theSwitchesAreKeptInThePreferences() {
        PushSettingActivity screen = open();
        CompoundButton system = screen.findViewById(R.id.sb_system_and_trans);
        CompoundButton night = screen.findViewById(R.id.sb_night_mode);
        assertTrue(system.isChecked());
        assertFalse(night.isChecked());

        system.performClick();
        night.performClick();
        // Each default argument is the opposite of the expected value, so a key that was never
        // written makes the assertion fail.
        assertFalse(SpUtils.getBoolean("systemandtransswitch", true));
        assertTrue(SpUtils.getBoolean("nightmodeswitch", false));

        PushSettingActivity again = open();
        assertFalse(((CompoundButton) again.findViewById(R.id.sb_system_and_trans)).isChecked());
        assertTrue(((CompoundButton) again.findViewById(R.id.sb_night_mode)).isChecked());
    }

    @Test
    public void withNotificationsOffTheSwitchesAreHidden() {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // Notifications are disabled before open(), because the screen reads that state while it
        // is being created.
        shadowOf(manager).setNotificationsEnabled(false);
        PushSettingActivity screen = open();
        assertEquals("已关闭", ((TextView) screen.findViewById(R.id.tv_system_state)).getText().toString());
        assertEquals(View.GONE, screen.findViewById(R.id.view_system_and_trans).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.view_night_mode).getVisibility());
    }
}
