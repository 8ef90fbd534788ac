/*
 * A collapsible detail card, inflated from one layout, with a title row and a content block of
 * generic label/value rows, eleven numbered rows plus an extra row between the eighth and ninth.
 * XML attributes set each row's label and whether the card starts expanded; a row whose label is
 * empty stays hidden, so the XML decides which rows a given card shows. After construction, one of
 * three public init methods fills the value fields from an Order. Each method reuses the same
 * numbered rows for different data: demand introduction, invoice information, or invoice mailing
 * address. The init methods only fill values and override some visibilities; labels come only from
 * the XML.
 */
package com.ralrivio.parallelwitkey.View.order;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.iwgang.simplifyspan.SimplifySpanBuild;
import cn.iwgang.simplifyspan.customspan.CustomClickableSpan;
import cn.iwgang.simplifyspan.other.OnClickableSpanListener;
import cn.iwgang.simplifyspan.unit.SpecialClickableUnit;
import cn.iwgang.simplifyspan.unit.SpecialTextUnit;

import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.View.ImgListView;
import com.ralrivio.parallelwitkey.api.RxManager;
import com.ralrivio.parallelwitkey.bean.Order;
import com.ralrivio.parallelwitkey.utils.DoubleClickUtils;
import com.ralrivio.parallelwitkey.utils.MaterialDialogOnclickCallback;
import com.ralrivio.parallelwitkey.utils.MaterialDialogUtils;
import com.ralrivio.parallelwitkey.utils.enum_.HandleType;
import com.ralrivio.parallelwitkey.utils.enum_.OrderGeneralState;
import com.ralrivio.parallelwitkey.utils.order.OrderLogicHelper;

public class OrderDetailsComView extends LinearLayout {

    /**
     * Kept for string resource lookups and for showing the dialog from the question button.
     */
    private Context mContext;
    private LinearLayout mLlTitle;
    private TextView mTitle;
    /**
     * A TextView, not a button; its selected state mirrors whether the content block is expanded.
     */
    private TextView mIbFold;
    private LinearLayout mLlContent;
    private LinearLayout mLl1;
    private TextView mTvA;
    private TextView mTv1;
    private LinearLayout mLl2;
    private TextView mTvB;
    private TextView mTv2;
    private LinearLayout mLl3;
    private TextView mTvC;
    private TextView mTv3;
    private LinearLayout mLl4;
    private TextView mTvD;
    private TextView mTv4;
    private LinearLayout mLl5;
    private TextView mTvE;
    private TextView mTv5;
    private LinearLayout mLl6;
    private TextView mTvF;
    private TextView mTv6;
    private LinearLayout mLl7;
    private TextView mTvG;
    private TextView mTv7;
    private LinearLayout mLl8;
    private TextView mTvH;
    private TextView mTv8;
    /**
     * Extra row used only for the VAT rate in initDemandIntroduceView.
     */
    private LinearLayout mLl8_2;
    private TextView mTvH_2;
    private TextView mTv8_2;
    private LinearLayout mLl9;
    private TextView mTvI;
    private TextView mTv9;
    /**
     * Help icon on row 9; its visibility comes from XML, and its click handler is attached in
     * initDemandIntroduceView.
     */
    private ImageButton mQuestionButton;
    private LinearLayout mLl10;
    private TextView mTvJ;
    private TextView mTv10;
    private LinearLayout mLl11;
    private TextView mTvK;
    /**
     * Attachment image list shown inside row 11.
     */
    private ImgListView mAttachmet;


    public OrderDetailsComView(Context context) {
        super(context);
        init(context, null);
    }

    public OrderDetailsComView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public OrderDetailsComView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * Runs from every constructor. The layout is inflated straight into this LinearLayout, so the
     * returned view is this card itself. parseStyle must come after all the lookups, because it
     * writes to the fields they set.
     */
    private void init(Context context, AttributeSet attributeSet) {
        mContext = context;
        View view = LayoutInflater.from(context).inflate(R.layout.com_details, this);
        mLlTitle = view.findViewById(R.id.ll_title);
        mTitle = view.findViewById(R.id.tv_title);
        mIbFold = view.findViewById(R.id.ib_fold);
        mLlContent = view.findViewById(R.id.ll_content);
        mLl1 = view.findViewById(R.id.ll1);
        mTvA = view.findViewById(R.id.tv_a);
        mTv1 = view.findViewById(R.id.tv1);
        mLl2 = view.findViewById(R.id.ll2);
        mTvB = view.findViewById(R.id.tv_b);
        mTv2 = view.findViewById(R.id.tv2);
        mLl3 = view.findViewById(R.id.ll3);
        mTvC = view.findViewById(R.id.tv_c);
        mTv3 = view.findViewById(R.id.tv3);
        mLl4 = view.findViewById(R.id.ll4);
        mTvD = view.findViewById(R.id.tv_d);
        mTv4 = view.findViewById(R.id.tv4);
        mLl5 = view.findViewById(R.id.ll5);
        mTvE = view.findViewById(R.id.tv_e);
        mTv5 = view.findViewById(R.id.tv5);
        mLl6 = view.findViewById(R.id.ll6);
        mTvF = view.findViewById(R.id.tv_f);
        mTv6 = view.findViewById(R.id.tv6);
        mLl7 = view.findViewById(R.id.ll7);
        mTvG = view.findViewById(R.id.tv_g);
        mTv7 = view.findViewById(R.id.tv7);
        mLl8 = view.findViewById(R.id.ll8);
        mTvH = view.findViewById(R.id.tv_h);
        mTv8 = view.findViewById(R.id.tv8);
        mLl8_2 = view.findViewById(R.id.ll8_2);
        mTvH_2 = view.findViewById(R.id.tv_h_2);
        mTv8_2 = view.findViewById(R.id.tv8_2);
        mLl9 = view.findViewById(R.id.ll9);
        mTvI = view.findViewById(R.id.tv_i);
        mTv9 = view.findViewById(R.id.tv9);
        mQuestionButton = view.findViewById(R.id.ib_invoice_lean_more);
        mLl10 = view.findViewById(R.id.ll10);
        mTvJ = view.findViewById(R.id.tv_j);
        mTv10 = view.findViewById(R.id.tv10);
        mLl11 = view.findViewById(R.id.ll11);
        mTvK = view.findViewById(R.id.tv_k);
        mAttachmet = view.findViewById(R.id.attachment);

        // With a null AttributeSet, such as from the one-argument constructor, parseStyle does
        // nothing. Rows then keep the layout's own visibility, and no fold listener is attached.
        parseStyle(context, attributeSet);
    }

    /**
     * Reads the ComOrderDetails attributes once at construction. It sets the title, the initial
     * expanded state, each row's label and visibility, and the question icon. It then installs the
     * title-row click listener that folds and unfolds the content.
     */
    private void parseStyle(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ComOrderDetails);
            // An empty or missing title attribute keeps whatever text the layout file gives the
            // title.
            if (!ObjectUtils.isEmpty(ta.getString(R.styleable.ComOrderDetails_comOrderDetails_titleText))) {
                mTitle.setText(ta.getString(R.styleable.ComOrderDetails_comOrderDetails_titleText));
            }

            // The expanded attribute defaults to false, so the content starts GONE unless XML asks
            // otherwise.
            if (ta.getBoolean(R.styleable.ComOrderDetails_comOrderDetails_expanded, false)) {
                mLlContent.setVisibility(View.VISIBLE);
                mIbFold.setSelected(true);
            } else {
                mLlContent.setVisibility(View.GONE);
                mIbFold.setSelected(false);
            }

            // Rows 1 to 11 and row 8_2 all follow one rule: a row is visible only when its label
            // attribute has text. Only the label is set here; the matching value field is filled
            // by an init method.
            if (ObjectUtils.isEmpty(ta.getString(R.styleable.ComOrderDetails_comOrderDetails_tvAText))) {
                mLl1.setVisibility(View.GONE);
            } else {
                mLl1.setVisibility(View.VISIBLE);
                mTvA.setText(ta.getString(R.styleable.ComOrderDetails_comOrderDetails_tvAText));
            }

            if (ObjectUtils.isEmpty(ta.getString(R.styleable.ComOrderDetails_comOrderDetails_tvBText))) {
                mLl2.setVisibility(View.GONE);
            } else {
                mLl2.setVisibility(View.VISIBLE);
                mTvB.setText(ta.getString(R.styleable.ComOrderDetails_comOrderDetails_tvBText));
            }

            if (ObjectUtils.isEmpty(ta.getString(R.styleable.ComOrderDetails_comOrderDetails_tvCText))) {
                mLl3.setVisibility(View.GONE);
            } else {
                mLl3.setVisibility(View.VISIBLE);
                mTvC.setText(ta.getString(R.styleable.ComOrderDetails_comOrderDetails_tvCText));
            }

            if (ObjectUtils.isEmpty(ta.getString(R.styleable.ComOrderDetails_comOrderDetails_tvDText))) {
                mLl4.setVisibility(View.GONE);
            } else {
                mLl4.setVisibility(View.VISIBLE);
                mTvD.setText(ta.getString(R.styleable.ComOrderDetails_comOrderDetails_tvDText));
            }

            if (ObjectUtils.isEmpty(ta.getString(R.styleable.ComOrderDetails_comOrderDetails_tvEText))) {
                mLl5.setVisibility(View.GONE);
            } else {
                mLl5.setVisibility(View.VISIBLE);
                mTvE.setText(ta.getString(R.styleable.ComOrderDetails_comOrderDetails_tvEText));
            }

            if (ObjectUtils.isEmpty(ta.getString(R.styleable.ComOrderDetails_comOrderDetails_tvFText))) {
                mLl6.setVisibility(View.GONE);
            } else {
                mLl6.setVisibility(View.VISIBLE);
                mTvF.setText(ta.getString(R.styleable.ComOrderDetails_comOrderDetails_tvFText));
            }

            if (ObjectUtils.isEmpty(ta.getString(R.styleable.ComOrderDetails_comOrderDetails_tvGText))) {
                mLl7.setVisibility(View.GONE);
            } else {
                mLl7.setVisibility(View.VISIBLE);
                mTvG.setText(ta.getString(R.styleable.ComOrderDetails_comOrderDetails_tvGText));
            }

            if (ObjectUtils.isEmpty(ta.getString(R.styleable.ComOrderDetails_comOrderDetails_tvHText))) {
                mLl8.setVisibility(View.GONE);
            } else {
                mLl8.setVisibility(View.VISIBLE);
                mTvH.setText(ta.getString(R.styleable.ComOrderDetails_comOrderDetails_tvHText));
            }

            if (ObjectUtils.isEmpty(ta.getString(R.styleable.ComOrderDetails_comOrderDetails_tvH_2Text))) {
                mLl8_2.setVisibility(View.GONE);
            } else {
                mLl8_2.setVisibility(View.VISIBLE);
                mTvH_2.setText(ta.getString(R.styleable.ComOrderDetails_comOrderDetails_tvH_2Text));
            }

            if (ObjectUtils.isEmpty(ta.getString(R.styleable.ComOrderDetails_comOrderDetails_tvIText))) {
                mLl9.setVisibility(View.GONE);
            } else {
                mLl9.setVisibility(View.VISIBLE);
                mTvI.setText(ta.getString(R.styleable.ComOrderDetails_comOrderDetails_tvIText));
            }

            if (ObjectUtils.isEmpty(ta.getString(R.styleable.ComOrderDetails_comOrderDetails_tvJText))) {
                mLl10.setVisibility(View.GONE);
            } else {
                mLl10.setVisibility(View.VISIBLE);
                mTvJ.setText(ta.getString(R.styleable.ComOrderDetails_comOrderDetails_tvJText));
            }

            if (ObjectUtils.isEmpty(ta.getString(R.styleable.ComOrderDetails_comOrderDetails_tvKText))) {
                mLl11.setVisibility(View.GONE);
            } else {
                mLl11.setVisibility(View.VISIBLE);
                mTvK.setText(ta.getString(R.styleable.ComOrderDetails_comOrderDetails_tvKText));
            }

            // Defaults to hidden when the attribute is absent.
            if (ta.getBoolean(R.styleable.ComOrderDetails_comOrderDetails_showQuestion, false)) {
                mQuestionButton.setVisibility(View.VISIBLE);
            } else {
                mQuestionButton.setVisibility(View.GONE);
            }

            // Toggles on the current visibility of the content block. The fold indicator's
            // selected state is kept in step so its drawable can reflect the state.
            mLlTitle.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mLlContent.getVisibility() == View.VISIBLE) {
                        mLlContent.setVisibility(View.GONE);
                        mIbFold.setSelected(false);
                    } else {
                        mLlContent.setVisibility(View.VISIBLE);
                        mIbFold.setSelected(true);
                    }
                }
            });

            // Every attribute read above must come before this recycle. The TypedArray must not be
            // used after it.
            ta.recycle();
        }
    }

    /**
     * Makes the card visible and fills the demand summary. Row 1 gets the parent type and row 2
     * the work end time, formatted by TimeUtils' default pattern. Row 3 gets the order number, row
     * 4 the contract links, and row 5 fixed payment text. Row 6 gets the invoice type and row 9
     * the tax text. Rows 7 and 8 show the invoice company and title, but only for role 2. Row 10
     * gets the description and row 11 the attachments.
     */
    public void initDemandIntroduceView(Order order, RxManager rxManager) {
        setVisibility(View.VISIBLE);
        mTv1.setText(order.getParentType());
        mTv2.setText(TimeUtils.millis2String(order.getWorkEndTime()));
        mTv3.setText(order.getOrderNo());
        denmandContract(order, rxManager);
        mTv5.setText("验收通过后一次性付清");

        // An invoice type outside 0, 1 and 2 matches no branch, so row 6 keeps its earlier text.
        if (order.getInvoiceType() == 0) { // 不需要开票
            mTv6.setText("不开发票");
        } else if (order.getInvoiceType() == 1) { // 发票类型 0:不开票,1:增值税专用发票,2:增值税普通发票
            mTv6.setText("增值税专用发票");
        } else if (order.getInvoiceType() == 2) {
            mTv6.setText("增值税普通发票");
        }

        // These set visibility directly, overriding what parseStyle chose from the XML labels.
        if (order.getRole() == 2) {
            mLl7.setVisibility(View.VISIBLE);
            mTv7.setText(order.getInvoiceCompanyName());
            mLl8.setVisibility(View.VISIBLE);
            mTv8.setText(order.getInvoiceTitle());
        } else {
            mLl7.setVisibility(View.GONE);
            mLl8.setVisibility(View.GONE);
        }

        // The rate row appears only for invoice type 1, role 1 or 2, and rate type 2, 3 or 4. For
        // example, type 1, role 2 and rate type 3 shows the row with "1%". The first switch
        // decides visibility and the second sets the text. For any other rate type the old text is
        // left in place but the row is hidden.
        if (order.getInvoiceType() == 1) {

            if (order.getRole() == 1 || order.getRole() == 2) {
                int type = order.getAdd_tax_rage_type();
                switch (type) {
                    case 2:
                    case 3:
                    case 4:
                        mLl8_2.setVisibility(View.VISIBLE);
                        break;
                    default:
                        mLl8_2.setVisibility(View.GONE);
                        break;
                }
                switch (type) {
                    case 2:
                        mTv8_2.setText("3%");
                        break;
                    case 3:
                        mTv8_2.setText("1%");
                        break;
                    case 4:
                        mTv8_2.setText("6%");
                        break;
                    default:
                        break;
                }
            } else {
                mLl8_2.setVisibility(View.GONE);
            }

        } else {
            mLl8_2.setVisibility(View.GONE);
        }

        // Assigned exactly once, so it is effectively final. The click listener below captures it,
        // and the dialog quotes the same string shown in row 9.
        String invoiceTax;
        if (order.getPaymentWay() == 2) {
            invoiceTax = mContext.getString(R.string.invoice_tax_zb);
        } else {
            invoiceTax = mContext.getString(R.string.invoice_tax);
        }
        mTv9.setText(invoiceTax);

        // Each call replaces any earlier listener, so the dialog always uses the order from the
        // latest call. The DoubleClickUtils check drops a tap that counts as a double click, so
        // two dialogs are not stacked.
        mQuestionButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DoubleClickUtils.getInstance().isDoubleClick(v)) return;
                String content;

                if (order.getPaymentWay() == 2) {
                    content = "平台税费以后台发票寄送审核时间和创客的营业额动态为依据实时计算，单张发票实时税费 6% ，综合服务税费为" + invoiceTax;
                } else {
                    content = "平台税费以后台发票寄送审核时间和创客的营业额动态为依据实时计算。单张发票实时税费" + invoiceTax;
                }
                // The confirm callback adds no action of its own.
                MaterialDialogUtils.showOnlyConfirmDialog(mContext, "提示", content, "知道了", new MaterialDialogOnclickCallback() {
                    @Override
                    public void onConfirm() {
                    }
                });
            }
        });

        mTv10.setText(order.getDescription());
        // ObjectUtils.isEmpty is true for both a null and an empty file list, and either one hides
        // row 11.
        if (ObjectUtils.isEmpty(order.getFiles())) {
            mLl11.setVisibility(View.GONE);
        } else {
            mLl11.setVisibility(View.VISIBLE);
            mAttachmet.setNewImageList(order.getFiles());
        }
    }

    /**
     * Row 4 is shown only when isMySend or isBidedSelf is true; otherwise it is hidden. The text
     * is built as one spanned string. First comes a grey contract-type label, where any type other
     * than 2, 3 or 4 gets the fourth label. Then comes an underlined orange link that asks
     * OrderLogicHelper to handle CONTRACT_SAMPLES for this order.
     */
    private void denmandContract(Order order, RxManager rxManager) {
        if (order.isMySend() || order.isBidedSelf()) {
            mLl4.setVisibility(View.VISIBLE);
            SimplifySpanBuild simplifySpanBuild = new SimplifySpanBuild();
            if (order.getContractType() == 2) {
                simplifySpanBuild.append(new SpecialTextUnit("私人订制合同 ", Color.parseColor("#7d7ea7"), 15));
            } else if (order.getContractType() == 3) {
                simplifySpanBuild.append(new SpecialTextUnit("威客直付合同 ", Color.parseColor("#7d7ea7"), 15));
            } else if (order.getContractType() == 4) {
                simplifySpanBuild.append(new SpecialTextUnit("威客总包合同", Color.parseColor("#7d7ea7"), 15));
            } else {
                simplifySpanBuild.append(new SpecialTextUnit("威客标准合同 ", Color.parseColor("#7d7ea7"), 15));
            }
            simplifySpanBuild.append(
                    new SpecialTextUnit("查看合同样本", Color.parseColor("#fea85c"), 15).
                            setClickableUnit(new SpecialClickableUnit(mTv4, new OnClickableSpanListener() {
                                @Override
                                public void onClick(TextView tv, CustomClickableSpan clickableSpan) {
                                    OrderLogicHelper.getInstance(rxManager).onClick(HandleType.CONTRACT_SAMPLES, order);
                                }
                            }).showUnderline()));

            // A second link, on its own line, is added only in the Waiting_Evaluation and
            // Completed states. It routes CONTRACT_ORDERS through the same helper.
            if (OrderGeneralState.getOrderState(order) == OrderGeneralState.Waiting_Evaluation ||
                    OrderGeneralState.getOrderState(order) == OrderGeneralState.Completed) {
                simplifySpanBuild.append("\n");
                simplifySpanBuild.append(
                        new SpecialTextUnit("查看合同订单", Color.parseColor("#fea85c"), 15).
                                setClickableUnit(new SpecialClickableUnit(mTv4, new OnClickableSpanListener() {
                                    @Override
                                    public void onClick(TextView tv, CustomClickableSpan clickableSpan) {
                                        OrderLogicHelper.getInstance(rxManager).onClick(HandleType.CONTRACT_ORDERS, order);
                                    }
                                }).showUnderline()));
            }

            mTv4.setText(simplifySpanBuild.build());
        } else {
            mLl4.setVisibility(View.GONE);
        }
    }

    /**
     * Applies only when isMySend is true; otherwise it hides the whole card. It fills rows 1, 2,
     * 3, 5, 6 and 8 from the invoice fields. Rows 4 and 7 are not touched, so their state comes
     * from the XML labels.
     */
    public void initInvoiceInfoView(Order order) {
        if (order.isMySend()) {
            setVisibility(View.VISIBLE);
            mTv1.setText(order.getInvoiceCompanyName());
            mTv2.setText(order.getInvoiceItin());
            mTv3.setText(order.getInvoiceAddress());
            mTv5.setText(order.getInvoiceBankName());
            mTv6.setText(order.getInvoiceAccount());
            mTv8.setText(order.getInvoiceTitle());
            // The remark row shows only when the remark is neither null nor empty. Its visibility
            // is set here on every call, so it does not depend on the XML.
            if (ObjectUtils.isNotEmpty(order.getInvoiceRemark())) {
                mLl9.setVisibility(View.VISIBLE);
                mTv9.setText(order.getInvoiceRemark());
            } else {
                mLl9.setVisibility(View.GONE);
            }

        } else {
            setVisibility(View.GONE);
        }
    }

    /**
     * Uses rows 1 to 3 for the recipient name, phone and address. Like the invoice view, it hides
     * the whole card unless isMySend is true.
     */
    public void initInvoiceAddressView(Order order) {
        if (order.isMySend()) {
            setVisibility(View.VISIBLE);
            mTv1.setText(order.getInvoiceRecipientsConsignee());
            mTv2.setText(order.getInvoiceRecipientsPhone());
            mTv3.setText(order.getInvoiceRecipientsAddress());
        } else {
            setVisibility(View.GONE);
        }
    }
}
