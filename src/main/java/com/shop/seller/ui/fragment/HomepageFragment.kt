/*
 * Drives a seller's shop home screen: visit, order, goods and earnings counters, a rotating strip
 * of notices, an advert pager, a featured-goods card or an onboarding checklist, an audit banner,
 * and a title-bar control for the shop's opening status. Each onResume calls refreshData, which
 * asks HomepageModel to reload shop info; the LiveData observer then fills the views and calls
 * updateShopStatus, refreshShopViews and applyAuditStatus in that order. Those calls leave
 * shopInfo, auditStatus and titleStatus set, and onClick and handleOpenShopClick read them later
 * to pick a dialog, screen or request. A Handler loop flips the notice animator every few seconds
 * until onStop removes its pending message.
 */
package com.shop.seller.ui.fragment

import android.annotation.SuppressLint
import android.app.Dialog
import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.support.v4.content.ContextCompat
import android.support.v4.view.ViewPager
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.ViewAnimator
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.fastjson.JSONObject
import com.shop.seller.common.SellerSession
import com.shop.seller.common.ui.view.IconText
import com.shop.seller.goods.ui.activity.GoodsDetailActivity
import com.shop.seller.goods.ui.activity.ImSupplierActivity
import com.shop.seller.http.ApiConfig
import com.shop.seller.http.BaseResponse
import com.shop.seller.http.HttpResponseCallback
import com.shop.seller.http.ShopUtils
import com.shop.seller.http.bean.AdverBean
import com.shop.seller.http.bean.HomepageSellerShopInfo
import com.shop.seller.http.bean.HttpFailedData
import com.shop.seller.ui.activity.DistributionManagementReActivity
import com.shop.seller.ui.activity.GetOrderConfigureActivity
import com.shop.seller.ui.activity.GroupBuySetActivity
import com.shop.seller.ui.activity.ImDistributorActivity
import com.shop.seller.ui.activity.MainActivity
import com.shop.seller.ui.activity.MessageActivity
import com.shop.seller.ui.activity.ShopManageActivity
import com.shop.seller.ui.adapter.AdvertPagerAdapter as AdvertAdapter
import com.shop.seller.ui.evaluate.AskDialog as ConfirmDialog
import com.shop.seller.ui.evaluate.MessageDialog
import com.shop.seller.ui.evaluate.BusinessStatusDialog as ShopStatusDialog
import com.shop.seller.ui.model.HomepageModel
import com.shop.seller.ui.view.SelectableRoundedImageView
import com.shop.seller.util.CommonUtil
import com.shop.seller.util.PrefsHelper
import com.shop.seller.util.SpanUtil
import com.shop.seller.util.ToastUtil
import com.shop.seller.common.wrapper.BaseFragment
import com.shop.seller.wrapper.MerchantClientApplication
import com.shop.seller.wrapper.MerchantDialog
import com.shop.seller365.R
import org.greenrobot.eventbus.EventBus
import java.util.Locale
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Clicks from every bound view arrive in onClick, because bindListener registers this fragment as
 * their listener.
 */
class HomepageFragment : BaseFragment() {

    /**
     * Holds one inflated row for each notice in the latest shop info; the Handler steps through
     * these rows with showNext.
     */
    private var messageAnimator: ViewAnimator? = null
    /**
     * Becomes true only when shop info has more than one notice. The Handler checks it on each
     * tick, and onStop clears it.
     */
    private var autoScrolling = false
    /**
     * Used both as the first delay and as the gap between notice flips, so each notice stays on
     * screen for 3 seconds.
     */
    private val scrollIntervalMillis = 3000L
    /**
     * Rebuilt as WRAP_CONTENT params each time notices are rendered, and shared by every row added
     * to the animator.
     */
    private var messageLayoutParams: LinearLayout.LayoutParams? = null

    /**
     * 店铺信息
     */
    private var shopInfo: HomepageSellerShopInfo? = null
    /**
     * The last non-empty opening status passed to updateShopStatus; handleOpenShopClick hands it
     * to the status dialog.
     */
    private var titleStatus: String? = null
    /**
     * The last non-empty audit code passed to applyAuditStatus. The open-shop, create-shop and
     * top-message clicks branch on it, so it stays null until the first shop info arrives.
     */
    private var auditStatus: String? = null

    private var homepageModel: HomepageModel? = null

    /**
     * Runs a loop that reposts itself: every message it handles schedules another message 3000 ms
     * later.
     */
    @SuppressLint("HandlerLeak")
    val handler: Handler = object : Handler() {

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            // A tick advances the notices only while autoScrolling is set; otherwise it just keeps
            // the loop alive.
            if (autoScrolling) {
                showNext()
            }
            // A bare Message() has what == 0, which is why removeMessages(0) in onStop ends this
            // loop.
            sendMessageDelayed(Message(), scrollIntervalMillis)
        }
    }

    /**
     * Sets the slide animations on each call, then advances one row. Relies on messageAnimator
     * having been found in onViewCreated.
     */
    fun showNext() {
        messageAnimator!!.setOutAnimation(activity, R.anim.slide_out_up)
        messageAnimator!!.setInAnimation(activity, R.anim.slide_in_down)
        messageAnimator!!.showNext()
    }


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Scoped to this fragment, so the same model and its LiveData survive re-creation of the
        // view while the fragment lives.
        homepageModel = ViewModelProviders.of(this).get(HomepageModel::class.java)
        // Each emission from loadShopInfo redraws the whole dashboard. Null emissions are ignored
        // and leave the previous data on screen.
        homepageModel!!.shopInfo!!.observe(this,
            Observer<HomepageSellerShopInfo?> { info ->
                if (info != null) {
                    shopInfo = info
                    val cityId: String = info.cityId
                    // Asks for adverts for the shop's city; the observer on getAdverts below
                    // renders that list.
                    homepageModel!!.loadAdverts(cityId)
                    SellerSession.userCity = info.cityId
                    requireView().findViewById<TextView>(R.id.txt_homepage_visitNum).text = info.lookCount.toString()
                    requireView().findViewById<TextView>(R.id.txt_homepage_payNum).text = info.orderCount.toString()
                    requireView().findViewById<TextView>(R.id.txt_homepage_sellGoodsNum).text = info.goodsCount.toString()
                    // Daily earnings are formatted to two decimals by CommonUtil.formatDecimal.
                    requireView().findViewById<TextView>(R.id.txt_homepage_dayEarn).text = CommonUtil.formatDecimal(
                        info.daysCost, 2
                    )
                    requireView().findViewById<TextView>(R.id.btn_homepage_openShop).isSelected =
                        info.doneFourSteps()
                    // Passes needRefresh = false, so applying status from freshly loaded data
                    // never starts another load.
                    updateShopStatus(info.openingStatus, false)
                    val messageList: List<HomepageSellerShopInfo.messageList>? = info.messageList
                    // With an empty or null list, the notice strip is hidden and the animator
                    // keeps its old rows.
                    if (messageList != null && messageList.size > 0) {
                        requireView().findViewById<LinearLayout>(R.id.layout_homepage_message)
                            .setVisibility(View.VISIBLE)
                        messageLayoutParams = LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT
                        )
                        // The loop starts only when it is not already running, so repeated
                        // refreshes do not queue several timers. With a single notice, scrolling
                        // stops but the handler keeps ticking.
                        if (messageList.size > 1) {
                            if (!autoScrolling) {
                                autoScrolling = true
                                handler.sendMessageDelayed(Message(), scrollIntervalMillis)
                            }
                        } else {
                            autoScrolling = false
                        }
                        // Clears the old rows before inflating new ones, so the animator holds
                        // exactly one row for each current notice.
                        messageAnimator!!.removeAllViews()
                        var j = 0
                        val length: Int = messageList.size
                        while (j < length) {
                            val view =
                                LayoutInflater.from(activity)
                                    .inflate(R.layout.item_homepage_message_info, messageAnimator, false)
                            val txt: TextView = view.findViewById(R.id.txt_homepage_message)
                            val content = messageList[j].content
                            txt.text = content
                            // Captures this notice's content, so tapping a row opens a dialog with
                            // its full text.
                            txt.setOnClickListener(View.OnClickListener {
                                MessageDialog(context, content, "我知道了").show()
                            })
                            // The row's tag records its index in messageList.
                            view.tag = j
                            messageAnimator!!.addView(view, j, messageLayoutParams)
                            j++
                        }
                    } else {
                        requireView().findViewById<LinearLayout>(R.id.layout_homepage_message)
                            .setVisibility(View.GONE)
                    }
                    requireView().findViewById<TextView>(R.id.btn_homepage_openShop).isSelected =
                        info.doneFourSteps()
                    // Default banner text. The open-time block below overwrites it whenever
                    // openTimeMessageId is present.
                    requireView().findViewById<TextView>(R.id.txt_homepage_auditInfo).text = info.topMessageContent
                    // Order matters here. refreshShopViews may hide the top button,
                    // applyAuditStatus may show it for some audit codes, and the open-time block
                    // last forces it visible with 继续营业.
                    refreshShopViews(info)
                    applyAuditStatus(info.checkStatus, info.topMessageContent)
                    // A non-empty openTimeMessageId takes over the banner. A click on the top
                    // button then goes to submitOpenTimeMessage instead of the audit flow.
                    if (!TextUtils.isEmpty(info.openTimeMessageId)) {
                        requireView().findViewById<RelativeLayout>(R.id.layout_homepage_auditMessage).visibility =
                            View.VISIBLE
                        requireView().findViewById<TextView>(R.id.txt_homepage_auditInfo).text = info.openTimeMessage
                        requireView().findViewById<TextView>(R.id.btn_homepage_topMessage).visibility = View.VISIBLE
                        requireView().findViewById<TextView>(R.id.btn_homepage_topMessage).text = "继续营业"
                    }
                }
            })
        homepageModel!!.getAdverts()!!
            .observe(this,
                Observer<List<AdverBean?>> { data ->
                    if (!CommonUtil.isListEmpty(data)) {
                        val pager: ViewPager = requireView().findViewById(R.id.pager_main_advert)
                        // The offscreen limit equals the advert count, so every advert page stays
                        // created while the user swipes.
                        pager.setOffscreenPageLimit(data!!.size)
                        pager.setVisibility(View.VISIBLE)
                        pager.setAdapter(AdvertAdapter(context, data))
                    } else {
                        requireView().findViewById<ViewPager>(R.id.pager_main_advert).visibility = View.GONE
                    }
                })
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater!!.inflate(R.layout.fragment_homepage, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The title shows the shop name stored in preferences under sellerShopName before any
        // network data arrives.
        val prefs: PrefsHelper = PrefsHelper(context)
        val name = prefs.getString("sellerShopName")
        requireView().findViewById<TextView>(R.id.btn_main_bar_title).text = name
        messageAnimator = requireView().findViewById(R.id.animator_homepage_message)

        // This image view is always hidden on this screen.
        requireView().findViewById<ImageView>(R.id.img_homepage_test).visibility = View.GONE
        // The status bar inset is applied once per view creation, before listeners are bound.
        applyStatusBarInset()
        bindListener()
    }

    override fun onResume() {
        super.onResume()
        // Reloads shop info on every resume, so changes made on screens opened from here appear
        // when the user returns.
        refreshData()
    }

    override fun onStop() {
        super.onStop()
        // Stops the notice loop when the screen is not visible. The observer starts it again when
        // new shop info has more than one notice.
        autoScrolling = false
        handler.removeMessages(0)
    }


    /**
     * Every registered view funnels into onClick, which switches on the view id. A view added to
     * the layout needs a line here and a branch there.
     */
    private fun bindListener() {
        requireView().findViewById<IconText>(R.id.btn_homepage_manageGoods).setOnClickListener(this)
        requireView().findViewById<IconText>(R.id.btn_homepage_imSupplier).setOnClickListener(this)
        requireView().findViewById<IconText>(R.id.btn_homepage_imDistributor).setOnClickListener(this)
        requireView().findViewById<IconText>(R.id.btn_homepage_manageShop).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.btn_homepage_receiveMoneyCode).setOnClickListener(this)
        requireView().findViewById<IconText>(R.id.btn_homepage_shopStatement).setOnClickListener(this)
        requireView().findViewById<View>(R.id.layout_homepage_goods).setOnClickListener(this)

        requireView().findViewById<View>(R.id.tv_QRcode).setOnClickListener(this)
        requireView().findViewById<View>(R.id.btn_main_bar_message).setOnClickListener(this)
        requireView().findViewById<IconText>(R.id.btn_homepage_makeOrder).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.btn_homepage_createShop).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.btn_homepage_setUpOrderInfo).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.btn_homepage_setDeliveryRule).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.btn_homepage_addGoods).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.btn_homepage_makeUpShop).setOnClickListener(this)
        requireView().findViewById<IconText>(R.id.btn_homepage_waitDispose).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.btn_homepage_openShop).setOnClickListener(this)
        requireView().findViewById<View>(R.id.btn_main_bar_left).setOnClickListener(this)
        requireView().findViewById<View>(R.id.btn_homepage_topMessage).setOnClickListener(this)
    }

    /**
     * Picks one of two layouts. A shop that has done all four steps and has shopFirstOpeningFlag
     * "1" sees the goods card and pending orders. Any other shop sees the checklist of setup
     * steps.
     */
    private fun refreshShopViews(info: HomepageSellerShopInfo) {
        if (info.doneFourSteps() && "1" == info.shopFirstOpeningFlag) {
            requireView().findViewById<LinearLayout>(R.id.layout_homepage_process).setVisibility(View.GONE)
            // An empty goodsId hides the featured card. Otherwise the card is filled from the shop
            // info.
            if (TextUtils.isEmpty(info.goodsId)) {
                requireView().findViewById<View>(R.id.layout_homepage_goods).visibility = View.GONE
            } else {
                val goodsView = requireView().findViewById<View>(R.id.layout_homepage_goods)
                goodsView.visibility = View.VISIBLE
                // goodsType 2 gets its own card background, title colour and title icon; every
                // other type uses the alternative set.
                if (2 == info.goodsType) {
                    goodsView.setBackgroundResource(R.drawable.bg_home_card)
                } else {
                    goodsView.setBackgroundResource(R.drawable.shape_bg_homepage_goods)
                }
                val titleView: TextView = requireView().findViewById(R.id.txt_homepage_goodsTitle)
                titleView.setTextColor(Color.parseColor(if (2 == info.goodsType) "#ffacb3c7" else "#AD7E2D"))
                val drawable: Drawable = ContextCompat.getDrawable(
                    context!!,
                    if (2 == info.goodsType) R.drawable.ic_homepage_goods_title else R.drawable.pic_goldgrad_dec
                )!!
                // setCompoundDrawables draws nothing for a drawable without bounds, so the bounds
                // are set to its intrinsic size first.
                drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                // The same drawable instance decorates both the left and right side of the title.
                requireView().findViewById<TextView>(R.id.txt_homepage_goodsTitle).setCompoundDrawables(
                    drawable, null, drawable, null
                )
                requireView().findViewById<TextView>(R.id.txt_homepage_goodsTitle).text = info.goodsTopMessage
                requireView().findViewById<TextView>(R.id.txt_homepage_goodsName).text = info.goodsName
                if (TextUtils.isEmpty(info.profitMargin)) {
                    requireView().findViewById<TextView>(R.id.txt_homepage_goodsProfit).visibility = View.GONE
                } else {
                    requireView().findViewById<TextView>(R.id.txt_homepage_goodsProfit).visibility = View.VISIBLE
                    // Only the profitMargin substring gets the red colour span. For profitMargin
                    // "15%", the text is 利润率 15% with just "15%" coloured.
                    requireView().findViewById<TextView>(R.id.txt_homepage_goodsProfit).text = SpanUtil.setColorSpans(
                        "利润率 " + info.profitMargin, Color.parseColor("#FF4757"), info.profitMargin
                    )
                }
                ShopUtils.loadImage(
                    context,
                    info.goodsLogo,
                    R.drawable.ic_manage_shop_icon_default,
                    requireView().findViewById<SelectableRoundedImageView>(R.id.img_homepage_goodsPic)
                )
            }
            // A count of zero hides the button. For example, a count of 3 shows 3笔订单待处理.
            if (info.pendingOrderCount == 0) {
                val text = requireView().findViewById<IconText>(R.id.btn_homepage_waitDispose)
                text.visibility = View.GONE
            } else {
                val text = requireView().findViewById<IconText>(R.id.btn_homepage_waitDispose)
                val s = String.format(Locale.CHINA, "%d笔订单待处理", info.pendingOrderCount)
                text.setText(s)
                requireView().findViewById<IconText>(R.id.btn_homepage_waitDispose).visibility = View.VISIBLE
            }
        } else {
            requireView().findViewById<View>(R.id.layout_homepage_goods).visibility = View.GONE
            requireView().findViewById<IconText>(R.id.btn_homepage_waitDispose).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.layout_homepage_process).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.btn_homepage_topMessage).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.btn_homepage_createShop).isSelected = info.isCreateShop()
            requireView().findViewById<LinearLayout>(R.id.btn_homepage_setUpOrderInfo).isSelected =
                info.isOrderConfigure()
            requireView().findViewById<LinearLayout>(R.id.btn_homepage_setDeliveryRule).isSelected =
                info.isDistributionRules()
            requireView().findViewById<LinearLayout>(R.id.btn_homepage_addGoods).isSelected = info.isCreateGoods()
            requireView().findViewById<LinearLayout>(R.id.btn_homepage_makeUpShop).isSelected = info.isShopDecorate()
        }
    }

    /**
     * 根据审核状态显示顶部审核提示
     *
     * @param auditStatus
     * @param AuditMessage
     */
    private fun applyAuditStatus(auditStatus: String, AuditMessage: String) {
        // An empty code returns before auditStatus is assigned, so the previous code and banner
        // stay as they were.
        if (TextUtils.isEmpty(auditStatus)) {
            return
        }
        this.auditStatus = auditStatus
        // Codes not listed fall through to the empty else branch and change no views.
        when (this.auditStatus) {
            "1602" -> {
                requireView().findViewById<RelativeLayout>(R.id.layout_homepage_auditMessage).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.btn_homepage_topMessage).visibility = View.GONE
                // Clearing the compound drawables removes the arrow that updateShopStatus added,
                // for codes 1602, 1600, 1601 and 1604.
                requireView().findViewById<TextView>(R.id.btn_main_bar_left)
                    .setCompoundDrawables(null, null, null, null)
            }
            "1603" -> {
                requireView().findViewById<TextView>(R.id.btn_homepage_topMessage).visibility = View.GONE
                // For 1603, the banner shows only when there is message text to show.
                if (TextUtils.isEmpty(AuditMessage)) {
                    requireView().findViewById<RelativeLayout>(R.id.layout_homepage_auditMessage).visibility = View.GONE
                } else {
                    requireView().findViewById<RelativeLayout>(R.id.layout_homepage_auditMessage).visibility =
                        View.VISIBLE
                }
            }
            "1600", "1601" -> {
                requireView().findViewById<RelativeLayout>(R.id.layout_homepage_auditMessage).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.btn_homepage_topMessage).visibility = View.VISIBLE
                // The top button text decides nothing here: the click handler branches on
                // auditStatus again.
                requireView().findViewById<TextView>(R.id.btn_homepage_topMessage).text = "认证开店"
                requireView().findViewById<TextView>(R.id.btn_main_bar_left)
                    .setCompoundDrawables(null, null, null, null)
            }
            "1604" -> {
                requireView().findViewById<RelativeLayout>(R.id.layout_homepage_auditMessage).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.btn_homepage_topMessage).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.btn_homepage_topMessage).text = "去修改"
                requireView().findViewById<TextView>(R.id.btn_main_bar_left)
                    .setCompoundDrawables(null, null, null, null)
            }
            else -> {
            }
        }
    }

    /**
     * Closes the open-time notice on the server. On success it reloads shop info, so the banner is
     * redrawn from fresh data.
     */
    private fun submitOpenTimeMessage(openTimeMessageId: String) {
        ApiConfig.getService().closeOpenTimeMessage(openTimeMessageId).enqueue(
            object : HttpResponseCallback<JSONObject?>(context) {
                override fun onDataSuccess(data: JSONObject?, errorCode: String?, message: String?) {
                    refreshData()
                }

                override fun onDataFailed(failedData: HttpFailedData?) {}
            }
        )
    }

    override fun onClick(v: View) {
        when (v.id) {
            // The add-goods checklist step and the manage-goods entry open the same ARouter route.
            R.id.btn_homepage_addGoods, R.id.btn_homepage_manageGoods -> {
                ARouter.getInstance().build("/manageGoods/ManageGoodsActivity").navigation()
            }
            R.id.btn_homepage_imSupplier -> {
                startActivity(Intent(activity, ImSupplierActivity::class.java))
            }
            R.id.btn_homepage_imDistributor -> {
                startActivity(Intent(activity, ImDistributorActivity::class.java))
            }
            R.id.btn_homepage_manageShop, R.id.btn_homepage_makeUpShop -> {
                startActivity(Intent(activity, ShopManageActivity::class.java))
            }
            // These entries only show a toast (该功能暂未开放) and open no screen.
            R.id.btn_homepage_receiveMoneyCode, R.id.tv_QRcode ->
                ToastUtil.showToast(context, "该功能暂未开放")
            R.id.btn_homepage_shopStatement ->
                ToastUtil.showToast(context, "该功能暂未开放")

            // The open-shop button and the title-bar status label share one handler, so both go
            // through the same audit checks.
            R.id.btn_homepage_openShop -> {
                handleOpenShopClick()
            }
            R.id.btn_main_bar_left -> {
                handleOpenShopClick()
            }
            R.id.btn_homepage_createShop -> {
                // While auditStatus is 1602, a toast answers the tap. Otherwise the approval H5
                // page opens only if this checklist step is not yet selected.
                if ("1602" == auditStatus) {     //审核中
                    ToastUtil.showToast(MerchantClientApplication.getContext(), "店铺审核中，请等待")
                } else {
                    if (!requireView().findViewById<LinearLayout>(R.id.btn_homepage_createShop).isSelected) {
                        ShopUtils.openH5Page(
                            context, "approveShop", ""
                        )
                    }
                }
            }
            R.id.btn_homepage_setUpOrderInfo -> {
                val intent1 = Intent(activity, GetOrderConfigureActivity::class.java)
                intent1.putExtra("from", 1)
                startActivity(intent1)
            }
            // goodsType 2 opens group-buy setup. Any other type passes the goods fields to a
            // goods-detail H5 page. When shopInfo is null, those fields go into the bundle as
            // null.
            R.id.layout_homepage_goods -> {
                if (shopInfo != null && shopInfo!!.goodsType==2) {
                    val intent = Intent(activity, GroupBuySetActivity::class.java)
                    startActivity(intent)
                } else {
                    val bundle = Bundle()
                    bundle.putString("id", shopInfo?.goodsId)
                    bundle.putString("goodsId", shopInfo?.goodsId)
                    bundle.putString(
                        "goodsSellType", shopInfo?.goodsSellType
                    )
                    // goodsStatus is always sent as 1401 and goodsPresetId as an empty string,
                    // whatever the shop info holds.
                    bundle.putString("goodsStatus", "1401")
                    bundle.putString(
                        "sellerId", shopInfo?.sourceSellerId
                    )
                    bundle.putString("goodsPresetId", "")
                    bundle.putString(
                        "updateDateCondition", shopInfo?.goodsUpdateDate
                    )
                    bundle.putString("operationFlag", shopInfo?.operationFlag)
                    ShopUtils.openH5Page(
                        context, "notAddSellGoodsInfo", "", bundle,
                        GoodsDetailActivity::class.java
                    )
                }
            }
            R.id.btn_homepage_setDeliveryRule -> {
                startActivity(Intent(activity, DistributionManagementReActivity::class.java))
            }
            R.id.btn_homepage_makeOrder -> {
                ToastUtil.showToast(context, "该功能暂未开放")
            }
            R.id.btn_homepage_waitDispose -> {
                // Posts a tab switch event on the default EventBus instead of starting a new
                // screen.
                EventBus.getDefault().post(MainActivity.TabEvent(1, 1))
            }
            R.id.btn_main_bar_message -> {
                startActivity(Intent(activity, MessageActivity::class.java))
            }
            // A pending open-time notice is closed first. Only without one do audit codes 1604,
            // 1600 and 1601 open the approval page, and other codes do nothing.
            R.id.btn_homepage_topMessage -> if (!TextUtils.isEmpty(shopInfo?.openTimeMessageId)) {
                submitOpenTimeMessage(shopInfo!!.openTimeMessageId)
            } else {
                if (TextUtils.isEmpty(auditStatus)) {
                    return
                }

                when (auditStatus) {
                    "1604", "1600", "1601" -> {
                        ShopUtils.openH5Page(context, "approveShop", "")
                        return
                    }
                    else -> {}
                }
            }
            else -> {
            }
        }
    }

    /**
     * Audit codes 1601 and 1602 get a tip dialog, and 1600 and 1604 get an offer to verify the
     * shop. Any other code opens the status dialog, but only when the open-shop button is
     * selected.
     */
    private fun handleOpenShopClick() {
        if ("1601" == auditStatus || "1602" == auditStatus) {
            showTipsDialog("您的店铺正在审核中，审核通过后即可开通店铺，使用此功能", "我知道了")
        } else if ("1600" == auditStatus || "1604" == auditStatus) {
            ConfirmDialog.Builder(context)
                .setTitle("店铺暂未认证")
                .setContent("您需要先通过店铺认证，认证后可使用")
                .setCancelText("暂不认证")
                .setConfirmText("立即认证")
                .setListener(object : MerchantDialog.DialogListener {
                    override fun onResult(data: Bundle) {
                        ShopUtils.openH5Page(context, "approveShop", "")
                    }

                    override fun onCancel() {}
                }).show()
        } else {
            // The open-shop button's selected state is the shop's doneFourSteps flag, so the
            // status dialog stays closed until setup is complete.
            if (!requireView().findViewById<TextView>(R.id.btn_homepage_openShop).isSelected) {
                return
            }

            // Starts from titleStatus. The dialog returns the user's choice as choiceType in the
            // result bundle, and a null choice submits nothing.
            val statusDialog = ShopStatusDialog(context, titleStatus, null)
            statusDialog.setListener(object : MerchantDialog.DialogListener {
                override fun onResult(data: Bundle) {
                    val choiceType = data.getString("choiceType")
                    if (null != choiceType) {
                        submitCheckStatus(choiceType, statusDialog)
                    }
                }

                override fun onCancel() {
                    statusDialog.dismiss()
                }
            })
            statusDialog.show()
        }
    }

    /**
     * 提交店铺营业状态，需要确认时弹窗确认
     */
    private fun submitCheckStatus(checkStatus: String, dialog: Dialog?) {
        // First request of a two-step change. Error code 0 shows the server message; code 100 asks
        // the user to confirm, and only a confirmation sends the second request through
        // applyAuditStatusStatic.
        ApiConfig.getService().toUpdateOpeningStatus(checkStatus).enqueue(
            object : Callback<BaseResponse<String>> {
                override fun onResponse(
                    call: Call<BaseResponse<String>>, response: Response<BaseResponse<String>>
                ) {
                    val body: BaseResponse<String>? = response.body()
                    if (body != null) {
                        val errorCode: String? = body.errorCode
                        if (errorCode != null) {
                            when (errorCode) {
                                "0" -> showTipsDialog(body.message, "我知道了")
                                "100" -> if (!TextUtils.isEmpty(body.message) || "1700" != checkStatus) {
                                    ConfirmDialog.Builder(context)
                                        .setTitle(body.message)
                                        .setListener(object : MerchantDialog.DialogListener {
                                            override fun onResult(data: Bundle) {
                                                applyAuditStatusStatic(checkStatus, dialog)
                                            }

                                            override fun onCancel() {}
                                        }).show()
                                }
                            }
                        }
                        // The status dialog closes after any response with a body, whatever its
                        // error code, and also on network failure.
                        if (null != dialog) {
                            dialog.dismiss()
                        }
                    }
                }

                override fun onFailure(call: Call<BaseResponse<String>>, t: Throwable) {
                    if (null != dialog) {
                        dialog.dismiss()
                    }
                }
            })
    }

    /**
     * 确认后再次提交店铺营业状态
     */
    private fun applyAuditStatusStatic(checkStatus: String, dialog: Dialog?) {
        // Second, confirmed request. Code 100 applies the new status locally with needRefresh =
        // true; code 0 shows the server message.
        ApiConfig.getService().updateOpeningStatus(checkStatus).enqueue(
            object : Callback<BaseResponse<String>> {
                override fun onResponse(
                    call: Call<BaseResponse<String>>,
                    response: Response<BaseResponse<String>>
                ) {
                    val body = response.body()
                    if (body != null) {
                        val errorCode = body.errorCode
                        if (errorCode != null) {
                            when (errorCode) {
                                "0" -> showTipsDialog(body.message, "我知道了")
                                "100" -> updateShopStatus(checkStatus, true)
                            }
                        }
                        if (dialog != null) {
                            dialog.dismiss()
                        }
                    }
                }

                override fun onFailure(call: Call<BaseResponse<String>>, t: Throwable) {
                    if (dialog != null) {
                        dialog.dismiss()
                    }
                }
            })
    }

    private fun refreshData() {
        // The safe call makes this a no-op before onActivityCreated has created the model.
        homepageModel?.loadShopInfo()
    }

    // 更新店铺状态
    private fun updateShopStatus(checkStatus: String?, needRefresh: Boolean) {
        // Empty input keeps the previous titleStatus and title label.
        if (TextUtils.isEmpty(checkStatus)) {
            return
        }
        titleStatus = checkStatus
        // Every non-empty status first gets the white arrow on the title label. Codes 1703 and
        // several audit codes then remove it.
        val drawable: Drawable = context!!.resources.getDrawable(R.drawable.icon_whitearrow)
        drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
        requireView().findViewById<TextView>(R.id.btn_main_bar_left).setCompoundDrawables(
            null, null, drawable, null
        )
        when (checkStatus) {
            "1700" -> {
                requireView().findViewById<TextView>(R.id.btn_main_bar_left).text = "营业中"
                // Shop info is reloaded only after a confirmed change (needRefresh) to 1700, and
                // only while setup is done and the checklist is still visible. A reload can then
                // swap the checklist for the goods card.
                if (requireView().findViewById<TextView>(R.id.btn_homepage_openShop).isSelected
                    && requireView().findViewById<LinearLayout>(R.id.layout_homepage_process).visibility == View.VISIBLE
                    && needRefresh
                ) {
                    refreshData()
                }
            }
            "1703" -> {
                requireView().findViewById<TextView>(R.id.btn_main_bar_left).text = "暂停营业"
                // For 1703 the title label stops responding to clicks and loses its arrow.
                requireView().findViewById<TextView>(R.id.btn_main_bar_left).isClickable = false
                requireView().findViewById<TextView>(R.id.btn_main_bar_left)
                    .setCompoundDrawables(null, null, null, null)
            }
            "1702" -> requireView().findViewById<TextView>(R.id.btn_main_bar_left).text = "暂停营业"
            "1701" -> requireView().findViewById<TextView>(R.id.btn_main_bar_left).text = "临时休息"
        }
    }

    private fun applyStatusBarInset() {
        // 获取状态栏高度
        val resourceId: Int = resources.getIdentifier("status_bar_height", "dimen", "android")
        if (resourceId > 0) {
            val topMargin: Int = resources.getDimensionPixelSize(resourceId)
            if (topMargin > 0) {
                // Pushes the title-bar label down by the status bar height. This assumes its
                // parent is a RelativeLayout, or the cast fails.
                val lp: RelativeLayout.LayoutParams =
                    requireView().findViewById<TextView>(R.id.btn_main_bar_left).layoutParams as RelativeLayout.LayoutParams
                lp.topMargin = topMargin
                requireView().findViewById<TextView>(R.id.btn_main_bar_left).layoutParams = lp
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    // 本版本支持库的 Fragment 没有 requireView()：视图未创建时抛出异常
    private fun requireView(): View {
        // Every view lookup in this fragment goes through this method, so lookups are valid only
        // between onCreateView and onDestroyView.
        return view ?: throw IllegalStateException("Fragment $this did not return a View from onCreateView() or this was called before onCreateView().")
    }

    // 提示框：只有一个确认按钮
    private fun showTipsDialog(content: String, confirmText: String) {
        MessageDialog(context, content, confirmText).show()
    }
}
