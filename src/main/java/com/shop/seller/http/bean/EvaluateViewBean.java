/*
 * Holds rating data for two parties, buyer and paoTuiQiShi, each with a score as text and a list
 * of short assessment strings. The two nested classes have identical members but are separate
 * types, so shared display code must handle each or copy values across.
 */
package com.shop.seller.http.bean;

import java.util.List;

public class EvaluateViewBean {


    /**
     * buyer : {"sender2EmpScore":"5.0","sender2EmpAssess":["很好","好","不错"]}
     * paoTuiQiShi : {"sender2EmpScore":"5.0","sender2EmpAssess":["很好","好","不错"]}
     */

    private BuyerBean buyer;
    /**
     * Each part is null until set; the sample fills both with the same score and tags.
     */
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
     * The score is text ("5.0" in the sample), so numeric display or star rendering needs parsing
     * first.
     */
    public static class BuyerBean {
        /**
         * sender2EmpScore : 5.0
         * sender2EmpAssess : ["很好","好","不错"]
         */

        private String sender2EmpScore;
        /**
         * The tag list is returned by reference, is null until set and keeps the order it was
         * filled in.
         */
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
        /**
         * sender2EmpScore : 5.0
         * sender2EmpAssess : ["很好","好","不错"]
         */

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
