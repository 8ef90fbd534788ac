/*
 * Covers the work experience form opened from rows of the own user centre's personal tab. A
 * partner with no work entries adds one, with the start and end picked as months, and the stored
 * record is checked; a stored entry is deleted from its row; and a summary under fifteen
 * characters is refused without touching the server. Each test seeds the stub server before
 * openFromRow because the centre loads from it on creation.
 */
package com.ralrivio.parallelwitkey.ui.my.center;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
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
import static com.ralrivio.parallelwitkey.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WorkExperienceActivityTest {

    /** The form as the tapped row of the user centre's personal tab opens it. */
    private static WorkExperienceActivity openFromRow(int position) {
        UserCenterActivity center = UserCenterActivityTest.openOwn();
        RecyclerView sections = center.findViewById(R.id.frameLayout).findViewById(R.id.recycler);
        UserCenterActivityTest.row(sections, position).performClick();
        Intent next = shadowOf(center).getNextStartedActivity();
        assertEquals(WorkExperienceActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(WorkExperienceActivity.class, next).setup().get();
    }

    private static void text(WorkExperienceActivity form, int id, String value) {
        ((EditText) form.findViewById(id)).setText(value);
    }

    @Test
    public void aPartnerWithoutWorkEntriesAddsOneFromTheEmptySection() {
        StubServer server = server();
        // No describe is given, so the about section is empty too.
        logIn("{\"userId\":20,\"is_person_company\":1}");
        server.put("facilitator_infos", "{\"user_id\":20,\"ck_state\":2}");
        // empty about, project and work sections
        WorkExperienceActivity form = openFromRow(2);
        assertEquals("添加工作经验", ((TextView) form.findViewById(R.id.title)).getText().toString());

        text(form, R.id.et_unit_name, "Acme");
        text(form, R.id.et_office_name, "Designer");
        click(form.findViewById(R.id.tv_start_time));
        // The month is counted from 1, so 9 is stored as "2016-09".
        Dialogs.pickMonth(2016, 9);
        click(form.findViewById(R.id.tv_end_time));
        // 12 is stored as "2019-12"; the dialog itself receives 11, its months counting from 0.
        Dialogs.pickMonth(2019, 12);
        // This summary is longer than fifteen characters, so the save goes through.
        text(form, R.id.et_work_summary, "Designed the booking and shop apps.");
        click(form.findViewById(R.id.tv_left));

        waitFor(form::isFinishing);
        JsonObject saved = server.all("work_experiences").get(0);
        assertEquals(20, saved.get("user_id").getAsInt());
        assertEquals("Acme", saved.get("work_company_name").getAsString());
        assertEquals("Designer", saved.get("work_job_name").getAsString());
        assertEquals("2016-09", saved.get("begin_time").getAsString());
        assertEquals("2019-12", saved.get("end_time").getAsString());
    }

    @Test
    public void aStoredEntryIsDeletedFromItsRow() {
        StubServer server = UserCenterActivityTest.partner();
        // Position 5 is the work entry: about header and body, project header and project, then
        // the work header at 4.
        WorkExperienceActivity form = openFromRow(5);
        assertEquals("编辑工作经验", ((TextView) form.findViewById(R.id.title)).getText().toString());

        click(form.findViewById(R.id.bt_delete));
        Dialogs.confirm();
        waitFor(form::isFinishing);
        assertTrue(server.all("work_experiences").isEmpty());
    }

    @Test
    public void aSummaryShorterThanFifteenCharactersIsRefused() {
        StubServer server = UserCenterActivityTest.partner();
        WorkExperienceActivity form = openFromRow(5);
        // "Wrote apps." has 11 characters, below the limit of 15.
        text(form, R.id.et_work_summary, "Wrote apps.");

        click(form.findViewById(R.id.tv_left));
        assertEquals("项目简介不少于15个字", latestToast());
        // The stored entry is left as it was, one record.
        assertEquals(1, server.all("work_experiences").size());
    }
}
