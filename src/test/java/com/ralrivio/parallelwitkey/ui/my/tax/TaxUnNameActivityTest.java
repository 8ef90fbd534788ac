/*
 * Tests that the tax notice screen for users without identity verification sends its button tap to
 * VerifiedActivity. It builds the screen without logIn, a server or intent extras.
 */
package com.ralrivio.parallelwitkey.ui.my.tax;

import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.ui.my.verified.VerifiedActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.ralrivio.parallelwitkey.AppTestSupport.click;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TaxUnNameActivityTest {

    @Test
    public void theNoticeLeadsToIdentityVerification() {
        TaxUnNameActivity activity = Robolectric.buildActivity(TaxUnNameActivity.class).setup().get();
        click(activity.findViewById(R.id.bt));
        assertEquals(VerifiedActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
