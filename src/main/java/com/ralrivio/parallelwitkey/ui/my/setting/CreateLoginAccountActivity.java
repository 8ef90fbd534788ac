/*
 * Collects a nickname for a new login account and checks it with the server. On success it opens
 * SendPhoneCodeActivity in the TITLE_CREATE_LOGIN_ACCOUNT mode. The trimmed name is kept in the
 * static sSecondName, so later screens can read it without an Intent extra. It is reset to an
 * empty string whenever the input is rejected. TextInputHelper ties the create button's state to
 * the text field.
 */
package com.ralrivio.parallelwitkey.ui.my.setting;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.api.Api;
import com.ralrivio.parallelwitkey.api.HostType;
import com.ralrivio.parallelwitkey.api.RxManager;
import com.ralrivio.parallelwitkey.base.BaseActivity;
import com.ralrivio.parallelwitkey.rx.BaseResponse;
import com.ralrivio.parallelwitkey.rx.RxHelper;
import com.ralrivio.parallelwitkey.rx.RxSubscriber;
import com.ralrivio.parallelwitkey.ui.my.safecenter.ResetPswActivity;
import com.ralrivio.parallelwitkey.ui.my.safecenter.SendPhoneCodeActivity;
import com.ralrivio.parallelwitkey.utils.DoubleClickUtils;
import com.ralrivio.parallelwitkey.utils.SpUtils;
import com.ralrivio.parallelwitkey.utils.TextInputHelper;

/**
 * @Project: ParallelWitKey
 * @Package: com.ralrivio.parallelwitkey.ui.my.setting
 * @Description: 创建登录账户
 **/
public class CreateLoginAccountActivity extends BaseActivity {

    /**
     * A shared static, set on each tap of the create button: the trimmed nickname when it passes
     * the local checks, otherwise an empty string. It outlives this activity, so anything reading
     * it sees the last value set.
     */
    public static String sSecondName;
    @BindView(R.id.account_name_et)
    EditText accountNameEt;//账户名称
    @BindView(R.id.create_tv)
    TextView createTv;

    @Override
    public int getLayoutRes() {
        return R.layout.act_create_login_account;
    }

    @Override
    public void initView() {
        dealInputHelp();
    }

    //确定按钮状态
    private void dealInputHelp() {
        // Hands the create button to TextInputHelper and registers the name field with it, so the
        // button's state follows that field's text in whatever way TextInputHelper decides.
        TextInputHelper textInputHelper = new TextInputHelper(createTv);
        textInputHelper.addViews(accountNameEt);
    }

    @OnClick({R.id.create_tv})
    public void click(View v) {
        if (DoubleClickUtils.getInstance().isDoubleClick(v)) return;
        switch (v.getId()) {
            case R.id.create_tv:
                // Empty input clears sSecondName silently: no toast is shown and no request is
                // sent.
                if (accountNameEt.getText() == null || ObjectUtils.isEmpty(accountNameEt.getText().toString())) {
                    sSecondName = "";
                    break;
                }
                // Text made only of spaces, for example "   ", trims to empty. A toast is shown
                // and nothing is sent.
                if (ObjectUtils.isEmpty(accountNameEt.getText().toString().trim())) {
                    ToastUtils.showShort("昵称不允许输入空格");
                    sSecondName = "";
                    break;
                }
                // Leading and trailing spaces are dropped, so " abc " is both stored and sent as
                // "abc".
                sSecondName = accountNameEt.getText().toString().trim();
                multiUserCheckNickname(sSecondName);
                break;
        }
    }


    private void multiUserCheckNickname(String nickname) {
        // handleBaseResponse keeps replies that are not 200 from reaching _onNext, so the next
        // screen opens only when the server accepts the nickname.
        Api.getService(HostType.USER)
                .multiUserCheckNickname(SpUtils.getUserId(), nickname)
                .compose(RxHelper.handleIO())
                .compose(RxHelper.handleBaseResponse())
                .subscribe(new RxSubscriber<BaseResponse>(new RxManager(), true) {
                    @Override
                    protected void _onNext(BaseResponse data) {
                        // Once the nickname passes, the user moves on to the phone code screen
                        // with TITLE_CREATE_LOGIN_ACCOUNT. This screen stays on the back stack.
                        startActivity(new Intent(mContext, SendPhoneCodeActivity.class).putExtra("type", ResetPswActivity.TITLE_CREATE_LOGIN_ACCOUNT));
                    }
                });
    }

}
