/*
 * Walks from logged-in user 20's own centre, with facilitator ck_state 2, into its first section,
 * which opens AboutUsActivity as an add form. Saving without any text is refused with a toast, and
 * the user record gains no describe field.
 */
package com.ralrivio.parallelwitkey.ui.my.center;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrivio.parallelwitkey.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

import static com.ralrivio.parallelwitkey.AppTestSupport.click;
import static com.ralrivio.parallelwitkey.AppTestSupport.latestToast;
import static com.ralrivio.parallelwitkey.AppTestSupport.logIn;
import static com.ralrivio.parallelwitkey.AppTestSupport.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AboutUsActivityTest {

    @Test
    public void theEmptySectionOpensAnEmptyFormThatRefusesABlankIntroduction() {
        StubServer server = server();
        logIn("{\"userId\":20}");
        server.put("facilitator_infos", "{\"user_id\":20,\"ck_state\":2}");
        UserCenterActivity center = UserCenterActivityTest.openOwn();
        RecyclerView sections = center.findViewById(R.id.frameLayout).findViewById(R.id.recycler);
        // Clicking row 0 of the sections list queues the intent that the form is then built from.
        UserCenterActivityTest.row(sections, 0).performClick();
        Intent next = shadowOf(center).getNextStartedActivity();
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class, next).setup().get();
        assertEquals("添加关于我们", ((TextView) about.findViewById(R.id.title)).getText().toString());

        click(about.findViewById(R.id.tv_left));
        assertEquals("请填写关于我们", latestToast());
        // The users record for user 20 must still lack describe, showing that nothing was written.
        assertFalse(server.find("users", "userId", 20).get(0).has("describe"));
    }
}
