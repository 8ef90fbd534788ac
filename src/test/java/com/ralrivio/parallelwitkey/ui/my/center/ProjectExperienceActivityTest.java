/*
 * Covers the project experience form opened from rows of the own user centre's personal tab. A
 * partner with no projects adds one through text fields, the role and scale pickers and the month
 * pickers, and the stored record is checked field by field. A stored project is edited, reopened
 * and deleted; a start month after the end month is refused; and a delete of an entry the server
 * no longer holds leaves the form open with a failure toast. Each test seeds the stub server
 * before openFromRow, because the centre reads its sections from it.
 */
package com.ralrivio.parallelwitkey.ui.my.center;

import android.content.Intent;
import android.view.View;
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
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ProjectExperienceActivityTest {

    /** The form as the tapped row of the user centre's personal tab opens it. */
    private static ProjectExperienceActivity openFromRow(int position) {
        UserCenterActivity center = UserCenterActivityTest.openOwn();
        // The personal tab's list sits inside frameLayout, so the lookup is scoped there to avoid
        // other lists with the same id.
        RecyclerView sections = center.findViewById(R.id.frameLayout).findViewById(R.id.recycler);
        // Positions count header rows too: with partner() data, 0 and 1 are the about header and
        // body, 2 the project header and 3 the stored project.
        UserCenterActivityTest.row(sections, position).performClick();
        Intent next = shadowOf(center).getNextStartedActivity();
        assertEquals(ProjectExperienceActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(ProjectExperienceActivity.class, next).setup().get();
    }

    private static void text(ProjectExperienceActivity form, int id, String value) {
        ((EditText) form.findViewById(id)).setText(value);
    }

    @Test
    public void aPartnerWithoutProjectsAddsOneFromTheEmptySection() {
        StubServer server = server();
        logIn("{\"userId\":20,\"is_person_company\":1,\"describe\":\"We build shop apps.\"}");
        // ck_state 2 gives partner status with no project or work records seeded.
        server.put("facilitator_infos", "{\"user_id\":20,\"ck_state\":2}");
        // about header + body, then the empty project and work sections
        ProjectExperienceActivity form = openFromRow(2);
        assertEquals("添加项目经验", ((TextView) form.findViewById(R.id.title)).getText().toString());
        // A new entry has nothing to delete, so the delete button is hidden.
        assertEquals(View.GONE, form.findViewById(R.id.bt_delete).getVisibility());

        text(form, R.id.et_title, "Booking app");
        text(form, R.id.et_bearer_unit_name, "Acme");
        // view_1 opens the role picker and view_2 the scale picker.
        click(form.findViewById(R.id.view_1));
        Dialogs.pick("项目负责人");
        click(form.findViewById(R.id.view_2));
        Dialogs.pick("中型");
        click(form.findViewById(R.id.tv_start_time));
        // pickMonth takes a month from 1, so 3 becomes "2020-03" in the saved record.
        Dialogs.pickMonth(2020, 3);
        click(form.findViewById(R.id.tv_end_time));
        // The neutral button sets the end to "至今" instead of a month.
        Dialogs.pickUntilNow();
        click(form.findViewById(R.id.tv_left));

        waitFor(form::isFinishing);
        // get(0) is the new record, since the store held no projects before the save.
        JsonObject saved = server.all("project_experiences").get(0);
        assertEquals(20, saved.get("user_id").getAsInt());
        assertEquals("Booking app", saved.get("project_title").getAsString());
        assertEquals("Acme", saved.get("project_company_name").getAsString());
        assertEquals("项目负责人", saved.get("project_role").getAsString());
        assertEquals("中型", saved.get("project_scale").getAsString());
        assertEquals("2020-03", saved.get("begin_time").getAsString());
        assertEquals("至今", saved.get("end_time").getAsString());
        // No award level was entered, so the field is left out of the record.
        assertFalse(saved.has("ward_winning_level"));
    }

    @Test
    public void aStoredProjectIsEditedAndDeletedFromItsRow() {
        StubServer server = UserCenterActivityTest.partner();
        // Position 3 is the stored project with id 4.
        ProjectExperienceActivity form = openFromRow(3);
        assertEquals("编辑项目经验", ((TextView) form.findViewById(R.id.title)).getText().toString());
        assertEquals("Shop portal", ((EditText) form.findViewById(R.id.et_title)).getText().toString());

        text(form, R.id.et_title, "Shop portal 2");
        click(form.findViewById(R.id.tv_left));
        waitFor(form::isFinishing);

        // A fresh centre reads the server again, so the new title here proves the edit was stored.
        ProjectExperienceActivity again = openFromRow(3);
        assertEquals("Shop portal 2", ((EditText) again.findViewById(R.id.et_title)).getText().toString());
        click(again.findViewById(R.id.bt_delete));
        Dialogs.confirm();
        waitFor(again::isFinishing);
        assertTrue(server.all("project_experiences").isEmpty());
    }

    @Test
    public void aStartAfterTheEndIsRefused() {
        StubServer server = UserCenterActivityTest.partner();
        ProjectExperienceActivity form = openFromRow(3);
        click(form.findViewById(R.id.tv_start_time));
        // Start 2021-05 against end 2021-03 puts the start two months after the end.
        Dialogs.pickMonth(2021, 5);
        click(form.findViewById(R.id.tv_end_time));
        Dialogs.pickMonth(2021, 3);

        click(form.findViewById(R.id.tv_left));
        assertEquals("开始时间不能晚于结束时间", latestToast());
        // Still one record: the refused save neither added nor changed the count.
        assertEquals(1, server.all("project_experiences").size());
    }

    @Test
    public void deletingAnEntryTheServerDoesNotHoldFailsAndKeepsTheForm() {
        StubServer server = UserCenterActivityTest.partner();
        ProjectExperienceActivity form = openFromRow(3);
        // Cleared after the form loaded, so the form still holds the entry but the delete finds
        // nothing.
        server.clear(); // the entry is gone from the server meanwhile
        click(form.findViewById(R.id.bt_delete));
        Dialogs.confirm();

        waitFor(() -> latestToast() != null);
        assertEquals("操作失败", latestToast());
        // On failure the form stays open so the user can retry.
        assertFalse(form.isFinishing());
    }
}
