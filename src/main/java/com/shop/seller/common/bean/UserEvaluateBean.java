/*
 * Holds review data in two lists: each GoodsAssessTypeListBean has lable, index, count and type,
 * and each GoodsAssessListBean is one review with text, score, buyer name and logo, and three
 * fixed picture slots rather than a list.
 */
package com.shop.seller.common.bean;

import java.util.List;

public class UserEvaluateBean {

    public List<GoodsAssessTypeListBean> goodsAssessTypeList;
    public List<GoodsAssessListBean> goodsAssessList;

    public static class GoodsAssessTypeListBean {
        public String lable;
        public String index;
        public String count;
        public String type;
    }

    public static class GoodsAssessListBean {
        public String createDate;
        public String assessText;
        public String assessPic1;
        public String assessPic2;
        public String assessPic3;
        public String buyerLogo;
        public String buyerName;
        public String assessScore;
        public String goodsName;
        public String specName;
    }
}
