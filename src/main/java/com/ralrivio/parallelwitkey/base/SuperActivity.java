/*
 * A base screen that every ordinary page extends. In onCreate it locks the screen to portrait and
 * sets the content, either from getLayoutId() or by placing getLayoutView() inside the shared
 * activity_super frame. It then binds ButterKnife, creates an RxManager, registers with AppManager
 * and BusUtils, and calls setStatusBar, initBar, initView and initData in that order. Subclasses
 * supply the layout and fill in initView and initData. onDestroy undoes the bindings and
 * registrations that onCreate made.
 */
package com.ralrivio.parallelwitkey.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.blankj.utilcode.util.BusUtils;
import com.blankj.utilcode.util.LogUtils;
import com.google.android.material.appbar.AppBarLayout;
import com.jaeger.library.StatusBarUtil;
import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.View.LoadDialog.LoadDialog;
import com.ralrivio.parallelwitkey.api.RxManager;
import com.ralrivio.parallelwitkey.app.AppManager;

import java.lang.reflect.Method;

import me.yokeyword.fragmentation.SupportActivity;
import me.yokeyword.fragmentation.anim.DefaultHorizontalAnimator;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

/**
 * des: 所有普通页面的基类,支持 1. 带 / 不带 Toolbar.
 */
public abstract class SuperActivity extends SupportActivity {

    /**
     * Created by ButterKnife.bind in onCreate and released in onDestroy, so onDestroy relies on
     * onCreate having reached the bind call.
     */
    private Unbinder mBind;
    public Context mContext;
    public Activity mActivity;
    private Toolbar mToolbar;

    /**
     * Created once per activity in onCreate; onDestroy calls clean() on it.
     */
    public RxManager mRxManager;
    /**
     * The TextView with id title inside the toolbar. It stays null when the page has no toolbar or
     * the toolbar has no such child, and setTitleSelf then does nothing.
     */
    protected TextView title;

    private AppBarLayout mAppBarLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        //强制方向为竖屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // A result of 0 selects the getLayoutView() path. A subclass that keeps the default 0 must
        // override getLayoutView() to return a view, because the default null would fail at
        // view.getRootView().
        if (getLayoutId() == 0) {
            @SuppressLint("InflateParams") ViewGroup frameLayout = (FrameLayout) LayoutInflater.from(this)
                    .inflate(R.layout.activity_super, null);
            FrameLayout contentView = frameLayout.findViewById(R.id.sub_content);
            View view = getLayoutView();
            ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // Runs before addView, so getRootView() here is the subclass view's own root, and that
            // root gets match-parent size.
            view.getRootView().setLayoutParams(params);
            contentView.addView(view);
            // After addView, getRootView() walks up to the inflated activity_super frame, so the
            // whole frame, with the subclass view in sub_content, becomes the window content.
            getWindow().setContentView(view.getRootView());
        } else {
            setContentView(getLayoutId());
        }
        // Bound only after the content is set, so that the annotated views can be found.
        mBind = ButterKnife.bind(this);//绑定ButterKnife

        mContext = this;
        mActivity = this;
        mRxManager = new RxManager();
        AppManager.getAppManager().addActivity(this);
        BusUtils.register(this);//注册BusUtils
        // The status bar and toolbar are set up before initView and initData, so subclasses can
        // already use title and the toolbar there.
        setStatusBar();
        initBar();
        initView();
        initData();

    }

    /**
     * On API 26 only, a translucent or floating window skips the orientation request entirely. In
     * every other case the call goes through, including the portrait request made in onCreate.
     */
    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        // 防止8.0的崩溃 Bug
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && isTranslucentOrFloating()) {
            return;
        } else {
            super.setRequestedOrientation(requestedOrientation);
        }
    }

    /**
     * 设置状态栏的颜色
     */
    protected void setStatusBar() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white), 0);
        StatusBarUtil.setLightMode(this);
    }

    /**
     * 初始化头部控件
     */
    public void initBar() {
        // Both ids are looked up separately. With no toolbar, mAppBarLayout may still be found and
        // the title bar setters still work.
        mToolbar = findViewById(R.id.toolbar);
        mAppBarLayout = findViewById(R.id.app_bar_layout);
        if (mToolbar == null) {  //没有toolbar的，不做操作
            LogUtils.w("没有发现toolbar，请根据需求导入toolbar");
            return;
        }
        mToolbar.setNavigationIcon(R.mipmap.backpress);
        setSupportActionBar(mToolbar);
        title = mToolbar.findViewById(R.id.title);
        if (title != null) title.setText(getTitle());
        // The text goes only to the custom title view; clearing the action bar's own title keeps
        // it from showing twice.
        getSupportActionBar().setTitle(null);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toolbar's back arrow follows the same fragment-then-activity back logic as
                // the hardware back key.
                onBackPressedSupport();
            }
        });
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    /**
     * Takes View.VISIBLE, INVISIBLE or GONE and does nothing when the layout has no app bar.
     */
    protected void setTitleBarVisible(int visible) {
        if (mAppBarLayout == null) return;
        mAppBarLayout.setVisibility(visible);
    }

    protected void setTitleBarGone() {
        if (mAppBarLayout != null) mAppBarLayout.setVisibility(View.GONE);
    }

    protected void setTitleSelf(String title) {
        if (this.title != null) this.title.setText(title);
    }

    protected void setToolBarGone() {
        if (mToolbar != null) mToolbar.setVisibility(View.GONE);
    }

    @Override
    public void onBackPressedSupport() {
        // The count is read before super pops anything. With 2 entries, super pops to 1 and the
        // method returns with the activity still open. With 0 or 1 entries, the activity finishes,
        // using a transition on API 21 and above.
        int backStackCount = getSupportFragmentManager().getBackStackEntryCount();
        super.onBackPressedSupport();
        if (backStackCount > 1) return;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            finishAfterTransition();
        } else {
            finish();
        }
    }

    @Override
    public FragmentAnimator onCreateFragmentAnimator() {
        // 设置横向动画
        return new DefaultHorizontalAnimator();
    }

    /**
     * 跳转到其它 activity
     */
    public void startActivity(Class<?> clss) {
        startActivity(clss, null);
    }

    public void startActivity(Class<?> clss, Bundle bundle) {
        Intent intent = new Intent();
        intent.setClass(this, clss);
        // A null bundle starts the target with no extras.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    /**
     * 具体的layoutId,为0时使用getLayoutView()
     */
    public int getLayoutId() {
        // The default 0 sends onCreate down the getLayoutView() path.
        return 0;
    }

    public View getLayoutView() {
        return null;
    }

    /**
     * 具体的初始化View
     */
    public void initView() {
    }

    /**
     * 具体的初始化数据
     */
    public void initData() {
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        //取消注册BusUtils
        BusUtils.unregister(this);
        mBind.unbind();
        AppManager.getAppManager().removeActivity(this);
        mRxManager.clean();
        // The static cancelDialog() call runs every time this activity is destroyed, not only when
        // this page opened a dialog.
        LoadDialog.cancelDialog();
    }

    /**
     * Reads the platform's internal Window styleable array by reflection, gets the theme's values
     * for it and calls the hidden static ActivityInfo.isTranslucentOrFloating. Any exception
     * yields false, so the orientation request is then applied. The TypedArray is recycled in
     * finally whether or not the call succeeded.
     */
    private boolean isTranslucentOrFloating() {
        boolean isTranslucentOrFloating = false;
        TypedArray ta = null;
        try {
            int[] styleableRes = (int[]) Class.forName("com.android.internal.R$styleable")
                    .getField("Window").get(null);
            ta = obtainStyledAttributes(styleableRes);
            Method m = ActivityInfo.class.getMethod("isTranslucentOrFloating",
                    TypedArray.class);
            m.setAccessible(true);
            isTranslucentOrFloating = (boolean) m.invoke(null, ta);
            m.setAccessible(false);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (ta != null) ta.recycle();
        }
        return isTranslucentOrFloating;
    }
}
