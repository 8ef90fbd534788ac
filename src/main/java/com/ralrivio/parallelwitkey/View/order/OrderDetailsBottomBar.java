/*
 * Builds the bottom area of an order-details screen: a prompt strip with text and an optional
 * button, plus an action row with four icon slots, three dividers, a main button, a cancel button
 * and a bid-count label. Callers fill it either through the setBottomBar overloads or by passing
 * an Order and RxManager to initViewForOrderDetails. That path fills the prompt strip, picks row
 * actions by state, role, tax and deliverable state, then calls reset to derive row and divider
 * visibility. Clicks go to OrderLogicHelper with a HandleType, and countdown prompts redraw each
 * second through an RxJava interval.
 */
package com.ralrivio.parallelwitkey.View.order;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.iwgang.simplifyspan.SimplifySpanBuild;
import cn.iwgang.simplifyspan.unit.SpecialTextUnit;

import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.View.ImgListView;
import com.ralrivio.parallelwitkey.api.RxManager;
import com.ralrivio.parallelwitkey.bean.Order;
import com.ralrivio.parallelwitkey.rx.RxSubscriber;
import com.ralrivio.parallelwitkey.utils.DoubleClickUtils;
import com.ralrivio.parallelwitkey.utils.SelectCallBack;
import com.ralrivio.parallelwitkey.utils.UserHelper;
import com.ralrivio.parallelwitkey.utils.Utils;
import com.ralrivio.parallelwitkey.utils.enum_.HandleType;
import com.ralrivio.parallelwitkey.utils.enum_.OrderGeneralState;
import com.ralrivio.parallelwitkey.utils.order.OrderLogicHelper;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Every child reference is bound once in init. After that, the class only changes the children's
 * visibility, text, colours, layout params and click listeners. It never replaces the children
 * themselves, except through the public setters at the end of the class.
 */
public class OrderDetailsBottomBar extends ConstraintLayout {

    /**
     * Container for the action row. Its visibility is set in three places: from the XML attribute
     * in parseStyle, unconditionally in setBottomBar, and from the visible children in reset.
     */
    private LinearLayout mLlBottomBar;
    /**
     * Prompt strip shown above the actions. Only initBottomPrompt and setBottomBar touch its
     * visibility; reset never does.
     */
    private LinearLayout mLlPrompt;
    private TextView mTvPrompt;
    /**
     * Optional button inside the prompt strip. It is used for the tax-payment arrow and for the
     * improve-results action.
     */
    private Button mBtPrompt;
    /**
     * Four icon action slots. reset treats divider k as sitting between slot k and slot k+1, so
     * the slot-to-divider numbering must match the layout.
     */
    OrderDetailsBottomButton mOdbb1,mOdbb2,mOdbb3,mOdbb4;
    /**
     * The main button and a second button. Both receive fresh LinearLayout.LayoutParams in the
     * setBt* helpers, so their parent is expected to be a LinearLayout.
     */
    Button mBt,mBtCancel;
    /**
     * Bid-count label. It is made visible only for the order owner in the Bid_Have_People state.
     */
    TextView mTVBidedNunm;
    View mDivider1,mDivider2,mDivider3;
    /**
     * Kept for string, colour and drawable lookups in initBottomPrompt.
     */
    private Context mContext;

    /**
     * All three constructors end in init. Code-created instances pass null attrs, so parseStyle
     * skips attribute reading and the row keeps whatever visibility the inflated layout gives it.
     */
    public OrderDetailsBottomBar(Context context) {
        super(context);
        init(context,null);
    }

    public OrderDetailsBottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context,attrs);
    }

    public OrderDetailsBottomBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context,attrs);
    }

    /**
     * Inflates the layout and binds every child before parseStyle runs. parseStyle reads
     * mLlBottomBar, so running it first would dereference null.
     */
    private void init(Context context, AttributeSet attrs) {
        mContext = context;
        // Passing this as root attaches the inflated children directly to this ConstraintLayout.
        // The returned view is this view, so the lookups below search our own children.
        View view = LayoutInflater.from(context).inflate(R.layout.com_details_bottombar,this);

        mLlPrompt = view.findViewById(R.id.ll_prompt);
        mTvPrompt = view.findViewById(R.id.tv_prompt);
        mBtPrompt = view.findViewById(R.id.bt_prompt);

        mLlBottomBar = view.findViewById(R.id.ll_bottom_bar);

        mOdbb1 =view.findViewById(R.id.odbb1);
        mDivider1 = view.findViewById(R.id.divider1);
        mOdbb2 =view.findViewById(R.id.odbb2);
        mDivider2 = view.findViewById(R.id.divider2);
        mOdbb3 =view.findViewById(R.id.odbb3);
        mDivider3 = view.findViewById(R.id.divider3);
        mOdbb4 =view.findViewById(R.id.odbb4);

        mTVBidedNunm = view.findViewById(R.id.tv_bided_num);
        mBt = view.findViewById(R.id.bt);
        mBtCancel = view.findViewById(R.id.bt_cancel);

        // Must stay last, after mLlBottomBar has been bound.
        parseStyle(context,attrs);
    }

    /**
     * Applies the BottomBar styleable from XML. Only the row visibility is read here.
     */
    private void parseStyle(Context context, AttributeSet attrs){
        // Instances created in code pass null attrs. Obtaining styled attributes is skipped for
        // them entirely.
        if (attrs!= null){
            // When the attribute is absent, the bar starts hidden.
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BottomBar);

            // The boolean maps to VISIBLE or GONE. GONE removes the row from layout instead of
            // only hiding it.
            mLlBottomBar.setVisibility(a.getBoolean(R.styleable.BottomBar_bottomBar_llBottomBarVisibility, false)?View.VISIBLE:View.GONE);

            // Returns the TypedArray to the framework pool. The array must not be read after this
            // call.
            a.recycle();
        }
    }

    /**
     * One-button variant with no prompt and no left slot. The null barName means mOdbb1 is never
     * configured, so the main button's width then depends on mOdbb1's existing visibility.
     */
    public void setBottomBar(String btName, OnClickListener btListener){
        setBottomBar(0,null,btName, null,btListener);
    }

    /**
     * Prompt text plus main button. The left slot is left untouched because barName is passed as
     * null.
     */
    public void setBottomBar(String prompt, String btName, OnClickListener btListener){
        setBottomBar(prompt,0,null,btName,  null,btListener);
    }

    /**
     * Left icon slot plus main button, with the prompt strip forced hidden by the null prompt.
     */
    public void setBottomBar(@DrawableRes int barImgRes, String barName, String btName,
                             OnClickListener barListener, OnClickListener btListener){
        setBottomBar(null,barImgRes,barName,btName,barListener,btListener);
    }

    /**
     * 此方法布局显示为两个按钮：左--->右 <br>
     * @param prompt  提示信息 <br>
     * @param barImgRes  左：图片的资源ID <br>
     * @param barName  左：显示的提示信息 <br>
     * @param btName  右：bottombar的内容 <br>
     * @param barListener  左：bottombar的点击事件 <br>
     * @param btListener  右：bottombar的点击事件 <br>
     */
    public void setBottomBar(String prompt, @DrawableRes int barImgRes, String barName, String btName,
                             OnClickListener barListener, OnClickListener btListener){
        // The row is shown unconditionally here. reset is not called on this path, so dividers
        // keep their current state.
        mLlBottomBar.setVisibility(View.VISIBLE);

        // ObjectUtils.isEmpty treats both null and "" as empty, so either hides the strip and
        // leaves mTvPrompt's old text in place.
        if (ObjectUtils.isEmpty(prompt)){
            mLlPrompt.setVisibility(View.GONE);
        } else {
            mLlPrompt.setVisibility(View.VISIBLE);
            mTvPrompt.setText(prompt);
        }

        // Shows this whole custom view too, in case the caller or layout had hidden it.
        setVisibility(View.VISIBLE);

        // mOdbb1 is configured only when a label is given. Its visibility is then read below to
        // choose the main button's width.
        if (!ObjectUtils.isEmpty(barName)){
            mOdbb1.setButtonImgAndContentClick(barImgRes,barName,barListener);
        }

        // With an empty btName the main button keeps its previous visibility, text and listener.
        if (ObjectUtils.isNotEmpty(btName)){
            mBt.setVisibility(View.VISIBLE);
            // Default size is 232dp by 50dp with a 20dp right margin, leaving room for mOdbb1 on
            // the left.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(SizeUtils.dp2px(232), SizeUtils.dp2px(50));

            params.rightMargin = SizeUtils.dp2px(20);

            // If mOdbb1 is GONE, the button stretches across the row with 20dp on each side
            // instead of staying 232dp wide. INVISIBLE does not count as GONE here, so an
            // invisible slot still keeps the narrow width.
            if (mOdbb1.getVisibility() == View.GONE){
                params.width = LinearLayout.LayoutParams.MATCH_PARENT;
                params.height = SizeUtils.dp2px(50);

                params.leftMargin = SizeUtils.dp2px(20);
                params.rightMargin = SizeUtils.dp2px(20);
            }

            mBt.setLayoutParams(params);

            mBt.setText(btName);
            // The caller's listener is attached as is, with no DoubleClickUtils guard, unlike the
            // listeners built in initBottomBar.
            mBt.setOnClickListener(btListener);
        }

    }

    /**
     * Both steps switch on the same OrderGeneralState.getOrderState(order). initBottomPrompt
     * touches only prompt views, while initBottomBar touches only row views and ends with reset. A
     * state with no case in a switch leaves that part unchanged.
     */
    public void initViewForOrderDetails(Order order, RxManager rxManager){
        initBottomPrompt(order,rxManager);
        initBottomBar(order, rxManager);
    }

    /**
     * Configures row actions for the order's state. Within a case, the role (1 or 2), ownership,
     * invoice flags, tax-collection state and deliverable state select which slots and which
     * main-button label and HandleType appear. Every path falls through to reset, which hides the
     * row if nothing visible remains.
     */
    private void initBottomBar(final Order order, final RxManager rxManager) {
        // States not listed here configure nothing, and reset then derives the row from the
        // inflated defaults.
        switch (OrderGeneralState.getOrderState(order)){
            // Unpublished order: a close slot, an edit slot unless isRefitInvoice, and a pay main
            // button.
            case Prepare_Publish:
                mOdbb1.setButtonImgAndContentClick(R.mipmap.demand_close, "关闭订单", new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // DoubleClickUtils reports rapid repeat taps on the same view. Returning
                        // early keeps one tap from firing the same HandleType twice.
                        if (DoubleClickUtils.getInstance().isDoubleClick(v)){
                            return;
                        }
                        OrderLogicHelper.getInstance(rxManager).onClick(HandleType.CLOSE_DEMAND,order);
                    }
                });

                // Editing is offered only when the order is not a refit invoice. In that case
                // mOdbb2 stays in its prior state.
                if (!order.isRefitInvoice()){
                    mOdbb2.setButtonImgAndContentClick(R.mipmap.demand_edit, "重新编辑", new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (DoubleClickUtils.getInstance().isDoubleClick(v)){
                                return;
                            }
                            OrderLogicHelper.getInstance(rxManager).onClick(HandleType.EDIT_DEMAND,order);
                        }
                    });
                }

                // Read after the optional edit slot so the check sees its result. With both slots
                // the button is 194dp wide; with only the close slot it is 232dp.
                if (mOdbb2.getVisibility() == View.VISIBLE)
                    setBtWidth(SizeUtils.dp2px(194));
                else
                    setBtWidth(SizeUtils.dp2px(232));
                // setBtWidth above has already made mBt visible; here it receives its label and
                // PAY_WAITINGFOR_PAYMENT action.
                mBt.setText("支付");
                mBt.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (DoubleClickUtils.getInstance().isDoubleClick(v)){
                            return;
                        }
                        OrderLogicHelper.getInstance(rxManager).onClick(HandleType.PAY_WAITINGFOR_PAYMENT,order);
                    }
                });
                break;
            // No bids yet. The owner, whose user id matches UserHelper.getUserId(), gets close and
            // optional edit slots with no main button; anyone else gets a bid button.
            case Bid_No_People:
                if (order.getUserId() == UserHelper.getUserId()){
                    mOdbb1.setButtonImgAndContentClick(R.mipmap.demand_close, "关闭订单", new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (DoubleClickUtils.getInstance().isDoubleClick(v)){
                                return;
                            }
                            OrderLogicHelper.getInstance(rxManager).onClick(HandleType.CLOSE_DEMAND,order);
                        }
                    });

                    if (!order.isRefitInvoice()){
                        mOdbb2.setButtonImgAndContentClick(R.mipmap.demand_edit, "重新编辑", new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (DoubleClickUtils.getInstance().isDoubleClick(v)){
                                    return;
                                }
                                OrderLogicHelper.getInstance(rxManager).onClick(HandleType.EDIT_DEMAND,order);
                            }
                        });
                    }
                } else {
                    // Width 0 with weight 1 lets the button take the row space left after the
                    // other children, with a 20dp left and right margin.
                    setBtWidth(0,SizeUtils.dp2px(20),1);
                    mBt.setText("立即投标");
                    mBt.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (DoubleClickUtils.getInstance().isDoubleClick(v)){
                                return;
                            }
                            OrderLogicHelper.getInstance(rxManager).onClick(HandleType.START_BID,order);
                        }
                    });
                }
                break;
            // Bids exist. The owner sees a close slot plus the bid count; other users get withdraw
            // and edit-bid actions if they have joined, otherwise a start-bid button.
            case Bid_Have_People:
                if (order.getUserId() == UserHelper.getUserId()){
                    mOdbb1.setButtonImgAndContentClick(R.mipmap.demand_close, "关闭订单", new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (DoubleClickUtils.getInstance().isDoubleClick(v)){
                                return;
                            }
                            OrderLogicHelper.getInstance(rxManager).onClick(HandleType.CLOSE_DEMAND,order);
                        }
                    });

                    mTVBidedNunm.setVisibility(View.VISIBLE);
                    // Concatenates the count into the label; for example, getBidNumber() of 3
                    // gives "已有3人投标".
                    mTVBidedNunm.setText("已有"+ order.getBidNumber()+"人投标");
                } else {
                    // isJoinBid selects between withdrawing or editing an existing bid and
                    // starting a new one.
                    if (order.isJoinBid()){
                        mOdbb1.setButtonImgAndContentClick(R.mipmap.demand_bid_out, "弃标", new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (DoubleClickUtils.getInstance().isDoubleClick(v)){
                                    return;
                                }
                                OrderLogicHelper.getInstance(rxManager).onClick(HandleType.DELETE_BID,order);
                            }
                        });

                        // Weight 2 here only matters relative to the weights of other children in
                        // the same LinearLayout.
                        setBtWidth(0,SizeUtils.dp2px(20),2);
                        // The main button is restyled with a fixed text colour and the
                        // shape_primary_bg_25 drawable. Nothing in this class restores the default
                        // style afterwards.
                        mBt.setTextColor(Color.parseColor("#FEA85C"));
                        mBt.setBackgroundResource(R.drawable.shape_primary_bg_25);
                        mBt.setText("编辑投标");
                        mBt.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (DoubleClickUtils.getInstance().isDoubleClick(v)){
                                    return;
                                }
                                OrderLogicHelper.getInstance(rxManager).onClick(HandleType.EDIT_BID,order);
                            }
                        });
                    } else {
                        setBtWidth(0,SizeUtils.dp2px(20),1);
                        mBt.setText("立即投标");
                        mBt.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (DoubleClickUtils.getInstance().isDoubleClick(v)){
                                    return;
                                }
                                OrderLogicHelper.getInstance(rxManager).onClick(HandleType.START_BID,order);
                            }
                        });
                    }
                }
                break;
            // Order in progress. Role 1 gets up to four slots and no main button; role 2 gets
            // either the tax-payment pair or a submit-work button.
            case Ordering:
                if (order.getRole() == 1){
                    // mOdbb1 is given a fixed 147dp width and full row height before being
                    // configured.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(SizeUtils.dp2px(147), LinearLayout.LayoutParams.MATCH_PARENT);
                    mOdbb1.setLayoutParams(params);

                    mOdbb1.setButtonImgAndContentClick(R.mipmap.demand_close, "关闭订单", new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (DoubleClickUtils.getInstance().isDoubleClick(v)){
                                return;
                            }
                            OrderLogicHelper.getInstance(rxManager).onClick(HandleType.CLOSE_DEMAND,order);
                        }
                    });

                    // The change-history slot appears only when the order reports a change
                    // history.
                    if (order.isHaveChangeHistory()){
                        mOdbb2.setButtonImgAndContentClick(R.mipmap.demand_record, "变更记录", new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (DoubleClickUtils.getInstance().isDoubleClick(v)){
                                    return;
                                }
                                OrderLogicHelper.getInstance(rxManager).onClick(HandleType.CHANGE_HISTORY,order);
                            }
                        });
                    }

                    // The invoice-change slot requires all four conditions: a non-zero invoice
                    // type, dicr_state of -1, isPartBInvoiceSelf false and isPayRecord false.
                    if (order.getInvoiceType()!=0 && order.getDicr_state() == -1 && !order.isPartBInvoiceSelf() && !order.isPayRecord()){
                        mOdbb3.setButtonImgAndContentClick(R.mipmap.demand_change_invoice, "变更发票", new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (DoubleClickUtils.getInstance().isDoubleClick(v)){
                                    return;
                                }
                                OrderLogicHelper.getInstance(rxManager).onClick(HandleType.INVOICE_CHANGE,order);
                            }
                        });
                    }

                    // The order-change slot is always configured for role 1 in this state.
                    mOdbb4.setButtonImgAndContentClick(R.mipmap.demand_change, "变更订单", new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (DoubleClickUtils.getInstance().isDoubleClick(v)){
                                return;
                            }
                            OrderLogicHelper.getInstance(rxManager).onClick(HandleType.DEMAND_CHANGE,order);
                        }
                    });
                } else if (order.getRole() == 2){
                    // Tax pay type 2 with a positive tax-collection state hides slots 1 and 2.
                    // Only when the tax state is not 2 are pay and cancel-acceptance shown, each
                    // with weight 1 so they split the leftover width equally. With tax state 2 no
                    // button is set.
                    if (order.getPay_tax_type() == 2 && order.getTaxCollectionState()>0){
                        mOdbb1.setVisibility(View.GONE);
                        mOdbb2.setVisibility(View.GONE);
                        if (order.getTaxCollectionState() != 2){
                            setBtWidth(0,SizeUtils.dp2px(20),1);
                            // Gives mBtCancel the same width rules as mBt so the two buttons sit
                            // side by side.
                            setBtCancelWidth(0,SizeUtils.dp2px(20),1);

                            mBt.setText("去支付");
                            mBtCancel.setText("取消验收");
                            mBt.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (DoubleClickUtils.getInstance().isDoubleClick(v)){
                                        return;
                                    }
                                    OrderLogicHelper.getInstance(rxManager).onClick(HandleType.PAY_FOR_TAX,order);
                                }
                            });
                            mBtCancel.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (DoubleClickUtils.getInstance().isDoubleClick(v)){
                                        return;
                                    }
                                    OrderLogicHelper.getInstance(rxManager).onClick(HandleType.CANCEL_THE_ACCEPTANCE,order);
                                }
                            });
                        }
                    }else {
                        // In this branch the change history uses slot 3 rather than slot 2, so the
                        // dividers come out differently in reset.
                        if (order.isHaveChangeHistory()){
                            mOdbb3.setButtonImgAndContentClick(R.mipmap.demand_record, "变更记录", new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (DoubleClickUtils.getInstance().isDoubleClick(v)){
                                        return;
                                    }
                                    OrderLogicHelper.getInstance(rxManager).onClick(HandleType.CHANGE_HISTORY,order);
                                }
                            });
                        }

                        // Submit-work button with weight 2 and a 20dp left margin.
                        setBtWidth(0,SizeUtils.dp2px(20),2);
                        mBt.setText("申请验收");

                        if (order.getPay_tax_type() == 2 && order.getTaxCollectionState()>0){
                            mBt.setEnabled(false);
                        }

                        mBt.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (DoubleClickUtils.getInstance().isDoubleClick(v)){
                                    return;
                                }
                                OrderLogicHelper.getInstance(rxManager).onClick(HandleType.SUBMIT_WORK,order);
                            }
                        });
                    }

                }
                break;
            // Awaiting acceptance. Role 1 gets slots only when the tax-collection state is 0; role
            // 2 mirrors the Ordering logic but gates the main button on advance_state.
            case Waiting_Acceptance:
                if (order.getRole() == 1){
                    if (order.getTaxCollectionState() == 0){
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(SizeUtils.dp2px(147), LinearLayout.LayoutParams.MATCH_PARENT);
                        mOdbb1.setLayoutParams(params);

                        // The slot reuses the close icon and label, but when isCan_advance is true
                        // it triggers APPLY_END rather than CLOSE_DEMAND.
                        if (order.isCan_advance())
                            mOdbb1.setButtonImgAndContentClick(R.mipmap.demand_close, "关闭订单", new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (DoubleClickUtils.getInstance().isDoubleClick(v)){
                                        return;
                                    }
                                    OrderLogicHelper.getInstance(rxManager).onClick(HandleType.APPLY_END,order);
                                }
                            });

                        if (order.isHaveChangeHistory()){
                            mOdbb2 .setButtonImgAndContentClick(R.mipmap.demand_record, "变更记录", new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    OrderLogicHelper.getInstance(rxManager).onClick(HandleType.CHANGE_HISTORY,order);
                                }
                            });
                        }

                        if (order.getInvoiceType()!=0 && order.getDicr_state() == -1 && !order.isPartBInvoiceSelf() && !order.isPayRecord()){
                            mOdbb3.setButtonImgAndContentClick(R.mipmap.demand_change_invoice, "变更发票", new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    OrderLogicHelper.getInstance(rxManager).onClick(HandleType.INVOICE_CHANGE,order);
                                }
                            });
                        }

                        // The order-change slot needs both an acceptance history and
                        // isCan_advance.
                        if (order.isHaveAcceptanceHistory() && order.isCan_advance()){
                            mOdbb4.setButtonImgAndContentClick(R.mipmap.demand_change, "变更订单", new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    OrderLogicHelper.getInstance(rxManager).onClick(HandleType.DEMAND_CHANGE,order);
                                }
                            });
                        }
                    }
                } else if (order.getRole() == 2){
                    if (order.getPay_tax_type() == 2 && order.getTaxCollectionState()>0){
                        mOdbb1.setVisibility(View.GONE);
                        mOdbb2.setVisibility(View.GONE);
                        if (order.getTaxCollectionState() != 2){
                            setBtWidth(0,SizeUtils.dp2px(20),1);
                            setBtCancelWidth(0,SizeUtils.dp2px(20),1);

                            mBt.setText("去支付");
                            mBtCancel.setText("取消验收");
                            mBt.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (DoubleClickUtils.getInstance().isDoubleClick(v)){
                                        return;
                                    }
                                    OrderLogicHelper.getInstance(rxManager).onClick(HandleType.PAY_FOR_TAX,order);
                                }
                            });
                            mBtCancel.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (DoubleClickUtils.getInstance().isDoubleClick(v)){
                                        return;
                                    }
                                    OrderLogicHelper.getInstance(rxManager).onClick(HandleType.CANCEL_THE_ACCEPTANCE,order);
                                }
                            });
                        }
                    }else {
                        if (order.isHaveChangeHistory()){
                            mOdbb3.setButtonImgAndContentClick(R.mipmap.demand_record, "变更记录", new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    OrderLogicHelper.getInstance(rxManager).onClick(HandleType.CHANGE_HISTORY,order);
                                }
                            });
                        }

                        // The main button appears only when the tax-collection state is 0.
                        if (order.getTaxCollectionState() == 0){
                            setBtWidth(0,SizeUtils.dp2px(20),2);

                            // advance_state 0 offers submit-work. Any other value hides the button
                            // that setBtWidth just made visible, so the order of these two steps
                            // matters.
                            if (order.getAdvance_state() == 0){
                                mBt.setText("申请验收");
                                mBt.setOnClickListener(new OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (DoubleClickUtils.getInstance().isDoubleClick(v)){
                                            return;
                                        }
                                        OrderLogicHelper.getInstance(rxManager).onClick(HandleType.SUBMIT_WORK,order);
                                    }
                                });
                            }else {
                                mBt.setVisibility(GONE);
                            }
                        }
                    }
                }
                break;
            // Acceptance started. Role 1 sees invoice-change, history and accept actions unless
            // the deliverable state is 5, 6, 7 or 8; role 2 sees the tax pair or a disabled apply
            // button.
            case Start_Acceptance:
                if (order.getRole() == 1){
                    // Same invoice rules as in Ordering. The slot is also suppressed when
                    // getDeliver() is null or its state is 5 through 8.
                    if (order.getInvoiceType()!=0 && order.getDicr_state() == -1 && !order.isPartBInvoiceSelf()
                            && !order.isPayRecord() && order.getDeliver()!=null && (order.getDeliver().getState() != 5 && order.getDeliver().getState() != 6 && order.getDeliver().getState() != 7 && order.getDeliver().getState() != 8)){
                        mOdbb1.setButtonImgAndContentClick(R.mipmap.demand_change_invoice, "变更发票", new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                OrderLogicHelper.getInstance(rxManager).onClick(HandleType.INVOICE_CHANGE,order);
                            }
                        });
                    }

                    if (order.isHaveChangeHistory()){
                        mOdbb2.setButtonImgAndContentClick(R.mipmap.demand_record, "变更记录", new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                OrderLogicHelper.getInstance(rxManager).onClick(HandleType.CHANGE_HISTORY,order);
                            }
                        });
                    }

                    // Width follows which of slots 1 and 2 are visible. Both give 194dp, exactly
                    // one gives 232dp, and neither gives MATCH_PARENT with a 20dp left margin.
                    if (order.getDeliver() != null && (order.getDeliver().getState() != 5 && order.getDeliver().getState() != 6 && order.getDeliver().getState() != 7 && order.getDeliver().getState() != 8)){
                        if (mOdbb1.getVisibility() == View.VISIBLE){
                            if (mOdbb2.getVisibility() == View.VISIBLE)
                                setBtWidth(SizeUtils.dp2px(194));
                            else
                                setBtWidth(SizeUtils.dp2px(232));
                        }
                        else {
                            if (mOdbb2.getVisibility() == View.VISIBLE)
                                setBtWidth(SizeUtils.dp2px(232));
                            else
                                setBtWidth(LinearLayout.LayoutParams.MATCH_PARENT,SizeUtils.dp2px(20));
                        }
                        // setBtWidth has already made mBt visible. A non-zero tax-collection state
                        // hides it again instead of offering the accept action.
                        if (order.getTaxCollectionState() == 0 ){
                            mBt.setText("验收作品");
                            mBt.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (DoubleClickUtils.getInstance().isDoubleClick(v)){
                                        return;
                                    }
                                    OrderLogicHelper.getInstance(rxManager).onClick(HandleType.ORDER_ACCEPTANCE,order);
                                }
                            });
                        }else {
                            mBt.setVisibility(GONE);
                        }

                    }
                } else if (order.getRole() == 2){
                    if (order.getPay_tax_type() == 2 && order.getTaxCollectionState()>0){
                        mOdbb1.setVisibility(View.GONE);
                        mOdbb2.setVisibility(View.GONE);
                        if (order.getTaxCollectionState() != 2){
                            setBtWidth(0,SizeUtils.dp2px(20),1);
                            setBtCancelWidth(0,SizeUtils.dp2px(20),1);

                            mBt.setText("去支付");
                            mBtCancel.setText("取消验收");
                            mBt.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (DoubleClickUtils.getInstance().isDoubleClick(v)){
                                        return;
                                    }
                                    OrderLogicHelper.getInstance(rxManager).onClick(HandleType.PAY_FOR_TAX,order);
                                }
                            });
                            mBtCancel.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (DoubleClickUtils.getInstance().isDoubleClick(v)){
                                        return;
                                    }
                                    OrderLogicHelper.getInstance(rxManager).onClick(HandleType.CANCEL_THE_ACCEPTANCE,order);
                                }
                            });
                        }
                    }else {
                        if (order.isHaveChangeHistory()){
                            mOdbb3.setButtonImgAndContentClick(R.mipmap.demand_record, "变更记录", new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    OrderLogicHelper.getInstance(rxManager).onClick(HandleType.CHANGE_HISTORY,order);
                                }
                            });
                        }

                        // ObjectUtils.isNotEmpty guards against a null deliverable. Deliverable
                        // states 5 and 6 show a disabled apply button with no listener.
                        if (order.getTaxCollectionState() == 0 && ObjectUtils.isNotEmpty(order.getDeliver()) &&
                                (order.getDeliver().getState() == 5 || order.getDeliver().getState() == 6)){
                            setBtWidth(0,SizeUtils.dp2px(20),2);
                            mBt.setText("申请验收");
                            mBt.setEnabled(false);
                        }
                    }
                }
                break;
            // Awaiting evaluation. Role 1 gets an optional history slot and an evaluate button;
            // role 2 gets only the optional history in slot 3.
            case Waiting_Evaluation:
                if (order.getRole() == 1){
                    if (order.isHaveChangeHistory()){
                        mOdbb1 .setButtonImgAndContentClick(R.mipmap.demand_record, "变更记录", new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                OrderLogicHelper.getInstance(rxManager).onClick(HandleType.CHANGE_HISTORY,order);
                            }
                        });
                    }

                    // With the history slot the button is 232dp wide; without it, it fills the row
                    // with 20dp side margins.
                    if (mOdbb1.getVisibility() == View.VISIBLE)
                        setBtWidth(SizeUtils.dp2px(232));
                    else
                        setBtWidth(LinearLayout.LayoutParams.MATCH_PARENT,SizeUtils.dp2px(20));
                    mBt.setText("评价乙方");
                    mBt.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (DoubleClickUtils.getInstance().isDoubleClick(v)){
                                return;
                            }
                            OrderLogicHelper.getInstance(rxManager).onClick(HandleType.EVALUATION,order);
                        }
                    });
                } else if (order.getRole() == 2){
                    if (order.isHaveChangeHistory()){
                        mOdbb3 .setButtonImgAndContentClick(R.mipmap.demand_record, "变更记录", new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                OrderLogicHelper.getInstance(rxManager).onClick(HandleType.CHANGE_HISTORY,order);
                            }
                        });
                    }
                }
                break;
            // Completed orders only expose change history: slot 1 for role 1, slot 3 for role 2.
            case Completed:
                if (order.getRole() == 1){
                    if (order.isHaveChangeHistory()){
                        mOdbb1.setButtonImgAndContentClick(R.mipmap.demand_record, "变更记录", new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                OrderLogicHelper.getInstance(rxManager).onClick(HandleType.CHANGE_HISTORY,order);
                            }
                        });
                    }
                } else if (order.getRole() == 2){
                    if (order.isHaveChangeHistory()){
                        mOdbb3 .setButtonImgAndContentClick(R.mipmap.demand_record, "变更记录", new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                OrderLogicHelper.getInstance(rxManager).onClick(HandleType.CHANGE_HISTORY,order);
                            }
                        });
                    }
                }
                break;
            // Closed orders give role 1 a full-width republish button; other roles get nothing in
            // the row.
            case Closed:
                if (order.getRole() == 1){
                    setBtWidth(LinearLayout.LayoutParams.MATCH_PARENT,SizeUtils.dp2px(20));
                    mBt.setText("重新发布");
                    mBt.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (DoubleClickUtils.getInstance().isDoubleClick(v)){
                                return;
                            }
                            OrderLogicHelper.getInstance(rxManager).onClick(HandleType.RE_PUBLISH,order);
                        }
                    });
                }
                break;
            // Any role other than 1 falls to the else branch here, not just role 2.
            case Apply_Closure_Have_People:
                if (order.getRole() == 1){
                    if (order.isHaveChangeHistory()){
                        mOdbb1 .setButtonImgAndContentClick(R.mipmap.demand_record, "变更记录", new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                OrderLogicHelper.getInstance(rxManager).onClick(HandleType.CHANGE_HISTORY,order);
                            }
                        });
                    }
                } else {
                    if (order.isHaveChangeHistory()){
                        mOdbb3 .setButtonImgAndContentClick(R.mipmap.demand_record, "变更记录", new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                OrderLogicHelper.getInstance(rxManager).onClick(HandleType.CHANGE_HISTORY,order);
                            }
                        });
                    }
                }
                break;
            // Change pending. Role 1 turns the main button itself into a restyled full-width
            // history viewer, shown only when history exists; role 2 gets a handle-change button
            // plus optional slot-3 history.
            case Apply_Changing:
                if (order.getRole() == 1){
                    if (order.isHaveChangeHistory()){
                        setBtWidth(LinearLayout.LayoutParams.MATCH_PARENT,SizeUtils.dp2px(20));
                        mBt.setBackgroundResource(R.drawable.shape_primary_bg_25);
                        mBt.setTextColor(Color.parseColor("#FEA85C"));
                        mBt.setText("查看变更记录");

                        mBt.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (DoubleClickUtils.getInstance().isDoubleClick(v)){
                                    return;
                                }
                                OrderLogicHelper.getInstance(rxManager).onClick(HandleType.CHANGE_HISTORY,order);
                            }
                        });
                    }
                } else if (order.getRole() == 2){
                    if (order.isHaveChangeHistory()){
                        mOdbb3 .setButtonImgAndContentClick(R.mipmap.demand_record, "变更记录", new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                OrderLogicHelper.getInstance(rxManager).onClick(HandleType.CHANGE_HISTORY,order);
                            }
                        });
                    }
                    setBtWidth(0,SizeUtils.dp2px(20),2);
                    mBt.setText("处理变更");
                    mBt.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (DoubleClickUtils.getInstance().isDoubleClick(v)){
                                return;
                            }
                            OrderLogicHelper.getInstance(rxManager).onClick(HandleType.HANDLE_CHANGE,order);
                        }
                    });
                }
                break;
        }
        
        // Must run after the switch because it derives row and divider visibility from what the
        // cases left visible.
        reset();
    }

    /**
     * Fills the prompt strip for seven states and leaves it untouched for the rest. Three paths
     * start a one-second interval that rebuilds a coloured two-line countdown text.
     */
    private void initBottomPrompt(final Order order, final RxManager rxManager) {
        switch (OrderGeneralState.getOrderState(order)){
            case Ordering:
                // Role 1 only gets a fixed waiting text while the order is in progress.
                if (order.getRole() == 1){
                    mLlPrompt.setVisibility(View.VISIBLE);
                    mTvPrompt.setText("等待乙方提交作品");
                }

                if (order.getRole() == 2){
                    // For role 2 with tax pay type 2 and a positive tax state, the strip switches
                    // to the unButton colour pair. It shows credit_tax_tip0 when the tax state is
                    // 2 and credit_tax_tip3 otherwise.
                    if (order.getPay_tax_type() == 2 && order.getTaxCollectionState()>0 ){

                        mLlPrompt.setVisibility(View.VISIBLE);
                        mLlPrompt.setBackgroundColor(mContext.getResources().getColor(R.color.ll_bg_unButton));
                        mTvPrompt.setTextColor(mContext.getResources().getColor(R.color.tv_bg_unButton));
                        String s;
                        if (order.getTaxCollectionState() == 2) {
                            s = mContext.getString(R.string.credit_tax_tip0);
                        } else {
                            s = mContext.getString(R.string.credit_tax_tip3);
                        }
                        mTvPrompt.setText(s);
                    }
                }
                break;
            case Waiting_Acceptance:
                if (order.getRole() == 1){
                    // A countdown is shown when advance_state is 1 or an advance time is present.
                    // Either condition alone is enough.
                    if (order.getAdvance_state()== 1 || ObjectUtils.isNotEmpty(order.getAdvance_time())){
                        mLlPrompt.setVisibility(View.VISIBLE);
                        // interval(0, 1, SECONDS) emits at once and then every second. Emissions
                        // are observed on the main thread so setText runs on the UI thread. No
                        // disposable is kept here; the subscriber is built with rxManager.
                        Observable.interval(0,1,TimeUnit.SECONDS)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new RxSubscriber<Long>(rxManager,false) {
                                    // The remaining time is recomputed every tick from the current
                                    // clock. For example, an advance time ten hours ago leaves
                                    // 259200000 - 36000000 = 223200000 ms, formatted by
                                    // Utils.getFitTimeSpan with 4.
                                    @Override
                                    protected void _onNext(Long aLong) {
                                        // deadline is three days after the advance time
                                        mTvPrompt.setText(new SimplifySpanBuild()
                                                .append(new SpecialTextUnit("等待乙方处理-结束订单\n", Color.parseColor("#ff9b70"), 13))
                                                .append(new SpecialTextUnit("请在 "+Utils.getFitTimeSpan((TimeUtils.string2Millis(order.getAdvance_time()) + 259200000L) - TimeUtils.getNowMills(),4)+"内处理，超时系统将自动同意", Color.parseColor("#ff9b70"), 11))
                                                .build());
                                    }
                                });
                    }else {
                        // Without an advance, a non-zero tax-collection state shows
                        // credit_tax_tip4; otherwise a fixed waiting text appears.
                        if (order.getTaxCollectionState() != 0){
                            mLlPrompt.setVisibility(View.VISIBLE);
                            mTvPrompt.setText(mContext.getString(R.string.credit_tax_tip4));
                        }else {
                            mLlPrompt.setVisibility(View.VISIBLE);
                            mTvPrompt.setText("等待乙方提交作品");
                        }
                    }
                } else if (order.getRole() == 2){
                    // Role 2 sees no prompt while an advance countdown applies.
                    if (order.getAdvance_state()== 1 || ObjectUtils.isNotEmpty(order.getAdvance_time())){
                        mLlPrompt.setVisibility(GONE);
                    }else {
                        // Tax state 1 shows a tappable strip whose arrow button triggers
                        // PAY_FOR_TAX, with wording chosen by pay_tax_type below.
                        if (order.getTaxCollectionState() == 1){
                            mLlPrompt.setVisibility(View.VISIBLE);
                            mLlPrompt.setBackgroundColor(mContext.getResources().getColor(R.color.ll_bg_Button));
                            mTvPrompt.setTextColor(mContext.getResources().getColor(R.color.tv_bg_Button));
                            mBtPrompt.setVisibility(View.VISIBLE);
                            // setCompoundDrawables uses the drawable's own bounds. Without
                            // setBounds the arrow would have zero size and would not be drawn.
                            Drawable more = mContext.getResources().getDrawable(R.mipmap.go_more);
                            more.setBounds(0, 0, more.getMinimumWidth(), more.getMinimumHeight());
                            mBtPrompt.setCompoundDrawables(null, null, more, null);
                            // The background is cleared so only the text and the right-hand arrow
                            // show.
                            mBtPrompt.setBackground(null);


                            mBtPrompt.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (DoubleClickUtils.getInstance().isDoubleClick(v)){
                                        return;
                                    }
                                    OrderLogicHelper.getInstance(rxManager).onClick(HandleType.PAY_FOR_TAX,order);
                                }
                            });
                            String s;
                            // pay_tax_type 1 gives tip2. Type 2 reverts to the unButton colours
                            // and hides the button, though its listener stays attached. Any other
                            // type picks by paymentWay: 1 gives credit_tax_zhifu_tip, otherwise
                            // tip1.
                            switch (order.getPay_tax_type()){
                                case 1:
                                    s = mContext.getString(R.string.credit_tax_tip2);
                                    break;
                                case 2:
                                    mLlPrompt.setBackgroundColor(mContext.getResources().getColor(R.color.ll_bg_unButton));
                                    mTvPrompt.setTextColor(mContext.getResources().getColor(R.color.tv_bg_unButton));

                                    mBtPrompt.setVisibility(View.GONE);
                                    s = mContext.getString(R.string.credit_tax_tip3);
                                    break;
                                default:
                                    if (order.getPaymentWay() == 1){
                                        s = mContext.getString(R.string.credit_tax_zhifu_tip);
                                    } else {
                                        s = mContext.getString(R.string.credit_tax_tip1);
                                    }
                                    break;
                            }
                            mTvPrompt.setText(s);
                        } else if (order.getTaxCollectionState() == 2){
                            mLlPrompt.setVisibility(View.VISIBLE);
                            mTvPrompt.setText(mContext.getString(R.string.credit_tax_tip0));
                        } else {
                            // With tax state 0 or any value other than 1 and 2, the prompt depends
                            // on the deliverable. Null hides the strip; state 5 shows a review
                            // notice; state 6 offers an improve-results button; other states leave
                            // the strip unchanged.
                            if (order.getDeliver() == null){
                                mLlPrompt.setVisibility(GONE);
                            }else {
                                if (order.getDeliver().getState() == 5 ){
                                    mLlPrompt.setVisibility(View.VISIBLE);
                                    mTvPrompt.setText("尊敬的用户您好，本次验收正在进行真实性审核中，请耐心等待，如有疑问请联系客服0000-5550100");
                                } else if (order.getDeliver().getState() == 6){
                                    mLlPrompt.setVisibility(View.VISIBLE);
                                    // The Button colour pair is set before the text and button so
                                    // the whole strip reads as actionable.
                                    mLlPrompt.setBackgroundColor(mContext.getResources().getColor(R.color.ll_bg_Button));
                                    mTvPrompt.setTextColor(mContext.getResources().getColor(R.color.tv_bg_Button));
                                    mTvPrompt.setText("本次验收未通过真实性审核，点击完善交易成果内容");
                                    mBtPrompt.setBackgroundResource(R.drawable.shape_pink_radius_25);


                                    mBtPrompt.setVisibility(View.VISIBLE);
                                    mBtPrompt.setText("去完善");
                                    mBtPrompt.setOnClickListener(new OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            if (DoubleClickUtils.getInstance().isDoubleClick(v)){
                                                return;
                                            }
                                            OrderLogicHelper.getInstance(rxManager).onClick(HandleType.IMPROVE_TRADING_RESULTS,order);
                                        }
                                    });
                                }
                            }
                        }
                    }
                }
                break;
            case Start_Acceptance:
                // Role 1 sees the review notice for deliverable states 5 to 8; otherwise
                // credit_tax_tip4 appears only for a non-zero tax-collection state.
                if (order.getRole() == 1){
                    if (order.getDeliver() != null && ( order.getDeliver().getState() == 5 || order.getDeliver().getState() == 6
                            || order.getDeliver().getState() == 7 || order.getDeliver().getState() == 8)){
                        mLlPrompt.setVisibility(View.VISIBLE);
                        mTvPrompt.setText("尊敬的用户您好，本次验收正在进行真实性审核中，请耐心等待，如有疑问请联系客服0000-5550100");
                    }else {
                        if (order.getTaxCollectionState() != 0){
                            mLlPrompt.setVisibility(View.VISIBLE);
                            mTvPrompt.setText(mContext.getString(R.string.credit_tax_tip4));
                        }
                    }
                }else if (order.getRole() == 2){
                    // Same tax-state-1 prompt as in Waiting_Acceptance, including the arrow bounds
                    // and the pay_tax_type wording choice.
                    if (order.getTaxCollectionState() == 1){
                        mLlPrompt.setVisibility(View.VISIBLE);
                        mLlPrompt.setBackgroundColor(mContext.getResources().getColor(R.color.ll_bg_Button));

                        mBtPrompt.setVisibility(View.VISIBLE);
                        Drawable more = mContext.getResources().getDrawable(R.mipmap.go_more);
                        more.setBounds(0, 0, more.getMinimumWidth(), more.getMinimumHeight());
                        mBtPrompt.setCompoundDrawables(null, null, more, null);
                        mBtPrompt.setBackground(null);

                        mTvPrompt.setTextColor(mContext.getResources().getColor(R.color.tv_bg_Button));
                        mBtPrompt.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (DoubleClickUtils.getInstance().isDoubleClick(v)){
                                    return;
                                }
                                OrderLogicHelper.getInstance(rxManager).onClick(HandleType.PAY_FOR_TAX,order);
                            }
                        });
                        String s;
                        switch (order.getPay_tax_type()){
                            case 1:
                                s = mContext.getString(R.string.credit_tax_tip2);
                                break;
                            case 2:
                                mLlPrompt.setBackgroundColor(mContext.getResources().getColor(R.color.ll_bg_unButton));
                                mTvPrompt.setTextColor(mContext.getResources().getColor(R.color.tv_bg_unButton));

                                mBtPrompt.setVisibility(View.GONE);
                                s = mContext.getString(R.string.credit_tax_tip3);
                                break;
                            default:
                                if (order.getPaymentWay() == 1){
                                    s = mContext.getString(R.string.credit_tax_zhifu_tip);
                                } else {
                                    s = mContext.getString(R.string.credit_tax_tip1);
                                }
                                break;
                        }
                        mTvPrompt.setText(s);
                    }else {
                        // Any non-null deliverable shows the strip. State 5 gives the review
                        // notice, state 6 the improve-results button, and any other state a fixed
                        // waiting text.
                        if (ObjectUtils.isNotEmpty(order.getDeliver())){
                            mLlPrompt.setVisibility(View.VISIBLE);
                            if (order.getDeliver().getState() == 5 ){
                                mTvPrompt.setText("尊敬的用户您好，本次验收正在进行真实性审核中，请耐心等待，如有疑问请联系客服0000-5550100");
                            } else if (order.getDeliver().getState() == 6){
                                mTvPrompt.setText("本次验收未通过真实性审核，点击完善交易成果内容");
                                mBtPrompt.setVisibility(View.VISIBLE);
                                mBtPrompt.setBackgroundResource(R.drawable.shape_pink_radius_25);
                                mBtPrompt.setText("去完善");
                                mBtPrompt.setOnClickListener(new OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (DoubleClickUtils.getInstance().isDoubleClick(v)){
                                            return;
                                        }
                                        OrderLogicHelper.getInstance(rxManager).onClick(HandleType.IMPROVE_TRADING_RESULTS,order);
                                    }
                                });
                            } else {
                                mTvPrompt.setText("等待甲方验收");
                            }
                        }
                    }
                }
                break;
            // Awaiting evaluation: role 1 sees tip4 for a non-zero tax state, and role 2 sees tip0
            // only for tax state 2.
            case Waiting_Evaluation:
                if (order.getRole() == 1){
                    if (order.getTaxCollectionState() != 0){
                        mLlPrompt.setVisibility(View.VISIBLE);
                        mTvPrompt.setText(mContext.getString(R.string.credit_tax_tip4));
                    }
                } else if (order.getRole() == 2){
                    if (order.getTaxCollectionState() == 2){
                        mLlPrompt.setVisibility(View.VISIBLE);
                        mTvPrompt.setText(mContext.getString(R.string.credit_tax_tip0));
                    }
                }
                break;
            case Completed:
                if (order.getRole() == 2){
                    // Applies only when role 2 has not yet evaluated and the comment list exists.
                    // Exactly one comment shows the evaluate prompt; zero, or two or more, hide
                    // the strip.
                    if (!order.isEvaluationByPartB() && order.getCommentList()!=null){
                        if (order.getCommentList().size() == 1){
                            mLlPrompt.setVisibility(View.VISIBLE);
                            mTvPrompt.setText("订单全部验收,评价一下甲方吧");
                        } else {
                            mLlPrompt.setVisibility(View.GONE);
                        }
                    }
                }
                break;
            case Apply_Closure_Have_People:
                if (order.getRole() == 1){
                    mLlPrompt.setVisibility(View.VISIBLE);
                    // Unlike the advance countdown, each tick reads
                    // getApply_close_time_Countdown() from the same Order. The text changes only
                    // if that getter's result changes over time.
                    Observable.interval(0,1,TimeUnit.SECONDS)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new RxSubscriber<Long>(rxManager,false) {
                                @Override
                                protected void _onNext(Long aLong) {
                                    mTvPrompt.setText(new SimplifySpanBuild()
                                            .append(new SpecialTextUnit("等待乙方处理关闭订单\n", Color.parseColor("#ff9b70"), 13))
                                            .append(new SpecialTextUnit(Utils.getFitTimeSpan(order.getApply_close_time_Countdown(),4) +
                                                    "内处理超时订单自动关闭", Color.parseColor("#ff9b70"), 11))
                                            .build());
                                }
                            });
                }
                break;
            case Apply_Changing:
                if (order.getRole() == 1){
                    mLlPrompt.setVisibility(View.VISIBLE);
                    // Role 1 and role 2 both tick once a second from
                    // getApply_change_time_countdown(). They differ only in the heading and the
                    // trailing wording.
                    Observable.interval(0,1,TimeUnit.SECONDS)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new RxSubscriber<Long>(rxManager,false) {
                                @Override
                                protected void _onNext(Long aLong) {
                                    mTvPrompt.setText(new SimplifySpanBuild()
                                            .append(new SpecialTextUnit("等待乙方处理变更\n", Color.parseColor("#ff9b70"), 13))
                                            .append(new SpecialTextUnit(Utils.getFitTimeSpan(order.getApply_change_time_countdown(),4) +
                                                    "后未处理系统将自动同意变更申请", Color.parseColor("#ff9b70"), 11))
                                            .build());
                                }
                            });
                } else if (order.getRole() == 2){
                    mLlPrompt.setVisibility(View.VISIBLE);
                    Observable.interval(0,1,TimeUnit.SECONDS)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new RxSubscriber<Long>(rxManager,false) {
                                @Override
                                protected void _onNext(Long aLong) {
                                    mTvPrompt.setText(new SimplifySpanBuild()
                                            .append(new SpecialTextUnit("甲方申请变更订单\n", Color.parseColor("#ff9b70"), 13))
                                            .append(new SpecialTextUnit("请在 "+Utils.getFitTimeSpan(order.getApply_change_time_countdown(),4) +
                                                    "内处理，超时系统将自动同意变更申请", Color.parseColor("#ff9b70"), 11))
                                            .build());
                                }
                            });
                }
                break;
        }
    }

    /**
     * Derives the action row and divider visibility from the slots and the main button. It does
     * not look at mBtCancel, the bid label or the prompt strip.
     */
    private void reset() {
        // The row stays visible if any of the four slots or mBt is VISIBLE. INVISIBLE and GONE
        // both count as hidden here.
        if (mOdbb1.getVisibility() == View.VISIBLE
                || mOdbb2.getVisibility() == View.VISIBLE
                || mOdbb3.getVisibility() == View.VISIBLE
                || mOdbb4.getVisibility() == View.VISIBLE
                || mBt.getVisibility() == View.VISIBLE){
            mLlBottomBar.setVisibility(View.VISIBLE);
        }else {
            mLlBottomBar.setVisibility(View.GONE);
        }

        if (mOdbb1.getVisibility() == View.VISIBLE
                && mOdbb2.getVisibility() == View.VISIBLE
                && mOdbb3.getVisibility() == View.VISIBLE
                && mOdbb4.getVisibility() == View.VISIBLE){
            mDivider1.setVisibility(View.VISIBLE);
            mDivider2.setVisibility(View.VISIBLE);
            mDivider3.setVisibility(View.VISIBLE);
        }

        // Divider k is shown exactly when slot k+1 is visible and some earlier slot is visible.
        // For example, with slots 1 and 3 visible, divider 1 is GONE, divider 2 is VISIBLE and
        // divider 3 is GONE.
        if (mOdbb1.getVisibility() == View.VISIBLE){
            if (mOdbb2.getVisibility() == View.VISIBLE){
                mDivider1.setVisibility(View.VISIBLE);
                if (mOdbb3.getVisibility() == View.VISIBLE){
                    mDivider2.setVisibility(View.VISIBLE);
                    if (mOdbb4.getVisibility() == View.VISIBLE){
                        mDivider3.setVisibility(View.VISIBLE);
                    } else {//1,2,3
                        mDivider3.setVisibility(View.GONE);
                    }
                } else {
                    mDivider2.setVisibility(View.GONE);
                    if (mOdbb4.getVisibility() == View.VISIBLE){
                        mDivider3.setVisibility(View.VISIBLE);
                    } else {
                        mDivider3.setVisibility(View.GONE);
                    }
                }
            } else { //1
                mDivider1.setVisibility(View.GONE);
                if (mOdbb3.getVisibility() == View.VISIBLE){
                    mDivider2.setVisibility(View.VISIBLE);
                    if (mOdbb4.getVisibility() == View.VISIBLE){
                        mDivider3.setVisibility(View.VISIBLE);
                    } else {//1,3
                        mDivider3.setVisibility(View.GONE);
                    }
                } else {
                    mDivider2.setVisibility(View.GONE);
                    if (mOdbb4.getVisibility() == View.VISIBLE){
                        mDivider3.setVisibility(View.VISIBLE);
                    } else {
                        mDivider3.setVisibility(View.GONE);
                    }
                }
            }
        } else {
            // With slot 1 hidden, divider 1 is always GONE. Divider 2 then needs slots 2 and 3,
            // and divider 3 needs slot 4 plus slot 2 or 3.
            mDivider1.setVisibility(View.GONE);
            if (mOdbb2.getVisibility() == View.VISIBLE){
                if (mOdbb3.getVisibility() == View.VISIBLE){
                    mDivider2.setVisibility(View.VISIBLE);
                    if (mOdbb4.getVisibility() == View.VISIBLE){
                        mDivider3.setVisibility(View.VISIBLE);
                    } else {//2,3
                        mDivider3.setVisibility(View.GONE);
                    }
                } else {
                    mDivider2.setVisibility(View.GONE);
                    if (mOdbb4.getVisibility() == View.VISIBLE){
                        mDivider3.setVisibility(View.VISIBLE);
                    } else {
                        mDivider3.setVisibility(View.GONE);
                    }
                }
            } else {
                mDivider2.setVisibility(View.GONE);
                if (mOdbb3.getVisibility() == View.VISIBLE){
                    if (mOdbb4.getVisibility() == View.VISIBLE){
                        mDivider3.setVisibility(View.VISIBLE);
                    } else {//3
                        mDivider3.setVisibility(View.GONE);
                    }
                } else {
                    mDivider3.setVisibility(View.GONE);
                }
            }
        }


    }

    /**
     * Fixed width with no left margin.
     */
    private void setBtWidth(int width){
        setBtWidth(width,0);
    }

    /**
     * Always makes mBt visible and replaces its params with a 50dp height and a 20dp right margin.
     * A case that wants the button hidden must set GONE after calling this.
     */
    private void setBtWidth(int width, int marginLeft){
        mBt.setVisibility(View.VISIBLE);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, SizeUtils.dp2px(50));
        params.rightMargin = SizeUtils.dp2px(20);
        params.leftMargin = marginLeft;
        mBt.setLayoutParams(params);
    }

    /**
     * With width 0, weight decides the share of leftover row space. Two buttons of weight 1 each
     * get half.
     */
    private void setBtWidth(int width, int marginLeft, int weight){
        mBt.setVisibility(View.VISIBLE);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, SizeUtils.dp2px(50),weight);
        params.rightMargin = SizeUtils.dp2px(20);
        params.leftMargin = marginLeft;
        mBt.setLayoutParams(params);
    }


    /**
     * Counterpart of setBtWidth for mBtCancel, used alongside it so pay and cancel-acceptance
     * share the row.
     */
    private void setBtCancelWidth(int width, int marginLeft, int weight){
        mBtCancel.setVisibility(View.VISIBLE);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, SizeUtils.dp2px(50),weight);
        params.rightMargin = SizeUtils.dp2px(20);
        params.leftMargin = marginLeft;
        mBtCancel.setLayoutParams(params);
    }


    /**
     * Exposes the bound slot so callers can restyle it directly.
     */
    public OrderDetailsBottomButton getOdbb1() {
        return mOdbb1;
    }

    /**
     * The setters only swap field references. They do not add the view to this layout, and later
     * calls such as reset act on the new reference.
     */
    public void setOdbb1(OrderDetailsBottomButton odbb1) {
        mOdbb1 = odbb1;
    }

    public View getDivider1() {
        return mDivider1;
    }

    public void setDivider1(View divider1) {
        mDivider1 = divider1;
    }

    public Button getBt() {
        return mBt;
    }

    public void setBt(Button bt) {
        mBt = bt;
    }

    public LinearLayout getLlPrompt() {
        return mLlPrompt;
    }

    public void setLlPrompt(LinearLayout llPrompt) {
        mLlPrompt = llPrompt;
    }

    public TextView getTvPrompt() {
        return mTvPrompt;
    }

    public void setTvPrompt(TextView tvPrompt) {
        mTvPrompt = tvPrompt;
    }

    public LinearLayout getLlBottomBar() {
        return mLlBottomBar;
    }

    public void setLlBottomBar(LinearLayout llBottomBar) {
        mLlBottomBar = llBottomBar;
    }

    /**
     * Enables a main view only when every registered TextView has non-empty text and, if image
     * lists are registered, every list holds images. Text changes and image operations each
     * recompute their own flag and combine it with the other's last value.
     */
    public static class ViewInputHelper implements TextWatcher, ImgListView.OperateCallBack {
        private List<TextView> mViewSet;
        private List<ImgListView> mImgViewSet;
        private View mMainView;
        private SelectCallBack mCallBack;

        /**
         * Cached results of the last text and image checks. Each callback uses the other side's
         * flag, so both start false until their first check runs.
         */
        private boolean isTextViewSelect, isImgSelect;

        public ViewInputHelper(@NonNull View view) {
            if (view == null) throw new IllegalArgumentException("The view is empty");
            mMainView = view;
            view.setEnabled(false);
            setSelectCallBack(new SelectCallBack() {
                @Override
                public void onSelect(boolean isSelect) {
                    setEnabled(isSelect);
                }
            });
        }

        /**
         * 添加内容变化的EditText
         *
         */
        public void addViews(@NonNull TextView... vs) {
            // A null varargs array is ignored. The list is created lazily and later calls append
            // to it, so a TextView passed twice is watched twice.
            if (vs == null) return;
            if (mViewSet == null) {
                mViewSet = new ArrayList<>(vs.length - 1);
            }
            for (TextView v : vs) {
                v.addTextChangedListener(this);
                mViewSet.add(v);
            }
            // Runs the text check right away so the main view reflects the current contents. The
            // Editable argument is ignored, which is why null is passed.
            afterTextChanged(null);
        }

        /**
         * Unlike addViews, no check runs here. isImgSelect stays false, and the main view stays
         * off, until some ImgListView first reports an operation.
         */
        public void addImgViews(@NonNull ImgListView... vs) {
            if (vs == null) return;
            if (mImgViewSet == null) {
                mImgViewSet = new ArrayList<>(vs.length - 1);
            }
            for (ImgListView v : vs) {
                v.setOperateCallBack(this);
                mImgViewSet.add(v);
            }
        }

        /**
         * Only text watchers are detached. isTextViewSelect keeps its last value, and image lists
         * keep this helper as their callback.
         */
        public void removeViews() {
            if (mViewSet == null) return;
            for (TextView v : mViewSet) {
                v.removeTextChangedListener(this);
            }
            mViewSet.clear();
            mViewSet = null;
        }

        /**
         * Required by TextWatcher; the check happens in afterTextChanged.
         */
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        /**
         * Stops at the first empty field. For example, with texts "a" and "" the result is false;
         * whitespace such as " " counts as filled.
         */
        @Override
        public synchronized void afterTextChanged(Editable s) {
            if (mViewSet == null) return;
            for (TextView v : mViewSet) {
                //如果编辑框内容为空
                if ("".equals(v.getText().toString())) {
                    isTextViewSelect = false;
                    //，则要隐藏保存按钮，返回
                    if (mCallBack != null) mCallBack.onSelect(false);
                    return;
                }
            }
            isTextViewSelect = true;
            //如果没有空的编辑框，则显示保存按钮
            if (mCallBack != null) {
                // With no image lists registered, filled text is enough. Otherwise the last image
                // result decides.
                if (mImgViewSet == null) mCallBack.onSelect(true);
                else mCallBack.onSelect(isImgSelect);
            }
        }

        /**
         * Called by ImgListView after an image operation. ObjectUtils.isEmpty treats a null or
         * empty image collection as missing.
         */
        @Override
        public void onOperate() {
            if (mImgViewSet == null) return;
            for (ImgListView v : mImgViewSet) {
                //如果图片列表为空
                if (ObjectUtils.isEmpty(v.getImages())) {
                    isImgSelect = false;
                    //，则要隐藏保存按钮，返回
                    if (mCallBack != null) mCallBack.onSelect(false);
                    return;
                }
            }
            isImgSelect = true;
            //图片都已选择，则按编辑框状态决定是否显示保存按钮
            if (mCallBack != null) mCallBack.onSelect(mViewSet == null || isTextViewSelect);
        }

        /**
         * The selected flag serves as the last applied state, so repeated calls with the same
         * value do nothing. Selected and enabled are always set together.
         */
        public void setEnabled(boolean select) {
            if (select == mMainView.isSelected()) return;
            if (select) {
                mMainView.setSelected(true);
                mMainView.setEnabled(true);
            } else {
                mMainView.setSelected(false);
                mMainView.setEnabled(false);
            }
        }

        /**
         * Replaces the default callback that drives setEnabled. After this, the main view changes
         * only if the new callback does so.
         */
        public void setSelectCallBack(@NonNull SelectCallBack callBack) {
            mCallBack = callBack;
        }
    }
}
