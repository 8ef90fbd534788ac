/*
 * Robolectric tests for ProjectExpressActivity. The first test passes a WitkerCenterListBean in
 * the "data" extra. It checks for one row per project and the row's time text, then clicks a row
 * and reads the BottomDialog fragment that opens. The second test starts the screen with no extra
 * and expects it to close.
 */
package com.ralrivio.parallelwitkey.ui.witker;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.View.bottom_dialog.BottomDialog;
import com.ralrivio.parallelwitkey.bean.PersonHomeDate;
import com.ralrivio.parallelwitkey.bean.WitkerCenterListBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;

import static com.ralrivio.parallelwitkey.AppTestSupport.latestToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ProjectExpressActivityTest {

    /**
     * Gson sets only the fields named in the JSON, so each project carries just what its
     * assertions need.
     */
    private static PersonHomeDate.ProjectExperienceBean project(String json) {
        return new Gson().fromJson(json, PersonHomeDate.ProjectExperienceBean.class);
    }

    @Test
    public void listsTheProjectsItIsGivenAndShowsOneInTheBottomDialog() {
        // the witker centre passes its loaded content: intro, cases, honours and projects
        WitkerCenterListBean data = new WitkerCenterListBean("", null, null, Arrays.asList(
                project("{\"id\":1,\"project_title\":\"Shop portal\",\"begin_time\":\"2019-01\",\"end_time\":\"2020-01\"}"),
                project("{\"id\":2,\"project_title\":\"Booking app\",\"project_company_name\":\"Acme\",\"project_role\":\"参与者\","
                        + "\"project_scale\":\"中型\",\"begin_time\":\"2020-03\",\"end_time\":\"至今\",\"ward_winning_level\":\"省部级\","
                        + "\"description\":\"Bookings for forty shops.\"}")));
        // The bean travels as a Serializable extra under "data", the key the activity reads.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProjectExpressActivity.class).putExtra("data", data);
        // setup() drives the activity through create, start and resume, so the list is bound
        // before the first assertion.
        ProjectExpressActivity activity = Robolectric.buildActivity(ProjectExpressActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler);
        assertEquals(2, list.getAdapter().getItemCount());
        // A RecyclerView creates view holders only during layout. Without an exact measure and
        // layout, findViewHolderForAdapterPosition returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // Position 1 is the second project, the one with every field filled in.
        View row = list.findViewHolderForAdapterPosition(1).itemView;
        // The row joins begin and end time with " ~ ", spaces included.
        assertEquals("2020-03 ~ 至今", ((TextView) row.findViewById(R.id.tv_time)).getText().toString());

        row.performClick();
        // Idling the main looper lets the dialog's fragment transaction commit, so its view
        // exists.
        ShadowLooper.idleMainLooper();
        // dialog stays null if no BottomDialog was added, and the next assertion then fails with a
        // NullPointerException.
        View dialog = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof BottomDialog) dialog = f.getView();
        }
        assertEquals("Booking app", ((TextView) dialog.findViewById(R.id.project_title)).getText().toString());
        assertEquals("Acme", ((TextView) dialog.findViewById(R.id.project_company_name)).getText().toString());
        // The dialog joins the same two times with a bare "~", unlike the row.
        assertEquals("2020-03~至今", ((TextView) dialog.findViewById(R.id.begin_time)).getText().toString());
        assertEquals("Bookings for forty shops.", ((TextView) dialog.findViewById(R.id.introduction)).getText().toString());
    }

    @Test
    public void withoutProjectsItClosesAtOnce() {
        // No "data" extra is given, so the activity has no projects to show.
        ProjectExpressActivity activity = Robolectric.buildActivity(ProjectExpressActivity.class).setup().get();
        assertEquals("参数传输错误", latestToast());
        assertTrue(activity.isFinishing());
    }
}
