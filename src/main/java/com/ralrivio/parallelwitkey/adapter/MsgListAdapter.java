/*
 * Shows chat conversations in msg_list_item rows. Each Conversation supplies an avatar, a nick
 * name, the relative time of its last operation, the last message text with smileys, and an unread
 * count, all pushed into a MsgListItem widget. The divider below a row is shown on every row
 * except the last.
 */
package com.ralrivio.parallelwitkey.adapter;

import android.support.annotation.Nullable;
import android.text.Spannable;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hyphenate.easeui.utils.EaseSmileUtils;
import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.bean.Conversation;
import com.ralrivio.parallelwitkey.utils.Utils;
import com.ralrivio.parallelwitkey.widget.MsgListItem;

import java.util.List;

public class MsgListAdapter extends BaseQuickAdapter<Conversation, BaseViewHolder> {

    public MsgListAdapter(@Nullable List<Conversation> data) {
        super(R.layout.msg_list_item, data);
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    protected void convert(BaseViewHolder helper, Conversation data) {
        MsgListItem mMsgListItem = helper.getView(R.id.MsgListItem);
        View mLine = helper.getView(R.id.line);
        // If the avatar fails to load, the default head image is shown instead.
        Glide.with(mContext).load(data.getHeadImg())
                .error(R.mipmap.default_head)
                .into(mMsgListItem.getAvatar());
        mMsgListItem.getName().setText(data.getNickName());
        mMsgListItem.getTime().setText(Utils.getFriendlyTimeSpanByNow(data.getLastOperationTime()));

        String lastMessage = data.getLastMessage();
        LogUtils.d(lastMessage);
        // Builds a Spannable from the message through the chat UI library's smiley helper. Setting
        // it with BufferType.SPANNABLE keeps those spans on the TextView.
        Spannable span = EaseSmileUtils.getSmiledText(mContext,  lastMessage);
        // 设置内容
        mMsgListItem.getMessage().setText(span, TextView.BufferType.SPANNABLE);
        mMsgListItem.setUnreadMsgNumber(data.getNoReadCount());

        // With three rows, positions 0 and 1 show the divider and position 2 hides it. The else
        // branch is needed because a recycled row may still be GONE from when it was the last
        // position.
        if (helper.getLayoutPosition() == getItemCount() - 1) {
            mLine.setVisibility(View.GONE);
        } else {
            mLine.setVisibility(View.VISIBLE);
        }
    }
}
