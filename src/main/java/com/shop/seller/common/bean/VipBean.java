/*
 * Holds one buyer's profile and order summary behind plain getters and setters. Every field starts
 * as an empty string, so a fresh object returns "" rather than null from each getter; the setters
 * store their argument unchanged, null included, which can replace that default. Counts, totalCost
 * and the times are all Strings, so sorting or summing them needs parsing first.
 */
package com.shop.seller.common.bean;

public class VipBean {

    private String note = "";
    /**
     * threeMonthsOrderCount, orderCount and completeOrderCount are stored separately, and nothing
     * here ties them together; completeOrderCount "5" alongside orderCount "3" is accepted as
     * given.
     */
    private String threeMonthsOrderCount = "";
    private String orderCount = "";
    private String buyerId = "";
    private String buyerName = "";
    private String buyerLogo = "";
    /**
     * The three time fields are plain text with no format enforced here, so any date handling is
     * left to the caller.
     */
    private String latelyOrderTime = "";
    private String phone = "";
    private String completeOrderCount = "";
    private String latelyLookTime = "";
    private String firstOrderTime = "";
    private String totalCost = "";
    /**
     * memberId is kept apart from buyerId, and the class does not link or compare the two.
     */
    private String memberId = "";

    public String getNote() {
        return note;
    }

    /**
     * Each setter in this class works the same way: it assigns the argument directly, with no
     * trimming or null check.
     */
    public void setNote(String note) {
        this.note = note;
    }

    public String getThreeMonthsOrderCount() {
        return threeMonthsOrderCount;
    }

    public void setThreeMonthsOrderCount(String threeMonthsOrderCount) {
        this.threeMonthsOrderCount = threeMonthsOrderCount;
    }

    public String getOrderCount() {
        return orderCount;
    }

    public void setOrderCount(String orderCount) {
        this.orderCount = orderCount;
    }

    public String getBuyerId() {
        return buyerId;
    }

    public void setBuyerId(String buyerId) {
        this.buyerId = buyerId;
    }

    public String getBuyerName() {
        return buyerName;
    }

    public void setBuyerName(String buyerName) {
        this.buyerName = buyerName;
    }

    public String getBuyerLogo() {
        return buyerLogo;
    }

    public void setBuyerLogo(String buyerLogo) {
        this.buyerLogo = buyerLogo;
    }

    public String getLatelyOrderTime() {
        return latelyOrderTime;
    }

    public void setLatelyOrderTime(String latelyOrderTime) {
        this.latelyOrderTime = latelyOrderTime;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getCompleteOrderCount() {
        return completeOrderCount;
    }

    public void setCompleteOrderCount(String completeOrderCount) {
        this.completeOrderCount = completeOrderCount;
    }

    public String getLatelyLookTime() {
        return latelyLookTime;
    }

    public void setLatelyLookTime(String latelyLookTime) {
        this.latelyLookTime = latelyLookTime;
    }

    public String getFirstOrderTime() {
        return firstOrderTime;
    }

    public void setFirstOrderTime(String firstOrderTime) {
        this.firstOrderTime = firstOrderTime;
    }

    public String getTotalCost() {
        return totalCost;
    }

    public void setTotalCost(String totalCost) {
        this.totalCost = totalCost;
    }

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }
}
