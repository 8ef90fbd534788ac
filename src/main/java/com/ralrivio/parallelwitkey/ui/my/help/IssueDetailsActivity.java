/*
 * Shows one help issue, fetched by the id in the launching intent, and lets a logged-in user vote
 * it useful or not useful. initView reads the id and starts the request. A non-empty response
 * fills the title and the HTML body and sets the two vote icons from the issue's solvedType. A tap
 * on a vote view sends a vote type to the server, and a code 200 reply updates the cached bean and
 * redraws the icons. The click handler reads bean, which is set only after a successful load.
 */
package com.ralrivio.parallelwitkey.ui.my.help;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.View.DrawableTextView;
import com.ralrivio.parallelwitkey.View.LoadDialog.LoadingTip;
import com.ralrivio.parallelwitkey.View.ScrollWebView;
import com.ralrivio.parallelwitkey.api.Api;
import com.ralrivio.parallelwitkey.api.HostType;
import com.ralrivio.parallelwitkey.base.BaseActivity;
import com.ralrivio.parallelwitkey.bean.IssueDetailsBean;
import com.ralrivio.parallelwitkey.rx.BaseResponse;
import com.ralrivio.parallelwitkey.rx.RxHelper;
import com.ralrivio.parallelwitkey.rx.RxSubscriber;
import com.ralrivio.parallelwitkey.utils.DoubleClickUtils;
import com.ralrivio.parallelwitkey.utils.SpUtils;
import com.ralrivio.parallelwitkey.utils.Utils;

public class IssueDetailsActivity extends BaseActivity {

    @BindView(R.id.issue_title)
    TextView issueTitle;
    @BindView(R.id.issue_content)
    ScrollWebView issueContent;
    @BindView(R.id.yes_draw)
    DrawableTextView yesDraw;
    @BindView(R.id.no_draw)
    DrawableTextView noDraw;

    /**
     * Issue id from the intent extra "id". It is -1 when the extra is absent and is passed
     * unchanged to both requests.
     */
    private int id;
    /**
     * Last loaded issue. Its solvedType is the current vote state: click() reads it to choose the
     * vote, and setIssueUseful() rewrites it.
     */
    private IssueDetailsBean bean;

    @Override
    public int getLayoutRes() {
        return R.layout.act_issue_details;
    }

    @Override
    public void initView() {
        id = getIntent().getIntExtra("id", -1);
        getIssueDetails();
    }

    private void getIssueDetails() {
        Api.getService(HostType.WK)
                .getIssueDetails(id, SpUtils.getUserId())
                .compose(RxHelper.handleIO())
                .subscribe(new RxSubscriber<BaseResponse<IssueDetailsBean>>(mRxManager) {
                    @Override
                    protected void _onNext(BaseResponse<IssueDetailsBean> response) {
                        // A null response is ignored, so the screen keeps whatever state it
                        // already had.
                        if (response == null)
                            return;
                        showContent(response);
                    }
                });
    }

    private void showContent(BaseResponse<IssueDetailsBean> response) {

        // An empty payload switches to the NO_DATA view and returns before any view is filled.
        if (ObjectUtils.isEmpty(response.getData())) {
            showError(LoadingTip.NO_DATA);
            return;
        } else {
            showContentView();
        }

        bean = response.getData();
        issueTitle.setText(bean.getTitle());
        // With a null base URL the HTML loads against about:blank, so relative links in the
        // content point to no site.
        issueContent.loadDataWithBaseURL(null, bean.getContent(), "text/html", "UTF-8", null);
        issueTitle.setText(bean.getTitle());
        changeIcon(bean.getSolvedType());
    }

    /**
     * 修改赞图标
     */
    private void changeIcon(int solvedType) {
        // solvedType 1 highlights the up icon and 2 highlights the down icon. -1 and any other
        // value show both icons plain.
        switch (solvedType) {
            case -1:
            default:
                yesDraw.setLeftDraw(R.mipmap.up_zan);
                noDraw.setLeftDraw(R.mipmap.down_zan);
                break;
            case 1:
                yesDraw.setLeftDraw(R.mipmap.up_s_zan);
                noDraw.setLeftDraw(R.mipmap.down_zan);
                break;
            case 2:
                yesDraw.setLeftDraw(R.mipmap.up_zan);
                noDraw.setLeftDraw(R.mipmap.down_s_zan);
                break;
        }
    }

    @OnClick({R.id.yes_draw, R.id.no_draw})
    public void click(View view) {
        if (DoubleClickUtils.getInstance().isDoubleClick(view))
            return;
        switch (view.getId()) {
            case R.id.yes_draw:
                // Tapping the vote already chosen sends type 3 to withdraw it; any other state
                // sends that vote. For example, with solvedType 1, tapping up sends 3 and tapping
                // down sends 2.
                if (bean.getSolvedType() == 1) {
                    setIssueUseful(id, 3);
                } else {
                    setIssueUseful(id, 1);
                }
                break;
            case R.id.no_draw:
                if (bean.getSolvedType() == 2) {
                    setIssueUseful(id, 3);
                } else {
                    setIssueUseful(id, 2);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 点赞或点踩
     */
    private void setIssueUseful(int id, int type) {

        // The login check comes before any request, so a logged-out tap only shows a toast and
        // leaves bean and the icons unchanged.
        if (!Utils.isLogin()) {
            ToastUtils.showShort("请先登录");
            return;
        }

        Api.getService(HostType.WK)
                .setIssueUseful(id, SpUtils.getUserId(), type)
                .compose(RxHelper.handleIO())
                .subscribe(new RxSubscriber<BaseResponse>(mRxManager, true) {
                    @Override
                    protected void _onNext(BaseResponse response) {
                        if (response == null)
                            return;
                        // State changes only on code 200. Any other code leaves bean and the icons
                        // as they were.
                        if (response.getCode() == 200) {

                            // Maps the type that was sent back to solvedType: 1 and 2 are kept,
                            // and 3 becomes -1. For example, withdrawing an up vote gives -1, and
                            // both icons go plain.
                            if (type == 1) {
                                bean.setSolvedType(1);
                            }

                            if (type == 2) {
                                bean.setSolvedType(2);
                            }

                            if (type == 3) {
                                bean.setSolvedType(-1);
                            }

                            changeIcon(bean.getSolvedType());
                        }
                    }
                });
    }

}
