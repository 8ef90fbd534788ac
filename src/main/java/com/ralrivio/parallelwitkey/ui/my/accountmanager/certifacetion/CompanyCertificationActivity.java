/*
 * Runs the company certification form: the user enters the legal person's name and ID number,
 * uploads ID and company document images, picks a personal and a company region, and submits
 * everything to the server in one request. If launched with a non-zero "state" extra, initView
 * first fetches the user's saved certification and fillData shows it read-only when its state is 1
 * or 2. Each image button opens a picker with its own request code, and onActivityResult uploads
 * the chosen image and stores the returned URL string in the field that decideAndRequest later
 * checks. The region pickers write province, city and town into fields that are sent as they are.
 */
package com.ralrivio.parallelwitkey.ui.my.accountmanager.certifacetion;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.bumptech.glide.Glide;
import com.lzy.imagepicker.bean.ImageItem;
import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.api.APIServiceImp;
import com.ralrivio.parallelwitkey.app.App;
import com.ralrivio.parallelwitkey.base.BaseActivity;
import com.ralrivio.parallelwitkey.rx.BaseResponse;
import com.ralrivio.parallelwitkey.bean.CompanyCertification;
import com.ralrivio.parallelwitkey.rx.RxSubscriber;
import com.ralrivio.parallelwitkey.utils.AddressPickerUtils;
import com.ralrivio.parallelwitkey.utils.ImageUploadUtils;
import com.ralrivio.parallelwitkey.utils.SpUtils;

import java.util.ArrayList;

/**
 * 企业认证
 */
public class CompanyCertificationActivity extends BaseActivity {

    @BindView(R.id.ib_positive)
    ImageButton mIbPositive;
    @BindView(R.id.ib_opposite)
    ImageButton mIbOpposite;
    @BindView(R.id.bt)
    Button mBt;
    @BindView(R.id.rl_prompt)
    RelativeLayout mRlPrompt;
    @BindView(R.id.tv_prompt)
    TextView mTvPrompt;
    @BindView(R.id.ib_prompt_close)
    ImageButton mIbPromptClose;
    @BindView(R.id.et_name)
    EditText mEtName;
    @BindView(R.id.et_id_number)
    EditText mEtIdNumber;
    @BindView(R.id.iv_right)
    ImageView mIvRight;
    @BindView(R.id.tv_address_zone)
    TextView mTvAddressZone;
    @BindView(R.id.et_address_details)
    EditText mEtAddressDetails;
    @BindView(R.id.et_company_name)
    EditText mEtCompanyName;
    @BindView(R.id.et_company_tel)
    EditText mEtCompanyTel;
    @BindView(R.id.ib_business_license_default)
    ImageButton mIbBusinessLicenseDefault;
    @BindView(R.id.ib_commissioned_power_default)
    ImageButton mIbCommissionedPowerDefault;
    @BindView(R.id.business_license_registration_number)
    EditText mBusinessLicenseRegistrationNumber;
    @BindView(R.id.organization_code)
    EditText mOrganizationCode;
    @BindView(R.id.et_company_address_details)
    EditText mEtCompanyAddressDetails;
    @BindView(R.id.tv_company_address_zone)
    TextView mTvCompanyAddressZone;
    @BindView(R.id.iv_company_right)
    ImageView mIvCompanyRight;

    /**
     * Uploaded image URL strings, null until an upload for that slot completes in
     * onActivityResult. decideAndRequest refuses to submit while any of the four is empty.
     * fillData shows saved images in the buttons but does not set these fields.
     */
    private String mIDImgPositive, mIDImgOpposite, mBusinessLicense, mCommissionedPower;
    /**
     * Gates every image button: while false, taps on them do nothing. It starts true and fillData
     * sets it false when it locks the form for state 1 or 2.
     */
    private boolean isEditonImg = true;
    /**
     * Set only in the personal region picker callback, so they stay null until the user picks a
     * region, and are passed to the request unchanged.
     */
    private String localHostCity,localHostProvince,localHostTown;
    /**
     * Set only in the company region picker callback, in the same province, city, town order as
     * the personal fields.
     */
    private String companyCity,companyProvince,companyTown;

    @Override
    public int getLayoutId() {
        return R.layout.activity_company_certification;
    }

    @Override
    public void initView() {
        // A missing extra reads as 0, so the form opens empty and editable with no request. Any
        // other value loads the current user's saved certification and hands it to fillData.
        if (getIntent().getIntExtra("state", 0) != 0) {
            APIServiceImp.getInstance(mRxManager).comAuthenticationInfo(SpUtils.getUser().getUserId(), new RxSubscriber<CompanyCertification>() {
                @Override
                protected void _onNext(CompanyCertification data) {
                    fillData(data);
                }

                @Override
                protected void _onError(String message) {
                    // On failure the form is left in its editable default state and only the
                    // message is shown.
                    App.getInstance().showToast(message);
                }
            });
        }
    }

    private void fillData(CompanyCertification certification) {
        // The saved record sits inside the response's ct_infos. When it is empty the form stays
        // editable, with the prompt bar hidden and the submit button shown.
        CompanyCertification.CtInfosBean data=certification.getCt_infos();
        //是否填充数据
        if (ObjectUtils.isEmpty(data)) {
            isEditonImg = true;
            if (mRlPrompt.getVisibility() == View.VISIBLE) {
                mRlPrompt.setVisibility(View.GONE);
            }
            if (mBt.getVisibility() == View.GONE) {
                mBt.setVisibility(View.VISIBLE);
            }


        } else {
            //仅状态1、2时填充并锁定
            if (data.getState() == 0 || data.getState() == 3) {
                // States 0 and 3 leave the form exactly as initView left it, editable and empty,
                // so the user can fill it in and submit again.
                return;
            }
            if (mRlPrompt.getVisibility() == View.GONE) {
                mRlPrompt.setVisibility(View.VISIBLE);
            }

            // From here on the form is read-only: image taps are ignored, the submit button is
            // hidden and every input is disabled at the end of this branch.
            isEditonImg = false;
            // State 1 and state 2 each get their own prompt colour and text. No other state
            // reaches this switch, because of the early return above.
            switch (data.getState()) {
                case 1:
                    mRlPrompt.setBackgroundResource(R.color.c_80_color_primary);
                    mTvPrompt.setText(R.string.personlal_certificating);
                    break;
                case 2:
                    mRlPrompt.setBackgroundResource(R.color.c_80_17_a5_08);
                    mTvPrompt.setText(R.string.personlal_certificated);
                    break;
            }
            mEtName.setGravity( Gravity.CENTER_VERTICAL | Gravity.RIGHT);
            mEtName.setText(data.getLegalPerson());
            mEtIdNumber.setGravity( Gravity.CENTER_VERTICAL | Gravity.RIGHT);
            mEtIdNumber.setText(data.getLegalIDNo());

            //图片
            if (ObjectUtils.isNotEmpty(data.getIDImg())) {
                // The saved ID images are one comma-separated string. "a" loads only the front
                // button, "a,b" loads front and back, and three or more entries match no case, so
                // nothing is loaded.
                switch (data.getIDImg().split(",").length) {
                    case 1:
                        Glide.with(mContext).load(data.getIDImg().split(",")[0]).into(mIbPositive);
                        break;
                    case 2:
                        Glide.with(mContext).load(data.getIDImg().split(",")[0]).into(mIbPositive);
                        Glide.with(mContext).load(data.getIDImg().split(",")[1]).into(mIbOpposite);
                        break;
                }
            }
            // The saved region uses commas between parts, so "p,c,t" is shown as "p c t". The
            // arrow is hidden because the zone can no longer be picked.
            mTvAddressZone.setText(data.getProvinceAndCity().replace(",", " "));
            mIvRight.setVisibility(View.GONE);
            mEtAddressDetails.setText(data.getLegalAddress());
            mEtCompanyName.setGravity( Gravity.CENTER_VERTICAL | Gravity.RIGHT);
            mEtCompanyName.setText(data.getCompanyName());
            mEtCompanyTel.setGravity( Gravity.CENTER_VERTICAL | Gravity.RIGHT);
            mEtCompanyTel.setText(data.getCompanyPhone());

            //营业执照
            mBusinessLicenseRegistrationNumber.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
            mBusinessLicenseRegistrationNumber.setText(data.getLicenseIDNo());
            mOrganizationCode.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
            mOrganizationCode.setText(data.getOrganiztionCode());
            //图片
            if (ObjectUtils.isNotEmpty(data.getScanningCopy())) {
                // The same comma rule as the ID images: the first entry goes to the business
                // licence button and the second to the commission button.
                switch (data.getScanningCopy().split(",").length) {
                    case 1:
                        Glide.with(mContext).load(data.getScanningCopy().split(",")[0]).into(mIbBusinessLicenseDefault);
                        break;
                    case 2:
                        Glide.with(mContext).load(data.getScanningCopy().split(",")[0]).into(mIbBusinessLicenseDefault);
                        Glide.with(mContext).load(data.getScanningCopy().split(",")[1]).into(mIbCommissionedPowerDefault);
                        break;
                }
            }

            // The saved company address splits on the literal sequence "$|￥" (the regex escapes $
            // and |). "D$|￥P$|￥C$|￥T" gives four parts: details "D" and zone "P C T". With one
            // part only the details are filled, and five or more parts match no case.
            String [] split=data.getCompanyAddress().split("\\$\\|￥");
            for (String s:split
                 ) {
                LogUtils.d(s);
            }
            LogUtils.d(split.length);
            // String.split never returns an empty array for a non-empty input, so in practice this
            // check always passes and the switch on length decides.
            if (ObjectUtils.isNotEmpty(split)) {
                switch (split.length) {
                    case 1:
                        mEtCompanyAddressDetails.setText(split[0]);
                        break;
                    case 2:

                        mEtCompanyAddressDetails.setText(split[0]);
                        mTvCompanyAddressZone.setText(split[1]);
                        mIvCompanyRight.setVisibility(View.GONE);
                        break;
                    case 3:

                        mEtCompanyAddressDetails.setText(split[0]);
                        mTvCompanyAddressZone.setText(split[1] +" "+split[2]);
                        mIvCompanyRight.setVisibility(View.GONE);
                        break;
                    case 4:

                        mEtCompanyAddressDetails.setText(split[0]);
                        mTvCompanyAddressZone.setText(split[1] +" "+split[2]+" "+split[3]);
                        mIvCompanyRight.setVisibility(View.GONE);
                        break;
                }
            }


            if (mBt.getVisibility() == View.VISIBLE) {
                mBt.setVisibility(View.GONE);
            }
            mEtName.setEnabled(false);
            mEtIdNumber.setEnabled(false);
            mIbPositive.setEnabled(false);
            mIbOpposite.setEnabled(false);
            mTvAddressZone.setEnabled(false);
            mEtAddressDetails.setEnabled(false);
            mEtCompanyName.setEnabled(false);
            mEtCompanyTel.setEnabled(false);
            mBusinessLicenseRegistrationNumber.setEnabled(false);
            mOrganizationCode.setEnabled(false);
            mIbBusinessLicenseDefault.setEnabled(false);
            mIbCommissionedPowerDefault.setEnabled(false);
            mEtCompanyAddressDetails.setEnabled(false);
            mTvCompanyAddressZone.setEnabled(false);

        }
    }

    @OnClick({R.id.ib_positive, R.id.ib_opposite, R.id.bt, R.id.ib_prompt_close,R.id.tv_address_zone,R.id.ib_business_license_default,R.id.ib_commissioned_power_default,R.id.tv_company_address_zone})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ib_positive:
                // Each picker launch carries its own request code: 100 for the ID front, 16 for
                // the back, 101 for the business licence and 102 for the commission image.
                // onActivityResult matches on these same numbers, so they must change together.
                if (isEditonImg)
                    ImageUploadUtils.getInstance().initImagePickerAndstartActivity(this, false, 100);
                break;

            case R.id.ib_opposite:
                if (isEditonImg)
                    ImageUploadUtils.getInstance().initImagePickerAndstartActivity(this, false, 16);
                break;

            case R.id.tv_company_address_zone://机构地址
                KeyboardUtils.hideSoftInput(mTvAddressZone);
                // The chosen parts are kept separately for the request. The label shows them
                // joined with spaces and left-aligned, which replaces any saved zone text.
                AddressPickerUtils.getInstance(this).show(new AddressPickerUtils.PickerOptionsListener() {

                    @Override
                    public void onOptionsSelect(String option1, String option2, String option3) {
                        companyProvince=option1;
                        companyCity=option2;
                        companyTown=option3;
                        mTvCompanyAddressZone.setGravity(Gravity.CENTER_VERTICAL|Gravity.LEFT);
                        mTvCompanyAddressZone.setText(option1+" "+option2 +" "+option3);
                    }
                });
                break;
            case R.id.tv_address_zone://个人地址
                KeyboardUtils.hideSoftInput(mTvAddressZone);
                AddressPickerUtils.getInstance(this).show(new AddressPickerUtils.PickerOptionsListener() {

                    @Override
                    public void onOptionsSelect(String option1, String option2, String option3) {
                        localHostProvince=option1;
                        localHostCity=option2;
                        localHostTown=option3;
                        mTvAddressZone.setGravity(Gravity.CENTER_VERTICAL|Gravity.LEFT);
                        mTvAddressZone.setText(option1+" "+option2 +" "+option3);
                    }
                });
                break;
            case R.id.ib_business_license_default://营业执照
                if (isEditonImg)
                    ImageUploadUtils.getInstance().initImagePickerAndstartActivity(this, false, 101);
                break;
            case R.id.ib_commissioned_power_default://委托书
                if (isEditonImg)
                    ImageUploadUtils.getInstance().initImagePickerAndstartActivity(this, false, 102);
                break;
            case R.id.bt:

                // Submission goes only through the validation chain, never straight to the
                // request.
                decideAndRequest();
                break;

            case R.id.ib_prompt_close:
                // The close button only hides the prompt bar. The form keeps its locked or
                // editable state.
                if (mRlPrompt.getVisibility() == View.VISIBLE) {
                    mRlPrompt.setVisibility(View.GONE);
                }
                break;


            default:
                break;
        }
    }

    /**
     * Checks run in a fixed order, and the first failing one shows its toast and stops, so only
     * one problem is reported per tap. The ID number must match the 15- or 18-digit pattern. The
     * phone must match either the landline or the simple mobile pattern. The licence number must
     * be exactly 15 or 18 characters long after trimming, and the organization code 9, 10, 15 or
     * 18. Both region labels are checked for text, not the stored province fields.
     */
    private void decideAndRequest() {
        if (ObjectUtils.isEmpty(mEtName.getText().toString().trim())) {
            App.getInstance().showToast(R.string.please_write_really_name);
        } else if (ObjectUtils.isEmpty(mEtIdNumber.getText().toString().trim())) {
            App.getInstance().showToast(R.string.please_write_id_number);
        } else if (!RegexUtils.isIDCard15(mEtIdNumber.getText().toString().trim())&&!RegexUtils.isIDCard18(mEtIdNumber.getText().toString().trim())) {
            App.getInstance().showToast(R.string.please_write_right_id_number);
        } else if (ObjectUtils.isEmpty(mIDImgPositive)||ObjectUtils.isEmpty(mIDImgOpposite)) {//check image not empty
            App.getInstance().showToast(R.string.please_loadup_id_info);
        } else if (ObjectUtils.isEmpty(mTvAddressZone.getText().toString().trim())||ObjectUtils.isEmpty(mTvCompanyAddressZone.getText().toString().trim())) {
            App.getInstance().showToast(R.string.please_write_zone);
        } else if (ObjectUtils.isEmpty(mEtAddressDetails.getText().toString().trim())||ObjectUtils.isEmpty(mEtCompanyAddressDetails.getText().toString().trim())) {
            App.getInstance().showToast(R.string.please_write_address);
        }  else if (ObjectUtils.isEmpty(mEtCompanyName.getText().toString().trim())) {
            App.getInstance().showToast(R.string.please_write_company_name);
        } else if (ObjectUtils.isEmpty(mEtCompanyTel.getText().toString().trim())) {
            App.getInstance().showToast(R.string.please_write_company_tel);
        } else if (!RegexUtils.isTel(mEtCompanyTel.getText().toString().trim())&&!RegexUtils.isMobileSimple(mEtCompanyTel.getText().toString().trim())) {
            App.getInstance().showToast(R.string.please_write_right_company_tel);
        } else if (ObjectUtils.isEmpty(mBusinessLicenseRegistrationNumber.getText().toString().trim())) {
            App.getInstance().showToast(R.string.please_write_business_license_registration_number);
        } else if (mBusinessLicenseRegistrationNumber.getText().toString().trim().length()!=15&&mBusinessLicenseRegistrationNumber.getText().toString().trim().length()!=18) {
            App.getInstance().showToast(R.string.please_write_right_business_license_registration_number);
        } else if (ObjectUtils.isEmpty(mOrganizationCode.getText().toString().trim())) {
            App.getInstance().showToast(R.string.please_write_organization_code);
        } else if (mOrganizationCode.getText().toString().trim().length()!=9&&mOrganizationCode.getText().toString().trim().length()!=10&&mOrganizationCode.getText().toString().trim().length()!=15&&mOrganizationCode.getText().toString().trim().length()!=18) {
            App.getInstance().showToast(R.string.please_write_right_organization_code);
        } else if (ObjectUtils.isEmpty(mBusinessLicense)||ObjectUtils.isEmpty(mCommissionedPower)) {//check image not empty
            App.getInstance().showToast(R.string.please_loadup_id_info);
        }else {
            // The argument order must match sendCompanyCertificate's parameters exactly, because
            // every argument is a String and a swap would still compile.
            sendCompanyCertificate(
                    mEtName.getText().toString().trim(),
                    mEtIdNumber.getText().toString().trim(),
                    localHostProvince,
                    localHostCity,
                    localHostTown,
                    mEtAddressDetails.getText().toString().trim(),
                    mEtCompanyTel.getText().toString().trim(),
                    mEtCompanyAddressDetails.getText().toString().trim(),
                    mBusinessLicenseRegistrationNumber.getText().toString().trim(),
                    mOrganizationCode.getText().toString().trim(),
                    mEtCompanyName.getText().toString().trim(),
                    mIDImgPositive,
                    mIDImgOpposite,
                    mBusinessLicense,
                    mCommissionedPower,
                    companyProvince,
                    companyCity,
                    companyTown
            );
        }
    }

    /**
     * Forwards the fields unchanged to the API call. ido_mg1 and ido_mg2 receive the ID front and
     * back URLs, and business_license1 and business_license2 receive the licence and commission
     * URLs. company_address carries only the typed details, while the company region goes in the
     * last three parameters.
     */
    public void sendCompanyCertificate(
            String legal_person,
            String legal_id_ho,
            String local_host_province,
            String local_host_city,
            String local_host_town,
            String local_host_address,
            String company_phone,
            String company_address,
            String license_ID_No,
            String organiztion_code,
            String company_name,
            String ido_mg1,
            String ido_mg2,
            String business_license1,
            String business_license2,
            String company_province,
            String company_city,
            String company_town
    ) {
        APIServiceImp.getInstance(mRxManager).sendCompanyCertificate(
                legal_person,
                legal_id_ho,
                local_host_province,
                local_host_city,
                local_host_town,
                local_host_address,
                company_phone,
                company_address,
                license_ID_No,
                organiztion_code,
                company_name,
                ido_mg1,
                ido_mg2,
                business_license1,
                business_license2,
                company_province,
                company_city,
                company_town, new RxSubscriber<BaseResponse>() {
                    @Override
                    protected void _onNext(BaseResponse data) {
                        // Only response code 200 counts as success: the activity returns RESULT_OK
                        // to its caller, closes, and shows the success toast. Any other code keeps
                        // the form open for another attempt.
                        if (data.getCode() == 200) {
                            setResult(RESULT_OK);
                            onBackPressedSupport();
                            App.getInstance().showToast(R.string.operation_success);
                        } else {
                            App.getInstance().showToast(R.string.operation_error);
                        }
                    }
                });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results for other request codes, or with no Intent, are ignored. resultCode is not
        // checked, so a result with data under one of the four codes is processed either way.
        if ((requestCode == 100 || requestCode == 16||requestCode==101||requestCode==102) && ObjectUtils.isNotEmpty(data)) {
            // The picker returns the selected items as a serialized list under the
            // "extra_result_items" key. An empty or absent list skips the upload.
            ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
            if (ObjectUtils.isNotEmpty(images)) {
                // The upload runs asynchronously. The callback receives a URL string and uses the
                // captured requestCode to decide which field and button it belongs to, so a later
                // upload for the same slot overwrites the earlier URL.
                ImageUploadUtils.getInstance().requestQiuniuTkoen(images, new ImageUploadUtils.ImageUploadListenner() {
                    @Override
                    public void compelte(String urls) {
                        LogUtils.d(urls);
                        // Each case stores the URL for submission and shows it in the same button
                        // that opened the picker.
                        switch (requestCode) {
                            case 100:
                                mIDImgPositive = urls;
                                Glide.with(mContext).load(urls).into(mIbPositive);
                                break;
                            case 16:
                                mIDImgOpposite = urls;
                                Glide.with(mContext).load(urls).into(mIbOpposite);
                                break;
                            case 101://营业执照
                                mBusinessLicense= urls;
                                Glide.with(mContext).load(urls).into(mIbBusinessLicenseDefault);
                                break;
                            case 102://委托书
                                mCommissionedPower= urls;
                                Glide.with(mContext).load(urls).into(mIbCommissionedPowerDefault);
                                break;
                        }

                    }
                });

            }
        }
    }
}
