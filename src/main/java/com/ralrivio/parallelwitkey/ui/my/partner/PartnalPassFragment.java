/*
 * Shows two image grids, chosen with a two-tab indicator, from the CKFacilitatorInfo passed in the
 * arguments. init builds one GridImageFragment per image set, loads both as root fragments into
 * R.id.frameLayout with the first one visible, then builds the tab strip. Tab index, title index
 * and fragment slot share the positions FIRST and SECOND, so mTitles and mFragments must keep the
 * same length and order. Clicking a tab shows the matching fragment and moves the indicator
 * through a FragmentContainerHelper.
 */
package com.ralrivio.parallelwitkey.ui.my.partner;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import butterknife.BindView;

import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.View.ScaleTransitionPagerTitleView;
import com.ralrivio.parallelwitkey.base.BaseFragment;
import com.ralrivio.parallelwitkey.bean.CKFacilitatorInfo;
import com.ralrivio.parallelwitkey.utils.DoubleClickUtils;
import com.ralrivio.parallelwitkey.utils.Utils;

import me.yokeyword.fragmentation.ISupportFragment;

import net.lucode.hackware.magicindicator.FragmentContainerHelper;
import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class PartnalPassFragment extends BaseFragment {

    private CKFacilitatorInfo facilitatorInfo;


    public static PartnalPassFragment newInstance(CKFacilitatorInfo facilitatorInfo) {
        Bundle args = new Bundle();
        // The key "data" must match the one read back in init.
        args.putSerializable("data", facilitatorInfo);
        PartnalPassFragment fragment = new PartnalPassFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @BindView(R.id.ctl_comment_state)
    MagicIndicator mCtlCommentState;

    /**
     * Slot indexes into mFragments and mTitles; FIRST is also the position shown at start.
     */
    public static final int FIRST = 0;
    public static final int SECOND = 1;
    /**
     * Filled in init; if the arguments or data are missing it stays two nulls and initTabLayout
     * never runs.
     */
    private ISupportFragment[] mFragments = new ISupportFragment[2];
    private String[] mTitles = new String[]{"营业资质", "营业执照"};

    @Override
    protected int getLayoutRes() {
        return R.layout.frag_partnal_pass;
    }

    @Override
    public void init(View view) {
        // These early returns skip both fragment creation and tab setup.
        if (getArguments() == null) {
            return;
        }
        facilitatorInfo = (CKFacilitatorInfo) getArguments().getSerializable("data");


        if (facilitatorInfo == null) {
            return;
        }
        // Each image list goes through Utils.convertImages2String before its grid fragment is
        // created.
        mFragments[FIRST] = GridImageFragment.newInstance(Utils.convertImages2String(facilitatorInfo.getUser_qualification()));
        mFragments[SECOND] = GridImageFragment.newInstance(Utils.convertImages2String(facilitatorInfo.getBusinessLicense()));
        // Passing FIRST as the second argument picks which of the two loaded fragments is visible
        // at start.
        loadMultipleRootFragment(R.id.frameLayout, FIRST,
                mFragments[FIRST],
                mFragments[SECOND]);

        initTabLayout();
    }

    private void initTabLayout() {
        mCtlCommentState.setBackgroundColor(Color.parseColor("#ffffff"));

        CommonNavigator navigator = new CommonNavigator(mContext);
        // The helper is bound to mCtlCommentState and is moved only by handlePageSelected calls
        // from tab clicks.
        FragmentContainerHelper framentContainerHelper = new FragmentContainerHelper(mCtlCommentState);
        // 0.65 is passed as the navigator's scroll pivot X.
        float scalFactor = 0.65F;
        navigator.setScrollPivotX(scalFactor);
        navigator.setAdjustMode(true);
        navigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The count follows mTitles, so every title index needs a matching mFragments
                // entry for the click handler.
                return mTitles == null ? 0 : mTitles.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // Each title is a ScaleTransitionPagerTitleView at text size 20 that switches
                // between the normal and the selected colour.
                SimplePagerTitleView simplePagerTitleView = new ScaleTransitionPagerTitleView(context);
                simplePagerTitleView.setText(mTitles[index]);
                simplePagerTitleView.setTextSize(20);
                simplePagerTitleView.setNormalColor(Color.parseColor("#acb8c9"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#171843"));

                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A double click is ignored; otherwise the fragment at this index is
                        // shown, then the helper is given the index so the indicator follows.
                        if (DoubleClickUtils.getInstance().isDoubleClick(v)) return;
                        showHideFragment(mFragments[index]);

                        framentContainerHelper.handlePageSelected(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // The fixed 18dp width below is used instead of the title width.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                // The line is 3dp high and 18dp wide, converted to pixels by dip2px for this
                // context, and drawn in a single colour.
                indicator.setLineHeight(UIUtil.dip2px(context, 3));
                indicator.setLineWidth(UIUtil.dip2px(context, 18));

                // The start edge uses an accelerating interpolator and the end edge a decelerating
                // one with factor 2, so the edges move at different rates while the line slides
                // between tabs.
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0F));
                indicator.setColors(Color.parseColor("#fea85c"));
                return indicator;
            }
        });
        mCtlCommentState.setNavigator(navigator);
    }
}
