/*
 * Displays a member's profile and money figures, and lets the alliance master, when looking at
 * another member, transfer money or remove that member. initPresenter reads the member before
 * initView fills the views and wires both buttons. Removal asks for confirmation, calls
 * deleteUserUnion with the alliance id and the member uid, then finishes with RESULT_OK.
 * transferMember is static and builds its own dialog on App.currentActivity(), so any screen can
 * call it with just a name, a uid and an alliance id.
 */
package com.ralrivio.parallelwitkey.ui.order.alliance;

import android.app.Activity;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.mingxiu.dialog.dialog.IOSAlert;
import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.api.Api;
import com.ralrivio.parallelwitkey.api.HostType;
import com.ralrivio.parallelwitkey.app.App;
import com.ralrivio.parallelwitkey.base.BaseActivity;
import com.ralrivio.parallelwitkey.bean.AllianceUser;
import com.ralrivio.parallelwitkey.rx.BaseResponse;
import com.ralrivio.parallelwitkey.rx.RxHelper;
import com.ralrivio.parallelwitkey.rx.RxSubscriber;
import com.ralrivio.parallelwitkey.utils.ToastUtils;
import com.ralrivio.parallelwitkey.utils.UserHelper;
import com.ralrivio.parallelwitkey.utils.Utils;

/**
 * One alliance member, passed in the "data" extra with the master uid and the alliance id set. The
 * master may transfer money to the member or remove the member; removing closes the screen with
 * RESULT_OK so the member list reloads.
 */
public class MemberDetailActivity extends BaseActivity {

    /**
     * Read once in initPresenter; all views and both actions take their values from it.
     */
    private AllianceUser mUser;

    @Override
    public int getLayoutId() {
        return R.layout.activity_member_detail;
    }

    @Override
    public void initPresenter() {
        mUser = (AllianceUser) getIntent().getSerializableExtra("data");
    }

    @Override
    public void initView() {
        setTitleSelf("成员详情");
        // Glide loads the head image asynchronously into the view. Below, an empty company name is
        // shown as "-" so the row never looks blank, and the sums are formatted as currency.
        Glide.with(this).load(mUser.getHead_img()).into((ImageView) findViewById(R.id.ci_head));
        ((TextView) findViewById(R.id.tv_name)).setText(mUser.getNickname());
        ((TextView) findViewById(R.id.tv_uid)).setText("UID" + mUser.getUid());
        ((TextView) findViewById(R.id.tv_company_name)).setText(TextUtils.isEmpty(mUser.getCompany_name()) ? "-" : mUser.getCompany_name());
        ((TextView) findViewById(R.id.tv_phone)).setText(mUser.getSafe_phone());
        ((TextView) findViewById(R.id.tv_sum_price)).setText(Utils.formatCurrency(mUser.getSum_price()));
        ((TextView) findViewById(R.id.tv_transfer_price)).setText(Utils.formatCurrency(mUser.getTransfer_price()));

        Button btnTransfer = (Button) findViewById(R.id.btn_transfer);
        Button btnRemove = (Button) findViewById(R.id.btn_remove);
        // Only the master acts on members, and never on the master's own entry.
        if (mUser.getAllianceMasterUid() == UserHelper.getUserId() && mUser.getUid() != UserHelper.getUserId()) {
            btnTransfer.setVisibility(View.VISIBLE);
            btnRemove.setVisibility(View.VISIBLE);
        } else {
            btnTransfer.setVisibility(View.GONE);
            btnRemove.setVisibility(View.GONE);
        }
        // Listeners are attached even when the buttons are hidden; a GONE button cannot be tapped,
        // so they only fire in the master case.
        btnTransfer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getAllianceUid is passed as the unionId, the alliance account the money is
                // transferred from.
                transferMember(mUser.getNickname(), mUser.getUid(), mUser.getAllianceUid());
            }
        });
        btnRemove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeMember();
            }
        });
    }

    private void removeMember() {
        // Nothing is sent until the master confirms; cancelling only closes the dialog.
        new IOSAlert.Builder(this)
                .setMessage("确定将 " + mUser.getNickname() + " 移出联盟吗?")
                .setNegativeButton("取消")
                .setPositiveButton("确定", new IOSAlert.OnClickListener() {
                    @Override
                    public void onClick(IOSAlert dialog) {
                        Api.getService(HostType.WK).deleteUserUnion(mUser.getAllianceUid(), mUser.getUid())
                                .compose(RxHelper.handleIO())
                                .compose(RxHelper.handleBaseResponse())
                                .subscribe(new RxSubscriber<BaseResponse<Object>>(mRxManager, true) {
                                    @Override
                                    protected void _onNext(BaseResponse<Object> response) {
                                        ToastUtils.show();
                                        // RESULT_OK tells the caller the member list changed, and
                                        // the screen closes because the member has left the
                                        // alliance.
                                        setResult(Activity.RESULT_OK);
                                        finish();
                                    }
                                });
                    }
                })
                .show();
    }

    /**
     * Asks the master, on the current screen, for an amount and transfers it from the alliance
     * account to the member.
     */
    public static void transferMember(String nickname, int uid, int unionId) {
        // The dialog is built on whatever activity App.currentActivity() returns, since this
        // static method receives no context.
        Activity activity = App.currentActivity();
        EditText etPrice = new EditText(activity);
        // The number input with the decimal flag lets the keyboard accept amounts such as 12.50,
        // but without a sign.
        etPrice.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        etPrice.setHint("请输入转账金额（元）");
        new IOSAlert.Builder(activity)
                .setTitle("转账给 " + nickname + "（UID" + uid + "）")
                .setView(etPrice)
                .setNegativeButton("取消")
                .setPositiveButton("确定", new IOSAlert.OnClickListener() {
                    @Override
                    public void onClick(IOSAlert dialog) {
                        // The amount is sent as trimmed text, not parsed; apart from the emptiness
                        // check, no numeric check happens here.
                        String price = etPrice.getText().toString().trim();
                        if (TextUtils.isEmpty(price)) {
                            ToastUtils.show("请输入转账金额");
                            return;
                        }
                        // transferAccountAll receives the nickname, the amount text and the
                        // alliance id; the uid appears only in the dialog title.
                        Api.getService(HostType.WK).transferAccountAll(nickname, price, unionId)
                                .compose(RxHelper.handleIO())
                                .compose(RxHelper.handleBaseResponse())
                                .subscribe(new RxSubscriber<BaseResponse>(true) {
                                    @Override
                                    protected void _onNext(BaseResponse response) {
                                        // Only success is reported here; failures go to
                                        // RxSubscriber's default handling.
                                        ToastUtils.show("转账成功");
                                    }
                                });
                    }
                })
                .show();
    }
}
