/*
 * Fragment with no behavior of its own, which only supplies the fragment_emty layout through
 * getLayoutRes.
 */
package com.ralrivio.parallelwitkey.ui.fragment;

import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.base.BaseFragment;

public class EmtyFragment extends BaseFragment {
    @Override
    public int getLayoutRes() {
        return R.layout.fragment_emty;
    }
}
