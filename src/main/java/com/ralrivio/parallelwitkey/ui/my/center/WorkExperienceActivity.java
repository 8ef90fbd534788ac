/*
 * Backs the form for adding or editing one work-experience entry of the user's profile. initView
 * reads an optional PersonHomepageInfo from the "data" extra, and when it holds a work-experience
 * bean that bean prefills the form and shows the delete button. Its id drives both save and
 * delete. onViewClicked opens month pickers, validates the form in a fixed order and sends a save
 * request, or a delete request after confirmation. A 200 response finishes the screen and posts a
 * refresh event. onBackPressedSupport compares the form with its starting state and asks before
 * changes are discarded.
 */
package com.ralrivio.parallelwitkey.ui.my.center;

import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.BusUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.api.Api;
import com.ralrivio.parallelwitkey.api.HostType;
import com.ralrivio.parallelwitkey.base.BaseActivity;
import com.ralrivio.parallelwitkey.bean.PersonHomeDate;
import com.ralrivio.parallelwitkey.bean.PersonHomepageInfo;
import com.ralrivio.parallelwitkey.rx.BaseResponse;
import com.ralrivio.parallelwitkey.rx.RxHelper;
import com.ralrivio.parallelwitkey.rx.RxSubscriber;
import com.ralrivio.parallelwitkey.utils.DoubleClickUtils;
import com.ralrivio.parallelwitkey.utils.MaterialDialogOnclickCallback;
import com.ralrivio.parallelwitkey.utils.MaterialDialogUtils;
import com.ralrivio.parallelwitkey.utils.SpUtils;
import com.ralrivio.parallelwitkey.utils.Utils;

/**
 * 工作经验
 */
public class WorkExperienceActivity extends BaseActivity {

    /**
     * Labelled "保存" in initView; a tap on it runs the validate-and-save branch of onViewClicked.
     */
    @BindView(R.id.tv_left)
    TextView tvLeft;
    @BindView(R.id.et_unit_name)
    EditText etUnitName;     //单位
    @BindView(R.id.et_office_name)
    EditText etOfficeName;     //职务名称
    @BindView(R.id.et_work_summary)
    EditText etWorktSummary;     //工作简介
    @BindView(R.id.bt_delete)
    Button btDelete;
    @BindView(R.id.tv_arrow_end)
    TextView tvArrowEnd;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
    @BindView(R.id.tv_arrow_start)
    TextView tvArrowStart;
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;

    /**
     * Entry being edited, or null when adding. It decides whether delete is possible, which id is
     * sent on save, and which starting-state check onBackPressedSupport applies.
     */
    private PersonHomeDate.WorkExperienceBean mData;

    @Override
    public void initView() {
        tvLeft.setText("保存");
        // The extra is cast to PersonHomepageInfo without a type check, so only that type may be
        // passed under "data". mData can still stay null if the info carries no work-experience
        // bean.
        if (getIntent().getSerializableExtra("data") != null) {
            PersonHomepageInfo data = (PersonHomepageInfo) getIntent().getSerializableExtra("data");
            mData = data.getWorkExperienceBean();
        }

        // The title follows only the "isEdit" flag, while prefilling below follows only whether
        // mData was set; the two are decided independently.
        if (getIntent().getBooleanExtra("isEdit", false)) {
            title.setText("编辑工作经验");
        } else {
            title.setText("添加工作经验");
        }

        // Prefills every field from the entry. The time rows switch to the dark #333333 colour,
        // the same one a picker applies after a choice, so loaded and picked values look alike.
        if (mData != null) {
            btDelete.setVisibility(View.VISIBLE);
            etUnitName.setText(mData.getWork_company_name());
            etOfficeName.setText(mData.getWork_job_name());
            tvStartTime.setTextColor(Color.parseColor("#333333"));
            tvStartTime.setText(mData.getBegin_time());
            tvEndTime.setTextColor(Color.parseColor("#333333"));
            tvEndTime.setText(mData.getEnd_time());
            etWorktSummary.setTextColor(Color.parseColor("#333333"));
            etWorktSummary.setText(mData.getWork_description());
        }
    }

    @OnClick({R.id.tv_arrow_end, R.id.tv_end_time, R.id.tv_arrow_start, R.id.tv_start_time, R.id.tv_left, R.id.bt_delete})
    public void onViewClicked(View view) {
        // A click the utility reports as a repeat on the same view is ignored. This keeps quick
        // taps from opening two pickers or sending a save or delete twice.
        if (DoubleClickUtils.getInstance().isDoubleClick(view))
            return;
        switch (view.getId()) {
            case R.id.tv_arrow_end:
            case R.id.tv_end_time:
                // The arrow and the text of each time row share one case. The end row uses a
                // different Utils picker from the start row. Either picker's result replaces the
                // "请选择" text that the save checks treat as "not chosen".
                Utils.showDateWithNoDayAndRightNow("离职时间", System.currentTimeMillis(), new Utils.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(String time) {
                        tvEndTime.setText(time);
                        tvEndTime.setTextColor(Color.parseColor("#333333"));
                    }
                });
                break;
            case R.id.tv_arrow_start:
            case R.id.tv_start_time:
                Utils.showDateWithNoDay("入职时间", System.currentTimeMillis(), new Utils.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(String time) {
                        tvStartTime.setText(time);
                        tvStartTime.setTextColor(Color.parseColor("#333333"));
                    }
                });
                break;
            case R.id.tv_left:
                // Checks run in this order and only the first failure is toasted: company name,
                // job name, start chosen, end chosen, start not after end, summary present,
                // summary at least 15 characters.
                if (ObjectUtils.isEmpty(etUnitName.getText().toString().trim())) {
                    ToastUtils.showShort("请填写单位名称");
                } else if (ObjectUtils.isEmpty(etOfficeName.getText().toString().trim())) {
                    ToastUtils.showShort("请填写职位名称");
                } else if ("请选择".equals(tvStartTime.getText().toString().trim())) {
                    ToastUtils.showShort("请选择入职时间");
                } else if ("请选择".equals(tvEndTime.getText().toString().trim())) {
                    ToastUtils.showShort("请选离职时间");
                } else if (!"至今".equals(tvEndTime.getText().toString().trim()) && TimeUtils.string2Millis(tvStartTime.getText().toString().trim(), "yyyy-MM") > TimeUtils.string2Millis(tvEndTime.getText().toString().trim(), "yyyy-MM")) {
                    ToastUtils.showShort("入职时间不能晚于离职时间");
                } else if (ObjectUtils.isEmpty(etWorktSummary.getText().toString().trim())) {
                    ToastUtils.showShort("请填写工作简介");
                } else if (etWorktSummary.getText().toString().trim().length() < 15) {
                    ToastUtils.showShort("项目简介不少于15个字");
                } else {
                    // 0 is sent as the id when no entry was passed in, otherwise the existing
                    // entry's id. The trimmed fields and TimeUtils.getNowString() go along as the
                    // remaining arguments.
                    int dataId = 0;
                    if (mData != null)
                        dataId = mData.getId();
                    Api.getService(HostType.WK)
                            .saveWorkExperience(
                                    SpUtils.getUserId(),
                                    dataId,
                                    etUnitName.getText().toString().trim(),
                                    etOfficeName.getText().toString().trim(),
                                    tvStartTime.getText().toString().trim(),
                                    tvEndTime.getText().toString().trim(),
                                    etWorktSummary.getText().toString().trim(),
                                    TimeUtils.getNowString()
                            )
                            .compose(RxHelper.handleIO())
                            .subscribe(new RxSubscriber<BaseResponse>(mRxManager, true) {
                                @Override
                                protected void _onNext(BaseResponse response) {
                                    // Only code 200 counts as success. The activity is finished,
                                    // and then the "refresh_user_center_refresh" event is posted
                                    // on BusUtils. Any other code leaves the form open with its
                                    // input intact for another try.
                                    if (response.getCode() == 200) {
                                        ToastUtils.showShort("操作成功");
                                        finish();
                                        BusUtils.post("refresh_user_center_refresh");
                                    } else {
                                        ToastUtils.showShort("操作失败");
                                    }
                                }
                            });
                }
                break;
            case R.id.bt_delete:
                // Delete needs the loaded entry's id, so nothing happens without mData. The
                // request is sent only from the dialog's confirm callback, and its response is
                // handled exactly like the save response.
                if (mData != null) {
                    MaterialDialogUtils.showSimpleDialog(this,
                            "确定删除这条工作经验吗？",
                            new MaterialDialogOnclickCallback() {
                                @Override
                                public void onConfirm() {
                                    Api.getService(HostType.WK)
                                            .delWorkExperience(mData.getId())
                                            .compose(RxHelper.handleIO())
                                            .subscribe(new RxSubscriber<BaseResponse>(mRxManager, true) {
                                                @Override
                                                protected void _onNext(BaseResponse response) {
                                                    if (response.getCode() == 200) {
                                                        ToastUtils.showShort("操作成功");
                                                        finish();
                                                        BusUtils.post("refresh_user_center_refresh");
                                                    } else {
                                                        ToastUtils.showShort("操作失败");
                                                    }
                                                }
                                            });
                                }
                            });
                }
                break;
        }
    }


    /**
     * Back leaves at once only when the form still matches its starting state; otherwise
     * showDialog asks first.
     */
    @Override
    public void onBackPressedSupport() {
        if (mData != null) {
            // Editing case: each trimmed form value is compared with equals against the entry's
            // stored string. Any difference, including whitespace kept in a stored value but
            // trimmed from the form, opens the dialog.
            if (mData.getWork_company_name().equals(etUnitName.getText().toString().trim())
                    && mData.getWork_job_name().equals(etOfficeName.getText().toString().trim())
                    && mData.getBegin_time().equals(tvStartTime.getText().toString().trim())
                    && mData.getEnd_time().equals(tvEndTime.getText().toString().trim())
                    && mData.getWork_description().equals(etWorktSummary.getText().toString().trim())) {
                super.onBackPressedSupport();
            } else {
                showDialog();
            }
        } else {
            // Adding case: the form counts as untouched only when all three text fields are empty
            // after trimming and both time rows still read "请选择".
            if (!ObjectUtils.isNotEmpty(etUnitName.getText().toString().trim())
                    && !ObjectUtils.isNotEmpty(etOfficeName.getText().toString().trim())
                    && "请选择".equals(tvStartTime.getText().toString().trim())
                    && "请选择".equals(tvEndTime.getText().toString().trim())
                    && !ObjectUtils.isNotEmpty(etWorktSummary.getText().toString().trim())) {
                super.onBackPressedSupport();
            } else {
                showDialog();
            }
        }
    }

    /**
     * Confirming calls finish directly rather than onBackPressedSupport, so the unsaved-content
     * check is not run again.
     */
    private void showDialog() {
        MaterialDialogUtils.showSimpleDialog(this,
                "内容尚未保存，确定放弃?",
                new MaterialDialogOnclickCallback() {
                    @Override
                    public void onConfirm() {
                        finish();
                    }
                });
    }

    /**
     * The layout returned here must contain every id that WorkExperienceActivity_ViewBinding looks
     * up, since those lookups are required.
     */
    @Override
    public int getLayoutRes() {
        return R.layout.activity_work_experience;
    }
}
