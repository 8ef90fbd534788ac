// Stand-in for MagicIndicator (com.github.hackware1993:MagicIndicator, not served by any registry): only the members this app calls.
package net.lucode.hackware.magicindicator;

/**
 * Drives an indicator from code when the pages are plain fragments rather than a ViewPager.
 */
public class FragmentContainerHelper {

    private final MagicIndicator mMagicIndicator;

    public FragmentContainerHelper(MagicIndicator magicIndicator) {
        mMagicIndicator = magicIndicator;
    }

    public void handlePageSelected(int selectedIndex) {
        mMagicIndicator.onPageSelected(selectedIndex);
    }
}
