/*
 * Holds the details of one order as mutable properties, with no logic beyond plain getters and
 * setters. Every scalar value is text, including coordinates, costs, counts and remaining seconds,
 * so a consumer must parse it before doing arithmetic or comparisons, and nothing here checks its
 * format. All properties start as null and stay null until their setter runs. The four list
 * properties hold rows of the four static nested classes. Their getters return the exact list
 * object the setter received, so the bean and whoever filled it share that list.
 */
package com.shop.seller.http.bean;

import java.util.List;

/**
 * There is no declared constructor, so the compiler supplies the public no-argument one, which
 * leaves all 65 fields null. No equals, hashCode or toString is overridden, so two instances with
 * identical values are unequal under equals and print as identity strings.
 */
public class OrderDetailBean {
    /**
     * transPort and transPortName are independent fields with their own setters. Setting one never
     * updates the other, so a caller that changes the transport must set both to keep them
     * consistent.
     */
    private String transPort;
    private String senderAddressDetail;
    private String paotuiOrderStatus;
    private String empId;
    private String dispatchOrderId;
    /**
     * Receiver and sender coordinates are four separate Strings, and nothing ties a longitude to
     * its latitude. A caller that sets one should also set its partner. Before use each must be
     * parsed, for example Double.parseDouble("116.4") gives 116.4, while a null value makes that
     * call throw NullPointerException.
     */
    private String receiverLon;
    private String receiverLat;
    private String senderLon;
    private String senderLat;
    /**
     * dispatchTypeText is stored separately from dispatchType, declared further down. Changing
     * dispatchType through its setter leaves this text as it was, so the two can disagree unless
     * both are set together.
     */
    private String dispatchTypeText;
    /**
     * groupText1 and groupText2 are unrelated slots with no link between them. Either may be null
     * while the other holds a value.
     */
    private String groupText1;
    private String groupText2;
    private String distributorName;
    private String distributorAddressDetail;
    private String distributorPhone;
    private String dispatchType;
    /**
     * Each field whose name ends in Botton is a plain String with no default. This class sets no
     * rule on what values they take or how many may be non-null at once, so any such rule must be
     * enforced by whatever fills the bean.
     */
    private String dispatchSellerBotton;
    private String transPortName;
    private String restartCallBotton;
    private String senderPhone;
    private String orderStatus;
    /**
     * surplusSeconds is text, not a number. A countdown must convert it first, for example
     * Integer.parseInt("90") gives 90. Integer.parseInt throws NumberFormatException for null, for
     * "" and for "90.5", so callers should guard against all three.
     */
    private String surplusSeconds;
    private String waitEvaluateBotton;
    private String cancelCallBotton;
    /**
     * lon and lat are a third coordinate pair, separate from the sender and receiver pairs above.
     * Setting one pair never fills in another.
     */
    private String lon;
    private String cancelBotton;
    private String receiverAddressDetail;
    private String serviceBotton;
    private String viewEvaluateBotton;
    private String carColor;
    private String receiverPhone;
    private String dispatchPaoTuiBotton;
    private String logo;
    private String senderName;
    private String lat;
    private String carBrand;
    private String acceptBotton;
    private String dispatchExpressBotton;
    private String level;
    private String receiverName;
    private String cancelPaoTuiBotton;
    private String refusalBotton;
    private String cancelDispatchBotton;
    private String pauseCallBotton;
    private String carNumber;
    private String writeOffBotton;
    private String realName;
    /**
     * bespeakSendTime is kept as raw text with no date type or time zone, so its format is
     * whatever the setter was given. Comparing two such values as Strings only orders them
     * correctly if both use the same fixed-width layout.
     */
    private String bespeakSendTime;
    private String phone;
    private String stateText;
    private String buyerNote;
    private String text1;
    private String text2;
    /**
     * realCost and totalOrder are Strings, so no rounding or scale is applied here. Values such as
     * "12.50" and "12.5" stay distinct until a consumer parses them, for example into BigDecimal.
     */
    private String realCost;
    private String totalOrder;
    private String evalLevel;
    private String sellerGoToDispatchBotton;
    private String setGroupBotton;
    private String groupSuccessBotton;
    /**
     * distributorIncomeText and distributorIncome are stored independently. Their accessors sit
     * between the groupText accessors rather than with the other distributor properties.
     */
    private String distributorIncomeText;
    private String distributorIncome;
    /**
     * Each list stays null until its setter runs, so code that iterates a list must treat null
     * separately from an empty list. Iterating a null list throws NullPointerException.
     */
    private List<OrderTimeListBean> orderTimeList;
    private List<OrderGoodsListBean> orderGoodsList;
    private List<OrderCostListBean> orderCostList;
    private List<PaoTuiListBean> paoTuiList;

    /**
     * Returns the stored reference unchanged, and null when setTransPort has not been called.
     */
    public String getTransPort() {
        return transPort;
    }

    /**
     * Stores the argument as given, with no trimming, validation or null check, and the same holds
     * for every setter in this class. An empty string and null remain different values.
     */
    public void setTransPort(String transPort){
        this.transPort = transPort;
    }

    public String getSenderAddressDetail() {
        return senderAddressDetail;
    }

    public void setSenderAddressDetail(String senderAddressDetail) {
        this.senderAddressDetail = senderAddressDetail;
    }

    public String getPaotuiOrderStatus() {
        return paotuiOrderStatus;
    }

    public void setPaotuiOrderStatus(String paotuiOrderStatus) {
        this.paotuiOrderStatus = paotuiOrderStatus;
    }

    public String getEmpId() {
        return empId;
    }

    public void setEmpId(String empId) {
        this.empId = empId;
    }

    public String getDispatchOrderId() {
        return dispatchOrderId;
    }

    public void setDispatchOrderId(String dispatchOrderId) {
        this.dispatchOrderId = dispatchOrderId;
    }

    public String getReceiverLon() {
        return receiverLon;
    }

    public void setReceiverLon(String receiverLon) {
        this.receiverLon = receiverLon;
    }

    public String getReceiverLat() {
        return receiverLat;
    }

    public void setReceiverLat(String receiverLat) {
        this.receiverLat = receiverLat;
    }

    public String getSenderLon() {
        return senderLon;
    }

    public void setSenderLon(String senderLon) {
        this.senderLon = senderLon;
    }

    public String getSenderLat() {
        return senderLat;
    }

    public void setSenderLat(String senderLat) {
        this.senderLat = senderLat;
    }

    public String getDispatchTypeText() {
        return dispatchTypeText;
    }

    public void setDispatchTypeText(String dispatchTypeText) {
        this.dispatchTypeText = dispatchTypeText;
    }

    /**
     * getGroupText1 has its setter further down, after setDistributorIncome. Look there when
     * changing how groupText1 is written.
     */
    public String getGroupText1() {
        return groupText1;
    }

    public String getGroupText2() {
        return groupText2;
    }

    public void setGroupText2(String groupText2) {
        this.groupText2 = groupText2;
    }

    public String getDistributorIncomeText() {
        return distributorIncomeText;
    }

    public void setDistributorIncomeText(String distributorIncomeText) {
        this.distributorIncomeText = distributorIncomeText;
    }

    public String getDistributorIncome() {
        return distributorIncome;
    }

    public void setDistributorIncome(String distributorIncome) {
        this.distributorIncome = distributorIncome;
    }

    /**
     * Setter for groupText1, placed apart from its getter. It behaves like the others and keeps
     * the argument as given.
     */
    public void setGroupText1(String groupText1) {
        this.groupText1 = groupText1;
    }

    public String getDistributorName() {
        return distributorName;
    }

    public void setDistributorName(String distributorName) {
        this.distributorName = distributorName;
    }

    public String getDistributorAddressDetail() {
        return distributorAddressDetail;
    }

    public void setDistributorAddressDetail(String distributorAddressDetail) {
        this.distributorAddressDetail = distributorAddressDetail;
    }

    public String getDistributorPhone() {
        return distributorPhone;
    }

    public void setDistributorPhone(String distributorPhone) {
        this.distributorPhone = distributorPhone;
    }

    public String getDispatchType() {
        return dispatchType;
    }

    public void setDispatchType(String dispatchType) {
        this.dispatchType = dispatchType;
    }

    public String getDispatchSellerBotton() {
        return dispatchSellerBotton;
    }

    public void setDispatchSellerBotton(String dispatchSellerBotton) {
        this.dispatchSellerBotton = dispatchSellerBotton;
    }

    public String getTransPortName() {
        return transPortName;
    }

    public void setTransPortName(String transPortName) {
        this.transPortName = transPortName;
    }

    public String getRestartCallBotton() {
        return restartCallBotton;
    }

    public void setRestartCallBotton(String restartCallBotton) {
        this.restartCallBotton = restartCallBotton;
    }

    public String getSenderPhone() {
        return senderPhone;
    }

    public void setSenderPhone(String senderPhone) {
        this.senderPhone = senderPhone;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getSurplusSeconds() {
        return surplusSeconds;
    }

    public void setSurplusSeconds(String surplusSeconds) {
        this.surplusSeconds = surplusSeconds;
    }

    public String getWaitEvaluateBotton() {
        return waitEvaluateBotton;
    }

    public void setWaitEvaluateBotton(String waitEvaluateBotton) {
        this.waitEvaluateBotton = waitEvaluateBotton;
    }

    public String getCancelCallBotton() {
        return cancelCallBotton;
    }

    public void setCancelCallBotton(String cancelCallBotton) {
        this.cancelCallBotton = cancelCallBotton;
    }


    /**
     * Returns the top-level longitude only. It does not fall back to senderLon or receiverLon when
     * this value is null.
     */
    public String getLon() {
        return lon;
    }

    public void setLon(String lon) {
        this.lon = lon;
    }

    /**
     * Like the other Botton accessors, this returns whatever text was last set, with no
     * interpretation.
     */
    public String getCancelBotton() {
        return cancelBotton;
    }

    public void setCancelBotton(String cancelBotton) {
        this.cancelBotton = cancelBotton;
    }

    public String getReceiverAddressDetail() {
        return receiverAddressDetail;
    }

    public void setReceiverAddressDetail(String receiverAddressDetail) {
        this.receiverAddressDetail = receiverAddressDetail;
    }

    public String getServiceBotton() {
        return serviceBotton;
    }

    public void setServiceBotton(String serviceBotton) {
        this.serviceBotton = serviceBotton;
    }

    public String getViewEvaluateBotton() {
        return viewEvaluateBotton;
    }

    public void setViewEvaluateBotton(String viewEvaluateBotton) {
        this.viewEvaluateBotton = viewEvaluateBotton;
    }

    public String getCarColor() {
        return carColor;
    }

    public void setCarColor(String carColor) {
        this.carColor = carColor;
    }

    public String getReceiverPhone() {
        return receiverPhone;
    }

    public void setReceiverPhone(String receiverPhone) {
        this.receiverPhone = receiverPhone;
    }

    public String getDispatchPaoTuiBotton() {
        return dispatchPaoTuiBotton;
    }

    public void setDispatchPaoTuiBotton(String dispatchPaoTuiBotton) {
        this.dispatchPaoTuiBotton = dispatchPaoTuiBotton;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getSenderName() {
        return senderName;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getCarBrand() {
        return carBrand;
    }

    public void setCarBrand(String carBrand) {
        this.carBrand = carBrand;
    }

    public String getAcceptBotton() {
        return acceptBotton;
    }

    public void setAcceptBotton(String acceptBotton) {
        this.acceptBotton = acceptBotton;
    }

    public String getDispatchExpressBotton() {
        return dispatchExpressBotton;
    }

    public void setDispatchExpressBotton(String dispatchExpressBotton) {
        this.dispatchExpressBotton = dispatchExpressBotton;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getReceiverName() {
        return receiverName;
    }

    public void setReceiverName(String receiverName) {
        this.receiverName = receiverName;
    }

    public String getCancelPaoTuiBotton() {
        return cancelPaoTuiBotton;
    }

    public void setCancelPaoTuiBotton(String cancelPaoTuiBotton) {
        this.cancelPaoTuiBotton = cancelPaoTuiBotton;
    }

    public String getRefusalBotton() {
        return refusalBotton;
    }

    public void setRefusalBotton(String refusalBotton) {
        this.refusalBotton = refusalBotton;
    }

    public String getCancelDispatchBotton() {
        return cancelDispatchBotton;
    }

    public void setCancelDispatchBotton(String cancelDispatchBotton) {
        this.cancelDispatchBotton = cancelDispatchBotton;
    }

    public String getPauseCallBotton() {
        return pauseCallBotton;
    }

    public void setPauseCallBotton(String pauseCallBotton) {
        this.pauseCallBotton = pauseCallBotton;
    }

    public String getCarNumber() {
        return carNumber;
    }

    public void setCarNumber(String carNumber) {
        this.carNumber = carNumber;
    }

    public String getWriteOffBotton() {
        return writeOffBotton;
    }

    public void setWriteOffBotton(String writeOffBotton) {
        this.writeOffBotton = writeOffBotton;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getBespeakSendTime() {
        return bespeakSendTime;
    }

    public void setBespeakSendTime(String bespeakSendTime) {
        this.bespeakSendTime = bespeakSendTime;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getStateText() {
        return stateText;
    }

    public void setStateText(String stateText) {
        this.stateText = stateText;
    }

    public String getBuyerNote() {
        return buyerNote;
    }

    public void setBuyerNote(String buyerNote) {
        this.buyerNote = buyerNote;
    }

    public String getText1() {
        return text1;
    }

    public void setText1(String text1) {
        this.text1 = text1;
    }

    public String getText2() {
        return text2;
    }

    public void setText2(String text2) {
        this.text2 = text2;
    }

    public String getRealCost() {
        return realCost;
    }

    public void setRealCost(String realCost) {
        this.realCost = realCost;
    }

    public String getTotalOrder() {
        return totalOrder;
    }

    public void setTotalOrder(String totalOrder) {
        this.totalOrder = totalOrder;
    }

    public String getEvalLevel() {
        return evalLevel;
    }

    public void setEvalLevel(String evalLevel) {
        this.evalLevel = evalLevel;
    }

    public String getSellerGoToDispatchBotton() {
        return sellerGoToDispatchBotton;
    }

    public void setSellerGoToDispatchBotton(String sellerGoToDispatchBotton) {
        this.sellerGoToDispatchBotton = sellerGoToDispatchBotton;
    }

    public String getSetGroupBotton() {
        return setGroupBotton;
    }

    public void setSetGroupBotton(String setGroupBotton) {
        this.setGroupBotton = setGroupBotton;
    }

    public String getGroupSuccessBotton() {
        return groupSuccessBotton;
    }

    public void setGroupSuccessBotton(String groupSuccessBotton) {
        this.groupSuccessBotton = groupSuccessBotton;
    }

    /**
     * Returns the stored list itself, not a copy. Adding or removing rows through the returned
     * list changes this bean's state, and a null return means the list was never set.
     */
    public List<OrderTimeListBean> getOrderTimeList() {
        return orderTimeList;
    }

    /**
     * Keeps the caller's list reference. Later changes the caller makes to that list show up
     * through getOrderTimeList, and passing null clears the property.
     */
    public void setOrderTimeList(List<OrderTimeListBean> orderTimeList) {
        this.orderTimeList = orderTimeList;
    }

    public List<OrderGoodsListBean> getOrderGoodsList() {
        return orderGoodsList;
    }

    /**
     * Same sharing as the time list: the goods list passed in is stored as is. Edits made after
     * the call are visible through the getter.
     */
    public void setOrderGoodsList(List<OrderGoodsListBean> orderGoodsList) {
        this.orderGoodsList = orderGoodsList;
    }

    public List<OrderCostListBean> getOrderCostList() {
        return orderCostList;
    }

    /**
     * Stores the cost rows by reference. Their order is whatever order the caller's list has,
     * because nothing here sorts them.
     */
    public void setOrderCostList(List<OrderCostListBean> orderCostList) {
        this.orderCostList = orderCostList;
    }

    public List<PaoTuiListBean> getPaoTuiList() {
        return paoTuiList;
    }

    /**
     * Stores the PaoTuiListBean rows by reference with no copying or null check, like the other
     * list setters.
     */
    public void setPaoTuiList(List<PaoTuiListBean> paoTuiList) {
        this.paoTuiList = paoTuiList;
    }



    /**
     * One row of the time list: a color, a label and a time, all as text. Because the class is
     * static it holds no reference to an enclosing OrderDetailBean, so rows can be built and
     * filled before any order object exists.
     */
    public static class OrderTimeListBean {
        private String color;
        private String timeText;
        private String time;

        public String getColor() {
            return color;
        }

        public void setColor(String color) {
            this.color = color;
        }

        public String getTimeText() {
            return timeText;
        }

        public void setTimeText(String timeText) {
            this.timeText = timeText;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }
    }

    /**
     * One row of the goods list. goodsCount and currentCost are text, so a line total needs both
     * parsed. For example "2" and "3.50" give 2 × 3.50 = 7.00 once converted. The three textPrice
     * fields are independent and can each be null.
     */
    public static class OrderGoodsListBean {
        private String goodsImg;
        private String goodsCount;
        private String specName;
        private String distributionLabel;
        private String textPrice2;
        private String textPrice3;
        private String goodsId;
        private String textPrice1;
        private String cashbackText;
        /**
         * currentCost is stored unparsed and unrelated to the textPrice fields. Setting one price
         * field leaves the others unchanged.
         */
        private String currentCost;
        private String activityType;
        private String goodsName;

        public String getGoodsImg() {
            return goodsImg;
        }

        public void setGoodsImg(String goodsImg) {
            this.goodsImg = goodsImg;
        }

        public String getGoodsCount() {
            return goodsCount;
        }

        public void setGoodsCount(String goodsCount) {
            this.goodsCount = goodsCount;
        }

        public String getSpecName() {
            return specName;
        }

        public void setSpecName(String specName) {
            this.specName = specName;
        }

        public String getDistributionLabel() {
            return distributionLabel;
        }

        public void setDistributionLabel(String distributionLabel) {
            this.distributionLabel = distributionLabel;
        }

        public String getTextPrice2() {
            return textPrice2;
        }

        public void setTextPrice2(String textPrice2) {
            this.textPrice2 = textPrice2;
        }

        public String getTextPrice3() {
            return textPrice3;
        }

        public void setTextPrice3(String textPrice3) {
            this.textPrice3 = textPrice3;
        }

        public String getGoodsId() {
            return goodsId;
        }

        public void setGoodsId(String goodsId) {
            this.goodsId = goodsId;
        }

        public String getTextPrice1() {
            return textPrice1;
        }

        public void setTextPrice1(String textPrice1) {
            this.textPrice1 = textPrice1;
        }

        public String getCashbackText() {
            return cashbackText;
        }

        public void setCashbackText(String cashbackText) {
            this.cashbackText = cashbackText;
        }

        public String getCurrentCost() {
            return currentCost;
        }

        public void setCurrentCost(String currentCost) {
            this.currentCost = currentCost;
        }

        public String getActivityType() {
            return activityType;
        }

        public void setActivityType(String activityType) {
            this.activityType = activityType;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }
    }

    /**
     * One row of the cost list, pairing a cost string with a color and a label. Like the other
     * rows it is static and holds no link back to the order that lists it.
     */
    public static class OrderCostListBean {
        private String cost;
        private String color;
        private String costText;

        public String getCost() {
            return cost;
        }

        public void setCost(String cost) {
            this.cost = cost;
        }

        public String getColor() {
            return color;
        }

        public void setColor(String color) {
            this.color = color;
        }

        public String getCostText() {
            return costText;
        }

        public void setCostText(String costText) {
            this.costText = costText;
        }
    }

    /**
     * PaoTuiListBean has the same shape as OrderCostListBean, a color, a cost and a label, but the
     * two are separate types. A list of one cannot be passed where the other is expected.
     */
    public static class PaoTuiListBean {
        private String color;
        private String cost;
        private String paoTuiText;

        /**
         * The accessors are ordered cost then color, while the fields are declared color then
         * cost. Getters and setters still pair by name, so the ordering changes no behavior.
         */
        public String getCost() {
            return cost;
        }

        public void setCost(String cost) {
            this.cost = cost;
        }

        public String getColor() {
            return color;
        }

        public void setColor(String color) {
            this.color = color;
        }

        public String getPaoTuiText() {
            return paoTuiText;
        }

        public void setPaoTuiText(String paoTuiText) {
            this.paoTuiText = paoTuiText;
        }
    }
}
