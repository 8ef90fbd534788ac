/*
 * Bottom dialog that takes the user through two pages: a phone code check, then pay password
 * entry. The code typed on page 0 arrives over BusUtils under refresh_dialog_tag and is kept in
 * code. The next button sends that code with the stored user phone to checkCode, and a 200 reply
 * moves the pager to the password page, where onPageSelected swaps the title and hides the button.
 * When six digits are typed, the password page calls back here and the GridPasswordView is passed
 * to the InputSuccessListener from setListener. The page's forget link closes the dialog through
 * onClose.
 */
package com.ralrivio.parallelwitkey.View.paypage;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.BusUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.View.NoScrollViewPager;
import com.ralrivio.parallelwitkey.View.passwordview.GridPasswordView;
import com.ralrivio.parallelwitkey.api.Api;
import com.ralrivio.parallelwitkey.api.HostType;
import com.ralrivio.parallelwitkey.api.RxManager;
import com.ralrivio.parallelwitkey.rx.BaseResponse;
import com.ralrivio.parallelwitkey.rx.RxHelper;
import com.ralrivio.parallelwitkey.rx.RxSubscriber;
import com.ralrivio.parallelwitkey.utils.DoubleClickUtils;
import com.ralrivio.parallelwitkey.utils.SpUtils;

public class PasswordPayDialog extends DialogFragment implements ViewPager.OnPageChangeListener, PopPayFragment.PasswordInputSuccessListener, PopPayFragment.CloseInputDialogListener {

    private TextView mTitel;
    private TextView mNext;
    private NoScrollViewPager mVp;
    /**
     * Pages by index: 0 is the phone code check and 1 is password entry. getCount reads the
     * array's length, so both slots must be filled before the adapter is set.
     */
    private Fragment[] mFragments = new Fragment[2];
    /**
     * Receives the filled GridPasswordView; it must be set with setListener before a password is
     * completed, because onSuccess forwards to it directly.
     */
    private InputSuccessListener mListener;
    /**
     * Latest text of the page 0 code field, replaced by event on each edit.
     */
    private String code ="";

    @Override
    public void onSuccess(GridPasswordView pwd) {
        // Called by PopPayFragment when its box reaches six digits; the box is passed on so the
        // caller can read the password.
        mListener.onSuccess(pwd);
    }

    @Override
    public void onClose() {
        // PopPayFragment calls this after it opens the forgotten password screen.
        dismiss();
    }

    public interface InputSuccessListener {

        void onSuccess(GridPasswordView pwd);
    }

    public void setListener(InputSuccessListener listener) {
        mListener = listener;
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroy, so event receives codes only while this
        // dialog is alive.
        BusUtils.register(this);
        getDialog().setCanceledOnTouchOutside(true);
        View view = inflater.inflate(R.layout.diapaypassword, container, false);
        mTitel = view.findViewById(R.id.dia_tilte);
        ImageView close = view.findViewById(R.id.dia_close);
        mNext = view.findViewById(R.id.tv_next);
        mVp = view.findViewById(R.id.vp_pop_pay);
        PopPayFragment popPayFragment = new PopPayFragment();
        // Both listeners point at this dialog, so page 1 reports completion and close requests
        // here.
        popPayFragment.setInputSuccessListener(this);
        popPayFragment.setCloseInputDialogListener(this);
        mFragments[0] = new PopVerificationFragment();
        mFragments[1] = popPayFragment;
        // The child fragment manager makes both pages belong to this dialog.
        mVp.setAdapter(new PagerAdapter(getChildFragmentManager()));
        mVp.addOnPageChangeListener(this);
        mVp.setScanScroll(false);
        // The page 0 title is set here because onPageSelected runs only when the page changes.
        mTitel.setText(R.string.ver_safe_phone);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DoubleClickUtils.getInstance().isDoubleClick(v)) return;
                dismiss();
            }
        });

        mNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends the user phone and the last code posted from page 0. A reply code of 200
                // scrolls to page 1; any other code shows an error toast and stays on page 0.
                Api.getService(HostType.NEWS)
                        .checkCode(SpUtils.getUserPhone(), code)
                        .compose(RxHelper.<BaseResponse>handleIO())
                        .subscribe(new RxSubscriber<BaseResponse>(new RxManager(), true) {

                            @Override
                            protected void _onNext(BaseResponse baseResponse) {
                                if (baseResponse.getCode() == 200) {
                                    mVp.setCurrentItem(1,true);
                                } else {
                                    ToastUtils.showShort(R.string.verification_code_error);
                                }
                            }
                        });
            }
        });

        // Transparent background and zero decor padding leave only the layout's own look, and the
        // window is pinned to the bottom at full width and content height.
        Window window = getDialog().getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.gravity = Gravity.BOTTOM;
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
        attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(attributes);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BusUtils.unregister(this);
    }

    /**
     * The tag must match the one PopVerificationFragment posts on every text change.
     */
    @BusUtils.Bus(tag = "refresh_dialog_tag")
    public void event(String paycode) {
        code = paycode;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Page 0 shows the phone title and the next button. Any other page shows the password
        // title and hides the button, because the password page finishes on its own after six
        // digits.
        if (position == 0){
            mTitel.setText(R.string.ver_safe_phone);
            mNext.setVisibility(View.VISIBLE);
        }else {
            mTitel.setText(R.string.input_pay_pwd);
            mNext.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Serves the fixed fragments held in mFragments.
     */
    private class PagerAdapter extends FragmentPagerAdapter {

        public PagerAdapter(@NonNull FragmentManager fm) {
            super(fm);
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            return mFragments[position];
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // The fragment manager can return a fragment it kept from before instead of the one in
            // mFragments, so the listeners are set again on whichever PopPayFragment comes back.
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

        //解决viewpager刷新不掉
        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE marks every page as changed, so a data set change rebuilds the pages
            // instead of reusing old ones.
            return POSITION_NONE;
        }
    }
}
