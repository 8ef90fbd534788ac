package com.ralrivio.parallelwitkey.ui.my.center;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.BusUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.api.Api;
import com.ralrivio.parallelwitkey.api.HostType;
import com.ralrivio.parallelwitkey.base.BaseActivity;
import com.ralrivio.parallelwitkey.bean.PersonHomepageInfo;
import com.ralrivio.parallelwitkey.rx.BaseResponse;
import com.ralrivio.parallelwitkey.rx.RxHelper;
import com.ralrivio.parallelwitkey.rx.RxSubscriber;
import com.ralrivio.parallelwitkey.utils.DoubleClickUtils;
import com.ralrivio.parallelwitkey.utils.MaterialDialogOnclickCallback;
import com.ralrivio.parallelwitkey.utils.MaterialDialogUtils;
import com.ralrivio.parallelwitkey.utils.SpUtils;

/**
 * 关于我们: 编辑个人主页的介绍. 带 "data" (PersonHomepageInfo) 时编辑已有介绍, 否则为添加
 */
public class AboutUsActivity extends BaseActivity {

    private EditText etAboutUs;
    /**
     * 打开时的介绍, 用于返回时判断是否有未保存的修改
     */
    private String mDescribe = "";

    @Override
    public int getLayoutRes() {
        return R.layout.activity_about_us;
    }

    @Override
    public void initView() {
        TextView tvLeft = findViewById(R.id.tv_left);
        etAboutUs = findViewById(R.id.et_about_us);
        // 标题栏左侧文字作为保存按钮
        tvLeft.setText("保存");
        tvLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DoubleClickUtils.getInstance().isDoubleClick(v)) return;
                save();
            }
        });

        PersonHomepageInfo data = (PersonHomepageInfo) getIntent().getSerializableExtra("data");
        if (data != null && data.getHomeDate() != null && data.getHomeDate().getDescribe() != null) {
            mDescribe = data.getHomeDate().getDescribe();
            title.setText("编辑关于我们");
        } else {
            title.setText("添加关于我们");
        }
        etAboutUs.setText(mDescribe);
        etAboutUs.setSelection(mDescribe.length());
    }

    private void save() {
        String aboutMe = etAboutUs.getText().toString().trim();
        if (ObjectUtils.isEmpty(aboutMe)) {
            ToastUtils.showShort("请填写关于我们");
            return;
        }
        Api.getService(HostType.WK)
                .setAboutMe(SpUtils.getUserId(), aboutMe)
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

    @Override
    public void onBackPressedSupport() {
        // 有未保存的修改时确认后才放弃
        if (mDescribe.equals(etAboutUs.getText().toString().trim())) {
            super.onBackPressedSupport();
        } else {
            MaterialDialogUtils.showSimpleDialog(this,
                    "内容尚未保存，确定放弃?",
                    new MaterialDialogOnclickCallback() {
                        @Override
                        public void onConfirm() {
                            finish();
                        }
                    });
        }
    }
}
