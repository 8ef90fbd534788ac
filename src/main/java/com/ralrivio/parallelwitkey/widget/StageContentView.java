/*
 * Edits an instalment plan as a list of text entries, one per stage, whose count starts at 3 and
 * is kept between 2 and 6 by the add and cut buttons. The list is shared with StageAdapter, which
 * renders it in the RecyclerView. Every change goes through fillData, which refreshes the count
 * label and the adapter and then reports the joined content and count to the DataListener.
 * setStageContent replaces every entry from a delimited string.
 */
package com.ralrivio.parallelwitkey.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.adapter.StageAdapter;
import com.ralrivio.parallelwitkey.app.App;
import com.ralrivio.parallelwitkey.utils.ToastUtils;
import com.ralrivio.parallelwitkey.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 分期widget
 */
public class StageContentView extends LinearLayoutCompat {

    @BindView(R.id.img_add)
    ImageView mImgAdd;
    @BindView(R.id.tv_stage_num)
    TextView mTvStageNum;
    @BindView(R.id.img_cut)
    ImageView mImgCut;
    @BindView(R.id.recycler)
    RecyclerView mRecycler;
    @BindView(R.id.ll_stays)
    LinearLayout mLlStays;
    /**
     * Kept equal to mData.size(); every path that changes one changes the other.
     */
    int mStaysNumber = 3;

    /**
     * The same list object is handed to StageAdapter, so it must be changed in place (add, remove,
     * clear) rather than reassigned.
     */
    private List<String> mData=new ArrayList<>();
    private StageAdapter mAdapter;

    public StageContentView(Context context) {
        super(context);
        initView(context);
    }

    public StageContentView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public StageContentView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.stage_content, this);
        ButterKnife.bind(this, inflate);

        // Seeds one empty entry per stage, so the adapter starts with three blank rows.
        for (int i = 0; i < mStaysNumber; i++) {
            mData.add("");
        }
        mAdapter = new StageAdapter(mData);
        mRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecycler.setAdapter(mAdapter);
        // No listener is set yet while the constructor runs, so the onChange inside fillData does
        // nothing here.
        fillData();
    }


    private void fillData() {
        mTvStageNum.setText(mStaysNumber + "");
        mAdapter.notifyDataSetChanged();
        onChange();

    }

    /**
     * Reports the entries joined by Utils.append together with the count; it is public so the
     * adapter side can trigger a report as well.
     */
    public void onChange(){
        if (mDataListener != null) {
            mDataListener.onChange(Utils.append(mData), mStaysNumber);
        }
    }

    public void setStageContent(String stayContent,int staysNumber){
        // Rejected when the split count differs from staysNumber: a toast is shown and the list
        // stays unchanged. For example, content that splits into 4 parts with staysNumber 3 is
        // refused. The 2 to 6 range is not checked here.
        if (Utils.splitToList(stayContent).size()!=staysNumber){
            App.getInstance().showToast("分期数据有问题");
            return;
        }
        mData.clear();
        mData.addAll(Utils.splitToList(stayContent));
        mStaysNumber=staysNumber;
        fillData();
    }

    @OnClick({R.id.img_add, R.id.img_cut})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_add:
                // Adds a blank stage at the end, capped at 6.
                if (mStaysNumber == 6) {
                    ToastUtils.show("最多分6期");
                } else {
                    mData.add("");
                    mStaysNumber++;
                    fillData();
                }
                break;
            case R.id.img_cut:
                if (mStaysNumber == 2) {
                    ToastUtils.show("最少分2期");
                } else {
                    // Removes the last stage; with 4 stages it removes index 3, so earlier entries
                    // keep their text.
                    mData.remove(mStaysNumber - 1);
                    mStaysNumber--;
                    fillData();
                }

                break;
        }
    }

    private DataListener mDataListener;

    public void setDataListener(DataListener dataListener) {
        mDataListener = dataListener;
        // The same listener is passed to the adapter, and the listener must be set after
        // construction, because the constructor has already run fillData.
        mAdapter.setDataListener(dataListener);
    }

    public interface DataListener {
        void onChange(String content,int staysNumber);
    }
}
