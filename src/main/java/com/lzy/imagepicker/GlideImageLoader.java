/*
 * Implements the image picker's ImageLoader with Glide. Both display calls show the same default
 * attachment image while loading and on failure, and both bypass Glide's memory cache.
 */
package com.lzy.imagepicker;

import android.app.Activity;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lzy.imagepicker.loader.ImageLoader;

import java.io.File;

public class GlideImageLoader implements ImageLoader {

    @Override
    public void displayImage(Activity activity, String path, ImageView imageView, int width, int height) {
        // Treats path as a local file path, decodes it at the requested width and height, and
        // center-crops it to fill the view.
        Glide.with(activity)
                .load(Uri.fromFile(new File(path)))
                .placeholder(R.mipmap.attachment_default)
                .error(R.mipmap.attachment_default)
                .override(width, height)
                .centerCrop()
                .skipMemoryCache(true)
                .into(imageView);
    }

    @Override
    public void displayImagePreview(Activity activity, String path, ImageView imageView) {
        // Passes path to Glide as a plain string with no resizing or cropping, so Glide may read
        // it as a file path or a URL.
        Glide.with(activity)
                .load(path)
                .placeholder(R.mipmap.attachment_default)
                .error(R.mipmap.attachment_default)
                .skipMemoryCache(true)
                .into(imageView);
    }

    @Override
    public void clearMemoryCache() {
    }
}
