package com.ralrivio.parallelwitkey.bean;

import java.util.List;

/**
 * A single page of agreement text (html) with links to further pages.
 */
public class RegisterHostingContractBean {

    private String content;
    private List<Items> single_page_items;

    public String getContent() {
        return content;
    }

    public List<Items> getSingle_page_items() {
        return single_page_items;
    }

    public static class Items {

        private String title;
        private String url;

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }
    }
}
