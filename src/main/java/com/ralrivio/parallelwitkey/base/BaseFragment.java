/*
 * Base Fragment that, in onCreateView, inflates the layout, binds ButterKnife views, creates an
 * RxManager and registers with BusUtils, then runs the three init hooks in order. onDestroyView
 * undoes the bus registration, the view binding and the RxManager in turn. All of this happens per
 * view, so a fragment whose view is recreated gets a new Unbinder and a new RxManager each time.
 */
package com.ralrivio.parallelwitkey.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.BusUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.ralrivio.parallelwitkey.api.RxManager;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import me.yokeyword.fragmentation.SupportFragment;

/**
 * Fragment 基类: 布局取 getLayoutRes() 或 getLayoutResource(), 绑定视图后依次调用 initPresenter(), init(view),
 * initView(); 第一次可见时调用 initLazyView().
 */
public abstract class BaseFragment extends SupportFragment {

    public RxManager mRxManager;
    public Context mContext;
    public Activity mActivity;
    private Unbinder mUnbinder;

    protected int getLayoutRes() {
        return 0;
    }

    protected int getLayoutResource() {
        return 0;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // getLayoutRes wins when it is nonzero. If both return 0, inflating resource 0 throws
        // Resources.NotFoundException.
        int layout = getLayoutRes() != 0 ? getLayoutRes() : getLayoutResource();
        View view = inflater.inflate(layout, container, false);
        // Binding happens before the hooks, so @BindView fields are already set when
        // initPresenter, init and initView run.
        mUnbinder = ButterKnife.bind(this, view);
        mContext = getContext();
        mActivity = getActivity();
        // Anything added to this manager is cleared in onDestroyView, which ties those
        // subscriptions to the view's lifetime.
        mRxManager = new RxManager();
        BusUtils.register(this);
        initPresenter();
        init(view);
        initView();
        return view;
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // Fragmentation calls this after onCreateView, so initLazyView can use the bound views.
        initLazyView();
    }

    public void initPresenter() {
    }

    public void init(View view) {
    }

    protected void initView() {
    }

    protected void initLazyView() {
    }

    public void startActivity(Class<?> clss) {
        startActivity(new Intent(getActivity(), clss));
    }

    public void showShortToast(String msg) {
        ToastUtils.showShort(msg);
    }

    public void showShortToast(int resId) {
        ToastUtils.showShort(resId);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters from the bus before unbinding, so no bus event reaches this fragment once
        // its bound views are released.
        BusUtils.unregister(this);
        if (mUnbinder != null) mUnbinder.unbind();
        mRxManager.clean();
    }
}
