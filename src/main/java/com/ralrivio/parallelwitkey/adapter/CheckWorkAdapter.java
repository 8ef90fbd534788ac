/*
 * Renders a list of Deliver submissions in a RecyclerView. For each row, convert first decides
 * whether the row is shown. It then fills a title with the submitter's name and uid, a report link
 * whose text and colour follow the submission's report state, a relative time, the text and the
 * attachments. Taps on the link go to the CheckWorkListener given at construction. The isMySend
 * flag fixes, for the adapter's whole life, whether all rows and the link show or only the current
 * user's rows with the link hidden.
 */
package com.ralrivio.parallelwitkey.adapter;

import android.graphics.Color;
import android.support.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.bean.Deliver;
import com.ralrivio.parallelwitkey.utils.UserHelper;
import com.ralrivio.parallelwitkey.widget.AttachmentView;
import com.ralrivio.parallelwitkey.widget.OrderDetailsItem;

import java.util.List;

public class CheckWorkAdapter extends BaseQuickAdapter<Deliver, CheckWorkAdapter.ViewHolder> {
    private CheckWorkListener mListener;
    /**
     * When true, every row is shown with a report link. When false, rows by other users are
     * collapsed and the link is invisible.
     */
    private boolean isMySend;

    public CheckWorkAdapter(@Nullable List<Deliver> data, boolean isMySend, CheckWorkListener listener) {
        super(R.layout.item_check_work, data);
        this.mListener = listener;
        this.isMySend = isMySend;
    }

    @Override
    protected void convert(ViewHolder helper, final Deliver item) {
        // Rows are collapsed rather than removed, so adapter positions still match the data list.
        // Both branches call setVisibility because a recycled holder keeps the size it was given
        // for its previous row.
        if (!isMySend && item.getUser_id() != UserHelper.getUserId()) {//不是自己的 不显示
            helper.setVisibility(false);
        } else {//是自己的 就显示
            helper.setVisibility(true);
        }
        // The title reads nickname then the uid in full-width brackets, e.g. name（UID42） for user
        // 42.
        helper.mOrderDetailsItem.getTitle().setText(item.getUser().getNickName() + "（UID" + item.getUser_id() + "）");
        helper.mOrderDetailsItem.getSubTitle().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap is ignored only when a report exists with report_state 1. No report, or
                // any other state, passes the item to the listener so it can be reported again.
                if (item.getReportMsg() == null) {
                    mListener.onReportWorks(item);
                } else if (item.getReportMsg().getReport_state() != 1) {
                    mListener.onReportWorks(item);
                }
            }
        });
        if (isMySend) {
            if (item.getReportMsg() == null) {
                helper.mOrderDetailsItem.getSubTitle().setTextColor(Color.parseColor("#ff3e3e"));
                helper.mOrderDetailsItem.getSubTitle().setText("举报作品");
            } else if (item.getReportMsg().getReport_state() == 1) {
                helper.mOrderDetailsItem.getSubTitle().setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
                helper.mOrderDetailsItem.getSubTitle().setText("已经举报，正在审核");
            } else {
                helper.mOrderDetailsItem.getSubTitle().setTextColor(Color.parseColor("#ff3e3e"));
                helper.mOrderDetailsItem.getSubTitle().setText("举报作品");
            }
        } else {
            // INVISIBLE rather than GONE keeps the subtitle's space, so the title lays out the
            // same in both modes.
            helper.mOrderDetailsItem.getSubTitle().setVisibility(View.INVISIBLE);
        }
        helper.mTvHistoryTime.setText(TimeUtils.getFriendlyTimeSpanByNow(item.getCreate_time()));
        helper.mTvHistoryMsg.setText(item.getContent());
        // The divider above the attachments is hidden when file_src is null or empty. setImages
        // still receives the raw value either way.
        helper.mLineAttachment.setVisibility(TextUtils.isEmpty(item.getFile_src()) ? View.GONE : View.VISIBLE);
        helper.mAttachment.setImages(item.getFile_src());
    }

    public interface CheckWorkListener {
        void onReportWorks(Deliver deliver);
    }

    static class ViewHolder extends BaseViewHolder {
        @BindView(R.id.tv_history_time)
        TextView mTvHistoryTime;
        @BindView(R.id.tv_history_msg)
        TextView mTvHistoryMsg;
        @BindView(R.id.attachment)
        AttachmentView mAttachment;
        @BindView(R.id.line_attachment)
        View mLineAttachment;
        @BindView(R.id.OrderDetailsItem)
        OrderDetailsItem mOrderDetailsItem;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        /**
         * Hides a row by setting it GONE and shrinking its layout params to 0 by 0. Showing
         * restores WRAP_CONTENT height and MATCH_PARENT width. The row's layout params must be
         * RecyclerView.LayoutParams, or the cast throws.
         */
        public void setVisibility(boolean isVisible) {
            RecyclerView.LayoutParams param = (RecyclerView.LayoutParams) itemView.getLayoutParams();
            if (isVisible) {
                param.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                param.width = LinearLayout.LayoutParams.MATCH_PARENT;
                itemView.setVisibility(View.VISIBLE);
            } else {
                itemView.setVisibility(View.GONE);
                param.height = 0;
                param.width = 0;
            }
            // Setting the params again requests a new layout, so the changed size takes effect.
            itemView.setLayoutParams(param);
        }
    }
}
