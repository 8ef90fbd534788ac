/*
 * Binds each TabFileterTpye to a pill-style TextView, using the item's title as the text and its
 * selected flag as the view's selected state. Layout params are rebuilt on every bind, so recycled
 * views always get the same size and spacing.
 */
package com.ralrivio.parallelwitkey.adapter;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.bean.TabFileterTpye;

import java.util.List;

public class TabFilterAdapter extends BaseQuickAdapter<TabFileterTpye, BaseViewHolder> {

    public TabFilterAdapter(int layoutResId, List<TabFileterTpye> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TabFileterTpye item) {
        TextView tv=helper.getView(R.id.tv);
        // The height is fixed at 30dp. The width follows the text plus the 18dp side padding set
        // below.
        LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, SizeUtils.dp2px(30));
        params.leftMargin=SizeUtils.dp2px(20);
        tv.setPadding(SizeUtils.dp2px(18),0,SizeUtils.dp2px(18),0);
        params.gravity= Gravity.CENTER;
        tv.setLayoutParams(params);
        tv.setText(item.getTitle());
        tv.setSelected(item.isSelected());
    }
}
