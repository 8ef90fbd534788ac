// Stand-in for Fragmentation (me.yokeyword:fragmentationx, not served by any registry): only the members this app calls.
package me.yokeyword.fragmentation;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/**
 * Base fragment: knows its activity as _mActivity, calls onLazyInitView once when it is first
 * visible (resumed, not hidden, parent visible, user-visible in a pager), and loads / shows / hides
 * root child fragments.
 */
public class SupportFragment extends Fragment implements ISupportFragment {

    protected FragmentActivity _mActivity;

    private Bundle mSavedInstanceState;
    private boolean mLazyInitDone;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        _mActivity = (FragmentActivity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSavedInstanceState = savedInstanceState;
    }

    @Override
    public void onResume() {
        super.onResume();
        checkLazyInit();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            checkLazyInit();
            // Children that were shown inside a hidden parent become visible now.
            for (Fragment child : getChildFragmentManager().getFragments()) {
                if (child instanceof SupportFragment) {
                    ((SupportFragment) child).checkLazyInit();
                }
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            checkLazyInit();
        }
    }

    private void checkLazyInit() {
        if (mLazyInitDone || !isResumed() || isHidden() || !getUserVisibleHint()) {
            return;
        }
        for (Fragment parent = getParentFragment(); parent != null; parent = parent.getParentFragment()) {
            if (parent.isHidden()) {
                return;
            }
        }
        mLazyInitDone = true;
        onLazyInitView(mSavedInstanceState);
    }

    /** Called once, the first time the fragment is visible. */
    public void onLazyInitView(Bundle savedInstanceState) {
    }

    /** Returns false: the back press is left to the activity. */
    @Override
    public boolean onBackPressedSupport() {
        return false;
    }

    public void loadMultipleRootFragment(int containerId, int showPosition, ISupportFragment... toFragments) {
        RootFragments.load(getChildFragmentManager(), containerId, showPosition, toFragments);
    }

    /** Shows showFragment and hides every other child fragment. */
    public void showHideFragment(ISupportFragment showFragment) {
        RootFragments.showHide(getChildFragmentManager(), showFragment, null);
    }

    public void showHideFragment(ISupportFragment showFragment, ISupportFragment hideFragment) {
        RootFragments.showHide(getChildFragmentManager(), showFragment, hideFragment);
    }
}
