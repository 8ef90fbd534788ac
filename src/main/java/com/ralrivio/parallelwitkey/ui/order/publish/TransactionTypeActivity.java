/*
 * Lets the user pick one-off or staged payment for a publish request and edit the stage entries,
 * then hands the request back to the caller. The PublishBean arrives under the "publish_bean"
 * extra, and its is_stage flag drives what fillData shows. The stage count mStays and the list
 * mData change together on add and cut, and the StageAdapter renders that same list. On back the
 * stage count and the joined stage content are written into the bean. The bean is then returned
 * with RESULT_OK.
 */
package com.ralrivio.parallelwitkey.ui.order.publish;

import android.content.Intent;
import android.support.design.widget.AppBarLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.LogUtils;
import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.adapter.StageAdapter;
import com.ralrivio.parallelwitkey.base.BaseActivity;
import com.ralrivio.parallelwitkey.bean.PublishBean;
import com.ralrivio.parallelwitkey.utils.ToastUtils;
import com.ralrivio.parallelwitkey.utils.Utils;
import com.ralrivio.parallelwitkey.widget.GeneralView;

import java.util.ArrayList;

public class TransactionTypeActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.tv_left)
    TextView mTvLeft;
    @BindView(R.id.gv_1)
    GeneralView mGv1;
    @BindView(R.id.gv_2)
    GeneralView mGv2;
    @BindView(R.id.app_bar_layout)
    AppBarLayout mAppBarLayout;
    @BindView(R.id.tv_stage_num)
    TextView mTvStageNum;
    @BindView(R.id.img_1)
    ImageView mImg1;
    @BindView(R.id.img_2)
    ImageView mImg2;
    @BindView(R.id.img_add)
    ImageView mImgAdd;
    @BindView(R.id.img_cut)
    ImageView mImgCut;
    @BindView(R.id.recycler)
    RecyclerView mRecycler;

    /**
     * Taken from the "publish_bean" extra and changed in place; onBackPressedSupport returns this
     * same object as the result.
     */
    PublishBean mPublishBean;

    @BindView(R.id.ll_2)
    LinearLayout mLl2;

    private StageAdapter mAdapter;
    /**
     * Holds one string per stage. The adapter is built on this list, so any add or remove shows
     * only after fillData calls notifyDataSetChanged.
     */
    private ArrayList<String> mData = new ArrayList<>();

    /**
     * Starts at 3 when the bean is not staged; img_add and img_cut move it one at a time and
     * refuse to go above 6 or below 2.
     */
    int mStays = 3;

    @Override
    public int getLayoutId() {
        return R.layout.activity_transaction_type;
    }

    @Override
    public void initView() {
        mPublishBean = (PublishBean) getIntent().getSerializableExtra("publish_bean");

        LogUtils.json(JSON.toJSONString(mPublishBean));

        mAdapter = new StageAdapter(mData);
        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        mRecycler.setAdapter(mAdapter);

        // A bean that is already staged brings its own count and split content; otherwise three
        // blank stage entries are created so the list matches the default count.
        if (mPublishBean.isIs_stage()) {
            mStays = mPublishBean.getStays_number();
            mData.addAll(Utils.splitToList(mPublishBean.getStays_content()));
        } else {
            for (int i = 0; i < mStays; i++) {
                mData.add("");
            }
        }

        fillData();
    }

    private void fillData() {
        // The is_stage flag chooses which option image is selected and whether the stage section
        // ll_2 is visible.
        if (mPublishBean.isIs_stage()) {
            //分期
            mImg1.setSelected(false);
            mImg2.setSelected(true);
            mLl2.setVisibility(View.VISIBLE);
            mTvStageNum.setText("" + mStays);
            mAdapter.notifyDataSetChanged();
        } else {
            //不分期
            mImg1.setSelected(true);
            mImg2.setSelected(false);
            mLl2.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.gv_1, R.id.gv_2, R.id.img_add, R.id.img_cut})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.gv_1:
                //不分期
                if(!mPublishBean.isNewPublish()){
                    ToastUtils.show("不可更改交易方式");
                }else {
                    mPublishBean.setIs_stage(false);
                    fillData();
                }

                break;
            case R.id.gv_2:
                if(!mPublishBean.isNewPublish()){
                    ToastUtils.show("不可更改交易方式");
                }else if(mPublishBean.getPay_type()==3){
                    ToastUtils.show("商业垫款不可分期");
                }else if(mPublishBean.getPrice()<10000){
                    ToastUtils.show("需求预算>=10000元可选");
                }else {
                    mPublishBean.setIs_stage(true);
                    fillData();
                }
                break;
            case R.id.img_add:
                //分期+
                if (mStays == 6) {
                    ToastUtils.show("最多分6期");
                } else {
                    mData.add("");
                    mStays++;
                    fillData();
                }
                break;
            case R.id.img_cut:
                //分期-
                if (mStays == 2) {
                    ToastUtils.show("最少分2期");
                } else {
                    // Removes the last entry, at index mStays - 1; going from 4 stages removes
                    // index 3.
                    mData.remove(mStays - 1);
                    mStays--;
                    fillData();
                }
                break;
        }
    }

    @Override
    public void onBackPressedSupport() {
        // A staged bean gets the current count and the entries joined by Utils.append; an unstaged
        // one has both fields reset to 0 and an empty string.
        if (mPublishBean.isIs_stage()) {
            mPublishBean.setStays_number(mStays);
            mPublishBean.setStays_content(Utils.append(mData));
        } else {
            mPublishBean.setStays_number(0);
            mPublishBean.setStays_content("");
        }
        // The result is set before calling super so that the caller receives the updated bean.
        setResult(RESULT_OK, new Intent().putExtra("publish_bean", mPublishBean));
        super.onBackPressedSupport();
    }

}
