/*
 * Carries a seconds value as text and a list of entries, each holding one notice string.
 */
package com.shop.seller.http.bean;

import java.util.List;

public class GroupNoticeListBean {

    /**
     * seconds : 2
     * noticeList : [{"notcie":"注意事项2"},{"notcie":"注意事项2"}]
     */

    public String seconds;
    public List<NoticeListBean> noticeList;

    public static class NoticeListBean {
        public String notcie;
    }
}
