/*
 * Fills one member row from an AllianceUser: avatar through Glide, nickname, uid, a label image
 * that differs for the member whose uid equals mMasterUid, and a transfer button. The row's views
 * come from ViewHolder fields bound by ButterKnife when BaseQuickAdapter creates the holder.
 * Clicks on the transfer button are registered as child clicks, so the hosting screen handles them
 * through the adapter's child click listener.
 */
package com.ralrivio.parallelwitkey.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.bean.AllianceUser;
import com.ralrivio.parallelwitkey.utils.UserHelper;
import com.ralrivio.parallelwitkey.widget.CommonUserId;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class AllianceMemberAdapter extends BaseQuickAdapter<AllianceUser, AllianceMemberAdapter.ViewHolder> {
    /**
     * Uid compared with each row's uid and with the logged-in user's uid; setMasterUid replaces it
     * but does not refresh rows, so already bound rows keep their old label until rebound.
     */
    private int mMasterUid;

    public AllianceMemberAdapter(@Nullable List<AllianceUser> data, int masterUid) {
        super(R.layout.item_alliance_member, data);
        mMasterUid = masterUid;
    }

    public void setMasterUid(int masterUid) {
        mMasterUid = masterUid;
    }

    @Override
    protected void convert(ViewHolder helper, AllianceUser item) {

        // getLayoutPosition counts any header rows, so position 1 is the second row overall; with
        // one header view it is the first member row.
        if (helper.getLayoutPosition() == 1) {
            helper.mLineTop.setVisibility(View.VISIBLE);
        } else {
            helper.mLineTop.setVisibility(View.GONE);
        }

        Glide.with(mContext).load(item.getHead_img()).into(helper.mCiHead);
        helper.mTvName.setText(item.getNickname());
        // The int uid is concatenated with an empty string to turn it into the text CommonUserId
        // expects.
        helper.mCuUid.setUserid(item.getUid() + "");

        if (mMasterUid == item.getUid()) {
            helper.mImgLabel.setBackgroundResource(R.mipmap.user_mz);
        } else {
            helper.mImgLabel.setBackgroundResource(R.mipmap.user_my);
        }

        // Transfer is offered only when the logged-in user is the master and the row is someone
        // else, e.g. master 7 logged in: row uid 9 shows it, row uid 7 hides it.
        if (mMasterUid == UserHelper.getUserId() && item.getUid() != UserHelper.getUserId()) {
            helper.mTvTransfer.setVisibility(View.VISIBLE);
        } else {
            helper.mTvTransfer.setVisibility(View.GONE);
        }

        // Registered on every bind, whether or not the button is currently visible.
        helper.addOnClickListener(R.id.tv_transfer);
    }

    /**
     * Fields are package-private so the binding class can assign them; ButterKnife.bind in the
     * constructor fills them from the row view.
     */
    static class ViewHolder extends BaseViewHolder {
        @BindView(R.id.line_top)
        View mLineTop;
        @BindView(R.id.ci_head)
        CircleImageView mCiHead;
        @BindView(R.id.tv_name)
        TextView mTvName;
        @BindView(R.id.cu_uid)
        CommonUserId mCuUid;
        @BindView(R.id.img_label)
        ImageView mImgLabel;
        @BindView(R.id.root)
        LinearLayout mRoot;
        @BindView(R.id.line)
        View mLine;
        @BindView(R.id.base)
        LinearLayout mBase;
        @BindView(R.id.tv_transfer)
        TextView mTvTransfer;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
