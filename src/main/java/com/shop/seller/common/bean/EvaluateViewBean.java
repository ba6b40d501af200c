/*
 * Holds two evaluation records, one under buyer and one under paoTuiQiShi, each with a score and a
 * list of assessment strings. Both references start as null and are set independently of each
 * other.
 */
package com.shop.seller.common.bean;

import java.util.List;

public class EvaluateViewBean {

    private BuyerBean buyer;
    private PaoTuiQiShiBean paoTuiQiShi;

    public BuyerBean getBuyer() {
        return buyer;
    }

    public void setBuyer(BuyerBean buyer) {
        this.buyer = buyer;
    }

    public PaoTuiQiShiBean getPaoTuiQiShi() {
        return paoTuiQiShi;
    }

    public void setPaoTuiQiShi(PaoTuiQiShiBean paoTuiQiShi) {
        this.paoTuiQiShi = paoTuiQiShi;
    }

    /**
     * BuyerBean and PaoTuiQiShiBean have identical fields but are distinct classes, so one cannot
     * be assigned to the other. The score is text, and the assessment list may be null, so check
     * it before iterating.
     */
    public static class BuyerBean {

        private String sender2EmpScore;
        private List<String> sender2EmpAssess;

        public String getSender2EmpScore() {
            return sender2EmpScore;
        }

        public void setSender2EmpScore(String sender2EmpScore) {
            this.sender2EmpScore = sender2EmpScore;
        }

        public List<String> getSender2EmpAssess() {
            return sender2EmpAssess;
        }

        public void setSender2EmpAssess(List<String> sender2EmpAssess) {
            this.sender2EmpAssess = sender2EmpAssess;
        }
    }

    public static class PaoTuiQiShiBean {

        private String sender2EmpScore;
        private List<String> sender2EmpAssess;

        public String getSender2EmpScore() {
            return sender2EmpScore;
        }

        public void setSender2EmpScore(String sender2EmpScore) {
            this.sender2EmpScore = sender2EmpScore;
        }

        public List<String> getSender2EmpAssess() {
            return sender2EmpAssess;
        }

        public void setSender2EmpAssess(List<String> sender2EmpAssess) {
            this.sender2EmpAssess = sender2EmpAssess;
        }
    }
}
