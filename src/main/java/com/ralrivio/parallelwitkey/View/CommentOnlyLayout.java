/*
 * Shows a comment (party A) and an optional reply to it (party B) with rating, UIDs, nicknames and
 * avatars, and handles the row's clicks. setAContent and setBContent fill the two halves.
 * setBContent builds its reply text from the nickname that setAContent wrote into user_nick, so A
 * must be bound before B. Report and commit clicks go out through OnReplyPressCallback, and reply
 * and cancel switch the button row and reply-entry row via resetBtn. Avatar clicks open
 * WitkerCenterActivity for that comment's user.
 */
package com.ralrivio.parallelwitkey.View;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.iwgang.simplifyspan.SimplifySpanBuild;
import cn.iwgang.simplifyspan.unit.SpecialTextUnit;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.bean.Comment;
import com.ralrivio.parallelwitkey.ui.witker.WitkerCenterActivity;
import com.ralrivio.parallelwitkey.utils.DoubleClickUtils;
import com.ralrivio.parallelwitkey.utils.Utils;

public class CommentOnlyLayout extends FrameLayout implements View.OnClickListener {

    private TextView v_order_date;
    private TextView v_report;
    private TextView v_reply;
    private FoldTextView mViewPartAReply;
    private FoldTextView mViewPartBReply;
    private WkRatingBar ratingBar;
    private Context mContext;
    private TextView user_uid;
    private TextView user_nick;
    private TextView user_uid_b;
    private TextView user_nick_b;
    private ConstraintLayout btn_root;
    private ConstraintLayout reply_root;
    /**
     * True while the reply-entry row should show; onClick changes it and resetBtn applies it.
     */
    private boolean isClickReply;
    private TextView reply_root_cancel;
    private TextView reply_root_commit;
    private EditText reply_root_et;
    private OnReplyPressCallback callback;
    private UserCircleView iv_user_head;
    private UserCircleView iv_user_head_b;
    private TextView v_order_date_b;
    /**
     * Kept so avatar clicks can read the user ids; null until setAContent or setBContent runs.
     */
    private Comment mAComment;
    private Comment mBComment;
    private ConstraintLayout view_party_b_reply_root;

    public CommentOnlyLayout(Context context) {
        this(context, null);
    }

    public CommentOnlyLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommentOnlyLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    /**
     * Inflates v_comment_only into this view, caches the children and routes clicks on the six
     * interactive views to onClick.
     */
    private void init(Context context) {
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.v_comment_only, this);
        v_order_date = findViewById(R.id.v_order_date);
        v_report = findViewById(R.id.v_report);
        v_reply = findViewById(R.id.v_reply);
        mViewPartAReply = findViewById(R.id.view_party_a_reply);
        mViewPartBReply = findViewById(R.id.view_party_b_reply);
        ratingBar = findViewById(R.id.ratingBar);
        user_uid = findViewById(R.id.user_uid);
        user_nick = findViewById(R.id.user_nick);
        btn_root = findViewById(R.id.btn_root);
        reply_root = findViewById(R.id.reply_root);
        reply_root_cancel = findViewById(R.id.reply_root_cancel);
        reply_root_et = findViewById(R.id.reply_root_et);
        reply_root_commit = findViewById(R.id.reply_root_commit);
        iv_user_head = findViewById(R.id.iv_user_head);
        iv_user_head_b = findViewById(R.id.iv_user_head_b);
        user_uid_b = findViewById(R.id.user_uid_b);
        user_nick_b = findViewById(R.id.user_nick_b);
        v_order_date_b = findViewById(R.id.v_order_date_b);
        view_party_b_reply_root = findViewById(R.id.view_party_b_reply_root);

        v_report.setOnClickListener(this);
        v_reply.setOnClickListener(this);
        reply_root_cancel.setOnClickListener(this);
        reply_root_commit.setOnClickListener(this);
        iv_user_head.setOnClickListener(this);
        iv_user_head_b.setOnClickListener(this);
    }

    public static final int V_STATE_REPORT = 1;
    public static final int V_STATE_REPORT_ALREADY = 2;
    public static final int V_STATE_REPORT_REPLY = 3;


    /**
     * The date is shown as the raw create_time string. Nickname and avatar are set only when the
     * comment carries a user; with a user but no nickname the label becomes "UID " plus the id.
     */
    public void setAContent(Comment commentAImpactBean) {
        mAComment = commentAImpactBean;
        v_order_date.setText(commentAImpactBean.getCreate_time());
        mViewPartAReply.setContent(commentAImpactBean.getContent());
        ratingBar.setChooseStars(commentAImpactBean.getStar());
        user_uid.setText("UID" + commentAImpactBean.getUser_id());
        if (commentAImpactBean.getUser() != null) {
            if (TextUtils.isEmpty(commentAImpactBean.getUser().getNickname())) {
                user_nick.setText("UID " + commentAImpactBean.getUser_id());
            } else {
                user_nick.setText(commentAImpactBean.getUser().getNickname());
            }

            Glide.with(mContext).load(commentAImpactBean.getUser().getHeadImg()).into(iv_user_head);
        }
    }

    /**
     * Makes the reply block visible and sets the fold view's width to the screen width minus 117
     * dp before its content is set.
     */
    public void setBContent(Comment comment) {
        mBComment = comment;
        view_party_b_reply_root.setVisibility(VISIBLE);
        mViewPartBReply.initWidth(ScreenUtils.getScreenWidth() - Utils.dp2px(117.0F));
        v_order_date_b.setText(comment.getCreate_time());
        user_uid_b.setText("UID" + comment.getUser_id());
        if (comment.getUser() != null) {
            String nickName = TextUtils.isEmpty(comment.getUser().getNickname()) ? "UID " + comment.getUser_id() : comment.getUser().getNickname();
            user_nick_b.setText(nickName);
            Glide.with(mContext).load(comment.getUser().getHeadImg()).into(iv_user_head_b);
        }

        // The reply reads as the reply word, then "@", party A's nickname and a colon in
        // dymamic_blue, then B's content. The nickname is whatever user_nick holds at this moment,
        // so it is only A's if setAContent ran first with a user present.
        mViewPartBReply.setContent(user_nick.getText().toString(),
                new SimplifySpanBuild("回复").append(
                        new SpecialTextUnit("@" + user_nick.getText().toString() + ":", getResources().getColor(R.color.dymamic_blue))).append(
                        comment.getContent()).build());
    }

    public void changeBtnState(int state) {
        switch (state) {
            case V_STATE_REPORT:
                v_report.setVisibility(VISIBLE);
                v_reply.setVisibility(GONE);
                break;
            case V_STATE_REPORT_REPLY:
                v_report.setVisibility(VISIBLE);
                v_reply.setVisibility(VISIBLE);
                break;
            case V_STATE_REPORT_ALREADY:
                v_report.setVisibility(GONE);
                v_reply.setVisibility(GONE);
                break;
            default:
                v_report.setVisibility(GONE);
                v_reply.setVisibility(GONE);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Rapid repeat clicks on the same view are dropped before any state changes.
        if (DoubleClickUtils.getInstance().isDoubleClick(v)) {
            return;
        }

        switch (v.getId()) {

            case R.id.v_report:
                if (callback != null) {
                    callback.onReport();
                }
                break;
            // Reply and cancel only flip isClickReply; the resetBtn call after the switch turns
            // that into visibility.
            case R.id.v_reply:
                isClickReply = true;
                break;
            case R.id.reply_root_cancel:
                isClickReply = false;
                break;
            // Commit passes the typed text but leaves isClickReply true, so the entry row stays
            // open until the caller calls resetBtn(false).
            case R.id.reply_root_commit:
                if (callback != null) {
                    callback.onReply(reply_root_et.getText().toString());
                }
                break;
            case R.id.iv_user_head:
                // Without a bound comment a short toast is shown and the method returns, skipping
                // resetBtn.
                if (mAComment == null) {
                    ToastUtils.showShort("数据出现异常");
                    return;
                }
                mContext.startActivity(new Intent(mContext, WitkerCenterActivity.class).putExtra("id", mAComment.getUser_id()));
                break;
            case R.id.iv_user_head_b:
                if (mBComment == null) {
                    ToastUtils.showShort("数据出现异常");
                    return;
                }
                mContext.startActivity(new Intent(mContext, WitkerCenterActivity.class).putExtra("id", mBComment.getUser_id()));
                break;
        }
        // Every click that gets here reapplies the panel visibility, including report and avatar
        // taps where it does not change.
        resetBtn(isClickReply);
    }

    public void resetBtn(boolean isClickReply) {
        this.isClickReply = isClickReply;
        if (isClickReply) {
            btn_root.setVisibility(GONE);
            reply_root.setVisibility(VISIBLE);
        } else {
            btn_root.setVisibility(VISIBLE);
            reply_root.setVisibility(GONE);
        }
    }

    public void setOnReplyPressCallback(OnReplyPressCallback callback) {
        this.callback = callback;
    }

    /**
     * Implemented by the host for report and commit clicks; with no callback set those clicks only
     * refresh the panel.
     */
    public interface OnReplyPressCallback {
        void onReport();

        void onReply(String content);
    }

}
