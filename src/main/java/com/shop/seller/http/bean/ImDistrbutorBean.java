package com.shop.seller.http.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 供应商（收藏的/全部的）分页列表
 */
public class ImDistrbutorBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean implements Serializable {

        private String id;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }
}
