package com.shop.seller.http.bean;

/**
 * One explanation row of the delivery settings help dialog: a title and its text.
 */
public class DisManagementDialogBaen {

    /**
     * title heads the row and content explains it. Both stay null until set.
     */
    private String title;
    private String content;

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
}
