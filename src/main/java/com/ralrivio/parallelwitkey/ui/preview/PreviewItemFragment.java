/*
 * Shows one zoomable image whose URL comes from the fragment arguments. newInstance stores the URL
 * under IMG_URL, and init loads it into the PhotoView with Glide. The same default attachment
 * drawable is shown while loading and on failure.
 */
package com.ralrivio.parallelwitkey.ui.preview;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.PhotoView;
import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.base.BaseFragment;

public class PreviewItemFragment extends BaseFragment {
    public static final String IMG_URL = "img_url";

    @BindView(R.id.photoView)
    PhotoView photoView;

    public static PreviewItemFragment newInstance(String url) {
        PreviewItemFragment instance = new PreviewItemFragment();
        Bundle args = new Bundle();
        args.putString(IMG_URL, url);
        instance.setArguments(args);
        return instance;
    }

    @Override
    public void init(View rootView) {
        Bundle arguments = getArguments();
        // A fragment created without newInstance has no arguments and leaves the PhotoView empty.
        if (arguments == null) return;
        String url = arguments.getString(IMG_URL);
        Glide.with(getActivity())
                .load(url)
                .placeholder(R.mipmap.attachment_default)
                .error(R.mipmap.attachment_default)
                .into(photoView);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.frag_preview_item;
    }

}
