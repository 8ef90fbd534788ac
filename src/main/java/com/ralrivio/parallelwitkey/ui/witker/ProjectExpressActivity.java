/*
 * Lists the project experiences carried by the WitkerCenterListBean passed as the "data" extra,
 * and shows one project's full details in a bottom dialog when its row is tapped. No request is
 * made: the list shown is the bean's own project list. Swipe-to-refresh is set up but disabled,
 * and onRefresh is empty. Without the extra, the screen shows a toast and goes back before any
 * view is set up.
 */
package com.ralrivio.parallelwitkey.ui.witker;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.View.bottom_dialog.BaseBottomDialog;
import com.ralrivio.parallelwitkey.View.bottom_dialog.BottomDialog;
import com.ralrivio.parallelwitkey.base.BaseActivity;
import com.ralrivio.parallelwitkey.bean.PersonHomeDate;
import com.ralrivio.parallelwitkey.bean.WitkerCenterListBean;
import com.ralrivio.parallelwitkey.utils.DoubleClickUtils;

import java.util.ArrayList;
import java.util.List;

public class ProjectExpressActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.recycler)
    RecyclerView mRecycler;
    @BindView(R.id.swipeRefresh)
    SwipeRefreshLayout mSwipeRefresh;
    /**
     * initView replaces this with the bean's project list, which the adapter then holds. The
     * dialog reads the tapped row from this same list.
     */
    private List<PersonHomeDate.ProjectExperienceBean> mDatas = new ArrayList<>();

    @Override
    public int getLayoutRes() {
        return R.layout.view_recycler;
    }

    @Override
    public void initView() {
        WitkerCenterListBean bean = (WitkerCenterListBean) getIntent().getSerializableExtra("data");
        if (ObjectUtils.isEmpty(bean)) {
            ToastUtils.showShort("参数传输错误");
            onBackPressedSupport();
            return;
        }
        mDatas = bean.getProjectList();
        mSwipeRefresh.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        mSwipeRefresh.setOnRefreshListener(this);
        // Refresh is disabled, so the gesture never triggers onRefresh and the list only ever
        // shows the passed-in data.
        mSwipeRefresh.setEnabled(false);
        BaseQuickAdapter<PersonHomeDate.ProjectExperienceBean, BaseViewHolder> mAdapter = new BaseQuickAdapter<PersonHomeDate.ProjectExperienceBean, BaseViewHolder>(R.layout.item_project, mDatas) {
            @Override
            protected void convert(BaseViewHolder helper, PersonHomeDate.ProjectExperienceBean item) {
                helper.setText(R.id.tv_title, item.getProject_title());
                // Each row shows the title and the period, with begin and end time joined by " ~
                // ".
                helper.setText(R.id.tv_time, item.getBegin_time() + " ~ " + item.getEnd_time());
            }
        };
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                showProjectDialog(position);
            }

            // Holds the most recently shown dialog so its close button can dismiss it. Each tap
            // creates a new dialog and overwrites this field.
            private BaseBottomDialog mDialog;
            private void showProjectDialog(int position) {
                // The dialog's view is bound when it is created: the close button is wired and
                // every field of the project at the tapped position is filled in.
                // setDimAmount(0.6f) dims the screen behind the sheet.
                mDialog = BottomDialog.create(getSupportFragmentManager())
                        .setLayoutRes(R.layout.dialog_project_experience)
                        .setViewListener(new BottomDialog.ViewListener() {
                            @Override
                            public void bindView(View v) {
                                ImageButton ib_close = v.findViewById(R.id.ib_close);
                                TextView project_title = v.findViewById(R.id.project_title);
                                TextView project_company_name = v.findViewById(R.id.project_company_name);
                                TextView project_role = v.findViewById(R.id.project_role);
                                TextView project_scale = v.findViewById(R.id.project_scale);
                                TextView begin_time = v.findViewById(R.id.begin_time);
                                TextView ward_winning_level = v.findViewById(R.id.ward_winning_level);
                                TextView introduction = v.findViewById(R.id.introduction);
                                ib_close.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // A tap that DoubleClickUtils reports as a double click is
                                        // ignored. The dialog is dismissed only while it is still
                                        // showing as a dialog.
                                        if (DoubleClickUtils.getInstance().isDoubleClick(v))
                                            return;
                                        if (mDialog != null && mDialog.getShowsDialog()) {
                                            mDialog.dismiss();
                                        }
                                    }
                                });
                                project_title.setText(mDatas.get(position).getProject_title());
                                project_company_name.setText(mDatas.get(position).getProject_company_name());
                                project_role.setText(mDatas.get(position).getProject_role());
                                project_scale.setText(mDatas.get(position).getProject_scale());
                                // The dialog joins begin and end time with "~" and no spaces,
                                // unlike the list row.
                                begin_time.setText(mDatas.get(position).getBegin_time() + "~" +
                                        mDatas.get(position).getEnd_time());
                                ward_winning_level.setText(mDatas.get(position).getWard_winning_level());
                                introduction.setText(mDatas.get(position).getDescription());
                            }
                        })
                        .setDimAmount(0.6f)
                        .show();
            }
        });
        mRecycler.setLayoutManager(new LinearLayoutManager(mContext));
        mRecycler.setAdapter(mAdapter);
    }

    /**
     * Left empty, because refresh is disabled in initView.
     */
    @Override
    public void onRefresh() {

    }
}
