/*
 * A compound ConstraintLayout that inflates common_order_view and shows one order as a card: the
 * title with badges, a state badge image, the amount, up to three info lines with dividers, the
 * publish time, bottom rows and a collect button. It can be filled in two ways. When built from
 * XML, the constructor reads styleable attributes in parseStyle. At runtime, initViewFromOrder
 * binds an Order and then hands off to the public setters. Both paths write into the child-view
 * fields that init caches, so init must run before any setter touches them.
 */
package com.ralrivio.parallelwitkey.View.order;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.iwgang.simplifyspan.SimplifySpanBuild;
import cn.iwgang.simplifyspan.unit.SpecialImageUnit;
import cn.iwgang.simplifyspan.unit.SpecialTextUnit;

import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.View.MoneyTextView;
import com.ralrivio.parallelwitkey.api.RxManager;
import com.ralrivio.parallelwitkey.bean.Order;
import com.ralrivio.parallelwitkey.utils.DoubleClickUtils;
import com.ralrivio.parallelwitkey.utils.SpUtils;
import com.ralrivio.parallelwitkey.utils.Utils;
import com.ralrivio.parallelwitkey.utils.enum_.HandleType;
import com.ralrivio.parallelwitkey.utils.enum_.OrderGeneralState;
import com.ralrivio.parallelwitkey.utils.order.OrderLogicHelper;

public class CommonOrderView extends ConstraintLayout {

    /**
     * Standalone badge icons. Only parseStyle and the setOrderPrivacy/Tax/Credit/Verify setters
     * change them; initViewFromOrder leaves them as they are and draws its badges inline in the
     * title text instead.
     */
    ImageView mIvPrivacy;

    ImageView mIvTax;

    ImageView mIvCredit;

    ImageView mIvVerify;

    TextView mTvTitle;

    /**
     * State badge. setOrderState, setOrderStateName and setOrderStateForOrderList all swap its
     * background, so whichever of them is called last decides the image.
     */
    ImageView mIvState;

    MoneyTextView mTvMoney;

    /**
     * Info line one; divide1 is always shown or hidden together with mTv2, and divide2 together
     * with mTv3.
     */
    TextView mTv1;
    View mDivide1;
    TextView mTv2;
    View mDivide2;
    TextView mTv3;
    TextView mTvTime;
    TextView mIvTip;
    /**
     * Separator above the bottom rows; initViewFromOrder shows or hides it depending on the
     * order's role and state.
     */
    View mDivider;

    TextView mTvBottom1;

    TextView mTvBottom2;

    TextView mTvBottom3;

    /**
     * Collect button; setCellectState shows it only for orders whose user id differs from the
     * signed-in user's.
     */
    OrderDetailsBottomButton mCollectOb;

    /**
     * Kept so initViewFromOrder can decode the badge bitmaps and build SpecialImageUnit spans.
     */
    private Context mContext;


    /**
     * Code-only constructor; attrs is null, so parseStyle skips everything and every child keeps
     * the state set in the layout file.
     */
    public CommonOrderView(Context context) {
        super(context);
        mContext = context;
        init(context, null);
    }

    /**
     * Inflation constructor; the XML attributes are applied through parseStyle.
     */
    public CommonOrderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init(context, attrs);
    }

    public CommonOrderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        init(context, attrs);
    }

    //初化
    private void init(Context context, AttributeSet attrs) {
        // Inflating with this as root attaches the layout's children to this view, so the lookups
        // below find them. They must finish before parseStyle, which writes into these fields.
        View view = LayoutInflater.from(context).inflate(R.layout.common_order_view, this);
        mIvPrivacy = (ImageView) view.findViewById(R.id.iv_privacy);
        mIvTax = (ImageView) view.findViewById(R.id.iv_tax);
        mIvCredit = (ImageView) view.findViewById(R.id.iv_credit);
        mIvVerify = (ImageView) view.findViewById(R.id.iv_verify);
        mTvTitle = (TextView) view.findViewById(R.id.tv_title);
        mIvState = (ImageView) view.findViewById(R.id.iv_state);
        mTvMoney = (MoneyTextView) view.findViewById(R.id.tv_money);
        mTv1 = (TextView) view.findViewById(R.id.tv_1);
        mDivide1 = view.findViewById(R.id.divide1);
        mTv2 = (TextView) view.findViewById(R.id.tv_2);
        mDivide2 = view.findViewById(R.id.divide2);
        mTv3 = (TextView) view.findViewById(R.id.tv_3);
        mTvTime = (TextView) view.findViewById(R.id.tv_time);
        mIvTip = (TextView) view.findViewById(R.id.iv_tip);
        mDivider = view.findViewById(R.id.divider);
        mTvBottom1 = (TextView) view.findViewById(R.id.tv_bottom1);
        mTvBottom2 = (TextView) view.findViewById(R.id.tv_bottom2);
        mTvBottom3 = (TextView) view.findViewById(R.id.tv_bottom3);
        mCollectOb = (OrderDetailsBottomButton) view.findViewById(R.id.collect_ob);
        parseStyle(context, attrs);
    }


    //来自自定义属性
    private void parseStyle(Context context, AttributeSet attrs) {
        // Without attributes (code construction) nothing is applied and the layout defaults stay.
        if (attrs != null) {
            // Attributes are read by fixed index into the CommonOrderView styleable, and the array
            // must be recycled at the end.
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CommonOrderView);
            // getBoolean falls back to false, so a missing attribute hides the icon.
            boolean hasPrivacy = array.getBoolean(9, false);
            if (hasPrivacy) {
                mIvPrivacy.setVisibility(View.VISIBLE);
            } else {
                mIvPrivacy.setVisibility(View.GONE);
            }

            boolean hasTax = array.getBoolean(10, false);
            if (hasTax) {
                mIvTax.setVisibility(View.VISIBLE);
            } else {
                mIvTax.setVisibility(View.GONE);
            }

            boolean hasCredit = array.getBoolean(8, false);
            if (hasCredit) {
                mIvCredit.setVisibility(View.VISIBLE);
            } else {
                mIvCredit.setVisibility(View.GONE);
            }

            boolean hasVerify = array.getBoolean(11, false);
            if (hasVerify) {
                mIvVerify.setVisibility(View.VISIBLE);
            } else {
                mIvVerify.setVisibility(View.GONE);
            }


            // An empty or missing title shows "暂无标题" (no title yet) rather than a blank line.
            String title = array.getString(17);
            if (ObjectUtils.isEmpty(title)) {
                mTvTitle.setText("暂无标题");
            } else {
                mTvTitle.setText(array.getString(17));
            }


            // An empty state falls back to 19. setOrderState has no case for 19, so it takes the
            // default branch and shows order_ready_push.
            if (ObjectUtils.isEmpty(array.getString(15))) {
                setOrderState(19);
            } else {
                setOrderState(array.getInt(15, 19));
            }

            // setOrderStateName runs after setOrderState and also sets mIvState's background, so
            // the image chosen from the name always replaces the one chosen from the number. The
            // fallback "待发布" matches no case and gives order_ready_push.
            if (ObjectUtils.isEmpty(array.getString(16))) {
                setOrderStateName("待发布");
            } else {
                setOrderStateName(array.getString(16));
            }

            // The amount attribute is parsed with Float.valueOf, so "12.5" shows 12.5. A
            // non-numeric string throws NumberFormatException while the view is being inflated.
            if (ObjectUtils.isEmpty(array.getString(12))) {
                mTvMoney.setAmount(0.0);
            } else {
                mTvMoney.setAmount(Float.valueOf(array.getString(12)));
            }



            // Each info line is shown only when its attribute has text, so unused lines take no
            // space (GONE).
            if(ObjectUtils.isEmpty(array.getString(13))){
                mTv1.setVisibility(View.GONE);
            }else {
                mTv1.setVisibility(View.VISIBLE);
                mTv1.setText(array.getString(13));
            }
            if(ObjectUtils.isEmpty(array.getString(0))){
                mTv2.setVisibility(View.GONE);
                mDivide1.setVisibility(View.GONE);
            }else {
                mTv2.setVisibility(View.VISIBLE);
                // The value gets " 人投标" (people bidding) appended, so "3" shows "3 人投标". divide1
                // is shown with it.
                mTv2.setText(array.getString(0)+" 人投标");
                mDivide1.setVisibility(View.VISIBLE);
            }
            if(ObjectUtils.isEmpty(array.getString(7))){
                mTv3.setVisibility(View.GONE);
                mDivide2.setVisibility(View.GONE);
            }else {
                mTv3.setVisibility(View.VISIBLE);
                mDivide2.setVisibility(View.VISIBLE);
                mTv3.setText(array.getString(7));
            }

            if(ObjectUtils.isEmpty(array.getString(14))){
                mTvTime.setVisibility(View.GONE);
            }else {
                mTvTime.setVisibility(View.VISIBLE);
                mTvTime.setText(array.getString(14));
            }

            // Bottom rows take only their visibility from attributes here. Their text and icon
            // come from the setOrderBottom setters.
            if(ObjectUtils.isEmpty(array.getString(1))){
                mTvBottom1.setVisibility(View.GONE);
            }else {
                mTvBottom1.setVisibility(View.VISIBLE);
            }

            if(ObjectUtils.isEmpty(array.getString(3))){
                mTvBottom2.setVisibility(View.GONE);
            }else {
                mTvBottom2.setVisibility(View.VISIBLE);
            }
            if(ObjectUtils.isEmpty(array.getString(3))){
                mTvBottom2.setVisibility(View.GONE);
            }else {
                mTvBottom2.setVisibility(View.VISIBLE);
            }
            // Recycled after the last read; the TypedArray must not be used after this.
            array.recycle();
        }
    }


    /**
     * 通过Order绑定UI
     *
     * @param order
     */
    public void initViewFromOrder(Order order, RxManager  rxManager) {
        // Forces the card visible again in case an earlier caller hid it.
        this.setVisibility(VISIBLE);
        // 根据不同的类型展示不同的图片
        SimplifySpanBuild build = new SimplifySpanBuild();
        // biddingMode 2 adds the privacy badge; any invoice type other than 0 adds the tax badge.
        if (order.getBiddingMode() == 2) {
            build.append(new SpecialImageUnit(mContext, BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.privacy_img), SizeUtils.dp2px(16), SizeUtils.dp2px(16)).setGravity(2))
                    .append(" ");
        }
        if (order.getInvoiceType() != 0)
            build.append(new SpecialImageUnit(mContext, BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.tax_img), SizeUtils.dp2px(16), SizeUtils.dp2px(16)).setGravity(2))
                    .append(" ");
        // Exactly one payment badge is always added. 0 gives credit_img, 1 gives zhifu_icon, and
        // any other value gives zb_icon.
        if (order.getPaymentWay() == 0)
            build.append(new SpecialImageUnit(mContext, BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.credit_img), SizeUtils.dp2px(16), SizeUtils.dp2px(16)).setGravity(2))
                    .append(" ");
        else if (order.getPaymentWay() == 1)
            build.append(new SpecialImageUnit(mContext, BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.zhifu_icon), SizeUtils.dp2px(16), SizeUtils.dp2px(16)).setGravity(2))
                    .append(" ");
        else
            build.append(new SpecialImageUnit(mContext, BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.zb_icon), SizeUtils.dp2px(16), SizeUtils.dp2px(16)).setGravity(2))
                    .append(" ");
        // isFirstExamine 2 adds the verify badge.
        if (order.getIsFirstExamine() == 2)
            build.append(new SpecialImageUnit(mContext, BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.verify_img), SizeUtils.dp2px(16), SizeUtils.dp2px(16)).setGravity(2))
                    .append(" ");
        // 设置标题允许换行
        mTvTitle.setSingleLine(false);
        // Unlike setOrderTitle, this path has no "no title" fallback; the badges are followed
        // directly by whatever getTitle returns.
        mTvTitle.setText(build.append(order.getTitle()).build());

        // For states above 11, when bidSelf is non-empty but isBidedSelf is false, the badge is
        // forced to state 3 (order_bid_faild). Example: state 12 with bidSelf set and isBidedSelf
        // false gives 3; state 11 keeps 11.
        if (order.getState() > 11 && !ObjectUtils.isEmpty(order.getBidSelf())) {
            if (!order.isBidedSelf()) {
                setOrderState(3);
            } else {
                setOrderState(order.getState());
            }
        } else {
            setOrderState(order.getState());
        }

        setOrderMoney(order.getPrice());
        String bid = "";
        // Payment ways 0, 1 and 2 get a label; any other value leaves it empty.
        switch (order.getPaymentWay()) {
            case 0:
                bid = "信用订单";
                break;
            case 1:
                bid = "直付订单";
                break;
            case 2:
                bid = "总包订单";
                break;
        }
        // Example: payment way 1 with 5 bidders gives "直付订单 · 5 人投标". The string is never empty,
        // so mTv1 is always shown on this path.
        setTv1(bid + " · " + order.getBidNumber() + " 人投标");
        // The relative time from Utils gets " 发布" (published) appended; since it is never empty,
        // mTvTime is always shown.
        setOrderPushTime(Utils.getFriendlyTimeSpanByNow(order.getCreateTime()) + " 发布");

        // For role 1, bottom row two is hidden. Row one becomes a centred status line only in the
        // two Apply_Closure states; otherwise the divider and row one are hidden too. Any other
        // role shows the poster's info rows.
        if (order.getRole() == 1) {
            mTvBottom2.setVisibility(GONE);
            if (OrderGeneralState.Apply_Closure_No_People == OrderGeneralState.getOrderState(order)) {
                mDivider.setVisibility(VISIBLE);
                mTvBottom1.setVisibility(VISIBLE);
                // Clears the icon and left gravity that setOrderBottom1 may have set on an earlier
                // binding of this view.
                mTvBottom1.setCompoundDrawables(null, null, null, null);
                mTvBottom1.setGravity(Gravity.CENTER_HORIZONTAL);
                mTvBottom1.setTextColor(Color.parseColor("#498eff"));
                mTvBottom1.setText("等待威客君处理关闭申请...");
            } else if (OrderGeneralState.Apply_Closure_Have_People == OrderGeneralState.getOrderState(order)) {

                mDivider.setVisibility(VISIBLE);
                mTvBottom1.setVisibility(VISIBLE);
                mTvBottom1.setCompoundDrawables(null, null, null, null);
                mTvBottom1.setGravity(Gravity.CENTER_HORIZONTAL);
                mTvBottom1.setTextColor(Color.parseColor("#498eff"));
                mTvBottom1.setText("等待乙方处理关闭申请...");
            } else {
                mDivider.setVisibility(GONE);
                mTvBottom1.setVisibility(GONE);
            }
        } else {
            // Row one shows the order_user icon, then the nickname, then " UID<id>" in gray. Row
            // two shows the order_count icon and the history post count.
            mDivider.setVisibility(VISIBLE);
            setOrderBottom1(R.mipmap.order_user, new SimplifySpanBuild(order.getNickName())
                    .append(new SpecialTextUnit(" UID" + order.getUserId(), Color.parseColor("#acb8c9")))
                    .build());
            setOrderBottom2(R.mipmap.order_count, "历史发单 " + order.getDemand_count());
        }

        // Collect handling runs last and uses the rxManager passed in, which may be null.
        setCellectState(order, rxManager);
    }

    /**
     * 通过Order绑定UI
     *
     * @param order
     */
    public void initViewFromOrder(Order order) {
        // Binds without an RxManager; the collect click then hands null to
        // OrderLogicHelper.getInstance.
        initViewFromOrder(order, null);
    }



    /**
     * 控件动态变更
     *
     * @param hasPrivacy
     */
    public void setOrderPrivacy(boolean hasPrivacy) {
        // Toggles only the standalone icon; it has no effect on the badges drawn into the title by
        // initViewFromOrder.
        if (hasPrivacy) {
            mIvPrivacy.setVisibility(View.VISIBLE);
        } else {
            mIvPrivacy.setVisibility(View.GONE);
        }
    }

    public void setOrderTax(boolean hasTax) {
        if (hasTax) {
            mIvTax.setVisibility(View.VISIBLE);
        } else {
            mIvTax.setVisibility(View.GONE);
        }
    }

    /**
     * Always shows the icon and picks its background with the same payment-way mapping as the
     * title badges: 0 is credit, 1 is zhifu, anything else is zb.
     */
    public void setOrderCredit(int PaymentWay) {
        mIvCredit.setVisibility(View.VISIBLE);
        if (PaymentWay == 0) {
            mIvCredit.setBackgroundResource(R.mipmap.credit_img);
        } else if (PaymentWay == 1) {
            mIvCredit.setBackgroundResource(R.mipmap.zhifu_icon);
        } else
        {
            mIvCredit.setBackgroundResource(R.mipmap.zb_icon);
        }
    }


    public void setOrderVerify(boolean hasVerify) {
        if (hasVerify) {
            mIvVerify.setVisibility(View.VISIBLE);
        } else {
            mIvVerify.setVisibility(View.GONE);
        }
    }

    /**
     * Same empty-title fallback as the XML path.
     */
    public void setOrderTitle(String orderTitle) {
        if (ObjectUtils.isEmpty(orderTitle)) {
            mTvTitle.setText("暂无标题");
        } else {
            mTvTitle.setText(orderTitle);
        }
    }


    /**
     * Maps a Chinese state label to a badge image, and any unknown label gives order_ready_push.
     * Switching on a String throws NullPointerException when stateName is null.
     */
    public void setOrderStateName(String stateName) {
        switch (stateName) {
            case "申请关闭需求":
                mIvState.setBackgroundResource(R.mipmap.order_closing);
                break;
            case "申请需求变更":
                mIvState.setBackgroundResource(R.mipmap.order_changing);
                break;
            case "已关闭":
                mIvState.setBackgroundResource(R.mipmap.order_closed);
                break;
            case "待评价":
                mIvState.setBackgroundResource(R.mipmap.order_ready_evaluate);
                break;
            case "进行中":
                mIvState.setBackgroundResource(R.mipmap.ordering);
                break;
            case "已完成":
                mIvState.setBackgroundResource(R.mipmap.order_compele);
                break;
            case "验收中":
                mIvState.setBackgroundResource(R.mipmap.order_acceptancing);
                break;
            case "招标中":
                mIvState.setBackgroundResource(R.mipmap.order_biding);
                break;
            default:
                mIvState.setBackgroundResource(R.mipmap.order_ready_push);
                break;

        }
    }

    /**
     * Numeric states 11 to 18 and 3 each have their own image, and every other value gives
     * order_ready_push. Example: 19 (the XML fallback) gives order_ready_push.
     */
    public void setOrderState(int state) {
        switch (state) {
            case 11:
                mIvState.setBackgroundResource(R.mipmap.order_biding);
                break;

            case 12:
                mIvState.setBackgroundResource(R.mipmap.ordering);
                break;

            case 13:
                mIvState.setBackgroundResource(R.mipmap.order_acceptancing);
                break;

            case 14:
                mIvState.setBackgroundResource(R.mipmap.order_ready_evaluate);
                break;

            case 15:
                mIvState.setBackgroundResource(R.mipmap.order_compele);
                break;

            case 16:
                mIvState.setBackgroundResource(R.mipmap.order_closing);
                break;

            case 17:
                mIvState.setBackgroundResource(R.mipmap.order_closed);
                break;

            case 18:
                mIvState.setBackgroundResource(R.mipmap.order_changing);
                break;

            case 3:
                mIvState.setBackgroundResource(R.mipmap.order_bid_faild);
                break;


            default:
                mIvState.setBackgroundResource(R.mipmap.order_ready_push);
                break;

        }
    }

    /**
     * List variant with coarser images: 14 and 15 both give order_compele, 11 gives order_biding,
     * and everything else, including 12, gives order_bided.
     */
    public void setOrderStateForOrderList(int state) {
        switch (state) {
            case 11:
                mIvState.setBackgroundResource(R.mipmap.order_biding);
                break;
            case 14:
                mIvState.setBackgroundResource(R.mipmap.order_compele);
                break;
            case 15:
                mIvState.setBackgroundResource(R.mipmap.order_compele);
                break;
            default:
                mIvState.setBackgroundResource(R.mipmap.order_bided);
                break;
        }
    }


    /**
     * Formatting of the amount is left to MoneyTextView.
     */
    public void setOrderMoney(double orderMoney) {
        mTvMoney.setAmount(orderMoney);
    }


    /**
     * Empty or null text hides the line instead of showing it blank.
     */
    public void setTv1(String orderTv1) {
        if (ObjectUtils.isEmpty(orderTv1)) {
            mTv1.setVisibility(View.GONE);
        } else {
            mTv1.setVisibility(View.VISIBLE);
            mTv1.setText(orderTv1);
        }
    }


    /**
     * divide1 follows mTv2's visibility so no separator is left hanging next to a hidden line.
     */
    public void setTv2(String orderTv2) {
        if (ObjectUtils.isEmpty(orderTv2)) {
            mTv2.setVisibility(View.GONE);
            mDivide1.setVisibility(View.GONE);
        } else {
            mTv2.setVisibility(View.VISIBLE);
            mDivide1.setVisibility(View.VISIBLE);
            mTv2.setText(orderTv2);
        }
    }

    public void setTv3(String orderTv3) {
        if (ObjectUtils.isEmpty(orderTv3)) {
            mTv3.setVisibility(View.GONE);
            mDivide2.setVisibility(View.GONE);
        } else {
            mTv3.setVisibility(View.VISIBLE);
            mDivide2.setVisibility(View.VISIBLE);
            mTv3.setText(orderTv3);
        }
    }

    public void setOrderPushTime(String orderPushTime) {
        if (ObjectUtils.isEmpty(orderPushTime)) {
            mTvTime.setVisibility(View.GONE);
        } else {
            mTvTime.setVisibility(View.VISIBLE);
            mTvTime.setText(orderPushTime);
        }
    }

    /**
     * Shows the row with a left-aligned icon and text; empty text hides the whole row.
     */
    public void setOrderBottom1(int imageId, CharSequence orderBottom1) {
        if (ObjectUtils.isEmpty(orderBottom1)) {
            mTvBottom1.setVisibility(View.GONE);
        } else {
            mTvBottom1.setVisibility(View.VISIBLE);
            mTvBottom1.setGravity(Gravity.LEFT);
            Drawable drawable = getResources().getDrawable(imageId);
            // setCompoundDrawables draws using the drawable's own bounds, so they are set from its
            // minimum size first; without them the icon would not show.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mTvBottom1.setCompoundDrawables(drawable, null, null, null);
            mTvBottom1.setCompoundDrawablePadding(SizeUtils.dp2px(4));
            // Commas become "-", for example "a,b" shows "a-b". This goes through toString, so in
            // that case any spans (such as the gray UID colour) are dropped.
            if (orderBottom1.toString().contains(",")) {
                mTvBottom1.setText(orderBottom1.toString().replace(",", "-"));

            } else
                mTvBottom1.setText(orderBottom1);
        }
    }

    /**
     * Same as setOrderBottom1 without the comma replacement, so spans are always kept.
     */
    public void setOrderBottom2(int imageId, CharSequence orderBottom2) {
        if (ObjectUtils.isEmpty(orderBottom2)) {
            mTvBottom2.setVisibility(View.GONE);
        } else {
            mTvBottom2.setVisibility(View.VISIBLE);
            mTvBottom2.setGravity(Gravity.LEFT);
            Drawable drawable = getResources().getDrawable(imageId);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mTvBottom2.setCompoundDrawables(drawable, null, null, null);
            mTvBottom2.setCompoundDrawablePadding(SizeUtils.dp2px(4));
            mTvBottom2.setText(orderBottom2);
        }
    }

    /**
     * Same icon-and-text pattern for the third bottom row.
     */
    public void setOrderBottom3(int imageId, CharSequence orderBottom3) {
        if (ObjectUtils.isEmpty(orderBottom3)) {
            mTvBottom3.setVisibility(View.GONE);
        } else {
            mTvBottom3.setVisibility(View.VISIBLE);
            mTvBottom3.setGravity(Gravity.LEFT);
            Drawable drawable = getResources().getDrawable(imageId);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mTvBottom3.setCompoundDrawables(drawable, null, null, null);
            mTvBottom3.setCompoundDrawablePadding(SizeUtils.dp2px(4));
            mTvBottom3.setText(orderBottom3);
        }
    }

    /**
     * The collect button is hidden when the order's user id equals the stored signed-in user id.
     * Otherwise its selected state mirrors is_collection, which the selector drawable uses to pick
     * its image.
     */
    private void setCellectState(Order order , RxManager rxManager ){
        if(order.getUserId() == SpUtils.getUserId()){
            mCollectOb.setVisibility(View.GONE);
        }else{
            mCollectOb.setVisibility(View.VISIBLE);
            mCollectOb.getButtonImg().setSelected(order.isIs_collection());
            mCollectOb.setButtonImgAndContentClick(R.drawable.selector_demand_collect, "收藏", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Repeated taps caught by DoubleClickUtils are ignored, so one tap sends one
                    // collect request.
                    if (DoubleClickUtils.getInstance().isDoubleClick(v)) return;
                    // The listener captures this binding's order and rxManager; rebinding the view
                    // installs a new listener with the new order.
                    OrderLogicHelper.getInstance(rxManager).onClick(HandleType.COLLECT_DEMAND,order);
                }
            });
        }
    }


    /**
     * Exposes the state badge so callers can change it outside the setters above.
     */
    public ImageView getmIvState() {
        return mIvState;
    }

    public View getDivider() {
        return mDivider;
    }

    /**
     * Only replaces the field; the view already in the layout is left in place. Later calls such
     * as initViewFromOrder then act on the replacement instead.
     */
    public void setDivider(View divider) {
        mDivider = divider;
    }


    public TextView getTvBottom1() {
        return mTvBottom1;
    }

    /**
     * Same field-only replacement as setDivider; setOrderBottom1 and initViewFromOrder then write
     * to the new view.
     */
    public void setTvBottom1(TextView tvBottom1) {
        mTvBottom1 = tvBottom1;
    }

    public TextView getTvBottom2() {
        return mTvBottom2;
    }

    public void setTvBottom2(TextView tvBottom2) {
        mTvBottom2 = tvBottom2;
    }

    /**
     * Returns the view found as iv_tip; no method in this class sets its content.
     */
    public TextView getIvTip() {
        return mIvTip;
    }

    public void setIvTip(TextView ivLogout) {
        this.mIvTip = ivLogout;
    }

}
