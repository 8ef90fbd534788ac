package com.ralrivio.parallelwitkey.bean;

/**
 * solvedType is the user's answer to "was this helpful": 1 yes, 2 no.
 */
public class IssueDetailsBean {

    private String title;
    private String content;
    private int solvedType;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public int getSolvedType() {
        return solvedType;
    }

    public void setSolvedType(int solvedType) {
        this.solvedType = solvedType;
    }
}
