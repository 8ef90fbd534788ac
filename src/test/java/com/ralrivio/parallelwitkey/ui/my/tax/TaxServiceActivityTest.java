/*
 * Tests the tax service status screen, opened with the logged-in UserBean as the "data" extra. The
 * screen asks the server for the user's status and shows its text. When the server holds no user
 * row, the screen closes and shows the server's message.
 */
package com.ralrivio.parallelwitkey.ui.my.tax;

import android.content.Intent;
import android.widget.TextView;

import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.bean.UserBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

import static com.ralrivio.parallelwitkey.AppTestSupport.latestToast;
import static com.ralrivio.parallelwitkey.AppTestSupport.logIn;
import static com.ralrivio.parallelwitkey.AppTestSupport.server;
import static com.ralrivio.parallelwitkey.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class TaxServiceActivityTest {

    /** The screen as MineFragment's tax service entry opens it. */
    private static TaxServiceActivity open(UserBean user) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TaxServiceActivity.class).putExtra("data", user);
        return Robolectric.buildActivity(TaxServiceActivity.class, intent).setup().get();
    }

    @Test
    public void showsTheStatusTheServerHolds() {
        server();
        TaxServiceActivity activity = open(logIn("{\"userId\":41,\"general_taxpayer\":2}"));
        TextView state = activity.findViewById(R.id.tv_state_name);
        // The text arrives with the server reply, so the test waits for any text and then compares
        // it exactly.
        waitFor(() -> state.getText().length() > 0);
        assertEquals("办理中", state.getText().toString());
    }

    @Test
    public void closesWithTheServersMessageWhenTheUserIsUnknown() {
        StubServer server = server();
        UserBean user = logIn("{\"userId\":41}");
        // Clearing after logIn keeps a bean with userId 41, but the server no longer holds that
        // user when the screen asks.
        server.clear();
        TaxServiceActivity activity = open(user);
        waitFor(activity::isFinishing);
        assertEquals("No users record found", latestToast());
    }
}
