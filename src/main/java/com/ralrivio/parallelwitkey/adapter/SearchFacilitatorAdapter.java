/*
 * Binds a service-provider search result row: the avatar is loaded with Glide into a circular
 * image view, and the nickname and user id are shown, with the numeric id turned into text for the
 * user-id widget.
 */
package com.ralrivio.parallelwitkey.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.bean.Facilitators;
import com.ralrivio.parallelwitkey.widget.CommonUserId;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class SearchFacilitatorAdapter extends BaseQuickAdapter<Facilitators, BaseViewHolder> {
    public SearchFacilitatorAdapter(@LayoutRes int layoutResId, @Nullable List<Facilitators> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Facilitators item) {

        CircleImageView headImag = helper.getView(R.id.ci_fac_head);
        TextView nickName = helper.getView(R.id.tv_fac_name);
        CommonUserId userId = helper.getView(R.id.view_fac_uid);

        // Glide ties the request to the adapter's context and cross-fades the image in. Loading
        // into the same view again replaces that view's earlier request when a row is recycled.
        Glide.with(mContext).load(item.getHeadImg()).crossFade().into(headImag);
        nickName.setText(item.getNickName());
        userId.setUserid(String.valueOf(item.getUid()));
    }
}
