/*
 * Collects filter criteria for the transaction record list and opens that list with them. The
 * criteria are a date range from preset radio options or date pickers, an amount range, a keyword
 * with a search scope chosen from a dropdown popup, and transaction type, state and fund flow. The
 * init methods run from initView and register radio-group listeners that write the shared fields
 * startTime, endTime, searchState, type, state and flow. The submit button reads those fields and
 * the text boxes, rejects inverted date or amount ranges with a toast, and otherwise packs
 * everything into a TranscationSearch sent to TranscationRecordActivity.
 */
package com.ralrivio.parallelwitkey.ui.my.wallet.transaction;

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
import com.ralrivio.parallelwitkey.base.BaseActivity;
import com.ralrivio.parallelwitkey.bean.TranscationSearch;
import com.ralrivio.parallelwitkey.utils.Utils;
import com.ralrivio.parallelwitkey.widget.DecimalEditText;
import com.ralrivio.parallelwitkey.widget.LineFeedRadioGrounp;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * 交易明细的搜索界面
 */
public class TranscationRecordSearchActivity extends BaseActivity {

    @BindView(R.id.rl_start_time)
    RelativeLayout mRlStartTime;                //开始时间的父布局
    @BindView(R.id.rl_end_time)
    RelativeLayout mRlEndTime;                  //结束时间的父布局
    @BindView(R.id.et_money_start)
    DecimalEditText mEtMoneyStart;      //金额范围开始框
    @BindView(R.id.et_money_end)
    DecimalEditText mEtMoneyEnd;        //金额范围结束框
    @BindView(R.id.iv_start_time)
    ImageView mIvStartTime;                     //开始时间的箭头
    @BindView(R.id.iv_end_time)
    ImageView mIvEndTime;                       //结束时间的箭头
    @BindView(R.id.tv_start_time)
    TextView mTvStartTime;                      //开始时间的文字
    @BindView(R.id.tv_end_time)
    TextView mTvEndTime;                        //结束时间的文字
    @BindView(R.id.ll_search_type)
    RelativeLayout mLlSearchType;               //点击搜索类型框
    @BindView(R.id.et_search_content)
    EditText mEtSearchContent;                  //搜索内容框
    @BindView(R.id.r_grounp_time)
    LineFeedRadioGrounp mRGrounpTime;           //时间的单选组
    @BindView(R.id.r_grounp_money)
    LineFeedRadioGrounp mRGrounpMoney;          //资金流向的单选组
    @BindView(R.id.r_grounp_state)
    LineFeedRadioGrounp mRGrounpState;          //交易状态的单选组
    @BindView(R.id.r_grounp_type)
    LineFeedRadioGrounp mRGrounpType;           //类型的单选组
    @BindView(R.id.bt)
    Button mBt;                                 //提交按钮
    @BindView(R.id.tv_search_type)
    TextView mTvSearchType;                     //搜索类型文字
    @BindView(R.id.iv_search_type)
    ImageView mIvSearchType;                    //搜索类型旁边箭头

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
    @BindView(R.id.rb_type_5)
    RadioButton mRbType5;
    @BindView(R.id.rb_type_6)
    RadioButton mRbType6;
    @BindView(R.id.rb_type_7)
    RadioButton mRbType7;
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
    @BindView(R.id.rb_money_0)
    RadioButton mRbMoney0;
    @BindView(R.id.rb_money_1)
    RadioButton mRbMoney1;
    @BindView(R.id.rb_money_2)
    RadioButton mRbMoney2;
    /**
     * Epoch milliseconds of the chosen range start; 0 means no lower bound, and submit then leaves
     * the begin time unset.
     */
    private long startTime = 0;                 //开始时间
    /**
     * Epoch milliseconds of the range end; 0 means no upper bound, which also turns off the order
     * check on submit.
     */
    private long endTime = 0;                   //结束时间
    /**
     * Search scope picked in the popup: 0 for 全部, 1 for 编号, 2 for 名称. It is sent as a string in
     * keyNo.
     */
    private int searchState = 0;                //搜索框的类型
    /**
     * Type code string from initType, passed on unchanged; null means no type filter.
     */
    private String type = null;                 //交易类型搜索
    /**
     * State code from initState; 0 comes from the first state button.
     */
    private int state = 0;                      //交易状态搜索
    /**
     * Fund flow code from initFlow: 0, 1 or 2, matching the money button index.
     */
    private int flow = 0;                       //交易资金流向
    /**
     * Created lazily on the first showPop call and reused on every later call.
     */
    private PopupWindow mPop;                   //搜索类型弹窗
    /**
     * These three popup buttons are looked up only when the popup layout is inflated, so they are
     * null until showPop first runs.
     */
    private RadioButton mSearchAll;             //全部弹框按钮
    private RadioButton mSearchName;            //名称弹框按钮
    private RadioButton mSearchNo;              //编号弹窗按钮


    @Override
    public int getLayoutId() {
        return R.layout.activity_transaction_record_search;
    }

    @Override
    public void initView() {
        // Registers every listener before the user can interact, so the fields above follow each
        // radio change from the first tap.
        initTime(); //时间标签初始化
        initSearch();//搜索初始化
        initType(); //交易类型初始化
        initState();//交易状态初始化
        initFlow();//交易资金流向初始化
    }

    /**
     * 日期的初始化
     */
    private void initTime() {
        // The custom date rows start disabled, which matches the 全部 option, so tapping them does
        // nothing until the custom option enables them.
        mRlStartTime.setEnabled(false);
        mRlEndTime.setEnabled(false);
        mRGrounpTime.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                // Clears both bounds to 0 and empties the labels, so submit sends no date range at
                // all.
                case R.id.rb_time_0://全部
                    mRlStartTime.setEnabled(false);
                    mRlEndTime.setEnabled(false);
                    mTvStartTime.setText("");
                    mTvEndTime.setText("");

                    mIvStartTime.setVisibility(View.VISIBLE);
                    mIvEndTime.setVisibility(View.VISIBLE);

                    startTime = 0;
                    endTime = 0;
                    break;

                // The labels take the first ten characters of the current time string, which is
                // its date part.
                case R.id.rb_time_1://今天
                    mRlStartTime.setEnabled(false);
                    mRlEndTime.setEnabled(false);
                    mTvStartTime.setTextColor(Color.parseColor("#959595"));
                    mTvEndTime.setTextColor(Color.parseColor("#959595"));
                    mTvStartTime.setText(TimeUtils.getNowString().substring(0, 10));
                    mTvEndTime.setText(TimeUtils.getNowString().substring(0, 10));

                    mIvStartTime.setVisibility(View.GONE);
                    mIvEndTime.setVisibility(View.GONE);

                    // Both bounds are set to the same instant. On submit each is formatted to the
                    // same yyyy/MM/dd value, so the range covers the single current day.
                    startTime = TimeUtils.getNowMills();
                    endTime = TimeUtils.getNowMills();
                    break;

                case R.id.rb_time_2://最近30天
                    mRlStartTime.setEnabled(false);
                    mRlEndTime.setEnabled(false);
                    mTvStartTime.setText(TimeUtils.getStringByNow(-30, TimeConstants.DAY).substring(0, 10));
                    mTvEndTime.setText(TimeUtils.getNowString().substring(0, 10));

                    mIvStartTime.setVisibility(View.GONE);
                    mIvEndTime.setVisibility(View.GONE);

                    // Subtracts 30 days from now. For example, noon on 31 March gives noon on 1
                    // March. Only the date part reaches the search, because submit formats with
                    // yyyy/MM/dd.
                    startTime = TimeUtils.getMillisByNow(-30, TimeConstants.DAY);
                    endTime = TimeUtils.getNowMills();
                    break;

                case R.id.rb_time_3://最近91天
                    mRlStartTime.setEnabled(false);
                    mRlEndTime.setEnabled(false);
                    mTvStartTime.setText(TimeUtils.getStringByNow(-91, TimeConstants.DAY).substring(0, 10));
                    mTvEndTime.setText(TimeUtils.getNowString().substring(0, 10));

                    mIvStartTime.setVisibility(View.GONE);
                    mIvEndTime.setVisibility(View.GONE);

                    // The same calculation with 91 days back; the end is again the current time.
                    startTime = TimeUtils.getMillisByNow(-91, TimeConstants.DAY);
                    endTime = TimeUtils.getNowMills();
                    break;

                case R.id.rb_time_4://自定义时间
                    // Enables the rows so the date pickers in onViewClicked can open. Both bounds
                    // reset to 0 until the user picks dates.
                    mRlStartTime.setEnabled(true);
                    mRlEndTime.setEnabled(true);
                    mTvStartTime.setText("");
                    mTvEndTime.setText("");

                    mIvStartTime.setVisibility(View.VISIBLE);
                    mIvEndTime.setVisibility(View.VISIBLE);

                    startTime = 0;
                    endTime = 0;
                    break;
            }

        });
    }

    /**
     * 第一次进入搜索界面 全部被初始化搜索
     */
    private void initSearch() {
        // The selected state on the label and arrow marks a scope as set. showPop clears it while
        // the popup is open, and every choice or dismissal restores it.
        mTvSearchType.setSelected(true);
        mIvSearchType.setSelected(true);
    }

    /**
     * 交易类型的初始化
     */
    private void initType() {
        // Each button maps to a code string that is not its index, for example rb_type_4 gives
        // "8". rb_type_0 gives null, meaning all types.
        mRGrounpType.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.rb_type_0:
                    type = null;
                    break;
                case R.id.rb_type_1:
                    type = "12";
                    break;
                case R.id.rb_type_2:
                    type = "13";
                    break;
                case R.id.rb_type_3:
                    type = "14";
                    break;
                case R.id.rb_type_4:
                    type = "8";
                    break;
                case R.id.rb_type_5:
                    type = "15";
                    break;
                case R.id.rb_type_6:
                    type = "5";
                    break;
                case R.id.rb_type_7:
                    type = "6";
                    break;
            }
        });
    }

    /**
     * 交易状态的初始化
     */
    private void initState() {
        // These are codes, not button positions: rb_state_3 yields 5 and rb_state_4 yields 3.
        mRGrounpState.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.rb_state_0:
                    state = 0;
                    break;
                case R.id.rb_state_1:
                    state = 1;
                    break;
                case R.id.rb_state_2:
                    state = 2;
                    break;
                case R.id.rb_state_3:
                    state = 5;
                    break;
                case R.id.rb_state_4:
                    state = 3;
                    break;
                case R.id.rb_state_5:
                    state = 4;
                    break;
            }
        });
    }

    /**
     * 交易资金流向的初始化
     */
    private void initFlow() {
        // The flow value equals the index of the checked money button.
        mRGrounpMoney.setOnCheckedChangeListener((group, checkedId) -> {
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
        });
    }

    /**
     * 搜索类型的弹窗填充布局
     */
    private void showPop() {
        // Hides the soft keyboard if the search box has it open, before the dropdown is shown.
        if (KeyboardUtils.isSoftInputVisible(this)) {
            KeyboardUtils.hideSoftInput(mEtSearchContent);
        }
        // The popup is built only once, at a fixed size of 70×111 dp, then shown again on later
        // calls.
        if (mPop == null) {
            View layout = View.inflate(mContext, R.layout.pop_transcation_search, null);
            mSearchAll = layout.findViewById(R.id.tv_search_all);
            mSearchName = layout.findViewById(R.id.tv_search_name);
            mSearchNo = layout.findViewById(R.id.tv_search_no);
            mPop = new PopupWindow(layout,
                    SizeUtils.dp2px(70),
                    SizeUtils.dp2px(111));//初始化
        }
        /**
         * 设置外部点击可取消
         */
        mPop.setOutsideTouchable(true);//设置外部点击可触
        // Anchors below the search type box, with a -36 dp vertical offset that moves the popup up
        // over the anchor.
        mPop.showAsDropDown(mLlSearchType, 0, SizeUtils.dp2px(-36));

        // Deselects the label and arrow while the popup is open. Each click listener below and the
        // dismiss listener select them again.
        mTvSearchType.setSelected(false);
        mIvSearchType.setSelected(false);
        // The listeners are attached again on every show and replace the earlier ones. Each stores
        // its scope code, closes the popup and updates the label.
        mSearchAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                searchState = 0;
                mPop.dismiss();
                mTvSearchType.setText("全部");
                mTvSearchType.setSelected(true);
                mIvSearchType.setSelected(true);
            }
        });
        mSearchName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
                searchState = 1;
                mPop.dismiss();
                mTvSearchType.setText("编号");
                mTvSearchType.setSelected(true);
                mIvSearchType.setSelected(true);
            }
        });
        // A dismissal can also come from an outside touch with no button pressed. Rebuilding the
        // label from searchState keeps it showing the last confirmed scope, and the selection is
        // restored here too.
        mPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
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

    /**
     * One handler serves both date rows, the search type box and the submit button.
     */
    @OnClick({R.id.rl_start_time, R.id.rl_end_time, R.id.ll_search_type, R.id.bt})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_start_time:

                /**
                 * 开始时间点击事件
                 */
                Utils.showDateWithNoHour(startTime, new Utils.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(String time) {
                        startTime = TimeUtils.string2Millis(time);
                        // Dark text marks a date the user picked, unlike the grey used for today.
                        mTvStartTime.setTextColor(Color.parseColor("#333333"));
                        mTvStartTime.setText(time.substring(0,10));
                        mIvStartTime.setVisibility(View.GONE);
                    }
                });
                break;
            case R.id.rl_end_time:
                /**
                 * 结束时间点击事件
                 */
                Utils.showDateWithNoHour(endTime, new Utils.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(String time) {
                        endTime = TimeUtils.string2Millis(time);
                        mTvEndTime.setTextColor(Color.parseColor("#333333"));
                        mTvEndTime.setText(time.substring(0,10));
                        mIvEndTime.setVisibility(View.GONE);
                    }
                });
                break;
            case R.id.ll_search_type:
                /**
                 * 搜索类型点击事件
                 */
                showPop();
                break;
            case R.id.bt:
                /**
                 * 获取表单所有信息传递给交易记录页面
                 */
                if (endTime != 0 && startTime > endTime) {
                    ToastUtils.showShort("时间范围不正确");
                } else if (ObjectUtils.isNotEmpty(mEtMoneyStart.getText().toString().trim()) &&
                        ObjectUtils.isNotEmpty(mEtMoneyEnd.getText().toString().trim()) &&
                        Double.parseDouble(mEtMoneyStart.getText().toString().trim()) > Double.parseDouble(mEtMoneyEnd.getText().toString().trim())) {
                    ToastUtils.showShort("金额范围不正确");
                } else {
                    TranscationSearch data = new TranscationSearch();
                    // Dates go out as year/month/day with slashes, in the default locale.
                    DateFormat mFormat = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
                    data.setTitle("查找结果");
                    // A bound of 0 is skipped, so the search object keeps no begin time for 全部 or
                    // for an unpicked custom start.
                    if (startTime != 0) {
                        data.setBeginTime(TimeUtils.millis2String(startTime, mFormat));
                    }
                    if (endTime != 0) {
                        data.setEndTime(TimeUtils.millis2String(endTime, mFormat));
                    }

                    // keyNo is set even when the keyword is empty, so the scope is always sent.
                    data.setKeyNo(String.valueOf(searchState));
                    // The keyword is stored trimmed and only when the box has text.
                    if (ObjectUtils.isNotEmpty(mEtSearchContent.getText())) {
                        data.setKeyWord(mEtSearchContent.getText().toString().trim());
                    }
                    // Amounts are sent as trimmed text, not parsed numbers; an empty box leaves
                    // its bound unset.
                    if (ObjectUtils.isNotEmpty(mEtMoneyStart.getText())) {
                        data.setBeginPrice(mEtMoneyStart.getText().toString().trim());
                    }
                    if (ObjectUtils.isNotEmpty(mEtMoneyEnd.getText())) {
                        data.setEndPrice(mEtMoneyEnd.getText().toString().trim());
                    }

                    // type may be null here, which means no type filter.
                    data.setType(type);
                    data.setRecordState(state);
                    data.setMoneyFlow(flow);

                    // The whole search object goes in the "data" extra, so TranscationSearch must
                    // be Serializable or Parcelable for putExtra to accept it.
                    Intent intent = new Intent(this, TranscationRecordActivity.class);
                    intent.putExtra("data", data);
                    startActivity(intent);
                }
                break;

        }
    }
}
