/*
 * Shows one portfolio entry from a serialized ProductHomeBean passed in the intent: either a
 * featured case or an honor/qualification. The "type" extra decides which labels the shared rows
 * get and which bean fields fill them. initView fills the rows and puts a matching cover image
 * first in the image strip. It also shows the more-menu button, or hides it when "isReadOnly" is
 * true. The menu either opens the editor or, after confirmation, deletes the entry on the server
 * and posts a refresh event (1 for cases, 2 for honors). Any screen launched from here that
 * returns RESULT_OK closes this one.
 */
package com.ralrivio.parallelwitkey.ui.my.center;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.BusUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.View.ImgListView;
import com.ralrivio.parallelwitkey.View.PreviewImgListView;
import com.ralrivio.parallelwitkey.View.TopMenu;
import com.ralrivio.parallelwitkey.api.Api;
import com.ralrivio.parallelwitkey.api.HostType;
import com.ralrivio.parallelwitkey.base.BaseActivity;
import com.ralrivio.parallelwitkey.bean.ProductHomeBean;
import com.ralrivio.parallelwitkey.rx.BaseResponse;
import com.ralrivio.parallelwitkey.rx.RxHelper;
import com.ralrivio.parallelwitkey.rx.RxSubscriber;
import com.ralrivio.parallelwitkey.ui.preview.PreviewActivity;
import com.ralrivio.parallelwitkey.utils.DoubleClickUtils;
import com.ralrivio.parallelwitkey.utils.MaterialDialogOnclickCallback;
import com.ralrivio.parallelwitkey.utils.MaterialDialogUtils;
import com.ralrivio.parallelwitkey.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class CaseOrAptitudeDetailsActivity extends BaseActivity {

    @BindView(R.id.tv_left)
    TextView tvLeft;
    @BindView(R.id.tv_name1)
    TextView tvName1;
    @BindView(R.id.tv_value1)
    TextView tvValue1;
    @BindView(R.id.tv_name2)
    TextView tvName2;
    @BindView(R.id.tv_value2)
    TextView tvValue2;
    @BindView(R.id.tv_name3)
    TextView tvName3;
    @BindView(R.id.tv_value3)
    TextView tvValue3;
    @BindView(R.id.tv_name4)
    TextView tvName4;
    @BindView(R.id.attachenment)
    PreviewImgListView attachenment;
    @BindView(R.id.ll_name2_root)
    LinearLayout llName2Root;
    /**
     * Entry on display, read from the "data" extra in initView. It is passed unchanged to the
     * preview and editor screens and supplies the id used for deletion.
     */
    private ProductHomeBean mData;
    /**
     * Raw "type" extra. Only an exact match with CASE_DETAILS selects case mode, so null or any
     * other value, APTITUDE_DETAILS included, takes the honor branch everywhere in this class.
     */
    private String mType;

    public static final String CASE_DETAILS = "case_details";
    public static final String APTITUDE_DETAILS = "aptitude_details";
    /**
     * Set only by String2List when the cover is found in the image list; it starts false and is
     * never reset. It is read correctly in setNewImageList calls because Java evaluates
     * String2List, the earlier argument, first.
     */
    private boolean isHasCover;

    @Override
    public int getLayoutRes() {
        return R.layout.activity_case_or_aptitude_details;
    }

    @Override
    public void initView() {
        mType = getIntent().getStringExtra("type");
        // Case mode hides the second row entirely, so tvValue2 is left unset; honor mode uses that
        // row for the issue date.
        if (CASE_DETAILS.equals(mType)){
            title.setText("精品案例详情");
            tvName1.setText("作品标题");
            tvName3.setText("作品介绍");
            llName2Root.setVisibility(View.GONE);
            tvName4.setText("作品图片");
            // The caller must put a ProductHomeBean under "data", because its getters are called
            // directly on the cast result.
            mData = (ProductHomeBean) getIntent().getSerializableExtra("data");
            tvValue1.setText(mData.getTitle());
            tvValue3.setText(mData.getDescribe());
            attachenment.setNewImageList(String2List(mData.getProject_image(),mData.getCover_image()),isHasCover);
        }else{
            title.setText("荣誉资质详情");
            tvName1.setText("资质名称");
            tvName2.setText("颁发时间");
            tvName3.setText("资质简介");
            tvName4.setText("证书图片");
            mData = (ProductHomeBean) getIntent().getSerializableExtra("data");
            tvValue1.setText(mData.getHonor_name());
            tvValue2.setText(mData.getHonor_time());
            tvValue3.setText(mData.getHonor_describe());
            attachenment.setNewImageList(String2List(mData.getHonor_image(),mData.getCover_image()),isHasCover);
        }

        // Defaults to false, so callers that omit the extra get the editable menu button.
        boolean isRead = getIntent().getBooleanExtra("isReadOnly", false);
        if (!isRead){
            // The 30dp width is converted to pixels, and the background becomes the "more" icon,
            // so the button shows an icon in place of text.
            ViewGroup.LayoutParams layoutParams = tvLeft.getLayoutParams();
            layoutParams.width = SizeUtils.dp2px(30);
            tvLeft.setLayoutParams(layoutParams);
            tvLeft.setBackgroundResource(R.mipmap.order_detail_more);
        }else{
            tvLeft.setVisibility(View.GONE);
        }
        // Registered in both modes, so tapping an image opens the preview even when the screen is
        // read-only.
        initSealClickEvent();
    }

    /**
     * Converts the stored image string into a list and moves the cover to the front. For example,
     * [a, b, c] with cover b returns [b, a, c] and sets isHasCover. It returns null for empty
     * input or on any exception, and leaves the order untouched when there is no cover.
     */
    private List<String> String2List(String imagesList,String cover) {
        try {
            if (ObjectUtils.isEmpty(imagesList)){
                return null;
            }
            List<String> list = Utils.convertImages2String(imagesList);
            // Without a cover the converted order is kept and isHasCover stays false.
            if (ObjectUtils.isEmpty(cover)){
                return list;         ///没有封面
            }

            // Only the first element equal to the cover is moved; any later duplicate stays where
            // it is. If no element matches, the list is returned as converted and isHasCover stays
            // false.
            for (int i=0;i<list.size();i++) {
                if (cover.equals(list.get(i))){     //说明有封面 ,把封面移到第一个
                    String tempCover = list.get(i);
                    list.remove(i);
                    list.add(0, tempCover);
                    isHasCover = true;
                    return list;
                }
            }
            return list;
        }catch (Exception e){
            return null;
        }
    }

    private void initSealClickEvent() {
        attachenment.setItemClickListener(new ImgListView.ImgListItemClickListener() {

            @Override
            public void onClick(ArrayList<String> list, int position) {
                // Request code 3. The preview receives the entry, the mode, the list as the strip
                // holds it and the tapped index; if it returns RESULT_OK, onActivityResult closes
                // this screen.
                startActivityForResult(new Intent(CaseOrAptitudeDetailsActivity.this, PreviewActivity.class)
                        .putExtra("use_for_action_data", mData)
                        .putExtra("use_for_action", PreviewActivity.USE_FOR_SET_SEAL)
                        .putExtra("type",mType)
                        .putExtra("img_url_list", list)
                        .putExtra("img_url_position", position), 3);
            }
        });
    }

    @OnClick(R.id.tv_left)
    public void onViewClicked(View view) {
        // Drops a repeated tap, so only one menu opens.
        if (DoubleClickUtils.getInstance().isDoubleClick(view)) return;
        new TopMenu.Builder(this)
                .addItem("编辑", new TopMenu.OnMenuClickListener() {
                    @Override
                    public void onClick(TopMenu topMenu, View view, int position) {
                        // The two branches differ only in request code: 1 for a case, 2 for an
                        // honor. The editor gets the same entry with isEdit set.
                        if (CASE_DETAILS.equals(mType)) {
                            startActivityForResult(new Intent(mContext,CaseOrAptitudeActivity.class)
                                    .putExtra("type", mType)
                                            .putExtra("data", mData)
                                            .putExtra("isEdit",true)
                                    ,1);
                            // This screen closes itself straight after launching the editor.
                            CaseOrAptitudeDetailsActivity.this.onBackPressedSupport();
                        }else{
                            startActivityForResult(new Intent(mContext,CaseOrAptitudeActivity.class)
                                    .putExtra("type", mType)
                                            .putExtra("data", mData)
                                            .putExtra("isEdit",true)
                                    ,2);
                            CaseOrAptitudeDetailsActivity.this.onBackPressedSupport();
                        }
                    }
                })
                .addItem("删除", new TopMenu.OnMenuClickListener() {
                    @Override
                    public void onClick(TopMenu topMenu, View view, int position) {
                        // The confirmation text follows the same CASE_DETAILS test as the rest of
                        // the class.
                        String showInfo = CASE_DETAILS.equals(mType)? "确定要删除该精品案例吗":"确定要删除该荣誉资质吗";
                        MaterialDialogUtils.showSimpleDialog(CaseOrAptitudeDetailsActivity.this, showInfo, new MaterialDialogOnclickCallback() {
                            @Override
                            public void onConfirm() {
                                if (CASE_DETAILS.equals(mType)){
                                    Api.getService(HostType.WK)
                                            .deleteBusinessWork(mData.getId())
                                            .compose(RxHelper.handleIO())
                                            .subscribe(new RxSubscriber<BaseResponse>(mRxManager,true) {
                                                @Override
                                                protected void _onNext(BaseResponse baseResponse) {
                                                    // Only code 200 counts as success. The screen
                                                    // finishes, then posts tag "refresh_fragment_tag"
                                                    // with 1 so listeners can reload the case list; any
                                                    // other code just shows a failure toast and stays
                                                    // open.
                                                    if (baseResponse.getCode() ==200){
                                                        ToastUtils.showShort("操作成功");
                                                        finish();
                                                        BusUtils.post("refresh_fragment_tag",1);
                                                    }else{
                                                        ToastUtils.showShort("操作失败");
                                                    }
                                                }
                                            });
                                }else{
                                    Api.getService(HostType.WK)
                                            .deleteHonor(mData.getId())
                                            .compose(RxHelper.handleIO())
                                            .subscribe(new RxSubscriber<BaseResponse>(mRxManager,true) {
                                                @Override
                                                protected void _onNext(BaseResponse baseResponse) {
                                                    if (baseResponse.getCode() ==200){
                                                        ToastUtils.showShort("操作成功");
                                                        finish();
                                                        // Same flow as the case deletion, but the event
                                                        // carries 2 so listeners can tell that an honor was
                                                        // removed.
                                                        BusUtils.post("refresh_fragment_tag",2);

                                                    }else{
                                                        ToastUtils.showShort("操作失败");
                                                    }
                                                }
                                            });
                                }
                            }
                        });
                    }
                })
                .show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked, so RESULT_OK from the preview (3) or either editor (1,
        // 2) closes this screen.
        if (resultCode == Activity.RESULT_OK) {
            finish();
        }

    }
}
