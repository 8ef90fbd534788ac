/*
 * Robolectric tests that feed MfrMessageActivity a push "body" JSON extra. Robolectric does not
 * launch started activities, so each test takes the captured intent and builds the next screen by
 * hand: MainActivity, then MessageDetailActivity. Along the way the tests check that system
 * message 31 on the StubServer is marked read and that the detail shows the payload.
 */
package com.ralrivio.parallelwitkey.umeng.mfr;

import android.content.Intent;
import android.widget.TextView;

import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.ui.MainActivity;
import com.ralrivio.parallelwitkey.ui.my.message.MessageDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

import static com.ralrivio.parallelwitkey.AppTestSupport.logIn;
import static com.ralrivio.parallelwitkey.AppTestSupport.server;
import static com.ralrivio.parallelwitkey.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A tapped push notification: its screen opens the main screen with the message, which marks the
 * message read and opens its detail.
 */
@RunWith(RobolectricTestRunner.class)
public class MfrMessageActivityTest {

    /**
     * Created again before each test, and holds the system_msgs record that the main screen marks
     * read.
     */
    private StubServer server;

    @Before
    public void setUp() {
        server = server();
    }

    @Test
    public void aTappedSystemNoticeOpensItsDetailThroughTheMainScreen() {
        // User 95 owns system message 31, which is seeded next.
        logIn("{\"userId\":95,\"safe_phone\":\"13800000095\"}");
        server.put("system_msgs", "{\"id\":31,\"user_id\":95,\"title\":\"Maintenance\"}");
        // The escapes leave \" inside the Java string. Within the body, "json" is therefore a JSON
        // string whose text itself parses to an object with system_id 31 and the title, msg and
        // time.
        String json = "{\\\"system_id\\\":31,\\\"orderNo\\\":\\\"N31\\\",\\\"title\\\":\\\"Maintenance\\\",\\\"msg\\\":\\\"Tonight at ten\\\",\\\"create_time\\\":\\\"2026-12-01\\\",\\\"type\\\":1}";
        // Both trade_type and json are string values inside the "extra" object.
        String body = "{\"extra\":{\"trade_type\":\"1\",\"json\":\"" + json + "\"}}";
        MfrMessageActivity push = Robolectric.buildActivity(MfrMessageActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MfrMessageActivity.class).putExtra("body", body)).setup().get();

        // The push screen starts MainActivity with a "message" extra whose value is "message",
        // then finishes.
        Intent main = shadowOf(push).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("message", main.getStringExtra("message"));
        assertTrue(push.isFinishing());

        MainActivity home = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        // peek leaves the intent in place for the get below. Polling is needed because the detail
        // starts only after the asynchronous mark-read request.
        waitFor(() -> shadowOf(home).peekNextStartedActivity() != null
                && MessageDetailActivity.class.getName().equals(shadowOf(home).peekNextStartedActivity().getComponent().getClassName()));
        Intent detail = shadowOf(home).getNextStartedActivity();
        // is_read on record 31 is stored as boolean true.
        assertTrue(server.find("system_msgs", "id", 31).get(0).get("is_read").getAsBoolean());

        MessageDetailActivity screen = Robolectric.buildActivity(MessageDetailActivity.class, detail).setup().get();
        assertEquals("Maintenance", ((TextView) screen.findViewById(R.id.msg_title)).getText().toString());
        // The detail shows create_time from the push payload unchanged.
        assertEquals("2026-12-01", ((TextView) screen.findViewById(R.id.tv_time)).getText().toString());
    }

    @Test
    public void aTappedNoticeWithoutExtraOpensTheMainScreen() {
        logIn("{\"userId\":95,\"safe_phone\":\"13800000095\"}");
        // This body has no "extra" object, so there is no message to route to.
        String body = "{\"title\":\"Welcome\",\"text\":\"Hello\"}";
        MfrMessageActivity push = Robolectric.buildActivity(MfrMessageActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MfrMessageActivity.class).putExtra("body", body)).setup().get();

        Intent main = shadowOf(push).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(push.isFinishing());

        MainActivity home = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        // With no message extra to act on, the main screen stays open.
        assertFalse(home.isFinishing());
    }
}
