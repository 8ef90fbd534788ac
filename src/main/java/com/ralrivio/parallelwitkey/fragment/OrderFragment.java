/*
 * Hosts the order tab, where three child fragments share one container: orders the user published,
 * orders the user bid on, and a placeholder for users who are not logged in. orderType indexes
 * both the child array and the title list, and the top sheet opened from the title changes it.
 * onResume checks login on each return. Without a login it shows the placeholder and hides the
 * search and toggle icons; with one it shows the chosen list and rechecks the alliance entry.
 */
package com.ralrivio.parallelwitkey.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.base.BaseFragment;
import com.ralrivio.parallelwitkey.bean.Alliance;
import com.ralrivio.parallelwitkey.ui.order.alliance.AllianceOrdersActivity;
import com.ralrivio.parallelwitkey.ui.order.alliance.ApplyCreateAllianceActivity;
import com.ralrivio.parallelwitkey.ui.order.search.OrderFindActivity;
import com.ralrivio.parallelwitkey.utils.Utils;
import com.ralrivio.parallelwitkey.widget.TopSheet;

import me.yokeyword.fragmentation.ISupportFragment;

public class OrderFragment extends BaseFragment {


    @BindView(R.id.img_search)
    ImageView mImgSearch;
    @BindView(R.id.ll_title)
    LinearLayout mLlTitle;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.img_up_down)
    ImageView mImgUpDown;
    @BindView(R.id.fl_my_order)
    FrameLayout mFlMyOrder;
    @BindView(R.id.rl_top_bar)
    RelativeLayout mRlTopBar;
    @BindView(R.id.tv_left)
    TextView mTvLeft;

    /**
     * Type strings passed to OrderFroMeFragment for the bid list and the published list.
     */
    public static final String MY_JOIN = "myJoin";
    public static final String MY_SEND = "mySend";

    /**
     * Index into mTitle and fragments for the chosen list; it starts at 0, the published orders.
     */
    int orderType;

    private String[] mTitle = {"我发布的订单", "我投标的订单"};

    /**
     * Slots 0 and 1 hold the two order lists and slot 2 holds the login placeholder; initLazyView
     * fills them.
     */
    ISupportFragment[] fragments = new ISupportFragment[3];

    @Override
    public void onResume() {
        super.onResume();
        if (!Utils.isLogin()){
            // Shows the placeholder and hides the last chosen list; orderType is kept, so a later
            // login returns to that list.
            showHideFragment(fragments[2],fragments[orderType]);
            mTvTitle.setText("订单");
            mImgSearch.setVisibility(View.GONE);
            mImgUpDown.setVisibility(View.GONE);
        }else{
            showHideFragment(fragments[orderType]);
            mTvTitle.setText(mTitle[orderType]);
            mImgSearch.setVisibility(View.VISIBLE);
            mImgUpDown.setVisibility(View.VISIBLE);
            // The alliance entry's visibility follows a fresh union lookup on each resume.
            setAllianceEntrance();
        }
    }

    private void setAllianceEntrance() {

        // tv_left is shown only when the lookup reports a pass, and hidden on any error.
        ApplyCreateAllianceActivity.getUnionInfo(new ApplyCreateAllianceActivity.UnionStateListener() {
            @Override
            public void onPass(Alliance alliance) {
                mTvLeft.setVisibility(View.VISIBLE);
            }

            @Override
            public void onError(int errorCode) {
                mTvLeft.setVisibility(View.GONE);
            }
        });
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.layout_order_fragment;
    }

    public static OrderFragment newInstance() {
        Bundle args = new Bundle();

        OrderFragment fragment = new OrderFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initLazyView() {
        // All three children are created up front so any of them can be shown later by switching.
        fragments[0] = OrderFroMeFragment.newInstance(1, MY_SEND);
        fragments[1] = OrderFroMeFragment.newInstance(2, MY_JOIN);

        fragments[2] = NoLoginFragment.newInstance(NoLoginFragment.ORDER);


        if (Utils.isLogin()){
            // The second argument picks the child shown first: the published list with a login,
            // the placeholder without one.
            loadMultipleRootFragment(R.id.fl_my_order, 0, fragments[0],fragments[1],fragments[2]);
        }else{
            loadMultipleRootFragment(R.id.fl_my_order, 2, fragments[0],fragments[1],fragments[2]);
        }

    }

    @OnClick({R.id.img_search, R.id.ll_title,R.id.tv_left})
    public void onViewClicked(View view) {
        // Taps are ignored without a login, so search, the title sheet and the alliance entry all
        // need a user.
        if(!Utils.isLogin())return;
        switch (view.getId()) {
            case R.id.img_search:
                startActivity(OrderFindActivity.class);
                break;
            case R.id.ll_title:
                // The sheet's height is the screen height minus the top bar and the status bar. A
                // 1920px screen with a 144px bar and a 72px status bar gives 1704px.
                TopSheet topSheet = new TopSheet.Builder(getContext())
                        .setSelectPosotion(orderType)
                        .setTopSheetHeight(ScreenUtils.getScreenHeight() -
                                (SizeUtils.getMeasuredHeight(mRlTopBar)+BarUtils.getStatusBarHeight()))
                        .addItems(mTitle)
                        .setOnItemClickListener(new TopSheet.OnItemClickListener() {
                            @Override
                            public void onClick(TopSheet topSheet, int position, int prePosition) {
                                LogUtils.d(position + " " + prePosition);
                                // Saving the index first lets the next onResume show the newly
                                // picked list; the new list is then shown and the previous one
                                // hidden.
                                orderType = position;
                                mTvTitle.setText(topSheet.getItems().get(position).getMsg());
                                showHideFragment(fragments[position], fragments[prePosition]);
                            }
                        })
                        .setStateListener(new TopSheet.OnStateListener() {
                            @Override
                            public void onStart(TopSheet topSheet) {
                                // The arrow turns 180 degrees about its centre over 200ms when the
                                // sheet opens and turns back when it closes; setFillAfter keeps
                                // the final angle.
                                RotateAnimation rotateAnimation = new RotateAnimation(0, 180,
                                        Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                                rotateAnimation.setDuration(200);
                                rotateAnimation.setFillAfter(true);
                                mImgUpDown.startAnimation(rotateAnimation);
                            }

                            @Override
                            public void onClose(TopSheet topSheet) {
                                RotateAnimation rotateAnimation = new RotateAnimation(-180, 0,
                                        Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                                rotateAnimation.setDuration(200);
                                rotateAnimation.setFillAfter(true);
                                mImgUpDown.startAnimation(rotateAnimation);
                            }
                        })
                        .create();
                // Offset by the same bar-plus-status-bar height that was subtracted from the
                // sheet's height above.
                topSheet.showAsDropDown(mRlTopBar, 0, SizeUtils.getMeasuredHeight(mRlTopBar)+BarUtils.getStatusBarHeight());
                break;
            case R.id.tv_left: {
                ApplyCreateAllianceActivity.goAlliance(AllianceOrdersActivity.class);
                break;
            }
        }

    }
}
