/*
 * Opens the personal info editor from the edit button of the own user centre and checks what it
 * writes to the stubbed users record. One test adds a second skill area through the option picker
 * and saves; the other shows that a nickname of only spaces is refused before anything is written.
 */
package com.ralrivio.parallelwitkey.ui.my.center;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ralrivio.parallelwitkey.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

import static com.ralrivio.parallelwitkey.AppTestSupport.click;
import static com.ralrivio.parallelwitkey.AppTestSupport.latestToast;
import static com.ralrivio.parallelwitkey.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EditPersonalInfoActivityTest {

    /** The editor as the user centre's edit button opens it. */
    private static EditPersonalInfoActivity open() {
        UserCenterActivity center = UserCenterActivityTest.openOwn();
        // img_right is the edit button; openOwn has already waited for the centre to load, so the
        // button is ready to tap.
        click(center.findViewById(R.id.img_right));
        Intent next = shadowOf(center).getNextStartedActivity();
        assertEquals(EditPersonalInfoActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(EditPersonalInfoActivity.class, next).setup().get();
    }

    @Test
    public void savesTheInfoAndTheSkillAreasChosen() {
        StubServer server = UserCenterActivityTest.partner();
        // Two options for the skill picker; id 3 is the skill partner() already stores, so the
        // editor starts with one chosen.
        server.put("demand_types", "{\"id\":3,\"typename\":\"UI design\"}");
        server.put("demand_types", "{\"id\":5,\"typename\":\"Copywriting\"}");
        EditPersonalInfoActivity editor = open();
        assertEquals("Lin", ((EditText) editor.findViewById(R.id.nick_name_tv)).getText().toString());
        TextView skills = editor.findViewById(R.id.choose_skill_btn);
        // The count comes from the single skill stored in facilitator_infos by partner().
        assertEquals("已选1个", skills.getText().toString());

        click(editor.findViewById(R.id.choose_skill_btn));
        Dialogs.pick("Copywriting");
        // Picking Copywriting adds id 5 to id 3, so the count goes from one to two.
        assertEquals("已选2个", skills.getText().toString());
        ((EditText) editor.findViewById(R.id.major_et)).setText("Graphic design");
        ((EditText) editor.findViewById(R.id.nick_name_tv)).setText("Lin Studio");
        // tv_left is the save action on this screen.
        click(editor.findViewById(R.id.tv_left));

        waitFor(editor::isFinishing);
        JsonObject user = server.find("users", "userId", 20).get(0);
        assertEquals("Lin Studio", user.get("nickname").getAsString());
        // Chosen skill ids are joined with a pipe in the order they were chosen: 3 then 5 gives
        // "3|5".
        assertEquals("3|5", user.get("skillStr").getAsString());
        assertEquals("Graphic design", user.get("major").getAsString());
    }

    @Test
    public void aNickNameOfSpacesIsRefused() {
        StubServer server = UserCenterActivityTest.partner();
        EditPersonalInfoActivity editor = open();
        ((EditText) editor.findViewById(R.id.nick_name_tv)).setText("   ");

        click(editor.findViewById(R.id.tv_left));
        assertEquals("昵称不允许全部是空格", latestToast());
        // partner() stores no skillStr, so its absence shows no save reached the server.
        assertFalse(server.find("users", "userId", 20).get(0).has("skillStr"));
    }
}
