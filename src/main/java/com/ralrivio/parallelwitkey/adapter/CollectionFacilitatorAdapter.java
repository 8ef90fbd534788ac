/*
 * Binds each CollectionFacilitator to a row showing a round avatar loaded with Glide, a nickname
 * and a user id widget. The caller supplies the layout, which must contain ci_fac_head,
 * tv_fac_name and view_fac_uid of the cast types.
 */
package com.ralrivio.parallelwitkey.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.bean.CollectionFacilitator;
import com.ralrivio.parallelwitkey.widget.CommonUserId;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class CollectionFacilitatorAdapter extends BaseQuickAdapter<CollectionFacilitator, BaseViewHolder> {

    public CollectionFacilitatorAdapter(@LayoutRes int layoutResId, @Nullable List<CollectionFacilitator> data) {
        super(layoutResId,data);

    }

    @Override
    protected void convert(BaseViewHolder helper, CollectionFacilitator item) {
        CircleImageView headImag= (CircleImageView) helper.getView(R.id.ci_fac_head);
        TextView nickName= (TextView) helper.getView(R.id.tv_fac_name);
        // The numeric uid is turned into text with String.valueOf before it is handed to the
        // widget, e.g. 42 becomes "42".
        CommonUserId userId= (CommonUserId) helper.getView(R.id.view_fac_uid);
        //设置头像
        Glide.with(mContext).load(item.getHead_img()).crossFade().into(headImag);
        //设置昵称
        nickName.setText(item.getNickname());
        //设置uid
        userId.setUserid(String.valueOf(item.getUid()));

    }
}
