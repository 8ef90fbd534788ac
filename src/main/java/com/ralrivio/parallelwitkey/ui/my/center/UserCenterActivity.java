/*
 * Shows a user's profile screen. It reads a user id and a read-only flag from the launching
 * intent, sets up three child fragments under a tab strip, then fetches user, homepage and
 * facilitator data in sequence. The combined result fills the header views, a two-column skill
 * grid and the fragments. The three requests are chained through flatMap, and each stores its
 * result into one shared PersonHomepageInfo before the next one starts, so setData runs only after
 * all three succeed. A bus event with a fixed tag runs the fetch again in dialog mode, and
 * pressing back sets RESULT_OK before leaving.
 */
package com.ralrivio.parallelwitkey.ui.my.center;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.BusUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.material.appbar.AppBarLayout;
import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.View.DrawableTextView;
import com.ralrivio.parallelwitkey.View.ScaleTransitionPagerTitleView;
import com.ralrivio.parallelwitkey.View.SpacesItemDecoration;
import com.ralrivio.parallelwitkey.View.rating.MaterialRatingBar;
import com.ralrivio.parallelwitkey.api.Api;
import com.ralrivio.parallelwitkey.api.HostType;
import com.ralrivio.parallelwitkey.base.BaseActivity;
import com.ralrivio.parallelwitkey.bean.FacilitatorInfo;
import com.ralrivio.parallelwitkey.bean.PersonHomeDate;
import com.ralrivio.parallelwitkey.bean.PersonHomepageInfo;
import com.ralrivio.parallelwitkey.bean.UserBean;
import com.ralrivio.parallelwitkey.bean.UserSkill;
import com.ralrivio.parallelwitkey.rx.RxHelper;
import com.ralrivio.parallelwitkey.rx.RxSubscriber;
import com.ralrivio.parallelwitkey.utils.DoubleClickUtils;
import com.ralrivio.parallelwitkey.utils.UserHelper;
import com.ralrivio.parallelwitkey.utils.Utils;

import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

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

public class UserCenterActivity extends BaseActivity {

    @BindView(R.id.ctl_comment_state)
    MagicIndicator mCtlCommentState;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.ll_company_name)
    LinearLayout llCompanyName;
    @BindView(R.id.company_name_tv)
    TextView company_name_tv;
    @BindView(R.id.positional_titles)
    TextView positional_titles;
    @BindView(R.id.money_tv)
    TextView money_tv;
    @BindView(R.id.user_nick)
    TextView user_nick;
    @BindView(R.id.major_tv)
    TextView major_tv;
    @BindView(R.id.ll_major)
    LinearLayout llMajor;
    @BindView(R.id.iv_user_head)
    ImageView iv_user_head;
    @BindView(R.id.ratingBar)
    MaterialRatingBar ratingBar;
    @BindView(R.id.img_right)
    DrawableTextView img_right;
    @BindView(R.id.frameLayout)
    FrameLayout frameLayout;
    /**
     * Backing list handed to the adapter in initView; setData clears and refills this same list in
     * place, so the adapter sees new skills after notifyDataSetChanged.
     */
    private List<UserSkill> projects = new ArrayList<>();
    private BaseQuickAdapter mAdapter;
    @BindView(R.id.app_bar_layout)
    AppBarLayout app_bar_layout;
    @BindView(R.id.user_uid)
    TextView user_uid;
    /**
     * Tab titles; tapping title i shows mFragments[i], and titles 1 and 2 are also passed to the
     * two ProductsFragment instances.
     */
    private String[] mTitles = {"个人主页", "精品案例", "荣誉资质"};
    /**
     * Filled in initView at FIRST, SECOND and THIRD; judgeState casts slot FIRST to
     * PersonalFragment and the other two to ProductsFragment, so the types stored here must match
     * those casts.
     */
    private ISupportFragment[] mFragments = new ISupportFragment[3];
    /**
     * 上个页面传过来的ID
     */
    private int userId;
    /**
     * true表示别人看我。 false表示自己看自己
     */
    private boolean isReadOnly;
    /**
     * Intent extra key for isReadOnly; when the extra is absent, initView defaults to true, the
     * read-only view.
     */
    public static final String KEY_ISREADONLY = "isReadOnly";
    /**
     * 本页面所有数据
     */
    private PersonHomepageInfo mPersonInfo;

    @Override
    public void initView() {
        // -1000 marks a missing user_id extra; the check below then shows a toast and goes back.
        userId = getIntent().getIntExtra("user_id", -1000);
        isReadOnly = getIntent().getBooleanExtra(KEY_ISREADONLY, true);
        if (userId == -1000) {
            ToastUtils.showShort("数据异常");
            onBackPressedSupport();
            // Returning here keeps the fragments, adapter and request from being set up with the
            // -1000 id.
            return;
        }
        mFragments[FIRST] = PersonalFragment.newInstance(isReadOnly);
        mFragments[SECOND] = ProductsFragment.newInstance(mTitles[1], isReadOnly, userId);
        mFragments[THIRD] = ProductsFragment.newInstance(mTitles[2], isReadOnly, userId);
        // Position 0 is shown first, so the personal page is visible and the other two fragments
        // start hidden in the same container.
        loadMultipleRootFragment(R.id.frameLayout, 0, mFragments[FIRST],
                mFragments[SECOND],
                mFragments[THIRD]
        );

        // Each grid cell shows only the skill's type name.
        mAdapter = new BaseQuickAdapter<UserSkill, BaseViewHolder>(R.layout.item_auth_projects, projects) {
            @Override
            protected void convert(BaseViewHolder helper, UserSkill item) {
                helper.setText(R.id.title, item.getType_name());
            }
        };

        recycler.setAdapter(mAdapter);
        // Two columns; SpacesItemDecoration gets the spacing values 6 and 4.
        recycler.setLayoutManager(new GridLayoutManager(this, 2));
        recycler.addItemDecoration(new SpacesItemDecoration(6, 4));

        // The edit button appears only when the owner views their own page.
        if (isReadOnly) {
            img_right.setVisibility(View.GONE);
        } else {
            img_right.setVisibility(View.VISIBLE);
        }
        initTabLayout();
        showLoading();
        // false means page-level loading: a failure switches the screen to its error state through
        // showError instead of a dialog.
        getUserInfo(false);
    }

    @Override
    public void reload() {
        // Repeats the initial load the same way, with the page loading state and no dialog.
        showLoading();
        getUserInfo(false);
    }

    private void initTabLayout() {
        mCtlCommentState.setBackgroundColor(Color.parseColor("#ffffff"));
        CommonNavigator commonNavigator = new CommonNavigator(mContext);
        FragmentContainerHelper framentContainerHelper = new FragmentContainerHelper(mCtlCommentState);
        // Adjust mode spreads the three titles across the full width of the indicator.
        commonNavigator.setScrollPivotX(0.65f);
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The tab count comes from mTitles, so it must stay in step with mFragments.
                return mTitles == null ? 0 : mTitles.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new ScaleTransitionPagerTitleView(context);
                simplePagerTitleView.setText(mTitles[index]);
                simplePagerTitleView.setTextSize(21);
                simplePagerTitleView.setNormalColor(Color.parseColor("#acb8c9"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#171843"));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (DoubleClickUtils.getInstance().isDoubleClick(view)) return; // 防止快速点击的代码
                        // No ViewPager drives the indicator, so the fragment is swapped by hand
                        // and the helper is then told the index; without handlePageSelected the
                        // indicator line would stay under the old tab.
                        showHideFragment(mFragments[index]);
                        framentContainerHelper.handlePageSelected(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the line at the fixed 18dp width set below instead of the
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
        mCtlCommentState.setNavigator(commonNavigator);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.act_user_center_layout;
    }

    /**
     * 依次请求用户信息、个人主页信息和服务商信息
     */
    private void getUserInfo(boolean isShowDialog) {
        // Accumulator captured by both flatMap steps and by the subscriber; a new one is made on
        // each call, so a refresh never mixes its results with an earlier load.
        PersonHomepageInfo personHomeDateTemp = new PersonHomepageInfo();
        Api.getService(HostType.USER)
                .getUserInfo(userId)
                .compose(RxHelper.handleIO())
                .compose(RxHelper.handleRespose())
                .flatMap(new Function<UserBean, ObservableSource<PersonHomeDate>>() {
                    @Override
                    public ObservableSource<PersonHomeDate> apply(UserBean userBean) throws Exception {
                        personHomeDateTemp.setUserBean(userBean);
                        return Api.getService(HostType.USER)
                                .getPersonHomeInfo(userId)
                                .compose(RxHelper.handleIO())
                                .compose(RxHelper.handleRespose());
                    }
                })
                .flatMap(new Function<PersonHomeDate, ObservableSource<FacilitatorInfo>>() {
                    @Override
                    public ObservableSource<FacilitatorInfo> apply(PersonHomeDate personHomeDate) throws Exception {
                        personHomeDateTemp.setHomeDate(personHomeDate);
                        return Api.getService(HostType.USER)
                                .getFacilitotarInfo(userId, UserHelper.getUserId())
                                .compose(RxHelper.handleIO())
                                .compose(RxHelper.handleRespose());
                    }
                }).subscribe(new RxSubscriber<FacilitatorInfo>(mRxManager, isShowDialog) {

            @Override
            protected void _onNext(FacilitatorInfo facilitatorInfo) {
                personHomeDateTemp.setFacilitatorInfo(facilitatorInfo);
                // setData reads all three parts from the accumulator, so it must run after the
                // facilitator part is stored; the content view is shown only then.
                setData(personHomeDateTemp);
                showContentView();
            }


            @Override
            protected void _onError(int code, String message) {
                super._onError(code, message);
                // Only the page-level mode turns an error into the error screen; a bus refresh
                // (dialog mode) keeps the current content and only runs the base handling.
                if (!isShowDialog)
                    showError(code);
            }
        });
    }

    private void setData(final PersonHomepageInfo data) {
        // User and homepage data are required; facilitator info may be null and is handled further
        // down.
        if (null == data || data.getUserBean() == null || data.getHomeDate() == null)
            return;
        this.mPersonInfo = data;
        // The value 2 hides the tabs and fragment area and stops the header from collapsing; any
        // other value shows them again and passes the data to the fragments.
        if (data.getUserBean().getIsPersonOrCompany() == 2) {
            //法人
            //隐藏FrameLayout
            frameLayout.setVisibility(View.GONE);
            mCtlCommentState.setVisibility(View.GONE);
            //禁止滑动
            View mContent = app_bar_layout.getChildAt(0);
            if (mContent != null) {
                // The first child of an AppBarLayout carries AppBarLayout.LayoutParams, so the
                // cast holds for that child.
                AppBarLayout.LayoutParams mParams = (AppBarLayout.LayoutParams) mContent.getLayoutParams();
                mParams.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_NO_SCROLL);
            }
        } else {
            frameLayout.setVisibility(View.VISIBLE);
            mCtlCommentState.setVisibility(View.VISIBLE);
            judgeState(data);
        }
        Glide.with(this).load(data.getUserBean().getHeadImg()).into(iv_user_head);

        // With an empty nickname, the name falls back to the UID form; for example, userId 123
        // shows "UID123" in both the name and the UID views.
        if (TextUtils.isEmpty(data.getUserBean().getNick_name()))
            user_nick.setText("UID" + data.getUserBean().getUserId());
        else
            user_nick.setText(data.getUserBean().getNick_name());
        user_uid.setText("UID" + data.getUserBean().getUserId());

        FacilitatorInfo facilitatorInfo = data.getFacilitatorInfo();
        // Without facilitator info the amount reads ￥0.00, titles and major are hidden, and the
        // method returns before the rating, skill grid and company row are touched.
        if (facilitatorInfo == null) {
            money_tv.setText("￥0.00");
            positional_titles.setVisibility(View.GONE);
            llMajor.setVisibility(View.GONE);
            return;
        }
        money_tv.setText("￥" + Utils.formatCurrency(facilitatorInfo.getSum_price()));
        ratingBar.setRating(Utils.floorStar(facilitatorInfo.getComprehensive_score()));

        // The list is replaced in place because the adapter holds this same list object.
        projects.clear();
        projects.addAll(facilitatorInfo.getSkills());
        mAdapter.notifyDataSetChanged();

        if (!TextUtils.isEmpty(facilitatorInfo.getPositional_titles())) {
            positional_titles.setText(facilitatorInfo.getPositional_titles());
            positional_titles.setVisibility(View.VISIBLE);
        } else {
            positional_titles.setVisibility(View.GONE);
        }
        // School and major are joined with no separator (school "A" and major "B" give "AB"); the
        // major alone is shown if the school is empty; the row is hidden whenever the major is
        // empty, even if a school is present.
        if (!TextUtils.isEmpty(facilitatorInfo.getGraduate_school()) && !TextUtils.isEmpty(facilitatorInfo.getMajor())) {
            llMajor.setVisibility(View.VISIBLE);
            major_tv.setText(facilitatorInfo.getGraduate_school() + facilitatorInfo.getMajor());
        } else if (!TextUtils.isEmpty(facilitatorInfo.getMajor())) {
            llMajor.setVisibility(View.VISIBLE);
            major_tv.setText(facilitatorInfo.getMajor());
        } else {
            llMajor.setVisibility(View.GONE);
        }

        //公司名称
        if (data.getUserBean().getIsPersonOrCompany() == 2 && !TextUtils.isEmpty(facilitatorInfo.getCompany_name())) {
            llCompanyName.setVisibility(View.VISIBLE);
            company_name_tv.setText(facilitatorInfo.getCompany_name());
        } else if (data.getUserBean().getIsPersonOrCompany() == 1 && !TextUtils.isEmpty(facilitatorInfo.getCompany_name()) && isPartners(data)) {
            llCompanyName.setVisibility(View.VISIBLE);
            company_name_tv.setText(facilitatorInfo.getCompany_name());
        } else {
            llCompanyName.setVisibility(View.GONE);
        }
    }

    /**
     * 是否是服务商
     */
    private boolean isPartners(PersonHomepageInfo data) {
        // A null facilitator counts as not a partner; otherwise ck_state must equal 2.
        return data.getFacilitatorInfo() != null && data.getFacilitatorInfo().getCk_state() == 2;
    }


    /**
     * 公民 服务商判断页面显示状态
     */
    private void judgeState(PersonHomepageInfo data) {
        // These casts rely on the fragment types stored into each slot in initView.
        PersonalFragment fragment = (PersonalFragment) mFragments[FIRST];
        ProductsFragment caseFragment = (ProductsFragment) mFragments[SECOND];
        ProductsFragment honorFragment = (ProductsFragment) mFragments[THIRD];
        //如果是自己看自己
        if (!isReadOnly) {
            // For non-partners, all three fragments get the "no partner" state (the owner or
            // visitor variant). For partners, only the personal fragment receives data, and the
            // case and honor fragments are left as they are here.
            if (!isPartners(data)) {
                fragment.showNoPaterner();
                caseFragment.showNoPaterner();
                honorFragment.showNoPaterner();
            } else {
                fragment.setData(data);
            }
        } else {
            //他人看自己
            if (!isPartners(data)) {
                fragment.showOtherNoPaterner();
                caseFragment.showOtherNoPaterner();
                honorFragment.showOtherNoPaterner();
            } else {
                fragment.setOtherData(data);
            }
        }
    }

    @OnClick(R.id.img_right)
    public void click(View view) {
        if (DoubleClickUtils.getInstance().isDoubleClick(view)) return; // 防止快速点击的代码
        switch (view.getId()) {
            case R.id.img_right:
                //编辑个人信息
                startActivity(new Intent(this, EditPersonalInfoActivity.class).putExtra("user_id", mPersonInfo));
                break;
        }
    }

    /**
     * Slot indices into mFragments, and the same positions as the matching titles in mTitles.
     */
    public static final int FIRST = 0;
    public static final int SECOND = 1;
    public static final int THIRD = 2;

    @BusUtils.Bus(tag = "refresh_user_center_refresh")
    public void event() {
        // Dialog mode, so a failure during this refresh leaves the current content on screen.
        getUserInfo(true);
    }

    @Override
    public void onBackPressedSupport() {
        // The result is set before super finishes the screen, so the caller gets RESULT_OK; this
        // also runs on initView's missing-id path.
        setResult(RESULT_OK);
        super.onBackPressedSupport();
    }
}
