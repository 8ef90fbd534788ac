/*
 * Bottom-docked dialog that verifies the user by an SMS code sent to their safe phone. The system
 * soft keyboard is suppressed, and a VirtualKeyboardView keypad builds the code in et_code.
 * bt_time asks the server to send a code and starts a countdown on the button. Once the field
 * holds four characters, the code is checked, and a success dismisses the dialog and calls the
 * static listener. getInstance must be called before showDialog, which shows the instance held in
 * the static mDialog. The RxManager owning every request is cleaned when the view is destroyed.
 */
package com.ralrivio.parallelwitkey.View.dialog;

import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.blankj.utilcode.util.ToastUtils;
import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.View.paypage.keyboard.VirtualKeyboardView;
import com.ralrivio.parallelwitkey.api.Api;
import com.ralrivio.parallelwitkey.api.HostType;
import com.ralrivio.parallelwitkey.api.RxManager;
import com.ralrivio.parallelwitkey.rx.BaseResponse;
import com.ralrivio.parallelwitkey.rx.RxHelper;
import com.ralrivio.parallelwitkey.rx.RxSubscriber;
import com.ralrivio.parallelwitkey.utils.CountDownButtonHelper;
import com.ralrivio.parallelwitkey.utils.DoubleClickUtils;
import com.ralrivio.parallelwitkey.utils.SpUtils;
import com.ralrivio.parallelwitkey.utils.Utils;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Map;

public class VertificationDialog extends DialogFragment {
    @BindView(R.id.keybord)
    VirtualKeyboardView mKeybord;
    @BindView(R.id.et_code)
    EditText mEtCode;
    @BindView(R.id.bt_time)
    Button mBtTime;
    @BindView(R.id.tv_dia_phone)
    TextView mTvDiaPhone;

    Unbinder unbinder;
    private GridView gridView;
    private ArrayList<Map<String, String>> valueList;


    /**
     * True while the keypad is considered shown; the hide and show handlers flip it so each
     * animation runs only on a real change.
     */
    private boolean keyStatu = true;
    /**
     * Static, so each getInstance call replaces it and showDialog acts on the instance created
     * last, not necessarily the receiver.
     */
    private static VertificationDialog mDialog;
    /**
     * Static and shared by all instances; setListener and showDialog both overwrite it.
     */
    private static VertificationListener mListener;
    private CountDownButtonHelper mCountDownButtonHelper;
    /**
     * Holds the send and check subscriptions so onDestroyView can drop them together.
     */
    private RxManager mRxManager = new RxManager();

    //动画
    private Animation enterAnim;
    private Animation exitAnim;

    public static VertificationDialog getInstance() {
        return mDialog = new VertificationDialog();
    }

    public void setListener(VertificationListener listener) {
        mListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().setCanceledOnTouchOutside(true);
        View view = inflater.inflate(R.layout.fragment_pop_verfication2, container, false);
        unbinder = ButterKnife.bind(this, view);

        // A transparent background and zero decor padding let the bottom-gravity, full-width
        // layout reach the screen edges.
        Window window = getDialog().getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.getDecorView().setPadding(0, 0, 0, 0);
        //获得window窗口的属性
        WindowManager.LayoutParams lp = window.getAttributes();
        //窗口显示在底部
        lp.gravity = Gravity.BOTTOM;
        //设置窗口宽度为充满全屏
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        //设置窗口高度为包裹内容
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        //将属性设置给窗口
        window.setAttributes(lp);

        return view;
    }

    public void showDialog(FragmentManager manager, VertificationListener listener) {
        // The listener is assigned after show() queues the fragment, before any server reply can
        // call it.
        mDialog.show(manager, "验证手机");
        mListener = listener;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        initAnim();
        initView();
        // Wraps bt_time; it is started only after a code has been sent successfully.
        mCountDownButtonHelper = new CountDownButtonHelper(mBtTime);
        // Shows the masked safe phone, and the code is sent to the same number. The check in
        // afterTextChanged reads it through SpUtils.getUserPhone(), which is that safe phone.
        mTvDiaPhone.setText(Utils.subPhone(SpUtils.getUser().getSafePhone()));
        // Supplies the text each keypad position appends, read by onItemClickListener.
        valueList = mKeybord.getValueList();

    }

    @OnClick({R.id.bt_time, R.id.dia_close})
    public void onViewClicked(View view) {
        // Repeated quick taps are ignored, so one burst of taps sends at most one code request.
        if (DoubleClickUtils.getInstance().isDoubleClick(view))
            return;
        switch (view.getId()) {
            case R.id.bt_time:
                sendVerificationMessage(SpUtils.getUser().getSafePhone());
                break;
            case R.id.dia_close:
                dismiss();
                break;
        }
    }

    /**
     * 初始化动画
     */
    private void initAnim() {
        enterAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.push_bottom_in);
        exitAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.push_bottom_out);
    }

    /**
     * 初始化View
     */
    private void initView() {
        // 设置软键盘不可用(不弹出系自带键盘)
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1) {
            // On API 10 and older, the input type is cleared so the field accepts no soft keyboard
            // input.
            mEtCode.setInputType(InputType.TYPE_NULL);
        } else {
            // On newer APIs, the soft keyboard is kept hidden and setShowSoftInputOnFocus(false)
            // is called reflectively so focusing the field does not raise it. If that call throws,
            // the exception is only printed.
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            try {
                Class<EditText> cls = EditText.class;
                Method setSoftInputShownOnFocus;
                setSoftInputShownOnFocus = cls.getMethod("setShowSoftInputOnFocus", boolean.class);
                setSoftInputShownOnFocus.setAccessible(true);
                setSoftInputShownOnFocus.invoke(mEtCode, false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        //隐藏键盘
        mKeybord.getLayoutBack().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the keypad once; further taps do nothing until the field is tapped again.
                if (keyStatu) {
                    mKeybord.startAnimation(exitAnim);
                    mKeybord.setVisibility(View.GONE);
                    keyStatu = false;
                }
            }
        });
        //键盘监听事件
        gridView = mKeybord.getGridView();
        gridView.setOnItemClickListener(onItemClickListener);

        //弹出键盘
        mEtCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mKeybord.setFocusable(true);
                mKeybord.setFocusableInTouchMode(true);
                // Re-shows the keypad with the enter animation only if it had been hidden.
                if (!keyStatu) {
                    mKeybord.startAnimation(enterAnim);
                    mKeybord.setVisibility(View.VISIBLE);
                    keyStatu = true;
                }
            }
        });
        mEtCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only an exact length of four sends a check; the untrimmed length is tested, then
                // the trimmed text is sent with the stored user phone.
                if (s.toString().length() == 4) {
                    Api.getService(HostType.NEWS)
                            .checkCode(SpUtils.getUserPhone(), s.toString().trim())
                            .compose(RxHelper.handleIO())
                            .subscribe(new RxSubscriber<BaseResponse>(mRxManager, true) {
                                @Override
                                protected void _onNext(BaseResponse data) {
                                    if (data.getCode() == 200) {
                                        VertificationDialog.this.dismiss();
                                        //验证成功
                                        mListener.onSucess();
                                    } else {
                                        ToastUtils.showShort(getString(R.string.verification_code_error));
                                    }
                                }
                            });
                }
            }
        });
    }

    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            // Positions 0–8 and 10 append that entry's "name" value, 11 removes the last
            // character, and 9 and any higher position do nothing.
            if (position < 11 && position != 9) {    //点击0~9按钮
                String amount = mEtCode.getText().toString().trim();

                amount = amount + valueList.get(position).get("name");

                // setText fires afterTextChanged, so the tap that makes the text four characters
                // long triggers the server check.
                mEtCode.setText(amount);

                Editable ea = mEtCode.getText();
                // Keeps the cursor after the last character, since setText would otherwise reset
                // it.
                mEtCode.setSelection(ea.length());
            } else if (position == 11) {        //点击退格键
                String amount = mEtCode.getText().toString().trim();
                // Guards against substring(0, -1) when the field is already empty.
                if (amount.length() > 0) {
                    amount = amount.substring(0, amount.length() - 1);
                    mEtCode.setText(amount);
                    Editable ea = mEtCode.getText();
                    mEtCode.setSelection(ea.length());
                }
            }
        }
    };

    /**
     * 描述：发送验证消息
     */
    private void sendVerificationMessage(String phone) {
        // handleBaseResponse filters the reply, so _onNext runs only for a successful send and
        // only then starts the countdown.
        Api.getService(HostType.NEWS)
                .sendCode(phone).compose(RxHelper.handleIO())
                .compose(RxHelper.handleBaseResponse())
                .subscribe(new RxSubscriber<BaseResponse>(mRxManager, true) {
                    @Override
                    protected void _onNext(BaseResponse baseResponse) {
                        mCountDownButtonHelper.start();
                        ToastUtils.showShort(R.string.send_succes);
                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Requests still under way are dropped with the views they would update.
        mRxManager.clean();
        // Views are unbound after pending requests are dropped, so no callback touches an unbound
        // view.
        unbinder.unbind();
    }

    /**
     * Implemented by the caller and invoked only after the server accepts the four-character code.
     */
    public interface VertificationListener {
        /**
         * 描述：验证成功后的回调
         */
        void onSucess();
    }
}
