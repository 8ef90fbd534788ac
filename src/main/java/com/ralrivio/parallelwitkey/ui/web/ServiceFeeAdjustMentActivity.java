/*
 * Shows a single remote image of the service-fee rules. The loading state comes first, then Glide
 * fetches the image into a SimpleTarget, and the target puts it into iv and switches to the
 * content view.
 */
package com.ralrivio.parallelwitkey.ui.web;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.base.BaseActivity;

/**
 * 专业服务费修改规则 activity
 **/
public class ServiceFeeAdjustMentActivity extends BaseActivity {

    @BindView(R.id.iv)
    ImageView iv;
    @Override
    public int getLayoutRes() {
        return R.layout.activity_service_fee;
    }

    @Override
    public void initView() {
        showLoading();
        // The loading state is cleared in onResourceReady or onLoadFailed, so the screen leaves
        // loading once this image has arrived or failed.
        Glide.with(this).load("https://images.example/shouxvfeinot.png").into(new SimpleTarget<GlideDrawable>() {
            @Override
            public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                iv.setImageDrawable(resource);
                showContentView();
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                // A failed load still leaves the loading state, so the screen shows an empty image
                // view instead of staying in loading.
                super.onLoadFailed(e, errorDrawable);
                showContentView();
            }
        });
    }
}
