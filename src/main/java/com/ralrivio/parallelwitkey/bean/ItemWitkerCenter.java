package com.ralrivio.parallelwitkey.bean;

/**
 * A case or honour shown on the service provider page. imgs holds image urls joined with "|".
 */
public class ItemWitkerCenter {

    private String title;
    private String time;
    private String describe;
    private String coverImg;
    private String imgs;

    public ItemWitkerCenter(String title, String time, String describe, String coverImg, String imgs) {
        this.title = title;
        this.time = time;
        this.describe = describe;
        this.coverImg = coverImg;
        this.imgs = imgs;
    }

    public String getTitle() {
        return title;
    }

    public String getTime() {
        return time;
    }

    public String getDescribe() {
        return describe;
    }

    public String getCoverImg() {
        return coverImg;
    }

    public String getImgs() {
        return imgs;
    }
}
