/*
 * Shows the user's masked safe phone number, a code field and an on-screen keypad that replaces
 * the system soft keyboard. Keypad grid taps append a value from the keyboard's value list or drop
 * the last character, and every change to the field is posted on EventBus as a VPMessageEvent
 * holding the whole text. The time button asks the API to send a code to the stored safe phone and
 * starts a countdown when the reply code is 200. The keypad is hidden by its back area and shown
 * again by tapping the field, with keyStatu tracking which state it is in.
 */
package com.ralrivio.parallelwitkey.widget.paypage;

import android.app.Fragment;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.api.APIServiceImp;
import com.ralrivio.parallelwitkey.app.App;
import com.ralrivio.parallelwitkey.rx.BaseResponse;
import com.ralrivio.parallelwitkey.bean.VPMessageEvent;
import com.ralrivio.parallelwitkey.api.RxManager;
import com.ralrivio.parallelwitkey.rx.RxSubscriber;
import com.ralrivio.parallelwitkey.utils.CountDownButtonHelper;
import com.ralrivio.parallelwitkey.utils.SpUtils;
import com.ralrivio.parallelwitkey.utils.Utils;
import com.ralrivio.parallelwitkey.widget.paypage.keyboard.VirtualKeyboardView;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class PopVerificationFragment extends Fragment {
    Unbinder unbinder;
    @BindView(R.id.bt_time)
    Button mBtTime;
    @BindView(R.id.et_code)
    EditText mEtCode;
    @BindView(R.id.keybord)
    VirtualKeyboardView mKeybord;
    @BindView(R.id.tv_dia_phone)
    TextView mTvDiaPhone;
    private CountDownButtonHelper mCountDownButtonHelper;
    /**
     * Passed to APIServiceImp for each send request and cleaned in onDestroyView.
     */
    private RxManager mRxManager = new RxManager();
    /**
     * Taken from the keypad in onViewCreated and indexed by the tapped grid position.
     */
    private ArrayList<Map<String,String>> valueList;
    private GridView gridView;
    private Animation enterAnim,exitAnim;
    /**
     * True while the keypad is visible; it starts true, so the first back tap hides it.
     */
    private boolean keyStatu=true;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pop_verfication, container,false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        initAnim();
        initView();
        // Built after ButterKnife has bound mBtTime in onCreateView, since the helper drives that
        // button.
        mCountDownButtonHelper = new CountDownButtonHelper(mBtTime);
        mTvDiaPhone.setText(Utils.subPhone(SpUtils.getUser().getSafePhone()));
        valueList= mKeybord.getValueList();
    }

    @OnClick(R.id.bt_time)
    public void onViewClicked() {
        sendVerificationMessage(SpUtils.getUser().getSafePhone());
    }

    private void initAnim() {
        enterAnim= AnimationUtils.loadAnimation(getActivity(),R.anim.push_bottom_in);
        exitAnim= AnimationUtils.loadAnimation(getActivity(),R.anim.push_bottom_out);
    }

    private void initView() {
        // On API 10 and below the field gets no input type, which keeps the soft keyboard away;
        // newer versions instead hide soft input and switch off showing it on focus while the
        // cursor still works.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1) {
            mEtCode.setInputType(InputType.TYPE_NULL);
        } else {
            getActivity().getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            try {
                Class<EditText> cls = EditText.class;
                Method setShowSoftInputOnFocus;
                setShowSoftInputOnFocus = cls.getMethod("setShowSoftInputOnFocus",
                        new Class[] { boolean.class });
                setShowSoftInputOnFocus.setAccessible(true);
                setShowSoftInputOnFocus.invoke(mEtCode, false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        mKeybord.getLayoutBack().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The guard stops repeated back taps from replaying the exit animation on an
                // already hidden keypad.
                if(keyStatu) {
                    mKeybord.startAnimation(exitAnim);
                    mKeybord.setVisibility(View.GONE);
                    keyStatu=false;
                }
            }
        });
        gridView=mKeybord.getGridView();
        gridView.setOnItemClickListener(onItemClickListener);
        mEtCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mKeybord.setFocusable(true);
                mKeybord.setFocusableInTouchMode(true);
                if(!keyStatu) {
                    mKeybord.startAnimation(enterAnim);
                    mKeybord.setVisibility(View.VISIBLE);
                    keyStatu=true;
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
                // Sent on every change, including each keypad setText, so subscribers always get
                // the full current text, which is empty after the last backspace.
                VPMessageEvent event=new VPMessageEvent();
                event.setCode(s.toString());
                EventBus.getDefault().post(event);
            }
        });
    }

    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // For example, position 3 appends valueList.get(3).get("name"); position 9 and any
            // position above 11 change nothing.
            if(position <11 && position != 9){		//点击0~9按钮
                // Trimmed, so spaces at either end are lost before the new character is added.
                String amount = mEtCode.getText().toString().trim();
                amount = amount + valueList.get(position).get("name");

                mEtCode.setText(amount);

                Editable ea = mEtCode.getText();
                // setText puts the cursor at the start, so it is moved back to the end after each
                // edit.
                mEtCode.setSelection(ea.length());
            }
            else if(position == 11){		//点击退格键
                String amount = mEtCode.getText().toString().trim();
                // On an empty field the backspace does nothing and no event is posted.
                if(amount.length()>0){
                    amount = amount.substring(0,amount.length()-1);
                    mEtCode.setText(amount);
                    Editable ea = mEtCode.getText();
                    mEtCode.setSelection(ea.length());
                }
            }
        }
    };

    // 发送验证码
    private void sendVerificationMessage(String usrPhone) {
        APIServiceImp.getInstance(mRxManager).sendCode(usrPhone, new RxSubscriber<BaseResponse>(getActivity(), true) {
            @Override
            protected void _onNext(BaseResponse data) {
                // Only code 200 starts the countdown; any other code shows the error toast and
                // leaves the button usable for another try.
                if (data.getCode() == 200) {
                    mCountDownButtonHelper.start();
                    App.getInstance().showToast(getString(R.string.send_succes));
                } else {
                    App.getInstance().showToast(getString(R.string.send_error));
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A send still under way is dropped, so its callback never reaches the unbound views.
        mRxManager.clean();
        // Unbinding comes after cleaning, so no pending callback can touch a released view.
        unbinder.unbind();
    }
}
