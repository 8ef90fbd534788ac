/*
 * Collects search criteria for advance records and opens the matching result screen. The "type"
 * extra decides the form. Type 3 hides the repayment-state choices and sends a required text
 * search to AdvanceRefundRecordActivity. Other types send the text, the search field and the
 * repayment state to AdvancesResultActivity. A drop-down popup picks the search field, stored in
 * searchType, and its dismiss listener updates the label, hint, radio checks and arrow position to
 * match. When a launched screen returns OK, this screen passes OK to its own caller and closes.
 */
package com.ralrivio.parallelwitkey.ui.my.advances;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.base.BaseActivity;
import com.ralrivio.parallelwitkey.widget.LineFeedRadioGrounp;

public class AdvancesSearchActivity extends BaseActivity {

    @BindView(R.id.tv_search_type)
    TextView mTvSearchType;
    @BindView(R.id.iv_search_type)
    ImageView mIvSearchType;
    @BindView(R.id.ll_search_type)
    RelativeLayout mLlSearchType;
    @BindView(R.id.et_search_content)
    EditText mEtSearchContent;
    @BindView(R.id.rb_0)
    RadioButton mRb0;
    @BindView(R.id.ll_repay_state)
    LinearLayout mLlRepayState;
    @BindView(R.id.rb_1)
    RadioButton mRb1;
    @BindView(R.id.rb_2)
    RadioButton mRb2;
    @BindView(R.id.r_grounp_money)
    LineFeedRadioGrounp mRGrounpMoney;
    @BindView(R.id.bt)
    Button mBt;

    private RadioButton mSearchNo;
    private RadioButton mSearchName;
    private RadioButton mSearchPublisher;

    private PopupWindow mPop;
    /**
     * Code sent as "searchType": 1, 2 and 3 come from the mSearchNo, mSearchName and
     * mSearchPublisher options.
     */
    private int searchType = 1;//搜索类型
    private int mType;
    /**
     * Repayment state sent as "state". It stays 0 unless a radio choice changes it.
     */
    private int repayType = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_advances_search;
    }

    @Override
    public void initView() {
        // The label and arrow start selected. showPop clears this while the popup is open, and its
        // dismiss listener sets it back.
        mTvSearchType.setSelected(true);
        mIvSearchType.setSelected(true);

        mType = getIntent().getIntExtra("type", 1);
        // Type 3 never registers the radio listener, so repayType stays 0 there, and that branch
        // does not send it anyway.
        if (mType == 3) {
            mLlRepayState.setVisibility(View.GONE);
        } else {
            mLlRepayState.setVisibility(View.VISIBLE);
            initRepayType();
        }
    }

    private void initRepayType() {
        mRGrounpMoney.setOnCheckedChangeListener(new LineFeedRadioGrounp.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(LineFeedRadioGrounp group, int checkedId) {
                // Button order does not match the codes: rb_0 sends 0, rb_1 sends 3, rb_2 sends 1
                // and rb_3 sends 2. An id not listed here leaves the previous value.
                switch (checkedId) {
                    case R.id.rb_0:
                        repayType = 0;
                        break;
                    case R.id.rb_1:
                        repayType = 3;
                        break;
                    case R.id.rb_2:
                        repayType = 1;
                        break;
                    case R.id.rb_3:
                        repayType = 2;
                        break;
                }
            }
        });
    }

    @OnClick({R.id.ll_search_type, R.id.bt})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt:
                // Type 3 refuses blank text and sends searchType as a String. The other branch
                // sends it as an int and allows empty text, so each receiver must read the
                // matching extra type.
                if (mType == 3) {
                    if (ObjectUtils.isEmpty(mEtSearchContent.getText().toString().trim())) {
                        ToastUtils.showShort("请输入搜索内容");
                    } else {
                        startActivityForResult(new Intent(this, AdvanceRefundRecordActivity.class).
                                putExtra("searchType", String.valueOf(searchType)).
                                putExtra("content", mEtSearchContent.getText().toString().trim()), 1);
                    }
                } else {
                    // The type is read again from the intent with the same default, so it always
                    // equals mType.
                    startActivityForResult(new Intent(this, AdvancesResultActivity.class).
                            putExtra("type", getIntent().getIntExtra("type", 1)).
                            putExtra("searchType", searchType).
                            putExtra("content", mEtSearchContent.getText().toString().trim()).
                            putExtra("state", repayType), 1);
                }
                break;
            case R.id.ll_search_type:
                showPop();
                break;
        }
    }

    private void showPop() {
        // Hides the soft keyboard first so it does not stay over the popup.
        if (KeyboardUtils.isSoftInputVisible(this)) KeyboardUtils.hideSoftInput(mEtSearchContent);
        // The popup and its option views are built once and reused on later shows, with a fixed
        // width of 96 dp.
        if (mPop == null) {
            View layout = View.inflate(mContext, R.layout.pop_advances_search, null);
            mSearchNo = layout.findViewById(R.id.tv_search_no);
            mSearchName = layout.findViewById(R.id.tv_search_name);
            mSearchPublisher = layout.findViewById(R.id.tv_search_publisher);

            mPop = new PopupWindow(layout, SizeUtils.dp2px(96), ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        // Only the third option's text depends on the type: type 2 uses a different label from
        // types 1 and 3. Any other type keeps the text from the layout.
        switch (mType) {
            case 1:
            case 3:
                mSearchPublisher.setText("发布者");
                break;
            case 2:
                mSearchPublisher.setText("中标者");
                break;
        }

        // Listeners are set again on each show. Each option stores its code and dismisses the
        // popup, and the dismiss listener does the UI update.
        mSearchNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchType = 1;
                mPop.dismiss();
            }
        });

        mSearchName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchType = 2;
                mPop.dismiss();
            }
        });

        mSearchPublisher.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchType = 3;
                mPop.dismiss();
            }
        });

        // Fresh 9 by 5 dp layout params for the arrow. The dismiss branch sets its left margin to
        // 68 or 74 dp depending on the chosen field.
        final RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(SizeUtils.dp2px(9), SizeUtils.dp2px(5));
        mPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Dismissing with an outside touch also runs this and re-applies the current
                // searchType.
                switch (searchType) {
                    case 1:
                        mTvSearchType.setText("订单号");
                        params.setMargins(SizeUtils.dp2px(68), SizeUtils.dp2px(15), 0, 0);
                        mSearchNo.setChecked(true);
                        mSearchName.setChecked(false);
                        mSearchPublisher.setChecked(false);
                        mEtSearchContent.setHint("请输入订单编号");
                        break;
                    case 2:
                        mTvSearchType.setText("订单名称");
                        params.setMargins(SizeUtils.dp2px(74), SizeUtils.dp2px(15), 0, 0);
                        mSearchNo.setChecked(false);
                        mSearchName.setChecked(true);
                        mSearchPublisher.setChecked(false);
                        mEtSearchContent.setHint("请输入订单名称");
                        break;
                    case 3:
                        switch (mType) {
                            case 1:
                            case 3:
                                mTvSearchType.setText("发布者");
                                mEtSearchContent.setHint("请输入发布者UID");
                                break;
                            case 2:
                                mTvSearchType.setText("中标者");
                                mEtSearchContent.setHint("请输入中标者UID");
                                break;
                        }
                        params.setMargins(SizeUtils.dp2px(68), SizeUtils.dp2px(15), 0, 0);
                        mSearchNo.setChecked(false);
                        mSearchName.setChecked(false);
                        mSearchPublisher.setChecked(true);
                        break;
                }
                mTvSearchType.setSelected(true);
                mIvSearchType.setSelected(true);
                mIvSearchType.setLayoutParams(params);
            }
        });
        mPop.setOutsideTouchable(true);
        // The popup drops below the search-type bar, shifted 8 px left and 38 dp up.
        mPop.showAsDropDown(mLlSearchType, -8, SizeUtils.dp2px(-38));

        mTvSearchType.setSelected(false);
        mIvSearchType.setSelected(false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // An OK result from either result screen is passed up and this screen closes. Any other
        // result leaves the form open for another search.
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            onBackPressedSupport();
        }
    }
}
