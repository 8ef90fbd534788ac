/*
 * Tests AboutActivity's version check against the stub server's app_versions table. Setup reads
 * the installed versionCode from PackageManager. Each test seeds the server one higher or equal to
 * it, which decides between showing the update dialog and showing the newest-version toast. The
 * activity fetches the latest version when it is created and shows its name on a row. With no
 * server row it closes with the server's error toast. The update dialog is looked up among the
 * support fragments.
 */
package com.ralrivio.parallelwitkey.ui.my.setting;

import android.content.pm.PackageInfo;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.View.GeneralView;
import com.ralrivio.parallelwitkey.View.dialog.AppUpdateDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import stubserver.StubServer;

import static com.ralrivio.parallelwitkey.AppTestSupport.click;
import static com.ralrivio.parallelwitkey.AppTestSupport.latestToast;
import static com.ralrivio.parallelwitkey.AppTestSupport.server;
import static com.ralrivio.parallelwitkey.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    private StubServer server;
    /**
     * The installed app's versionCode, compared against the server's version_code.
     */
    private int appVersion;

    @Before
    public void startServer() throws Exception {
        server = server();
        PackageInfo info = RuntimeEnvironment.getApplication().getPackageManager()
                .getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(), 0);
        appVersion = info.versionCode;
    }

    private AboutActivity openWithServerVersion(int code) {
        // Seeds the latest-version row. For example, with an installed versionCode of 1, the
        // newer-version test seeds 2 and expects the row to read v2. The download URL points at
        // the stub server itself.
        server.put("app_versions", "{\"version_code\":" + code + ",\"version_name\":\"v" + code
                + "\",\"descript\":\"Faster bids\",\"download_url\":\"" + server.baseUrl() + "/files/app.apk\",\"is_compulsion_update\":false}");
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        GeneralView row = about.findViewById(R.id.view_newst_version);
        // The row is empty until the reply arrives, so the test waits for any text before
        // asserting.
        waitFor(() -> row.getmTvRight().getText().length() > 0);
        assertEquals("v" + code, row.getmTvRight().getText().toString());
        return about;
    }

    /**
     * Returns the first AppUpdateDialog among the activity's fragments, or null when none is
     * shown.
     */
    private static AppUpdateDialog updateDialog(AboutActivity about) {
        for (Fragment f : about.getSupportFragmentManager().getFragments()) {
            if (f instanceof AppUpdateDialog) return (AppUpdateDialog) f;
        }
        return null;
    }

    @Test
    public void aNewerVersionOnTheServerOpensTheUpdateDialog() {
        AboutActivity about = openWithServerVersion(appVersion + 1);
        click(about.findViewById(R.id.view_newst_version));
        // The dialog fragment is attached through the main looper; idling it ensures getView
        // returns the dialog's content.
        ShadowLooper.idleMainLooper();
        AppUpdateDialog dialog = updateDialog(about);
        assertEquals("Faster bids", ((TextView) dialog.getView().findViewById(R.id.update_content_tv)).getText().toString());
        assertEquals("稍后再说", ((TextView) dialog.getView().findViewById(R.id.update_btn_cancel)).getText().toString());
    }

    @Test
    public void theSameVersionSaysItIsTheNewest() {
        AboutActivity about = openWithServerVersion(appVersion);
        // The version label comes from the installed app, not from the server row.
        assertEquals("版本号 1.0", ((TextView) about.findViewById(R.id.tv_version_num)).getText().toString());
        click(about.findViewById(R.id.view_newst_version));
        assertEquals(about.getString(R.string.current_version_is_newest), latestToast());
        assertNull(updateDialog(about));
    }

    @Test
    public void withoutAnAnswerTheScreenCloses() {
        // Nothing is seeded, so the version request fails and the screen closes itself.
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        waitFor(about::isFinishing);
        assertEquals("No app_versions record found", latestToast());
    }
}
