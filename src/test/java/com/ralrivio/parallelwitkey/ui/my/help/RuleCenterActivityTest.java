/*
 * Robolectric test for the rule center screen. It checks that the privacy policy row starts
 * WebActivity with that page's title and URL as extras.
 */
package com.ralrivio.parallelwitkey.ui.my.help;

import android.content.Intent;

import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.ui.web.WebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.ralrivio.parallelwitkey.AppTestSupport.click;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RuleCenterActivityTest {

    @Test
    public void aRuleRowOpensItsPageInTheWebScreen() {
        // No server or login is set up, since the row only starts another screen.
        RuleCenterActivity activity = Robolectric.buildActivity(RuleCenterActivity.class).setup().get();

        click(activity.findViewById(R.id.view_private_rule));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("隐私权政策", next.getStringExtra("title"));
        assertEquals("https://www.platform.example/mPrivacy", next.getStringExtra("url"));
    }
}
