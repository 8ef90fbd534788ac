/*
 * Lets the user re-decide award places among the parties who delivered work and split the order's
 * budget among them. The number of places starts at the number of deliveries. The add and cut
 * buttons change that number and keep the blank list shared with ReAssignAdapter in step. The
 * adapter reports the entered amounts as one string through its DataListener. On confirm the
 * amounts are summed, and only a total equal to the order price writes the content and count into
 * the order and calls startAwards. An OK result from a started screen closes this one with OK.
 */
package com.ralrivio.parallelwitkey.ui.order.race;

import android.content.Intent;
import android.support.design.widget.AppBarLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.LogUtils;
import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.adapter.ReAssignAdapter;
import com.ralrivio.parallelwitkey.base.BaseActivity;
import com.ralrivio.parallelwitkey.bean.Order;
import com.ralrivio.parallelwitkey.utils.ToastUtils;
import com.ralrivio.parallelwitkey.utils.Utils;
import com.ralrivio.parallelwitkey.utils.order.OrderLogicHelper;
import com.ralrivio.parallelwitkey.widget.StageContentView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 重新评定获奖 Activity
 */
public class ReAssignAwardActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.tv_left)
    TextView mTvLeft;
    @BindView(R.id.app_bar_layout)
    AppBarLayout mAppBarLayout;
    @BindView(R.id.tv_deliver_num)
    TextView mTvDeliverNum;
    @BindView(R.id.tv_budget_total)
    TextView mTvBudgetTotal;
    @BindView(R.id.tv_number)
    TextView mTvNumber;
    @BindView(R.id.iv_add)
    ImageButton mIvAdd;
    @BindView(R.id.iv_cut)
    ImageButton mIvCut;
    @BindView(R.id.recycler)
    RecyclerView mRecycler;

    private ReAssignAdapter mAdapter;

    private Order mOrder;
    /**
     * Holds only the latest string from the adapter's DataListener; stays null until the first
     * onChange.
     */
    private String mBonusContent;           // 颁奖内容
    /**
     * The 3 is replaced in initPresenter by the number of deliveries.
     */
    private int mBonusNumber = 3;           // 颁奖数
    /**
     * One blank entry per award place; the adapter reads this same list.
     */
    private ArrayList<String> mData = new ArrayList<>();


    @Override
    public int getLayoutId() {
        return R.layout.activity_re_assign_award;
    }

    @Override
    public void initPresenter() {
        mOrder = (Order) getIntent().getSerializableExtra("data");
        // Award places start at the delivery count, so with 4 deliveries the list gets 4 blank
        // entries.
        mBonusNumber = mOrder.getDeliverList().size();
        mTvNumber.setText(mBonusNumber + "");

        for (int i = 0; i < mBonusNumber; i++) {
            mData.add("");
        }
    }

    @Override
    public void initView() {
        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new ReAssignAdapter(mData, mOrder);
        mRecycler.setAdapter(mAdapter);


        mAdapter.setDataListener(new StageContentView.DataListener() {
            @Override
            public void onChange(String bonusContent, int bonusNumber) {
                mBonusContent = bonusContent;
            }
        });

        fillData();
    }

    @OnClick({R.id.iv_add, R.id.iv_cut, R.id.btn_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_add:
                // Adding is refused once places equal deliveries. With 5 deliveries and 4 places
                // it goes to 5. At 8 places adding does nothing and shows no toast.
                if (mBonusNumber == mOrder.getDeliverList().size()) {
                    ToastUtils.show("获奖名次不应超过实际交付人数");
                } else if (mBonusNumber != 8) {
                    mData.add("");
                    mBonusNumber++;
                    fillData();
                }
                break;
            case R.id.iv_cut:
                // Cutting stops at 1 place and removes the last entry, at index mBonusNumber - 1.
                if (mBonusNumber != 1) {
                    mData.remove(mBonusNumber - 1);
                    mBonusNumber -= 1;
                    fillData();
                }
                break;
            case R.id.btn_confirm:
                //确定
                LogUtils.d(mBonusContent);
                LogUtils.d(mBonusNumber);
                // Empty entries are skipped and a non-numeric entry is reported with a toast.
                // For example, amounts 500, 300 and 200 total 1000, which is accepted for a price
                // of 1000.
                List<String> list = Utils.splitToList(mBonusContent);
                BigDecimal allAward = BigDecimal.ZERO;
                try {
                    for (int i = 0; i < list.size(); i++) {
                        if (!TextUtils.isEmpty(list.get(i))) {
                            allAward = allAward.add(BigDecimal.valueOf(Double.valueOf(list.get(i))));
                        }
                    }
                } catch (NumberFormatException e) {
                    ToastUtils.show("请输入正确的奖金金额");
                    // This break leaves the switch, so the total check and startAwards are skipped
                    // after a bad number.
                    break;
                }
                // The sum is compared with the price as doubles. Amounts 600 and 300 against a
                // price of 1000 give 900, which shows the total-mismatch toast.
                if (allAward.doubleValue() != mOrder.getPrice()) {
                    ToastUtils.show("奖金总额应等于需求预算");
                } else {
                    mOrder.setBonusContent(mBonusContent);
                    mOrder.setBonusNumber(mBonusNumber);
                    OrderLogicHelper.getInstance().startAwards(mOrder);
                }
                break;
        }
    }

    private void fillData() {
        // Refreshes the delivery count, the formatted budget and the place count, then redraws the
        // list after any add or cut.
        mTvDeliverNum.setText("有" + mOrder.getDeliverList().size() + "名乙方交付作品");
        mTvBudgetTotal.setText(Utils.formatCurrency(mOrder.getPrice()));
        mTvNumber.setText(mBonusNumber + "");
        mAdapter.notifyDataSetChanged();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any OK result marks this screen OK and closes it.
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            onBackPressedSupport();
        }
    }
}
