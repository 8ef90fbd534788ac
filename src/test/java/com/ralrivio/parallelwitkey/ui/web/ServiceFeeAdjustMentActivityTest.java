/*
 * Checks that the fee-rule screen shows its rule image once it has loaded and that its tips view
 * is then hidden.
 */
package com.ralrivio.parallelwitkey.ui.web;

import android.content.Intent;
import android.widget.ImageView;

import com.ralrivio.parallelwitkey.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.ralrivio.parallelwitkey.AppTestSupport.server;
import static com.ralrivio.parallelwitkey.AppTestSupport.waitFor;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class ServiceFeeAdjustMentActivityTest {

    /** Opened as the home banner of type 3, sort 4 opens it. */
    @Test
    public void showsTheRuleOnceItsImageHasLoaded() {
        // Starts the stub server before the screen is built; the returned handle is not kept,
        // because nothing is stored.
        server();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ServiceFeeAdjustMentActivity.class).putExtra("title", "Fees");
        ServiceFeeAdjustMentActivity activity = Robolectric.buildActivity(ServiceFeeAdjustMentActivity.class, intent).setup().get();
        ImageView rule = activity.findViewById(R.id.iv);
        // The image is set asynchronously, so the drawable is polled until it appears.
        waitFor(() -> rule.getDrawable() != null);
        // isShown also checks the view's ancestors, so this passes if the tips view or any of its
        // parents is not visible.
        assertFalse(activity.findViewById(R.id.tv_tips).isShown());
    }
}
