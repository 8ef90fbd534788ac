// Stand-in for Fragmentation (me.yokeyword:fragmentationx, not served by any registry): only the members this app calls.
package me.yokeyword.fragmentation;

/**
 * A fragment that SupportActivity / SupportFragment can load as a root and show or hide.
 * Implemented by SupportFragment.
 */
public interface ISupportFragment {

    /** Returns true when the fragment handled the back press itself. */
    boolean onBackPressedSupport();
}
