/*
 * Holds a shop's member statistics and member list. It keeps today's additions, the total member
 * count and the seven-day additions as text, plus one entry per member. Every string field starts
 * as an empty string, so omitted fields read as "" rather than null. memberList has no default and
 * stays null when absent.
 */
package com.shop.seller.http.bean;

import java.io.Serializable;
import java.util.List;

public class MemberBean {

    /**
     * todayAddCount : 1
     * memberCount : 6
     * sevenDaysAddCount : 8
     * memberList : [{"latelyOrderTime":"","phone":"*****2undefined","text":"亲，您近期有购买商品，本店已成功升级了哦！快去\u2015店铺订商品吧!","buyerName":"用户甲","buyerLogo":"http://img.example/mmall-client-test/gen/member/logo.jpg","memberId":"249768718751629318"},{"latelyOrderTime":"2018-02-01 15:40 ~ 2018-02-09 15:40","phone":"****首页1234","text":"订单-商品各批次商品总数量:2盒","buyerName":"用户乙","buyerLogo":"http://img.example/mmall-client-test/gen/member/logo.jpg","memberId":"249768718751629318"},{"latelyOrderTime":"2018-02-01 15:40 ~ 2018-02-09 15:40","phone":"*****2undefined","text":"订单-商品各批次商品总数量:2盒","buyerName":"用户丙","buyerLogo":"http://img.example/mmall-client-test/gen/member/logo.jpg","memberId":"249768718751629318"},{"latelyOrderTime":"2018-02-01 15:40 ~ 2018-02-09 15:40","phone":"*****2undefined","text":"亲，您近期有购买商品，本店已成功升级了哦！快去\u2015店铺订商品吧！","buyerName":"用户丁","buyerLogo":"http://img.example/mmall-client-test/gen/member/logo.jpg","memberId":"249768718751629315"},{"latelyOrderTime":"2018-02-01 13:56 ~ 2018-02-09 13:56","phone":"*****首页1234","text":"商家为你赠送了：【商品满减优惠券】，用户在购物时点击\u2015优惠券购物即可享受相应的优惠\uFF01","buyerName":"用户戊","buyerLogo":"http://img.example/mmall-client-test/gen/member/logo.jpg","memberId":"878844380429606913"},{"latelyOrderTime":"2018-02-01 13:56 ~ 2018-02-09 13:56","phone":"****店铺首页1234","text":"亲,您已成为本店会员,购物时\u2015输入会员码默认享受折扣","buyerName":"用户戊","buyerLogo":"http://img.example/mmall-client-test/gen/member/logo.jpg","memberId":"878844380429606913"}]
     */


    public String todayAddCount = "";
    public String memberCount = "";
    public String sevenDaysAddCount = "";
    /**
     * latelyOrderTime : 其实时间
     * phone : 13800000000
     * text : 内容
     * buyerName : 测试购物者
     * buyerLogo : http://img.example/mmall-client-test/gen/member/logo.jpg
     * memberId :
     */

    public List<MemberInfoBean> memberList;

    /**
     * Implements Serializable, so one member entry can be written out by itself; the outer bean
     * does not.
     */
    public static class MemberInfoBean  implements Serializable{
        /**
         * In the sample this is either empty or two times joined by " ~ ", so parsing must handle
         * both cases.
         */
        public String latelyOrderTime="";
        public String phone="";
        public String text="";
        public String buyerName ="";
        public String buyerLogo="";
        public String memberId="";

    }
}
