/*
 * Renders MyOrder items into one CommonOrderView per row, in a layout the caller chooses. Orders
 * with bidding mode 2 are confidential. They are shown only to a logged-in user whose id equals
 * the order's user id, and for anyone else the order view is hidden while the row stays in the
 * list. Visible orders go through setData, which maps the payment type, invoice flag, publication
 * mode, state code and invoice header onto the view.
 */
package com.ralrivio.parallelwitkey.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;

import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.bean.MyOrder;
import com.ralrivio.parallelwitkey.utils.SpUtils;
import com.ralrivio.parallelwitkey.utils.Utils;
import com.ralrivio.parallelwitkey.widget.CommonOrderView;

import java.util.List;

public class HomeOrderAdapter extends BaseQuickAdapter<MyOrder, BaseViewHolder> {


    public HomeOrderAdapter(@LayoutRes int layoutResId, @Nullable List<MyOrder> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyOrder item) {
        CommonOrderView view = helper.getView(R.id.orderview);
        //保密权限
        if (item.getBiddingMode() == 2) {
            if (Utils.isLogin()) {
                // The owner check reads the stored user through SpUtils, so it relies on the login
                // state confirmed just above.
                if (item.getUserId() == SpUtils.getUser().getUserId()) {
                    helper.setVisible(R.id.orderview, true);
                    // Secrecy is set before setData so the view is in confidential mode when it is
                    // filled.
                    view.setSecrecy(true);
                    setData(item, view);
                } else {
                    // Only the order view is hidden. The row itself stays, and its data is not
                    // written into the view.
                    helper.setVisible(R.id.orderview, false);
                }
            } else {
                helper.setVisible(R.id.orderview, false);
            }
        } else {
            helper.setVisible(R.id.orderview, true);
            // Secrecy is reset explicitly because a recycled view may still carry it from a
            // confidential order.
            view.setSecrecy(false);
            setData(item, view);
        }
    }

    /**
     * Writes every display field of one order into the view. Called only for orders the current
     * user may see.
     */
    private void setData(MyOrder item, CommonOrderView view) {
        // A pay type of 3 shows the Dk icon, and any nonzero isInvoice shows the Tallage icon.
        view.setIvDkVisibility(item.getPayType() == 3 ? View.VISIBLE : View.GONE);
        view.setIvTallageVisibility(item.getIsInvoice() != 0 ? View.VISIBLE : View.GONE);
        view.setTitle(item.getTitle());
        // Publication mode 2 maps to the design competition label and mode 1 to the bid-only
        // label. No other mode sets the order type.
        if (item.getPublicationMode() == 2) {
            view.setOrderType(R.string.design_competition);
        } else if (item.getPublicationMode() == 1) {
            view.setOrderType(R.string.onlybid);
        }
        view.setOrderTenderNum(String.valueOf(item.getBidNumber()));
        //订单状态
        switch (item.getState()) {
            case 11:
            case 20:
            case 500:
                view.setOrderState(R.string.tendering);
                view.isShowTenderInfo(true);
                // The deadline is the span between now and the bid end time, at precision 2 as
                // passed to TimeUtils.
                view.setOrderDeadLine(TimeUtils.getFitTimeSpanByNow(item.getBidEndTime(), 2));
                break;
            case 21:
                view.setOrderState(R.string.racing);
                view.isShowTenderInfo(false);
                break;
            case 14:
            case 15:
                view.setOrderState(R.string.completed);
                view.isShowTenderInfo(false);
                break;
            default:
                view.setOrderState(R.string.bided);
                view.isShowTenderInfo(false);
                break;
        }
        view.setOrderMoney(String.valueOf(item.getPrice()));
        view.setPartAHeadImg(item.getHeadImg());
        view.setPartANick(item.getNickName());
        view.setPartAUserId(item.getUserId());
        //发票抬头
        if (item.isIs_show_invoice()) {
            view.setUnitWithMarquee(item.getCompanyName());
        } else {
            if (SpUtils.getUserId() == item.getUserId()) {
                view.setOrderInvoiceUnit(item.getCompanyName());
            } else {
                view.setOrderInvoiceUnit(null);
            }
        }
    }

}
