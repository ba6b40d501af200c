/*
 * Wraps pushMessageList, whose entries are SystemMessageEntity objects from the dao package.
 */
package com.shop.seller.http.bean;

import com.shop.seller.dao.SystemMessageEntity;

import java.util.List;

public class SystemMessageBean {


    public List<SystemMessageEntity> pushMessageList;

}
