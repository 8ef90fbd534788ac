/*
 * Shows the sender's nickname and the reported chat message, either as text or as an image scaled
 * to fit, and offers the six report categories in a two-column grid that does not scroll. One
 * category can be chosen at a time. On commit, the screen sends the message id, the category
 * number (index plus one), the sender and receiver ids and the trimmed note to the chat report
 * endpoint, and closes once that succeeds. The Message must arrive as the "data" extra; without it
 * the screen toasts and closes before any view is set up.
 */
package com.ralrivio.parallelwitkey.ui.my.message;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.api.Api;
import com.ralrivio.parallelwitkey.api.HostType;
import com.ralrivio.parallelwitkey.base.BaseActivity;
import com.ralrivio.parallelwitkey.bean.Message;
import com.ralrivio.parallelwitkey.rx.BaseResponse;
import com.ralrivio.parallelwitkey.rx.RxHelper;
import com.ralrivio.parallelwitkey.rx.RxSubscriber;
import com.ralrivio.parallelwitkey.utils.DoubleClickUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Title: ReportChatActivity
 * <p>
 * Description:举报聊天内容
 * </p>
 */
public class ReportChatActivity extends BaseActivity {
    /**
     * Order matters: the request sends the index plus one as the report type, so "其他" at index 5
     * goes out as 6.
     */
    private final static String[] arr = {"政治谣言", "违法犯罪", "赌博信息", "垃圾营销", "涉黄信息", "其他"};
    @BindView(R.id.report_name)
    TextView report_name;
    @BindView(R.id.report_et)
    EditText report_et;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.commit)
    TextView mCommit;
    @BindView(R.id.tv_content)
    TextView tv_content;
    @BindView(R.id.iv_content)
    RoundedImageView iv_content;
    @BindView(R.id.body)
    LinearLayout body;


    private BaseQuickAdapter mAdapter;
    /**
     * Holds one ReportCbBean per entry of arr, in the same order, and serves as the adapter's
     * backing list.
     */
    private List<ReportCbBean> datas = new ArrayList<>();

    /**
     * Becomes true on the first category click and never goes back to false; commit is refused
     * until then, so the default mPosition of 0 is never sent unchosen.
     */
    private boolean isSelected;
    private int mPosition = 0;
    private Message message;

    @Override
    public int getLayoutRes() {
        return R.layout.act_report_comment;
    }

    @Override
    public void initView() {
        message = (Message) getIntent().getSerializableExtra("data");
        if (message==null){
            ToastUtils.showShort("数据异常");
            onBackPressedSupport();
            return;
        }
        report_name.setText(message.getFromNickName());

        // Any type other than "txt" is treated as an image whose content is a loadable URL; the
        // view is sized before Glide loads into it.
        if ("txt".equals(message.getType())) {
            tv_content.setText(message.getContent());
        }else{
            setImageViewSize(message,iv_content);
            Glide.with(mContext).load(message.getContent())
                    .placeholder(R.mipmap.ease_default_image)
                    .error(R.mipmap.ease_default_image)
                    .into(iv_content);
        }


        // Vertical scrolling is turned off so the six items lay out as three fixed rows of two
        // inside the page.
        recycler.setLayoutManager(new GridLayoutManager(this, 2) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        for (int i = 0; i < arr.length; i++) {
            datas.add(new ReportCbBean(arr[i], false));
        }
        // The chosen state is drawn through the CheckBox's selected flag from each bean, not
        // through its checked state.
        mAdapter = new BaseQuickAdapter<ReportCbBean, BaseViewHolder>(R.layout.item_simple_cb, datas) {
            @Override
            protected void convert(BaseViewHolder helper, ReportCbBean item) {
                ((CheckBox) helper.getView(R.id.checkbox_1)).setSelected(item.isChoice());
                helper.setText(R.id.checkbox_1, item.getCbContent());
            }
        };
        recycler.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                isSelected = true;
                // Enforces a single choice: after clicking position 2 following position 0, only
                // index 2 is true and mPosition is 2.
                for (int i = 0; i < datas.size(); i++) {
                    if (i == position) {
                        datas.get(i).setChoice(true);
                        mPosition = i;
                    } else {
                        datas.get(i).setChoice(false);
                    }
                }
                // A full refresh is needed because both the old and the new choice change their
                // appearance.
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    @OnClick({R.id.commit})
    public void click(View view) {
        // Taps the double-click guard rejects are dropped, so one tap sends at most one report.
        if (DoubleClickUtils.getInstance().isDoubleClick(view)) {
            return;
        }
        switch (view.getId()) {
            case R.id.commit:
                if (!isSelected) {
                    ToastUtils.showShort("请选择举报类型");
                    return;
                }
                // Example: choosing "赌博信息" at position 2 sends type 3; the note may be an empty
                // string after trimming.
                Api.getService(HostType.HXCHAT)
                        .huanXinReport(message.getId(), (mPosition + 1), message.getFromUserId(), message.getToUserId(), report_et.getText().toString().trim())
                        .compose(RxHelper.handleIO())
                        .compose(RxHelper.handleBaseResponse())
                        .subscribeWith(new RxSubscriber<BaseResponse>(mRxManager) {
                            @Override
                            protected void _onNext(BaseResponse baseResponse) {
                                // Only this success path shows the toast and leaves the screen.
                                ToastUtils.showShort(R.string.operation_success);
                                onBackPressedSupport();
                            }
                        });
                break;
            default:
                break;
        }
    }


    /**
     * A label with its chosen flag; setChoice is the only mutation the grid uses.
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
            this.isChoice = choice;
        }
    }


    /**
     * Fits the image into a box maxW wide and maxH high while keeping its aspect ratio. With a
     * 1080 px screen and 70 dp at 210 px, maxW = 540 - 210 = 330 and maxH = 360. An 800x400 image
     * becomes 330x165, and a 300x600 image becomes 180x360. Images already smaller keep their own
     * size. Square images go through the height branch.
     */
    private void setImageViewSize(Message entity, ImageView mImage) {
        float height = entity.getHeight();
        float width = entity.getWidth();
        int mWidth, mHeight;
        int maxW = ScreenUtils.getScreenWidth() / 2 - SizeUtils.dp2px(70);
        int maxH = ScreenUtils.getScreenWidth() / 3;
        if (width > height) {
            mWidth = width > maxW ? maxW : (int) width;
            mHeight = (int) (mWidth * (height / width));
        } else {
            mHeight = height > maxH ? maxH : (int) height;
            mWidth = (int) (mHeight * (width / height));
        }
        // The view's existing params are edited in place and set again so the new size is applied.
        ViewGroup.LayoutParams lp = mImage.getLayoutParams();
        lp.height = mHeight;
        lp.width = mWidth;
        mImage.setLayoutParams(lp);
    }
}
