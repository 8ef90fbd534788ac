/*
 * Shows the users already invited to a demand, and lets the user remove them or add more. The
 * InviteFacilitator arrives as the "invite_facilitator" extra. Its already-invited ids drive
 * loadData, which fetches the users for the comma-joined ids and hands them to fillData to redraw
 * the list and the count line. Deleting a row from its right-side swipe menu removes the user
 * locally for a published demand, and through an invite update request otherwise. The add button
 * opens InvitedActivity for request 24, and onActivityResult reloads from the facilitator it
 * returns; pressing back returns the current facilitator to the caller with RESULT_OK.
 */
package com.ralrivio.parallelwitkey.ui.order.invited;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.support.design.widget.AppBarLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.SizeUtils;
import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.adapter.AlreadyInvitedAdapter;
import com.ralrivio.parallelwitkey.api.WkRetrofit;
import com.ralrivio.parallelwitkey.app.App;
import com.ralrivio.parallelwitkey.base.BaseActivity;
import com.ralrivio.parallelwitkey.rx.BaseResponse;
import com.ralrivio.parallelwitkey.bean.InviteFacilitator;
import com.ralrivio.parallelwitkey.bean.InvitedUser;
import com.ralrivio.parallelwitkey.rx.RxSubscriber;
import com.ralrivio.parallelwitkey.utils.ToastUtils;
import com.ralrivio.parallelwitkey.utils.Utils;
import com.yanzhenjie.recyclerview.SwipeMenu;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class AlreadyInvitedActivity extends BaseActivity implements SwipeMenuCreator, OnItemMenuClickListener {
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.tv_left)
    TextView mTvLeft;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.app_bar_layout)
    AppBarLayout mAppBarLayout;
    @BindView(R.id.recycler)
    SwipeRecyclerView mRecycler;
    @BindView(R.id.tv_already_invited_num)
    TextView mTvAlreadyInvitedNum;
    @BindView(R.id.ll_already_invited_num)
    LinearLayout mLlAlreadyInvitedNum;
    @BindView(R.id.ll_no_data)
    LinearLayout mLlNoData;

    private AlreadyInvitedAdapter mAdapter;

    /**
     * Backs the adapter directly, so it is cleared and refilled in place and never replaced; a new
     * list object would not be seen by the adapter.
     */
    private List<InvitedUser> mInvitedUsers = new ArrayList<>();
    /**
     * Row deletion removes from this list at the same position as from mInvitedUsers, so the two
     * lists are expected to be in the same order.
     */
    private List<String> mInviteIds;
    private InviteFacilitator mInviteFacilitator;

    @Override
    public int getLayoutId() {
        return R.layout.activity_already_invited;
    }

    @Override
    public void initPresenter() {
        //被邀请的id
        mInviteFacilitator = (InviteFacilitator) getIntent().getSerializableExtra("invite_facilitator");
        // Without the extra, mInviteIds stays null, and both fillData and loadData then treat the
        // screen as having no invitees.
        if (mInviteFacilitator != null) {
            mInviteIds = mInviteFacilitator.getAlready_invite_ids();
        }
    }

    @Override
    public void initView() {
        mTvLeft.setText("添加");
        mTvLeft.setPadding(0, 0, SizeUtils.dp2px(5), 0);
        ViewGroup.LayoutParams layoutParams = mTvLeft.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        mTvLeft.setLayoutParams(layoutParams);

        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new AlreadyInvitedAdapter(mInvitedUsers);
        mRecycler.setSwipeMenuCreator(this);
        mRecycler.setOnItemMenuClickListener(this);
        mRecycler.setAdapter(mAdapter);
        // fillData runs before the fetch so the placeholder or count line shows at once; until the
        // reply arrives the count reads 0 invited and 32 left.
        fillData();
        loadData();
    }


    @SuppressLint("SetTextI18n")
    public void fillData() {
        // The branch checks the ids, not the loaded users, so ids whose fetch has not returned yet
        // still show the count line instead of the placeholder.
        if (mInviteIds == null || mInviteIds.size() == 0) {
            //若用户没有选择已邀请用户
            mLlNoData.setVisibility(View.VISIBLE);
            mLlAlreadyInvitedNum.setVisibility(View.GONE);
        } else {
            mLlNoData.setVisibility(View.GONE);
            mLlAlreadyInvitedNum.setVisibility(View.VISIBLE);
            // The cap is 32, the same limit InvitedActivity enforces when picking; for example 5
            // loaded users gives "已邀请5人，还可以邀请27人".
            mTvAlreadyInvitedNum.setText("已邀请" + mInvitedUsers.size() + "人，还可以邀请" + (32 - mInvitedUsers.size()) + "人");
            mAdapter.notifyDataSetChanged();
        }
    }

    protected void loadData() {
        if (mInviteIds == null || mInviteIds.size() == 0) return;
        WkRetrofit.getApiService()
                .inviteIds(Utils.append(mInviteIds, ","))
                .subscribe(new RxSubscriber<BaseResponse<List<InvitedUser>>>(false) {
                    @Override
                    protected void _onNext(BaseResponse<List<InvitedUser>> listBaseResponse) {
                        // Only code 200 replaces the rows; any other code keeps the current rows
                        // and shows the server message.
                        if (listBaseResponse.getCode() == 200) {
                            mInvitedUsers.clear();
                            mInvitedUsers.addAll(listBaseResponse.getData());
                            fillData();
                        } else {
                            App.getInstance().showToast(listBaseResponse.getMessage());
                        }
                    }
                });
    }

    @OnClick(R.id.tv_left)
    public void onViewClicked() {
        Intent intent = new Intent(this, InvitedActivity.class);
        intent.putExtra("invite_facilitator", mInviteFacilitator);
        // Request code 24 is the one onActivityResult checks for.
        startActivityForResult(intent, 24);
    }

    @Override
    public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {
        // Rows of view type 546 get no swipe menu; every other row gets one 70dp red delete item
        // on the right.
        if (546 == viewType) return;
        //set the menu width
        int width = SizeUtils.dp2px(70);
        int height = ViewGroup.LayoutParams.MATCH_PARENT;
        SwipeMenuItem deleteItem = new SwipeMenuItem(this)
                .setBackground(R.color.red)
                .setWidth(width)
                .setText("删除")
                .setTextColor(getResources().getColor(R.color.white))
                .setHeight(height);
        swipeRightMenu.addMenuItem(deleteItem);
    }

    @Override
    public void onItemClick(SwipeMenuBridge menuBridge, final int adapterPosition) {
        // The menu is closed before the data changes, so the swiped row is not left open while the
        // list is redrawn.
        menuBridge.closeMenu();
        int direction = menuBridge.getDirection();
        //右侧菜单
        if (direction == -1) {
            // Both removals happen before any request so the row disappears at once; the removed
            // user and id are kept so they can be put back at the same index.
            final InvitedUser removedUser = mInvitedUsers.remove(adapterPosition);
            final String removedId = mInviteIds.remove(adapterPosition);

            // A published demand changes only locally. Otherwise the remaining users' ids are sent
            // for this demand; code 200 refreshes the screen, any other code restores the row and shows the message.
            if (mInviteFacilitator.isPublish()) {
                ToastUtils.show("删除成功");

                mAdapter.notifyDataSetChanged();
                fillData();
            } else {
                WkRetrofit.getApiService()
                        .inviteFacilitator(mInviteFacilitator.getDemand_id(), Utils.append(InviteFacilitator.listToInviteIds(mInvitedUsers)))
                        .subscribe(new RxSubscriber<BaseResponse<Object>>() {
                            @Override
                            protected void _onNext(BaseResponse<Object> baseResponse) {
                                if (baseResponse.getCode() == 200) {
                                    ToastUtils.show("删除成功");

                                    mAdapter.notifyDataSetChanged();
                                    fillData();
                                } else {
                                    // Reinserting at adapterPosition restores the original order
                                    // of both lists, as long as no other row changed while the
                                    // request was pending.
                                    mInvitedUsers.add(adapterPosition, removedUser);
                                    mInviteIds.add(adapterPosition, removedId);
                                    App.getInstance().showToast(baseResponse.getMessage());
                                    mAdapter.notifyDataSetChanged();
                                    fillData();
                                }
                            }
                        });
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 24) {
                // Takes the facilitator InvitedActivity returned, whose already-invited ids were
                // set from its final ids, and refetches the whole list from them.
                mInviteFacilitator = (InviteFacilitator) data.getSerializableExtra("invite_facilitator");
                if (mInviteFacilitator != null) {
                    mInviteIds = mInviteFacilitator.getAlready_invite_ids();
                }
                loadData();
            }
        }
    }

    @Override
    public void onBackPressedSupport() {
        // The result is set before calling super, so the caller receives the facilitator as it
        // stands now.
        setResult(RESULT_OK, new Intent().putExtra("invite_facilitator", mInviteFacilitator));
        super.onBackPressedSupport();
    }
}
