/*
 * Lets the user pick how many ranks get a bonus and type an amount for each, then returns a
 * PublishBean under "data" with RESULT_OK. initView loads a bean only when the extras, the bean
 * and its bonus content are all non-empty. setRank redraws the list, rechecks the ranks through
 * showWarn(0) and refreshes the total; row edits call showWarn with their own position. minBidder
 * has no buttons here: setRank raises it along with the rank count, and the confirm button saves
 * it into the bean.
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

public class BonusDistributionAgainActivity extends BaseActivity {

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
    @BindView(R.id.bt)
    Button mBt;

    private double bidDeposit = 0;
    /**
     * Number of ranks shown and the bound of every rank loop; the buttons stop it at exactly 3 and
     * 8.
     */
    private int bonusNumber = 3;
    private int minBidder = 3;
    /**
     * One slot per rank, index = rank - 1. Hidden slots keep their text until the count grows
     * back.
     */
    private String[] rankMoney = new String[8];
    private String bonusContent;

    /**
     * True means the button may change bonusNumber; false makes a click show a toast.
     */
    private boolean mIvCutcliWarn = true;
    private boolean mIvAddcliWarn = true;
    private boolean mIvMinCutWarn = true;

    private Adapter mAdapter;
    private PublishBean mPublish;
    /**
     * The confirm button refuses while either flag is true; showWarn recomputes both.
     */
    private boolean showError = false;
    private boolean showError2 = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_bonus_distribution_again;
    }

    @Override
    public void initView() {
        // Each part of the chain is checked before it is used, so an intent with no extras keeps
        // the defaults.
        if (ObjectUtils.isNotEmpty(getIntent().getExtras())
                && ObjectUtils.isNotEmpty(getIntent().getExtras().get("data"))
                && ObjectUtils.isNotEmpty(((PublishBean) getIntent().getExtras().get("data")).getBonus_conten())){
            mPublish = (PublishBean) getIntent().getExtras().get("data");
            bidDeposit = mPublish.getPrice();
            bonusNumber = mPublish.getBonus_number();
            minBidder = mPublish.getMinimun_bid();
            bonusContent = mPublish.getBonus_conten();

            // The pipe is escaped because split takes a regex; "80|40|20" fills three of the eight
            // slots, so at most eight parts fit.
            String s[] = bonusContent.split("\\|");
            for (int i = 0; i < s.length; i++) {
                rankMoney[i] = s[i];
            }

            // setRank then overwrites this with the formatted sum of the slots.
            mTvBudgetTotal.setText(bidDeposit + "");
        }
        setRank();
    }


    private void setRank() {
        mTvNumber.setText(bonusNumber + "");
        if (mAdapter == null) {
            // Built once; later count changes only notify the list.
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

        // Adds at most one per call, so 3 bidders and a step from 3 to 4 ranks gives 4 bidders.
        if(minBidder < bonusNumber){
            minBidder++;
        }

        // With position 0, a blank rank after the first sets no flag. "100", "", "50" passes this
        // check, but the confirm loop later rejects the blank slot.
        showWarn(0);
        setMoney();
        setMin();
    }

    /**
     * Sums only the visible slots and skips blanks. For example, "80" and "" give 80. Non-numeric
     * text is skipped.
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

    private void setMin() {
        // Only sets the flag; nothing is displayed.
        if (minBidder == bonusNumber) {
            mIvMinCutWarn = false;
        } else {
            mIvMinCutWarn = true;
        }
    }

    @SuppressLint("ShowToast")
    @OnClick({R.id.iv_cut, R.id.iv_add,  R.id.bt})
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
            case R.id.bt:
                if (!showError) {
                    if (!showError2) {
                        // With no loaded bean, a new one is created so the result can still be
                        // returned.
                        if (ObjectUtils.isEmpty(mPublish)) {
                            mPublish = new PublishBean();
                        }
                        StringBuilder content = new StringBuilder();
                        double price = 0;
                        // Every shown slot must be filled and numeric. "80", "40", "20" gives
                        // content "80|40|20" and price 140.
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
                        // The sum of the ranks replaces any price loaded from the bean.
                        mPublish.setPrice(price);
                        mPublish.setBonus_number(bonusNumber);
                        mPublish.setMinimun_bid(minBidder);
                        mPublish.setBonus_conten(content.toString());
                        LogUtils.d(mPublish.toString());
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("data", mPublish);
                        intent.putExtras(bundle);
                        this.setResult(RESULT_OK, intent);
                        onBackPressedSupport();
                    }  else {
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
        // A new list on each call, so earlier results can't leak into this check.
        ArrayList<Boolean> show = new ArrayList<>();
        showError = false;
        showError2 = false;
        for (int i = 0; i < bonusNumber; i++) {
            if (!TextUtils.isEmpty(rankMoney[i])) {
                for (int j = i + 1; j < bonusNumber; j++) {
                    if (!TextUtils.isEmpty(rankMoney[j])) {
                        try {
                            // An earlier rank lower than a later one adds true; "40" then "80"
                            // sets showError2.
                            if (Double.parseDouble(rankMoney[i]) >= Double.parseDouble(rankMoney[j])) {
                                show.add(false);
                            } else {
                                show.add(true);
                            }
                        } catch (NumberFormatException e) {
                            // Returning here leaves showError2 false while showError is true.
                            showError = true;
                            return;
                        }
                    }
                }
            } else {
                // A blank rank ahead of the edited one sets showError at once.
                if (i < position) {
                    showError = true;
                    return;
                } else if (i == position) {
                    // The scan stops at bonusNumber, so text in hidden slots does not set
                    // showError.
                    for (int k = position; k < bonusNumber; k++) {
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
        }
        else {
            showError2 = false;
        }
    }

    /**
     * Gives one row per shown rank. Each row writes into rankMoney.
     */
    private class Adapter extends BaseAdapter {

        @Override
        public int getCount() {
            return bonusNumber;
        }

        @Override
        public View getItem(int position) {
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
            // convertView is not reused, so each call builds a fresh row with its own watcher.
            View layout = getItem(position);
            TextView mTvNumber = layout.findViewById(R.id.tv_number);
            EditText mEtText = layout.findViewById(R.id.et_text);
            // The text is set before the watcher is attached, so filling a saved value doesn't run
            // afterTextChanged.
            if (!TextUtils.isEmpty(rankMoney[position])) {
                mEtText.setText(rankMoney[position]);
            } else {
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
                    // Stores the raw text, then rechecks the flags and refreshes the total on each
                    // change.
                    rankMoney[position] = mEtText.getText().toString();
                    showWarn(position);
                    setMoney();
                }
            });

            return layout;
        }
    }
}
