/*
 * Binds repay-list rows, each with a selection mark, three formatted amounts, and an editable
 * repay amount that starts from realPrice. Rows are recycled, so each bind first detaches the
 * TextWatcher stored in the field's tag before writing the text. This stops the programmatic
 * setText from reaching the listener. Then a fresh watcher is attached and stored. Edits are
 * reported through OnItemEditTextChangedListener, which must be set with setListener before the
 * user types, because the watcher calls it directly.
 */
package com.ralrivio.parallelwitkey.ui.my.advances;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.View.DecimalEditText;
import com.ralrivio.parallelwitkey.bean.NeedReturnLoanList;
import com.ralrivio.parallelwitkey.utils.Utils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;

public class OneKeyRepayAdapter extends BaseQuickAdapter<NeedReturnLoanList, BaseViewHolder> {


    private TextWatcher mWatcher;

    public void setListener(OnItemEditTextChangedListener mListener) {
        this.mListener = mListener;
    }

    private OnItemEditTextChangedListener mListener;

    public OneKeyRepayAdapter(int layoutResId, List<NeedReturnLoanList> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, NeedReturnLoanList item) {
        helper.setText(R.id.tv_title, item.getDemand_title());
        TextView view = helper.getView(R.id.tv_selecte);
        view.setSelected(item.isSelected());
        helper.setText(R.id.tv_acceptance_value, Utils.formatCurrencySymbol(item.getInvoice_price()));
        helper.setText(R.id.tv_repay_value, Utils.formatCurrencySymbol(item.getRepayment_price()));
        helper.setText(R.id.tv_mini_repay_value, Utils.formatCurrencySymbol(item.getMin_repay_price()));

        LogUtils.d("tag_____:porition=" + helper.getPosition() + "   realPrice = " + item.getRealPrice());
        DecimalEditText et = helper.getView(R.id.et_need_repay);
        // The tag, keyed by the field's id, holds whichever watcher this recycled view currently
        // carries.
        if (et.getTag(R.id.et_need_repay) instanceof TextWatcher)
            et.removeTextChangedListener((TextWatcher) et.getTag(R.id.et_need_repay));
        // Locale.ENGLISH fixes '.' as the decimal separator whatever the device locale, so 12.5
        // becomes "12.50" and 3 becomes "3.00".
        helper.setText(R.id.et_need_repay, new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.ENGLISH)).format(item.getRealPrice()));

        // Deferred with post so it runs after the text update. If the field has focus, the cursor
        // moves to the end of the new text.
        et.post(new Runnable() {
            @Override
            public void run() {
                if (et.hasFocus())
                    et.setSelection(et.getText().toString().length());
            }
        });


        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The position is read when the edit happens, not captured at bind time, so it
                // follows the row's current place.
                mListener.onEditTextAfterTextChanged(s, helper.getLayoutPosition());
            }
        };
        et.addTextChangedListener(watcher);
        et.setTag(R.id.et_need_repay, watcher);

        // The row container, the selection mark and tip1 are all routed to the item-child click
        // listener.
        helper.addOnClickListener(R.id.view_root_cl);
        helper.addOnClickListener(R.id.tv_selecte);
        helper.addOnClickListener(R.id.tip1);
    }

    public interface OnItemEditTextChangedListener {
        void onEditTextAfterTextChanged(Editable s, int position);
    }
}
