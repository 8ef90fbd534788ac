/*
 * Edits a numbered list of payment-stage descriptions, one text field per string in the adapter's
 * data. Typing writes the new text back into the data list at the row's current position and then
 * notifies the optional DataListener with the joined list and the row count. Each field keeps its
 * own watcher in its tag so that rebinding a recycled row can detach the old one.
 */
package com.ralrivio.parallelwitkey.adapter;

import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.utils.Utils;
import com.ralrivio.parallelwitkey.widget.StageContentView;

import java.util.List;

public class StageAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    private StageContentView.DataListener mDataListener;

    public void setDataListener(StageContentView.DataListener dataListener) {
        mDataListener = dataListener;
    }

    public StageAdapter(@Nullable List<String> data) {
        super(R.layout.stage_item, data);

    }

    @Override
    protected void convert(final BaseViewHolder helper, String item) {
        TextView mTvNum = helper.getView(R.id.tv_num);
        EditText mEd = helper.getView(R.id.ed);
        // Row numbers are shown one-based, so layout position 0 is shown as 1.
        mTvNum.setText("" + (helper.getLayoutPosition() + 1));
        if (mEd.getTag() instanceof TextWatcher) {
            // The old watcher is removed before setText. Otherwise loading this item's text would
            // fire it and write into the previous row's slot, and watchers would pile up on a
            // reused field.
            mEd.removeTextChangedListener((TextWatcher) mEd.getTag());
        }
        mEd.setText(item);

        // The watcher is attached only after setText, so loading the text does not count as an
        // edit.
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                //更新数据
                mData.add(helper.getLayoutPosition(), s.toString());
                mData.remove(helper.getLayoutPosition() + 1);
                if (mDataListener != null) {
                    // The listener receives the whole list joined by Utils.append, not just the
                    // changed entry.
                    mDataListener.onChange(Utils.append(mData), getItemCount());
                }
            }
        };
        mEd.addTextChangedListener(watcher);
        mEd.setTag(watcher);

        // Only empty entries get a hint. The first three rows suggest default payment-stage
        // wording, and later rows clear any hint left on a recycled field.
        if (TextUtils.isEmpty(item)) {
            if (helper.getLayoutPosition() == 0) {
                mEd.setHint("合同签订后支付款项的30%");
            } else if (helper.getLayoutPosition() == 1) {
                mEd.setHint("方案确定后支付款项的30%");
            } else if (helper.getLayoutPosition() == 2) {
                mEd.setHint("方案交付验收通过7天后支付款项的40%");
            } else {
                mEd.setHint("");
            }
        }
    }
}
