/*
 * Shows an order's comments in a list and lets a logged-in user reply to one. setEvaluationContent
 * fills the list through a CommentAdapter. Tapping a comment either sends the user to log in or
 * opens a bottom dialog whose views are wired by initView(View, Comment, int). The dialog sits in
 * a static field that closeEvaluateReply dismisses, so one reply dialog is tracked across all
 * instances.
 */
package com.ralrivio.parallelwitkey.widget;

import android.content.Context;
import android.graphics.Color;
import androidx.fragment.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.KeyboardUtils;
import com.beltetra.dialoglib.BottomDialog;
import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.adapter.CommentAdapter;
import com.ralrivio.parallelwitkey.api.WkRetrofit;
import com.ralrivio.parallelwitkey.app.App;
import com.ralrivio.parallelwitkey.app.AppManager;
import com.ralrivio.parallelwitkey.bean.Comment;
import com.ralrivio.parallelwitkey.bean.Order;
import com.ralrivio.parallelwitkey.utils.SpUtils;
import com.ralrivio.parallelwitkey.utils.Utils;
import com.ralrivio.parallelwitkey.utils.order.OrderUIHelper;

//评论列表
public class EvaluationView extends LinearLayoutCompat {

    @BindView(R.id.fl_comment_list)
    FillListView mFlCommentList;
    /**
     * Static, so closeEvaluateReply can reach the dialog without an instance; opening another
     * dialog overwrites the reference.
     */
    private static BottomDialog bottomDialog;
    private EditText mEditText;

    public EvaluationView(Context context) {
        super(context);
        initView();
    }

    public EvaluationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public EvaluationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.order_evaluation, this);
        // Inflating with this view as root attaches the layout, and binding then fills
        // mFlCommentList, which setEvaluationContent relies on.
        ButterKnife.bind(this, view);
    }

    public void setEvaluationContent(Order mOrder) {
        CommentAdapter adapter = new CommentAdapter(mOrder, getContext());
        adapter.setListener(new CommentAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int parentSection, int positionInSection, Comment comment) {
                if (!Utils.isLogin()) {
                    OrderUIHelper.getInstance().goLogin();
                } else {
                    // Casts the context to FragmentActivity, so this view must sit in one or the
                    // cast throws ClassCastException. Touches outside the dialog don't close it.
                    bottomDialog = BottomDialog.create(((FragmentActivity) getContext()).getSupportFragmentManager())
                            .setLayoutRes(R.layout.dialog_comment_view).setViewListener(((v, dialog) -> {
                                initView(v, comment, parentSection);
                            })).setDimAmount(0.6F).setCancelOutside(false).show();
                }
            }
        });
        mFlCommentList.setAdapter(adapter);
    }

    private void initView(View v, Comment comment, int parentSection) {
        mEditText = v.findViewById(R.id.edit_text);
        TitleTextView mTitleLeft = v.findViewById(R.id.title_left);
        TextView mButton = v.findViewById(R.id.title_right);
        mTitleLeft.setTitle("回复");
        // Shows "@UID " plus the user id when the comment carries no user object, otherwise the
        // user's nickname.
        mTitleLeft.setMsg(comment.getUser() == null ? "@UID " + comment.getUser_id() : comment.getUser().getNickname());
        mTitleLeft.setTextColor(Color.parseColor("#FF317CD2"));
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The send button is enabled only while the field holds text; before the first
                // edit its state comes from the layout.
                if (TextUtils.isEmpty(editable.toString())) {
                    mButton.setEnabled(false);
                } else {
                    mButton.setEnabled(true);
                }
            }
        });
        // Posted so the keyboard is requested once the field is attached; the input service is
        // taken from the current activity.
        mEditText.post(new Runnable() {
            @Override
            public void run() {
                //输入法面板弹起
                InputMethodManager imm = (InputMethodManager) AppManager.getAppManager().currentActivity()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(mEditText, 0);
            }
        });
        mButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (TextUtils.isEmpty(mEditText.getText())) {
                    App.getInstance().showToast("请输入回复内容~");
                } else {
                    // A comment in section 0 is replied to by its own id, and any other by its
                    // comment_id. The request is subscribed with no callbacks, and nothing here
                    // closes the dialog; closeEvaluateReply does that.
                    WkRetrofit.getApiService()
                            .evaluateReply(SpUtils.getUser().getUserId(), comment.getDemand_id(), comment.getUser_id(),
                                    parentSection == 0 ? comment.getId() : comment.getComment_id(), mEditText.getText().toString())
                            .subscribe();
                }
            }
        });
    }


    //回复后关闭键盘和对话框
    public static void closeEvaluateReply() {
        // Hides the keyboard first; with no dialog open, that is all this does.
        KeyboardUtils.hideSoftInput(AppManager.getAppManager().currentActivity());
        if (bottomDialog != null) {
            bottomDialog.dismiss();
            bottomDialog = null;
        }
    }
}
