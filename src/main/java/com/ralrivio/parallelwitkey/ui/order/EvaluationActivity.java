/*
 * Lets the user rate and review another user for a demand, using the EvaluationBean passed as the
 * "data" extra. initView loads the reviewed user's profile into the header and wires the submit
 * button. Submitting checks the text length and star count locally, then asks the server whether
 * the demand can be evaluated, and sends the evaluation only on a 200 answer. A successful submit
 * posts "order_details_refresh" and closes the screen.
 */
package com.ralrivio.parallelwitkey.ui.order;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.BusUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.View.LoadDialog.LoadDialog;
import com.ralrivio.parallelwitkey.View.UserCircleView;
import com.ralrivio.parallelwitkey.View.WkRatingBar;
import com.ralrivio.parallelwitkey.View.order.OrderDetailsBottomBar;
import com.ralrivio.parallelwitkey.api.Api;
import com.ralrivio.parallelwitkey.api.HostType;
import com.ralrivio.parallelwitkey.base.BaseActivity;
import com.ralrivio.parallelwitkey.bean.EvaluationBean;
import com.ralrivio.parallelwitkey.bean.UserBean;
import com.ralrivio.parallelwitkey.rx.BaseResponse;
import com.ralrivio.parallelwitkey.rx.RxHelper;
import com.ralrivio.parallelwitkey.rx.RxSubscriber;
import com.ralrivio.parallelwitkey.utils.DoubleClickUtils;
import com.ralrivio.parallelwitkey.utils.UserHelper;

import io.reactivex.functions.Predicate;

/**
 * 用户评价 // 需求评价
 */
public class EvaluationActivity extends BaseActivity {
    @BindView(R.id.user_head)
    UserCircleView mUserHead;
    @BindView(R.id.user_nick)
    TextView mUserNick;
    @BindView(R.id.iv_auth_type)
    ImageView mIvAuthType;
    @BindView(R.id.iv_chuangke)
    ImageView mIvChuangke;
    @BindView(R.id.user_uid)
    TextView mUserUid;
    @BindView(R.id.ratingBar)
    WkRatingBar mRatingBar;
    @BindView(R.id.et_content)
    EditText mEtContent;
    @BindView(R.id.bottom_bar)
    OrderDetailsBottomBar mBottomBar;
    /**
     * Source of the demand id and the reviewed user's id; set once in initView and read again on
     * submit.
     */
    private EvaluationBean mEvaluation;

    @Override
    public void initView() {
        mEvaluation = (EvaluationBean) getIntent().getSerializableExtra("data");
        // Without the bean there is nothing to load or submit, so the screen closes early.
        if (ObjectUtils.isEmpty(mEvaluation)) {
            ToastUtils.showShort("参数传输错误");
            onBackPressedSupport();
            return;
        }
        // Registers mEtContent with a ViewInputHelper built on the bottom-bar button, tying that
        // button to the text input.
        new OrderDetailsBottomBar.ViewInputHelper(mBottomBar.getBt())
                .addViews(mEtContent);
        mBottomBar.setBottomBar("提交评价", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DoubleClickUtils.getInstance().isDoubleClick(v)) return;
                submitEvalution();
            }
        });


        // handleRespose unwraps the response into a UserBean; the header is filled only when a
        // user arrives.
        Api.getService(HostType.USER).getUserInfo(mEvaluation.getToUserId())
                .compose(RxHelper.handleIO())
                .compose(RxHelper.handleRespose())
                .subscribe(new RxSubscriber<UserBean>(mRxManager) {
                    @Override
                    protected void _onNext(UserBean userBean) {
                        Glide.with(mContext).load(userBean.getHeadImg()).into(mUserHead);
                        mUserNick.setText(userBean.getNick_name());
                        // A value of 1 shows the personal badge, 2 shows the company badge, and
                        // any other value hides the badge.
                        switch (userBean.getIsPersonOrCompany()) {
                            case 1:
                                mIvAuthType.setVisibility(View.VISIBLE);
                                mIvAuthType.setBackgroundResource(R.mipmap.personal_auth);
                                break;
                            case 2:
                                mIvAuthType.setVisibility(View.VISIBLE);
                                mIvAuthType.setBackgroundResource(R.mipmap.company_auth);
                                break;
                            default:
                                mIvAuthType.setVisibility(View.GONE);
                        }

                        if (userBean.isIs_ck_facilitator()) {
                            mIvChuangke.setVisibility(View.VISIBLE);
                        } else {
                            mIvChuangke.setVisibility(View.GONE);
                        }
                        mUserUid.setText("UID " + userBean.getUserId());
                    }
                });

    }

    private void submitEvalution() {
        // Text is measured after trimming, so "  good work  " counts 9 characters and is rejected;
        // spaces cannot pad out the 10-character minimum.
        if (mEtContent.getText().toString().trim().length() < 10) {
            ToastUtils.showShort("评价内容不得少于10个字");
        } else if (mRatingBar.getChooseStars() == 0) {
            ToastUtils.showShort("请评个分~");
        } else {
            //先查询订单能否评价，通过后再提交评价
            Api.getService(HostType.WK).isEvaluate(mEvaluation.getDemandId()
                    , UserHelper.getUserId())
                    .compose(RxHelper.handleIO())
                    .filter(new Predicate<BaseResponse>() {
                        @Override
                        public boolean test(BaseResponse baseResponse) throws Exception {
                            if (baseResponse.getCode() == 200) return true;
                            ToastUtils.showShort("订单评价异常，请稍后再试..");
                            LoadDialog.cancelDialog();
                            return false;
                        }
                    })
                    .flatMap(response -> {
                        // The stars and text are read when the check returns, and the text is sent
                        // untrimmed.
                        return Api.getService(HostType.WK)
                                .evaluate(UserHelper.getUserId()
                                        , mEvaluation.getDemandId(), mEvaluation.getToUserId(), mRatingBar.getChooseStars(), mEtContent.getText().toString())
                                .compose(RxHelper.handleIO());
                    })
                    .subscribe(new RxSubscriber<BaseResponse>(mRxManager, true) {
                        @Override
                        protected void _onNext(BaseResponse baseResponse) {
                            // On success the order details are refreshed through the bus before
                            // the screen closes; on failure the server message is shown and the
                            // input stays.
                            if (baseResponse.getCode() == 200) {
                                BusUtils.post("order_details_refresh", false);
                                onBackPressedSupport();
                            } else {
                                ToastUtils.showShort(baseResponse.getMessage());
                            }
                        }
                    });
        }


    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_evaluetion;
    }


}
