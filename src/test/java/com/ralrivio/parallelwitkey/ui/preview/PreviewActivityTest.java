/*
 * Exercises the image preview screen in its modes, chosen by the use_for_action extra. In the case
 * mode, opened from a case's details, the left action sets the shown image as the case cover on
 * the server and finishes with RESULT_OK. In the form mode, action 3, the same action reorders the
 * local list so the shown image comes first and returns it in the result without a request. Opened
 * in cover mode without the record, action 2, the screen finishes during setup. The title counts
 * the shown position from one over the list size.
 */
package com.ralrivio.parallelwitkey.ui.preview;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.ui.my.center.CaseOrAptitudeDetailsActivity;
import com.ralrivio.parallelwitkey.ui.my.center.CaseOrAptitudeDetailsActivityTest;
import com.ralrivio.parallelwitkey.ui.my.center.UserCenterActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;

import stubserver.StubServer;

import static com.ralrivio.parallelwitkey.AppTestSupport.click;
import static com.ralrivio.parallelwitkey.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PreviewActivityTest {

    @Test
    public void aCaseImageTappedInItsDetailsIsSetAsTheCoverOnTheServer() {
        // Reuses the partner login and case fixtures of the user-centre and case-details tests, so
        // the case record with id 11 is the one edited below.
        StubServer server = UserCenterActivityTest.partner();
        server.put("works", CaseOrAptitudeDetailsActivityTest.CASE);
        CaseOrAptitudeDetailsActivity details = CaseOrAptitudeDetailsActivityTest.openCase();
        // the cover (b.png) is shown first, a.png second
        RecyclerView images = details.findViewById(R.id.attachenment);
        // Row 1 is a.png because the cover, b.png, is listed first.
        UserCenterActivityTest.row(images, 1).performClick();
        Intent next = shadowOf(details).getNextStartedActivity();
        assertEquals(PreviewActivity.class.getName(), next.getComponent().getClassName());

        PreviewActivity preview = Robolectric.buildActivity(PreviewActivity.class, next).setup().get();
        TextView title = preview.findViewById(R.id.title);
        // Position 1 in a two-image list gives a title of 2 over 2.
        assertEquals("预览(2/2)", title.getText().toString());
        ViewPager pager = preview.findViewById(R.id.viewPager);
        assertEquals(1, pager.getCurrentItem());
        TextView left = preview.findViewById(R.id.tv_left);
        assertEquals("设为封面", left.getText().toString());

        click(left);
        // Setting the cover is a server request, so the test waits for the screen to finish before
        // checking the result and the stored record.
        waitFor(preview::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(preview).getResultCode());
        // The case record now holds the tapped image's URL as its cover.
        assertEquals("http://127.0.0.1/a.png", server.find("works", "id", 11).get(0).get("cover_image").getAsString());
    }

    @Test
    public void theFormsPreviewMovesTheShownImageToTheFrontWithoutSendingIt() {
        ArrayList<String> list = new ArrayList<>(Arrays.asList("/tmp/a.jpg", "/tmp/b.jpg", "/tmp/c.jpg"));
        // as CaseOrAptitudeActivity opens it for a tapped attachment
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PreviewActivity.class)
                .putExtra("use_for_action", 3).putExtra("type", "aptitude_details")
                .putExtra("img_url_list", list).putExtra("img_url_position", 0);
        PreviewActivity preview = Robolectric.buildActivity(PreviewActivity.class, intent).setup().get();
        ViewPager pager = preview.findViewById(R.id.viewPager);
        // Jumping to the last of three images and idling the main looper lets the page-change
        // handling update the title to 3 over 3.
        pager.setCurrentItem(2);
        ShadowLooper.idleMainLooper();
        assertEquals("预览(3/3)", ((TextView) preview.findViewById(R.id.title)).getText().toString());

        click(preview.findViewById(R.id.tv_left));
        // No wait is needed here, as this mode finishes straight from the click.
        assertTrue(preview.isFinishing());
        Intent result = shadowOf(preview).getResultIntent();
        // The shown image c is moved to the front and the others keep their order, giving c, a, b.
        assertEquals(Arrays.asList("/tmp/c.jpg", "/tmp/a.jpg", "/tmp/b.jpg"), result.getSerializableExtra("img_url_list"));
    }

    @Test
    public void settingACoverWithoutTheRecordClosesAtOnce() {
        ArrayList<String> list = new ArrayList<>(Arrays.asList("http://127.0.0.1/a.png"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PreviewActivity.class)
                .putExtra("use_for_action", 2).putExtra("img_url_list", list);
        PreviewActivity preview = Robolectric.buildActivity(PreviewActivity.class, intent).setup().get();
        // The screen finishes during setup, before any view is touched.
        assertTrue(preview.isFinishing());
    }
}
