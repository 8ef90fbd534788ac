/*
 * Shows one of two transaction-record fragments inside content_root and switches between them,
 * either from a drop-down sheet opened by tapping the title or from a callback raised by the first
 * fragment. A serializable "data" extra in the intent replaces the default search object and sets
 * the title. That extra also hides the filter and arrow and makes the title tap do nothing.
 * recordType records which index is visible, so the sheet can preselect it. The filter button is
 * visible only while index FIRST is showing.
 */
package com.ralrivio.parallelwitkey.ui.my.transaction;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.View.TopSheet;
import com.ralrivio.parallelwitkey.base.SuperActivity;
import com.ralrivio.parallelwitkey.bean.TranscationSearch;
import com.ralrivio.parallelwitkey.utils.DoubleClickUtils;
import com.ralrivio.parallelwitkey.utils.Utils;

import me.yokeyword.fragmentation.ISupportFragment;

public class TranscationRecordActivity extends SuperActivity {

    /**
     * FIRST and SECOND index both mFragments and mTitle, and are the position values passed by the
     * top sheet and by the fragment callback.
     */
    public static final int FIRST = 0;
    public static final int SECOND = 1;
    @BindView(R.id.tv_filter)
    TextView mTvFilter;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.img_up_down)
    ImageView mImgUpDown;
    @BindView(R.id.rl_top_bar)
    RelativeLayout mRlTopBar;

    /**
     * Empty search passed to the first fragment unless the intent supplies one in initView.
     */
    private TranscationSearch mExtra = new TranscationSearch();
    private String[] mTitle = {"交易记录", "旧版交易记录"};
    private int recordType;
    /**
     * Set only in initView when a "data" extra exists; afterwards the title menu is disabled and
     * the filter stays hidden.
     */
    private boolean isFromFilter;
    private ISupportFragment[] mFragments = new ISupportFragment[2];

    @Override
    public int getLayoutId() {
        return R.layout.activity_record_list;
    }

    @Override
    public void initView() {
        // Default title, overwritten by the extra's own title when one is present.
        mTvTitle.setText(mTitle[FIRST]);
        if (ObjectUtils.isNotEmpty(getIntent().getSerializableExtra("data"))) {
            mExtra = (TranscationSearch) getIntent().getSerializableExtra("data");
            mTvTitle.setText(mExtra.getTitle());
            isFromFilter = true;
            mImgUpDown.setVisibility(View.GONE);
            mTvFilter.setVisibility(View.GONE);
        }
        // Built after the extra check so the fragment receives the final search object and flag.
        RecordNewFragment rnf = RecordNewFragment.newInstance(mExtra, isFromFilter);
        mFragments[FIRST] = rnf;
        mFragments[SECOND] = RecordOldFragment.newInstance();
        rnf.setOnSwitchRecordState(new RecordNewFragment.OnSwitchRecordState() {
            @Override
            public void onSwitch(int position) {
                switchRecordState(position);
            }
        });
        // Loads both fragments at once with index FIRST shown, so later switches only show and
        // hide existing instances.
        loadMultipleRootFragment(R.id.content_root, FIRST, mFragments[FIRST], mFragments[SECOND]);
    }

    @OnClick({R.id.ll_title, R.id.img_back, R.id.tv_filter})
    public void onViewClicked(View view) {
        // Every click, including back, is ignored while not logged in.
        if (!Utils.isLogin())
            return;
        switch (view.getId()) {
            case R.id.ll_title:
                if (isFromFilter) {
                    return;
                }
                TopSheet.Builder builder = new TopSheet.Builder(this);
                // Sheet height is the screen minus the measured top bar and the status bar, e.g.
                // 1920 - (150 + 60) = 1710 px, so it fills the space below the bar.
                TopSheet top = builder.setSelectPosotion(recordType).setTopSheetHeight(ScreenUtils.getScreenHeight() - (SizeUtils.getMeasuredHeight(mRlTopBar) + BarUtils.getStatusBarHeight())).addItems(mTitle).setOnItemClickListener(new TopSheet.OnItemClickListener() {
                    @Override
                    public void onClick(TopSheet topSheet, int position, int prePosition) {
                        // Stored so the next opening of the sheet preselects this position.
                        recordType = position;
                        mTvTitle.setText(topSheet.getItems().get(position).getMsg());
                        showHideFragment(mFragments[position], mFragments[prePosition]);
                        if (position == FIRST) {
                            mTvFilter.setVisibility(View.VISIBLE);
                        } else {
                            mTvFilter.setVisibility(View.GONE);
                        }
                    }
                }).setStateListener(new TopSheet.OnStateListener() {
                    @Override
                    public void onStart(TopSheet topSheet) {
                        // Flips the arrow 0 to 180 degrees about its centre; fillAfter keeps it
                        // flipped until onClose rotates it from -180 back to 0.
                        RotateAnimation animation = new RotateAnimation(0, 180, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                        animation.setDuration(200);
                        animation.setFillAfter(true);
                        mImgUpDown.startAnimation(animation);
                    }

                    @Override
                    public void onClose(TopSheet topSheet) {
                        RotateAnimation animation = new RotateAnimation(-180, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                        animation.setDuration(200);
                        animation.setFillAfter(true);
                        mImgUpDown.startAnimation(animation);
                    }
                }).create();

                // The drop-down already starts right under the anchor, so the sheet starts right
                // under the bar.
                top.showAsDropDown(mRlTopBar, 0, 0);
                break;
            case R.id.img_back:
                // Repeated taps within the helper's interval are dropped so back is not triggered
                // twice.
                if (DoubleClickUtils.getInstance().isDoubleClick(view))
                    return;
                onBackPressedSupport();
                break;
            case R.id.tv_filter:
                if (DoubleClickUtils.getInstance().isDoubleClick(view))
                    return;
                // Opens the search screen.
                startActivity(TranscationRecordSearchActivity.class);
                break;
        }
    }

    /**
     * Same switch as the sheet's handler, but the title comes from mTitle, so position must be 0
     * or 1; any value other than FIRST shows the second fragment.
     */
    private void switchRecordState(int position) {
        if (position == FIRST) {
            showHideFragment(mFragments[FIRST], mFragments[SECOND]);
            mTvFilter.setVisibility(View.VISIBLE);
        } else {
            showHideFragment(mFragments[SECOND], mFragments[FIRST]);
            mTvFilter.setVisibility(View.GONE);
        }
        mTvTitle.setText(mTitle[position]);
        recordType = position;
    }
}
