/*
 * initView splits on the type extra into a system branch and a trade branch. Each branch sets the
 * title, time and description and looks for an order number. clearALabel stores the text of the
 * first a-tag in mOrderNo, and checkIsOrder shows the tip only when that number appears in the
 * content. Tapping the tip opens the demand detail for mOrderNo. System messages pick how the
 * description is rendered from their type and from <i> or <m> markers. Afterwards their type alone
 * decides whether the tip shows.
 */
package com.ralrivio.parallelwitkey.ui.my.message;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import cn.iwgang.simplifyspan.SimplifySpanBuild;
import cn.iwgang.simplifyspan.customspan.CustomClickableSpan;
import cn.iwgang.simplifyspan.other.OnClickableSpanListener;
import cn.iwgang.simplifyspan.unit.SpecialClickableUnit;
import cn.iwgang.simplifyspan.unit.SpecialTextUnit;

import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.base.BaseActivity;
import com.ralrivio.parallelwitkey.bean.SystemMsgItem;
import com.ralrivio.parallelwitkey.bean.TradeMsgItem;
import com.ralrivio.parallelwitkey.utils.DoubleClickUtils;
import com.ralrivio.parallelwitkey.utils.UserHelper;
import com.ralrivio.parallelwitkey.utils.order.OrderUIHelper;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows one system message (msg_type_key TYPE_SYSTEM) or trade message, passed as the
 * serializable "message" extra. It offers a jump to the order when the text names one.
 */
public class MessageDetailActivity extends BaseActivity {


    @BindView(R.id.msg_title)
    TextView mMsgTitle;
    @BindView(R.id.tv_desc)
    TextView mTvDesc;
    @BindView(R.id.tv_time)
    TextView mTvTime;


    private int mType;
    private SystemMsgItem mSystemMsgItem;
    private TradeMsgItem mTradeMsgItem;
    @BindView(R.id.msg_tip)
    TextView msgTip;

    /**
     * Set only by clearALabel when a tag is found. It stays null otherwise, which keeps
     * checkIsOrder hiding the tip.
     */
    private String mOrderNo;

    @Override
    public int getLayoutRes() {
        return R.layout.msg_details;
    }

    @Override
    public void initView() {

        // A missing extra defaults to the system branch. Any other value takes the trade
        // branch.
        mType = getIntent().getIntExtra("msg_type_key", SystemMsgListActivity.TYPE_SYSTEM);
        if (mType == SystemMsgListActivity.TYPE_SYSTEM) {

            setTitleSelf("系统通知");

            // The extra is cast directly, so it must hold a SystemMsgItem for this branch.
            mSystemMsgItem = (SystemMsgItem) getIntent().getSerializableExtra("message");


            //处理A标签相关信息
            if (ObjectUtils.isEmpty(mSystemMsgItem.getOrderNo())) {
                clearALabel(mSystemMsgItem.getContent());
            } else {
                // When an order number is present, the tag is searched for in that value instead
                // of the content. mOrderNo is then set only if getOrderNo() itself holds an a-tag.
                clearALabel(mSystemMsgItem.getOrderNo());
            }


            mMsgTitle.setText(mSystemMsgItem.getTitle());
            mTvTime.setText(mSystemMsgItem.getCreate_time());


            // Type 11 shows the text before any <a tag, followed by a clickable prompt that only
            // shows a toast.
            if (mSystemMsgItem.getType() == 11) {

                //去除A标签
                String content = removeALabel(mSystemMsgItem.getContent());

                mTvDesc.setText(new SimplifySpanBuild(content)
                        .append(new SpecialTextUnit(getString(R.string.please_click_show)).setClickableUnit(new SpecialClickableUnit(mTvDesc, new OnClickableSpanListener() {
                            @Override
                            public void onClick(TextView tv, CustomClickableSpan clickableSpan) {
                                ToastUtils.showShort("请登录示例平台网页版查看消息");
                            }
                        })).setTextColor(getResources().getColor(R.color.colorPrimary)))

                        .build());

            } else {

                // With an <i> marker, the text before <i> stays plain, and the span from the first
                // 《 to the first </i> becomes a link. The content must contain 《 before </i>, or
                // substring throws.
                if (mSystemMsgItem.getContent().contains("<i>")) {

                    final String text = mSystemMsgItem.getContent().substring(mSystemMsgItem.getContent().indexOf("《"), mSystemMsgItem.getContent().indexOf("</i>"));

                    mTvDesc.setText(new SimplifySpanBuild(mSystemMsgItem.getContent().substring(0, mSystemMsgItem.getContent().indexOf("<i>")))
                            .append(new SpecialTextUnit(text).setClickableUnit(new SpecialClickableUnit(mTvDesc, new OnClickableSpanListener() {
                                @Override
                                public void onClick(TextView tv, CustomClickableSpan clickableSpan) {
                                    // Drops the first and last characters, so 《协议》 passes 协议 as
                                    // the first argument. The URL is built from the user id and
                                    // the message time.
                                    OrderUIHelper.getInstance(mRxManager).goWebView(text.substring(1, text.length() - 1), "https://www.agency.example/mXieyiAgent?userId=" + UserHelper.getUserId() + "&signTime=" + mSystemMsgItem.getCreate_time());
                                }
                            })).setTextColor(getResources().getColor(R.color.colorPrimary)))

                            .build());
                } else if (mSystemMsgItem.getContent().contains("<m>")) {

                    // The link text lies between the first <m> and the first </m>: "去<m>查看</m>"
                    // gives "查看".
                    final String text = mSystemMsgItem.getContent().substring(mSystemMsgItem.getContent().indexOf("<m>") + 3, mSystemMsgItem.getContent().indexOf("</m>"));

                    mTvDesc.setText(new SimplifySpanBuild(mSystemMsgItem.getContent().substring(0, mSystemMsgItem.getContent().indexOf("<m>")))
                            .append(new SpecialTextUnit(text).setClickableUnit(new SpecialClickableUnit(mTvDesc, new OnClickableSpanListener() {
                                @Override
                                public void onClick(TextView tv, CustomClickableSpan clickableSpan) {

                                    // The uri stays null when json_data has no path or is not
                                    // valid JSON, and then the tap does nothing.
                                    Uri uri = null;
                                    try {
                                        String path = new JSONObject(mSystemMsgItem.getJson_data()).getString("path");
                                        uri = Uri.parse(path);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    if (uri != null) {
                                        // 用系统默认的VIEW Action打开该地址
                                        Intent intent = new Intent("android.intent.action.VIEW", uri);
                                        startActivity(intent);
                                    }
                                }
                            })).setTextColor(Color.parseColor("#FEA85C")))
                            .build());

                } else {
                    // API 24 and later use the overload with flags; older versions use the
                    // single-argument form.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        mTvDesc.setText(Html.fromHtml(mSystemMsgItem.getContent(), Html.FROM_HTML_MODE_COMPACT));
                    } else {
                        mTvDesc.setText(Html.fromHtml(mSystemMsgItem.getContent()));
                    }

                }

            }


            // Its visibility result is overwritten by the type check just below.
            checkIsOrder(mSystemMsgItem.getContent());

            // Types 1, 2 and 3 show the tip whether or not an order number matched; every other
            // type hides it.
            if (mSystemMsgItem.getType() == 1 || mSystemMsgItem.getType() == 2 || mSystemMsgItem.getType() == 3) {
                msgTip.setVisibility(View.VISIBLE);
            } else {
                msgTip.setVisibility(View.GONE);
            }


            // Double taps are dropped before the demand detail for mOrderNo is opened.
            msgTip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (DoubleClickUtils.getInstance().isDoubleClick(v)) {
                        return;
                    }
                    OrderUIHelper.getInstance(mRxManager).goDemandDetail(mOrderNo);
                }
            });


        } else {

            setTitleSelf("交易提醒");

            mTradeMsgItem = (TradeMsgItem) getIntent().getSerializableExtra("message");

            //处理A标签相关信息
            if (ObjectUtils.isEmpty(mTradeMsgItem.getOrderNo())) {
                clearALabel(mTradeMsgItem.getRemark());
            } else {
                clearALabel(mTradeMsgItem.getOrderNo());
            }


            mMsgTitle.setText(mTradeMsgItem.getOperation());
            mTvTime.setText(mTradeMsgItem.getCreate_time());
            // Lets links inside the HTML remark respond to taps.
            mTvDesc.setMovementMethod(LinkMovementMethod.getInstance());

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                mTvDesc.setText(Html.fromHtml(mTradeMsgItem.getRemark(), Html.FROM_HTML_MODE_COMPACT));
            } else {
                mTvDesc.setText(Html.fromHtml(mTradeMsgItem.getRemark()));
            }

            // In the trade branch, this call alone decides whether the tip shows.
            checkIsOrder(mTradeMsgItem.getRemark());


            msgTip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (DoubleClickUtils.getInstance().isDoubleClick(v)) {
                        return;
                    }
                    OrderUIHelper.getInstance(mRxManager).goDemandDetail(mOrderNo);
                }
            });
        }


    }

    /**
     * Returns the content with each <a> and </a> replaced by |. The text of the first lazy <a…</a>
     * match, without those tags, is kept in mOrderNo. For example, 订单<a>123</a>完成 sets mOrderNo to
     * 123 and returns 订单|123|完成. With no match, mOrderNo is left as it was.
     */
    private SpannableStringBuilder clearALabel(String content) {

        SpannableStringBuilder builder = new SpannableStringBuilder();


        Pattern p = Pattern.compile("<a.*?</a>");
        Matcher m = p.matcher(content);

        if (m.find()) {
            mOrderNo = m.group(0);

            String text = content.replace("<a>", "|").replace("</a>", "|");

            mOrderNo = mOrderNo.replace("<a>", "").replace("</a>", "");

            builder.append(text);

            return builder;
        } else {
            builder.append(content);
            return builder;
        }

    }


    /**
     * Cuts the text at the first <a, so 请查看<a>1</a> gives 请查看. Text without <a comes back
     * unchanged.
     */
    private String removeALabel(String content) {

        if (content.contains("<a")) {
            return content.substring(0, content.indexOf("<a"));
        } else {
            return content;
        }
    }


    //检查系统消息是否跟某个订单相关
    private void checkIsOrder(String content) {

        // The tip is visible only when an order number was found and the given text contains it.
        if (ObjectUtils.isNotEmpty(mOrderNo) && content.contains(mOrderNo)) {

            msgTip.setVisibility(View.VISIBLE);
        } else {
            msgTip.setVisibility(View.GONE);
        }

    }

}
