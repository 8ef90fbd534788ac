/*
 * Renders one order as a list item: title, state badge, price, order type, a bidding row with
 * deadline and bid count, and a bottom row with the publisher's avatar, nickname, id and invoicing
 * company. Values come either from XML attributes at inflation or from an Order or MyOrder through
 * setOrderA/B and setMyOrderA/B. Those methods route each field through the smaller setters, so
 * the setters' empty-value defaults apply. The B variants first run the matching A variant and
 * then settle the bottom row. Setters change visibility as they go, so the last call that touches
 * a row decides whether it shows.
 */
package com.ralrivio.parallelwitkey.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.bumptech.glide.Glide;
import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.app.AppManager;
import com.ralrivio.parallelwitkey.bean.MyOrder;
import com.ralrivio.parallelwitkey.bean.Order;
import com.ralrivio.parallelwitkey.utils.SpUtils;
import com.ralrivio.parallelwitkey.utils.Utils;
import com.ralrivio.parallelwitkey.utils.enum_.OrderGeneralState;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * 这是通用的订单信息(item)
 */

public class CommonOrderView extends LinearLayout {
    private Context mContext;
    ImageView mIvIsSecrecy;
    ImageView mIvTallage;
    ImageView mIvDk;
    TextView mTvTitle;
    CommonOrderState mCommonState;
    CommonRMBText mCommonMoney;
    TextView mTvOrderType;
    LinearLayout mLlIsshow;
    OrderDeadline mTvDeadline;
    OrderTenderNum mTvTender;
    LinearLayout mLlBottom;
    CircleImageView mIvUserHead;
    TextView mTvPartaName;
    CommonUserId mTvUserid;
    TextView mTvInvoiceUnit;
    private TextView mTvCreateTime;
    private ImageView mImgInvoice;

    public TextView getTvInvoiceUnit() {
        return mTvInvoiceUnit;
    }

    public CommonOrderView(Context context) {
        super(context);
        mContext = context;
        init(context, null);
    }

    public CommonOrderView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init(context, attrs);
    }

    public CommonOrderView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init(context, attrs);
    }


    private void init(Context context, AttributeSet attrs) {
        // The layout is inflated into this view, and each field below is looked up once here and
        // then reused by every setter. The ids in common_item must therefore match these lookups.
        View inflate = LayoutInflater.from(context).inflate(R.layout.common_item, this);
        mIvIsSecrecy = inflate.findViewById(R.id.iv_is_secrecy);
        mIvTallage = inflate.findViewById(R.id.iv_tallage);
        mIvDk = inflate.findViewById(R.id.iv_dk);
        mTvTitle = inflate.findViewById(R.id.tv_title);
        mCommonState = inflate.findViewById(R.id.common_state);
        mCommonMoney = inflate.findViewById(R.id.common_money);
        mTvOrderType = inflate.findViewById(R.id.tv_order_type);
        mLlIsshow = inflate.findViewById(R.id.ll_isshow);
        mTvDeadline = inflate.findViewById(R.id.tv_deadline);
        mTvTender = inflate.findViewById(R.id.tv_tender);
        mLlBottom = inflate.findViewById(R.id.ll_bottom);
        mIvUserHead = inflate.findViewById(R.id.iv_user_head);
        mTvPartaName = inflate.findViewById(R.id.tv_parta_name);
        mTvUserid = inflate.findViewById(R.id.tv_userid);
        mTvInvoiceUnit = inflate.findViewById(R.id.tv_invoice_unit);
        mTvCreateTime = inflate.findViewById(R.id.tv_createTime);
        mImgInvoice = inflate.findViewById(R.id.img_invoice);
        // parseStyle has to run after the lookups above, because it writes into those fields.
        parseStyle(context, attrs);
    }

    private void parseStyle(Context context, AttributeSet attrs) {
        // With no attributes, as from the one-argument constructor, the item keeps the layout's
        // own defaults.
        if (attrs != null) {
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CommonOrderView);
            // Attributes are read by their raw position in the CommonOrderView styleable array,
            // not by named constants. Reordering that declaration therefore changes which
            // attribute each index reads. Each missing or empty text attribute falls back to a
            // fixed default.
            if (array.getBoolean(3, false)) {
                mIvIsSecrecy.setVisibility(VISIBLE);
            } else {
                mIvIsSecrecy.setVisibility(GONE);
            }
            if (ObjectUtils.isEmpty(array.getString(9))) {
                mTvTitle.setText(R.string.no_title);
            } else {
                mTvTitle.setText(array.getString(9));
            }
            if (ObjectUtils.isEmpty(array.getString(5))) {
                mCommonState.setState(R.string.tendering);
            } else {
                mCommonState.setState(array.getString(5));
            }
            if (ObjectUtils.isEmpty(array.getString(4))) {
                mCommonMoney.setText("0");
            } else {
                mCommonMoney.setText(array.getString(4));
            }
            if (ObjectUtils.isEmpty(array.getString(10))) {
                mTvOrderType.setText(R.string.onlybid);
            } else {
                mTvOrderType.setText(array.getString(10));
            }
            if (array.getBoolean(7, false)) {
                mLlIsshow.setVisibility(VISIBLE);
            } else {
                mLlIsshow.setVisibility(GONE);
            }
            if (ObjectUtils.isEmpty(array.getString(6))) {
                mTvDeadline.setText("0");
            } else {
                mTvDeadline.setText(array.getString(6));
            }
            if (ObjectUtils.isEmpty(array.getString(8))) {
                mTvTender.setText("无");
            } else {
                mTvTender.setText(array.getString(8));
            }
            if (array.getBoolean(0, false)) {
                mLlBottom.setVisibility(VISIBLE);
            } else {
                mLlBottom.setVisibility(GONE);
            }
            if (ObjectUtils.isEmpty(array.getString(11))) {
                mIvUserHead.setBackgroundResource(R.mipmap.default_head);
            } else {
                // Emptiness is tested on the string form, but the image itself is set from the
                // resource id, with default_head as the fallback.
                mIvUserHead.setBackgroundResource(array.getResourceId(11, R.mipmap.default_head));
            }
            if (ObjectUtils.isEmpty(array.getString(13))) {
                mTvPartaName.setText(R.string.username);
            } else {
                mTvPartaName.setText(array.getString(13));
            }
            if (ObjectUtils.isEmpty(array.getString(12))) {
                // CommonUserId adds the "UID " prefix, so this default shows as "UID 0000".
                mTvUserid.setUserid("0000");
            } else {
                mTvUserid.setUserid(array.getString(12));
            }
            // The unit label starts with an end ellipsis. setUnitWithMarquee may later switch it
            // to marquee.
            mTvInvoiceUnit.setEllipsize(TextUtils.TruncateAt.END);
            if (ObjectUtils.isEmpty(array.getString(2))) {
                mTvInvoiceUnit.setVisibility(GONE);
            } else {
                mTvInvoiceUnit.setVisibility(VISIBLE);
                mTvInvoiceUnit.setText(array.getString(2));
            }
            if (ObjectUtils.isEmpty(array.getString(1))) {
                mTvCreateTime.setVisibility(GONE);
            } else {
                mTvCreateTime.setVisibility(VISIBLE);
                mTvCreateTime.setText(array.getString(1));
            }
            array.recycle();
        }
    }

    public void setIvTallageVisibility(int visibility) {
        mIvTallage.setVisibility(visibility);
    }

    public void setIvDkVisibility(int visibility) {
        mIvDk.setVisibility(visibility);
    }

    /**
     * 要显示甲方信息
     *
     * @param mOrder
     */
    public void setOrderB(Order mOrder) {
        // Fills every field first, then decides the bottom row. It is hidden when a logged-in user
        // owns the order, and shown otherwise, including to users who are not logged in. setOrderA
        // alone leaves that row's visibility untouched.
        setOrderA(mOrder);
        if (Utils.isLogin()) {
            if (mOrder.getUserId() == SpUtils.getUser().getUserId()) {
                isShowPartAInfo(false);
            } else {
                isShowPartAInfo(true);
            }
        } else {
            isShowPartAInfo(true);
        }
    }

    /**
     * 不是显示甲方信息
     *
     * @param mOrder
     */
    public void setOrderA(Order mOrder) {
        // Any nonzero invoiceType shows the invoice icon. Only payType 3 shows the second icon.
        setIvTallageVisibility(mOrder.getInvoiceType() != 0 ? View.VISIBLE : View.GONE);//发票
        setIvDkVisibility(mOrder.getPayType() == 3 ? View.VISIBLE : View.GONE);//垫款
        setTitle(mOrder.getTitle());
        mTvTitle.setSingleLine(false);//允许多行显示标题
        setOrderState(mOrder.getStateName());
        setOrderMoney(String.valueOf(mOrder.getPrice()));
        // Only modes 1 and 2 set the type text. Any other value leaves the label's previous text
        // in place.
        if (mOrder.getPublicationMode() == 2) {
            setOrderType(R.string.design_competition);
        } else if (mOrder.getPublicationMode() == 1) {
            setOrderType(R.string.onlybid);
        }
        setPartAHeadImg(mOrder.getHeadImg());
        setPartANick(mOrder.getNickName());
        setPartAUserId(mOrder.getUserId());
        // The company name shows when the order allows invoice display or the current user has bid
        // on it. Otherwise the label keeps its previous text and visibility.
        if (mOrder.isShowInvoice()) {
            setUnitWithMarquee(mOrder.getInvoiceCompanyName());
        } else if (mOrder.isBidedSelf()) {
            setUnitWithMarquee(mOrder.getInvoiceCompanyName());
        }
        // The relative time always gets a suffix appended, so the string is never empty and the
        // time label always shows.
        setCreateTime(Utils.getFriendlyTimeSpanByNow(mOrder.getCreateTime())+" 发布");
        // Only bidding mode 2 shows the secrecy icon.
        if (mOrder.getBiddingMode() == 2) {
            setSecrecy(true);
        } else {
            setSecrecy(false);
        }
        // The count string is never empty, because a null list gives "0". So this call always
        // shows the tender row, and the switch below runs last to decide its final visibility.
        // Example: an order with 3 bids whose state is neither bidding case has the row shown
        // here, then hidden by the default branch.
        setOrderTenderNum(mOrder.getBidList() == null ? "0" : mOrder.getBidList().size() + "");
        switch (OrderGeneralState.getOrderState(mOrder)) {
            case Bid_No_People:
            case Bid_Have_People:
                // While in either bidding state, the row stays visible only if the time left until
                // bidEndTime, formatted by TimeUtils at precision 2, is non-empty.
                setOrderDeadLine(TimeUtils.getFitTimeSpanByNow(mOrder.getBidEndTime(), 2));
                break;
            default:
                isShowTenderInfo(false);
                break;
        }
    }

    public ImageView getImgInvoice() {
        return mImgInvoice;
    }

    /**
     * 不是显示甲方信息
     *
     * @param mOrder
     */
    public void setMyOrderA(MyOrder mOrder) {
        // Works like setOrderA but for a MyOrder. The unit comes from companyName through
        // setOrderInvoiceUnit, the bid count from bidNumber, and the state lookup from the numeric
        // state. No create time is set, and the bottom row is always hidden at the end.
        setIvTallageVisibility(mOrder.getInvoiceType() != 0 ? View.VISIBLE : View.GONE);//发票
        setIvDkVisibility(mOrder.getPayType() == 3 ? View.VISIBLE : View.GONE);//垫款
        setTitle(mOrder.getTitle());
        setOrderState(mOrder.getStateName());
        setOrderMoney(String.valueOf(mOrder.getPrice()));
        if (mOrder.getPublicationMode() == 2) {
            setOrderType(R.string.design_competition);
        } else if (mOrder.getPublicationMode() == 1) {
            setOrderType(R.string.onlybid);
        }
        setPartAHeadImg(mOrder.getHeadImg());
        setPartANick(mOrder.getNickName());
        setPartAUserId(mOrder.getUserId());
        setOrderInvoiceUnit(mOrder.getCompanyName());

        if (mOrder.getBiddingMode() == 2) {
            setSecrecy(true);
        } else {
            setSecrecy(false);
        }
        // A number plus an empty string is never empty, so the tender row is shown here before the
        // switch settles it.
        setOrderTenderNum(mOrder.getBidNumber() + "");
        switch (OrderGeneralState.getOrderState(mOrder.getState())) {
            case Bid_No_People:
            case Bid_Have_People:
                setOrderDeadLine(TimeUtils.getFitTimeSpanByNow(mOrder.getBidEndTime(), 2));
                break;
            default:
                isShowTenderInfo(false);
                break;
        }
        isShowPartAInfo(false);
    }

    /**
     * 显示甲方信息
     *
     * @param mOrder
     */
    public void setMyOrderB(MyOrder mOrder) {
        // Runs setMyOrderA, then reverses its hidden bottom row. The invoicing-company label then
        // shows only when the current user id equals the order's winUid, overriding what
        // setOrderInvoiceUnit decided.
        setMyOrderA(mOrder);
        mLlBottom.setVisibility(VISIBLE);
        if (mOrder.getWinUid()==SpUtils.getUserId()){
            mTvInvoiceUnit.setVisibility(VISIBLE);
        }else {
            mTvInvoiceUnit.setVisibility(GONE);
        }
    }

    /**
     * 是否保密投标
     *
     * @param isShow
     */
    public void setSecrecy(boolean isShow) {
        if (isShow) {
            mIvIsSecrecy.setVisibility(VISIBLE);
        } else {
            mIvIsSecrecy.setVisibility(GONE);
        }
    }

    /**
     * 设置物流信息(物流没有人物头像)
     *
     * @param title
     */
    public void setLogisticsInformation(String title) {
        // Reuses the bottom row for logistics. The person views are hidden, and the invoice icon
        // and unit label carry the title instead. A later setPartA call shows its person view
        // again.
        mLlBottom.setVisibility(VISIBLE);
        mIvUserHead.setVisibility(GONE);
        mTvPartaName.setVisibility(GONE);
        mTvUserid.setVisibility(GONE);
        mImgInvoice.setVisibility(VISIBLE);
        mTvInvoiceUnit.setVisibility(VISIBLE);
        mTvInvoiceUnit.setText(title);
    }

    /**
     * 设置标题
     *
     * @param title
     */
    public void setTitle(String title) {
        // Null or empty titles fall back to the no_title string.
        if (ObjectUtils.isEmpty(title)) {
            mTvTitle.setText(R.string.no_title);
        } else {
            mTvTitle.setText(title);
        }
    }

    /**
     * 设置时间
     *
     * @param createTime
     */
    public void setCreateTime(String createTime) {
        // An empty time hides the label instead of showing blank text.
        if (ObjectUtils.isEmpty(createTime)) {
            mTvCreateTime.setVisibility(GONE);
        } else {
            mTvCreateTime.setVisibility(VISIBLE);
            mTvCreateTime.setText(createTime);
        }
    }

    /**
     * 设置订单状态
     *
     * @param state
     */
    public void setOrderState(String state) {
        // Empty text falls back to the tendering string. That goes through the resource overload
        // of CommonOrderState, which keeps the previous background.
        if (ObjectUtils.isEmpty(state)) {
            mCommonState.setState(R.string.tendering);
        } else {
            mCommonState.setState(state);
        }
    }

    /**
     * 设置订单状态
     *
     * @param resId
     */
    public void setOrderState(int resId) {
        if (ObjectUtils.isEmpty(resId)) {
            mCommonState.setState(R.string.tendering);
        } else {
            mCommonState.setState(resId);
        }
    }

    /**
     * 订单价格
     *
     * @param money
     */
    public void setOrderMoney(String money) {
        // An empty string shows zero. CommonRMBText then formats the value as currency, so the
        // text must parse as a decimal.
        if (ObjectUtils.isEmpty(money)) {
            mCommonMoney.setText("0");
        } else {
            mCommonMoney.setText(money);
        }
    }

    /**
     * 订单价格
     *
     * @param money
     */
    public void setOrderMoney(double money) {
        // The value is passed on in its String.valueOf form, so 12.5 becomes "12.5" before
        // currency formatting.
        if (ObjectUtils.isEmpty(money)) {
            mCommonMoney.setText("0");
        } else {
            mCommonMoney.setText(String.valueOf(money));
        }
    }

    /**
     * 订单类型
     *
     * @param type
     */
    public void setOrderType(String type) {
        if (ObjectUtils.isEmpty(type)) {
            mTvOrderType.setText(R.string.onlybid);
        } else {
            mTvOrderType.setText(type);
        }
    }

    /**
     * 订单类型
     *
     * @param resid
     */
    public void setOrderType(@StringRes int resid) {
        // 0 means no resource, so it falls back to the onlybid label.
        if (resid == 0) {
            mTvOrderType.setText(R.string.onlybid);
        } else {
            mTvOrderType.setText(resid);
        }
    }

    /**
     * 显示投标信息
     *
     * @param isShow
     */
    public void isShowTenderInfo(boolean isShow) {
        if (isShow) {
            mLlIsshow.setVisibility(VISIBLE);
        } else {
            mLlIsshow.setVisibility(GONE);
        }
    }

    /**
     * 设置截稿时间
     *
     * @param deadLine
     */
    public void setOrderDeadLine(String deadLine) {
        // Deadline and bid count share one container, so whichever of this method and
        // setOrderTenderNum runs last decides its visibility. The text is set even when the row is
        // hidden.
        isShowTenderInfo(!ObjectUtils.isEmpty(deadLine));
        mTvDeadline.setText(deadLine);
    }

    /**
     * 设置投标数
     *
     * @param number
     */
    public void setOrderTenderNum(String number) {
        // The same shared-row rule as setOrderDeadLine applies here.
        isShowTenderInfo(!ObjectUtils.isEmpty(number));
        mTvTender.setText(number);
    }

    /**
     * 显示或隐藏甲方信息
     *
     * @param isShow
     */
    public void isShowPartAInfo(boolean isShow) {
        if (isShow) {
            mLlBottom.setVisibility(VISIBLE);
        } else {
            mLlBottom.setVisibility(GONE);
        }
    }

    /**
     * 设置甲方人物头像
     *
     * @param url
     */
    public void setPartAHeadImg(String url) {
        mIvUserHead.setVisibility(VISIBLE);
        // Glide is bound to the activity that AppManager reports as current, not to this view's
        // context, so the load follows that activity's lifecycle.
        Glide.with(AppManager.getAppManager().currentActivity()).load(url)
                .crossFade().into(mIvUserHead);
    }

    /**
     * 设置甲方昵称
     *
     * @param nick
     */
    public void setPartANick(String nick) {
        mTvPartaName.setVisibility(VISIBLE);
        // The label is made visible even for an empty nick, showing the username placeholder.
        if (ObjectUtils.isEmpty(nick)) {
            mTvPartaName.setText(R.string.username);
        } else {
            mTvPartaName.setText(nick);
        }
    }

    /**
     * 设置甲方ID
     *
     * @param id
     */
    public void setPartAUserId(int id) {
        mTvUserid.setVisibility(VISIBLE);
        // Id 0 is shown as "0000", which CommonUserId turns into "UID 0000".
        if (id == 0) {
            mTvUserid.setUserid("0000");
        } else {
            mTvUserid.setUserid(String.valueOf(id));
        }
    }

    /**
     * 设置开票单位
     *
     * @param unit
     */
    public void setOrderInvoiceUnit(String unit) {
        mTvInvoiceUnit.setVisibility(VISIBLE);
        // The invoice icon is hidden in both branches. The label shows only for a non-empty unit,
        // keeping whatever ellipsize mode was last set.
        if (ObjectUtils.isEmpty(unit)) {
            mTvInvoiceUnit.setVisibility(GONE);
            getImgInvoice().setVisibility(GONE);
        } else {
            mTvInvoiceUnit.setVisibility(VISIBLE);
            getImgInvoice().setVisibility(GONE);
            mTvInvoiceUnit.setText(unit);
        }
    }

    /**
     * 设置开票单位(超出宽度的设置跑马灯)
     *
     * @param unit
     */
    public void setUnitWithMarquee(String unit) {
        // A non-empty unit switches the label's overflow mode to marquee, and that mode stays for
        // later setOrderInvoiceUnit calls. An empty unit hides the label.
        if (ObjectUtils.isNotEmpty(unit)) {
            mTvInvoiceUnit.setVisibility(VISIBLE);
            mTvInvoiceUnit.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            mTvInvoiceUnit.setText(unit);
        } else {
            mTvInvoiceUnit.setVisibility(GONE);
        }
    }

}
