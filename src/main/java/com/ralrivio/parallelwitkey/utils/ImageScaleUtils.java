/*
 * Fits a background image to the screen width and centre-crops it to a view's height, and fetches
 * images over HTTP. scaleImage scales the bitmap to the display width, keeping its aspect ratio. A
 * pre-draw listener on the target view then trims the surplus height equally from top and bottom
 * and sets the result as the view's background. GetImageInputStream downloads a list of URLs on a
 * background thread into a Vector that it returns at once, buffering each response with
 * readStream. getBitmap decodes a single URL on the calling thread.
 */
package com.ralrivio.parallelwitkey.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.view.Display;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;
import java.util.Vector;

/**
 * 类描述：图片适配屏幕
 */

public class ImageScaleUtils {

    /**
     * @param activity             Activity
     * @param backgroundImgView    图片父控件
     * @param backgroundResourceId 资源图片ID
     */
    public static void scaleImage(Activity activity, View backgroundImgView, int backgroundResourceId) {
        // Decodes the resource at full size; if decoding yields null, the overload below returns
        // without touching the view.
        Bitmap decodeResource = BitmapFactory.decodeResource(activity.getResources(), backgroundResourceId);
        scaleImage(activity, backgroundImgView, decodeResource);
    }

    public static void scaleImage(final Activity activity, final View backgroundImgView, final Bitmap bitmap) {
        Point outSize = new Point();
        // 得到窗口管理器
        WindowManager wm = activity.getWindow().getWindowManager();
        Display display = wm.getDefaultDisplay();
        // outSize.x is the display width in pixels and becomes the target width of the scaled
        // bitmap.
        display.getSize(outSize);
        // A null bitmap leaves the background unchanged and registers no listener.
        if (bitmap == null) return;
        //这是等比例缩放之后的图片,宽度和屏幕一样宽
        final int bitmapHeight = Math.round(bitmap.getHeight() * outSize.x * 1.0f / bitmap.getWidth());
        //把当前的图片进行缩放,已达到跟屏幕一样宽,保持原宽高比,利于后期计算偏移量
        final Bitmap createScaledBitmap = Bitmap.createScaledBitmap(bitmap, outSize.x, bitmapHeight, false);
        //在绘制前拿到背景控件的高度,上下各裁掉多出的部分
        backgroundImgView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            // Runs before each draw, when the view already has a measured height; every branch
            // returns true so the draw goes ahead.
            @Override
            public boolean onPreDraw() {
                // The first crop recycles the scaled bitmap, so later pre-draw passes stop here
                // and the background is set only once.
                if (createScaledBitmap.isRecycled()) return true;
                int measuredHeight = backgroundImgView.getMeasuredHeight();
                // Example: a 720x1280 bitmap on a 1080-wide display scales to 1080x1920; a view
                // 1600 tall gives offset (1920-1600)/2 = 160. When the image is no taller than the
                // view, the offset is zero or negative and the background is left as it was.
                int offsetHeight = (createScaledBitmap.getHeight() - measuredHeight) / 2;
                if (offsetHeight <= 0) {
                    return true;
                }
                // Keeps the rows from offset to height minus offset. Integer division leaves one
                // extra row for an odd surplus: a height of 1921 and a view of 1600 give offset
                // 160 and a 1601-row crop.
                Bitmap crop = Bitmap.createBitmap(createScaledBitmap, 0, offsetHeight, createScaledBitmap.getWidth(), createScaledBitmap.getHeight() - offsetHeight * (2));
                // createBitmap can return the source itself when the region covers the whole
                // bitmap, so the scaled bitmap is recycled only when a new one was made.
                if (!crop.equals(createScaledBitmap)) {
                    createScaledBitmap.recycle();
                    System.gc();
                }
                backgroundImgView.setBackgroundDrawable(new BitmapDrawable(activity.getResources(), crop));
                return true;
            }
        });
    }


    /**
     * Returns the Vector before any download finishes; it fills as each URL completes, so callers
     * see a partial list until the thread ends. Vector's synchronized add lets the worker write
     * while other threads read.
     */
    public Vector<Bitmap> GetImageInputStream(final List<String> imageurl) {
        final Vector<Bitmap> bitmaps = new Vector<Bitmap>();
        Thread thread = (new Thread(new Runnable() {
            URL url = null;
            Bitmap bitmap = null;

            @Override
            public void run() {
                for (int i = 0; i < imageurl.size(); i++) {

                    try {
                        url = new URL(imageurl.get(i));

                    } catch (MalformedURLException e1) {
                        e1.printStackTrace();
                        // A malformed URL is logged and skipped, adding no entry.
                        continue;
                    }
                    try {
                        HttpURLConnection conn = (HttpURLConnection) url
                                .openConnection();
                        // Connect timeout is 6000 ms.
                        conn.setConnectTimeout(6000);
                        conn.setDoInput(true);
                        conn.setUseCaches(false);
                        conn.connect();
                        InputStream is = conn.getInputStream();
                        if (is == null) {
                            throw new RuntimeException("stream is null");
                        } else {
                            bitmap = null;
                            try {
                                // A read or decode failure leaves bitmap null, and the null is
                                // still added below, so the Vector can hold nulls. An IOException
                                // from the connection adds nothing.
                                byte[] temp = readStream(is);
                                if (temp != null) {
                                    bitmap = BitmapFactory.decodeByteArray(temp, 0, temp.length);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            is.close();
                            bitmaps.add(bitmap);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }));
        thread.start();
        return bitmaps;
    }

    /**
     * 把结果写入到ByteArrayOutputStream中，再转换成byte[]
     */
    public static byte[] readStream(InputStream inStream) throws Exception {
        // Copies the stream in 1024-byte chunks until read returns -1. It then closes the input
        // stream as well, so callers get it back closed.
        ByteArrayOutputStream outStr = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len = -1;
        while ((len = inStream.read(buffer)) != -1) {
            outStr.write(buffer, 0, len);
        }
        outStr.close();
        inStream.close();
        return outStr.toByteArray();
    }

    public static Bitmap getBitmap(String url) {
        Bitmap bm = null;
        try {
            URL aURL = new URL(url);
            URLConnection conn = aURL.openConnection();
            HttpURLConnection httpConn = (HttpURLConnection) conn;
            // The buffer is sized to the declared content length when the server gives a positive
            // one. Any exception, including the HttpURLConnection cast failing for a non-HTTP URL,
            // makes the method return null.
            int len = httpConn.getContentLength();
            conn.connect();
            InputStream is = conn.getInputStream();

            //使用自定义缓冲区,长度未知时用默认缓冲区
            BufferedInputStream bis = len > 0 ? new BufferedInputStream(is, len) : new BufferedInputStream(is);
            bm = BitmapFactory.decodeStream(bis);
            bis.close();
            is.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bm;
    }

}
