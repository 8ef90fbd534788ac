// Stand-in for ImagePicker (com.lzy.widget:imagepicker, not served by any registry): only the members this app calls.
package com.lzy.imagepicker.bean;

import java.io.Serializable;

/**
 * One picked or shown image: its file path (or URL), pixel size and file size in bytes.
 */
public class ImageItem implements Serializable {

    public String path;
    public long size;
    public int width;
    public int height;
}
