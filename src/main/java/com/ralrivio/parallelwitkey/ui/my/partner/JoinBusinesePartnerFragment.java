/*
 * Lets the user apply to become a partner. It shows their bank details, collects qualification
 * images in an image list view and offers two ways to join. init loads the bank info and wires the
 * second option so that checking it reveals the manager fields. onViewClicked keeps the two radio
 * buttons in sync. On the submit button it validates input, then either hands off to the bank
 * payment screen or uploads the images and posts the application with the manager's details.
 * addImgs feeds picked images into the same image list that submission reads.
 */
package com.ralrivio.parallelwitkey.ui.my.partner;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.BusUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.View.ImgListView;
import com.ralrivio.parallelwitkey.api.Api;
import com.ralrivio.parallelwitkey.api.HostType;
import com.ralrivio.parallelwitkey.base.BaseFragment;
import com.ralrivio.parallelwitkey.bean.BankInfo;
import com.ralrivio.parallelwitkey.rx.BaseResponse;
import com.ralrivio.parallelwitkey.rx.RxHelper;
import com.ralrivio.parallelwitkey.rx.RxSubscriber;
import com.ralrivio.parallelwitkey.ui.general.BankToPayActivity;
import com.ralrivio.parallelwitkey.utils.DoubleClickUtils;
import com.ralrivio.parallelwitkey.utils.GlideEngine;
import com.ralrivio.parallelwitkey.utils.SpUtils;
import com.ralrivio.parallelwitkey.utils.UserHelper;
import com.ralrivio.parallelwitkey.utils.Utils;
import com.ralrivio.parallelwitkey.utils.WaterMakerUploadUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.ArrayList;

public class JoinBusinesePartnerFragment extends BaseFragment   {

    @BindView(R.id.tv_copywriter)
    TextView mTvCopywriter;
    @BindView(R.id.tv_bank_card_name)
    TextView mTvBankCardName;
    @BindView(R.id.tv_identity_number)
    TextView mTvIdentityNumber;
    @BindView(R.id.tv_bank_card_number)
    TextView mTvBankCardNumber;
    @BindView(R.id.tv_bank_name)
    TextView mTvBankName;
    @BindView(R.id.ll_bank_info)
    LinearLayout mLlBankInfo;
    /**
     * Holds the qualification images: submission reads them and addImgs appends to them.
     */
    @BindView(R.id.attachenment)
    ImgListView mAttachenment;
    @BindView(R.id.ll_prove)
    LinearLayout mLlProve;
    @BindView(R.id.tv_select1)
    RadioButton mTvSelect1;
    @BindView(R.id.cl_select1)
    ConstraintLayout mClSelect1;
    @BindView(R.id.tv_select2)
    RadioButton mTvSelect2;
    @BindView(R.id.cl_select2)
    ConstraintLayout mClSelect2;
    @BindView(R.id.ll_pay_type)
    LinearLayout mLlPayType;
    @BindView(R.id.et_khjlgh)
    EditText mEtKhjlgh;
    @BindView(R.id.et_khjlxm)
    EditText mEtKhjlxm;
    /**
     * Visible only while option two is checked; the listener set in init toggles it.
     */
    @BindView(R.id.ll_khjl)
    LinearLayout mLlKhjl;
    @BindView(R.id.bt)
    Button mBt;

    @Override
    public int getLayoutRes() {
        return R.layout.activity_join_partner;
    }

    @Override
    public void init(View view) {

        // Requests the current user's bank info, and the response only decides whether the bank
        // panel is filled in and shown.
        Api.getService(HostType.USER)
                .getBankInfo(UserHelper.getUserId())
                .compose(RxHelper.handleIO())
                .compose(RxHelper.handleRespose())
                .subscribe(new RxSubscriber<BankInfo>(mRxManager) {
                    @Override
                    protected void _onNext(BankInfo data) {
                        // Only state 2 fills and shows the panel; a null response or any other
                        // state hides it.
                        if (ObjectUtils.isNotEmpty(data)&&data.getState()==2){
                            mLlBankInfo.setVisibility(View.VISIBLE);
                            mTvBankCardName.setText(data.getUser_name());
                            if (ObjectUtils.isNotEmpty(data.getCard_no())){
                                // The second argument is the length minus four, so a 16-character
                                // card number passes 12; the final flag is false here and true for
                                // the ID number below.
                                mTvBankCardNumber.setText(Utils.hideKeyInfo(data.getCard_no(), data.getCard_no().length() - 4, false));
                            }
                            if (ObjectUtils.isNotEmpty(data.getIDcard_No())){
                                mTvIdentityNumber.setText(Utils.hideKeyInfo(data.getIDcard_No(), data.getIDcard_No().length() - 4, true));
                            }
                            mTvBankName.setText(data.getOpen_account_name());
                        }else {
                            mLlBankInfo.setVisibility(View.GONE);
                        }
                    }
                });

        // Fires for programmatic setChecked calls too, so the sync in onViewClicked also opens or
        // closes the manager fields and the keyboard.
        mTvSelect2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    mLlKhjl.setVisibility(View.VISIBLE);
                    mEtKhjlgh.requestFocus();
                    KeyboardUtils.showSoftInput(mEtKhjlgh);
                }else {
                    mLlKhjl.setVisibility(View.GONE);
                    if (KeyboardUtils.isSoftInputVisible(getActivity())) {
                        KeyboardUtils.hideSoftInput(getActivity());
                    }
                }
            }
        });

    }

    /**
     * Leaves the clicked option checked and the other unchecked. For example, tapping the first
     * container while it is unchecked checks the first button and falls into the button case. That
     * case sets the second button to !true, which is false, and so hides the manager fields.
     */
    @OnClick({R.id.tv_select1, R.id.cl_select1, R.id.tv_select2, R.id.cl_select2, R.id.bt})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cl_select1:
                // The container only ever checks its button, never unchecks it, so a repeat tap
                // keeps the option selected.
                if (!mTvSelect1.isChecked()) {
                    mTvSelect1.setChecked(!mTvSelect1.isChecked());
                }
                // falls through
            case R.id.tv_select1:
                mTvSelect2.setChecked(!mTvSelect1.isChecked());
                break;
            case R.id.cl_select2:
                if (!mTvSelect2.isChecked()) {
                    mTvSelect2.setChecked(!mTvSelect2.isChecked());
                }
                // falls through
            case R.id.tv_select2:
                mTvSelect1.setChecked(!mTvSelect2.isChecked());
                break;
            case R.id.bt:
                // Repeated taps in quick succession are dropped before any validation or network
                // call.
                if (DoubleClickUtils.getInstance().isDoubleClick(view)){
                    return;
                }
                // Images are checked before the join option, so with neither images nor an option
                // only the image prompt shows.
                if (ObjectUtils.isEmpty(mAttachenment.getImages())){
                    ToastUtils.showShort("请上传从业资格证明");
                    return;
                }
                if (!mTvSelect1.isChecked() && !mTvSelect2.isChecked()) {
                    ToastUtils.showShort("请选择加入方式");
                } else {
                    // Option 1 hands a copy of the images to the bank payment screen with JOIN_CK_PAY,
                    // and the result returns under request code 1.
                    if (mTvSelect1.isChecked()){
                       ArrayList<String> list=new ArrayList<>();
                       list.addAll(mAttachenment.getImages());
                        startActivityForResult(new Intent(mContext,BankToPayActivity.class)
                                .putExtra("type",BankToPayActivity.JOIN_CK_PAY)
                                .putStringArrayListExtra("data",list),1);
                    }
                    if (mTvSelect2.isChecked()){
                        // This branch needs both manager fields to be non-blank after trimming;
                        // either one blank shows the same toast and stops before any upload.
                        if (ObjectUtils.isEmpty(mEtKhjlgh.getText().toString().trim())){
                            ToastUtils.showShort("客户经理信息有误，请重新输入");
                            return;
                        }
                        if (ObjectUtils.isEmpty(mEtKhjlxm.getText().toString().trim())){
                            ToastUtils.showShort("客户经理信息有误，请重新输入");
                            return;
                        }
                        // Turns the callback-based upload into an Observable. The uploader's
                        // complete callback emits the URL string, and flatMap sends it to
                        // serverJoinCK along with the user id, the constant 2, and the trimmed
                        // manager number and name.
                        Observable.create(new ObservableOnSubscribe<String>() {
                            @Override
                            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                                WaterMakerUploadUtils.getInstance().uploadOrder(true, mAttachenment.getImages(), new WaterMakerUploadUtils.UploadListener() {
                                    @Override
                                    public void compelte(String urls) {
                                        emitter.onNext(urls);
                                    }
                                });
                            }
                        })
                                .flatMap(new Function<String, ObservableSource<BaseResponse>>() {
                                    @Override
                                    public ObservableSource<BaseResponse> apply(String s) throws Exception {
                                        // The manager fields are read again here, when the upload
                                        // finishes, not when the button was tapped.
                                        return Api.getService(HostType.WK)
                                                .serverJoinCK(SpUtils.getUser().getUserId(), 2, mEtKhjlgh.getText().toString().trim(), mEtKhjlxm.getText().toString().trim(), s)
                                                .compose(RxHelper.handleIO());
                                    }
                                })
                                .subscribe(new RxSubscriber<BaseResponse>(mRxManager,true) {
                                    @Override
                                    protected void _onNext(BaseResponse data) {
                                        // A 200 code shows a dialog that only its button can
                                        // dismiss; any other code shows the server message as a
                                        // toast.
                                        if (data.getCode()==200){
                                            new MaterialDialog.Builder(mContext)
                                                    .title("提交成功")
                                                    .content("您的专属VIP客服会在3个工作日内与您联系，请保持电话畅通，如有疑问请联系0000-0000000")
                                                    .positiveText("知道了")
                                                    .cancelable(false)
                                                    .positiveColor(ContextCompat.getColor(mContext,R.color.buttom_color))
                                                    .onAny(new MaterialDialog.SingleButtonCallback() {
                                                        @Override
                                                        public void onClick(MaterialDialog dialog, DialogAction which) {
                                                            // The two bus events, the refresh with value 2 and
                                                            // the mine screen update, are posted only when the
                                                            // positive button is pressed.
                                                            if (which==DialogAction.POSITIVE){
                                                                BusUtils.post("refresh_businese_patener",2);
                                                                BusUtils.post("updtae_mine_fragment_ui");
                                                            }
                                                        }
                                                    })
                                                    .show();
                                        }else {
                                            ToastUtils.showShort(data.getMessage());
                                        }
                                    }
                                });

                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Takes a picker result intent, converts it to paths with GlideEngine.transfor and appends
     * them to the image list; a null intent or an empty result leaves the list unchanged.
     */
    public void addImgs(Intent data){
        if (ObjectUtils.isEmpty(data)){
            return;
        }
       ArrayList<String> list= GlideEngine.transfor(data);
        if (ObjectUtils.isEmpty(list)){
            return;
        }
        mAttachenment.addImageList(list);

    }

}
