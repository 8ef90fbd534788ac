// Stand-in for Fragmentation (me.yokeyword:fragmentationx, not served by any registry): only the members this app calls.
package me.yokeyword.fragmentation.anim;

/**
 * The animation set for fragment transitions, returned by SupportActivity.onCreateFragmentAnimator.
 * The app only shows and hides root fragments, which is never animated, so it carries no data here.
 */
public class FragmentAnimator {
}
