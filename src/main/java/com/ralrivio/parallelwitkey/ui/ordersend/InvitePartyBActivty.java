/*
 * Shows the users already invited to a demand, lets one be removed by swiping, and keeps a cap of
 * 32 invitations. The InviteFacilitator arrives as an intent extra. inviteIds sends its
 * already-invited id list to the server, the reply fills mInvitedUsers, and fillData then updates
 * the count text. The left title button opens InvitedActivity with request code 24, and
 * onActivityResult takes back the updated InviteFacilitator and reloads. On back press the current
 * InviteFacilitator is returned as the result, so the caller sees the removals and additions made
 * here.
 */
package com.ralrivio.parallelwitkey.ui.ordersend;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.View.SpacesItemDecoration;
import com.ralrivio.parallelwitkey.View.UserCircleView;
import com.ralrivio.parallelwitkey.api.Api;
import com.ralrivio.parallelwitkey.api.HostType;
import com.ralrivio.parallelwitkey.app.App;
import com.ralrivio.parallelwitkey.base.BaseActivity;
import com.ralrivio.parallelwitkey.bean.InviteFacilitator;
import com.ralrivio.parallelwitkey.bean.InvitedUser;
import com.ralrivio.parallelwitkey.rx.BaseResponse;
import com.ralrivio.parallelwitkey.rx.RxHelper;
import com.ralrivio.parallelwitkey.rx.RxSubscriber;
import com.ralrivio.parallelwitkey.utils.DoubleClickUtils;
import com.ralrivio.parallelwitkey.utils.Utils;
import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenu;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class InvitePartyBActivty extends BaseActivity {
    @BindView(R.id.tv_left)
    TextView mTvLeft;
    @BindView(R.id.recycler)
    SwipeRecyclerView recycler;
    @BindView(R.id.already_add_num)
    TextView alreadyAddNum;

    /**
     * Users shown in the list. The adapter holds this same list object, so it is changed in place
     * and then followed by notifyDataSetChanged.
     */
    private List<InvitedUser> mInvitedUsers;
    private BaseQuickAdapter<InvitedUser, BaseViewHolder> mAdapter;
    /**
     * Invitation state passed between screens under the "invite_facilitator" extra. It is read in
     * initView, replaced in onActivityResult and returned on back press.
     */
    private InviteFacilitator mInviteFacilitator;
    /**
     * Ids of already-invited users, taken from mInviteFacilitator. It stays null when no
     * facilitator extra was given, and inviteIds and fillData treat null the same as empty.
     */
    private List<String> mInviteIds;


    @Override
    public void initView() {
        mTvLeft.setText("添加");

        mInviteFacilitator = (InviteFacilitator) getIntent().getSerializableExtra("invite_facilitator");
        if (mInviteFacilitator != null) {
            mInviteIds = mInviteFacilitator.getAlready_invite_ids();
        }

        mInvitedUsers = new ArrayList<>();

        recycler.setLayoutManager(new LinearLayoutManager(this));
        // Each row shows the nickname, the user id prefixed with "UID", the company name and the
        // head image, with the default head icon used while loading and on error.
        mAdapter = new BaseQuickAdapter<InvitedUser, BaseViewHolder>(R.layout.item_invite_b, mInvitedUsers) {
            @Override
            protected void convert(BaseViewHolder helper, InvitedUser item) {
                helper.setText(R.id.partb_nick, item.getNick_name());
                helper.setText(R.id.partb_uid, "UID" + item.getUser_id());
                helper.setText(R.id.company_name_tv, item.getCompany_name());
                UserCircleView view = helper.getView(R.id.partb_icon);

                Glide.with(App.getInstance()).load(item.getHead_img()).placeholder(R.mipmap.default_head_icon).error(R.mipmap.default_head_icon).into(view);
            }
        };

        recycler.setSwipeMenuCreator(new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
                // A single right-side delete item, 70dp converted to pixels for its width and as
                // tall as the row.
                int height = SizeUtils.dp2px(70);
                SwipeMenuItem closeItem = new SwipeMenuItem(InvitePartyBActivty.this)
                        .setBackground(R.drawable.shape_logut_bg)
                        .setWidth(height)
                        .setText("删除")
                        .setTextColor(getResources().getColor(R.color.white))
                        .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

                rightMenu.addMenuItem(closeItem);
            }
        });

        recycler.setOnItemMenuClickListener(new OnItemMenuClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge menuBridge, int adapterPosition) {
                // The menu is closed first so the row does not stay swiped open after it is
                // removed.
                menuBridge.closeMenu();
                int direction = menuBridge.getDirection();
                if (direction == SwipeRecyclerView.RIGHT_DIRECTION) {

                    // For a published demand the removal is local only and reaches the caller
                    // through the back-press result. Otherwise the server is called with this
                    // row's user id, and the row is removed only when the reply has code 200.
                    if (mInviteFacilitator.isPublish()) {
                        // The same index is removed from both lists, so the id at each position is
                        // expected to belong to the user shown at that position.
                        mInvitedUsers.remove(adapterPosition);
                        mInviteIds.remove(adapterPosition);
                        mAdapter.notifyDataSetChanged();
                        fillData();
                        ToastUtils.showShort("删除成功");
                    } else {
                        Api.getService(HostType.WK).inviteFacilitator(mInviteFacilitator.getDemand_id(), String.valueOf(mInvitedUsers.get(adapterPosition).getUser_id()))
                                .compose(RxHelper.handleIO())
                                .subscribe(new RxSubscriber<BaseResponse>(mRxManager, true) {
                                    @Override
                                    protected void _onNext(BaseResponse response) {
                                        if (response.getCode() == 200) {
                                            mInvitedUsers.remove(adapterPosition);
                                            mInviteIds.remove(adapterPosition);
                                            mAdapter.notifyDataSetChanged();
                                            fillData();
                                            ToastUtils.showShort("删除成功");
                                        } else {
                                            ToastUtils.showShort("删除失败");
                                        }
                                    }
                                });
                    }


                }

            }

        });

        recycler.addItemDecoration(new SpacesItemDecoration(0, 10));
        recycler.setAdapter(mAdapter);

        // Loading starts after the adapter is attached, so the reply can refresh the list through
        // it.
        inviteIds();
    }

    @OnClick(R.id.tv_left)
    public void click(View view) {
        if (DoubleClickUtils.getInstance().isDoubleClick(view)) {
            return;
        }

        Intent intent = new Intent(this, InvitedActivity.class);

        intent.putExtra("invite_facilitator", mInviteFacilitator);

        // Request code 24 is the one matched in onActivityResult.
        startActivityForResult(intent, 24);
    }


    /**
     * An empty id list or no loaded users shows the zero-invited message. Otherwise the text is
     * derived from the list size: for example, 5 users gives 5 invited and 32 - 5 = 27 still
     * allowed.
     */
    public void fillData() {

        if (mInviteIds == null || mInviteIds.size() == 0 || ObjectUtils.isEmpty(mInvitedUsers)) {
            showNoDataMsg("已邀请0人，还可以邀请32人");
        } else {
            showContentView();

            int size = mInvitedUsers.size();
            alreadyAddNum.setText("已邀请" + size + "人，还可以邀请" + (32 - size) + "人");
        }
    }

    /**
     * Fetches the InvitedUser records for the stored ids, sent as one string built by Utils.append
     * with a comma separator. With no ids nothing is requested and the empty message is shown. On
     * code 200 the list is replaced and fillData recounts; otherwise the server message is
     * toasted, or a generic server-error text when the message is empty.
     */
    private void inviteIds() {
        if (mInviteIds == null || mInviteIds.size() == 0) {
            showNoDataMsg("已邀请0人，还可以邀请32人");
            return;
        }

        Api.getService(HostType.WK).inviteIds(Utils.append(mInviteIds, ","))
                .compose(RxHelper.handleIO())
                .subscribe(new RxSubscriber<BaseResponse<List<InvitedUser>>>(mRxManager, true) {
                    @Override
                    protected void _onNext(BaseResponse<List<InvitedUser>> response) {
                        if (response.getCode() == 200) {
                            mInvitedUsers.clear();
                            mInvitedUsers.addAll(response.getData());
                            mAdapter.notifyDataSetChanged();
                            fillData();

                        } else {
                            if (ObjectUtils.isNotEmpty(response.getMessage())) {
                                ToastUtils.showShort(response.getMessage());
                            } else {
                                ToastUtils.showShort("服务器异常，请稍后再试");
                            }
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK reply to request 24 is used. If the returned extra is null, the
        // previous id list is kept and is still reloaded.
        if (resultCode == RESULT_OK && requestCode == 24) {
            mInviteFacilitator = (InviteFacilitator) data.getSerializableExtra("invite_facilitator");
            if (mInviteFacilitator != null) {
                mInviteIds = mInviteFacilitator.getAlready_invite_ids();
            }

            inviteIds();
        }
    }

    @Override
    public void onBackPressedSupport() {
        // The result is set before calling super so that it is in place when the activity leaves.
        setResult(RESULT_OK, new Intent().putExtra("invite_facilitator", mInviteFacilitator));
        super.onBackPressedSupport();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.act_invite_b;
    }
}
