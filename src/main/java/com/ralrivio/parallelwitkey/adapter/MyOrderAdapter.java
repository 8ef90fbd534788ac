/*
 * Shows the user's orders in my_order_a rows through a CommonOrderView, in one of two modes fixed
 * at construction. When isMySend is true, setMyOrderA fills the view and a logistics link may be
 * added; otherwise setMyOrderB fills it. Every row's divider is then hidden.
 */
package com.ralrivio.parallelwitkey.adapter;

import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.bean.MyOrder;
import com.ralrivio.parallelwitkey.utils.enum_.OrderRaceState;
import com.ralrivio.parallelwitkey.widget.CommonOrderView;

import java.util.List;

public class MyOrderAdapter extends BaseQuickAdapter<MyOrder, BaseViewHolder> {

    /**
     * Set once in the constructor. For each row it decides whether setMyOrderA or setMyOrderB
     * fills the view.
     */
    boolean isMySend;

    public MyOrderAdapter(@Nullable List<MyOrder> data, boolean isMySend) {
        super(R.layout.my_order_a, data);
        this.isMySend = isMySend;

    }


    @Override
    protected void convert(BaseViewHolder helper, MyOrder mOrder) {


        CommonOrderView mCommonOrderView = (CommonOrderView) helper.getView(R.id.CommonOrderView);

        if (isMySend) {
            mCommonOrderView.setMyOrderA(mOrder);
            // The logistics link appears when at least one delivery exists and the invoice type is
            // nonzero, or when the type id is 53 and the state is 15. Each case also registers the
            // tv_invoice_unit child click.
            if (mOrder.getDeliverCount() > 0 && mOrder.getInvoiceType() != 0) {
                mCommonOrderView.setLogisticsInformation("查看物流信息");
                helper.addOnClickListener(R.id.tv_invoice_unit);
            }else if(mOrder.getTypeId() == 53 && mOrder.getState() == 15){
                mCommonOrderView.setLogisticsInformation("查看物流信息");
                helper.addOnClickListener(R.id.tv_invoice_unit);
            }

            // Separately, orders with publication mode 2 whose state maps to Waiting_Evaluation or
            // Completed get the same link. Other race states add nothing.
            if (mOrder.getPublicationMode() == 2) {
                switch (OrderRaceState.getOrderState(mOrder.getState())) {
                    case Waiting_Evaluation:
                    case Completed:
                        mCommonOrderView.setLogisticsInformation("查看物流信息");
                        helper.addOnClickListener(R.id.tv_invoice_unit);
                        break;
                }
            }
        } else {
            mCommonOrderView.setMyOrderB(mOrder);
        }
        setLine(helper);
    }


    /**
     * Both branches set the divider to GONE, so it is hidden on every row.
     */
    private void setLine(BaseViewHolder helper) {
        if (helper.getLayoutPosition() == getItemCount() - 1) {
            (helper.getView(R.id.line)).setVisibility(View.GONE);
        } else {
            (helper.getView(R.id.line)).setVisibility(View.GONE);
        }
    }
}
