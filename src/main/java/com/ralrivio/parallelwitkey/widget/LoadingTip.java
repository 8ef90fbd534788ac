/*
 * A status panel that stays hidden until a set method shows it in a loading, network-error,
 * server-error or empty state. Each state chooses which of the icon, spinner, two texts and button
 * are visible. setLoadingFinish hides the panel again, and setLoadingTip picks the empty or
 * finished state from a list. Button clicks go to the onReloadListener when one is set.
 */
package com.ralrivio.parallelwitkey.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.blankj.utilcode.util.ObjectUtils;
import com.ralrivio.parallelwitkey.R;

import java.util.List;

/**
 * 加载中
 */

public class LoadingTip extends LinearLayout {

    private ProgressBar progress;
    private TextView tv_tips;
    private TextView tv_tips2;
    private Button bt_operate;
    private onReloadListener onReloadListener;
    private ImageView img_tip_logo;

    public LoadingTip(Context context) {
        super(context);
        initView(context);
    }

    public LoadingTip(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public LoadingTip(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public LoadingTip(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    private void initView(Context mContext) {
        View.inflate(mContext, R.layout.dialog_loading_tip, this);

        img_tip_logo = findViewById(R.id.img_tip_logo);
        progress = findViewById(R.id.progress);
        tv_tips = findViewById(R.id.tv_tips);
        tv_tips2 = findViewById(R.id.tv_tips2);
        bt_operate = findViewById(R.id.bt_operate);
        bt_operate.setText(R.string.reload);
        // The listener is read at click time, so it can be set or replaced at any point; with none
        // set, clicks do nothing.
        bt_operate.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (LoadingTip.this.onReloadListener != null) {
                    LoadingTip.this.onReloadListener.reload();
                }
            }
        });
        // Starts hidden until a state method is called.
        setVisibility(View.GONE);
    }


    public interface onReloadListener {
        void reload();
    }

    /**
     * The only state that shows the reload button, so reload can be triggered only from here.
     */
    public void setLoadingNetError() {
        setVisibility(View.VISIBLE);
        img_tip_logo.setVisibility(View.VISIBLE);
        tv_tips2.setVisibility(View.GONE);
        progress.setVisibility(View.GONE);
        bt_operate.setVisibility(View.VISIBLE);
        tv_tips.setText(getContext().getText(R.string.net_error).toString());
        img_tip_logo.setImageResource(R.mipmap.bee_no_net);
    }

    /**
     * Like the network-error state but without the reload button, and with another icon and
     * message.
     */
    public void setLoadingSereverError() {
        setVisibility(View.VISIBLE);
        img_tip_logo.setVisibility(View.VISIBLE);
        tv_tips2.setVisibility(View.GONE);
        progress.setVisibility(View.GONE);
        bt_operate.setVisibility(View.GONE);
        tv_tips.setText(getContext().getText(R.string.sereverError).toString());
        img_tip_logo.setImageResource(R.mipmap.ic_wifi_off);
    }

    /**
     * The caller supplies the icon and message; the second text line is hidden.
     */
    public void setLoadingEmpty(int resIdImg, String errorMsg) {
        setVisibility(View.VISIBLE);
        img_tip_logo.setVisibility(View.VISIBLE);
        tv_tips2.setVisibility(View.GONE);
        progress.setVisibility(View.GONE);
        bt_operate.setVisibility(View.GONE);
        img_tip_logo.setImageResource(resIdImg);
        tv_tips.setText(errorMsg);
    }

    /**
     * Same as the two-argument form, but also shows errorMsg2 on the second line.
     */
    public void setLoadingEmpty(int resIdImg, String errorMsg, String errorMsg2) {
        setVisibility(View.VISIBLE);
        img_tip_logo.setVisibility(View.VISIBLE);
        tv_tips2.setVisibility(View.VISIBLE);
        progress.setVisibility(View.GONE);
        bt_operate.setVisibility(View.GONE);
        img_tip_logo.setImageResource(resIdImg);
        tv_tips.setText(errorMsg);
        tv_tips2.setText(errorMsg2);
    }

    /**
     * Shows the spinner and loading text; the icon, second line and button are hidden.
     */
    public void setLoading() {
        setVisibility(View.VISIBLE);
        img_tip_logo.setVisibility(View.GONE);
        tv_tips2.setVisibility(View.GONE);
        progress.setVisibility(View.VISIBLE);
        bt_operate.setVisibility(View.GONE);
        tv_tips.setText(getContext().getText(R.string.loading).toString());
    }

    public void setLoadingFinish() {
        setVisibility(View.GONE);
    }

    public <T> void setLoadingTip(List<T> mData) {
        if (ObjectUtils.isEmpty(mData)) {
            // A null or empty list shows the empty state with image resource 0 and the
            // no-more-data text; a non-empty list hides the panel.
            setLoadingEmpty(0, getContext().getString(R.string.nomoredata));
        } else {
            setLoadingFinish();
        }
    }

    /**
     * Replaces any earlier listener; passing null makes the button do nothing.
     */
    public void setOnReloadListener(onReloadListener onReloadListener) {
        this.onReloadListener = onReloadListener;
    }
}
