/*
 * Collects filter choices for a transaction-record search and hands them to the record list
 * screen. Four radio groups (time range, type, record state, money flow) each write one field
 * through their change listener. The popup menu sets the keyword mode, and the two date rows let
 * the user pick custom bounds. These fields hold the choices until the submit button is pressed.
 * onViewClicked then checks the time and amount ranges, packs everything into a TranscationSearch
 * and starts TranscationRecordActivity with it under the "data" extra. Listeners are registered
 * once in initView, and the popup is built on first use.
 */
package com.ralrivio.parallelwitkey.ui.my.transaction;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.constant.TimeConstants;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.View.DecimalEditText;
import com.ralrivio.parallelwitkey.View.LineFeedRadioGrounp;
import com.ralrivio.parallelwitkey.base.BaseActivity;
import com.ralrivio.parallelwitkey.bean.TranscationSearch;
import com.ralrivio.parallelwitkey.utils.DoubleClickUtils;
import com.ralrivio.parallelwitkey.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Screen whose only output is the Intent it launches; it keeps every filter choice in fields until
 * submit and reads no view state before then, apart from the amount and keyword boxes.
 */
public class TranscationRecordSearchActivity extends BaseActivity {

    /**
     * Submit button; its click runs the range checks and builds the search in onViewClicked.
     */
    @BindView(R.id.bt)
    Button mBt;
    @BindView(R.id.ll_search_type)
    RelativeLayout mLlSearchType;
    @BindView(R.id.et_search_content)
    EditText mEtSearchContent;
    @BindView(R.id.rb_type_0)
    RadioButton mRbType0;
    @BindView(R.id.rb_type_1)
    RadioButton mRbType1;
    @BindView(R.id.rb_type_2)
    RadioButton mRbType2;
    @BindView(R.id.rb_type_3)
    RadioButton mRbType3;
    @BindView(R.id.rb_type_4)
    RadioButton mRbType4;
    @BindView(R.id.r_grounp_type)
    LineFeedRadioGrounp mRGrounpType;
    @BindView(R.id.rb_state_0)
    RadioButton mRbState0;
    @BindView(R.id.rb_state_1)
    RadioButton mRbState1;
    @BindView(R.id.rb_state_2)
    RadioButton mRbState2;
    @BindView(R.id.rb_state_3)
    RadioButton mRbState3;
    @BindView(R.id.r_grounp_state)
    LineFeedRadioGrounp mRGrounpState;
    @BindView(R.id.rb_time_0)
    RadioButton mRbTime0;
    @BindView(R.id.rb_time_1)
    RadioButton mRbTime1;
    @BindView(R.id.rb_time_2)
    RadioButton mRbTime2;
    @BindView(R.id.rb_time_3)
    RadioButton mRbTime3;
    @BindView(R.id.rb_time_4)
    RadioButton mRbTime4;
    @BindView(R.id.r_grounp_time)
    LineFeedRadioGrounp mRGrounpTime;
    @BindView(R.id.rb_money_0)
    RadioButton mRbMoney0;
    @BindView(R.id.rb_money_1)
    RadioButton mRbMoney1;
    @BindView(R.id.rb_money_2)
    RadioButton mRbMoney2;
    @BindView(R.id.r_grounp_money)
    LineFeedRadioGrounp mRGrounpMoney;
    @BindView(R.id.tv_start_time)
    TextView mTvStartTime;
    @BindView(R.id.iv_start_time)
    ImageView mIvStartTime;
    @BindView(R.id.rl_start_time)
    RelativeLayout mRlStartTime;
    @BindView(R.id.tv_end_time)
    TextView mTvEndTime;
    @BindView(R.id.iv_end_time)
    ImageView mIvEndTime;
    @BindView(R.id.rl_end_time)
    RelativeLayout mRlEndTime;
    @BindView(R.id.tv_search_type)
    TextView mTvSearchType;
    @BindView(R.id.iv_search_type)
    ImageView mIvSearchType;
    /**
     * Both bounds start at the moment the screen opens, so the range check passes until a date is
     * picked. "全部" resets them to the current time; "选择日期" clears the labels but keeps them.
     */
    private long startTime = System.currentTimeMillis();
    private long endTime = System.currentTimeMillis();

    // 搜索类型选择pop
    private RadioButton mSearchAll;
    /**
     * The three popup entries are looked up once, when showPop first inflates the popup, and stay
     * null until then.
     */
    private RadioButton mSearchName;
    private RadioButton mSearchNo;
    /**
     * Created on the first tap of the search-type row and reused afterwards, so later calls only
     * show it again.
     */
    private PopupWindow mPop;
    /**
     * Amount bounds, compared with Utils.parseCurrency on submit only when both hold text.
     */
    @BindView(R.id.et_money_start)
    DecimalEditText mEtMoneyStart;
    @BindView(R.id.et_money_end)
    DecimalEditText mEtMoneyEnd;

    // 0是全部，2是名称，1是编号
    private int searchState = 0;

    /**
     * Null means every type; otherwise "1" to "4", one per type radio button, passed to setType
     * unchanged.
     */
    private String type = null;

    /**
     * -1 means no state filter. The buttons map out of order: rb_state_1 gives 2, rb_state_2 gives
     * 3 and rb_state_3 gives 1.
     */
    private int state = -1;

    /**
     * Money direction index 0, 1 or 2, matching rb_money_0 to rb_money_2 one to one; 0 is sent if
     * the group is never touched.
     */
    private int flow = 0;

    /**
     * Registers one change listener per filter group and sets the starting look of the search-type
     * label; the resulting fields are only read on submit.
     */
    @Override
    public void initView() {
        initTime();
        initSearch();
        initType();
        initState();
        initFlow();
    }

    private void initTime() {
        // The date rows start disabled, so tapping them cannot open a date picker. A disabled view
        // delivers no clicks to the @OnClick handler, so only the "选择日期" option makes them usable.
        mRlStartTime.setEnabled(false);
        mRlEndTime.setEnabled(false);
        mRGrounpTime.setOnCheckedChangeListener(new LineFeedRadioGrounp.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(LineFeedRadioGrounp group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_time_0:  // 全部
                        mRlStartTime.setEnabled(false);
                        mRlEndTime.setEnabled(false);
                        mTvStartTime.setText("");
                        mTvEndTime.setText("");
                        mIvStartTime.setVisibility(View.VISIBLE);
                        mIvEndTime.setVisibility(View.VISIBLE);
                        // Both bounds are set to the same instant so the startTime > endTime check
                        // on submit passes; no dates are sent in this case because allTime is
                        // true.
                        startTime = System.currentTimeMillis();
                        endTime = startTime;
                        break;
                    case R.id.rb_time_1:  // 今天
                        mRlStartTime.setEnabled(false);
                        mRlEndTime.setEnabled(false);
                        mTvStartTime.setTextColor(Color.parseColor("#959595"));
                        mTvEndTime.setTextColor(Color.parseColor("#959595"));
                        // TimeUtils formats as "yyyy-MM-dd HH:mm:ss" by default, so the first 10
                        // characters are the day alone.
                        mTvStartTime.setText(TimeUtils.getNowString().substring(0, 10));
                        mTvEndTime.setText(TimeUtils.getNowString().substring(0, 10));
                        mIvStartTime.setVisibility(View.GONE);
                        mIvEndTime.setVisibility(View.GONE);
                        // These are two separate calls, so endTime equals startTime or is a few
                        // milliseconds later, and the range check still passes.
                        startTime = TimeUtils.getNowMills();
                        endTime = TimeUtils.getNowMills();
                        break;
                    case R.id.rb_time_2: // 近30天
                        mRlStartTime.setEnabled(false);
                        mRlEndTime.setEnabled(false);
                        mTvStartTime.setText(TimeUtils.getStringByNow(-30, TimeConstants.DAY).substring(0, 10));
                        mTvEndTime.setText(TimeUtils.getNowString().substring(0, 10));
                        mIvStartTime.setVisibility(View.GONE);
                        mIvEndTime.setVisibility(View.GONE);
                        // Start is exactly 30 × 24 hours before now and keeps the current time of
                        // day; the label shows only its date part.
                        startTime = TimeUtils.getMillisByNow(-30, TimeConstants.DAY);
                        endTime = TimeUtils.getNowMills();
                        break;
                    case R.id.rb_time_3: // 近91天
                        mRlStartTime.setEnabled(false);
                        mRlEndTime.setEnabled(false);
                        mTvStartTime.setText(TimeUtils.getStringByNow(-91, TimeConstants.DAY).substring(0, 10));
                        mTvEndTime.setText(TimeUtils.getNowString().substring(0, 10));
                        mIvStartTime.setVisibility(View.GONE);
                        mIvEndTime.setVisibility(View.GONE);
                        // Same as the 30-day case with 91 days, so start is now minus 91 × 24
                        // hours.
                        startTime = TimeUtils.getMillisByNow(-91, TimeConstants.DAY);
                        endTime = TimeUtils.getNowMills();
                        break;
                    case R.id.rb_time_4: //选择日期
                        // Only here do the date rows become clickable. If the user submits without
                        // picking, the range left by the previous option is still sent even though
                        // both labels are blank.
                        mRlStartTime.setEnabled(true);
                        mRlEndTime.setEnabled(true);
                        mTvStartTime.setText("");
                        mTvEndTime.setText("");
                        mIvStartTime.setVisibility(View.VISIBLE);
                        mIvEndTime.setVisibility(View.VISIBLE);
                        break;
                }
            }
        });
    }

    private void initSearch() {
        // Selected state drives the label's look while the popup is closed. showPop clears it
        // while the popup is open, and both the menu taps and the dismiss listener set it back.
        mTvSearchType.setSelected(true);
        mIvSearchType.setSelected(true);
    }

    private void initType() {
        mRGrounpType.setOnCheckedChangeListener(new LineFeedRadioGrounp.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(LineFeedRadioGrounp group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_type_0:
                        // Null goes straight to setType, so an "all" search carries no type value.
                        type = null;
                        break;
                    case R.id.rb_type_1:
                        type = "1";
                        break;
                    case R.id.rb_type_2:
                        type = "2";
                        break;
                    case R.id.rb_type_3:
                        type = "3";
                        break;
                    case R.id.rb_type_4:
                        type = "4";
                        break;
                }
            }
        });
    }

    private void initState() {
        mRGrounpState.setOnCheckedChangeListener(new LineFeedRadioGrounp.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(LineFeedRadioGrounp group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_state_0:
                        // -1 is also the field's starting value, so submitting without touching
                        // this group sends -1.
                        state = -1;
                        break;
                    case R.id.rb_state_1:
                        state = 2;
                        break;
                    case R.id.rb_state_2:
                        state = 3;
                        break;
                    case R.id.rb_state_3:
                        state = 1;
                        break;
                }
            }
        });
    }

    private void initFlow() {
        mRGrounpMoney.setOnCheckedChangeListener(new LineFeedRadioGrounp.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(LineFeedRadioGrounp group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_money_0:
                        flow = 0;
                        break;
                    case R.id.rb_money_1:
                        flow = 1;
                        break;
                    case R.id.rb_money_2:
                        flow = 2;
                        break;
                }
            }
        });
    }

    /**
     * 搜索类型pop
     */
    private void showPop() {
        // Closes the soft keyboard opened from the keyword box before the popup drops down.
        if (KeyboardUtils.isSoftInputVisible(this)) {
            KeyboardUtils.hideSoftInput(mEtSearchContent);
        }
        if (mPop == null) {
            View view = View.inflate(mContext, R.layout.pop_transcation_search, null);
            mSearchAll = view.findViewById(R.id.tv_search_all);
            mSearchName = view.findViewById(R.id.tv_search_name);
            mSearchNo = view.findViewById(R.id.tv_search_no);
            // Fixed size of 70 by 111 dp, converted to pixels for the current screen density.
            mPop = new PopupWindow(view, SizeUtils.dp2px(70f), SizeUtils.dp2px(111f));
        }
        mPop.setOutsideTouchable(true);
        // A negative y offset of 36 dp lifts the popup so it overlaps the search-type row instead
        // of sitting fully below it.
        mPop.showAsDropDown(mLlSearchType, 0, SizeUtils.dp2px(-36f));
        mTvSearchType.setSelected(false);
        mIvSearchType.setSelected(false);

        // The three click listeners and the dismiss listener are set again on every show; each
        // replaces the one before, so only one of each is active.
        mSearchAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps that DoubleClickUtils reports as a double click return early, leaving
                // searchState unchanged and the popup open.
                if (DoubleClickUtils.getInstance().isDoubleClick(v))
                    return;
                // 0是全部，2是名称，1是编号
                searchState = 0;
                // dismiss also triggers the dismiss listener below, which sets the same label
                // again from searchState.
                mPop.dismiss();
                mTvSearchType.setText("全部");
                mTvSearchType.setSelected(true);
                mIvSearchType.setSelected(true);
            }
        });
        mSearchName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DoubleClickUtils.getInstance().isDoubleClick(v))
                    return;
                // 0是全部，2是名称，1是编号
                searchState = 2;
                mPop.dismiss();
                mTvSearchType.setText("名称");
                mTvSearchType.setSelected(true);
                mIvSearchType.setSelected(true);
            }
        });
        mSearchNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DoubleClickUtils.getInstance().isDoubleClick(v))
                    return;
                // 0是全部，2是名称，1是编号
                searchState = 1;
                mPop.dismiss();
                mTvSearchType.setText("编号");
                mTvSearchType.setSelected(true);
                mIvSearchType.setSelected(true);
            }
        });

        mPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Runs on every close, including ones not caused by a menu tap, so the label
                // always matches searchState: 0 shows "全部", 1 shows "编号" and 2 shows "名称".
                switch (searchState) {
                    case 0:
                        mTvSearchType.setText("全部");
                        break;
                    case 1:
                        mTvSearchType.setText("编号");
                        break;
                    case 2:
                        mTvSearchType.setText("名称");
                        break;
                }
                mTvSearchType.setSelected(true);
                mIvSearchType.setSelected(true);
            }
        });
    }

    @OnClick({R.id.rl_start_time, R.id.rl_end_time, R.id.ll_search_type, R.id.bt})
    public void onViewClicked(View view) {
        // The same double-click guard used in the popup covers the date rows, the search-type row
        // and the submit button.
        if (DoubleClickUtils.getInstance().isDoubleClick(view))
            return;
        switch (view.getId()) {
            case R.id.rl_start_time:    //  选择开始时间
                // The picker opens at the current start bound. The chosen string is turned back
                // into millis with TimeUtils' default pattern, and its first 10 characters become
                // the label.
                Utils.showDateWithNoHour(startTime, new Utils.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(String time) {
                        startTime = TimeUtils.string2Millis(time);
                        mTvStartTime.setTextColor(Color.parseColor("#333333"));
                        mTvStartTime.setText(time.substring(0, 10));
                        mIvStartTime.setVisibility(View.GONE);
                    }
                });
                break;
            case R.id.rl_end_time:    //  选择结束时间
                // Mirror of the start-time case for the upper bound; the two picks are not checked
                // against each other until submit.
                Utils.showDateWithNoHour(endTime, new Utils.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(String time) {
                        endTime = TimeUtils.string2Millis(time);
                        mTvEndTime.setTextColor(Color.parseColor("#333333"));
                        mTvEndTime.setText(time.substring(0, 10));
                        mIvEndTime.setVisibility(View.GONE);
                    }
                });
                break;
            case R.id.ll_search_type: // 搜索类型
                showPop();
                break;
            case R.id.bt:   // 提交
                // 判断时间，若开始时间大于结束时间，则提示不正确
                if (startTime > endTime) {
                    ToastUtils.showShort("时间范围不正确");
                    return;
                }
                // 判断金额
                if (ObjectUtils.isNotEmpty(mEtMoneyStart.getText().toString().trim())
                        && ObjectUtils.isNotEmpty(mEtMoneyEnd.getText().toString().trim())
                        && Utils.parseCurrency(mEtMoneyStart.getText().toString().trim()) > Utils.parseCurrency(mEtMoneyEnd.getText().toString().trim())) {
                    // Reached only when both amount boxes hold text and the start parses higher,
                    // e.g. "100" and "50"; a single filled box is never compared.
                    ToastUtils.showShort("金额范围不正确");
                    return;
                }
                // Everything from here runs only after both range checks have passed.
                TranscationSearch data = new TranscationSearch();
                // Dates are sent as "yyyy/MM/dd" in the device's default locale, unlike the
                // dash-separated labels shown on screen.
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
                data.setTitle("查找结果");
                // With "全部" or no time option chosen, no dates are sent.
                boolean allTime = !(mRbTime1.isChecked() || mRbTime2.isChecked() || mRbTime3.isChecked() || mRbTime4.isChecked());
                // 设置数据
                if (startTime != 0 && !allTime)
                    data.setBeginTime(TimeUtils.millis2String(startTime, dateFormat));
                // A date bound is added only when a time option other than "全部" is checked;
                // otherwise the fields stay unset on the search object.
                if (endTime != 0 && !allTime)
                    data.setEndTime(TimeUtils.millis2String(endTime, dateFormat));
                // searchState goes out as its decimal string, "0", "1" or "2".
                data.setKeyNo(String.valueOf(searchState));
                // The emptiness check looks at the raw text but the stored keyword is trimmed, so
                // input made only of spaces is sent as an empty string instead of being left
                // unset.
                if (ObjectUtils.isNotEmpty(mEtSearchContent.getText()))
                    data.setKeyWord(mEtSearchContent.getText().toString().trim());
                // Amounts go out as the trimmed text the user typed, not as the parsed values used
                // in the range check.
                if (ObjectUtils.isNotEmpty(mEtMoneyStart.getText()))
                    data.setBeginPrice(mEtMoneyStart.getText().toString().trim());
                if (ObjectUtils.isNotEmpty(mEtMoneyEnd.getText()))
                    data.setEndPrice(mEtMoneyEnd.getText().toString().trim());
                // 设置类型
                data.setType(type);
                // 设置记录状态
                data.setRecordState(state);
                // 设置资金流向
                data.setMoneyFlow(flow);
                // The search object travels as the "data" extra; this screen is not finished, so
                // going back returns to the filters with their choices intact.
                Intent intent = new Intent(this, TranscationRecordActivity.class);
                intent.putExtra("data", data);
                startActivity(intent);
                break;
        }
    }

    @Override
    public int getLayoutRes() {
        // Every id used by the @BindView fields and the @OnClick handler above must exist in this
        // layout.
        return R.layout.activity_transaction_record_search;
    }
}
