package com.ralrivio.parallelwitkey.ui.my.advances;

import android.content.Intent;
import android.view.View;

import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.api.Api;
import com.ralrivio.parallelwitkey.api.HostType;
import com.ralrivio.parallelwitkey.base.BaseActivity;
import com.ralrivio.parallelwitkey.bean.RepayAreaBean;
import com.ralrivio.parallelwitkey.rx.RxHelper;
import com.ralrivio.parallelwitkey.rx.RxSubscriber;
import com.ralrivio.parallelwitkey.utils.DoubleClickUtils;
import com.ralrivio.parallelwitkey.utils.SpUtils;

/**
 * @des:还款方式选择页. 额度回款 loads the amounts per area and opens RepayAreaActivity with them;
 * 直接回款 opens DirectPayActivity.
 */
public class RepayWayActivity extends BaseActivity implements View.OnClickListener {

    @Override
    public int getLayoutRes() {
        return R.layout.act_repay_way_layout;
    }

    @Override
    public void initView() {
        setTitleSelf("选择还款方式");
        findViewById(R.id.repay_way_credit_cl).setOnClickListener(this);
        findViewById(R.id.repay_way_direct_cl).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (DoubleClickUtils.getInstance().isDoubleClick(view)) {
            return;
        }
        switch (view.getId()) {
            case R.id.repay_way_credit_cl: //额度回款
                Api.getService(HostType.WK)
                        .getLoanShopList(SpUtils.getUserId())
                        .compose(RxHelper.handleIO())
                        .compose(RxHelper.handleRespose())
                        .subscribe(new RxSubscriber<RepayAreaBean>(mRxManager, true) {
                            @Override
                            protected void _onNext(RepayAreaBean bean) {
                                // RepayAreaActivity requires this "data" extra.
                                startActivity(new Intent(mContext, RepayAreaActivity.class).putExtra("data", bean));
                            }
                        });
                break;
            case R.id.repay_way_direct_cl: //直接回款
                startActivity(DirectPayActivity.class);
                break;
        }
    }
}
