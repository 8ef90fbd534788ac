/*
 * Runs a step-by-step award assignment for a contest order. First the user marks exactly as many
 * entrants as there are prizes. Then the user assigns those entrants rank by rank, and several
 * entrants may share one rank. A preview then groups the winners by rank, and a confirmed
 * submission posts the result and opens payment. State lives in the Deliver flags (canAward,
 * selectState, awardState, awardPrice) and in mStateAwarding and isStartAward; the click handlers
 * change that state and then call fillData to redraw. Back undoes the stages in reverse order.
 */
package com.ralrivio.parallelwitkey.ui.order.race;

import android.annotation.SuppressLint;
import android.support.design.widget.AppBarLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mingxiu.dialog.dialog.IOSAlert;
import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.adapter.SelectAwardPeopleAdapter;
import com.ralrivio.parallelwitkey.adapter.ShowAwardAdapter;
import com.ralrivio.parallelwitkey.api.Api;
import com.ralrivio.parallelwitkey.api.HostType;
import com.ralrivio.parallelwitkey.app.App;
import com.ralrivio.parallelwitkey.base.BaseActivity;
import com.ralrivio.parallelwitkey.bean.AwardListBean;
import com.ralrivio.parallelwitkey.bean.AwardUser;
import com.ralrivio.parallelwitkey.bean.Deliver;
import com.ralrivio.parallelwitkey.bean.Order;
import com.ralrivio.parallelwitkey.bean.PayData;
import com.ralrivio.parallelwitkey.rx.RxHelper;
import com.ralrivio.parallelwitkey.rx.RxSubscriber;
import com.ralrivio.parallelwitkey.ui.general.PayPageActivity;
import com.ralrivio.parallelwitkey.utils.Arith;
import com.ralrivio.parallelwitkey.utils.CSharpSignUtil;
import com.ralrivio.parallelwitkey.utils.NumberConventer;
import com.ralrivio.parallelwitkey.utils.ToastUtils;
import com.ralrivio.parallelwitkey.utils.Utils;
import com.ralrivio.parallelwitkey.widget.GeneralView;
import com.ralrivio.parallelwitkey.widget.OrderDetailsItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择获奖乙方
 */
public class SelectAwardActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener {
    @BindView(R.id.tv_left)
    TextView mTvLeft;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.app_bar_layout)
    AppBarLayout mAppBarLayout;
    @BindView(R.id.list_wait_people)
    RecyclerView mListWaitPeople;
    @BindView(R.id.tv_prompt)
    TextView mTvPrompt;
    @BindView(R.id.list_award)
    RecyclerView mListAward;
    @BindView(R.id.btn_confirm)
    Button mBtnConfirm;
    @BindView(R.id.ll_next)
    LinearLayout mLlNext;
    @BindView(R.id.gv_order_price)
    GeneralView mGvOrderPrice;
    @BindView(R.id.et_judges)
    EditText mEtJudges;
    @BindView(R.id.ll_judges)
    OrderDetailsItem mLlJudges;
    /**
     * 第几次选择获奖乙方
     * 0：还没开始
     */
    private int mStateAwarding = 0;

    private Order mOrder;
    /**
     * Lists the order's entrants; it is given mStateAwarding and must be told again each time it
     * changes.
     */
    private SelectAwardPeopleAdapter mBottomAdapter;
    /**
     * Shows mTopData, either one row per prize or, in the preview, one row per held rank with its
     * winners as child rows.
     */
    private ShowAwardAdapter mTopAdapter;
    /**
     * Entrants from the order; every rank query below scans this list and reads awardState,
     * selectState and canAward.
     */
    private List<Deliver> mDelivers;

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_award;
    }

    /**
     * One row per prize in prize order; the preview overwrites prices and removes unheld ranks, so
     * index i means rank i+1 only before the preview.
     */
    private List<AwardListBean> mTopData = new ArrayList<>();

    @Override
    public void initPresenter() {
        // A missing extra leaves mOrder null, and the next line then fails.
        mOrder = (Order) getIntent().getSerializableExtra("data");
        mDelivers = mOrder.getDeliverList();
        mListAward.setLayoutManager(new LinearLayoutManager(this));
        setTopData();
        mTopAdapter = new ShowAwardAdapter(mTopData);
        mTopAdapter.setRecycler(mListAward);
        mListAward.setAdapter(mTopAdapter);
        mListWaitPeople.setLayoutManager(new LinearLayoutManager(this));
        mBottomAdapter = new SelectAwardPeopleAdapter(mDelivers, mStateAwarding, mOrder.getBonusNumber());
        mBottomAdapter.setOnItemClickListener(this);
        mListWaitPeople.setAdapter(mBottomAdapter);
        fillData();
    }

    /**
     * Rebuilds the prize rows from the order's bonus content and names each by its 1-based
     * position, e.g. items "500","300" become 一等奖 at 500 and 二等奖 at 300 with rankings 1 and 2.
     */
    private void setTopData() {
        mTopData.clear();
        List<String> list = Utils.splitToList(mOrder.getBonusContent());
        for (int i = 0; i < list.size(); i++) {
            AwardListBean awardListBean = new AwardListBean();
            // Double.valueOf throws NumberFormatException on a non-numeric item.
            awardListBean.setPrice(Double.valueOf(list.get(i)));
            awardListBean.setAwardName(NumberConventer.ToCH(i + 1) + "等奖");
            awardListBean.setAwardRanking(i + 1);
            mTopData.add(awardListBean);
        }
    }

    /**
     * Redraws the price line, prompt, judges field and confirm button from the phase, the rank
     * counters and isStartAward, without changing any selection.
     */
    @SuppressLint("SetTextI18n")
    private void fillData() {
        mGvOrderPrice.getmTvRight().setText(Utils.formatCurrency(mOrder.getPrice())
                + getString(R.string.money_unit));
        if (mStateAwarding == 0) {
            mTvPrompt.setText("选择鼓励前" + mTopData.size() + "名");
            mBtnConfirm.setText("确定");
        } else {
            // Once every marked entrant holds a rank, the button reads confirm, and the next click
            // opens the preview.
            if (isComplete()) {
                mBtnConfirm.setText("确定");
            } else {
                mTvPrompt.setVisibility(View.VISIBLE);
                // With nobody at the current rank yet, the label counts the held ranks plus two;
                // otherwise it is the ranked count plus one, e.g. three ranked entrants give 第四名.
                if (getNowAwardNum().size() == 0) {
                    mBtnConfirm.setText("请继续选择第" + NumberConventer.ToCH(getAwardDelivers().size() + 2) + "名");

                } else {
                    mBtnConfirm.setText("请继续选择第" + NumberConventer.ToCH(getAllAwardList().size() + 1) + "名");
                }
                // With only one candidate left between the unranked entrants and the current rank,
                // the button reads confirm.
                if (getNowAllPeople() == 1) {
                    mBtnConfirm.setText("确定");
                }
            }
            if (isStartAward) {
                mTvPrompt.setVisibility(View.GONE);
                mBtnConfirm.setText("确认颁奖");
                mLlJudges.setVisibility(View.VISIBLE);
            } else {
                mLlJudges.setVisibility(View.GONE);
                mTvPrompt.setVisibility(View.VISIBLE);
                // mStateAwarding indexes mTopData here, so it must lie between 1 and the prize
                // count.
                mTvPrompt.setText("授予方案竞赛第" +
                        NumberConventer.ToCH(mStateAwarding)
                        + "名，奖金合计" + Utils.formatCurrency(mTopData.get(mStateAwarding - 1).getPrice()) + "元");
            }
        }
    }


    /**
     * Leaves the screen only from phase 0. Otherwise it closes the preview if one is shown, or
     * else undoes the current rank.
     */
    @Override
    public void onBackPressedSupport() {
        if (mStateAwarding == 0) {
            super.onBackPressedSupport();
        } else if (isStartAward) {
            isStartAward = false;
            mTopAdapter.setStartAward(isStartAward);
            setTopData();
            mTopAdapter.notifyDataSetChanged();
            mListWaitPeople.setVisibility(View.VISIBLE);
        } else {
            setReBackAward();
            mBottomAdapter.setStateAwarding(mStateAwarding);
            mBottomAdapter.notifyDataSetChanged();
        }
        fillData();
    }

    /**
     * All checks return before any state changes, so an invalid click leaves everything as it was.
     */
    @OnClick(R.id.btn_confirm)
    public void onViewClicked() {
        if (mStateAwarding == 0) {
            if (mBottomAdapter.getSelectNum() != mOrder.getBonusNumber()) {
                ToastUtils.show("请选择" + mOrder.getBonusNumber() + "名乙方");
                return;
            }
        } else {
            if (getNowSelectNum().size() == 0) {
                ToastUtils.show("请选择授奖乙方");
                return;
            }
        }

        // When every marked entrant is ranked, the first click builds the preview and the next
        // click submits.
        if (isComplete()) {
            if (isStartAward) {
                // Only emptiness after trimming is checked, not the length.
                if (TextUtils.isEmpty(mEtJudges.getText().toString().trim())) {
                    App.getInstance().showToast("请填写0-100字的评委信息");
                } else {
                    new IOSAlert.Builder(this).setTitle("确认颁奖吗").setNegativeButton("取消")
                            .setPositiveButton("确定", dialog -> startAward()).show();
                }
            } else {
                isStartAward = true;
                mTopAdapter.setStartAward(isStartAward);
                // Index i holds rank i+1 for ranks 1 to 8 only, so this loop relies on at most
                // eight prize rows.
                List<List<Deliver>> delivers = getDelivers();
                for (int i = 0; i < mTopData.size(); i++) {
                    if (delivers.get(i).size() >= 0) {
                        AwardListBean listBean = mTopData.get(i);
                        List<AwardListBean> awardListBeans = new ArrayList<>();
                        List<Deliver> groupDelivers = delivers.get(i);
                        // A row with winners gets them as child rows, and its price becomes the
                        // sum of their split prizes. For example, two entrants tied at rank 1 with
                        // prizes 500 and 300 each get 400, and the row shows 800.
                        if (null != groupDelivers && groupDelivers.size() > 0) {
                            double price = 0.0;
                            for (Deliver deliver : groupDelivers) {
                                AwardListBean awardListBean = new AwardListBean();
                                awardListBean.setDeliver(deliver);
                                awardListBeans.add(awardListBean);
                                price = price + deliver.getAwardPrice();
                            }
                            listBean.setAwardListBeans(awardListBeans);
                            listBean.setPrice(price);
                        }
                    }
                }
                // Walks backwards so that removing a row does not shift the indexes still to be
                // visited.
                for (int i = mTopData.size() - 1; i >= 0; i--) {
                    if (null == mTopData.get(i).getAwardListBeans()) {
                        mTopData.remove(i);
                    }
                }
                // Names each row by the number of winners above it, so after a two-way tie at
                // first the next row becomes 三等奖.
                int ranking = 0;
                for (int i = 0; i < mTopData.size(); i++) {
                    AwardListBean awardListBean = mTopData.get(i);
                    awardListBean.setAwardName(NumberConventer.ToCH(ranking + 1) + "等奖");
                    ranking = ranking + awardListBean.getAwardListBeans().size();
                }
                mTopAdapter.notifyDataSetChanged();
                mListWaitPeople.setVisibility(View.GONE);
                fillData();
            }
        } else {
            // Phase 0 moves to rank 1; later, the rank advances by the number of entrants sharing
            // it, e.g. two at rank 1 move on to rank 3.
            if (mStateAwarding == 0) {
                mStateAwarding++;
            } else {
                mStateAwarding += getNowAwardNum().size();
            }
            mBottomAdapter.setStateAwarding(mStateAwarding);
            mBottomAdapter.notifyDataSetChanged();
            fillData();
        }
    }

    /**
     * Sends one winUser item per child row with the user id, the row's ranking and the split
     * prize, together with judges, demand id and the order's user id.
     */
    private void startAward() {
        JSONArray array = new JSONArray();
        for (int i = 0; i < mTopData.size(); i++) {
            AwardListBean awardListBean = mTopData.get(i);
            // awardRanking is still the prize position set in setTopData, not the renamed label.
            if (awardListBean.getAwardListBeans().size() > 0) {
                List<AwardListBean> awardListBeans = awardListBean.getAwardListBeans();
                for (AwardListBean listBean : awardListBeans) {
                    array.add(new AwardUser(listBean.getDeliver().getUser_id(), awardListBean.getAwardRanking(), listBean.getDeliver().getAwardPrice()));
                }
            }
        }
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("judges", mEtJudges.getText().toString());
        jsonObject.put("winUser", array);
        jsonObject.put("demandId", mOrder.getDemandId());
        jsonObject.put("user_id", mOrder.getUserId());
        String data = jsonObject.toJSONString();
        LogUtils.d(data);
        // Sends the JSON string with a token computed from that same string; the response opens
        // the payment dialog.
        Api.getService(HostType.WK).payAwards(CSharpSignUtil.getToken(data), data).compose(RxHelper.handleIO())
                .compose(RxHelper.handleRespose()).subscribeWith(new RxSubscriber<PayData>() {
            @Override
            protected void _onNext(PayData payData) {
                // Only a successful payment sets RESULT_OK and closes the screen; on an error the
                // message is shown and the preview stays.
                PayPageActivity.showPayDialog(payData, new PayPageActivity.PayStateListener() {
                    @Override
                    public void onNext(String data) {
                        ToastUtils.show();
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    public void onError(String message) {
                        App.getInstance().showToast(message);
                    }
                });
            }
        });
    }

    /**
     * True while the grouped preview is shown; the confirm button sets it and back clears it.
     */
    boolean isStartAward;

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        SelectAwardPeopleAdapter mAdapter = (SelectAwardPeopleAdapter) adapter;
        Deliver deliver = mAdapter.getItem(position);
        if (mStateAwarding == 0) {
            if (!deliver.isCanAward()) {
                // Marking is refused once the count has reached the prize number.
                if (mAdapter.getSelectNum() + 1 > mBottomAdapter.getBonusNumber()) {
                    ToastUtils.show("不得大于奖项数");
                } else {
                    deliver.setCanAward(true);
                }
            } else {
                deliver.setCanAward(false);
                setAwardPeople(mAdapter);
            }
        } else {
            // A selection joins the current rank at once, so the number of ties decides how far
            // the next confirm advances.
            if (deliver.getSelectState() == 0) {
                deliver.setSelectState(1);
                deliver.setAwardState(mStateAwarding);
                setAwardPeople(mAdapter);
            } else if (deliver.getSelectState() == 1) {
                deliver.setSelectState(0);
                deliver.setAwardState(0);
                setAwardPeople(mAdapter);
            }
        }
        mBottomAdapter.notifyDataSetChanged();
        fillData();
    }

    /**
     * Splits the prizes of the consecutive ranks that the current selection covers. With current
     * rank 2 and two selected, rows 2 and 3 are summed, divided by the adapter's getSelectNum, and
     * written to each selected entrant at this rank or unranked.
     */
    private void setAwardPeople(SelectAwardPeopleAdapter mAdapter) {
        if (mStateAwarding != 0) {
            if (getNowSelectNum().size() > 0) {
                double totalAward = 0.0;
                for (int i = 0; i < getNowSelectNum().size(); i++) {
                    totalAward += mTopData.get(mStateAwarding - 1 + i).getPrice();
                }
                double award = Arith.div(totalAward, mAdapter.getSelectNum());
                for (Deliver datum : mAdapter.getData()) {
                    if (mStateAwarding == datum.getAwardState() || datum.getAwardState() == 0) {
                        if (datum.getSelectState() == 1) {
                            datum.setAwardPrice(award);
                        }
                    }
                }
            }
        }
    }

    /**
     * With state 0 this returns the unranked entrants.
     */
    public List<Deliver> getDelivers(int state) {
        List<Deliver> list = new ArrayList<>();
        for (Deliver deliver : mDelivers) {
            if (deliver.getAwardState() == state) {
                list.add(deliver);
            }
        }
        return list;
    }

    /**
     * Always eight lists, empty ones included, for ranks 1 to 8.
     */
    public List<List<Deliver>> getDelivers() {
        List<List<Deliver>> list = new ArrayList<>();
        for (int i = 1; i <= 8; i++) {
            list.add(getDelivers(i));
        }
        return list;
    }

    /**
     * Its size is the number of ranks actually held.
     */
    public List<List<Deliver>> getAwardDelivers() {
        List<List<Deliver>> delivers = getDelivers();
        for (int i = delivers.size() - 1; i >= 0; i--) {
            List<Deliver> list = delivers.get(i);
            if (list.size() == 0) {
                delivers.remove(i);
            }
        }
        return delivers;
    }

    /**
     * Clears the entrants at the current rank and steps back. It recurses past ranks that a tie
     * left empty, so from rank 3 after a two-way tie at rank 1 it lands on rank 1 with both
     * entrants still selected.
     */
    private void setReBackAward() {
        int rowData = mStateAwarding;
        for (Deliver deliver : mDelivers) {
            if (deliver.getAwardState() == mStateAwarding) {
                deliver.setAwardState(0);
                deliver.setAwardPrice(0.0);
                deliver.setSelectState(0);
            }
        }
        mStateAwarding = --rowData;
        if (getDelivers(mStateAwarding).size() == 0) {
            setReBackAward();
        }
    }

    /**
     * Selected entrants counting toward the current rank: those at it plus the unranked ones.
     */
    private List<Deliver> getNowSelectNum() {
        List<Deliver> selectData = new ArrayList<>();
        for (Deliver deliver : mDelivers) {
            if (mStateAwarding == deliver.getAwardState() || deliver.getAwardState() == 0) {
                if (deliver.getSelectState() == 1) {
                    selectData.add(deliver);
                }
            }
        }
        return selectData;
    }

    /**
     * In phase 0 this returns every unranked entrant.
     */
    private List<Deliver> getNowAwardNum() {
        List<Deliver> selectData = new ArrayList<>();
        for (Deliver deliver : mDelivers) {
            if (deliver.getAwardState() == mStateAwarding) {
                selectData.add(deliver);
            }
        }
        return selectData;
    }

    private List<Deliver> getAllAwardList() {
        List<Deliver> selectData = new ArrayList<>();
        for (Deliver deliver : mDelivers) {
            if (deliver.getAwardState() != 0) {
                selectData.add(deliver);
            }
        }
        return selectData;
    }

    /**
     * Marked entrants still waiting for a rank.
     */
    private int getNoAwardNum() {
        int npSelectAwarder = 0;
        for (Deliver deliver : mDelivers) {
            if (deliver.isCanAward() && deliver.getAwardState() == 0) {
                npSelectAwarder++;
            }
        }
        return npSelectAwarder;
    }

    private int getNowAllPeople() {
        return getNoAwardNum() + getNowAwardNum().size();
    }

    /**
     * In phase 0 with marks made this is false, which moves the flow into rank 1.
     */
    private boolean isComplete() {
        return getNoAwardNum() == 0;
    }
}
