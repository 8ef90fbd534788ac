/*
 * Robolectric tests for the feedback form. A successful send is checked end to end: the text and a
 * picture from the gallery go in, the picture is uploaded to the stub server, and a feedback
 * record is stored. That record holds the user's id, the user's safe phone as the contact, the
 * text and the uploaded picture's URL. A second test checks that text under fifteen characters is
 * refused before anything is sent.
 */
package com.ralrivio.parallelwitkey.ui.my.help;

import android.app.Activity;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.ralrivio.parallelwitkey.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import stubserver.StubServer;

import static com.ralrivio.parallelwitkey.AppTestSupport.logIn;
import static com.ralrivio.parallelwitkey.AppTestSupport.server;
import static com.ralrivio.parallelwitkey.AppTestSupport.waitFor;
import static com.ralrivio.parallelwitkey.AppTestSupport.click;
import static com.ralrivio.parallelwitkey.AppTestSupport.latestToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {

    @Test
    public void sendsTheTextAndAPictureWithTheUsersIdAndPhone() throws Exception {
        // The stored token answers the screen's request for an upload token before the picture is
        // sent.
        StubServer server = server();
        // an upload token as Qiniu issues them: key, signature, base64 policy (scope and deadline)
        server.put("qiniu_tokens", "{\"qiniutoken\":\"ak:sign:eyJzY29wZSI6ImFwcCIsImRlYWRsaW5lIjo0MTAyNDQ0ODAwfQ==\"}");
        // safe_phone is set because the form sends it as the contact field.
        logIn("{\"userId\":12,\"safe_phone\":\"13900000001\"}");
        FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.feedback_et)).setText("The invoice page does not load for me.");

        // the gallery (opened by the add tile, request 2500) answers with one picture
        File picture = File.createTempFile("screen", ".jpg");
        // The bytes only give the picture file some content to upload; their values do not matter.
        Files.write(picture.toPath(), new byte[]{1, 2, 3});
        LocalMedia media = LocalMedia.generateLocalMedia(picture.getPath(), "image/jpeg");
        // The real path points at the temp file so the screen can read the picture from disk.
        media.setRealPath(picture.getPath());
        ArrayList<LocalMedia> picked = new ArrayList<>();
        picked.add(media);
        // The gallery result is fed straight into the activity, which puts the picture in the form
        // as if the user had picked it.
        activity.onActivityResult(2500, Activity.RESULT_OK, PictureSelector.putIntentResult(picked));

        click(activity.findViewById(R.id.commit_btn));
        // The form finishes only after the upload and the feedback post, so the stored record can
        // be read after this.
        waitFor(activity::isFinishing);
        JsonObject sent = server.all("feedback").get(0);
        assertEquals(12, sent.get("user_id").getAsInt());
        assertEquals("13900000001", sent.get("contact").getAsString());
        assertEquals("The invoice page does not load for me.", sent.get("content").getAsString());
        // imgs is the CDN prefix joined to the name the stub recorded for the upload. This shows
        // the picture is uploaded first and its URL is sent, and with one picture the field holds
        // just that URL.
        assertEquals("https://cdn.example/" + server.all("uploads").get(0).get("name").getAsString(), sent.get("imgs").getAsString());
    }

    @Test
    public void refusesATextShorterThanFifteenCharacters() {
        StubServer server = server();
        logIn("{\"userId\":12}");
        FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.feedback_et)).setText("Too short");

        // The check runs on click and toasts, with no server call, so no wait is needed.
        click(activity.findViewById(R.id.commit_btn));
        assertEquals("请填写15~200字的反馈说明", latestToast());
        assertTrue(server.all("feedback").isEmpty());
    }
}
