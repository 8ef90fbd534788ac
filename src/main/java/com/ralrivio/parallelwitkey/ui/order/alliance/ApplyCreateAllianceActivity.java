/*
 * Drives the create-alliance flow through three screen states held in allianceState: 0 shows the
 * apply step, 1 shows a pending review, and 2 shows the name form. The starting state comes from
 * the "data" extra; the button moves 0 to 2, and a successful createUnion call moves 2 to 1. The
 * static getUnionInfo asks for the user's alliance and reports state 2 as passing; any other
 * state, a non-200 response code or a request failure arrives as an error code. goAlliance maps
 * those codes to a screen, an alert, or a further user-info check.
 */
package com.ralrivio.parallelwitkey.ui.order.alliance;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mingxiu.dialog.dialog.IOSAlert;
import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.api.APIServiceImp;
import com.ralrivio.parallelwitkey.api.WkRetrofit;
import com.ralrivio.parallelwitkey.app.App;
import com.ralrivio.parallelwitkey.app.AppManager;
import com.ralrivio.parallelwitkey.base.BaseActivity;
import com.ralrivio.parallelwitkey.bean.Alliance;
import com.ralrivio.parallelwitkey.rx.BaseResponse;
import com.ralrivio.parallelwitkey.bean.UserBean;
import com.ralrivio.parallelwitkey.api.RxManager;
import com.ralrivio.parallelwitkey.rx.RxSubscriber;
import com.ralrivio.parallelwitkey.utils.ToastUtils;
import com.ralrivio.parallelwitkey.utils.UserHelper;
import com.ralrivio.parallelwitkey.utils.enum_.StatePartB;
import com.ralrivio.parallelwitkey.utils.order.OrderUIHelper;

import de.hdodenhof.circleimageview.CircleImageView;

public class ApplyCreateAllianceActivity extends BaseActivity {

    @BindView(R.id.img_title)
    CircleImageView mImgTitle;
    @BindView(R.id.tv_alliance_terms)
    TextView mTvAllianceTerms;
    @BindView(R.id.tv_alliance_prompt)
    TextView mTvAlliancePrompt;
    @BindView(R.id.btn_next)
    Button mBtnNext;
    @BindView(R.id.ll_next)
    LinearLayout mLlNext;
    @BindView(R.id.iv_apply_state)
    ImageView mIvApplyState;
    @BindView(R.id.rl_state_apply)
    RelativeLayout mRlStateApply;
    @BindView(R.id.et_alliance_name)
    EditText mEtAllianceName;
    @BindView(R.id.ll_state_create)
    LinearLayout mLlStateCreate;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.app_bar_layout)
    AppBarLayout mAppBarLayout;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.tv_left)
    TextView mTvLeft;

    /**
     * Set from the intent and changed only by the button and by a successful create; fillData
     * reads it to choose which sections show.
     */
    int allianceState;//0申请状态、1正在审核、2创建联盟

    @Override
    public int getLayoutId() {
        return R.layout.activity_apply_create_alliance;
    }

    @Override
    public void initPresenter() {
        allianceState = getIntent().getIntExtra("data", 0);
        // fillData touches the bound views here, so the views must already be bound when
        // initPresenter runs.
        fillData();
    }


    /**
     * A value other than 0, 1 or 2 leaves visibility and texts as the layout defines them.
     */
    private void fillData() {
        if (allianceState == 0) {
            mRlStateApply.setVisibility(View.VISIBLE);
            mLlStateCreate.setVisibility(View.GONE);

            mLlNext.setVisibility(View.VISIBLE);
            mIvApplyState.setVisibility(View.GONE);
            mBtnNext.setText("申请创建");
            mTitle.setText("申请创建创客联盟");
        } else if (allianceState == 1) {
            mRlStateApply.setVisibility(View.VISIBLE);
            mLlStateCreate.setVisibility(View.GONE);

            // In state 1 the state image replaces the button row, so this screen offers no action.
            mIvApplyState.setVisibility(View.VISIBLE);
            mLlNext.setVisibility(View.GONE);
            mTitle.setText("创客联盟");
        } else if (allianceState == 2) {
            mRlStateApply.setVisibility(View.GONE);
            mLlStateCreate.setVisibility(View.VISIBLE);
            mLlNext.setVisibility(View.VISIBLE);
            mBtnNext.setText("提交审核");
            mTitle.setText("创客联盟");
        }
    }

    @OnClick({R.id.tv_alliance_terms, R.id.btn_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_alliance_terms:
                OrderUIHelper.getInstance().goKunionRule();
                break;
            case R.id.btn_next:
                // State 1 has no branch, since its button row is hidden.
                if (allianceState == 0) {
                    // Moving to the form only changes the screen; nothing is sent until
                    // createAlliance.
                    allianceState = 2;
                    fillData();
                } else if (allianceState == 2) {
                    createAlliance();
                }
                break;
        }
    }

    private void createAlliance() {
        // The name needs at least two characters after trimming: " a " trims to "a" and is
        // rejected. The untrimmed text is what gets sent.
        if (TextUtils.isEmpty(mEtAllianceName.getText().toString())
                || mEtAllianceName.getText().toString().trim().length() < 2) {
            ToastUtils.show("请填写2-7位数字、字母或汉字");
            return;
        }
        WkRetrofit.getApiService().createUnion(UserHelper.getUserId(), mEtAllianceName.getText().toString())
                .subscribeWith(new RxSubscriber<BaseResponse<Object>>() {
                    @Override
                    protected void _onNext(BaseResponse<Object> allianceBaseResponse) {
                        // On success the screen switches to state 1, the pending-review layout.
                        ToastUtils.show();
                        allianceState = 1;
                        fillData();
                    }
                });
    }

    /**
     * Opens cls with the alliance once the user's alliance has passed; otherwise getUnionInfo's
     * error code chooses a message or screen. Codes with no case, such as 400, do nothing.
     */
    public static void goAlliance(Class cls) {
        // Taken before the request because the callbacks run later; the alerts in case 0 look up
        // AppManager's current activity instead.
        Activity activity = App.currentActivity();
        getUnionInfo(new UnionStateListener() {

            @Override
            public void onPass(Alliance alliance) {
                activity.startActivity(new Intent(activity, cls).putExtra("data", alliance));
            }

            @Override
            public void onError(int errorCode) {
                switch (errorCode) {
                    case 3://已经提交过申请
                        ToastUtils.show("已经提交申请");
                        break;
                    case 0:   //未申请
                        // With no application yet, the user's profile decides: only State_Passed
                        // opens the apply screen in state 0, each of the three listed shortfalls
                        // shows an alert, and any other state does nothing.
                        APIServiceImp.getInstance(new RxManager()).getUserInfo(new APIServiceImp.GetUserInfoCallback() {
                            @Override
                            public void callback(UserBean user) {
                                switch (StatePartB.getStatePartB(user)) {
                                    case State_No_Real_Name_Verified:
                                        new IOSAlert.Builder(AppManager.getAppManager().currentActivity())
                                                .setMessage("请先通过实名认证")
                                                .setPositiveButton("确定")
                                                .show();
                                        break;
                                    case State_No_Join_CK_Partner:
                                        new IOSAlert.Builder(AppManager.getAppManager().currentActivity())
                                                .setMessage("请加入创业合伙人后才可以加入或创建创客联盟")
                                                .setPositiveButton("确定")
                                                .show();
                                        break;
                                    case State_No_Join_PartyA_Guarantee:
                                        new IOSAlert.Builder(AppManager.getAppManager().currentActivity())
                                                .setMessage("加入甲方服务保障后才可以加入或创建创客联盟")
                                                .setPositiveButton("确定")
                                                .show();
                                        break;
                                    case State_Passed:
                                        activity.startActivity(new Intent(activity, ApplyCreateAllianceActivity.class)
                                                .putExtra("data", 0));
                                        break;
                                    default:
                                        break;
                                }
                            }
                        });
                        break;
                    case 1:   //正在审核
                        activity.startActivity(new Intent(activity, ApplyCreateAllianceActivity.class)
                                .putExtra("data", 1));
                        break;
                    case 2://被移出联盟
                        // Not cancelable, so the alert closes only through its button.
                        new IOSAlert.Builder(App.currentActivity())
                                .setMessage("你已经被移出创客联盟")
                                .setCancelable(false)
                                .setPositiveButton("确定")
                                .show();
                        break;
                }
            }
        });
    }

    /**
     * Sends userUnionInfo for the logged-in user and turns the result into one listener call. A
     * non-200 code is passed on as is, a 200 without an alliance becomes 0, state 2 calls onPass
     * and any other state is passed as the error code. Callers pass a non-null listener.
     */
    public static void getUnionInfo(UnionStateListener listener) {
        APIServiceImp.getInstance(new RxManager()).userUnionInfo(UserHelper.getUserId(), new RxSubscriber<BaseResponse<Alliance>>(false) {
            @Override
            protected void _onNext(BaseResponse<Alliance> allianceBaseResponse) {
                // A response code of 500, for example, reaches onError(500) before the data is
                // read.
                if (allianceBaseResponse.getCode() != 200) {
                    listener.onError(allianceBaseResponse.getCode());
                    return;
                }
                if (listener != null) {
                    Alliance alliance = allianceBaseResponse.getData();
                    if (alliance == null) {
                        listener.onError(0);
                        return;
                    }

                    if (alliance.getState() == 2) {
                        listener.onPass(alliance);
                    } else {
                        listener.onError(alliance.getState());
                    }
                }
            }

            @Override
            protected void _onError(String message) {
                super._onError(message);
                // A failed request, such as a network error, arrives as 400.
                listener.onError(400);
            }
        });
    }

    /**
     * onPass receives an alliance whose state is 2; onError receives the alliance state, a
     * response code, 0 for no alliance, or 400 for a failed request.
     */
    public interface UnionStateListener {
        void onPass(Alliance alliance);

        void onError(int errorCode);
    }
}
