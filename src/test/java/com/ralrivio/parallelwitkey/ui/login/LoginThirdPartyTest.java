/*
 * Drives the login screen under Robolectric against the stub server, pressing each of its three
 * third-party sign-in icons in turn and reading the toast each one raises. The test passes only if
 * every attempt is refused with the provider named in the message, no other screen is started and
 * no user is logged in afterwards.
 */
package com.ralrivio.parallelwitkey.ui.login;

import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.utils.UserHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.ralrivio.parallelwitkey.AppTestSupport.click;
import static com.ralrivio.parallelwitkey.AppTestSupport.latestToast;
import static com.ralrivio.parallelwitkey.AppTestSupport.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The third-party buttons of the login screen: the sign-in stand-in refuses, and the screen shows
 * why and stays logged out.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginThirdPartyTest {

    @Test
    public void aRefusedThirdPartySignInShowsTheReason() {
        // The stub server is started before the activity is built. Its handle is not kept because
        // no records are seeded.
        server();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Each click is followed at once by a toast check, so the refusal message must already be
        // posted when the click returns.
        click(login.findViewById(R.id.iv_weixin));
        assertEquals("授权失败：Sign-in with WEIXIN is not available in this build", latestToast());
        click(login.findViewById(R.id.iv_qq));
        assertEquals("授权失败：Sign-in with QQ is not available in this build", latestToast());
        click(login.findViewById(R.id.iv_weibo));
        assertEquals("授权失败：Sign-in with SINA is not available in this build", latestToast());
        // None of the three refusals may have launched a screen, and the login state must still be
        // empty.
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(UserHelper.isLogin());
    }
}
