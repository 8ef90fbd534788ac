/*
 * Binds invitable facilitators as selectable rows, each with a state icon, avatar, UID, nickname,
 * company and a divider line.
 */
package com.ralrivio.parallelwitkey.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ObjectUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.View.UserCircleView;
import com.ralrivio.parallelwitkey.bean.InvitedUser;

import java.util.List;

public class SelectInvitedAdapter extends BaseQuickAdapter<InvitedUser, BaseViewHolder> {

    public SelectInvitedAdapter(List<InvitedUser> mInfInvita) {
        super(R.layout.item_select_invited_facilitator, mInfInvita);
    }

    @Override
    protected void convert(BaseViewHolder helper, InvitedUser item) {
        ImageView state = helper.getView(R.id.img_state);
        // inviteState 0 shows the unselected icon, 1 the selected icon, and any other value the
        // not-selectable icon.
        if (item.getInviteState() == 0) {
            state.setBackgroundResource(R.mipmap.invited_no_select);
        } else if (item.getInviteState() == 1) {
            state.setBackgroundResource(R.mipmap.invited_selected);
        } else {
            state.setBackgroundResource(R.mipmap.invited_no_can);
        }

        UserCircleView head = helper.getView(R.id.ci_fac_head);
        TextView tvFacName = helper.getView(R.id.tv_fac_name);
        helper.setText(R.id.view_fac_uid, "UID" + item.getUser_id());
        // Glide loads the avatar into the circle view and uses the default head icon on failure.
        Glide.with(mContext).load(item.getHead_img()).error(R.mipmap.default_head_icon).into(head);
        tvFacName.setText(item.getNick_name());
        // The divider is hidden on the last row and restored on the others, because recycled views
        // keep the last visibility that was set.
        if (helper.getLayoutPosition() == mData.size() - 1) {
            helper.getView(R.id.line).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.line).setVisibility(View.VISIBLE);
        }
        // A null or empty company name is shown as a dash.
        helper.setText(R.id.company_name_tv, ObjectUtils.isEmpty(item.getCompany_name()) ? "-" : item.getCompany_name());
    }

}
