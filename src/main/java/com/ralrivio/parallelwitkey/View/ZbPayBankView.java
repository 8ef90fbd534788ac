/*
 * Shows the bank details for a repayment with an amount field, checks the typed amount against the
 * bean's lower and upper bounds, and returns it as a double. Every constructor ends in init, which
 * inflates the layout into this view and then binds the six fields. Callers fill the view with
 * fillZbPayData, check with verifyRepayMoney, and read getRepayMoney only after a successful
 * check, since that method parses without catching errors.
 */
package com.ralrivio.parallelwitkey.View;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.bean.RepaymentInfoBean;
import com.ralrivio.parallelwitkey.utils.Utils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 *  中台代付的 view
 */
public class ZbPayBankView extends LinearLayout {
    @BindView(R.id.bank_account_tv)
    TextView bankAccountTv;
    @BindView(R.id.account_credited_tv)
    TextView accountCreditedTv;
    @BindView(R.id.bank_name_tv)
    TextView bankNameTv;
    @BindView(R.id.bank_number_tv)
    TextView bankNumberTv;
    @BindView(R.id.zb_repay_et)
    EditText zbRepayEv;
    @BindView(R.id.zb_repay_tip)
    TextView zbRepayTip;


    public ZbPayBankView(Context context) {
        this(context, null);
    }

    public ZbPayBankView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The one- and two-argument constructors both end here, so inflation and binding happen once
     * per instance.
     */
    public ZbPayBankView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Inflating with this as root attaches the layout's children directly; binding must
        // follow, because the fields are looked up among those children.
        LayoutInflater.from(context).inflate(R.layout.v_zb_pay_bank_layout, this);
        ButterKnife.bind(this);
    }


    /**
     * A null bean leaves every field unchanged. The amount is prefilled with the minimum using '.'
     * as decimal separator in any locale, so it parses back: 12.5 becomes "12.50". When the
     * minimum is 0 or less, the tip names only the upper bound.
     */
    public void fillZbPayData(RepaymentInfoBean infoBean) {
        if (infoBean == null) return;
        zbRepayEv.setText(new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.ENGLISH)).format(infoBean.getMin_repayment_price()));
        if(infoBean.getMin_repayment_price() > 0){
            zbRepayTip.setText(String.format(Locale.ENGLISH, "本次最低还款额为%.2f元，且不超过%.2f元", infoBean.getMin_repayment_price(), infoBean.getNeed_repayment_price()));
        }else{
            zbRepayTip.setText(String.format(Locale.ENGLISH, "本次最低还款额大于0元，且不超过%.2f元", infoBean.getNeed_repayment_price()));
        }
        bankAccountTv.setText(Utils.formatBank(infoBean.getMiddle_bank_account()));
        accountCreditedTv.setText(infoBean.getMiddle_account_credited());
        bankNameTv.setText(infoBean.getMiddle_bank_name());
        bankNumberTv.setText(infoBean.getMiddle_bank_number());
    }

    /**
     * Empty input returns false with no toast; every other rejection shows a toast. The accepted
     * range is above 0 and from min to need inclusive. For example, with min 100 and need 500,
     * 99.99 fails and 500 passes. Non-numeric text such as "." shows a toast and returns false.
     */
    public boolean verifyRepayMoney(RepaymentInfoBean repayInfo){
        if(zbRepayEv == null || repayInfo == null){
            return false;
        }
        String zbRepayStr = zbRepayEv.getText().toString().trim();
        if(ObjectUtils.isEmpty(zbRepayStr)){
            return false;
        }
        double zbRepayDouble;
        try {
            zbRepayDouble = Double.parseDouble(zbRepayStr);
        } catch (NumberFormatException e) {
            ToastUtils.showShort("请输入正确的还款金额");
            return false;
        }
        // Checks stop at the first failure, so only one toast appears; with a minimum of 0 or
        // below this is the effective lower bound, e.g. an entry of 0 is rejected here.
        if(zbRepayDouble <= 0){
            ToastUtils.showShort("还款金额需大于0");
            return false;
        }
        if(zbRepayDouble < repayInfo.getMin_repayment_price()){
            ToastUtils.showShort(String.format(Locale.ENGLISH, "本次最低还款额为%.2f元", repayInfo.getMin_repayment_price()));
            return false;
        }
        if(zbRepayDouble > repayInfo.getNeed_repayment_price()){
            ToastUtils.showShort(String.format(Locale.ENGLISH, "本次还款额不能超过%.2f元", repayInfo.getNeed_repayment_price()));
            return false;
        }
        return true;
    }

    /**
     * Returns 0 for an unbound or empty field; any other text goes straight to Double.parseDouble,
     * which throws NumberFormatException on input such as ".", so call this after verifyRepayMoney
     * returned true.
     */
    public double getRepayMoney(){
        if(zbRepayEv == null){
            return 0;
        }
        String zbRepayStr = zbRepayEv.getText().toString().trim();
        if(ObjectUtils.isEmpty(zbRepayStr)){
            return 0;
        }
        return Double.parseDouble(zbRepayStr);
    }
}
