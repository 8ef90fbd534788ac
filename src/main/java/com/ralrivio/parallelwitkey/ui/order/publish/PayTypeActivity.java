/*
 * Lets the user choose one of three payment types for an order and returns the updated PublishBean
 * to the caller with RESULT_OK on back. On start it marks the stored pay type's icon and fetches
 * the user's profile in the background to learn whether type 3 is allowed. Types 1 and 2 are set
 * at once. Type 3 is gated by publication mode, the installment flag, that permission and a bound
 * invoice fetched from the server.
 */
package com.ralrivio.parallelwitkey.ui.order.publish;

import android.content.Intent;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ObjectUtils;
import com.mingxiu.dialog.dialog.IOSAlert;
import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.api.APIServiceImp;
import com.ralrivio.parallelwitkey.app.App;
import com.ralrivio.parallelwitkey.base.BaseActivity;
import com.ralrivio.parallelwitkey.bean.BaseData;
import com.ralrivio.parallelwitkey.bean.PublishBean;
import com.ralrivio.parallelwitkey.bean.UserBean;
import com.ralrivio.parallelwitkey.bean.VatInvoice;
import com.ralrivio.parallelwitkey.rx.RxSubscriber;
import com.ralrivio.parallelwitkey.utils.ToastUtils;
import com.ralrivio.parallelwitkey.widget.GeneralView;

import java.util.List;

public class PayTypeActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.tv_left)
    TextView mTvLeft;
    @BindView(R.id.img_1)
    ImageView mImg1;
    @BindView(R.id.gv_1)
    GeneralView mGv1;
    @BindView(R.id.img_2)
    ImageView mImg2;
    @BindView(R.id.gv_2)
    GeneralView mGv2;
    @BindView(R.id.img_3)
    ImageView mImg3;
    @BindView(R.id.gv_3)
    GeneralView mGv3;
    @BindView(R.id.app_bar_layout)
    AppBarLayout mAppBarLayout;


    private PublishBean mPublishBean;
    @Override
    public int getLayoutId() {
        return R.layout.activity_pay_type;
    }

    /**
     * Filled by the getUserInfo callback and false until that response arrives, so a tap on option
     * 3 before then is treated as not permitted.
     */
    boolean isCanLoan;

    @Override
    public void initView() {
        mPublishBean = (PublishBean) getIntent().getSerializableExtra("publish_bean");
        // All icons are cleared first, so exactly one ends up selected, or none for an unknown pay
        // type.
        mImg1.setSelected(false);
        mImg2.setSelected(false);
        mImg3.setSelected(false);
        if (mPublishBean.getPay_type() == 1) {
            mImg1.setSelected(true);
        } else if (mPublishBean.getPay_type() == 2) {
            mImg2.setSelected(true);
        } else if (mPublishBean.getPay_type() == 3) {
            mImg3.setSelected(true);
        }
        APIServiceImp.getInstance(mRxManager).getUserInfo(new APIServiceImp.GetUserInfoCallback() {
            @Override
            public void callback(UserBean userBean) {
                isCanLoan = userBean.getIsCanLoan();
            }
        });
    }

    @Override
    public void onBackPressedSupport() {
        // Leaving with pay type 1 while another payer's user id is stored clears that payer's id,
        // name and phone before the bean is returned.
        if (mPublishBean.getPay_type() == 1 && mPublishBean.getPay_other_userid() != 0) {
            mPublishBean.setPay_other_phone("");
            mPublishBean.setPay_other_name("");
            mPublishBean.setPay_other_userid(0);

        }
        // RESULT_OK is returned on every back press, so the caller always receives the bean.
        setResult(RESULT_OK, new Intent().putExtra("publish_bean", mPublishBean));
        finish();
    }

    @OnClick({R.id.gv_1, R.id.gv_2, R.id.gv_3})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.gv_1:
                mImg1.setSelected(true);
                mImg2.setSelected(false);
                mImg3.setSelected(false);
                mPublishBean.setPay_type(1);
                break;
            case R.id.gv_2:
                mImg1.setSelected(false);
                mImg2.setSelected(true);
                mImg3.setSelected(false);
                mPublishBean.setPay_type(2);
                break;
            case R.id.gv_3:
                //方案竞赛不支持商业垫款
                if (mPublishBean.getPublication_mode() == 2) {
                    ToastUtils.show("已选方案竞赛，禁用商业垫款");
                    return;
                }
                if (mPublishBean.isIs_stage()) {
                    ToastUtils.show("已选分期，禁用商业垫款");
                    return;
                }
                /**
                 * 未开通商业垫款资格
                 */
                if (!isCanLoan) {
                    new IOSAlert.Builder(App.currentActivity())
                            .setMessage("您未开通商业垫款使用资格，\n请联系客服0000-0000000")
                            .setPositiveButton("确定")
                            .show();
                    return;
                }
                // Requests the first page of invoices. Type 3 is only selected once a bound
                // invoice is found, and that invoice's company name and itin are copied into the
                // bean.
                APIServiceImp.getInstance(mRxManager).employInvoiceList(1, new RxSubscriber<BaseData<VatInvoice>>(mContext) {
                    @Override
                    protected void _onNext(BaseData<VatInvoice> data) {
                        List<VatInvoice> items = data.getItems();
                        if (ObjectUtils.isNotEmpty(items)) {
                            // The first bound invoice wins and returns at once. If none is bound,
                            // a toast appears when the last item is reached. An empty list or a
                            // failed request changes nothing.
                            for (int i = 0; i < items.size(); i++) {
                                if (items.get(i).isIs_bind()) {
                                    mPublishBean.setInvoice_company_name(items.get(i).getCompanyName());
                                    mPublishBean.setInvoice_itin(items.get(i).getItin());
                                    mImg1.setSelected(false);
                                    mImg2.setSelected(false);
                                    mImg3.setSelected(true);
                                    mPublishBean.setPay_type(3);
                                    return;
                                } else if (i == items.size() - 1) {
                                    ToastUtils.show("没有授信发票哦~");
                                }
                            }
                        }

                    }

                    @Override
                    protected void _onError(String message) {

                    }
                });
                break;
        }


    }
}
