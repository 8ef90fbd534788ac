/*
 * Shows the user's loans awaiting repayment as a selectable list with an editable amount per row,
 * sums the selected amounts, and sends them to the bank payment screen. onRefresh loads the list
 * for the saved user and area type, and sets each row's amount to invoice price minus the amount
 * already repaid. Row taps, select-all and amount edits all change the shared mDatas list and then
 * call setTotoalAmout, which rewrites the total text and the repay button's selected state. The
 * repay click checks every selected row, then reads the total back from that text. A successful
 * payment result reloads the list and posts a bus event.
 */
package com.ralrivio.parallelwitkey.ui.my.advances;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.BusUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.View.DecimalEditText;
import com.ralrivio.parallelwitkey.View.HideKeyboardRecycleView;
import com.ralrivio.parallelwitkey.View.LoadDialog.LoadingTip;
import com.ralrivio.parallelwitkey.api.Api;
import com.ralrivio.parallelwitkey.api.HostType;
import com.ralrivio.parallelwitkey.base.BaseFragment;
import com.ralrivio.parallelwitkey.bean.NeedReturnLoanList;
import com.ralrivio.parallelwitkey.rx.RxHelper;
import com.ralrivio.parallelwitkey.rx.RxSubscriber;
import com.ralrivio.parallelwitkey.ui.general.BankToPayActivity;
import com.ralrivio.parallelwitkey.utils.Arith;
import com.ralrivio.parallelwitkey.utils.DoubleClickUtils;
import com.ralrivio.parallelwitkey.utils.SpUtils;
import com.ralrivio.parallelwitkey.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 一键还款界面
 */
public class CreditPayFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, OneKeyRepayAdapter.OnItemEditTextChangedListener, BaseQuickAdapter.OnItemChildClickListener {

    /**
     * Fields marked with BindView are assigned by CreditPayFragment_ViewBinding, so they are null
     * before binding and after unbind.
     */
    @BindView(R.id.recycler)
    HideKeyboardRecycleView mRecycler;
    @BindView(R.id.swiperefresh)
    SwipeRefreshLayout mSwiperefresh;
    @BindView(R.id.total_amount)
    TextView mTotalAmount;
    @BindView(R.id.tv_repay)
    TextView mTvRepay;
    /**
     * Rows shown by the adapter. onRefresh replaces this reference and hands each new list to the
     * adapter with setNewData, so both keep the same list that the selection and edit callbacks
     * index by position.
     */
    private List<NeedReturnLoanList> mDatas = new ArrayList<>();
    private OneKeyRepayAdapter mAdapter;
    @BindView(R.id.selectAllRb)
    TextView selectAllRb;
    /**
     * Read from the refund_type argument and forwarded unchanged to the payment screen.
     */
    private int refundType;
    @BindView(R.id.loadedTip)
    LoadingTip loadedTip;

    /**
     * Packs both values into the fragment's arguments so init can read them back;
     * CreditPayActivity passes 1 and its own type extra.
     */
    public static CreditPayFragment getInstance(int refundType, int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("refund_type", refundType);
        bundle.putInt("type", type);
        CreditPayFragment fragment = new CreditPayFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Area type from the type argument; it filters the loan request and goes to the payment screen
     * as searchType.
     */
    private int mAreaType;


    @Override
    protected int getLayoutRes() {
        return R.layout.activity_one_key_repay;
    }


    @Override
    public void init(View view) {
        if (getArguments() != null) {
            // Without arguments, both fields keep the default 0; with arguments, a missing
            // refund_type falls back to 1.
            refundType = getArguments().getInt("refund_type", 1);
            mAreaType = getArguments().getInt("type", 0);
        }
        mSwiperefresh.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        mSwiperefresh.setOnRefreshListener(this);
        // The adapter is created only once, so running init again reuses it and only reattaches
        // the listeners.
        if (mAdapter == null) {
            mAdapter = new OneKeyRepayAdapter(R.layout.item_one_key_repay, mDatas);
        }
        mAdapter.setOnItemChildClickListener(this);
        mAdapter.setListener(this);
        mRecycler.setLayoutManager(new LinearLayoutManager(_mActivity));
        mRecycler.setAdapter(mAdapter);
        // Starts in the same selected state that setTotoalAmout sets for a zero total, since
        // nothing is selected before data arrives.
        mTvRepay.setSelected(true);

        // Shows the loading state and fetches at once instead of waiting for a pull-to-refresh.
        loadedTip.changeState(LoadingTip.DATA_LOADING);
        onRefresh();

    }


    @OnClick({R.id.selectAllRb, R.id.tv_repay})
    public void onViewClicked(View view) {
        // Drops a quick repeated click on the same view, on top of the debouncing listener that
        // the binding installs.
        if (DoubleClickUtils.getInstance().isDoubleClick(view)) return;
        switch (view.getId()) {
            case R.id.selectAllRb:
                // Flips select-all and applies the new state to every row.
                if (selectAllRb.isSelected()) {
                    selectAllRb.setSelected(false);
                    selectAll(false);
                } else {
                    selectAllRb.setSelected(true);
                    selectAll(true);
                }
                break;

            case R.id.tv_repay:
                List<NeedReturnLoanList> data = new ArrayList<>();
                // Each selected row must hold an amount from its min_repay_price up to invoice
                // minus repaid. For example, invoice 1000 and repaid 300 allow at most 700. The
                // first invalid row stops the whole submit.
                for (int i = 0; i < mDatas.size(); i++) {
                    if (mDatas.get(i).isSelected()) {
                        if ((mDatas.get(i).getRealPrice() < mDatas.get(i).getMin_repay_price()) || (mDatas.get(i).getRealPrice() > Arith.sub(mDatas.get(i).getInvoice_price(), mDatas.get(i).getRepayment_price()))) {
                            ToastUtils.showShort("请输入正确的还款金额");
                            return;
                        }
                        // An empty typed amount is stored as 0 with an empty string and is
                        // rejected here as well.
                        if (ObjectUtils.isEmpty(mDatas.get(i).getRealPriceStr())) {
                            ToastUtils.showShort("请输入正确的还款金额");
                            return;
                        }
                        // The checked amount is copied into need_return_price, and that field is
                        // what gets serialized for the payment screen.
                        mDatas.get(i).setNeed_return_price(mDatas.get(i).getRealPrice());
                        data.add(mDatas.get(i));
                    }
                }
                if (data.size() == 0) {
                    ToastUtils.showShort("请选择还款订单");
                    return;
                }

                // The total is read back from the label rather than recomputed. 元 and commas are
                // stripped first, so 1,200.50元 becomes 1200.50 before parsing.
                String money =mTotalAmount.getText().toString();

                if (money.contains("元")) {
                    money = money.replace("元", "");
                }
                if (money.contains(",")) {
                    money = money.replace(",","");
                }

                // A total of zero or less only shows a toast and opens nothing.
                if (Utils.parseCurrency(money)<=0.00) {
                    ToastUtils.showShort("请输入正确的还款金额");
                }else {
                    Intent intent = new Intent(_mActivity, BankToPayActivity.class);
                    intent.putExtra("type", BankToPayActivity.REFUNDPAY);
                    LogUtils.d("zjb_____一键还款金额 = "+money);
                    intent.putExtra("price", Utils.parseCurrency(money));
                    // Selected rows go to the payment screen as a JSON string. The screen is
                    // started with request code 1, and its result comes back to onActivityResult.
                    intent.putExtra("data", JSON.toJSONString(data));
                    intent.putExtra("refund_type", refundType);
                    intent.putExtra("searchType", mAreaType);
                    startActivityForResult(intent, 1);
                }
                break;

        }
    }

    @Override
    public void onRefresh() {
        // Requests the pending loans for the saved user id and current area type. Both success and
        // error stop the refresh spinner.
        Api.getService(HostType.WK).getReturnLoadList(SpUtils.getUserId(),mAreaType)
                .compose(RxHelper.handleIO())
                .compose(RxHelper.handleRespose())
                .subscribe(new RxSubscriber<List<NeedReturnLoanList>>(mRxManager, false) {
                    @Override
                    protected void _onNext(List<NeedReturnLoanList> needReturnLoanLists) {
                        // An empty response clears the rows, selection and total, then shows
                        // state 1.
                        mSwiperefresh.setRefreshing(false);
                        if (ObjectUtils.isEmpty(needReturnLoanLists)) {
                            mDatas = new ArrayList<>();
                            mAdapter.setNewData(mDatas);
                            selectAllRb.setSelected(false);
                            setTotoalAmout();
                            loadedTip.changeState(LoadingTip.NO_DATA);
                            return;
                        }
                        loadedTip.changeState(LoadingTip.NORMAL);
                        // A fresh list replaces all rows, so earlier selections and typed amounts
                        // are dropped and select-all is cleared.
                        mDatas = needReturnLoanLists;
                        setTotoalAmout();
                        mAdapter.setNewData(mDatas);
                        selectAllRb.setSelected(false);
                        // Each row's amount defaults to the remaining balance, invoice price minus
                        // repayment price. It is kept in both numeric and string form.
                        for (int i = 0; i < mDatas.size(); i++) {
                            mDatas.get(i).setRealPrice(Arith.sub(mDatas.get(i).getInvoice_price(), mDatas.get(i).getRepayment_price()));
                            mDatas.get(i).setRealPriceStr(String.valueOf(Arith.sub(mDatas.get(i).getInvoice_price(), mDatas.get(i).getRepayment_price())));
                        }
                    }

                    @Override
                    protected void _onError(int code, String message) {
                        super._onError(code, message);
                        mSwiperefresh.setRefreshing(false);
                        // Rows already shown are kept; only the tip changes to the service error
                        // state.
                        loadedTip.changeState(LoadingTip.SERVICE_ERROR);
                    }
                });
    }


    /**
     * Sets every row's flag, redraws the whole list and recomputes the total.
     */
    private void selectAll(boolean isSelectAll) {
        for (int i = 0; i < mDatas.size(); i++) {
            if (isSelectAll) {
                mDatas.get(i).setSelected(true);
            } else {
                mDatas.get(i).setSelected(false);
            }
        }
        mAdapter.notifyDataSetChanged();
        setTotoalAmout();
    }

    /**
     * 切换指定订单的选中状态，并同步全选按钮
     **/
    private void selectDemand(int position) {
        // Toggles only the row at position and refreshes that row through setData, while counting
        // the selected rows across the whole list. For example, 3 rows with 2 selected leave
        // select-all off.
        int selectedCount = 0;
        for (int i = 0; i < mDatas.size(); i++) {
            if (i == position) {
                if (mDatas.get(i).isSelected()) {
                    mDatas.get(i).setSelected(false);
                } else {
                    mDatas.get(i).setSelected(true);
                }
                mAdapter.setData(position, mDatas.get(position));
            }
            if (mDatas.get(i).isSelected()) {
                selectedCount++;
            }
        }

        if (selectedCount == mDatas.size()) {
            selectAllRb.setSelected(true);
        } else {
            selectAllRb.setSelected(false);
        }

        setTotoalAmout();
    }


    /**
     * Adds up realPrice of the selected rows with Arith.add. Unselected rows add nothing even if
     * they hold an amount.
     */
    private void setTotoalAmout() {
        double totoalAmount = 0.00;
        for (NeedReturnLoanList item : mDatas) {
            if (item.isSelected()) {
                totoalAmount = Arith.add(totoalAmount, item.getRealPrice());
            }
        }
        mTotalAmount.setText(Utils.moneyAddYuan(totoalAmount));
        // The repay button gets the selected state when the total is zero or less, and loses it
        // otherwise.
        if (totoalAmount <= 0) {
            mTvRepay.setSelected(true);
        } else {
            mTvRepay.setSelected(false);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request code is accepted. Only RESULT_OK triggers a reload and posts the
        // refresh_repay_area_amount bus event.
        if (resultCode == Activity.RESULT_OK) {
            loadedTip.changeState(LoadingTip.DATA_LOADING);
            onRefresh();
            BusUtils.post("refresh_repay_area_amount");
        }
    }


    @Override
    public void onEditTextAfterTextChanged(Editable s, int position) {
        // Called by the adapter after a row's amount text changes. Text is parsed with
        // Utils.parseCurrency; empty text becomes 0 with an empty string, so the repay check
        // rejects it.
        if (ObjectUtils.isNotEmpty(s.toString())) {
            mDatas.get(position).setRealPrice(Utils.parseCurrency(s.toString()));
            mDatas.get(position).setRealPriceStr(s.toString());
        } else {
            mDatas.get(position).setRealPrice(0.00);
            mDatas.get(position).setRealPriceStr("");
        }
        setTotoalAmout();
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.tv_selecte:
                selectDemand(position);
                break;
            // Moves focus into the row's amount field and opens the keyboard. An unselected row is
            // also selected, while a selected row only has its cursor moved to the end of the
            // text.
            case R.id.tip1:
                DecimalEditText editText = (DecimalEditText) adapter.getViewByPosition(mRecycler, position, R.id.et_need_repay);
                editText.setFocusable(true);
                editText.setFocusableInTouchMode(true);
                editText.requestFocus();
                KeyboardUtils.showSoftInput(editText);
                if (!mDatas.get(position).isSelected()) {
                    selectDemand(position);
                } else {
                    editText.setSelection(editText.getText().toString().length());
                }

                break;

        }

    }
}
