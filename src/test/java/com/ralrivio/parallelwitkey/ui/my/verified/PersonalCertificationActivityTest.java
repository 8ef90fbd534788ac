/*
 * Robolectric tests of the personal certification form against the stub server. Each test starts
 * from a freshly seeded server with user 7 logged in. They cover refilling from a saved record,
 * picking a nation from the dialog list, submitting once consent is ticked and reading the result
 * back on relaunch. They also cover keeping submit off for a badly shaped ID number, and opening
 * and closing the sample picture dialog.
 */
package com.ralrivio.parallelwitkey.ui.my.verified;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.View.dialog.SimplePicDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import stubserver.StubServer;

import static com.ralrivio.parallelwitkey.AppTestSupport.click;
import static com.ralrivio.parallelwitkey.AppTestSupport.latestToast;
import static com.ralrivio.parallelwitkey.AppTestSupport.logIn;
import static com.ralrivio.parallelwitkey.AppTestSupport.server;
import static com.ralrivio.parallelwitkey.AppTestSupport.waitFor;
import static com.ralrivio.parallelwitkey.AppTestSupport.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PersonalCertificationActivityTest {

    /**
     * Saved record shared with VerifiedActivityTest. Gender 1 is expected to show as "男", and the
     * ID images here are a JSON array rather than a pipe-joined string.
     */
    static final String SAVED = "{\"user_id\":7,\"pt_infos\":{\"State\":3,\"RealName\":\"Li Lei\",\"gender\":1,"
            + "\"ethnicGroup\":\"汉族\",\"IDNo\":\"110101199003071234\",\"Address\":\"1 Long Road\","
            + "\"IdIMg\":[\"http://img.example/front.png\",\"http://img.example/back.png\"]}}";

    private StubServer server;

    @Before
    public void setUp() {
        server = server();
        logIn("{\"userId\":7,\"safe_phone\":\"13800000007\"}");
    }

    /**
     * Idling the main looper after setup runs work the activity posted during creation, so callers
     * start from a settled screen.
     */
    private static PersonalCertificationActivity launch() {
        PersonalCertificationActivity activity = Robolectric.buildActivity(PersonalCertificationActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    @Test
    public void submitsTheSavedFormOnceTheConsentIsTickedAndCloses() {
        server.put("authentications", SAVED);
        PersonalCertificationActivity activity = launch();
        EditText name = activity.findViewById(R.id.edit_real_name_et);
        waitFor(() -> "Li Lei".equals(name.getText().toString()));
        assertEquals("男", ((TextView) activity.findViewById(R.id.edit_sex_tv)).getText().toString());
        click(activity.findViewById(R.id.edit_nation_tv));
        // The confirm button is found by its text. The test relies on the list being the second
        // child of that button's grandparent, and position 2 picks the third entry before
        // confirming.
        View ok = withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        ((ListView) ((ViewGroup) ok.getParent().getParent()).getChildAt(1)).performItemClick(null, 2, 2);
        click(ok);
        assertEquals("回族", ((TextView) activity.findViewById(R.id.edit_nation_tv)).getText().toString());
        TextView submit = activity.findViewById(R.id.submit_review_btn);
        // Consent is not yet ticked, so submit starts disabled even though the refilled form is
        // complete.
        assertFalse(submit.isEnabled());

        click(activity.findViewById(R.id.checkbox));
        assertTrue(submit.isEnabled());
        // Both the name and the address detail are edited, so the relaunch can show that the
        // edited values, not the loaded ones, were stored.
        name.setText("Li Mei");
        ((EditText) activity.findViewById(R.id.dit_address_details_et)).setText("2 Long Road");
        click(submit);
        waitFor(activity::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The success toast text is asserted verbatim, line breaks included.
        assertEquals("您已提交成功\n我们将会在48小时内处理\n请耐心等待", latestToast());
        PersonalCertificationActivity again = launch();
        EditText nameAgain = again.findViewById(R.id.edit_real_name_et);
        waitFor(() -> "Li Mei".equals(nameAgain.getText().toString()));
        // Gender and nation survive the round trip, including the nation picked through the
        // dialog.
        assertEquals("男", ((TextView) again.findViewById(R.id.edit_sex_tv)).getText().toString());
        assertEquals("回族", ((TextView) again.findViewById(R.id.edit_nation_tv)).getText().toString());
        assertEquals("2 Long Road", ((EditText) again.findViewById(R.id.dit_address_details_et)).getText().toString());
        // the ID pictures come back too, so the refilled form can be sent again
        click(again.findViewById(R.id.checkbox));
        assertTrue(again.findViewById(R.id.submit_review_btn).isEnabled());
    }

    @Test
    public void anIdNumberOfTheWrongShapeKeepsSubmitOff() {
        // Only the ID number changes, to five digits, so a disabled submit after ticking can be
        // put down to the ID's shape alone.
        server.put("authentications", SAVED.replace("110101199003071234", "12345"));
        PersonalCertificationActivity activity = launch();
        EditText name = activity.findViewById(R.id.edit_real_name_et);
        waitFor(() -> "Li Lei".equals(name.getText().toString()));

        click(activity.findViewById(R.id.checkbox));
        // The tick itself registers; it is the ID check that holds submit off.
        assertTrue(((CheckBox) activity.findViewById(R.id.checkbox)).isChecked());
        assertFalse(activity.findViewById(R.id.submit_review_btn).isEnabled());
    }

    @Test
    public void theSamplePictureOpensInADialogAndCloses() {
        // A record with no personal info gives an empty form, which is enough to reach the sample
        // picture.
        server.put("authentications", "{\"user_id\":7}");
        PersonalCertificationActivity activity = launch();

        click(activity.findViewById(R.id.card1_iv_root));
        SimplePicDialog dialog = picDialog(activity);
        assertNotNull(dialog);
        assertNotNull(dialog.getView().findViewById(R.id.simple_iv));
        click(dialog.getView().findViewById(R.id.simple_close_iv));
        // Closing dismisses the dialog fragment, so none remains in the fragment manager.
        assertNull(picDialog(activity));
    }

    /**
     * Runs pending fragment transactions first so a just-requested show or dismiss is visible.
     * Then returns the first SimplePicDialog among the activity's fragments, or null when there is
     * none.
     */
    static SimplePicDialog picDialog(androidx.fragment.app.FragmentActivity activity) {
        activity.getSupportFragmentManager().executePendingTransactions();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof SimplePicDialog) return (SimplePicDialog) f;
        }
        return null;
    }
}
