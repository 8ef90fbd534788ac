/*
 * Shows a two-page dialog at the bottom of the screen: page 0 checks a phone verification code and
 * page 1 takes the pay password. The code reaches this dialog as an EventBus event and is kept in
 * a field. The Next button sends it with the stored phone to the server, and a response code of
 * 200 moves the pager to page 1. The password page calls back into this dialog, which passes a
 * finished password on to its InputSuccessListener and dismisses itself when a close is requested.
 * The EventBus registration in onCreateView is paired with the unregistration in onDestroyView.
 */
package com.ralrivio.parallelwitkey.widget.paypage;

import android.app.DialogFragment;
import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v13.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.api.APIServiceImp;
import com.ralrivio.parallelwitkey.app.App;
import com.ralrivio.parallelwitkey.rx.BaseResponse;
import com.ralrivio.parallelwitkey.bean.VPMessageEvent;
import com.ralrivio.parallelwitkey.api.RxManager;
import com.ralrivio.parallelwitkey.rx.RxSubscriber;
import com.ralrivio.parallelwitkey.utils.SpUtils;
import com.ralrivio.parallelwitkey.widget.NoScrollViewPager;
import com.ralrivio.parallelwitkey.widget.passwordview.GridPasswordView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PasswordPayDialog extends DialogFragment implements ViewPager.OnPageChangeListener, PopPayFragment.PasswordInputSuccessListener, PopPayFragment.CloseInputDialogListener {
    private TextView mTitel;
    private TextView mNext;
    private NoScrollViewPager mVp;
    /**
     * Array index equals pager position; getCount returns its length of two.
     */
    private Fragment[] mFragments = new Fragment[2];
    private InputSuccessListener mListener;
    /**
     * Holds the latest code from switchFragment; it stays empty until an event arrives, so an
     * early Next press sends an empty code.
     */
    private String code = "";


    /**
     * Relays the completed password view; a listener has to be set through setListener before the
     * sixth character is entered.
     */
    @Override
    public void onSuccess(GridPasswordView pwd) {
        mListener.onSuccess(pwd);
    }

    @Override
    public void onClose() {
        dismiss();
    }

    public interface InputSuccessListener {
        void onSuccess(GridPasswordView pwd);
    }

    public void setListener(InputSuccessListener listener) {
        this.mListener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        //设置外部是否可以关闭
        getDialog().setCanceledOnTouchOutside(true);
        View view = inflater.inflate(R.layout.diapaypassword, container, false);

        mTitel = (TextView) view.findViewById(R.id.dia_tilte);
        ImageView close = (ImageView) view.findViewById(R.id.dia_close);
        mNext = (TextView) view.findViewById(R.id.tv_next);
        mVp = (NoScrollViewPager) view.findViewById(R.id.vp_pop_pay);
        // The listeners are set on this new instance here and again in instantiateItem, because
        // the child FragmentManager may hand back an existing fragment for that slot instead of
        // this one.
        PopPayFragment popPayFragment = new PopPayFragment();
        popPayFragment.setInputSuccessListener(this);
        popPayFragment.setCloseInputDialogListener(this);
        mFragments[0] = new PopVerificationFragment();
        mFragments[1] = popPayFragment;
        mVp.setAdapter(new PagerAdapter(getChildFragmentManager()));
        mVp.addOnPageChangeListener(this);
        mVp.setScanScroll(false);
        // Sets page 0's title up front, since onPageSelected fires only when the page changes.
        mTitel.setText(R.string.ver_safe_phone);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Only the server's answer decides whether to advance; on any code other than 200 the
        // pager stays on page 0 and a toast reports the error.
        mNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //验证验证码是否一致
                APIServiceImp.getInstance(new RxManager())
                        .checkCode(SpUtils.getUserPhone(), code, new RxSubscriber<BaseResponse>() {
                            @Override
                            protected void _onNext(BaseResponse data) {
                                if (data.getCode() == 200) {
                                    mVp.setCurrentItem(1, true);
                                } else {
                                    App.getInstance().showToast(R.string.verification_code_error);
                                }
                            }
                        });

            }
        });

        Window window = getDialog().getWindow();
        //下面三个是让对话框宽度填充整个屏幕，使在底部，上下左右边间距为0
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.getDecorView().setPadding(0, 0, 0, 0);
        // The edited attributes take effect only once they are passed back through setAttributes.
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.BOTTOM;
        wlp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wlp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wlp);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Next shows only on the verification page; the password page completes on its own once six
     * characters are entered.
     */
    @Override
    public void onPageSelected(int position) {
        if (position == 0) {
            mTitel.setText(R.string.ver_safe_phone);
            mNext.setVisibility(View.VISIBLE);
        } else {
            mTitel.setText(R.string.input_pay_pwd);
            mNext.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Runs on the main thread and only stores the code; moving to the next page still waits for
     * the Next press and the server check.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void switchFragment(VPMessageEvent event) {
        code = event.getCode();
    }


    private class PagerAdapter extends FragmentPagerAdapter {

        public PagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments[position];
        }

        /**
         * Rewires the listeners on whichever fragment instance the manager actually returns, so
         * callbacks always reach this dialog.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Object item = super.instantiateItem(container, position);
            if (item instanceof PopPayFragment) {
                ((PopPayFragment) item).setInputSuccessListener(PasswordPayDialog.this);
                ((PopPayFragment) item).setCloseInputDialogListener(PasswordPayDialog.this);
            }
            return item;
        }

        @Override
        public int getCount() {
            return mFragments.length;
        }
        /**
         * POSITION_NONE makes the pager treat every page as changed whenever notifyDataSetChanged
         * is called.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }
}
