/*
 * Shows the user's investment overview: amount subscribed, share of issued equity, this month's
 * expected income and the monthly rate, with links to equity details, income details and
 * subscribing. initView chains two requests, user info first and the issued-stock data after it,
 * and then fills the views in one of two layouts depending on whether the user has invested
 * anything. The amounts shown are read from SpUtils, while the user object only chooses the
 * layout. onActivityResult runs initView again, so returning from a screen started for a result
 * reloads the overview.
 */
package com.ralrivio.parallelwitkey.ui.my.equity;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.api.APIServiceImp;
import com.ralrivio.parallelwitkey.base.BaseActivity;
import com.ralrivio.parallelwitkey.bean.MyInvestmentBean;
import com.ralrivio.parallelwitkey.bean.UserBean;
import com.ralrivio.parallelwitkey.rx.RxSubscriber;
import com.ralrivio.parallelwitkey.utils.SpUtils;
import com.ralrivio.parallelwitkey.utils.Utils;

public class MyInvestentActivity extends BaseActivity {

    @BindView(R.id.tv_subscribed)
    TextView mTvSubscribed;
    @BindView(R.id.tv_equity_accounted)
    TextView mTvEquityAccounted;
    @BindView(R.id.tv_income_detail)
    TextView mTvIncomeDetail;
    @BindView(R.id.tv_expected_income_month)
    TextView mTvExpectedIncomeMonth;
    @BindView(R.id.tv_month_income)
    TextView mTvMonthIncome;
    @BindView(R.id.tv_equity_detail)
    TextView mTvEquityDetail;
    @BindView(R.id.bt)
    Button mBt;

    /**
     * Both fields stay null until initView's requests succeed; onViewClicked checks them before
     * passing values on.
     */
    private MyInvestmentBean mData;
    private UserBean mUser;

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_investent;
    }

    @Override
    public void initView() {
        APIServiceImp.getInstance(mRxManager).getUserInfo(new APIServiceImp.GetUserInfoCallback() {
            @Override
            public void callback(UserBean user) {
                mUser=user;
                APIServiceImp.getInstance(mRxManager).sysStock(new RxSubscriber<MyInvestmentBean>() {
                    @Override
                    protected void _onNext(MyInvestmentBean data) {
                        mData=data;
                        // With no investment the amount fields show a grey placeholder with a 25dp
                        // top margin and the ratio and rate lines are hidden; otherwise both come
                        // back with a 13dp margin.
                        if(user.getInvestment()==0){
                            // One LayoutParams object is shared by both text views in this branch.
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            params.setMargins(0, SizeUtils.dp2px(25), 0, 0);
                            mTvSubscribed.setLayoutParams(params);
                            mTvSubscribed.setTextColor(Color.parseColor("#999999"));
                            mTvSubscribed.setText("暂未认购");
                            mTvEquityAccounted.setVisibility(View.GONE);
                            mTvExpectedIncomeMonth.setLayoutParams(params);
                            mTvExpectedIncomeMonth.setTextColor(Color.parseColor("#999999"));
                            mTvExpectedIncomeMonth.setText("暂未认购");
                            mTvMonthIncome.setVisibility(View.GONE);
                        }else {
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            params.setMargins(0, SizeUtils.dp2px(13), 0, 0);
                            mTvSubscribed.setLayoutParams(params);
                            mTvSubscribed.setTextColor(Color.parseColor("#333333"));
                            mTvSubscribed.setText(Utils.formatCurrency(SpUtils.getInvestment()));
                            if(mTvEquityAccounted.getVisibility()==View.GONE)
                                mTvEquityAccounted.setVisibility(View.VISIBLE);
                            // Shares held, the issued total divided by 100,000,000, and the ratio;
                            // e.g. 50,000 of 200,000,000 gives "50000股/2亿股=" followed by 0.00025
                            // formatted.
                            mTvEquityAccounted.setText((int) SpUtils.getInvestment()+"股/"+ Utils.formatPrices((data.getStock_sum()/100000000.0))+"亿股="+ Utils.formatThousand(SpUtils.getInvestment() /data.getStock_sum() ));
                            if(mTvMonthIncome.getVisibility()==View.GONE)
                                mTvMonthIncome.setVisibility(View.VISIBLE);
                            mTvExpectedIncomeMonth.setLayoutParams(params);
                            mTvExpectedIncomeMonth.setTextColor(Color.parseColor("#333333"));
                            mTvExpectedIncomeMonth.setText(Utils.formatCurrency(SpUtils.getIncomeThisMonth()));
                            mTvMonthIncome.setText("月收益率" + Utils.formatPercentNoZero(data.getRate_return()));
                        }
                    }
                });
            }
        });
    }


    @OnClick({R.id.tv_equity_detail, R.id.tv_income_detail, R.id.bt})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_equity_detail:
                Intent intent = new Intent(this, EquityDetailsActivity.class);
                // If either request has not finished yet, the extra is left out and the details
                // screen falls back to 0 for it.
                if(ObjectUtils.isNotEmpty(mUser))
                intent.putExtra(EquityDetailsActivity.INVESTMENT,(int)SpUtils.getInvestment());
                if(ObjectUtils.isNotEmpty(mData))
                intent.putExtra(EquityDetailsActivity.TOTALEQUITY,mData.getStock_sum());
                startActivityForResult(intent,1);
                break;
            case R.id.tv_income_detail:
                startActivity(IncomeDetailsActivity.class);
                break;
            case R.id.bt:
                startActivityForResult(SelecteSubscribeTypeActivity.class,1);
                break;
        }
    }

    /**
     * Ignores the request and result codes and reloads everything after any returning screen.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        initView();
    }
}
