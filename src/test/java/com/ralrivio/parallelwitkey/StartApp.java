/*
 * Runs the app start as a single JUnit test with its own StubServer on a free port, and stops that
 * server in a finally block so it goes down even when an assertion fails. Each round idles the
 * main looper, lets actAsUser react to what the current screen shows, idles again, and then builds
 * whatever activity Robolectric recorded as started. This repeats for at most ten rounds. The
 * texts and the screenshot are written before the final assertion, so they record where the app
 * stopped whatever the outcome.
 */
package com.ralrivio.parallelwitkey;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.ralrivio.parallelwitkey.View.dialog.ProtocolDialog;
import com.ralrivio.parallelwitkey.api.Api;
import com.ralrivio.parallelwitkey.ui.MainActivity;
import com.ralrivio.parallelwitkey.ui.guide.GuideActivity;
import com.ralrivio.parallelwitkey.ui.splash.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import stubserver.StubServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app: the server stand-in (records from -Dstubserver.records, if given), then
 * SplashActivity under Robolectric, following every screen the app starts as a user would (agree to
 * the protocol, page through the guide) until it rests. Prints the texts on that screen and saves
 * it as target/start-app.png.
 * Run: mvn -B test -Dtest=StartApp [-Dstubserver.records=records.json]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // Port 0 lets the server take any free port. The property is set before SplashActivity is
        // built, so the app's first requests already go to this server's URL.
        StubServer server = new StubServer(0).start();
        System.setProperty(Api.SERVER_PROPERTY, server.baseUrl());
        try {
            Activity screen = Robolectric.buildActivity(SplashActivity.class).setup().get();
            // Ten rounds bound the walk, so a screen that keeps starting activities cannot loop
            // forever. Normally the loop breaks earlier, on a round that started nothing.
            for (int i = 0; i < 10; i++) {
                // The first wait lets timers and answered requests show their dialogs or pages
                // before actAsUser looks for them. The second wait lets its taps start the next
                // activity.
                run(2500);
                actAsUser(screen);
                run(2500);
                // getNextStartedActivity hands out each recorded intent once, so every started
                // screen is followed a single time. Null means the current screen started nothing,
                // so the app rests there.
                Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                if (next == null) {
                    break;
                }
                // The next screen is built from the intent's class name together with the intent
                // itself, so it gets the extras the app passed.
                screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                        .asSubclass(Activity.class), next).setup().get();
                System.out.println("Screen: " + screen.getClass().getName());
            }
            View decor = screen.getWindow().getDecorView();
            StringBuilder texts = new StringBuilder();
            collectTexts(decor, texts);
            System.out.println("Texts shown on " + screen.getClass().getSimpleName() + ":" + texts);
            File png = new File("target/start-app.png");
            png.getParentFile().mkdirs();
            // The bitmap takes the decor view's laid-out size. The class's NATIVE graphics mode is
            // what lets draw put real pixels into it.
            Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(bitmap));
            try (OutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screenshot: " + png.getAbsolutePath());
            // Checked last, so a failure still leaves the printed texts and the saved image of the
            // screen the app ended on.
            assertTrue(screen instanceof MainActivity);
        } finally {
            server.stop();
        }
    }

    /** What a user does on the way in: agree to the protocol, page to the guide's end and enter. */
    private static void actAsUser(Activity screen) {
        // Only a FragmentActivity can hold the ProtocolDialog fragment. A dialog whose view is not
        // created yet is left alone, since its agree button does not exist then.
        if (screen instanceof FragmentActivity) {
            for (Fragment f : ((FragmentActivity) screen).getSupportFragmentManager().getFragments()) {
                if (f instanceof ProtocolDialog && f.getView() != null) {
                    f.getView().findViewById(R.id.agree_tv).performClick();
                }
            }
        }
        // The isFinishing check skips a guide that is already closing. The pager is moved through
        // every page up to the last before the button is tapped, as a user swiping through would.
        if (screen instanceof GuideActivity && !screen.isFinishing()) {
            ViewPager pager = screen.findViewById(R.id.guide_pager);
            for (int page = 1; page < pager.getAdapter().getCount(); page++) {
                pager.setCurrentItem(page);
            }
            screen.findViewById(R.id.button).performClick();
        }
    }

    /** Runs the main looper for this long: requests and timers come back from other threads. */
    private static void run(long millis) throws InterruptedException {
        // Wall-clock time is used because the awaited work runs on real background threads. The 20
        // ms sleep gives them time to post back between idles.
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }

    private static void collectTexts(View view, StringBuilder out) {
        // A view that is not shown is pruned together with its whole subtree, so texts of hidden
        // pages and gone panels stay out of the output.
        if (!view.isShown()) {
            return;
        }
        // Empty texts are skipped, and each non-empty text goes on its own indented line.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append("\n  ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
