/*
 * Holds review data in two lists: goodsAssessTypeList for the label counts and goodsAssessList for
 * the individual reviews.
 */
package com.shop.seller.http.bean;

import java.util.List;

public class UserEvaluateBean {

    public List<GoodsAssessTypeListBean> goodsAssessTypeList;
    public List<GoodsAssessListBean> goodsAssessList;

    public static class GoodsAssessTypeListBean {
        public String lable;
        public String count;
        /**
         * Held as text, so ordering by it as a number needs parsing; plain string order would put
         * 10 before 2.
         */
        public String index;//排序
        public String type;//1=好评,2=中评,3=差评
    }

    public static class GoodsAssessListBean {
        public String specName;
        public String goodsName;
        public String buyerName;
        public String buyerLogo;
        public String assessText;
        /**
         * Pictures sit in three fixed fields rather than a list, so a review carries at most
         * three.
         */
        public String assessPic1;
        public String assessPic2;
        public String assessPic3;
        public String createDate;
        public String assessScore;
    }


}
