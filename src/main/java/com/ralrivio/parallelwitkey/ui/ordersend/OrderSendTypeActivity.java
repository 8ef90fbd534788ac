/*
 * Shows a two-column grid of demand types loaded from the server and lets the user pick exactly
 * one. The pick is copied into a shared PublishBean, which is then passed to
 * OrderSendPage1Activity. That bean comes from the launching intent, or else from the locally
 * saved draft, or else it is created new. When page 1 returns, its bean replaces the local one. On
 * destroy, if the bean still has no demand id, its text fields are saved as the local draft. A
 * type whose name matches the bean's saved father type name is preselected when the list loads.
 */
package com.ralrivio.parallelwitkey.ui.ordersend;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.ObjectUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.View.SpacesItemDecoration;
import com.ralrivio.parallelwitkey.api.Api;
import com.ralrivio.parallelwitkey.api.HostType;
import com.ralrivio.parallelwitkey.app.App;
import com.ralrivio.parallelwitkey.base.BaseActivity;
import com.ralrivio.parallelwitkey.bean.DemandType;
import com.ralrivio.parallelwitkey.bean.PublishBean;
import com.ralrivio.parallelwitkey.rx.BaseResponse;
import com.ralrivio.parallelwitkey.rx.RxHelper;
import com.ralrivio.parallelwitkey.rx.RxSubscriber;
import com.ralrivio.parallelwitkey.utils.SpUtils;

import java.util.ArrayList;
import java.util.List;

public class OrderSendTypeActivity extends BaseActivity {
    @BindView(R.id.recycler)
    RecyclerView mRecycler;
    private BaseQuickAdapter mAdapter;
    private List<DemandType> mTypeData;

    private PublishBean mPublishBean;

    @Override
    public void initView() {
        // Resolution order for the bean: first the intent extra, then the local draft, then a
        // fresh bean. Later code can therefore rely on mPublishBean being set.
        mPublishBean = (PublishBean) getIntent().getSerializableExtra("publish_bean");
        if (mPublishBean == null) {
            PublishBean localPublishBean = SpUtils.getLocalPublishBean();
            if (localPublishBean != null) {
                mPublishBean = localPublishBean;
            } else {
                mPublishBean = new PublishBean();
            }

        }
        mTypeData = new ArrayList<>();
        mRecycler.setLayoutManager(new GridLayoutManager(this, 2));
        mRecycler.addItemDecoration(new SpacesItemDecoration(6, 20));
        // The adapter is built on mTypeData itself, so clearing and refilling that list and then
        // calling notifyDataSetChanged is enough to redraw the grid.
        mAdapter = new BaseQuickAdapter<DemandType, BaseViewHolder>(R.layout.item_order_send_type, mTypeData) {
            @Override
            protected void convert(BaseViewHolder helper, DemandType item) {
                helper.setText(R.id.item_send_order_tv, item.getTypename());
                LinearLayout root = helper.getView(R.id.item_send_order_root);
                // The root's selected state mirrors the item's select flag, so the highlight comes
                // from the layout's state styling and not from code here.
                root.setSelected(item.isSelect());
                // Registering the root as a child click target sends taps to the
                // OnItemChildClickListener below rather than to an item click listener.
                helper.addOnClickListener(R.id.item_send_order_root);
                ImageView view = helper.getView(R.id.item_send_order_icon);
                // Loads the icon with the application context, so the request is not tied to this
                // activity. The same default image is shown while the icon loads and if it fails.
                Glide.with(App.getAppContext())
                        .load(item.getApp_icon())
                        .placeholder(R.mipmap.attachment_default)
                        .error(R.mipmap.attachment_default)
                        .into(view);
            }
        };
        mRecycler.setAdapter(mAdapter);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Enforces a single selection: every flag is cleared and only the tapped one is
                // set. For example, tapping position 1 after position 0 leaves only position 1
                // selected.
                for (DemandType type : mTypeData) {
                    type.setSelect(false);
                }
                mTypeData.get(position).setSelect(true);
                mAdapter.notifyDataSetChanged();
                // The type name is stored together with the id because initOriginalData matches on
                // the name to restore the selection later.
                mPublishBean.setFatherTypeName(mTypeData.get(position).getTypename());
                mPublishBean.setType(mTypeData.get(position).getId());
                // Request code 1 must match the check in onActivityResult for page 1's returned
                // bean to be picked up.
                startActivityForResult(new Intent(OrderSendTypeActivity.this, OrderSendPage1Activity.class).putExtra("publish_bean", mPublishBean), 1);
            }
        });

        loadTypeData();
    }

    private void loadTypeData() {
        Api.getService(HostType.WK).demandTypeList("123")
                .compose(RxHelper.handleIO())
                .subscribe(new RxSubscriber<BaseResponse<List<DemandType>>>(mRxManager, true) {
                    @Override
                    protected void _onNext(BaseResponse<List<DemandType>> listBaseResponse) {
                        // The list is replaced wholesale on each response. initOriginalData runs
                        // before the notify so that any restored selection appears in the first
                        // redraw.
                        mTypeData.clear();
                        mTypeData.addAll(listBaseResponse.getData());
                        initOriginalData();
                        mAdapter.notifyDataSetChanged();
                    }
                });
    }

    private void initOriginalData() {
        // With no saved type name, nothing is preselected and every item keeps the select flag the
        // server sent.
        if (ObjectUtils.isEmpty(mPublishBean.getFatherTypeName())) {
            return;
        }
        for (int i = 0; i < mTypeData.size(); i++) {
            // Matching is by exact type name and stops at the first hit, so if two types share a
            // name only the earlier one is marked.
            if (mPublishBean.getFatherTypeName().equals(mTypeData.get(i).getTypename())) {
                mTypeData.get(i).setSelect(true);
                break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results without an intent or with another request code are ignored. Otherwise the
        // returned bean replaces the current one, so edits made on page 1 carry over.
        if (null != data && requestCode == 1) {
            mPublishBean = (PublishBean) data.getSerializableExtra("publish_bean");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A zero demand id is taken as not yet published. Only the title, description and invoice
        // title go into the saved draft, so the chosen type is not kept.
        if (mPublishBean.getDemand_id() == 0) {
            PublishBean bean = new PublishBean();
            bean.setTitle(mPublishBean.getTitle());
            bean.setDescription(mPublishBean.getDescription());
            bean.setInvoice_title(mPublishBean.getInvoice_title());
            SpUtils.savePublishBean2Local(bean);
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.act_send_order;
    }
}
