package com.ralrivio.parallelwitkey;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.utils.DoubleUtils;
import com.ralrivio.parallelwitkey.View.ImgListView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;

import static com.ralrivio.parallelwitkey.AppTestSupport.click;
import static org.robolectric.Shadows.shadowOf;

/**
 * Picks a picture for an ImgListView as the user does: a tap on its add button (camera and storage
 * granted) opens the image selector, which hands back the picked picture.
 */
public final class ImagePicking {

    private ImagePicking() {
    }

    /**
     * The picture is one already online (selector media made from a URL), so no upload is needed.
     * The selector ignores a tap within 600 ms of its last one (a static time compared with
     * SystemClock.elapsedRealtime, which starts again near 0 in every test): that time is cleared
     * and the clock moved on first.
     */
    public static void pickOnline(Activity activity, ImgListView images, String url) {
        try {
            Field last = DoubleUtils.class.getDeclaredField("lastClickTime");
            last.setAccessible(true);
            last.setLong(null, 0L);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        images.measure(0, 0);
        images.layout(0, 0, 1080, 300);
        RecyclerView.ViewHolder add = images.findViewHolderForAdapterPosition(images.getAdapter().getItemCount() - 1);
        click(add.itemView.findViewById(R.id.add_pic_iv));
        Intent selector = shadowOf(activity).getNextStartedActivityForResult().intent;

        LocalMedia picture = LocalMedia.generateHttpAsLocalMedia(url);
        picture.setRealPath(url);
        ArrayList<LocalMedia> picked = new ArrayList<>();
        picked.add(picture);
        shadowOf(activity).receiveResult(selector, Activity.RESULT_OK, PictureSelector.putIntentResult(picked));
    }
}
