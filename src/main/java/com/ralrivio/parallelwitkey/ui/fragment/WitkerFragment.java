/*
 * Builds a three-page pager in which each page is a WitkerListFragment created with one of the
 * three filter constants. A MagicIndicator title strip sits above the pager. ViewPagerHelper links
 * the strip to the pager so swipes move the indicator, and a title tap calls setCurrentItem.
 * initTablayout reads the bound view fields, so it depends on binding having run before init. It
 * also places the search bar in code below the status bar, and a click on the bar or its icon
 * opens SearchActivity.
 */
package com.ralrivio.parallelwitkey.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.View.NoScrollViewPager;
import com.ralrivio.parallelwitkey.View.ScaleTransitionPagerTitleView;
import com.ralrivio.parallelwitkey.adapter.PagerAdapter;
import com.ralrivio.parallelwitkey.base.BaseFragment;
import com.ralrivio.parallelwitkey.ui.order.SearchActivity;
import com.ralrivio.parallelwitkey.utils.DoubleClickUtils;

import java.util.ArrayList;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * 问客界面
 */
public class WitkerFragment extends BaseFragment {
    /**
     * These values go to WitkerListFragment.newInstance, which switches on them. They also match
     * the tab order 0, 1, 2 built in initTablayout.
     */
    public static final int ALL_TYPE = 0;   //全部
    public static final int SYNTHESIS_TYPE = 1; //综合排序
    public static final int SERVICE_TYPE = 2;   //服务类型
    /**
     * Parallel lists: the title at index i labels the fragment at index i. Neither list is
     * cleared, so running initTablayout twice would append a second set of tabs.
     */
    ArrayList<String> mTitles = new ArrayList<>();
    ArrayList<Fragment> mFragments = new ArrayList<>();
    @BindView(R.id.magic_indicator)
    MagicIndicator mMagicIndicator;
    @BindView(R.id.view_pager)
    NoScrollViewPager mViewPager;
    @BindView(R.id.cl_search)
    ConstraintLayout clSearch;
    private PagerAdapter mPagerAdapter;

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_order;
    }

    @Override
    public void init(View view) {
        initTablayout();
    }

    /**
     * 初始化tableLayout
     */
    private void initTablayout() {
        mTitles.add("全部");
        mTitles.add("综合排序");
        mTitles.add("服务类型");
        mFragments.add(WitkerListFragment.newInstance(ALL_TYPE));
        mFragments.add(WitkerListFragment.newInstance(SYNTHESIS_TYPE));
        mFragments.add(WitkerListFragment.newInstance(SERVICE_TYPE));
        mPagerAdapter = new PagerAdapter(getChildFragmentManager(), mFragments);
        // With three pages, a limit of 2 keeps the other two pages alive from any position. Each
        // list therefore keeps its loaded data when the user switches tabs.
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.setAdapter(mPagerAdapter);

        mMagicIndicator.setBackgroundColor(Color.parseColor("#ffffff"));
        CommonNavigator commonNavigator = new CommonNavigator(mContext);
        // When the strip scrolls, the selected title is kept at 65% of the navigator's width. The
        // 30dp right padding leaves room after the last title.
        commonNavigator.setScrollPivotX(0.65f);
        commonNavigator.setRightPadding(SizeUtils.dp2px(30));
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                // A null list gives zero titles instead of a crash.
                return mTitles == null ? 0 : mTitles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // Titles use the normal color until selected and then switch to the selected
                // color.
                SimplePagerTitleView simplePagerTitleView = new ScaleTransitionPagerTitleView(context);
                simplePagerTitleView.setText(mTitles.get(index));
                simplePagerTitleView.setTextSize(21);
                simplePagerTitleView.setNormalColor(Color.parseColor("#acb8c9"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#171843"));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Taps that DoubleClickUtils reports as repeated are dropped. index is
                        // captured per title, so each title moves the pager to its own page.
                        if (DoubleClickUtils.getInstance().isDoubleClick(v)) return;
                        mViewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the line at the fixed 18dp width set below, not at the
                // title's width.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(UIUtil.dip2px(context, 3));
                indicator.setLineWidth(UIUtil.dip2px(context, 18));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                indicator.setColors(Color.parseColor("#fea85c"));

                return indicator;
            }
        });
        mMagicIndicator.setNavigator(commonNavigator);
        // Binding after setNavigator lets pager scroll and page-select events drive the indicator.
        ViewPagerHelper.bind(mMagicIndicator, mViewPager);

        // These params replace the bar's XML params: full width with 20dp side margins and 26dp
        // tall. The top margin is the status bar height plus 5dp, so with a 63px status bar and a
        // density of 3 it is 63 + 15 = 78px.
        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, SizeUtils.dp2px(26));
        layoutParams.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
        layoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
        layoutParams.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;
        layoutParams.leftMargin = SizeUtils.dp2px(20);
        layoutParams.rightMargin = SizeUtils.dp2px(20);
        layoutParams.topMargin = BarUtils.getStatusBarHeight() + SizeUtils.dp2px(5);
        clSearch.setLayoutParams(layoutParams);
    }

    @OnClick({R.id.cl_search, R.id.ib_serarch})
    public void onViewClicked(View view) {
        // Both the bar and its icon open the same search screen. The filterType extra
        // WITKER_LIST_SEARCH lies outside the 0–2 tab constants above.
        if (DoubleClickUtils.getInstance().isDoubleClick(view)) return;
        // Ids other than these two fall through the switch and do nothing.
        switch (view.getId()) {
            case R.id.cl_search:
            case R.id.ib_serarch:
                startActivity(new Intent(mContext, SearchActivity.class).putExtra("filterType", SearchActivity.WITKER_LIST_SEARCH));
                break;
        }
    }
}
