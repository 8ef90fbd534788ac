/*
 * Lets the user pick one of several accounts linked to the id passed in the intent. The account
 * list is fetched for that id, and each entry shows its nickname and UID. Tapping an entry fetches
 * that account's full user info and returns it to the caller before finishing. The loading state
 * stays up until the list request ends; on failure the loading view switches to a state chosen
 * from the error code.
 */
package com.ralrivio.parallelwitkey.ui.login;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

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

import java.util.ArrayList;
import java.util.List;

public class LoginAccountListActivity extends BaseActivity {
    @BindView(R.id.account_rv)
    RecyclerView accountRv;
    /**
     * Read from the "id" extra; -1 means the extra was missing.
     */
    private int userId;
    /**
     * Backs the adapter and is read by the item click listener; replaced by each successful list
     * load.
     */
    private List<UserAccountBean> datas;
    private BaseQuickAdapter<UserAccountBean, BaseViewHolder> adapter;

    @Override
    public void initView() {
        setTitleSelf("");
        showLoading();
        userId = getIntent().getIntExtra("id", -1);
        // Without an id there is nothing to load, so the screen shows an error toast and closes
        // before the adapter and list are set up.
        if (userId == -1) {
            ToastUtils.showShort("服务器异常，请稍后再试");
            onBackPressedSupport();
            return;
        }
        datas = new ArrayList<>();
        adapter = new BaseQuickAdapter<UserAccountBean, BaseViewHolder>(R.layout.item_choose_account, datas) {
            @Override
            protected void convert(BaseViewHolder helper, UserAccountBean item) {
                helper.setText(R.id.account_name_tv, item.getNick_name());
                helper.setText(R.id.account_uid_tv, "UID" + item.getUser_id());
            }
        };
        accountRv.setLayoutManager(new LinearLayoutManager(this));
        accountRv.setAdapter(adapter);
        accountRv.addItemDecoration(new SpacesItemDecoration(40, 40, 16));

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping an account fetches its full profile by user id rather than returning the
                // list entry itself.
                getUserInfo(datas.get(position).getUser_id());
            }
        });
    }


    /**
     * The parameter shadows the field, so the tapped account's id is requested, not the id the
     * screen was opened with.
     */
    private void getUserInfo(int userId) {
        Api.getService(HostType.USER)
                .getUserInfo(userId)
                .compose(RxHelper.handleIO())
                .compose(RxHelper.handleRespose())
                .subscribe(new RxSubscriber<UserBean>(mRxManager, true) {
                    @Override
                    protected void _onNext(UserBean userBean) {
                        go2Preview(userBean);
                    }
                });
    }

    private void agreementAgree(UserBean user) {
        Api.getService(HostType.USER)
                .agreementAgree(user.getUserId(), 11)
                .compose(RxHelper.handleIO())
                .compose(RxHelper.handleBaseResponse())
                .subscribe(new RxSubscriber<BaseResponse>(mRxManager, true) {
                    @Override
                    protected void _onNext(BaseResponse data) {
                        go2Preview(user);
                    }
                });
    }

    /**
     * Returns the chosen user to the caller as the "data" extra with RESULT_OK, then closes the
     * screen.
     */
    private void go2Preview(UserBean user) {
        Intent intent = new Intent();
        intent.putExtra("data", user);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void initData() {
        getMultiUserList();
    }

    @Override
    public void reload() {
        // Shows the loading state again before refetching, so a retry looks like the first load.
        showLoading();
        getMultiUserList();
    }

    private void getMultiUserList() {
        Api.getService(HostType.USER)
                .getMultiUserList(userId, 0, 100)
                .compose(RxHelper.handleIO())
                .compose(RxHelper.handleData())
                .subscribe(new RxSubscriber<BaseData<UserAccountBean>>(mRxManager) {

                    @Override
                    protected void _onNext(BaseData<UserAccountBean> data) {
                        // The new list replaces the field so later taps index into it.
                        datas = data.getItems();
                        // An empty or missing list hides the RecyclerView but still leaves the
                        // loading state, so the screen shows no accounts rather than an error.
                        if (ObjectUtils.isEmpty(datas)) {
                            accountRv.setVisibility(View.GONE);
                            showContentView();
                        } else {
                            adapter.setNewData(datas);
                            accountRv.setVisibility(View.VISIBLE);
                            showContentView();
                        }
                    }

                    @Override
                    protected void _onError(int code, String msg) {
                        super._onError(code, msg);
                        // After the shared error handling, the loading view switches to the state
                        // for this error code.
                        mLoadingTip.changeState(code);
                    }
                });
    }

    @Override
    public int getLayoutRes() {
        return R.layout.act_account_list;
    }
}
