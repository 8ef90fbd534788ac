/*
 * Shows the bound safe phone or email from the saved user, chosen by the "type" extra, with a
 * button to change it. A phone change asks for confirmation and then opens the dialer with a
 * service number. An email change opens phone verification with request code 3, and when that
 * returns this screen closes whatever the result.
 */
package com.ralrivio.parallelwitkey.ui.my.set.safecenter;

import android.content.Intent;
import android.net.Uri;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mingxiu.dialog.dialog.IOSAlert;
import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.base.BaseActivity;
import com.ralrivio.parallelwitkey.ui.general.VerificationPhoneActivity;
import com.ralrivio.parallelwitkey.utils.SpUtils;
import com.ralrivio.parallelwitkey.utils.Utils;

public class SafePhoneOrEmailActvity extends BaseActivity {

    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.tv_content)
    TextView mTvContent;
    @BindView(R.id.bt)
    Button mBt;
    @BindView(R.id.tv_phone_or_email)
    TextView mTvPhoneOrEmail;

    /**
     * Replaced in initView by the extra; the caller must pass "type", because a switch on a null
     * String throws NullPointerException.
     */
    private String mType = "phone";

    @Override
    public int getLayoutId() {
        return R.layout.activity_safe_phone_or_email;
    }

    @Override
    public void initView() {
        mType = getIntent().getStringExtra("type");
        switch (mType) {
            case "phone":
                mTitle.setText(R.string.safephone);
                mTvPhoneOrEmail.setText(R.string.bindphone);
                // The value comes from the locally saved user, not from a fresh server fetch, so
                // it reflects the last saved copy.
                mTvContent.setText(Utils.subPhone(SpUtils.getUser().getSafePhone()));
                mBt.setText(R.string.upsafephone);
                break;
            case "email":
                mTitle.setText(R.string.safeemail);
                mTvPhoneOrEmail.setText(R.string.bindemailed);
                mTvContent.setText(SpUtils.getUser().getSafeEmail());
                mBt.setText(R.string.upsafeemail);
                break;
        }
    }

    @OnClick(R.id.bt)
    public void onViewClicked() {
        // Reads the extra again rather than mType; both hold the same value after initView.
        switch (getIntent().getStringExtra("type")) {
            case "phone":
                new IOSAlert.Builder(this).setMessage(R.string.contact_service_phone)
                        .setNegativeButton("取消")
                        .setPositiveButton("确定", new IOSAlert.OnClickListener() {
                            @Override
                            public void onClick(IOSAlert dialog) {
                                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:0000-0000000"));
                                // ACTION_DIAL only fills in the number in the dialer without
                                // placing the call; request code 0 is not handled in
                                // onActivityResult.
                                startActivityForResult(intent, 0);
                            }
                        })
                        .show();
                break;
            case "email":
                startActivityForResult(new Intent(this, VerificationPhoneActivity.class).putExtra("title", "更改安全邮箱"), 3);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Closes for request 3 whatever the result code, so backing out of verification also
        // closes this screen.
        if (requestCode == 3) //此时为邮箱重新设置
            onBackPressedSupport();
    }
}
