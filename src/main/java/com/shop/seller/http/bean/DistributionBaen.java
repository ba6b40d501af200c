package com.shop.seller.http.bean;

/**
 * One distance band being edited on the delivery fee screens: from minkilometre to kilometre it
 * costs money. index is the band's position, flag "0" marks a band taken from the server's list.
 */
public class DistributionBaen {

    /**
     * Every field is a String, distances and money included. Parsing, ordering and range checks
     * therefore fall to the callers, and an empty value reaches them unchanged.
     */
    private String index;
    private String minkilometre;
    private String kilometre;
    private String money;
    private String flag;

    public String getIndex() {
        return index;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public String getMinkilometre() {
        return minkilometre;
    }

    public void setMinkilometre(String minkilometre) {
        this.minkilometre = minkilometre;
    }

    public String getKilometre() {
        return kilometre;
    }

    public void setKilometre(String kilometre) {
        this.kilometre = kilometre;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }
}
