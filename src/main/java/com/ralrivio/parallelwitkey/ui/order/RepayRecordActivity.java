/*
 * Lists the direct-payment records for one demand, whose id arrives in the "demand_id" extra.
 * initView validates that id, then onRefresh fetches the list and switches the loading tip between
 * loading, no-data, normal and error states. A non-empty result builds a fresh adapter over
 * mItems. A tap opens the record's detail screen, and any result of RESULT_OK from that screen
 * triggers a reload. mItems is shared between the fetch callback and onItemClick, which looks up
 * the tapped record by position.
 */
package com.ralrivio.parallelwitkey.ui.order;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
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
import com.ralrivio.parallelwitkey.api.Api;
import com.ralrivio.parallelwitkey.api.HostType;
import com.ralrivio.parallelwitkey.base.SuperActivity;
import com.ralrivio.parallelwitkey.bean.DirectPayBean;
import com.ralrivio.parallelwitkey.bean.RepayRecord;
import com.ralrivio.parallelwitkey.rx.RxHelper;
import com.ralrivio.parallelwitkey.rx.RxSubscriber;
import com.ralrivio.parallelwitkey.utils.Utils;

import java.util.List;

/**
 * 接口 getDirectPaymentList
 */

public class RepayRecordActivity extends SuperActivity implements BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.title) TextView mTitle;
    @BindView(R.id.loading_tip) LoadingTip mLoadingTip;
    @BindView(R.id.recycler) RecyclerView mRecycler;

    private int tempVerticalOffset = 0;

    /**
     * Replaced on each successful fetch; it is the same list given to the adapter, so adapter
     * positions index it directly.
     */
    private List<DirectPayBean> mItems;
    private int mDemandId;

    @Override
    public void initView() {
        // -99 marks a missing extra; the screen then shows a parameter error, closes and returns,
        // so no request is sent with an invalid id.
        mDemandId = getIntent().getIntExtra("demand_id",-99);
        if(mDemandId == -99){
            ToastUtils.showShort("参数传输错误");
            onBackPressedSupport();
            return;
        }
        onRefresh();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_repay_record;
    }

    private void onRefresh() {
        // The loading state sits on white; the no-data state below switches back to the app
        // background color.
        mLoadingTip.changeState(LoadingTip.DATA_LOADING);
        mLoadingTip.setBackgroundResource(R.color.white);
        Api.getService(HostType.WK)
                .getDirectPaymentList(mDemandId)
                .compose(RxHelper.handleIO())
                .compose(RxHelper.handleRespose())
                .subscribe(new RxSubscriber<RepayRecord>(mRxManager) {
                    @Override
                    protected void _onNext(RepayRecord recorde) {
                        mItems = recorde.getItems();
                        // ObjectUtils.isEmpty is true for both a null and an empty list, so either
                        // one shows the no-data state.
                        if (ObjectUtils.isEmpty(mItems)) {
                            mLoadingTip.changeState(LoadingTip.NO_DATA);
                            mLoadingTip.setBackgroundResource(R.color.app_bg_color);
                        } else {
                            mLoadingTip.changeState(LoadingTip.NORMAL);
                            // Each refresh builds a new layout manager and adapter instead of
                            // updating the existing one.
                            initCoordinLayout(mItems);
                        }
                    }

                    @Override
                    protected void _onError(int code, String message) {
                        super._onError(code, message);
                        // The error code is passed straight to the tip, which chooses what to
                        // display from that code.
                        mLoadingTip.changeState(code);
                    }
                });
    }

    private void initCoordinLayout(List<DirectPayBean> items) {
        mRecycler.setLayoutManager(new LinearLayoutManager(mContext));
        BaseQuickAdapter<DirectPayBean, BaseViewHolder> adapter = new BaseQuickAdapter<DirectPayBean, BaseViewHolder>(R.layout.item_repay_record, items) {
            @Override
            protected void convert(BaseViewHolder helper, DirectPayBean item) {
                // State 1 gets the confirm icon, state 2 gets the overrule icon with red text, and
                // any other value gets the waiting icon, e.g. state 0 or 3.
                switch (item.getState()) {
                    case 1:
                        helper.setBackgroundRes(R.id.iv_state, R.mipmap.comfirm_img);
                        helper.setTextColor(R.id.tv_state, getResources().getColor(R.color.fourth_content_color));
                        break;
                    case 2:
                        helper.setBackgroundRes(R.id.iv_state, R.mipmap.overrule_img);
                        helper.setTextColor(R.id.tv_state, Color.parseColor("#f4577e"));
                        break;
                    default:
                        helper.setBackgroundRes(R.id.iv_state, R.mipmap.wait_comfirm);
                        helper.setTextColor(R.id.tv_state, getResources().getColor(R.color.number_color));
                        break;
                }

                helper.setText(R.id.tv_state, item.getState_name());
                // The price is shown as returned; the detail screen, unlike this one, shows its
                // absolute value.
                helper.setText(R.id.tv_money, Utils.formatCurrency(item.getPrice()));
                helper.setText(R.id.tv_time, item.getCreate_time());
            }
        };
        adapter.setOnItemClickListener(this);
        mRecycler.setAdapter(adapter);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Intent intent = new Intent(this, RepayRecordCheckActivity.class);
        // The record's own id is sent under the key "demand_id", and the detail screen reads it
        // under that key as the record id.
        intent.putExtra("demand_id", mItems.get(position).getId());
        startActivityForResult(intent, 250);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code 250 is not checked, so any child result with RESULT_OK reloads the
        // list.
        if (resultCode == RESULT_OK) {
            onRefresh();
        }
    }
}
