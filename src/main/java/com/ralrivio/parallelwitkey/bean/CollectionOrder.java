/*
 * Holds one collected demand's summary as read-only fields: ids, title, state, price, publisher
 * details, bid count, bid deadline and several integer mode codes. Only the two selection flags
 * have setters. Edit mode can change those flags while everything else stays as loaded.
 */
package com.ralrivio.parallelwitkey.bean;

/**
 * A collected demand. showSelect and selected are list edit-mode flags.
 */
public class CollectionOrder {

    /**
     * id and demandId are separate fields with separate getters. Do not use one in place of the
     * other.
     */
    private int id;
    private int demandId;
    private int userId;
    private String title;
    private int state;
    private double price;
    private String nickname;
    private String headImg;
    private String companyName;
    private int bidNumber;
    /**
     * Held as a long, while most other beans in this package hold their times as Strings.
     */
    private long bidEndTime;
    private int biddingMode;
    private int publicationMode;
    private int paymentWay;
    /**
     * is_invoice and is_first_examine are int codes rather than booleans. Callers compare their
     * values instead of testing a flag.
     */
    private int is_invoice;
    private int is_first_examine;
    private boolean showSelect;
    private boolean selected;

    public int getId() {
        return id;
    }

    public int getDemandId() {
        return demandId;
    }

    public int getUserId() {
        return userId;
    }

    public String getTitle() {
        return title;
    }

    public int getState() {
        return state;
    }

    public double getPrice() {
        return price;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHeadImg() {
        return headImg;
    }

    public String getCompanyName() {
        return companyName;
    }

    public int getBidNumber() {
        return bidNumber;
    }

    public long getBidEndTime() {
        return bidEndTime;
    }

    public int getBiddingMode() {
        return biddingMode;
    }

    public int getPublicationMode() {
        return publicationMode;
    }

    public int getPaymentWay() {
        return paymentWay;
    }

    public int getIs_invoice() {
        return is_invoice;
    }

    public int getIs_first_examine() {
        return is_first_examine;
    }

    public boolean isShowSelect() {
        return showSelect;
    }

    public void setShowSelect(boolean showSelect) {
        this.showSelect = showSelect;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
