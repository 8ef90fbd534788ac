package com.ralrivio.parallelwitkey;

import android.view.View;
import android.widget.FrameLayout;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import me.yokeyword.fragmentation.ISupportFragment;
import me.yokeyword.fragmentation.SupportActivity;

/**
 * Hosts a tab fragment the way MainActivity does: loaded as the shown root fragment of a
 * SupportActivity's container.
 */
public final class FragmentHost {

    private FragmentHost() {
    }

    public static SupportActivity host(ISupportFragment fragment) {
        SupportActivity activity = Robolectric.buildActivity(SupportActivity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        container.setId(R.id.frameLayout);
        activity.setContentView(container);
        activity.loadMultipleRootFragment(R.id.frameLayout, 0, fragment);
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /**
     * Lays the view out large, so that every row of a list is bound (a bound load-more row posts
     * the request for the next page). The next frame lays it out at its real size again, so read
     * the rows right after this.
     */
    public static void layOut(View view) {
        int large = View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY);
        view.measure(large, large);
        view.layout(0, 0, 20000, 20000);
    }
}
