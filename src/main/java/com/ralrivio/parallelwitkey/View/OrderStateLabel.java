/*
 * Text view whose background image shows an order state. The state can be given either as a name
 * string or as a numeric code. setOrderStateName and setOrderState choose among the same eight
 * state images, and any input either one does not recognize falls back to order_ready_push. Text,
 * padding and other styling come from the normal text view attributes.
 */
package com.ralrivio.parallelwitkey.View;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.ralrivio.parallelwitkey.R;

public class OrderStateLabel extends AppCompatTextView {

    /**
     * Both shorter constructors delegate down to the three-argument one, so every creation path
     * runs the same superclass setup.
     */
    public OrderStateLabel(Context context) {
        this(context, null);
    }

    public OrderStateLabel(Context context, AttributeSet attrs) {
        // Passing textViewStyle as defStyleAttr applies the theme's default text view style to
        // this view.
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public OrderStateLabel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Matches the name exactly, because a Java switch on a String uses equals. A null name throws
     * NullPointerException, and any other unmatched string, including the empty one, falls to the
     * default image. Two pairs of names share an image each.
     */
    public void setOrderStateName(String orderStateName) {
        switch (orderStateName) {
            case "申请需求变更":
                setBackgroundResource(R.mipmap.order_changing);
                break;
            case "申请关闭需求":
                setBackgroundResource(R.mipmap.order_closing);
                break;
            case "关闭":
            case "已关闭":
                setBackgroundResource(R.mipmap.order_closed);
                break;
            case "已完成":
            case "完成":
                setBackgroundResource(R.mipmap.order_compele);
                break;
            case "待评价":
                setBackgroundResource(R.mipmap.order_ready_evaluate);
                break;
            case "进行中":
                setBackgroundResource(R.mipmap.ordering);
                break;
            case "验收中":
                setBackgroundResource(R.mipmap.order_acceptancing);
                break;
            case "招标中":
                setBackgroundResource(R.mipmap.order_biding);
                break;
            default:
                setBackgroundResource(R.mipmap.order_ready_push);
                break;
        }
    }

    /**
     * Codes 11 to 18 each map to one image; for example, 13 selects order_acceptancing. Every
     * other value, including 0 and negatives, gets order_ready_push.
     */
    public void setOrderState(int orderState) {
        switch (orderState) {
            case 11:
                setBackgroundResource(R.mipmap.order_biding);
                break;
            case 12:
                setBackgroundResource(R.mipmap.ordering);
                break;
            case 13:
                setBackgroundResource(R.mipmap.order_acceptancing);
                break;
            case 14:
                setBackgroundResource(R.mipmap.order_ready_evaluate);
                break;
            case 15:
                setBackgroundResource(R.mipmap.order_compele);
                break;
            case 16:
                setBackgroundResource(R.mipmap.order_closing);
                break;
            case 17:
                setBackgroundResource(R.mipmap.order_closed);
                break;
            case 18:
                setBackgroundResource(R.mipmap.order_changing);
                break;
            default:
                setBackgroundResource(R.mipmap.order_ready_push);
                break;
        }

    }
}
