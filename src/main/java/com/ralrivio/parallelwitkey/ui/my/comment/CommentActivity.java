/*
 * Shows two switchable comment lists, sent and received, under a tab indicator, with no ViewPager
 * in between. initView builds one CommentListFragment per list and loads both into the frame, then
 * wires the MagicIndicator tabs. A tap on a tab shows that tab's fragment and moves the indicator
 * through a FragmentContainerHelper. The title array is shared with the bus handler, which appends
 * a record count when a list reports its first page and then makes the navigator redraw the
 * titles.
 */
package com.ralrivio.parallelwitkey.ui.my.comment;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.blankj.utilcode.util.BusUtils;
import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.app.App;
import com.ralrivio.parallelwitkey.base.BaseActivity;
import com.ralrivio.parallelwitkey.bean.event.CommentTitleEvent;
import com.ralrivio.parallelwitkey.utils.DoubleClickUtils;

import java.util.Locale;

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

public class CommentActivity extends BaseActivity {

    @BindView(R.id.ctl_comment_state)
    MagicIndicator mCtlCommentState;
    /**
     * These indexes address both mFragments and mTitles, so tab order, fragment order and title
     * order must stay aligned.
     */
    public final static int FIRST = 0;
    public final static int SECOND = 1;

    private CommonNavigator commonNavigator;

    private ISupportFragment[] mFragments = new ISupportFragment[2];
    /**
     * Not final on purpose: the event handler rewrites entries in place, and the navigator adapter
     * re-reads this array on notifyDataSetChanged.
     */
    private String[] mTitles = {"我发出的评价", "我收到的评价"};


    @Override
    public void initView() {
        // Type 1 feeds the first tab and type 2 the second; the event handler uses the same
        // pairing to decide which title gets the count.
        mFragments[FIRST] = CommentListFragment.newInstance(1);
        mFragments[SECOND] = CommentListFragment.newInstance(2);
        // Both fragments are added up front and index 0 is the one shown, so switching tabs only
        // shows or hides fragments and never recreates them.
        loadMultipleRootFragment(R.id.frameLayout, 0, mFragments[FIRST], mFragments[SECOND]);
        initTabLayout();
    }


    /**
     * Builds the tab bar: titles and indicator come from the adapter below, and selection is
     * driven by hand from each title's click.
     */
    private void initTabLayout() {
        mCtlCommentState.setBackgroundColor(Color.parseColor("#ffffff"));
        commonNavigator = new CommonNavigator(mContext);
        // With no ViewPager to follow, this helper is the only thing that moves the indicator,
        // through handlePageSelected in each click handler.
        final FragmentContainerHelper framentContainerHelper = new FragmentContainerHelper(mCtlCommentState);
        //间距自适应
        commonNavigator.setScrollPivotX(0.65f);
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                return mTitles == null ? 0 : mTitles.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView titleView = new ColorTransitionPagerTitleView(context);
                titleView.setText(mTitles[index]);
                titleView.setTextSize(16);
                titleView.setNormalColor(
                        ContextCompat.getColor(
                                App.getAppContext(), R.color.first_content_color));
                titleView.setSelectedColor(
                        ContextCompat.getColor(
                                App.getAppContext(), R.color.colorPrimary));
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Repeated taps that DoubleClickUtils reports as a double click are
                        // dropped before any fragment switch.
                        if (DoubleClickUtils.getInstance().isDoubleClick(v)) {
                            return;
                        }
                        // Showing the target fragment hides the current one; the indicator is then
                        // moved to the same index so both stay in step.
                        showHideFragment(mFragments[index]);
                        framentContainerHelper.handlePageSelected(index);
                    }
                });
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws a fixed 18dp line instead of spanning the whole title width.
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
     * Receives list totals posted by CommentListFragment after a first page loads; the type picks
     * the tab, and any other type only triggers a redraw.
     */
    @BusUtils.Bus(tag = "refresh_comment_title")
    public void event(CommentTitleEvent bean) {
        if (bean == null) {
            return;
        }
        if (bean.getType() == 1) {
            // Locale.ENGLISH keeps the count in ASCII digits whatever the device locale; a count
            // of 5 yields the first title followed by "(5)".
            mTitles[FIRST] = String.format(Locale.ENGLISH, "我发出的评价(%d)", bean.getCount());
        } else if (bean.getType() == 2) {
            mTitles[SECOND] = String.format(Locale.ENGLISH, "我收到的评价(%d)", bean.getCount());
        }
        // Guards against an event arriving before initTabLayout has created the navigator.
        if (commonNavigator != null) {
            commonNavigator.notifyDataSetChanged();
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.act_comment_layout;
    }
}
