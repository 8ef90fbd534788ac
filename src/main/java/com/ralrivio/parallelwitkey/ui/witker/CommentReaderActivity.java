/*
 * Shows a provider's comments. The FacilitatorInfo passed as the "data" extra supplies the avatar
 * and UID, a server request fills in the rating, and two CommentListReaderFragment tabs list the
 * comments. Without that extra, the screen shows a toast and goes back before anything else is set
 * up. Both tabs use the same user id and differ only in the type they request.
 */
package com.ralrivio.parallelwitkey.ui.witker;

import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.flyco.tablayout.SlidingTabLayout;
import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.View.NoScrollViewPager;
import com.ralrivio.parallelwitkey.View.UserCircleView;
import com.ralrivio.parallelwitkey.View.rating.MaterialRatingBar;
import com.ralrivio.parallelwitkey.api.Api;
import com.ralrivio.parallelwitkey.api.HostType;
import com.ralrivio.parallelwitkey.base.BaseActivity;
import com.ralrivio.parallelwitkey.bean.FacilitatorInfo;
import com.ralrivio.parallelwitkey.rx.RxHelper;
import com.ralrivio.parallelwitkey.rx.RxSubscriber;
import com.ralrivio.parallelwitkey.utils.UserHelper;
import com.ralrivio.parallelwitkey.utils.Utils;

public class CommentReaderActivity extends BaseActivity {
    @BindView(R.id.vp)
    NoScrollViewPager mVp;
    @BindView(R.id.tablayout)
    SlidingTabLayout mTablayout;
    /**
     * Built once in initTabLayout and returned by PagerAdapter.getItem. The index order must match
     * mTitles.
     */
    private Fragment[] mFragments = new Fragment[2];
    @BindView(R.id.iv_user_head)
    UserCircleView iv_user_head;
    @BindView(R.id.user_uid)
    TextView user_uid;
    @BindView(R.id.ratingBar)
    MaterialRatingBar ratingBar;
    /**
     * Tab titles "all" and "good reviews", in the same order as mFragments.
     */
    private String[] mTitles = {"全部", "好评"};
    private FacilitatorInfo mFacilitatorInfo;

    @Override
    public void initView() {
        mFacilitatorInfo = (FacilitatorInfo) getIntent().getSerializableExtra("data");
        if (mFacilitatorInfo == null) {
            ToastUtils.showShort("数据出现异常");
            onBackPressedSupport();
            return;
        }
        initTabLayout();
        Glide.with(this).load(mFacilitatorInfo.getHead_img()).into(iv_user_head);
        user_uid.setText("UID " + mFacilitatorInfo.getUser_id());
        // 获取评分数据
        Api
                .getService(HostType.USER) // 创建 Service 对象
                .getFacilitotarInfo(mFacilitatorInfo.getUser_id(), UserHelper.getUserId()) // 获取 Api 响应 Observable
                .compose(RxHelper.handleIO()) // 切换线程
                .compose(RxHelper.handleRespose()) // 对请求结果进行拆箱处理
                .subscribe(new RxSubscriber<FacilitatorInfo>(mRxManager) { // 设置订阅者 Subscriber
                    @Override
                    protected void _onNext(FacilitatorInfo fac) {
                        ratingBar.setRating(Utils.floorStar(fac.getComprehensive_score()));
                    }
                });
    }

    private void initTabLayout() {
        // Type 2 feeds the first tab and type 1 the second, matching the titles at the same index.
        mFragments[0] = CommentListReaderFragment.newInstance(2, mFacilitatorInfo.getUser_id());
        mFragments[1] = CommentListReaderFragment.newInstance(1, mFacilitatorInfo.getUser_id());
        mVp.setAdapter(new PagerAdapter());
        mVp.setScanScroll(true);
        mTablayout.setViewPager(mVp, mTitles);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.act_comment_reader_layout;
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

        /**
         * POSITION_NONE makes the pager treat every page as changed on notifyDataSetChanged, so it
         * rebuilds the pages instead of keeping the old views.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }
}
