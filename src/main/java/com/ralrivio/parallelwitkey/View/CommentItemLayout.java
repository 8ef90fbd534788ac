/*
 * Renders one comment row from a CommentManagerBean: the author's date, text, star rating, UID,
 * nickname and avatar, plus an optional reply block beneath it. setContent fills every view, then
 * calls resetBtn and changeBtnState to pick which action views show. Those two methods can also be
 * called alone later to change the buttons without rebinding. The child views are looked up once
 * in init, which every constructor reaches, and are reused on each setContent call.
 */
package com.ralrivio.parallelwitkey.View;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.TimeUtils;
import com.bumptech.glide.Glide;
import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.View.rating.MaterialRatingBar;
import com.ralrivio.parallelwitkey.app.App;
import com.ralrivio.parallelwitkey.bean.CommentManagerBean;
import com.ralrivio.parallelwitkey.utils.SpUtils;
import com.ralrivio.parallelwitkey.utils.Utils;

public class CommentItemLayout extends FrameLayout {

    private TextView date;
    private TextView v_report;
    private TextView v_reply;
    private FoldTextView mViewPartAReply;
    private FoldTextView mViewPartBReply;
    private MaterialRatingBar ratingBar;
    private Context mContext;
    private TextView user_uid;
    private TextView user_nick;
    private ConstraintLayout btn_root;
    private ConstraintLayout reply_root;
    private boolean isClickReply;
    private UserCircleView iv_user_head;
    private ConstraintLayout replay_ll;
    private TextView replay_ll_from;
    private TextView replay_ll_date;
    /**
     * Button states for changeBtnState: report alone, neither button, or report and reply
     * together.
     */
    public static final int V_STATE_REPORT = 1;
    public static final int V_STATE_REPORT_ALREADY = 2;
    public static final int V_STATE_REPORT_REPLY = 3;

    public CommentItemLayout(Context context) {
        this(context, null);
    }

    public CommentItemLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommentItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    /**
     * Inflates v_comment_item straight into this FrameLayout and caches each child; setContent and
     * the button methods use these fields, so the ids here must match the layout.
     */
    private void init(Context context) {
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.v_comment_item, this);
        date = findViewById(R.id.date);
        v_report = findViewById(R.id.v_report);
        v_reply = findViewById(R.id.v_reply);
        mViewPartBReply = findViewById(R.id.view_party_b_reply);
        mViewPartAReply = findViewById(R.id.view_party_a_reply);
        ratingBar = findViewById(R.id.ratingBar);
        user_uid = findViewById(R.id.user_uid);
        user_nick = findViewById(R.id.user_nick);
        btn_root = findViewById(R.id.btn_root);
        reply_root = findViewById(R.id.reply_root);
        iv_user_head = findViewById(R.id.iv_user_head);
        replay_ll = findViewById(R.id.replay_ll);
        replay_ll_from = findViewById(R.id.replay_ll_from);
        replay_ll_date = findViewById(R.id.replay_ll_date);
    }


    /**
     * The two SparseIntArrays go, with position, to the comment fold view and the reply fold view
     * respectively, so the two texts keep separate fold state.
     */
    public void setContent(CommentManagerBean commentImpactBean, SparseIntArray collapsedStatus,
                           SparseIntArray collapsedStatusReply, int position) {

        boolean is_can_report = commentImpactBean.getUser_comment().isIs_can_report();
        boolean is_can_reply = commentImpactBean.getUser_comment().isIs_can_reply();
        String gmtCreate = commentImpactBean.getUser_comment().getCreate_time();
        // The create time is parsed with TimeUtils' default pattern and reformatted as a date-only
        // string with the 年, 月 and 日 markers, dropping the time of day.
        String gmtCreateString = TimeUtils.date2String(TimeUtils.string2Date(gmtCreate), "yyyy年MM月dd日");
        date.setText(gmtCreateString);
        mViewPartAReply.setContent(Utils.ToDBC(commentImpactBean.getUser_comment().getContent()), collapsedStatus, position);
        ratingBar.setRating(commentImpactBean.getStar());
        user_uid.setText("UID" + commentImpactBean.getUser_comment().getUser_id());
        // With no nickname the row falls back to the same "UID" plus id text used in the UID
        // label.
        if (TextUtils.isEmpty(commentImpactBean.getUser_comment().getNick_name())) {
            user_nick.setText("UID" + commentImpactBean.getUser_comment().getUser_id());
        } else {
            user_nick.setText(commentImpactBean.getUser_comment().getNick_name());
        }
        Glide.with(mContext).load(commentImpactBean.getUser_comment().getHead_img()).into(iv_user_head);
        // When the reply has no content the reply view is still given that empty text, so it does
        // not keep an earlier bind's reply, and the whole reply block is hidden.
        if (TextUtils.isEmpty(commentImpactBean.getTo_comment().getContent())) {
            mViewPartBReply.setContent(Utils.ToDBC(commentImpactBean.getTo_comment().getContent()), collapsedStatusReply, position);
            replay_ll.setVisibility(GONE);
        } else {
            replay_ll.setVisibility(VISIBLE);
            replay_ll_date.setText(Utils.formatDate(commentImpactBean.getTo_comment().getCreate_time()));
            // If the signed-in user wrote this comment, the reply is labelled as the other party's
            // and uses resource colors and the b background; otherwise it is labelled as the
            // user's own reply with fixed orange colors and the c background. Both branches set
            // the same colors and background, so a reused row never keeps the other branch's look.
            if (SpUtils.getUserId() == commentImpactBean.getUser_comment().getUser_id()) {
                replay_ll_from.setText("乙方回复");
                mViewPartBReply.setContent(Utils.ToDBC(commentImpactBean.getTo_comment().getContent()), collapsedStatusReply, position);
                replay_ll_from.setTextColor(ContextCompat.getColor(App.getAppContext(), R.color.first_content_color));
                replay_ll_date.setTextColor(ContextCompat.getColor(App.getAppContext(), R.color.second_content_color));
                mViewPartBReply.setContentTextColor(ContextCompat.getColor(App.getAppContext(), R.color.second_content_color));
                mViewPartBReply.setContentTextBg(ContextCompat.getColor(App.getAppContext(), R.color.comment_bg));
                replay_ll.setBackgroundResource(R.drawable.shape_comment_b_bg);
            } else {
                replay_ll_from.setText("我的回复");
                mViewPartBReply.setContent(Utils.ToDBC(commentImpactBean.getTo_comment().getContent()), collapsedStatusReply, position);
                replay_ll_from.setTextColor(Color.parseColor("#ff5c23"));
                replay_ll_date.setTextColor(Color.parseColor("#ffbba4"));
                mViewPartBReply.setContentTextColor(Color.parseColor("#ff946f"));
                mViewPartBReply.setContentTextBg(Color.parseColor("#fff9f7"));
                replay_ll.setBackgroundResource(R.drawable.shape_comment_c_bg);
            }
        }
        // The reply-entry panel follows the bean's isClickReply flag, so each rebind restores
        // whether that row was in reply mode.
        resetBtn(commentImpactBean.isClickReply());
        // On the user's own comment, reply is never offered and report appears only once a reply
        // exists and reporting is allowed. On another's comment both appear only while there is no
        // reply and both flags allow it; otherwise report follows is_can_report.
        if (commentImpactBean.getUser_comment().getUser_id() == SpUtils.getUserId()) {
            if (TextUtils.isEmpty(commentImpactBean.getTo_comment().getContent())) {
                changeBtnState(V_STATE_REPORT_ALREADY);
            } else {
                if (is_can_report) {
                    changeBtnState(V_STATE_REPORT);
                } else {
                    changeBtnState(V_STATE_REPORT_ALREADY);
                }
            }
        } else {
            // Example: viewer 7, author 9, empty reply and both flags true gives
            // V_STATE_REPORT_REPLY; with a reply present and is_can_report false both are hidden.
            if (TextUtils.isEmpty(commentImpactBean.getTo_comment().getContent()) && is_can_report && is_can_reply) {
                changeBtnState(V_STATE_REPORT_REPLY);
            } else {
                if (is_can_report) {
                    changeBtnState(V_STATE_REPORT);
                } else {
                    changeBtnState(V_STATE_REPORT_ALREADY);
                }
            }
        }
    }


    /**
     * Exactly one of the button row and the reply-entry row is visible after each call.
     */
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

    /**
     * An unknown state hides both views, the same as V_STATE_REPORT_ALREADY.
     */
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

}
