/*
 * Screen for adding, editing or deleting one of two kinds of profile record: a showcase work when
 * the "type" extra is "case_details", or an honor record for any other type. initView reads the
 * intent extras and fills the form, loading the serialized record into mData in edit mode. The
 * save button validates the form; one of four methods then uploads the images through
 * WaterMakerUploadUtils and, in its callback, sends the record to the WK service. Successful saves
 * and deletes finish the screen and post "refresh_fragment_tag" with 1 for works or 2 for honors.
 */
package com.ralrivio.parallelwitkey.ui.my.center;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.BusUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.View.GeneralView;
import com.ralrivio.parallelwitkey.View.ImgListView;
import com.ralrivio.parallelwitkey.api.Api;
import com.ralrivio.parallelwitkey.api.HostType;
import com.ralrivio.parallelwitkey.base.BaseActivity;
import com.ralrivio.parallelwitkey.bean.ProductHomeBean;
import com.ralrivio.parallelwitkey.rx.BaseResponse;
import com.ralrivio.parallelwitkey.rx.RxHelper;
import com.ralrivio.parallelwitkey.rx.RxSubscriber;
import com.ralrivio.parallelwitkey.ui.preview.PreviewActivity;
import com.ralrivio.parallelwitkey.utils.DoubleClickUtils;
import com.ralrivio.parallelwitkey.utils.GlideEngine;
import com.ralrivio.parallelwitkey.utils.MaterialDialogOnclickCallback;
import com.ralrivio.parallelwitkey.utils.MaterialDialogUtils;
import com.ralrivio.parallelwitkey.utils.SpUtils;
import com.ralrivio.parallelwitkey.utils.Utils;
import com.ralrivio.parallelwitkey.utils.WaterMakerUploadUtils;

import java.util.ArrayList;
import java.util.List;

public class CaseOrAptitudeActivity extends BaseActivity {

    @BindView(R.id.tv_left)
    TextView tvLeft;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.et_title)
    EditText etTitle;
    @BindView(R.id.view_title)
    GeneralView viewTitle;
    @BindView(R.id.view_time)
    GeneralView viewTime;
    @BindView(R.id.view_summary)
    GeneralView viewSummary;
    @BindView(R.id.attachenment)
    ImgListView attachenment;
    @BindView(R.id.et_describe)
    EditText etDescribe;
    @BindView(R.id.ll_privacy)
    LinearLayout llPrivacy;
    @BindView(R.id.rb_0)
    RadioButton rb0;
    @BindView(R.id.rb_1)
    RadioButton rb1;
    @BindView(R.id.bt_delete)
    Button btDelete;

    /**
     * Mode selector read from the "type" extra. Only the exact value "case_details" selects the
     * works form; null or any other value falls through to the honor form in initView, save,
     * delete and back handling alike.
     */
    private String mType;
    /**
     * From the "isEdit" extra, false by default. When true, initView shows the delete button and
     * loads mData, and save calls the edit methods instead of the add methods.
     */
    private boolean isEdit;
    /**
     * Record passed in the "data" extra. It is assigned only in edit mode, so it stays null when
     * adding, and onBackPressedSupport uses that to tell the modes apart; its id is what the edit
     * and delete calls send.
     */
    private ProductHomeBean mData;
    /**
     * Sent as the honor's visibility flag. It starts at 2, is replaced by the stored value in edit
     * mode, and is set again from the radio buttons on save; if neither radio is checked at that
     * point it keeps its previous value.
     */
    private int is_honor_visible = 2;//1可见 2不可见


    @Override
    public void initView() {
        mType = getIntent().getStringExtra("type");
        isEdit = getIntent().getBooleanExtra("isEdit", false);
        tvLeft.setText("保存");
        if ("case_details".equals(mType)) {
            if (isEdit) {
                title.setText("编辑精品案例");
                btDelete.setVisibility(View.VISIBLE);
                // The cast assumes the caller put a ProductHomeBean under "data" whenever isEdit
                // is true; the getters below are read from it straight away.
                mData = (ProductHomeBean) getIntent().getSerializableExtra("data");
                etTitle.setText(mData.getTitle());
                etDescribe.setText(mData.getDescribe());
                // String2List moves the stored cover to the front because the save methods send
                // the first entry of the uploaded list as the cover. A null result, for no images
                // or a parse failure, is passed to the widget as is.
                attachenment.setNewImageList(String2List(mData.getProject_image(), mData.getCover_image()));
            } else {
                title.setText("添加精品案例");
            }
            viewTitle.getmTvLeft().setText("作品标题");
            etTitle.setHint("请填写您的作品名称，40个字符以内");
            etDescribe.setHint("请简单介绍一下您的作品");
            // Works have no issue date, so the date row is hidden, and the works save path never
            // reads it.
            viewTime.setVisibility(View.GONE);
            viewSummary.getmTvLeft().setText("作品简介");
        } else {
            /**
             * 隐藏域 默认可见
             */
            llPrivacy.setVisibility(View.VISIBLE);

            if (isEdit) {
                title.setText("编辑荣誉资质");
                btDelete.setVisibility(View.VISIBLE);

                mData = (ProductHomeBean) getIntent().getSerializableExtra("data");
                // Only a stored 1 checks rb1; any other value, not just 2, checks rb0. Saving
                // without touching the radios then sends 2 in that case.
                is_honor_visible = mData.getIs_visible();
                if (is_honor_visible == 1) {
                    rb1.setChecked(true);
                } else {
                    rb0.setChecked(true);
                }
                etTitle.setText(mData.getHonor_name());
                // The date row's text turns dark once it holds a real date, the same colour set
                // when a date is picked. The add form leaves the row's initial text, which save
                // and back handling compare against "请选择".
                viewTime.getmTvRight().setTextColor(Color.parseColor("#333333"));
                viewTime.getmTvRight().setText(mData.getHonor_time());
                etDescribe.setText(mData.getHonor_describe());
                attachenment.setNewImageList(String2List(mData.getHonor_image(), mData.getCover_image()));
            } else {
                title.setText("添加荣誉资质");
                etTitle.setHint("请填写资质名称");
                etDescribe.setHint("请简单介绍一下您的资质证书");
            }
        }

        initSealClickEvent();
    }

    private void initSealClickEvent() {
        // Tapping a thumbnail opens PreviewActivity with the whole list and the tapped position
        // under request code 1. onActivityResult then replaces the widget's list with the one the
        // preview returns, so deletions made there take effect.
        attachenment.setItemClickListener(new ImgListView.ImgListItemClickListener() {
            @Override
            public void onClick(ArrayList<String> images, int position) {
                startActivityForResult(new Intent(CaseOrAptitudeActivity.this, PreviewActivity.class)
                        .putExtra("use_for_action", PreviewActivity.USE_FOR_SET_SEAL_NO_SAVE)
                        .putExtra("type", mType)
                        .putExtra("img_url_list", images)
                        .putExtra("img_url_position", position), 1);
            }
        });
    }

    /**
     * Parses the stored image string with Utils.convertImages2String and moves the cover to the
     * front; for example, a parsed list [a, b, c] with cover b becomes [b, a, c]. Returns null for
     * empty input or if parsing throws, and returns the list unchanged when the cover is empty or
     * not found.
     */
    private List<String> String2List(String images, String cover) {
        try {
            if (ObjectUtils.isEmpty(images)) {
                return null;
            }
            List<String> strings = Utils.convertImages2String(images);
            if (ObjectUtils.isEmpty(cover)) {
                return strings;
            }
            for (int i = 0; i < strings.size(); i++) {
                if (cover.equals(strings.get(i))) {
                    String coverTemp = strings.get(i);
                    // remove(int) removes by index here, and because of the break only the first
                    // matching entry is moved.
                    strings.remove(i);
                    strings.add(0, coverTemp);
                    break;
                }
            }
            return strings;
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_case_or_aptitude;
    }

    @OnClick({R.id.tv_left, R.id.view_time, R.id.bt_delete})
    public void onViewClicked(View view) {
        // Repeated taps on the same view caught by DoubleClickUtils are dropped, so a quick second
        // tap on save does not start a second upload.
        if (DoubleClickUtils.getInstance().isDoubleClick(view)) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_left:
                // Works need a title, a description and at least one image. Each missing item
                // shows its own toast and returns before any upload starts.
                if ("case_details".equals(mType)) {
                    if (ObjectUtils.isEmpty(etTitle.getText().toString().trim())) {
                        ToastUtils.showShort("请填写作品标题");
                        return;
                    }
                    if (ObjectUtils.isEmpty(etDescribe.getText().toString().trim())) {
                        ToastUtils.showShort("请填写作品简介");
                        return;
                    }
                    if (attachenment.getImages() == null || attachenment.getImages().size() == 0) {
                        ToastUtils.showShort("请添加图片");
                        return;
                    }
                    if (isEdit) {
                        editCaseDetails();
                    } else {
                        addCaseDetails();
                    }
                } else {
                    if (ObjectUtils.isEmpty(etTitle.getText().toString().trim())) {
                        ToastUtils.showShort("请填写资质名称");
                        return;
                    }
                    // The date row still showing the placeholder text "请选择" is treated as no date
                    // picked.
                    if ("请选择".equals(viewTime.getmTvRight().getText().toString().trim())) {
                        ToastUtils.showShort("请选择颁发时间");
                        return;
                    }
                    if (ObjectUtils.isEmpty(etDescribe.getText().toString().trim())) {
                        ToastUtils.showShort("请填写资质简介");
                        return;
                    }
                    if (attachenment.getImages().size() == 0) {
                        ToastUtils.showShort("请添加图片");
                        return;
                    }
                    // Visibility is read from the radios only at this point: rb0 gives 2 and rb1
                    // gives 1, matching the field's own note.
                    if (rb0.isChecked()) {
                        is_honor_visible = 2;
                    }
                    if (rb1.isChecked()) {
                        is_honor_visible = 1;
                    }
                    if (isEdit) {
                        editHonor();
                    } else {
                        addHonor();
                    }
                }
                break;
            case R.id.view_time:
                // The soft keyboard from the text fields is closed before the date picker appears.
                Utils.hideSoftInput(this);
                // The picker opens at the current time. Only the first ten characters of the
                // returned date string are shown in the row, and that text is what the honor save
                // methods send as the time.
                Utils.showDateWithNoHour("颁发时间", System.currentTimeMillis(), new Utils.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(String dateStr) {
                        viewTime.getmTvRight().setText(dateStr.substring(0, 10));
                        viewTime.getmTvRight().setTextColor(Color.parseColor("#333333"));
                    }
                });
                break;
            case R.id.bt_delete:
                // After confirmation the record is deleted by mData's id; the button is made
                // visible only in edit mode, where mData is set. On code 200 the screen finishes
                // and posts the refresh tag with 1 for a work or 2 for an honor; any other code
                // only shows a failure toast.
                MaterialDialogUtils.showSimpleDialog(this, "case_details".equals(mType) ? "确定要删除该精品案例吗" : "确定要删除该荣誉资质吗", new MaterialDialogOnclickCallback() {
                    @Override
                    public void onConfirm() {
                        if ("case_details".equals(mType)) {
                            // 删除作品
                            Api.getService(HostType.WK).deleteBusinessWork(mData.getId())
                                    .compose(RxHelper.handleIO())
                                    .subscribe(new RxSubscriber<BaseResponse>(mRxManager, true) {
                                        @Override
                                        protected void _onNext(BaseResponse baseResponse) {
                                            if (baseResponse.getCode() == 200) {
                                                ToastUtils.showShort("操作成功");
                                                finish();
                                                BusUtils.post("refresh_fragment_tag", 1);
                                            } else {
                                                ToastUtils.showShort("操作失败");
                                            }
                                        }
                                    });
                        } else {
                            // 删除荣誉
                            Api.getService(HostType.WK).deleteHonor(mData.getId())
                                    .compose(RxHelper.handleIO())
                                    .subscribe(new RxSubscriber<BaseResponse>(mRxManager, true) {
                                        @Override
                                        protected void _onNext(BaseResponse baseResponse) {
                                            if (baseResponse.getCode() == 200) {
                                                ToastUtils.showShort("操作成功");
                                                finish();
                                                BusUtils.post("refresh_fragment_tag", 2);
                                            } else {
                                                ToastUtils.showShort("操作失败");
                                            }
                                        }
                                    });
                        }
                    }
                });
                break;
        }
    }

    /**
     * Uploads the current images first, and only in the upload callback creates the honor for the
     * stored user id. It sends the returned image string, its first parsed entry as cover (empty
     * string if none), the date row text and is_honor_visible.
     */
    private void addHonor() {
        //上传图片
        WaterMakerUploadUtils.getInstance().uploadOrder(attachenment.getImages(), new WaterMakerUploadUtils.UploadListener() {
            @Override
            public void compelte(String imgUrl) {
                List<String> strings = Utils.convertImages2String(imgUrl);
                String cover = ObjectUtils.isNotEmpty(strings) ? strings.get(0) : "";
                Api.getService(HostType.WK).addHonor(SpUtils.getUserId(), etTitle.getText().toString().trim(),
                        etDescribe.getText().toString().trim(),
                        viewTime.getmTvRight().getText().toString(),
                        imgUrl,
                        cover,
                        is_honor_visible)
                        .compose(RxHelper.handleIO())
                        .subscribe(new RxSubscriber<BaseResponse>(mRxManager, true) {
                            @Override
                            protected void _onNext(BaseResponse baseResponse) {
                                // Code 200 counts as success: the screen closes and posts 2, the
                                // value used for honors, on the refresh tag. Other codes only show
                                // a toast and leave the form open, so the user can save again.
                                if (baseResponse.getCode() == 200) {
                                    ToastUtils.showShort("操作成功");
                                    finish();
                                    BusUtils.post("refresh_fragment_tag", 2);
                                } else {
                                    ToastUtils.showShort("操作失败");
                                }
                            }
                        });
            }
        });
    }

    /**
     * Same flow as addHonor, but it updates the loaded record by mData's id instead of creating
     * one for the user. The text fields are read when the upload finishes, not when save was
     * tapped.
     */
    private void editHonor() {
        //上传图片
        WaterMakerUploadUtils.getInstance().uploadOrder(attachenment.getImages(), new WaterMakerUploadUtils.UploadListener() {
            @Override
            public void compelte(String imgUrl) {
                List<String> strings = Utils.convertImages2String(imgUrl);
                String cover = ObjectUtils.isNotEmpty(strings) ? strings.get(0) : "";
                Api.getService(HostType.WK).editHonor(mData.getId(),
                        etTitle.getText().toString().trim(),
                        etDescribe.getText().toString().trim(),
                        viewTime.getmTvRight().getText().toString(),
                        imgUrl,
                        cover,
                        is_honor_visible)
                        .compose(RxHelper.handleIO())
                        .subscribe(new RxSubscriber<BaseResponse>(mRxManager, true) {
                            @Override
                            protected void _onNext(BaseResponse baseResponse) {
                                if (baseResponse.getCode() == 200) {
                                    ToastUtils.showShort("操作成功");
                                    finish();
                                    BusUtils.post("refresh_fragment_tag", 2);
                                } else {
                                    ToastUtils.showShort("操作失败");
                                }
                            }
                        });
            }
        });
    }

    /**
     * Works version of the upload-then-create flow: no date or visibility is sent, and success
     * posts 1 on the refresh tag.
     */
    private void addCaseDetails() {
        //上传图片
        WaterMakerUploadUtils.getInstance().uploadOrder(attachenment.getImages(), new WaterMakerUploadUtils.UploadListener() {
            @Override
            public void compelte(String imgUrl) {
                List<String> strings = Utils.convertImages2String(imgUrl);
                String cover = ObjectUtils.isNotEmpty(strings) ? strings.get(0) : "";
                Api.getService(HostType.WK).addBusinessWork(SpUtils.getUserId(), etTitle.getText().toString().trim(),
                        etDescribe.getText().toString().trim(),
                        imgUrl,
                        cover)
                        .compose(RxHelper.handleIO())
                        .subscribe(new RxSubscriber<BaseResponse>(mRxManager, true) {
                            @Override
                            protected void _onNext(BaseResponse baseResponse) {
                                if (baseResponse.getCode() == 200) {
                                    ToastUtils.showShort("操作成功");
                                    finish();
                                    BusUtils.post("refresh_fragment_tag", 1);
                                } else {
                                    ToastUtils.showShort("操作失败");
                                }
                            }
                        });
            }
        });
    }

    /**
     * Updates the loaded work by mData's id once the upload completes, sending the full image
     * string with its first entry as cover; success also posts 1.
     */
    private void editCaseDetails() {
        //上传图片
        WaterMakerUploadUtils.getInstance().uploadOrder(attachenment.getImages(), new WaterMakerUploadUtils.UploadListener() {
            @Override
            public void compelte(String imgUrl) {
                List<String> strings = Utils.convertImages2String(imgUrl);
                String cover = ObjectUtils.isNotEmpty(strings) ? strings.get(0) : "";
                Api.getService(HostType.WK).editBusinessWork(mData.getId(),
                        etTitle.getText().toString().trim(),
                        etDescribe.getText().toString().trim(),
                        imgUrl,
                        cover)
                        .compose(RxHelper.handleIO())
                        .subscribe(new RxSubscriber<BaseResponse>(mRxManager, true) {
                            @Override
                            protected void _onNext(BaseResponse baseResponse) {
                                if (baseResponse.getCode() == 200) {
                                    ToastUtils.showShort("操作成功");
                                    finish();
                                    BusUtils.post("refresh_fragment_tag", 1);
                                } else {
                                    ToastUtils.showShort("操作失败");
                                }
                            }
                        });
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 2500 carries images picked from the local gallery, which
        // GlideEngine.transfor converts and which are then added to the list. An empty result
        // returns early and skips the preview handling below.
        if (requestCode == 2500) {//添加回显（加号本地图库）
            ArrayList<String> imgList = GlideEngine.transfor(data);
            if (ObjectUtils.isNotEmpty(imgList)) {
                //存到对象中去
                attachenment.addImageList(imgList);
            } else {
                return;
            }
        }
        // 预览删除图片
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1) {
                if (data != null) {
                    List<String> imagesList = (List<String>) data.getSerializableExtra("img_url_list");
                    attachenment.setNewImageList(imagesList);
                }
            }
        }
    }

    /**
     * Asks before discarding unsaved input. When mData is set, every field is compared with the
     * loaded record, and images are compared through Utils.images2files; the visibility radio
     * is read as it stands (rb1 for a stored 1, rb0 for any other value). When adding, any
     * non-empty field asks for confirmation; for an honor, a picked date or a checked rb1 also
     * does.
     */
    @Override
    public void onBackPressedSupport() {
        // mData is set only in edit mode, so this branch compares against the loaded record, while
        // the other branch checks for any input at all.
        if (mData != null) {
            if ("case_details".equals(mType)) {
                if (mData.getTitle().equals(etTitle.getText().toString().trim()) &&
                        mData.getDescribe().equals(etDescribe.getText().toString().trim()) &&
                        mData.getProject_image().equals(Utils.images2files(attachenment.getImages()))) {
                    super.onBackPressedSupport();
                } else {
                    showDialog();
                }
            } else {
                if (mData.getHonor_name().equals(etTitle.getText().toString().trim()) &&
                        mData.getHonor_time().equals(viewTime.getmTvRight().getText().toString().trim()) &&
                        mData.getHonor_describe().equals(etDescribe.getText().toString().trim()) &&
                        mData.getHonor_image().equals(Utils.images2files(attachenment.getImages())) &&
                        (mData.getIs_visible() == 1) == rb1.isChecked()) {
                    super.onBackPressedSupport();
                } else {
                    showDialog();
                }
            }
        } else {
            if ("case_details".equals(mType)) {
                if (ObjectUtils.isNotEmpty(etTitle.getText().toString().trim()) ||
                        ObjectUtils.isNotEmpty(etDescribe.getText().toString().trim()) ||
                        ObjectUtils.isNotEmpty(attachenment.getImages())) {
                    showDialog();
                } else {
                    super.onBackPressedSupport();
                }
            } else {
                if (ObjectUtils.isNotEmpty(etTitle.getText().toString().trim()) ||
                        !"请选择".equals(viewTime.getmTvRight().getText().toString().trim()) ||
                        ObjectUtils.isNotEmpty(etDescribe.getText().toString().trim()) ||
                        ObjectUtils.isNotEmpty(attachenment.getImages()) ||
                        rb1.isChecked()) {
                    showDialog();
                } else {
                    super.onBackPressedSupport();
                }
            }
        }
    }

    /**
     * Shared discard prompt used by the back handling; only confirming finishes the activity, and
     * nothing is saved.
     */
    private void showDialog() {
        MaterialDialogUtils.showSimpleDialog(this, "内容尚未保存，确定放弃?", new MaterialDialogOnclickCallback() {
            @Override
            public void onConfirm() {
                finish();
            }
        });
    }
}
