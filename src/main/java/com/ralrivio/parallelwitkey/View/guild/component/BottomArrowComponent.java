/*
 * Supplies one bubble for a guideview overlay. The constant passed to the constructor picks which
 * pair of images fills the inflated arrow layout, and the fixed anchor, fit position and zero
 * offsets tell the library where to place it against the highlighted target. Nothing else changes
 * after construction, so each instance always yields the same picture.
 */
package com.ralrivio.parallelwitkey.View.guild.component;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.binioter.guideview.Component;
import com.ralrivio.parallelwitkey.R;

public class BottomArrowComponent implements Component {

    /**
     * The constructor takes values 1 to 8, and each value selects exactly one case in getView.
     */
    public static final int BOTTOM_ARROW_PUSH_ORDER = 1;    //发布任务
    public static final int BOTTOM_ARROW_ACCEPT_ORDER = 2;  //接受威客任务
    public static final int BOTTOM_ARROW_HIRE_ORDER = 3;  //托管
    public static final int BOTTOM_ARROW_MY_ORDER = 4;  //服务订单
    public static final int BOTTOM_ARROW_USER_ICON = 5;  //用户信息
    public static final int BOTTOM_ARROW_CK_INFO = 6;  //威客信息
    public static final int BOTTOM_ARROW_TRANSACTION = 7;
    public static final int BOTTOM_ARROW_HELP = 8;  //帮助

    /**
     * Set once in the constructor and read only by getView.
     */
    private int infoState;

    public BottomArrowComponent(int infoState) {
        this.infoState = infoState;
    }

    @Override
    public View getView(LayoutInflater inflater) {
        LinearLayout ll = (LinearLayout) inflater.inflate(R.layout.guide_arrow_bottom, null);
        ImageView imgBtn = (ImageView) ll.findViewById(R.id.info_btn);
        ImageView infoIv = (ImageView) ll.findViewById(R.id.info_iv);

        // A value outside 1 to 8 matches no case, so both image views keep whatever the layout
        // defines.
        switch (infoState) {
            // Cases 1 to 3 share guide_btn1 for imgBtn and cases 4 and 8 share guide_btn2, so only
            // the info image tells those screens apart.
            case BOTTOM_ARROW_PUSH_ORDER:
                imgBtn.setImageResource(R.mipmap.guide_btn1);
                infoIv.setImageResource(R.mipmap.guide_info1);
                break;
            case BOTTOM_ARROW_ACCEPT_ORDER:
                imgBtn.setImageResource(R.mipmap.guide_btn1);
                infoIv.setImageResource(R.mipmap.guide_info2);
                break;
            case BOTTOM_ARROW_HIRE_ORDER:
                imgBtn.setImageResource(R.mipmap.guide_btn1);
                infoIv.setImageResource(R.mipmap.guide_info3);
                break;
            case BOTTOM_ARROW_MY_ORDER:
                imgBtn.setImageResource(R.mipmap.guide_btn2);
                infoIv.setImageResource(R.mipmap.guide_info4);
                break;
            case BOTTOM_ARROW_USER_ICON:
                imgBtn.setImageResource(R.mipmap.guide_info5);
                infoIv.setImageResource(R.mipmap.guide_btn1);
                break;
            case BOTTOM_ARROW_CK_INFO:
                imgBtn.setImageResource(R.mipmap.guide_info6);
                infoIv.setImageResource(R.mipmap.guide_btn1);
                break;
            case BOTTOM_ARROW_TRANSACTION:
                imgBtn.setImageResource(R.mipmap.guide_info7);
                infoIv.setImageResource(R.mipmap.guide_btn1);
                break;
            case BOTTOM_ARROW_HELP:
                imgBtn.setImageResource(R.mipmap.guide_btn2);
                infoIv.setImageResource(R.mipmap.guide_info8);
                break;
        }

        return ll;
    }

    @Override
    public int getAnchor() {
        // ANCHOR_TOP and FIT_END are constants that the guideview library interprets, and the zero
        // offsets in the two methods below add no extra shift.
        return ANCHOR_TOP;
    }

    @Override
    public int getFitPosition() {
        return FIT_END;
    }

    @Override
    public int getXOffset() {
        return 0;
    }

    @Override
    public int getYOffset() {
        return 0;
    }

}
