package com.ralrivio.parallelwitkey.bean.event;

/**
 * Posted when a comment list loads: type 1 is the sent list, 2 the received list; count its
 * total.
 */
public class CommentTitleEvent {

    private int type;
    private int count;

    public CommentTitleEvent(int type, int count) {
        this.type = type;
        this.count = count;
    }

    public int getType() {
        return type;
    }

    public int getCount() {
        return count;
    }
}
