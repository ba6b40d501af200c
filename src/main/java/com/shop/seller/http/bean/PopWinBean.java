/*
 * One row of a pop-up menu held as plain mutable state; select is the only field that is not a
 * String, and it starts false until setSelect is called.
 */
package com.shop.seller.http.bean;

/**
 * 弹出菜单的一行：id、标题、是否选中
 */
public class PopWinBean {

    private String id;
    private String title;
    private boolean select;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
