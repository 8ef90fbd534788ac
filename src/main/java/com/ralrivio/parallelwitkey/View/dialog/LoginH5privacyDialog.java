/*
 * Shows a centered privacy notice whose body text and list of linked agreements are loaded from
 * the user service when the view is created. A spinning image over dialog_view acts as the loading
 * state until the reply arrives. A successful reply fills tv_content with the HTML content and the
 * RecyclerView with one clickable 《title》 row per item, each opening WebActivity. With a callback
 * the dialog cannot be cancelled and shows refuse/agree buttons that report the choice and
 * dismiss. Without one it is cancellable and shows no buttons. The RxManager holding the request
 * is cleared in onDestroy.
 */
package com.ralrivio.parallelwitkey.View.dialog;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.iwgang.simplifyspan.SimplifySpanBuild;
import cn.iwgang.simplifyspan.customspan.CustomClickableSpan;
import cn.iwgang.simplifyspan.other.OnClickableSpanListener;
import cn.iwgang.simplifyspan.unit.SpecialClickableUnit;
import cn.iwgang.simplifyspan.unit.SpecialTextUnit;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.api.Api;
import com.ralrivio.parallelwitkey.api.HostType;
import com.ralrivio.parallelwitkey.api.RxManager;
import com.ralrivio.parallelwitkey.app.App;
import com.ralrivio.parallelwitkey.bean.RegisterHostingContractBean;
import com.ralrivio.parallelwitkey.rx.RxHelper;
import com.ralrivio.parallelwitkey.rx.RxSubscriber;
import com.ralrivio.parallelwitkey.ui.web.WebActivity;

/**
 * 描述：登录 H5 隐私声明 Dialog
 */
public class LoginH5privacyDialog extends CenterDialog implements View.OnClickListener {

    /**
     * Never reassigned in the shown code, so the key listener below consumes every back key press.
     */
    private boolean isLockBackKeyCode = true;
    private RxManager mRxManager;

    /**
     * Null means the dialog is only informational; non-null makes it a choice the user must answer
     * through the buttons.
     */
    private IClickBtnCallBack clickBtnCallBack;

    public interface IClickBtnCallBack {
        void onRefuse();

        void onAgree();
    }

    public LoginH5privacyDialog(IClickBtnCallBack clickBtnCallBack) {
        this.clickBtnCallBack = clickBtnCallBack;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_privacy_h5_layout;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Cancel behaviour is keyed to the callback: a required choice must not be dismissed by an
        // outside tap.
        super.onViewCreated(view, savedInstanceState);

        if (getDialog() != null) {
            if (clickBtnCallBack == null) {
                getDialog().setCancelable(true);
                getDialog().setCanceledOnTouchOutside(true);
            } else {
                getDialog().setCancelable(false);
                getDialog().setCanceledOnTouchOutside(false);
            }

            getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // Returning true marks the back event as handled, so the dialog does not react
                    // to it while isLockBackKeyCode is true.
                    return keyCode == KeyEvent.KEYCODE_BACK && isLockBackKeyCode;
                }
            });
        }

        LinearLayout dialogView = view.findViewById(R.id.dialog_view);
        ImageView img = view.findViewById(R.id.img);
        TextView refuseTv = view.findViewById(R.id.refuse_tv);
        TextView agreeTv = view.findViewById(R.id.agree_tv);

        // The animated image and the visible dialog_view form the loading overlay that _onNext
        // later clears.
        img.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.loading_animation));
        dialogView.setVisibility(View.VISIBLE);

        TextView tvContent = view.findViewById(R.id.tv_content);
        RecyclerView recycler = view.findViewById(R.id.recycler);
        recycler.setLayoutManager(new LinearLayoutManager(getContext()));

        // Created lazily so a view re-created after onDestroy nulled it gets a fresh manager for
        // its subscription.
        if (mRxManager == null) {
            mRxManager = new RxManager();
        }

        // The request runs on the IO scheduler via handleIO, and handleRespose unwraps the
        // response before _onNext receives the bean.
        Api.getService(HostType.USER)
                .operation_login_show(2).compose(RxHelper.handleIO())
                .compose(RxHelper.handleRespose())
                .subscribe(new RxSubscriber<RegisterHostingContractBean>(mRxManager) {
                    @Override
                    protected void _onNext(RegisterHostingContractBean bean) {
                        // Stops the spinner and hides the overlay only once data has arrived.
                        img.clearAnimation();
                        dialogView.setVisibility(View.GONE);

                        // The content is parsed as HTML, so markup from the server is rendered as
                        // styled text.
                        tvContent.setText(Html.fromHtml(bean.getContent()));
                        recycler.setAdapter(new BaseQuickAdapter<RegisterHostingContractBean.Items, BaseViewHolder>(R.layout.item_tv, bean.getSingle_page_items()) {
                            @Override
                            protected void convert(BaseViewHolder helper, RegisterHostingContractBean.Items item) {
                                TextView tv = helper.getView(R.id.tv);
                                // The title is wrapped in 《》 and made into a single clickable
                                // span, so the whole bracketed title is the tap target.
                                tv.setText(new SimplifySpanBuild()
                                        .append(new SpecialTextUnit("《" + item.getTitle() + "》")
                                                .setClickableUnit(new
                                                        SpecialClickableUnit(tv, new OnClickableSpanListener() {
                                                    @Override
                                                    public void onClick(TextView tv, CustomClickableSpan clickableSpan) {
                                                        // Opens the agreement in WebActivity, passing its
                                                        // title and url as extras; mContext is the adapter's
                                                        // context.
                                                        Intent intent = new Intent(mContext, WebActivity.class);
                                                        intent.putExtra("title", item.getTitle());
                                                        intent.putExtra("url", item.getUrl());
                                                        startActivity(intent);
                                                    }
                                                })))
                                        .build());
                            }
                        });
                    }

                    @Override
                    protected void _onError(int code, String message) {
                        // On failure the overlay is left visible and its image keeps its
                        // animation, so the dialog continues to show the loading state.
                        super._onError(code, message);
                        dialogView.setVisibility(View.VISIBLE);
                    }
                });


        // The buttons are shown and wired only when there is a callback to report to.
        if (clickBtnCallBack == null) {
            refuseTv.setVisibility(View.GONE);
            agreeTv.setVisibility(View.GONE);
        } else {
            refuseTv.setVisibility(View.VISIBLE);
            agreeTv.setVisibility(View.VISIBLE);
            refuseTv.setOnClickListener(this);
            agreeTv.setOnClickListener(this);
        }

    }

    @Override
    public void onClick(View view) {
        // The buttons are wired only when the callback is set, but each branch still checks for
        // null before calling it; either way the dialog dismisses after the call.
        switch (view.getId()) {
            case R.id.refuse_tv:
                if (clickBtnCallBack != null) {
                    clickBtnCallBack.onRefuse();
                }
                dismiss();
                break;

            case R.id.agree_tv:
                if (clickBtnCallBack != null) {
                    clickBtnCallBack.onAgree();
                }
                dismiss();
                break;
        }
    }

    @Override
    public int getHeight() {
        // Three fifths of the screen height; multiplying before dividing keeps precision, e.g.
        // 2244 gives 6732/5 = 1346 rather than 448*3 = 1344.
        return 3 * App.SCREEN_HEIGHT / 5;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleans up any pending request and nulls the manager so onViewCreated builds a new one
        // next time.
        if (mRxManager != null) {
            mRxManager.clean();
            mRxManager = null;
        }
    }
}
