/*
 * Binds each InvitedUser into a row by fetching its views with BaseViewHolder.getView: avatar
 * loaded with a cross-fade, nickname, user id as text, and a divider hidden on the last row.
 */
package com.ralrivio.parallelwitkey.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.bean.InvitedUser;
import com.ralrivio.parallelwitkey.widget.CommonUserId;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * 已经邀请过的中介适配器
 */

public class AlreadyInvitedAdapter extends BaseQuickAdapter<InvitedUser,BaseViewHolder> {
    public AlreadyInvitedAdapter(@Nullable List<InvitedUser> data) {
        super(R.layout.item_already_invited_facilitator,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, InvitedUser item) {
        // Views are fetched by id on every bind instead of being cached in a custom holder.
        CircleImageView headImag=helper.getView(R.id.ci_fac_head);
        TextView nickName=helper.getView(R.id.tv_fac_name);
        CommonUserId userId=helper.getView(R.id.view_fac_uid);

        Glide.with(mContext).load(item.getHead_img()).crossFade().into(headImag);
        nickName.setText(item.getNick_name());
        userId.setUserid(String.valueOf(item.getUser_id()));

        // No header offset is applied, so with no headers 4 users put the last one at position 3,
        // which hides its line.
        if (helper.getLayoutPosition() == mData.size() -1) {
            helper.getView(R.id.line).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.line).setVisibility(View.VISIBLE);
        }
    }
}
