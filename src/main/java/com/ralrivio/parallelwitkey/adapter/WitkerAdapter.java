/*
 * Fills one facilitator card per Facilitators item. Each card shows an avatar, a star rating, the
 * name, UID and company, and up to three icon rows for total trading amount, bid count and skills,
 * with the value part of each row colored. The isHome flag, set at construction, switches between
 * two card forms. When it is true, the bid row is hidden and each card gets a fixed width and
 * margins; otherwise the card keeps its layout's size. Optional views are set visible or hidden on
 * every bind, because holders are recycled and would otherwise keep a state from an earlier item.
 */
package com.ralrivio.parallelwitkey.adapter;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.iwgang.simplifyspan.SimplifySpanBuild;
import cn.iwgang.simplifyspan.unit.SpecialTextUnit;

import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.View.rating.MaterialRatingBar;
import com.ralrivio.parallelwitkey.bean.Facilitators;
import com.ralrivio.parallelwitkey.utils.Utils;

import java.util.List;

public class WitkerAdapter extends BaseQuickAdapter<Facilitators, BaseViewHolder> {
    private boolean isHome=false;

    public WitkerAdapter(int layoutResId, List<Facilitators> data,boolean isHome) {
        super(layoutResId, data);
        this.isHome=isHome;
    }

    @Override
    protected void convert(BaseViewHolder helper, Facilitators item) {
        Glide.with(mContext).load(item.getHeadImg()).error(R.mipmap.default_head_icon).into((ImageView) helper.getView(R.id.iv_user_head));
        MaterialRatingBar ratingBar = helper.getView(R.id.ratingBar);
        // commentRate is scaled by 5, so a rate of 1 gives 5 stars and 0.9 gives 4.5.
        ratingBar.setRating((float) item.getCommentRate() * 5.0F);
        helper.setText(R.id.tv_user_name,item.getNickName());
        helper.setText(R.id.tv_userid,"UID "+item.getUid());
        helper.setText(R.id.tv_nick,item.getCompayName());
        TextView tv_bottom1 = helper.getView(R.id.tv_bottom1);
        Drawable ljcje = mContext.getResources().getDrawable(R.mipmap.ljcje_img);
        // setCompoundDrawables draws with the drawable's own bounds, so the bounds must be set
        // first or the icon has zero size. The same holds for the two icons below.
        ljcje.setBounds(0,0,ljcje.getMinimumWidth(),ljcje.getMinimumHeight());
        tv_bottom1.setCompoundDrawables(ljcje,null,null,null);
        tv_bottom1.setCompoundDrawablePadding(SizeUtils.dp2px(4));
        tv_bottom1.setText(new SimplifySpanBuild()
                .append("累计成交额  ")
                .append(new SpecialTextUnit("\u00a5"+ Utils.formatCurrency(item.getTrandingPrice()),
                        Color.parseColor("#498EFF")))
                .build());
        TextView tv_bottom2 = helper.getView(R.id.tv_bottom2);
        // The bid count is shown only when isHome is false. The GONE branch frees the row's space
        // so the rows below move up.
        if(!isHome) {
            tv_bottom2.setVisibility(View.VISIBLE);
            Drawable ljzb = mContext.getResources().getDrawable(R.mipmap.ljzb_img);
            ljzb.setBounds(0,0,ljzb.getMinimumWidth(),ljzb.getMinimumHeight());
            tv_bottom2.setCompoundDrawables(ljzb,null,null,null);
            tv_bottom2.setCompoundDrawablePadding(SizeUtils.dp2px(4));
            tv_bottom2.setText(new SimplifySpanBuild()
                    .append("累计中标  ")
                    .append(new SpecialTextUnit(item.getBidCount()+"次",
                            Color.parseColor("#7d7ea7")))
                    .build());
        }else {
            tv_bottom2.setVisibility(View.GONE);
        }
        TextView tv_bottom3 = helper.getView(R.id.tv_bottom3);
        // ObjectUtils.isNotEmpty rejects both null and empty strings. An empty skill leaves the
        // row INVISIBLE, which keeps its space in the layout, unlike the GONE used for the bid
        // row.
        if (ObjectUtils.isNotEmpty(item.getSkill())){
            tv_bottom3.setVisibility(View.VISIBLE);
            Drawable scly = mContext.getResources().getDrawable(R.mipmap.scly_img);
            scly.setBounds(0,0,scly.getMinimumWidth(),scly.getMinimumHeight());
            tv_bottom3.setCompoundDrawables(scly,null,null,null);
            tv_bottom3.setCompoundDrawablePadding(SizeUtils.dp2px(4));
            String str;
            // The separator is chosen once. If any comma is present, only commas become '、', so
            // 'Java|Android' turns into 'Java、Android' but 'a|b,c' becomes 'a|b、c'.
            if (item.getSkill().contains(",")){
                str = item.getSkill().replace(",","、");
            }else {
                str = item.getSkill().replace("|","、");
            }
            tv_bottom3.setText(new SimplifySpanBuild()
                    .append("擅长领域  ")
                    .append(new SpecialTextUnit(str, Color.parseColor("#7d7ea7")))
                    .build());
        }else {
            tv_bottom3.setVisibility(View.INVISIBLE);
        }
        if (isHome){
            // Card width is the screen width minus 50dp. Only position 0 gets a 20dp left margin,
            // while every card gets a 20dp right margin. Because new params are created on each
            // bind, a recycled view loses the left margin it had at position 0.
            LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(ScreenUtils.getScreenWidth()-SizeUtils.dp2px(50),LinearLayout.LayoutParams.WRAP_CONTENT);
            if (helper.getAdapterPosition()==0){
                params.leftMargin=SizeUtils.dp2px(20);
            }
            params.rightMargin=SizeUtils.dp2px(20);
            helper.getConvertView().setLayoutParams(params);
        }
    }
}
