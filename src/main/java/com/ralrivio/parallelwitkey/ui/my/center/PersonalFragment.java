/*
 * Shows a personal homepage as one scrolling list of sections (about, projects, work), or as an
 * empty-state panel when there is nothing to show. setData and setOtherData turn a
 * PersonHomepageInfo into flat rows in datas. The inner adapter draws each row by its item type,
 * and the two click listeners send taps to the matching editor screen. The read-only flag is read
 * from the arguments in init, and it decides whether placeholders, add buttons and row taps
 * appear. init must run before either data setter, because it creates the adapter that those
 * setters notify.
 */
package com.ralrivio.parallelwitkey.ui.my.center;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.BusUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.View.ExpandableTextView;
import com.ralrivio.parallelwitkey.base.BaseFragment;
import com.ralrivio.parallelwitkey.bean.PersonHomeDate;
import com.ralrivio.parallelwitkey.bean.PersonHomepageInfo;
import com.ralrivio.parallelwitkey.ui.my.partner.BusineseParterActivity;
import com.ralrivio.parallelwitkey.utils.DoubleClickUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PersonalFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Argument key that newInstance writes and init reads.
     */
    public static final String KEY_ISREADONLY = "isReadOnly";
    /**
     * These titles are shown as section headers and also act as section keys: both click listeners
     * compare a row's title against them to pick the editor screen.
     */
    private static final String TITLR_US = "关于我们";
    private static final String TITLR_PROJECT = "项目经验";
    private static final String TITLR_WORK = "工作经验";
    /**
     * Limit on project and work entries. A section header offers its add button only while the
     * count is below this, so 4 entries show it and 5 or more hide it.
     */
    private static final int MAX_COUNT_EXPERIMENCE = 5;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.swiperefresh)
    SwipeRefreshLayout mSwipeRefresh;
    @BindView(R.id.personal_state_onHome)
    TextView personal_state_onHome;
    @BindView(R.id.personal_state_join)
    LinearLayout personal_state_join;
    @BindView(R.id.personal_state)
    RelativeLayout personal_state;
    @BindView(R.id.personal_state_root)
    NestedScrollView personal_state_root;

    /**
     * Built over the same datas list object, so setData changes the list in place and then only
     * has to notify.
     */
    private BaseQuickAdapter mAdapter;
    /**
     * Flat list of rendered rows, rebuilt from scratch by every setData call. Header, placeholder
     * and entry rows all share the PersonHomepageInfo type and differ by item state.
     */
    private List<PersonHomepageInfo> datas = new ArrayList<>();
    private boolean isReadOnly;

    /**
     * Keeps the flag in the fragment arguments rather than a field, so init can read it back even
     * when the fragment is recreated.
     */
    public static PersonalFragment newInstance(boolean isReadOnly) {
        Bundle bundle = new Bundle();
        bundle.putBoolean(KEY_ISREADONLY, isReadOnly);
        PersonalFragment fragment = new PersonalFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.frag_person_layout;
    }


    @Override
    public void init(View view) {
        // Expects the arguments set by newInstance; without them getArguments returns null here.
        isReadOnly = getArguments().getBoolean(KEY_ISREADONLY);
        mAdapter = new MultipleItemQuickAdapter(datas);

        recycler.setLayoutManager(new LinearLayoutManager(_mActivity));
        recycler.setAdapter(mAdapter);
        mSwipeRefresh.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        mSwipeRefresh.setOnRefreshListener(this);

        // About, project and work rows open the matching editor with the tapped row's data.
        // STATE_NO_WRITE placeholders open an empty editor chosen by title. STATE_CAN_ADD headers
        // do nothing on a row tap, because their add button goes through the child-click listener.
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                String title = ((PersonHomepageInfo) adapter.getItem(position)).getTitle();
                // Read-only viewers get no navigation from row taps, whatever the row type.
                if (isReadOnly) return;
                switch (adapter.getItemViewType(position)) {
                    case PersonHomepageInfo.STATE_ABOUT_US:
                        // Passes the tapped row object itself as the "data" extra, which relies on
                        // PersonHomepageInfo being Serializable.
                        startActivity(new Intent(_mActivity, AboutUsActivity.class).putExtra("data", (Serializable) datas.get(position)));
                        break;
                    case PersonHomepageInfo.STATE_PROJECT_EXPERIENCE:
                        // The tapped row carries the single project bean that setData attached to
                        // it, so the editor receives that one entry.
                        startActivity(new Intent(_mActivity, ProjectExperienceActivity.class).putExtra("data", (Serializable) datas.get(position)).putExtra("isEdit", true));
                        break;
                    case PersonHomepageInfo.STATE_WORK_EXPERIENCE:
                        startActivity(new Intent(_mActivity, WorkExperienceActivity.class).putExtra("data", (Serializable) datas.get(position)).putExtra("isEdit", true));

                        break;
                    case PersonHomepageInfo.STATE_NO_WRITE:
                        if (TITLR_US.equals(title)) {
                            startActivity(AboutUsActivity.class);
                        } else if (TITLR_PROJECT.equals(title)) {
                            startActivity(ProjectExperienceActivity.class);
                        } else if (TITLR_WORK.equals(title)) {
                            startActivity(WorkExperienceActivity.class);
                        }
                        break;
                    default:
                        break;
                }
            }
        });

        // Fires only for child views registered in convert. That happens only for can_add_tv on
        // STATE_CAN_ADD headers, and convert skips the registration in read-only mode.
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                String title = ((PersonHomepageInfo) adapter.getItem(position)).getTitle();
                if (view.getId() == R.id.can_add_tv) {
                    if (TITLR_US.equals(title)) {
                        startActivity(AboutUsActivity.class);
                    } else if (TITLR_PROJECT.equals(title)) {
                        startActivity(ProjectExperienceActivity.class);
                    } else if (TITLR_WORK.equals(title)) {
                        startActivity(WorkExperienceActivity.class);
                    }
                }

            }
        });

    }

    /**
     * Empty panel for a visitor: the on-home message shows and the join block stays hidden.
     */
    public void showOtherNoPaterner() {
        personal_state_root.setVisibility(View.VISIBLE);
        personal_state.setVisibility(View.VISIBLE);
        personal_state_onHome.setVisibility(View.VISIBLE);
        personal_state_join.setVisibility(View.GONE);
    }

    /**
     * Entry point for showing someone else's homepage. It falls back to the visitor panel when
     * there is no facilitator info, or when all three sections are empty; otherwise it renders
     * through setData.
     */
    public void setOtherData(PersonHomepageInfo info) {

        if (info.getFacilitatorInfo() == null) {
            showOtherNoPaterner();
            return;
        }
        // All three parts must be empty to show the panel. For example, an empty description with
        // null projects and zero works shows the panel, while a single project is enough to render
        // the list.
        if ((TextUtils.isEmpty(info.getHomeDate().getDescribe())
                && (info.getHomeDate().getProject_experience() == null || info.getHomeDate().getProject_experience().size() == 0)
                && (info.getHomeDate().getWork_experience() == null || info.getHomeDate().getWork_experience().size() == 0))) {
            showOtherNoPaterner();
            return;
        }
        setData(info);

    }

    /**
     * Empty panel for the user's own homepage: the join block shows in place of the on-home
     * message.
     */
    public void showNoPaterner() {
        personal_state_root.setVisibility(View.VISIBLE);
        personal_state.setVisibility(View.VISIBLE);
        personal_state_onHome.setVisibility(View.GONE);
        personal_state_join.setVisibility(View.VISIBLE);
    }

    /**
     * Hides both empty-state panels before checking homeDate. With a null homeDate the panels stay
     * hidden, while the old rows and the refresh spinner are left as they were.
     */
    public void setData(PersonHomepageInfo info) {
        personal_state_root.setVisibility(View.GONE);
        personal_state.setVisibility(View.GONE);
        PersonHomeDate homeDate = info.getHomeDate();
        if (homeDate == null) return;
        datas.clear();
        // Stops a pull-to-refresh spinner started through onRefresh, once fresh data has arrived.
        mSwipeRefresh.setRefreshing(false);
        PersonHomepageInfo info2;


        // Sections are always built in the order about, project, work. An empty section becomes a
        // STATE_NO_WRITE placeholder only when editable, and is left out entirely in read-only mode.
        if (TextUtils.isEmpty(homeDate.getDescribe())) {
            if (!isReadOnly) {
                datas.add(new PersonHomepageInfo(PersonHomepageInfo.STATE_NO_WRITE, homeDate,
                        TITLR_US));
            }
        } else {
            // The about header never offers add, because there is only one description and it is
            // edited by tapping its STATE_ABOUT_US row.
            info2 = new PersonHomepageInfo(PersonHomepageInfo.STATE_CAN_ADD, homeDate, TITLR_US);
            info2.setCanAdd(false);
            datas.add(info2);

            datas.add(new PersonHomepageInfo(PersonHomepageInfo.STATE_ABOUT_US, homeDate,
                    TITLR_US));
        }


        // ObjectUtils.isEmpty counts both a null list and an empty list as no projects.
        if (ObjectUtils.isEmpty(homeDate.getProject_experience())) {
            if (!isReadOnly) {
                datas.add(new PersonHomepageInfo(PersonHomepageInfo.STATE_NO_WRITE, homeDate,
                        TITLR_PROJECT));
            }
        } else {

            // Both branches add a STATE_CAN_ADD header. Only the flag differs, and read-only forces it to
            // false whatever the count.
            if (homeDate.getProject_experience().size() < MAX_COUNT_EXPERIMENCE
                    && !isReadOnly) {
                // Example: an editable page with 3 projects gets a header with the add button;
                // with 5 projects the else branch adds the same header with the button off.
                info2 = new PersonHomepageInfo(PersonHomepageInfo.STATE_CAN_ADD, homeDate,
                        TITLR_PROJECT);
                info2.setCanAdd(true);
                datas.add(info2);
            } else {
                info2 = new PersonHomepageInfo(PersonHomepageInfo.STATE_CAN_ADD, homeDate,
                        TITLR_PROJECT);
                info2.setCanAdd(false);
                datas.add(info2);
            }

            // One STATE_PROJECT_EXPERIENCE row per project, each carrying its own bean for convert and for the
            // editor intent.
            for (int i = 0; i < homeDate.getProject_experience().size(); i++) {
                // The work bean is null here; convert reads only the project bean for this row
                // type.
                datas.add(new PersonHomepageInfo(PersonHomepageInfo.STATE_PROJECT_EXPERIENCE, homeDate,
                        TITLR_PROJECT,
                        info.getHomeDate().getProject_experience().get(i), null));
            }
        }
        // The work section mirrors the project section, with the same limit and the same read-only
        // handling.
        if (ObjectUtils.isEmpty(homeDate.getWork_experience())) {
            if (!isReadOnly) {
                datas.add(new PersonHomepageInfo(PersonHomepageInfo.STATE_NO_WRITE, homeDate,
                        TITLR_WORK));
            }
        } else {

            if (homeDate.getWork_experience().size() < MAX_COUNT_EXPERIMENCE
                    && !isReadOnly) {
                info2 = new PersonHomepageInfo(PersonHomepageInfo.STATE_CAN_ADD, homeDate,
                        TITLR_WORK);
                info2.setCanAdd(true);
                datas.add(info2);
            } else {
                info2 = new PersonHomepageInfo(PersonHomepageInfo.STATE_CAN_ADD, homeDate,
                        TITLR_WORK);
                info2.setCanAdd(false);
                datas.add(info2);
            }
            for (int i = 0; i < homeDate.getWork_experience().size(); i++) {
                // Mirror of the project rows: the project bean is null and the work bean is set.
                datas.add(new PersonHomepageInfo(PersonHomepageInfo.STATE_WORK_EXPERIENCE, homeDate,
                        TITLR_WORK, null,
                        info.getHomeDate().getWork_experience().get(i)));
            }
        }

        // Redraws the whole list, since the rows were rebuilt rather than updated one by one.
        mAdapter.notifyDataSetChanged();
    }


    /**
     * Collapsed or expanded state of the long descriptions, keyed by adapter layout position and
     * shared by project and work rows. Because the key is the position, the state stays with the
     * position and not with the entry when rows shift.
     */
    private final SparseBooleanArray mCollapsedStatus = new SparseBooleanArray();

    /**
     * Inner class, so convert can read the fragment's isReadOnly and mCollapsedStatus.
     */
    public class MultipleItemQuickAdapter extends BaseMultiItemQuickAdapter<PersonHomepageInfo, BaseViewHolder> {


        public MultipleItemQuickAdapter(List data) {
            super(data);
            // Each row state maps to its own layout, and convert switches on the same constants.
            addItemType(PersonHomepageInfo.STATE_ABOUT_US, R.layout.item_state_about_us);
            addItemType(PersonHomepageInfo.STATE_PROJECT_EXPERIENCE, R.layout.item_state_project_experience);
            addItemType(PersonHomepageInfo.STATE_WORK_EXPERIENCE, R.layout.item_state_work_experience);
            addItemType(PersonHomepageInfo.STATE_CAN_ADD, R.layout.item_state_can_add);
            addItemType(PersonHomepageInfo.STATE_NO_WRITE, R.layout.item_state_no_write);

        }

        @Override
        protected void convert(BaseViewHolder helper, PersonHomepageInfo item) {
            switch (helper.getItemViewType()) {
                case PersonHomepageInfo.STATE_ABOUT_US: {
                    ExpandableTextView tv = helper.getView(R.id.expand_text_view);
                    // The about text is set without the collapse map, so its expanded state is not
                    // remembered across rebinds.
                    tv.setText(item.getHomeDate().getDescribe());
                    break;
                }
                case PersonHomepageInfo.STATE_PROJECT_EXPERIENCE: {
                    // An empty project description hides its whole expandable block instead of
                    // showing a blank one.
                    if (!TextUtils.isEmpty(item.getProjectExperienceBean().getDescription())) {
                        ExpandableTextView tv = helper.getView(R.id.expand_text_view);
                        tv.setText(item.getProjectExperienceBean().getDescription(), mCollapsedStatus,
                                helper.getLayoutPosition());
                        helper.getView(R.id.expand_text_view_root).setVisibility(View.VISIBLE);
                    } else {
                        helper.getView(R.id.expand_text_view_root).setVisibility(View.GONE);
                    }
                    helper.setText(R.id.project_title, item.getProjectExperienceBean().getProject_title());
                    helper.setText(R.id.project_company_name, item.getProjectExperienceBean().getProject_company_name());
                    helper.setText(R.id.project_role, item.getProjectExperienceBean().getProject_role());
                    helper.setText(R.id.project_scale, item.getProjectExperienceBean().getProject_scale());
                    // Shows the period as begin and end joined by "~".
                    helper.setText(R.id.begin_time, item.getProjectExperienceBean().getBegin_time()
                            + "~" + item.getProjectExperienceBean().getEnd_time());
                    if (!TextUtils.isEmpty(item.getProjectExperienceBean().getWard_winning_level())) {
                        helper.setText(R.id.ward_winning_level, item.getProjectExperienceBean().getWard_winning_level());
                        helper.getView(R.id.ward_winning_level_root).setVisibility(View.VISIBLE);
                    } else {
                        helper.getView(R.id.ward_winning_level_root).setVisibility(View.GONE);
                    }
                    break;
                }
                case PersonHomepageInfo.STATE_WORK_EXPERIENCE: {

                    ExpandableTextView tv = helper.getView(R.id.expand_text_view);
                    // Unlike project rows, the work description is always shown, even when it is
                    // empty.
                    tv.setText(item.getWorkExperienceBean().getWork_description(), mCollapsedStatus,
                            helper.getLayoutPosition());
                    helper.setText(R.id.work_company_name, item.getWorkExperienceBean().getWork_company_name());
                    helper.setText(R.id.work_job_name, item.getWorkExperienceBean().getWork_job_name());
                    helper.setText(R.id.create_time, item.getWorkExperienceBean().getBegin_time()
                            + "~" + item.getWorkExperienceBean().getEnd_time());
                    break;
                }
                case PersonHomepageInfo.STATE_NO_WRITE: {
                    helper.setText(R.id.project_tv, item.getTitle());
                    break;
                }
                case PersonHomepageInfo.STATE_CAN_ADD: {
                    helper.setText(R.id.can_add_title, item.getTitle());
                    // Read-only mode hides the button and returns before the click is registered,
                    // so the child-click listener can never fire here.
                    if (isReadOnly) {
                        helper.getView(R.id.can_add_tv).setVisibility(View.GONE);
                        return;
                    }
                    helper.addOnClickListener(R.id.can_add_tv);
                    if (item.isCanAdd()) {
                        // The button label is the add word followed by the section title.
                        helper.setText(R.id.can_add_tv, "添加" + item.getTitle());
                        helper.getView(R.id.can_add_tv).setVisibility(View.VISIBLE);
                    } else {
                        helper.getView(R.id.can_add_tv).setVisibility(View.GONE);
                    }
                    break;
                }
            }
        }
    }

    @Override
    public void onRefresh() {
        // Only posts a bus event; whatever handles it must call setData, which is what stops the
        // spinner.
        BusUtils.post("refresh_user_center_refresh");
    }

    @OnClick({R.id.tv_partner})
    public void click(View view) {
        // Drops rapid repeat taps on the same view.
        if (DoubleClickUtils.getInstance().isDoubleClick(view)) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_partner:
                // Uses the BaseFragment startActivity that takes a Class, as the placeholder
                // clicks do.
                startActivity(BusineseParterActivity.class);
                break;
            default:
                break;
        }
    }
}
