/*
 * Inline status panel that switches between a spinning loading image, empty-data, network-error
 * and server-error displays, and hides itself when content is ready. Each state method that shows
 * the panel sets the visibility of all five children itself (logo, spinner, two text lines,
 * refresh button), so states can be applied in any order without a reset first. changeState maps
 * the int constants onto those methods. setImageAnimVisible and setSelfGone keep the frame
 * animation running only while the spinner is meant to be seen. Taps are passed out through the
 * reload and jump listeners, and are ignored while those are unset.
 */
package com.ralrivio.parallelwitkey.View.LoadDialog;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.app.App;
import com.ralrivio.parallelwitkey.utils.DoubleClickUtils;
import com.ralrivio.parallelwitkey.utils.Utils;

/**
 * 自定义的加载圈圈
 */
public class LoadingTip extends LinearLayout {

    private ImageView img_tip_loading,img_tip_logo;
    private TextView tv_tips,tv_tips2;
    private Button bt_operate;
    /**
     * State codes accepted by changeState; any other value leaves the panel unchanged.
     */
    public static final int NORMAL = 0;

    public static final int NO_DATA = 1;

    public static final int NO_NET = 2;

    public static final int SERVICE_ERROR = 3;

    public static final int DATA_LOADING = 4;
    private OnJumpListener mOnJumpListener;
    /**
     * The spinner's frame animation, fetched when the spinner is first shown so it can be stopped
     * later; it stays null until then.
     */
    private AnimationDrawable anim;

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

    public LoadingTip(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    /**
     * Every constructor ends here: the layout is inflated into this view, and the panel starts
     * hidden so it appears only once a state method is called.
     */
    private void initView(Context context){
        View.inflate(context, R.layout.dialog_loading_tip,this);
        img_tip_logo = (ImageView) findViewById(R.id.img_tip_logo);
        img_tip_loading = (ImageView) findViewById(R.id.img_tip_loading);
        tv_tips = (TextView) findViewById(R.id.tv_tips);
        tv_tips2 = (TextView) findViewById(R.id.tv_tips2);
        bt_operate = (Button) findViewById(R.id.bt_operate);
        // The refresh button reports to onReloadListener, which is looked up at tap time, so
        // setting the listener later still works.
        bt_operate.setText("刷新");
        bt_operate.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onReloadListener != null)
                    onReloadListener.reload();
            }
        });
        tv_tips2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rapid repeat taps, as judged by DoubleClickUtils, are dropped so the jump fires
                // only once.
                if (DoubleClickUtils.getInstance().isDoubleClick(v)) {
                    return;
                }
                if (mOnJumpListener!=null){
                    mOnJumpListener.onJump();
                }
            }
        });
        setVisibility(GONE);
    }

    /**
     * Shows the no-network image, the given message and the refresh button, which calls
     * onReloadListener when tapped; the spinner is stopped and hidden.
     */
    public void setLoadingNetError(String msg){
        setVisibility(VISIBLE);
        tv_tips.setVisibility(VISIBLE);
        tv_tips2.setVisibility(GONE);
        setImageAnimVisible(GONE);
        bt_operate.setVisibility(VISIBLE);
        tv_tips.setText(msg);
        img_tip_logo.setVisibility(VISIBLE);
        img_tip_logo.setImageResource(R.mipmap.no_net_img);
        bt_operate.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onReloadListener!=null)
                    onReloadListener.reload();
            }
        });
    }

    public void setLoadingNetError(){
        setLoadingNetError("网络不可用，请检查网络设置");
    }

    public void setLoadingSereverError(){
        setVisibility(VISIBLE);
        tv_tips.setVisibility(VISIBLE);
        tv_tips2.setVisibility(GONE);
        setImageAnimVisible(GONE);
        bt_operate.setVisibility(GONE);
        tv_tips.setText("服务器异常，请稍候再试");
        img_tip_logo.setVisibility(VISIBLE);
        img_tip_logo.setImageResource(R.mipmap.no_net_img);
    }

    /**
     * Gives the same display as the no-argument version. The button is hidden first and shown
     * again only when isShowRefreshBtn is true; false leaves just the image and the text.
     */
    public void setLoadingSereverError(boolean isShowRefreshBtn){
        setVisibility(VISIBLE);
        tv_tips.setVisibility(VISIBLE);
        tv_tips2.setVisibility(GONE);
        setImageAnimVisible(GONE);
        bt_operate.setVisibility(GONE);
        tv_tips.setText("服务器异常，请稍候再试");
        img_tip_logo.setVisibility(VISIBLE);
        img_tip_logo.setImageResource(R.mipmap.no_net_img);
        if (isShowRefreshBtn){
            bt_operate.setVisibility(VISIBLE);
            bt_operate.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onReloadListener!=null)
                        onReloadListener.reload();
                }
            });
        }

    }

    /**
     * Shows only the image, and tapping it triggers a reload, with rapid repeat taps dropped. This
     * click listener stays on the logo after a switch to other states, since none of them replace
     * it.
     */
    public void setLoadingEmpty(int resIdImg){
        setVisibility(VISIBLE);
        tv_tips.setVisibility(GONE);
        tv_tips2.setVisibility(GONE);
        setImageAnimVisible(GONE);
        bt_operate.setVisibility(GONE);
        img_tip_logo.setVisibility(VISIBLE);
        img_tip_logo.setImageResource(resIdImg);
        img_tip_logo.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DoubleClickUtils.getInstance().isDoubleClick(v)) {
                    return;
                }
                if (onReloadListener!=null)
                    onReloadListener.reload();
            }
        });
    }

    /**
     * Shows the image plus one line of text; changeState(NO_DATA) calls this with a fixed image
     * and text.
     */
    public void setLoadingEmpty(int resIdImg,String errorMsg){
        setVisibility(VISIBLE);
        tv_tips.setVisibility(VISIBLE);
        tv_tips2.setVisibility(GONE);
        setImageAnimVisible(GONE);
        bt_operate.setVisibility(GONE);
        img_tip_logo.setVisibility(VISIBLE);
        img_tip_logo.setImageResource(resIdImg);
        tv_tips.setText(errorMsg);
    }

    public void setLoadingEmpty(int resIdImg , String errorMsg,String errorMsg2){
        setVisibility(VISIBLE);
        tv_tips.setVisibility(VISIBLE);
        tv_tips2.setVisibility(VISIBLE);
        setImageAnimVisible(GONE);
        bt_operate.setVisibility(GONE);
        img_tip_logo.setVisibility(VISIBLE);
        img_tip_logo.setImageResource(resIdImg);
        tv_tips.setText(errorMsg);
        tv_tips2.setText(errorMsg2);
    }

    /**
     * msg2_color is a color resource id resolved through the given context, not a raw ARGB value.
     */
    public void setLoadingEmpty(Context context , int resIdImg , String errorMsg , String errorMsg2,int msg2_color) {
        this.setLoadingEmpty(resIdImg,errorMsg,errorMsg2);
        tv_tips2.setTextColor(ContextCompat.getColor(context,msg2_color));
    }

    /**
     * imgW and imgH are in dp and are converted by Utils.dp2px, so 120 and 80 give a 120dp by 80dp
     * image. The new layout params replace the logo's size and stay in place for later states.
     */
    public void setLoadingEmpty(int resIdImg,String errorMsg,int imgW,int imgH){
        LinearLayout.LayoutParams layoutParams=new  LinearLayout.LayoutParams(Utils.dp2px(imgW),Utils.dp2px(imgH));
        img_tip_logo.setLayoutParams(layoutParams);
        setLoadingEmpty(resIdImg,errorMsg);
    }

    /**
     * errorMsg2Color is a color resource id, resolved through the application instance rather than
     * a passed context.
     */
    public void setLoadingEmpty(int resIdImg,String errorMsg,String errorMsg2, int errorMsg2Color,boolean isShowUnderline){
        setLoadingEmpty(resIdImg,errorMsg,errorMsg2);
        tv_tips2.setTextColor(ContextCompat.getColor(App.getInstance(),errorMsg2Color));
        // The underline is added to the paint's existing flags. Once set, it stays, because
        // nothing clears it.
        if (isShowUnderline)tv_tips2.getPaint().setFlags(tv_tips2.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG); //为了下划线
    }

    /**
     * Shows the spinner and the loading text and hides the logo and the button; the animation is
     * started through setImageAnimVisible.
     */
    public void setLoading(){
        setVisibility(VISIBLE);
        img_tip_logo.setVisibility(GONE);
        tv_tips.setVisibility(VISIBLE);
        tv_tips2.setVisibility(GONE);
        setImageAnimVisible(VISIBLE);
        bt_operate.setVisibility(GONE);
        tv_tips.setText("加载中...");
    }

    /**
     * Hides the whole panel and stops the spinner animation.
     */
    public void setLoadingFinish(){
        setSelfGone(GONE);

    }

    public interface onReloadListener{
        void reload();
    }

    public interface OnJumpListener{
        void onJump();
    }

    /**
     * Called by the refresh button, and by the logo after setLoadingEmpty(int); taps do nothing
     * while it is null.
     */
    private onReloadListener onReloadListener;

    public void setOnReloadListener(LoadingTip.onReloadListener onReloadListener) {
        this.onReloadListener = onReloadListener;
    }

    public void setOnJumpListener(OnJumpListener onJumpListener) {
        this.mOnJumpListener = onJumpListener;
    }

    /**
     * VISIBLE requires the spinner's background to be an AnimationDrawable, or the cast throws.
     * Any other value only stops an animation started earlier: GONE before any VISIBLE finds anim
     * null and just hides the view.
     */
    public void setImageAnimVisible(int visibility){
        if (visibility==VISIBLE){
            anim = (AnimationDrawable) img_tip_loading.getBackground();
            anim.start();
        }else {
            if (anim!=null)
                anim.stop();
        }
        img_tip_loading.setVisibility(visibility);
    }

    /**
     * Only GONE and INVISIBLE are acted on. VISIBLE does nothing, so this method can hide the
     * panel but never show it.
     */
    public void setSelfGone(int visibility) {
        if (visibility == GONE || visibility == INVISIBLE) {
            if (anim != null)
                anim.stop();
            setVisibility(visibility);
        }
    }

    private int state;

    /**
     * 设置当前加载布局的状态
     */
    public void changeState(int state) {
        // Values outside NORMAL through DATA_LOADING match no case and leave the panel as it was.
        switch (state) {
            case NORMAL:
                setSelfGone(GONE);
                break;
            case NO_DATA:
                setLoadingEmpty(R.mipmap.no_date_img,"暂无数据");
                break;
            case NO_NET:
                setLoadingNetError();
                break;
            case SERVICE_ERROR:
                setLoadingSereverError();
                break;
            case DATA_LOADING:
                setLoading();
                break;
        }
    }
}
