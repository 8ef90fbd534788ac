package com.ralrivio.parallelwitkey.View;

import android.content.Context;
import android.util.AttributeSet;

import com.ralrivio.parallelwitkey.api.Api;
import com.ralrivio.parallelwitkey.api.HostType;
import com.ralrivio.parallelwitkey.api.RxManager;
import com.ralrivio.parallelwitkey.bean.DemandPrice;
import com.ralrivio.parallelwitkey.rx.RxHelper;
import com.ralrivio.parallelwitkey.rx.RxSubscriber;

/**
 * widget.BidPromptView that can also fetch the demand price through Api, with the request tied to
 * the caller's RxManager.
 */
public class BidPromptView extends com.ralrivio.parallelwitkey.widget.BidPromptView {

    public BidPromptView(Context context) {
        super(context);
    }

    public BidPromptView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Fetches the price for demandId and fills the deposit and acceptance amounts when it comes.
     */
    public void setDemandPrice(int demandId, RxManager rxManager) {
        Api.getService(HostType.WK).getDemandPrice(demandId)
                .compose(RxHelper.handleIO())
                .compose(RxHelper.handleRespose())
                .subscribe(new RxSubscriber<DemandPrice>(rxManager, true) {
                    @Override
                    protected void _onNext(DemandPrice demandPrice) {
                        setDemandPrice(demandPrice);
                    }
                });
    }
}
