/*
 * Maps the numeric bid states used by the server to a Chinese label and a sort key. getState does
 * a linear search over values() by code and falls back to Closed when no code matches. For
 * example, 402 gives Two, and 999 gives Closed. The ortsCode sort keys run from 1 to 14 in
 * declaration order, so sorting by them puts winning bids and prizes before bidding, signed-up,
 * eliminated, no-prize and closed bids.
 */
package com.ralrivio.parallelwitkey.utils.enum_;

/**
 * Provide the name and code of BidState
 */

public enum BidState {

    Bidded(2, "中标", 1),
    One(401, "一等奖", 2),
    Two(402, "二等奖", 3),
    Three(403, "三等奖", 4),
    Four(404, "四等奖", 5),
    Five(405, "五等奖", 6),
    Six(406, "六等奖", 7),
    Seven(407, "七等奖", 8),
    Eight(408, "八等奖", 9),
    Bidding(1, "竞标中", 10),
    SignUp(4, "已报名", 11),
    Eliminate(3, "被淘汰", 12),
    NoPass(500, "未中奖", 13),
    Closed(600, "已关闭", 14);

    private int code;
    private String name;
    private int ortsCode;

    /**
     * Leaves ortsCode at 0. Every constant shown uses the three-argument form.
     */
    BidState(int code, String name) {
        this.code = code;
        this.name = name;
    }

    BidState(int code, String name, int ortsCode) {
        this.code = code;
        this.name = name;
        this.ortsCode = ortsCode;
    }

    public static BidState getState(int state) {
        for (BidState h :
                BidState.values()) {
            if (h.getCode() == state) {
                return h;
            }
        }
        return Closed;
    }

    public int getCode() {
        return code;
    }

    /**
     * Enum constants are shared singletons, so any setter here changes that constant's value for
     * every caller in the process.
     */
    public void setCode(int code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getOrtsCode() {
        return ortsCode;
    }

    public void setOrtsCode(int ortsCode) {
        this.ortsCode = ortsCode;
    }


}
