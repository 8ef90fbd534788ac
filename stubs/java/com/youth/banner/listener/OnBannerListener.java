// Stand-in for banner 1.4 (com.youth.banner, not served by any registry): only the members this app calls.
package com.youth.banner.listener;

public interface OnBannerListener {

    /**
     * position is the index in the list given to Banner.setImages.
     */
    void OnBannerClick(int position);
}
