/*
 * Lets the user report one comment under one of five fixed categories. initView reads a
 * CommentManagerBean and an int type from the intent, shows the text and nick name of the comment
 * being reported, and lists the categories in a two-column grid. A tap there leaves only the
 * tapped category chosen and records its index in mPosition and isSelected, which the commit
 * handler reads later. Commit takes the ids from the same comment that was displayed and sends
 * them through report. A 200 response sets RESULT_OK, closes the screen and posts
 * "comment_report_refresh" on BusUtils.
 */
package com.ralrivio.parallelwitkey.ui.my.comment;

import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.BusUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.api.Api;
import com.ralrivio.parallelwitkey.api.HostType;
import com.ralrivio.parallelwitkey.base.BaseActivity;
import com.ralrivio.parallelwitkey.bean.CommentManagerBean;
import com.ralrivio.parallelwitkey.rx.BaseResponse;
import com.ralrivio.parallelwitkey.rx.RxHelper;
import com.ralrivio.parallelwitkey.rx.RxSubscriber;
import com.ralrivio.parallelwitkey.utils.DoubleClickUtils;
import com.ralrivio.parallelwitkey.utils.SpUtils;

import java.util.ArrayList;
import java.util.List;

public class ReportCommentActivity extends BaseActivity {

    /**
     * Intent extra key for the serialized CommentManagerBean; initView closes the screen if it is
     * absent.
     */
    public static final String COMMENT_BEAN_KEY = "Comment_bean_key";
    /**
     * Intent extra key for the int type. A missing extra reads as -1, which initView rejects like
     * a missing bean.
     */
    public static final String COMMENT_TYPE = "comment_type";

    @BindView(R.id.body)
    LinearLayout body;
    @BindView(R.id.tv_content)
    TextView tv_content;
    @BindView(R.id.report_name)
    TextView report_name;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.report_et)
    EditText report_et;
    @BindView(R.id.commit)
    TextView mCommit;

    private CommentManagerBean mManagerBean;
    /**
     * Type read from COMMENT_TYPE. The value 1 picks to_comment, when present, for both display
     * and submit.
     */
    private int mType;

    private BaseQuickAdapter mAdapter;
    /**
     * Set true by the first category tap and never reset. Commit refuses to send until it is true,
     * so the default mPosition of 0 is never sent unchosen.
     */
    private boolean isSelected;

    /**
     * Category labels in submit order. The value sent is index + 1, so the label at index 2 goes
     * out as type 3.
     */
    private static final String[] arr = {"政治有害类", "黄赌毒恐爆类", "广告欺诈", "恶意评价", "其他"};
    private List<ReportCbBean> datas = new ArrayList<>();

    private int mPosition = 0;//选中的position

    @Override
    public void initView() {
        mManagerBean = (CommentManagerBean) getIntent().getSerializableExtra(COMMENT_BEAN_KEY);
        mType = getIntent().getIntExtra(COMMENT_TYPE, -1);

        // Both extras are required. The return keeps the rest of setup from dereferencing a null
        // bean while the screen is closing.
        if (mManagerBean == null || mType == -1) {
            ToastUtils.showShort("数据异常");
            onBackPressedSupport();
            return;
        }

        // Type 1 shows the to_comment when it is present, otherwise the user_comment is shown. The
        // submit path follows the same split.
        if (mType == 1 && mManagerBean.getTo_comment() != null) {
            tv_content.setText(mManagerBean.getTo_comment().getContent());
            report_name.setText(mManagerBean.getTo_comment().getNick_name());
        } else {
            tv_content.setText(mManagerBean.getUser_comment().getContent());
            report_name.setText(mManagerBean.getUser_comment().getNick_name());
        }

        // Two spans with vertical scrolling disabled, so the five labels sit in three rows inside
        // the page layout.
        recycler.setLayoutManager(new GridLayoutManager(this, 2) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });

        // One bean per label, all unchosen, so nothing is selected until the user taps.
        for (int i = 0; i < arr.length; i++) {
            datas.add(new ReportCbBean(arr[i], false));
        }

        mAdapter = new BaseQuickAdapter<ReportCbBean, BaseViewHolder>(R.layout.item_simple_cb, datas) {

            protected void convert(BaseViewHolder helper, ReportCbBean item) {
                CheckBox view = helper.getView(R.id.checkbox_1);
                // The choice is shown through the view's selected state, not its checked state, so
                // the layout's drawable has to react to selection.
                view.setSelected(item.isChoice);
                helper.setText(R.id.checkbox_1, item.getCbContent());
            }
        };
        recycler.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Every bean is rewritten on each tap, which keeps exactly one chosen after any
                // tap. Tapping index 3 sets mPosition to 3 and clears the rest, and
                // notifyDataSetChanged redraws all rows.
                isSelected = true;
                for (int i = 0; i < datas.size(); i++) {
                    if (i == position) {
                        datas.get(i).setChoice(true);
                        mPosition = i;
                    } else {
                        datas.get(i).setChoice(false);
                    }
                }
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    @OnClick(R.id.commit)
    public void click(View v) {
        // Drops rapid repeat taps so one press cannot send two reports.
        if (DoubleClickUtils.getInstance().isDoubleClick(v)) {
            return;
        }

        int id = v.getId();
        if (id == R.id.commit) {
            if (!isSelected) {
                ToastUtils.showShort("请选择举报类型");
                return;
            }

            // These stay -1 only if neither comment is present.
            int comment_id = -1;
            int user_id = -1;
            int report_role = -1;
            // The role is 1 for to_comment and 2 for user_comment. This mirrors the display split
            // in initView, so the ids sent belong to the comment the user saw.
            if (mType == 1 && mManagerBean.getTo_comment() != null) {
                comment_id = mManagerBean.getTo_comment().getId();
                user_id = mManagerBean.getTo_comment().getUser_id();
                report_role = 1;
            } else if (mManagerBean.getUser_comment() != null) {
                comment_id = mManagerBean.getUser_comment().getId();
                user_id = mManagerBean.getUser_comment().getUser_id();
                report_role = 2;
            }

            // The reason is the raw, untrimmed text and may be empty. The category goes out as
            // mPosition + 1, in the range 1 to 5.
            report(comment_id, mManagerBean.getDemand_id(), SpUtils.getUserId(), user_id, report_et.getText().toString(), mPosition + 1, report_role);
        }

    }

    /**
     * Sends the report on the WK host and switches threads through RxHelper.handleIO. The response
     * is read here directly, without the handleRespose step used elsewhere.
     */
    private void report(int comment_id, int demand_id, int user_id, int be_report_user_id, String reason, int type, int role) {
        Api.getService(HostType.WK).reportComment(comment_id, demand_id, user_id, be_report_user_id, reason, type, role)
                .compose(RxHelper.handleIO())
                .subscribe(new RxSubscriber<BaseResponse>(mRxManager, true) {
                    @Override
                    protected void _onNext(BaseResponse data) {
                        if (data == null) {
                            ToastUtils.showShort("服务器异常，请稍后再试");
                        } else {
                            // The result is set before closing so the caller receives RESULT_OK.
                            // The bus event then tells other listeners to reload.
                            if (data.getCode() == 200) {
                                ToastUtils.showShort("操作成功");
                                setResult(RESULT_OK);
                                onBackPressedSupport();

                                BusUtils.post("comment_report_refresh");
                            } else {
                                // The server's message is preferred, with a generic failure toast
                                // when it is empty.
                                if (!TextUtils.isEmpty(data.getMessage())) {
                                    ToastUtils.showShort(data.getMessage());
                                } else {
                                    ToastUtils.showShort("操作失败，请稍后再试");
                                }
                            }
                        }
                    }
                });
    }

    @Override
    public int getLayoutRes() {
        return R.layout.act_report_comment;
    }

    /**
     * Row model for the category grid: a label and a chosen flag. It is an inner class, so each
     * instance is tied to the activity.
     */
    class ReportCbBean {
        private String cbContent;
        private boolean isChoice;

        ReportCbBean(String cbContent, boolean isChoice) {
            this.cbContent = cbContent;
            this.isChoice = isChoice;
        }

        public String getCbContent() {
            return cbContent;
        }

        public void setCbContent(String cbContent) {
            this.cbContent = cbContent;
        }

        public boolean isChoice() {
            return isChoice;
        }

        public void setChoice(boolean choice) {
            isChoice = choice;
        }
    }
}
