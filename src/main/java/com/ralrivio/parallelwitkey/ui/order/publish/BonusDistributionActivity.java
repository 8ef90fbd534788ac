/*
 * Lets the user pick how many ranks get a bonus, type an amount for each rank and set a minimum
 * bidder count, then hands the result back to the caller. initView loads a PublishBean passed
 * under "data", and setRank redraws the list, moves the button flags and refreshes the total and
 * the minimum. Each typed amount goes through a row's text watcher into rankMoney, and showWarn
 * then sets the two error flags. The confirm button checks those flags, then its own checks on
 * each slot, before writing the values into the bean and finishing with RESULT_OK.
 */
package com.ralrivio.parallelwitkey.ui.order.publish;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.app.App;
import com.ralrivio.parallelwitkey.base.BaseActivity;
import com.ralrivio.parallelwitkey.bean.PublishBean;
import com.ralrivio.parallelwitkey.utils.Utils;
import com.ralrivio.parallelwitkey.widget.NoScrollListView;

import java.util.ArrayList;

public class BonusDistributionActivity extends BaseActivity {


    @BindView(R.id.iv_cut)
    ImageButton mIvCut;
    @BindView(R.id.tv_number)
    TextView mTvNumber;
    @BindView(R.id.iv_add)
    ImageButton mIvAdd;
    @BindView(R.id.rv_number)
    NoScrollListView mRvNumber;
    @BindView(R.id.tv_budget_total)
    TextView mTvBudgetTotal;
    @BindView(R.id.iv_min_cut)
    ImageButton mIvMinCut;
    @BindView(R.id.tv_min_number)
    TextView mTvMinNumber;
    @BindView(R.id.iv_min_add)
    ImageButton mIvMinAdd;
    @BindView(R.id.bt)
    Button mBt;

    /**
     * Price taken from the loaded bean; it is shown only until setMoney replaces the total text.
     */
    private double bidDeposit = 0;
    /**
     * Number of ranks shown and the bound of every rank loop; the buttons move it by one and stop
     * at exactly 3 and 8.
     */
    private int bonusNumber = 3;
    private int minBidder = 3;
    /**
     * One slot per rank, index = rank - 1. Slots past bonusNumber keep their text when the count
     * drops and show it again when the count grows back.
     */
    private String[] rankMoney = new String[8];
    private String bonusContent;

    /**
     * True means the matching button may change its counter; false makes a click show a toast
     * instead. setRank and setMin recompute these.
     */
    private boolean mIvCutcliWarn = true;
    private boolean mIvAddcliWarn = true;
    private boolean mIvMinCutWarn = true;

    private Adapter mAdapter;
    private PublishBean mPublish;
    /**
     * showError is set by showWarn for a blank rank ahead of filled ones or for text that won't
     * parse; showError2 is set when a rank is lower than a later one. The confirm button refuses
     * while either is true.
     */
    private boolean showError;
    private boolean showError2;
    /**
     * Shared across showWarn calls and cleared at the start of each one.
     */
    ArrayList<Boolean> show = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_bonus_distribution;
    }

    @Override
    public void initView() {
        mPublish = (PublishBean) getIntent().getSerializableExtra("data");
        // Only a bean that already holds bonus content is loaded; otherwise the defaults of three
        // ranks and three bidders stay.
        if (mPublish != null && !TextUtils.isEmpty(mPublish.getBonus_conten())) {
            mPublish = (PublishBean) getIntent().getExtras().get("data");
            bidDeposit = mPublish.getPrice();
            bonusNumber = mPublish.getBonus_number();
            minBidder = mPublish.getMinimun_bid();
            bonusContent = mPublish.getBonus_conten();

            // split takes a regex, so the pipe is escaped: "100|50|20" gives three slots.
            // rankMoney has eight slots, so the content must have at most eight parts.
            String s[] = bonusContent.split("\\|");
            for (int i = 0; i < s.length; i++) {
                rankMoney[i] = s[i];
            }

            // setRank below calls setMoney, which overwrites this text with the sum of the slots.
            mTvBudgetTotal.setText(bidDeposit + "");
        }
        setRank();
    }


    @SuppressLint("SetTextI18n")
    private void setRank() {
        mTvNumber.setText(bonusNumber + "");
        if (mAdapter == null) {
            // The adapter is built once; later calls only notify, so getCount picks up the new
            // bonusNumber and the list redraws.
            mRvNumber.setAdapter(mAdapter = new Adapter());
        }
        mAdapter.notifyDataSetChanged();

        if (bonusNumber == 3) {
            mIvCutcliWarn = false;
        } else {
            mIvCutcliWarn = true;
        }
        if (bonusNumber == 8) {
            mIvAddcliWarn = false;
        } else {
            mIvAddcliWarn = true;
        }

        // Raises minBidder by at most one per call. Going from 3 to 4 ranks with 3 bidders gives 4
        // bidders; a larger gap loaded from the bean closes by only one step per call.
        if(minBidder < bonusNumber){
            minBidder++;
        }

        // setMin runs after the raise so the shown minimum and its cut flag match the new value.
        setMoney();
        setMin();
    }

    /**
     * Sums only the first bonusNumber slots and skips blank ones. For example, "100", "50" and ""
     * give 150. Text that is not a number is skipped.
     */
    private void setMoney() {
        double bonus = 0;
        for (int j = 0; j < bonusNumber; j++) {
            if (rankMoney[j] != null && !rankMoney[j].trim().equals("")) {
                try {
                    double money = Double.parseDouble(rankMoney[j]);
                    bonus += money;
                } catch (NumberFormatException e) {
                    LogUtils.d(rankMoney[j]);
                }
            }
        }
        mTvBudgetTotal.setText(Utils.formatCurrency(bonus));
    }

    @SuppressLint("SetTextI18n")
    private void setMin() {
        mTvMinNumber.setText(minBidder + "");
        // The minimum can't be cut below bonusNumber; the increase button has no upper limit.
        if (minBidder == bonusNumber) {
            mIvMinCutWarn = false;
        } else {
            mIvMinCutWarn = true;
        }
    }

    @SuppressLint("ShowToast")
    @OnClick({R.id.iv_cut, R.id.iv_add, R.id.iv_min_cut, R.id.iv_min_add, R.id.bt})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_cut:
                if (mIvCutcliWarn) {
                    bonusNumber--;
                    setRank();
                } else {
                    App.getInstance().showToast(getString(R.string.award_least_num));
                    LogUtils.d(R.string.award_least_num);
                }
                break;
            case R.id.iv_add:
                if (mIvAddcliWarn) {
                    bonusNumber++;
                    setRank();
                } else {
                    App.getInstance().showToast(getString(R.string.award_most_num));
                }
                break;
            case R.id.iv_min_cut:
                if (mIvMinCutWarn) {
                    minBidder--;
                    setMin();
                } else {
                    // At the floor, the toast depends on the cause: a minimum of 3 gets the
                    // least-number message, any other value gets the message about the bonus
                    // count.
                    if (minBidder == 3) {
                        App.getInstance().showToast(getString(R.string.part_in_least_num));
                    } else {
                        App.getInstance().showToast(getString(R.string.part_in_big_than_bonus));
                    }
                }
                break;
            case R.id.iv_min_add:
                minBidder++;
                setMin();
                break;
            case R.id.bt:
                // The flags hold what the last edit set; changing the rank count does not rerun
                // showWarn here.
                if (!showError) {
                    if (!showError2) {
                        StringBuilder content = new StringBuilder();
                        double price = 0;
                        // Every shown slot must be filled and numeric. For "100", "50", "20" the
                        // content becomes "100|50|20" and the price becomes 170.
                        for (int i = 0; i < bonusNumber; i++) {
                            if (ObjectUtils.isEmpty(rankMoney[i])) {
                                App.getInstance().showToast(getString(R.string.please_write_fit_bonus));
                                return;
                            }
                            try {
                                price += Double.parseDouble(rankMoney[i]);
                            } catch (NumberFormatException e) {
                                App.getInstance().showToast(getString(R.string.please_write_fit_bonus));
                                return;
                            }
                            if (i == bonusNumber - 1) {
                                content.append(rankMoney[i]);
                            } else {
                                content.append(rankMoney[i] + "|");
                            }
                        }
                        // The price written back is the sum of the ranks, not the loaded
                        // bidDeposit.
                        mPublish.setPrice(price);
                        mPublish.setBonus_number(bonusNumber);
                        mPublish.setMinimun_bid(minBidder);
                        mPublish.setBonus_conten(content.toString());
                        LogUtils.d(mPublish.toString());
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("data", mPublish);
                        intent.putExtras(bundle);
                        // The caller receives the updated bean under the same "data" key it was
                        // loaded from.
                        this.setResult(RESULT_OK, intent);
                        onBackPressedSupport();
                    } else {
                        App.getInstance().showToast(getString(R.string.bonus_distribution_diminishing));
                    }
                } else {
                    App.getInstance().showToast(getString(R.string.please_write_fit_bonus));
                }
                break;
        }
    }

    // Flags empty ranks before the edited one and ranks whose bonus is lower than a later rank's
    private void showWarn(int position) {
        show.clear();
        showError = false;
        showError2 = false;
        for (int i = 0; i < bonusNumber; i++) {
            if (!TextUtils.isEmpty(rankMoney[i])) {
                for (int j = i + 1; j < bonusNumber; j++) {
                    if (!TextUtils.isEmpty(rankMoney[j])) {
                        try {
                            // For "50" then "100" the earlier rank is lower, so true is added and
                            // showError2 is set after the loop.
                            if (Double.parseDouble(rankMoney[i]) >= Double.parseDouble(rankMoney[j])) {
                                show.add(false);
                            } else {
                                show.add(true);
                                LogUtils.d(rankMoney[i] + "     " + rankMoney[j]);
                            }
                        } catch (NumberFormatException e) {
                            // Returning here skips the final check, so showError2 stays false
                            // while showError is true.
                            showError = true;
                            return;
                        }
                    }
                }
            } else {
                // A blank rank ahead of the one being edited sets showError at once and stops the
                // scan.
                if (i < position) {
                    showError = true;
                    LogUtils.d(i + "     " + position);
                    return;
                } else if (i == position) {
                    // When the edited rank was just cleared, any filled slot from it to the end of
                    // rankMoney sets showError, including slots past bonusNumber.
                    for (int k = position; k < rankMoney.length; k++) {
                        if (!TextUtils.isEmpty(rankMoney[k])) {
                            showError = true;
                            return;
                        }
                    }
                }
            }
        }

        if (show.contains(true)) {
            showError2 = true;
        } else {
            showError2 = false;
        }
    }

    /**
     * Gives one row per shown rank. Each row edits rankMoney in place.
     */
    private class Adapter extends BaseAdapter {

        @Override
        public int getCount() {
            return bonusNumber;
        }

        @Override
        public View getItem(int position) {
            // Inflates a new row on each call, with no parent.
            View layout = getLayoutInflater().inflate(R.layout.item_bonus, null);
            return layout;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @SuppressLint("SetTextI18n")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // convertView is not reused, so every call builds a fresh row and a fresh watcher, and
            // no row carries a watcher for another position.
            View layout = getItem(position);
            TextView mTvNumber = layout.findViewById(R.id.tv_number);
            EditText mEtText = layout.findViewById(R.id.et_text);
            // The text is set before the watcher is attached, so loading a saved value does not
            // trigger afterTextChanged.
            if (!TextUtils.isEmpty(rankMoney[position])) {
                mEtText.setText(rankMoney[position]);
            } else {
                // Blank slots show a hint with the 1-based rank number instead of text.
                mEtText.setHint("请填写第" + (position + 1) + "名奖金");
            }
            mTvNumber.setText("第" + (position + 1) + "名");

            mEtText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // Stores the raw text, then rechecks the order rules and refreshes the total
                    // on every keystroke.
                    rankMoney[position] = mEtText.getText().toString();
                    showWarn(position);
                    setMoney();
                }
            });

            return layout;
        }
    }
}
