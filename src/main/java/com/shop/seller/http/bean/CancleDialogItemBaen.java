package com.shop.seller.http.bean;

/**
 * A cancel reason offered in the cancel dialog.
 */
public class CancleDialogItemBaen {

    /**
     * The reason text stays null until setText is called.
     */
    private String text;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
