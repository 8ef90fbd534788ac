/*
 * Shows the signed-in user's profile and lets them change the avatar and nickname. initView binds
 * the views and fetches the user by the stored id; the reply is saved through Utils.saveUserBean
 * and written into the four views. Changing the nickname opens a dialog with an EditText and posts
 * a signed JSON request. Changing the avatar asks for camera and storage permission, picks one
 * image, uploads it through ImageUploadUtils and sends the string the upload returns. After either
 * change succeeds the screen sets RESULT_OK, which tells the caller that something changed.
 */
package com.ralrivio.parallelwitkey.ui.my.accountmanager.personalinfo;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.api.Api;
import com.ralrivio.parallelwitkey.api.HostType;
import com.ralrivio.parallelwitkey.base.BaseActivity;
import com.ralrivio.parallelwitkey.bean.UserBean;
import com.ralrivio.parallelwitkey.rx.BaseResponse;
import com.ralrivio.parallelwitkey.rx.RxHelper;
import com.ralrivio.parallelwitkey.rx.RxSubscriber;
import com.ralrivio.parallelwitkey.utils.CSharpSignUtil;
import com.ralrivio.parallelwitkey.utils.DoubleClickUtils;
import com.ralrivio.parallelwitkey.utils.GlideEngine;
import com.ralrivio.parallelwitkey.utils.ImageUploadUtils;
import com.ralrivio.parallelwitkey.utils.MaterialDialogOnclickCallback;
import com.ralrivio.parallelwitkey.utils.MaterialDialogUtils;
import com.ralrivio.parallelwitkey.utils.PermissionsUtils;
import com.ralrivio.parallelwitkey.utils.SpUtils;
import com.ralrivio.parallelwitkey.utils.Utils;

import java.util.ArrayList;

/**
 * 个人信息: 显示头像、昵称、UID 和安全手机, 可修改头像和昵称. 返回后账户管理页重新加载头部
 */
public class PersonalInfoActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request code for the image picker; onActivityResult matches it to start the upload.
     */
    private static final int REQUEST_HEAD = 2500;

    private ImageView mIvHead;
    private TextView mTvNick;
    private TextView mTvUid;
    private TextView mTvPhone;

    @Override
    public int getLayoutId() {
        return R.layout.activity_personal_info;
    }

    @Override
    public void initView() {
        mIvHead = findViewById(R.id.iv_personal_head);
        mTvNick = findViewById(R.id.tv_personal_nick);
        mTvUid = findViewById(R.id.tv_personal_uid);
        mTvPhone = findViewById(R.id.tv_personal_phone);
        findViewById(R.id.rl_personal_head).setOnClickListener(this);
        findViewById(R.id.rl_personal_nick).setOnClickListener(this);
        // Loads from the server on every creation and refreshes the locally saved user through
        // saveUserBean.
        getUserInfo();
    }

    private void getUserInfo() {
        Api.getService(HostType.USER)
                .getUserInfo(SpUtils.getUserId())
                .compose(RxHelper.handleIO())
                .compose(RxHelper.handleRespose())
                .subscribe(new RxSubscriber<UserBean>(mRxManager, true) {
                    @Override
                    protected void _onNext(UserBean user) {
                        // Saved before the views are updated, so the stored copy matches what is
                        // shown; the UID is converted to text with String.valueOf before display.
                        Utils.saveUserBean(user);
                        Glide.with(PersonalInfoActivity.this).load(user.getHeadImg()).into(mIvHead);
                        mTvNick.setText(user.getNickName());
                        mTvUid.setText(String.valueOf(user.getUserId()));
                        mTvPhone.setText(user.getSafePhone());
                    }
                });
    }

    @Override
    public void onClick(View view) {
        // Ignored when DoubleClickUtils reports a repeated tap, so one tap opens at most one
        // picker or dialog.
        if (DoubleClickUtils.getInstance().isDoubleClick(view)) return;
        switch (view.getId()) {
            case R.id.rl_personal_head:
                // The picker opens only from granted(), the one listener method implemented here;
                // setMaxSelectNum(1) limits the pick to a single image.
                PermissionsUtils.getInstance().checkCameraAndStoragePermission(this, new PermissionsUtils.CheckPermissionListener() {
                    @Override
                    public void granted() {
                        PictureSelector.create(PersonalInfoActivity.this)
                                .openGallery(SelectMimeType.ofImage())
                                .setImageEngine(GlideEngine.createGlideEngine())
                                .setMaxSelectNum(1)
                                .forResult(REQUEST_HEAD);
                    }
                });
                break;
            case R.id.rl_personal_nick:
                // A fresh EditText is built on each tap, filled with the current nickname, with
                // the cursor at its end.
                final EditText etNick = new EditText(this);
                etNick.setText(mTvNick.getText());
                etNick.setSelection(etNick.getText().length());
                MaterialDialogUtils.showCustomViewDialog(this, etNick, "取消", "确定", new MaterialDialogOnclickCallback() {
                    @Override
                    public void onConfirm() {
                        String nick = etNick.getText().toString().trim();
                        // The text is trimmed, so a nickname of only spaces counts as empty and
                        // shows a toast instead of being sent.
                        if (ObjectUtils.isEmpty(nick)) {
                            ToastUtils.showShort("请填写昵称");
                            return;
                        }
                        updateNickName(nick);
                    }
                });
                break;
        }
    }

    private void updateNickName(final String nick) {
        // The same JSON string goes to CSharpSignUtil.getToken and is then sent with the token, so
        // the token is derived from exactly the body that is sent.
        String data = Utils.toJSONString("user_id", SpUtils.getUserId(), "nick_name", nick);
        Api.getService(HostType.USER)
                .updateNickName(CSharpSignUtil.getToken(data), data)
                .compose(RxHelper.handleIO())
                .subscribe(new RxSubscriber<BaseResponse>(mRxManager, true) {
                    @Override
                    protected void _onNext(BaseResponse response) {
                        if (response.getCode() == 200) {
                            // The label changes only after the server reports 200, and it uses the
                            // trimmed nick captured by this method.
                            mTvNick.setText(nick);
                            setResult(RESULT_OK);
                        } else {
                            ToastUtils.showShort(response.getMessage());
                        }
                    }
                });
    }

    private void updateHeadImg(final String headImg) {
        // Unlike the nickname call, this one sends the user id and the image string directly, with
        // no signed token.
        Api.getService(HostType.USER)
                .updateHeadImg(SpUtils.getUserId(), headImg)
                .compose(RxHelper.handleIO())
                .subscribe(new RxSubscriber<BaseResponse>(mRxManager, true) {
                    @Override
                    protected void _onNext(BaseResponse response) {
                        if (response.getCode() == 200) {
                            // Once code 200 comes back, the avatar is loaded from the uploaded
                            // string, not from the local file.
                            Glide.with(PersonalInfoActivity.this).load(headImg).into(mIvHead);
                            setResult(RESULT_OK);
                        } else {
                            ToastUtils.showShort(response.getMessage());
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_HEAD) {
            ArrayList<String> images = GlideEngine.transfor(data);
            // If GlideEngine.transfor returns a null or empty list, the method returns before any
            // upload starts.
            if (ObjectUtils.isEmpty(images)) return;
            // The upload helper calls compelte with a string, and updateHeadImg then sends that
            // string to the server.
            ImageUploadUtils.getInstance().requestQiuniuTkoen(images, new ImageUploadUtils.ImageUploadListenner() {
                @Override
                public void compelte(String s) {
                    updateHeadImg(s);
                }
            });
        }
    }
}
