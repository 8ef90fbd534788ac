/*
 * Shows the partner-application screen. It has a tick the user must select, an agreement line with
 * two tappable titles that open web pages, and a submit button. On submit it fetches the user
 * profile and the bank-card record in parallel and joins them into one PatnerData. On the main
 * thread it then picks one outcome from the profile: a multi-account refusal, a bind-card prompt,
 * the apply request itself, or a refusal. A successful apply posts a bus event, and a RESULT_OK
 * coming back from the card screen closes this fragment.
 */
package com.ralrivio.parallelwitkey.ui.my.partner;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.iwgang.simplifyspan.SimplifySpanBuild;
import cn.iwgang.simplifyspan.customspan.CustomClickableSpan;
import cn.iwgang.simplifyspan.other.OnClickableSpanListener;
import cn.iwgang.simplifyspan.unit.SpecialClickableUnit;
import cn.iwgang.simplifyspan.unit.SpecialTextUnit;

import com.blankj.utilcode.util.BusUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.api.Api;
import com.ralrivio.parallelwitkey.api.HostType;
import com.ralrivio.parallelwitkey.base.BaseFragment;
import com.ralrivio.parallelwitkey.bean.BankInfo;
import com.ralrivio.parallelwitkey.bean.UserBean;
import com.ralrivio.parallelwitkey.rx.ApiException;
import com.ralrivio.parallelwitkey.rx.BaseResponse;
import com.ralrivio.parallelwitkey.rx.RxHelper;
import com.ralrivio.parallelwitkey.rx.RxSubscriber;
import com.ralrivio.parallelwitkey.ui.bankcard.PersonalBankCardActivity;
import com.ralrivio.parallelwitkey.ui.web.WebActivity;
import com.ralrivio.parallelwitkey.utils.DoubleClickUtils;
import com.ralrivio.parallelwitkey.utils.MaterialDialogOnclickCallback;
import com.ralrivio.parallelwitkey.utils.MaterialDialogUtils;
import com.ralrivio.parallelwitkey.utils.UserHelper;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

public class PartnerBroadcastFragment extends BaseFragment {
    /**
     * The selected flag of this view is the agreement tick. Tapping it or the agreement row flips
     * the flag, and the submit button reads it.
     */
    @BindView(R.id.tv_select)
    TextView mTvSelect;
    @BindView(R.id.tv_agreement)
    TextView mTvAgreement;
    @BindView(R.id.ll_agreement)
    LinearLayout mLlAgreement;
    @BindView(R.id.bt)
    Button mBt;

    /**
     * Builds the agreement line as spans: plain lead-in text followed by two blue clickable
     * titles. Each title opens WebActivity with its own title and url extras.
     */
    @Override
    public void init(View rootView) {
        mTvAgreement.setText(new SimplifySpanBuild()
                .append("加入即同意")
                .append(new SpecialTextUnit("《创业合伙人协议》", Color.parseColor("#6d96ff"))
                        .setClickableUnit(new SpecialClickableUnit(mTvAgreement, new OnClickableSpanListener() {
                            @Override
                            public void onClick(TextView tv, CustomClickableSpan clickableSpan) {
                                // Both links follow this pattern; only the title and url extras
                                // differ.
                                Intent intent = new Intent(mContext, WebActivity.class);
                                intent.putExtra("title", "创业合伙人协议");
                                intent.putExtra("url", "https://www.partner-site.example/mXieyiCk");
                                startActivity(intent);
                            }
                        })))
                .append(new SpecialTextUnit("《创业合伙人经营承诺书》", Color.parseColor("#6d96ff"))
                        .setClickableUnit(new SpecialClickableUnit(mTvAgreement, new OnClickableSpanListener() {
                            @Override
                            public void onClick(TextView tv, CustomClickableSpan clickableSpan) {
                                Intent intent = new Intent(mContext, WebActivity.class);
                                intent.putExtra("title", "创业合伙人经营承诺书");
                                intent.putExtra("url", "https://www.partner-site.example/mXieyiCr");
                                startActivity(intent);

                            }
                        })))
                .build()
        );
    }

    /**
     * The returned layout must contain tv_select, tv_agreement, ll_agreement and bt, since the
     * binding class looks up each of these ids as required.
     */
    @Override
    public int getLayoutRes() {
        return R.layout.activity_partner_broadcast;
    }

    @OnClick({R.id.tv_select, R.id.ll_agreement, R.id.bt})
    public void onViewClicked(View view) {
        // DoubleClickUtils drops taps it judges to be repeats on the same view. This check runs on
        // top of the debouncing listener the binding installs.
        if (DoubleClickUtils.getInstance().isDoubleClick(view)) {
            return;
        }
        switch (view.getId()) {
            // Tapping either the tick itself or the whole agreement row toggles the same selected
            // flag.
            case R.id.ll_agreement:
            case R.id.tv_select:
                if (mTvSelect.isSelected()) {
                    mTvSelect.setSelected(false);
                } else {
                    mTvSelect.setSelected(true);
                }
                break;
            case R.id.bt:
                // Without the tick nothing is requested; a toast asks the user to read and accept
                // both documents.
                if (!mTvSelect.isSelected()) {
                    ToastUtils.showShort("请阅读并同意协议和承诺书~");
                } else {

                    // The profile request runs on the io scheduler. A non-200 code becomes an
                    // ApiException error instead of an item, so the zip below never pairs a failed
                    // profile.
                    Observable<UserBean> userInfoObservable = Api.getService(HostType.USER).getUserInfo(UserHelper.getUserId())
                            .subscribeOn(Schedulers.io())
                            .flatMap(new Function<BaseResponse<UserBean>, ObservableSource<UserBean>>() {
                                @Override
                                public ObservableSource<UserBean> apply(BaseResponse<UserBean> userBeanBaseResponse) throws Exception {
                                    if (userBeanBaseResponse.getCode() == 200) {
                                        return RxHelper.sendObservable(userBeanBaseResponse.getData());
                                    } else {
                                        return Observable.error(new ApiException(userBeanBaseResponse.getMessage(), userBeanBaseResponse.getCode()));
                                    }

                                }
                            });
                    // The bank request uses the same code check as the profile request.
                    Observable<BankInfo> bankInfoObservable = Api.getService(HostType.USER)
                            .getBankInfo(UserHelper.getUserId())
                            .subscribeOn(Schedulers.io())
                            .flatMap(new Function<BaseResponse<BankInfo>, ObservableSource<BankInfo>>() {
                                @Override
                                public ObservableSource<BankInfo> apply(BaseResponse<BankInfo> bankInfoBaseResponse) throws Exception {
                                    if (bankInfoBaseResponse.getCode() == 200) {
                                        // An empty bank record is swapped for a blank BankInfo.
                                        // This way a user without a card still yields an item for
                                        // the zip and is judged by the state check in case 1.
                                        if (ObjectUtils.isEmpty(bankInfoBaseResponse.getData())) {
                                            bankInfoBaseResponse.setData(new BankInfo());
                                        }
                                        return RxHelper.sendObservable(bankInfoBaseResponse.getData());
                                    } else {
                                        return Observable.error(new ApiException(bankInfoBaseResponse.getMessage(), bankInfoBaseResponse.getCode()));
                                    }
                                }
                            });
                    // zip pairs the first item of each request into one PatnerData, so the handler
                    // runs only once both have answered. An error from either request ends the
                    // whole chain without calling _onNext.
                    Observable.zip(
                            userInfoObservable,
                            bankInfoObservable,
                            new BiFunction<UserBean, BankInfo, PatnerData>() {
                                @Override
                                public PatnerData apply(UserBean userBean, BankInfo bankInfo) throws Exception {
                                    return new PatnerData(userBean, bankInfo);
                                }
                            }).observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new RxSubscriber<PatnerData>(mRxManager, true) {
                                @Override
                                protected void _onNext(PatnerData data) {
                                    // A second account with a linked nickname is refused with a
                                    // confirm-only dialog quoting the other account's UID. The
                                    // return skips the type switch.
                                    if (data.getUser().getIs_multi() == 1 && ObjectUtils.isNotEmpty(data.getUser().getMuitl_nickname())) {
                                        MaterialDialogUtils.showOnlyConfirmDialog(mContext, "一个账户只能申请一个创业合伙人，您的UID" + data.getUser().getMuitl_user_id() + "账号已经申请，请勿重复提交");
                                        return;
                                    }
                                    // getIsPersonOrCompany selects the path; a value other than 0,
                                    // 1 or 2 matches no case and shows nothing.
                                    switch (data.getUser().getIsPersonOrCompany()){
                                        // Case 0 goes straight to the bind-card prompt. Confirming
                                        // opens PersonalBankCardActivity with request code 1, and
                                        // its result arrives in onActivityResult.
                                        case 0:
                                            MaterialDialogUtils.showSimpleDialog(mContext, "您还未绑定银行卡，暂时无法为您申请办理创业合伙人，请先完成绑定银行卡的操作哦", "取消", "去绑定", new MaterialDialogOnclickCallback() {
                                                @Override
                                                public void onConfirm() {
                                                    startActivityForResult(new Intent(mContext, PersonalBankCardActivity.class), 1);
                                                }
                                            });
                                            // stops here, the bank card check is not run
                                            break;
                                        case 1:
                                            // Only bank state 2 lets the apply request go out. Any
                                            // other state, or a null record, gets the same
                                            // bind-card prompt as case 0.
                                            if (data.getBankInfo() != null && data.getBankInfo().getState() == 2) {
                                                // The apply request goes to the WK host with the
                                                // user id from the fetched profile, not the
                                                // UserHelper id used for the two lookups.
                                                Api.getService(HostType.WK)
                                                        .applyJoinCKCheckPhone(data.getUser().getUserId())
                                                        .compose(RxHelper.handleIO())
                                                        .compose(RxHelper.handleBaseResponse())
                                                        .subscribe(new RxSubscriber<BaseResponse>(mRxManager) {
                                                            @Override
                                                            protected void _onNext(BaseResponse response) {
                                                                // On code 200, refresh_businese_patener is posted on
                                                                // the bus with value 1.
                                                                if (response.getCode() == 200) {
                                                                    BusUtils.post("refresh_businese_patener", 1);
                                                                } else {
                                                                    // Codes 411 and 412 show their message in a dialog
                                                                    // the user must confirm; any other code shows it as
                                                                    // a short toast.
                                                                    if (response.getCode() == 411 || response.getCode() == 412) {
                                                                        MaterialDialogUtils.showOnlyConfirmDialog(mContext, response.getMessage());
                                                                    } else {
                                                                        ToastUtils.showShort(response.getMessage());
                                                                    }
                                                                }
                                                            }
                                                        });

                                            } else {
                                                MaterialDialogUtils.showSimpleDialog(mContext, "您还未绑定银行卡，暂时无法为您申请办理创业合伙人，请先完成绑定银行卡的操作哦", "取消", "去绑定", new MaterialDialogOnclickCallback() {
                                                    @Override
                                                    public void onConfirm() {
                                                        startActivityForResult(new Intent(mContext, PersonalBankCardActivity.class), 1);
                                                    }
                                                });
                                            }
                                            break;
                                        case 2:
                                            // Case 2 is refused outright with a confirm-only
                                            // dialog.
                                            MaterialDialogUtils.showOnlyConfirmDialog(mContext, "企业认证用户无法申请创业合伙人，如需帮助请联系客服0000-1234567");
                                            break;
                                    }
                                }
                            });
                }
                break;
        }
    }

    /**
     * The request code is not checked, so any RESULT_OK result closes this fragment through
     * onBackPressedSupport.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            onBackPressedSupport();
        }
    }

    /**
     * Carries the zipped profile and bank record together so _onNext can read both from one item.
     */
    private class PatnerData {
        public PatnerData(UserBean user, BankInfo bankInfo) {
            this.user = user;
            this.bankInfo = bankInfo;
        }

        private UserBean user;

        public UserBean getUser() {
            return user;
        }

        public void setUser(UserBean user) {
            this.user = user;
        }

        public BankInfo getBankInfo() {
            return bankInfo;
        }

        public void setBankInfo(BankInfo bankInfo) {
            this.bankInfo = bankInfo;
        }

        private BankInfo bankInfo;
    }
}
