/*
 * Shows four completion steps from a CKFacilitatorInfo passed through the arguments. For each step
 * a boolean picks a completed or uncompleted label, and a time string gives a date text.
 * newInstance stores the object under "data", and init reads it back and calls
 * setBusinessProgressView once.
 */
package com.ralrivio.parallelwitkey.ui.my.partner;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.ObjectUtils;
import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.base.BaseFragment;
import com.ralrivio.parallelwitkey.bean.CKFacilitatorInfo;

public class PartnalProgressFragment extends BaseFragment {

    private CKFacilitatorInfo facilitatorInfo;

    public static PartnalProgressFragment newInstance(CKFacilitatorInfo facilitatorInfo) {
        Bundle args = new Bundle();
        args.putSerializable("data", facilitatorInfo);
        PartnalProgressFragment fragment = new PartnalProgressFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @BindView(R.id.tv_commercial_state)
    TextView mTvCommercialState;
    @BindView(R.id.tv_commercial_time)
    TextView mTvCommercialTime;
    @BindView(R.id.tv_local_state)
    TextView mTvLocalState;
    @BindView(R.id.tv_local_time)
    TextView mTvLocalTime;
    @BindView(R.id.tv_engraved_state)
    TextView mTvEngravedState;
    @BindView(R.id.tv_engraved_time)
    TextView mTvEngravedTime;
    @BindView(R.id.tv_bank_state)
    TextView mTvBankState;
    @BindView(R.id.tv_bank_time)
    TextView mTvBankTime;


    @Override
    protected int getLayoutRes() {
        return R.layout.frag_partnal_progress;
    }

    @Override
    public void init(View view) {
        // Missing arguments or data make init return early, so the views keep their layout text.
        if (getArguments() == null) {
            return;
        }
        facilitatorInfo = (CKFacilitatorInfo) getArguments().getSerializable("data");


        if (facilitatorInfo == null) {
            return;
        }

        setBusinessProgressView(facilitatorInfo);
    }

    /**
     * All four blocks follow one rule: the state flag picks between R.string.completed and
     * R.string.uncomplete, and the time view shows the first ten characters of a non-empty time or
     * a dash for a null or empty one.
     */
    private void setBusinessProgressView(CKFacilitatorInfo facilitatorInfo) {
        if (facilitatorInfo.isCommercial_complete_state()) {
            mTvCommercialState.setText(R.string.completed);
        } else {
            mTvCommercialState.setText(R.string.uncomplete);
        }

        // A non-empty time must be at least ten characters long or substring throws; a
        // 19-character value shows only characters 0 through 9.
        if (ObjectUtils.isNotEmpty(facilitatorInfo.getCommercial_complete_time())) {
            mTvCommercialTime.setText(facilitatorInfo.getCommercial_complete_time().substring(0,10));
        }else {
            mTvCommercialTime.setText("-");
        }

        if (facilitatorInfo.isLocal_tax_complete_state()) {
            mTvLocalState.setText(R.string.completed);
        } else {
            mTvLocalState.setText(R.string.uncomplete);
        }

        if (ObjectUtils.isNotEmpty(facilitatorInfo.getLocal_tax_complete_time())) {
            mTvLocalTime.setText(facilitatorInfo.getLocal_tax_complete_time().substring(0,10));
        }else {
            mTvLocalTime.setText("-");
        }


        // Same rule applied to the engraved chapter step.
        if (facilitatorInfo.isEngraved_chapter_complete_state()) {
            mTvEngravedState.setText(R.string.completed);
        } else {
            mTvEngravedState.setText(R.string.uncomplete);
        }

        if (ObjectUtils.isNotEmpty(facilitatorInfo.getEngraved_chapter_complete_time())) {
            mTvEngravedTime.setText(facilitatorInfo.getEngraved_chapter_complete_time().substring(0,10));
        }else {
            mTvEngravedTime.setText("-");
        }


        if (facilitatorInfo.isBank_tax_complete_state()) {
            mTvBankState.setText(R.string.completed);
        } else {
            mTvBankState.setText(R.string.uncomplete);
        }

        // This last step completes the rule: once data exists, each time view gets either a date
        // or a dash and none keeps its layout text.
        if (ObjectUtils.isNotEmpty(facilitatorInfo.getBank_tax_complete_time())) {
            mTvBankTime.setText(facilitatorInfo.getBank_tax_complete_time().substring(0,10));
        }else {
            mTvBankTime.setText("-");
        }
    }
}
