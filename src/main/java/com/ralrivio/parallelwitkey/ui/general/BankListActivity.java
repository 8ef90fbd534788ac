/*
 * Lets the user pick one company bank entry from a pull-to-refresh list and returns it to the
 * caller. initView reads the type and id extras and builds the adapter. initData, onRefresh and
 * reload all fetch the list through getCompanyBankInfolist, whose success callback refills
 * mBankPics and preselects an entry. Tapping a row selects it, returns its bean under "data" with
 * RESULT_OK and closes the screen.
 */
package com.ralrivio.parallelwitkey.ui.general;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.View.GeneralView;
import com.ralrivio.parallelwitkey.View.SpacesItemDecoration;
import com.ralrivio.parallelwitkey.api.Api;
import com.ralrivio.parallelwitkey.api.HostType;
import com.ralrivio.parallelwitkey.app.App;
import com.ralrivio.parallelwitkey.base.BaseActivity;
import com.ralrivio.parallelwitkey.bean.CompanyBankBean;
import com.ralrivio.parallelwitkey.rx.RxHelper;
import com.ralrivio.parallelwitkey.rx.RxSubscriber;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择银行卡
 */

public class BankListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.swipeRefresh)
    SwipeRefreshLayout mSwipeRefresh;
    @BindView(R.id.recycler)
    RecyclerView mRecycler;
    private int type;
    /**
     * Shared with the adapter from construction, so new data is copied in with clear and addAll.
     * Replacing the list object would leave the adapter on the old one.
     */
    private List<CompanyBankBean> mBankPics;
    private BaseQuickAdapter<CompanyBankBean, BaseViewHolder> mAdapter;
    /**
     * Set only by setSelect, so a load that preselects by id leaves it unchanged.
     */
    private CompanyBankBean mSelectBean;
    private int mId;

    @Override
    public void initView() {
        type = getIntent().getIntExtra("type", -99);
        mId = getIntent().getIntExtra("id", -99);

        // -99 is the default read back for a missing extra, so a missing type or id ends setup
        // here, before any view is configured.
        if (type == -99 || mId == -99) {
            ToastUtils.showShort("数据异常");
            onBackPressedSupport();
            return;
        }

        showLoading();
        mBankPics = new ArrayList<>();
        mSwipeRefresh.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        mSwipeRefresh.setOnRefreshListener(this);
        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new BaseQuickAdapter<CompanyBankBean, BaseViewHolder>(R.layout.item_bank,
                mBankPics) {
            @Override
            protected void convert(BaseViewHolder helper, CompanyBankBean bean) {
                // The right image shows only on selected rows, so a change of selection needs the
                // adapter redraw done in setSelect and setSelectById.
                GeneralView view = helper.getView(R.id.bank_gv);
                view.setRightImgGone(!bean.isSelect());
                view.setLeftText(bean.getBank_name());
                Glide.with(App.getInstance()).load(bean.getIcon()).into(view.getmImgLeft());
            }
        };

        mRecycler.setAdapter(mAdapter);
        mRecycler.addItemDecoration(new SpacesItemDecoration(16, 16, 16));
        mAdapter.setOnItemClickListener(this);
        mAdapter.setEnableLoadMore(false);
    }

    @Override
    public void initData() {
        getCompanyBankInfolist(type);
    }

    @Override
    public void onRefresh() {
        initData();
    }

    /**
     * Fetches the bank list for type, with two fixed extra arguments. The success path stops the
     * spinner, fills the list and sets a selection. The error path stops the spinner and shows the
     * error state for the returned code.
     */
    private void getCompanyBankInfolist(int type) {
        Api.getService(HostType.WK)
                .getCompanyBankInfolist(
                        type,
                        3,
                        1)
                .compose(RxHelper.handleIO())
                .compose(RxHelper.handleRespose())
                .subscribe(new RxSubscriber<List<CompanyBankBean>>(mRxManager, true) {
                    @Override
                    protected void _onNext(List<CompanyBankBean> bean) {
                        mSwipeRefresh.setRefreshing(false);
                        // Null or empty data shows the no-data message and returns without
                        // changing mBankPics or the selection.
                        if (bean == null) {
                            showNoDataMsg("暂无数据");
                            return;
                        }

                        if (ObjectUtils.isEmpty(bean)) {
                            showNoDataMsg("暂无数据");
                            return;
                        }

                        mBankPics.clear();
                        mBankPics.addAll(bean);

                        // An mId of -1 selects position 0 and sets mSelectBean. Any other value
                        // flags the entry with that id, or none if no id matches.
                        if (mId== -1) {
                            setSelect(0);
                        } else {
                            setSelectById(mId);
                        }

                        showContentView();
                    }

                    @Override
                    protected void _onError(int code, String message) {
                        super._onError(code, message);
                        mSwipeRefresh.setRefreshing(false);
                        showError(code);
                    }
                });
    }

    @Override
    public void reload() {
        initData();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        setSelect(position);
        if (mSelectBean != null) {
            Intent intent = new Intent();
            intent.putExtra("data", mSelectBean);
            setResult(RESULT_OK, intent);
            onBackPressedSupport();
        }
    }

    /**
     * Unflags every row, then flags the one at position, so one row ends selected. For example,
     * three rows and position 1 give false, true, false. An out-of-range position throws from get.
     */
    private void setSelect(int position) {
        for (CompanyBankBean bean : mBankPics) {
            bean.setSelect(false);
        }
        mBankPics.get(position).setSelect(true);
        mSelectBean = mBankPics.get(position);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Flags each entry whose id equals bankId and unflags the rest, so an unknown id leaves
     * nothing selected.
     */
    private void setSelectById(int bankId) {
        for (CompanyBankBean bean : mBankPics) {
            if (bean.getId() == bankId) {
                bean.setSelect(true);
            } else {
                bean.setSelect(false);
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.act_bank_list;
    }
}
