/*
 * Lists shipping records for invoice deliveries, taken from a BaseResponse passed in the "data"
 * intent extra. initView checks the response and its list, then attaches MyAdapter. MyAdapter
 * titles each row with its position and styles it by shipping state.
 */
package com.ralrivio.parallelwitkey.ui.order;

import android.graphics.Color;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.View.LoadDialog.LoadingTip;
import com.ralrivio.parallelwitkey.base.BaseActivity;
import com.ralrivio.parallelwitkey.bean.InvoiceEMSInfo;
import com.ralrivio.parallelwitkey.rx.BaseResponse;

import java.util.List;

/**
 * 配货物流配送信息
 */

public class EMSInformationActivity extends BaseActivity {

    @BindView(R.id.recycler)
    RecyclerView mRecycler;

    List<InvoiceEMSInfo> mData;

    @Override
    public void initView() {
        BaseResponse response = (BaseResponse) getIntent().getSerializableExtra("data");
        // A missing response ends setup with a toast and leaves the screen.
        if (ObjectUtils.isEmpty(response)) {
            ToastUtils.showShort("参数传输错误");
            onBackPressedSupport();
            return;
        } else {
            // The response payload is read as the list of shipping records.
            mData = (List<InvoiceEMSInfo>) response.getData();
            // An empty list shows the NO_DATA state and never sets an adapter.
            if (ObjectUtils.isEmpty(mData)) {
                showError(LoadingTip.NO_DATA);
                return;
            }
        }
        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        mRecycler.setAdapter(new MyAdapter(mData));
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_ems_information;
    }


    /**
     * 物流信息列表
     */
    static class MyAdapter extends BaseQuickAdapter<InvoiceEMSInfo, BaseViewHolder> {

        /**
         * Static because it needs nothing from the activity; every row uses the same fixed layout.
         */
        public MyAdapter(List<InvoiceEMSInfo> data) {
            super(R.layout.item_ems_information, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, InvoiceEMSInfo item) {
            TextView title = helper.getView(R.id.tv_order_title);
            TextView logisticsInformation = helper.getView(R.id.tv_order_logistics_information);
            TextView logisticsState = helper.getView(R.id.tv_order_logistics_state);
            // Rows are numbered from 1 by layout position; for example, the third row gets (3)
            // after its title, in full-width parentheses.
            title.setText(item.getTitle() + "（" + (helper.getLayoutPosition() + 1) + "）");
            // State 0 shows grey text with the courier name and tracking number, and state 1 shows
            // darker text and a waiting message. Other states leave the row's texts and colors as
            // they were.
            switch (item.getState()) {
                case 0://已发货
                    title.setTextColor(Color.parseColor("#999999"));
                    logisticsInformation.setTextColor(Color.parseColor("#999999"));
                    logisticsState.setTextColor(Color.parseColor("#FEA85C"));
                    logisticsInformation.setText(item.getExpress_company_name() + ":  " + item.getExpress_no());
                    logisticsState.setText("已寄出");
                    break;
                case 1://未发货
                    title.setTextColor(Color.parseColor("#555555"));
                    logisticsInformation.setTextColor(Color.parseColor("#555555"));
                    logisticsState.setTextColor(Color.parseColor("#ff6f26"));
                    logisticsInformation.setText("暂未寄出，威客君正在处理中...");
                    logisticsState.setText("未寄出");
                    break;
            }
        }
    }
}
