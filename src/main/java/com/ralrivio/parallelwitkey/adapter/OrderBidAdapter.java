/*
 * Fills each row of a list of bidders on one order, taking the bid list from that Order when the
 * adapter is built. setContent binds a recycled row through ViewHolder: state label, delivery
 * badge, avatar, name, badges, user id, company, invoice link and divider. It then branches on
 * isMySend: setMySend shows price, explanation and an action button chosen from publication mode
 * and order state, while setMyJoin shows the info block only on the logged-in user's own bid.
 * setMySend(boolean) must be set before rows are drawn, because setContent reads it. Click
 * handlers find their row from the position stored in the clicked view's tag.
 */
package com.ralrivio.parallelwitkey.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.adapter.base.LvKnifeAdapter;
import com.ralrivio.parallelwitkey.app.AppManager;
import com.ralrivio.parallelwitkey.bean.BidPeople;
import com.ralrivio.parallelwitkey.bean.EvaluationBean;
import com.ralrivio.parallelwitkey.bean.Order;
import com.ralrivio.parallelwitkey.ui.order.publish.InvoiceSelfActivity;
import com.ralrivio.parallelwitkey.utils.SpUtils;
import com.ralrivio.parallelwitkey.utils.Utils;
import com.ralrivio.parallelwitkey.utils.enum_.BidState;
import com.ralrivio.parallelwitkey.utils.enum_.OrderGeneralState;
import com.ralrivio.parallelwitkey.utils.enum_.OrderRaceState;
import com.ralrivio.parallelwitkey.utils.order.OrderLogicHelper;
import com.ralrivio.parallelwitkey.utils.order.OrderUIHelper;
import com.ralrivio.parallelwitkey.widget.CommonUserId;
import com.ralrivio.parallelwitkey.widget.TitleTextView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class OrderBidAdapter extends LvKnifeAdapter<BidPeople, OrderBidAdapter.ViewHolder> {

    /**
     * Selects the sender view (setMySend) or the participant view (setMyJoin) in setContent. It
     * defaults to false, and rows that are already drawn keep the old view until they are bound
     * again.
     */
    private boolean isMySend;
    /**
     * Read by most per-row helpers for the publication mode, order state, deposit and evaluation
     * flags.
     */
    private Order mOrder;

    public void setMySend(boolean mySend) {
        isMySend = mySend;
    }

    public OrderBidAdapter(Order order, Context context) {
        // A null order passes an empty list to the base adapter instead of null. Otherwise the
        // order's own bid list is used.
        super(order == null ? new ArrayList<BidPeople>() : order.getBidList(), context);

        mOrder = order;
    }

    @Override
    protected int getLayout() {
        return R.layout.order_details_list_item;
    }

    @Override
    protected ViewHolder createViewHolder(View convertView) {
        return new ViewHolder(convertView);
    }

    @Override
    protected void setContent(final ViewHolder holder, final BidPeople i, final int position, View convertView, ViewGroup parent) {
        setLabel(holder, position);
        setDeliver(holder, i);
        // Glide is tied to the activity that AppManager reports as current, not to the adapter's
        // context.
        Glide.with(AppManager.getAppManager().currentActivity()).load(i.getHeadImg()).into(holder.mImgHead);
        // Positions are stored as view tags so the listeners read the row at click time rather
        // than from a captured variable.
        setImgHeadClick(holder, position);
        holder.mTvUsername.setText(i.getNickName());
        userTitle(holder, i);
        holder.mCuUserId.setUserid("" + i.getUserId());
        holder.mTvStudio.setText(i.getFacilitator_company_name());
        setInvoiceSelf(holder, i, position);
        // The divider is hidden only under the last row. For example, with 3 bids, position 2
        // hides it and positions 0 and 1 show it.
        if (position == getCount() - 1) {
            holder.mLine.setVisibility(View.GONE);
        } else {
            holder.mLine.setVisibility(View.VISIBLE);
        }
        if (isMySend) {
            setMySend(holder, i, position);
        } else {
            setMyJoin(holder, i);
        }
    }

    /**
     * The badge is set only for mode 2 orders in the Competing state, viewed by the sender. A
     * bidder who has submitted gets the "submitted" image. A bidder who has not gets the "not
     * submitted" image, but only once the work end time has passed. In every other case the
     * badge is hidden.
     */
    private void setDeliver(ViewHolder holder, BidPeople i) {
        // The badge is hidden first so that a recycled row never keeps a badge from an earlier
        // bidder.
        holder.mImgDelverLabel.setVisibility(View.GONE);
        if (mOrder.getPublicationMode() == 2 && isMySend
                && OrderRaceState.getOrderState(mOrder) == OrderRaceState.Competing) {
            if (mOrder.isSubmit(i.getUserId())) {
                holder.mImgDelverLabel.setVisibility(View.VISIBLE);
                holder.mImgDelverLabel.setBackgroundResource(R.mipmap.order_submit_already);
            } else {
                // The work end time is compared with System.currentTimeMillis, so it is treated as
                // epoch milliseconds.
                if (mOrder.getWorkEndTime() < System.currentTimeMillis()) {
                    holder.mImgDelverLabel.setVisibility(View.VISIBLE);
                    holder.mImgDelverLabel.setBackgroundResource(R.mipmap.order_no_submit);
                }
            }
        }
    }

    /**
     * Shows the invoice link only for bidders flagged isInvoiceSelf. Tapping it starts
     * InvoiceSelfActivity and passes the tagged row's bid as the "bid_people" extra, so BidPeople
     * must fit one of the putExtra overloads.
     */
    private void setInvoiceSelf(ViewHolder holder, BidPeople i, final int position) {
        if (i.isInvoiceSelf()) {
            holder.mTvInvoiceSelf.setVisibility(View.VISIBLE);
            holder.mTvInvoiceSelf.setTag(position);
            holder.mTvInvoiceSelf.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(AppManager.getAppManager().currentActivity(), InvoiceSelfActivity.class);
                    intent.putExtra("bid_people", getItem((Integer) v.getTag()));
                    AppManager.getAppManager().startActivity(intent);
                }
            });
        } else {
            holder.mTvInvoiceSelf.setVisibility(View.GONE);
        }
    }

    /**
     * When logged in, tapping the avatar opens the user page for the bidder at the tagged
     * position. When logged out, it starts the login flow instead.
     */
    private void setImgHeadClick(ViewHolder holder, int position) {
        holder.mImgHead.setTag(position);
        holder.mImgHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utils.isLogin()) {
                    OrderUIHelper.getInstance().goUserPage(data.get((Integer) v.getTag()).getUserId());
                } else {
                    OrderUIHelper.getInstance().goLogin();
                }
            }
        });
    }

    /**
     * In the participant view, only the row whose user id matches the stored user's id shows the
     * price and explanation block. All other rows hide it, as do all rows when logged out. Login
     * is checked before SpUtils.getUser is read.
     */
    private void setMyJoin(ViewHolder holder, BidPeople i) {
        if (Utils.isLogin()) {
            if (i.getUserId() == SpUtils.getUser().getUserId()) {
                holder.mLlUserInfo.setVisibility(View.VISIBLE);
                setBidPrice(holder, i);
                holder.mTvExplain.setText(i.getContent());
            } else {
                holder.mLlUserInfo.setVisibility(View.GONE);
            }
        } else {
            holder.mLlUserInfo.setVisibility(View.GONE);
        }
    }

    /**
     * The sender sees every bidder's price and explanation, plus any action button that setBidBtn
     * decides on.
     */
    private void setMySend(final ViewHolder holder, final BidPeople i, final int position) {
        setBidBtn(mOrder, holder, position);
        setBidPrice(holder, i);
        holder.mTvExplain.setText(i.getContent());
    }

    /**
     * Mode 1 shows the bidder's own price. Mode 2 shows the order's deposit with a coin icon and a
     * title, so every row shows the same amount. Other modes leave these views as they were.
     */
    private void setBidPrice(ViewHolder holder, BidPeople i) {
        if (mOrder.getPublicationMode() == 1) {
            holder.mTtBidPrice.setTitle(Utils.formatCurrency(i.getPrice()));
        } else if (mOrder.getPublicationMode() == 2) {
            holder.mImgBidPrice.setBackgroundResource(R.mipmap.order_coin);
            holder.mTvBidPriceTitle.setText("已支付押金");
            holder.mTtBidPrice.setTitle(Utils.formatCurrency(mOrder.getBidDespoit()));
        }
    }

    /**
     * Chooses the action button from the publication mode. In mode 2 the button is considered only
     * in the Waiting_Evaluation and Completed states. In mode 1 it is shown only in
     * Bid_Have_People, and a tap calls OrderLogicHelper.bid with the order and the tagged entry of
     * order.getBidList().
     */
    private void setBidBtn(final Order order, final ViewHolder holder, final int position) {
        if (order.getPublicationMode() == 2) {
            switch (OrderRaceState.getOrderState(order)) {
                case Waiting_Evaluation:
                case Completed:
                    switch (BidState.getState(getItem(position).getState())) {
                        // Bidders who are eliminated, not passed or closed never get the
                        // evaluation button.
                        case Eliminate:
                        case NoPass:
                        case Closed:
                            holder.mTtnBid.setVisibility(View.GONE);
                            break;
                        default:
                            // The evaluation button appears only while isEvaluationRaceB is false
                            // for this bidder's user id. Otherwise it is hidden.
                            if (!order.isEvaluationRaceB(data.get(position).getUserId())) {
                                holder.mTtnBid.setVisibility(View.VISIBLE);
                                holder.mTtnBid.setText("去评价");
                                holder.mTtnBid.setTag(position);
                                holder.mTtnBid.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // This click uses the captured position, not the view tag.
                                        // It builds an EvaluationBean from the bidder's user id,
                                        // the order's demand id and the bidder's state.
                                        OrderUIHelper.getInstance().goEvaluation(new EvaluationBean(data.get(position).getUserId(), order.getDemandId(), data.get(position).getState()));
                                    }
                                });
                            } else {
                                holder.mTtnBid.setVisibility(View.GONE);
                            }
                            break;
                    }
                    break;
            }
        } else if (order.getPublicationMode() == 1) {
            switch (OrderGeneralState.getOrderState(order)) {
                case Bid_Have_People:
                    holder.mTtnBid.setVisibility(View.VISIBLE);
                    holder.mTtnBid.setTag(position);
                    holder.mTtnBid.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            OrderLogicHelper.getInstance().bid(order, order.getBidList().get((Integer) v.getTag()));
                        }
                    });
                    break;
                default:
                    holder.mTtnBid.setVisibility(View.GONE);
                    break;
            }
        }
    }

    /**
     * Sets four badge slots from the bidder's flags. The first slot uses role 2, role 1 or any
     * other role. The second follows isBao and the third follows isChuang. In the fourth, isKing
     * takes priority over isIs_union. Each slot gets a background on every branch, so recycled
     * rows are always overwritten.
     */
    private void userTitle(ViewHolder holder, BidPeople i) {
        if (i.getRole() == 2) {
            holder.mTvUserSmrz1.setBackgroundResource(R.mipmap.user_qyrz);
        } else if (i.getRole() == 1) {
            holder.mTvUserSmrz1.setBackgroundResource(R.mipmap.user_grrz);
        } else {
            holder.mTvUserSmrz1.setBackgroundResource(R.mipmap.user_smrz_s);
        }
        if (i.isBao()) {
            holder.mTvUserGzbz2.setBackgroundResource(R.mipmap.user_gzbz);
        } else {
            holder.mTvUserGzbz2.setBackgroundResource(R.mipmap.user_gzbz_s);
        }
        if (i.isChuang()) {
            holder.mTvUserCklm3.setBackgroundResource(R.mipmap.user_cklm);
        } else {
            holder.mTvUserCklm3.setBackgroundResource(R.mipmap.user_cklm_s);
        }
        if (i.isKing()) {
            holder.mTvUserMz4.setBackgroundResource(R.mipmap.user_mz);
        } else if (i.isIs_union()) {
            holder.mTvUserMz4.setBackgroundResource(R.mipmap.user_my);
        } else {
            holder.mTvUserMz4.setBackgroundResource(R.mipmap.user_my_s);
        }
    }

    /**
     * Maps the bid state to the label image. Closed and Bidding hide the label, Eliminate and
     * NoPass share one image, and One to Eight each have their own image. Visibility is reset
     * first so a label hidden in a recycled row shows again, and any state not listed keeps the
     * previous image.
     */
    private void setLabel(ViewHolder holder, int position) {
        holder.mImgLabel.setVisibility(View.VISIBLE);
        switch (BidState.getState(getItem(position).getState())) {
            case Eliminate:
                holder.mImgLabel.setImageResource(R.mipmap.order_details_no_bid);
                break;
            case NoPass:
                holder.mImgLabel.setImageResource(R.mipmap.order_details_no_bid);
                break;
            case Closed:
                holder.mImgLabel.setVisibility(View.GONE);
                break;
            case Bidded:
                holder.mImgLabel.setImageResource(R.mipmap.order_detail_bid);
                break;
            case One:
                holder.mImgLabel.setImageResource(R.mipmap.order_details_one);
                break;
            case Two:
                holder.mImgLabel.setImageResource(R.mipmap.order_details_two);
                break;
            case Three:
                holder.mImgLabel.setImageResource(R.mipmap.order_details_three);
                break;
            case Four:
                holder.mImgLabel.setImageResource(R.mipmap.order_details_four);
                break;
            case Five:
                holder.mImgLabel.setImageResource(R.mipmap.order_details_five);
                break;
            case Six:
                holder.mImgLabel.setImageResource(R.mipmap.order_details_six);
                break;
            case Seven:
                holder.mImgLabel.setImageResource(R.mipmap.order_details_seven);
                break;
            case Eight:
                holder.mImgLabel.setImageResource(R.mipmap.order_details_eight);
                break;
            case Bidding:
                holder.mImgLabel.setVisibility(View.GONE);
                break;
            case SignUp:
                holder.mImgLabel.setImageResource(R.mipmap.order_details_competition);
                break;
        }
    }

    /**
     * Fields are filled by ButterKnife.bind through the matching ViewBinding. Each id must exist
     * in order_details_list_item, or binding throws.
     */
    static class ViewHolder {
        @BindView(R.id.img_head)
        CircleImageView mImgHead;
        @BindView(R.id.img_label)
        ImageView mImgLabel;
        @BindView(R.id.rl_head)
        RelativeLayout mRlHead;
        @BindView(R.id.tv_username)
        TextView mTvUsername;
        @BindView(R.id.tv_user_smrz_1)
        TextView mTvUserSmrz1;
        @BindView(R.id.tv_user_gzbz_2)
        TextView mTvUserGzbz2;
        @BindView(R.id.tv_user_cklm_3)
        TextView mTvUserCklm3;
        @BindView(R.id.tv_user_mz_4)
        TextView mTvUserMz4;
        @BindView(R.id.cu_user_id)
        CommonUserId mCuUserId;
        @BindView(R.id.tv_studio)
        TextView mTvStudio;
        @BindView(R.id.ll_bid_price)
        LinearLayout mLlBidPrice;
        @BindView(R.id.img_bid_price)
        ImageView mImgBidPrice;
        @BindView(R.id.tv_bid_price_title)
        TextView mTvBidPriceTitle;
        @BindView(R.id.tt_bid_price)
        TitleTextView mTtBidPrice;
        @BindView(R.id.tv_explain)
        TextView mTvExplain;
        @BindView(R.id.img_delver_label)
        ImageView mImgDelverLabel;
        /**
         * This field is bound to btn_bid and is used as the action button in setBidBtn.
         */
        @BindView(R.id.btn_bid)
        TextView mTtnBid;
        @BindView(R.id.line)
        View mLine;
        @BindView(R.id.ll_user_info)
        LinearLayout mLlUserInfo;
        @BindView(R.id.tv_invoice_self)
        TextView mTvInvoiceSelf;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
