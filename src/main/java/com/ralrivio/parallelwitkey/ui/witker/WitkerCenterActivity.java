/*
 * Shows a maker's profile page for the user id passed in the launching intent. A profile header
 * comes from one request, and the introduction, case, honor and project sections come from three
 * more requests zipped together. initView checks the id, sets up the collapsing toolbar styling
 * and calls onRefresh, which starts both loads; the loading tip returns to normal only once both
 * mFacilitatorInfo and mData are filled. Case and honor cards share one horizontal list builder
 * and one image-banner bottom dialog, and projects open their own bottom dialog. Follow and
 * unfollow requests re-run the profile request, and an OK activity result reloads everything.
 */
package com.ralrivio.parallelwitkey.ui.witker;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.iwgang.simplifyspan.SimplifySpanBuild;
import cn.iwgang.simplifyspan.customspan.CustomClickableSpan;
import cn.iwgang.simplifyspan.other.OnClickableSpanListener;
import cn.iwgang.simplifyspan.unit.SpecialClickableUnit;
import cn.iwgang.simplifyspan.unit.SpecialTextUnit;

import com.blankj.utilcode.util.BusUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.jaeger.library.StatusBarUtil;
import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.View.LoadDialog.LoadingTip;
import com.ralrivio.parallelwitkey.View.UserCircleView;
import com.ralrivio.parallelwitkey.View.bottom_dialog.BaseBottomDialog;
import com.ralrivio.parallelwitkey.View.bottom_dialog.BottomDialog;
import com.ralrivio.parallelwitkey.View.rating.MaterialRatingBar;
import com.ralrivio.parallelwitkey.api.Api;
import com.ralrivio.parallelwitkey.api.HostType;
import com.ralrivio.parallelwitkey.app.App;
import com.ralrivio.parallelwitkey.base.SuperActivity;
import com.ralrivio.parallelwitkey.bean.FacilitatorInfo;
import com.ralrivio.parallelwitkey.bean.ItemWitkerCenter;
import com.ralrivio.parallelwitkey.bean.PersonHomeDate;
import com.ralrivio.parallelwitkey.bean.UserSkill;
import com.ralrivio.parallelwitkey.bean.WitkerCenterListBean;
import com.ralrivio.parallelwitkey.rx.BaseData;
import com.ralrivio.parallelwitkey.rx.BaseResponse;
import com.ralrivio.parallelwitkey.rx.RxHelper;
import com.ralrivio.parallelwitkey.rx.RxSubscriber;
import com.ralrivio.parallelwitkey.ui.login.LoginActivity;
import com.ralrivio.parallelwitkey.ui.my.center.UserCenterActivity;
import com.ralrivio.parallelwitkey.ui.preview.PreviewActivity;
import com.ralrivio.parallelwitkey.utils.DoubleClickUtils;
import com.ralrivio.parallelwitkey.utils.SpUtils;
import com.ralrivio.parallelwitkey.utils.UserHelper;
import com.ralrivio.parallelwitkey.utils.Utils;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function3;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class WitkerCenterActivity extends SuperActivity implements BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.ib_show_more)
    ImageButton mIbShowMore;
    @BindView(R.id.tv_witker_introduce)
    TextView mTvWitkerIntroduce;
    @BindView(R.id.ll_witker_introduce)
    LinearLayout mLlWitkerIntroduce;
    @BindView(R.id.tv_look_all_project)
    TextView mTvLookAllProject;
    @BindView(R.id.ll_witker_info)
    LinearLayout mLlWitkerInfo;
    @BindView(R.id.recycler_project)
    RecyclerView mRecyclerProject;
    @BindView(R.id.ll_witker_project)
    LinearLayout mLlWitkerProject;
    @BindView(R.id.ll_witker_honor)
    LinearLayout mLlWitkerHonor;
    @BindView(R.id.ll_witker_case)
    LinearLayout mLlWitkerCase;
    @BindView(R.id.ll_user_info)
    LinearLayout mLlUserInfo;
    @BindView(R.id.tv_prompt)
    TextView mTvPrompt;
    @BindView(R.id.loading_tip)
    LoadingTip mLoadingTip;
    @BindView(R.id.recycler_case)
    RecyclerView mRecyclerCase;
    @BindView(R.id.recycler_honor)
    RecyclerView mRecyclerHonor;
    @BindView(R.id.ucv_user_head)
    UserCircleView mUcvUserHead;
    @BindView(R.id.tv_userid)
    TextView mTvUserid;
    @BindView(R.id.tv_user_zc)
    TextView mTvUserZc;
    @BindView(R.id.ratingBar)
    MaterialRatingBar mRatingBar;
    @BindView(R.id.tv_witker_company)
    TextView mTvWitkerCompany;
    @BindView(R.id.recycler_witker_skill)
    RecyclerView mRecyclerWitkerSkill;
    @BindView(R.id.tv_witker_turnover)
    TextView mTvWitkerTurnover;
    /**
     * Its selected state mirrors whether the viewer already follows this maker, and onViewClicked
     * uses it to choose between the follow and unfollow requests.
     */
    @BindView(R.id.follow_tv)
    TextView mFollowTv;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.CollapsingToolbarLayout)
    CollapsingToolbarLayout mCollapsingToolbarLayout;
    @BindView(R.id.app_bar_layout)
    AppBarLayout mAppBarLayout;
    @BindView(R.id.cl)
    CoordinatorLayout mCl;
    @BindView(R.id.nsv)
    NestedScrollView mNsv;

    /**
     * Id of the profile being shown, read from the "id" extra, with -99 marking a missing extra.
     * It is compared with UserHelper.getUserId() throughout to tell the owner's view from a
     * visitor's.
     */
    private int mUid;

    /**
     * Combined result of the zipped requests. It stays null until the first zip succeeds, and it
     * is passed whole to ProjectExpressActivity.
     */
    private WitkerCenterListBean mData;
    /**
     * True while the introduction is expanded to all its lines, false while it is capped at three.
     */
    private boolean introduceIsShow = false;
    /**
     * Profile header data. It stays null until initUserInfo succeeds, and it is passed to
     * CommentReaderActivity from the rating row.
     */
    private FacilitatorInfo mFacilitatorInfo;
    private int tempVerticalOffset = 0;

    @Override
    public void initView() {
        // A missing extra yields the -99 default, which stops the screen before any request is
        // made with an invalid id.
        mUid = getIntent().getIntExtra("id", -99);
        if (mUid == -99) {
            ToastUtils.showShort("参数传输错误");
            // The return after going back keeps the rest of the setup and both loads from running
            // for a bad id.
            onBackPressedSupport();
            return;
        }
        mTitle.setText("创客中心");
        // Makes the status bar translucent so the header image shows beneath it, with 0 as the
        // alpha and no view to offset.
        StatusBarUtil.setTranslucentForImageView(mActivity, 0, null);
        // The offset listener is attached before loading, so the toolbar styling is in place while
        // the data arrives.
        initCoordinLayout();
        onRefresh();
    }

    private void initUserInfo() {
        // Sends both the shown id and the viewer's id; the response's is_collection flag drives
        // the follow button below.
        Api.getService(HostType.USER).getFacilitotarInfo(mUid, UserHelper.getUserId())
                .compose(RxHelper.handleIO())
                .compose(RxHelper.handleRespose())
                .subscribe(new RxSubscriber<FacilitatorInfo>(mRxManager) {
                    @Override
                    protected void _onNext(FacilitatorInfo data) {
                        // The header load and the zipped load finish in either order, so each
                        // clears the loading tip only if the other has already stored its result.
                        // For example, if this one lands first, mData is still null and the tip
                        // keeps loading until the zip's onNext runs.
                        if (ObjectUtils.isNotEmpty(mData)) mLoadingTip.changeState(LoadingTip.NORMAL);

                        mFacilitatorInfo = data;

                        Glide.with(mContext)
                                .load(data.getHead_img())
                                .into(mUcvUserHead);
                        mTvUserid.setText("UID" + data.getUser_id());
                        mTvUserZc.setText(data.getPositional_titles());
                        mRatingBar.setRating(data.getComprehensive_score());
                        mTvWitkerCompany.setText(data.getCompany_name());

                        // A new three-column adapter is set each time this runs, including after a
                        // follow toggle, so the skill grid is rebuilt from the latest data.
                        mRecyclerWitkerSkill.setLayoutManager(new GridLayoutManager(mContext, 3));
                        mRecyclerWitkerSkill.setAdapter(new BaseQuickAdapter<UserSkill, BaseViewHolder>(R.layout.item_witker_skill, data.getSkills()) {
                            @Override
                            protected void convert(BaseViewHolder helper, UserSkill item) {
                                helper.setText(R.id.tv_witker_skill, item.getType_name());
                            }
                        });

                        // Builds a styled string: the label in a muted color, followed by the
                        // formatted sum with a yen sign.
                        mTvWitkerTurnover.setText(
                                new SimplifySpanBuild()
                                        .append(new SpecialTextUnit("累计成交额  ", Color.parseColor("#9491b5")))
                                        .append("¥ " + Utils.formatCurrency(data.getSum_price()))
                                        .build()
                        );

                        // The owner never sees a follow button on their own page. For a visitor,
                        // the selected state and the button text both follow is_collection.
                        if (UserHelper.getUserId() == mUid) mFollowTv.setVisibility(View.GONE);
                        else {
                            mFollowTv.setVisibility(View.VISIBLE);
                            mFollowTv.setSelected(data.isIs_collection());
                            if (data.isIs_collection()) mFollowTv.setText("已关注");
                            else mFollowTv.setText("关注TA");
                        }
                    }

                    @Override
                    protected void _onError(int code, String message) {
                        super._onError(code, message);
                        // The error code goes to the loading tip, which picks its error state from
                        // it.
                        mLoadingTip.changeState(code);
                    }
                });
    }

    private void onRefresh() {
        // Puts the tip into its loading state before both loads start. onActivityResult re-enters
        // here, so a reload shows the loading state again.
        mLoadingTip.changeState(LoadingTip.DATA_LOADING);
        initUserInfo();

        // The case, honor and home-info requests run independently and are joined by the zip
        // below. Each one passes through the RxHelper transformers first.
        Observable<BaseData<WitkerCenterListBean.Case>> caseListObs = Api.getService(HostType.WK)
                .getCaseList(mUid, 0, Integer.MAX_VALUE)
                .compose(RxHelper.handleIO())
                .compose(RxHelper.handleData());

        Observable<BaseData<WitkerCenterListBean.Honor>> honorListObs = Api.getService(HostType.WK)
                .getHonorList(-1, mUid, 0, Integer.MAX_VALUE, mUid == UserHelper.getUserId() ? 1 : 2)
                .compose(RxHelper.handleIO())
                .compose(RxHelper.handleData());

        Observable<PersonHomeDate> personHomeInfoObs = Api.getService(HostType.USER).getPersonHomeInfo(mUid)
                .compose(RxHelper.handleIO())
                .compose(RxHelper.handleRespose());

        // zip waits for one item from each of the three sources and combines them in apply. If any
        // source fails, no combined item is emitted and _onError receives the error instead.
        Observable.zip(caseListObs, honorListObs, personHomeInfoObs,
                new Function3<BaseData<WitkerCenterListBean.Case>, BaseData<WitkerCenterListBean.Honor>, PersonHomeDate, WitkerCenterListBean>() {
                    @Override
                    public WitkerCenterListBean apply(BaseData<WitkerCenterListBean.Case> caseBaseData, BaseData<WitkerCenterListBean.Honor> honorBaseData, PersonHomeDate personHomeDate) throws Exception {
                        // The introduction text and project experience come from the home info;
                        // cases and honors come from the two list results.
                        return new WitkerCenterListBean(personHomeDate.getDescribe(), caseBaseData.getItems(), honorBaseData.getItems(), personHomeDate.getProject_experience());
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxSubscriber<WitkerCenterListBean>(mRxManager) {
                    @Override
                    protected void _onNext(WitkerCenterListBean data) {
                        // Mirrors the check in initUserInfo: the tip goes back to normal only if
                        // the header data has already arrived.
                        if (ObjectUtils.isNotEmpty(mFacilitatorInfo)) mLoadingTip.changeState(LoadingTip.NORMAL);

                        mData = data;

                        // Each section is hidden when its data is empty. The final check below
                        // shows the prompt when all four sections end up hidden.
                        if (ObjectUtils.isEmpty(data.getContent()))
                            mLlWitkerIntroduce.setVisibility(View.GONE);
                        else {
                            mLlWitkerIntroduce.setVisibility(View.VISIBLE);
                            mTvWitkerIntroduce.setText(data.getContent());
                            // When the text spans more than three lines, it is capped at three and
                            // the expand button appears. Otherwise the button stays hidden and the
                            // text shows in full.
                            if (mTvWitkerIntroduce.getLineCount() > 3) {
                                mTvWitkerIntroduce.setMaxLines(3);
                                mIbShowMore.setVisibility(View.VISIBLE);
                            } else mIbShowMore.setVisibility(View.GONE);
                        }

                        if (ObjectUtils.isEmpty(data.getCaseList())) mLlWitkerCase.setVisibility(View.GONE);
                        else {
                            mLlWitkerCase.setVisibility(View.VISIBLE);
                            List<ItemWitkerCenter> caseItems = new ArrayList<>();
                            for (WitkerCenterListBean.Case c : data.getCaseList()) {
                                // Images arrive as one '|'-separated string. With no cover image,
                                // the first segment becomes the cover; for example, "a.jpg|b.jpg"
                                // gives the cover "a.jpg", while the full string is kept for the
                                // dialog banner. Cases carry no time, so null is passed.
                                ItemWitkerCenter center = new ItemWitkerCenter(c.getTitle(), null, c.getDescribe(),
                                        c.getCover_image() == null ? c.getProject_image().split("\\|")[0] : c.getCover_image(), c.getProject_image());
                                caseItems.add(center);
                            }
                            initCaseOrHonorRecycer(mRecyclerCase, caseItems);
                        }

                        if (ObjectUtils.isEmpty(data.getHonorList())) mLlWitkerHonor.setVisibility(View.GONE);
                        else {
                            mLlWitkerHonor.setVisibility(View.VISIBLE);
                            List<ItemWitkerCenter> honorItems = new ArrayList<>();
                            for (WitkerCenterListBean.Honor honor : data.getHonorList()) {
                                // other visitors don't see honors marked with is_visible == 1
                                if (UserHelper.getUserId() == mUid || honor.getIs_visible() != 1) {
                                    // Honors use the same cover fallback as cases and also pass
                                    // their award time, which the dialog shows.
                                    ItemWitkerCenter center = new ItemWitkerCenter(honor.getHonor_name(), honor.getHonor_time(),
                                            honor.getHonor_describe(), honor.getCover_image() == null ? honor.getHonor_image().split("\\|")[0] : honor.getCover_image(),
                                            honor.getHonor_image());
                                    honorItems.add(center);
                                }
                            }
                            initCaseOrHonorRecycer(mRecyclerHonor, honorItems);
                        }

                        if (ObjectUtils.isEmpty(data.getProjectList()))
                            mLlWitkerProject.setVisibility(View.GONE);
                        else {
                            mLlWitkerProject.setVisibility(View.VISIBLE);
                            mRecyclerProject.setLayoutManager(new LinearLayoutManager(mContext));
                            List<PersonHomeDate.ProjectExperienceBean> list = new ArrayList<>();
                            // Only the first three projects are listed. For example, with five
                            // projects, items 0 to 2 are shown and the view-all link opens
                            // ProjectExpressActivity with the whole mData.
                            if (data.getProjectList().size() > 3) {
                                mTvLookAllProject.setVisibility(View.VISIBLE);
                                for (int i = 0; i < 3; i++) {
                                    list.add(data.getProjectList().get(i));
                                }
                            } else {
                                mTvLookAllProject.setVisibility(View.GONE);
                                list.addAll(data.getProjectList());
                            }
                            BaseQuickAdapter<PersonHomeDate.ProjectExperienceBean, BaseViewHolder> adapter = new BaseQuickAdapter<PersonHomeDate.ProjectExperienceBean, BaseViewHolder>(R.layout.item_project, list) {
                                @Override
                                protected void convert(BaseViewHolder helper, PersonHomeDate.ProjectExperienceBean item) {
                                    helper.setText(R.id.tv_title, item.getProject_title());
                                    // Shows the project's start and end values joined by a tilde.
                                    helper.setText(R.id.tv_time, item.getBegin_time() + " ~ " + item.getEnd_time());
                                }
                            };
                            // Clicks open a bottom dialog for the tapped row. The position indexes
                            // the same shortened list the adapter shows, so it stays within the
                            // rows on screen.
                            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                    showProjectDialog(position);
                                }

                                // Holds the open dialog so the close button inside it can dismiss
                                // it.
                                private BaseBottomDialog mDialog;

                                private void showProjectDialog(final int position) {
                                    mDialog = BottomDialog.create(getSupportFragmentManager())
                                            .setLayoutRes(R.layout.dialog_project_experience)
                                            .setViewListener(new BottomDialog.ViewListener() {
                                                @Override
                                                public void bindView(View v) {
                                                    ImageButton button = v.findViewById(R.id.ib_close);
                                                    TextView projectTitleView = v.findViewById(R.id.project_title);
                                                    TextView companyNameView = v.findViewById(R.id.project_company_name);
                                                    TextView roleView = v.findViewById(R.id.project_role);
                                                    TextView scaleView = v.findViewById(R.id.project_scale);
                                                    TextView beginTimeView = v.findViewById(R.id.begin_time);
                                                    TextView winningLevelView = v.findViewById(R.id.ward_winning_level);
                                                    TextView introductionView = v.findViewById(R.id.introduction);
                                                    button.setOnClickListener(new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {
                                                            // Repeat taps are ignored, and dismiss runs only
                                                            // while the dialog is still showing.
                                                            if (DoubleClickUtils.getInstance().isDoubleClick(v))
                                                                return;
                                                            if (mDialog != null && mDialog.getShowsDialog())
                                                                mDialog.dismiss();
                                                        }
                                                    });
                                                    // Every field is read from the tapped entry of the
                                                    // shortened list, the same list the adapter
                                                    // displays.
                                                    projectTitleView.setText(list.get(position).getProject_title());
                                                    companyNameView.setText(list.get(position).getProject_company_name());
                                                    roleView.setText(list.get(position).getProject_role());
                                                    scaleView.setText(list.get(position).getProject_scale());
                                                    beginTimeView.setText(list.get(position).getBegin_time() + "~" + list.get(position).getEnd_time());
                                                    winningLevelView.setText(list.get(position).getWard_winning_level());
                                                    introductionView.setText(list.get(position).getDescription());
                                                }
                                            })
                                            .setDimAmount(0.6f)
                                            .show();
                                }
                            });
                            mRecyclerProject.setAdapter(adapter);
                        }

                        // When every section is hidden, a prompt replaces the empty page.
                        // Otherwise the prompt is hidden, which matters on a reload after content
                        // was added.
                        if (mLlWitkerIntroduce.getVisibility() == View.GONE &&
                                mLlWitkerCase.getVisibility() == View.GONE &&
                                mLlWitkerHonor.getVisibility() == View.GONE &&
                                mLlWitkerProject.getVisibility() == View.GONE) {
                            setPromptContent();
                        } else mTvPrompt.setVisibility(View.GONE);
                    }

                    @Override
                    protected void _onError(int code, String message) {
                        super._onError(code, message);
                        mLoadingTip.changeState(code);
                    }
                });
    }

    /**
     * Fills and shows the empty-page prompt. The owner gets a clickable span that opens
     * UserCenterActivity in editable mode with request code 1; when that returns RESULT_OK,
     * onActivityResult reloads the page. Visitors get plain text.
     */
    private void setPromptContent() {
        if (UserHelper.getUserId() == mUid) {
            mTvPrompt.setText(new SimplifySpanBuild("对方还未创建Ta的")
                    .append(new SpecialTextUnit("创客中心").setClickableUnit(new SpecialClickableUnit(mTvPrompt, new OnClickableSpanListener() {

                        @Override
                        public void onClick(TextView tv, CustomClickableSpan clickableSpan) {
                            // The call goes through the outer activity because it runs inside the
                            // span listener.
                            WitkerCenterActivity.this.startActivityForResult(new Intent(WitkerCenterActivity.this, UserCenterActivity.class)
                                    .putExtra("user_id", SpUtils.getUserId())
                                    .putExtra("isReadOnly", false), 1);
                        }
                    }))
                            .setTextColor(ContextCompat.getColor(App.getAppContext(), R.color.colorPrimary)))
                    .build());
        } else {
            mTvPrompt.setText("对方还未创建Ta的创客中心");
        }
        mTvPrompt.setVisibility(View.VISIBLE);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

    }

    /**
     * Sets up a horizontal list of case or honor cards and the bottom dialog each card opens. Each
     * card is the screen width minus 50dp, with a 20dp right margin, and the first card alone also
     * gets a 20dp left margin. For example, on a 1080px screen at density 3, a card is 1080 - 150
     * = 930px wide with 60px margins.
     */
    private void initCaseOrHonorRecycer(RecyclerView recycler, final List<ItemWitkerCenter> datas) {
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(RecyclerView.HORIZONTAL);
        recycler.setLayoutManager(manager);
        BaseQuickAdapter<ItemWitkerCenter, BaseViewHolder> adapter = new BaseQuickAdapter<ItemWitkerCenter, BaseViewHolder>(R.layout.item_case_or_honor, datas) {
            @Override
            protected void convert(BaseViewHolder helper, ItemWitkerCenter item) {
                Glide.with(mContext).load(item.getCoverImg()).into((ImageView) helper.getView(R.id.iv));
                helper.setText(R.id.tv_title, item.getTitle());
                helper.setText(R.id.tv_describe, item.getDescribe());

                // New params are built on every bind, so a recycled view that was once first loses
                // its left margin when it is reused at another position.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ScreenUtils.getScreenWidth() - SizeUtils.dp2px(50), ViewGroup.LayoutParams.WRAP_CONTENT);
                if (helper.getAdapterPosition() == 0) params.leftMargin = SizeUtils.dp2px(20);
                params.rightMargin = SizeUtils.dp2px(20);
                helper.getConvertView().setLayoutParams(params);
            }
        };
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                showCaseOrHonorDialog(position);
            }

            private BaseBottomDialog mDialog;

            private void showCaseOrHonorDialog(final int position) {
                // Splits the stored image string for the banner. A string with no '|' yields a
                // single image.
                final List<String> imgs = Arrays.asList(datas.get(position).getImgs().split("\\|"));
                mDialog = BottomDialog.create(getSupportFragmentManager())
                        .setLayoutRes(R.layout.dialog_witker_case)
                        .setViewListener(new BottomDialog.ViewListener() {

                            @Override
                            public void bindView(View v) {
                                ImageButton button = v.findViewById(R.id.ib_close);
                                Banner banner = v.findViewById(R.id.banner);
                                TextView tv_title = v.findViewById(R.id.tv_title);
                                TextView tv_time = v.findViewById(R.id.tv_time);
                                TextView tv_describe = v.findViewById(R.id.tv_describe);
                                button.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (DoubleClickUtils.getInstance().isDoubleClick(v)) return;
                                        if (mDialog != null && mDialog.getShowsDialog())
                                            mDialog.dismiss();
                                    }
                                });
                                banner.setBannerStyle(1);
                                // Each banner page loads its url through Glide, showing a default
                                // attachment image until the load completes.
                                banner.setImageLoader(new ImageLoader() {
                                    @Override
                                    public void displayImage(Context context, Object path, ImageView imageView) {
                                        Glide.with(context).load(path).placeholder(R.mipmap.attachment_default).into(imageView);
                                    }
                                });
                                banner.setImages(imgs);
                                banner.setBannerAnimation(Transformer.Default);
                                banner.isAutoPlay(false);
                                banner.setDelayTime(3000);
                                // Tapping an image opens PreviewActivity with all the image urls
                                // copied into an ArrayList and the tapped index, so the preview
                                // starts at that image.
                                banner.setOnBannerListener(new OnBannerListener() {
                                    @Override
                                    public void OnBannerClick(int banner_position) {
                                        ArrayList<String> list = new ArrayList<>();
                                        for (String s : imgs) {
                                            list.add(s);
                                        }
                                        startActivity(new Intent(mContext, PreviewActivity.class)
                                                .putExtra("img_url_list", list)
                                                .putExtra("img_url_position", banner_position));
                                    }
                                });
                                banner.start();
                                tv_title.setText(datas.get(position).getTitle());
                                // Only honors carry a time. Case items were built with null, so
                                // their dialog skips this branch.
                                if (ObjectUtils.isNotEmpty(datas.get(position).getTime())) {
                                    tv_time.setVisibility(View.VISIBLE);
                                    tv_time.setText("颁发时间 " + datas.get(position).getTime());
                                }
                                tv_describe.setText(datas.get(position).getDescribe());
                            }
                        })
                        .setDimAmount(0.6f)
                        .show();
            }
        });
        recycler.setAdapter(adapter);
    }

    /**
     * Handles the four clickable views and ignores repeat taps caught by DoubleClickUtils.
     */
    @OnClick({R.id.ib_show_more, R.id.follow_tv, R.id.ll_ratingbar, R.id.tv_look_all_project})
    public void onViewClicked(View view) {
        if (DoubleClickUtils.getInstance().isDoubleClick(view)) return;
        switch (view.getId()) {
            case R.id.ib_show_more:
                // Flips between three lines with a down arrow and unlimited lines with an up
                // arrow.
                if (introduceIsShow) {
                    introduceIsShow = false;
                    mTvWitkerIntroduce.setMaxLines(3);
                    mIbShowMore.setBackgroundResource(R.mipmap.down_arrow);
                } else {
                    introduceIsShow = true;
                    mTvWitkerIntroduce.setMaxLines(Integer.MAX_VALUE);
                    mIbShowMore.setBackgroundResource(R.mipmap.up_arrow);
                }
                break;
            case R.id.follow_tv:
                // A viewer who is not logged in is sent to LoginActivity, and no request is made.
                if (!Utils.isLogin()) {
                    startActivity(LoginActivity.class);
                    return;
                }
                // The selected state set by initUserInfo decides the request: an unselected button
                // sends an insert, and a selected one sends a delete.
                if (!mFollowTv.isSelected())
                    Api.getService(HostType.WK).myCollectionFacilitatorInsert(UserHelper.getUserId(), mUid)
                            .compose(RxHelper.handleIO())
                            .subscribe(new RxSubscriber<BaseResponse>(mRxManager, true) {
                                @Override
                                protected void _onNext(BaseResponse baseResponse) {
                                    // On code 200, the profile is fetched again so the button
                                    // reflects the new follow state, and a bus event is posted by
                                    // tag. Any other code shows the server's message.
                                    if (baseResponse.getCode() == 200) {
                                        initUserInfo();
                                        BusUtils.post("updtae_mine_fragment_ui");
                                    } else ToastUtils.showShort(baseResponse.getMessage());
                                }
                            });

                else
                    Api.getService(HostType.WK).myCollectionFacilitatorDelete(UserHelper.getUserId(), mUid)
                            .compose(RxHelper.handleIO())
                            .subscribe(new RxSubscriber<BaseResponse>(mRxManager, true) {
                                @Override
                                protected void _onNext(BaseResponse baseResponse) {
                                    if (baseResponse.getCode() == 200) {
                                        // A successful unfollow only refreshes the header; unlike
                                        // the follow path, it posts no bus event.
                                        initUserInfo();
                                    } else ToastUtils.showShort(baseResponse.getMessage());
                                }
                            });
                break;
            case R.id.tv_look_all_project:
                // Sends the whole combined bean, which is still null if the zipped load has not
                // succeeded yet.
                startActivity(new Intent(mContext, ProjectExpressActivity.class)
                        .putExtra("data", mData));
                break;
            case R.id.ll_ratingbar:
                // Sends the header data, which is still null if initUserInfo has not succeeded
                // yet.
                startActivity(new Intent(mContext, CommentReaderActivity.class)
                        .putExtra("data", mFacilitatorInfo));
                break;
        }
    }

    /**
     * Restyles the toolbar as the app bar collapses. Fully expanded (offset 0): white title and
     * back icon, and StatusBarUtil.setDarkMode. Fully collapsed (offset magnitude at least the
     * total scroll range): dark title and back icon, an opaque white scrim, and setLightMode. In
     * between, the scrim alpha scales with the distance scrolled.
     */
    private void initCoordinLayout() {
        mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (verticalOffset == 0) {
                    //初始状态
                    title.setTextColor(getResources().getColor(R.color.white));
                    mToolbar.setNavigationIcon(R.mipmap.backpress_white);
                    StatusBarUtil.setDarkMode(mActivity);//白色标题栏
                } else if (Math.abs(verticalOffset) >= mAppBarLayout.getTotalScrollRange()) {
                    //最小状态
                    title.setTextColor(getResources().getColor(R.color.first_content_color));
                    mToolbar.setNavigationIcon(R.mipmap.backpress);
                    mCollapsingToolbarLayout.setContentScrimColor(Color.parseColor("#ffffff"));
                    StatusBarUtil.setLightMode(mActivity);//深色标题栏
                } else {
                    if (Math.abs(tempVerticalOffset) > Math.abs(verticalOffset)) {
                        mCollapsingToolbarLayout.setContentScrimColor(Color.argb((int) ((mAppBarLayout.getTotalScrollRange() - Math.abs(verticalOffset)) * 255.0F / mAppBarLayout.getTotalScrollRange()), 255, 255, 255));
                    } else {
                        // The alpha is the scrolled fraction of the total range times 255. For
                        // example, with a 300px range and an offset of -150, 150 * 255 / 300 =
                        // 127.5, which the cast turns into 127, a half-transparent white.
                        mCollapsingToolbarLayout.setContentScrimColor(Color.argb((int) (Math.abs(verticalOffset) * 255.0F / mAppBarLayout.getTotalScrollRange()), 255, 255, 255));
                    }
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        // Layout inflated for this screen and used for the ButterKnife bindings above.
        return R.layout.activity_witker_center;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request that returns RESULT_OK reloads the whole page; the only request started here
        // is the user center opened from the prompt with code 1.
        if (resultCode == RESULT_OK) {
            onRefresh();
        }
    }
}
