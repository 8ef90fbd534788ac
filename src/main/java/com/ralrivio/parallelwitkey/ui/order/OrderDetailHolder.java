/*
 * Fills one order-details screen from an Order object and sends its bottom-bar clicks on to
 * OrderJumpHelper. fillDataA or fillDataB sets whose view this is in isMySend: the publishing
 * party A or a bidding party B. fillData then stores the order in mOrder and runs a fixed sequence
 * of section fillers. Each filler picks texts and visibilities from the order's state, publication
 * mode, invoice type and the viewer's side. Publication mode 2 takes its prompt and buttons from
 * OrderRaceState; any other mode uses OrderGeneralState, split by side. Several sections reset or
 * clear their views first, so the same holder can be filled again with a newer order.
 */
package com.ralrivio.parallelwitkey.ui.order;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.adapter.OrderBidAdapter;
import com.ralrivio.parallelwitkey.bean.BidPeople;
import com.ralrivio.parallelwitkey.bean.Order;
import com.ralrivio.parallelwitkey.utils.Arith;
import com.ralrivio.parallelwitkey.utils.AsyncFuck;
import com.ralrivio.parallelwitkey.utils.SpUtils;
import com.ralrivio.parallelwitkey.utils.UserHelper;
import com.ralrivio.parallelwitkey.utils.Utils;
import com.ralrivio.parallelwitkey.utils.enum_.BidState;
import com.ralrivio.parallelwitkey.utils.enum_.HandleType;
import com.ralrivio.parallelwitkey.utils.enum_.OrderGeneralState;
import com.ralrivio.parallelwitkey.utils.enum_.OrderRaceState;
import com.ralrivio.parallelwitkey.utils.order.OrderJumpHelper;
import com.ralrivio.parallelwitkey.widget.AttachmentView;
import com.ralrivio.parallelwitkey.widget.CommonOrderView;
import com.ralrivio.parallelwitkey.widget.EvaluationView;
import com.ralrivio.parallelwitkey.widget.FillListView;
import com.ralrivio.parallelwitkey.widget.GeneralView;
import com.ralrivio.parallelwitkey.widget.OrderBottomView;
import com.ralrivio.parallelwitkey.widget.OrderDetailsItem;
import com.ralrivio.parallelwitkey.widget.OrderPromptView;
import com.ralrivio.parallelwitkey.widget.TitleTextView;

import java.util.Collections;
import java.util.List;

/**
 * Holds the bound views of the inflated layout plus the order and viewer side from the last fill.
 * It implements View.OnClickListener so that the bottom-bar buttons it configures can call back
 * into it.
 */
class OrderDetailHolder implements View.OnClickListener {
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.app_bar_layout)
    AppBarLayout mAppBarLayout;
    @BindView(R.id.tv_left)
    TextView mTvLeft;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.scroll_view)
    NestedScrollView mScrollView;
    @BindView(R.id.swiperefresh)
    SwipeRefreshLayout mSwiperefresh;
    @BindView(R.id.ll_bottom)
    LinearLayout mLlBottom;
    @BindView(R.id.CommonOrderView)
    CommonOrderView mCommonOrderView;
    @BindView(R.id.ll_type_name)
    LinearLayout mLlTypeName;
    @BindView(R.id.tv_type_name)
    TextView mTvTypeName;
    @BindView(R.id.ll_order_number)
    LinearLayout mLlOrderNumber;
    @BindView(R.id.tv_order_number)
    TextView mTvOrderNumber;
    @BindView(R.id.ll_bid_end_time)
    LinearLayout mLlBidEndTime;
    @BindView(R.id.tv_bid_end_time)
    TextView mTvBidEndTime;
    @BindView(R.id.tv_bid_end_time_countdown)
    TextView mTvBidEndTimeCountdown;
    @BindView(R.id.ll_workEndTime)
    LinearLayout mLlWorkEndTime;
    @BindView(R.id.tv_workEndTime)
    TextView mTvWorkEndTime;
    @BindView(R.id.tv_workEndTime_countdown)
    TextView mTvWorkEndTimeCountdown;
    /**
     * Despite its name this is an AttachmentView. setDesc feeds it the order's file string and
     * hides it when that string is empty.
     */
    @BindView(R.id.order_recycler)
    AttachmentView mOrderRecycler;
    @BindView(R.id.tv_desc)
    TextView mTvDesc;
    @BindView(R.id.tv_staysNumber)
    TextView mTvStaysNumber;
    @BindView(R.id.ll_stays_Number)
    LinearLayout mLlStaysNumber;
    @BindView(R.id.tv_TitleTextView)
    TitleTextView mTvTitleTextView;
    @BindView(R.id.tv_invoice_type)
    TextView mTvInvoiceType;
    @BindView(R.id.tv_taxRate)
    TextView mTvTaxRate;
    @BindView(R.id.ll_taxRate)
    LinearLayout mLlTaxRate;
    @BindView(R.id.tv_invoice_content)
    TextView mTvInvoiceContent;
    @BindView(R.id.ll_invoice_content)
    LinearLayout mLlInvoiceContent;
    @BindView(R.id.tv_invoiceCompanyName)
    TextView mTvInvoiceCompanyName;
    @BindView(R.id.tv_invoiceItin)
    TextView mTvInvoiceItin;
    @BindView(R.id.tv_invoiceAddress)
    TextView mTvInvoiceAddress;
    @BindView(R.id.tv_invoiceBankName)
    TextView mTvInvoiceBankName;
    @BindView(R.id.tv_invoiceAccount)
    TextView mTvInvoiceAccount;
    @BindView(R.id.ll_invoice)
    LinearLayout mLlInvoice;
    @BindView(R.id.tv_recipient_name)
    TextView mTvRecipientName;
    @BindView(R.id.tv_contact_phone)
    TextView mTvContactPhone;
    @BindView(R.id.tv_recipient_address)
    TextView mTvRecipientAddress;
    @BindView(R.id.tv_contractType)
    TextView mTvContractType;
    @BindView(R.id.tv_invoiceCompanyName_head)
    TextView mTvInvoiceCompanyNameHead;
    /**
     * The OrderDetailsItem fields are whole sections that are shown or hidden as a unit. The
     * LinearLayout fields with an ll prefix are single rows or groups inside them.
     */
    @BindView(R.id.ll_delivery_address)
    OrderDetailsItem mLlDeliveryAddress;
    @BindView(R.id.ll_invoiceCompanyName)
    LinearLayout mLlInvoiceCompanyName;
    @BindView(R.id.ll_invoiceItin)
    LinearLayout mLlInvoiceItin;
    @BindView(R.id.ll_invoice_type)
    LinearLayout mLlInvoiceType;
    @BindView(R.id.ll_invoiceAddress)
    LinearLayout mLlInvoiceAddress;
    @BindView(R.id.ll_invoiceBankName)
    LinearLayout mLlInvoiceBankName;
    @BindView(R.id.ll_invoiceAccount)
    LinearLayout mLlInvoiceAccount;
    @BindView(R.id.ll_invoice_information)
    LinearLayout mLlInvoiceInformation;
    @BindView(R.id.tv_view_contract_samples)
    TextView mTvViewContractSamples;
    @BindView(R.id.tv_view_contract_orders)
    TextView mTvViewContractOrders;
    @BindView(R.id.gv_invited)
    GeneralView mGvInvited;
    @BindView(R.id.FillListView)
    FillListView mFillListView;
    @BindView(R.id.EvaluationView)
    EvaluationView mEvaluationView;
    @BindView(R.id.OrderPromptView)
    OrderPromptView mOrderPromptView;
    @BindView(R.id.order_bottom_view)
    OrderBottomView mBottomNavigation;
    @BindView(R.id.ll_basic_information)
    OrderDetailsItem mLlBasicInformation;
    @BindView(R.id.ll_use_invoice)
    OrderDetailsItem mLlUseInvoice;
    @BindView(R.id.ll_order_contract)
    OrderDetailsItem mLlOrderContract;
    @BindView(R.id.ll_bonus_distribution)
    OrderDetailsItem mLlBonusDistribution;
    @BindView(R.id.ll_payment_method)
    OrderDetailsItem mLlPaymentMethod;
    @BindView(R.id.ll_demand_introduction)
    OrderDetailsItem mLlDemandIntroduction;
    @BindView(R.id.ll_bid_list)
    OrderDetailsItem mLlBidList;
    /**
     * A spacer whose minimum height setOrderBottom copies from the measured height of the prompt
     * view after each fill.
     */
    @BindView(R.id.view_lind_bottom)
    View mViewLindBottom;


    /**
     * The Activity passed in must also implement SwipeRefreshLayout.OnRefreshListener, because
     * initView casts it to that type. Any other Activity fails with a ClassCastException during
     * construction.
     */
    OrderDetailHolder(Activity context) {
        // mContext has to be assigned before initView, which reads colors and resources through it
        // rather than through the parameter.
        this.mContext = context;
        // The layout is inflated with a null parent, so the caller must attach mBaseView to its
        // own hierarchy. Layout params from the root tag are not applied here.
        mBaseView = LayoutInflater.from(context).inflate(R.layout.activity_order_details_part_a, null);
        // Binding has to come before initView, since initView dereferences the bound swipe layout
        // and the left text view.
        ButterKnife.bind(this, mBaseView);
        initView(context);
    }

    /**
     * Prepares the swipe-to-refresh control and the toolbar's left icon.
     */
    private void initView(Activity context) {
        mSwiperefresh.setColorSchemeColors(mContext.getResources().getColor(R.color.colorPrimary));
        mSwiperefresh.setOnRefreshListener((SwipeRefreshLayout.OnRefreshListener) context);
        // Refreshing starts as true so the spinner shows until data arrives. Nothing in this class
        // switches it off, so the Activity's refresh handling has to do that.
        mSwiperefresh.setRefreshing(true);
        mTvLeft.setBackgroundResource(R.mipmap.order_detail_more);
    }

    /**
     * Party A view: isMySend must be set before fillData, because nearly every section filler
     * branches on it.
     */
    public void fillDataA(Order order) {
        isMySend = true;
        fillData(order);
    }

    /**
     * Party B view: same as fillDataA with isMySend false, so the fillers take the bidder
     * branches.
     */
    public void fillDataB(Order order) {
        isMySend = false;
        fillData(order);
    }

    /**
     * Calling this directly keeps whatever isMySend the previous fill left, which is false on a
     * fresh holder. mOrder is stored first because several steps read mOrder instead of their
     * parameter.
     */
    public void fillData(Order order) {
        mOrder = order;
        // changeState runs first because it overwrites the order's state and state name, and every
        // later step must see the overridden values.
        changeState(order);
        setOrderInfo(order);
        setBasicInfo(order);
        setDesc(order);
        paymentMethod(order);
        bonusDistribution(order);
        invoiceInfo(order);
        // deliveryAddress reads the visibility that setInvoiceType gave the use-invoice section.
        // It must therefore stay after invoiceInfo.
        deliveryAddress(order);
        orderContract(order);
        invitedPartB(order);
        joinBid(order);
        setOrderEvaluation(order);
        setOrderPrompt(order);
        // The bottom bar comes last because its spacer takes its height from the prompt view that
        // setOrderPrompt has just configured.
        setOrderBottom(order);
    }


    /**
     * Mutates the Order passed in, which is the same object kept in mOrder. Only in the party B
     * view, and only when a self bid exists, does a bid state of Eliminate or NoPass replace the
     * order's state. Any other bid state leaves the order untouched.
     */
    private void changeState(Order order) {
        // 乙方视角下，用自己投标的淘汰/未通过状态覆盖订单状态
        if (!isMySend && order.getBidSelf() != null) {
            switch (BidState.getState(order.getBidSelf().getState())) {
                case Eliminate:
                    order.setState(BidState.Eliminate.getCode());
                    order.setStateName(BidState.Eliminate.getName());
                    break;
                case NoPass:
                    order.setState(BidState.NoPass.getCode());
                    order.setStateName(BidState.NoPass.getName());
                    break;
            }
        }
    }

    /**
     * TextUtils.isEmpty is true for both null and "". An order without a file string therefore
     * hides the attachment view instead of passing it nothing.
     */
    private void setDesc(Order order) {
        mTvDesc.setText(order.getDescription());
        if (TextUtils.isEmpty(order.getFiles())) {
            mOrderRecycler.setVisibility(View.GONE);
        } else {
            mOrderRecycler.setVisibility(View.VISIBLE);
            mOrderRecycler.setImages(order.getFiles());
        }
    }

    /**
     * CommonOrderView gets the order through a side-specific setter, so the header matches the
     * isMySend fixed by fillDataA or fillDataB.
     */
    private void setOrderInfo(Order order) {
        if (isMySend) {
            mCommonOrderView.setOrderA(order);
        } else {
            mCommonOrderView.setOrderB(order);
        }
    }

    /**
     * 设置订单提示
     *
     * @param order
     */
    private void setOrderPrompt(Order order) {
        // reSet runs before any branch, so each fill starts from the prompt's reset appearance.
        // Branches that set no text leave the prompt in that state.
        mOrderPromptView.reSet();
        // When the order is marked refit-invoice and its state is anything but 20, the prompt is
        // hidden outright. No race or side-specific text is built in that case.
        if (mOrder.isRefitInvoice() && mOrder.getState() != 20) {
            mOrderPromptView.setVisibility(View.GONE);
        } else {
            // Publication mode 2 is the qualifier/race mode named in the comment below. Every
            // other mode value, including unexpected ones, goes to the ordinary party A or party B
            // prompt.
            if (order.getPublicationMode() == 2) {
                //资格赛模式
                racePrompt(order);
            } else {
                if (isMySend) {
                    partAPrompt(order);
                } else {
                    partBPrompt(order);
                }
            }
        }
    }

    /**
     * 设置底部按钮
     *
     * @param order
     */
    private void setOrderBottom(Order order) {
        // Clearing the bar first means every state with no matching branch ends up with no buttons
        // rather than leftovers from an earlier fill.
        mBottomNavigation.reSet();

        // Same refit-invoice guard as the prompt. Returning here leaves the bar empty and also
        // skips the spacer height update below.
        if (mOrder.isRefitInvoice() && mOrder.getState() != 20) {
            return;
        }
        if (mOrder.getPublicationMode() == 2) {
            //资格赛模式
            setRaceBottom(order);
        } else {
            if (isMySend) {
                setPartABottom(order);
            } else {
                setPartBBottom(order);
            }
        }
        // The spacer height is read inside the AsyncFuck callback rather than right away.
        // getMeasuredHeight only reports the size from the last measure pass, and the prompt has
        // just been changed.
        AsyncFuck.fuck(100L, new AsyncFuck.AsyncListener() {
            @Override
            public void onFinish(boolean isSuccess) {
                // Keeps the bottom spacer at least as tall as the prompt view, using whatever
                // height the prompt had been measured to when the callback runs.
                mViewLindBottom.setMinimumHeight(mOrderPromptView.getMeasuredHeight());
            }
        });

    }

    ///////////////////////////////////////////////////////////////////////////
    // fillData
    ///////////////////////////////////////////////////////////////////////////

    /**
     * 订单基本信息
     *
     * @param order
     */
    private void setBasicInfo(Order order) {
        // The type row joins parent and child type with " - ", for example parent "Design" and
        // child "Logo" give "Design - Logo".
        mTvTypeName.setText(order.getParentType() + " - " + order.getChildType());
        mTvOrderNumber.setText(order.getOrderNo());

        // The end date text is set whatever the state; only the countdown next to it depends on
        // state and time.
        mTvBidEndTime.setText(TimeUtils.millis2String(order.getBidEndTime()));

        switch (OrderGeneralState.getOrderState(order)) {
            case Bid_Have_People:
            case Bid_No_People:
                // The countdown is shown only in the two bidding states and only while the bid end
                // time is not yet in the past. An end time equal to now still counts as running,
                // so the countdown shows a near-zero span.
                if (order.getBidEndTime() < System.currentTimeMillis()) {
                    mTvBidEndTimeCountdown.setText("");
                    mTvBidEndTimeCountdown.setVisibility(View.GONE);
                } else {
                    // getFitTimeSpanByNow with precision 2 keeps at most the two largest time
                    // units of the remaining span. The suffix 后结束 reads as "ends after".
                    mTvBidEndTimeCountdown.setText(TimeUtils.getFitTimeSpanByNow(order.getBidEndTime(), 2) + "后结束");
                    mTvBidEndTimeCountdown.setVisibility(View.VISIBLE);
                }
                break;
            default:
                mTvBidEndTimeCountdown.setText("");
                mTvBidEndTimeCountdown.setVisibility(View.GONE);
        }

        mTvWorkEndTime.setText(TimeUtils.millis2String(order.getWorkEndTime()));
        // The work-period countdown follows the same rule as the bid countdown, but for the four
        // execution states: Ordering, Waiting_Acceptance, Start_Acceptance and Apply_Changing.
        switch (OrderGeneralState.getOrderState(order)) {
            case Ordering:
            case Waiting_Acceptance:
            case Start_Acceptance:
            case Apply_Changing:
                if (order.getWorkEndTime() < System.currentTimeMillis()) {
                    mTvWorkEndTimeCountdown.setText("");
                    mTvWorkEndTimeCountdown.setVisibility(View.GONE);
                } else {
                    mTvWorkEndTimeCountdown.setText(TimeUtils.getFitTimeSpanByNow(order.getWorkEndTime(), 2) + "后结束");
                    mTvWorkEndTimeCountdown.setVisibility(View.VISIBLE);
                }
                break;
            default:
                mTvWorkEndTimeCountdown.setText("");
                mTvWorkEndTimeCountdown.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * 支付方式
     *
     * @param order
     */
    private void paymentMethod(Order order) {
        // The rows added below are created fresh on every fill. Clearing first stops a second fill
        // from stacking duplicate rows.
        mLlStaysNumber.removeAllViews();

        // Installment text needs both the stage flag and a positive installment count. A staged
        // order with a count of zero falls back to the one-time payment text.
        if (order.isStage() && order.getStaysNumber() > 0) {
            mTvStaysNumber.setText("分期验收付款，共分" + order.getStaysNumber() + "期");
            mLlStaysNumber.setVisibility(View.VISIBLE);
            // The number of rows follows the split result, not getStaysNumber. For example, three
            // parts from the content string give rows "1，a", "2，b" and "3，c", numbered from 1.
            String[] sList = Utils.split(order.getStaysContent());
            for (int i = 0; i < sList.length; i++) {
                TextView tv = new TextView(mContext);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // Margins are given in dp and converted to pixels, so each row sits 15dp from the
                // top and both sides on any screen density.
                params.topMargin = SizeUtils.dp2px(15f);
                params.leftMargin = SizeUtils.dp2px(15f);
                params.rightMargin = SizeUtils.dp2px(15f);
                tv.setLayoutParams(params);
                tv.setTextColor(mContext.getResources().getColor(R.color.c_55_55_55));
                tv.setTextSize(13f);
                tv.setText((i + 1) + "，" + sList[i]);
                mLlStaysNumber.addView(tv);
            }
        } else {
            mTvStaysNumber.setText("验收通过后一次性付清");
            mLlStaysNumber.setVisibility(View.GONE);
        }
    }

    /**
     * 赏金分配
     *
     * @param order
     */
    private void bonusDistribution(Order order) {
        // The bonus split only applies to publication mode 2 (race), so every other mode hides the
        // whole section.
        if (order.getPublicationMode() == 2) {
            mLlBonusDistribution.setVisibility(View.VISIBLE);
            mTvTitleTextView.setBonusContent(order.getBonusContent());
        } else {
            mLlBonusDistribution.setVisibility(View.GONE);
        }
    }

    /**
     * 发票信息
     *
     * @param order
     */
    private void invoiceInfo(Order order) {
        // 发票类型
        setInvoiceType(order);
        // 税率
        setInvoiceTaxRate(order);
        // 发票信息
        setInvoiceInformation(order);
        //发票内容
        setInvoiceContent(order);
    }

    /**
     * Type 0 means no invoice and hides the use-invoice section. Type 1 shows the special-invoice
     * label and type 2 the general VAT label. Any other value leaves the text and visibility from
     * the previous fill.
     */
    private void setInvoiceType(Order order) {
        if (order.getInvoiceType() == 0) {
            mTvInvoiceType.setText("不开发票");
            mLlUseInvoice.setVisibility(View.GONE);
        } else if (order.getInvoiceType() == 1) {
            mLlUseInvoice.setVisibility(View.VISIBLE);
            mTvInvoiceType.setText(mContext.getResources().getString(R.string.special_invoices));
        } else if (order.getInvoiceType() == 2) {
            mLlUseInvoice.setVisibility(View.VISIBLE);
            mTvInvoiceType.setText(mContext.getResources().getString(R.string.general_vat_invoice));
        }
    }

    /**
     * The rate passed in is the fixed 0.08, not a value from the order. With invoice type 0 the
     * text is not touched at all.
     */
    private void setInvoiceTaxRate(Order order) {
        if (order.getInvoiceType() != 0) {
            mTvTaxRate.setText("扣除订单总金额的" + Utils.getPercent(0.08) + ",包含应缴税费和平台服务费");
        }
    }

    private void setInvoiceContent(Order order) {
        // Hidden by default so that every early return below leaves the content row hidden.
        mLlInvoiceContent.setVisibility(View.GONE);
        if (order.getInvoiceType() == 0) {
            return;
        }
        // Party A always sees the invoice title once an invoice is requested. Party B sees it only
        // when logged in, when they have bid on the order, and only in Waiting_Evaluation or
        // Completed.
        if (isMySend) {
            mLlInvoiceContent.setVisibility(View.VISIBLE);
            mTvInvoiceContent.setText(order.getInvoiceTitle());
        } else {
            if (!Utils.isLogin() || !order.isBidedSelf()) {
                return;
            }
            // The state is read from mOrder, which fillData has just set to this same order. The
            // switch has no default, so other states keep the row hidden.
            switch (OrderGeneralState.getOrderState(mOrder)) {
                case Waiting_Evaluation:
                case Completed:
                    mLlInvoiceContent.setVisibility(View.VISIBLE);
                    mTvInvoiceContent.setText(order.getInvoiceTitle());
                    break;
            }
        }
    }

    private void setInvoiceInformation(Order order) {
        // The section is shown up front for party A. The party B branch hides it again before
        // deciding.
        mLlInvoiceInformation.setVisibility(View.VISIBLE);
        // For party A the company name and taxpayer number are always filled. Invoice types 1 and
        // 2 fill the same extra address, bank and account fields, and type 0 leaves those three
        // untouched.
        if (isMySend) {
            mTvInvoiceCompanyName.setText(order.getInvoiceCompanyName());
            mTvInvoiceItin.setText(order.getInvoiceItin());
            if (order.getInvoiceType() == 1) {
                mTvInvoiceCompanyNameHead.setText("单位名称");
                mTvInvoiceAddress.setText(order.getInvoiceAddress());
                mTvInvoiceBankName.setText(order.getInvoiceBankName());
                mTvInvoiceAccount.setText(order.getInvoiceAccount());
            } else if (order.getInvoiceType() == 2) {
                mTvInvoiceCompanyNameHead.setText("单位名称");
                mTvInvoiceAddress.setText(order.getInvoiceAddress());
                mTvInvoiceBankName.setText(order.getInvoiceBankName());
                mTvInvoiceAccount.setText(order.getInvoiceAccount());
            }
        } else {
            // Party B first has every invoice row hidden. Only the section and the company-name
            // row come back, and only if they bid on the order and the order allows showing the
            // invoice.
            mLlInvoiceInformation.setVisibility(View.GONE);
            mLlInvoiceCompanyName.setVisibility(View.GONE);
            mLlInvoiceItin.setVisibility(View.GONE);
            mLlInvoiceAddress.setVisibility(View.GONE);
            mLlInvoiceBankName.setVisibility(View.GONE);
            mLlInvoiceAccount.setVisibility(View.GONE);
            if (!order.isBidedSelf() || !order.isShowInvoice()) {
                mLlInvoiceCompanyName.setVisibility(View.GONE);
                mLlInvoiceInformation.setVisibility(View.GONE);
            } else {
                mLlInvoiceInformation.setVisibility(View.VISIBLE);
                mLlInvoiceCompanyName.setVisibility(View.VISIBLE);
                mTvInvoiceCompanyName.setText(order.getInvoiceCompanyName());
            }
        }
    }

    /**
     * 收货地址
     *
     * @param order
     */
    private void deliveryAddress(Order order) {
        // Only party A with a requested invoice sees the recipient. Party B never sees the
        // delivery address, whatever the invoice type.
        if (isMySend) {
            if (order.getInvoiceType() == 0) {
                mLlDeliveryAddress.setVisibility(View.GONE);
            } else {
                mLlDeliveryAddress.setVisibility(View.VISIBLE);
                mTvRecipientName.setText(order.getInvoiceRecipientsConsignee());
                mTvContactPhone.setText(order.getInvoiceRecipientsPhone());
                mTvRecipientAddress.setText(order.getInvoiceRecipientsAddress());
            }
        } else {
            mLlDeliveryAddress.setVisibility(View.GONE);
        }
        // The outer invoice block is hidden only when both inner sections are hidden. This depends
        // on setInvoiceType having already run in this fill.
        if (mLlDeliveryAddress.getVisibility() == View.GONE && mLlUseInvoice.getVisibility() == View.GONE) {
            mLlInvoice.setVisibility(View.GONE);
        } else {
            mLlInvoice.setVisibility(View.VISIBLE);
        }

    }

    /**
     * 订单合同
     *
     * @param order
     */
    private void orderContract(Order order) {
        // No invoice means no contract section. The invoice type is read from mOrder, the same
        // object as order during fillData.
        if (mOrder.getInvoiceType() == 0) {
            mLlOrderContract.setVisibility(View.GONE);
        } else {
            mLlOrderContract.setVisibility(View.VISIBLE);

            // Contract type 1 is the standard contract; every other value, including 0, is
            // labelled as a private custom contract.
            if (order.getContractType() == 1) {
                mTvContractType.setText("威客标准合同");
            } else {
                mTvContractType.setText("私人定制合同");
            }
            //订单合同
            if (isMySend) {
                //范例合同 甲方可见
                mTvViewContractSamples.setVisibility(View.VISIBLE);
                // Party A always sees the contract section and the sample link once an invoice is
                // requested.
                mLlOrderContract.setVisibility(View.VISIBLE);
            } else if (Utils.isLogin() && !isMySend) {
                //只有登录并参与投标或者资格赛的合同才会显示
                if (mOrder.getPublicationMode() == 1) {
                    // For a logged-in party B, mode 1 (bidding) needs their own bid, and mode 2
                    // (race) needs them to have won. Any other mode hides the section.
                    if (mOrder.isBidedSelf()) {
                        mLlOrderContract.setVisibility(View.VISIBLE);
                    } else {
                        mLlOrderContract.setVisibility(View.GONE);
                    }
                } else if (mOrder.getPublicationMode() == 2) {
                    if (mOrder.isWinSelf()) {
                        mLlOrderContract.setVisibility(View.VISIBLE);
                    } else {
                        mLlOrderContract.setVisibility(View.GONE);
                    }
                } else {
                    mLlOrderContract.setVisibility(View.GONE);
                }
            } else {
                mLlOrderContract.setVisibility(View.GONE);
            }

            // After the visibility decision, a logged-out viewer or a Closed order loses both
            // contract links, even where the section itself stays visible.
            if (!Utils.isLogin() || OrderGeneralState.getOrderState(order) == OrderGeneralState.Closed) {
                mTvViewContractSamples.setVisibility(View.GONE);
                mTvViewContractOrders.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 邀请乙方
     *
     * @param order
     */
    private void invitedPartB(Order order) {
        // Only party A gets this branch. For party B the invite row keeps whatever visibility it
        // had before.
        if (isMySend) {
            switch (OrderGeneralState.getOrderState(order)) {
                case Bid_Have_People:
                case Bid_No_People:
                    mGvInvited.setVisibility(View.VISIBLE);
                    // A null agent list counts as zero. For example, five agents show "已经邀请 5/32
                    // 位", where 32 is the fixed limit written into the text.
                    mGvInvited.getmTvRight().setText("已经邀请 " + (order.getAgents() != null ? order.getAgents().size() : 0) + "/32 位");
                    break;
                default:
                    mGvInvited.setVisibility(View.GONE);
                    break;
            }
        }
    }

    /**
     * 参与投标
     *
     * @param order
     */
    private void joinBid(Order order) {
        // A null bid list counts as empty and hides the section. The title below is still written,
        // showing 0 in that case.
        if ((order.getBidList() == null ? 0 : order.getBidList().size()) <= 0) {
            mLlBidList.setVisibility(View.GONE);
        } else {
            mLlBidList.setVisibility(View.VISIBLE);
        }

        mLlBidList.setTitle("参与投标（" + (order.getBidList() == null ? 0 : order.getBidList().size()) + "）");

        // This reorders the order's bid list in place, before the adapter is built from the same
        // order. When index i holds the current user, that entry is moved to index 0. The inner
        // loop then swaps up the entry with the lower OrtsCode of its state, comparing position i
        // against each later position.
        if (order.getBidList() != null) {
            List<BidPeople> bidPeoples = order.getBidList();

            // Worked example for the move to the front: with [X, Y, Me] and i = 2, rotating the
            // sublist from 0 to 2 by one gives [Me, X, Y]. The entries before i each shift right
            // by one.
            for (int i = 0; i < bidPeoples.size(); i++) {
                // The user is fetched from SpUtils on each pass. If no user is stored, the move to
                // the front is skipped and only the state ordering applies.
                if (SpUtils.getUser() != null && bidPeoples.get(i).getUserId() == SpUtils.getUser().getUserId()) {
                    Collections.rotate(bidPeoples.subList(0, i + 1), 1);
                }
                for (int j = (i + 1); j < bidPeoples.size(); j++) {
                    if (BidState.getState(bidPeoples.get(i).getState()).getOrtsCode() > BidState.getState(bidPeoples.get(j).getState()).getOrtsCode()) {
                        Collections.swap(bidPeoples, j, i);
                    }
                }
            }
        }

        // The adapter is built from the order itself, so it sees the bid list exactly as reordered
        // above.
        OrderBidAdapter orderBidAdapter = new OrderBidAdapter(order, mContext);
        if (isMySend) {
            orderBidAdapter.setMySend(true);
        } else {
            orderBidAdapter.setMySend(false);
        }

        mFillListView.setAdapter(orderBidAdapter);
    }

    /**
     * 订单评价
     *
     * @param order
     */
    private void setOrderEvaluation(Order order) {
        //设置订单评价
        switch (OrderGeneralState.getOrderState(order)) {
            // Evaluations appear only in Waiting_Evaluation and Completed, and only when at least
            // one comment exists. A null list and an empty list are both hidden.
            case Waiting_Evaluation:
            case Completed:
                if (order.getCommentList() == null || order.getCommentList().size() == 0) {
                    mEvaluationView.setVisibility(View.GONE);
                } else {
                    mEvaluationView.setVisibility(View.VISIBLE);
                    mEvaluationView.setEvaluationContent(order);
                }
                break;
            default:
                mEvaluationView.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * 资格赛的订单提示
     */
    private void racePrompt(Order order) {
        // Race-mode prompt. The switch has no default, so a race state not listed here keeps the
        // prompt as reSet left it.
        switch (OrderRaceState.getOrderState(order)) {
            case Bid:
                if (order.isHaveBidder()) {
                    // The text counts entries in the bid list, for example three entries give
                    // "已有3人投标". Whether anyone has bid is decided by isHaveBidder, not by the
                    // list.
                    mOrderPromptView.getTvPromptTitlet().setText("已有" + order.getBidList().size() + "人投标");
                } else {
                    mOrderPromptView.getTvPromptTitlet().setText("还没有人投标");
                }
                mOrderPromptView.getLlPromptCountdown().setVisibility(View.VISIBLE);
                mOrderPromptView.getTvBeforeCountdown().setText("报名于");
                mOrderPromptView.getCvTime().setVisibility(View.VISIBLE);
                // The countdown starts from the order's bid-end countdown value. The text after it
                // warns that the contest fails if fewer than getBonusNumber people take part.
                mOrderPromptView.getCvTime().start(order.getBid_end_time_countdown());
                mOrderPromptView.getTvAfterCountdown().setText("后截止,少于" + mOrder.getBonusNumber() + "人参赛将流标");
                break;
            case Competing:
                //------------------------甲方--------------------//
                if (isMySend) {
                    // For party A, a work end time already passed turns the prompt into a request
                    // to award prizes. Before that it only says work is awaited.
                    if (order.getWorkEndTime() < System.currentTimeMillis()) {
                        mOrderPromptView.getTvPromptTitlet().setText("工期截止，请授奖");
                    } else {
                        mOrderPromptView.getTvPromptTitlet().setText("等待乙方交付作品");
                    }
                } else {
                    //------------------------乙方---------------------//
                    //如果乙方已经提交了，就显示等待甲方验收
                    if (order.isSubmitSelf()) {
                        mOrderPromptView.getTvPromptTitlet().setText("等待甲方验收作品");
                    } else {
                        //时间没超并且已参与就显示提交作品
                        if (order.getWorkEndTime() > System.currentTimeMillis() && order.isJoinBid()) {
                            mOrderPromptView.getImgPromptIcon().setVisibility(View.VISIBLE);
                            mOrderPromptView.getImgPromptIcon().setBackgroundResource(R.mipmap.order_details_output);
                            mOrderPromptView.getLlPrompt().setBackgroundColor(mContext.getResources().getColor(R.color.submit_works_bg));
                            mOrderPromptView.getTvPromptTitlet().setText("请提交作品");
                            mOrderPromptView.getTvPromptTitlet().setTextColor(mContext.getResources().getColor(R.color.submit_works_text_color));
                        } else {
                            //时间超了或未参与就不显示
                            mOrderPromptView.setVisibility(View.GONE);
                        }
                    }
                }
                break;
            case Waiting_Evaluation:
            case Completed:
                //------------------------甲方--------------------//
                if (isMySend) {
                    // Party A keeps the evaluate prompt until isEvaluationRaceAll is true. Party B
                    // keeps it until isEvaluationRaceA reports an evaluation for the current user
                    // id.
                    if (!order.isEvaluationRaceAll()) {
                        mOrderPromptView.getTvPromptTitlet().setText("订单全部验收，评价一下乙方吧");
                    } else {
                        mOrderPromptView.setVisibility(View.GONE);
                    }
                } else {
                    //------------------------乙方---------------------//
                    if (!order.isEvaluationRaceA(UserHelper.getUserId())) {
                        mOrderPromptView.getTvPromptTitlet().setText("订单全部验收，评价一下甲方吧");
                    } else {
                        mOrderPromptView.setVisibility(View.GONE);
                    }
                }

                break;
            case Closed:
                //------------------------甲方--------------------//
                if (isMySend) {
                    // Party A gets the closed message with a red background, white text and a
                    // close icon. Party B gets the plain text on the reset styling.
                    mOrderPromptView.getLlPrompt().setBackgroundColor(Color.parseColor("#ff5959"));
                    mOrderPromptView.getTvPromptTitlet().setText("订单已关闭");
                    mOrderPromptView.getTvPromptTitlet().setTextColor(Color.parseColor("#ffffff"));
                    mOrderPromptView.getImgPromptIcon().setVisibility(View.VISIBLE);
                    mOrderPromptView.getImgPromptIcon().setBackgroundResource(R.mipmap.order_close);
                } else {
                    //------------------------乙方---------------------//
                    mOrderPromptView.getTvPromptTitlet().setText("订单已关闭");
                }
                break;
            case Eliminate:
            case Bid_Failure:
                // Only party B is told they did not win. Party A keeps the reset prompt in these
                // states.
                if (!isMySend) {
                    mOrderPromptView.getTvPromptTitlet().setText("很遗憾您未中奖");
                }
                break;
            case Prepare_Publish:
                //------------------------甲方--------------------//
                if (isMySend) {
                    //代付款相关的提示
                    if (order.isOtherPay()) {
                        mOrderPromptView.getTvPromptTitlet().setText(getOtherPayString(order));
                        mOrderPromptView.getCvTime().setVisibility(View.GONE);
                        mOrderPromptView.getLlPromptCountdown().setVisibility(View.VISIBLE);
                        mOrderPromptView.getTvAfterCountdown().setText("支付成功后将自动更新订单");
                    } else if (order.isStage()) {
                        mOrderPromptView.getLlPrompt().setBackgroundColor(Color.parseColor("#ffffecaa"));
                        mOrderPromptView.getTvPromptTitlet().setTextColor(Color.parseColor("#ff7a37"));
                        mOrderPromptView.getTvPromptTitlet().setText("分期付款托管总预算金额的20%保障金");
                    } else {
                        mOrderPromptView.setVisibility(View.GONE);
                    }
                }
                break;
        }
    }

    /**
     * 普通订单的甲方提示
     */
    private void partAPrompt(Order order) {
        //------------------------甲方--------------------//
        if (isMySend) {
            // Ordinary-mode party A prompt. It is reached only when isMySend is true, and the
            // guard above makes it do nothing otherwise.
            switch (OrderGeneralState.getOrderState(order)) {
                case Bid_Have_People:
                    // While a pay-by-someone-else request is pending, Bid_Have_People, Ordering,
                    // Start_Acceptance and Apply_Changing all show the same pending-payment text
                    // in place of their usual message.
                    if (order.isHasPayByOtherApply()) {
                        mOrderPromptView.getLlPromptCountdown().setVisibility(View.VISIBLE);
                        mOrderPromptView.getCvTime().setVisibility(View.GONE);
                        mOrderPromptView.getTvPromptTitlet().setText(getOtherPayString(order));
                        mOrderPromptView.getTvAfterCountdown().setText("支付成功后将自动更新订单");
                    } else {
                        mOrderPromptView.getTvPromptTitlet().setText("已有" + order.getBidList().size() + "人投标");
                    }
                    break;
                case Bid_No_People:
                    mOrderPromptView.getTvPromptTitlet().setText("还没有人投标");
                    break;
                case Ordering:
                    if (order.isHasPayByOtherApply()) {
                        mOrderPromptView.getTvPromptTitlet().setText(getOtherPayString(order));
                        mOrderPromptView.getCvTime().setVisibility(View.GONE);
                        mOrderPromptView.getLlPromptCountdown().setVisibility(View.VISIBLE);
                        mOrderPromptView.getTvAfterCountdown().setText("支付成功后将自动更新订单");
                    } else {
                        mOrderPromptView.getTvPromptTitlet().setText("等待乙方提交作品");
                    }
                    break;
                case Waiting_Acceptance:
                    mOrderPromptView.getTvPromptTitlet().setText("等待乙方提交作品");
                    break;
                case Start_Acceptance:
                    if (order.isHasPayByOtherApply()) {
                        mOrderPromptView.getLlPromptCountdown().setVisibility(View.VISIBLE);
                        mOrderPromptView.getCvTime().setVisibility(View.GONE);
                        mOrderPromptView.getTvPromptTitlet().setText(getOtherPayString(order));
                        mOrderPromptView.getTvAfterCountdown().setText("支付成功后将自动更新订单");
                    } else {
                        mOrderPromptView.getTvPromptTitlet().setText("乙方已提交验收");
                    }
                    break;
                case Apply_Changing:
                    if (order.isHasPayByOtherApply()) {
                        mOrderPromptView.getTvPromptTitlet().setText(getOtherPayString(order));
                        mOrderPromptView.getCvTime().setVisibility(View.GONE);
                        mOrderPromptView.getLlPromptCountdown().setVisibility(View.VISIBLE);
                        mOrderPromptView.getTvAfterCountdown().setText("支付成功后将自动更新订单");
                    } else {
                        mOrderPromptView.getTvPromptTitlet().setText("等待乙方处理变更");
                        mOrderPromptView.getLlPromptCountdown().setVisibility(View.VISIBLE);
                        // The change-request countdown starts from getApply_change_time_countdown.
                        // The text after it says an unhandled change request is refused
                        // automatically when it runs out.
                        mOrderPromptView.getCvTime().start(order.getApply_change_time_countdown());
                        mOrderPromptView.getTvAfterCountdown().setText("后未处理系统将自动拒绝变更申请");
                    }
                    break;
                case Waiting_Evaluation:
                    mOrderPromptView.getTvPromptTitlet().setText("订单全部验收，评价一下乙方吧");
                    break;
                case Completed:
                    // Completed differs from Waiting_Evaluation in that the prompt disappears once
                    // party A has evaluated.
                    if (!order.isEvaluationByPartA()) {
                        mOrderPromptView.getTvPromptTitlet().setText("订单全部验收，评价一下乙方吧");
                    } else {
                        mOrderPromptView.setVisibility(View.GONE);
                    }
                    break;
                case Apply_Closure_Have_People:
                    mOrderPromptView.getTvPromptTitlet().setText("等待乙方处理关闭申请");
                    break;
                case Apply_Closure_No_People:
                    mOrderPromptView.getTvPromptTitlet().setText("等待威客君处理关闭申请");
                    break;
                case Closed:
                    mOrderPromptView.getLlPrompt().setBackgroundColor(Color.parseColor("#ff5959"));
                    mOrderPromptView.getTvPromptTitlet().setText("订单已关闭");
                    mOrderPromptView.getTvPromptTitlet().setTextColor(Color.parseColor("#ffffff"));
                    mOrderPromptView.getImgPromptIcon().setVisibility(View.VISIBLE);
                    mOrderPromptView.getImgPromptIcon().setBackgroundResource(R.mipmap.order_close);
                    break;
                case Prepare_Publish:
                    if (order.isOtherPay()) {
                        mOrderPromptView.getTvPromptTitlet().setText(getOtherPayString(order));
                        mOrderPromptView.getCvTime().setVisibility(View.GONE);
                        mOrderPromptView.getLlPromptCountdown().setVisibility(View.VISIBLE);
                        mOrderPromptView.getTvAfterCountdown().setText("支付成功后将自动更新订单");
                    } else if (order.isStage() && !mOrder.isRefitInvoice()) {
                        mOrderPromptView.getLlPrompt().setBackgroundColor(Color.parseColor("#ffffecaa"));
                        mOrderPromptView.getTvPromptTitlet().setTextColor(Color.parseColor("#ff7a37"));
                        mOrderPromptView.getTvPromptTitlet().setText("分期付款托管总预算金额的20%保障金");
                    } else {
                        mOrderPromptView.setVisibility(View.GONE);
                    }
                    break;
                case Under_Review:
                    // Under review, only pay type 3 (the advance payment named in
                    // getLoanPayString) sets a message. Other pay types keep the reset prompt.
                    if (mOrder.getPayType() == 3) {
                        mOrderPromptView.getTvPromptTitlet().setText(getLoanPayString(order));
                        mOrderPromptView.getCvTime().setVisibility(View.GONE);
                        mOrderPromptView.getLlPromptCountdown().setVisibility(View.VISIBLE);
                        mOrderPromptView.getTvAfterCountdown().setText("请等待审核，成功后将自动发布需求");
                    }
                    break;
                default:
                    // Unlisted states make the prompt visible without setting any text, so it
                    // shows whatever reSet restored.
                    mOrderPromptView.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }

    /**
     * 普通订单的乙方提示
     */
    private void partBPrompt(Order order) {
        //------------------------乙方---------------------//
        if (!isMySend) {
            // Ordinary-mode party B prompt. Most states require the viewer to have bid or joined,
            // and hide the prompt otherwise.
            switch (OrderGeneralState.getOrderState(order)) {
                case Bid_Have_People:
                    // Counts the bid list directly, for example two entries give "已有2人投标". This
                    // relies on a list being present whenever the state is Bid_Have_People.
                    mOrderPromptView.getTvPromptTitlet().setText("已有" + order.getBidList().size() + "人投标");
                    break;
                case Bid_No_People:
                    mOrderPromptView.getTvPromptTitlet().setText("还没有人投标");
                    break;
                case Ordering:
                    if (order.isBidedSelf()) {
                        mOrderPromptView.getImgPromptIcon().setVisibility(View.VISIBLE);
                        mOrderPromptView.getImgPromptIcon().setBackgroundResource(R.mipmap.order_details_output);
                        mOrderPromptView.getLlPrompt().setBackgroundColor(mContext.getResources().getColor(R.color.submit_works_bg));
                        mOrderPromptView.getTvPromptTitlet().setText("请提交作品");
                        mOrderPromptView.getTvPromptTitlet().setTextColor(mContext.getResources().getColor(R.color.submit_works_text_color));
                    } else {
                        mOrderPromptView.setVisibility(View.GONE);
                    }
                    break;
                case Waiting_Acceptance:
                    if (order.isBidedSelf()) {
                        mOrderPromptView.getImgPromptIcon().setVisibility(View.VISIBLE);
                        mOrderPromptView.getImgPromptIcon().setBackgroundResource(R.mipmap.order_details_output);
                        // Waiting_Acceptance repeats the submit request of Ordering, but in red
                        // tones instead of the submit-works colors.
                        mOrderPromptView.getLlPrompt().setBackgroundColor(Color.parseColor("#ffcaca"));
                        mOrderPromptView.getTvPromptTitlet().setText("请提交作品");
                        mOrderPromptView.getTvPromptTitlet().setTextColor(Color.parseColor("#ff4848"));
                    } else {
                        mOrderPromptView.setVisibility(View.GONE);
                    }
                    break;
                case Start_Acceptance:
                    if (order.isBidedSelf()) {
                        mOrderPromptView.getTvPromptTitlet().setText("等待甲方验收");
                    } else {
                        mOrderPromptView.setVisibility(View.GONE);
                    }
                    break;
                case Apply_Changing:
                    if (order.isJoinBid()) {
                        mOrderPromptView.getTvPromptTitlet().setText("甲方申请变更订单");
                        mOrderPromptView.getLlPromptCountdown().setVisibility(View.VISIBLE);
                        mOrderPromptView.getTvBeforeCountdown().setText("请在");
                        // The same change countdown as party A's, framed as the time left for this
                        // bidder to answer.
                        mOrderPromptView.getCvTime().start(order.getApply_change_time_countdown());
                        mOrderPromptView.getTvAfterCountdown().setText("内处理，超时系统将自动拒绝变更申请");
                    } else {
                        mOrderPromptView.setVisibility(View.GONE);
                    }
                    break;
                case Waiting_Evaluation:
                    if (order.isBidedSelf()) {
                        mOrderPromptView.getTvPromptTitlet().setText("订单全部验收，评价一下甲方吧");
                    } else {
                        mOrderPromptView.setVisibility(View.GONE);
                    }
                    break;
                case Completed:
                    if (!order.isEvaluationByPartB() && order.isBidedSelf()) {
                        mOrderPromptView.getTvPromptTitlet().setText("订单全部验收，评价一下甲方吧");
                    } else {
                        mOrderPromptView.setVisibility(View.GONE);
                    }
                    break;
                case Apply_Closure_Have_People:
                    if (order.isBidedSelf()) {
                        mOrderPromptView.getTvPromptTitlet().setText("甲方申请关闭订单");
                        mOrderPromptView.getLlPromptCountdown().setVisibility(View.VISIBLE);
                        mOrderPromptView.getTvBeforeCountdown().setText("请在");
                        // The close-request countdown starts from getApply_close_time_Countdown.
                        // When it runs out the order is closed automatically, as the text after it
                        // says.
                        mOrderPromptView.getCvTime().start(order.getApply_close_time_Countdown());
                        mOrderPromptView.getTvAfterCountdown().setText("内处理，超时订单将自动关闭");
                    } else {
                        mOrderPromptView.setVisibility(View.GONE);
                    }
                    break;
                case Apply_Closure_No_People:
                    if (order.isJoinBid()) {
                        mOrderPromptView.getTvPromptTitlet().setText("等待威客君处理关闭申请");
                    } else {
                        mOrderPromptView.setVisibility(View.GONE);
                    }
                    break;
                case Closed:
                    mOrderPromptView.getTvPromptTitlet().setText("订单已关闭");
                    break;
                case Eliminate:
                    // The Eliminate state may come from changeState, which copies an eliminated
                    // self bid into the order state before this runs.
                    if (order.isJoinBid()) {
                        mOrderPromptView.getLlPrompt().setBackgroundColor(Color.parseColor("#888888"));
                        mOrderPromptView.getTvPromptTitlet().setTextColor(Color.parseColor("#d2d1d1"));
                        mOrderPromptView.getTvPromptTitlet().setText("订单未中标");
                    } else {
                        mOrderPromptView.setVisibility(View.GONE);
                    }
                    break;
                case Order_No_Bid:
                    if (order.isBidedSelf()) {
                        mOrderPromptView.getLlPrompt().setBackgroundColor(Color.parseColor("#888888"));
                        mOrderPromptView.getTvPromptTitlet().setBackgroundColor(Color.parseColor("#d2d1d1"));
                        mOrderPromptView.getTvPromptTitlet().setText("订单未中标");
                    } else {
                        mOrderPromptView.setVisibility(View.GONE);
                    }
                    break;
                default:
                    // Any ordinary state not listed hides the prompt for party B, unlike party A's
                    // default, which shows it.
                    mOrderPromptView.setVisibility(View.GONE);
                    break;
            }
        }
    }


    ///////////////////////////////////////////////////////////////////////////
    // 设置底部
    ///////////////////////////////////////////////////////////////////////////

    /**
     * 资格赛的底部按钮
     *
     * @param order
     */
    private void setRaceBottom(Order order) {
        // Race-mode buttons. The bar was cleared in setOrderBottom, so each case only adds buttons
        // and never removes any.
        switch (OrderRaceState.getOrderState(order)) {
            case Bid:
                // While sign-up is open, only party B gets buttons: edit for those who joined, and
                // chat plus start bid for the rest.
                if (!isMySend) {
                    if (order.isJoinBid()) {
                        mBottomNavigation.setRight(HandleType.EDIT_BID, this);
                    } else {
                        mBottomNavigation.setLeft(HandleType.CHAT_WITH_PARTYA, this);
                        mBottomNavigation.setRight(HandleType.START_BID, this);
                    }
                }
                break;
            case Competing:
                if (isMySend) {
                    // Party A can award prizes only after the work end time has passed and at
                    // least one submission exists. Before the deadline, submissions can only be
                    // viewed.
                    if (order.getWorkEndTime() < System.currentTimeMillis()) {
                        if (order.isHasSubmit()) {
                            mBottomNavigation.setLeft(HandleType.CHECK_WORK, this);
                            mBottomNavigation.setRight(HandleType.START_AWARDS, this);
                        }
                    } else {
                        if (order.isHasSubmit()) {
                            mBottomNavigation.setLeft(HandleType.CHECK_WORK, this);
                        }
                    }
                } else {
                    // Party B who has submitted can view their work. Otherwise a submit button
                    // appears only before the deadline and only if they joined.
                    if (order.isSubmitSelf()) {
                        mBottomNavigation.setLeft(HandleType.CHECK_WORK, this);
                    } else {
                        if (order.getWorkEndTime() > System.currentTimeMillis() && order.isJoinBid()) {
                            mBottomNavigation.setRight(HandleType.SUBMIT_WORK, this);
                        }
                    }
                }
                break;
            case Waiting_Evaluation:
                if (isMySend) {
                    mBottomNavigation.setLeft(HandleType.CHECK_WORK, this);
                } else {
                    // A joined party B always gets the evaluate button while waiting for
                    // evaluation. The view-work button is added only if they submitted.
                    if (order.isJoinBid()) {
                        if (order.isSubmitSelf()) {
                            mBottomNavigation.setLeft(HandleType.CHECK_WORK, this);
                        }
                        mBottomNavigation.setRight(HandleType.EVALUATION, this);
                    }
                }
                break;
            case Completed:
                if (isMySend) {
                    mBottomNavigation.setLeft(HandleType.CHECK_WORK, this);
                } else {
                    if (order.isJoinBid()) {
                        mBottomNavigation.setLeft(HandleType.CHECK_WORK, this);
                        // In Completed, the evaluate button stays only until isEvaluationRaceA
                        // reports this user's evaluation.
                        if (!order.isEvaluationRaceA(UserHelper.getUserId())) {
                            mBottomNavigation.setRight(HandleType.EVALUATION, this);
                        }
                    }
                }
                break;
            case Eliminate:
            case Bid_Failure:
                if (!isMySend) {
                    if (order.isJoinBid()) {
                        if (order.isSubmitSelf()) {
                            mBottomNavigation.setLeft(HandleType.CHECK_WORK, this);
                        }
                    }
                }
                break;
            case Prepare_Publish:
                //只有甲方才有按钮
                if (isMySend) {
                    // Pay type 1 shows the amount due next to a pay button, and pay type 2 offers
                    // checking the pay-by-other request. Other types add nothing in race mode.
                    if (mOrder.getPayType() == 1) {
                        mBottomNavigation.setPrice(getGoPayMoneyString(order));
                        mBottomNavigation.setRight(HandleType.PAY_WAITINGFOR_PAYMENT, this);
                    } else if (mOrder.getPayType() == 2) {
                        mBottomNavigation.setRight(HandleType.CHECK_OTHER_PAY, this);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 普通订单的甲方底部按钮
     */
    private void setPartABottom(Order order) {
        // 甲方按钮显示
        if (isMySend) {
            // Ordinary-mode party A buttons. A pending pay-by-other request replaces the usual
            // actions with a single check-payment button in the states that test it.
            switch (OrderGeneralState.getOrderState(order)) {
                case Bid_Have_People:
                    if (mOrder.isHasPayByOtherApply()) {
                        mBottomNavigation.setRight(HandleType.CHECK_OTHER_PAY, this);
                    }
                    break;
                case Bid_No_People:
                    break;
                case Ordering:
                    if (mOrder.isHasPayByOtherApply()) {
                        mBottomNavigation.setRight(HandleType.CHECK_OTHER_PAY, this);
                    }
                    break;
                case Waiting_Acceptance:
                    mBottomNavigation.setLeft(HandleType.SEE_ACCEPTANCE_HISTORY, this);
                    break;
                case Start_Acceptance:
                    if (mOrder.isHasPayByOtherApply()) {
                        mBottomNavigation.setRight(HandleType.CHECK_OTHER_PAY, this);
                    } else {
                        mBottomNavigation.setLeft(HandleType.SEE_ACCEPTANCE_HISTORY, this);
                        mBottomNavigation.setRight(HandleType.ORDER_ACCEPTANCE, this);
                    }
                    break;
                case Apply_Changing:
                    if (mOrder.isHasPayByOtherApply()) {
                        mBottomNavigation.setRight(HandleType.CHECK_OTHER_PAY, this);
                    } else {
                        mBottomNavigation.setLeft(HandleType.CHANGE_HISTORY, this);
                    }
                    break;
                case Waiting_Evaluation:
                    mBottomNavigation.setLeft(HandleType.SEE_ACCEPTANCE_HISTORY, this);
                    mBottomNavigation.setRight(HandleType.EVALUATION, this);
                    break;
                case Completed:
                    mBottomNavigation.setLeft(HandleType.SEE_ACCEPTANCE_HISTORY, this);
                    if (!order.isEvaluationByPartA()) {
                        mBottomNavigation.setRight(HandleType.EVALUATION, this);
                    }
                    break;
                case Prepare_Publish:
                    // Pay types 1 and 3 both show the amount from getGoPayMoneyString next to a
                    // pay button. Type 2 only offers checking the pay-by-other request.
                    if (mOrder.getPayType() == 1) {
                        mBottomNavigation.setPrice(getGoPayMoneyString(order));
                        mBottomNavigation.setRight(HandleType.PAY_WAITINGFOR_PAYMENT, this);
                    } else if (mOrder.getPayType() == 2) {
                        mBottomNavigation.setRight(HandleType.CHECK_OTHER_PAY, this);
                    } else if (mOrder.getPayType() == 3) {
                        mBottomNavigation.setPrice(getGoPayMoneyString(order));
                        mBottomNavigation.setRight(HandleType.PAY_WAITINGFOR_PAYMENT, this);
                    }
                    break;
                default:
                    // Clears the bar again for unlisted states. It is already cleared at the start
                    // of setOrderBottom, so this keeps the bar empty.
                    mBottomNavigation.reSet();
                    break;
            }
        }
    }

    /**
     * 普通订单的乙方底部按钮
     */
    private void setPartBBottom(Order order) {
        // 乙方按钮显示
        if (!isMySend) {
            // Ordinary-mode party B buttons. Apart from the bidding states, every case requires
            // this viewer to have bid on the order.
            switch (OrderGeneralState.getOrderState(order)) {
                case Bid_Have_People:
                case Bid_No_People:
                    // During bidding, a bidder can delete or edit their bid. Anyone else can chat
                    // with party A or start a bid.
                    if (order.isJoinBid()) {
                        mBottomNavigation.setLeft(HandleType.DELETE_BID, this);
                        mBottomNavigation.setRight(HandleType.EDIT_BID, this);
                    } else {
                        mBottomNavigation.setLeft(HandleType.CHAT_WITH_PARTYA, this);
                        mBottomNavigation.setRight(HandleType.START_BID, this);
                    }
                    break;
                case Ordering:
                    if (order.isBidedSelf()) {
                        mBottomNavigation.setRight(HandleType.SUBMIT_WORK, this);
                    }
                    break;
                case Waiting_Acceptance:
                    if (order.isBidedSelf()) {
                        mBottomNavigation.setLeft(HandleType.SEE_ACCEPTANCE_HISTORY, this);
                        mBottomNavigation.setRight(HandleType.APPLY_ACCEPTANCE, this);
                    }
                    break;
                case Start_Acceptance:
                    if (order.isBidedSelf()) {
                        mBottomNavigation.setLeft(HandleType.SEE_ACCEPTANCE_HISTORY, this);
                    }
                    break;
                case Apply_Changing:
                    if (order.isBidedSelf()) {
                        mBottomNavigation.setLeft(HandleType.CHANGE_HISTORY, this);
                        mBottomNavigation.setRight(HandleType.HANDLE_CHANGE, this);
                    }
                    break;
                case Waiting_Evaluation:
                    if (order.isBidedSelf()) {
                        mBottomNavigation.setLeft(HandleType.SEE_ACCEPTANCE_HISTORY, this);
                        mBottomNavigation.setRight(HandleType.EVALUATION, this);
                    }
                    break;
                case Completed:
                    if (order.isBidedSelf()) {
                        mBottomNavigation.setLeft(HandleType.SEE_ACCEPTANCE_HISTORY, this);
                        if (!order.isEvaluationByPartB()) {
                            mBottomNavigation.setRight(HandleType.EVALUATION, this);
                        }
                    }
                    break;
                case Apply_Closure_Have_People:
                    if (order.isBidedSelf()) {
                        // When party A asks to close, the bidder gets two answers: confirm closing
                        // on the left and refuse on the right.
                        mBottomNavigation.setLeft(HandleType.CLOSE_SURE, this);
                        mBottomNavigation.setRight(HandleType.CLOSE_NO, this);
                    }
                    break;
                default:
                    mBottomNavigation.reSet();
                    break;
            }
        }
    }


    @Override
    public void onClick(View v) {
        // The action comes from the clicked view's tag under the key R.string.handle_type. The
        // cast fails for a view tagged with another type under that key.
        HandleType handleType = (HandleType) v.getTag(R.string.handle_type);
        // Passes mOrder and isMySend as left by the latest fill, so a click always acts on the
        // most recently shown order and side.
        OrderJumpHelper.onClick(handleType, mOrder, isMySend);
    }

    @NonNull
    public String getOtherPayString(Order order) {
        // Names the payer and the amount they owe. For example, payer "Li" and price 100 give
        // "等待代付人 Li 支付  ¥" followed by 100 as formatted by Utils.formatCurrency.
        StringBuilder payString = new StringBuilder("等待代付人 " + order.getOtherName() + " 支付  ¥");
        payString.append(Utils.formatCurrency(order.getPay_other_price()));
        return payString.toString();
    }

    @NonNull
    public String getLoanPayString(Order order) {
        // Reuses getGoPayMoneyString, so the staged 20% reduction and the refit-invoice difference
        // apply to the advance-payment text too.
        return "使用商业垫款付款 ¥" + getGoPayMoneyString(order);
    }

    @NonNull
    public String getGoPayMoneyString(Order order) {
        double money;
        // The doubles are compared exactly, so only an exact match counts as equal. In that case
        // the full price is due; for example, budget 500 and price 500 give 500.
        if (order.getBuget() == order.getPrice()) {
            money = order.getPrice();
        } else {
            // A refit-invoice order charges price minus budget, for example 1200 − 1000 = 200.
            // Other orders charge budget minus price, for example 1000 − 800 = 200. Arith.sub is
            // used instead of the plain minus operator for the subtraction.
            if (mOrder.isRefitInvoice()) {
                money = Arith.sub(order.getPrice(), order.getBuget());
            } else {
                money = Arith.sub(order.getBuget(), order.getPrice());
            }
        }
        if (order.isStage()) {
            // Staged orders charge only the 20% deposit, so an amount of 200 becomes 40 before it
            // is formatted.
            money *= 0.2;
        }
        return Utils.formatCurrency(money);
    }

    /**
     * Root of the inflated layout. It is package-visible so the owning Activity can place it in
     * its own view tree.
     */
    View mBaseView;
    /**
     * The Activity given to the constructor, used for resources and for creating the installment
     * rows.
     */
    private Context mContext;
    /**
     * The order from the latest fillData call. The prompt, button and money helpers and onClick
     * read it, sometimes in place of their own parameter.
     */
    private Order mOrder;
    /**
     * True for the publishing party A, set by fillDataA; false for a bidding party B, set by
     * fillDataB. It stays false until the first fillDataA call.
     */
    private boolean isMySend;
}
