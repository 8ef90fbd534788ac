// Stand-in for Fragmentation (me.yokeyword:fragmentationx, not served by any registry): only the members this app calls.
package me.yokeyword.fragmentation;

import androidx.appcompat.app.AppCompatActivity;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

/**
 * Base activity for pages made of root fragments that are shown and hidden in one container.
 */
public class SupportActivity extends AppCompatActivity {

    /** The back key goes to onBackPressedSupport, where subclasses handle it. */
    @Override
    public void onBackPressed() {
        onBackPressedSupport();
    }

    /** Pops the top fragment of the back stack if there is one, otherwise closes the activity. */
    public void onBackPressedSupport() {
        super.onBackPressed();
    }

    /**
     * The animations for fragments started inside this activity. Root fragments are only shown and
     * hidden, without animation, so nothing here reads it.
     */
    public FragmentAnimator onCreateFragmentAnimator() {
        return new FragmentAnimator();
    }

    public void loadMultipleRootFragment(int containerId, int showPosition, ISupportFragment... toFragments) {
        RootFragments.load(getSupportFragmentManager(), containerId, showPosition, toFragments);
    }

    /** Shows showFragment and hides every other fragment of the activity. */
    public void showHideFragment(ISupportFragment showFragment) {
        RootFragments.showHide(getSupportFragmentManager(), showFragment, null);
    }

    public void showHideFragment(ISupportFragment showFragment, ISupportFragment hideFragment) {
        RootFragments.showHide(getSupportFragmentManager(), showFragment, hideFragment);
    }
}
