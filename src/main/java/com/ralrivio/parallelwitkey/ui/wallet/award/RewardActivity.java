/*
 * Shows the user's reward balance, running total and reward history, and lets them withdraw the
 * balance. initView sets up pull-to-refresh and the history adapter, then getData loads everything
 * through rewardMoneyInfo. That load fills mAgentInfoBean, which the click handlers and the
 * withdraw dialog read afterwards; they refuse to act while it is still null. A withdraw tap
 * fetches the user info and picks a dialog from the facilitator flag and yw_type. Confirming runs
 * checkQuartAmount, then getRewardDemand, then a reload with the dialog. A swipe, onNewIntent,
 * reload() and a return from request code 1 all re-run the same load.
 */
package com.ralrivio.parallelwitkey.ui.wallet.award;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.View.LoadDialog.LoadingTip;
import com.ralrivio.parallelwitkey.View.dialog.AwardDialog;
import com.ralrivio.parallelwitkey.View.dialog.CenterDialog;
import com.ralrivio.parallelwitkey.api.Api;
import com.ralrivio.parallelwitkey.api.HostType;
import com.ralrivio.parallelwitkey.app.App;
import com.ralrivio.parallelwitkey.base.BaseActivity;
import com.ralrivio.parallelwitkey.bean.AgentInfoBean;
import com.ralrivio.parallelwitkey.bean.QuarterAmountBean;
import com.ralrivio.parallelwitkey.bean.UserBean;
import com.ralrivio.parallelwitkey.rx.BaseResponse;
import com.ralrivio.parallelwitkey.rx.RxHelper;
import com.ralrivio.parallelwitkey.rx.RxSubscriber;
import com.ralrivio.parallelwitkey.ui.my.partner.BusineseParterActivity;
import com.ralrivio.parallelwitkey.utils.DoubleClickUtils;
import com.ralrivio.parallelwitkey.utils.MaterialDialogOnclickCallback;
import com.ralrivio.parallelwitkey.utils.MaterialDialogUtils;
import com.ralrivio.parallelwitkey.utils.SpUtils;
import com.ralrivio.parallelwitkey.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements OnRefreshListener so that the swipe layout registered in initView calls onRefresh.
 */
public class RewardActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.reward_balance)
    TextView mRewardBalance;
    @BindView(R.id.reward_total)
    TextView mRewardTotal;
    @BindView(R.id.cl_query_client)
    ConstraintLayout mClQueryClient;
    @BindView(R.id.award_proxy_cl)
    ConstraintLayout awardProxyCl;
    @BindView(R.id.award_proxy_tip_tv)
    TextView awardProxyTipTv;
    @BindView(R.id.award_proxy_date_tv)
    TextView awardProxyDateTv;
    @BindView(R.id.award_proxy_tv)
    TextView awardProxyTv;
    @BindView(R.id.reward_rv)
    RecyclerView rewardRv;
    @BindView(R.id.swipeRefresh)
    SwipeRefreshLayout mSwipeRefresh;
    @BindView(R.id.award_details_cl)
    ConstraintLayout awardDetailsCl;
    @BindView(R.id.pickup_btn)
    Button pickupBtn;

    private static final String CHECK_WORD="提取了奖励金";
    /**
     * Backed by rewardList itself, so a load must mutate that same list in place and then notify
     * the adapter, never replace it.
     */
    private BaseQuickAdapter<AgentInfoBean.DataBean.ItemsBean, BaseViewHolder> mAdapter;
    /**
     * Latest agent data; it stays null until the first load with non-null data succeeds. Balance,
     * yw_type, instructor id and the proxy dates are all read from here after that.
     */
    private AgentInfoBean.DataBean mAgentInfoBean;

    private List<AgentInfoBean.DataBean.ItemsBean>rewardList;
    @Override
    public void initView() {
        mSwipeRefresh.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        mSwipeRefresh.setOnRefreshListener(this);

        rewardList = new ArrayList<>();

        // Each row reformats create_time, parsed with TimeUtils' default pattern, to dotted
        // year.month.day. The price is passed through Math.abs, so -12.5 and 12.5 render the same
        // amount, placed after the item's content text.
        mAdapter = new BaseQuickAdapter<AgentInfoBean.DataBean.ItemsBean, BaseViewHolder>(R.layout.item_reward_layout,rewardList) {
            @Override
            protected void convert(BaseViewHolder helper, AgentInfoBean.DataBean.ItemsBean item) {
                helper.setText(R.id.reward_date,
                        TimeUtils.date2String(TimeUtils.string2Date(item.getCreate_time()),"yyyy.MM.dd"));
                String s = Utils.formatCurrencyDown(Math.abs(item.getPrice()));
                helper.setText(R.id.reward_money,item.getContent() + s);
            }

        };
        rewardRv.setAdapter(mAdapter);
        rewardRv.setLayoutManager(new LinearLayoutManager(this));
        // Starts the first load only after the adapter and list exist, because the response writes
        // into both.
        getData();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        reload();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.act_reward_layout;
    }

    /**
     * Shows the loading view and loads without the subscriber dialog; the load's success path
     * later calls showContentView.
     */
    public void getData() {
        showLoading();
        rewardMoneyInfo(false);
    }

    @OnClick({R.id.more_list_iv, R.id.cl_query_client,R.id.pickup_btn})
    public void click(View v) {
        switch (v.getId()) {
            case R.id.pickup_btn:
                if (DoubleClickUtils.getInstance().isDoubleClick(v)) return;
                if (mAgentInfoBean==null){
                    ToastUtils.showShort("获取用户奖励金数据失败,请手动刷新页面");
                    return;
                }
                // Fetches the user afresh on each tap because the facilitator flag decides which
                // withdrawal path and target id apply.
                Api.getService(HostType.USER).getUserInfo(SpUtils.getUserId())
                        .compose(RxHelper.handleIO())
                        .compose(RxHelper.handleRespose())
                        .subscribe(new RxSubscriber<UserBean>(mRxManager,true) {
                            @Override
                            protected void _onNext(UserBean userBean) {

                                // Non-facilitators may withdraw only when yw_type is 2 or 3 and an
                                // instructor user id above 0 is set. The dialog then runs with
                                // isAgant true, so the pre-check uses that instructor id. Every
                                // other case offers the partner dialog.
                                if (!userBean.isIs_ck_facilitator() ){

                                    if (mAgentInfoBean.getYw_type() == 2||mAgentInfoBean.getYw_type() == 3) {
                                        if (mAgentInfoBean.getInstructor_user_id()>0){
                                            // The amount shown is the balance TextView's formatted
                                            // text from the last load, while the request later
                                            // sends the raw getReword_money value.
                                            createAwardDialog(true,mRewardBalance.getText(),getString(R.string.award_tip2));
                                        }else{
                                            showNotPartnerDiaolog();
                                        }
                                    }else{
                                        showNotPartnerDiaolog();
                                    }

                                }else {
                                    // Facilitators withdraw under their own id, but only with a
                                    // positive balance. A balance of 0 gets a confirm-only notice
                                    // that does nothing.
                                    if (mAgentInfoBean.getReword_money()>0){
                                        createAwardDialog(false,mRewardBalance.getText(),getString(R.string.award_tip1));
                                    }else{
                                        MaterialDialogUtils.showOnlyConfirmDialog(
                                                RewardActivity.this,
                                                "温馨提示",
                                                "余额为0，请努力获取奖励金！",
                                                new MaterialDialogOnclickCallback() {
                                                    @Override
                                                    public void onConfirm() {
                                                    }
                                                });
                                    }

                                }

                            }
                        });
                break;
            case R.id.more_list_iv:
                // Toggles the history list between VISIBLE and GONE; any other state counts as
                // visible and is hidden.
                if (rewardRv.getVisibility()==View.GONE){
                    rewardRv.setVisibility(View.VISIBLE);
                }else{
                    rewardRv.setVisibility(View.GONE);
                }
                break;
            case R.id.cl_query_client:
                if (DoubleClickUtils.getInstance().isDoubleClick(v)) return;
                if (mAgentInfoBean==null){
                    ToastUtils.showShort("获取用户奖励金数据失败,请手动刷新页面");
                    return;
                }
                // Passes the boolean extra "type", which is true only when yw_type is 4.
                startActivity(new Intent(this, ProxyClientListActivity.class)
                        .putExtra("type",mAgentInfoBean.getYw_type() == 4));
                break;
        }
    }

    /**
     * isShowDailog goes to RxSubscriber. getData and onRefresh pass false, while reload and the
     * post-withdraw refresh pass true. Unlike the user-info call, no handleRespose step is
     * composed, so the whole AgentInfoBean arrives and its data is checked here.
     */
    public void rewardMoneyInfo(boolean isShowDailog) {
        Api.getService(HostType.AGENT).getAgentInfo(SpUtils.getUserId(),0,100000).compose(RxHelper.handleIO()).subscribe(new RxSubscriber<AgentInfoBean>(mRxManager,isShowDailog) {
            @Override
            protected void _onNext(AgentInfoBean gentInfoBean) {
                // Made visible and the spinner stopped before the null check, so both happen even
                // when the data is missing.
                pickupBtn.setVisibility(View.VISIBLE);
                mSwipeRefresh.setRefreshing(false);
                // With null data only the error view is shown; mAgentInfoBean keeps any earlier
                // value.
                if (gentInfoBean.getData()==null){
                    showError(LoadingTip.SERVICE_ERROR);
                    return;
                }
                if (gentInfoBean.getData().getYw_type()==4){
                    pickupBtn.setVisibility(View.GONE);
                }
                mAgentInfoBean = gentInfoBean.getData();
                //奖励金余额
                mRewardBalance.setText(Utils.formatCurrencyDown(mAgentInfoBean.getReword_money()));
                //累计奖励金
                mRewardTotal.setText(Utils.formatCurrencyDown(mAgentInfoBean.getReword_money_sum()));

                // Only yw_type 2, 3 and 4 show the client query entry and the proxy card; any
                // other value hides both.
                if (gentInfoBean.getData().getYw_type() == 2
                        ||gentInfoBean.getData().getYw_type() == 3
                        ||gentInfoBean.getData().getYw_type() == 4){
                    mClQueryClient.setVisibility(View.VISIBLE);
                    awardProxyCl.setVisibility(View.VISIBLE);
                    //设置代理人卡片
                    awardProxyTv.setText(mAgentInfoBean.getWork_no());
                    // Both dates are parsed with the pattern shown and rewritten with slashes. Any
                    // exception leaves the date text as it was.
                    try {
                        String dateStart = TimeUtils.date2String(TimeUtils.string2Date(mAgentInfoBean.getBegin_agent_time(), "yyyy年MM月dd日"), "yyyy/MM/dd");
                        String dateEnd = TimeUtils.date2String(TimeUtils.string2Date(mAgentInfoBean.getEnd_agent_time(), "yyyy年MM月dd日"), "yyyy/MM/dd");
                        awardProxyDateTv.setText(dateStart + "-" + dateEnd);
                    }catch (Exception e){

                    }
                    // The normal color is restored on every load before the expiry check, so a
                    // contract that is no longer past due loses the expired color.
                    awardProxyDateTv.setTextColor(ContextCompat.getColor(App.getAppContext(),R.color.second_content_color));
                    // A past end date colors the date and takes priority over the renew flag. Only
                    // yw_type 4 gets a tip banner; for types 2 and 3 the tip is hidden.
                    if (Utils.isPastDate(mAgentInfoBean.getEnd_agent_time())) {
                        awardProxyDateTv.setTextColor(Color.parseColor("#ff4649"));
                        if (mAgentInfoBean.getYw_type() == 4) {
                            awardProxyTipTv.setVisibility(View.VISIBLE);
                            awardProxyTipTv.setTextColor(Color.parseColor("#ff7b7e"));
                            awardProxyTipTv.setText("温馨提示：您的合约已经到期，请联系工作人员续签");
                            awardProxyTipTv.setBackgroundColor(Color.parseColor("#ffeaea"));
                        } else {
                            awardProxyTipTv.setVisibility(View.GONE);
                        }
                    } else if (mAgentInfoBean.getIs_renew_show()==1) {
                        if (mAgentInfoBean.getYw_type() == 4) {
                            awardProxyTipTv.setVisibility(View.VISIBLE);
                            awardProxyTipTv.setTextColor(Color.parseColor("#fea85c"));
                            awardProxyTipTv.setText("温馨提示：您的合约即将到期，请联系工作人员续签");
                            awardProxyTipTv.setBackgroundColor(Color.parseColor("#fff8df"));
                        } else {
                            awardProxyTipTv.setVisibility(View.GONE);
                        }
                    } else {
                        awardProxyTipTv.setVisibility(View.GONE);
                    }
                }else {
                    mClQueryClient.setVisibility(View.GONE);
                    awardProxyCl.setVisibility(View.GONE);
                }


                // Runs after the block above, so a yw_type 4 account without a work number ends
                // with the card hidden even though it was just made visible.
                if (gentInfoBean.getData().getYw_type() == 4) {
                    if (ObjectUtils.isEmpty(gentInfoBean.getData().getWork_no()))
                        awardProxyCl.setVisibility(View.GONE);
                }

                // When items are null or empty the section is hidden but rewardList is not
                // cleared, so the adapter keeps the previous rows behind the hidden section.
                if (ObjectUtils.isNotEmpty(mAgentInfoBean.getItems())){
                    awardDetailsCl.setVisibility(View.VISIBLE);
                    rewardList.clear();
                    rewardList.addAll(mAgentInfoBean.getItems());
                    mAdapter.notifyDataSetChanged();
                }else {
                    awardDetailsCl.setVisibility(View.GONE);
                }

                // The button's label and enabled state follow the balance: above 0 it is enabled,
                // and 0 or below disables it.
                if (mAgentInfoBean.getReword_money()>0){
                    pickupBtn.setText("提取奖励金");
                    pickupBtn.setEnabled(true);
                }else{
                    pickupBtn.setText("暂未获得奖励金");
                    pickupBtn.setEnabled(false);
                }
                // Swaps the loading or error view for the content only after every view above is
                // filled.
                showContentView();
            }

            @Override
            protected void _onError(int errorCode, String errorMsg) {
                super._onError(errorCode, errorMsg);
                showError(errorCode);
                mSwipeRefresh.setRefreshing(false);
            }
        });
    }
    /**提取金额*/
    private void checkQuartAmount(int user_id, double amount, int is_invoice, int payment_way, int demand_id){
        Api.getService(HostType.WK)
                .getQuartAmount(user_id, Utils.formatPrice(amount), is_invoice, payment_way, demand_id)
                .compose(RxHelper.handleIO())
                .subscribe(new RxSubscriber<BaseResponse<QuarterAmountBean>>(mRxManager,true) {
                    @Override
                    protected void _onNext(BaseResponse<QuarterAmountBean> data) {
                        if (data==null){
                            ToastUtils.showShort("系统异常，提取失败");
                            return;
                        }
                        if (data.getCode()==200){
                            getRewardDemand();
                        }else if (data.getCode()==201){
                            showQuartAmountDialog();
                        }else {
                            // Any other code shows the server message, or the fallback toast when
                            // the message is empty.
                            if (!TextUtils.isEmpty(data.getMessage())){
                                ToastUtils.showShort(data.getMessage());
                            }else {
                                ToastUtils.showShort("系统异常，提取失败");
                            }

                        }
                    }
                });
    }
    /**
     * 调用提取奖励金接口.
     */
    public void getRewardDemand() {
        Api.getService(HostType.AGENT).getRewardDemand(SpUtils.getUserId())
                .compose(RxHelper.handleIO())
                .subscribe(new RxSubscriber<BaseResponse>(mRxManager,true) {
                    @Override
                    protected void _onNext(BaseResponse data) {
                        if (data == null)  return;
                        // A non-200 code shows its message, or a generic failure, and stops. Otherwise the success
                        // toast is shown and data reloads with the dialog, which refreshes the
                        // balance and the button.
                        if (200 != data.getCode()) {
                            ToastUtils.showShort(ObjectUtils.isNotEmpty(data.getMessage()) ? data.getMessage() : "系统异常，提取失败");
                            return;
                        }
                        ToastUtils.showShort(R.string.operation_success);
                        rewardMoneyInfo(true);
                    }
                });
    }
    /**季度金额超出弹出框*/
    private void showQuartAmountDialog(){
        MaterialDialogUtils.showOnlyConfirmDialog(RewardActivity.this,"温馨提示",
                "如获取奖励金，您本季度开票金额（包含本次）将会超过法定免税费，建议您下个季度再来获取奖励金！\n"+
                        "注：按照自然季度计算", new MaterialDialogOnclickCallback() {
                    @Override
                    public void onConfirm() {

                    }
                });
    }

    /**
     * Confirming opens the partner page with request code 1, which onActivityResult uses to reload
     * the data on return.
     */
    private void showNotPartnerDiaolog(){
        MaterialDialogUtils.showSimpleDialog(RewardActivity.this,"您还不是创业合伙人","取消","立即加入", new MaterialDialogOnclickCallback() {
            @Override
            public void onConfirm() {
                startActivityForResult(new Intent(RewardActivity.this, BusineseParterActivity.class), 1);
            }
        });
    }
    /**
     * isAgant chooses between the instructor id and the current user id for the pre-check, while
     * money and contentInfo are only displayed. Both ids come from mAgentInfoBean at confirm time,
     * not when the dialog is built.
     */
    private void createAwardDialog(boolean isAgant, CharSequence money, String contentInfo ){
        AwardDialog awardDialog = new AwardDialog();
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Guards the cancel and commit taps against double clicks, so one confirm sends
                // one pre-check.
                if (DoubleClickUtils.getInstance().isDoubleClick(view)) return;
                switch (view.getId()) {
                    case R.id.cancel_tv:
                        awardDialog.dismiss();
                        break;
                    case R.id.commit_tv:
                        // The dialog is dismissed before the request starts, so a slow or failed
                        // request leaves no open dialog to tap again.
                        awardDialog.dismiss();
                        if (isAgant){
                            checkQuartAmount(mAgentInfoBean.getInstructor_user_id(),mAgentInfoBean.getReword_money(),1,0,0);
                        }else{
                            checkQuartAmount(SpUtils.getUserId(), mAgentInfoBean.getReword_money(), 1, 0, 0);
                        }
                        break;
                }
            }
        };
        // The views are looked up in the dialog's bindView callback, and both buttons share the
        // one listener above.
        awardDialog.setViewListener(new CenterDialog.ViewListener() {
            @Override
            public void bindView(View view, CenterDialog dialog) {
                TextView cancelTv = view.findViewById(R.id.cancel_tv);
                TextView commitTv = view.findViewById(R.id.commit_tv);
                TextView moneyTv = view.findViewById(R.id.money_tv);
                TextView moneyContentTv = view.findViewById(R.id.money_content_tv);
                cancelTv.setOnClickListener(onClickListener);
                commitTv.setOnClickListener(onClickListener);
                moneyTv.setText(money);
                moneyContentTv.setText(contentInfo);

            }
        }).show(getSupportFragmentManager());
    }
    @Override
    public void reload() {
        // Loads with the dialog; the error view's retry, onNewIntent and onActivityResult all rely
        // on this.
        rewardMoneyInfo(true);
    }

    @Override
    public void onRefresh() {
        // Passes false because the swipe spinner already shows progress.
        rewardMoneyInfo(false);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads on any result code, since the partner page may have changed the account.
        if (requestCode==1){
            reload();
        }
    }
}
