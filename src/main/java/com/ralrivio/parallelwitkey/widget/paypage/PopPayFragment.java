/*
 * Runs the pay-password page: a six-character password view plus a custom keypad whose grid clicks
 * add a value or delete the last one. When the password reaches six characters, the fragment
 * reports the password view to its PasswordInputSuccessListener. keyStatu records whether the
 * keypad is showing. The keypad's back area hides the keypad with an exit animation, and tapping
 * the password view brings it back with an enter animation. The forgot link opens the
 * phone-verification screen and asks the host to close.
 */
package com.ralrivio.parallelwitkey.widget.paypage;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.ui.general.VerificationPhoneActivity;
import com.ralrivio.parallelwitkey.widget.passwordview.GridPasswordView;
import com.ralrivio.parallelwitkey.widget.paypage.keyboard.VirtualKeyboardView;

import java.util.ArrayList;
import java.util.Map;

public class PopPayFragment extends Fragment  {

    /**
     * Starts out matching the keypad's real visibility (set in initView), so the show and hide
     * handlers animate only on an actual change.
     */
    private boolean keyStatu = true;
    private PasswordInputSuccessListener mListener;
    /**
     * Filled from the keypad in onViewCreated; a grid position indexes straight into this list.
     */
    private ArrayList<Map<String, String>> valueList;
    private Animation enterAnim;
    private Animation exitAnim;
    private GridView gridView;
    private CloseInputDialogListener mCloseInputDialogListener;
    @BindView(R.id.pwd)
    GridPasswordView mPwd;
    @BindView(R.id.tv_forget)
    TextView mTvForget;
    @BindView(R.id.keybord)
    VirtualKeyboardView mKeybord;
    Unbinder unbinder;


    public void setInputSuccessListener(PasswordInputSuccessListener listener) {
        mListener = listener;
    }

    public void setCloseInputDialogListener(CloseInputDialogListener closeInputDialogListener) {
        mCloseInputDialogListener = closeInputDialogListener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragmen_pop_pay, container, false);
        // Binding fills mPwd, mTvForget and mKeybord before onViewCreated uses them; the Unbinder
        // is kept so onDestroyView can release them.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        initAnim();
        initView();
        valueList = mKeybord.getValueList();
    }

    /**
     * Starts the verification screen with a title extra, then asks the host to close; a close
     * listener must already be set.
     */
    @OnClick(R.id.tv_forget)
    public void onViewClicked() {
        startActivity(new Intent(getActivity(), VerificationPhoneActivity.class)
        .putExtra("title","重置支付密码"));
        mCloseInputDialogListener.onClose();
    }

    private void initAnim() {
        enterAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.push_bottom_in);
        exitAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.push_bottom_out);
    }

    private void initView() {
        if (mKeybord.getVisibility() == View.VISIBLE) {
            keyStatu = true;
        } else {
            keyStatu = false;
        }
        // Hides only while the keypad is showing, so repeated taps do not replay the exit
        // animation.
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

        // The password view and its inner edit text get the same handler, so a tap on either shows
        // the keypad if it is hidden.
        mPwd.setOnClickListener(new View.OnClickListener() {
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
        mPwd.setEditTextOnclick(new View.OnClickListener() {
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
    }

    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            // Positions 0–8 and 10 append the "name" value stored at that index, 9 does nothing,
            // 11 deletes, and any higher position is ignored.
            if (position < 11 && position != 9) {      //点击0~9按钮
                // Input is capped at six characters: with "12345" a key press makes six and fires
                // onSuccess once, and further presses are ignored until a backspace, after which
                // the next key fires onSuccess again.
                if (mPwd.getPassWord().length() < 6) {
                    String amount = mPwd.getPassWord();
                    amount += valueList.get(position).get("name");
                    mPwd.setPassword(amount);
                    if (mPwd.getPassWord().length() == 6) {
                        mListener.onSuccess(mPwd);
                    }
                }
            } else {
                if (position == 11) {      //点击退格键
                    String amount = mPwd.getPassWord();
                    // Backspace on an empty password does nothing and never notifies the listener.
                    if (amount.length() > 0) {
                        amount = amount.substring(0, amount.length() - 1);
                        mPwd.setPassword(amount);
                    }
                }
            }
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets the bound view fields to null, so nothing here may use them after this
        // point.
        unbinder.unbind();
    }

    public interface PasswordInputSuccessListener {
        void onSuccess(GridPasswordView pwd);
    }

    public interface CloseInputDialogListener {
        void onClose();
    }
}
