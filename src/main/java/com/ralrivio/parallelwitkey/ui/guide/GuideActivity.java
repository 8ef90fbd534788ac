/*
 * Shows a four-page swipeable image guide, with a button on the last page that records the guide
 * as seen and moves on to MainActivity. initView places the button, attaches the adapter and adds
 * a page listener that shows or hides the button. The page count, the last-page check and the
 * images all come from the igms array.
 */
package com.ralrivio.parallelwitkey.ui.guide;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.jaeger.library.StatusBarUtil;
import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.base.SuperActivity;
import com.ralrivio.parallelwitkey.ui.MainActivity;
import com.ralrivio.parallelwitkey.utils.DoubleClickUtils;
import com.ralrivio.parallelwitkey.utils.SpUtils;

public class GuideActivity extends SuperActivity {


    @BindView(R.id.guide_pager)
    ViewPager mGuidePager;
    @BindView(R.id.button)
    Button mButton;

    /**
     * One drawable per guide page, in display order; its length sets the page count and which
     * index counts as the last page.
     */
    private int[] igms = new int[]{R.drawable.guide_page_1, R.drawable.guide_page_2, R.drawable.guide_page_3, R.drawable.guide_page_4};

    @Override
    public void initView() {
        StatusBarUtil.setTranslucentForImageView(GuideActivity.this, 0, null);

        // The bottom margin depends on the screen width bucket (up to 720, up to 1080, or wider)
        // and subtracts half the 39dp button height so that the button's centre lands on the
        // computed point, using integer division throughout. For example, width 1080 and height
        // 2160 give ((2160-1920)/2+326)/2 = 223, and if 39dp is 117px the margin is 223-58 = 165.
        ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, SizeUtils.dp2px(39));
        params.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
        params.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
        params.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;
        //对不同的分辨率适配
        if (ScreenUtils.getScreenWidth() <= 720)
            params.bottomMargin = ((ScreenUtils.getScreenHeight() - 1280) / 2 + 190) / 2 - SizeUtils.dp2px(39) / 2;
        else if (ScreenUtils.getScreenWidth() <= 1080)
            params.bottomMargin = ((ScreenUtils.getScreenHeight() - 1920) / 2 + 326) / 2 - SizeUtils.dp2px(39) / 2;
        else
            params.bottomMargin = ((ScreenUtils.getScreenHeight() - 2560) / 2 + 394) / 2 - SizeUtils.dp2px(39) / 2;

        mButton.setLayoutParams(params);
        mGuidePager.setAdapter(new Adapter());
        // With four pages, a limit of 3 keeps every page alive from any selected page, so swiping
        // back does not reload an image.
        mGuidePager.setOffscreenPageLimit(3);
        mGuidePager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Only the last index (3 for four images) shows the button; any other page hides
                // it with GONE.
                if (position == igms.length - 1)
                    mButton.setVisibility(View.VISIBLE);
                else
                    mButton.setVisibility(View.GONE);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_guide;
    }

    @OnClick(R.id.button)
    public void onClick(View view) {
        if (DoubleClickUtils.getInstance().isDoubleClick(view)) return;
        SpUtils.saveGuide(GuideActivity.this, true);

        // Finishing after starting MainActivity takes the guide off the back stack, so Back does
        // not return to it.
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }


    /**
     * instantiateItem returns the ImageView itself as the page key, which lets isViewFromObject
     * compare by identity and destroyItem cast the key back and remove it.
     */
    class Adapter extends PagerAdapter {

        @Override
        public int getCount() {
            return igms.length;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView view = new ImageView(GuideActivity.this);
            Glide.with(mContext).load(igms[position]).centerCrop().into(view);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((ImageView) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

}
