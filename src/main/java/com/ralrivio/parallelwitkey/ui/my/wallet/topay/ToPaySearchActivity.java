/*
 * Search form for pay-on-behalf records: the user picks a record type from one radio group, a
 * state from another, a search field from a popup and some text, and the search button starts
 * ToPaySearchResultActivity with those choices in a Bundle. initView builds the popup once and
 * then calls selectType. selectType reads the type and the chosen search field, and enables only
 * the type buttons, state buttons and popup options that fit together. The popup's option and
 * dismiss listeners and the two radio-group listeners write the shared fields type, state,
 * searchType and searchTypeValue, which the button handler reads when it starts the result screen.
 */
package com.ralrivio.parallelwitkey.ui.my.wallet.topay;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.base.BaseActivity;
import com.ralrivio.parallelwitkey.widget.LineFeedRadioGrounp;

/**
 * 代付搜索页面
 */
public class ToPaySearchActivity extends BaseActivity {
    @BindView(R.id.rb_type_0)
    RadioButton mRbType0;
    @BindView(R.id.rb_type_1)
    RadioButton mRbType1;
    @BindView(R.id.rb_type_2)
    RadioButton mRbType2;
    @BindView(R.id.rb_type_3)
    RadioButton mRbType3;
    @BindView(R.id.r_grounp_type)
    LineFeedRadioGrounp mRGrounpType;
    @BindView(R.id.tv_search_type)
    TextView mTvSearchType;
    @BindView(R.id.iv_search_type)
    ImageView mIvSearchType;
    @BindView(R.id.ll_search_type)
    RelativeLayout mLlSearchType;
    @BindView(R.id.et_search_content)
    EditText mEtSearchContent;
    @BindView(R.id.rb_state_0)
    RadioButton mRbState0;
    @BindView(R.id.rb_state_1)
    RadioButton mRbState1;
    @BindView(R.id.rb_state_2)
    RadioButton mRbState2;
    @BindView(R.id.rb_state_3)
    RadioButton mRbState3;
    @BindView(R.id.rb_state_4)
    RadioButton mRbState4;
    @BindView(R.id.rb_state_5)
    RadioButton mRbState5;
    @BindView(R.id.rb_state_6)
    RadioButton mRbState6;
    @BindView(R.id.r_grounp_state)
    LineFeedRadioGrounp mRGrounpState;
    @BindView(R.id.bt)
    Button mBt;

    /**
     * Popup that lists the three search fields. It is created once in initView and reused by every
     * showPop call, which sets its listeners again each time it opens.
     */
    private PopupWindow mPop;
    /**
     * Option buttons found inside the popup layout rather than bound with the other views.
     * selectType enables and disables them, so they must exist before it first runs.
     */
    private RadioButton mSearchNo;
    private RadioButton mSearchPay;
    private RadioButton mSearchApply;

    /**
     * Record type 0–3 from the type radio group. In selectType, types 0 and 2 go with the payer
     * field and types 1 and 3 with the applicant field.
     */
    private int type = 0;
    /**
     * Value sent as the "state" extra, always 1–4, because the state listener folds the seven
     * state buttons onto these four values.
     */
    private int state = 1;
    /**
     * Decides which type buttons selectType enables, and which label, hint and checked option the
     * dismiss listener restores.
     */
    private int searchType = 1;//1 订单号 2 代付人 3 申请人
    /**
     * Value sent as the "searchType" extra: 2 for order number and 3 for both payer and applicant.
     * The receiver can only tell payer from applicant through type, which selectType keeps in the
     * matching pair.
     */
    private int searchTypeValue = 2;

    @Override
    public int getLayoutId() {
        return R.layout.activity_topay_search;
    }

    @Override
    protected void onDestroy() {
        // Dismisses a popup that is still showing before the activity goes away, so its window is
        // not left attached to a destroyed activity.
        if (mPop != null && mPop.isShowing()) {
            mPop.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void initView() {
        // The selected look marks the search-field selector as closed. showPop clears it while the
        // popup is open, and the dismiss listener sets it again.
        mTvSearchType.setSelected(true);
        mIvSearchType.setSelected(true);
        // Hides the soft keyboard only if it is already visible when the screen is set up.
        if (KeyboardUtils.isSoftInputVisible(this))
            KeyboardUtils.hideSoftInput(mEtSearchContent);

        // The guard builds the popup only once. Its width is fixed at 96dp and its height wraps
        // the three options.
        if (mPop == null) {//弹窗的初始化
            View layout = View.inflate(mContext, R.layout.pop_topay_search, null);
            mSearchNo = layout.findViewById(R.id.tv_search_no);
            mSearchPay = layout.findViewById(R.id.tv_search_pay);
            mSearchApply = layout.findViewById(R.id.tv_search_apply);
            mPop = new PopupWindow(layout, SizeUtils.dp2px(96), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // Must run after the popup is built because it changes the popup's option buttons. With
        // the defaults type 0 and searchType 1, it enables the payer option, disables the
        // applicant option, enables state buttons 1–3 and enables all four type buttons.
        selectType();

        // Each type change runs selectType again, so the state buttons and popup options follow
        // the new type.
        mRGrounpType.setOnCheckedChangeListener(new LineFeedRadioGrounp.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(LineFeedRadioGrounp rRrounpType, int checkId) {
                switch (checkId) {
                    case R.id.rb_type_0:
                        type = 0;
                        selectType();
                        break;
                    case R.id.rb_type_1:
                        type = 1;
                        selectType();
                        break;
                    case R.id.rb_type_2:
                        type = 2;
                        selectType();
                        break;
                    case R.id.rb_type_3:
                        type = 3;
                        selectType();
                        break;
                }
            }
        });

        // Maps buttons 0–6 to states 1, 2, 3, 4, 2, 3, 4. Button 0 gives 1; buttons 1–3, enabled
        // for types 0 and 1, and buttons 4–6, enabled for types 2 and 3, both give 2–4. The state
        // value alone therefore does not show which group the button came from.
        mRGrounpState.setOnCheckedChangeListener(new LineFeedRadioGrounp.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(LineFeedRadioGrounp rRrounpType, int checkId) {
                switch (checkId) {
                    case R.id.rb_state_0:
                        state = 1;
                        break;
                    case R.id.rb_state_1:
                        state = 2;
                        break;
                    case R.id.rb_state_2:
                        state = 3;
                        break;
                    case R.id.rb_state_3:
                        state = 4;
                        break;
                    case R.id.rb_state_4:
                        state = 2;
                        break;
                    case R.id.rb_state_5:
                        state = 3;
                        break;
                    case R.id.rb_state_6:
                        state = 4;
                        break;
                }
            }
        });
    }

    /**
     * Clicks on the selector row and on the search button both arrive here through the binding
     * class, and the view id picks the branch.
     */
    @OnClick({R.id.ll_search_type, R.id.bt})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_search_type://类型选择
                showPop();
                break;
            case R.id.bt://搜索
                // Starts the search with whatever the fields hold, including text that is empty
                // after trimming. The extra keyed "searchType" carries searchTypeValue, not
                // searchType.
                Intent intent = new Intent(this, ToPaySearchResultActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("type", type);
                bundle.putInt("searchType", searchTypeValue);
                bundle.putString("content", mEtSearchContent.getText().toString().trim());
                bundle.putInt("state", state);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
        }
    }

    /**
     * 展示筛选
     */
    private void showPop() {
        // Listeners are set each time the popup opens, and each call replaces the previous ones.
        // Each option stores its field and the value to send, closes the popup, then runs
        // selectType so the type buttons match the new field.
        mSearchNo.setOnClickListener(view -> {
            searchType = 1;
            searchTypeValue = 2;
            mPop.dismiss();
            mTvSearchType.setText("订单号");
            mTvSearchType.setSelected(true);
            mIvSearchType.setSelected(true);
            selectType();
        });
        mSearchPay.setOnClickListener(view -> {
            searchType = 2;
            searchTypeValue = 3;
            mPop.dismiss();
            mTvSearchType.setText("代付人");
            mTvSearchType.setSelected(true);
            mIvSearchType.setSelected(true);
            selectType();
        });
        mSearchApply.setOnClickListener(view -> {
            searchType = 3;
            searchTypeValue = 3;
            mPop.dismiss();
            mTvSearchType.setText("申请人");
            mTvSearchType.setSelected(true);
            mIvSearchType.setSelected(true);
            selectType();
        });
        // Runs on every close, whether from an option or a tap outside. It rebuilds the label, the
        // input hint and the single checked option from searchType, so a tap outside keeps the
        // previous choice.
        mPop.setOnDismissListener(() -> {
            switch (searchType) {
                case 1:
                    mTvSearchType.setText("订单号");
                    mEtSearchContent.setHint("请输入订单编号");
                    mSearchNo.setChecked(true);
                    mSearchPay.setChecked(false);
                    mSearchApply.setChecked(false);
                    break;
                case 2:
                    mTvSearchType.setText("代付人");
                    mEtSearchContent.setHint("请输入代付人UID");
                    mSearchNo.setChecked(false);
                    mSearchPay.setChecked(true);
                    mSearchApply.setChecked(false);
                    break;
                case 3:
                    mTvSearchType.setText("申请人");
                    mEtSearchContent.setHint("请输入申请人UID");
                    mSearchNo.setChecked(false);
                    mSearchPay.setChecked(false);
                    mSearchApply.setChecked(true);
                    break;
            }
            mTvSearchType.setSelected(true);
            mIvSearchType.setSelected(true);
        });
        // A touch outside closes the popup, which also triggers the dismiss listener.
        mPop.setOutsideTouchable(true);
        // Shifts the popup 8 px left and 38dp up from the anchor's bottom, so the list overlaps
        // the selector row.
        mPop.showAsDropDown(mLlSearchType, -8, SizeUtils.dp2px(-38));
        // Shows the selector as open while the popup is up; the dismiss listener restores the
        // selected look.
        mTvSearchType.setSelected(false);
        mIvSearchType.setSelected(false);
    }

    /**
     * 选择分类
     */
    private void selectType() {
        // Types 0 and 2 allow searching by payer but not by applicant; types 1 and 3 do the
        // reverse.
        if (type == 0 || type == 2) {
            mSearchPay.setEnabled(true);
            mSearchApply.setEnabled(false);
            // Types 0 and 1 enable state buttons 1–3 and types 2 and 3 enable buttons 4–6. State
            // button 0 is never changed here, so it stays usable for every type.
            switch (type) {
                case 0:
                    mRbState1.setEnabled(true);
                    mRbState2.setEnabled(true);
                    mRbState3.setEnabled(true);
                    mRbState4.setEnabled(false);
                    mRbState5.setEnabled(false);
                    mRbState6.setEnabled(false);
                    break;
                case 2:
                    mRbState1.setEnabled(false);
                    mRbState2.setEnabled(false);
                    mRbState3.setEnabled(false);
                    mRbState4.setEnabled(true);
                    mRbState5.setEnabled(true);
                    mRbState6.setEnabled(true);
                    break;
            }
        } else {
            mSearchPay.setEnabled(false);
            mSearchApply.setEnabled(true);
            switch (type) {
                case 1:
                    mRbState1.setEnabled(true);
                    mRbState2.setEnabled(true);
                    mRbState3.setEnabled(true);
                    mRbState4.setEnabled(false);
                    mRbState5.setEnabled(false);
                    mRbState6.setEnabled(false);
                    break;
                case 3:
                    mRbState1.setEnabled(false);
                    mRbState2.setEnabled(false);
                    mRbState3.setEnabled(false);
                    mRbState4.setEnabled(true);
                    mRbState5.setEnabled(true);
                    mRbState6.setEnabled(true);
                    break;
            }
        }
        // The search field limits the types in turn: order number allows all four, payer allows 0
        // and 2, and applicant allows 1 and 3. For example, choosing payer while type is 2
        // disables buttons 1 and 3, so type can only move between 0 and 2.
        switch (searchType) {
            case 1:
                mRbType0.setEnabled(true);
                mRbType1.setEnabled(true);
                mRbType2.setEnabled(true);
                mRbType3.setEnabled(true);
                break;
            case 2:
                mRbType0.setEnabled(true);
                mRbType1.setEnabled(false);
                mRbType2.setEnabled(true);
                mRbType3.setEnabled(false);
                break;
            case 3:
                mRbType0.setEnabled(false);
                mRbType1.setEnabled(true);
                mRbType2.setEnabled(false);
                mRbType3.setEnabled(true);
                break;
        }

    }
}
