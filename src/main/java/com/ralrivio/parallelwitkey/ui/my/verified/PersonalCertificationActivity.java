/*
 * Collects a user's personal identity details and two ID photos, prefills them from the server,
 * and sends them off for review. initView builds the agreement text, wires the photo slots,
 * attaches the input helper and the ID-number rules, sizes the images once layout is done, and
 * then requests the saved data, which fillData writes into the form. A picked photo comes back
 * through onActivityResult, is compressed by lubanCompress, and is uploaded by upImg7niu, which
 * stores the returned URL for its slot. click() checks the form in order and calls submit(), which
 * reads the shared state: mSexBean, img1_url, img2_url and mZone.
 */
package com.ralrivio.parallelwitkey.ui.my.verified;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.iwgang.simplifyspan.SimplifySpanBuild;
import cn.iwgang.simplifyspan.customspan.CustomClickableSpan;
import cn.iwgang.simplifyspan.other.OnClickableSpanListener;
import cn.iwgang.simplifyspan.unit.SpecialClickableUnit;
import cn.iwgang.simplifyspan.unit.SpecialTextUnit;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.View.ImgListView;
import com.ralrivio.parallelwitkey.View.RegexEditText;
import com.ralrivio.parallelwitkey.View.dialog.CenterDialog;
import com.ralrivio.parallelwitkey.View.dialog.SimplePicDialog;
import com.ralrivio.parallelwitkey.api.Api;
import com.ralrivio.parallelwitkey.api.HostType;
import com.ralrivio.parallelwitkey.base.BaseActivity;
import com.ralrivio.parallelwitkey.bean.AuthenticationInfo;
import com.ralrivio.parallelwitkey.bean.SexBean;
import com.ralrivio.parallelwitkey.rx.BaseResponse;
import com.ralrivio.parallelwitkey.rx.RxHelper;
import com.ralrivio.parallelwitkey.rx.RxSubscriber;
import com.ralrivio.parallelwitkey.ui.web.WebActivity;
import com.ralrivio.parallelwitkey.utils.DoubleClickUtils;
import com.ralrivio.parallelwitkey.utils.GlideEngine;
import com.ralrivio.parallelwitkey.utils.ImageUploadUtils;
import com.ralrivio.parallelwitkey.utils.MaterialDialogOnclickCallback;
import com.ralrivio.parallelwitkey.utils.MaterialDialogUtils;
import com.ralrivio.parallelwitkey.utils.NationPicker;
import com.ralrivio.parallelwitkey.utils.SpUtils;
import com.ralrivio.parallelwitkey.utils.TextInputRegexWithImgListHelper;

import java.io.File;
import java.util.List;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * 个人认证界面
 */
public class PersonalCertificationActivity extends BaseActivity {

    /**
     * Slot tags carried through uploadType, lubanCompress and upImg7niu, so each uploaded URL
     * lands in the matching image list.
     */
    private static final int IMG_1 = 1;
    private static final int IMG_2 = 2;

    @BindView(R.id.edit_real_name_et)
    EditText editRealNameEt;
    @BindView(R.id.edit_sex_tv)
    TextView editSexTv;
    @BindView(R.id.edit_nation_tv)
    TextView editNationTv;
    @BindView(R.id.edit_idCard_et)
    RegexEditText editIdCardEt;
    @BindView(R.id.dit_address_details_et)
    EditText ditAddressDetailsEt;
    @BindView(R.id.imgListView1)
    ImgListView imgListView1;
    @BindView(R.id.imgListView2)
    ImgListView imgListView2;
    @BindView(R.id.submit_review_btn)
    TextView submitReviewBtn;
    @BindView(R.id.card1_iv)
    ImageView card1Iv;
    @BindView(R.id.fanmain_iv)
    ImageView fanmainIv;
    @BindView(R.id.checkbox)
    CheckBox checkbox;
    @BindView(R.id.realname_agreement_tv)
    TextView realnameAgreementTv;

    private String mZone;//地区
    /**
     * Holds the slot whose add item was tapped last. It is read only later, in onActivityResult,
     * so it must be set before the picker result returns.
     */
    private int uploadType;
    /**
     * Stays null until a gender is prefilled or picked. submit() then sends 0 as the gender id.
     */
    private SexBean mSexBean;
    @BindView(R.id.card1_iv_root)
    ConstraintLayout card1_iv_root;
    @BindView(R.id.fanmain_iv_root)
    ConstraintLayout fanmain_iv_root;
    /**
     * The URLs actually sent by submit(). They are set by fillData or by an upload, separately
     * from what the ImgListViews show.
     */
    private String img1_url;
    private String img2_url;

    @Override
    public int getLayoutRes() {
        return R.layout.act_personal_certificaiton;
    }

    @Override
    public void initView() {
        // Builds "同意" followed by two blue, clickable links. Each opens WebActivity with a title
        // and a URL, and the whole text goes into realnameAgreementTv.
        SimplifySpanBuild simplifySpanBuild = new SimplifySpanBuild();
        simplifySpanBuild
                .append("同意")
                .append(
                        new SpecialTextUnit("《隐私协议》")
                                .setClickableUnit(
                                        new SpecialClickableUnit(realnameAgreementTv, new OnClickableSpanListener() {
                                            @Override
                                            public void onClick(TextView tv, CustomClickableSpan clickableSpan) {
                                                //点击事件

                                                startActivity(
                                                        new Intent(mContext, WebActivity.class)
                                                                .putExtra("title", "隐私协议")
                                                                .putExtra("url", "https://www.platform.example/mPrivacy"));
                                            }
                                        })
                                )
                                .setTextColor(getResources().getColor(R.color.btn_blue))
                )
                .append(
                        new SpecialTextUnit("《用户个人信息收集用途声明》")
                                .setClickableUnit(
                                        new SpecialClickableUnit(realnameAgreementTv, new OnClickableSpanListener() {
                                            @Override
                                            public void onClick(TextView tv, CustomClickableSpan clickableSpan) {
                                                //点击事件
                                                startActivity(new Intent(mContext, WebActivity.class)
                                                        .putExtra("title", "用户个人信息收集用途声明")
                                                        .putExtra("url", "https://www.platform.example/appH5?id=20"));
                                            }
                                        })
                                )
                                .setTextColor(getResources().getColor(R.color.btn_blue))
                );
        realnameAgreementTv.setText(simplifySpanBuild.build());

        // Tapping the add item only records the slot. The returned image is handled in
        // onActivityResult.
        imgListView1.setListener(new ImgListView.AttachOnClickListener() {
            @Override
            public void isAddFirstItemOnclick() {
                uploadType = IMG_1;
            }
        });

        imgListView2.setListener(new ImgListView.AttachOnClickListener() {
            @Override
            public void isAddFirstItemOnclick() {
                uploadType = IMG_2;
            }
        });

        dealInputHelp();
        dealEditInputRegex();

        // Posting waits until imgListView1 has been laid out, so getWidth() returns the measured
        // size and not 0.
        imgListView1.post(new Runnable() {
            @Override
            public void run() {
                int width = imgListView1.getWidth();
                // Makes a square from the list's width. For a width of 300 px, both list items and
                // both card images become 300 by 300. The same params object is shared by the two
                // images.
                ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(width, width);
                imgListView1.setItemWidth(width);
                imgListView2.setItemWidth(width);
                fanmainIv.setLayoutParams(params);
                card1Iv.setLayoutParams(params);
            }
        });

        // Runs after the views are set up, so fillData can write into them when the response
        // arrives.
        authenticationInfo();
    }

    private void dealInputHelp() {
        // The helper controls submitReviewBtn based on the text views, the two image lists, the
        // regex field and the checkbox registered here.
        TextInputRegexWithImgListHelper textInputRegexWithImgListHelper = new TextInputRegexWithImgListHelper(submitReviewBtn);
        textInputRegexWithImgListHelper.addViews(editRealNameEt, ditAddressDetailsEt, editSexTv, editNationTv);
        textInputRegexWithImgListHelper.addImgViews(imgListView1, imgListView2);
        textInputRegexWithImgListHelper.addRegexViews(editIdCardEt);
        textInputRegexWithImgListHelper.addCheckBoxViews(checkbox);
    }

    private void dealEditInputRegex() {
        // regexTwo fits 15 digits and regexOne fits 18 characters, the last a digit or X/x. Each
        // begins with a nonzero digit and has two-digit month and day groups. The matching itself
        // is done inside RegexEditText.
        String regexTwo = "^[1-9]\\d{7}((0\\d)|(1[0-2]))(([0|1|2]\\d)|3[0-1])\\d{3}$";
        String regexOne = "^[1-9]\\d{5}[1-9]\\d{3}((0\\d)|(1[0-2]))(([0|1|2]\\d)|3[0-1])\\d{3}([0-9Xx])$";
        editIdCardEt.bindRegex(regexTwo, regexOne);
    }

    /**
     * Loads the saved certification data for the stored user id. handleRespose processes the
     * response before _onNext, which receives only the unwrapped AuthenticationInfo.
     */
    private void authenticationInfo() {
        Api.getService(HostType.USER)
                .authenticationInfo(SpUtils.getUserId())
                .compose(RxHelper.handleIO())
                .compose(RxHelper.handleRespose())
                .subscribe(new RxSubscriber<AuthenticationInfo>(mRxManager, true) {
                    @Override
                    protected void _onNext(AuthenticationInfo authenticationInfo) {

                        fillData(authenticationInfo);
                    }
                });
    }

    /**
     * Does nothing when the response or its pt_infos part is missing, which leaves the form as it
     * was.
     */
    private void fillData(AuthenticationInfo authenticationInfo) {

        if (authenticationInfo != null && authenticationInfo.getPt_infos() != null) {
            AuthenticationInfo.PtInfosBean pt_infos = authenticationInfo.getPt_infos();

            editRealNameEt.setText(pt_infos.getRealName());
            // Gender 1 maps to 男 and 2 to 女. Any other value clears the text but leaves mSexBean
            // untouched.
            if (pt_infos.getGender() == 1) {
                this.mSexBean = new SexBean(1, "男");
                editSexTv.setText(mSexBean.getName());
            } else if (pt_infos.getGender() == 2) {
                this.mSexBean = new SexBean(2, "女");
                editSexTv.setText(mSexBean.getName());
            } else {
                editSexTv.setText("");
            }
            editNationTv.setText(pt_infos.getEthnicGroup());
            editIdCardEt.setEtContent(pt_infos.getIDNo());
            // Images are prefilled only when at least two are present, and only the first two are
            // used. With one image, both slots stay empty and img1_url and img2_url keep their
            // earlier values.
            if (pt_infos.getIdIMg() != null && pt_infos.getIdIMg().size() > 1) {
                img1_url = pt_infos.getIdIMg().get(0);
                img2_url = pt_infos.getIdIMg().get(1);
                imgListView1.setNewImageList(pt_infos.getIdIMg().get(0));
                imgListView2.setNewImageList(pt_infos.getIdIMg().get(1));
            }
            ditAddressDetailsEt.setText(pt_infos.getAddress());
        }
    }

    @OnClick({R.id.submit_review_btn, R.id.edit_sex_tv, R.id.edit_nation_tv, R.id.card1_iv_root, R.id.fanmain_iv_root})
    public void click(View view) {
        // A repeated click on the same view is ignored before any branch runs.
        if (DoubleClickUtils.getInstance().isDoubleClick(view)) return;

        // Checks run in screen order. The first missing item shows its own toast and stops. The
        // last check, the agreement checkbox, runs just before submit().
        if (view.getId() == R.id.submit_review_btn) {
            if (ObjectUtils.isEmpty(editRealNameEt.getText().toString())) {
                ToastUtils.showShort("请填写真实姓名");
                return;
            }
            if (ObjectUtils.isEmpty(editSexTv.getText().toString().trim())) {
                ToastUtils.showShort("请选择性别");
                return;
            }
            if (ObjectUtils.isEmpty(editNationTv.getText().toString().trim())) {
                ToastUtils.showShort("请选择民族");
                return;
            }
            if (editIdCardEt.isEditEmpty()) {
                ToastUtils.showShort("请填写身份证号码");
                return;
            }
            if (ObjectUtils.isEmpty(ditAddressDetailsEt.getText().toString())) {
                ToastUtils.showShort("请填写详细地址");
                return;
            }
            if (ObjectUtils.isEmpty(imgListView1.getImages())) {
                ToastUtils.showShort("请上传身份证正面图片");
                return;
            }
            if (ObjectUtils.isEmpty(imgListView2.getImages())) {
                ToastUtils.showShort("请上传身份证反面图片");
                return;
            }
            if (!checkbox.isChecked()) {
                ToastUtils.showShort("请阅读并同意服务协议");
                return;
            }
            submit();
        } else if (view.getId() == R.id.card1_iv_root) {
            showBigPicDialog(R.mipmap.id_zm_big);
        } else if (view.getId() == R.id.fanmain_iv_root) {
            showBigPicDialog(R.mipmap.id_fm_big);
        }

        // This switch runs after the if chain for every click. Only the gender and nation ids
        // match here, so submit and image taps pass through it unchanged.
        switch (view.getId()) {
            case R.id.edit_sex_tv:

                // The keyboard is hidden first so it does not cover the picker.
                KeyboardUtils.hideSoftInput(this);
                NationPicker.showSexPick(this, new NationPicker.INationPickCallback<SexBean>() {
                    @Override
                    public void onPick(SexBean item) {
                        // Stores the whole bean, because submit() sends its id, not the shown
                        // text.
                        mSexBean = item;
                        editSexTv.setText(item.getPickerViewText());
                    }
                });

                break;
            case R.id.edit_nation_tv:

                KeyboardUtils.hideSoftInput(this);
                NationPicker.showNationPick(this, new NationPicker.INationPickCallback<String>() {
                    @Override
                    public void onPick(String item) {
                        editNationTv.setText(item);
                    }
                });

                break;
        }
    }

    /**
     * Unlike authenticationInfo, no handleRespose step is applied, so _onNext gets the raw
     * BaseResponse and checks its code itself.
     */
    private void submit() {
        Api.getService(HostType.USER)
                .sendPersonalCertificate(SpUtils.getUserId(),
                        editRealNameEt.getText().toString().trim(),
                        mSexBean == null ? 0 : mSexBean.getId(),
                        editNationTv.getText().toString().trim(),
                        editIdCardEt.getEtContent(),
                        img1_url + "," + img2_url,
                        mZone,
                        ditAddressDetailsEt.getText().toString().trim())
                .compose(RxHelper.handleIO())
                .subscribe(new RxSubscriber<BaseResponse>(mRxManager, true) {
                    @Override
                    protected void _onNext(BaseResponse data) {
                        // Code 200 shows a long confirmation, returns RESULT_OK to the caller and
                        // closes the screen.
                        if (data.getCode() == 200) {

                            ToastUtils.showLong("您已提交成功\n我们将会在48小时内处理\n请耐心等待");

                            setResult(RESULT_OK);
                            onBackPressedSupport();
                        } else if (data.getCode() == 30001) {
                            MaterialDialogUtils.showOnlyConfirmDialogTitle(PersonalCertificationActivity.this, getString(R.string.age_useless), "知道了", new MaterialDialogOnclickCallback() {
                                @Override
                                public void onConfirm() {

                                }
                            });
                        } else {
                            ToastUtils.showShort(data.getMessage());
                        }
                    }
                });
    }

    /**
     * ignoreBy(100) sets the size, in KB, below which Luban leaves a file uncompressed. Only a
     * successful result goes on to upload; a failure only shows a toast.
     */
    private void lubanCompress(int type, String imgPath) {
        Luban.with(mActivity)
                .load(imgPath)
                .ignoreBy(100)
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        // The type passed in, not the current uploadType, decides the slot. A
                        // later tap on the other slot cannot redirect this upload.
                        upImg7niu(type, file.getPath());
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showShort(getString(R.string.pic_compress_fail));
                    }
                }).launch();
    }

    /**
     * 上传至七牛
     */
    private void upImg7niu(int type, String image) {
        // ImageUploadUtils does the upload. In its callback, the returned URL string replaces that
        // slot's shown image and the URL kept for submit.
        ImageUploadUtils.getInstance().requestQiuniuTkoen(image, new ImageUploadUtils.ImageUploadListenner() {
            @Override
            public void compelte(String urls) {
                if (type == IMG_1) {
                    imgListView1.setNewImageList(urls);
                    img1_url = urls;
                } else if (type == IMG_2) {
                    imgListView2.setNewImageList(urls);
                    img2_url = urls;
                }
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 2500 is handled. GlideEngine.transfor pulls the chosen paths from the
        // result, and an empty selection returns here.
        if (requestCode == 2500) {
            List<String> listSelect = GlideEngine.transfor(data);
            if (ObjectUtils.isEmpty(listSelect)) {
                return;
            }
            // Only the first chosen path is used, tagged with the slot recorded by the last
            // add-item tap.
            lubanCompress(uploadType, listSelect.get(0));
        }
    }


    /**
     * Opens a centered dialog showing the given sample image. Glide loads it with
     * attachment_default as both placeholder and error image.
     */
    private void showBigPicDialog(int mipmapRes) {
        SimplePicDialog simplePicDialog = new SimplePicDialog();
        simplePicDialog
                .setViewListener(new CenterDialog.ViewListener() {
                    @Override
                    public void bindView(View view, CenterDialog dialog) {
                        ImageView simpleIv = view.findViewById(R.id.simple_iv);
                        ImageView simpleCloseIv = view.findViewById(R.id.simple_close_iv);

                        Glide.with(PersonalCertificationActivity.this)
                                .load(mipmapRes)
                                .error(R.mipmap.attachment_default)
                                .placeholder(R.mipmap.attachment_default)
                                .into(simpleIv);

                        simpleCloseIv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The close button checks for a repeated click before dismissing
                                // the dialog it captured.
                                if (DoubleClickUtils.getInstance().isDoubleClick(v))
                                    return;
                                simplePicDialog.dismiss();
                            }
                        });
                    }
                })
                .show(getSupportFragmentManager());
    }
}
