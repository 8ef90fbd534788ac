/*
 * Shows a user's trade totals and an invoice period. initView starts a request with an empty start
 * time, and the response fills the bound price text and three GeneralView rows. Picking another
 * start time from view1's picker writes it into view1 and sends the same request again with that
 * value, so each choice replaces what the rows show. The four view fields are assigned by
 * LookInvoicePriceActvity_ViewBinding.
 */
package com.ralrivio.parallelwitkey.ui.my.partner;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.ObjectUtils;
import com.ralrivio.parallelwitkey.R;
import com.ralrivio.parallelwitkey.View.GeneralView;
import com.ralrivio.parallelwitkey.api.Api;
import com.ralrivio.parallelwitkey.api.HostType;
import com.ralrivio.parallelwitkey.base.BaseActivity;
import com.ralrivio.parallelwitkey.bean.WkPriceInfo;
import com.ralrivio.parallelwitkey.rx.RxHelper;
import com.ralrivio.parallelwitkey.rx.RxSubscriber;
import com.ralrivio.parallelwitkey.utils.DoubleClickUtils;
import com.ralrivio.parallelwitkey.utils.OptionsPickerUtils;
import com.ralrivio.parallelwitkey.utils.SpUtils;
import com.ralrivio.parallelwitkey.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class LookInvoicePriceActvity extends BaseActivity {

    @BindView(R.id.tv_prive)
    TextView tvPrive;
    @BindView(R.id.view_1)
    GeneralView view1;
    @BindView(R.id.view_2)
    GeneralView view2;
    @BindView(R.id.view_3)
    GeneralView view3;

    @Override
    public void initView() {
        // The loading state stays until the request either succeeds, which calls showContentView,
        // or fails, which calls showError.
        showLoading();
        // The first request has an empty start time; the reply supplies the invoice time list that
        // the picker later offers.
        requetData("");
    }



    /**
     * Requests WkPriceInfo for the stored user id and beginTiem through RxHelper's handleIO and
     * handleRespose transformers, with the subscriber tied to mRxManager.
     */
    private void requetData(String beginTiem){
        Api.getService(HostType.WK).wkPriceInfo(SpUtils.getUserId(),beginTiem)
                .compose(RxHelper.handleIO())
                .compose(RxHelper.handleRespose())
                .subscribe(new RxSubscriber<WkPriceInfo>(mRxManager) {
                    @Override
                    protected void _onNext(WkPriceInfo data) {
                        showContentView();
                        tvPrive.setText(Utils.formatCurrency(data.getSum_trade_info()));
                        // The guard skips null or empty begin times; otherwise substring(0,10)
                        // keeps the first ten characters, so a shorter value throws.
                        if (ObjectUtils.isNotEmpty(data.getInvoice_time_begin_time())){
                            view1.getmTvRight().setText(data.getInvoice_time_begin_time().substring(0,10));
                        }
                        // Each successful response sets a new listener that replaces the previous
                        // one, so the picker always lists the invoice times of the latest
                        // response.
                        view1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Returns early when DoubleClickUtils judges the click a double
                                // click.
                                if (DoubleClickUtils.getInstance().isDoubleClick(v)) return;
                                // The picker items are the invoice times cut to ten characters;
                                // the chosen value s is shown cut to ten characters and passed
                                // unchanged to requetData, which reloads every row.
                                OptionsPickerUtils.showCustomOptionPicker(mContext, "年度开始时间", ListFormart(data.getInvoice_time_list()), s -> {
                                    view1.getmTvRight().setText(s.substring(0,10));
                                    requetData(s);
                                });
                            }
                        });
                        // The yearly sum goes through Utils.formatCurrency, then a unit character
                        // is appended.
                        view2.getmTvRight().setText(Utils.formatCurrency(data.getSum_trade_info_year())+"万");
                        // The text is set only when both ends are present; otherwise view3 keeps
                        // whatever it showed before.
                        if (ObjectUtils.isNotEmpty(data.getInvoice_time_begin_time())&&ObjectUtils.isNotEmpty(data.getInvoice_time_end_time())){
                            view3.getmTvRight().setText(data.getInvoice_time_begin_time().substring(0,10) +"至"+data.getInvoice_time_end_time().substring(0,10));
                        }

                    }

                    @Override
                    protected void _onError(int code, String message) {
                        // The super handler runs first, then showError with the code replaces the
                        // loading state.
                        super._onError(code, message);
                        showError(code);
                    }

                });
    }

    /**
     * Returns a new list holding the first ten characters of each entry, in the same order; an
     * empty input gives an empty list, while a null list or an entry under ten characters throws.
     */
    private List<String > ListFormart(List<String> data){
        List<String > strings=new ArrayList<>();
        for (String string:data){
            strings.add(string.substring(0,10));
        }
        return strings;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.act_look_invoice;
    }

}
