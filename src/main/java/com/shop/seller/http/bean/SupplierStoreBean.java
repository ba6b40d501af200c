package com.shop.seller.http.bean;

import java.util.List;

/**
 * Response of the supplier-store goods lists (distributorController/findCollectGoods.do,
 * distributorController/findSupplyGoods.do, goodsController/findSupplyGoods.do): the goods list,
 * and for one supplier's goods also whether that supplier is collected.
 */
public class SupplierStoreBean {

    private boolean isCollectSupplier;//是否已收藏该供货商
    private List<ListBean> list;

    /**
     * Meaningful only for one supplier's goods; false whenever the response leaves it out.
     */
    public boolean isIsCollectSupplier() {
        return isCollectSupplier;
    }

    public List<ListBean> getList() {
        return list;
    }

    /**
     * 一件供货商品：字段同分销店铺的商品（SellStoreBean.ListBean），另有是否已收藏
     */
    public static class ListBean extends SellStoreBean.ListBean {
        private boolean isCollectGoods;//是否已收藏该商品

        /**
         * Defaults to false when the response has no such flag.
         */
        public boolean isIsCollectGoods() {
            return isCollectGoods;
        }
    }
}
