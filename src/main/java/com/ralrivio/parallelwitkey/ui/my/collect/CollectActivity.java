/*
 * Hosts two tabbed lists, collected orders and followed parties, and lets the user multi-select
 * entries in the visible one and delete them through the API. Both fragments are loaded into one
 * container and switched by the title bar, with fragSelected recording which one is shown.
 * isFirstShow and isSecondShow remember, per tab, whether select mode is on, so switching tabs can
 * restore the top label and the bottom delete bar. Bus tags let the fragments update the delete
 * button, reset select mode and grey out the top toggle. The delete button's selected state
 * doubles as its enabled flag.
 */
package com.ralrivio.parallelwitkey.ui.my.collect;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.BusUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.api.Api;
import com.ralrivio.parallelwitkey.api.HostType;
import com.ralrivio.parallelwitkey.app.App;
import com.ralrivio.parallelwitkey.base.BaseActivity;
import com.ralrivio.parallelwitkey.rx.BaseResponse;
import com.ralrivio.parallelwitkey.rx.RxHelper;
import com.ralrivio.parallelwitkey.rx.RxSubscriber;
import com.ralrivio.parallelwitkey.utils.DoubleClickUtils;
import com.ralrivio.parallelwitkey.utils.MaterialDialogOnclickCallback;
import com.ralrivio.parallelwitkey.utils.MaterialDialogUtils;

import java.util.ArrayList;

import me.yokeyword.fragmentation.ISupportFragment;

import net.lucode.hackware.magicindicator.FragmentContainerHelper;
import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * <p>收藏
 */

public class CollectActivity extends BaseActivity {
    @BindView(R.id.tv_left)
    TextView mTvLeft;
    @BindView(R.id.ctl_comment_state)
    MagicIndicator mCtlCommentState;
    @BindView(R.id.ll_delte)
    LinearLayout mLlDelte;
    @BindView(R.id.tv_delete_bottom)
    TextView mTvDeleteBottom;
    /**
     * Tab titles in index order, matching FIRST and SECOND; their length also sets the navigator's
     * tab count.
     */
    private String[] mTitles = new String[]{"收藏订单", "我的关注"};

    /**
     * Indexed by FIRST and SECOND. Slot 0 is cast to CollectFragment and slot 1 to PartyFragment
     * throughout, so the order set in initView must stay the same.
     */
    private ISupportFragment[] mFragments = new ISupportFragment[2];

    public static final int FIRST = 0;
    public static final int SECOND = 1;

    /**
     * Which tab is visible; it is changed only by a title click and decides which fragment the
     * toggle and delete act on.
     */
    private int fragSelected = FIRST;

    /**
     * Select-mode flags, one per tab, so each tab keeps its own mode while the other is shown.
     */
    private boolean isFirstShow = false;
    private boolean isSecondShow = false;

    public boolean isFirstShow() {
        return isFirstShow;
    }

    public boolean isSecondShow() {
        return isSecondShow;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.act_collect_layout;
    }

    @Override
    public void initView() {
        mTvLeft.setText("选择");
        // Toggles select mode for the current tab. The label text decides whether the bottom bar
        // is shown, while the per-tab flag is flipped separately.
        mTvLeft.setOnClickListener(v -> {
            if (DoubleClickUtils.getInstance().isDoubleClick(v)) return;
            if ("选择".equals(mTvLeft.getText())) {
                mTvLeft.setText("取消");
                mLlDelte.setVisibility(View.VISIBLE);
            } else {
                mTvLeft.setText("选择");
                mLlDelte.setVisibility(View.GONE);
            }
            // The fragment is told through the bus to switch its own select mode before the flag
            // is flipped here.
            if (fragSelected == FIRST) {
                BusUtils.post("collect_fragment_select");
                isFirstShow = !isFirstShow;
                // On entering select mode, the delete button is enabled only if the fragment
                // already holds selected items.
                if (isFirstShow) {
                    if (ObjectUtils.isNotEmpty(((CollectFragment) mFragments[0]).getSelectedItems())) {
                        mTvDeleteBottom.setSelected(true);
                    } else {
                        mTvDeleteBottom.setSelected(false);
                    }
                } else {
                    ((CollectFragment) mFragments[0]).setSelectedItems(new ArrayList<>());
                }
            } else {
                BusUtils.post("party_fragment_select");
                isSecondShow = !isSecondShow;
                if (isSecondShow) {
                    if (ObjectUtils.isNotEmpty(((PartyFragment) mFragments[1]).getSelectedItems())) {
                        mTvDeleteBottom.setSelected(true);
                    } else {
                        mTvDeleteBottom.setSelected(false);
                    }
                } else {
                    ((PartyFragment) mFragments[1]).setSelectedItems(new ArrayList<>());
                }
            }
        });
        mFragments[FIRST] = CollectFragment.newInstance();
        mFragments[SECOND] = PartyFragment.newInstance();
        // Loads both fragments into the same container and shows index 0, so the first tab is
        // visible at start to match fragSelected.
        loadMultipleRootFragment(R.id.frameLayout, 0, mFragments[FIRST], mFragments[SECOND]);
        // Must run after mFragments is filled, because the title click handlers read the array.
        initTabLayout();
    }

    /**
     * 初始化标题菜单
     */
    private void initTabLayout() {
        mCtlCommentState.setBackgroundColor(Color.parseColor("#ffffff"));
        CommonNavigator commonNavigator = new CommonNavigator(mContext);
        // No pager is attached, so this helper is what moves the indicator when a tab is clicked.
        FragmentContainerHelper framentContainerHelper = new FragmentContainerHelper(mCtlCommentState);
        // Adjust mode spreads the two titles across the bar's width instead of scrolling them.
        commonNavigator.setScrollPivotX(0.65f);
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Guards against a null title array by reporting zero tabs.
                return mTitles == null ? 0 : mTitles.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setText(mTitles[index]);
                simplePagerTitleView.setTextSize(16);
                simplePagerTitleView.setNormalColor(ContextCompat.getColor(App.getAppContext(), R.color.first_content_color));
                simplePagerTitleView.setSelectedColor(ContextCompat.getColor(App.getAppContext(), R.color.colorPrimary));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (DoubleClickUtils.getInstance().isDoubleClick(v)) return;
                        // The index is captured per title view, so each click selects its own tab.
                        fragSelected = index;
                        showHideFragment(mFragments[index]);
                        // Moves the underline by hand to the clicked tab.
                        framentContainerHelper.handlePageSelected(index);
                        if (fragSelected == FIRST) {
                            // An empty list disables the top toggle (grey, not clickable); a
                            // non-empty one enables it.
                            if (ObjectUtils.isNotEmpty(((CollectFragment) mFragments[0]).getmDatas())) {
                                busRefresh2(false);
                            } else {
                                busRefresh2(true);
                            }
                            // Restores this tab's saved select mode: the label, the bottom bar,
                            // and the delete button state from the fragment's current selection.
                            if (isFirstShow){
                                mTvLeft.setText("取消");
                                mLlDelte.setVisibility(View.VISIBLE);
                                if (ObjectUtils.isNotEmpty(((CollectFragment) mFragments[0]).getSelectedItems())) {
                                    mTvDeleteBottom.setSelected(true);
                                } else {
                                    mTvDeleteBottom.setSelected(false);
                                }
                            }else {
                                mTvLeft.setText("选择");
                                mLlDelte.setVisibility(View.GONE);
                            }
                        } else {
                            // Same handling as the first tab, using PartyFragment and
                            // isSecondShow.
                            if (ObjectUtils.isNotEmpty(((PartyFragment) mFragments[1]).getmDatas())) {
                                busRefresh2(false);
                            } else {
                                busRefresh2(true);
                            }
                            if (isSecondShow){
                                mTvLeft.setText("取消");
                                mLlDelte.setVisibility(View.VISIBLE);
                                if (ObjectUtils.isNotEmpty(((PartyFragment) mFragments[1]).getSelectedItems())) {
                                    mTvDeleteBottom.setSelected(true);
                                } else {
                                    mTvDeleteBottom.setSelected(false);
                                }
                            }else {
                                mTvLeft.setText("选择");
                                mLlDelte.setVisibility(View.GONE);
                            }
                        }
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // An 18dp by 3dp line of fixed width under the selected title, speeding up as it
                // leaves a tab and slowing down as it reaches the new one.
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(UIUtil.dip2px(context, 3));
                indicator.setLineWidth(UIUtil.dip2px(context, 18));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                indicator.setColors(Color.parseColor("#fea85c"));
                return indicator;
            }
        });
        mCtlCommentState.setNavigator(commonNavigator);
    }

    /**
     * Deletes the current tab's selection, but only when the button is selected (enabled) and that
     * tab is in select mode.
     */
    @OnClick(R.id.tv_delete_bottom)
    public void onViewClicked(View view) {
        if (DoubleClickUtils.getInstance().isDoubleClick(view)) return;
        if (!mTvDeleteBottom.isSelected()) {
            return;
        }
        if (fragSelected == FIRST) {
            if (isFirstShow){
                deleteOrderCollection();
            }
        } else {
            if (isSecondShow){
                deleteAttention();
            }
        }
    }

    /**
     * Lets a fragment enable or disable the delete button as its selection changes.
     */
    @BusUtils.Bus(tag = "refresh_collect_bottom_state")
    public void busRefresh(boolean b) {
        mTvDeleteBottom.setSelected(b);
    }

    /**
     * Ends select mode for the given tab: clears its flag and restores the select label and hidden
     * bar. Any position other than FIRST is treated as the second tab.
     */
    @BusUtils.Bus(tag = "reset_collect_state")
    public void busRefresh1(int fragPostion) {
        if (fragPostion == FIRST) {
            isFirstShow = false;
            mTvLeft.setText("选择");
            mLlDelte.setVisibility(View.GONE);
        } else {
            isSecondShow = false;
            mTvLeft.setText("选择");
            mLlDelte.setVisibility(View.GONE);
        }
    }

    /**
     * true disables the top toggle, resets its label to select and greys it out. false only
     * re-enables it and restores the colour, leaving the label as it is. Neither branch changes
     * the per-tab select flags.
     */
    @BusUtils.Bus(tag = "refresh_collect_top_state")
    public void busRefresh2(boolean b) {
        if (b) {
            mTvLeft.setText("选择");
            mTvLeft.setTextColor(getResources().getColor(R.color.fourth_content_color));
            mTvLeft.setClickable(false);
        }else {
            mTvLeft.setTextColor(getResources().getColor(R.color.colorPrimary));
            mTvLeft.setClickable(true);
        }
    }

    /**
     * Asks for confirmation. On confirm, it joins the first fragment's selected ids and sends them
     * to the order-collection delete call.
     */
    private void deleteOrderCollection() {
        MaterialDialogUtils.showSimpleDialog(mContext, "确定删除收藏的订单?", new MaterialDialogOnclickCallback() {
            @Override
            public void onConfirm() {
                // The ids are read at confirm time, not when the dialog opens, so they reflect the
                // selection when the user confirms.
                ArrayList ids = ((CollectFragment) mFragments[0]).getSelectedItems();
                StringBuilder sb = new StringBuilder();
                // Joins the ids with "|" and no trailing separator. For example, ids 3, 7 and 9
                // give "3|7|9", and a single id 5 gives "5".
                for (int i = 0; i < ids.size(); i++) {
                    if (i != ids.size() - 1){
                        sb.append(ids.get(i) + "|");
                    }else {
                        sb.append(ids.get(i));
                    }
                }
                Api.getService(HostType.WK)
                        .myCollectionDemandDelete(sb.toString())
                        .compose(RxHelper.handleIO())
                        .subscribe(new RxSubscriber<BaseResponse>(mRxManager, true) {
                            @Override
                            protected void _onNext(BaseResponse response) {
                                // A 200 code posts the refresh tag for the order list. Any other
                                // code only shows a toast, leaving the selection and select mode
                                // unchanged.
                                if (response.getCode() == 200) {
                                    BusUtils.post("collect_fragment_refresh");
                                } else {
                                    ToastUtils.showShort(R.string.operation_error);
                                }
                            }
                        });
            }
        });
    }

    /**
     * Same flow as deleteOrderCollection, for the followed parties on the second tab.
     */
    private void deleteAttention() {
        MaterialDialogUtils.showSimpleDialog(mContext, "确定删除关注的乙方?", new MaterialDialogOnclickCallback() {
            @Override
            public void onConfirm() {
                // Read from the second fragment when the user confirms and joined the same way:
                // ids 4 and 8 give "4|8".
                ArrayList ids = ((PartyFragment) mFragments[1]).getSelectedItems();
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < ids.size(); i++) {
                    if (i != ids.size() - 1){
                        sb.append(ids.get(i) + "|");
                    }else {
                        sb.append(ids.get(i));
                    }
                }
                Api.getService(HostType.WK)
                        .myCollectionFacilitatorDelete(sb.toString())
                        .compose(RxHelper.handleIO())
                        .subscribe(new RxSubscriber<BaseResponse>(mRxManager, true) {
                            @Override
                            protected void _onNext(BaseResponse response) {
                                // On success, posts the refresh tag for the party list; otherwise
                                // it shows the operation error toast.
                                if (response.getCode() == 200) {
                                    BusUtils.post("party_fragment_refresh");
                                } else {
                                    ToastUtils.showShort(R.string.operation_error);
                                }
                            }
                        });
            }
        });
    }
}
