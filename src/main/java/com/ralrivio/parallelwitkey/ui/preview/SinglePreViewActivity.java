/*
 * Shows a single zoomable image whose source is the integer "data" extra, default -1. Glide loads
 * it into the PhotoView, with the default attachment drawable on error.
 */
package com.ralrivio.parallelwitkey.ui.preview;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.PhotoView;
import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.base.BaseActivity;

public class SinglePreViewActivity extends BaseActivity {

    @BindView(R.id.photoView)
    PhotoView photoView;

    @Override
    public void initView() {
        int data = getIntent().getIntExtra("data", -1);
        Glide.with(this)
                .load(Integer.valueOf(data))
                .error(R.mipmap.attachment_default)
                .into(photoView);
    }


    @Override
    public int getLayoutRes() {
        return R.layout.act_single_preview;
    }
}
