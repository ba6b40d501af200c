/*
 * Holds one delivery order as plain text fields. It covers the sender's contact details and
 * coordinates, the receiver's contact details and coordinates, total distance, cost figures with
 * their display colours, and two nested lists. One list breaks costs into titled groups; the other
 * lists subsidy lines. Every value, including numbers, money and hex colours, is stored as a
 * string, so any arithmetic or formatting has to parse it first and can fail on empty or
 * non-numeric text. Nothing here validates or computes: accessors only store and return
 * references.
 */
package com.shop.seller.http.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization succeeds only if the List objects put into lReceCost, lsubsidyDetail and each
 * DetailList are serializable at runtime. The version id is computed from the class members, so
 * adding or renaming fields makes earlier serialized instances unreadable.
 */
public class DeliveryMainBean implements Serializable {

    /**
     * distanceTotal : 5.1666
     * CostTotal : 12.50
     * colorCostCoupon : #DD9825
     * colorCostCar : #DD9825
     * costCar : 4.00
     * costOrder : 8.50
     * costSuperEmp : 3.00
     * colorSuperEmp : #DD9825
     * lReceCost : [{"titleColor":"#398DEE","titleL":"订单补贴","titleR":"8.50","DetailList":[{"detailL":"基本佣金","detailColor":"#666666","detailR":"2.00"},{"detailL":"里程佣金1","detailColor":"#666666","detailR":"2.00"},{"detailL":"里程佣金2","detailColor":"#666666","detailR":"2.00"},{"detailL":"里程佣金3","detailColor":"#666666","detailR":"2.50"}]},{"titleColor":"","titleL":"","titleR":"","DetailList":[]},{"titleColor":"","titleL":"","titleR":"","DetailList":[]},{"titleColor":"","titleL":"","titleR":"","DetailList":[]},{"titleColor":"","titleL":"","titleR":"","DetailList":[]},{"titleColor":"","titleL":"","titleR":"","DetailList":[]},{"titleColor":"","titleL":"","titleR":"","DetailList":[]},{"titleColor":"","titleL":"","titleR":"","DetailList":[]},{"titleColor":"","titleL":"","titleR":"","DetailList":[]}]
     * lsubsidyDetail : [{"flag":"0","detailL":"基本","detailColor":"#758CBB","detailR":"0.5"},{"flag":"0","detailL":"基本","detailColor":"#758CBB","detailR":"0.5"},{"flag":"1","detailL":"基本","detailColor":"#758CBB","detailR":"0.5"},{"flag":"0","detailL":"基本","detailColor":"#758CBB","detailR":"0.5"},{"flag":"0","detailL":"基本","detailColor":"#758CBB","detailR":"0.5"},{"flag":"0","detailL":"基本","detailColor":"#758CBB","detailR":"0.5"},{"flag":"0","detailL":"基本","detailColor":"#758CBB","detailR":"0.5"},{"flag":"0","detailL":"基本","detailColor":"#758CBB","detailR":"0.5"},{"flag":"0","detailL":"新开刺激","detailColor":"#758CBB","detailR":"0.5"},{"flag":"0","detailL":"基本","detailColor":"#758CBB","detailR":"0.5"}]
     */

    private String userId;
    /**
     * Sender block of name, phone, address text and longitude/latitude, all free text; the
     * coordinates are never parsed here, so callers convert them and handle null or blank values.
     */
    private String sendName;
    private String sendPhone;
    private String sendAddr;
    private String sendAddrDetail;
    private String sendAddrLon;
    private String sendAddrLat;

    /**
     * Total distance as text; the sample has four decimals (5.1666), so display code must round or
     * format it itself.
     */
    private String distanceTotal;

    /**
     * receiverAddress and receAddr are separate fields with separate accessors; setting one leaves
     * the other untouched.
     */
    private String receiverAddress;
    private String receAddrDetail;
    private String receName;
    private String recePhone;
    private String receAddr;
    private String receAddrLon;
    private String receAddrLat;

    /**
     * Money amounts as text. In the sample CostTotal 12.50 equals costCar 4.00 plus costOrder
     * 8.50, while costSuperEmp 3.00 is outside that sum. No code here keeps these values
     * consistent.
     */
    private String CostTotal;
    /**
     * Colour fields hold hex strings such as #DD9825, each paired by name with the cost it tints.
     */
    private String colorCostCoupon;
    private String colorCostCar;
    private String costCar;
    private String costOrder;
    private String costSuperEmp;
    private String ColorSuperEmp;

    /**
     * In the sample only the first of nine entries is filled; the other eight have empty strings
     * and an empty DetailList, so rendering code must cope with blank groups. Both lists are null
     * until set.
     */
    private List<DeliveryMainBean.LReceCostBean> lReceCost;
    /**
     * Subsidy lines; in the sample, flag is "1" on one of the ten entries and "0" on the rest.
     */
    private List<DeliveryMainBean.LsubsidyDetailBean> lsubsidyDetail;

    public String getCostSuperEmp() {
        return costSuperEmp;
    }

    public void setCostSuperEmp(String costSuperEmp) {
        this.costSuperEmp = costSuperEmp;
    }

    public String getColorCostCar() {
        return colorCostCar;
    }

    public void setColorCostCar(String colorCostCar) {
        this.colorCostCar = colorCostCar;
    }

    public String getColorCostCoupon() {
        return colorCostCoupon;
    }

    public void setColorCostCoupon(String colorCostCoupon) {
        this.colorCostCoupon = colorCostCoupon;
    }

    public String getCostOrder() {
        return costOrder;
    }

    public void setCostOrder(String costOrder) {
        this.costOrder = costOrder;
    }

    /**
     * Backed by the field named CostTotal, so the getter and setter names differ in case from the
     * field they touch.
     */
    public String getCostTotal() {
        return CostTotal;
    }

    public void setCostTotal(String costTotal) {
        CostTotal = costTotal;
    }

    public String getCostCar() {
        return costCar;
    }

    public void setCostCar(String costCar) {
        this.costCar = costCar;
    }

    /**
     * Backed by the field named ColorSuperEmp, with the same case difference as CostTotal.
     */
    public String getColorSuperEmp() {
        return ColorSuperEmp;
    }

    public void setColorSuperEmp(String colorSuperEmp) {
        ColorSuperEmp = colorSuperEmp;
    }

    public String getDistanceTotal() {
        return distanceTotal;
    }

    public void setDistanceTotal(String distanceTotal) {
        this.distanceTotal = distanceTotal;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getReceAddr() {
        return receAddr;
    }

    public void setReceAddr(String receAddr) {
        this.receAddr = receAddr;
    }

    public String getReceAddrDetail() {
        return receAddrDetail;
    }

    public void setReceAddrDetail(String receAddrDetail) {
        this.receAddrDetail = receAddrDetail;
    }

    public String getReceiverAddress() {
        return receiverAddress;
    }

    public void setReceiverAddress(String receiverAddress) {
        this.receiverAddress = receiverAddress;
    }

    public String getReceName() {
        return receName;
    }

    public void setReceName(String receName) {
        this.receName = receName;
    }

    public String getRecePhone() {
        return recePhone;
    }

    public void setRecePhone(String recePhone) {
        this.recePhone = recePhone;
    }

    public String getReceAddrLon() {
        return receAddrLon;
    }

    public void setReceAddrLon(String receAddrLon) {
        this.receAddrLon = receAddrLon;
    }

    public String getReceAddrLat() {
        return receAddrLat;
    }

    public void setReceAddrLat(String receAddrLat) {
        this.receAddrLat = receAddrLat;
    }

    public String getSendAddr() {
        return sendAddr;
    }

    public void setSendAddr(String sendAddr) {
        this.sendAddr = sendAddr;
    }

    public String getSendAddrDetail() {
        return sendAddrDetail;
    }

    public void setSendAddrDetail(String sendAddrDetail) {
        this.sendAddrDetail = sendAddrDetail;
    }

    public String getSendName() {
        return sendName;
    }

    public void setSendName(String sendName) {
        this.sendName = sendName;
    }

    public String getSendPhone() {
        return sendPhone;
    }

    public void setSendPhone(String sendPhone) {
        this.sendPhone = sendPhone;
    }

    public String getSendAddrLon() {
        return sendAddrLon;
    }

    public void setSendAddrLon(String sendAddrLon) {
        this.sendAddrLon = sendAddrLon;
    }

    public String getSendAddrLat() {
        return sendAddrLat;
    }

    public void setSendAddrLat(String sendAddrLat) {
        this.sendAddrLat = sendAddrLat;
    }

    /**
     * Returns the stored list itself, so edits through the returned reference show up in this
     * bean; null if never set.
     */
    public List<DeliveryMainBean.LReceCostBean> getLReceCost() {
        return lReceCost;
    }

    public void setLReceCost(List<DeliveryMainBean.LReceCostBean> lReceCost) {
        this.lReceCost = lReceCost;
    }

    public List<DeliveryMainBean.LsubsidyDetailBean> getLsubsidyDetail() {
        return lsubsidyDetail;
    }

    public void setLsubsidyDetail(List<DeliveryMainBean.LsubsidyDetailBean> lsubsidyDetail) {
        this.lsubsidyDetail = lsubsidyDetail;
    }

    /**
     * One titled cost group: left label, right-hand amount, title colour and its detail lines. In
     * the sample the details 2.00 + 2.00 + 2.00 + 2.50 add up to the titleR of 8.50, which also
     * matches costOrder; this class never checks that.
     */
    public static class LReceCostBean implements Serializable {
        /**
         * titleColor : #398DEE
         * titleL : 订单补贴
         * titleR : 8.50
         * DetailList : [{"detailL":"基本佣金","detailColor":"#666666","detailR":"2.00"},{"detailL":"里程佣金1","detailColor":"#666666","detailR":"2.00"},{"detailL":"里程佣金2","detailColor":"#666666","detailR":"2.00"},{"detailL":"里程佣金3","detailColor":"#666666","detailR":"2.50"}]
         */

        private String titleColor;
        private String titleL;
        private String titleR;
        /**
         * Named DetailList with a capital D, matching the DetailList key in the sample; its getter
         * and setter carry the same name.
         */
        private List<DeliveryMainBean.LReceCostBean.DetailListBean> DetailList;

        public String getTitleL() {
            return titleL;
        }

        public void setTitleL(String titleL) {
            this.titleL = titleL;
        }

        public String getTitleColor() {
            return titleColor;
        }

        public void setTitleColor(String titleColor) {
            this.titleColor = titleColor;
        }

        public String getTitleR() {
            return titleR;
        }

        public void setTitleR(String titleR) {
            this.titleR = titleR;
        }

        public List<DeliveryMainBean.LReceCostBean.DetailListBean> getDetailList() {
            return DetailList;
        }

        public void setDetailList(List<DeliveryMainBean.LReceCostBean.DetailListBean> DetailList) {
            this.DetailList = DetailList;
        }

        /**
         * A single detail line with a left label, right-hand value and text colour (#666666 in the
         * sample), all strings.
         */
        public static class DetailListBean implements Serializable {
            /**
             * detailL : 基本佣金
             * detailColor : #666666
             * detailR : 2.00
             */

            private String detailL;
            private String detailColor;
            private String detailR;

            public String getDetailL() {
                return detailL;
            }

            public void setDetailL(String detailL) {
                this.detailL = detailL;
            }

            public String getDetailColor() {
                return detailColor;
            }

            public void setDetailColor(String detailColor) {
                this.detailColor = detailColor;
            }

            public String getDetailR() {
                return detailR;
            }

            public void setDetailR(String detailR) {
                this.detailR = detailR;
            }
        }
    }

    /**
     * Has the same detailL, detailColor and detailR fields as DetailListBean plus a text flag, but
     * the two are distinct types and cannot stand in for each other.
     */
    public static class LsubsidyDetailBean implements Serializable {
        /**
         * flag : 0
         * detailL : 基本
         * detailColor : #758CBB
         * detailR : 0.5
         */

        private String flag;
        private String detailL;
        private String detailColor;
        private String detailR;

        public String getFlag() {
            return flag;
        }

        public void setFlag(String flag) {
            this.flag = flag;
        }

        public String getDetailL() {
            return detailL;
        }

        public void setDetailL(String detailL) {
            this.detailL = detailL;
        }

        public String getDetailColor() {
            return detailColor;
        }

        public void setDetailColor(String detailColor) {
            this.detailColor = detailColor;
        }

        public String getDetailR() {
            return detailR;
        }

        public void setDetailR(String detailR) {
            this.detailR = detailR;
        }
    }
}
