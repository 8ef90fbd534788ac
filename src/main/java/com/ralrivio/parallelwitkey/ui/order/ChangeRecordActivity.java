/*
 * Shows an order's change requests in a list, in one of two modes chosen by the "type" extra.
 * CHANGE_RECORD lists every entry of the order's change list whose state is not 3. Any other type
 * shows only the order's current change and adds a bottom bar to refuse or accept it. initView
 * reads the order and type from the intent, fills mDatas, then attaches MyAdapter, which reads
 * mType, mDatas and mOrder while binding each row. Refusing or accepting goes through a
 * double-click guard, a confirm dialog and a changeNo or changeSure call; a 200 response posts an
 * "order_details_refresh" bus event and leaves the screen, and any other code toasts the server
 * message.
 */
package com.ralrivio.parallelwitkey.ui.order;

import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.BusUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.View.ImgListView;
import com.ralrivio.parallelwitkey.View.order.OrderDetailsBottomBar;
import com.ralrivio.parallelwitkey.api.Api;
import com.ralrivio.parallelwitkey.api.HostType;
import com.ralrivio.parallelwitkey.app.App;
import com.ralrivio.parallelwitkey.base.BaseActivity;
import com.ralrivio.parallelwitkey.bean.ChangeBean;
import com.ralrivio.parallelwitkey.bean.Order;
import com.ralrivio.parallelwitkey.rx.BaseResponse;
import com.ralrivio.parallelwitkey.rx.RxHelper;
import com.ralrivio.parallelwitkey.rx.RxSubscriber;
import com.ralrivio.parallelwitkey.utils.DoubleClickUtils;
import com.ralrivio.parallelwitkey.utils.MaterialDialogOnclickCallback;
import com.ralrivio.parallelwitkey.utils.MaterialDialogUtils;
import com.ralrivio.parallelwitkey.utils.NumberConventer;
import com.ralrivio.parallelwitkey.utils.UserHelper;
import com.ralrivio.parallelwitkey.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 变更记录
 */
public class ChangeRecordActivity extends BaseActivity {
    /**
     * Value of the "type" extra that selects the read-only history mode.
     */
    public static final String CHANGE_RECORD = "change_record";
    /**
     * Value of the "type" extra that adds the refuse and accept bar; when filling the list, any
     * type other than CHANGE_RECORD takes the handling path.
     */
    public static final String CHANGE_HANDLE = "change_handle";

    @BindView(R.id.recycler)
    RecyclerView mRecycler;
    @BindView(R.id.bottom_bar)
    OrderDetailsBottomBar mBottomBar;
    private String mType;
    private Order mOrder;
    /**
     * Rows backing the adapter; MyAdapter is built over this list, so it is filled before
     * setAdapter is called.
     */
    private ArrayList<ChangeBean> mDatas = new ArrayList<>();
    private MyAdapter mAdapter;

    @Override
    public void initView() {
        mOrder = (Order) getIntent().getSerializableExtra("order");
        mType = getIntent().getStringExtra("type");

        // If either extra is missing, setup ends: the user is told and the screen is left before
        // the adapter or bottom bar is set up.
        if (ObjectUtils.isEmpty(mOrder) || ObjectUtils.isEmpty(mType)) {
            ToastUtils.showShort("参数传输错误");
            onBackPressedSupport();
            return;
        }

        if (CHANGE_RECORD.equals(mType)) {// 变更记录
            title.setText("变更记录");
            // Entries with state 3 are left out of the history; the same filter in
            // MyAdapter.convert has to stay in step so the numbering counts the same rows.
            ArrayList<ChangeBean> tempList = new ArrayList<>();
            for (ChangeBean bean : mOrder.getChange_list()) {
                if (bean.getState() != 3) {
                    tempList.add(bean);
                }
            }
            mDatas.addAll(tempList);
        } else {// 处理变更
            title.setText("处理变更");
            // Only the pending change is shown, so the list has a single row.
            mDatas.add(mOrder.getChange());
        }

        // Built once; mDatas is already filled at this point, so the adapter starts with the full
        // list.
        if (mAdapter == null) {
            mAdapter = new MyAdapter(R.layout.item_change_record, mDatas);
        }
        mRecycler.setLayoutManager(new LinearLayoutManager(mContext));
        // Tells the adapter there is nothing more to load, since all rows are already local.
        mAdapter.loadMoreEnd(false);
        mRecycler.setAdapter(mAdapter);

        if (CHANGE_HANDLE.equals(mType)) {
            // The first listener refuses and the second accepts; both send the current change's
            // demand id and id plus the current user's id.
            mBottomBar.setBottomBar("请在72小时内处理，超时未处理系统将自动同意该变更申请", R.mipmap.refused_change,
                    "拒绝变更", "同意变更", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Repeated taps on the same view are ignored, so a second dialog and
                            // request are not started.
                            if (DoubleClickUtils.getInstance().isDoubleClick(v)) return;
                            MaterialDialogUtils.showSimpleDialog(App.currentActivity(), "确定拒绝变更?"
                                    , new MaterialDialogOnclickCallback() {
                                        @Override
                                        public void onConfirm() {
                                            Api.getService(HostType.WK)
                                                    .changeNo(mOrder.getChange().getDemand_id()
                                                            , mOrder.getChange().getId(), UserHelper.getUserId())
                                                    .compose(RxHelper.handleIO())
                                                    .subscribe(new RxSubscriber<BaseResponse>(mRxManager, true) {
                                                        @Override
                                                        protected void _onNext(BaseResponse baseResponse) {
                                                            // A 200 code refreshes the order details screen
                                                            // through the bus and closes the activity that
                                                            // App.currentActivity() returns; any other code only
                                                            // shows the server message.
                                                            if (baseResponse.getCode() == 200) {
                                                                BusUtils.post("order_details_refresh", false);
                                                                App.currentActivity().onBackPressed();
                                                            } else {
                                                                ToastUtils.showShort(baseResponse.getMessage());
                                                            }
                                                        }
                                                    });
                                        }
                                    });
                        }
                    }
                    , new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (DoubleClickUtils.getInstance().isDoubleClick(v)) return;
                            MaterialDialogUtils.showSimpleDialog(App.currentActivity(), "确定同意变更?"
                                    , new MaterialDialogOnclickCallback() {
                                        @Override
                                        public void onConfirm() {
                                            Api.getService(HostType.WK)
                                                    .changeSure(mOrder.getChange().getDemand_id()
                                                            , mOrder.getChange().getId(), UserHelper.getUserId())
                                                    .compose(RxHelper.handleIO())
                                                    .subscribe(new RxSubscriber<BaseResponse>(mRxManager, true) {
                                                        @Override
                                                        protected void _onNext(BaseResponse baseResponse) {
                                                            // Same result handling as the refuse path.
                                                            if (baseResponse.getCode() == 200) {
                                                                BusUtils.post("order_details_refresh", false);
                                                                App.currentActivity().onBackPressed();
                                                            } else {
                                                                ToastUtils.showShort(baseResponse.getMessage());
                                                            }
                                                        }
                                                    });
                                        }
                                    });
                        }
                    });
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_change_record;
    }

    /**
     * Binds one ChangeBean per row; it reads the enclosing activity's mType, mDatas and mOrder, so
     * it is an inner class rather than a static one.
     */
    private class MyAdapter extends BaseQuickAdapter<ChangeBean, BaseViewHolder> {

        public MyAdapter(int layoutResId, List<ChangeBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, ChangeBean item) {
            // The row's ordinal is count - loc, so the top row gets the highest number: with three
            // visible changes, positions 0, 1 and 2 are titled with ToCH(3), ToCH(2) and ToCH(1).
            int count;
            int loc;
            if (CHANGE_RECORD.equals(mType)) {
                count = mDatas.size();
                loc = helper.getAdapterPosition();
            } else {
                // In handling mode the single row's number is the count of non-state-3 entries in
                // the order's full change list; for example, four such entries at position 0 give
                // ToCH(4).
                ArrayList<ChangeBean> tempList = new ArrayList<>();
                for (ChangeBean bean : mOrder.getChange_list()) {
                    if (bean.getState() != 3) {
                        tempList.add(bean);
                    }
                }
                count = tempList.size();
                loc = helper.getAdapterPosition();
            }

            helper.setText(R.id.tv_title, "第" + NumberConventer.ToCH(count - loc) + "次变更");
            // State 1 shows the waiting icon and marks the tax type red when it differs from the
            // order's deliver_add_tax_rage_type_new; every other state shows the agreed icon with
            // the plain color.
            if (item.getState() == 1) {
                helper.setBackgroundRes(R.id.iv_state, R.mipmap.wait_b_handle);
                if (item.getAdd_tax_rage_type() != mOrder.getDeliver_add_tax_rage_type_new()) {
                    helper.setTextColor(R.id.add_tax_tv, ContextCompat.getColor(App.getInstance(), R.color.pay_red_num));
                } else {
                    helper.setTextColor(R.id.add_tax_tv, ContextCompat.getColor(App.getInstance(), R.color.second_content_color));
                }
            } else {
                helper.setBackgroundRes(R.id.iv_state, R.mipmap.b_agree);
                helper.setTextColor(R.id.add_tax_tv, ContextCompat.getColor(App.getInstance(), R.color.second_content_color));
            }

            helper.setText(R.id.add_tax_tv, item.getAdd_tax_rage_type_str());

            helper.setText(R.id.tv_time, item.getCreate_time());
            helper.setText(R.id.tv_price, Utils.formatCurrency(item.getBudget()) + " 元");
            // The budget turns red whenever it differs from the order price, whatever the change's
            // state.
            if (item.getBudget() != mOrder.getPrice()) {
                helper.setTextColor(R.id.tv_price, ContextCompat.getColor(App.getInstance(), R.color.pay_red_num));
            } else {
                helper.setTextColor(R.id.tv_price, ContextCompat.getColor(App.getInstance(), R.color.second_content_color));
            }
            helper.setText(R.id.tv_message, item.getRemark());

            // Rows without files hide the whole file section; otherwise the ImgListView gets this
            // change's files and the section is shown. Both branches set visibility, so a recycled
            // row never keeps the previous row's state.
            if (ObjectUtils.isEmpty(item.getFile_src())) {
                helper.setGone(R.id.file_cl, false);
            } else {
                ImgListView img = helper.getView(R.id.imgListView);
                img.setNewImageList(item.getFile_src());
                helper.setGone(R.id.file_cl, true);
            }

        }
    }

}
