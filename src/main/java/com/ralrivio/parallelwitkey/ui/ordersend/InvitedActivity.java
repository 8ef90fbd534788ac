/*
 * Picks users to invite to a demand, either from the current user's invite history or from a
 * facilitator search, and then submits the picks. Both lists use a SelectInvitedAdapter with this
 * activity as item listener, and which list is active is decided by whether the history container
 * is visible. Each InvitedUser carries an invite state: 2 when its id is already among the
 * facilitator's invited ids, 1 when it is in mReadyInviteData, and 0 otherwise. The search field
 * keeps a leading ZERO_WIDTH_SPACE, and the hint shows only when that prefix is all the field
 * holds. The left button confirms the picks and, through a WkHelper task chain, updates the
 * InviteFacilitator and returns it as the result.
 */
package com.ralrivio.parallelwitkey.ui.ordersend;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.View.LoadDialog.LoadingTip;
import com.ralrivio.parallelwitkey.adapter.SelectInvitedAdapter;
import com.ralrivio.parallelwitkey.api.Api;
import com.ralrivio.parallelwitkey.api.HostType;
import com.ralrivio.parallelwitkey.base.BaseActivity;
import com.ralrivio.parallelwitkey.bean.InviteFacilitator;
import com.ralrivio.parallelwitkey.bean.InviteHistoryBean;
import com.ralrivio.parallelwitkey.bean.InvitedUser;
import com.ralrivio.parallelwitkey.rx.BaseResponse;
import com.ralrivio.parallelwitkey.rx.RxHelper;
import com.ralrivio.parallelwitkey.rx.RxSubscriber;
import com.ralrivio.parallelwitkey.utils.AsyncFuck;
import com.ralrivio.parallelwitkey.utils.DoubleClickUtils;
import com.ralrivio.parallelwitkey.utils.MaterialDialogOnclickCallback;
import com.ralrivio.parallelwitkey.utils.MaterialDialogUtils;
import com.ralrivio.parallelwitkey.utils.UserHelper;
import com.ralrivio.parallelwitkey.utils.Utils;
import com.ralrivio.parallelwitkey.utils.order.WkHelper;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class InvitedActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemClickListener {


    /**
     * The U+FEFF character, kept as the search field's first character. The search button strips
     * it before sending a query.
     */
    private static final String ZERO_WIDTH_SPACE = "\uFEFF";
    @BindView(R.id.et_search)
    EditText mEtSearch;
    @BindView(R.id.select_invited_recycler)
    RecyclerView mSelectInvitedRecycler;
    @BindView(R.id.visite_tip_tv)
    TextView visiteTipTv;
    @BindView(R.id.invite_history_recycler)
    RecyclerView mInviteHistoryRecycler;
    @BindView(R.id.ll_invite_history)
    LinearLayout mLlInviteHistory;
    @BindView(R.id.tv_hint)
    TextView mTvHint;
    @BindView(R.id.loading_tip)
    LoadingTip loadingTip;
    @BindView(R.id.tv_left)
    TextView mTvLeft;

    private SelectInvitedAdapter mBottomInvitedAdapter;
    /**
     * Users picked in this session but not yet submitted (state 1). They are counted against the
     * cap of 32 and become the ready ids on confirm.
     */
    private ArrayList<InvitedUser> mReadyInviteData = new ArrayList<>();
    /**
     * Rows of the history list, rebuilt on each history load.
     */
    private List<InvitedUser> mInviteHistoryData = new ArrayList<>();
    /**
     * Rows of the search result list, rebuilt on each search response.
     */
    private List<InvitedUser> mSelectInvitedData = new ArrayList<>();

    private SelectInvitedAdapter mInviteHistoryAdapter;
    private InviteFacilitator mInviteFacilitator;
    private List<String> mInviteIds;

    /**
     * Incremented on each load-more request and reset to 0 by the search button.
     */
    int page = 0;

    @Override
    public void initView() {
        mInviteFacilitator = (InviteFacilitator) getIntent().getSerializableExtra("invite_facilitator");
        if (mInviteFacilitator != null) {
            mInviteIds = mInviteFacilitator.getAlready_invite_ids();
        }

        mTvLeft.setText("确定");
        mTvLeft.setPadding(0, 0, SizeUtils.dp2px(5), 0);
        ViewGroup.LayoutParams layoutParams = mTvLeft.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        mTvLeft.setLayoutParams(layoutParams);

        // The prefix is set before the watcher is attached, so this first setText does not trigger
        // a history load.
        mEtSearch.setText(ZERO_WIDTH_SPACE);
        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                // A length of one, normally the prefix alone after the query was erased, switches
                // back to the history list.
                if (!TextUtils.isEmpty(text)) {
                    if (text.length() <= 1) {
                        loadInviteHistory();
                    }
                }

                // keep the zero-width prefix so the field never becomes truly empty
                if (!text.startsWith(ZERO_WIDTH_SPACE)) {

                    // Calling setText inside afterTextChanged runs this watcher again. That second
                    // pass already starts with the prefix, so there is no further recursion; if
                    // the field had been emptied completely, the nested pass sees the prefix alone
                    // and loads the history. The cursor is then moved to the end in an AsyncFuck
                    // callback given 100.
                    text = ZERO_WIDTH_SPACE + text;

                    mEtSearch.setText(text);
                    AsyncFuck.fuck(100, new AsyncFuck.AsyncListener() {
                        @Override
                        public void onFinish(boolean isSuccess) {
                            mEtSearch.setSelection(mEtSearch.getText().length());
                        }
                    });
                }
                // The check uses the text after prefixing, so a field that was fully cleared also
                // shows the hint.
                if (ZERO_WIDTH_SPACE.equals(text)) {
                    mTvHint.setVisibility(View.VISIBLE);
                } else {
                    mTvHint.setVisibility(View.GONE);
                }

            }
        });

        mSelectInvitedRecycler.setLayoutManager(new LinearLayoutManager(this));
        mBottomInvitedAdapter = new SelectInvitedAdapter(mSelectInvitedData);
        mBottomInvitedAdapter.setOnItemClickListener(this);
        // Only the search list gets a load-more listener; the history list ends its loading in
        // each response.
        mBottomInvitedAdapter.setOnLoadMoreListener(this, mSelectInvitedRecycler);
        mSelectInvitedRecycler.setAdapter(mBottomInvitedAdapter);

        mInviteHistoryRecycler.setLayoutManager(new LinearLayoutManager(this));
        mInviteHistoryAdapter = new SelectInvitedAdapter(mInviteHistoryData);
        mInviteHistoryAdapter.setOnItemClickListener(this);

        mInviteHistoryRecycler.setAdapter(mInviteHistoryAdapter);

        loadInviteHistory();
    }

    /**
     * Shows the history container and hides the search list, then fetches the history for
     * UserHelper.getUserId(). Each entry is converted to an InvitedUser. The selected check runs
     * after the invited check, so a user who is in both gets state 1. setNewData runs only when
     * the data is non-null, while loadMoreEnd is called in either case and loadMoreFail on error.
     */
    private void loadInviteHistory() {
        mLlInviteHistory.setVisibility(View.VISIBLE);
        mSelectInvitedRecycler.setVisibility(View.GONE);
        Api.getService(HostType.WK).getInviteHistory(UserHelper.getUserId())
                .compose(RxHelper.handleIO())
                .subscribe(new RxSubscriber<BaseResponse<List<InviteHistoryBean>>>(mRxManager, true) {
                    @Override
                    protected void _onNext(BaseResponse<List<InviteHistoryBean>> listBaseResponse) {
                        mInviteHistoryData.clear();
                        if (listBaseResponse.getData() != null) {
                            for (InviteHistoryBean historyBean : listBaseResponse.getData()) {
                                InvitedUser invitedUser = new InvitedUser(historyBean.getId(), historyBean.getNickname(), historyBean.getHeadimg());
                                invitedUser.setCompany_name(historyBean.getCompany_name());

                                if (isAlreadyInvited(invitedUser)) {
                                    invitedUser.setInviteState(2);
                                }
                                if (isAlreadySelect(invitedUser)) {
                                    invitedUser.setInviteState(1);
                                }

                                mInviteHistoryData.add(invitedUser);
                            }

                            mInviteHistoryAdapter.setNewData(mInviteHistoryData);
                            // The history tip is shown only when there is at least one entry.
                            if (ObjectUtils.isEmpty(mInviteHistoryData)) {
                                visiteTipTv.setVisibility(View.GONE);
                            } else {
                                visiteTipTv.setVisibility(View.VISIBLE);
                            }
                        }
                        mInviteHistoryAdapter.loadMoreEnd();
                    }

                    @Override
                    protected void _onError(int code, String msg) {
                        super._onError(code, msg);
                        mInviteHistoryAdapter.loadMoreFail();
                    }
                });
    }

    /**
     * Empty text returns to the history list. Any other text shows the search list and queries
     * facilitatorAllList with that text.
     */
    protected void loadData(String text) {
        if (TextUtils.isEmpty(text)) {
            mLlInviteHistory.setVisibility(View.VISIBLE);
            mSelectInvitedRecycler.setVisibility(View.GONE);
            loadInviteHistory();
        } else {
            mLlInviteHistory.setVisibility(View.GONE);
            mSelectInvitedRecycler.setVisibility(View.VISIBLE);
            // A search still in flight is disposed so that its reply cannot overwrite this one's.
            // doOnSubscribe stores the new Disposable for the next call.
            if (subscribe != null) {
                subscribe.dispose();
                subscribe = null;
            }
            Api.getService(HostType.WK).facilitatorAllList(text)
                    .compose(RxHelper.handleIO())
                    .doOnSubscribe(d -> subscribe = d)
                    .subscribe(new RxSubscriber<BaseResponse<List<InvitedUser>>>(mRxManager, true) {
                        @Override
                        protected void _onNext(BaseResponse<List<InvitedUser>> listBaseResponse) {
                            loadingTip.changeState(LoadingTip.NORMAL);

                            mSelectInvitedData.clear();
                            // With a null or empty result, loadingTip switches to NO_DATA and
                            // setNewData is not called.
                            if (ObjectUtils.isNotEmpty(listBaseResponse.getData())) {
                                for (InvitedUser invitedUser : listBaseResponse.getData()) {
                                    if (isAlreadyInvited(invitedUser)) {
                                        invitedUser.setInviteState(2);
                                    }
                                    if (isAlreadySelect(invitedUser)) {
                                        invitedUser.setInviteState(1);
                                    }

                                    mSelectInvitedData.add(invitedUser);
                                }
                                mBottomInvitedAdapter.setNewData(mSelectInvitedData);
                            } else {
                                loadingTip.changeState(LoadingTip.NO_DATA);
                            }
                            mBottomInvitedAdapter.loadMoreEnd();
                        }

                        @Override
                        protected void _onError(int code, String msg) {
                            super._onError(code, msg);
                            mBottomInvitedAdapter.loadMoreFail();
                            // The error code is passed straight to loadingTip as its state.
                            loadingTip.changeState(code);
                        }
                    });
        }
    }

    /**
     * Matches by user id against the current picks; an empty pick list returns false at once.
     */
    private boolean isAlreadySelect(InvitedUser invitedUser) {
        if (mReadyInviteData.size() == 0) return false;

        for (InvitedUser readyInviteDatum : mReadyInviteData) {
            if (readyInviteDatum.getUser_id() == invitedUser.getUser_id()) return true;
        }

        return false;
    }

    /**
     * Compares the user id, as a decimal string, with each stored id. A null id list means nobody
     * counts as invited.
     */
    private boolean isAlreadyInvited(InvitedUser invitedUser) {
        if (mInviteIds == null) return false;

        for (String mInviteId : mInviteIds) {
            if (mInviteId.equals("" + invitedUser.getUser_id())) return true;
        }

        return false;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.act_invite_layout;
    }

    /**
     * Subscription of the latest search request, replaced on each loadData search.
     */
    Disposable subscribe;

    @Override
    public void onLoadMoreRequested() {
        page++;
        // Repeats the search with the field's current text as it stands.
        loadData(mEtSearch.getText().toString());

    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Both adapters call this method, so the visible container decides which list the position
        // indexes.
        InvitedUser invitedUser;
        if (mLlInviteHistory.getVisibility() == View.VISIBLE) {
            invitedUser = mInviteHistoryData.get(position);
        } else {
            invitedUser = mSelectInvitedData.get(position);
        }
        // A user cannot pick their own id.
        if (invitedUser.getUser_id() == UserHelper.getUserId()) {
            ToastUtils.showShort("不能邀请自己");
            return;
        }

        // Users who are already invited (state 2) do not react to taps.
        if (invitedUser.getInviteState() == 2) {
            return;
        }

        if (invitedUser.getInviteState() == 0) {
            // The cap counts both the existing invites and the current picks. For example, with 30
            // already invited and 2 picked, 30 + 2 = 32 reaches the limit and a third pick is
            // refused.
            if (mInviteFacilitator.getAlready_invite_ids().size() + mReadyInviteData.size() >= 32) {
                ToastUtils.showShort("最多邀请32人");
                return;
            }
            invitedUser.setInviteState(1);
            mReadyInviteData.add(invitedUser);

        } else if (invitedUser.getInviteState() == 1) {
            // Deselecting removes every pick with this user id. The loop walks backwards so that
            // removals do not shift indexes it has yet to visit.
            invitedUser.setInviteState(0);
            for (int i = mReadyInviteData.size() - 1; i >= 0; i--) {
                if (mReadyInviteData.get(i).getUser_id() == invitedUser.getUser_id()) {
                    mReadyInviteData.remove(i);
                }
            }
        }

        // Only the tapped row is redrawn, in the adapter of the visible list.
        if (mLlInviteHistory.getVisibility() == View.VISIBLE) {
            mInviteHistoryAdapter.notifyItemChanged(position);
        } else {
            mBottomInvitedAdapter.notifyItemChanged(position);
        }
    }

    @OnClick({R.id.search_btn, R.id.tv_left})
    public void onViewClicked(View view) {
        if (DoubleClickUtils.getInstance().isDoubleClick(view)) {
            return;
        }

        switch (view.getId()) {
            case R.id.search_btn:
                String text = mEtSearch.getText().toString();

                // The field normally holds at least the prefix, so this check passes and the
                // prefix is stripped before searching. A field holding only the prefix becomes an
                // empty query, which loadData turns into a history load.
                if (ObjectUtils.isEmpty(text)) return;

                page = 0;

                loadData(text.replace(ZERO_WIDTH_SPACE, ""));
                break;
            case R.id.tv_left:

                // Confirming requires at least one pick.
                if (mReadyInviteData.size() == 0) {
                    ToastUtils.showShort("请选择邀请乙方");
                    return;
                }

                // Three steps are chained through WkHelper, and each hands on by calling
                // callBack.next(): a confirmation dialog, then saving the picks, then returning
                // the result. The dialog step hands on only from onConfirm.
                WkHelper.create().addTask(callBack -> MaterialDialogUtils.showSimpleDialog(InvitedActivity.this, "订单更新后将向乙方发出邀请", new MaterialDialogOnclickCallback() {
                    @Override
                    public void onConfirm() {
                        callBack.next();
                    }
                })).addTask(callBack -> {
                    // The picks become the ready ids. For an unpublished demand the final id list
                    // is sent to the server right away, and the chain continues only on code 200;
                    // a published demand continues without a request.
                    mInviteFacilitator.setReady_invite_ids(InviteFacilitator.listToInviteIds(mReadyInviteData));

                    if (!mInviteFacilitator.isPublish()) {
                        Api.getService(HostType.WK).inviteFacilitator(mInviteFacilitator.getDemand_id(), Utils.append(mInviteFacilitator.getFinal_invite_ids()))
                                .compose(RxHelper.handleIO())
                                .subscribe(new RxSubscriber<BaseResponse>(mRxManager, true) {
                                    @Override
                                    protected void _onNext(BaseResponse response) {
                                        if (response.getCode() == 200) {
                                            callBack.next();
                                        }
                                    }
                                });
                    } else {
                        callBack.next();
                    }

                }).addTask(callBack -> {
                    ToastUtils.showShort("操作成功");
                    // The final ids become the already-invited ids and the ready and final lists
                    // are emptied, so the returned InviteFacilitator holds only committed invites.
                    // The screen then leaves through onBackPressedSupport with this result set.
                    mInviteFacilitator.setAlready_invite_ids(mInviteFacilitator.getFinal_invite_ids());
                    mInviteFacilitator.setReady_invite_ids(new ArrayList<>());
                    mInviteFacilitator.setFinal_invite_ids(new ArrayList<>());
                    setResult(RESULT_OK, new Intent().putExtra("invite_facilitator", mInviteFacilitator));


                    onBackPressedSupport();
                }).start();
                break;
        }
    }
}
