/*
 * Shows a bid prompt panel built from the dialog_bid_prompt layout. Its child views are bound to
 * fields and exposed through getters, so callers can fill or hide each row themselves. Only the
 * deposit and acceptance amounts are filled here, either from a DemandPrice passed in or from one
 * fetched from the API by demand id, and both are formatted with Utils.formatCurrency.
 */
package com.ralrivio.parallelwitkey.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.api.WkRetrofit;
import com.ralrivio.parallelwitkey.app.AppManager;
import com.ralrivio.parallelwitkey.rx.BaseResponse;
import com.ralrivio.parallelwitkey.bean.DemandPrice;
import com.ralrivio.parallelwitkey.rx.RxSubscriber;
import com.ralrivio.parallelwitkey.utils.Utils;

public class BidPromptView extends LinearLayoutCompat {
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_deposit_type)
    TextView mTvDepositType;
    @BindView(R.id.ll_deposit_type)
    LinearLayout mLlDepositType;
    @BindView(R.id.tv_price)
    TitleTextView mTvPrice;
    @BindView(R.id.ll_price)
    LinearLayout mLlPrice;
    @BindView(R.id.tv_bid_price)
    TitleTextView mTvBidPrice;
    @BindView(R.id.ll_bid_price)
    LinearLayout mLlBidPrice;
    @BindView(R.id.tv_deposit)
    TitleTextView mTvDeposit;
    @BindView(R.id.ll_deposit)
    LinearLayout mLlDeposit;
    @BindView(R.id.tv_acceptance)
    TitleTextView mTvAcceptance;
    @BindView(R.id.ll_acceptance)
    LinearLayout mLlAcceptance;
    @BindView(R.id.tv_return_add)
    TextView mTvReturnAdd;
    @BindView(R.id.tv_return_add_money)
    TitleTextView mTvReturnAddMoney;
    @BindView(R.id.ll_return_add)
    LinearLayout mLlReturnAdd;
    @BindView(R.id.change_title)
    TextView mChangeTitle;
    private DemandPrice mDemandPrice;

    /**
     * Every constructor inflates and binds, so the child views are ready however the panel is
     * created.
     */
    public BidPromptView(Context context) {
        super(context);
        initView();
    }

    public BidPromptView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public BidPromptView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // The layout is inflated with the current activity from AppManager rather than with this
        // view's own context, and it is attached straight into this view; the binding has to run
        // after this, because the fields are looked up in the inflated tree.
        View inflate = LayoutInflater.from(AppManager.getAppManager().currentActivity()).inflate(R.layout.dialog_bid_prompt, this);
        ButterKnife.bind(this, inflate);
    }

    public void setDemandPrice(int demandId) {
        // Returns at once; the deposit and acceptance titles change only when _onNext receives the
        // response, and the other rows stay as the caller set them.
        WkRetrofit.getApiService().getDemandPrice(demandId)
                .subscribe(new RxSubscriber<BaseResponse<DemandPrice>>() {
                    @Override
                    protected void _onNext(BaseResponse<DemandPrice> stringBaseResponse) {
                        getTvDeposit().setTitle(Utils.formatCurrency(stringBaseResponse.getData().getDeposit()));
                        getTvAcceptance().setTitle(Utils.formatCurrency(stringBaseResponse.getData().getDeliver_over()));
                    }
                });
    }


    /**
     * Same formatting as the fetch path but with no network call; demandPrice is dereferenced
     * directly, so it must not be null.
     */
    public void setDemandPrice(DemandPrice demandPrice) {
        getTvDeposit().setTitle(Utils.formatCurrency(demandPrice.getDeposit()));
        getTvAcceptance().setTitle(Utils.formatCurrency(demandPrice.getDeliver_over()));
    }

    /**
     * The getters hand out the bound views so callers can set titles, prices and row visibility
     * for each use of the panel.
     */
    public TextView getTvTitle() {
        return mTvTitle;
    }

    public TextView getTvDepositType() {
        return mTvDepositType;
    }

    public LinearLayout getLlDepositType() {
        return mLlDepositType;
    }

    public TitleTextView getTvPrice() {
        return mTvPrice;
    }

    public LinearLayout getLlPrice() {
        return mLlPrice;
    }

    public TitleTextView getTvBidPrice() {
        return mTvBidPrice;
    }

    public LinearLayout getLlBidPrice() {
        return mLlBidPrice;
    }

    public TitleTextView getTvDeposit() {
        return mTvDeposit;
    }

    public LinearLayout getLlDeposit() {
        return mLlDeposit;
    }

    public TitleTextView getTvAcceptance() {
        return mTvAcceptance;
    }

    public LinearLayout getLlAcceptance() {
        return mLlAcceptance;
    }

    public TextView getTvReturnAdd() {
        return mTvReturnAdd;
    }

    public TitleTextView getTvReturnAddMoney() {
        return mTvReturnAddMoney;
    }

    public LinearLayout getLlReturnAdd() {
        return mLlReturnAdd;
    }

    public TextView getChangeTitle() {
        return mChangeTitle;
    }
}
