/*
 * Plain mutable holder for one drawer menu row, filled through setters and read back through
 * getters. cityId, parentId, pictureUrl, hasNextFlag and sordid have setters but no getters, so
 * nothing can read them through this class. type and sordid default to 0 and check to false until
 * set, and 0 is none of the row kinds listed below.
 */
package com.shop.seller.http.bean;

/**
 * One row of the goods drawer menu: a system category (parent or child) or a blank cell. type picks
 * the row kind (1 grid cell, 2 blank, 3 section title).
 */
public class DrawerMenuBean {

    private String id;
    private String typeName;
    private String typeText;
    private String cityId;
    private String parentId;
    private String pictureUrl;
    private String hasNextFlag;
    private int type;
    private int sordid;
    private boolean check;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getTypeText() {
        return typeText;
    }

    public void setTypeText(String typeText) {
        this.typeText = typeText;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }

    public void setHasNextFlag(String hasNextFlag) {
        this.hasNextFlag = hasNextFlag;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setSordid(int sordid) {
        this.sordid = sordid;
    }

    /**
     * check holds the row's selected state; it starts false and changes only through setCheck.
     */
    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
