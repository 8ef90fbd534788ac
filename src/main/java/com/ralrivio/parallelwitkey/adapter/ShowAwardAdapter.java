/*
 * Shows awards at two levels with one adapter class, chosen by index. At level 0 each row shows an
 * award's name and total price. Once the award has started and an award has sub-entries, that row
 * expands an inner list backed by a new level-1 adapter. At level 1 each row shows a recipient's
 * nickname and user id with that recipient's award amount. Level 0 also restyles the outer list,
 * so setRecycler must be called before any level-0 row is bound.
 */
package com.ralrivio.parallelwitkey.adapter;

import android.support.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.bean.AwardListBean;
import com.ralrivio.parallelwitkey.bean.Deliver;
import com.ralrivio.parallelwitkey.utils.Utils;
import com.ralrivio.parallelwitkey.widget.GeneralView;

import java.util.List;

public class ShowAwardAdapter extends BaseQuickAdapter<AwardListBean, ShowAwardAdapter.ViewHolder> {

    /**
     * Read only by level-0 rows. The inner level-1 adapters never receive it and do not need it.
     */
    private boolean isStartAward;//是否已经开始

    public boolean isStartAward() {
        return isStartAward;
    }

    public void setStartAward(boolean startAward) {
        isStartAward = startAward;
    }

    private RecyclerView mRecycler;

    public RecyclerView getRecycler() {
        return mRecycler;
    }

    public void setRecycler(RecyclerView recyclerView) {
        this.mRecycler = recyclerView;
    }

    public ShowAwardAdapter(@Nullable List<AwardListBean> data, int index) {
        this(data);
        this.index = index;

    }

    /**
     * Zero (the default of the one-argument constructor) selects the top-level layout and 1
     * selects the recipient layout. Any other value leaves the row unbound.
     */
    public int index;

    public ShowAwardAdapter(List<AwardListBean> data) {
        super(R.layout.item_show_award, data);
    }

    @Override
    protected void convert(ViewHolder holder, AwardListBean item) {

        if (index == 0) {
            holder.mGvAwardPrice.getmTvLeft().setText(item.getAwardName());
            holder.mGvAwardPrice.getmTvRight().setText(Utils.formatCurrency(item.getPrice())
                    + mContext.getResources().getString(R.string.money_unit));

            List<AwardListBean> awardListBeans = item.getAwardListBeans();
            // A row expands only when all three hold: the sub-list is non-null, it is non-empty,
            // and the award has started.
            if (awardListBeans != null && awardListBeans.size() > 0 && isStartAward) {
                //已经开始

                RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.mBase.getLayoutParams();
                // The 10 dp bottom margin separates an expanded award from the next row.
                layoutParams.bottomMargin = SizeUtils.dp2px(10);

                holder.mBase.setLayoutParams(layoutParams);


                holder.mBase.setBackground(mContext.getResources().getDrawable(R.drawable.bg_r3));

                // Each level-0 bind restyles the shared outer list, so the most recently bound row
                // decides that list's background.
                getRecycler().setBackgroundColor(mContext.getResources().getColor(R.color.white));
                //填充数据
                holder.mListAward.setVisibility(View.VISIBLE);
                holder.mListAward.setLayoutManager(new LinearLayoutManager(mContext));
                // The nested adapter gets index 1 and no recycler, which is fine because the
                // level-1 branch never calls getRecycler.
                holder.mListAward.setAdapter(new ShowAwardAdapter(awardListBeans, 1));

            } else {
                // Undoes every change the expanded branch makes: hides the inner list, zeroes the
                // margin and clears the background. Without this, a recycled holder would keep an
                // earlier expanded row's look.
                holder.mListAward.setVisibility(View.GONE);
                RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.mBase.getLayoutParams();

                layoutParams.bottomMargin = SizeUtils.dp2px(0);

                holder.mBase.setLayoutParams(layoutParams);

                holder.mBase.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));


                getRecycler().setBackground(mContext.getResources().getDrawable(R.drawable.bg_r3));
            }


        } else if (index == 1) {
            //第二级的格式  根据deliver
            Deliver deliver = item.getDeliver();
            // Builds the text as the nickname followed by the user id in full-width parentheses.
            // For example, a nickname N with id 42 gives N（42）.
            holder.mGvAwardPrice.getmTvLeft().setText(deliver.getUser().getNickName()
                    + "（" + deliver.getUser_id() + "）");
            holder.mGvAwardPrice.getmTvRight().setText(Utils.formatCurrency(deliver.getAwardPrice())
                    + mContext.getResources().getString(R.string.money_unit));

            holder.mGvAwardPrice.getmTvRight().setTextColor(mContext.getResources().getColor(R.color.colorPrimary));

        }


    }


    static class ViewHolder extends BaseViewHolder {
        @BindView(R.id.gv_award_price)
        GeneralView mGvAwardPrice;
        @BindView(R.id.list_award)
        RecyclerView mListAward;
        @BindView(R.id.base)
        LinearLayout mBase;

        ViewHolder(View view) {
            super(view);

            ButterKnife.bind(this, view);
        }
    }
}
