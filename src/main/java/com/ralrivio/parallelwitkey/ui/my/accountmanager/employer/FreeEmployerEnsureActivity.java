/*
 * Collects a reason and submits a free employer guarantee application. On each tap, the user is
 * fetched again rather than taken from the caller. A user whose getIsPersonOrCompany is 0 is
 * stopped with the uncertified alert; otherwise serverFreeJoin is sent with the user id and the
 * trimmed reason.
 */
package com.ralrivio.parallelwitkey.ui.my.accountmanager.employer;

import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ObjectUtils;
import com.mingxiu.dialog.dialog.IOSAlert;
import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.api.APIServiceImp;
import com.ralrivio.parallelwitkey.app.App;
import com.ralrivio.parallelwitkey.base.BaseActivity;
import com.ralrivio.parallelwitkey.rx.BaseResponse;
import com.ralrivio.parallelwitkey.bean.UserBean;
import com.ralrivio.parallelwitkey.rx.RxSubscriber;

public class FreeEmployerEnsureActivity extends BaseActivity {

    @BindView(R.id.et_reason)
    EditText mEtReason;
    @BindView(R.id.bt)
    Button mBt;

    @Override
    public int getLayoutId() {
        return R.layout.activity_free_employer_ensure;
    }

    @Override
    public void initView() {
        super.initView();
    }

    @OnClick(R.id.bt)
    public void onViewClicked() {
        // A reason made only of spaces trims to empty, so it is rejected with a toast and nothing
        // is sent.
        if (ObjectUtils.isEmpty(mEtReason.getText().toString().trim())) {
            App.getInstance().showToast(R.string.please_write_ensure_apply_reason);
        } else {
            APIServiceImp api = APIServiceImp.getInstance(mRxManager);
            api.getUserInfo(user -> {
                if (user.getIsPersonOrCompany() == 0) {
                    new IOSAlert.Builder(FreeEmployerEnsureActivity.this)
                            .setMessage(R.string.id_uncertificate)
                            .setPositiveButton(R.string.confirm).show();
                } else {
                    api.serverFreeJoin(user.getUserId(),
                            mEtReason.getText().toString().trim(), new RxSubscriber<BaseResponse>() {
                                @Override
                                protected void _onNext(BaseResponse data) {
                                    // Only code 200 sets RESULT_OK before closing, which lets a
                                    // caller waiting on this result refresh. Any other code shows
                                    // an error toast and keeps the screen open so the user can
                                    // retry.
                                    if (data.getCode() == 200) {
                                        App.getInstance().showToast(R.string.operation_success);
                                        setResult(RESULT_OK);
                                        onBackPressedSupport();
                                    } else {
                                        App.getInstance().showToast(R.string.operation_error);
                                    }
                                }
                            });
                }
            });
        }
    }
}
