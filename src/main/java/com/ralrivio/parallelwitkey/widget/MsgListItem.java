package com.ralrivio.parallelwitkey.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrivio.parallelwitkey.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class MsgListItem extends LinearLayoutCompat {

    @BindView(R.id.avatar)
    CircleImageView mAvatar;
    @BindView(R.id.unread_msg_number)
    TextView mUnreadMsgNumber;
    @BindView(R.id.name)
    TextView mName;
    @BindView(R.id.time)
    TextView mTime;
    @BindView(R.id.msg_state)
    ImageView mMsgState;
    @BindView(R.id.mentioned)
    TextView mMentioned;
    @BindView(R.id.message)
    TextView mMessage;
    @BindView(R.id.list_item_layout)
    LinearLayout mListItemLayout;
    /**
     * This stays null when the view is built with the context-only constructor, so no XML
     * attributes are applied.
     */
    private TypedArray mTypedArray;

    public MsgListItem(Context context) {
        super(context);
        initView(context);
    }

    public MsgListItem(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // This must be assigned before initView, because initView reads it.
        mTypedArray = getContext().obtainStyledAttributes(attrs, R.styleable.MsgListItem);
        initView(context);
    }

    public MsgListItem(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTypedArray = getContext().obtainStyledAttributes(attrs, R.styleable.MsgListItem);
        initView(context);
    }

    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.chat_list_item, this);
        ButterKnife.bind(this, view);
        if (mTypedArray != null) {
            mAvatar.setImageDrawable(mTypedArray.getDrawable(R.styleable.MsgListItem_msgListItem_avatarImageDrawable));
            mName.setText(mTypedArray.getString(R.styleable.MsgListItem_msgListItem_nameText));
            mMessage.setText(mTypedArray.getString(R.styleable.MsgListItem_msgListItem_messageText));
        }

    }

    /**
     * Counts above 99 show "99+", so 150 shows "99+". Zero or negative hides the badge.
     */
    public void setUnreadMsgNumber(int unreadMsgNumber) {
        if (unreadMsgNumber > 0) {
            getUnreadMsgNumber().setVisibility(View.VISIBLE);
            getUnreadMsgNumber().setText(unreadMsgNumber > 99 ? "99+" : unreadMsgNumber + "");
        } else {
            getUnreadMsgNumber().setVisibility(View.GONE);
        }
    }

    public CircleImageView getAvatar() {
        return mAvatar;
    }

    public TextView getUnreadMsgNumber() {
        return mUnreadMsgNumber;
    }

    public TextView getName() {
        return mName;
    }

    public TextView getTime() {
        return mTime;
    }

    public ImageView getMsgState() {
        return mMsgState;
    }

    public TextView getMentioned() {
        return mMentioned;
    }

    public TextView getMessage() {
        return mMessage;
    }

    public LinearLayout getListItemLayout() {
        return mListItemLayout;
    }
}
