/*
 * Shows the current agent's customers as a list of rows with index, user id, real name, contract
 * period and an overdue flag. initView reads the "type" extra into isCAgant, which hides the
 * status header and changes how each row's period column is drawn. It then builds the adapter over
 * mDatas, attaches it and calls requestData once. requestData fetches the customers for the
 * current user and switches mLoadingTip between loading, no-data, normal and the error code it
 * receives.
 */
package com.ralrivio.parallelwitkey.ui.wallet.award;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.ObjectUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.View.LoadDialog.LoadingTip;
import com.ralrivio.parallelwitkey.api.Api;
import com.ralrivio.parallelwitkey.api.HostType;
import com.ralrivio.parallelwitkey.base.BaseActivity;
import com.ralrivio.parallelwitkey.bean.ProxyCustomInfo;
import com.ralrivio.parallelwitkey.rx.BaseData;
import com.ralrivio.parallelwitkey.rx.RxHelper;
import com.ralrivio.parallelwitkey.rx.RxSubscriber;
import com.ralrivio.parallelwitkey.utils.UserHelper;

import java.util.ArrayList;
import java.util.List;

public class ProxyClientListActivity extends BaseActivity {

    @BindView(R.id.ck_state_tv)
    TextView ckStateTv;
    @BindView(R.id.recycler)
    RecyclerView mRecycler;

    /**
     * Built lazily in initView over mDatas; each row is drawn in convert according to isCAgant.
     */
    private BaseQuickAdapter<ProxyCustomInfo, BaseViewHolder> mAdapter;
    /**
     * Starts empty and is replaced by the list from the server response.
     */
    private List<ProxyCustomInfo> mDatas = new ArrayList<>();
    /**
     * True when launched with "type" true. In that mode every contract is shown as indefinite and
     * the overdue column is hidden.
     */
    private boolean isCAgant;
    @Override
    public int getLayoutRes() {
        return R.layout.activity_pro_cli_list;
    }

    @Override
    public void initView() {
        isCAgant = getIntent().getBooleanExtra("type",false);
        if (isCAgant){
            ckStateTv.setVisibility(View.GONE);
        } else{
            ckStateTv.setVisibility(View.VISIBLE);
        }
        // The null check means the adapter is only created once, even if initView runs again.
        if (mAdapter == null){
            mAdapter = new BaseQuickAdapter<ProxyCustomInfo, BaseViewHolder>(R.layout.item_proxy_client_list,mDatas) {
                @Override
                protected void convert(BaseViewHolder helper, ProxyCustomInfo item) {
                    helper.setText(R.id.tv1,String.valueOf(item.getIndex()));
                    helper.setText(R.id.tv2,String.valueOf(item.getUser_id()));
                    helper.setText(R.id.tv3,item.getReal_name());
                    if (isCAgant){
                        helper.setText(R.id.tv4,"无限期");
                        // In this adapter library the setGone flag means "visible", so false hides
                        // the overdue column here and true shows it in the other branch.
                        helper.setGone(R.id.tv5,false);
                        helper.setTextColor(R.id.tv4,getResources().getColor(R.color.first_content_color));
                    } else{
                        helper.setGone(R.id.tv5,true);
                        // The server period is shown with every "——" replaced by "至"; for example
                        // "A——B" displays as "A至B", and text without the separator is shown
                        // unchanged.
                        if (item.getContract_period().contains("——")){
                            helper.setText(R.id.tv4,item.getContract_period().replace("——","至"));
                        } else{
                            helper.setText(R.id.tv4,item.getContract_period());
                        }
                        // An overdue contract turns both the period and the status red; otherwise
                        // both use the normal content colour, so a recycled row never keeps the
                        // red.
                        if (item.isIs_time_out()){
                            helper.setTextColor(R.id.tv4,getResources().getColor(R.color.pay_red_num));
                            helper.setTextColor(R.id.tv5,getResources().getColor(R.color.pay_red_num));
                        } else{
                            helper.setTextColor(R.id.tv4,getResources().getColor(R.color.first_content_color));
                            helper.setTextColor(R.id.tv5,getResources().getColor(R.color.first_content_color));
                        }
                    }
                    //是否超期
                    helper.setText(R.id.tv5,item.isIs_time_out()?"已超期":"未超期");
                }
            };
        }
        mRecycler.setLayoutManager(new LinearLayoutManager(mContext));
        mRecycler.setAdapter(mAdapter);
        requestData();
    }

    private void requestData(){
        // The loading state is shown before the request, so the list area is covered until _onNext
        // or _onError changes the tip.
        mLoadingTip.setLoading();
        Api.getService(HostType.AGENT)
                .getMyCustom(UserHelper.getUserId(),0,0)
                .compose(RxHelper.handleIO())
                .compose(RxHelper.handleData())
                .subscribe(new RxSubscriber<BaseData<ProxyCustomInfo>>(mRxManager) {
                    @Override
                    protected void _onNext(BaseData<ProxyCustomInfo> proxyCustomInfoBaseData) {
                        // An empty result switches the tip to NO_DATA and leaves the adapter's
                        // earlier rows untouched. Only a non-empty list replaces the data.
                        mDatas = proxyCustomInfoBaseData.getItems();
                        if (ObjectUtils.isEmpty(mDatas)){
                            mLoadingTip.changeState(LoadingTip.NO_DATA);
                        } else{
                            mAdapter.setNewData(mDatas);
                            mLoadingTip.changeState(LoadingTip.NORMAL);
                        }
                    }

                    @Override
                    protected void _onError(int code, String message) {
                        // The error code is passed straight to the loading tip, which picks its
                        // state from that code.
                        mLoadingTip.changeState(code);
                    }
                });
    }
}
