/*
 * Lists MyOrder items in two groups: orders the user published (isMySend) and orders the user bid
 * on. Each group has a section title on its first row, and divider lines separate rows. Titles and
 * dividers are chosen by comparing each row with its neighbour, so the list must hold all
 * published orders before all bid orders. Published orders fill the shared CommonOrderView with
 * setMyOrderA and may get a logistics link. Bid orders use setMyOrderB.
 */
package com.ralrivio.parallelwitkey.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.bean.MyOrder;
import com.ralrivio.parallelwitkey.utils.enum_.OrderRaceState;
import com.ralrivio.parallelwitkey.widget.CommonOrderView;

import java.util.List;

public class FindOrderAdapter extends BaseQuickAdapter<MyOrder, BaseViewHolder> {

    public FindOrderAdapter(@Nullable List<MyOrder> data) {
        super(R.layout.item_find_order, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyOrder item) {
        TextView mTitle = helper.getView(R.id.tv_title);
        // The published-orders title appears only at position 0. getItem at the layout position is
        // the same item as the item argument.
        if (getItem(helper.getLayoutPosition()).isMySend() && helper.getLayoutPosition() == 0) {
            mTitle.setVisibility(View.VISIBLE);
            ((TextView) helper.getView(R.id.tv_title)).setText("我发布的订单");
        } else if (!item.isMySend() && helper.getLayoutPosition() == 0 ||
                !item.isMySend() && getItem(helper.getLayoutPosition() - 1).isMySend()) {
            mTitle.setVisibility(View.VISIBLE);
            ((TextView) helper.getView(R.id.tv_title)).setText("我投标的订单");
        } else {
            // Hidden explicitly because recycled rows may still show a title from an earlier bind.
            mTitle.setVisibility(View.GONE);
        }
        if (item.isMySend()) {
            CommonOrderView view = helper.getView(R.id.CommonOrderView);
            view.setMyOrderA(item);
            // Because && binds tighter than ||, the link shows when the order has deliveries and a
            // nonzero invoice type, or when its type id is 53 and its state is 15.
            if (item.getDeliverCount() > 0 && item.getInvoiceType() != 0 ||
                    item.getTypeId() == 53 && item.getState() == 15) {
                view.setLogisticsInformation("查看物流信息");
                // The link text is clickable only after this child-click registration.
                helper.addOnClickListener(R.id.tv_invoice_unit);
            }
            // In publication mode 2 the link also shows when OrderRaceState maps the state to
            // Waiting_Evaluation or Completed. Other states change nothing here.
            if(item.getPublicationMode() == 2) {
                switch (OrderRaceState.getOrderState(item.getState())) {
                    case Waiting_Evaluation:
                    case Completed:
                        view.setLogisticsInformation("查看物流信息");
                        helper.addOnClickListener(R.id.tv_invoice_unit);
                        break;
                }
            }

        } else {
            CommonOrderView view = helper.getView(R.id.CommonOrderView);
            view.setMyOrderB(item);
        }
        // The divider shows unless this is the last row or the last published row before the bid
        // rows. For [sent, sent, bid, bid], rows 0 and 2 get a line and rows 1 and 3 do not.
        if (helper.getLayoutPosition() != getData().size() - 1 &&
                (!item.isMySend() || getItem(helper.getLayoutPosition() + 1).isMySend()))
            helper.getView(R.id.line).setVisibility(View.VISIBLE);
        else
            helper.getView(R.id.line).setVisibility(View.GONE);
    }
}
