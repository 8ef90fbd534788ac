/*
 * Shows an order's change records, leaving out every record whose state is 3. initView first calls
 * loadData, which reads the Order from the intent extra "order" and copies the records it keeps
 * into mChangeList. initView then attaches a vertical LinearLayoutManager and a
 * ChangeHistoryAdapter that gets both the filtered list and the order.
 */
package com.ralrivio.parallelwitkey.ui.order;

import android.support.design.widget.AppBarLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import butterknife.BindView;

import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.adapter.ChangeHistoryAdapter;
import com.ralrivio.parallelwitkey.base.BaseActivity;
import com.ralrivio.parallelwitkey.bean.ChangeBean;
import com.ralrivio.parallelwitkey.bean.Order;

import java.util.ArrayList;
import java.util.List;

public class ChangeHistoryActivity extends BaseActivity {

    @BindView(R.id.tv_left)
    TextView mTvLeft;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.app_bar_layout)
    AppBarLayout mAppBarLayout;
    @BindView(R.id.recycler)
    RecyclerView mRecycler;

    private Order mOrder;
    /**
     * loadData appends to this list without clearing it; it runs once, from initView.
     */
    private List<ChangeBean> mChangeList = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_change_histroy;
    }
    protected void loadData() {
        mOrder = (Order) getIntent().getSerializableExtra("order");
        // If the extra or its change list is missing, the list stays empty and mOrder, possibly
        // null, is still passed to the adapter.
        if(mOrder!=null&&mOrder.getChange_list()!=null){
            for (ChangeBean cb : mOrder.getChange_list()) {
                // For example, records with states 1, 3 and 2 leave two rows, those with states 1
                // and 2, in their original order.
                if(cb.getState() != 3) mChangeList.add(cb);
            }
        }
    }
    @Override
    public void initView() {
        loadData();
        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        mRecycler.setAdapter(new ChangeHistoryAdapter(mChangeList, mOrder));
    }
}
