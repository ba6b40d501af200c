/*
 * Declares the HTTP endpoints a seller client calls for shop profile and decoration, orders and
 * dispatch, wallet and bank cards, coupons, full-reduction offers, shop activities, group goods,
 * members and login. Retrofit turns each abstract method into a request. It takes the HTTP verb
 * and a path relative to the base URL from the method annotation, and puts each argument either in
 * the query string or in a form-encoded body. Every reply is wrapped in BaseResponse, which holds
 * either a bean or a fastjson JSONObject or JSONArray that callers read by key. The interface
 * keeps no state and imposes no order on calls.
 */
package com.shop.seller.http;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.shop.seller.http.bean.AccountBean;
import com.shop.seller.http.bean.AdverBean;
import com.shop.seller.http.bean.BankAccountBaen;
import com.shop.seller.http.bean.BankFlowBaen;
import com.shop.seller.http.bean.BankListBaen;
import com.shop.seller.http.bean.ChooseGoodsBean;
import com.shop.seller.http.bean.CouponsBean;
import com.shop.seller.http.bean.CouponsListBean;
import com.shop.seller.http.bean.CouponsViewBean;
import com.shop.seller.http.bean.DefaultCouponBean;
import com.shop.seller.http.bean.DeliveryMainBean;
import com.shop.seller.http.bean.DistributionManagementBaen;
import com.shop.seller.http.bean.EvaluateViewBean;
import com.shop.seller.http.bean.FanBean;
import com.shop.seller.http.bean.FullReductionBean;
import com.shop.seller.http.bean.FullReductionGoodsBean;
import com.shop.seller.http.bean.GoodsShieldBean;
import com.shop.seller.http.bean.GoodsTypeBean;
import com.shop.seller.http.bean.GroupNoticeListBean;
import com.shop.seller.http.bean.H5Bean;
import com.shop.seller.http.bean.HomepageSellerShopInfo;
import com.shop.seller.http.bean.ImDistrbutorBean;
import com.shop.seller.http.bean.LoginBean;
import com.shop.seller.http.bean.MemberBean;
import com.shop.seller.http.bean.OrderConfigureBean;
import com.shop.seller.http.bean.OrderDetailBean;
import com.shop.seller.http.bean.OrderListFragmentBean;
import com.shop.seller.http.bean.PaoBiFlowBean;
import com.shop.seller.http.bean.PayOrderBean;
import com.shop.seller.http.bean.RecommendGoodsBean;
import com.shop.seller.http.bean.SenderListDialogBean;
import com.shop.seller.http.bean.ShopActivityBean;
import com.shop.seller.http.bean.ShopActivityViewBean;
import com.shop.seller.http.bean.ShopCouponBean;
import com.shop.seller.http.bean.ShopFitUpInfoBean;
import com.shop.seller.http.bean.SpellGroupBean;
import com.shop.seller.http.bean.SpellGroupGoodsBean;
import com.shop.seller.http.bean.SystemClassificationBean;
import com.shop.seller.http.bean.TradingFlowBaen;
import com.shop.seller.http.bean.TradingFlowRechangeBaen;
import com.shop.seller.http.bean.TradingFlowWithdrawerBaen;
import com.shop.seller.http.bean.TypeImageBean;
import com.shop.seller.http.bean.TypeShieldBean;
import com.shop.seller.http.bean.UserEvaluateBean;
import com.shop.seller.http.bean.VerificationCodeBean;
import com.shop.seller.http.bean.VipBean;
import com.shop.seller.http.bean.WriteOffGoodsBean;
import com.shop.seller.http.bean.WriteOffRecordBaen;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * Works only through a Retrofit instance, which builds the implementation at runtime. Each method
 * needs exactly one verb annotation, and Field parameters must sit inside FormUrlEncoded methods,
 * or Retrofit rejects the method when it is first used. Paths have no leading slash, so they
 * resolve under the base URL's path instead of replacing it. Each returned Call runs once; clone
 * it to retry. Arguments bind by position and are mostly String, so the compiler cannot catch a
 * swapped pair. Only the annotation string reaches the server: findOrderList's first argument goes
 * out as orderStatus. Null query or field arguments are omitted.
 */
public interface SellerApi {

    //核销记录
    @GET("orderController/findWriteOffRecord.do")
    Call<BaseResponse<WriteOffRecordBaen>> findWriteOffRecord();

    //跑腿订单取消原因
    @GET("orderController/query365CancelOrderMessage.do")
    Call<BaseResponse<JSONArray>> query365CancelOrderMessage();

    //派单员列表
    @GET("sellerSenderController/findSellerSenderListBySeller.do")
    Call<BaseResponse<SenderListDialogBean>> findSellerSenderListBySeller();

    //首页店铺信息
    @GET("homePageController/getHomePageSellerShopInfo.do")
    Call<BaseResponse<HomepageSellerShopInfo>> getHomePageSellerShopInfo();

    //店铺装修信息
    @GET("shopDecorateController/getShopDecorateInfo.do")
    Call<BaseResponse<ShopFitUpInfoBean>> getShopDecorateInfo();

    //我的钱包
    @POST("mineWalletController/initUserWallet.do")
    Call<BaseResponse<JSONObject>> initUserWallet();

    //店铺管理
    @POST("sellerController/getShopManager.do")
    Call<BaseResponse<JSONObject>> getShopManager();

    //营业时间
    @POST("sellerController/getShopOpenTime.do")
    Call<BaseResponse<JSONObject>> getShopOpenTime();

    //店铺信息
    @POST("sellerController/getShopInfo.do")
    Call<BaseResponse<JSONObject>> getShopInfo();

    //友情提示
    @POST("sellerController/getFriendlyTips.do")
    Call<BaseResponse<JSONObject>> getFriendlyTips();

    //营业执照
    @POST("sellerController/getBusinessLicensesImg.do")
    Call<BaseResponse<JSONObject>> getBusinessLicensesImg();

    //店铺形象照
    @POST("sellerController/findShopImage.do")
    Call<BaseResponse<JSONArray>> findShopImage();

    //接单信息
    @POST("sellerController/getOrderConfigure.do")
    Call<BaseResponse<OrderConfigureBean>> getOrderConfigure();

    //店铺装修可选分类
    @GET("shopDecorateController/findChoiceType.do")
    Call<BaseResponse<List<SystemClassificationBean>>> findChoiceType();

    /**
     * 个人中心
     *
     * @return
     */
    @GET("personalCenterController/personalCenterPage.do")
    Call<BaseResponse<JSONObject>> getPersonalCenterPage();


    /**
     * Takes no arguments and returns an untyped JSONObject, so a screen reads each value by key. A
     * renamed server field then shows up as a missing value at runtime rather than as a compile
     * error. It shares the mineRunCoin path with createAccount, linkPtAccount,
     * getRunCoinPayDetail, sendLinkPhoneCode and sendPhoneCode, each of which sends a phone
     * number, and for two of them a code, to the same controller as query parameters.
     */
    @GET("mineRunCoin/initMineRunCoin.do")
    Call<BaseResponse<JSONObject>> initMineRunCoin();


    /**
     * The request carries no arguments, unlike the wallet calls that pass sellerId as an explicit
     * field, so repeated calls send identical requests. The reply is bound to GroupNoticeListBean
     * rather than left as raw JSON. It lives under the same controller path as the group-goods
     * list, create, view, stop-check, stop and delete calls further down, which take
     * platformGroupGoodsId as their key.
     */
    @GET("platformGroupGoodsController/findPlatformGroupNoticeList.do")
    Call<BaseResponse<GroupNoticeListBean>> findPlatformGroupNoticeList();

    /**
     * 商品查询
     *
     * @return
     */
    @GET("closeController/findCloseType.do")
    Call<BaseResponse<List<TypeShieldBean>>> findCloseType();


    /**
     * Sends a bare GET with no parameters and gets back a JSONObject. Callers pick values out by
     * key and must cope with a key being absent, because nothing in the declared type promises any
     * field. It sits under the platformGroupGoodsController path alongside the group-goods calls.
     */
    @GET("platformGroupGoodsController/getDistributionRulesFlag.do")
    Call<BaseResponse<JSONObject>> getDistributionRulesFlag();

    /**
     * 商家二维码
     *
     * @return
     */
    @GET("sellerController/getQRCode.do")
    Call<BaseResponse<JSONObject>> getQrCode();

    /**
     * 休息/营业平台商品
     *
     * @param platformGroupGoodsIds
     * @param buttonFlag
     * @return
     */
    @GET("closeController/doCloseGoods.do")
    Call<BaseResponse<JSONObject>> doCloseGoods(@Query("platformGroupGoodsIds") String platformGroupGoodsIds, @Query("buttonFlag") String buttonFlag);

    /**
     * 平台建立子账号
     *
     * @param phoneNum
     * @param phoneCode
     * @return
     */
    @GET("mineRunCoin/createAccount.do")
    Call<BaseResponse<JSONObject>> createAccount(@Query("phoneNum") String phoneNum, @Query("phoneCode") String phoneCode);

    /**
     * 商家与平台已注册的跑腿用户关联
     *
     * @param phoneNum
     * @param phoneCode
     * @return
     */
    @GET("mineRunCoin/linkPTAccount.do")
    Call<BaseResponse<JSONObject>> linkPtAccount(@Query("phoneNum") String phoneNum, @Query("phoneCode") String phoneCode);

    /**
     * 跑腿币提现流水
     *
     * @param page
     * @param size
     * @return
     */
    @GET("mineRunCoin/getRunCoinPayDetail.do")
    Call<BaseResponse<PaoBiFlowBean>> getRunCoinPayDetail(@Query("page") String page, @Query("size") String size);


    /**
     * 查询未激活的代金券
     *
     * @param page
     * @param size
     * @return
     */
    @GET("mineWalletController/getNotActiveCoupon.do")
    Call<BaseResponse<JSONObject>> getNotActiveCoupon(@Query("page") String page, @Query("size") String size);

    /**
     * 更换手机号码
     *
     * @param sellerPhone
     * @param systemType
     * @return
     */
    @FormUrlEncoded
    @POST("sellerController/updateSellerPhone.do")
    Call<BaseResponse<JSONObject>> updateSellerPhone(@Field("sellerPhone") String sellerPhone, @Field("systemType") String systemType);

    /**
     * 自动接单接单
     *
     * @param automaticCashbackFlag 0 接单 1 不接单
     * @param automaticGroupFlag    0 接单 1 不接单
     * @return
     */
    @FormUrlEncoded
    @POST("sellerController/updateAutomaticFlag.do")
    Call<BaseResponse<JSONObject>> updateAutomaticFlag(@Field("automaticCashbackFlag") String automaticCashbackFlag, @Field("automaticGroupFlag") String automaticGroupFlag);

    /**
     * //设置提现密码
     *
     * @param withdrawPwd 提现密码(6-18位之间的数字字母组合)
     * @return
     */
    @POST("mineWalletController/updateWithdrawPwd.do")
    @FormUrlEncoded
    Call<BaseResponse<JSONObject>> updateWithdrawPwd(@Field("sellerId") String sellerId, @Field("withdrawPwd") String withdrawPwd);

    /**
     * //验证银行卡号
     *
     * @param cardId
     * @param realName
     * @return
     */
    @POST("mineWalletController/validateBankCardId.do")
    @FormUrlEncoded
    Call<BaseResponse<JSONObject>> validateBankCardId(@Field("cardId") String cardId, @Field("realName") String realName);

    /**
     * //删除银行卡
     *
     * @param sellerId
     * @param cardId   银行卡Id
     * @return
     */
    @POST("mineWalletController/delBankInfo.do")
    @FormUrlEncoded
    Call<BaseResponse<JSONObject>> delBankInfo(@Field("sellerId") String sellerId, @Field("cardId") String cardId);

    /**
     * 余额充值
     *
     * @param amount            金额
     * @param transactionSource 交易来源
     * @return
     */
    @POST("mineWalletController/userRecharge.do")
    Call<BaseResponse<JSONObject>> userRecharge(@Query("amount") String amount, @Query("transactionSource") String transactionSource);


    /**
     * 获取商品规格列表
     *
     * @param goodsId    商品id 必传
     * @param activityId 活动id
     * @return
     */
    @GET("chooseGoodsController/findSepcList.do")
    Call<BaseResponse<GoodsTypeBean>> findSpecList(@Query("goodsId") String goodsId, @Query("activityId") String activityId);

    /**
     * 删除拼团商品
     *
     * @param platformGroupGoodsId                拼团商品id
     * @param revokeFlag 2 反倒返还; 3 是扣除积分; 4 不做处理（直接删除）; 5 扣除红包;6 一键出款
     * @return
     */
    @POST("platformGroupGoodsController/deletePlatformGroupGoods.do")
    @FormUrlEncoded
    Call<BaseResponse<JSONObject>> deletePlatformGroupGoods(@Field("platformGroupGoodsId") String platformGroupGoodsId, @Field("revokeFlag") String revokeFlag);

    /**
     * 更新会员备注
     *
     * @param memberId 会员id
     * @param note   备注
     * @return
     */
    @POST("memberController/updateMember.do")
    @FormUrlEncoded
    Call<BaseResponse<VipBean>> updateMember(@Field("memberId") String memberId, @Field("note") String note);

    /**
     * 查询粉丝
     *
     * @param page
     * @param size
     * @return
     */
    @POST("memberController/findFansList.do")
    @FormUrlEncoded
    Call<BaseResponse<FanBean>> findFansList(@Field("page") String page, @Field("size") String size);

    /**
     * 查询会员列表
     *
     * @param page
     * @param size
     * @return
     */
    @POST("memberController/findMemberList.do")
    @FormUrlEncoded
    Call<BaseResponse<MemberBean>> findMemberList(@Field("page") String page, @Field("size") String size);

    /**
     * 查询默认代金券
     *
     * @param cost
     * @param userId
     * @return
     */
    @GET("orderController/query365DefaultCoupon.do")
    Call<BaseResponse<DefaultCouponBean>> query365DefaultCoupon(@Query("userId") String userId, @Query("cost") String cost);

    /**
     * 商家取消订单
     *
     * @param orderId            订单编号
     * @param message 取消退款理由
     * @return
     */
    @GET("orderController/cancel365Order.do")
    Call<BaseResponse<Object>> cancel365Order(@Query("orderId") String orderId, @Query("message") String message);

    /**
     * 商家改变派单员
     *
     * @param orderId
     * @param sellerSenderId
     * @return
     */
    @GET("orderController/updateSellerSender.do")
    Call<BaseResponse<JSONObject>> updateSellerSenderByOrder(@Query("orderId") String orderId, @Query("sellerSenderId") String sellerSenderId);

    /**
     * 商品查询- 平台 外卖
     *
     * @param page
     * @param size
     * @return
     */
    @GET("closeController/findCloseGoods.do")
    Call<BaseResponse<List<GoodsShieldBean>>> findCloseGoods(@Query("page") int page, @Query("size") int size);


    /**
     * 查询平台推荐的商品
     *
     * @param page
     * @param size
     * @return
     */
    @GET("shopDecorateController/findSellerCommend.do")
    Call<BaseResponse<List<RecommendGoodsBean>>> findSellerCommend(@Query("page") int page, @Query("size") int size);

    /**
     * 查询第二个栏目中的子广告列表
     *
     * @param page
     * @param size
     * @return
     */
    @GET("shopDecorateController/findChoicePartImg.do")
    Call<BaseResponse<List<TypeImageBean>>> findChoicePartImg(@Query("page") int page, @Query("size") int size);

    /**
     * 查询可以添加到首页的店铺优惠券列表
     *
     * @param page
     * @param size
     * @return
     */
    @GET("shopDecorateController/findChoiceCoupon.do")
    Call<BaseResponse<ShopCouponBean>> findChoiceCoupon(@Query("page") int page, @Query("size") int size);

    /**
     * 查询商家收藏
     *
     * @param page
     * @param size
     * @return
     */
    @GET("distributorController/findCollectSupplier.do")
    Call<BaseResponse<ImDistrbutorBean>> findCollectSupplier(@Query("page") int page, @Query("size") int size);

    /**
     * 查询商家店铺
     *
     * @param page
     * @param size
     * @return
     */
    @GET("distributorController/findSupplierPage.do")
    Call<BaseResponse<ImDistrbutorBean>> findSupplierPage(@Query("page") int page, @Query("size") int size);

    /**
     * 按完整地址查询应用配置
     *
     * @return
     */
    @GET
    Call<BaseResponse<JSONObject>> getAppConfig(@Url String url, @Query("appType") String appType, @Query("appVer") String appVer);

    /**
     * 查询店铺代金券个数
     *
     * @param page
     * @param size
     * @return
     */
    @GET("mineWalletController/getTotalCashCouponNum.do")
    Call<BaseResponse<JSONObject>> getTotalCashCouponNum(@Query("page") String page, @Query("size") String size, @Query("getFlag") String getFlag);

    /**
     * 保存营业时间
     *
     * @param openingDate
     * @param shopOpenTimeJson
     * @param specialDescription
     * @return
     */
    @POST("sellerController/saveShopOpenTime.do")
    @FormUrlEncoded
    Call<BaseResponse<String>> saveShopOpenTime(@Field("openingDate") String openingDate,
                                                @Field("shopOpenTimeJson") String shopOpenTimeJson,
                                                @Field("specialDescription") String specialDescription);

    /**
     * 查询店铺活动
     *
     * @param activityStatus
     * @param page
     * @param size
     * @return
     */
    @POST("shopActivityController/findShopActivityList.do")
    @FormUrlEncoded
    Call<BaseResponse<ShopActivityBean>> findShopActivityList(@Field("activityStatus") String activityStatus,
                                                              @Field("page") String page, @Field("size") String size);

    /**
     * 查询店铺代金券
     *
     * @param couponStatus
     * @param page
     * @param size
     * @return
     */
    @POST("shopCouponController/findShopCouponList.do")
    @FormUrlEncoded
    Call<BaseResponse<CouponsListBean>> findShopCouponList(@Field("couponStatus") String couponStatus,
                                                           @Field("page") String page, @Field("size") String size);


    /**
     * 获取H5配置文件
     *
     * @return
     */
    @GET
    Call<BaseResponse<H5Bean>> getH5Config(@Url String url, @Query("appKey") String appKey);

    /**
     * 查询店铺满减
     *
     * @param fullSubStatus
     * @param page
     * @param size
     * @return
     */
    @POST("shopFullSubController/findShopFullSubList.do")
    @FormUrlEncoded
    Call<BaseResponse<FullReductionBean>> findShopFullSubList(@Field("fullSubStatus") String fullSubStatus,
                                                              @Field("page") String page, @Field("size") String size);

    /**
     * 查询用户可用优惠券列表或单张优惠券面额
     *
     * @param userId  用户id
     * @param getFlag 0 获得列表；1 获取优惠券可用面额 必传
     * @param cost    消费金额 当为0时，返回可用优惠券列表，否则返回此优惠券可用面额 必传
     * @param couponAccount  优惠券面额
     * @return
     */
    @GET("orderController/query365AvailableCouponList.do")
    Call<BaseResponse<JSONArray>> queryAvailableCouponList(@Query("userId") String userId, @Query("getFlag") String getFlag,
                                                           @Query("cost") String cost, @Query("couponAccount") String couponAccount);


    /**
     * 发送验证码
     *
     * @param sellerPhone    手机号
     * @param systemType
     * @param sendType 0 注册时发送短信验证码；3 修改密码时发送短信验证码; 4 绑定邮箱时发送短信验证码; 5 提现验证码；6 更换手机号码时发送短信验证码 必传
     * @return
     */
    @POST("userSmsController/sendShortMessage.do")
    @FormUrlEncoded
    Call<BaseResponse<VerificationCodeBean>> sendShortMessage(@Field("sellerPhone") String sellerPhone, @Field("systemType") String systemType,
                                                              @Field("sendType") String sendType);

    /**
     * 查询用户可用优惠券列表
     *
     * @param userId
     * @param getFlag
     * @param cost
     * @param couponAccount
     * @return
     */
    @GET("orderController/query365AvailableCouponList.do")
    Call<BaseResponse<JSONObject>> queryAvailableCoupons(@Query("userId") String userId, @Query("getFlag") String getFlag,
                                                         @Query("cost") String cost, @Query("couponAccount") String couponAccount);


    /**
     * 计算订单配送费用
     *
     * @param orderId  订单id
     * @param transPort
     * @param appoTime
     * @return
     */
    @GET("orderController/calculation365DispatchFreight.do")
    Call<BaseResponse<DeliveryMainBean>> calculateDispatchFreight(@Query("orderId") String orderId,
                                                                  @Query("transPort") String transPort,
                                                                  @Query("appoTime") String appoTime);

    /**
     * 查询广告
     *
     * @param advertType
     * @param systemType
     * @return
     */
    @GET
    Call<BaseResponse<List<AdverBean>>> findAdvert(@Url String url, @Query("advertType") String advertType,
                                                   @Query("systemType") String systemType, @Query("cityId") String cityId);

    /**
     * 修改物流信息
     *
     * @param orderId           订单号 必传
     * @param expressName       物流名称 必传
     * @param expressId         物流单号 必传
     * @return
     */
    @GET("orderController/updateExpress.do")
    Call<BaseResponse<JSONObject>> updateExpress(@Query("orderId") String orderId, @Query("expressName") String expressName,
                                                 @Query("expressId") String expressId);

    /**
     * 查询代金券
     *
     * @param cost
     * @param page
     * @param size
     * @param couponName
     * @return
     */
    @GET("mineWalletController/getCashCouponList.do")
    Call<BaseResponse<JSONObject>> getCashCouponList(@Query("cost") String cost, @Query("page") String page,
                                                     @Query("size") String size, @Query("couponName") String couponName);

    /**
     * 商家取消订单
     *
     * @param orderId
     * @param cancelType
     * @param cancelNote
     * @return
     */
    @GET("orderController/sellerCancelOrder.do")
    Call<BaseResponse<JSONObject>> sellerCancelOrder(@Query("orderId") String orderId, @Query("cancelType") String cancelType,
                                                     @Query("cancelNote") String cancelNote);

    /**
     * 查询商家用户评论
     *
     * @param assessType 1 文字评论；2 图片评论；3 视频评论 必传
     * @param page       页码
     * @param size       页大小
     * @param history       最近7天有效评价 4-7  最近30天有效评价 5-30
     * @return
     */
    @GET("goodsAssessController/findGoodsAssessAll.do")
    Call<BaseResponse<UserEvaluateBean>> findGoodsAssessAll(@Query("assessType") String assessType, @Query("page") String page,
                                                            @Query("size") String size, @Query("history") String history);

    /**
     * 更新接单信息
     *
     * @param orderTakingType          1 手动接单；2 自动接单
     * @param overTime                     超时时间如：@"5" （5min)
     * @param selfManageGoodsDispatchType         1达达 2点我达 9蜂鸟
     * @param sellerShipmentTimeJson   配送时间对象 jsonNSString
     * @return
     */
    @POST("sellerController/updateOrderConfigure.do")
    @FormUrlEncoded
    Call<BaseResponse<OrderConfigureBean>> updateOrderConfigure(@Field("orderTakingType") String orderTakingType,
                                                                @Field("overTime") String overTime,
                                                                @Field("selfManageGoodsDispatchType") String selfManageGoodsDispatchType,
                                                                @Field("sellerShipmentTimeJson") String sellerShipmentTimeJson);

    /**
     * 添加提现账户
     *
     * @param sellerId     商家id
     * @param cardId  银行卡号
     * @param bankId   银行名称
     * @param realName 开户姓名
     * @return
     */
    @POST("mineWalletController/addBankInfo.do")
    @FormUrlEncoded
    Call<BaseResponse<JSONObject>> addBankInfo(@Field("sellerId") String sellerId, @Field("cardId") String cardId,
                                               @Field("bankName") String bankId, @Field("realName") String realName);

    /**
     * 商家代金券
     *
     * @param startTime 开始时间
     * @param page
     * @param size
     * @return
     */
    @GET("shopActivityController/findCouponList.do")
    Call<BaseResponse<CouponsBean>> findCouponList(@Query("startTime") String startTime, @Query("page") int page, @Query("size") int size);

    /**
     * 查询商家拼团商品
     *
     * @param joinStatus     0 商家拼团商品 ； 1 供货商拼团商品 供货商
     * @param passStatus
     * @param page
     * @param size
     * @return
     */
    @POST("platformGroupGoodsController/findPlatformGroupGoodsList.do")
    @FormUrlEncoded
    Call<BaseResponse<SpellGroupBean>> findPlatformGroupGoodsList(@Field("joinStatus") String joinStatus,
                                                                  @Field("passStatus") String passStatus,
                                                                  @Field("page") String page,
                                                                  @Field("size") String size);


    /**
     * 查询搜索订单 ， 扫描
     *
     * @param code
     * @param page
     * @param size
     * @return
     */
    @GET("orderController/findOrderByIdOrPhone.do")
    Call<BaseResponse<OrderListFragmentBean>> findOrderByIdOrPhone(@Query("code") String code,
                                                                   @Query("page") int page, @Query("size") int size);

    /**
     * 拉取支付订单新接口
     *
     * @param orderId
     * @param totalPrice
     * @param payWay
     * @return
     */
    @GET("nativeController/getPayInfo.do")
    Call<BaseResponse<JSONObject>> getPayInfo(@Query("orderId") String orderId, @Query("totalPrice") String totalPrice,
                                              @Query("payWay") String payWay, @Query("payBody") String payBody,
                                              @Query("payType") String systemType);

    /**
     * //提现记录
     *
     * @param page
     * @param size
     * @return
     */
    @POST("mineWalletController/getWithdrawRecord.do")
    @FormUrlEncoded
    Call<BaseResponse<TradingFlowWithdrawerBaen>> getWithdrawRecord(@Field("sellerId") String sellerId,
                                                                    @Field("startTime") String startTime,
                                                                    @Field("endTime") String endTime,
                                                                    @Field("page") String page, @Field("size") String size);

    /**
     * 交易流水
     *
     * @param sellerId
     * @param type
     * @param startTime
     * @param page
     * @param size
     * @return
     */
    @POST("mineWalletController/getTransactionRecord.do")
    @FormUrlEncoded
    Call<BaseResponse<TradingFlowBaen>> getTransactionRecord(@Field("sellerId") String sellerId,
                                                             @Field("type") String type,
                                                             @Field("startTime") String startTime,
                                                             @Field("endTime") String endTime,
                                                             @Field("page") String page, @Field("size") String size);

    /**
     * //提现
     *
     * @param cardId   银行卡id
     * @param withdrawCost 提现金额
     * @param withdrawCode       提现码
     * @param openId
     * @return
     */
    @POST("mineWalletController/userWithdraw.do")
    @FormUrlEncoded
    Call<BaseResponse<JSONObject>> userWithdraw(@Field("sellerId") String sellerId, @Field("cardId") String cardId,
                                                @Field("withdrawCost") String withdrawCost, @Field("withdrawCode") String withdrawCode,
                                                @Field("openId") String openId);


    /**
     * 账户流水
     *
     * @param sellerId
     * @param type
     * @param startTime
     * @param page
     * @param size
     * @return
     */
    @POST("mineWalletController/getAccountRecord.do")
    @FormUrlEncoded
    Call<BaseResponse<TradingFlowBaen>> getAccountRecord(@Field("sellerId") String sellerId,
                                                         @Field("type") String type,
                                                         @Field("startTime") String startTime,
                                                         @Field("endTime") String endTime,
                                                         @Field("page") String page, @Field("size") String size);

    /**
     * 充值记录
     *
     * @param sellerId
     * @param startTime
     * @param endTime
     * @param page
     * @param size
     * @return
     */
    @POST("mineWalletController/userRechargeRecord.do")
    @FormUrlEncoded
    Call<BaseResponse<TradingFlowRechangeBaen>> getRechargeRecord(@Field("sellerId") String sellerId,
                                                                  @Field("startTime") String startTime,
                                                                  @Field("endTime") String endTime,
                                                                  @Field("page") String page, @Field("size") String size);

    /**
     * 保存店铺活动信息
     *
     * @param activityName   活动名称
     * @param startTime      活动开始
     * @param endTime        活动结束
     * @param distribution   0 全部商品；1 部分商品
     * @param goodsInfoJson  活动商品信息  部分商品时使用 json
     * @param couponInfo 活动优惠券信息 优惠券 json
     * @return
     */
    @POST("shopActivityController/creatShopActivity.do")
    @FormUrlEncoded
    Call<BaseResponse<String>> createShopActivity(@Field("activityName") String activityName,
                                                  @Field("startTime") String startTime,
                                                  @Field("endTime") String endTime,
                                                  @Field("distribution") String distribution,
                                                  @Field("goodsInfoJson") String goodsInfoJson,
                                                  @Field("couponInfo") String couponInfo);


    /**
     * 更新订单评论信息
     *
     * @param content      评论内容
     * @param type         1 文字 ；2 图片；3 视频 必传
     * @param score        1 2 3 4 5 必传
     * @param level        1 2 3 4 5 必传
     * @param orderId      订单id 必传
     * @return
     */
    @GET("orderController/updateOrderEvaluate.do")
    Call<BaseResponse<JSONObject>> updateOrderEvaluate(@Query("orderId") String orderId,
                                                       @Query("score") String score,
                                                       @Query("content") String content,
                                                       @Query("type") String type,
                                                       @Query("level") String level,
                                                       @Query("userConent") String userConent
    );

    /**
     * 商家注册
     *
     * @param sellerPhone 手机号 必传
     * @param dataVer
     * @param sellerPwd   用户密码 必传
     * @param systemType  系统类型 0 Android；1 IOS;2 WEB; 必传
     * @param pushId
     * @param userLon         经度
     * @param userLat   纬度
     * @param deviceId   设备id
     */

    @FormUrlEncoded
    @POST("loginController/registerSeller.do")
    Call<BaseResponse<LoginBean>> registerSeller(@Field("sellerPhone") String sellerPhone, @Field("sellerPwd") String sellerPwd,
                                                 @Field("systemType") String systemType, @Field("pushId") String pushId, @Field("dataVer") String dataVer,
                                                 @Field("appCode") String appCode,
                                                 @Field("userLon") String userLon,
                                                 @Field("userLat") String userLat, @Field("deviceId") String deviceId
    );

    /**
     * 更新店铺活动信息
     *
     * @param activityId   活动id
     * @param activityName 活动名称
     * @param startTime    活动开始
     * @param endTime          活动结束
     * @param distribution 0 全部商品；1 部分商品
     * @param goodsInfoJson    活动商品信息  部分商品时使用 json
     * @param couponInfo   活动优惠券信息 优惠券 json
     * @return
     */
    @POST("shopActivityController/updateShopActivity.do")
    @FormUrlEncoded
    Call<BaseResponse<JSONObject>> updateShopActivity(@Field("activityId") String activityId, @Field("activityName") String activityName,
                                                      @Field("startTime") String startTime, @Field("endTime") String endTime,
                                                      @Field("distribution") String distribution, @Field("goodsInfoJson") String goodsInfoJson,
                                                      @Field("couponInfo") String couponInfo
    );

    /**
     * 查询订单
     *
     * @param userId           订单状态
     * @param orderType      订单类型
     * @param dispatchType 配送方式
     * @param page             页码
     * @param size             页大小
     * @return
     */
    @GET("orderController/findOrderList.do")
    Call<BaseResponse<OrderListFragmentBean>> findOrderList(@Query("orderStatus") String userId,
                                                            @Query("orderType") String orderType,
                                                            @Query("dispatchType") String dispatchType,
                                                            @Query("page") int page, @Query("size") int size);

    /**
     * 保存代金券
     *
     * @param couponName
     * @param startTime
     * @param endTime
     * @param cost
     * @param buyCostLimit
     * @param totalCount
     * @param getMax
     * @param distributionGoodsUseFlag
     * @param goodsUseRang
     * @param useDescription
     * @param goodsJson
     * @param mutualExclusionFlag
     * @return
     */
    @POST("shopCouponController/creatShopCoupon.do")
    @FormUrlEncoded
    Call<BaseResponse<JSONObject>> createShopCoupon(@Field("couponName") String couponName,
                                                    @Field("startTime") String startTime, @Field("endTime") String endTime,
                                                    @Field("cost") String cost, @Field("buyCostLimit") String buyCostLimit,
                                                    @Field("totalCount") String totalCount, @Field("getMax") String getMax,
                                                    @Field("distributionGoodsUseFlag") String distributionGoodsUseFlag,
                                                    @Field("goodsUseRang") String goodsUseRang,
                                                    @Field("useDescription") String useDescription,
                                                    @Field("goodsJson") String goodsJson,
                                                    @Field("mutualExclusionFlag") String mutualExclusionFlag
    );

    /**
     * 跑腿订单支付
     *
     * @return
     */
    @GET("orderController/pay365OrderOther.do")
    Call<BaseResponse<PayOrderBean>> pay365OrderOther(@Query("orderId") String orderId,
                                                      @Query("userId") String userId,
                                                      @Query("appoTime") String appoTime,
                                                      @Query("orderNote") String orderNote,
                                                      @Query("payWay") String startPhoneNumber,
                                                      @Query("sendName") String sendName,
                                                      @Query("sendPhone") String sendPhone,
                                                      @Query("sendAddr") String sendAddr,
                                                      @Query("sendAddrDetail") String sendAddrDetail,
                                                      @Query("sendAddrLon") String sendAddrLon,

                                                      @Query("sendAddrLat") String sendAddrLat,
                                                      @Query("receName") String receName,
                                                      @Query("recePhone") String recePhone,
                                                      @Query("receAddr") String receAddr,
                                                      @Query("receAddrDetail") String receAddrDetail,
                                                      @Query("receAddrLon") String receAddrLon,
                                                      @Query("receAddrLat") String receAddrLat,

                                                      @Query("transport") String transport,
                                                      @Query("couponId") String couponId,
                                                      @Query("couponType") String couponType,
                                                      @Query("couponAccount") String couponAccount,

                                                      @Query("totalCost") String totalCost, @Query("dispatchEmp") String dispatchEmp

    );

    /**
     * 保存店铺装修信息
     *
     * @param billFlag              0 不显示 ; 1 显示商家账单
     * @param logo                  店铺LOGO 传URL 地址
     * @param carouselImageJson     店铺轮播图信息 json
     * @param couponIds             空值可不传
     * @param partJson              空值可以不传 （暂定两个）
     * @param firstImageJson         可为""  不传
     * @param hotCommendGoodsJson         可为""  不传
     * @param secondImageJson        可为""  不传
     * @param newRecommendGoodsJson       可为""  不传
     * @param moduleSort            排序 排列顺序 前端类似 数据 0 福利中心；1 精品推荐；2 活动精选; 3 人气热卖; 4 最新上架;5 轮播图; 依次排序;
     * @return
     */
    @POST("shopDecorateController/saveShopDecorate.do")
    @FormUrlEncoded
    Call<BaseResponse<Object>> saveShopDecorate(@Field("billFlag") int billFlag,
                                                @Field("logo") String logo,
                                                @Field("carouselImageJson") String carouselImageJson,
                                                @Field("couponIds") String couponIds,
                                                @Field("partJson") String partJson,
                                                @Field("firstImageJson") String firstImageJson,
                                                @Field("hotCommendGoodsJson") String hotCommendGoodsJson,
                                                @Field("secondImageJson") String secondImageJson,
                                                @Field("newRecommendGoodsJson") String newRecommendGoodsJson,
                                                @Field("moduleSort") String moduleSort);

    /**
     * 查询可添加到轮播图中的平台商品
     *
     * @param goodsName   商品名称 按照关键字搜索
     * @param serviceType 服务类型 1 外卖服务 2 跑腿服务 3 同城购物
     * @return
     */

    @GET("shopDecorateController/findChoiceGoods.do")
    Call<BaseResponse<ChooseGoodsBean>> findChoiceGoods(@Query("goodsName") String goodsName, @Query("serviceType") String serviceType,
                                                        @Query("page") int page, @Query("size") int size);

    /**
     * 查询可添加到轮播图中的平台商品 type   WM 外卖 GM 跑腿
     *
     * @param goodsName   商品名称 按照关键字搜索
     * @param serviceType 服务类型 2 跑腿服务 3 外卖商品
     * @param shopActivityId
     * @return
     */
    @GET("chooseGoodsController/findGoodsList.do")
    Call<BaseResponse<ChooseGoodsBean>> findGoodsList(@Query("goodsName") String goodsName, @Query("serviceType") String serviceType,
                                                      @Query("page") int page, @Query("size") int size, @Query("shopActivityId") String shopActivityId);


    /**
     * 登录
     *
     * @param sellerPhone      手机号 必传
     * @param sellerPwd   用户密码 必传
     * @param systemType 系统类型 0 Android；1 IOS;2 WEB; 必传
     * @param pushId
     * @param userLon        经度
     * @param userLat  纬度
     * @param deviceId    设备id
     */

    @FormUrlEncoded
    @POST("loginController/login.do")
    Call<BaseResponse<LoginBean>> login(@Field("sellerPhone") String sellerPhone, @Field("sellerPwd") String sellerPwd,
                                        @Field("systemType") String systemType, @Field("pushId") String pushId,
                                        @Field("dataVer") String dataVer,
                                        @Field("appCode") String appCode,
                                        @Field("userLon") String userLon,
                                        @Field("userLat") String userLat,
                                        @Field("deviceId") String deviceId
    );


    /**
     * 更新代金券信息
     *
     * @param couponName   代金券名称
     * @param startTime    代金券开始时间（2018-10-10）
     * @param endTime          代金券结束时间（2018-10-10）
     * @param cost         代金券价格（分）
     * @param buyCostLimit 购买时满足的金额（分）
     * @param totalCount    优惠券总数
     * @param getMax   最多领取数（2/3）
     * @param distributionGoodsUseFlag        0 全部   1 部分商品可以使用
     * @param goodsUseRang   优惠券使用范围 (1 全场最优 2 单品最优)
     * @param useDescription  使用描述
     * @param goodsJson      商品信息 json
     * @param mutualExclusionFlag         0 不与店铺满减同享（多倍活动） 1 可与店铺满减同享（多倍活动） 2 只能活动期间使用（多次享受优惠）
     * @return
     */
    @POST("shopCouponController/updateShopCoupon.do")
    @FormUrlEncoded
    Call<BaseResponse<JSONObject>> updateShopCoupon(@Field("id") String id,
                                                    @Field("couponName") String couponName,
                                                    @Field("startTime") String startTime,
                                                    @Field("endTime") String endTime,
                                                    @Field("cost") String cost,
                                                    @Field("buyCostLimit") String buyCostLimit,
                                                    @Field("totalCount") String totalCount,
                                                    @Field("getMax") String getMax,
                                                    @Field("distributionGoodsUseFlag") String distributionGoodsUseFlag,
                                                    @Field("goodsUseRang") String goodsUseRang,
                                                    @Field("useDescription") String useDescription,
                                                    @Field("goodsJson") String goodsJson,
                                                    @Field("mutualExclusionFlag") String mutualExclusionFlag
    );

    /**
     * 保存店铺满减信息
     *
     * @param fullSubName            满减活动名称
     * @param startTime              活动开始时间 2019-1-1
     * @param endTime                    活动结束时间 2019-1-2
     * @param fullSub1               满减条件
     * @param fullSub2               满减条件
     * @param fullSub3               满减条件
     * @param fullSub4               满减条件
     * @param fullSub5               满减条件
     * @param allOrPartFlag          满减商品的类型 0 全部；1 部分
     * @param groupOrCashbackFlag    0 与拼团活动互斥 ; 1 与拼团活动同享
     * @param distributionGoodsFlag  0 商家自己商品满减; 1 供货商和商家一同参加满减
     * @param shopActivityFlag       0 与店铺活动互斥 ; 1 与店铺活动同享
     * @param platformActivityFlag   0 只在指定活动期间享受优惠 ; 1 不在指定活动期间也可享受优惠（多次享受优惠）
     * @param goodsJson 商品满减信息
     * @return
     */
    @POST("shopFullSubController/creatShopFullSub.do")
    @FormUrlEncoded
    Call<BaseResponse<JSONObject>> createShopFullSub(@Field("fullSubName") String fullSubName,
                                                     @Field("startTime") String startTime,
                                                     @Field("endTime") String endTime,
                                                     @Field("fullSub1") String fullSub1,
                                                     @Field("fullSub2") String fullSub2,
                                                     @Field("fullSub3") String fullSub3,
                                                     @Field("fullSub4") String fullSub4,
                                                     @Field("fullSub5") String fullSub5,
                                                     @Field("allOrPartFlag") String allOrPartFlag,
                                                     @Field("groupOrCashbackFlag") String groupOrCashbackFlag,
                                                     @Field("distributionGoodsFlag") String distributionGoodsFlag,
                                                     @Field("shopActivityFlag") String shopActivityFlag,
                                                     @Field("platformActivityFlag") String platformActivityFlag,
                                                     @Field("goodsJson") String goodsJson
    );

    /**
     * 更新店铺满减信息
     *
     * @param id                     满减活动id
     * @param fullSubName            满减活动名称
     * @param startTime              活动开始时间 2019-1-1
     * @param endTime                    活动结束时间 2019-1-2
     * @param fullSub1               满减条件
     * @param fullSub2               满减条件
     * @param fullSub3               满减条件
     * @param fullSub4               满减条件
     * @param fullSub5               满减条件
     * @param allOrPartFlag          满减商品的类型 0 全部；1 部分
     * @param groupOrCashbackFlag    0 与拼团活动互斥 ; 1 与拼团活动同享
     * @param distributionGoodsFlag  0 商家自己商品满减; 1 供货商和商家一同参加满减
     * @param shopActivityFlag       0 与店铺活动互斥 ; 1 与店铺活动同享
     * @param platformActivityFlag   0 只在指定活动期间享受优惠 ; 1 不在指定活动期间也可享受优惠（多次享受优惠）
     * @param goodsJson 商品满减信息
     * @return
     */
    @POST("shopFullSubController/updateShopFullSub.do")
    @FormUrlEncoded
    Call<BaseResponse<JSONObject>> updateShopFullSub(@Field("id") String id,
                                                     @Field("fullSubName") String fullSubName,
                                                     @Field("startTime") String startTime,
                                                     @Field("endTime") String endTime,
                                                     @Field("fullSub1") String fullSub1,
                                                     @Field("fullSub2") String fullSub2,
                                                     @Field("fullSub3") String fullSub3,
                                                     @Field("fullSub4") String fullSub4,
                                                     @Field("fullSub5") String fullSub5,
                                                     @Field("allOrPartFlag") String allOrPartFlag,
                                                     @Field("groupOrCashbackFlag") String groupOrCashbackFlag,
                                                     @Field("distributionGoodsFlag") String distributionGoodsFlag,
                                                     @Field("shopActivityFlag") String shopActivityFlag,
                                                     @Field("platformActivityFlag") String platformActivityFlag,
                                                     @Field("goodsJson") String goodsJson

    );

    /**
     * 创建拼团商品
     *
     * @param platformGroupGoodsId 拼团商品id 修改时必传
     * @param goodsId              商品id 新建时必传
     * @param goodsName           拼团商品名称[新建时自动生成，也可自定义] 拼团商品名
     * @param goodsLogo              图片地址 图片地址
     * @param activityName         活动名称
     * @param startTime            开始时间
     * @param endTime                  截至时间
     * @param personCount          几人团 可填0或2~10
     * @param limitBuyFlag         是否限购
     * @param limitBuyCount        限购数量
     * @param simulationGroupFlag       是否开启模拟成团
     * @param couponOverlapFlag         是否与优惠券同享
     * @param fullSubFlag          跟满减活动同享
     * @param buyerDispatchFlag       是否买家自取 由供货商自己配送或顾客到供货商处自取
     * @param dispatchFlag         是否平台配送
     * @param specJson        拼团商品规格信息jsonArray
     * @param fixedDispatchCostFlag           是否固定配送费
     * @param fixedDispatchCost         固定配送费
     * @param dispatchType         配送方式
     * @return
     */
    @POST("platformGroupGoodsController/creatPlatformGroupGoods.do")
    @FormUrlEncoded
    Call<BaseResponse<JSONObject>> createPlatformGroupGoods(@Field("platformGroupGoodsId") String platformGroupGoodsId,
                                                            @Field("goodsId") String goodsId,
                                                            @Field("goodsName") String goodsName,
                                                            @Field("goodsLogo") String goodsLogo,
                                                            @Field("activityName") String activityName,
                                                            @Field("startTime") String startTime, @Field("endTime") String endTime,
                                                            @Field("personCount") String personCount,
                                                            @Field("limitBuyFlag") String limitBuyFlag,
                                                            @Field("limitBuyCount") String limitBuyCount,
                                                            @Field("simulationGroupFlag") String simulationGroupFlag,
                                                            @Field("couponOverlapFlag") String couponOverlapFlag,
                                                            @Field("fullSubFlag") String fullSubFlag,
                                                            @Field("buyerDispatchFlag") String buyerDispatchFlag,
                                                            @Field("dispatchFlag") String dispatchFlag,
                                                            @Field("specJson") String specJson,
                                                            @Field("fixedDispatchCostFlag") String fixedDispatchCostFlag,
                                                            @Field("fixedDispatchCost") String fixedDispatchCost,
                                                            @Field("dispatchType") String dispatchType
    );


    /**
     * 跑腿下单
     *
     * @return
     */
    @GET("orderController/createDispatchOrder.do")
    Call<BaseResponse<JSONObject>> createNewDispatchOrder(@Query("orderId") String orderId,
                                                          @Query("userId") String userId,
                                                          @Query("appoTime") String appoTime,
                                                          @Query("orderNote") String orderNote,
                                                          @Query("payWay") String startPhoneNumber,
                                                          @Query("sendName") String sendName,
                                                          @Query("sendPhone") String sendPhone,
                                                          @Query("sendAddr") String sendAddr,
                                                          @Query("sendAddrDetail") String sendAddrDetail,
                                                          @Query("sendAddrLon") String sendAddrLon,

                                                          @Query("sendAddrLat") String sendAddrLat,
                                                          @Query("receName") String receName,
                                                          @Query("recePhone") String recePhone,
                                                          @Query("receAddr") String receAddr,
                                                          @Query("receAddrDetail") String receAddrDetail,
                                                          @Query("receAddrLon") String receAddrLon,
                                                          @Query("receAddrLat") String receAddrLat,

                                                          @Query("transport") String transport,
                                                          @Query("couponId") String couponId,
                                                          @Query("couponType") String couponType,
                                                          @Query("couponAccount") String couponAccount,
                                                          @Query("totalCost") String totalCost, @Query("dispatchEmp") String dispatchEmp

    );


    /**
     * Overload of saveDispatchInfo with twenty-two query parameters that sends both the local and
     * the supplier settings. The thirteen-parameter overload below targets the same path with only
     * the local set, and sends localDispatchChargeType where this one sends
     * supplierDispatchChargeType. Java tells the two apart by parameter count. Within each, every
     * setting but one is a String bound by position, so a shifted argument compiles and writes the
     * wrong setting. The boolean tomorrowDispatchFreeFlag is written as true or false. The JSON
     * arguments travel in the URL, where Retrofit percent-encodes them, so a large rule set
     * lengthens the request line.
     */
    @GET("sellerController/saveDispatchInfo.do")
    Call<BaseResponse<String>> saveDispatchInfo(@Query("synchronizationFlag") String synchronizationFlag, @Query("localDispatchRuleType") String localDispatchRuleType, @Query("localDispatchFreeType") String localDispatchFreeType, @Query("localDispatchCostType") String localDispatchCostType, @Query("localDispatchCost") String localDispatchCost, @Query("localUserPayType") String localUserPayType, @Query("localUserPayCost") String localUserPayCost, @Query("localTomrrowDispatchFree") String localTomrrowDispatchFree, @Query("localDispatchFreeJson") String localDispatchFreeJson, @Query("localDispatchChargeJson") String localDispatchChargeJson, @Query("supplierDispatchRuleType") String supplierDispatchRuleType, @Query("supplierDispatchFreeType") String supplierDispatchFreeType, @Query("supplierDispatchCostType") String supplierDispatchCostType, @Query("supplierDispatchCost") String supplierDispatchCost, @Query("supplierUserPayType") String supplierUserPayType, @Query("supplierUserPayCost") String supplierUserPayCost, @Query("supplierTomrrowDispatchFree") String supplierTomrrowDispatchFree, @Query("supplierDispatchFreeJson") String supplierDispatchFreeJson, @Query("supplierDispatchChargeJson") String supplierDispatchChargeJson, @Query("tomorrowDispatchFreeFlag") boolean tomorrowDispatchFreeFlag, @Query("supplierDispatchChargeType") String supplierDispatchChargeType, @Query("localFlag") String localFlag);

    // 商家配送
    @GET("sellerController/saveDispatchInfo.do")
    Call<BaseResponse<String>> saveDispatchInfo(@Query("synchronizationFlag") String synchronizationFlag, @Query("localDispatchRuleType") String localDispatchRuleType, @Query("localDispatchFreeType") String localDispatchFreeType, @Query("localDispatchCostType") String localDispatchCostType, @Query("localDispatchCost") String localDispatchCost, @Query("localUserPayType") String localUserPayType, @Query("localUserPayCost") String localUserPayCost, @Query("localTomrrowDispatchFree") String localTomrrowDispatchFree, @Query("localDispatchFreeJson") String localDispatchFreeJson, @Query("localDispatchChargeJson") String localDispatchChargeJson, @Query("tomorrowDispatchFreeFlag") boolean tomorrowDispatchFreeFlag, @Query("localDispatchChargeType") String localDispatchChargeType, @Query("localFlag") String localFlag);

    // 关注店铺
    @GET("distributorController/doCollectShop.do")
    Call<BaseResponse<String>> doCollectShop(@Query("supplierId") String supplierId);

    // 取消关注的店铺
    @GET("distributorController/cancleCollectShop.do")
    Call<BaseResponse<String>> cancelCollectShop(@Query("supplierId") String supplierId);

    // 下发跑腿订单
    @GET("orderController/issue365Order.do")
    Call<BaseResponse<Object>> issue365Order(@Query("orderId") String orderId);

    // 查询用户可用账户信息
    @GET("orderController/query365UserAvailableAccountInfo.do")
    Call<BaseResponse<AccountBean>> queryUserAvailableAccountInfo(@Query("userId") String userId);

    /**
     * Sends the seller id as a query parameter on a GET and parses the body as a String. If
     * sellerId is null, the parameter is dropped entirely rather than sent empty, because Retrofit
     * skips null query arguments. Like every method here, it only issues the request. Any local
     * state a caller keeps for the session is left untouched by this call.
     */
    @GET("loginController/logout.do")
    Call<BaseResponse<String>> logout(@Query("sellerId") String sellerId);

    /**
     * 查看会员
     *
     * @param memberId 会员id
     * @return
     */
    @POST("memberController/viewMember.do")
    @FormUrlEncoded
    Call<BaseResponse<VipBean>> viewMember(@Field("memberId") String memberId);

    // 满减查询详情
    @POST("shopFullSubController/viewShopFullSub.do")
    @FormUrlEncoded
    Call<BaseResponse<FullReductionGoodsBean>> viewShopFullSub(@Field("fullSubId") String fullSubId);

    //满减 结束
    @POST("shopFullSubController/stopShopFullSub.do")
    @FormUrlEncoded
    Call<BaseResponse<FullReductionGoodsBean>> stopShopFullSub(@Field("fullSubId") String fullSubId);

    //满减删除
    @POST("shopFullSubController/deleteShopFullSub.do")
    @FormUrlEncoded
    Call<BaseResponse<FullReductionGoodsBean>> deleteShopFullSub(@Field("fullSubId") String fullSubId);

    // 停止审核
    @POST("platformGroupGoodsController/stopCheck.do")
    @FormUrlEncoded
    Call<BaseResponse<JSONObject>> stopCheck(@Field("platformGroupGoodsId") String platformGroupGoodsId);

    // 停止拼团
    @POST("platformGroupGoodsController/stopPlatformGroupGoods.do")
    @FormUrlEncoded
    Call<BaseResponse<JSONObject>> stopPlatformGroupGoods(@Field("platformGroupGoodsId") String platformGroupGoodsId);

    //代金券  停止使用
    @POST("shopCouponController/stopShopCoupon.do")
    @FormUrlEncoded
    Call<BaseResponse<CouponsViewBean>> stopShopCoupon(@Field("couponId") String couponId);

    //详情
    @POST("shopCouponController/viewShopCoupon.do")
    @FormUrlEncoded
    Call<BaseResponse<CouponsViewBean>> viewShopCoupon(@Field("couponId") String couponId);

    //代金券删除
    @POST("shopCouponController/deleteShopCoupon.do")
    @FormUrlEncoded
    Call<BaseResponse<CouponsViewBean>> deleteShopCoupon(@Field("couponId") String couponId);

    //拼团查看
    @POST("platformGroupGoodsController/viewPlatformGroupGoods.do")
    @FormUrlEncoded
    Call<BaseResponse<SpellGroupGoodsBean>> viewPlatformGroupGoods(@Field("platformGroupGoodsId") String platformGroupGoodsId);

    //活动结束
    @POST("shopActivityController/stopShopActivity.do")
    @FormUrlEncoded
    Call<BaseResponse<ShopActivityBean>> stopShopActivity(@Field("activityId") String activityId);

    //活动删除
    @POST("shopActivityController/deleteShopActivity.do")
    @FormUrlEncoded
    Call<BaseResponse<ShopActivityBean>> deleteShopActivity(@Field("activityId") String activityId);

    //活动详情
    @POST("shopActivityController/getShopActivity.do")
    @FormUrlEncoded
    Call<BaseResponse<ShopActivityViewBean>> getShopActivity(@Field("activityId") String activityId);

    //我的钱包充值
    @POST("mineWalletController/initUserRecharge.do")
    @FormUrlEncoded
    Call<BaseResponse<JSONObject>> initUserRecharge(@Field("sellerId") String sellerId);

    //提现添加银行卡
    @POST("mineWalletController/initUserWithdraw.do")
    @FormUrlEncoded
    Call<BaseResponse<BankFlowBaen>> initUserWithdraw(@Field("sellerId") String sellerId);


    /**
     * Posts sellerId as a form field and binds the reply to BankAccountBaen. It follows the same
     * convention as getBankInfo, addBankInfo, delBankInfo, initUserWithdraw, initUserRecharge and
     * userWithdraw under mineWalletController, each of which takes the seller id as an explicit
     * field instead of relying on anything implicit in the request.
     */
    @POST("mineWalletController/getBankAccount.do")
    @FormUrlEncoded
    Call<BaseResponse<BankAccountBaen>> getBankAccount(@Field("sellerId") String sellerId);

    /**
     * Uses the same request shape as getBankAccount, a single sellerId form field, but goes to a
     * different wallet path. The reply is bound to BankListBaen, so swapping the two at a call
     * site changes the response type the caller receives and fails to compile wherever that type
     * is used.
     */
    @POST("mineWalletController/getBankInfo.do")
    @FormUrlEncoded
    Call<BaseResponse<BankListBaen>> getBankInfo(@Field("sellerId") String sellerId);

    //获得手机验证码
    @POST("mineWalletController/getPhoneCode.do")
    @FormUrlEncoded
    Call<BaseResponse<JSONObject>> getPhoneCode(@Field("sellerId") String sellerId);

    //验证验证码
    @POST("mineWalletController/validatephoneCode.do")
    @FormUrlEncoded
    Call<BaseResponse<JSONObject>> validatePhoneCode(@Field("phoneCode") String phoneCode);

    //休息
    @POST("sellerController/updateOpeningStatus.do")
    @FormUrlEncoded
    Call<BaseResponse<String>> updateOpeningStatus(@Field("openingStatus") String openingStatus);

    /**
     * Posts the same openingStatus field as updateOpeningStatus, but to the toUpdateOpeningStatus
     * path, and both parse the reply as a String. Because the two signatures match exactly,
     * switching a caller from one to the other compiles unchanged while reaching a different
     * server action. The endpoint path is the only thing that tells them apart.
     */
    @POST("sellerController/toUpdateOpeningStatus.do")
    @FormUrlEncoded
    Call<BaseResponse<String>> toUpdateOpeningStatus(@Field("openingStatus") String openingStatus);

    //更改头像
    @POST("sellerController/updateShopInfo.do")
    @FormUrlEncoded
    Call<BaseResponse<JSONObject>> updateShopInfo(@Field("logo") String logo);

    //更改电话
    @POST("sellerController/updateSellerTel.do")
    @FormUrlEncoded
    Call<BaseResponse<JSONObject>> updateSellerTel(@Field("sellerTel") String sellerTel);

    /**
     * Sends the code it is given under the query key writeoffCode and binds the reply to
     * WriteOffGoodsBean. Only that annotation string goes on the wire, so renaming the Java
     * parameter changes nothing in the request. writeOffConfirm below takes an order id rather
     * than this code, so the caller must have an order id before confirming. findWriteOffRecord
     * lists past write-offs under the same controller without any argument.
     */
    @GET("orderController/writeOffScavenging.do")
    Call<BaseResponse<WriteOffGoodsBean>> writeOffScavenging(@Query("writeoffCode") String writeoffCode);

    /**
     * Takes only an order id as a query parameter and parses the reply as a plain Object. The
     * caller therefore gets back the converter's generic result inside BaseResponse, with no typed
     * fields to read.
     */
    @GET("orderController/writeOffConfirm.do")
    Call<BaseResponse<Object>> writeOffConfirm(@Query("orderId") String orderId);

    /**
     * Reads from the getDispatchInfo path next to the two saveDispatchInfo overloads and binds the
     * reply to DistributionManagementBaen. The single type argument is sent as a query parameter
     * and is the only input that varies the request.
     */
    @GET("sellerController/getDispatchInfo.do")
    Call<BaseResponse<DistributionManagementBaen>> getDispatchInfo(@Query("type") String type);

    // 订单详情
    @GET("orderController/findOrderView.do")
    Call<BaseResponse<OrderDetailBean>> findOrderView(@Query("orderId") String orderId);

    //接单
    @GET("orderController/acceptOrder.do")
    Call<BaseResponse<JSONObject>> acceptOrder(@Query("orderId") String orderId);

    //订单评价类型
    @GET("orderController/findOrderEvaluateType.do")
    Call<BaseResponse<JSONObject>> findOrderEvaluateType(@Query("paotuiFlag") String paotuiFlag);

    //订单派送
    @GET("orderController/sellerSend.do")
    Call<BaseResponse<JSONObject>> sellerSend(@Query("orderId") String orderId);

    //取消派送
    @GET("orderController/cancelDispatch.do")
    Call<BaseResponse<JSONObject>> cancelDispatch(@Query("orderId") String orderId);

    //完成派单（商家送货）
    @GET("orderController/completeDispatch.do")
    Call<BaseResponse<JSONObject>> completeDispatch(@Query("orderId") String orderId);

    //查看评价
    @GET("orderController/findOrderEvaluate.do")
    Call<BaseResponse<EvaluateViewBean>> findOrderEvaluate(@Query("orderId") String orderId);

    //配送员位置
    @GET("orderController/query365employeePlace.do")
    Call<BaseResponse<JSONObject>> query365employeePlace(@Query("empId") String empId);

    //拼团成功
    @GET("orderController/clickGroupSuccess.do")
    Call<BaseResponse<JSONObject>> clickGroupSuccess(@Query("orderId") String orderId);

    //更新派单员
    @GET("sellerSenderController/updateSellerSender.do")
    Call<BaseResponse<JSONObject>> updateSellerSender(@Query("senderJson") String senderJson);

    /**
     * One of three order-cancel requests here. cancel365Order adds a message, sellerCancelOrder
     * adds cancelType and cancelNote, and this one sends only the order id to cancelCall365Order.
     * Like cancel365Order, it parses the body as a plain Object, so no typed fields come back.
     * Each targets a different path, so the method chosen decides which server action runs.
     */
    @GET("orderController/cancelCall365Order.do")
    Call<BaseResponse<Object>> cancelCall365Order(@Query("orderId") String orderId);

    //友情提示
    @POST("sellerController/updateFriendlyTips.do")
    @FormUrlEncoded
    Call<BaseResponse<JSONObject>> updateFriendlyTips(@Field("friendlyTips") String friendlyTips);

    //店铺形象照 更改
    @POST("sellerController/updateShopImage.do")
    @FormUrlEncoded
    Call<BaseResponse<JSONObject>> updateShopImage(@Field("imageAddresses") String imageAddresses);

    //查看拼团商品
    @POST("platformGroupGoodsController/chooseGoods.do")
    @FormUrlEncoded
    Call<BaseResponse<SpellGroupGoodsBean>> chooseGoods(@Field("goodsId") String goodsId);

    //绑定
    @GET("mineRunCoin/sendLinkPhoneCode.do")
    Call<BaseResponse<JSONObject>> sendLinkPhoneCode(@Query("phoneNum") String phoneNum);

    //验证
    @GET("mineRunCoin/sendPhoneCode.do")
    Call<BaseResponse<JSONObject>> sendPhoneCode(@Query("phoneNum") String phoneNum);

    //休息营业
    @GET("closeController/doCloseType.do")
    Call<BaseResponse<JSONObject>> doCloseType(@Query("goodsTypes") String goodsTypes);

    //关闭营业时间提醒
    @POST("shopOpenTimeController/closeOpenTimeMessage.do")
    @FormUrlEncoded
    Call<BaseResponse<JSONObject>> closeOpenTimeMessage(@Field("openTimeMessageId") String openTimeMessageId);
}
