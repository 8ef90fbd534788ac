/*
 * Lists invited service providers for choosing award winners. Each row shows a selection icon,
 * avatar, name, user id, an optional award amount and a divider. The award state passed to the
 * constructor, or later to setStateAwarding, drives three things from the same rule: which rows
 * are visible (convert), which icon each row gets (setSelectState) and how many rows count as
 * selected (getSelectNum). Hidden rows are collapsed through the holder's setVisibility instead of
 * being removed from the data list.
 */
package com.ralrivio.parallelwitkey.adapter;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.bean.Deliver;
import com.ralrivio.parallelwitkey.bean.UserBean;
import com.ralrivio.parallelwitkey.utils.Utils;
import com.ralrivio.parallelwitkey.widget.CommonUserId;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

//邀请的服务商列表
public class SelectAwardPeopleAdapter extends BaseQuickAdapter<Deliver, SelectAwardPeopleAdapter.ViewHolder> {

    /**
     * Zero means every row is shown and the icon reflects isCanAward. Any other value filters rows
     * by their own award state.
     */
    private int mStateAwarding;//奖金订单状态，0时全部显示
    /**
     * Stored only so that callers can read it back through getBonusNumber.
     */
    private int mBonusNumber;//奖金人数

    public SelectAwardPeopleAdapter(List<Deliver> data, int stateAwarding, int bonusNumber) {
        super(R.layout.item_select_invited_facilitator, data);
        this.mStateAwarding = stateAwarding;
        this.mBonusNumber = bonusNumber;
    }

    @Override
    protected void convert(ViewHolder holder, Deliver deliver) {


        // Example: with a state of 3, a row whose award state is 0 or 3 and which can be awarded
        // is shown. A row in state 5, or one that cannot be awarded, is collapsed.
        if (mStateAwarding == 0) {
            //全部显示
            holder.setVisibility(true);
        } else {
            if (deliver.getAwardState() == 0 || deliver.getAwardState() == mStateAwarding) {
                //判断当前和总体的状态，都属于可选状态
                if (deliver.isCanAward()) {
                    //设置单条item可以显示
                    holder.setVisibility(true);
                } else {
                    holder.setVisibility(false);
                }
            } else {
                holder.setVisibility(false);
            }


        }

        setSelectState(holder, deliver);

        UserBean user = deliver.getUser();
        if (user != null) {
            Glide.with(mContext).load(user.getHeadImg2()).crossFade().into(holder.mCiFacHead);
        } else {
            // A recycled holder may still show the avatar of an earlier row or have its request
            // pending, so both are cleared when this row has no user.
            Glide.clear(holder.mCiFacHead);
            holder.mCiFacHead.setImageDrawable(null);
        }
        // When there is no user, the avatar is cleared and the name shows as empty.
        holder.mTvFacName.setText(user != null ? user.getNickName() : "");
        holder.mViewFacUid.setUserid(String.valueOf(deliver.getUser_id()));


        // Any non-zero selection state shows the amount, including the unavailable state 2. The
        // amount is also hidden whenever the overall state is 0.
        if (mStateAwarding == 0 || deliver.getSelectState() == 0) {
            //只有已经选中的服务商才有金额，没有选中的不显示
            holder.mTvAward.setVisibility(View.GONE);

        } else {
            holder.mTvAward.setVisibility(View.VISIBLE);
            holder.mTvAward.setText(Utils.formatCurrency(deliver.getAwardPrice())
                    + mContext.getResources().getString(R.string.money_unit));
        }

        // Only the row at the final adapter position hides its divider. It is reset to visible
        // otherwise because holders are reused.
        if (holder.getLayoutPosition() == getItemCount() - 1) {

            holder.mLine.setVisibility(View.GONE);
        } else {
            holder.mLine.setVisibility(View.VISIBLE);
        }


    }

    //获取被选中的所有个数
    public int getSelectNum() {
        // Mirrors the filter in convert: with state 0 it counts rows that can be awarded.
        // Otherwise it counts rows in state 0 or the matching state whose selection state is 1,
        // without also checking isCanAward.
        int totalSelect = 0;
        for (Deliver datum : mData) {

            if (mStateAwarding == 0) {
                if (datum.isCanAward()) {
                    totalSelect++;
                }
            } else {
                if (mStateAwarding == (datum.getAwardState()) || datum.getAwardState() == 0) {
                    if (datum.getSelectState() == 1) {
                        totalSelect++;
                    }
                }
            }

        }
        return totalSelect;
    }

    /**
     * With overall state 0 the icon only reflects isCanAward. Otherwise selection state 0 maps to
     * unselected, 1 to selected, and any other value to the unavailable icon.
     */
    private void setSelectState(ViewHolder holder, Deliver itemBean) {
        //未选中   0
        //选中     1
        //不可用   2


        if (mStateAwarding == 0) {
            if (!itemBean.isCanAward()) {
                holder.mImgState.setBackgroundResource(R.mipmap.invited_no_select);
            } else {

                holder.mImgState.setBackgroundResource(R.mipmap.invited_selected);

            }
        } else {
            if (itemBean.getSelectState() == 0) {
                holder.mImgState.setBackgroundResource(R.mipmap.invited_no_select);
            } else if (itemBean.getSelectState() == 1) {
                holder.mImgState.setBackgroundResource(R.mipmap.invited_selected);
            } else {
                holder.mImgState.setBackgroundResource(R.mipmap.invited_no_can);
            }

        }


    }

    public int getBonusNumber() {
        return mBonusNumber;
    }


    static class ViewHolder extends BaseViewHolder {

        @BindView(R.id.base)
        LinearLayout mBase;
        @BindView(R.id.img_state)
        ImageView mImgState;
        @BindView(R.id.ci_fac_head)
        CircleImageView mCiFacHead;
        @BindView(R.id.tv_fac_name)
        TextView mTvFacName;
        @BindView(R.id.view_fac_uid)
        CommonUserId mViewFacUid;
        @BindView(R.id.root)
        LinearLayout mRoot;
        @BindView(R.id.line)
        View mLine;
        @BindView(R.id.tv_award)
        TextView mTvAward;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }


        /**
         * The cast requires the row to carry RecyclerView layout params, which it has when it is
         * inflated for a RecyclerView.
         */
        public void setVisibility(boolean isVisible) {


            RecyclerView.LayoutParams param = (RecyclerView.LayoutParams) itemView.getLayoutParams();
            if (isVisible) {
                param.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                param.width = ViewGroup.LayoutParams.MATCH_PARENT;
                itemView.setVisibility(View.VISIBLE);
            } else {
                itemView.setVisibility(View.GONE);
                // Besides hiding the row, zero width and height keep the collapsed row from taking
                // space. The visible branch restores wrap-content height and full width for
                // recycled rows.
                param.height = 0;
                param.width = 0;
            }
            itemView.setLayoutParams(param);
        }
    }


    /**
     * The new state affects only rows bound afterwards, so rows already on screen keep their old
     * look until they are rebound.
     */
    public void setStateAwarding(int stateAwarding) {
        mStateAwarding = stateAwarding;
    }
}
