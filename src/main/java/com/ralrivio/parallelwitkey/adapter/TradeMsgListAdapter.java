/*
 * Binds a trade-message row into the same message layout as system messages, using the operation
 * text as the title, along with the creation time and the read flag as the selected state.
 */
package com.ralrivio.parallelwitkey.adapter;

import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.bean.TradeMsgItem;

import java.util.List;

public class TradeMsgListAdapter extends BaseQuickAdapter<TradeMsgItem, BaseViewHolder> {
    public TradeMsgListAdapter(@Nullable List<TradeMsgItem> data) {
        super(R.layout.item_msg, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TradeMsgItem item) {
        TextView mTitle = helper.getView(R.id.tv_title);
        TextView mIsRead = helper.getView(R.id.tv_isRead);
        TextView mTime = helper.getView(R.id.tv_time);

        mTitle.setText(item.getOperation());
        mTime.setText(item.getCreate_time());
        // The read flag becomes the view's selected state, matching how system-message rows show
        // it in the shared layout.
        mIsRead.setSelected(item.isIs_read());
    }
}
