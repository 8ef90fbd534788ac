// Stand-in for Fragmentation (me.yokeyword:fragmentationx, not served by any registry): only the members this app calls.
package me.yokeyword.fragmentation;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

/**
 * The root-fragment transactions shared by SupportActivity and SupportFragment.
 */
final class RootFragments {

    private RootFragments() {
    }

    /** Adds all fragments to the container; only the one at showPosition stays visible. */
    static void load(FragmentManager manager, int containerId, int showPosition, ISupportFragment... fragments) {
        FragmentTransaction transaction = manager.beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            Fragment fragment = (Fragment) fragments[i];
            transaction.add(containerId, fragment, fragment.getClass().getName());
            if (i != showPosition) {
                transaction.hide(fragment);
            }
        }
        transaction.commit();
    }

    /** Shows one fragment and hides the other; with hide null, hides every other fragment of the manager. */
    static void showHide(FragmentManager manager, ISupportFragment show, ISupportFragment hide) {
        if (show == hide) {
            return;
        }
        FragmentTransaction transaction = manager.beginTransaction().show((Fragment) show);
        if (hide != null) {
            transaction.hide((Fragment) hide);
        } else {
            for (Fragment fragment : manager.getFragments()) {
                if (fragment != show) {
                    transaction.hide(fragment);
                }
            }
        }
        transaction.commit();
    }
}
