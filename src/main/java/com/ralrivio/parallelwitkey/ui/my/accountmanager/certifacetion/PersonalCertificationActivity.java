/*
 * Runs a personal identity-certification form: real name, ID number, front and back ID photos, a
 * three-part region chosen from a picker, and a detail address. initView reads the "state" intent
 * extra. When it is nonzero, initView asks APIServiceImp for the current user's saved
 * certification, and fillData either locks the form into a read-only view with a status banner or
 * keeps it editable. Taps on the photo buttons start an image picker whose result returns through
 * onActivityResult, is uploaded by ImageUploadUtils and leaves a URL in mIDImgPositive or
 * mIDImgOpposite. The bt button validates every input in turn and posts them with
 * sendPersonalCertificate, closing the screen with RESULT_OK on code 200.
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
import com.ralrivio.parallelwitkey.bean.PersonalCertification;
import com.ralrivio.parallelwitkey.rx.RxSubscriber;
import com.ralrivio.parallelwitkey.utils.AddressPickerUtils;
import com.ralrivio.parallelwitkey.utils.ImageUploadUtils;
import com.ralrivio.parallelwitkey.utils.SpUtils;

import java.util.ArrayList;

public class PersonalCertificationActivity extends BaseActivity {

    @BindView(R.id.et_name)
    EditText mEtName;
    @BindView(R.id.et_id_number)
    EditText mEtIdNumber;
    @BindView(R.id.ib_positive)
    ImageButton mIbPositive;
    @BindView(R.id.ib_opposite)
    ImageButton mIbOpposite;
    @BindView(R.id.tv_address_zone)
    TextView mTvAddressZone;
    @BindView(R.id.et_address_details)
    EditText mEtAddressDetails;
    @BindView(R.id.bt)
    Button mBt;
    @BindView(R.id.tv_prompt)
    TextView mTvPrompt;
    @BindView(R.id.ib_prompt_close)
    ImageButton mIbPromptClose;
    @BindView(R.id.rl_prompt)
    RelativeLayout mRlPrompt;
    @BindView(R.id.iv_right)
    ImageView mIvRight;

    /**
     * URLs returned by the upload for the front and back photos; only onActivityResult sets them,
     * and decideAndRequest refuses to submit while either is empty.
     */
    private String mIDImgPositive;
    private String mIDImgOpposite;
    /**
     * Gates the two photo buttons; fillData clears it when the saved record is shown read-only, so
     * tapping a photo then does nothing.
     */
    private boolean isEditionImg = true;
    /**
     * The three picker choices joined with commas, the form sent to the server; the label shows
     * the same parts joined by spaces.
     */
    private String mZone;

    @Override
    public int getLayoutId() {
        return R.layout.activity_personal_certificaiton;
    }

    @Override
    public void initView() {
        // A missing extra defaults to 0, which skips the request and leaves the blank editable
        // form.
        int state = getIntent().getIntExtra("state", 0);
        if (state == 0)
            return;
        // The lookup is for the user stored by SpUtils; _onNext hands the result to fillData, and
        // a failure only shows the error message, leaving the form as laid out.
        APIServiceImp.getInstance(mRxManager).perAuthenticationInfo(SpUtils.getUser().getUserId(),
                new RxSubscriber<PersonalCertification>() {
                    @Override
                    protected void _onNext(PersonalCertification data) {
                        fillData(data);
                    }

                    @Override
                    protected void _onError(String message) {
                        App.getInstance().showToast(message);
                    }
                });
    }

    /**
     * Example: a record with state 1 shows the banner with the primary-tinted background and the
     * in-progress text, fills and disables the text fields, and hides the arrow and the button;
     * state 2 does the same with the other color and text. Any other state except 0 and 3 still
     * locks the form but keeps the banner's current text and background.
     */
    private void fillData(PersonalCertification data) {
        if (!ObjectUtils.isEmpty(data)) {
            // States 0 and 3 keep the form editable; any other state shows the submitted data read-only
            if (data.getPt_infos().getState() != 0 && data.getPt_infos().getState() != 3) {
                if (mRlPrompt.getVisibility() == View.GONE) {
                    mRlPrompt.setVisibility(View.VISIBLE);
                }
                isEditionImg = false;
                switch (data.getPt_infos().getState()) {
                    case 1:
                        mRlPrompt.setBackgroundResource(R.color.c_80_color_primary);
                        mTvPrompt.setText(R.string.personlal_certificating);
                        break;
                    case 2:
                        mRlPrompt.setBackgroundResource(R.color.c_80_17_a5_08);
                        mTvPrompt.setText(R.string.personlal_certificated);
                        break;
                    default:
                        break;
                }
                // Right alignment is set only on the read-only path; the picker handler sets left
                // alignment on the zone label when a region is chosen.
                mEtName.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
                mEtName.setText(data.getPt_infos().getRealName());
                mEtIdNumber.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
                mEtIdNumber.setText(data.getPt_infos().getIDNo());
                // Index 0 of the photo list is loaded into the front button and index 1 into the
                // back one, each only when that entry is non-empty.
                if (ObjectUtils.isNotEmpty(data.getPt_infos().getIdIMg())) {
                    if (ObjectUtils.isNotEmpty(data.getPt_infos().getIdIMg().get(0))) {
                        Glide.with(mContext).load(data.getPt_infos().getIdIMg().get(0))
                                .into(mIbPositive);
                    }
                    if (ObjectUtils.isNotEmpty(data.getPt_infos().getIdIMg().get(1))) {
                        Glide.with(mContext).load(data.getPt_infos().getIdIMg().get(1))
                                .into(mIbOpposite);
                    }
                }
                // The saved region uses commas, like mZone; replacing them with spaces gives the
                // label format the picker writes, so "A,B,C" shows as "A B C".
                mTvAddressZone.setText(data.getPt_infos().getProvinceAndCity().replace(",", " "));
                // Hiding the arrow and the button removes the visual cues for editing; disabling
                // the views below blocks input itself.
                mIvRight.setVisibility(View.GONE);
                mEtAddressDetails.setText(data.getPt_infos().getAddress());
                if (mBt.getVisibility() == View.VISIBLE) {
                    mBt.setVisibility(View.GONE);
                }

                mEtName.setEnabled(false);
                mEtIdNumber.setEnabled(false);
                mTvAddressZone.setEnabled(false);
                mEtAddressDetails.setEnabled(false);
            }
        } else {
            // An empty record restores the editable state: photo picking allowed, banner hidden
            // and button shown.
            isEditionImg = true;
            if (mRlPrompt.getVisibility() == View.VISIBLE) {
                mRlPrompt.setVisibility(View.GONE);
            }
            if (mBt.getVisibility() == View.GONE) {
                mBt.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * The view binding attaches this method to these five ids, and one switch on the clicked
     * view's id handles them all.
     */
    @OnClick({R.id.ib_positive, R.id.ib_opposite, R.id.tv_address_zone, R.id.ib_prompt_close, R.id.bt})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ib_positive:
                if (isEditionImg) {
                    // Request code 100 marks the front photo and 16 the back; onActivityResult
                    // uses the same codes to decide which field and button receive the upload.
                    ImageUploadUtils.getInstance().initImagePickerAndstartActivity(this, false, 100);
                }
                break;
            case R.id.ib_opposite:
                if (isEditionImg) {
                    ImageUploadUtils.getInstance().initImagePickerAndstartActivity(this, false, 16);
                }
                break;
            case R.id.tv_address_zone:
                // The keyboard is hidden first so it does not stay over the picker.
                KeyboardUtils.hideSoftInput(mTvAddressZone);
                AddressPickerUtils.getInstance(this).show(new AddressPickerUtils.PickerOptionsListener() {
                    @Override
                    public void onOptionsSelect(String op1, String op2, String op3) {
                        // Example: choices A, B, C give mZone "A,B,C" for submission and the label
                        // "A B C".
                        mZone = op1 + "," + op2 + "," + op3;
                        mTvAddressZone.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                        mTvAddressZone.setText(op1 + " " + op2 + " " + op3);
                    }
                });
                break;
            case R.id.ib_prompt_close:
                if (mRlPrompt.getVisibility() == View.VISIBLE) {
                    mRlPrompt.setVisibility(View.GONE);
                }
                break;
            case R.id.bt:
                decideAndRequest();
                break;
        }
    }

    /**
     * Checks run in this order, and the first failure shows its toast and stops: name, ID present,
     * ID shape, both photos uploaded, region label, address. The ID passes if it matches either
     * the 15-character or the 18-character ID card pattern of RegexUtils.
     */
    private void decideAndRequest() {
        if (ObjectUtils.isEmpty(mEtName.getText().toString().trim())) {
            App.getInstance().showToast(R.string.please_write_really_name);
            return;
        }
        if (ObjectUtils.isEmpty(mEtIdNumber.getText().toString().trim())) {
            App.getInstance().showToast(R.string.please_write_id_number);
            return;
        }
        if (!RegexUtils.isIDCard15(mEtIdNumber.getText().toString().trim())
                && !RegexUtils.isIDCard18(mEtIdNumber.getText().toString().trim())) {
            App.getInstance().showToast(R.string.please_write_right_id_number);
            return;
        }
        if (ObjectUtils.isEmpty(mIDImgPositive) || ObjectUtils.isEmpty(mIDImgOpposite)) {
            App.getInstance().showToast(R.string.please_loadup_id_info);
            return;
        }
        if (ObjectUtils.isEmpty(mTvAddressZone.getText().toString().trim())) {
            App.getInstance().showToast(R.string.please_write_zone);
            return;
        }
        if (ObjectUtils.isEmpty(mEtAddressDetails.getText().toString().trim())) {
            App.getInstance().showToast(R.string.please_write_address);
            return;
        }
        // Both photo URLs travel as one string, front first, separated by a comma.
        sendPersonalCertificate(
                SpUtils.getUser().getUserId(),
                mEtName.getText().toString().trim(),
                mEtIdNumber.getText().toString().trim(),
                mIDImgPositive + "," + mIDImgOpposite,
                mZone,
                mEtAddressDetails.getText().toString().trim()
        );
    }

    /**
     * Only response code 200 counts as success: the screen reports RESULT_OK to its caller and
     * closes, then shows the success toast; any other code keeps the screen open with an error
     * toast.
     */
    public void sendPersonalCertificate(int userId, String realNames, String IDNo, String IDImg, String provinceCity,
                                        String address) {
        APIServiceImp.getInstance(mRxManager).sendPersonalCertificate(userId, realNames, IDNo, IDImg, provinceCity,
                address, new RxSubscriber<BaseResponse>() {
                    @Override
                    protected void _onNext(BaseResponse data) {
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
    protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
        // Only the two photo request codes with a non-null Intent are handled; the picker's chosen
        // items are read from the "extra_result_items" extra.
        if ((requestCode == 100 || requestCode == 16) && ObjectUtils.isNotEmpty(data)) {
            ArrayList<ImageItem> imageItems = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
            if (ObjectUtils.isNotEmpty(imageItems)) {
                // The upload finishes asynchronously; requestCode is final so the callback can
                // still tell which side the image belongs to when it runs.
                ImageUploadUtils.getInstance().requestQiuniuTkoen(imageItems,
                        new ImageUploadUtils.ImageUploadListenner() {
                            @Override
                            public void compelte(String urls) {
                                LogUtils.d(urls);
                                switch (requestCode) {
                                    case 100:
                                        // The returned URL string is stored as is for submission
                                        // and also loaded into the button as a preview.
                                        mIDImgPositive = urls;
                                        Glide.with(mContext).load(urls).into(mIbPositive);
                                        break;
                                    case 16:
                                        mIDImgOpposite = urls;
                                        Glide.with(mContext).load(urls).into(mIbOpposite);
                                        break;
                                    default:
                                        break;
                                }
                            }
                        });
            }
        }
    }
}
