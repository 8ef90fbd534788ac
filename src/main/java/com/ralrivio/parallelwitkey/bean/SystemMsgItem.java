/*
 * Models one system notice: id, type, title, content, time, order number, an optional JSON string
 * and two flags. Most fields have setters, so code can update the type, the texts, the time and
 * the is_read and is_operation flags on the loaded object itself. id and json_data have no setter
 * and keep whatever was filled in.
 */
package com.ralrivio.parallelwitkey.bean;

import java.io.Serializable;

/**
 * A system notice. type 1, 2 and 3 are alliance requests the user can agree to or refuse;
 * json_data is a JSON object string carried by some notices.
 */
public class SystemMsgItem implements Serializable {

    private int id;
    private int type;
    private String title;
    private String content;
    private String create_time;
    private String orderNo;
    /**
     * Kept as a raw string; any parsing happens where it is read, and it stays null on notices
     * that carry none.
     */
    private String json_data;
    private boolean is_read;
    private boolean is_operation;

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getJson_data() {
        return json_data;
    }

    public boolean isIs_read() {
        return is_read;
    }

    public void setIs_read(boolean is_read) {
        this.is_read = is_read;
    }

    public boolean isIs_operation() {
        return is_operation;
    }

    public void setIs_operation(boolean is_operation) {
        this.is_operation = is_operation;
    }
}
