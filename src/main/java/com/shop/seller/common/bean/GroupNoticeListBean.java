/*
 * Holds a list of notice entries and a seconds value kept as text.
 */
package com.shop.seller.common.bean;

import java.util.List;

public class GroupNoticeListBean {


    public List<NoticeListBean> noticeList;
    public String seconds;



    public static class NoticeListBean {
        public String notcie;
    }
}
