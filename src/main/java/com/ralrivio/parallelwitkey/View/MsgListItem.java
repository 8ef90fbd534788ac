package com.ralrivio.parallelwitkey.View;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrivio.parallelwitkey.R;

/**
 * 消息列表项
 */

public class MsgListItem extends LinearLayoutCompat {

    @BindView(R.id.avatar)
    UserCircleView mAvatar;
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

    private TypedArray mTypedArray;

    public MsgListItem(Context context) {
        super(context);
        initView(context);
    }

    public MsgListItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only the constructors that take attrs read styled defaults. The single-argument
        // constructor leaves mTypedArray null, so no avatar, name or message is preset.
        mTypedArray = getContext().obtainStyledAttributes(attrs, R.styleable.MsgListItem);
        initView(context);
    }

    public MsgListItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTypedArray = getContext().obtainStyledAttributes(attrs, R.styleable.MsgListItem);
        initView(context);
    }

    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.chat_list_item, this);
        // Binding must come after inflation, because the fields are looked up inside the inflated
        // layout.
        ButterKnife.bind(this, view);
        if (mTypedArray != null) {
            mAvatar.setImageDrawable(mTypedArray.getDrawable(R.styleable.MsgListItem_msgListItem_avatarImageDrawable));
            mName.setText(mTypedArray.getString(R.styleable.MsgListItem_msgListItem_nameText));
            mMessage.setText(mTypedArray.getString(R.styleable.MsgListItem_msgListItem_messageText));
        }
    }


    public void setUnreadMsgNumber(int number) {
        if (number > 0) {
            getUnreadMsgNumber().setVisibility(View.VISIBLE);
            // Counts above 99 show "99+", so 150 displays as "99+". Zero or a negative count hides
            // the badge.
            getUnreadMsgNumber().setText(number > 99 ? "99+" : number + "");
        } else {
            getUnreadMsgNumber().setVisibility(View.GONE);
        }
    }

    public UserCircleView getAvatar() {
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
