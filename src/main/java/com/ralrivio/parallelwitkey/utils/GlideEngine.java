/*
 * Gives PictureSelector one shared image loader backed by Glide. Its callbacks load full images,
 * size-capped images, album covers and grid cells, and pause or resume Glide requests for a
 * context. A static helper turns a selector result Intent into a list of local file paths.
 */
package com.ralrivio.parallelwitkey.utils;

import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;

/**
 * PictureSelector 的图片加载引擎（Glide）
 */
public class GlideEngine implements ImageEngine {

    /**
     * The shared instance handed out by createGlideEngine; the private constructor leaves that
     * factory as the only way to build one.
     */
    private static GlideEngine instance;

    private GlideEngine() {
    }

    public static GlideEngine createGlideEngine() {
        if (instance == null) {
            instance = new GlideEngine();
        }
        return instance;
    }

    /**
     * 选择结果转为本地图片路径：压缩过的用压缩图，裁剪过的用裁剪图，否则用原图的绝对路径。
     * 没有结果（如取消选择）时为空列表
     */
    public static ArrayList<String> transfor(Intent data) {
        ArrayList<String> paths = new ArrayList<>();
        if (data == null) {
            return paths;
        }
        // For each item, the compressed path wins over the cropped path, which wins over the real
        // path, so an item that was both cut and compressed yields its compressed file.
        for (LocalMedia media : PictureSelector.obtainSelectorList(data)) {
            if (media.isCompressed()) {
                paths.add(media.getCompressPath());
            } else if (media.isCut()) {
                paths.add(media.getCutPath());
            } else {
                paths.add(media.getRealPath());
            }
        }
        return paths;
    }

    @Override
    public void loadImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    @Override
    public void loadImage(Context context, ImageView imageView, String url, int maxWidth, int maxHeight) {
        Glide.with(context).load(url).override(maxWidth, maxHeight).into(imageView);
    }

    @Override
    public void loadAlbumCover(Context context, String url, ImageView imageView) {
        // Covers are decoded at 180x180 pixels and grid cells at 200x200, both center-cropped, so
        // thumbnails fill their square without loading full-size bitmaps.
        Glide.with(context).load(url).override(180, 180).centerCrop().into(imageView);
    }

    @Override
    public void loadGridImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).override(200, 200).centerCrop().into(imageView);
    }

    @Override
    public void pauseRequests(Context context) {
        Glide.with(context).pauseRequests();
    }

    @Override
    public void resumeRequests(Context context) {
        Glide.with(context).resumeRequests();
    }
}
