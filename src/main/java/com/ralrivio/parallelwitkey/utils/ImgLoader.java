/*
 * Static Glide helpers that load images into ImageViews or custom targets and manage Glide's
 * caches. getRequest chooses the Glide load overload from the runtime type of the source and
 * applies a default-head placeholder, centre crop and cross-fade; the generic load and loadCircle
 * overloads build on it, adding sizing, cache policy or a circle crop before into. The avatar,
 * simple and chat-image helpers build their requests directly with their own placeholders and
 * transformations. The cache helpers report the photo cache size, clear the disk cache through an
 * AsyncFuck listener and clear the memory cache only on the main thread.
 */
package com.ralrivio.parallelwitkey.utils;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.widget.ImageView;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.util.Util;
import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.app.App;

import java.io.File;
import java.net.URL;

import jp.wasabeef.glide.transformations.CropCircleTransformation;
import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * Gilde图片加载
 */
public class ImgLoader {

    /**
     * The branches are tested in order; an Integer is loaded as a resource id, and anything that
     * is not a String, Uri, File, Integer or URL is cast to byte[], so any other type throws
     * ClassCastException here.
     */
    @NonNull
    private static <T> DrawableTypeRequest<T> getRequest(Context context, T o) {
        DrawableTypeRequest request;
        // 判断加载的内容类型
        if (o instanceof String) {   // 对应加载url
            request = Glide.with(context).load((String) o);
        } else if (o instanceof Uri) {   // 对应加载本地地址
            request = Glide.with(context).load((Uri) o);
        } else if (o instanceof File) {   // 对应加载本地缓存文件
            request = Glide.with(context).load((File) o);
        } else if (o instanceof Integer) {   // 对应加载本地资源
            request = Glide.with(context).load((Integer) o);
        } else if (o instanceof URL) {   // 对应加载网络地址
            request = Glide.with(context).load((URL) o);
        } else {  // 对应加载本地字节流
            request = Glide.with(context).load((byte[]) o);
        }
        request
                .placeholder(R.mipmap.default_head)
                .centerCrop()
                .error(R.mipmap.default_head)
                .crossFade();
        return request;
    }

    /**
     * 设置图片
     */
    public static <T> void load(Context context, T o, ImageView mImageView) {
        // Loads with the shared centre crop and cross-fade, showing the default head image while
        // loading and when loading fails.
        DrawableTypeRequest request = getRequest(context, o);
        // 占位图
        request.placeholder(R.mipmap.default_head)
                .error(R.mipmap.default_head)
                .crossFade()
                .into(mImageView);
    }

    /**
     * 设置图片
     */
    public static <T> void load(Context context, T o, ImageView mImageView, int width, int high) {
        DrawableTypeRequest request = getRequest(context, o);
        // Passing -1 for either dimension skips override entirely, e.g. (300, -1) leaves both
        // sizes to Glide's defaults, not just the height.
        if (width != -1 && high != -1)
            request.override(width, high);
        request.into(mImageView);
    }

    /**
     * 设置图片--可指定缓存策略
     */
    public static <T> void load(Context context, T o, ImageView mImageView, DiskCacheStrategy cacheStrategy, boolean skipMemory) {
        DrawableTypeRequest request = getRequest(context, o);
        // Lets the caller choose the disk cache strategy and whether the memory cache is skipped,
        // on top of getRequest's defaults.
        request.diskCacheStrategy(cacheStrategy)
                .skipMemoryCache(skipMemory)
                .into(mImageView);
    }

    public static void loadUserAvatar(Context context, ImageView mImgAvatar) {
        // Reads the stored "portrait_url" directly instead of using getRequest, and skips both
        // disk and memory caches so a new avatar at the same URL is fetched again rather than
        // served stale.
        Glide.with(context).load(SpUtils.takeData("portrait_url"))
                .error(R.mipmap.user_center_head)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .into(mImgAvatar);
    }

    public static <T> void loadCircle(Context context, T o, ImageView imageView) {
        // Uses the user-centre head image as placeholder and error image and crops the result to a
        // circle.
        DrawableTypeRequest request = getRequest(context, o);
        // 占位图
        request.placeholder(R.mipmap.user_center_head)
                .error(R.mipmap.user_center_head)
                .bitmapTransform(new CropCircleTransformation(context))
                .into(imageView);
    }

    public static <T> void loadSimple(Context context, T o, ImageView imageView) {
        // Builds the request directly, so none of getRequest's defaults apply; a thumbnail at 0.1
        // of full size is shown first, nothing is cached, and both listener methods return false
        // so Glide still sets the image or the error drawable after logging.
        Glide.with(context).load(o)
                .placeholder(R.mipmap.user_center_head)
                .error(R.mipmap.user_center_head)
                .thumbnail(0.1f)
                .priority(Priority.IMMEDIATE)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .bitmapTransform(new CropCircleTransformation(context))
                .listener(new RequestListener<T, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, T model, Target<GlideDrawable> target, boolean isFirstResource) {
                        System.out.print("加载失败");
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, T model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        System.out.print("加载完成");
                        return false;
                    }
                })
                .into(imageView);
    }

    /**
     * 设置圆形图片
     */
    public static <T> void loadCircle(Context context, T o, ImageView imageView, DiskCacheStrategy cacheStrategy, boolean skipMemory) {
        // Circle variant with caller-chosen caching; a thumbnail at 0.1 of full size shows first
        // and the SDK's default image is used as placeholder and error image.
        DrawableTypeRequest request = getRequest(context, o);
        // 占位图
        request.placeholder(R.mipmap.ease_default_image)
                .error(R.mipmap.ease_default_image)
                .thumbnail(0.1f)
                .priority(Priority.NORMAL)
                .diskCacheStrategy(cacheStrategy)
                .skipMemoryCache(skipMemory)
                .bitmapTransform(new CropCircleTransformation(context))
                .into(imageView);
    }

    /**
     * 加载聊天图片分辨率
     */
    public static <T> void loadChatImg(Context context, T o, int width, int height, final SimpleTarget<GlideDrawable> target) {
        // The image is resized to the given width and height with 5 dp rounded corners, e.g. 15 px
        // on a screen with a density of 3, and a 0.001-size thumbnail is requested first; the
        // result goes to the caller's SimpleTarget instead of a view.
        Glide.with(context)
                .load(o)
                .thumbnail(0.001f)
                .override(width, height)
                .bitmapTransform(new RoundedCornersTransformation(context, SizeUtils.dp2px(5), 0))
                .into(target);
    }

    /**
     * 加载聊天图片分辨率-自定义分辨率
     */
    public static <T> void loadChatImg(Context context, T o, int width, int height, ImageView target) {
        // Same size and rounded corners as the target version, but without a thumbnail and drawn
        // straight into the ImageView.
        Glide.with(context)
                .load(o)
                .override(width, height)
                .bitmapTransform(new RoundedCornersTransformation(context, SizeUtils.dp2px(5), 0))
                .into(target);
    }

    public static String getCacheSize() {
        // Measures the length of Glide's photo cache directory and formats it for display with
        // Utils.getFormatSize.
        return Utils.getFormatSize(FileUtils.getLength(Glide.getPhotoCacheDir(App.getInstance())));
    }

    public static void clearDiskCache() {
        AsyncFuck.fuck(new AsyncFuck.AsyncListener() {
            @Override
            public boolean onFuck() {       // 自动执行异步操作
                // Glide's clearDiskCache must not run on the main thread, which is why the call
                // sits inside the AsyncFuck listener instead of being made directly.
                Glide.get(App.getInstance()).clearDiskCache();
                LogUtils.i("清除图片磁盘缓存");
                return false;
            }
        });
    }

    public static void clearMemory() {
        // Glide's clearMemory must run on the main thread; from any other thread this method only
        // logs an error and clears nothing.
        if (Util.isOnMainThread()) {    // 判断是否是主线程
            Glide.get(App.getInstance()).clearMemory();
            LogUtils.i("清除Glide内存缓存");
        } else {
            LogUtils.e("只能在主线程执行");
        }

    }
}
