/*
 * Read-only screen that shows an invoice's company name and attached images from a bid object
 * passed in the intent under bid_people. initView calls loadData itself, so the object is read
 * before the views are filled. When ObjectUtils.isNotEmpty finds the object null or empty, both
 * views keep their layout defaults.
 */
package com.ralrivio.parallelwitkey.ui.order.publish;

import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.ObjectUtils;
import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.base.BaseActivity;
import com.ralrivio.parallelwitkey.bean.BidPeople;
import com.ralrivio.parallelwitkey.widget.AttachmentView;
import com.ralrivio.parallelwitkey.widget.OrderDetailsItem;

public class InvoiceSelfActivity extends BaseActivity {
    @BindView(R.id.od_attachment)
    OrderDetailsItem mOdAttachment;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.tv_left)
    TextView mTvLeft;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.app_bar_layout)
    AppBarLayout mAppBarLayout;
    @BindView(R.id.attachment)
    AttachmentView mAttachment;
    @BindView(R.id.ed_invoice_company_name)
    TextView mEdInvoiceCompanyName;

    /**
     * Null when the intent carries no bid_people extra.
     */
    BidPeople mBidPeople;

    @Override
    public int getLayoutId() {
        return R.layout.activity_invoice_self;
    }

    protected void loadData() {
        mBidPeople = (BidPeople) getIntent().getSerializableExtra("bid_people");
    }

    @Override
    public void initView() {
        loadData();
        if (ObjectUtils.isNotEmpty(mBidPeople)) {
            mEdInvoiceCompanyName.setText(mBidPeople.getCompanyName());
            mAttachment.setImages(mBidPeople.getFiles());
        }

    }
}
