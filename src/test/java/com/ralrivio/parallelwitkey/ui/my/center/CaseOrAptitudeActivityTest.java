/*
 * Tests the form that adds or edits a case or an honour in the user centre, reached either from
 * the empty honours tab or from a case's details menu. Adding an honour fills in the title, month,
 * description and visibility, feeds one picked image back through onActivityResult, and saves. The
 * honours record must then point at the uploaded image as both its picture and its cover. Editing
 * a case keeps its image order, and an honour with no issue date is refused before anything is
 * stored.
 */
package com.ralrivio.parallelwitkey.ui.my.center;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.View.LoadDialog.LoadDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import stubserver.StubServer;

import static com.ralrivio.parallelwitkey.AppTestSupport.click;
import static com.ralrivio.parallelwitkey.AppTestSupport.latestToast;
import static com.ralrivio.parallelwitkey.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CaseOrAptitudeActivityTest {

    /** The form as the empty honours tab of the user centre opens it. */
    private static CaseOrAptitudeActivity openNewHonour() {
        UserCenterActivity center = UserCenterActivityTest.openOwn();
        // The honours tab is found by its label at index 1 through the details test helper. Its
        // row 0 carries the please-write link that opens the form.
        RecyclerView honours = CaseOrAptitudeDetailsActivityTest.tab(center, "荣誉资质", 1);
        UserCenterActivityTest.row(honours, 0).findViewById(R.id.please_write_tv).performClick();
        Intent next = shadowOf(center).getNextStartedActivity();
        assertEquals(CaseOrAptitudeActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(CaseOrAptitudeActivity.class, next).setup().get();
    }

    @Test
    public void anHonourIsAddedWithAnImageFromTheEmptyHonoursTab() throws Exception {
        // partner() returns the stub server for user 20, the id the honour record is later checked
        // against.
        StubServer server = UserCenterActivityTest.partner();
        CaseOrAptitudeActivity form = openNewHonour();
        assertEquals("添加荣誉资质", ((TextView) form.findViewById(R.id.title)).getText().toString());

        ((EditText) form.findViewById(R.id.et_title)).setText("Design award");
        click(form.findViewById(R.id.view_time));
        // June 2021 is picked in the month dialog, and the record later stores it as the first of
        // that month, 2021-06-01.
        Dialogs.pickMonth(2021, 6);
        ((EditText) form.findViewById(R.id.et_describe)).setText("Best shop app of the year.");
        // Choosing rb_1 is what makes the stored Is_visible equal to 1.
        click(form.findViewById(R.id.rb_1));

        // the gallery (opened by the add tile, request 2500) answers with one picture
        File picture = File.createTempFile("award", ".jpg");
        // Three bytes are enough to give the upload non-empty content.
        Files.write(picture.toPath(), new byte[]{1, 2, 3});
        LocalMedia media = LocalMedia.generateLocalMedia(picture.getPath(), "image/jpeg");
        media.setRealPath(picture.getPath());
        ArrayList<LocalMedia> picked = new ArrayList<>();
        picked.add(media);
        // Calling onActivityResult directly with request 2500 and the selector's result intent
        // takes the place of opening the gallery.
        form.onActivityResult(2500, Activity.RESULT_OK, PictureSelector.putIntentResult(picked));

        // Saving sends the image and then writes the honour, after which the screen finishes.
        click(form.findViewById(R.id.tv_left));
        waitFor(form::isFinishing);
        JsonObject honour = server.all("honors").get(0);
        assertEquals(20, honour.get("user_id").getAsInt());
        assertEquals("Design award", honour.get("honor_name").getAsString());
        assertEquals("2021-06-01", honour.get("honor_time").getAsString());
        assertEquals(1, honour.get("Is_visible").getAsInt());
        // The single upload's URL must be reused as both honor_image and cover_image.
        String url = server.all("uploads").get(0).get("url").getAsString();
        assertEquals(url, honour.get("honor_image").getAsString());
        assertEquals(url, honour.get("cover_image").getAsString());
    }

    @Test
    public void aCaseIsEditedFromItsDetails() {
        StubServer server = UserCenterActivityTest.partner();
        // The seeded work, later found by id 11, is the case the details screen opens.
        server.put("works", CaseOrAptitudeDetailsActivityTest.CASE);
        CaseOrAptitudeDetailsActivity details = CaseOrAptitudeDetailsActivityTest.openCase();
        // Choosing the edit entry in the details menu starts the form with the case loaded, so its
        // title is pre-filled.
        CaseOrAptitudeDetailsActivityTest.menu(details, "编辑");
        CaseOrAptitudeActivity form = Robolectric.buildActivity(CaseOrAptitudeActivity.class,
                shadowOf(details).getNextStartedActivity()).setup().get();
        assertEquals("编辑精品案例", ((TextView) form.findViewById(R.id.title)).getText().toString());
        EditText title = form.findViewById(R.id.et_title);
        assertEquals("Shop redesign", title.getText().toString());

        title.setText("Shop and menu redesign");
        click(form.findViewById(R.id.tv_left));
        waitFor(form::isFinishing);
        // The load dialog must be closed once saving ends, not left showing over the finished
        // form.
        assertFalse(LoadDialog.getDialogShowing());
        JsonObject work = server.find("works", "id", 11).get(0);
        assertEquals("Shop and menu redesign", work.get("title").getAsString());
        // the cover stays first, so it stays the cover
        assertEquals("http://127.0.0.1/b.png|http://127.0.0.1/a.png", work.get("project_image").getAsString());
        // The cover is read from the first entry of the pipe-separated project_image list.
        assertEquals("http://127.0.0.1/b.png", work.get("cover_image").getAsString());
    }

    @Test
    public void anHonourWithoutAnIssueDateIsRefused() {
        StubServer server = UserCenterActivityTest.partner();
        CaseOrAptitudeActivity form = openNewHonour();
        ((EditText) form.findViewById(R.id.et_title)).setText("Design award");

        // With a title set but no issue date picked, saving shows a toast at once and no honours
        // record is created.
        click(form.findViewById(R.id.tv_left));
        assertEquals("请选择颁发时间", latestToast());
        assertTrue(server.all("honors").isEmpty());
    }
}
