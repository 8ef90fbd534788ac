/*
 * Two-column picker for a demand type. It fetches the flat type list from the API, groups it into
 * parents with their children, and shows parents on the left and the chosen parent's children on
 * the right. Each pick is written straight into the publish bean taken from the intent, as parent
 * name, child name and type id. Tapping a child closes the screen at once, and back also returns
 * the bean with RESULT_OK. initViews runs only from the response callback, after loadData has
 * stored both the bean and the list.
 */
package com.ralrivio.parallelwitkey.ui.order.publish;

import android.content.Intent;
import android.support.design.widget.AppBarLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.adapter.DemandChildTypeAdapter;
import com.ralrivio.parallelwitkey.adapter.DemandFatherTypeAdapter;
import com.ralrivio.parallelwitkey.api.WkRetrofit;
import com.ralrivio.parallelwitkey.base.BaseActivity;
import com.ralrivio.parallelwitkey.rx.BaseResponse;
import com.ralrivio.parallelwitkey.bean.DemandType;
import com.ralrivio.parallelwitkey.bean.ParentType;
import com.ralrivio.parallelwitkey.bean.PublishBean;
import com.ralrivio.parallelwitkey.rx.RxSubscriber;

import java.util.ArrayList;
import java.util.List;

public class DemandTypeActivity extends BaseActivity {

    @BindView(R.id.rv_father_type)
    RecyclerView mRvFatherType;
    @BindView(R.id.rv_child_type)
    RecyclerView mRvChildType;
    @BindView(R.id.app_bar_layout)
    AppBarLayout mAppBarLayout;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.tv_left)
    TextView mTvLeft;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    private DemandFatherTypeAdapter mFatherAdapter;
    private DemandChildTypeAdapter mChildAdapter;
    /**
     * Flat list from the server. An entry with parentid 0 is a parent; any other entry belongs to
     * the parent whose id equals its parentid.
     */
    private List<DemandType> mDemandTypes = new ArrayList<>();
    /**
     * Parents in server order, each holding its children; built in initViews and used by both
     * adapters.
     */
    private List<ParentType> mTypeData = new ArrayList<>();
    private PublishBean mPublishBean;

    @Override
    public int getLayoutId() {
        return R.layout.activity_demand_type;
    }

    @Override
    public void onBackPressedSupport() {
        setResult(RESULT_OK, new Intent().putExtra("publish_bean", mPublishBean));
        finish();
    }

    protected void loadData() {
        // The bean is read before the request is sent, so it is already set when the response
        // reaches initViews.
        mPublishBean = (PublishBean) getIntent().getSerializableExtra("publish_bean");
        WkRetrofit.getApiService().demandTypeList(null).subscribe(new RxSubscriber<BaseResponse<List<DemandType>>>() {
            @Override
            protected void _onNext(BaseResponse<List<DemandType>> listBaseResponse) {
                // The response list replaces the empty initial list as a whole.
                mDemandTypes = listBaseResponse.getData();
                initViews();
            }
        });
    }

    @Override
    public void initData() {
        loadData();
    }

    public void initViews() {
        // For each parent, every entry is scanned for a matching parentid. Example: entries {id 1,
        // parentid 0}, {id 5, parentid 1} and {id 6, parentid 1} give one ParentType with id 1 and
        // children 5 and 6. Entries whose parent id matches no parent are left out.
        for (DemandType mDemandType : mDemandTypes) {
            if (mDemandType.getParentid() == 0) {
                ArrayList<DemandType> demandTypes = new ArrayList<>();
                for (DemandType demandType : mDemandTypes) {
                    if (mDemandType.getId() == demandType.getParentid()) {
                        demandTypes.add(demandType);
                    }
                }
                // A parent is added even when it has no children; its type list is then empty.
                mTypeData.add(new ParentType(mDemandType.getId(), mDemandType.getTypename(), demandTypes));
            }
        }
        mRvFatherType.setLayoutManager(new LinearLayoutManager(this));
        mFatherAdapter = new DemandFatherTypeAdapter(mTypeData);
        mRvFatherType.setAdapter(mFatherAdapter);
        mFatherAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ((DemandFatherTypeAdapter) adapter).setSelectPosition(position);
                // The child column switches to the tapped parent's list before the bean is
                // updated.
                mChildAdapter.setNewData(((DemandFatherTypeAdapter) adapter).getItem(position).getTypeList());
                mPublishBean.setFatherTypeName(((DemandFatherTypeAdapter) adapter).getItem(position).getTypeName());
                // Choosing a parent that has children also selects its first child as the type. The bean then holds
                // a child name that belongs to the shown parent, even if the user backs out
                // without tapping a child. A parent with no children clears the type to 0 (none).
                if (!((DemandFatherTypeAdapter) adapter).getItem(position).getTypeList().isEmpty()) {
                    mPublishBean.setType(((DemandFatherTypeAdapter) adapter).getItem(position).getTypeList().get(0).getId());
                    mPublishBean.setChildTypeName(((DemandFatherTypeAdapter) adapter).getItem(position).getTypeList().get(0).getTypename());
                } else {
                    mPublishBean.setType(0);
                }
            }
        });
        mRvChildType.setLayoutManager(new LinearLayoutManager(this));
        // The child column starts with the first parent's children, and the restore block below
        // may replace them.
        mChildAdapter = new DemandChildTypeAdapter(mTypeData.get(0).getTypeList());
        mRvChildType.setAdapter(mChildAdapter);
        mChildAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ((DemandChildTypeAdapter) adapter).setSelectPosition(position);
                mPublishBean.setType(((DemandChildTypeAdapter) adapter).getItem(position).getId());
                mPublishBean.setChildTypeName(((DemandChildTypeAdapter) adapter).getItem(position).getTypename());
                // Reuses the back handler, so a tap on a child both records the choice and closes
                // the screen with the bean as the result.
                onBackPressedSupport();
            }
        });

        //如果有选中的
        if (!TextUtils.isEmpty(mPublishBean.getFatherTypeName())) {

            // The earlier choice is restored by name, not by id. The first parent whose name
            // equals the saved one is selected and its children are shown.
            for (int i = 0; i < mTypeData.size(); i++) {
                if (mPublishBean.getFatherTypeName().equals(mTypeData.get(i).getTypeName())) {
                    mFatherAdapter.setSelectPosition(i);
                    List<DemandType> childList = mTypeData.get(i).getTypeList();
                    mChildAdapter.setNewData(childList);

                    for (int j = 0; j < childList.size(); j++) {
                        // The first child whose name matches the saved one is marked; if none
                        // matches, the parent stays selected with no child marked.
                        if (mPublishBean.getChildTypeName().equals(childList.get(j).getTypename())) {
                            mChildAdapter.setSelectPosition(j);
                            return;
                        }
                    }
                    // Ends the search after the first parent that matches, whether or not a child
                    // matched.
                    return;
                }
            }

        } else {
            // With no earlier choice, the first parent and its first child, if any, are selected and
            // written into the bean.
            mFatherAdapter.setSelectPosition(0);
            // Child position 0 is marked here even when the first parent has no children.
            mChildAdapter.setSelectPosition(0);
            mPublishBean.setFatherTypeName(mTypeData.get(0).getTypeName());
            // If the first parent has no children, the child name and type in the bean keep the
            // values they came in with.
            if (!mTypeData.get(0).getTypeList().isEmpty()) {
                mPublishBean.setChildTypeName(mTypeData.get(0).getTypeList().get(0).getTypename());
                mPublishBean.setType(mTypeData.get(0).getTypeList().get(0).getId());
            }
        }
    }

}
