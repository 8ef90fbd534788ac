/*
 * Edits one bonus amount per rank, with rank number = position + 1, and keeps the amounts in the
 * adapter's string list. convert binds a row's EditText, replaces any watcher left from an earlier
 * bind with a new one, and the watcher checks each edit. A value above the order price, or not
 * below the nearest non-empty earlier amount, is rejected and the text is reset to the stored
 * item. An accepted value replaces the item in mData, and the joined list is sent to the
 * DataListener along with the item count.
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
import com.ralrivio.parallelwitkey.bean.Order;
import com.ralrivio.parallelwitkey.utils.ToastUtils;
import com.ralrivio.parallelwitkey.utils.Utils;
import com.ralrivio.parallelwitkey.widget.StageContentView;

import java.util.List;

public class ReAssignAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    /**
     * Optional callback, called after each accepted edit with Utils.append(mData) and
     * getItemCount().
     */
    private StageContentView.DataListener mDataListener;

    public void setDataListener(StageContentView.DataListener dataListener) {
        mDataListener = dataListener;
    }

    /**
     * Only its price is read, as the upper limit for any single rank's amount.
     */
    private Order mOrder;

    public ReAssignAdapter(@Nullable List<String> data, Order mOrder) {
        super(R.layout.item_bonus, data);

        this.mOrder = mOrder;
    }


    @Override
    protected void convert(final BaseViewHolder helper, String item) {

        TextView mTvNum = (TextView) helper.getView(R.id.tv_number);
        final EditText mEd = (EditText) helper.getView(R.id.et_text);

        // The rank shown is one-based, so position 0 shows rank 1.
        mTvNum.setText("第" + (helper.getLayoutPosition() + 1) + "名");
        // The watcher from an earlier bind is kept in the tag under R.id.et_text. Removing it
        // before setText stops it from writing this row's text into another position's slot.
        if (mEd.getTag(R.id.et_text) instanceof TextWatcher) {
            mEd.removeTextChangedListener((TextWatcher) mEd.getTag(R.id.et_text));
        }
        // The text is set before the new watcher is attached, so loading the item does not run
        // validation here.
        mEd.setText(item);
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text is ignored, and text that cannot be parsed as a double returns
                // silently, so in both cases the stored item stays as it was.
                if (!TextUtils.isEmpty(s.toString())) {
                    double inputValue;
                    try {
                        inputValue = Double.valueOf(s.toString().trim());
                    } catch (NumberFormatException e) {
                        return;
                    }
                    // For example, with an order price of 100, typing 150 shows a toast, restores
                    // the stored value and moves the cursor to the end. The restoring setText runs
                    // this watcher again with the old value.
                    if (inputValue > mOrder.getPrice()) {
                        ToastUtils.show("请填写合适的奖金金额");
                        mEd.setText(mData.get(helper.getLayoutPosition()));
                        mEd.setSelection(mEd.getText().length());
                    } else {

                        // Rank 1 has no order check. For example, if rank 1 is 50 and rank 2 is
                        // empty, entering 50 at rank 3 is rejected because the search skips the
                        // empty rank and returns 50, while 40 is accepted. If every earlier rank
                        // is empty, "0" is returned and the check is skipped.
                        if (helper.getLayoutPosition() > 0) {
                            Double inputAward = Double.valueOf(s.toString().trim());
                            Double beforeAward = Double.valueOf(getBeforeAward(helper.getLayoutPosition() - 1));
                            if (beforeAward != 0 && inputAward >= beforeAward) {
                                ToastUtils.show("奖金分配应依次递减");
                                mEd.setText(mData.get(helper.getLayoutPosition()));
                                mEd.setSelection(mEd.getText().length());
                                return;
                            }
                        }
                        // Inserting and then removing the next index replaces the item in place.
                        // For example, [50,30] with position 1 set to 20 becomes [50,20,30], then
                        // [50,20].
                        mData.add(helper.getLayoutPosition(), s.toString().trim());
                        mData.remove(helper.getLayoutPosition()+1);
                        if (mDataListener != null) {
                            mDataListener.onChange(Utils.append(mData), getItemCount());
                        }
                    }
                }
            }

            // Searches backward from position for the first non-empty amount. It returns "0" when
            // none is found or when position is negative.
            private String getBeforeAward(int position) {
                if (position >= 0) {
                    for (int i = position; i >= 0; i--) {
                        if (!TextUtils.isEmpty(mData.get(i))) {
                            return mData.get(i);
                        }
                    }
                }
                return "0";
            }

            private String getBeHindAward(int position) {
                if (position <= getItemCount() - 1) {
                    for (int i = position; i < mData.size(); i++) {
                        if (!TextUtils.isEmpty(mData.get(i))) {
                            return mData.get(i);
                        }
                    }
                }
                return "0";
            }
        };
        mEd.addTextChangedListener(watcher);
        // The new watcher is stored in the tag so the next bind of this view can remove it.
        mEd.setTag(R.id.et_text, watcher);
        if (!TextUtils.isEmpty(item)) {
            // The watcher is attached by this point, so setting a non-empty item runs validation
            // and may notify the listener. An empty item gets a rank-specific hint instead.
            mEd.setText(item);
        } else {
            mEd.setHint("请填写第" + (helper.getLayoutPosition() + 1) + "名奖金");
        }
    }
}
