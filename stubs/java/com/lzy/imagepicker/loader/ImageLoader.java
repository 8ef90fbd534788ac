// Stand-in for ImagePicker (com.lzy.widget:imagepicker, not served by any registry): only the members this app calls.
package com.lzy.imagepicker.loader;

import android.app.Activity;
import android.widget.ImageView;

/**
 * Loads images for the picker screens; the app supplies the implementation.
 */
public interface ImageLoader {

    void displayImage(Activity activity, String path, ImageView imageView, int width, int height);

    void displayImagePreview(Activity activity, String path, ImageView imageView);

    void clearMemoryCache();
}
