/*
 * Holds one delivery summary for display: sender and receiver details with coordinates, cost and
 * colour strings, and two lists of titled detail rows. All fields are private and reached through
 * getter and setter pairs that store and return references unchanged, so a list passed to a setter
 * is shared rather than copied. The class and both nested types are Serializable, which Java
 * serialization needs for every object it reaches. None of them declares serialVersionUID, so the
 * runtime derives one from the class shape, and any field change breaks reading older serialized
 * data.
 */
package com.shop.seller.common.bean;

import java.io.Serializable;
import java.util.List;

public class DeliveryMainBean implements Serializable {


    /**
     * CostTotal and ColorSuperEmp start with capitals. Under JavaBeans rules their accessors
     * getCostTotal and getColorSuperEmp give the property names costTotal and colorSuperEmp, so
     * field-based and accessor-based mapping see different names.
     */
    private String CostTotal;
    private String costCar;
    private String ColorSuperEmp;
    private String distanceTotal;


    private String userId;
    private String sendName;
    private String sendPhone;
    /**
     * Coordinates are strings; callers must parse them, and nothing here checks their format or
     * range.
     */
    private String sendAddrLon;
    private String sendAddrLat;
    private String sendAddr;
    private String sendAddrDetail;
    private String receAddr;
    private String receAddrDetail;
    private String receName;
    private String recePhone;
    private String receAddrLon;
    private String receAddrLat;
    /**
     * receiverAddress is separate from receAddr and receAddrDetail, and no code here fills one
     * from the others.
     */
    private String receiverAddress;


    private String costOrder;


    /**
     * The getter getLReceCost yields the property name LReceCost under JavaBeans decapitalization,
     * because its first two letters are both upper case, while the field itself is lReceCost.
     */
    private List<LReceCostBean> lReceCost;


    private List<LsubsidyDetailBean> lsubsidyDetail;


    private String costSuperEmp;

    private String colorCostCar;
    private String colorCostCoupon;



    /**
     * costSuperEmp and ColorSuperEmp are separate fields despite their similar names, each with
     * its own accessor pair.
     */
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

    public String getCostTotal() {
        return CostTotal;
    }

    public void setCostTotal(String costTotal) {
        // This works without this. only because the parameter costTotal differs in case from the
        // field CostTotal. Renaming the field to costTotal would make this line assign the
        // parameter to itself and leave the field null.
        CostTotal = costTotal;
    }

    public String getCostCar() {
        return costCar;
    }

    public void setCostCar(String costCar) {
        this.costCar = costCar;
    }

    public String getColorSuperEmp() {
        return ColorSuperEmp;
    }

    public void setColorSuperEmp(String colorSuperEmp) {
        // The same case difference as in setCostTotal lets this assignment reach ColorSuperEmp
        // without this.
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
     * Returns the stored reference itself, which is null if the setter was never called.
     */
    public List<LReceCostBean> getLReceCost() {
        return lReceCost;
    }

    /**
     * Stores the caller's list itself, so later changes to that list show through getLReceCost.
     */
    public void setLReceCost(List<LReceCostBean> lReceCost) {
        this.lReceCost = lReceCost;
    }

    public List<LsubsidyDetailBean> getLsubsidyDetail() {
        return lsubsidyDetail;
    }

    public void setLsubsidyDetail(List<LsubsidyDetailBean> lsubsidyDetail) {
        this.lsubsidyDetail = lsubsidyDetail;
    }

    /**
     * One titled group: titleL and titleR with a titleColor, plus a DetailList of rows.
     */
    public static class LReceCostBean implements Serializable{

        private String titleL;
        private String titleColor;
        private String titleR;
        /**
         * This field is capitalized, but getDetailList and setDetailList expose it as the property
         * detailList.
         */
        private List<DetailListBean> DetailList;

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

        public List<DetailListBean> getDetailList() {
            return DetailList;
        }

        public void setDetailList(List<DetailListBean> DetailList) {
            this.DetailList = DetailList;
        }

        /**
         * Each row pairs a detailL and a detailR value with one detailColor, all strings.
         */
        public static class DetailListBean implements Serializable {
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
     * Has the same row shape as DetailListBean plus a flag string, and no nested list.
     */
    public static class LsubsidyDetailBean implements Serializable {
        private String flag;
        private String detailL;
        private String detailColor;
        private String detailR;

        /**
         * flag is a plain string; nothing here limits its values.
         */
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
