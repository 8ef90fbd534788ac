/*
 * Shows the order-state tabs for one of two roles. The role is "mySend" or any other stateName,
 * and it picks the layout, the view ids and the API endpoint. On the first lazy load it fetches
 * the list of states, builds one OrderSingleFragment per state and binds them to the pager and the
 * tab strip. Later loads come from the retry button or from EventBus network events. Once the tabs
 * exist, those loads only switch the no-network panel. stateName must come from the arguments
 * before the view is inflated.
 */
package com.ralrivio.parallelwitkey.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.blankj.utilcode.util.NetworkUtils;
import com.flyco.tablayout.SlidingTabLayout;
import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.adapter.OrderPagerAdapter;
import com.ralrivio.parallelwitkey.api.Api;
import com.ralrivio.parallelwitkey.base.BaseFragment;
import com.ralrivio.parallelwitkey.rx.BaseResponse;
import com.ralrivio.parallelwitkey.bean.DemandStatus;
import com.ralrivio.parallelwitkey.receiver.NetworkConnectChangedReceiver;
import com.ralrivio.parallelwitkey.rx.RxHelper;
import com.ralrivio.parallelwitkey.api.HostType;
import com.ralrivio.parallelwitkey.api.RxManager;
import com.ralrivio.parallelwitkey.rx.RxSubscriber;
import com.ralrivio.parallelwitkey.utils.CSharpSignUtil;
import com.ralrivio.parallelwitkey.utils.Utils;
import com.ralrivio.parallelwitkey.widget.NoScrollViewPager;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrderFroMeFragment extends BaseFragment implements View.OnClickListener {

  protected static final String STATE_CODE = "stateCode";
  protected static final String STATE_NAME = "stateName";
  private int stateCode;
  /**
   * Replaced in onCreate by the argument given to newInstance; getLayoutResource, onCreateView and
   * loadData all branch on it.
   */
  private String stateName="mySend";

  private List<Fragment> fragments = new ArrayList<>();

  SlidingTabLayout mSTLOrderState;
  NoScrollViewPager mNoScrollViewPager;
  LinearLayout mLlNoNet;
  Button mBtnTry;
  /**
   * Set only after the state list loads successfully; after that, loadData and network events no
   * longer request it again.
   */
  private boolean isCreate;

  @Override protected int getLayoutResource() {
    return  stateName.equals("mySend")?R.layout.fragment_order_for_me_a:R.layout.fragment_order_for_me_b;
  }

  public static OrderFroMeFragment newInstance(int stateCode, String stateName) {
    Bundle args = new Bundle();
    args.putInt(STATE_CODE, stateCode);
    args.putString(STATE_NAME, stateName);
    OrderFroMeFragment fragment = new OrderFroMeFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    stateCode = getArguments().getInt(STATE_CODE);
    stateName = getArguments().getString(STATE_NAME);
  }

  /**
   * The two layouts hold the same widgets under ids ending in _a or _b, so the lookups follow the
   * same stateName test as getLayoutResource.
   */
  @Nullable @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View rootView = inflater.inflate(getLayoutResource(), container, false);
    mRxManager = new RxManager();
    if(stateName.equals("mySend")){
      mSTLOrderState = rootView.findViewById(R.id.slt_order_state_a);
      mNoScrollViewPager = rootView.findViewById(R.id.NoScrollViewPager_a);
      mLlNoNet = rootView.findViewById(R.id.ll_no_net_a);
      mBtnTry = rootView.findViewById(R.id.btn_try_a);
    }else {
      mSTLOrderState = rootView.findViewById(R.id.slt_order_state_b);
      mNoScrollViewPager = rootView.findViewById(R.id.NoScrollViewPager_b);
      mLlNoNet = rootView.findViewById(R.id.ll_no_net_b);
      mBtnTry = rootView.findViewById(R.id.btn_try_b);
    }
    mBtnTry.setOnClickListener(this);
    // Registration is tied to the view and undone in onDestroyView, so network events reach this
    // fragment only while its view exists.
    EventBus.getDefault().register(this);
    // The tab strip stays hidden until a state list has been bound to the pager.
    mSTLOrderState.setVisibility(View.GONE);
    return rootView;
  }

  @Override public void onDestroyView() {
    super.onDestroyView();
    EventBus.getDefault().unregister(this);
  }

  @Override protected void initLazyView() {
    loadData();
  }

  /**
   * Only the retry button is given this listener, so any click is a retry.
   */
  @Override public void onClick(View view) {
    loadData();
  }

  protected void loadData() {
    // Once the tabs are built, later calls only check connectivity and toggle the no-network
    // panel. They never fetch the state list again.
    if (isCreate) {//加载数据前的网络判断
      boolean isNet = NetworkUtils.isConnected();
      if (isNet) {
        mLlNoNet.setVisibility(View.GONE);
        mSTLOrderState.setVisibility(View.VISIBLE);
      } else {
        mLlNoNet.setVisibility(View.VISIBLE);
      }
    } else {
      // The state-list request has no real parameters; the same JSON string is signed by getToken
      // and also sent as the body.
      String data = Utils.toJSONString("", "");
      Observable<BaseResponse<List<DemandStatus>>> flowable;
      if(stateName.equals("mySend")){
        flowable =
            Api.getService(HostType.WK).demandStateListMySend(CSharpSignUtil.getToken(data), data);
      }else {
        flowable =
            Api.getService(HostType.WK).demandStateListMyJoin(CSharpSignUtil.getToken(data), data);
      }
      // Kept in mRxManager so the subscription belongs to this fragment; handleRespose unwraps
      // BaseResponse before _onNext gets the list.
      mRxManager.add(flowable.compose(RxHelper.handleIO())
          .compose(RxHelper.handleRespose())
          .subscribeWith(new RxSubscriber<List<DemandStatus>>() {
            @Override protected void _onNext(List<DemandStatus> demandStatuses) {
              isCreate = true;
              mLlNoNet.setVisibility(View.GONE);
              mSTLOrderState.setVisibility(View.VISIBLE);
              List<DemandStatus> data = new ArrayList<>();
              data.addAll(demandStatuses);
              // Titles and fragments are index-aligned: three states give three titles and three
              // pages in the same order.
              String[] titles = new String[data.size()];
              // Cleared first so that a second successful load does not add pages after the old
              // ones.
              fragments.clear();
              for (int i = 0; i < titles.length; i++) {
                titles[i] = data.get(i).getStateName();
                if (stateName.equals("mySend")){
                  fragments.add(OrderSingleFragment.newInstance(demandStatuses.get(i).getStateId(),stateName));
                }else {
                  fragments.add(OrderSingleFragment.newInstance(demandStatuses.get(i).getStateId(),stateName));
                }
              }
              // The cast holds because the field is created as an ArrayList.
              mNoScrollViewPager.setAdapter(new OrderPagerAdapter(getChildFragmentManager(),(ArrayList<Fragment>) fragments,titles));
              mSTLOrderState.setViewPager(mNoScrollViewPager);
            }

            // isCreate stays false here, so the next retry or network event fetches the state list
            // again.
            @Override protected void _onError(String message) {
              mLlNoNet.setVisibility(View.VISIBLE);
              showShortToast(message);
            }
          }));
    }
  }

  //断网重连的判断逻辑
  @Subscribe(threadMode = ThreadMode.MAIN) public void NetworkConnectChange(NetworkConnectChangedReceiver.NetworkEvent event) {
    // Code 1 hides the panel and reloads only while the tabs are not yet built; code 2 shows the
    // panel; any other code is ignored.
    if (event.code == 1) {
      if (isCreate) return;
      mLlNoNet.setVisibility(View.GONE);
      loadData();
    } else if (event.code == 2) {
      mLlNoNet.setVisibility(View.VISIBLE);
    }
  }
}
