/*
 * Lets the user pick more users to invite and then confirm them. The limit is 32, counting those
 * already invited. The search box always starts with an invisible marker character: with only the
 * marker the invite history is shown, with typed text a search runs, and deleting the marker
 * itself triggers delAlready, which removes selected chips from the end. Picks from either list
 * are kept in mReadyInviteData and shown as a horizontal chip row, and each row's inviteState
 * marks it unselected (0), selected (1) or already invited (2). Confirming runs a three-step
 * chain: a dialog, then an update request unless the demand is published, then returning the
 * updated facilitator with RESULT_OK.
 */
package com.ralrivio.parallelwitkey.ui.order.invited;

import android.content.Intent;
import android.support.design.widget.AppBarLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mingxiu.dialog.dialog.IOSAlert;
import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.adapter.ReadyInvitedAdapter;
import com.ralrivio.parallelwitkey.adapter.SelectInvitedAdapter;
import com.ralrivio.parallelwitkey.api.WkRetrofit;
import com.ralrivio.parallelwitkey.app.App;
import com.ralrivio.parallelwitkey.base.BaseActivity;
import com.ralrivio.parallelwitkey.rx.BaseResponse;
import com.ralrivio.parallelwitkey.bean.InviteFacilitator;
import com.ralrivio.parallelwitkey.bean.InviteHistoryBean;
import com.ralrivio.parallelwitkey.bean.InvitedUser;
import com.ralrivio.parallelwitkey.rx.RxSubscriber;
import com.ralrivio.parallelwitkey.utils.AsyncFuck;
import com.ralrivio.parallelwitkey.utils.ToastUtils;
import com.ralrivio.parallelwitkey.utils.UserHelper;
import com.ralrivio.parallelwitkey.utils.Utils;
import com.ralrivio.parallelwitkey.utils.order.WkHelper;
import com.ralrivio.parallelwitkey.View.WkRecyclerView;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class InvitedActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemClickListener {
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.tv_left)
    TextView mTvLeft;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.app_bar_layout)
    AppBarLayout mAppBarLayout;
    @BindView(R.id.et_search)
    EditText mEtSearch;
    @BindView(R.id.select_recycler)
    WkRecyclerView mSelectRecycler;
    @BindView(R.id.select_invited_recycler)
    RecyclerView mSelectInvitedRecycler;
    @BindView(R.id.tv_hint)
    TextView mTvHint;
    @BindView(R.id.invite_history_recycler)
    RecyclerView mInviteHistoryRecycler;
    @BindView(R.id.ll_invite_history)
    LinearLayout mLlInviteHistory;

    private ReadyInvitedAdapter mTopInviteAdapter;
    private SelectInvitedAdapter mBottomInvitedAdapter;
    private SelectInvitedAdapter mInviteHistoryAdapter;

    /**
     * Selected but unconfirmed users; these are the same objects as the list rows at the moment of
     * selection, so changing their state also changes those rows.
     */
    private ArrayList<InvitedUser> mReadyInviteData = new ArrayList<>();
    private List<InvitedUser> mInviteHistoryData = new ArrayList<>();
    private List<InvitedUser> mSelectInvitedData = new ArrayList<>();
    /**
     * Ids invited before this screen opened; only read here, for the state-2 check and the 32
     * limit.
     */
    private List<String> mInviteIds;
    private InviteFacilitator mInviteFacilitator;

    /**
     * The pending search request, disposed before each new search and in onDestroy.
     */
    Disposable subscribe;
    Disposable historySubscribe;

    /**
     * Kept as the first character of the search box so the box is never truly empty; a backspace
     * on the bare marker empties the box, which the watcher treats as deleting a selected chip.
     */
    private static final String ZERO_WIDTH_SPACE = "\uFEFF";//零宽空

    @Override
    public int getLayoutId() {
        return R.layout.activity_invited;
    }

    @Override
    public void initPresenter() {
        //被邀请的id
        mInviteFacilitator = (InviteFacilitator) getIntent().getSerializableExtra("invite_facilitator");
        if (mInviteFacilitator != null) {
            mInviteIds = mInviteFacilitator.getAlready_invite_ids();
        }
    }

    @Override
    public void initView() {
        mTvLeft.setText("确定");
        mTvLeft.setPadding(0, 0, SizeUtils.dp2px(5), 0);
        ViewGroup.LayoutParams layoutParams = mTvLeft.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        mTvLeft.setLayoutParams(layoutParams);

        // Set before the watcher is attached, so it does not trigger a search; initView loads the
        // history itself at its end.
        mEtSearch.setText(ZERO_WIDTH_SPACE);
        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String content = editable.toString();
                // Empty text means the marker itself was deleted, so it acts as a backspace on the
                // chip row.
                if (TextUtils.isEmpty(content)) {
                    delAlready();
                } else {
                    if (content.length() >= 1) {
                        // Each new query resets the page; the marker is stripped first, so a box
                        // holding only the marker calls loadData with an empty string and shows
                        // the history.
                        page = 0;
                        loadData(content.replace(ZERO_WIDTH_SPACE, ""));
                    } else {
                        loadInviteHistory();
                    }
                }
                // Restores the marker when it is missing. Calling setText inside afterTextChanged
                // runs this watcher again with the new text; for an emptied box that nested call
                // sees just the marker, so it loads the history and shows the hint.
                if (!content.startsWith(ZERO_WIDTH_SPACE)) {
                    content = ZERO_WIDTH_SPACE + content;
                    mEtSearch.setText(content);
                    // The cursor is moved to the end of the text from the callback passed to
                    // AsyncFuck.fuck with 100, not directly after setText.
                    AsyncFuck.fuck(100, new AsyncFuck.AsyncListener() {
                        @Override
                        public void onFinish(boolean isSuccess) {
                            mEtSearch.setSelection(mEtSearch.getText().length());
                        }
                    });
                }
                // The hint shows only when nothing but the marker is in the box.
                if (ZERO_WIDTH_SPACE.equals(content)) {
                    //一个零宽空的内容
                    mTvHint.setVisibility(View.VISIBLE);
                } else {
                    mTvHint.setVisibility(View.GONE);
                }
            }
        });

        //被邀请的容器
        mSelectRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mTopInviteAdapter = new ReadyInvitedAdapter(mReadyInviteData);
        mSelectRecycler.setAdapter(mTopInviteAdapter);

        //筛选的被邀请人的容器
        mSelectInvitedRecycler.setLayoutManager(new LinearLayoutManager(this));
        mBottomInvitedAdapter = new SelectInvitedAdapter(mSelectInvitedData);
        mBottomInvitedAdapter.setOnItemClickListener(this);
        mBottomInvitedAdapter.setOnLoadMoreListener(this, mSelectInvitedRecycler);
        mSelectInvitedRecycler.setAdapter(mBottomInvitedAdapter);

        //历史邀请人的容器
        mInviteHistoryRecycler.setLayoutManager(new LinearLayoutManager(this));
        mInviteHistoryAdapter = new SelectInvitedAdapter(mInviteHistoryData);
        mInviteHistoryAdapter.setOnItemClickListener(this);
        mInviteHistoryRecycler.setAdapter(mInviteHistoryAdapter);
        loadInviteHistory();
    }

    /**
     * Switches to the history list and fetches the current user's past invitees, disposing any
     * history fetch still pending so an older reply cannot overwrite a newer one.
     */
    private void loadInviteHistory() {
        mLlInviteHistory.setVisibility(View.VISIBLE);
        mSelectInvitedRecycler.setVisibility(View.GONE);
        if (historySubscribe != null) {
            historySubscribe.dispose();
        }
        historySubscribe = WkRetrofit.getApiService()
                .getInviteHistory(UserHelper.getUserId())
                .subscribeWith(new RxSubscriber<BaseResponse<List<InviteHistoryBean>>>(false) {
                    @Override
                    protected void _onNext(BaseResponse<List<InviteHistoryBean>> listBaseResponse) {
                        mInviteHistoryData.clear();
                        if (listBaseResponse.getData() != null) {
                            for (InviteHistoryBean inviteHistoryBean : listBaseResponse.getData()) {
                                // Each reply builds new InvitedUser objects, so rows start with
                                // fresh state before the two checks below.
                                InvitedUser user = new InvitedUser(inviteHistoryBean.getId(), inviteHistoryBean.getNickname(), inviteHistoryBean.getHeadimg());
                                if (isAlreadyInvited(user)) user.setInviteState(2);//已经被邀请过
                                // The selected check runs second, so a user who is both already
                                // invited and currently selected ends up in state 1.
                                if (isAlreadySelect(user)) user.setInviteState(1);//已经加入选择列表
                                mInviteHistoryData.add(user);
                            }
                            mInviteHistoryAdapter.setNewData(mInviteHistoryData);
                        }
                        // History arrives in one reply, so load-more is ended every time.
                        mInviteHistoryAdapter.loadMoreEnd();
                    }

                    @Override
                    protected void _onError(String message) {
                        mInviteHistoryAdapter.loadMoreFail();
                        App.getInstance().showToast(message);
                    }
                });
    }

    /**
     * Acts only on the last chip, in two steps: the first delete sets its delState to 1, and the
     * second resets both states to 0, removes it and refreshes the visible list. For chips [A, B],
     * two deletes on an empty box first mark and then remove B, and a third delete marks A.
     */
    private void delAlready() {
        if (mTopInviteAdapter.getItemCount() > 0) {
            InvitedUser invitedUser = mReadyInviteData.get(mTopInviteAdapter.getItemCount() - 1);
            if (invitedUser.getDelState() == 0) {
                //第一次删除 只是变字
                invitedUser.setDelState(1);
                mTopInviteAdapter.notifyDataSetChanged();
            } else {
                //第二次删除 删除列表值
                invitedUser.setDelState(0);
                invitedUser.setInviteState(0);

                mReadyInviteData.remove(mTopInviteAdapter.getItemCount() - 1);

                mTopInviteAdapter.notifyDataSetChanged();
                if (mLlInviteHistory.getVisibility() == View.VISIBLE) {
                    //历史
                    mInviteHistoryAdapter.notifyDataSetChanged();
                } else {
                    //筛选列表
                    mBottomInvitedAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    int page = 0;

    /**
     * An empty name falls back to the history. Otherwise the results list is shown and the
     * previous search is disposed, so a reply to an older query cannot replace the results of the
     * latest one.
     */
    protected void loadData(String userName) {
        if (TextUtils.isEmpty(userName)) {
            //若搜索栏中为空 则加载邀请历史
            mLlInviteHistory.setVisibility(View.VISIBLE);
            mSelectInvitedRecycler.setVisibility(View.GONE);
            loadInviteHistory();
        } else {
            //否则加载搜索列表
            mLlInviteHistory.setVisibility(View.GONE);
            mSelectInvitedRecycler.setVisibility(View.VISIBLE);
            if (subscribe != null) {
                subscribe.dispose();
                subscribe = null;
            }
            subscribe = WkRetrofit.getApiService()
                    .facilitatorAllList(userName)
                    .subscribeWith(new RxSubscriber<BaseResponse<List<InvitedUser>>>(false) {
                        @Override
                        protected void _onNext(BaseResponse<List<InvitedUser>> listBaseResponse) {
                            // Results are cleared even when the reply has no data, and states are
                            // marked the same way as in loadInviteHistory.
                            mSelectInvitedData.clear();
                            if (listBaseResponse.getData() != null) {
                                for (InvitedUser invitedUser : listBaseResponse.getData()) {
                                    if (isAlreadyInvited(invitedUser))
                                        invitedUser.setInviteState(2);//已经被邀请过
                                    if (isAlreadySelect(invitedUser))
                                        invitedUser.setInviteState(1);//已经加入选择列表
                                    mSelectInvitedData.add(invitedUser);
                                }
                                mBottomInvitedAdapter.setNewData(mSelectInvitedData);
                            }
                            // Each reply replaces the whole list, so load-more is ended after it.
                            mBottomInvitedAdapter.loadMoreEnd();
                        }

                        @Override
                        protected void _onError(String message) {
                            mBottomInvitedAdapter.loadMoreFail();
                            App.getInstance().showToast(message);
                        }

                        @Override
                        protected void _onComplete() {
                            super._onComplete();
                        }
                    });

        }
    }

    /**
     * Matches by user_id; an empty selection returns false at once.
     */
    private boolean isAlreadySelect(InvitedUser invitedUser) {
        if (mReadyInviteData.size() == 0) return false;

        for (InvitedUser data : mReadyInviteData) {
            if (data.getUser_id() == invitedUser.getUser_id()) return true;
        }
        return false;
    }

    /**
     * Ids are held as strings, so the user's id is turned into a string before comparing; a null
     * id list means nobody counts as invited.
     */
    private boolean isAlreadyInvited(InvitedUser invitedUser) {
        if (mInviteIds == null) return false;

        for (String inviteId : mInviteIds) {
            if (inviteId.equals("" + invitedUser.getUser_id())) return true;
        }
        return false;
    }

    /**
     * Runs the search again for the current text with the marker removed; loadData clears and
     * refills the list rather than appending to it.
     */
    @Override
    public void onLoadMoreRequested() {
        page++;
        loadData(mEtSearch.getText().toString().replace(ZERO_WIDTH_SPACE, ""));
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        InvitedUser invitedUser;
        if (mLlInviteHistory.getVisibility() == View.VISIBLE) {
            invitedUser = mInviteHistoryData.get(position);
        } else {
            invitedUser = mSelectInvitedData.get(position);
        }

        if (invitedUser.getUser_id() == UserHelper.getUserId()) {
            ToastUtils.show("不能邀请自己");
            return;
        }

        if (invitedUser.getInviteState() == 2) {
            //已经邀请过的用户不能再添加
            return;
        }

        if (invitedUser.getInviteState() == 0) {
            // The cap counts earlier invitees plus current picks: with 30 already invited and 2
            // selected, 30 + 2 = 32 reaches the limit and the pick is refused.
            if ((mInviteIds == null ? 0 : mInviteIds.size()) + mReadyInviteData.size() >= 32) {
                ToastUtils.show("最多邀请32人");
                return;
            }
            //不选择-选择
            invitedUser.setInviteState(1);
            mReadyInviteData.add(invitedUser);
        } else if (invitedUser.getInviteState() == 1) {
            //已选择-不选择
            invitedUser.setInviteState(0);
            // Walks backwards so that removing an entry does not shift the indices still to be
            // checked, and removes every chip with this user_id, not only the first.
            for (int i = mReadyInviteData.size() - 1; i >= 0; i--) {
                InvitedUser preSelect = mReadyInviteData.get(i);
                if (preSelect.getUser_id() == invitedUser.getUser_id()) {
                    mReadyInviteData.remove(i);
                }
            }
        }
        mTopInviteAdapter.notifyDataSetChanged();
        // With more than 6 chips, the row scrolls to the newest one.
        if (mReadyInviteData.size() > 6) {
            mSelectRecycler.smoothScrollToPosition(mReadyInviteData.size() - 1);
        }

        if (mLlInviteHistory.getVisibility() == View.VISIBLE) {
            // Only the clicked row is redrawn, in the list it came from.
            mInviteHistoryAdapter.notifyItemChanged(position);
        } else {
            mBottomInvitedAdapter.notifyItemChanged(position);
        }
    }

    @OnClick(R.id.tv_left)
    public void onViewClicked() {
        if (mReadyInviteData.size() == 0) {
            ToastUtils.show("请选择邀请乙方");
            return;
        }

        // WkHelper runs the tasks in order, and each one moves on only when it calls
        // callBack.next(); choosing 取消 in the dialog never calls it, so the chain stops there.
        WkHelper
                .create()
                .addTask(callBack -> {
                    new IOSAlert.Builder(App.currentActivity())
                            .setMessage("订单更新后将向乙方发出邀请")
                            .setNegativeButton("取消")
                            .setPositiveButton("确定", dialog -> callBack.next())
                            .show();
                })
                .addTask(callBack -> {
                    // Stores the picks as ready ids on the facilitator before the request, which
                    // then sends getFinal_invite_ids for the demand.
                    mInviteFacilitator.setReady_invite_ids(InviteFacilitator.listToInviteIds(mReadyInviteData));

                    if (!mInviteFacilitator.isPublish()) {
                        WkRetrofit.getApiService()
                                .inviteFacilitator(mInviteFacilitator.getDemand_id(), Utils.append(mInviteFacilitator.getFinal_invite_ids()))
                                .subscribe(new RxSubscriber<BaseResponse<Object>>() {
                                    @Override
                                    protected void _onNext(BaseResponse<Object> baseResponse) {
                                        // Only code 200 moves on; any other code leaves the screen
                                        // open with the picks intact.
                                        if (baseResponse.getCode() == 200) {
                                            callBack.next();
                                        }
                                    }
                                });
                    } else {
                        callBack.next();
                    }
                })
                .addTask(callBack -> {
                    ToastUtils.show();
                    // The final ids become the already-invited ids and the ready and final lists
                    // are emptied, so the caller receives a facilitator with no pending picks.
                    mInviteFacilitator.setAlready_invite_ids(mInviteFacilitator.getFinal_invite_ids());
                    mInviteFacilitator.setReady_invite_ids(new ArrayList<>());
                    mInviteFacilitator.setFinal_invite_ids(new ArrayList<>());
                    // RESULT_OK with the facilitator is what AlreadyInvitedActivity reads back for
                    // request 24.
                    setResult(RESULT_OK, new Intent().putExtra("invite_facilitator", mInviteFacilitator));
                    onBackPressedSupport();
                }).start();
    }

    @Override
    protected void onDestroy() {
        // Disposing both requests stops their replies from reaching the views after the activity
        // is destroyed.
        if (subscribe != null) subscribe.dispose();
        if (historySubscribe != null) historySubscribe.dispose();
        super.onDestroy();
    }
}
