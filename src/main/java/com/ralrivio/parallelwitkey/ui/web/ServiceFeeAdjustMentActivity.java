package com.ralrivio.parallelwitkey.ui.web;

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
        // The loading state is cleared only in onResourceReady, so the screen shows content only
        // once this image has arrived.
        Glide.with(this).load("https://images.example/shouxvfeinot.png").into(new SimpleTarget<GlideDrawable>() {
            @Override
            public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                iv.setImageDrawable(resource);
                showContentView();
            }
        });
    }
}
