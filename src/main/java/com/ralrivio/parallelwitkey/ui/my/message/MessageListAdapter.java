/*
 * Renders a chat conversation in a RecyclerView with four row kinds: sent text, received text,
 * sent image and received image. getItemViewType picks the kind from each message's type and
 * direction, and onCreateViewHolder inflates the matching layout and holder. onBindViewHolder then
 * fills the parts all rows share (timestamp, avatar, resend on a failed bubble) before the
 * kind-specific parts. Long presses on received rows open a report popup, and taps on images open
 * a preview screen.
 */
package com.ralrivio.parallelwitkey.ui.my.message;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.hyphenate.easeui.utils.EaseSmileUtils;
import com.hyphenate.util.DateUtils;
import com.makeramen.roundedimageview.RoundedImageView;
import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.View.UserCircleView;
import com.ralrivio.parallelwitkey.app.App;
import com.ralrivio.parallelwitkey.app.AppManager;
import com.ralrivio.parallelwitkey.bean.Message;
import com.ralrivio.parallelwitkey.ui.preview.PreviewActivity;
import com.ralrivio.parallelwitkey.utils.DoubleClickUtils;
import com.ralrivio.parallelwitkey.utils.MaterialDialogOnclickCallback;
import com.ralrivio.parallelwitkey.utils.MaterialDialogUtils;
import com.ralrivio.parallelwitkey.utils.chat.ChatHelper;
import com.qmuiteam.qmui.skin.QMUISkinManager;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.popup.QMUIPopup;
import com.qmuiteam.qmui.widget.popup.QMUIPopups;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MessageListAdapter extends RecyclerView.Adapter<MessageListAdapter.ViewHolder> {

    /**
     * View type codes. getItemViewType returns them and both switches match on them. Each code
     * maps to one layout and one holder class, so those switches must stay in step.
     */
    private final int TXT_SEND = 0;    //发送方消息
    private final int TXT_RECEIVER = 1;//接收方消息
    private final int IMG_SEND = 2;
    private final int IMG_RECEIVER = 3;
    /**
     * The caller's list, stored as given. Items the caller adds or removes show only after a
     * notify call.
     */
    private List<Message> mData;
    private Context mContext;

    public MessageListAdapter(List<Message> mData, Context mContext) {
        this.mData = mData;
        this.mContext = mContext;
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Chooses the row kind from the message type and direction; for example, a sent "txt"
        // gives 0 and a received "img" gives 3. getType() must not return null, since equals is
        // called on it.
        if (mData.get(position).getType().equals("txt")) {
            if (mData.get(position).isSend()) {
                return TXT_SEND;
            } else {
                return TXT_RECEIVER;
            }
        } else if (mData.get(position).getType().equals("img")) {
            if (mData.get(position).isSend()) {
                return IMG_SEND;
            } else {
                return IMG_RECEIVER;
            }
        }
        // Any other type falls back to TXT_SEND, so it is drawn as a sent text bubble.
        return TXT_SEND;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // Sent messages use the right-side holders (_R) and received ones the left-side holders
        // (_L). Each holder constructor looks up its views, so the inflated layout must contain
        // every id the holder declares.
        switch (viewType) {
            case TXT_SEND:
                view = LayoutInflater.from(mContext).inflate(R.layout.row_sent_message, parent, false);
                return new ViewHolder_Txt_R(view);
            case TXT_RECEIVER:
                view = LayoutInflater.from(mContext).inflate(R.layout.row_received_message, parent, false);
                return new ViewHolder_Txt_L(view);
            case IMG_SEND:
                view = LayoutInflater.from(mContext).inflate(R.layout.row_sent_picture, parent, false);
                return new ViewHolder_Img_R(view);
            case IMG_RECEIVER:
                view = LayoutInflater.from(mContext).inflate(R.layout.row_received_picture, parent, false);
                return new ViewHolder_Img_L(view);
        }
        // Only reached for a code outside the four constants, which getItemViewType does not
        // return.
        return null;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final Message message = mData.get(position);
        // The first row always shows its time. Visibility is set in every branch because holders
        // are recycled and may still carry the other state.
        if (position == 0) {
            holder.mTimestamp.setText(DateUtils.getTimestampString(new Date(message.getCreateTime())));
            holder.mTimestamp.setVisibility(View.VISIBLE);
        } else {
            // hide the time stamp when the message is close enough to the previous one
            Message prevMessage = mData.get(position - 1);
            if (prevMessage != null && DateUtils.isCloseEnough(message.getCreateTime(), prevMessage.getCreateTime())) {
                holder.mTimestamp.setVisibility(View.GONE);
            } else {
                holder.mTimestamp.setText(DateUtils.getTimestampString(new Date(message.getCreateTime())));
                holder.mTimestamp.setVisibility(View.VISIBLE);
            }
        }

        //加载头像
        Glide.with(mContext).load(message.getFromHeadImg()).placeholder(R.mipmap.default_head_icon).error(R.mipmap.default_head_icon).into(holder.mIvUserhead);

        // Set on every row kind. A tap acts only on a message in the failed state, and the
        // double-click guard drops a repeated tap.
        holder.mBubble.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DoubleClickUtils.getInstance().isDoubleClick(v)) {
                    return;
                }
                // 2: sending failed
                if (message.getSendState() == 2) {
                    MaterialDialogUtils.showSimpleDialog(App.currentActivity(), "提示", "重发此条消息?", "取消", "确定",
                            new MaterialDialogOnclickCallback() {
                                @Override
                                public void onConfirm() {
                                    // Resends this same Message object through ChatHelper. onStart
                                    // and onComplete redraw the whole list so that
                                    // setMsgSendStatus re-reads the send state; onError only shows
                                    // a toast.
                                    ChatHelper.getInstance().setMessage(message, new Message.SendMessageCallBack() {
                                        @Override
                                        public void onStart() {
                                            notifyDataSetChanged();
                                        }

                                        @Override
                                        public void onError(String msg) {
                                            ToastUtils.showShort("消息发送失败~");
                                        }

                                        @Override
                                        public void onComplete() {
                                            notifyDataSetChanged();
                                        }

                                        @Override
                                        public void onNext() {

                                        }
                                    });
                                }
                            });
                }
            }
        });
        // The casts rely on onCreateViewHolder having built the holder class that matches the view
        // type.
        switch (holder.getItemViewType()) {
            case TXT_SEND:
                //文本发送信息
                ViewHolder_Txt_R txtR = (ViewHolder_Txt_R) holder;
                // getSmiledText returns styled text, so it is set with BufferType.SPANNABLE.
                txtR.mTvChatcontent.setText(EaseSmileUtils.getSmiledText(mContext, message.getContent()), TextView.BufferType.SPANNABLE);
                setMsgSendStatus(message, txtR.mProgressBar, txtR.mMsgStatus);
                break;
            case TXT_RECEIVER:
                //文本接收信息
                final ViewHolder_Txt_L txtL = (ViewHolder_Txt_L) holder;
                txtL.mTvChatcontent.setText(EaseSmileUtils.getSmiledText(mContext, message.getContent()), TextView.BufferType.SPANNABLE);
                // Returning false leaves the long press unconsumed, unlike the image case, which
                // returns true.
                txtL.mTvChatcontent.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        report(v, position);
                        return false;
                    }
                });
                break;
            case IMG_SEND:
                //图片发送信息
                ViewHolder_Img_R imgR = (ViewHolder_Img_R) holder;
                // Sizes the image view from the message's stored width and height before loading,
                // so the row has its final size even while the placeholder shows.
                setImageViewSize(message, imgR.mImage);
                setMsgSendStatus(message, imgR.mProgressBar, imgR.mMsgStatus);
                imgR.mImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (DoubleClickUtils.getInstance().isDoubleClick(v)) {
                            return;
                        }
                        // Reads the message from mData at tap time, using the position captured
                        // when the row was bound.
                        previewImage(mData.get(position).getContent(), mData.get(position).getWidth(), mData.get(position).getHeight());
                    }
                });
                Glide.with(mContext).load(message.getContent()).placeholder(R.mipmap.ease_default_image).error(R.mipmap.ease_default_image).into(imgR.mImage);
                // This runs after setMsgSendStatus, so image rows do not show the spinner for
                // state 1; only the failed icon from that call can remain.
                imgR.mProgressBar.setVisibility(View.GONE);
                break;
            case IMG_RECEIVER:
                //图片接收信息
                final ViewHolder_Img_L imgL = (ViewHolder_Img_L) holder;
                setImageViewSize(message, imgL.mImage);
                imgL.mImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (DoubleClickUtils.getInstance().isDoubleClick(v)) {
                            return;
                        }
                        previewImage(mData.get(position).getContent(), mData.get(position).getWidth(), mData.get(position).getHeight());
                    }
                });
                Glide.with(mContext).load(message.getContent()).placeholder(R.mipmap.ease_default_image).error(R.mipmap.ease_default_image).into(imgL.mImage);
                imgL.mProgressBar.setVisibility(View.GONE);
                imgL.mImage.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        report(v, position);
                        return true;
                    }
                });
                break;
        }
    }

    /**
     * The last report popup shown. Each long press replaces it, and a click on its report item
     * dismisses it.
     */
    private QMUIPopup mNormalPopup;

    /**
     * 长按点击展示举报
     * @param v
     * @param position
     */
    private void report(View v, final int position) {
        // Builds a single "举报" text item as the popup content, with 4dp extra line spacing and
        // 12dp/4dp padding.
        TextView textView = new TextView(mContext);
        textView.setLineSpacing(QMUIDisplayHelper.dp2px(mContext, 4), 1f);
        textView.setPadding(SizeUtils.dp2px(12), SizeUtils.dp2px(4),
                SizeUtils.dp2px(12), SizeUtils.dp2px(4));
        textView.setText("举报");
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the message as the Serializable extra "data", so the cast fails unless
                // Message implements Serializable. The popup is dismissed after the activity
                // starts.
                mContext.startActivity(new Intent(mContext, ReportChatActivity.class).putExtra("data", (Serializable) mData.get(position)));
                if (ObjectUtils.isNotEmpty(mNormalPopup))
                    mNormalPopup.dismiss();
            }
        });
        int[] location = new int[2];
        v.getLocationOnScreen(location);
        boolean isT;
        // Picks the popup side from the view's top on screen. On a 1920 px tall screen the cutoff
        // is 640, so a view at y 500 gets the popup below it and one at y 1200 gets it above.
        if (location[1] < ScreenUtils.getScreenHeight() / 3) {
            isT = true;
        } else {
            isT = false;
        }
        mNormalPopup = QMUIPopups.popup(mContext)
                .preferredDirection(isT ? QMUIPopup.DIRECTION_BOTTOM : QMUIPopup.DIRECTION_TOP)
                .view(textView)
                .skinManager(QMUISkinManager.defaultInstance(mContext))
                .offsetYIfTop(SizeUtils.dp2px(10))
                .offsetYIfBottom(SizeUtils.dp2px(10))
                .shadow(true)
                .arrow(true)
                .animStyle(QMUIPopup.ANIM_GROW_FROM_CENTER)
                .show(v);
    }

    //检测消息发送状态
    private void setMsgSendStatus(Message message, ProgressBar nsdProgress, ImageView errorStatus) {
        // Both indicators start hidden, so a recycled holder does not keep the previous message's
        // state. Then 2 shows the error icon, 1 shows the spinner, and any other value leaves both
        // hidden.
        nsdProgress.setVisibility(View.GONE);
        errorStatus.setVisibility(View.GONE);
        // 0: sent, 1: sending, 2: failed
        switch (message.getSendState()) {
            case 2:
                errorStatus.setVisibility(View.VISIBLE);
                break;
            case 0:
                break;
            case 1:
                nsdProgress.setVisibility(View.VISIBLE);
                break;
        }
    }

    private float mSizeMultiplier;
    /**
     * Scratch results of setImageViewSize, overwritten on every call.
     */
    private int mRelHeight;
    private int mRelWidth;

    //设置图片大小
    private void setImageViewSize(Message message, ImageView iv) {
        float width = message.getWidth();
        float height = message.getHeight();
        // The width cap is half the screen width minus 70dp, and the height cap is a third of the
        // screen width. On a 1080 px wide screen at density 3, MAX_WIDTH is 540 - 210 = 330 and
        // MAX_HEIGHT is 360.
        int MAX_WIDTH = ScreenUtils.getScreenWidth() / 2 - SizeUtils.dp2px(70);
        int MAX_HEIGHT = ScreenUtils.getScreenWidth() / 3;
        // Caps the longer side and scales the other to keep the aspect ratio, and smaller images
        // keep their own size. An 800x400 image becomes 330x165, and a 300x900 one becomes 120
        // wide and 360 tall. Squares take the second branch.
        if (width > height) {
            mRelWidth = (int) (width > MAX_WIDTH ? MAX_WIDTH : width);
            mRelHeight = (int) (height / width * mRelWidth);//易错：不能在height较小时，为了填满约束的LinearLayout，用max_height当成redHeight
        } else {
            // A zero dimension gives a 0 size on that side. For a 0x0 image, 0f/0f is NaN, and the
            // int cast turns it into 0.
            mRelHeight = (int) (height > MAX_HEIGHT ? MAX_HEIGHT : height);
            mRelWidth = (int) (width / height * mRelHeight);
        }
        ViewGroup.LayoutParams para = iv.getLayoutParams();
        para.height = mRelHeight;
        para.width = mRelWidth;
        iv.setLayoutParams(para);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @BindView(R.id.timestamp)
        TextView mTimestamp;
        @BindView(R.id.iv_userhead)
        UserCircleView mIvUserhead;
        @BindView(R.id.base)
        View mBase;
        @BindView(R.id.bubble)
        RelativeLayout mBubble;
    }

    /**
     * Holder for a sent text row. It holds the text, send-status icon, receipt labels and the
     * progress bar that setMsgSendStatus drives.
     */
    static class ViewHolder_Txt_R extends ViewHolder {
        @BindView(R.id.tv_chatcontent)
        TextView mTvChatcontent;
        @BindView(R.id.msg_status)
        ImageView mMsgStatus;
        @BindView(R.id.tv_ack)
        TextView mTvAck;
        @BindView(R.id.tv_delivered)
        TextView mTvDelivered;
        @BindView(R.id.progress_bar)
        ProgressBar mProgressBar;

        public ViewHolder_Txt_R(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    static class ViewHolder_Txt_L extends ViewHolder {
        @BindView(R.id.tv_userid)
        TextView mTvUserid;
        @BindView(R.id.tv_chatcontent)
        TextView mTvChatcontent;

        ViewHolder_Txt_L(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holder for a sent image row. onBindViewHolder uses its image, progress bar and status icon.
     */
    static class ViewHolder_Img_R extends ViewHolder {
        @BindView(R.id.image)
        RoundedImageView mImage;
        @BindView(R.id.progress_bar)
        ProgressBar mProgressBar;
        @BindView(R.id.percentage)
        TextView mPercentage;
        @BindView(R.id.ll_loading)
        LinearLayout mLlLoading;
        @BindView(R.id.msg_status)
        ImageView mMsgStatus;
        @BindView(R.id.tv_ack)
        TextView mTvAck;
        @BindView(R.id.tv_delivered)
        TextView mTvDelivered;

        ViewHolder_Img_R(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holder for a received image row. onBindViewHolder uses the image and hides the progress bar.
     */
    static class ViewHolder_Img_L extends ViewHolder {
        @BindView(R.id.image)
        RoundedImageView mImage;
        @BindView(R.id.progress_bar)
        ProgressBar mProgressBar;
        @BindView(R.id.percentage)
        TextView mPercentage;
        @BindView(R.id.ll_loading)
        LinearLayout mLlLoading;
        @BindView(R.id.tv_userid)
        TextView mTvUserid;

        ViewHolder_Img_L(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Opens PreviewActivity from the activity that AppManager reports as current. It passes a
     * one-item list under "img_url_list" and index 0 under "img_url_position".
     */
    private void previewImage(String path, float width, float height) {
        Activity currentActivity = AppManager.getAppManager().currentActivity();
        List<String> selected = new ArrayList<>();
        selected.add(path);
        currentActivity.startActivity(new Intent(currentActivity, PreviewActivity.class)
                .putExtra("img_url_list", (ArrayList) selected)
                .putExtra("img_url_position", 0));
    }

}
