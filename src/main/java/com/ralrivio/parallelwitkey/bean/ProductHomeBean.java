/*
 * Serves as one row of a sectioned list. The SectionEntity constructor marks the row as header or
 * item and stores the header text, while the fields hold the row's case or honour data. Only
 * productTitle and noData have setters. Everything else stays null or 0 unless it is set
 * reflectively.
 */
package com.ralrivio.parallelwitkey.bean;

import com.chad.library.adapter.base.entity.SectionEntity;

/**
 * A case (title, describe, project_image) or an honour (honor_*) of a service provider. Image
 * fields hold image urls joined with "|". The section header row is built by the screen with
 * productTitle and noData.
 */
public class ProductHomeBean extends SectionEntity<Object> {

    private int id;
    private String title;
    private String describe;
    private String project_image;
    private String cover_image;
    private String honor_name;
    private String honor_time;
    private String honor_describe;
    private String honor_image;
    private int is_visible;
    private String productTitle;
    /**
     * Defaults to false, so a header reports no data only after setNoData(true) is called.
     */
    private boolean noData;

    /**
     * Passes both arguments straight to SectionEntity; with isHeader true the row becomes a header
     * whose text is header, and the item fields stay unset.
     */
    public ProductHomeBean(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescribe() {
        return describe;
    }

    public String getProject_image() {
        return project_image;
    }

    public String getCover_image() {
        return cover_image;
    }

    public String getHonor_name() {
        return honor_name;
    }

    public String getHonor_time() {
        return honor_time;
    }

    public String getHonor_describe() {
        return honor_describe;
    }

    public String getHonor_image() {
        return honor_image;
    }

    public int getIs_visible() {
        return is_visible;
    }

    public String getProductTitle() {
        return productTitle;
    }

    public void setProductTitle(String productTitle) {
        this.productTitle = productTitle;
    }

    public boolean isNoData() {
        return noData;
    }

    public void setNoData(boolean noData) {
        this.noData = noData;
    }
}
