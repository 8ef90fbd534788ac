/*
 * Shows the current user's application state for becoming a business partner, and lets them apply
 * or preview their license image. initView turns the agreement title in the header text into a
 * link, then fetches the user asynchronously. The callback stores the user in mUser and picks one
 * of four layouts by the review code (ckState). Each layout method sets the status image and shows
 * or hides the progress panel, the license panel and the apply button. Clicks read mUser, so they
 * depend on that callback having run. A successful apply request reruns initView to refresh the
 * screen.
 */
package com.ralrivio.parallelwitkey.ui.my.accountmanager;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.iwgang.simplifyspan.SimplifySpanBuild;
import cn.iwgang.simplifyspan.other.OnClickableSpanListener;
import cn.iwgang.simplifyspan.unit.SpecialClickableUnit;
import cn.iwgang.simplifyspan.unit.SpecialTextUnit;

import com.blankj.utilcode.util.ObjectUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.lzy.imagepicker.GlideImageLoader;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImagePreviewDelActivity;
import com.mingxiu.dialog.dialog.IOSAlert;
import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.api.APIServiceImp;
import com.ralrivio.parallelwitkey.app.App;
import com.ralrivio.parallelwitkey.base.BaseActivity;
import com.ralrivio.parallelwitkey.rx.BaseResponse;
import com.ralrivio.parallelwitkey.bean.UserBean;
import com.ralrivio.parallelwitkey.rx.RxSubscriber;
import com.ralrivio.parallelwitkey.ui.web.WebActivity;
import com.ralrivio.parallelwitkey.utils.SpUtils;

import java.util.ArrayList;

public class BusinessPartnerActivity extends BaseActivity {

    @BindView(R.id.tv_destroy)
    TextView mTvDestroy;
    @BindView(R.id.iv_paartner_state)
    ImageView mIvPaartnerState;
    @BindView(R.id.tv_commercial_state)
    TextView mTvCommercialState;
    @BindView(R.id.tv_commercial_time)
    TextView mTvCommercialTime;
    @BindView(R.id.tv_tax_state)
    TextView mTvTaxState;
    @BindView(R.id.tv_tax_time)
    TextView mTvTaxTime;
    @BindView(R.id.tv_local_state)
    TextView mTvLocalState;
    @BindView(R.id.tv_local_time)
    TextView mTvLocalTime;
    @BindView(R.id.tv_engraved_state)
    TextView mTvEngravedState;
    @BindView(R.id.tv_engraved_time)
    TextView mTvEngravedTime;
    @BindView(R.id.tv_bank_state)
    TextView mTvBankState;
    @BindView(R.id.tv_bank_time)
    TextView mTvBankTime;
    @BindView(R.id.ll_partner_certificate)
    LinearLayout mLlPartnerCertificate;
    @BindView(R.id.iv_company_license)
    ImageView mIvCompanyLicense;
    @BindView(R.id.tv_company_name)
    TextView mTvCompanyName;
    @BindView(R.id.tv_company_time)
    TextView mTvCompanyTime;
    @BindView(R.id.ll_license)
    LinearLayout mLlLicense;
    @BindView(R.id.bt)
    Button mBt;

    /**
     * Set only in the getUserInfo callback, so it stays null until the first response arrives.
     * Both click paths and the license checks in BusinessPass read the partner record through it.
     */
    private UserBean mUser;
    /**
     * Pixel size of the license bitmap, recorded when Glide delivers it and passed to the preview
     * screen. Both stay 0 if the preview opens before the image has loaded.
     */
    private int mWidth;
    private int mHeight;

    @Override
    public int getLayoutId() {
        return R.layout.activity_business_partner;
    }

    @Override
    public void initView() {
        //TextView设置不同颜色
        SimplifySpanBuild build = new SimplifySpanBuild();
        // Builds the text as a plain string followed by the agreement title. The title is drawn in
        // colorPrimary, turns red while pressed and is clickable only through mTvDestroy, which
        // must be the same view that receives the built text.
        build.append(getString(R.string.business_partner_detais))
                .append(new SpecialTextUnit("《创业合伙人协议》")
                        .setClickableUnit(new SpecialClickableUnit(mTvDestroy, new OnClickableSpanListener() {
                            @Override
                            public void onClick(TextView tv, String clickText) {
                                // Opens the agreement in the app's web screen, passing the page
                                // title and address as the "title" and "url" extras.
                                Intent intent = new Intent(mContext, WebActivity.class);
                                intent.putExtra("title", "创业合伙人协议");
                                intent.putExtra("url", "https://agreement.example/mXieyiCk");
                                startActivity(intent);
                            }
                        }).setPressTextColor(Color.RED))
                        .setTextColor(getResources().getColor(R.color.colorPrimary)));
        mTvDestroy.setText(build.build());

        //获取用户信息
        APIServiceImp.getInstance(mRxManager).getUserInfo(new APIServiceImp.GetUserInfoCallback() {
            @Override
            public void callback(UserBean user) {
                mUser = user;
                // A user with no partner record is treated like a rejected one, so the apply
                // button is shown.
                if (ObjectUtils.isEmpty(user.getFccilitator())) {
                    BusinessUnPass();
                } else {

                    //根据审核状态切换界面
                    switch (user.getFccilitator().getCkState()) {
                        case 0:
                            BusinessUnPass();
                            break;
                        case 1:
                            businessCertificate();
                            break;
                        case 2:
                            BusinessPass(user);
                            break;
                        case 3:
                            BusinessUnPass();
                            break;
                        case 4:
                            businessProgress(user);
                            break;
                        case 5:
                            businessCertificate();
                            break;
                        default:
                            break;
                    }
                }
            }
        });
    }

    //成为合伙人：审核通过
    private void BusinessPass(UserBean user) {

        //更改状态显示
        mIvPaartnerState.setBackgroundResource(R.mipmap.partner_pass);

        //界面布局显隐
        if (mLlPartnerCertificate.getVisibility() == View.VISIBLE) {
            mLlPartnerCertificate.setVisibility(View.GONE);
        }
        // The license panel is shown only when a license address exists. Otherwise its visibility
        // is left as it was.
        if (ObjectUtils.isNotEmpty(mUser.getFccilitator().getBusinessLicense())){
            if (mLlLicense.getVisibility() == View.GONE) {
                mLlLicense.setVisibility(View.VISIBLE);
            }
        }
        if (mBt.getVisibility() == View.VISIBLE) {
            mBt.setVisibility(View.GONE);
        }
        if (ObjectUtils.isNotEmpty(mUser.getFccilitator().getBusinessLicense())) {
            // The image is loaded as a Bitmap into a SimpleTarget rather than straight into the
            // ImageView, so its width and height can be kept for the preview screen.
            Glide.with(mContext).load(user.getFccilitator().getBusinessLicense()).asBitmap().crossFade().into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    mWidth = resource.getWidth();
                    mHeight = resource.getHeight();
                    mIvCompanyLicense.setImageBitmap(resource);
                }
            });

            //加载各项信息
            mTvCompanyName.setText(user.getFccilitator().getCompanyName());
            // Keeps the first 10 characters of the completion time. A shorter string is shown
            // whole, and a missing one as "-".
            String completeTime = user.getFccilitator().getComplete_time();
            mTvCompanyTime.setText("注册时间  " + (completeTime == null ? "-" : completeTime.length() >= 10 ? completeTime.substring(0, 10) : completeTime));
        }
    }

    //成为合伙人：分阶段办理
    private void businessProgress(UserBean user) {

        //更改状态显示
        mIvPaartnerState.setBackgroundResource(R.mipmap.partner_certificate);

        //界面布局显隐
        if (mLlPartnerCertificate.getVisibility() == View.GONE) {
            mLlPartnerCertificate.setVisibility(View.VISIBLE);
        }
        if (mLlLicense.getVisibility() == View.VISIBLE) {
            mLlLicense.setVisibility(View.GONE);
        }
        if (mBt.getVisibility() == View.VISIBLE) {
            mBt.setVisibility(View.GONE);
        }

        //加载各项进度信息
        if (user.getFccilitator().isCommercial_complete_state()) {
            mTvCommercialState.setText(R.string.completed);
        } else {
            mTvCommercialState.setText(R.string.uncomplete);
        }
        if (ObjectUtils.isNotEmpty(user.getFccilitator().getCommercial_complete_time())) {
            mTvCommercialTime.setText(user.getFccilitator().getCommercial_complete_time().substring(0, 10));
        } else {
            mTvCommercialTime.setText("-");
        }
        if (user.getFccilitator().isState_tax_complete_state()) {
            mTvTaxState.setText(R.string.completed);
        } else {
            mTvTaxState.setText(R.string.uncomplete);
        }
        if (ObjectUtils.isNotEmpty(user.getFccilitator().getState_tax_complete_time())) {
            mTvTaxTime.setText(user.getFccilitator().getState_tax_complete_time().substring(0, 10));
        } else {
            mTvTaxTime.setText("-");
        }
        if (user.getFccilitator().isLocal_tax_complete_state()) {
            mTvLocalState.setText(R.string.completed);
        } else {
            mTvLocalState.setText(R.string.uncomplete);
        }
        if (ObjectUtils.isNotEmpty(user.getFccilitator().getLocal_tax_complete_time())) {
            mTvLocalTime.setText(user.getFccilitator().getLocal_tax_complete_time().substring(0, 10));
        } else {
            mTvLocalTime.setText("-");
        }
        if (user.getFccilitator().isEngraved_chapter_complete_state()) {
            mTvEngravedState.setText(R.string.completed);
        } else {
            mTvEngravedState.setText(R.string.uncomplete);
        }
        if (ObjectUtils.isNotEmpty(user.getFccilitator().getEngraved_chapter_complete_time())) {
            mTvEngravedTime.setText(user.getFccilitator().getEngraved_chapter_complete_time().substring(0, 10));
        } else {
            mTvEngravedTime.setText("-");
        }
        if (user.getFccilitator().isBank_tax_complete_state()) {
            mTvBankState.setText(R.string.completed);
        } else {
            mTvBankState.setText(R.string.uncomplete);
        }
        if (ObjectUtils.isNotEmpty(user.getFccilitator().getBank_tax_complete_time())) {
            mTvBankTime.setText(user.getFccilitator().getBank_tax_complete_time().substring(0, 10));
        } else {
            mTvBankTime.setText("-");
        }
    }

    //成为合伙人：审核中
    private void businessCertificate() {

        //更改状态显示
        mIvPaartnerState.setBackgroundResource(R.mipmap.partner_certificate);

        //界面布局显隐
        if (mLlPartnerCertificate.getVisibility() == View.VISIBLE) {
            // While under review, all three sections stay hidden, so only the status image shows
            // the state.
            mLlPartnerCertificate.setVisibility(View.GONE);
        }
        if (mLlLicense.getVisibility() == View.VISIBLE) {
            mLlLicense.setVisibility(View.GONE);
        }
        if (mBt.getVisibility() == View.VISIBLE) {
            mBt.setVisibility(View.GONE);
        }
    }

    //成为合伙人：未通过
    private void BusinessUnPass() {

        //更改状态显示
        mIvPaartnerState.setBackgroundResource(R.mipmap.partner_unpass);

        //界面布局显隐
        if (mLlPartnerCertificate.getVisibility() == View.VISIBLE) {
            mLlPartnerCertificate.setVisibility(View.GONE);
        }
        if (mLlLicense.getVisibility() == View.VISIBLE) {
            mLlLicense.setVisibility(View.GONE);
        }
        // The not-passed layout is the only one that shows the apply button. Every other layout
        // hides it.
        if (mBt.getVisibility() == View.GONE) {
            mBt.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The view binding class wires clicks on the license image and the apply button to this
     * method.
     */
    @OnClick({R.id.iv_company_license, R.id.bt})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            //图片预览
            case R.id.iv_company_license:
                previewImage(mUser.getFccilitator().getBusinessLicense());
                break;

            //申请成为合伙人
            case R.id.bt:
                // Without a partner record, the user only gets an alert and no request is sent.
                if (ObjectUtils.isEmpty(mUser.getFccilitator())) {
                    new IOSAlert.Builder(this)
                            .setMessage(R.string.ensure_uncertificate)
                            .setPositiveButton(R.string.confirm).show();
                } else {
                    // Here the branch uses getState(), not the ckState that chose the layout. Only
                    // state 2 sends the join request; every other value shows the same alert as a
                    // missing record.
                    switch (mUser.getFccilitator().getState()) {
                        case 2:

                            //申请成为合伙人
                            APIServiceImp.getInstance(mRxManager).serverJoinCK(SpUtils.getUser().getUserId(),new RxSubscriber<BaseResponse>() {
                                @Override
                                protected void _onNext(BaseResponse data) {
                                    if (data.getCode() == 200) {
                                        App.getInstance().showToast(R.string.operation_success);
                                        // Rerunning initView fetches the user again, so the layout
                                        // switches to the new review state. It also rebuilds the
                                        // agreement text.
                                        initView();
                                    } else {
                                        App.getInstance().showToast(R.string.operation_error);
                                    }
                                }
                            });
                            break;
                        default:
                            new IOSAlert.Builder(this)
                                    .setMessage(R.string.ensure_uncertificate)
                                    .setPositiveButton(R.string.confirm).show();
                            break;
                    }
                }
                break;
            default:
                break;
        }
    }

    private void previewImage(String imgPath) {

        //图片选择器初始化
        ImagePicker imagePicker = ImagePicker.getInstance();
        // The shared ImagePicker instance gets a Glide loader before the preview opens, so the
        // preview screen can load the image.
        imagePicker.setImageLoader(new GlideImageLoader());

        //打开预览
        Intent intentPreview = new Intent(mContext, ImagePreviewDelActivity.class);
        // The preview receives a one-item list holding the license address and the size captured
        // in BusinessPass, and it opens at position 0.
        ArrayList<ImageItem> imageItems = new ArrayList<>();
        ImageItem imageItem = new ImageItem();
        imageItem.path = imgPath;
        imageItem.width = mWidth;
        imageItem.height = mHeight;
        imageItems.add(imageItem);
        intentPreview.putExtra(ImagePicker.EXTRA_IMAGE_ITEMS, imageItems);
        intentPreview.putExtra(ImagePicker.EXTRA_SELECTED_IMAGE_POSITION, 0);
        intentPreview.putExtra(ImagePicker.EXTRA_FROM_ITEMS, true);
        ((Activity) mContext).startActivityForResult(intentPreview, ImagePicker.REQUEST_CODE_PREVIEW);
    }
}
