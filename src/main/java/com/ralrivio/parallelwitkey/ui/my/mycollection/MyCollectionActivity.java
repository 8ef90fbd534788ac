/*
 * Hosts two tabs in a pager tied to a sliding tab layout: collected orders at index 0 and followed
 * entries at index 1. initView fills the fragment array before setting the adapter, and the titles
 * array is matched to it by index.
 */
package com.ralrivio.parallelwitkey.ui.my.mycollection;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.base.BaseActivity;
import com.ralrivio.parallelwitkey.widget.NoScrollViewPager;

/**
 * 我的收藏：收藏订单与我的关注
 */

public class MyCollectionActivity extends BaseActivity {

    @BindView(R.id.tablayout)
    SlidingTabLayout mTablayout;
    @BindView(R.id.vp)
    NoScrollViewPager mVp;
    /**
     * Filled in initView; the pager adapter returns these same instances and takes its page count
     * from the array length.
     */
    private Fragment[] mFragments = new Fragment[2];
    private String[] titles = {"收藏订单","我的关注"};

    @Override
    public int getLayoutId() {
        return R.layout.activity_mytopay;
    }

    @Override
    public void initView() {
        mFragments[0] = new OrderCollectionFragment();
        mFragments[1] = new MyAttentionFragment();
        mVp.setAdapter(new PagerAdapter());
        mVp.setScanScroll(true);
        // Must follow setAdapter so the tab layout can read the pages it labels.
        mTablayout.setViewPager(mVp, titles);
    }

    private class PagerAdapter extends FragmentStatePagerAdapter {

        public PagerAdapter() {
            super(getSupportFragmentManager());
        }

        public PagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments[position];
        }


        @Override
        public int getCount() {
            return mFragments.length;
        }

        @Override
        public int getItemPosition(Object object) {
            // Reports every page as changed, so a data-set change makes the pager ask getItem
            // again.
            return POSITION_NONE;
        }
    }
}
