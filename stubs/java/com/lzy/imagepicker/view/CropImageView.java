// Stand-in for ImagePicker (com.lzy.widget:imagepicker, not served by any registry): only the members this app calls.
package com.lzy.imagepicker.view;

/**
 * Holds the crop frame shapes. The picker never crops, so only the setting exists.
 */
public class CropImageView {

    public enum Style {
        RECTANGLE, CIRCLE
    }
}
