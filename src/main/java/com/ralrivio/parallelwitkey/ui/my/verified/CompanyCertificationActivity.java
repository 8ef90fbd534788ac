/*
 * Collects company certification details and sends them to the user service: the legal
 * representative's name and ID number, the contact and company addresses, the company name and
 * phone, the license number, the organization code, and ID and license photos. On start, initView
 * builds the agreement text, wires the four image lists, registers inputs and regex rules, and
 * sizes the image views after layout; it then loads any saved record and fills the form with
 * fillData. Tapping an image slot sets uploadType. onActivityResult then routes the picked file
 * through lubanCompress and upImg7niu, whose callback stores the returned key in the matching
 * imgN_url field. The click handler checks the required fields in a fixed order before submit
 * sends the stored keys and address parts.
 */
package com.ralrivio.parallelwitkey.ui.my.verified;

import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;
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
import com.blankj.utilcode.util.RegexUtils;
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
import com.ralrivio.parallelwitkey.rx.BaseResponse;
import com.ralrivio.parallelwitkey.rx.RxHelper;
import com.ralrivio.parallelwitkey.rx.RxSubscriber;
import com.ralrivio.parallelwitkey.ui.web.WebActivity;
import com.ralrivio.parallelwitkey.utils.AddressPickerUtils;
import com.ralrivio.parallelwitkey.utils.DoubleClickUtils;
import com.ralrivio.parallelwitkey.utils.GlideEngine;
import com.ralrivio.parallelwitkey.utils.ImageUploadUtils;
import com.ralrivio.parallelwitkey.utils.MaterialDialogOnclickCallback;
import com.ralrivio.parallelwitkey.utils.MaterialDialogUtils;
import com.ralrivio.parallelwitkey.utils.SpUtils;
import com.ralrivio.parallelwitkey.utils.TextInputRegexWithImgListHelper;
import com.ralrivio.parallelwitkey.utils.Utils;

import java.io.File;
import java.util.List;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * 企业认证
 */
public class CompanyCertificationActivity extends BaseActivity {

    /**
     * Upload slot codes kept in uploadType, so the compress and upload callbacks know which image
     * list and URL field receive a finished upload.
     */
    private static final int IMG_1 = 1;//法人身份证正面
    private static final int IMG_2 = 2;//法人身份证反面
    private static final int IMG_3 = 3;//营业执照
    /**
     * The fourth slot is filled from the second scanning-copy piece and is optional at submit,
     * where an empty value is sent as an empty string.
     */
    private static final int IMG_4 = 4;

    /**
     * Must be checked before submit proceeds; it is also handed to the input helper.
     */
    @BindView(R.id.checkbox)
    CheckBox checkbox;

    @BindView(R.id.realname_agreement_tv)
    TextView realnameAgreementTv;

    @BindView(R.id.submit_review_btn)
    TextView submitReviewBtn;

    @BindView(R.id.card1_iv)
    ImageView card1Iv;
    @BindView(R.id.fanmain_iv)
    ImageView fanmainIv;

    @BindView(R.id.edit_real_name_et)
    EditText editRealNameEt;
    /**
     * RegexEditText fields are read through getEtContent and isEditEmpty rather than getText;
     * their patterns are bound in dealEditInputRegex.
     */
    @BindView(R.id.edit_idCard_et)
    RegexEditText editIdCardEt;
    @BindView(R.id.edit_company_phone_et)
    EditText editCompanyPhoneEt;
    /**
     * Shows the picked or loaded legal address as space-separated region names; the parts
     * themselves live in the localHost fields, and those fields are what submit sends.
     */
    @BindView(R.id.edit_legal_address_tv)
    TextView editLegalAddressTv;
    @BindView(R.id.edit_legal_address_detail_et)
    EditText editLegalAddressDetailEt;
    @BindView(R.id.edit_company_name_et)
    EditText editCompanyNameEt;
    @BindView(R.id.edit_company_license_id_et)
    RegexEditText editCompanyLicenseIdEt;
    @BindView(R.id.edit_company_organization_code_et)
    RegexEditText editCompanyOrganizationCodeEt;
    /**
     * Label for the company region; the parts live in companyProvince, companyCity and
     * companyTown, and the street detail is in the field below.
     */
    @BindView(R.id.enterprise_address_tv)
    TextView enterpriseAddressTv;
    @BindView(R.id.dit_enterprise_address_details_et)
    EditText ditEnterpriseAddressDetailsEt;

    @Override
    public int getLayoutRes() {
        return R.layout.act_company_certificaiton;
    }

    /**
     * Set when an image list's add item is tapped and read in onActivityResult to route the next
     * pick; it is 0 until the first tap.
     */
    private int uploadType;

    /**
     * Image slots: ID front, ID back, license, and an optional fourth; lists 1 and 2 also get
     * their item width set after layout.
     */
    @BindView(R.id.imgListView1)
    ImgListView imgListView1;//身份证正面
    @BindView(R.id.imgListView2)
    ImgListView imgListView2;//身份证反面
    @BindView(R.id.imgListView3)
    ImgListView imgListView3;//营业执照
    @BindView(R.id.imgListView4)
    ImgListView imgListView4;

    /**
     * Uploaded image keys, set either from the loaded record or from upload callbacks, and sent
     * as-is by submit; submit checks the image lists, not these fields, to see whether images are
     * present.
     */
    private String img1_url;
    private String img2_url;
    private String img3_url;
    private String img4_url;
    /**
     * Region parts of the legal representative's address, set by the address picker or by
     * fillData; province, city and town go to the server as separate arguments.
     */
    private String localHostProvince,localHostCity,localHostTown;
    /**
     * Company region parts, filled the same two ways as the legal address parts.
     */
    private String companyProvince,companyCity,companyTown;

    /**
     * Runs once views are bound: agreement links, slot listeners, input helper and regex rules,
     * deferred sizing, and finally the request for saved data.
     */
    @Override
    public void initView() {

        // The agreement line is one TextView with two clickable spans; each span opens WebActivity
        // with its own title and URL extras and is colored with btn_blue.
        realnameAgreementTv.setText(new SimplifySpanBuild()
                .append("同意")
                .append(new SpecialTextUnit("《隐私协议》").setClickableUnit(
                        new SpecialClickableUnit(realnameAgreementTv, new OnClickableSpanListener() {
                            @Override
                            public void onClick(TextView textView, CustomClickableSpan clickableSpan) {
                                startActivity(new Intent(mContext, WebActivity.class)
                                        .putExtra("title", "隐私协议")
                                        .putExtra("url", "https://www.app.example/mPrivacy"));
                            }
                        })).setTextColor(getResources().getColor(R.color.btn_blue)))
                .append(new SpecialTextUnit("《用户个人信息收集用途声明》").setClickableUnit(
                        new SpecialClickableUnit(realnameAgreementTv, new OnClickableSpanListener() {
                            @Override
                            public void onClick(TextView textView, CustomClickableSpan clickableSpan) {
                                startActivity(new Intent(mContext, WebActivity.class)
                                        .putExtra("title", "用户个人信息收集用途声明")
                                        .putExtra("url", "https://www.app.example/appH5?id=20"));
                            }
                        })).setTextColor(getResources().getColor(R.color.btn_blue)))
                .build());

        // Each listener only records which slot was tapped, so that the next image-pick result can
        // be routed to that slot.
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
        imgListView3.setListener(new ImgListView.AttachOnClickListener() {
            @Override
            public void isAddFirstItemOnclick() {
                uploadType = IMG_3;
            }
        });
        imgListView4.setListener(new ImgListView.AttachOnClickListener() {
            @Override
            public void isAddFirstItemOnclick() {
                uploadType = IMG_4;
            }
        });

        dealInputHelp();
        dealEditInputRegex();

        // Posted so it runs after layout, when getWidth returns the measured width instead of 0.
        // That width becomes the item size for the first two lists and the square size for both
        // sample ID images.
        imgListView1.post(new Runnable() {
            @Override
            public void run() {
                int width = imgListView1.getWidth();
                ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(
                        width, width);
                imgListView1.setItemWidth(width);
                imgListView2.setItemWidth(width);
                card1Iv.setLayoutParams(layoutParams);
                fanmainIv.setLayoutParams(layoutParams);

            }
        });

        // Loads the saved record; its success path calls fillData.
        authenticationInfo();
    }

    /**
     * 依赖输入的View
     */
    private void dealInputHelp() {
        // The helper is given the submit button plus the views it watches: seven text inputs, the
        // first three image lists, the three regex fields and the agreement checkbox. imgListView4
        // is not registered, which matches submit, where the fourth image is optional.
        TextInputRegexWithImgListHelper helper = new TextInputRegexWithImgListHelper(
                submitReviewBtn);
        helper.addViews(editRealNameEt, editLegalAddressTv, editLegalAddressDetailEt, enterpriseAddressTv,
                ditEnterpriseAddressDetailsEt, editCompanyNameEt, editCompanyPhoneEt);
        helper.addImgViews(imgListView1, imgListView2, imgListView3);
        helper.addRegexViews(editIdCardEt, editCompanyLicenseIdEt, editCompanyOrganizationCodeEt);
        helper.addCheckBoxViews(checkbox);
    }

    private void dealEditInputRegex() {
        //一代和二代身份证
        editIdCardEt.bindRegex("^[1-9]\\d{7}((0\\d)|(1[0-2]))(([0|1|2]\\d)|3[0-1])\\d{3}$",
                "^[1-9]\\d{5}[1-9]\\d{3}((0\\d)|(1[0-2]))(([0|1|2]\\d)|3[0-1])\\d{3}([0-9Xx])$");

        //营业执照注册号
        editCompanyLicenseIdEt.bindRegex("^[A-z0-9]{15}$|^[A-z0-9]{18}$");
        //组织机构代码
        editCompanyOrganizationCodeEt.bindRegex("^[A-z0-9]{8}-?[A-z0-9]$|^[A-z0-9]{15}$|^[A-z0-9]{18}$");

    }

    /**
     * 接口：查询企业填写基本信息
     */
    private void authenticationInfo() {
        // Fetches the saved certification record for the stored user id; the result passes through
        // RxHelper.handleIO and handleRespose before _onNext hands it to fillData.
        Api.getService(HostType.USER)
                .authenticationInfo(SpUtils.getUserId())
                .compose(RxHelper.handleIO())
                .compose(RxHelper.handleRespose())
                .subscribe(new RxSubscriber<AuthenticationInfo>(mRxManager, true) {
                    @Override
                    protected void _onNext(AuthenticationInfo data) {
                        fillData(data);
                    }
                });
    }

    /**
     * 填充后台查询的数据
     *
     * @param data
     */
    private void fillData(AuthenticationInfo data) {
        // When the record or its ct_infos block is null, nothing is filled and the form stays
        // empty.
        if (data != null && data.getCt_infos() != null) {
            AuthenticationInfo.CtInfosBean ctInfosBean = data.getCt_infos();
            editRealNameEt.setText(ctInfosBean.getLegalPerson());
            editIdCardEt.setEtContent(ctInfosBean.getLegalIDNo());

            // Region pieces map by position: index 0 is province, 1 is city, 2 is town, and later
            // pieces only go into the label. For pieces A, B, C the label reads "A B C " with a
            // trailing space, and all three localHost fields are set.
            String strings[] = Utils.split(ctInfosBean.getProvinceAndCity());
            if (ObjectUtils.isNotEmpty(strings)) {
                StringBuilder stringBuilder = new StringBuilder();
                for (int i = 0; i < strings.length; i++) {
                    stringBuilder.append(strings[i]).append(" ");
                    switch (i) {
                        case 0:
                            localHostProvince = strings[i];
                            break;
                        case 1:
                            localHostCity = strings[i];
                            break;
                        case 2:
                            localHostTown = strings[i];
                            break;
                    }
                }
                editLegalAddressTv.setText(stringBuilder.toString());
            }

            editLegalAddressDetailEt.setText(ctInfosBean.getLegalAddress());
            editCompanyNameEt.setText(ctInfosBean.getCompanyName());
            editCompanyPhoneEt.setText(ctInfosBean.getCompanyPhone());
            editCompanyLicenseIdEt.setEtContent(ctInfosBean.getLicenseIDNo());
            editCompanyOrganizationCodeEt.setEtContent(ctInfosBean.getOrganiztionCode());

            String[] imgUrl = Utils.split(ctInfosBean.getIDImg());
            // ID images need at least two pieces, front then back. With only one piece, neither
            // the slots nor the URL fields are filled.
            if (imgUrl != null && imgUrl.length > 1) {
                img1_url = imgUrl[0];
                img2_url = imgUrl[1];

                imgListView1.setNewImageList(imgUrl[0]);
                imgListView2.setNewImageList(imgUrl[1]);
            }
            // Scanning-copy pieces map index 0 to the license slot and index 1 to the optional
            // fourth slot; each is filled only if present.
            String[] imgUrl2 = Utils.split(ctInfosBean.getScanningCopy());
            if (imgUrl2 != null) {
                if (imgUrl2.length > 0) {
                    img3_url = imgUrl2[0];
                    imgListView3.setNewImageList(imgUrl2[0]);
                }
                if (imgUrl2.length > 1) {
                    img4_url = imgUrl2[1];
                    imgListView4.setNewImageList(imgUrl2[1]);
                }
            }
            // The company address uses a different split, with the detail text first and the
            // regions after. For ["Road 5", "P", "C", "T"], the detail field gets "Road 5", the
            // label gets "P C T ", and the company province, city and town become P, C and T.
            String ctInfo[] = Utils.splitWitch$(ctInfosBean.getCompanyAddress());
            if (ObjectUtils.isNotEmpty(ctInfo)) {
                StringBuilder builder = new StringBuilder();
                for (int i = 0; i < ctInfo.length; i++) {
                    if (i == 0) {//详细地址
                        ditEnterpriseAddressDetailsEt.setText(ctInfo[i]);
                    } else {
                        builder.append(ctInfo[i]).append(" ");
                        switch (i) {
                            case 1:
                                companyProvince = ctInfo[i];
                                break;
                            case 2:
                                companyCity = ctInfo[i];
                                break;
                            case 3:
                                companyTown = ctInfo[i];
                                break;
                        }
                    }
                }
                enterpriseAddressTv.setText(builder.toString());
            }
        }
    }

    /**
     * Shared handler for submit, the two address pickers and the two sample-image tiles; clicks
     * that DoubleClickUtils reports as repeated are ignored.
     */
    @OnClick({R.id.submit_review_btn, R.id.edit_legal_address_tv, R.id.enterprise_address_tv,
            R.id.card1_iv_root, R.id.fanmain_iv_root})
    public void click(View view) {
        if (DoubleClickUtils.getInstance().isDoubleClick(view)) {
            return;
        }
        // Checks stop at the first failure and show a toast, in this order: name, ID, legal
        // address and its detail, company name, phone, license number, organization code, company
        // address and its detail, the three required images, then the agreement.
        if (view.getId() == R.id.submit_review_btn) {
            if (ObjectUtils.isEmpty(editRealNameEt.getText().toString())) {
                ToastUtils.showShort("请填写法人或委托人的真实姓名");
                return;
            }
            // Beyond the emptiness check, the content must also pass the RegexUtils test for a 15-
            // or 18-character ID card number.
            if (editIdCardEt.isEditEmpty()) {
                ToastUtils.showShort("请填写法人或委托授权人的身份证号");
                return;
            } else if (!(RegexUtils.isIDCard15(editIdCardEt.getEtContent())
                    || RegexUtils.isIDCard18(editIdCardEt.getEtContent()))) {
                ToastUtils.showShort(R.string.please_write_right_id_number);
                return;
            }

            if (ObjectUtils.isEmpty(editLegalAddressTv.getText().toString())) {
                ToastUtils.showShort("请选择法人或委托授权人联系地址");
                return;
            }
            if (ObjectUtils.isEmpty(editLegalAddressDetailEt.getText().toString())) {
                ToastUtils.showShort("请填写法人或委托授权人详细地址");
                return;
            }

            if (ObjectUtils.isEmpty(editCompanyNameEt.getText().toString())) {
                ToastUtils.showShort("请填写企业名称");
                return;
            }
            if (ObjectUtils.isEmpty(editCompanyPhoneEt.getText().toString().trim())) {
                ToastUtils.showShort("请填写企业电话");
                return;
            }

            // License number and organization code are only checked for emptiness here; their
            // bound patterns are not re-evaluated at submit.
            if (editCompanyLicenseIdEt.isEditEmpty()) {
                ToastUtils.showShort("请填写营业执照注册号");
                return;
            }
            if (editCompanyOrganizationCodeEt.isEditEmpty()) {
                ToastUtils.showShort("请填写组织机构代码");
                return;
            }

            if (ObjectUtils.isEmpty(enterpriseAddressTv.getText().toString())) {
                ToastUtils.showShort("请选择企业地址");
                return;
            } else if (ObjectUtils.isEmpty(ditEnterpriseAddressDetailsEt.getText().toString())) {
                ToastUtils.showShort("请填写企业详细地址");
                return;
            }

            // Presence is taken from the image lists, not the URL fields; only the first three
            // lists are required.
            if (ObjectUtils.isEmpty(imgListView1.getImages())) {
                ToastUtils.showShort("请上传身份证正面图片");
                return;
            } else if (ObjectUtils.isEmpty(imgListView2.getImages())) {
                ToastUtils.showShort("请上传身份证反面图片");
                return;
            } else if (ObjectUtils.isEmpty(imgListView3.getImages())) {
                ToastUtils.showShort("请上传营业执照图片");
                return;
            }
            if (!checkbox.isChecked()) {
                ToastUtils.showShort("请阅读并同意服务协议");
                return;
            }
            // The optional fourth key is turned into an empty string so the request never carries
            // null for it.
            if (ObjectUtils.isEmpty(img4_url)) {
                img4_url = "";
            }
            submit();
        } else if (view.getId() == R.id.edit_legal_address_tv) {
            KeyboardUtils.hideSoftInput(this);
            // The picker returns province, city and town. They are stored for submit and joined
            // with single spaces for the label, which is left-aligned once it holds a value.
            AddressPickerUtils.getInstance(this)
                    .show(new AddressPickerUtils.PickerOptionsListener() {
                        @Override
                        public void onOptionsSelect(String options1, String options2, String options3) {
                            localHostProvince = options1;
                            localHostCity = options2;
                            localHostTown = options3;
                            editLegalAddressTv.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                            editLegalAddressTv.setText(options1 + " " + options2 + " " + options3);
                        }
                    });
        } else if (view.getId() == R.id.enterprise_address_tv) {
            KeyboardUtils.hideSoftInput(this);
            // Same picker flow as the legal address, but it writes the company region fields and
            // label.
            AddressPickerUtils.getInstance(this)
                    .show(new AddressPickerUtils.PickerOptionsListener() {
                        @Override
                        public void onOptionsSelect(String options1, String options2, String options3) {
                            companyProvince = options1;
                            companyCity = options2;
                            companyTown = options3;
                            enterpriseAddressTv.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                            enterpriseAddressTv.setText(options1 + " " + options2 + " " + options3);
                        }
                    });
        } else if (view.getId() == R.id.card1_iv_root) {
            // The tiles open full-size sample images of the ID front and back from mipmap
            // resources.
            showBigPicDialog(R.mipmap.id_zm_big);
        } else if (view.getId() == R.id.fanmain_iv_root) {
            showBigPicDialog(R.mipmap.id_fm_big);
        }
    }

    /**
     * 接口APP：发送企业认证信息
     */
    private void submit() {
        // Sends all fields with the stored user id. The legal province and city come early in the
        // argument list, while the legal town follows the company regions, just before the fourth
        // image key.
        Api.getService(HostType.USER)
                .sendCompanyCertificate(SpUtils.getUserId()
                        , editRealNameEt.getText().toString().trim()
                        , editIdCardEt.getEtContent()
                        , localHostProvince, localHostCity//法人或委托授权人联系地址 ,省，市
                        , editLegalAddressDetailEt.getText().toString().trim()
                        , editCompanyPhoneEt.getText().toString().trim()
                        , ditEnterpriseAddressDetailsEt.getText().toString().trim()
                        , editCompanyLicenseIdEt.getEtContent()
                        , editCompanyOrganizationCodeEt.getEtContent()
                        , editCompanyNameEt.getText().toString().trim()
                        , img1_url, img2_url, img3_url
                        , companyProvince
                        , companyCity
                        , companyTown
                        , localHostTown
                        , img4_url)
                .compose(RxHelper.handleIO())
                .subscribe(new RxSubscriber<BaseResponse>(mRxManager, true) {
                    @Override
                    protected void _onNext(BaseResponse data) {
                        // Response codes are read directly. Code 200 shows the success toast,
                        // returns RESULT_OK to the caller and closes the screen. Code 30001 shows
                        // a confirm-only dialog with the age_useless text, whose button does
                        // nothing else. Any other code shows the server message.
                        if (data.getCode() == 200) {
                            ToastUtils.showLong("您已提交成功\n我们将会在48小时内处理\n请耐心等待");
                            setResult(Activity.RESULT_OK);
                            onBackPressedSupport();
                        } else if (data.getCode() == 30001) {
                            MaterialDialogUtils.showOnlyConfirmDialogTitle(CompanyCertificationActivity.this,
                                    CompanyCertificationActivity.this.getString(R.string.age_useless),
                                    "知道了", new MaterialDialogOnclickCallback() {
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

    private void lubanCompress(final int type, String path) {
        // Compresses the picked file with Luban, which skips files under 100 KB as set by
        // ignoreBy, then hands the result to upImg7niu with the same slot type. A compression
        // error only shows a toast and leaves the slot unchanged.
        Luban.with(mActivity)
                .load(path)//传入要压缩的图片
                .ignoreBy(100)//. 忽略不压缩的图片大小
                .setCompressListener(new OnCompressListener() { // 设置回调
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(File file) {//压缩成功后调用，返回压缩后的图片文件
                        upImg7niu(type, file.getPath());
                    }

                    @Override
                    public void onError(Throwable e) {//当压缩过程出现问题时调用
                        ToastUtils.showShort(getString(R.string.pic_compress_fail));
                    }
                }).launch();//启动压缩
    }

    /**
     * 七牛上传图片
     *
     * @param type
     * @param path 压缩后的路径
     */
    private void upImg7niu(final int type, String path) {
        // Requests an upload token and uploads the compressed file. On completion, the returned
        // key is shown in the slot's image list and stored in the matching URL field that submit
        // sends. A type outside IMG_1 to IMG_4 matches no case, so nothing changes.
        ImageUploadUtils.getInstance()
                .requestQiuniuTkoen(path, new ImageUploadUtils.ImageUploadListenner() {
                    @Override
                    public void compelte(String key) {
                        switch (type) {
                            case IMG_1:
                                imgListView1.setNewImageList(key);
                                img1_url = key;
                                break;
                            case IMG_2:
                                imgListView2.setNewImageList(key);
                                img2_url = key;
                                break;
                            case IMG_3:
                                imgListView3.setNewImageList(key);
                                img3_url = key;
                                break;
                            case IMG_4:
                                imgListView4.setNewImageList(key);
                                img4_url = key;
                                break;
                        }
                    }
                });
    }

    /**
     * Shows a centered dialog with the given image loaded by Glide, using attachment_default both
     * as placeholder and on error; the close icon dismisses it and ignores repeated taps.
     */
    private void showBigPicDialog(final int imgResId) {
        final SimplePicDialog simplePicDialog = new SimplePicDialog();
        simplePicDialog.setViewListener(new CenterDialog.ViewListener() {
            @Override
            public void bindView(View v, final CenterDialog dialog) {
                final ImageView imageView = v.findViewById(R.id.simple_iv);
                final ImageView imageView1 = v.findViewById(R.id.simple_close_iv);


                Glide.with(CompanyCertificationActivity.this)
                        .load(imgResId)
                        .error(R.mipmap.attachment_default)
                        .placeholder(R.mipmap.attachment_default)
                        .into(imageView);
                imageView1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (DoubleClickUtils.getInstance().isDoubleClick(v)) {
                            return;
                        }
                        simplePicDialog.dismiss();
                    }
                });
            }
        }).show(getSupportFragmentManager());
    }

    /**
     * Request code 2500 is handled as an image pick. GlideEngine.transfor extracts the paths, an
     * empty result is ignored, and only the first path is compressed and uploaded for the slot
     * recorded in uploadType.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 图片选择返回
        if (requestCode == 2500) {
            List<String> transfor = GlideEngine.transfor(data);
            if (ObjectUtils.isEmpty(transfor)) return;
            lubanCompress(uploadType, transfor.get(0));
        }
    }
}
