/*
 * Renders mixed search results: the constructor maps each item type to its own layout, and convert
 * switches on the view type. Order rows reuse CommonOrderView and are filled by setData from the
 * wrapped MyOrder. Facilitator rows load an avatar and set UID, nickname and company text. Unlike
 * the order list, private orders are shown to everyone here and only flagged as private.
 */
package com.ralrivio.parallelwitkey.adapter;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.iwgang.simplifyspan.SimplifySpanBuild;
import cn.iwgang.simplifyspan.unit.SpecialTextUnit;

import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.View.order.CommonOrderView;
import com.ralrivio.parallelwitkey.bean.ItemSearchData;
import com.ralrivio.parallelwitkey.bean.MyOrder;
import com.ralrivio.parallelwitkey.utils.Utils;
import com.ralrivio.parallelwitkey.utils.enum_.OrderGeneralState;

import java.util.List;

/**
 * SEARCH_ORDER rows are orders and SEARCH_WITKER rows are facilitators. The item's type must be one of these,
 * because other values have no case here.
 */
public class SearchAdapter extends BaseMultiItemQuickAdapter<ItemSearchData, BaseViewHolder> {

    public SearchAdapter(List<ItemSearchData> data) {
        super(data);
        addItemType(ItemSearchData.SEARCH_ORDER, R.layout.item_home_order);
        addItemType(ItemSearchData.SEARCH_WITKER, R.layout.item_find_witker);
    }

    @Override
    protected void convert(BaseViewHolder helper, ItemSearchData item) {
        // The view type comes from the item's type as registered through addItemType, so both
        // cases match the layouts above.
        switch (helper.getItemViewType()) {
            case ItemSearchData.SEARCH_ORDER:
                if (item.getOrder().getBiddingMode() == 2) { // 私密标

                    // setGone with true makes the view visible; the public branch does the same
                    // through setVisibility.
                    helper.setGone(R.id.order_view, true);
                    ((CommonOrderView) helper.getView(R.id.order_view)).setOrderPrivacy(true);
                    // setData reads only the order, so SEARCH_ORDER items need a non-null getOrder().
                    setData(item.getOrder(), (CommonOrderView) helper.getView(R.id.order_view));

                } else {
                    ((CommonOrderView) helper.getView(R.id.order_view)).setVisibility(View.VISIBLE);
                    ((CommonOrderView) helper.getView(R.id.order_view)).setOrderPrivacy(false);
                    setData(item.getOrder(), (CommonOrderView) helper.getView(R.id.order_view));
                }
                break;
            case ItemSearchData.SEARCH_WITKER:
                ImageView userHead = helper.getView(R.id.user_head);

                // The avatar falls back to the default head icon if loading fails.
                Glide.with(mContext).load(item.getFciclitators().getHeadImg())
                        .error(R.mipmap.default_head_icon)
                        .into(userHead);

                // SEARCH_WITKER items need a non-null getFciclitators().
                helper.setText(R.id.user_uid, "UID "+item.getFciclitators().getUid());
                helper.setText(R.id.user_nick, item.getFciclitators().getNickName());
                helper.setText(R.id.user_company, item.getFciclitators().getCompayName());
                break;
        }
    }

    /**
     * Fills a subset of the order list's fields. The invoice badge comes from isInvoice only,
     * state goes through setOrderState with no list-specific mapping, and there is no tip tag or
     * divider handling.
     */
    private void setData(MyOrder item, CommonOrderView view) {
        view.setOrderCredit(item.getPayment_way());
        view.setOrderTax(item.getIsInvoice() != 0);
        // The verify badge shows only when isFirstExamine equals 2.
        view.setOrderVerify(item.getIsFirstExamine() == 2);
        view.setOrderTitle(item.getTitle());
        view.setOrderState(item.getState());
        view.setOrderMoney(item.getPrice());
        view.setTv1(item.getBidNumber() + " 人投标");
        // 订单状态为投标中的0或1，显示投标结束时间
        if (OrderGeneralState.getOrderState(item.getState()) == OrderGeneralState.Bid_No_People ||
                OrderGeneralState.getOrderState(item.getState()) == OrderGeneralState.Bid_Have_People) {
            // Remaining time is the end time minus now in milliseconds, shown here with no suffix
            // text.
            view.setTv2(Utils.getFitTimeSpan(item.getBidEndTime() - TimeUtils.getNowMills(), 2));
        } else {
            view.setTv2("");
        }
        view.setOrderBottom1(R.mipmap.order_user, new SimplifySpanBuild(item.getNickName())
                .append(new SpecialTextUnit(" UID" + item.getUserId())
                        .setTextColor(Color.parseColor("#acb8c9"))).build());
        // ObjectUtils.isNotEmpty treats both null and an empty string as empty, so either one
        // hides the company line.
        if (ObjectUtils.isNotEmpty(item.getCompanyName())) {
            view.setOrderBottom2(R.mipmap.order_company, item.getCompanyName());
        } else {
            view.getTvBottom2().setVisibility(View.GONE);
        }

        // Fresh params on each bind give the card 20dp side margins and a 10dp top margin, for
        // example 60 px per side at density 3.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams
                (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.leftMargin = SizeUtils.dp2px(20);
        params.rightMargin = SizeUtils.dp2px(20);
        params.topMargin = SizeUtils.dp2px(10);
        view.setLayoutParams(params);
    }
}
