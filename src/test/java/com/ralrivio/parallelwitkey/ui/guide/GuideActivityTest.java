/*
 * Walks the guide pager to its end and checks four things: the enter button appears only on the
 * last page, it opens the main screen, it finishes the guide, and it clears the flag that would
 * show the guide again.
 */
package com.ralrivio.parallelwitkey.ui.guide;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.ui.MainActivity;
import com.ralrivio.parallelwitkey.utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.ralrivio.parallelwitkey.AppTestSupport.click;
import static com.ralrivio.parallelwitkey.AppTestSupport.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GuideActivityTest {

    @Test
    public void theLastPageOpensTheMainScreenAndTheGuideIsNotShownAgain() {
        // Called for the setup it does; its return value is not needed in this test.
        server();
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        ViewPager pager = guide.findViewById(R.id.guide_pager);
        View enter = guide.findViewById(R.id.button);
        assertEquals(View.GONE, enter.getVisibility());

        // Pages are visited one by one from 1 to the last, as swipes would, rather than jumping
        // straight to the end.
        for (int page = 1; page < pager.getAdapter().getCount(); page++) {
            pager.setCurrentItem(page);
        }
        assertEquals(View.VISIBLE, enter.getVisibility());
        // Going back to an earlier page must hide the button again, so its visibility follows the
        // current page.
        pager.setCurrentItem(1);
        assertEquals(View.GONE, enter.getVisibility());
        pager.setCurrentItem(pager.getAdapter().getCount() - 1);
        click(enter);

        assertEquals(MainActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        assertTrue(guide.isFinishing());
        // isNeedGuild turning false after entering is what keeps the guide from opening on the
        // next start.
        assertFalse(Utils.isNeedGuild());
    }
}
