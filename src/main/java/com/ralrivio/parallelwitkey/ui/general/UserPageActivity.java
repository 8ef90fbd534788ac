/*
 * Shows a user's profile page for the id passed in the "user_id" extra. initView requests that
 * user's info, then fills in the avatar, nickname, UID text and verification badge, and can show a
 * facilitator badge. It hides the chat and follow buttons when the profile belongs to the
 * logged-in user. The avatar URL and nickname from the reply are kept so the chat button can build
 * a ChatUser. The follow button posts the shown id with the current user's id to
 * myCollectionFacilitatorInsert and shows the result as a toast.
 */
package com.ralrivio.parallelwitkey.ui.general;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ObjectUtils;
import com.bumptech.glide.Glide;
import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.api.APIServiceImp;
import com.ralrivio.parallelwitkey.app.App;
import com.ralrivio.parallelwitkey.base.BaseActivity;
import com.ralrivio.parallelwitkey.rx.BaseResponse;
import com.ralrivio.parallelwitkey.bean.ChatUser;
import com.ralrivio.parallelwitkey.bean.UserBean;
import com.ralrivio.parallelwitkey.rx.RxSubscriber;
import com.ralrivio.parallelwitkey.utils.SpUtils;
import com.ralrivio.parallelwitkey.utils.order.OrderUIHelper;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * 用户主页
 */
public class UserPageActivity extends BaseActivity {
    @BindView(R.id.ll_user_page_back)
    LinearLayout mLlUserPageBack;
    @BindView(R.id.tv_user_page_title)
    TextView mTvUserPageTitle;
    @BindView(R.id.iv_user_page_head)
    CircleImageView mIvUserPageHead;
    @BindView(R.id.tv_user_page_name)
    TextView mTvUserPageName;
    @BindView(R.id.tv_user_page_uid)
    TextView mTvUserPageUid;
    @BindView(R.id.tv_user_smrz)
    TextView mTvUserSmrz;
    @BindView(R.id.tv_user_gzbz)
    TextView mTvUserGzbz;
    @BindView(R.id.tv_user_cklm)
    TextView mTvUserCklm;
    @BindView(R.id.tv_user_mz)
    TextView mTvUserMz;
    @BindView(R.id.bt)
    Button mBt;
    @BindView(R.id.ib_start)
    ImageButton mIbStart;

    // 当前页面显示的用户的id
    private int mUserId;

    /**
     * Filled only inside the getUserInfo callback and read by the chat button; until that reply
     * arrives they hold no value.
     */
    private String mHeadImg;
    private String mNickName;

    @Override
    public int getLayoutId() {

        return R.layout.activity_userpage;
    }

    @Override
    public void initView() {
        // Falls back to -1 when the extra is missing, and that value is still sent to getUserInfo.
        mUserId = getIntent().getIntExtra("user_id", -1);

        APIServiceImp.getInstance(mRxManager)
                .getUserInfo(mUserId, new APIServiceImp.GetUserInfoCallback() {
                    @Override
                    public void callback(UserBean data) {
                        // Loads the avatar URL into the circular view with a cross-fade.
                        Glide.with(mContext).load(data.getHeadImg()).crossFade().into(mIvUserPageHead);

                        mHeadImg = data.getHeadImg();

                        mTvUserPageName.setText(data.getNickName());
                        mNickName = data.getNickName();

                        // No separator is added, so user id 123 is shown as "UID123".
                        mTvUserPageUid.setText("UID" + data.getUserId());

                        // 未认证  0
                        // 个人认证 1
                        // 企业认证 2

                        switch (data.getIsPersonOrCompany()) {
                            case 0:
                                mTvUserSmrz.setVisibility(View.GONE);
                                break;
                            case 1:
                                mTvUserSmrz.setVisibility(View.VISIBLE);
                                mTvUserSmrz.setBackgroundResource(R.mipmap.user_grrz);
                                break;
                            case 2:
                                mTvUserSmrz.setVisibility(View.VISIBLE);
                                mTvUserSmrz.setBackgroundResource(R.mipmap.user_qyrz);
                                break;
                            // For any other value the badge keeps whatever visibility and
                            // background it already had.
                            default:
                                break;
                        }

                        // The facilitator badge is shown only when the nested object is present
                        // with state 2; when the object is absent the badge is left as the layout
                        // set it.
                        if (ObjectUtils.isNotEmpty(data.getFccilitator())) {
                            if (data.getFccilitator().getState() == 2) {
                                mTvUserGzbz.setVisibility(View.VISIBLE);
                            } else {
                                mTvUserGzbz.setVisibility(View.GONE);
                            }
                        }

                        // Viewing your own page hides both chat and follow, because the logged-in
                        // id equals the shown id.
                        if (SpUtils.getUserId() == data.getUserId()) {
                            mBt.setVisibility(View.GONE);
                            mIbStart.setVisibility(View.GONE);
                        } else {
                            mBt.setVisibility(View.VISIBLE);
                            mIbStart.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    @OnClick({R.id.ll_user_page_back, R.id.bt, R.id.ib_start})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_user_page_back:
                onBackPressedSupport();
                break;

            case R.id.bt:
                // Uses the shown id plus the cached nickname and avatar from the info reply.
                OrderUIHelper.getInstance()
                        .goChat(new ChatUser(mUserId, mNickName, mHeadImg));
                break;

            case R.id.ib_start:
                // The shown user's id comes first and the logged-in user's id second.
                APIServiceImp.getInstance(mRxManager)
                        .myCollectionFacilitatorInsert(mUserId, SpUtils.getUserId(), new RxSubscriber<BaseResponse>() {
                            @Override
                            protected void _onNext(BaseResponse data) {
                                // Code 200 shows a fixed "followed" toast; any other code shows
                                // the server's message.
                                if (data.getCode() == 200) {
                                    App.getInstance().showToast("已关注");
                                } else {
                                    App.getInstance().showToast(data.getMessage());
                                }
                            }
                        });
                break;
        }
    }
}
