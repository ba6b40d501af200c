/*
 * Holds a list of sender rows. Each row has three boolean flags that start false and four String
 * fields that start null. The flags are primitives, so they can never be null and change only
 * through their setters; the list is kept and returned by reference.
 */
package com.shop.seller.common.bean;

import java.util.List;

public class SenderListDialogBean {

    private List<SenderListBean> senderList;

    public List<SenderListBean> getSenderList() {
        return senderList;
    }

    public void setSenderList(List<SenderListBean> senderList) {
        this.senderList = senderList;
    }

    public static class SenderListBean {
        /**
         * The three flags are independent: setting one never changes another. Any rule across
         * rows, such as how many may be checked at once, must be kept by the caller.
         */
        private boolean isCheck = false;
        private boolean isAdd = false;
        private boolean isNew = false;

        public boolean isCheck() {
            return isCheck;
        }

        public void setCheck(boolean check) {
            isCheck = check;
        }

        public boolean isAdd() {
            return isAdd;
        }

        public void setAdd(boolean add) {
            isAdd = add;
        }

        public boolean isNew() {
            return isNew;
        }

        public void setNew(boolean aNew) {
            isNew = aNew;
        }

        /**
         * Declared after the flag accessors. sellerId and sellerSenderId are distinct values, and
         * no link between them is enforced here.
         */
        private String senderPhone;
        private String senderName;
        private String sellerId;
        private String sellerSenderId;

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
