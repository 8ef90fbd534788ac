/*
 * Collects search criteria for an advances list and returns them to the calling screen as an
 * activity result. Three radio groups map the checked button to integer codes in repayType,
 * repayWay and repayArea. A popup chooses searchType among three kinds. Pressing bt puts these
 * values and the trimmed search text in an Intent, sets result code SEARCH_RESULT_RS and closes
 * the screen. The start values are searchType 1, repayType 0, repayWay -1 and repayArea 0, so the
 * caller gets these if nothing is touched.
 */
package com.ralrivio.parallelwitkey.ui.credit;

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
import com.blankj.utilcode.util.SizeUtils;
import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.View.LineFeedRadioGrounp;
import com.ralrivio.parallelwitkey.base.BaseActivity;
import com.ralrivio.parallelwitkey.utils.DoubleClickUtils;

public class AdvancesSearchActivity extends BaseActivity {

    @BindView(R.id.iv_search_type)
    ImageView mIvSearchType;
    @BindView(R.id.tv_search_type)
    TextView mTvSearchType;
    @BindView(R.id.ll_search_type)
    RelativeLayout mLlSearchType;
    @BindView(R.id.et_search_content)
    EditText mEtSearchContent;
    @BindView(R.id.r_grounp_money)
    LineFeedRadioGrounp mRGrounpMoney;
    @BindView(R.id.bt)
    Button mBt;

    @BindView(R.id.r_grounp_money_way)
    LineFeedRadioGrounp mRGrounpWay;
    @BindView(R.id.r_grounp_money_area)
    LineFeedRadioGrounp mRGrounpArea;
    @BindView(R.id.ll_repay_state)
    LinearLayout mLlRepayState;
    @BindView(R.id.ll_repay_way)
    LinearLayout mLlRepayWay;
    @BindView(R.id.ll_repay_area)
    LinearLayout mLlRepayArea;
    @BindView(R.id.rb_0)
    RadioButton mRb0;
    @BindView(R.id.rb_1)
    RadioButton mRb1;
    @BindView(R.id.rb_2)
    RadioButton mRb2;


    private PopupWindow mPop;
    private RadioButton mSearchNo;
    private RadioButton mSearchName;
    private RadioButton mSearchPublisher;
    /**
     * The values 1, 2 and 3 are set by the popup's three options, and onDismiss switches on the
     * same values to update the label and hint.
     */
    private int searchType = 1;
    /**
     * Codes by button: rb_0 gives 0, rb_1 gives 3, rb_2 gives 1 and rb_3 gives 2.
     */
    private int repayType = 0;
    private int repayWay = -1;  //还款方式(默认全部)
    private int repayArea = 0;  //还款区域
    /**
     * This value is passed to setResult, so the calling screen must check for it when reading the
     * result.
     */
    public static final int SEARCH_RESULT_RS = 251;

    @Override
    public void initView() {
        // Both start selected; showPop clears the state while the popup is open and onDismiss sets
        // it again.
        mTvSearchType.setSelected(true);
        mIvSearchType.setSelected(true);
        initRepayType();
    }

    private void initRepayType() {

        mRGrounpMoney.setOnCheckedChangeListener(new LineFeedRadioGrounp.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(LineFeedRadioGrounp group, int checkedId) {
                // The codes do not follow button order (the second button yields 3 and the fourth
                // yields 2), so a code cannot be worked out from a button's position.
                switch (checkedId) {
                    case R.id.rb_0:
                        //全部
                        repayType = 0;
                        break;
                    case R.id.rb_1:
                        //逾期
                        repayType = 3;
                        break;
                    case R.id.rb_2:
                        // 未逾期
                        repayType = 1;
                        break;
                    case R.id.rb_3:
                        //已还款
                        repayType = 2;
                        break;
                }
            }
        });

        mRGrounpWay.setOnCheckedChangeListener(new LineFeedRadioGrounp.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(LineFeedRadioGrounp group, int checkedId) {
                // The first button yields -1 and each later one is shifted down by one, so
                // rb_way_3 yields 2.
                switch (checkedId) {
                    case R.id.rb_way_0:
                        repayWay = -1;
                        break;
                    case R.id.rb_way_1:
                        repayWay = 0;
                        break;
                    case R.id.rb_way_2:
                        repayWay = 1;
                        break;
                    case R.id.rb_way_3:
                        repayWay = 2;
                        break;
                }
            }
        });

        mRGrounpArea.setOnCheckedChangeListener(new LineFeedRadioGrounp.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(LineFeedRadioGrounp group, int checkedId) {
                // The second and third buttons are swapped in code: rb_area_1 yields 2 and
                // rb_area_2 yields 1.
                switch (checkedId) {
                    case R.id.rb_area_0:
                        repayArea = 0;
                        break;
                    case R.id.rb_area_1:
                        repayArea = 2;
                        break;
                    case R.id.rb_area_2:
                        repayArea = 1;
                        break;
                }
            }
        });

    }


    @OnClick({R.id.ll_search_type, R.id.bt})
    public void onViewClicked(View view) {
        if (DoubleClickUtils.getInstance().isDoubleClick(view)) {
            return;
        }
        switch (view.getId()) {
            case R.id.ll_search_type:
                showPop();
                break;
            case R.id.bt:
                // The extra keys "searchType", "content", "state", "repayWay" and "repayArea" are
                // what the caller reads; content is not checked and may be an empty string.
                Intent searchData = new Intent();
                searchData
                        .putExtra("searchType", searchType)
                        .putExtra("content", mEtSearchContent.getText().toString().trim())
                        .putExtra("state", repayType) // 还款状态
                        .putExtra("repayWay", repayWay) // 还款方式
                        .putExtra("repayArea", repayArea);// 还款区域
                // The result is set before onBackPressedSupport so that it is in place when the
                // screen closes.
                setResult(SEARCH_RESULT_RS, searchData);
                onBackPressedSupport();
                break;
        }
    }

    private void showPop() {
        if (KeyboardUtils.isSoftInputVisible(this)) {
            KeyboardUtils.hideSoftInput(mEtSearchContent);
        }
        // The popup, 96dp wide, and its three RadioButtons are inflated only on the first call and
        // reused after that.
        if (mPop == null) {
            View pop_view = View.inflate(mContext, R.layout.pop_advances_search, null);
            mSearchNo = pop_view.findViewById(R.id.tv_search_no);
            mSearchName = pop_view.findViewById(R.id.tv_search_name);
            mSearchPublisher = pop_view.findViewById(R.id.tv_search_publisher);

            mPop = new PopupWindow(pop_view, SizeUtils.dp2px(96), ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        // The third option's label is reset on each show, so it always reads the same as the case
        // 3 title in onDismiss.
        mSearchPublisher.setText("中标者");

        // The three click listeners are reassigned on every show. This first option has no
        // DoubleClickUtils check, unlike the other two.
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
                if (DoubleClickUtils.getInstance().isDoubleClick(v)) {
                    return;
                }
                searchType = 2;
                mPop.dismiss();
            }
        });

        mSearchPublisher.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DoubleClickUtils.getInstance().isDoubleClick(v)) {
                    return;
                }
                searchType = 3;
                mPop.dismiss();
            }
        });

        // A fresh 9x5dp layout params object is made for each show; onDismiss sets its margins by
        // type and applies it to the type icon.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(SizeUtils.dp2px(9), SizeUtils.dp2px(5));
        // Because outside touches are enabled, this also runs when the popup is dismissed without
        // a choice. searchType then keeps its old value and the same label, hint and checks are
        // applied again.
        mPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // For example, picking the name option sets searchType to 2, which gives a 74dp
                // left margin for the icon; types 1 and 3 use 68dp. All three use 15dp from the
                // top.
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
                        mTvSearchType.setText("中标者");
                        mEtSearchContent.setHint("请输入中标者UID");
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
        // The popup drops below the search-type row. The x offset of -8 is in raw pixels, while
        // the y offset is -38dp converted to pixels.
        mPop.showAsDropDown(mLlSearchType, -8, SizeUtils.dp2px(-38));
        // The label and icon stay deselected while the popup is open, and onDismiss sets them
        // again.
        mTvSearchType.setSelected(false);
        mIvSearchType.setSelected(false);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.act_advances_search;
    }
}
