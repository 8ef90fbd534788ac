package com.ralrivio.parallelwitkey.bean;

/**
 * The latest system and trade notices, and whether all of each are read.
 */
public class SystemTrade {

    private SystemInfo system_info;
    private TradeInfo trade_info;
    private boolean system_all_read;
    private boolean trade_all_read;

    public SystemInfo getSystem_info() {
        return system_info;
    }

    public TradeInfo getTrade_info() {
        return trade_info;
    }

    public boolean isSystem_all_read() {
        return system_all_read;
    }

    public boolean isTrade_all_read() {
        return trade_all_read;
    }
}
