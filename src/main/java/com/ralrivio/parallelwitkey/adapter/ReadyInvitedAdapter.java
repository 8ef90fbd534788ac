/*
 * Binds invited users as avatar rows and greys out only the last avatar, and only when its
 * delState is 1.
 */
package com.ralrivio.parallelwitkey.adapter;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.View.UserCircleView;
import com.ralrivio.parallelwitkey.bean.InvitedUser;

import java.util.List;

public class ReadyInvitedAdapter extends BaseQuickAdapter<InvitedUser, BaseViewHolder> {

    public ReadyInvitedAdapter(List<InvitedUser> data) {
        super(R.layout.item_invited_facilitator, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, InvitedUser item) {
        UserCircleView imgHead = helper.getView(R.id.img_head);

        // Glide falls back to the default head icon when loading fails.
        Glide.with(mContext).load(item.getHead_img()).error(R.mipmap.default_head_icon)
                .into(imgHead);

        // Only the last position keeps its delState. A multiply filter tints its current drawable
        // when delState is 1 and is cleared otherwise.
        if (helper.getLayoutPosition() == mData.size() - 1) {
            if (item.getDelState() == 1) {
                // setImageDrawable reassigns the same drawable so that the view picks up the
                // filter change.
                Drawable drawable = imgHead.getDrawable();
                if (drawable != null) {
                    drawable.setColorFilter(Color.parseColor("#c6c6c6c6"), PorterDuff.Mode.MULTIPLY);//这句代码是表示蒙版的颜色
                    imgHead.setImageDrawable(drawable);
                }
            } else {
                Drawable drawable = imgHead.getDrawable();
                if (drawable != null) {
                    drawable.clearColorFilter();
                    imgHead.setImageDrawable(drawable);
                }
            }
        } else {// 其他的头像
            // Binding any earlier row writes delState 0 back into the item, so a mark set on it is
            // lost once it is no longer last.
            item.setDelState(0);
            // 清除灰色蒙版
            Drawable drawable = imgHead.getDrawable();
            if (drawable != null) {
                drawable.clearColorFilter();
                imgHead.setImageDrawable(drawable);
            }
        }
    }
}
