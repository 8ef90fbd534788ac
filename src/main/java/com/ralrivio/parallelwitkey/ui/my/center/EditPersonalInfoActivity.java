/*
 * Lets the user edit their nick name, education fields and up to four skill areas, then saves them
 * with one request. The PersonHomepageInfo passed in the intent fills the form in initView. Its
 * FacilitatorInfo is both the baseline that isDataChanged compares against and the object that
 * checkUser writes the form into before facilitatorUpdateUserinfo sends it. Skills live in the
 * projects list, which the grid adapter shows and edits, and a picker filled by loadTypeData
 * appends entries through setCheckBtn. A back press with unsaved edits asks for confirmation
 * before closing.
 */
package com.ralrivio.parallelwitkey.ui.my.center;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.blankj.utilcode.util.BusUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.View.SpacesItemDecoration;
import com.ralrivio.parallelwitkey.api.Api;
import com.ralrivio.parallelwitkey.api.HostType;
import com.ralrivio.parallelwitkey.app.App;
import com.ralrivio.parallelwitkey.base.BaseActivity;
import com.ralrivio.parallelwitkey.bean.DemandType;
import com.ralrivio.parallelwitkey.bean.FacilitatorInfo;
import com.ralrivio.parallelwitkey.bean.PersonHomepageInfo;
import com.ralrivio.parallelwitkey.bean.UserBean;
import com.ralrivio.parallelwitkey.rx.BaseResponse;
import com.ralrivio.parallelwitkey.rx.RxHelper;
import com.ralrivio.parallelwitkey.rx.RxSubscriber;
import com.ralrivio.parallelwitkey.utils.DoubleClickUtils;
import com.ralrivio.parallelwitkey.utils.MaterialDialogOnclickCallback;
import com.ralrivio.parallelwitkey.utils.MaterialDialogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人信息编辑
 */

public class EditPersonalInfoActivity extends BaseActivity {

    /**
     * Bound by EditPersonalInfoActivity_ViewBinding, which assigns this field directly, so it and
     * the other bound fields must stay non-private.
     */
    @BindView(R.id.nick_name_tv)
    EditText nick_name_tv;
    @BindView(R.id.projectName_tv)
    TextView projectName_tv;
    @BindView(R.id.graduate_school_et)
    EditText graduate_school_et;
    @BindView(R.id.major_et)
    EditText major_et;
    @BindView(R.id.positional_titles_et)
    EditText positional_titles_et;

    @BindView(R.id.tv_left)
    TextView mTvLeft;
    @BindView(R.id.choose_skill_btn)
    TextView choose_skill_btn;


    /**
     * Read from the extra key "user_id"; initView finishes the activity when it is missing, so
     * every later method assumes it is non-null.
     */
    private PersonHomepageInfo mPersonInfo;

    @BindView(R.id.recycler)
    RecyclerView recycler;
    /**
     * Skills chosen so far. The adapter works on this same list, so its add and remove calls
     * change it, and the count label reads its size.
     */
    private List<ProjectBean> projects = new ArrayList<>();

    private BaseQuickAdapter mAdapter;

    /**
     * Pipe-joined skill ids as loaded, compared with connectProjects() to detect skill edits. It
     * is empty when there are no skills or no FacilitatorInfo.
     */
    private String skillsTemp;
    private String nickNameTemp;

    /**
     * Skill types from the server. data1 holds their names at the same indices, so a picker
     * position in data1 indexes mTypeData directly.
     */
    private List<DemandType> mTypeData = new ArrayList<>();
    private List<String> data1 = new ArrayList<>();

    @Override
    public void initView() {
        mPersonInfo = (PersonHomepageInfo) getIntent().getSerializableExtra("user_id");
        if (mPersonInfo == null) {
            ToastUtils.showShort("数据出现异常");
            finish();
            return;
        }
        setLeftTitle();
        initInfo(mPersonInfo);
        // Created after initInfo has filled projects, so the loaded skills show at once; each cell
        // shows a title and a delete button.
        mAdapter = new BaseQuickAdapter<ProjectBean, BaseViewHolder>(R.layout.item_edit_auth, projects) {

            @Override
            protected void convert(BaseViewHolder helper, ProjectBean item) {
                helper.setText(R.id.title, item.title);
                helper.addOnClickListener(R.id.delete);
            }
        };
        recycler.setAdapter(mAdapter);
        recycler.setLayoutManager(new GridLayoutManager(this, 2));
        recycler.addItemDecoration(new SpacesItemDecoration(6, 4));


        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.delete) {
                    // remove drops the item from projects too, so the count set below is already
                    // the new size: three skills with one deleted shows 2. At zero the label
                    // returns to its prompt text.
                    mAdapter.remove(position);
                    choose_skill_btn.setText("已选" + projects.size() + "个");
                    if (projects.size() == 0) {
                        choose_skill_btn.setText("请选择您擅长的领域");
                    }
                }
            }
        });
    }


    /**
     * Fills the form from personInfo and records the baselines used by isDataChanged. skillsTemp
     * is reset first so that it stays empty if the method returns early.
     */
    private void initInfo(PersonHomepageInfo personInfo) {
        skillsTemp="";
        UserBean userBean = mPersonInfo.getUserBean();
        if (userBean != null) {
            // An empty nick name is shown as "UID " plus the user id, so id 42 shows "UID 42".
            // That text becomes the baseline and, if saved unchanged, the new nick name.
            if (ObjectUtils.isEmpty(userBean.getNick_name())) {
                nick_name_tv.setText("UID " + userBean.getUserId());
            } else {
                nick_name_tv.setText(userBean.getNick_name());
            }
        }

        // Snapshot of the nick name as shown, which isDataChanged compares against.
        nickNameTemp = nick_name_tv.getText().toString();

        FacilitatorInfo facilitatorInfo = personInfo.getFacilitatorInfo();
        // With isPersonOrCompany 2 and a company name, the company name is shown. With 1, it is
        // shown only when isPartners holds; otherwise ck_state 6 or 7 picks a status text, and any
        // other case gets the prompt.
        if (userBean != null && userBean.getIsPersonOrCompany() == 2 && facilitatorInfo != null && !TextUtils.isEmpty(facilitatorInfo.getCompany_name())) {
            //企业
            projectName_tv.setText(facilitatorInfo.getCompany_name());

        } else if (userBean != null && userBean.getIsPersonOrCompany() == 1) {
            if (facilitatorInfo != null && !TextUtils.isEmpty(facilitatorInfo.getCompany_name()) && isPartners(personInfo)) {
                projectName_tv.setText(facilitatorInfo.getCompany_name());
            } else if (facilitatorInfo != null && facilitatorInfo.getCk_state() == 6) {
                projectName_tv.setText("注销中");
            } else if (facilitatorInfo != null && facilitatorInfo.getCk_state() == 7) {
                projectName_tv.setText("请加入创业合伙人");
            } else {
                projectName_tv.setText("请完成企业认证、加入创业合伙人");
            }
        } else {
            projectName_tv.setText("请完成企业认证、加入创业合伙人");
        }

        // With no FacilitatorInfo, an empty one carrying the user's id and head image is put in
        // its place. This lets checkUser, isDataChanged and the save call read it without a null
        // check. The education fields and the skill list then stay blank.
        if (facilitatorInfo == null) {
            facilitatorInfo = new FacilitatorInfo();
            if (userBean != null) {
                facilitatorInfo.setUser_id(userBean.getUserId());
                facilitatorInfo.setHead_img(userBean.getHeadImg());
            }
            mPersonInfo.setFacilitatorInfo(facilitatorInfo);
            return;
        }
        graduate_school_et.setText(facilitatorInfo.getGraduate_school());
        major_et.setText(facilitatorInfo.getMajor());
        positional_titles_et.setText(facilitatorInfo.getPositional_titles());

        projects.clear();
        // Each skill becomes a ProjectBean holding its type name and id, in server order.
        if (facilitatorInfo.getSkills() != null && !facilitatorInfo.getSkills().isEmpty()) {
            for (int i = 0; i < facilitatorInfo.getSkills().size(); i++) {
                projects.add(new ProjectBean(facilitatorInfo.getSkills().get(i).getType_name(), facilitatorInfo.getSkills().get(i).getId()));
            }
        }
        // With no skills the button keeps the text it has from the layout.
        if (projects.size() > 0) {
            choose_skill_btn.setText("已选" + projects.size() + "个");
        }

        skillsTemp = connectProjects();
    }

    /**
     * True only for ck_state 2; a missing FacilitatorInfo gives false.
     */
    private boolean isPartners(PersonHomepageInfo mData) {
        if (mData.getFacilitatorInfo() == null)
            return false;

        if (mData.getFacilitatorInfo().getCk_state() == 2) {
            return true;
        } else
            return false;
    }

    /**
     * Widens the left title view to fit its text and turns it into the save button, which click
     * handles under R.id.tv_left.
     */
    private void setLeftTitle() {
        ViewGroup.LayoutParams params = mTvLeft.getLayoutParams();
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        mTvLeft.setLayoutParams(params);
        mTvLeft.setText("保存");
    }

    /**
     * Sends the FacilitatorInfo fields, which checkUser must have filled from the form first. On
     * code 200 it shows a toast, finishes and posts two BusUtils tags. Any other code shows the
     * server message, or a fallback text when that is empty, and keeps the screen open.
     */
    private void facilitatorUpdateUserinfo(PersonHomepageInfo mData) {
        final int user_id = mData.getFacilitatorInfo().getUser_id();
        final String nick_name = mData.getFacilitatorInfo().getNick_name();
        final String head_img = mData.getFacilitatorInfo().getHead_img();
        final String skillStr = mData.getFacilitatorInfo().getSkillStr();
        final String graduate_school = mData.getFacilitatorInfo().getGraduate_school();
        final String major = mData.getFacilitatorInfo().getMajor();
        final String positional_titles = mData.getFacilitatorInfo().getPositional_titles();
        Api.getService(HostType.WK)
                .facilitatorUpdateUserinfo(user_id, nick_name, head_img, skillStr, graduate_school, major, positional_titles)
                .compose(RxHelper.handleIO())
                .subscribe(new RxSubscriber<BaseResponse>(mRxManager, true) {
                    @Override
                    protected void _onNext(BaseResponse baseResponse) {
                        if (baseResponse.getCode() == 200) {
                            ToastUtils.showShort("操作成功");
                            EditPersonalInfoActivity.this.finish();
                            BusUtils.post("updtae_mine_fragment_ui");
                            BusUtils.post("refresh_user_center_refresh");
                        } else {
                            if (!TextUtils.isEmpty(baseResponse.getMessage())) {
                                ToastUtils.showShort(baseResponse.getMessage());
                            } else {
                                ToastUtils.showShort("操作失败，请稍后再试");
                            }
                        }
                    }
                });
    }

    /**
     * Joins project ids with '|' in list order, so ids 3, 7, 12 give "3|7|12", and an empty list
     * gives "". The save request and skillsTemp both use this format, so a change here affects
     * both.
     */
    private String connectProjects() {
        StringBuilder sb = new StringBuilder();
        if (projects.size() == 0) {
            return "";
        } else {
            for (int i = 0; i < projects.size(); i++) {
                sb.append(projects.get(i).id);
                if (i < projects.size() - 1) {
                    sb.append("|");
                }
            }
        }
        return sb.toString();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.act_edit_personal_info;
    }

    /**
     * Copies the form into the shared FacilitatorInfo; only the nick name is trimmed.
     * isDataChanged compares against these same fields, so after this call the education fields
     * count as unchanged.
     */
    private void checkUser() {
        FacilitatorInfo mData = mPersonInfo.getFacilitatorInfo();
        mData.setNick_name(nick_name_tv.getText().toString().trim());
        mData.setGraduate_school(graduate_school_et.getText().toString());
        mData.setMajor(major_et.getText().toString());
        mData.setSkillStr(connectProjects());
        mData.setPositional_titles(positional_titles_et.getText().toString());
    }

    /**
     * A chosen skill: its display title and its server id. The id is what decides duplicates and
     * what goes into the saved string.
     */
    class ProjectBean {
        String title;
        int id;

        ProjectBean(String title, int id) {
            this.title = title;
            this.id = id;
        }
    }

    /**
     * Built on the first showPick and then reused. Its select listener and custom layout,
     * including the title, are set only at that first build.
     */
    private OptionsPickerView pickerView;


    @OnClick({R.id.tv_left, R.id.choose_skill_btn})
    public void click(View view) {
        // Returns early when DoubleClickUtils flags the click as a double click.
        if (DoubleClickUtils.getInstance().isDoubleClick(view)) {
            return;
        }
        switch (view.getId()) {
            case R.id.choose_skill_btn:
                // The cap of four is checked only here, before the picker opens.
                if (projects.size() >= 4) {
                    ToastUtils.showShort("最多选择4个");
                    return;
                }
                // Types are fetched once and later opens reuse data1. If the server returns an
                // empty list, data1 stays empty and the next tap fetches again.
                if (data1.size() == 0) {
                    loadTypeData();
                } else {
                    showPick(this, "擅长领域", data1);
                }
                break;
            case R.id.tv_left:
                //保存
                if (TextUtils.isEmpty(nick_name_tv.getText().toString())) {
                    ToastUtils.showShort("请填写合适的用户名");
                    return;
                }
                if (ObjectUtils.isEmpty(nick_name_tv.getText().toString().trim())) {
                    ToastUtils.showShort("昵称不允许全部是空格");
                    return;
                }
                // checkUser must run before the request, which reads its values from
                // FacilitatorInfo and not from the views.
                checkUser();
                facilitatorUpdateUserinfo(mPersonInfo);//更新信息
                break;

        }
    }


    /**
     * 加载服务类型数据
     */
    private void loadTypeData() {
        // On success both type lists are replaced and the picker opens straight away, so the first
        // tap still ends with the picker shown.
        Api.getService(HostType.WK).demandTypeList("123")
                .compose(RxHelper.handleIO())
                .subscribe(new RxSubscriber<BaseResponse<List<DemandType>>>(
                        mRxManager, true) {
                    @Override
                    protected void _onNext(BaseResponse<List<DemandType>> listBaseResponse) {
                        mTypeData.clear();
                        mTypeData.addAll(listBaseResponse.getData());
                        data1.clear();
                        for (int i = 0; i < mTypeData.size(); i++) {
                            data1.add(mTypeData.get(i).getTypename());
                        }
                        showPick(EditPersonalInfoActivity.this, "擅长领域", data1);

                    }
                });

    }

    /**
     * 显示picker
     */
    private void showPick(Context context, final String title, List<String> datas1) {

        if (pickerView == null) {
            pickerView = new OptionsPickerBuilder(context, new OnOptionsSelectListener() {
                // Only the first-level position is used. It indexes mTypeData, which lines up with
                // data1.
                @Override
                public void onOptionsSelect(int options1, int options2, int options3, View v) {
                    //返回的分别是三个级别的选中位置
                    setCheckBtn(mTypeData.get(options1));
                }
            })


                    .setLayoutRes(R.layout.pickerview_custom_options, new CustomListener() {
                        @Override
                        public void customLayout(View v) {

                            final TextView finishTv = (TextView) v.findViewById(R.id.tv_finish);
                            TextView titleTv = (TextView) v.findViewById(R.id.tv_title);
                            TextView cancelIv = (TextView) v.findViewById(R.id.iv_cancel);
                            titleTv.setText(title);
                            finishTv.setText("确定");
                            finishTv.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    if (DoubleClickUtils.getInstance().isDoubleClick(v)) {
                                        return;
                                    }
                                    // returnData passes the current position to the select
                                    // listener before the dialog closes.
                                    pickerView.returnData();
                                    pickerView.dismiss();
                                }
                            });
                            cancelIv.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    if (DoubleClickUtils.getInstance().isDoubleClick(v)) {
                                        return;
                                    }
                                    pickerView.dismiss();
                                }
                            });
                        }
                    }).
                            isDialog(true)
                    .build();
        }
        // The data is set on every call. The start position is the middle item: index size/2 - 1
        // for an even size and size/2 for an odd one, so 6 items start at 2 and 5 items also start
        // at 2.
        pickerView.setPicker(datas1);
        if (datas1.size() % 2 == 0) {
            pickerView.setSelectOptions(datas1.size() / 2 - 1, 0);
        } else {
            pickerView.setSelectOptions(datas1.size() / 2, 0);
        }


        // With isDialog(true) the picker runs in a dialog. Its container is stretched to
        // App.SCREEN_WIDTH and pinned to the bottom, and the window gets a slide animation and a
        // light dim.
        Dialog mDialog = pickerView.getDialog();
        if (mDialog != null) {

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    App.SCREEN_WIDTH,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);

            params.leftMargin = 0;
            params.rightMargin = 0;
            pickerView.getDialogContainerLayout().setLayoutParams(params);

            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
                dialogWindow.setDimAmount(0.1f);//设置背景变暗程度
            }
        }
        pickerView.show();
    }

    /**
     * Rejects a type whose id is already in projects. Otherwise addData appends to projects
     * through the adapter, so the label shows the new count.
     */
    private void setCheckBtn(DemandType demandType) {
        for (int i = 0; i < projects.size(); i++) {
            if (projects.get(i).id == demandType.getId()) {
                ToastUtils.showShort("该技能重复添加");
                return;
            }
        }

        String title = demandType.getTypename();
        int id = demandType.getId();
        ProjectBean bean = new ProjectBean(title, id);
        mAdapter.addData(bean);
        choose_skill_btn.setText("已选" + projects.size() + "个");
    }

    /**
     * A back press with unsaved edits opens a dialog whose confirm finishes the activity; without
     * edits the normal back handling runs.
     */
    @Override
    public void onBackPressedSupport() {
        if (isDataChanged()) {
            MaterialDialogUtils.showSimpleDialog(this, "内容尚未保存，确定放弃?", new MaterialDialogOnclickCallback() {
                @Override
                public void onConfirm() {
                    EditPersonalInfoActivity.this.finish();
                }
            });
        } else {
            super.onBackPressedSupport();
        }

    }

    /**
     * True when any field differs from its baseline: the nick name from nickNameTemp, the
     * education fields from FacilitatorInfo, and the skills from skillsTemp. Removing and
     * re-adding the same skills in another order changes the joined string, so it counts as a
     * change.
     */
    private boolean isDataChanged() {
        return !equals(nick_name_tv.getText().toString(), nickNameTemp)
                || !equals(graduate_school_et.getText().toString(), mPersonInfo.getFacilitatorInfo().getGraduate_school())
                || !equals(major_et.getText().toString(), mPersonInfo.getFacilitatorInfo().getMajor())
                || !equals(positional_titles_et.getText().toString(), mPersonInfo.getFacilitatorInfo().getPositional_titles())
                || !equals(skillsTemp, connectProjects());
    }

    /**
     * Treats an empty first string and a null second string as equal, so blank fields match a
     * FacilitatorInfo with null values; otherwise it uses plain String.equals. Every caller passes
     * view text or skillsTemp as the first argument, and both are non-null.
     */
    private boolean equals(String str1,String str2){
        if (TextUtils.isEmpty(str1)&&str2 == null) {
            return true;
        } else if (str1.equals(str2)) {
            return true;
        } else {
            return false;
        }
    }
}
