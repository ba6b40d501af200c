package com.shop.seller.http.bean;

/**
 * Response of the supplier-store goods lists (distributorController/findCollectGoods.do,
 * distributorController/findSupplyGoods.do, goodsController/findSupplyGoods.do). The callers in
 * this app only name it as the response type; they read no field of it.
 */
public class SupplierStoreBean {
}
