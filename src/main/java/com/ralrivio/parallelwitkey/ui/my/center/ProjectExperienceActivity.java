/*
 * Edits or adds one project-experience entry on a form, then saves or deletes it through the WK
 * service. initView reads an optional PersonHomepageInfo extra and pre-fills the form from its
 * project-experience bean, which is kept in mData and decides between editing and adding for
 * delete, save and back handling. onViewClicked opens pickers for role, scale, award level and the
 * two months, and validates the form in a fixed order before saving. On a 200 reply it closes the
 * screen and posts a refresh tag on BusUtils. onBackPressedSupport compares the form with mData,
 * or with the blank state, and asks before discarding changes.
 */
package com.ralrivio.parallelwitkey.ui.my.center;

import android.graphics.Color;
import android.text.TextUtils;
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
import com.ralrivio.parallelwitkey.View.GeneralView;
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
import com.ralrivio.parallelwitkey.utils.OptionsPickerUtils;
import com.ralrivio.parallelwitkey.utils.SpUtils;
import com.ralrivio.parallelwitkey.utils.Utils;

import java.util.Arrays;

public class ProjectExperienceActivity extends BaseActivity {

    @BindView(R.id.tv_left)
    TextView tvLeft;
    @BindView(R.id.et_title)
    EditText etProjectName;
    @BindView(R.id.et_bearer_unit_name)
    EditText etBearerUnitName;
    @BindView(R.id.view_1)
    GeneralView view1;
    @BindView(R.id.view_2)
    GeneralView view2;
    @BindView(R.id.tv_arrow_end)
    TextView tvArrowEnd;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
    @BindView(R.id.tv_arrow_start)
    TextView tvArrowStart;
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.view_5)
    GeneralView view5;
    @BindView(R.id.et_project_summary)
    EditText etProjectSummary;
    @BindView(R.id.bt_delete)
    Button btDelete;
    /**
     * Option lists for the role, scale and award pickers; the chosen string itself, not its index,
     * is what gets shown, compared and saved.
     */
    String[] projectTitls = {"其他","项目总负责人", "项目负责人", "项目副负责人", "分项目负责人", "主页组长", "主要参与者", "参与者", "独立完成"};
    String[] projectSizes = {"其他", "特大型", "大型", "中型", "小型"};
    String[] awardLevel = {"其他", "国家级", "省部级", "集团级", "地市级", "局级"};
    /**
     * Entry being edited, or null when adding; set only in initView and read by delete, save and
     * back handling.
     */
    private PersonHomeDate.ProjectExperienceBean mData;

    @Override
    public void initView() {
        tvLeft.setText("保存");
        // The "data" extra is cast to PersonHomepageInfo; mData stays null when the extra is
        // absent, and the form then starts blank.
        if (getIntent().getSerializableExtra("data") != null) {
            mData = ((PersonHomepageInfo) getIntent().getSerializableExtra("data")).getProjectExperienceBean();
        }
        // The title follows the "isEdit" flag alone, independent of whether a "data" extra
        // arrived.
        if (getIntent().getBooleanExtra("isEdit", false)) {
            title.setText("编辑项目经验");
        } else {
            title.setText("添加项目经验");
        }
        // Pre-filled values get colour #333333, the same colour each picker applies after a
        // choice, so loaded and freshly picked values look alike.
        if (mData != null) {
            btDelete.setVisibility(View.VISIBLE);
            etProjectName.setText(mData.getProject_title());
            etBearerUnitName.setText(mData.getProject_company_name());
            view1.getmTvRight().setTextColor(Color.parseColor("#333333"));
            view1.getmTvRight().setText(mData.getProject_role());
            view2.getmTvRight().setTextColor(Color.parseColor("#333333"));
            view2.getmTvRight().setText(mData.getProject_scale());
            tvStartTime.setTextColor(Color.parseColor("#333333"));
            tvStartTime.setText(mData.getBegin_time());
            tvEndTime.setTextColor(Color.parseColor("#333333"));
            tvEndTime.setText(mData.getEnd_time());
            // Award level and description are optional, so an empty value leaves that field as the
            // layout set it; onBackPressedSupport relies on this by treating an empty award as
            // equal to "请选择".
            if (ObjectUtils.isNotEmpty(mData.getWard_winning_level())) {
                view5.getmTvRight().setTextColor(Color.parseColor("#333333"));
                view5.getmTvRight().setText(mData.getWard_winning_level());
            }

            if (ObjectUtils.isNotEmpty(mData.getDescription())) {

                etProjectSummary.setText(mData.getDescription());
            }
        }

    }

    @OnClick({R.id.tv_left, R.id.tv_arrow_end, R.id.tv_end_time,
            R.id.tv_arrow_start, R.id.tv_start_time, R.id.view_5, R.id.view_2, R.id.view_1
            , R.id.bt_delete})
    public void onViewClicked(View view) {
        // Clicks that DoubleClickUtils reports as repeats are dropped before any dialog or request
        // starts.
        if (DoubleClickUtils.getInstance().isDoubleClick(view)) {
            return;
        }
        switch (view.getId()) {
            case R.id.bt_delete:
                // Deleting needs an existing entry's id; with mData null the click does nothing.
                if (mData != null) {
                    MaterialDialogUtils.showSimpleDialog(this, "确定删除这条项目经验吗？", new MaterialDialogOnclickCallback() {
                        @Override
                        public void onConfirm() {
                            // The request runs through RxHelper.handleIO and is tied to mRxManager
                            // from BaseActivity; only a response code of 200 closes the screen and
                            // posts the refresh tag, and any other code just shows a failure
                            // toast.
                            Api.getService(HostType.WK).delProjectExperience(mData.getId())
                                    .compose(RxHelper.handleIO())
                                    .subscribe(new RxSubscriber<BaseResponse>(mRxManager, true) {
                                        @Override
                                        protected void _onNext(BaseResponse baseResponse) {
                                            if (baseResponse.getCode() == 200) {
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
            case R.id.tv_arrow_end:
            case R.id.tv_end_time:
                // Both end-time views open the same picker, starting at the current time; the
                // chosen string replaces the "请选择" text that save and back handling test for.
                Utils.showDateWithNoDayAndRightNow("结束时间", System.currentTimeMillis(), new Utils.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(String time) {
                        tvEndTime.setText(time);
                        tvEndTime.setTextColor(Color.parseColor("#333333"));
                    }
                });
                break;
            case R.id.tv_arrow_start:
            case R.id.tv_start_time:
                // The start picker uses a different Utils variant from the end picker; its output
                // must parse as "yyyy-MM" for the ordering check at save.
                Utils.showDateWithNoDay("开始时间", System.currentTimeMillis(), new Utils.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(String time) {
                        tvStartTime.setText(time);
                        tvStartTime.setTextColor(Color.parseColor("#333333"));
                    }
                });
                break;
            case R.id.tv_left:
                // Checks run in this order and the first failing one shows its toast and returns,
                // so the user sees one message per tap; a field still showing "请选择" counts as
                // unselected.
                if (ObjectUtils.isEmpty(etProjectName.getText().toString().trim())) {
                    ToastUtils.showShort("请填写项目名称");
                    return;
                }
                if (ObjectUtils.isEmpty(etBearerUnitName.getText().toString().trim())) {
                    ToastUtils.showShort("请填写项目的承担单位名称");
                    return;
                }
                if ("请选择".equals(view1.getmTvRight().getText().toString().trim())) {
                    ToastUtils.showShort("请选择项目角色");
                    return;
                }
                if ("请选择".equals(view2.getmTvRight().getText().toString().trim())) {
                    ToastUtils.showShort("请选择项目规模");
                    return;
                }
                if ("请选择".equals(tvStartTime.getText().toString().trim())) {
                    ToastUtils.showShort("请选择开始时间");
                    return;
                }
                if ("请选择".equals(tvEndTime.getText().toString().trim())) {
                    ToastUtils.showShort("请选择结束时间");
                    return;
                }
                // An end value of "至今" skips the ordering check; otherwise both months are parsed
                // as "yyyy-MM" millis, so a start month later than the end month is rejected while
                // equal months pass.
                if (!"至今".equals(tvEndTime.getText().toString().trim())) {
                    if (TimeUtils.string2Millis(tvStartTime.getText().toString().trim(), "yyyy-MM") > TimeUtils.string2Millis(tvEndTime.getText().toString().trim(), "yyyy-MM")) {
                        ToastUtils.showShort("开始时间不能晚于结束时间");
                        return;
                    }
                }

                // The summary is optional but, if given, needs at least 15 characters after
                // trimming: empty passes, 14 characters is rejected, 15 passes.
                if (!TextUtils.isEmpty(etProjectSummary.getText().toString().trim()) && etProjectSummary.getText().toString().trim().length() < 15) {
                    ToastUtils.showShort("项目简介不少于15个字");
                    return;
                }
                // id 0 is sent when no entry was passed in; otherwise the existing entry's id goes
                // with the save.
                int id = 0;
                if (mData != null) {
                    id = mData.getId();
                }
                // The award level is sent as null while it still shows "请选择"; every other value is
                // sent as trimmed text, together with the user id from SpUtils and the current
                // time from TimeUtils.getNowString.
                Api.getService(HostType.WK)
                        .saveProjectExperience(SpUtils.getUserId(), id,
                                etProjectName.getText().toString().trim(),
                                etBearerUnitName.getText().toString().trim(),
                                view1.getmTvRight().getText().toString().trim(),
                                view2.getmTvRight().getText().toString().trim(),
                                tvStartTime.getText().toString().trim(),
                                tvEndTime.getText().toString().trim(),
                                "请选择".equals(view5.getmTvRight().getText().toString().trim()) ? null : view5.getmTvRight().getText().toString().trim(),
                                etProjectSummary.getText().toString().trim(), TimeUtils.getNowString())
                        .compose(RxHelper.handleIO())
                        .subscribe(new RxSubscriber<BaseResponse>(mRxManager, true) {
                            @Override
                            protected void _onNext(BaseResponse baseResponse) {
                                // Same outcome handling as delete: code 200 finishes and posts
                                // "refresh_user_center_refresh", anything else keeps the form open
                                // with its input.
                                if (baseResponse.getCode() == 200) {
                                    ToastUtils.showShort("操作成功");
                                    finish();
                                    BusUtils.post("refresh_user_center_refresh");
                                } else {
                                    ToastUtils.showShort("操作失败");
                                }
                            }
                        });
                break;
            case R.id.view_1:
                // Each picker callback writes the chosen string into the row's right-hand TextView
                // and darkens it, and that text is what the save and back checks read back.
                OptionsPickerUtils.showCustomOptionPicker(this, "项目角色", Arrays.asList(projectTitls), str -> {
                    view1.getmTvRight().setText(str);
                    view1.getmTvRight().setTextColor(Color.parseColor("#333333"));
                });
                break;
            case R.id.view_2:
                OptionsPickerUtils.showCustomOptionPicker(this, "项目规模", Arrays.asList(projectSizes), str -> {
                    view2.getmTvRight().setText(str);
                    view2.getmTvRight().setTextColor(Color.parseColor("#333333"));
                });
                break;
            case R.id.view_5:
                OptionsPickerUtils.showCustomOptionPicker(this, "获奖级别", Arrays.asList(awardLevel), str -> {
                    view5.getmTvRight().setText(str);
                    view5.getmTvRight().setTextColor(Color.parseColor("#333333"));
                });
                break;
        }

    }

    @Override
    public void onBackPressedSupport() {
        if (mData != null) {
            // For an existing entry, back exits directly only when every field matches mData after
            // trimming; an empty award in mData matches "请选择", and a null description matches an
            // empty summary. Any difference opens the discard dialog.
            if (mData.getProject_title().equals(etProjectName.getText().toString().trim())
                    && mData.getProject_company_name().equals(etBearerUnitName.getText().toString().trim())
                    && mData.getProject_role().equals(view1.getmTvRight().getText().toString().trim())
                    && mData.getProject_scale().equals(view2.getmTvRight().getText().toString().trim())
                    && mData.getBegin_time().equals(tvStartTime.getText().toString().trim())
                    && mData.getEnd_time().equals(tvEndTime.getText().toString().trim())
                    && (ObjectUtils.isEmpty(mData.getWard_winning_level()) ?
                    "请选择".equals(view5.getmTvRight().getText().toString().trim()) : mData.getWard_winning_level().equals(view5.getmTvRight().getText().toString().trim()))
                    && (mData.getDescription() == null ? ObjectUtils.isEmpty(etProjectSummary.getText().toString().trim()) : mData.getDescription().equals(etProjectSummary.getText().toString().trim()))) {
                super.onBackPressedSupport();
            } else {
                showDialog();
            }
        } else {
            // For a new entry, any typed text or any selector no longer showing "请选择" counts as
            // unsaved input and opens the discard dialog; a fully blank form exits directly.
            if (ObjectUtils.isNotEmpty(etProjectName.getText().toString().trim())
                    || ObjectUtils.isNotEmpty(etBearerUnitName.getText().toString().trim())
                    || !"请选择".equals(view1.getmTvRight().getText().toString().trim())
                    || !"请选择".equals(view2.getmTvRight().getText().toString().trim())
                    || !"请选择".equals(tvStartTime.getText().toString().trim())
                    || !"请选择".equals(tvEndTime.getText().toString().trim())
                    || !"请选择".equals(view5.getmTvRight().getText().toString().trim())
                    || ObjectUtils.isNotEmpty(etProjectSummary.getText().toString().trim())) {

                showDialog();
            } else {
                super.onBackPressedSupport();
            }
        }
    }

    /**
     * Only confirming finishes the activity; otherwise the screen stays open with its input.
     */
    private void showDialog() {
        MaterialDialogUtils.showSimpleDialog(this, "内容尚未保存，确定放弃?", new MaterialDialogOnclickCallback() {
            @Override
            public void onConfirm() {
                finish();
            }
        });
    }

    /**
     * The layout must contain every id the binding class looks up, since each lookup there is
     * required.
     */
    @Override
    public int getLayoutRes() {
        return R.layout.activity_add_project_experience;
    }

}
