/*
 * Shows one wallet transaction record and offers the actions the current user may take on it.
 * requestData fetches the record and, on success, stores it in mData and calls setData. setData
 * fills every view and decides which of the two buttons to show. The click handlers read mData
 * again, so they rely on a completed load. A successful refuse or withdraw, and a payment that
 * comes back with RESULT_OK for request code 4, both call requestData, so the screen shows the new
 * state; reload repeats the same request.
 */
package com.ralrivio.parallelwitkey.ui.my.wallet.transaction;

import android.content.Intent;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.mingxiu.dialog.dialog.IOSAlert;
import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.api.APIServiceImp;
import com.ralrivio.parallelwitkey.base.BaseActivity;
import com.ralrivio.parallelwitkey.rx.BaseResponse;
import com.ralrivio.parallelwitkey.bean.PayData;
import com.ralrivio.parallelwitkey.bean.TranactionDetails;
import com.ralrivio.parallelwitkey.rx.RxSubscriber;
import com.ralrivio.parallelwitkey.utils.SpUtils;
import com.ralrivio.parallelwitkey.utils.Utils;
import com.ralrivio.parallelwitkey.widget.AttachmentView;

/**
 * 交易详情. The record is read by the "recordId" extra, or by "SerialNumber" when no id is passed.
 * A record waiting for payment (state 1) offers its payer the payment and, for a pay-by-other,
 * the refusal; the applicant of a pay-by-other may withdraw it.
 */
public class TransactionDetailsActivity extends BaseActivity {

    @BindView(R.id.tv_trans_det_money)
    TextView mTvTransDetMoney;
    @BindView(R.id.tv_trans_det_type)
    TextView mTvTransDetType;
    @BindView(R.id.iv_remark)
    ImageView mIvRemark;
    @BindView(R.id.tv_transaction_state)
    TextView mTvTransactionState;
    @BindView(R.id.tv_pay_desc)
    TextView mTvPayDesc;
    @BindView(R.id.tv_payee_uid)
    TextView mTvPayeeUid;
    @BindView(R.id.tv_payee_phone)
    TextView mTvPayeePhone;
    @BindView(R.id.tv_payee_studio)
    TextView mTvPayeeStudio;
    @BindView(R.id.tv_payer_uid)
    TextView mTvPayerUid;
    @BindView(R.id.tv_payer_phone)
    TextView mTvPayerPhone;
    @BindView(R.id.tv_payer_studio)
    TextView mTvPayerStudio;
    @BindView(R.id.ll_repay_proposer)
    LinearLayout mLlRepayProposer;
    @BindView(R.id.tv_proposer_name)
    TextView mTvProposerName;
    @BindView(R.id.tv_proposer_phone)
    TextView mTvProposerPhone;
    @BindView(R.id.tv_proposer_studio)
    TextView mTvProposerStudio;
    @BindView(R.id.tv_transaction_time)
    TextView mTvTransactionTime;
    @BindView(R.id.tv_order_no)
    TextView mTvOrderNo;
    @BindView(R.id.tv_serial_number)
    TextView mTvSerialNumber;
    @BindView(R.id.bt1)
    Button mBt1;
    @BindView(R.id.bt2)
    Button mBt2;
    @BindView(R.id.attachment_preview)
    AttachmentView mAttachmentPreview;
    @BindView(R.id.ll_payment_document)
    LinearLayout mLlPaymentDocument;

    /**
     * The last loaded record; it is null until the first request succeeds and is replaced on each
     * reload. setData, isPayer and onClicked all read it.
     */
    private TranactionDetails mData;

    @Override
    public int getLayoutRes() {
        return R.layout.activity_transaction_details;
    }

    @Override
    public void initView() {
        setTitleSelf("交易详情");
        requestData();
    }

    @Override
    public void reload() {
        requestData();
    }

    /**
     * Shows the loading state, then picks the lookup key: a non-zero recordId extra wins,
     * otherwise the SerialNumber extra is used. The default of 0 is what marks a missing id, so a
     * record whose id is 0 would be looked up by serial number.
     */
    private void requestData() {
        showLoading();
        RxSubscriber<TranactionDetails> subscriber = new RxSubscriber<TranactionDetails>() {
            @Override
            protected void _onNext(TranactionDetails data) {
                showContentView();
                mData = data;
                setData();
            }

            @Override
            protected void _onError(int code, String message) {
                // Keeps the subscriber's default error handling before the page switches to its
                // error view for that code.
                super._onError(code, message);
                showError(code);
            }
        };
        int recordId = getIntent().getIntExtra("recordId", 0);
        if (recordId != 0) {
            APIServiceImp.getInstance(mRxManager).recordDetail(recordId, subscriber);
        } else {
            APIServiceImp.getInstance(mRxManager).recordDetail(getIntent().getStringExtra("SerialNumber"), subscriber);
        }
    }

    private void setData() {
        // Same sign rule as the record list: only amounts above zero get a "+".
        if (mData.getLotteryTicketNumber() > 0) {
            mTvTransDetMoney.setText("+" + Utils.formatCurrency(mData.getLotteryTicketNumber()));
        } else {
            mTvTransDetMoney.setText(Utils.formatCurrency(mData.getLotteryTicketNumber()));
        }
        mTvTransDetType.setText(mData.getTranstypeHead());
        mIvRemark.setVisibility(ObjectUtils.isEmpty(mData.getTip()) ? View.GONE : View.VISIBLE);
        // Example: state 2 shows complete, 4 or 5 shows closed, 3 or 6 shows waiting for
        // certificate, and any other value, including 1, shows waiting for payment.
        switch (mData.getState()) {
            case 2://交易成功
                mTvTransactionState.setText(R.string.transaction_complete);
                break;
            case 4://交易关闭
            case 5:
                mTvTransactionState.setText(R.string.transaction_close);
                break;
            default:
                mTvTransactionState.setText(3 == mData.getState() || 6 == mData.getState() ? R.string.waitfor_certificate : R.string.waitfor_pay);
                break;
        }
        // The remark may carry links; the movement method is what makes the clickable spans
        // respond to taps.
        mTvPayDesc.setText(Utils.getClickableHtml(mData.getRemark()));
        mTvPayDesc.setMovementMethod(LinkMovementMethod.getInstance());

        // tUser fills the payee rows and fUser the payer rows; a missing user blanks its three
        // rows rather than hiding them.
        setUser(mData.gettUser(), mTvPayeeUid, mTvPayeePhone, mTvPayeeStudio);
        setUser(mData.getfUser(), mTvPayerUid, mTvPayerPhone, mTvPayerStudio);
        // Only a record with an applicant user gets the proposer block; otherwise it is hidden.
        if (mData.getApplyUser() == null) {
            mLlRepayProposer.setVisibility(View.GONE);
        } else {
            mLlRepayProposer.setVisibility(View.VISIBLE);
            setUser(mData.getApplyUser(), mTvProposerName, mTvProposerPhone, mTvProposerStudio);
        }

        mTvTransactionTime.setText(mData.getCreateTime());
        mTvOrderNo.setText(mData.getOrderNo());
        mTvSerialNumber.setText(mData.getSerialNumber());

        // The uploaded payment document of an offline payment, shown read-only.
        if (ObjectUtils.isEmpty(mData.getPath())) {
            mLlPaymentDocument.setVisibility(View.GONE);
        } else {
            mLlPaymentDocument.setVisibility(View.VISIBLE);
            mAttachmentPreview.setPreview(true);
            mAttachmentPreview.setImages(mData.getPath());
        }

        // Both buttons are hidden first, so a reload after a state change leaves no stale action
        // visible. Example: in state 1, a payer sees pay, plus refuse when there is an applicant;
        // the applicant sees only withdraw; in any other state neither button shows.
        mBt1.setVisibility(View.GONE);
        mBt2.setVisibility(View.GONE);
        if (mData.getState() == 1) {
            if (isPayer()) {
                mBt2.setVisibility(View.VISIBLE);
                mBt2.setText("立即支付");
                if (mData.getApplyUser() != null) {
                    mBt1.setVisibility(View.VISIBLE);
                    mBt1.setText("拒绝代付");
                }
            } else if (mData.getApplyUser() != null && mData.getApplyUser().getUid() == SpUtils.getUserId()) {
                mBt1.setVisibility(View.VISIBLE);
                mBt1.setText("撤销代付");
            }
        }
    }

    /**
     * Type 2 is a platform account, shown by its account name; a user is shown as nick name and UID.
     */
    private void setUser(PayData.PayUser user, TextView name, TextView phone, TextView studio) {
        // A null user empties all three fields, so values from an earlier load are not left
        // behind.
        if (user == null) {
            name.setText("");
            phone.setText("");
            studio.setText("");
            return;
        }
        // Example: uid 0 shows just the nick name, while Tom with uid 1001 shows as Tom(UID1001).
        if (user.getType() == 2) {
            name.setText(user.getAccount_name());
        } else if (user.getUid() == 0) {
            name.setText(user.getNick_name());
        } else {
            name.setText(user.getNick_name() + "(UID" + user.getUid() + ")");
        }
        phone.setText(user.getUser_phone());
        studio.setText(user.getUser_company());
    }

    /**
     * True when the record's payer uid equals the user id from SpUtils. It also chooses between
     * refuse and withdraw in onClicked.
     */
    private boolean isPayer() {
        return mData.getfUser() != null && mData.getfUser().getUid() == SpUtils.getUserId();
    }

    public void onClicked(View view) {
        switch (view.getId()) {
            case R.id.bt1:
                // bt1 is only made visible to the payer (refuse) or to the applicant (withdraw),
                // so isPayer alone tells the two cases apart at click time.
                final boolean refuse = isPayer();
                new IOSAlert.Builder(this)
                        .setMessage(refuse ? "确定拒绝该代付申请？" : "确定撤销该代付申请？")
                        .setNegativeButton(R.string.cancel)
                        .setPositiveButton(R.string.confirm, new IOSAlert.OnClickListener() {
                            @Override
                            public void onClick(IOSAlert dialog) {
                                // Both requests share this subscriber: the server message is
                                // always toasted, and only code 200 triggers a reload.
                                RxSubscriber<BaseResponse> subscriber = new RxSubscriber<BaseResponse>(true) {
                                    @Override
                                    protected void _onNext(BaseResponse response) {
                                        ToastUtils.showShort(response.getMessage());
                                        if (response.getCode() == 200) {
                                            requestData();
                                        }
                                    }
                                };
                                if (refuse) {
                                    APIServiceImp.getInstance(mRxManager).refusePayOther(mData.getOrderNo(), subscriber);
                                } else {
                                    APIServiceImp.getInstance(mRxManager).canclePayOther(mData.getOrderNo(), subscriber);
                                }
                            }
                        })
                        .show();
                break;
            case R.id.bt2:
                // The pay page is opened for request code 4 and reads the record by its id.
                Utils.goPay(mData.getId());
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the pay page's request code together with RESULT_OK reloads; a cancelled payment
        // leaves the shown record as it was.
        if (requestCode == 4 && resultCode == RESULT_OK) {
            requestData();
        }
    }
}
