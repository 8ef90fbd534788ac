/*
 * Runs a credit search screen: a search text field, a search-type row, a commit button, and a
 * radio group whose checked button is turned into an integer code held in repayType. initView only
 * installs the radio-group listener, so repayType follows whatever the user checks from then on.
 * Clicks on the type row and the commit button go through a double-click check before they are
 * dispatched by view id. When any activity it launched returns RESULT_OK, this activity also sets
 * RESULT_OK, passing success on to its own caller.
 */
package com.ralrivio.parallelwitkey.ui.credit;

import android.content.Intent;
import android.view.View;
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

import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.View.LineFeedRadioGrounp;
import com.ralrivio.parallelwitkey.base.BaseActivity;
import com.ralrivio.parallelwitkey.utils.DoubleClickUtils;

public class CreditSearchActivity extends BaseActivity {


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

    @BindView(R.id.commit_btn)
    Button mCommitBtn;

    private int mType;
    private RadioButton mSearchNo;
    private RadioButton mSearchPublisher;
    private RadioButton mSearchName;
    private int searchType = 1;
    /**
     * Starts at 0, the same code the rb_0 button maps to, so the value matches rb_0 before any
     * check-change event arrives.
     */
    private int repayType = 0;
    private PopupWindow mPop;

    @Override
    public int getLayoutRes() {
        return R.layout.act_credit_search;
    }

    @Override
    public void initView() {
        initRepayType();
    }


    /**
     * The generated binding attaches this method to both views. A tap that DoubleClickUtils
     * reports as a repeat on the same view returns before the switch runs.
     */
    @OnClick({R.id.ll_search_type, R.id.commit_btn})
    public void onViewClicked(View view) {
        if (DoubleClickUtils.getInstance().isDoubleClick(view)) {
            return;
        }

        switch (view.getId()) {
            case R.id.ll_search_type:

                break;
            case R.id.commit_btn:
                break;
        }
    }


    private void initRepayType() {
        mRGrounpMoney.setOnCheckedChangeListener(new LineFeedRadioGrounp.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(LineFeedRadioGrounp group, int checkedId) {
                // The codes do not follow button order: rb_0 gives 0, rb_1 gives 3, rb_2 gives 1,
                // so checking the second button stores 3. Any other id leaves repayType unchanged.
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

                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The request code is not checked, so any child that returns OK triggers this. Other
        // result codes leave this activity's result untouched.
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK);
        }
    }
}
