// Stand-in for Fragmentation (me.yokeyword:fragmentationx, not served by any registry): only the members this app calls.
package me.yokeyword.fragmentation.anim;

/**
 * The horizontal-slide animation set (see FragmentAnimator).
 */
public class DefaultHorizontalAnimator extends FragmentAnimator {
}
