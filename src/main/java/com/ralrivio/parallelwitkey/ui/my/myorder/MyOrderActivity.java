package com.ralrivio.parallelwitkey.ui.my.myorder;

import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.base.BaseActivity;
import com.ralrivio.parallelwitkey.ui.fragment.OrderListFragment;

/**
 * 我的订单: hosts the order list for the "filterType" extra, 3 for the orders the user published and
 * 4 for the orders the user joined.
 */
public class MyOrderActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_order;
    }

    @Override
    public void initView() {
        int filterType = getIntent().getIntExtra("filterType", 3);
        if (filterType == 4) {
            setTitleSelf("我接收的订单");
        } else {
            setTitleSelf("我发出的订单");
        }
        loadMultipleRootFragment(R.id.fl_container, 0, OrderListFragment.newInstance(filterType));
    }
}
