/*
 * Reaches the case details screen the way a user does: partner data is seeded, the own user centre
 * is opened, the case tab is chosen, a case row is tapped and the recorded intent is replayed into
 * a new activity. The helpers tab, openCase and menu are shared with other tests, and openCase
 * needs the stub server seeded first because the centre loads its rows from it. The test checks
 * the fields shown for CASE, then deletes the case through the menu and confirm dialog and expects
 * the works store to be empty.
 */
package com.ralrivio.parallelwitkey.ui.my.center;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrivio.parallelwitkey.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import stubserver.StubServer;

import static com.ralrivio.parallelwitkey.AppTestSupport.click;
import static com.ralrivio.parallelwitkey.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CaseOrAptitudeDetailsActivityTest {

    /**
     * One works record owned by user 20, the id that partner() logs in; project_image joins two
     * image URLs with a pipe.
     */
    public static final String CASE = "{\"id\":11,\"user_id\":20,\"title\":\"Shop redesign\",\"describe\":\"New look for the shop.\","
            + "\"project_image\":\"http://127.0.0.1/a.png|http://127.0.0.1/b.png\",\"cover_image\":\"http://127.0.0.1/b.png\"}";

    /** Switches the user centre to the tab and returns that tab's list once it has loaded rows. */
    static RecyclerView tab(UserCenterActivity center, String title, int rows) {
        ArrayList<View> found = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT collects every view whose text contains the title, and the first
        // match is clicked, so an earlier view holding the same text would be clicked instead of
        // the tab.
        center.getWindow().getDecorView().findViewsWithText(found, title, View.FIND_VIEWS_WITH_TEXT);
        click(found.get(0));
        for (Fragment f : center.getSupportFragmentManager().getFragments()) {
            // The isHidden check picks the ProductsFragment that is showing after the click, not
            // any other one that is attached but hidden.
            if (f instanceof ProductsFragment && !f.isHidden()) {
                RecyclerView list = f.getView().findViewById(R.id.recycler);
                // rows is a lower bound, so a list that loads more rows than asked for also
                // passes.
                waitFor(() -> list.getAdapter().getItemCount() >= rows);
                return list;
            }
        }
        // Reached only when no visible ProductsFragment exists after the click.
        throw new AssertionError("no tab " + title);
    }

    /** The details screen as a tapped case of the user centre opens it. */
    public static CaseOrAptitudeDetailsActivity openCase() {
        UserCenterActivity center = UserCenterActivityTest.openOwn();
        // At least two rows are awaited so that position 1, tapped next, exists.
        RecyclerView cases = tab(center, "精品案例", 2);
        UserCenterActivityTest.row(cases, 1).performClick();
        // Robolectric records the started intent without launching it, so the test builds the next
        // activity from that intent itself.
        Intent next = shadowOf(center).getNextStartedActivity();
        assertEquals(CaseOrAptitudeDetailsActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(CaseOrAptitudeDetailsActivity.class, next).setup().get();
    }

    /** Taps the row of the TopMenu that the screen's "more" button opened. */
    static void menu(CaseOrAptitudeDetailsActivity details, String item) {
        click(details.findViewById(R.id.tv_left));
        // The latest popup is taken, so the menu must be the last popup shown before this call.
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ViewGroup rows = menu.getContentView().findViewById(R.id.ll_view_group);
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            // Titles are compared exactly, so the item string must match the row text in full.
            if (item.equals(((TextView) row.findViewById(R.id.tv_title)).getText().toString())) {
                row.performClick();
                return;
            }
        }
        throw new AssertionError("no menu item " + item);
    }

    @Test
    public void showsACaseOfTheUserCentreAndDeletesIt() {
        StubServer server = UserCenterActivityTest.partner();
        // Seeded before openCase so the case tab has a row to load.
        server.put("works", CASE);
        CaseOrAptitudeDetailsActivity details = openCase();
        assertEquals("Shop redesign", ((TextView) details.findViewById(R.id.tv_value1)).getText().toString());
        assertEquals("New look for the shop.", ((TextView) details.findViewById(R.id.tv_value3)).getText().toString());
        // ll_name2_root is expected to be hidden when a case is shown.
        assertEquals(View.GONE, details.findViewById(R.id.ll_name2_root).getVisibility());

        menu(details, "删除");
        Dialogs.confirm();
        // Finishing the screen is what signals that the delete call returned.
        waitFor(details::isFinishing);
        assertTrue(server.all("works").isEmpty());
    }
}
