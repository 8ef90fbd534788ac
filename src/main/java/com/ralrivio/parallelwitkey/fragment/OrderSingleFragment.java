/*
 * Shows a paged, pull-to-refresh list of orders for one state id, using the send or join endpoint
 * chosen by stateName. Each request sends page, pagesize, the state id and the logged-in user id.
 * Page 0 replaces mData and later pages add to it; mData is the list given to the adapter.
 * onResume and pull-to-refresh reset to page 0, load-more moves to the next page, and a failed
 * later page moves back. In mySend mode, tapping the invoice-unit view shows an alert or the
 * logistics information.
 */
package com.ralrivio.parallelwitkey.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import androidx.fragment.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mingxiu.dialog.dialog.IOSAlert;
import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.adapter.MyOrderAdapter;
import com.ralrivio.parallelwitkey.api.Api;
import com.ralrivio.parallelwitkey.api.ApiService;
import com.ralrivio.parallelwitkey.app.App;
import com.ralrivio.parallelwitkey.bean.BaseData;
import com.ralrivio.parallelwitkey.rx.BaseResponse;
import com.ralrivio.parallelwitkey.bean.MyOrder;
import com.ralrivio.parallelwitkey.rx.RxHelper;
import com.ralrivio.parallelwitkey.api.HostType;
import com.ralrivio.parallelwitkey.api.RxManager;
import com.ralrivio.parallelwitkey.rx.RxSubscriber;
import com.ralrivio.parallelwitkey.utils.CSharpSignUtil;
import com.ralrivio.parallelwitkey.utils.SpUtils;
import com.ralrivio.parallelwitkey.utils.Utils;
import com.ralrivio.parallelwitkey.utils.order.OrderUIHelper;

import io.reactivex.Observable;

import java.util.ArrayList;

public class OrderSingleFragment extends Fragment
    implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.OnItemClickListener,
    BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemChildClickListener {

  protected static final String STATE_CODE = "stateCode";
  protected static final String STATE_NAME = "stateName";
  private int stateCode;
  private String stateName;
  /**
   * Kept across view recreation; layout is inflated only when null, while the view lookups and
   * initView run on every onCreateView.
   */
  protected View rootView;
  RecyclerView mRecyclerView;
  LinearLayout mLlNoData;
  private BaseQuickAdapter mAdapter;
  SwipeRefreshLayout mSwiperefresh;
  /**和Rxjava绑定，防止内存泄漏*/
  public RxManager mRxManager;
  /**
   * The same list object is handed to MyOrderAdapter; the response handler changes it and then
   * calls notifyDataSetChanged.
   */
  private ArrayList<MyOrder> mData = new ArrayList();
  /**
   * Zero-based page index, sent as is in the request.
   */
  int page = 0;
  int pagesize = 10;

  @Override public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    stateCode = getArguments().getInt(STATE_CODE);
    stateName = getArguments().getString(STATE_NAME);
  }

  @Override
  @Nullable
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    if (rootView == null) {
      rootView = inflater.inflate(R.layout.layout_parta_fragment, container, false);
    }
    mRxManager = new RxManager();
    mRecyclerView = rootView.findViewById(R.id.RecyclerView);
    mLlNoData = rootView.findViewById(R.id.ll_no_data);
    mSwiperefresh = rootView.findViewById(R.id.swiperefresh);
    initView();
    return rootView;
  }

  @Override public void onResume() {
    super.onResume();
    // Reloads from the first page each time the fragment resumes, but only for a logged-in user
    // and a visible fragment.
    if (Utils.isLogin() && isVisible()) {
      page = 0;
      getDataSet();
    }
  }

  public static OrderSingleFragment newInstance(int stateCode, String stateName) {
    Bundle args = new Bundle();
    args.putInt(STATE_CODE, stateCode);
    args.putString(STATE_NAME, stateName);
    OrderSingleFragment fragment = new OrderSingleFragment();
    fragment.setArguments(args);
    return fragment;
  }

  protected void initView() {
    mSwiperefresh.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
    mSwiperefresh.setOnRefreshListener(this);

    // The adapter flag is true only in mySend mode.
    if (stateName.equals("mySend")) {
      mAdapter = new MyOrderAdapter(mData, true);
    } else {
      mAdapter = new MyOrderAdapter(mData, false);
    }

    mAdapter.setOnItemClickListener(this);
    mAdapter.setOnItemChildClickListener(this);
    mAdapter.setEnableLoadMore(true);
    mAdapter.setOnLoadMoreListener(this, mRecyclerView);
    mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    mRecyclerView.setAdapter(mAdapter);
    // Load-more stays off until the first response shows there are more pages.
    mAdapter.loadMoreEnd();
  }

  public void getDataSet() {
    String data = Utils.toJSONString("page", page,
                                     "pagesize", pagesize,
                                     "state", stateCode,
                                     "uid", SpUtils.getUser().getUserId());
    ApiService apiService = Api.getService(HostType.WK);
    Observable<BaseResponse<BaseData<MyOrder>>> flowable;
    if(stateName.equals("mySend")){
      flowable = apiService.demandMySend(CSharpSignUtil.getToken(data), data);
    }else {
      flowable = apiService.demandMyJoin(CSharpSignUtil.getToken(data), data);
    }
     mRxManager.add(flowable
          .compose(RxHelper.handleIO())
          .compose(RxHelper.handleRespose())
          .subscribeWith(new RxSubscriber<BaseData<MyOrder>>(mSwiperefresh) {
            @Override protected void _onNext(BaseData<MyOrder> response) {
              if (response != null) {
                // A refresh or resume, which sets page to 0, replaces the list rather than adding
                // to it.
                if (page == 0) {
                  mData.clear();
                }
                if (response.getItems() != null) {
                  mData.addAll(response.getItems());
                }
                mAdapter.notifyDataSetChanged();
                // With totalPage 3: page 2 gives 3 <= 3, so loading ends; page 1 gives 3 <= 2,
                // false, so more pages can load.
                if (response.getTotalPage() <= page + 1) {
                  mAdapter.loadMoreEnd();
                } else {
                  mAdapter.loadMoreComplete();
                }
              }
            }

            @Override protected void _onError(String message) {
              // Moves the page index back so that the next load-more asks for the same page again;
              // a failed first page leaves page at 0.
              if (page > 0) {
                page -= 1;
                mAdapter.loadMoreFail();
              }
              App.getInstance().showToast(message);
            }

            // In RxJava onComplete does not follow onError, so the empty view is switched only
            // after a successful response.
            @Override public void onComplete() {
              mSwiperefresh.setRefreshing(false);
              if (mData.size() == 0) {
                mLlNoData.setVisibility(View.VISIBLE);
                mRecyclerView.setVisibility(View.GONE);
              } else {
                mLlNoData.setVisibility(View.GONE);
                mRecyclerView.setVisibility(View.VISIBLE);
              }
            }
          }));
  }

  @Override public void onRefresh() {
    page = 0;
    getDataSet();
  }

  @Override public void onLoadMoreRequested() {
    // Moves the index before the request; _onError moves it back if the request fails.
    page += 1;
    getDataSet();
  }

  /**
   * item点击
   */
  @Override public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    OrderUIHelper.getInstance()
        .goDemandDetail(mData.get(position).getDemandId(), mData.get(position).getOrderNo());
  }

  @Override public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
    // Reacts only in mySend mode and only to the tv_invoice_unit child view.
    if (stateName.equals("mySend") && R.id.tv_invoice_unit == view.getId()) {
      MyOrder myOrder = mData.get(position);
      // Self-invoiced orders get an alert with only a confirm button; other orders open the
      // logistics information for the order's demand.
      if (myOrder.isInvoiceSelf()) {
        new IOSAlert.Builder(App.currentActivity()).setMessage("请联系中标乙方获取相关信息")
            .setPositiveButton(R.string.confirm)
            .show();
      } else
        OrderUIHelper.getInstance().showLogisticsInformation(myOrder.getDemandId(), myOrder.getTitle());
    }
  }
}
