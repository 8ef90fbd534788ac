/*
 * Builds a user row as a compound view: it inflates its own layout into itself, caches the child
 * views, and on construction applies any XML attributes to them. Text setters share one rule: null
 * or empty text hides that child with GONE, and non-empty text shows it and sets the text. The
 * checkbox can be checked, shown or disabled at run time. Getters hand out the live child views,
 * so callers can restyle them directly.
 */
package com.ralrivio.parallelwitkey.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrivio.parallelwitkey.R;

public class UserMsgView extends RelativeLayout {

    private CheckBox mBox;
    private ImageView mImgHead;
    private TextView mTvRanking;
    private TextView mTvName;
    private TitleTextView mTvUID;
    private TextView mTvAlliance;
    private TextView mTvCk;
    private TextView mTvCompany;
    private ImageView mImgTalk;
    private ImageView mImgG;
    private ImageView mImgZ;

    public UserMsgView(Context context) {
        super(context);
        init(context, null);
    }

    public UserMsgView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public UserMsgView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * Passing this as the root attaches the inflated children straight to this RelativeLayout, so
     * the returned view is this layout and the lookups below search it. parseStyle has to run
     * after the lookups because it writes into the cached fields.
     */
    private void init(Context context, AttributeSet attrs) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.layout_user, this);
        mBox = (CheckBox) inflate.findViewById(R.id.cb_select);
        mImgHead = (ImageView) inflate.findViewById(R.id.cImg_head);
        mTvRanking = (TextView) inflate.findViewById(R.id.tv_Ranking);
        mTvName = (TextView) inflate.findViewById(R.id.tv_name);
        mTvUID = (TitleTextView) inflate.findViewById(R.id.tv_UID);
        mTvAlliance = (TextView) inflate.findViewById(R.id.tv_alliance);
        mTvCk = (TextView) inflate.findViewById(R.id.tv_ck);
        mTvCompany = (TextView) inflate.findViewById(R.id.tv_company);
        mImgTalk = (ImageView) inflate.findViewById(R.id.img_talk);
        mImgG = (ImageView) inflate.findViewById(R.id.img_g);
        mImgZ = (ImageView) inflate.findViewById(R.id.img_z);
        parseStyle(context, attrs);
    }

    /**
     * Runs only when attributes are present, so a view built with the one-argument constructor
     * keeps the layout's own defaults for size, checkbox and icons.
     */
    private void parseStyle(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.UserMsgView);
            ViewGroup.LayoutParams layoutParams = mImgHead.getLayoutParams();
            // getDimension returns pixels as a float, which the cast truncates; the 59dp fallback
            // is converted with dp2px, e.g. density 2.0 gives 59 * 2 + 0.5 = 118.5, which becomes
            // 118px.
            layoutParams.height = (int) ta.getDimension(R.styleable.UserMsgView_userMsgView_height, dp2px(59));
            layoutParams.width = (int) ta.getDimension(R.styleable.UserMsgView_userMsgView_width, dp2px(59));
            mImgHead.setLayoutParams(layoutParams);

            // Both checkbox flags default to false, so without attributes the box is unchecked
            // and, below, GONE.
            boolean select = ta.getBoolean(R.styleable.UserMsgView_userMsgView_select, false);
            if (select) {
                mBox.setChecked(true);
            } else {
                mBox.setChecked(false);
            }
            boolean box = ta.getBoolean(R.styleable.UserMsgView_userMsgView_box, false);
            if (box) {
                mBox.setVisibility(VISIBLE);
            } else {
                mBox.setVisibility(GONE);
            }
            // The drawable becomes the head image's background, not its image content, and a
            // missing attribute leaves the layout's background untouched.
            Drawable Head = ta.getDrawable(R.styleable.UserMsgView_userMsgView_head);
            if (Head != null) {
                mImgHead.setBackgroundDrawable(Head);
            }
            // getString yields null for an absent attribute, and each setter treats null like
            // empty text and hides its view.
            String ranking = ta.getString(R.styleable.UserMsgView_userMsgView_ranking);
            setRanking(ranking);

            String name = ta.getString(R.styleable.UserMsgView_userMsgView_name);
            setName(name);
            String uid = ta.getString(R.styleable.UserMsgView_userMsgView_uid);
            setUid(uid);
            String alliance = ta.getString(R.styleable.UserMsgView_userMsgView_alliance);
            setAlliance(alliance);
            String ck = ta.getString(R.styleable.UserMsgView_userMsgView_ck);
            setCk(ck);
            String company = ta.getString(R.styleable.UserMsgView_userMsgView_company);
            setCompany(company);
            // The talk, g and z icons are all hidden unless their attribute is true.
            boolean talk = ta.getBoolean(R.styleable.UserMsgView_userMsgView_talk, false);
            if (talk) {
                mImgTalk.setVisibility(VISIBLE);
            } else {
                mImgTalk.setVisibility(GONE);
            }
            boolean g = ta.getBoolean(R.styleable.UserMsgView_userMsgView_g, false);
            if (g) {
                mImgG.setVisibility(VISIBLE);
            } else {
                mImgG.setVisibility(GONE);
            }
            boolean z = ta.getBoolean(R.styleable.UserMsgView_userMsgView_z, false);
            if (z) {
                mImgZ.setVisibility(VISIBLE);
            } else {
                mImgZ.setVisibility(GONE);
            }
            // Recycled only after every read; the TypedArray must not be touched afterwards.
            ta.recycle();

        }
    }


    /**
     * A GONE view also takes no space in the RelativeLayout, and hiding does not clear the old
     * text, which stays in the view if it is shown again.
     */
    public void setCk(CharSequence ck) {
        if (!TextUtils.isEmpty(ck)) {
            mTvCk.setVisibility(VISIBLE);
            mTvCk.setText(ck);
        } else {
            mTvCk.setVisibility(GONE);
        }
    }

    public void setCompany(CharSequence company) {
        if (!TextUtils.isEmpty(company)) {
            mTvCompany.setVisibility(VISIBLE);
            mTvCompany.setText(company);
        } else {
            mTvCompany.setVisibility(GONE);
        }
    }

    public void setAlliance(CharSequence alliance) {
        if (!TextUtils.isEmpty(alliance)) {
            mTvAlliance.setVisibility(VISIBLE);
            mTvAlliance.setText(alliance);
        } else {
            mTvAlliance.setVisibility(GONE);
        }
    }

    /**
     * Takes a String rather than a CharSequence and hands it to the TitleTextView through setMsg
     * instead of setText.
     */
    public void setUid(String uid) {
        if (!TextUtils.isEmpty(uid)) {
            mTvUID.setVisibility(VISIBLE);
            mTvUID.setMsg(uid);
        } else {
            mTvUID.setVisibility(GONE);
        }
    }

    public void setName(CharSequence name) {
        if (!TextUtils.isEmpty(name)) {
            mTvName.setVisibility(VISIBLE);
            mTvName.setText(name);
        } else {
            mTvName.setVisibility(GONE);
        }
    }

    /**
     * The background depends on exact equality with two fixed labels; any other non-empty text,
     * for example "3", gets the default shape_ranking background.
     */
    public void setRanking(CharSequence ranking) {
        if (!TextUtils.isEmpty(ranking)) {
            mTvRanking.setVisibility(VISIBLE);
            if (ranking.equals("中标")) {
                mTvRanking.setBackgroundResource(R.drawable.shape_ranking_bider);
            } else if (ranking.equals("落选")) {
                mTvRanking.setBackgroundResource(R.drawable.shape_ranking_loser);
            } else {
                mTvRanking.setBackgroundResource(R.drawable.shape_ranking);
            }
            mTvRanking.setText(ranking);
        } else {
            mTvRanking.setVisibility(GONE);
        }
    }

    /**
     * Returns the live child, so changes made by the caller show up in this row at once.
     */
    public ImageView getmImgHead() {
        return mImgHead;
    }


    public TextView getmTvRanking() {
        return mTvRanking;
    }


    public TextView getmTvName() {
        return mTvName;
    }


    public TitleTextView getmTvUID() {
        return mTvUID;
    }


    public TextView getmTvAlliance() {
        return mTvAlliance;
    }


    public TextView getmTvCk() {
        return mTvCk;
    }


    public TextView getmTvCompany() {
        return mTvCompany;
    }


    public ImageView getmImgTalk() {
        return mImgTalk;
    }

    /**
     * Reports the checkbox state even while the box is GONE.
     */
    public boolean isCheck() {
            return mBox.isChecked();
    }

    public void setChecked(boolean check){
        mBox.setChecked(check);
    }

    public void setCheckEnable(boolean enable){
        mBox.setEnabled(enable);
    }

    public ImageView getmImgG() {
        return mImgG;
    }

    /**
     * Only swaps the field; the icon inflated into the layout stays where it is, and later
     * getmImgG calls return the view passed in.
     */
    public void setmImgG(ImageView mImgG) {
        this.mImgG = mImgG;
    }

    public ImageView getmImgZ() {
        return mImgZ;
    }

    public void setmImgZ(ImageView mImgZ) {
        this.mImgZ = mImgZ;
    }

    /**
     * Changes the same visibility that the box attribute sets at construction.
     */
    public void setBoxShow(boolean isBoxShow){
        if (isBoxShow) {
            mBox.setVisibility(VISIBLE);
        } else {
            mBox.setVisibility(GONE);
        }
    }

    /**
     * Adding 0.5 before the cast rounds half up, e.g. 59dp at density 1.5 is 88.5 + 0.5 = 89px.
     */
    private int dp2px(float dpValue) {
        final float scale = getContext().getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Uses scaledDensity, which includes the user's font scale, and returns the unrounded float.
     */
    private float sp2px(float spValue) {
        final float scale = getContext().getResources().getDisplayMetrics().scaledDensity;
        return (spValue * scale);
    }
}
