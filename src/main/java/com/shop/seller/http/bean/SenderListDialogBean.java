/*
 * Holds a list of sender contacts, each with seller and sender ids, a name and a phone behind
 * plain accessors, plus three per-entry booleans for checked, added and new state.
 */
package com.shop.seller.http.bean;

import java.util.List;

public class SenderListDialogBean {
    /**
     * senderList : [{"sellerId":".....","sellerSenderId":".....","senderName":".......","senderPhone" :"........."},
     * {"sellerId":".....","sellerSenderId":".....","senderName":".......","senderPhone":".........."}]
     */

    private List<SenderListBean> senderList;

    public List<SenderListBean> getSenderList() {
        return senderList;
    }

    public void setSenderList(List<SenderListBean> senderList) {
        this.senderList = senderList;
    }

    public static class SenderListBean {

        private String sellerId;
        private String sellerSenderId;
        private String senderName;
        private String senderPhone;

        /**
         * Declared above its field; Java lets a method read a field declared later in the class
         * body.
         */
        public boolean isCheck() {
            return isCheck;
        }

        public void setCheck(boolean check) {
            isCheck = check;
        }

        /**
         * Each flag belongs to one entry and starts false; checking one sender does not uncheck
         * the others, so single selection is up to the caller.
         */
        private boolean isCheck=false;
        private boolean isAdd=false;
        private boolean isNew=false;

        public boolean isAdd() {
            return isAdd;
        }

        public void setAdd(boolean add) {
            isAdd = add;
        }

        public boolean isNew() {
            return isNew;
        }

        /**
         * The parameter is aNew because new is a reserved word and cannot name a variable.
         */
        public void setNew(boolean aNew) {
            isNew = aNew;
        }

        public String getSenderPhone() {
            return senderPhone;
        }

        public void setSenderPhone(String senderPhone) {
            this.senderPhone = senderPhone;
        }

        public String getSenderName() {
            return senderName;
        }

        public void setSenderName(String senderName) {
            this.senderName = senderName;
        }

        public String getSellerId() {
            return sellerId;
        }

        public void setSellerId(String sellerId) {
            this.sellerId = sellerId;
        }

        public String getSellerSenderId() {
            return sellerSenderId;
        }

        public void setSellerSenderId(String sellerSenderId) {
            this.sellerSenderId = sellerSenderId;
        }
    }
}
