/*
 * First step of publishing or editing an order. It takes a PublishBean from the "publish_bean"
 * extra, or starts a fresh one, and binds the bean's title, description, attachments, category,
 * publication mode and two deadlines to the form. Text watchers and the attachment listener write
 * straight into the bean. Picker screens get the bean and hand back a replacement in
 * onActivityResult, after which fillData redraws every field from it. The next button checks the
 * bean and passes it on to OrderSendTwoActivity with request code 3.
 */
package com.ralrivio.parallelwitkey.ui.order.publish;

import android.content.Intent;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.lzy.imagepicker.bean.ImageItem;
import com.mingxiu.dialog.dialog.IOSAlert;
import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.base.BaseActivity;
import com.ralrivio.parallelwitkey.bean.PublishBean;
import com.ralrivio.parallelwitkey.utils.ToastUtils;
import com.ralrivio.parallelwitkey.utils.Utils;
import com.ralrivio.parallelwitkey.widget.AttachmentView;
import com.ralrivio.parallelwitkey.widget.GeneralView;

import java.util.ArrayList;

public class OrderSendActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.ll_next)
    LinearLayout mLlNext;
    @BindView(R.id.btn_next)
    Button mBtnNext;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.tv_left)
    TextView mTvLeft;
    @BindView(R.id.gv_send_type_choose)
    GeneralView mGvSendTypeChoose;
    @BindView(R.id.gv_demand_type_choose)
    GeneralView mGvDemandTypeChoose;
    @BindView(R.id.gv_bid_end_time)
    GeneralView mGvBidEndTime;
    @BindView(R.id.gv_work_end_time)
    GeneralView mGvWorkEndTime;
    @BindView(R.id.app_bar_layout)
    AppBarLayout mAppBarLayout;
    @BindView(R.id.ed_title)
    EditText mEdTitle;
    @BindView(R.id.ed_description)
    EditText mEdDescription;
    @BindView(R.id.order_send_recycler)
    AttachmentView mRecycler;

    /**
     * Every handler reads and writes this object, and onActivityResult replaces it with the bean
     * each started screen returns, so the form always reflects the latest instance.
     */
    PublishBean mPublishBean;

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_send;
    }

    @Override
    public void initView() {
        mRecycler = findViewById(R.id.order_send_recycler);

        // The watchers are registered before mPublishBean is assigned below. This works because
        // they only fire on a text change, and the first change comes from fillData after the bean
        // is set. Each edit overwrites the bean's title with the full current text.
        mEdTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                mPublishBean.setTitle(editable.toString());
            }
        });
        mEdDescription.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                mPublishBean.setDescription(editable.toString());
            }
        });

        // A missing extra means a brand-new order; otherwise the passed bean is edited.
        mPublishBean = (PublishBean) getIntent().getSerializableExtra("publish_bean");
        if (mPublishBean == null) mPublishBean = new PublishBean();

        ArrayList<ImageItem> publishImages = new ArrayList<>();
        // Stored attachment paths are wrapped as ImageItem objects so the attachment view can show
        // them; only the path field is filled.
        for (String path : Utils.convertImages(mPublishBean.getPublish_file_src())) {
            ImageItem item = new ImageItem();
            item.path = path;
            publishImages.add(item);
        }
        mRecycler.setImages(publishImages);
        // Add and delete both report the full old and new lists, so the bean is rebuilt from them
        // each time: oldData becomes publish_file_src and newData becomes new_file_src.
        mRecycler.setListener(new AttachmentView.AtteachmentListener() {
            @Override
            public void addListener(ArrayList<ImageItem> oldData, ArrayList<ImageItem> newData) {
                mPublishBean.setPublish_file_src(Utils.images2files(oldData));
                mPublishBean.setNew_file_src(Utils.images2files(newData));
            }

            @Override
            public void deleteListener(ArrayList<ImageItem> oldData, ArrayList<ImageItem> newData) {
                mPublishBean.setPublish_file_src(Utils.images2files(oldData));
                mPublishBean.setNew_file_src(Utils.images2files(newData));
            }
        });
        fillData();
    }

    @Override
    public void onBackPressedSupport() {
        // The message depends on whether this is a new order or an edit; only the positive button
        // actually leaves the screen.
        new IOSAlert.Builder(this).setMessage(mPublishBean.isNewPublish() ? "放弃发布订单" : "放弃编辑订单").setNegativeButton("取消").setPositiveButton("确定", new IOSAlert.OnClickListener() {
            @Override
            public void onClick(IOSAlert dialog) {
                onBack();
            }
        }).show();
    }

    /**
     * Calls the superclass back handling directly, bypassing the confirmation dialog in the
     * override above.
     */
    private void onBack() {
        super.onBackPressedSupport();
    }

    /**
     * Redraws every field from mPublishBean; it runs after init, after each date pick and after
     * each returned result. Setting the EditText text fires the watchers, which write the same
     * value back into the bean, and the cursor is then moved to the end.
     */
    private void fillData() {

        if (!mPublishBean.isNewPublish()) {
            mTitle.setText("编辑订单");
        }
        mEdTitle.setText(mPublishBean.getTitle());
        mEdTitle.setSelection(mPublishBean.getTitle().length());
        mEdDescription.setText(mPublishBean.getDescription());
        mEdDescription.setSelection(mPublishBean.getDescription().length());
        mGvWorkEndTime.getmTvRight().setText(mPublishBean.getWork_end_time());
        mGvBidEndTime.getmTvRight().setText(mPublishBean.getBid_end_time());
        // A type of 0 means no category has been chosen yet, so a placeholder prompt is shown
        // instead of the "parent - child" names.
        if (mPublishBean.getType() != 0) {
            mGvDemandTypeChoose.getmTvRight().setText(mPublishBean.getFatherTypeName() + " - " + mPublishBean.getChildTypeName());
        } else {
            mGvDemandTypeChoose.getmTvRight().setText("请选择");
        }
        // Modes other than 1 or 2 leave whatever label the view already shows.
        if (mPublishBean.getPublication_mode() == 1) {
            mGvSendTypeChoose.getmTvRight().setText("唯一中标");
        } else if (mPublishBean.getPublication_mode() == 2) {
            mGvSendTypeChoose.getmTvRight().setText("方案竞赛");
        }
    }

    @OnClick({R.id.btn_next, R.id.gv_bid_end_time, R.id.gv_work_end_time, R.id.gv_send_type_choose, R.id.gv_demand_type_choose})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_next:
                // Checks run in a fixed order and stop at the first failure with a toast: a title
                // of at least 5 characters, a non-empty description, a chosen category, both
                // deadlines set, a bid deadline not in the past, and a work deadline not before
                // the bid deadline. Equal times pass because the comparisons are strict.
                if (mEdTitle.getText().toString().length() < 5) {
                    ToastUtils.show("简述需求不少于5字");
                    break;
                }
                if (mEdDescription.getText().toString().length() <= 0) {
                    ToastUtils.show("请填写需求简介");
                    break;
                }
                if (mPublishBean.getType() == 0) {
                    ToastUtils.show("请选择需求类目");
                    break;
                }
                if (TextUtils.isEmpty(mPublishBean.getBid_end_time())) {
                    ToastUtils.show("请选择招标截止时间");
                    break;
                }
                if (TextUtils.isEmpty(mPublishBean.getWork_end_time())) {
                    ToastUtils.show("请选择工期截止时间");
                    break;
                }
                if (TimeUtils.string2Millis(mPublishBean.getBid_end_time()) < System.currentTimeMillis()) {
                    ToastUtils.show("时间应大于当前时间");
                    break;
                }
                if (TimeUtils.string2Millis(mPublishBean.getWork_end_time()) < TimeUtils.string2Millis(mPublishBean.getBid_end_time())) {
                    ToastUtils.show("工期截止时间应大于招标截止时间");
                    break;
                }
                // Request code 3; the second step returns the bean, which onActivityResult adopts.
                startActivityForResult(new Intent(this, OrderSendTwoActivity.class).putExtra("publish_bean", mPublishBean), 3);
                break;
            case R.id.gv_bid_end_time:
                long bidTime = 0;
                if (TextUtils.isEmpty(mPublishBean.getBid_end_time())) {
                    // With no stored deadline, the picker opens 48 hours ahead: 48 * 1000 * 60 *
                    // 60 = 172,800,000 ms. That still fits in an int before it is added to the
                    // long timestamp.
                    bidTime = System.currentTimeMillis() + 48 * 1000 * 60 * 60;
                } else {
                    bidTime = TimeUtils.string2Millis(mPublishBean.getBid_end_time());
                }
                Utils.showDate("请选择招标截止时间",
                        bidTime,
                        new Utils.OnTimeSetListener() {

                            @Override
                            public void onTimeSet(String date) {
                                // The picker returns a formatted date string, which is stored
                                // as-is and later parsed back with TimeUtils.string2Millis for the
                                // checks.
                                mPublishBean.setBid_end_time(date);
                                fillData();
                            }
                        });
                break;
            case R.id.gv_work_end_time:
                long workTime = 0;
                if (TextUtils.isEmpty(mPublishBean.getWork_end_time())) {
                    // The default work deadline is 120 hours ahead: 120 * 1000 * 60 * 60 =
                    // 432,000,000 ms, also within int range.
                    workTime = System.currentTimeMillis() + 120 * 1000 * 60 * 60;
                } else {
                    workTime = TimeUtils.string2Millis(mPublishBean.getWork_end_time());
                }
                Utils.showDate("请选择工期截止时间",
                        workTime,
                        new Utils.OnTimeSetListener() {

                            @Override
                            public void onTimeSet(String date) {
                                mPublishBean.setWork_end_time(date);
                                fillData();
                            }
                        });
                break;
            case R.id.gv_send_type_choose:
                // An existing order cannot change its publication mode, so the chooser is only
                // opened for new orders.
                if (!mPublishBean.isNewPublish()) {
                    ToastUtils.show("不可变更发布方式");
                    break;
                }
                startActivityForResult(new Intent(this, PublishTypeActivity.class).putExtra("publish_bean", mPublishBean), 2);
                break;
            case R.id.gv_demand_type_choose:
                startActivityForResult(new Intent(this, DemandTypeActivity.class).putExtra("publish_bean", mPublishBean), 1);
                break;

        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Codes 1, 2 and 3 (category, publication mode, next step) and any other code all adopt
        // the returned bean and redraw; code 100 goes to the photo handler instead.
        switch (requestCode) {
            case 100:
                selectPhoto(requestCode, resultCode, data);
                break;
            case 1:
                mPublishBean = (PublishBean) data.getSerializableExtra("publish_bean");
                fillData();
                break;
            case 2:
                mPublishBean = (PublishBean) data.getSerializableExtra("publish_bean");
                fillData();
                break;
            case 3:
                mPublishBean = (PublishBean) data.getSerializableExtra("publish_bean");
                fillData();
                break;
            default:
                mPublishBean = (PublishBean) data.getSerializableExtra("publish_bean");
                fillData();
                break;
        }

    }

    /**
     * Replaces the attachment list with the picker's result items; a missing or empty result only
     * writes a log line.
     */
    private void selectPhoto(int requestCode, int resultCode, Intent data) {
        if (requestCode == 100 && ObjectUtils.isNotEmpty(data)) {
            ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
            if (ObjectUtils.isNotEmpty(images)) {
                mRecycler.setImages(images);

            } else {
                LogUtils.d("未选择或删除图片");
            }
        } else {
            LogUtils.d("没有数据");
        }
    }
}
