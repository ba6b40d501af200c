/*
 * Declares the seller app's HTTP endpoints for goods as a Retrofit service. The endpoints cover
 * shop goods categories, collected supplier goods and shops, supplier and distributor lookups,
 * goods listings, shelving and pricing, edits to text, images and details, and deletion. Each
 * method maps to one relative path under goodsController, goodsTypeController,
 * goodsCheckController, distributorController, supplierController or chooseGoodsTypeController.
 * GET methods send their arguments as @Query parameters. POST methods are @FormUrlEncoded and send
 * theirs as @Field form values. Many calls carry the same string values through, such as id,
 * goodsSellType, operationFlag, checkFlag and updateDateCondition, while spec data travels as one
 * JSON string in goodsSpecJson or goodsDistributionSpecJson. Every method returns a Call wrapping
 * HttpResult of the expected body type.
 */
package com.shop.seller.goods.http;

import retrofit2.Call;
import retrofit2.http.Query;
import retrofit2.http.POST;
import retrofit2.http.GET;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Field;

import com.shop.seller.common.http.HttpResult;
import com.shop.seller.http.bean.AddOwnGoodsBean;
import com.shop.seller.http.bean.AllGoodsBean;
import com.shop.seller.http.bean.DistributionGoodsPriceBean;
import com.shop.seller.http.bean.ImDistrbutorBean;
import com.shop.seller.http.bean.ImSupplierBean;
import com.shop.seller.http.bean.OwnGoodsDetailBean;
import com.shop.seller.http.bean.RecommendCountBean;
import com.shop.seller.http.bean.SelfGoodsPriceBean;
import com.shop.seller.http.bean.SellStoreBean;
import com.shop.seller.http.bean.ShareInfoBean;
import com.shop.seller.http.bean.ShopClassificationBean;
import com.shop.seller.http.bean.SupplierStoreBean;
import com.shop.seller.http.bean.SupplyGoodsPriceBean;
import com.shop.seller.http.bean.SystemClassificationBean;

import java.util.List;

import org.json.JSONObject;

public interface GoodsApi {

    /**
     * 更新当前数量
     */
    @POST("goodsController/updateCurrentCount.do")
    @FormUrlEncoded
    Call<HttpResult<String>> updateCurrentCount(@Field("id") String id,
                                                @Field("goodsSpecJson") String goodsSpecJson);

    /**
     * 创建店铺商品分类
     */
    @POST("goodsTypeController/createGoodsType.do")
    @FormUrlEncoded
    Call<HttpResult<String>> createGoodsType(@Field("classifyName") String classifyName,
                                             @Field("parentId") String parentId);

    /**
     * 获取我收藏的供货商商品
     */
    @GET("distributorController/findCollectGoods.do")
    Call<HttpResult<SupplierStoreBean>> findCollectGoods(@Query("page") String page,
                                                         @Query("size") String size);

    /**
     * 收藏商品
     *
     */
    @GET("distributorController/doCollectGoods.do")
    Call<HttpResult<String>> doCollectGoods(@Query("goodsId") String goodsId);

    /**
     * 上架未上架供货商品到我的店铺
     */
    @GET("goodsController/toCreateSupplyGoodsPrice.do")
    Call<HttpResult<String>> toCreateSupplyGoodsPrice(@Query("id") String id);

    /**
     * 取消收藏商品
     */
    @GET("distributorController/cancleCollectGoods.do")
    Call<HttpResult<String>> cancelCollectGoods(@Query("goodsId") String goodsId);

    /**
     * 获取行业商品类别
     */
    @GET("chooseGoodsTypeController/findAllSystemType.do")
    Call<HttpResult<List<SystemClassificationBean>>> findAllSystemTypes(@Query("cityId") String cityId);

    /**
     * 上架供货商商品价格界面
     */
    @GET("goodsController/getSupplyGoodsPrice.do")
    Call<HttpResult<SupplyGoodsPriceBean>> getSupplyGoodsPrice(@Query("id") String id, @Query("operationFlag") String operationFlag);

    /**
     * 上架自有商品价格界面
     */
    @GET("goodsController/getSelfGoodsPrice.do")
    Call<HttpResult<SelfGoodsPriceBean>> getSelfGoodsPrice(@Query("id") String id, @Query("operationFlag") String operationFlag);

    /**
     * 获取所有的店铺商品分类
     */
    @GET("goodsTypeController/findAllGoodsType.do")
    Call<HttpResult<List<ShopClassificationBean>>> findAllGoodsTypes();

    /**
     * 获取我的荐货数
     */
    @GET("goodsController/getRecommendCount.do")
    Call<HttpResult<RecommendCountBean>> getRecommendCount();

    /**
     * 编辑商品分类
     */
    @POST("goodsTypeController/updateGoodsType.do")
    @FormUrlEncoded
    Call<HttpResult<String>> updateGoodsType(@Field("id") String id,
                                             @Field("classifyName") String classifyName);


    /**
     * 调整商品分类排序
     */
    @POST("goodsTypeController/doSortGoodsType.do")
    @FormUrlEncoded
    Call<HttpResult<String>> sortGoodsType(@Field("id") String id,
                                           @Field("otherId") String otherId);

    /**
     * 删除商品分類
     */
    @POST("goodsTypeController/deleteGoodsType.do")
    @FormUrlEncoded
    Call<HttpResult<String>> deleteGoodsType(@Field("id") String id, @Field("sortIndex") String sortIndex,
                                             @Field("parentId") String parentId);

    /**
     * 分页查找分销商
     */
    @GET("supplierController/findDistributorPage.do")
    Call<HttpResult<ImSupplierBean>> findDistributorPage(@Query("page") int page,
                                                         @Query("size") int size,
                                                         @Query("goodsId") String goodsId);

    /**
     * 查看指定分销商的商品列表
     */
    @GET("supplierController/findDistributorGoods.do")
    Call<HttpResult<SellStoreBean>> findDistributorGoods(@Query("distributorId") String distributorId,
                                                         @Query("page") int page,
                                                         @Query("size") int size);

    /**
     * 上架前获取分销商品最大最小
     */
    @GET("goodsController/getDistributionGoodsPrice.do")
    Call<HttpResult<DistributionGoodsPriceBean>> getDistributionGoodsPrice(@Query("goodsId") String goodsId,
                                                                           @Query("type") String type,
                                                                           @Query("sellerId") String sellerId);

    /**
     * 查找我收藏供货店铺的供货商品
     */
    @GET("distributorController/findSupplyGoods.do")
    Call<HttpResult<SupplierStoreBean>> findSuppliedGoods(@Query("supplierId") String supplierId,
                                                          @Query("page") int page,
                                                          @Query("size") int size);

    /**
     * 分享商品
     */
    @GET("goodsController/toShare.do")
    Call<HttpResult<ShareInfoBean>> getShareInfo(@Query("id") String id,
                                                 @Query("goodsStatus") String goodsStatus,
                                                 @Query("goodsSellType") String goodsSellType);

    /**
     * 进入删除界面
     */
    @POST("goodsController/toDelete.do")
    @FormUrlEncoded
    Call<HttpResult<String>> prepareDeleteGoods(@Field("id") String id, @Field("goodsSellType") String goodsSellType,
                                                @Field("operationFlag") String operationFlag);

    /**
     * 修改供货商品和自有商品价格数量
     */
    @POST("goodsController/updateSelfAndSupplyGoodsPrice.do")
    @FormUrlEncoded
    Call<HttpResult<Object>> updateSelfAndSupplyGoodsPrice(@Field("id") String id, @Field("operationFlag") String operationFlag,
                                                           @Field("checkFlag") String checkFlag, @Field("goodsSpecJson") String goodsSpecJson);

    /**
     * 关闭商品消息
     */
    @POST("goodsController/doCloseMessage.do")
    @FormUrlEncoded
    Call<HttpResult<com.alibaba.fastjson.JSONObject>> closeGoodsMessage(@Field("id") String id, @Field("goodsSellType") String goodsSellType,
                                                    @Field("operationFlag") String operationFlag, @Field("closeFlag") String closeFlag);

    /**
     * 删除商品
     */
    @POST("goodsController/deleteGoods.do")
    @FormUrlEncoded
    Call<HttpResult<String>> deleteGoods(@Field("id") String id, @Field("goodsSellType") String goodsSellType,
                                         @Field("goodsStatus") String goodsStatus, @Field("operationFlag") String operationFlag);


    /**
     * 获取不同分類下的全部商品
     */
    @GET("goodsCheckController/findAllGoods.do")
    Call<HttpResult<AllGoodsBean>> findAllGoodsForCheck(@Query("goodsSellType") String goodsSellType,
                                                        @Query("goodsStatus") String goodsStatus, @Query("shopGoodsType") String shopGoodsType,
                                                        @Query("goodsName") String goodsName, @Query("page") int page, @Query("size") int size);

    /**
     * 修改描述
     */
    @POST("goodsCheckController/updateGoodsDescription.do")
    @FormUrlEncoded
    Call<HttpResult<String>> updateGoodsDescription(@Field("id") String id, @Field("updateDateCondition") String updateDateCondition,
                                                    @Field("description") String description, @Field("checkFlag") String checkFlag,
                                                    @Field("operationFlag") String operationFlag, @Field("goodsSellType") String goodsSellType);


    /**
     * update goodsName,goodsType. shopGoodsType,commendMessage
     */
    @POST("goodsCheckController/updateGoodsInfo.do")
    @FormUrlEncoded
    Call<HttpResult<Object>> updateGoodsInfo(@Field("id") String id, @Field("updateDateCondition") String updateDateCondition,
                                             @Field("goodsName") String goodsName, @Field("goodsType") String goodsType,
                                             @Field("shopGoodsType") String shopGoodsType, @Field("commendMessage") String commendMessage,
                                             @Field("checkFlag") String checkFlag, @Field("operationFlag") String operationFlag,
                                             @Field("goodsSellType") String goodsSellType);

    /**
     * 获取自有商品详情
     */
    @POST("goodsController/getSelfGoodsInfo.do")
    @FormUrlEncoded
    Call<HttpResult<OwnGoodsDetailBean>> getGoodsDetail(@Field("id") String id, @Field("goodsSellType") String goodsSellType,
                                                          @Field("goodsId") String goodsId, @Field("operationFlag") String operationFlag);


    /**
     * 获取供货指定種類下的商品
     */
    @GET("goodsController/findWarehouseGoods.do")
    Call<HttpResult<AllGoodsBean>> findWarehouseGoods(@Query("goodsSellType") String goodsSellType,
                                                      @Query("goodsStatus") String goodsStatus, @Query("shopGoodsType") String shopGoodsType,
                                                      @Query("goodsName") String goodsName, @Query("page") int page, @Query("size") int size);

    /**
     * 上架
     */
    @POST("goodsController/createSupplyGoodsPrice.do")
    @FormUrlEncoded
    Call<HttpResult<String>> createSupplyGoodsPrice(@Field("id") String id, @Field("goodsStatus") String goodsStatus,
                                                    @Field("goodsSpecJson") String goodsSpecJson, @Field("operationFlag") String operationFlag,
                                                    @Field("updateDateCondition") String updateDateCondition);


    /**
     * 编辑供货商品上架界面信息
     */
    @POST("goodsController/updateSupplyGoodsPrice.do")
    @FormUrlEncoded
    Call<HttpResult<Object>> updateSupplyGoodsPrice(@Field("id") String id, @Field("goodsSpecJson") String goodsSpecJson,
                                                    @Field("operationFlag") String operationFlag, @Field("updateDateCondition") String updateDateCondition,
                                                    @Field("goodsId") String goodsId, @Field("goodsPresetId") String goodsPresetId);

    /**
     * 上架分销商品
     */
    @POST("goodsController/createDistributionGoods.do")
    @FormUrlEncoded
    Call<HttpResult<String>> createDistributionGoods(@Field("goodsId") String goodsId, @Field("sourceSellerId") String sourceSellerId,
                                                     @Field("shopGoodsType") String shopGoodsType, @Field("groupFlag") String groupFlag,
                                                     @Field("cashbackFlag") String cashbackFlag, @Field("groupPersonCount") String groupPersonCount,
                                                     @Field("sellerCommendFlag") String sellerCommendFlag,
                                                     @Field("newGoodsCommendFlag") String newGoodsCommendFlag,
                                                     @Field("goodsDistributionSpecJson") String goodsDistributionSpecJson);


    /**
     * TOSHANGPINLIEBIAO 获取供货商品貨
     */
    @GET("goodsController/findSupplyGoods.do")
    Call<HttpResult<SupplierStoreBean>> findSupplyGoods(@Query("goodsName") String goodsName, @Query("distance") String distance,
                                                        @Query("goodsType") String goodsType, @Query("page") int page, @Query("size") int size);

    /**
     * TOXIUGAI 查看待修改商品
     */
    @GET("goodsController/toUpdate.do")
    Call<HttpResult<String>> prepareUpdateGoods(@Query("id") String id,
                                                @Query("goodsSellType") String goodsSellType, @Query("goodsStatus") String goodsStatus,
                                                @Query("operationFlag") String operationFlag, @Query("specFlag") int specFlag);

    /**
     * 查询出所有货品（商品列表）
     */
    @GET("goodsController/findAllGoods.do")
    Call<HttpResult<AllGoodsBean>> findAllGoods(@Query("goodsSellType") String goodsSellType, @Query("goodsStatus") String goodsStatus,
                                                @Query("shopGoodsType") String shopGoodsType, @Query("goodsName") String goodsName,
                                                @Query("page") int page, @Query("size") int size);

    /**
     * doLower.do 上下架商品
     */
    @POST("goodsController/doLower.do")
    @FormUrlEncoded
    Call<HttpResult<String>> lowerGoods(@Field("id") String id, @Field("goodsSellType") String goodsSellType,
                                        @Field("operationFlag") String operationFlag, @Field("buttonFlag") String buttonFlag,
                                        @Field("updateDateCondition") String updateDateCondition);

    /**
     * toLower.do 进入上下架界面
     */
    @GET("goodsController/toLower.do")
    Call<HttpResult<String>> toLower(@Query("id") String id, @Query("goodsSellType") String goodsSellType,
                                     @Query("goodsStatus") String goodsStatus, @Query("operationFlag") String operationFlag,
                                     @Query("buttonFlag") String buttonFlag, @Query("updateDateCondition") String updateDateCondition);

    /**
     * cancleSupplyGoods.do 取消上架供货商品
     */
    @POST("goodsController/cancleSupplyGoods.do")
    @FormUrlEncoded
    Call<HttpResult<String>> cancelSupplyGoods(@Field("id") String id, @Field("goodsSellType") String goodsSellType,
                                               @Field("goodsStatus") String goodsStatus, @Field("operationFlag") String operationFlag,
                                               @Field("updateDateCondition") String updateDateCondition,
                                               @Field("goodsId") String goodsId, @Field("goodsPresetId") String goodsPresetId);

    /**
     * 修改商品图片
     */
    @POST("goodsCheckController/updateGoodsImage.do")
    @FormUrlEncoded
    Call<HttpResult<Object>> updateGoodsImage(@Field("id") String id, @Field("updateDateCondition") String updateDateCondition,
                                              @Field("goodsLogo") String goodsLogo, @Field("img2") String img2,
                                              @Field("img3") String img3, @Field("img4") String img4,
                                              @Field("img5") String img5, @Field("checkFlag") String checkFlag,
                                              @Field("operationFlag") String operationFlag, @Field("goodsSellType") String goodsSellType);

    /**
     * updateSelfGoodsPrice.do 修改已上架自有商品
     */
    @POST("goodsController/updateSelfGoodsPrice.do")
    @FormUrlEncoded
    Call<HttpResult<String>> updateSelfGoodsPrice(@Field("id") String id, @Field("goodsSellType") String goodsSellType,
                                                  @Field("groupFlag") String groupFlag, @Field("cashbackFlag") String cashbackFlag,
                                                  @Field("groupPersonCount") String groupPersonCount, @Field("goodsSpecJson") String goodsSpecJson,
                                                  @Field("operationFlag") String operationFlag, @Field("updateDateCondition") String updateDateCondition,
                                                  @Field("goodsId") String goodsId, @Field("goodsPresetId") String goodsPresetId,
                                                  @Field("checkFlag") String checkFlag);


    /**
     * 创建供货商品-bendihuo
     */
    @POST("goodsController/createSupplyGoods.do")
    @FormUrlEncoded
    Call<HttpResult<String>> createSupplyGoods(@Field("goodsLogo") String goodsLogo, @Field("img2") String img2,
                                               @Field("img3") String img3, @Field("img4") String img4, @Field("img5") String img5,
                                               @Field("goodsName") String goodsName, @Field("commendMessage") String commendMessage,
                                               @Field("goodsType") String goodsType, @Field("shopGoodsType") String shopGoodsType,
                                               @Field("description") String description, @Field("goodsSpecJson") String goodsSpecJson,
                                               @Field("checkFlag") String checkFlag);

    /**
     * 创建自有商品-zhiyouhuo
     */

    @POST("goodsController/createSelfGoods.do")
    @FormUrlEncoded
    Call<HttpResult<AddOwnGoodsBean>> createSelfGoods(@Field("goodsLogo") String goodsLogo, @Field("img2") String img2,
                                                      @Field("img3") String img3, @Field("img4") String img4, @Field("img5") String img5,
                                                      @Field("goodsName") String goodsName, @Field("commendMessage") String commendMessage,
                                                      @Field("goodsType") String goodsType, @Field("shopGoodsType") String shopGoodsType,
                                                      @Field("description") String description, @Field("groupFlag") String groupFlag,
                                                      @Field("cashbackFlag") String cashbackFlag, @Field("groupPersonCount") String groupPersonCount,
                                                      @Field("goodsSpecJson") String goodsSpecJson, @Field("sellerCommendFlag") String sellerCommendFlag,
                                                      @Field("newGoodsCommendFlag") String newGoodsCommendFlag, @Field("checkFlag") String checkFlag);

    /**
     * updateSelfGoods 修改自有商品界面
     */

    @POST("goodsCheckController/updateSelfGoods.do")
    @FormUrlEncoded
    Call<HttpResult<JSONObject>> updateGoods(@Field("id") String id, @Field("goodsId") String goodsId,
                                                 @Field("goodsPresetId") String goodsPresetId,
                                                 @Field("goodsSellType") String goodsSellType,
                                                 @Field("updateDateCondition") String updateDateCondition,
                                                 @Field("goodsLogo") String goodsLogo, @Field("img2") String img2,
                                                 @Field("img3") String img3, @Field("img4") String img4, @Field("img5") String img5,
                                                 @Field("goodsName") String goodsName, @Field("commendMessage") String commendMessage,
                                                 @Field("goodsType") String goodsType, @Field("shopGoodsType") String shopGoodsType,
                                                 @Field("description") String description, @Field("groupFlag") String groupFlag,
                                                 @Field("cashbackFlag") String cashbackFlag, @Field("groupPersonCount") String groupPersonCount,
                                                 @Field("goodsSpecJson") String goodsSpecJson, @Field("sellerCommendFlag") String sellerCommendFlag,
                                                 @Field("newGoodsCommendFlag") String newGoodsCommendFlag, @Field("checkFlag") String checkFlag,
                                                 @Field("operationFlag") String operationFlag,
                                                 @Field("selfFlag") String selfFlag, @Field("supplyFlag") String supplyFlag);


    /**
     * 修改保存分销商品上架内容
     */
    @POST("goodsController/updateDistributionGoods.do")
    @FormUrlEncoded
    Call<HttpResult<String>> updateDistributionGoods(@Field("id") String id,
                                                     @Field("shopGoodsType") String shopGoodsType, @Field("groupFlag") String groupFlag,
                                                     @Field("cashbackFlag") String cashbackFlag, @Field("groupPersonCount") String groupPersonCount,
                                                     @Field("sellerCommendFlag") String sellerCommendFlag, @Field("newGoodsCommendFlag") String newGoodsCommendFlag,
                                                     @Field("goodsDistributionSpecJson") String goodsDistributionSpecJson,
                                                     @Field("isUpdate") boolean isUpdate);

    /**
     * 收藏店铺
     */
    @GET("distributorController/doCollectShop.do")
    Call<HttpResult<String>> collectShop(@Query("supplierId") String supplierId);

    /**
     * 取消收藏店铺
     */
    @GET("distributorController/cancleCollectShop.do")
    Call<HttpResult<String>> cancelCollectShop(@Query("supplierId") String supplierId);

    /**
     * distributorController/getSupplierInfo.do
     * 获取供货店铺信息
     */
    @GET("distributorController/getSupplierInfo.do")
    Call<HttpResult<ImDistrbutorBean.ListBean>> getSupplierInfo(@Query("supplierId") String supplierId);

    /**
     * supplierController/getDistributorInfo.do
     * 获取分销店铺信息
     */
    @GET("supplierController/getDistributorInfo.do")
    Call<HttpResult<ImSupplierBean.ListBean>> getDistributorInfo(@Query("distributorId") String distributorId);

    /**
     * 修改商品的店铺分类
     */
    @POST("goodsController/updateClassify.do")
    @FormUrlEncoded
    Call<HttpResult<com.alibaba.fastjson.JSONObject>> updateClassify(@Field("id") String id, @Field("goodsSellType") String goodsSellType,
                                                                   @Field("operationFlag") String operationFlag, @Field("classifyId") String classifyId);
}
