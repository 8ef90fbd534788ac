/*
 * Binds a safe email: takes the title from the "title" extra, checks the input with
 * RegexUtils.isEmail, and sends it with the saved user's id. On code 200 it returns RESULT_OK and
 * closes, and the server message is toasted for every response.
 */
package com.ralrivio.parallelwitkey.ui.my.set.safecenter;

import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.api.APIServiceImp;
import com.ralrivio.parallelwitkey.base.BaseActivity;
import com.ralrivio.parallelwitkey.rx.BaseResponse;
import com.ralrivio.parallelwitkey.rx.RxSubscriber;
import com.ralrivio.parallelwitkey.utils.SpUtils;

public class UpOrBindSafeEmailActivity extends BaseActivity {

    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.new_email)
    EditText mNewEmail;
    @BindView(R.id.bt)
    Button mBt;

    @Override
    public int getLayoutId() {
        return R.layout.activity_uporbind_safeemail;
    }

    @Override
    public void initView() {
        mTitle.setText(getIntent().getStringExtra("title"));
    }

    @OnClick(R.id.bt)
    public void onViewClicked() {
        // Empty input and badly formed addresses get the same error toast, and no request is sent
        // for either.
        if (ObjectUtils.isEmpty(mNewEmail.getText().toString()) || !RegexUtils.isEmail(mNewEmail.getText().toString()))
            showShortToast(R.string.error_email);
        else updateSafeemail(SpUtils.getUser().getUserId(), mNewEmail.getText().toString());
    }

    public void updateSafeemail(int user_id, String email) {
        APIServiceImp.getInstance(mRxManager).updateSafeemail(user_id, email, new RxSubscriber<BaseResponse>(mContext, true) {
            @Override
            protected void _onNext(BaseResponse base) {
                // Only code 200 closes the screen; any other code keeps it open with the server's
                // message shown.
                if (base.getCode() == 200) {
                    setResult(RESULT_OK);
                    onBackPressedSupport();
                }
                showShortToast(base.getMessage());
            }

            @Override
            protected void _onError(String message) {
                showShortToast(message);
            }
        });

    }
}
