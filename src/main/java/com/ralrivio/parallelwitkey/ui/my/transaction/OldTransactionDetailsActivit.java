package com.ralrivio.parallelwitkey.ui.my.transaction;

import android.widget.TextView;

import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.api.Api;
import com.ralrivio.parallelwitkey.api.HostType;
import com.ralrivio.parallelwitkey.base.BaseActivity;
import com.ralrivio.parallelwitkey.bean.OldTranscationDetails;
import com.ralrivio.parallelwitkey.rx.RxHelper;
import com.ralrivio.parallelwitkey.rx.RxSubscriber;
import com.ralrivio.parallelwitkey.utils.Utils;

/**
 * 旧版交易详情: one record of the old records list, read by the "recordId" extra. Display only.
 */
public class OldTransactionDetailsActivit extends BaseActivity {

    private TextView mTvMoney;
    private TextView mTvType;
    private TextView mTvState;
    private TextView mTvDesc;
    private TextView mTvTime;
    private TextView mTvOrderNo;
    private TextView mTvSerialNumber;

    @Override
    public int getLayoutRes() {
        return R.layout.act_old_transaction_details;
    }

    @Override
    public void initView() {
        setTitleSelf("交易详情");
        mTvMoney = (TextView) findViewById(R.id.tv_trans_det_money);
        mTvType = (TextView) findViewById(R.id.tv_trans_det_type);
        mTvState = (TextView) findViewById(R.id.tv_transaction_state);
        mTvDesc = (TextView) findViewById(R.id.tv_pay_desc);
        mTvTime = (TextView) findViewById(R.id.tv_transaction_time);
        mTvOrderNo = (TextView) findViewById(R.id.tv_order_no);
        mTvSerialNumber = (TextView) findViewById(R.id.tv_serial_number);
        requestData();
    }

    @Override
    public void reload() {
        requestData();
    }

    private void requestData() {
        showLoading();
        Api.getService(HostType.OLD_RECORD).oldRecordDetial(getIntent().getIntExtra("recordId", 0))
                .compose(RxHelper.handleIO())
                .compose(RxHelper.handleRespose())
                .subscribe(new RxSubscriber<OldTranscationDetails>(mRxManager) {
                    @Override
                    protected void _onNext(OldTranscationDetails data) {
                        showContentView();
                        setData(data);
                    }

                    @Override
                    protected void _onError(int code, String message) {
                        super._onError(code, message);
                        showError(code);
                    }
                });
    }

    private void setData(OldTranscationDetails data) {
        // Only amounts above zero get a "+", as in the list.
        if (data.getLotteryTicketNumber() > 0) {
            mTvMoney.setText("+" + Utils.formatCurrency(data.getLotteryTicketNumber()));
        } else {
            mTvMoney.setText(Utils.formatCurrency(data.getLotteryTicketNumber()));
        }
        mTvType.setText(data.getTranstypeHead());
        switch (data.getState()) {
            case 2://交易成功
                mTvState.setText(R.string.transaction_complete);
                break;
            case 4://交易关闭
            case 5:
                mTvState.setText(R.string.transaction_close);
                break;
            default:
                mTvState.setText(3 == data.getState() || 6 == data.getState() ? R.string.waitfor_certificate : R.string.waitfor_pay);
                break;
        }
        mTvDesc.setText(data.getRemark());
        mTvTime.setText(data.getCreateTime());
        mTvOrderNo.setText(data.getOrderNo());
        mTvSerialNumber.setText(data.getSerialNumber());
    }
}
