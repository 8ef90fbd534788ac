/*
 * Declares the order actions a screen can run, such as bidding, awarding, closing, paying,
 * delivering and publishing. Methods returning void act on the given order directly. Those
 * returning Flowable hand back a stream for the caller to subscribe to. getDemandDetail instead
 * pushes its result into a supplied subscriber.
 */
package com.ralrivio.parallelwitkey.utils.order;

import com.ralrivio.parallelwitkey.bean.BidBean;
import com.ralrivio.parallelwitkey.bean.BidPeople;
import com.ralrivio.parallelwitkey.bean.ChangeDemand;
import com.ralrivio.parallelwitkey.bean.Order;
import com.ralrivio.parallelwitkey.bean.PublishBean;
import com.ralrivio.parallelwitkey.rx.RxSubscriber;

import io.reactivex.Flowable;

/*
 * 定义使用的逻辑方法
 */
public interface  LogicHelper {



    void startAwards(Order data);

    void bid(Order data, BidPeople bidPeople);

    void closeOrder(Order data,boolean isRacePlace);

    /**
     * Offers only a success method, so the interface gives no way to report that bidding is
     * refused.
     */
    interface JudgmentCanBidCallBack{
        void pass();
    }

    void judgmentCanBid(Order data, JudgmentCanBidCallBack callBack);

    /**
     * 删除竞标
     */
     void deleteBid(Order data,String... token);


    /**
     * 关闭
     */
    void close(Order data, String... token);

    /**
     * Like the other methods with String varargs, the caller may pass a token or leave it out.
     */
    void collectOrder(Order data, String... token);

    void payWaitingforpayment(Order data, String... token);

    void deliver(Order data, String... token);

    void deliverFail(Order data,String... token);


    /**
     * Raw Flowable, so the element type is not fixed by the signature and callers must know what
     * the implementation emits.
     */
    Flowable bidEdit(BidBean bidBean, String... token);

    /**
     * 修改需求
     */
    Flowable changeDemand(ChangeDemand changeDemand, String... token);

    /**
     * 发布生成订单
     */
    Flowable publish(PublishBean publishBean, String... token);


    /**
     * 发布初始数据
     */
    Flowable getDemandPrice(int demandType);

    /**
     * The Order arrives through rxSubscriber rather than as a return value, with order_state
     * passed alongside the id.
     */
    void getDemandDetail(String id, int order_state, RxSubscriber<Order> rxSubscriber);

    /**
     * 竞标生成新的订单
     */
    Flowable bidAdd(BidBean bidBean, String... token);

}
