/*
 * Password page of the pay dialog: a GridPasswordView that fills only from a VirtualKeyboardView
 * keypad. The keypad slides in when the box is tapped and slides out when its back area is tapped.
 * Key taps go through onItemClickListener, which reads the keypad's value list, adds or removes
 * one character, and calls PasswordInputSuccessListener once six characters are present. The
 * forget link opens SendPhoneCodeActivity to reset the pay password, then asks
 * CloseInputDialogListener to close the host. Views are bound in onCreateView and wired in
 * onViewCreated, and the host should set both listeners before the user types.
 */
package com.ralrivio.parallelwitkey.View.paypage;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.View.passwordview.GridPasswordView;
import com.ralrivio.parallelwitkey.View.paypage.keyboard.VirtualKeyboardView;
import com.ralrivio.parallelwitkey.ui.my.safecenter.ResetPswActivity;
import com.ralrivio.parallelwitkey.ui.my.safecenter.SendPhoneCodeActivity;
import com.ralrivio.parallelwitkey.utils.DoubleClickUtils;

import java.util.ArrayList;
import java.util.Map;

public class PopPayFragment extends Fragment {
    @BindView(R.id.pwd)
    GridPasswordView mPwd;
    @BindView(R.id.tv_forget)
    TextView mTvForget;
    @BindView(R.id.keybord)
    VirtualKeyboardView mKeybord;
    Unbinder unbinder;
    /**
     * Key labels by grid position, read from the keypad in onViewCreated; each map's name entry is
     * the character that key adds.
     */
    private ArrayList<Map<String, String>> valueList;
    private GridView gridView;
    /**
     * Whether the keypad is shown, so the show and hide animations run only on a real change.
     */
    private boolean keyStatu = true;
    private Animation enterAnim;
    private Animation exitAnim;
    private PasswordInputSuccessListener mListener;
    private CloseInputDialogListener mCloseInputDialogListener ;
    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Positions below 11, except 9, are character keys, and they count only while fewer
            // than six characters are present. For example, with 12345 typed, a key press makes
            // six characters and fires onSuccess once. A seventh press fails the length check,
            // falls to the else branch and does nothing.
            if (position < 11 && position != 9 && mPwd.getPassWord().length() < 6) { //点击0~9按钮
                String amount = mPwd.getPassWord();
                amount = amount + valueList.get(position).get("name");
                mPwd.setPassword(amount);
                if (mPwd.getPassWord().length() == 6) {
                    mListener.onSuccess(mPwd);
                }
            } else {
                // Backspace drops the last character and does nothing on an empty box. Deleting
                // never calls the listener.
                if (position == 11) {      //点击退格键
                    String amount = mPwd.getPassWord();
                    if (amount.length() > 0) {
                        amount = amount.substring(0, amount.length() - 1);
                        mPwd.setPassword(amount);
                    }
                }
            }
        }
    };

    public void setInputSuccessListener(PasswordInputSuccessListener listener) {
        mListener = listener;
    }

    public void setCloseInputDialogListener(CloseInputDialogListener closeInputDialogListener) {
        mCloseInputDialogListener = closeInputDialogListener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragmen_pop_pay, container, false);
        // unbinder keeps the bindings so that onDestroyView can clear them.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Runs after binding, because initView and getValueList need mKeybord and mPwd.
        initAnim();
        initView();
        valueList = mKeybord.getValueList();
    }

    private void initAnim() {
        enterAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.push_bottom_in);
        exitAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.push_bottom_out);
    }

    private void initView() {
        // keyStatu starts from the layout's visibility rather than assuming the keypad is shown.
        if (mKeybord.getVisibility() == View.VISIBLE) {
            keyStatu = true;
        } else {
            keyStatu = false;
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
        gridView.setOnItemClickListener(onItemClickListener);
        // Taps on the box make the keypad focusable and slide it in if it is hidden.
        mPwd.setOnClickListener(new View.OnClickListener() {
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

        // Same show logic as above, attached through setEditTextOnclick.
        mPwd.setEditTextOnclick(new View.OnClickListener() {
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
    }

    @OnClick(R.id.tv_forget)
    public void onViewClicked(View view) {
        if (DoubleClickUtils.getInstance().isDoubleClick(view)) return;
        // Opens the code screen with type set to the pay password reset, then closes the host.
        // This relies on mCloseInputDialogListener, which PasswordPayDialog sets when it creates
        // or restores this page.
        startActivity(new Intent(getActivity(),SendPhoneCodeActivity.class).putExtra("type",ResetPswActivity.TITLE_RESET_PAY_PSW));
        mCloseInputDialogListener.onClose();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views once the view hierarchy is gone.
        unbinder.unbind();
    }

    public interface PasswordInputSuccessListener {

        void onSuccess(GridPasswordView pwd);
    }

    public interface CloseInputDialogListener {

        void onClose();
    }
}
