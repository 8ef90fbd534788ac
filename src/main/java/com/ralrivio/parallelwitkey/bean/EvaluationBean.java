package com.ralrivio.parallelwitkey.bean;

import java.io.Serializable;

/**
 * Who is rated (toUserId) on which demand. state is the rated party's state when built from a
 * bid.
 */
public class EvaluationBean implements Serializable {

    private int toUserId;
    private int demandId;
    private int state;

    public EvaluationBean(int toUserId, int demandId, int state) {
        this.toUserId = toUserId;
        this.demandId = demandId;
        this.state = state;
    }

    /**
     * The publisher rates the winning bidder (or the service provider when there is no bid
     * winner); anyone else rates the publisher.
     */
    public static EvaluationBean create(Order order) {
        int toUserId;
        if (order.isMySend()) {
            BidPeople partyB = order.getBidPartyB();
            toUserId = partyB != null ? partyB.getUserId() : order.getFacilitator_uid();
        } else {
            toUserId = order.getUserId();
        }
        return new EvaluationBean(toUserId, order.getDemandId(), order.getState());
    }

    public int getToUserId() {
        return toUserId;
    }

    public int getDemandId() {
        return demandId;
    }
}
