/*
 * Shows each saved CollectionOrder in the single CommonOrderView at R.id.orderview. convert only
 * finds that view and passes it to setData. setData maps the order's numeric codes to display
 * settings: bidding mode sets secrecy, publication mode sets the order type tag, and the state
 * code picks a status label and whether tender info with a deadline appears. It then copies price,
 * publisher avatar, nickname, user id and company name as they are.
 */
package com.ralrivio.parallelwitkey.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.bean.CollectionOrder;
import com.ralrivio.parallelwitkey.widget.CommonOrderView;

import java.util.List;

public class CollectionOrderAdapter extends BaseQuickAdapter<CollectionOrder, BaseViewHolder> {

    public CollectionOrderAdapter(@LayoutRes int layoutResId, @Nullable List<CollectionOrder> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CollectionOrder item) {
        CommonOrderView view = (CommonOrderView) helper.getView(R.id.orderview);
        setData(item, view);
    }

    private void setData(CollectionOrder item, CommonOrderView view) {
        // Only bidding mode 2 is shown as secret. Every other value, unknown ones included, is
        // shown as open.
        if (item.getBiddingMode() == 2) {
            view.setSecrecy(true);
        } else {
            view.setSecrecy(false);
        }
        view.setTitle(item.getTitle());
        if (item.getPublicationMode() == 2) {
            view.setOrderType(R.string.design_competition);
        } else {
            // Every publication mode other than 2 passes 0 in place of a string resource id.
            view.setOrderType(0);
        }
        view.setOrderTenderNum(String.valueOf(item.getBidNumber()));
        // States 11, 20 and 500 are the only ones that show tender info with a deadline. 14 and 15
        // read as completed and 21 as racing. Any other code, including unknown ones, falls
        // through to the bided label.
        switch (item.getState()) {
            case 11:
            case 20:
            case 500:
                view.setOrderState(R.string.tendering);
                view.isShowTenderInfo(true);
                // The deadline is the span from now to bidEndTime at precision 2, so only the two
                // largest time units are kept.
                view.setOrderDeadLine(TimeUtils.getFitTimeSpanByNow(item.getBidEndTime(), 2));
                break;
            case 14:
            case 15:

                view.setOrderState(R.string.completed);
                view.isShowTenderInfo(false);
                break;
            case 21:
                view.setOrderState(R.string.racing);
                view.isShowTenderInfo(false);
                break;
            default:
                view.setOrderState(R.string.bided);
                view.isShowTenderInfo(false);


                break;
        }
        // Price and bid count are shown as plain String.valueOf text, with no currency or number
        // formatting.
        view.setOrderMoney(String.valueOf(item.getPrice()));
        view.setPartAHeadImg(item.getHeadImg());
        view.setPartANick(item.getNickname());
        view.setPartAUserId(item.getUserId());
        view.setOrderInvoiceUnit(item.getCompanyName());

    }
}
