/*
 * Phone check page of the pay dialog: it shows the masked safe phone, sends a code to it on
 * request, and takes the code typed on a VirtualKeyboardView keypad. The system keyboard is
 * suppressed, so text comes only from keypad taps, which append or delete the last character of
 * mEtCode. Every text change is posted on the bus under refresh_dialog_tag, which is how the host
 * dialog learns which code to check. The send button starts a CountDownButtonHelper only on a 200
 * reply, and mRxManager ties that request to this view's life.
 */
package com.ralrivio.parallelwitkey.View.paypage;

import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.blankj.utilcode.util.BusUtils;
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

public class PopVerificationFragment extends Fragment {

    Unbinder unbinder;
    @BindView(R.id.tv_dia_phone)
    TextView mTvDiaPhone;
    @BindView(R.id.et_code)
    EditText mEtCode;
    @BindView(R.id.bt_time)
    Button mBtTime;
    @BindView(R.id.keybord)
    VirtualKeyboardView mKeybord;
    /**
     * Whether the keypad is shown; the show and hide handlers read it so the animations play only
     * on a change.
     */
    private boolean keyStatu = true;
    private ArrayList<Map<String, String>> valueList;
    private GridView gridView;
    private Animation enterAnim;
    private Animation exitAnim;
    /**
     * Built in onViewCreated after binding, since it needs mBtTime; sendVerificationMessage
     * depends on it.
     */
    private CountDownButtonHelper mCountDownButtonHelper;
    /**
     * Holds the send request for this page so onDestroyView can drop it.
     */
    private RxManager mRxManager = new RxManager();


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pop_verfication, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        initAnim();
        initView();
        mCountDownButtonHelper = new CountDownButtonHelper(mBtTime);
        // Displays the safe phone through Utils.subPhone; the send button uses the same stored
        // number.
        mTvDiaPhone.setText(Utils.subPhone(SpUtils.getUser().getSafePhone()));
        valueList = mKeybord.getValueList();
    }

    @OnClick(R.id.bt_time)
    public void onViewClicked(View view) {
        if (DoubleClickUtils.getInstance().isDoubleClick(view)) return;
        // Each click that isn't a double click sends a new code request.
        sendVerificationMessage(SpUtils.getUser().getSafePhone());
    }

    private void initAnim() {
        enterAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.push_bottom_in);
        exitAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.push_bottom_out);
    }

    private void initView() {
        // On API 10 and below, the field gets no input type, so no keyboard opens. Newer versions
        // hide the soft keyboard for the window and turn off showing it on focus.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1) {
            mEtCode.setInputType(InputType.TYPE_NULL);
        } else {
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            // Reflection looks up setShowSoftInputOnFocus by name. If that fails, the stack trace
            // is printed and setup continues with only the hidden soft input mode.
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

        mKeybord.getLayoutBack().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DoubleClickUtils.getInstance().isDoubleClick(v)) return;
                // Hides only when shown, so repeated taps don't replay the exit animation.
                if (keyStatu) {
                    mKeybord.startAnimation(exitAnim);
                    mKeybord.setVisibility(View.GONE);
                    keyStatu = false;
                }
            }
        });


        gridView = mKeybord.getGridView();
        // Keypad taps go to onItemClickListener, defined below.
        gridView.setOnItemClickListener(onItemClickListener);

        mEtCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DoubleClickUtils.getInstance().isDoubleClick(v)) return;
                //软键盘显示
                mKeybord.setFocusable(true);
                mKeybord.setFocusableInTouchMode(true);
                if (!keyStatu) {       //原来隐藏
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
                // Posts the whole text on every change, including changes made by the keypad
                // through setText, so the dialog always holds the latest code.
                BusUtils.post("refresh_dialog_tag", s.toString());
            }
        });
    }

    private void sendVerificationMessage(String phone) {
        Api.getService(HostType.NEWS).sendCode(phone)
                .compose(RxHelper.<BaseResponse>handleIO())
                .subscribe(new RxSubscriber<BaseResponse>(mRxManager, true) {

                    @Override
                    protected void _onNext(BaseResponse baseResponse) {
                        if (baseResponse.getCode() == 200) {
                            // The countdown starts only on a 200 reply, so a failed send leaves
                            // the button ready to press again.
                            mCountDownButtonHelper.start();
                            ToastUtils.showShort(getString(R.string.send_succes));
                        } else {
                            ToastUtils.showShort(getString(R.string.send_error));
                        }
                    }
                });
    }

    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Same key positions as the pay page but with no length cap: positions below 11,
            // except 9, append their name value to the trimmed text. Three key presses give a
            // three-character code, and each press is posted to the dialog.
            if (position < 11 && position != 9) { //点击0~9按钮
                String amount = mEtCode.getText().toString().trim();
                amount = amount + valueList.get(position).get("name");
                mEtCode.setText(amount);
                //将光标移至文字末尾
                Editable ea = mEtCode.getText();
                // setText moves the cursor to the start, so it is put back at the end.
                mEtCode.setSelection(ea.length());
            } else {
                // Backspace removes the last character of the trimmed text; an empty field is left
                // alone, so no extra post is made.
                if (position == 11) {      //点击退格键
                    String amount = mEtCode.getText().toString().trim();
                    if (amount.length() > 0) {
                        amount = amount.substring(0, amount.length() - 1);
                        mEtCode.setText(amount);
                        //将光标移至文字末尾
                        Editable ea = mEtCode.getText();
                        mEtCode.setSelection(ea.length());
                    }
                }
            }
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A code request still under way is dropped with the view it would update.
        mRxManager.clean();
        // Bindings are cleared last, after the pending request is dropped.
        unbinder.unbind();
    }
}
