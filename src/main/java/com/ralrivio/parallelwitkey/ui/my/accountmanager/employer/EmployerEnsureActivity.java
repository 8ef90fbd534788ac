/*
 * Shows the user's employer guarantee status and offers to join it, leave it, or apply for free
 * entry. initView sets the rules text with a clickable title that opens a web page. It then
 * fetches the user, keeps the user in mUser, and sets the status image, the button and the
 * free-price row from the fccilitator state. onViewClicked reads mUser to choose between a
 * certification alert, joinServer, which starts a payment with the returned record id, or an exit
 * confirmation that leads to exitServer. A successful exit, or an OK result from the
 * free-application screen under request code 4, runs initView again to refetch the user and redraw
 * the state.
 */
package com.ralrivio.parallelwitkey.ui.my.accountmanager.employer;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.iwgang.simplifyspan.SimplifySpanBuild;
import cn.iwgang.simplifyspan.other.OnClickableSpanListener;
import cn.iwgang.simplifyspan.unit.SpecialClickableUnit;
import cn.iwgang.simplifyspan.unit.SpecialTextUnit;

import com.blankj.utilcode.util.ObjectUtils;
import com.mingxiu.dialog.dialog.IOSAlert;
import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.api.APIServiceImp;
import com.ralrivio.parallelwitkey.app.App;
import com.ralrivio.parallelwitkey.base.BaseActivity;
import com.ralrivio.parallelwitkey.rx.BaseResponse;
import com.ralrivio.parallelwitkey.bean.EmployerEnsure;
import com.ralrivio.parallelwitkey.bean.UserBean;
import com.ralrivio.parallelwitkey.rx.RxSubscriber;
import com.ralrivio.parallelwitkey.ui.web.WebActivity;
import com.ralrivio.parallelwitkey.utils.Utils;
import com.ralrivio.parallelwitkey.widget.GeneralView;

public class EmployerEnsureActivity extends BaseActivity {

    @BindView(R.id.tv_service)
    TextView mTvService;
    @BindView(R.id.bt)
    Button mBt;
    @BindView(R.id.iv_ensure_state)
    ImageView mIvEnsureState;
    @BindView(R.id.view_free_price)
    GeneralView mViewFreePrice;

    /**
     * Set only inside the getUserInfo callback in initView, so the button handler depends on that
     * fetch having finished before the user taps.
     */
    private UserBean mUser;

    @Override
    public int getLayoutId() {
        return R.layout.activity_employer_ensure;
    }

    @Override
    public void initView() {
        // The text has three parts: a lead sentence, a rules title in colorPrimary that turns red
        // while pressed and opens WebActivity with "title" and "url" extras, and a closing string
        // resource.
        SimplifySpanBuild build = new SimplifySpanBuild();
        build.append("为了更好地贯彻保证完成承诺，乙方在参与投标、提供服务前，需按照")
                .append(new SpecialTextUnit("《服务完成与评定规则》")
                        .setClickableUnit(new SpecialClickableUnit(mTvService, new OnClickableSpanListener() {
                            @Override
                            public void onClick(TextView tv, String clickText) {
                                Intent intent = new Intent(mContext, WebActivity.class);
                                intent.putExtra("title", "服务完成与评定规则");
                                intent.putExtra("url", "https://rules.example/mRuleFuwu");
                                startActivity(intent);
                            }
                        }).setPressTextColor(Color.parseColor("#ff0000")))
                        .setTextColor(getResources().getColor(R.color.colorPrimary)))
                .append(getString(R.string.employer_ensure_service));
        mTvService.setText(build.build());

        // The screen state follows the fccilitator: no fccilitator, or a state not listed below,
        // gives the unpass image, a visible join button and a visible free-price row. State 2
        // gives the pass image, a button that leaves the plan and a hidden free-price row. States
        // 1 and 3 give the certifying image with both the button and the row hidden. Each
        // visibility check changes a view only when it differs from the target, so the end result
        // is the same as setting it directly.
        APIServiceImp.getInstance(mRxManager).getUserInfo(user -> {
            mUser = user;

            if (ObjectUtils.isEmpty(user.getFccilitator())) {
                mIvEnsureState.setBackgroundResource(R.mipmap.ensure_unpass);
                if (mBt.getVisibility() == View.GONE) {
                    mBt.setVisibility(View.VISIBLE);
                }
                mBt.setText("立即加入");
                if (mViewFreePrice.getVisibility() == View.GONE) {
                    mViewFreePrice.setVisibility(View.VISIBLE);
                }
            } else {
                // Example: a user whose fccilitator state is 2 sees the pass image and the leave
                // button, and the free-price row is hidden.
                switch (user.getFccilitator().getState()) {
                    case 2:
                        mIvEnsureState.setBackgroundResource(R.mipmap.ensure_pass);
                        if (mBt.getVisibility() == View.GONE) {
                            mBt.setVisibility(View.VISIBLE);
                        }
                        mBt.setText("解除甲方保障");
                        if (mViewFreePrice.getVisibility() == View.VISIBLE) {
                            mViewFreePrice.setVisibility(View.GONE);
                        }
                        break;
                    case 1:
                        mIvEnsureState.setBackgroundResource(R.mipmap.ensure_certifacite);
                        if (mBt.getVisibility() == View.VISIBLE) {
                            mBt.setVisibility(View.GONE);
                        }
                        if (mViewFreePrice.getVisibility() == View.VISIBLE) {
                            mViewFreePrice.setVisibility(View.GONE);
                        }
                        break;
                    case 3:
                        mIvEnsureState.setBackgroundResource(R.mipmap.ensure_certifacite);
                        if (mBt.getVisibility() == View.VISIBLE) {
                            mBt.setVisibility(View.GONE);
                        }
                        if (mViewFreePrice.getVisibility() == View.VISIBLE) {
                            mViewFreePrice.setVisibility(View.GONE);
                        }
                        break;
                    default:
                        mIvEnsureState.setBackgroundResource(R.mipmap.ensure_unpass);
                        if (mBt.getVisibility() == View.GONE) {
                            mBt.setVisibility(View.VISIBLE);
                        }
                        mBt.setText("立即加入");
                        if (mViewFreePrice.getVisibility() == View.GONE) {
                            mViewFreePrice.setVisibility(View.VISIBLE);
                        }
                        break;
                }
            }
        });
    }

    @OnClick({R.id.bt, R.id.view_free_price})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt:
                // A missing fccilitator is handled the same way as the default state below. A user
                // whose getIsPersonOrCompany is 0 gets the uncertified alert instead of joining,
                // and any other value calls joinServer.
                if (ObjectUtils.isEmpty(mUser.getFccilitator())) {
                    if (mUser.getIsPersonOrCompany() == 0) {
                        new IOSAlert.Builder(this).setMessage(R.string.id_uncertificate)
                                .setPositiveButton(R.string.confirm).show();
                    } else {
                        joinServer();
                    }
                } else {
                    // State 2 asks for confirmation first, and exitServer runs only from the
                    // positive button. States 1 and 3 do nothing here, and initView already hides
                    // the button in those states.
                    switch (mUser.getFccilitator().getState()) {
                        case 2:
                            new IOSAlert.Builder(this)
                                    .setTitle("确定退出（解除）甲方保障计划吗？")
                                    .setMessage(R.string.exit_server_details)
                                    .setNegativeButton(R.string.cancel)
                                    .setPositiveButton(R.string.confirm, new IOSAlert.OnClickListener() {
                                        @Override
                                        public void onClick(IOSAlert dialog) {
                                            exitServer();
                                        }
                                    }).show();
                            break;
                        case 3:
                        case 1:
                            break;
                        default:
                            if (mUser.getIsPersonOrCompany() == 0) {
                                new IOSAlert.Builder(this).setMessage(R.string.id_uncertificate)
                                        .setPositiveButton(R.string.confirm).show();
                            } else {
                                joinServer();
                            }
                            break;
                    }
                }
                break;
            case R.id.view_free_price:
                // Request code 4 is the one onActivityResult checks before refreshing this screen.
                startActivityForResult(FreeEmployerEnsureActivity.class, 4);
                break;
        }
    }

    /**
     * Sends the removal request for mUser's id and branches on the response code. Code 200 shows a
     * success toast and reruns initView to refetch the user and redraw. Codes 401 and 402 each
     * show their own requirement message, and any other code shows a generic error toast.
     */
    private void exitServer() {
        APIServiceImp.getInstance(mRxManager)
                .serverGuZhuBaoZhangDel(mUser.getUserId(), new RxSubscriber<BaseResponse>() {
                    @Override
                    protected void _onNext(BaseResponse data) {
                        switch (data.getCode()) {
                            case 200:
                                App.getInstance().showToast(R.string.operation_success);
                                // Rerunning initView also rebuilds the rules text, which is
                                // harmless because it replaces the same content.
                                initView();
                                break;
                            case 401:
                                new IOSAlert.Builder(EmployerEnsureActivity.this)
                                        .setMessage(R.string.exit_server_require1)
                                        .setPositiveButton(R.string.confirm).show();
                                break;
                            case 402:
                                new IOSAlert.Builder(EmployerEnsureActivity.this)
                                        .setMessage(R.string.exit_server_require2)
                                        .setPositiveButton(R.string.confirm).show();
                                break;
                            default:
                                App.getInstance().showToast(R.string.operation_error);
                                break;
                        }
                    }
                });
    }

    /**
     * On success the returned record id goes to Utils.goPay; on failure the error message is shown
     * as a toast. This screen is not refreshed here.
     */
    private void joinServer() {
        APIServiceImp api = APIServiceImp.getInstance(mRxManager);
        api.serverJoin(mUser.getUserId(), new RxSubscriber<EmployerEnsure>() {
            @Override
            protected void _onNext(EmployerEnsure ensure) {
                Utils.goPay(ensure.getRecord_id());
            }

            @Override
            protected void _onError(String message) {
                App.getInstance().showToast(message);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result under request code 4 from the free-application screen triggers a
        // refresh; every other result is ignored.
        if (requestCode == 4 && resultCode == RESULT_OK) {
            initView();
        }
    }
}
