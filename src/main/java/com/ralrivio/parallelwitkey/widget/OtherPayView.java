/*
 * Lets the user enter someone else's phone number to pay on their behalf, looks that number up,
 * and shows the result in a label at the right of the field. The watcher in initView drives the
 * flow: a number that passes the check (and is not the user's own) goes to the validate_user API,
 * and a successful reply shows the payer's name and calls CallBack.findOther. EventBus events
 * named validate_user drive the spinner and the not-found state. The view registers with EventBus
 * when built, re-registers on attach if needed, and unregisters on detach. The isHaveInput flag
 * lets exactly one text change pass without a lookup.
 */
package com.ralrivio.parallelwitkey.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.api.WkRetrofit;
import com.ralrivio.parallelwitkey.rx.BaseResponse;
import com.ralrivio.parallelwitkey.bean.PublishBean;
import com.ralrivio.parallelwitkey.bean.ValidatUserBean;
import com.ralrivio.parallelwitkey.rx.RxSubscriber;
import com.ralrivio.parallelwitkey.utils.HttpCallBack;
import com.ralrivio.parallelwitkey.utils.SpUtils;
import com.ralrivio.parallelwitkey.utils.ToastUtils;
import com.ralrivio.parallelwitkey.utils.Utils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 为他人代付
 */
public class OtherPayView extends LinearLayoutCompat implements HttpCallBack {

    /**
     * ButterKnife.bind in initView fills all six view fields from the inflated other_pay_view
     * layout, so they are null until the constructor reaches it.
     */
    @BindView(R.id.ed)
    EditText mEd;
    @BindView(R.id.tv_right)
    TextView mTvRight;
    @BindView(R.id.img_right)
    ImageView mImgRight;
    @BindView(R.id.pb_right)
    ProgressBar mPbRight;
    @BindView(R.id.gv_pay_other)
    LinearLayout mGvPayOther;
    /**
     * Shown in place of mEd only by setCallBack(PublishBean, CallBack), for a payer that is
     * already stored.
     */
    @BindView(R.id.tv_pay_other_uid)
    TextView mTvPayOtherPhone;
    /**
     * May stay null; every use checks it first, so the view works without a listener and only the
     * UI updates.
     */
    private CallBack callBack;

    public OtherPayView(Context context) {
        super(context);
        initView(context);
    }

    public OtherPayView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public OtherPayView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // Registration happens before the layout is inflated, so an event posted during
        // construction may still reach handlers that touch unbound fields.
        EventBus.getDefault().register(this);
        // Passing this as root attaches the layout's views as children and returns this view, so
        // the bind below searches this view's own children.
        View inflate = LayoutInflater.from(context).inflate(R.layout.other_pay_view, this);
        ButterKnife.bind(this, inflate);

        // Only afterTextChanged acts; the other two callbacks are required by TextWatcher and left
        // empty.
        mEd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(final Editable s) {
                // The flag is consumed here: the change that finds it true is skipped and it is
                // reset, so the next change is looked up normally.
                if (isHaveInput) {
                    isHaveInput = false;
                } else {
                    if (Utils.checkCellphone(s.toString())) {
                        // Compared with the phone saved by SpUtils, so the user cannot name
                        // themselves as payer and no request is sent.
                        if (s.toString().equals(SpUtils.getUserPhone())) {
                            ToastUtils.show("不能自己代付");
                            noFindSelf();
                        } else {
                            // Captured before the async call so the reply is tied to the number
                            // that was looked up, even if the user keeps typing.
                            final String phone = s.toString();
                            WkRetrofit.getApiService().validatUser(phone)
                                    .subscribe(new RxSubscriber<BaseResponse<ValidatUserBean>>(false) {
                                        @Override
                                        protected void _onNext(BaseResponse<ValidatUserBean> responseState) {
                                            ValidatUserBean userBean = responseState.getData();
                                            // The label is updated before the listener is told,
                                            // and it updates even when no callBack is set.
                                            HaveFindOthers(userBean);
                                            if (callBack != null) {
                                                // The phone is the one that was looked up, not the
                                                // current field text.
                                                userBean.setPhone(phone);
                                                callBack.findOther(userBean);
                                            }
                                        }
                                    });
                        }

                    } else {
                        // Any text that fails the check lands here, including partial input. For
                        // example, 7 characters report finding and hide the spinner and label
                        // without a toast, while 11 characters that fail also show the
                        // invalid-number toast.
                        if (callBack != null) {
                            callBack.finding(s.toString());
                        }
                        mPbRight.setVisibility(GONE);
                        mTvRight.setVisibility(GONE);
                        if (s.toString().length() == 11) {
                            ToastUtils.show("手机号码不合法");

                        }
                    }
                }
            }

        });

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Unregistered before the parent detach, so no EventBus handler runs against a detached
        // view.
        EventBus.getDefault().unregister(this);
        super.onDetachedFromWindow();
    }

    public CallBack getCallBack() {
        return callBack;
    }

    /**
     * When the PublishBean is not a new publish and getPay_type() is 2, the input is hidden and
     * the stored payer's phone and name are shown read-only with the icon. Otherwise only the
     * listener is stored.
     */
    public void setCallBack(PublishBean o, CallBack callBack) {
        this.callBack = callBack;

        if (!o.isNewPublish() && o.getPay_type() == 2) {
            mEd.setVisibility(GONE);
            mTvPayOtherPhone.setVisibility(VISIBLE);
            mTvPayOtherPhone.setText(o.getPay_other_phone());
            mTvRight.setVisibility(VISIBLE);
            mImgRight.setVisibility(VISIBLE);
            mTvRight.setTextColor(getResources().getColor(R.color.c_33_33_33));
            mTvRight.setText(o.getPay_other_name());
        }
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStart(WkRetrofit.StartState state) {
        // A validate_user start hides the name and icon and shows the spinner until onComplete
        // hides it again.
        if (state.getInterFaceName() == "validate_user") {
            mPbRight.setVisibility(VISIBLE);
            mTvRight.setVisibility(GONE);
            mImgRight.setVisibility(GONE);

        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResponse(WkRetrofit.ResponseState responseState) {
        if (responseState.getInterFaceName() == "validate_user") {

        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFailure(WkRetrofit.FailureState failureState) {
        // A validate_user failure shows the red not-found label and then calls onError.
        if (failureState.getInterFaceName() == "validate_user") {
            noFindOthers();
            if (callBack != null) {
                callBack.onError();
            }
        }
    }


    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onComplete(WkRetrofit.completeState completeState) {
        // No interface-name check here, so any request completing hides the spinner.
        mPbRight.setVisibility(GONE);
    }




    boolean isHaveInput;

    /**
     * Sets the one-shot skip flag, so that the next edit to mEd, such as filling it from code,
     * does not start a lookup.
     */
    public void setHaveInput(boolean haveInput) {
        isHaveInput = true;
    }




    /**
     * Success state: dark text with the payer's name, plus the icon.
     */
    public void HaveFindOthers(ValidatUserBean userBean) {
        mTvRight.setVisibility(VISIBLE);
        mImgRight.setVisibility(VISIBLE);
        mTvRight.setTextColor(getResources().getColor(R.color.c_33_33_33));
        mTvRight.setText(userBean.getName());
    }

    /**
     * Not-found state: red text and no icon, so it reads as an error.
     */
    public void noFindOthers() {
        mTvRight.setVisibility(VISIBLE);
        mImgRight.setVisibility(GONE);
        mTvRight.setTextColor(Color.RED);
        mTvRight.setText("未找到代付人");
    }
    public void noFindSelf() {
        mTvRight.setVisibility(VISIBLE);
        mImgRight.setVisibility(GONE);
        mTvRight.setTextColor(Color.RED);
        mTvRight.setText("不能自己代付");
    }

    public EditText getEd() {
        return mEd;
    }

    /**
     * Replaces only the field reference; the watcher stays on the inflated view, and the layout
     * does not change.
     */
    public void setEd(EditText ed) {
        mEd = ed;
    }

    public TextView getTvRight() {
        return mTvRight;
    }

    public void setTvRight(TextView tvRight) {
        mTvRight = tvRight;
    }

    public ImageView getImgRight() {
        return mImgRight;
    }

    public void setImgRight(ImageView imgRight) {
        mImgRight = imgRight;
    }

    public ProgressBar getPbRight() {
        return mPbRight;
    }

    public void setPbRight(ProgressBar pbRight) {
        mPbRight = pbRight;
    }

    public LinearLayout getGvPayOther() {
        return mGvPayOther;
    }

    public void setGvPayOther(LinearLayout gvPayOther) {
        mGvPayOther = gvPayOther;
    }

    /**
     * findOther receives the looked-up user with its phone set to the number queried, finding
     * receives the raw text whenever it fails the phone check, and onError follows a validate_user
     * failure.
     */
    public interface CallBack {
        void findOther(ValidatUserBean bean);

        void finding(String phone);

        void onError();
    }
}
