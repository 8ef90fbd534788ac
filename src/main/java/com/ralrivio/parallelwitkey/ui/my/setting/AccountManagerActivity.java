/*
 * Shows the login accounts linked to the current user in a pull-to-refresh list, and lets the user
 * switch to one of them or add another. initData, reload, onRefresh and the
 * refresh_login_account_list bus event all end in getMultiUserList. That method replaces datas and
 * the adapter's list, and shows the add row only while there are fewer than MAX_DATA_LEN accounts.
 * Tapping a row fetches that account's UserBean and passes it to switchAccount. The add row first
 * checks with the server through multiUserCheck before it opens CreateLoginAccountActivity.
 */
package com.ralrivio.parallelwitkey.ui.my.setting;

import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.BusUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.View.SpacesItemDecoration;
import com.ralrivio.parallelwitkey.api.Api;
import com.ralrivio.parallelwitkey.api.HostType;
import com.ralrivio.parallelwitkey.base.BaseActivity;
import com.ralrivio.parallelwitkey.bean.UserAccountBean;
import com.ralrivio.parallelwitkey.bean.UserBean;
import com.ralrivio.parallelwitkey.rx.BaseData;
import com.ralrivio.parallelwitkey.rx.BaseResponse;
import com.ralrivio.parallelwitkey.rx.RxHelper;
import com.ralrivio.parallelwitkey.rx.RxSubscriber;
import com.ralrivio.parallelwitkey.utils.DoubleClickUtils;
import com.ralrivio.parallelwitkey.utils.MaterialDialogOnclickCallback;
import com.ralrivio.parallelwitkey.utils.MaterialDialogUtils;
import com.ralrivio.parallelwitkey.utils.SpUtils;
import com.ralrivio.parallelwitkey.utils.UserHelper;
import com.ralrivio.parallelwitkey.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * @Project: ParallelWitKey
 * @Package: com.ralrivio.parallelwitkey.ui.my.setting
 * @Description: 账号管理
 **/
public class AccountManagerActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * The account count at which the add row is hidden: with 5 or more items returned, the user
     * cannot add another account from this screen.
     */
    private static final int MAX_DATA_LEN = 5;

    @BindView(R.id.swipeRefresh)
    SwipeRefreshLayout mSwipeRefresh;
    @BindView(R.id.account_rv)
    RecyclerView accountRv;
    @BindView(R.id.add_account_ll)
    LinearLayout addAccountLl;

    /**
     * Holds the list last shown. The adapter is built on it in initView, and each successful fetch
     * replaces both this reference and the adapter's data with the server's items, so row
     * positions match this list.
     */
    private List<UserAccountBean> datas;
    private BaseQuickAdapter<UserAccountBean, BaseViewHolder> adapter;

    @Override
    public int getLayoutRes() {
        return R.layout.act_account_layout;
    }

    @Override
    public void initView() {
        // Puts up the loading state before the first fetch. The request clears it through
        // showContentView on success, or through mLoadingTip.changeState on error.
        showLoading();
        //设置下拉刷新的颜色
        mSwipeRefresh.setColorSchemeColors(ContextCompat.getColor(this, R.color.colorPrimary));
        mSwipeRefresh.setOnRefreshListener(this);

        datas = new ArrayList<>();
        adapter = new BaseQuickAdapter<UserAccountBean, BaseViewHolder>(R.layout.item_user_account, datas) {
            @Override
            protected void convert(BaseViewHolder helper, UserAccountBean item) {
                helper.setText(R.id.account_name_tv, item.getNick_name());
                helper.setText(R.id.account_uid_tv, "UID" + item.getUser_id());
                helper.setText(R.id.account_date_tv, item.getCreate_time());
                // The row for the account now logged in gets the display_iv icon, and every other
                // row gets the orange arrow. After a switch, notifyDataSetChanged reruns this
                // check so the marker can move.
                if (item.getUser_id() == UserHelper.getUserId()) {
                    helper.setImageResource(R.id.iv_arrow, R.mipmap.display_iv);
                } else {
                    helper.setImageResource(R.id.iv_arrow, R.mipmap.arrow_right_orange);
                }
            }
        };
        accountRv.setLayoutManager(new LinearLayoutManager(this));
        accountRv.setAdapter(adapter);
        accountRv.addItemDecoration(new SpacesItemDecoration(10, 10, 10));
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads from datas, which getMultiUserList keeps in step with the adapter's list,
                // so the position points at the same account the user tapped.
                getUserInfo(datas.get(position).getUser_id());
            }
        });

    }

    @Override
    public void initData() {
        getMultiUserList();
    }


    @Override
    public void reload() {
        showLoading();
        getMultiUserList();
    }

    private void getMultiUserList() {
        // Loads the accounts for the current user id with the arguments 0 and 100. handleData
        // unwraps the reply into BaseData, whose getItems gives the rows.
        Api.getService(HostType.USER)
                .getMultiUserList(UserHelper.getUserId(), 0, 100)
                .compose(RxHelper.handleIO())
                .compose(RxHelper.handleData())
                .subscribe(new RxSubscriber<BaseData<UserAccountBean>>(mRxManager) {

                    @Override
                    protected void _onNext(BaseData<UserAccountBean> proxyCustomInfoBaseData) {
                        // Both outcomes stop the pull-to-refresh spinner, so it does not keep
                        // spinning after the request ends.
                        mSwipeRefresh.setRefreshing(false);
                        datas = proxyCustomInfoBaseData.getItems();
                        // A null or empty list hides the whole swipe area, and with it the pull
                        // gesture. It then returns before the adapter or the add row is touched.
                        if (ObjectUtils.isEmpty(datas)) {
                            mSwipeRefresh.setVisibility(View.GONE);
                            showContentView();
                            return;
                        }
                        adapter.setNewData(datas);
                        mSwipeRefresh.setVisibility(View.VISIBLE);
                        // For example, 4 accounts leave the add row visible, while 5 or more hide
                        // it.
                        if (datas.size() >= MAX_DATA_LEN) {
                            addAccountLl.setVisibility(View.GONE);
                        } else {
                            addAccountLl.setVisibility(View.VISIBLE);
                        }
                        showContentView();
                    }

                    @Override
                    protected void _onError(int code, String message) {
                        super._onError(code, message);
                        mSwipeRefresh.setRefreshing(false);
                        // Lets the loading tip show the state for this error code instead of the
                        // content.
                        mLoadingTip.changeState(code);
                    }

                });
    }

    /**
     * Fetches the full user record for the tapped account. handleRespose unwraps it, and on
     * success the record goes straight to switchAccount. Failures are left to RxSubscriber's own
     * handling.
     */
    private void getUserInfo(int uid) {
        Api.getService(HostType.USER)
                .getUserInfo(uid)
                .compose(RxHelper.handleIO())
                .compose(RxHelper.handleRespose())
                .subscribe(new RxSubscriber<UserBean>(mRxManager, true) {
                    @Override
                    protected void _onNext(UserBean userBean) {
                        switchAccount(userBean);
                    }

                });
    }

    private void agreementAgree(UserBean userBean) {
        Api.getService(HostType.USER)
                .agreementAgree(userBean.getUserId(), 11)
                .compose(RxHelper.handleIO())
                .compose(RxHelper.handleBaseResponse())
                .subscribe(new RxSubscriber<BaseResponse>(mRxManager, true) {
                    @Override
                    protected void _onNext(BaseResponse data) {
                        switchAccount(userBean);
                    }

                });
    }

    /**
     * Stores the chosen user's info and token, then redraws every row so convert redoes its
     * current-account check. It then shows a success toast and posts the updtae_mine_fragment_ui
     * bus tag for any screen listening on it.
     */
    private void switchAccount(UserBean userBean) {
        //切换账号
        Utils.updateUserInfoAndToken(this, userBean);
        adapter.notifyDataSetChanged();
        ToastUtils.showShort("切换账号登录成功");
        BusUtils.post("updtae_mine_fragment_ui");
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads through initData without calling showLoading, unlike reload, so
        // the list stays on screen while the spinner runs.
        initData();
    }

    @OnClick({R.id.add_account_ll})
    public void click(View v) {
        // Drops a tap that DoubleClickUtils counts as a repeat, so the server check is not sent
        // twice.
        if (DoubleClickUtils.getInstance().isDoubleClick(v)) return;
        switch (v.getId()) {
            case R.id.add_account_ll:
                multiUserCheck();
                break;
        }
    }

    /**
     * Asks the server whether the current user may add an account. Only a reply code of 200 opens
     * the create screen.
     */
    private void multiUserCheck() {
        // There is no handleBaseResponse here, so non-200 replies reach _onNext and are sorted out
        // below. The subscriber is tied to mRxManager like the other requests.
        Api.getService(HostType.USER)
                .multiUserCheck(SpUtils.getUserId())
                .compose(RxHelper.handleIO())
                .subscribe(new RxSubscriber<BaseResponse>(mRxManager, true) {
                    @Override
                    protected void _onNext(BaseResponse data) {
                        String defaultMessage = "很抱歉，当前用户无法新增账号";
                        // A null body gets the default text as a toast instead of a dialog.
                        if (data == null) {
                            ToastUtils.showShort(defaultMessage);
                            return;
                        }

                        if (data.getCode() == 200) {
                            startActivity(CreateLoginAccountActivity.class);
                        } else {
                            // For any code other than 200, the dialog shows the server's message
                            // when it is non-empty, and the default text otherwise. Its only
                            // button just closes the dialog.
                            String promptMessage = "";
                            if (!ObjectUtils.isEmpty(data.getMessage())) {
                                promptMessage = data.getMessage();
                            } else {
                                promptMessage = defaultMessage;
                            }
                            MaterialDialogUtils.showOnlyConfirmDialogTitle(AccountManagerActivity.this, promptMessage, "知道了", new MaterialDialogOnclickCallback() {
                                @Override
                                public void onConfirm() {
                                }
                            });
                        }
                    }
                });
    }

    /**
     * 刷新界面
     */
    @BusUtils.Bus(tag = "refresh_login_account_list")
    public void busRefresh() {
        // Runs when an event tagged refresh_login_account_list is posted through BusUtils. It
        // reloads the list the same way pull-to-refresh does, with no loading screen.
        initData();
    }


}
