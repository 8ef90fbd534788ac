/*
 * Reads the alliance in initPresenter, before initView wires the invite button. invite rejects an
 * empty trimmed user name, then sends joinUserUnion with the alliance's union id through the IO
 * and base-response transforms. The screen closes only after the request succeeds.
 */
package com.ralrivio.parallelwitkey.ui.order.alliance;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.api.Api;
import com.ralrivio.parallelwitkey.api.HostType;
import com.ralrivio.parallelwitkey.base.BaseActivity;
import com.ralrivio.parallelwitkey.bean.Alliance;
import com.ralrivio.parallelwitkey.rx.BaseResponse;
import com.ralrivio.parallelwitkey.rx.RxHelper;
import com.ralrivio.parallelwitkey.rx.RxSubscriber;
import com.ralrivio.parallelwitkey.utils.ToastUtils;

/**
 * The alliance master invites a user, by user name, into the alliance passed in the "data" extra.
 */
public class InvitedMemberActivity extends BaseActivity {

    /**
     * Set in initPresenter and read by invite; a launch without the extra leaves it null.
     */
    private Alliance mAlliance;
    private EditText mEtUsername;

    @Override
    public int getLayoutId() {
        return R.layout.activity_invited_member;
    }

    @Override
    public void initPresenter() {
        mAlliance = (Alliance) getIntent().getSerializableExtra("data");
    }

    @Override
    public void initView() {
        setTitleSelf("邀请成员");
        mEtUsername = (EditText) findViewById(R.id.et_username);
        Button btnInvite = (Button) findViewById(R.id.btn_invite);
        btnInvite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                invite();
            }
        });
    }

    private void invite() {
        // Trimming means input made only of spaces counts as empty and is rejected before any
        // request is sent.
        String username = mEtUsername.getText().toString().trim();
        if (TextUtils.isEmpty(username)) {
            ToastUtils.show("请输入对方用户名");
            return;
        }
        // Errors fall to RxSubscriber's default handling and the screen stays open so the name can
        // be corrected; only a success toasts and finishes.
        Api.getService(HostType.WK).joinUserUnion(mAlliance.getUnion_id(), username)
                .compose(RxHelper.handleIO())
                .compose(RxHelper.handleBaseResponse())
                .subscribe(new RxSubscriber<BaseResponse<Object>>(mRxManager, true) {
                    @Override
                    protected void _onNext(BaseResponse<Object> response) {
                        ToastUtils.show("邀请已发送");
                        finish();
                    }
                });
    }
}
