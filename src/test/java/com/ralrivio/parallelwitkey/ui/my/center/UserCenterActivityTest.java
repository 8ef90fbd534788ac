/*
 * Tests the user centre opened for the logged-in user and supplies the shared setup the other
 * centre tests build on. partner() seeds a partner with one project, one work entry and one skill,
 * openOwn builds the centre and returns once it has loaded, and row lays a list out so a view
 * holder can be fetched at a position. The tests check the header fields and the six section rows,
 * edit the introduction through its row, show the join prompt for a non-partner, and show the
 * server's message for an unknown user. partner() must run before openOwn, since the centre loads
 * from the stub server on creation.
 */
package com.ralrivio.parallelwitkey.ui.my.center;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrivio.parallelwitkey.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

import static com.ralrivio.parallelwitkey.AppTestSupport.click;
import static com.ralrivio.parallelwitkey.AppTestSupport.latestToast;
import static com.ralrivio.parallelwitkey.AppTestSupport.logIn;
import static com.ralrivio.parallelwitkey.AppTestSupport.server;
import static com.ralrivio.parallelwitkey.AppTestSupport.waitFor;
import static com.ralrivio.parallelwitkey.AppTestSupport.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UserCenterActivityTest {

    /**
     * A partner (ck_state 2) with an introduction, one project, one work entry and one skill.
     */
    public static StubServer partner() {
        StubServer server = server();
        // userId 20 matches the user_id on each seeded record, so all of them belong to this user.
        logIn("{\"userId\":20,\"nick_name\":\"Lin\",\"is_person_company\":1,\"describe\":\"We build shop apps.\"}");
        server.put("project_experiences", "{\"id\":4,\"user_id\":20,\"project_title\":\"Shop portal\",\"project_company_name\":\"Acme\","
                + "\"project_role\":\"参与者\",\"project_scale\":\"小型\",\"begin_time\":\"2019-01\",\"end_time\":\"2020-01\"}");
        server.put("work_experiences", "{\"id\":6,\"user_id\":20,\"work_company_name\":\"Acme\",\"work_job_name\":\"Developer\","
                + "\"begin_time\":\"2018-01\",\"end_time\":\"至今\",\"work_description\":\"Wrote the shop apps for five years.\"}");
        // ck_state 2 marks partner status; sum_price 1200.5 is what the money field formats in the
        // first test.
        server.put("facilitator_infos", "{\"user_id\":20,\"ck_state\":2,\"sum_price\":1200.5,\"Comprehensive_score\":4.5,"
                + "\"major\":\"Design\",\"skills\":[{\"id\":3,\"type_name\":\"UI design\"}]}");
        return server;
    }

    /** The user centre as MineFragment opens it for the logged-in user, loaded. */
    public static UserCenterActivity openOwn() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserCenterActivity.class)
                .putExtra("user_id", 20).putExtra("isReadOnly", false);
        UserCenterActivity activity = Robolectric.buildActivity(UserCenterActivity.class, intent).setup().get();
        TextView money = activity.findViewById(R.id.money_tv);
        // An empty money field means the load has not finished; callers rely on this wait before
        // reading other views.
        waitFor(() -> money.getText().length() > 0);
        return activity;
    }

    public static View row(RecyclerView list, int position) {
        // Exact specs force a layout pass, without which findViewHolderForAdapterPosition returns
        // null; the 4000-pixel height bounds how many rows get laid out.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        // A position outside the laid-out rows gives a null holder and a NullPointerException
        // here.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void ownProfileShowsTheUserAndSectionsAndTheIntroductionIsEditedFromItsRow() {
        partner();
        UserCenterActivity center = openOwn();
        assertEquals("Lin", ((TextView) center.findViewById(R.id.user_nick)).getText().toString());
        // 1200.5 is shown with a thousands separator and two decimals: "￥1,200.50".
        assertEquals("￥1,200.50", ((TextView) center.findViewById(R.id.money_tv)).getText().toString());
        assertEquals(View.VISIBLE, center.findViewById(R.id.img_right).getVisibility());

        RecyclerView sections = center.findViewById(R.id.frameLayout).findViewById(R.id.recycler);
        // about header + about body, project header + 1 project, work header + 1 work entry
        assertEquals(6, sections.getAdapter().getItemCount());
        // Row 3 is the first project, after the about header, about body and project header.
        assertEquals("Shop portal", ((TextView) row(sections, 3).findViewById(R.id.project_title)).getText().toString());

        // Row 1 is the about body, which opens the introduction editor.
        row(sections, 1).performClick();
        Intent next = shadowOf(center).getNextStartedActivity();
        assertEquals(AboutUsActivity.class.getName(), next.getComponent().getClassName());
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class, next).setup().get();
        EditText text = about.findViewById(R.id.et_about_us);
        assertEquals("We build shop apps.", text.getText().toString());

        text.setText("We build shop and booking apps.");
        // tv_left saves the introduction.
        click(about.findViewById(R.id.tv_left));
        waitFor(about::isFinishing);
        // A new centre reloads from the server, so the edited text shows the save was stored.
        RecyclerView reloaded = openOwn().findViewById(R.id.frameLayout).findViewById(R.id.recycler);
        assertNotNull(withText(row(reloaded, 1), "We build shop and booking apps."));
    }

    @Test
    public void ownPageWithoutPartnerStatusInvitesToJoin() {
        StubServer server = server();
        logIn("{\"userId\":20,\"is_person_company\":1,\"describe\":\"We build shop apps.\"}");
        // ck_state 1 is not partner status, so the join prompt shows instead of the sections.
        server.put("facilitator_infos", "{\"user_id\":20,\"ck_state\":1}");
        UserCenterActivity center = openOwn();

        View personal = center.findViewById(R.id.frameLayout);
        assertEquals(View.VISIBLE, personal.findViewById(R.id.personal_state_join).getVisibility());
        assertEquals(View.GONE, personal.findViewById(R.id.personal_state_onHome).getVisibility());
        // No sections are listed for a non-partner.
        assertEquals(0, ((RecyclerView) personal.findViewById(R.id.recycler)).getAdapter().getItemCount());
    }

    @Test
    public void aUserTheServerDoesNotKnowShowsItsMessage() {
        StubServer server = server();
        logIn("{\"userId\":20}");
        // Cleared after logIn so the user lookup finds no record.
        server.clear();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserCenterActivity.class)
                .putExtra("user_id", 20).putExtra("isReadOnly", false);
        UserCenterActivity center = Robolectric.buildActivity(UserCenterActivity.class, intent).setup().get();

        waitFor(() -> latestToast() != null);
        assertEquals("No users record found", latestToast());
        // With no record loaded the nickname stays empty.
        assertEquals("", ((TextView) center.findViewById(R.id.user_nick)).getText().toString());
    }
}
