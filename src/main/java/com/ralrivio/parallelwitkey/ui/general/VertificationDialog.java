/*
 * Shows a bottom-anchored dialog that confirms the user's phone with a four-digit code typed on an
 * in-app number pad instead of the system keyboard. onCreateView inflates the layout and places
 * the window, and onViewCreated wires up the pad, the countdown button and the masked phone label.
 * The send button asks the server to text a code to the stored safe phone. Each pad tap rewrites
 * the code field, and the field's text watcher checks the code with the server once it holds
 * exactly four characters. A 200 reply dismisses the dialog and calls the listener, and every
 * request goes through one RxManager that is cleared when the view is destroyed.
 */
package com.ralrivio.parallelwitkey.ui.general;

import android.app.DialogFragment;
import android.app.FragmentManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.api.APIServiceImp;
import com.ralrivio.parallelwitkey.app.App;
import com.ralrivio.parallelwitkey.rx.BaseResponse;
import com.ralrivio.parallelwitkey.api.RxManager;
import com.ralrivio.parallelwitkey.rx.RxSubscriber;
import com.ralrivio.parallelwitkey.utils.CountDownButtonHelper;
import com.ralrivio.parallelwitkey.utils.SpUtils;
import com.ralrivio.parallelwitkey.utils.Utils;
import com.ralrivio.parallelwitkey.widget.paypage.keyboard.VirtualKeyboardView;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Map;

public class VertificationDialog extends DialogFragment {
    /**
     * Static slot filled by getInstance. showDialog shows this stored instance rather than the
     * receiver, so getInstance has to be called before showDialog.
     */
    private static VertificationDialog mDialog;
    @BindView(R.id.bt_time)
    Button mBtTime;
    @BindView(R.id.et_code)
    EditText mEtCode;
    Unbinder unbinder;
    @BindView(R.id.keybord)
    VirtualKeyboardView mKeybord;
    @BindView(R.id.tv_dia_phone)
    TextView mTvDiaPhone;

    /**
     * True while the number pad is shown. The pad starts out visible, so the first tap on the
     * field does not replay the enter animation.
     */
    private boolean keyStatu = true;
    private Animation enterAnim, exitAnim;
    private GridView gridView;
    private ArrayList<Map<String, String>> valueList;
    /**
     * Static, so a listener set through one instance is the one called by any later instance until
     * it is replaced.
     */
    private static VertificationListener mListener;
    private CountDownButtonHelper mCountDownButtonHelper;
    private RxManager mRxManager = new RxManager();

    public interface VertificationListener {
        void onSucess();
    }

    /**
     * Each call builds a new dialog and replaces the stored one.
     */
    public static VertificationDialog getInstance() {
        mDialog = new VertificationDialog();
        return mDialog;
    }

    public void setListener(VertificationListener listener) {
        mListener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Tapping outside the dialog cancels it.
        getDialog().setCanceledOnTouchOutside(true);
        View view = inflater.inflate(R.layout.fragment_pop_verfication2, container, false);
        unbinder = ButterKnife.bind(this, view);
        // A transparent background, zero decor padding and MATCH_PARENT width make the layout span
        // the screen edge to edge at the bottom, with its height taken from the content.
        Window window = getDialog().getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.BOTTOM;
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wlp);
        return view;
    }

    public void showDialog(FragmentManager manager,VertificationListener listener) {
        mDialog.show(manager, "验证手机");

        // This assigns the static listener, which is the one called when a correct code comes
        // back.
        this.mListener = listener;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // The animations have to be loaded before initView, because its show and hide listeners
        // use them.
        initAnim();
        initView();
        mCountDownButtonHelper = new CountDownButtonHelper(mBtTime);
        // The label shows the safe phone passed through Utils.subPhone, and the send button
        // targets this same number.
        mTvDiaPhone.setText(Utils.subPhone(SpUtils.getUser().getSafePhone()));
        // The item click listener looks up the value for a tapped grid position by index in this
        // list.
        valueList = mKeybord.getValueList();

    }



    @OnClick({R.id.bt_time, R.id.dia_close})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_time:
                // The code is sent to the stored safe phone. On success the countdown helper
                // starts on this same button.
                sendVerificationMessage(SpUtils.getUser().getSafePhone());
                break;
            case R.id.dia_close:
                dismiss();
                break;
        }
    }

    private void initAnim() {
        enterAnim = AnimationUtils.loadAnimation(getActivity(),
                R.anim.push_bottom_in);
        exitAnim = AnimationUtils.loadAnimation(getActivity(),
                R.anim.push_bottom_out);
    }

    private void initView() {
        // The system keyboard is kept away. API 10 and below get no input type. Later versions
        // hide soft input for the activity window and call setShowSoftInputOnFocus(false) through
        // reflection; any failure there is only printed, so the dialog still opens.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1) {
            mEtCode.setInputType(InputType.TYPE_NULL);
        } else {
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            try {
                Class<EditText> cls = EditText.class;
                Method setShowSoftInputOnFocus;
                setShowSoftInputOnFocus = cls.getMethod(
                        "setShowSoftInputOnFocus", boolean.class);
                setShowSoftInputOnFocus.setAccessible(true);
                setShowSoftInputOnFocus.invoke(mEtCode, false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The pad's back area hides the pad with the exit animation, and does nothing if the pad
        // is already hidden.
        mKeybord.getLayoutBack().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (keyStatu) {
                    mKeybord.startAnimation(exitAnim);
                    mKeybord.setVisibility(View.GONE);
                    keyStatu = false;
                }
            }
        });
        gridView = mKeybord.getGridView();
        gridView.setOnItemClickListener(onItemClickListener);
        // Tapping the field makes the pad focusable, and brings it back with the enter animation
        // only when it is hidden.
        mEtCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mKeybord.setFocusable(true);
                mKeybord.setFocusableInTouchMode(true);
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
                // This runs on every change, including those made by setText in the pad listener,
                // so the check fires as soon as the fourth digit lands; any other length sends
                // nothing. The code is checked against SpUtils.getUserPhone(), not the safe phone
                // the code was sent to.
                if (s.toString().length() == 4) {
                    APIServiceImp.getInstance(mRxManager).checkCode(SpUtils.getUserPhone(), s.toString().trim(),
                            new RxSubscriber<BaseResponse>() {
                                @Override
                                protected void _onNext(BaseResponse data) {
                                    if (data.getCode() == 200) {
                                        // The dialog is dismissed before the listener runs. A
                                        // non-200 reply leaves the dialog open, with a toast and
                                        // the typed text still in place.
                                        dismiss();
                                        mListener.onSucess();
                                    } else {
                                        App.getInstance().showToast(getString(R.string.verification_code_error));
                                    }
                                }
                            });

                }
            }
        });
    }

    private void sendVerificationMessage(String phone) {
        // A 200 reply starts the countdown; any other reply only shows a toast, so the button
        // stays usable for a retry.
        APIServiceImp.getInstance(mRxManager).sendCode(phone, new RxSubscriber<BaseResponse>(getActivity(),true) {
            @Override
            protected void _onNext(BaseResponse data) {
                if (data.getCode() == 200) {
                    mCountDownButtonHelper.start();
                    App.getInstance().showToast(getString(R.string.send_succes));
                } else {
                    App.getInstance().showToast(getString(R.string.send_error));
                }
            }
        });
    }

    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Positions 0 to 8 and 10 append the value stored at that index of valueList, and 11
            // deletes the last character; 9 and anything above 11 do nothing. For example, with
            // "123" in the field, a tap on 11 leaves "12".
            if (position < 11 && position != 9) {
                // The current text is trimmed and then the whole field is rewritten. Moving the
                // cursor to the end keeps the next tap appending.
                String amount = mEtCode.getText().toString().trim();
                amount += valueList.get(position).get("name");
                mEtCode.setText(amount);
                Editable ea = mEtCode.getText();
                mEtCode.setSelection(ea.length());
            } else {
                if (position == 11) {
                    String amount = mEtCode.getText().toString().trim();
                    // On an empty field the delete key does nothing, which avoids calling
                    // substring(0, -1).
                    if (amount.length() > 0) {
                        amount = amount.substring(0, amount.length() - 1);
                        mEtCode.setText(amount);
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
        // Requests still under way are dropped with the views they would update.
        mRxManager.clean();
        // Releases the ButterKnife bindings made in onCreateView.
        unbinder.unbind();
    }
}
