package com.ralrivio.parallelwitkey.ui.preview;

import android.content.Intent;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.ralrivio.parallelwitkey.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.ralrivio.parallelwitkey.AppTestSupport.waitFor;

@RunWith(RobolectricTestRunner.class)
public class SinglePreViewActivityTest {

    @Test
    public void showsTheSampleImageItIsGiven() {
        // as the company bank card form opens it for its licence sample
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SinglePreViewActivity.class).putExtra("data", R.mipmap.khxkz_eg);
        SinglePreViewActivity activity = Robolectric.buildActivity(SinglePreViewActivity.class, intent).setup().get();
        ImageView photo = activity.findViewById(R.id.photoView);
        // the decoded sample, not the error placeholder (a plain BitmapDrawable of attachment_default)
        waitFor(() -> photo.getDrawable() instanceof GlideDrawable);
    }
}
