/*
 * Shows one seller order fetched by the "orderid" intent extra: loadOrderDetail stores the
 * response in orderDetail, and bindOrderDetail fills the text, lists and action buttons from it.
 * Each button is shown only when its server flag equals "1"; its action calls the API and, on
 * success, calls loadOrderDetail again, so the screen is always redrawn from the newest server
 * state. When the dispatch type is 1300 and rider coordinates are present, it places shop,
 * receiver and rider markers on an AMap view. It then asks RouteSearch for a route and shows the
 * distance in the rider marker's info window. While the paotui status is 1102 or 1103 it re-reads
 * the rider position every 15 seconds. A ScrollLayout sheet over the map drives the rider card
 * animation, and a one-second countdown runs from the server's remaining seconds until onDestroy
 * stops it and the polling.
 */
package com.shop.seller.ui.activity;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkRouteResult;
import com.shop.seller.common.wrapper.BaseActivity;
import com.shop.seller.route.DriveRouteOverlay;
import com.shop.seller.route.WalkRouteOverlay;
import com.shop.seller.util.CommonUtil;
import com.shop.seller.util.CommonUtil;
import com.shop.seller.util.StatusBarUtil;
import com.shop.seller.util.ToastUtil;
import com.shop.seller.http.ApiConfig;
import com.shop.seller.http.HttpResponseCallback;
import com.shop.seller.http.ShopUtils;
import com.shop.seller.http.bean.DeliveryMainBean;
import com.shop.seller.http.bean.HttpFailedData;
import com.shop.seller.http.bean.OrderDetailBean;
import com.shop.seller.ui.evaluate.EvaluateDialog;
import com.shop.seller.ui.evaluate.AskDialog;
import com.shop.seller.ui.evaluate.ExpressDialog;
import com.shop.seller.ui.evaluate.ReasonDialog;
import com.shop.seller.ui.evaluate.RiderPhoneDialog;
import com.shop.seller.ui.adapter.OrderTimeAdapter;
import com.shop.seller.ui.adapter.OrderCostAdapter;
import com.shop.seller.ui.adapter.OrderGoodsAdapter2;
import com.shop.seller.ui.adapter.OrderCostAdapter2;
import com.shop.seller.ui.view.ContentScrollView;
import com.shop.seller.ui.view.ListViewInScroll;
import com.shop.seller.ui.view.ScrollLayout;
import com.shop.seller.wrapper.MerchantDialog;
import com.shop.seller365.R;

/**
 * The activity is its own info window adapter and route listener. Route callbacks and info window
 * rendering therefore share the fields stateText, distanceLabel, distanceKm and the cached info
 * TextViews.
 */
public class OrderDetailActivity extends BaseActivity implements AMap.InfoWindowAdapter, RouteSearch.OnRouteSearchListener {

    private LinearLayout supplierLayout;    //供应商
    private ScrollLayout scrollLayout;
    private RelativeLayout riderLayout;
    private RelativeLayout riderLayout2;
    private RelativeLayout riderLayout3;
    private View dividerLine;
    private LinearLayout addressLayout;
    private LinearLayout buttonsLayout;
    private LinearLayout incomeLayout;
    private ContentScrollView contentScrollView;

    private TextView orderStateView;
    private TextView descriptionView;
    private TextView phoneView;
    private TextView addressView;
    private TextView orderMarkView;
    private TextView goodsNumView;
    private TextView dispatchTypeView;
    private TextView moneyView;
    private TextView groupText2View;
    private TextView incomeView;
    private TextView supplierAddressView;
    private TextView groupText1View;      //拼团

    private TextView distributorIncomeTextView;
    private TextView countdownView;  //倒计时
    private TextView help365View;

    private ImageView supplierPhoneButton;//供应商拨打电话

    private OrderGoodsAdapter2 goodsAdapter;
    private OrderCostAdapter2 costAdapter;
    private OrderTimeAdapter timeAdapter;
    private OrderCostAdapter paoTuiAdapter;

    private ListViewInScroll goodsListView;
    private ListViewInScroll costListView;
    private ListViewInScroll orderTimeListView;
    private ListViewInScroll paoTuiListView; //365跑腿费用信息
    private String orderId;
    private OrderDetailBean orderDetail;

    private TextureMapView mapView;// 地图View
    private AMap aMap;                // 地图对象
    private UiSettings uiSettings;    // 地图控件对象
    private RouteSearch routeSearch;    // 路径规划对象
    /**
     * Horizontal inset of the rider cards in pixels, set from 10dp in onCreate. updateScrollLayout
     * scales it by scroll progress, and initView applies the full value at start.
     */
    private int margin = 0;
    /**
     * Set from 10dp in onCreate. The divider's drawn height is this value minus its
     * progress-scaled share, so the divider is full height at progress 0 and 0px tall at progress
     * 1.
     */
    private int dividerHeight = 0;//分割线的高度
    /**
     * Set from -13dp, so it is negative. It pulls the supplier block, or the address block when no
     * supplier is shown, upward by an amount that grows with scroll progress.
     */
    private int supplierMarginTop = 0;//供应商地址跟分割钱的差值
    private ReasonDialog actionDialog;
    private RiderPhoneDialog dispatchDialog;
    /**
     * Remaining seconds parsed from getSurplusSeconds. countdownRunnable decrements it once per
     * tick, and it is forced to 0 when the countdown ends and again in onDestroy.
     */
    private Long countdownSeconds;

    private TextView payPaoTuiButton;
    private TextView cancelPaoTuiButton;
    private TextView acceptButton;
    private TextView refuseButton;
    private TextView dispatchSellerButton;
    private TextView cancelButton;
    private TextView riderNameView;
    private TextView evaluateButton;
    private TextView writeOffButton;
    private TextView cancelDispatchButton;
    private TextView goToDispatchButton;
    private TextView cancelCallButton;
    private TextView pauseCallButton;
    private TextView restartCallButton;
    private TextView viewEvaluateButton;
    private TextView serviceButton;
    private TextView groupButton;
    private TextView orderNumView;
    private TextView transPortView;
    private TextView dispatchExpressButton;
    private TextView indexView;
    private ImageView closeMapIcon;
    private ImageView phoneIcon;
    private ImageView headIcon;
    private ImageView levelIcon;
    private ImageView riderPhoneIcon;//骑手拨打电话
    private String orderStatus;

    /**
     * Style file that initMap hands to the map for its custom look. The path is built from the
     * external storage root when each instance is created.
     */
    private final String customConfigPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/updateApkFile/custom_config.data";
    /**
     * Screen height in pixels, read in onCreate. Together with width it sizes the padding of every
     * camera fit, so the route bounds stay clear of the sheet and buttons.
     */
    private int height = 0;
    private int width = 0;
    /**
     * Positions used for camera bounds. The supplier and receiver points are set only when their
     * markers are added, and the rider point only by drawRiderMarker.
     */
    private LatLng supplierLatLng;//商户 点
    private LatLng receiverLatLng;//收件人点
    private LatLng riderLatLng;//骑手点
    private TextView infoTitleView;
    private TextView infoDistanceView;
    private TextView infoTextView;
    private TextView infoOrderView;
    /**
     * Title shown in the info window; searchRoute copies it from the order's state text before
     * each route query.
     */
    private String stateText;
    private String infoText;
    /**
     * Info window label set by searchRoute to match the route target: the sender for status 1102
     * and the receiver for 1103.
     */
    private String distanceLabel;
    /**
     * Keeps the most recent successful drive result, whose first path is drawn and measured.
     */
    private DriveRouteResult driveResult;// 驾车路径规划结果对象
    private WalkRouteResult walkResult;//步行路径规划结果对象
    private TextView nameView;
    private TextView scoreView;
    private TextView timeView;
    /**
     * Paotui status passed in by the caller. It is used only in onCreate to decide whether the map
     * stays visible; bindOrderDetail reads the status from the loaded order instead.
     */
    private String paotuiOrderStatus;

    /**
     * Listens to the sheet over the map: progress changes drive the rider card animation, and the
     * final state decides whether the title bar and buttons are shown.
     */
    private ScrollLayout.OnScrollChangedListener scrollListener = new ScrollLayout.OnScrollChangedListener() {

        @SuppressLint("ResourceType")
        @Override
        public void onScrollProgressChanged(float progress) {
            // Negative progress is skipped. updateScrollLayout also clamps its scaled values to
            // the range 0 to full.
            if (progress >= 0) {
                updateScrollLayout(progress);
            }
        }

        @Override
        public void onChildScroll(int top) {
        }

        @Override
        public void onScrollFinished(ScrollLayout.Status currentStatus) {
            // In the EXIT state the sheet has left the screen, so the title bar and the bottom
            // buttons are hidden with it. Any other final state restores them.
            if (currentStatus.equals(ScrollLayout.Status.EXIT)) {
                findViewById(R.id.ll_title).setVisibility(View.GONE);
                buttonsLayout.setVisibility(View.GONE);
            } else {
                findViewById(R.id.ll_title).setVisibility(View.VISIBLE);
                buttonsLayout.setVisibility(View.VISIBLE);
            }
        }
    };

    /**
     * Interpolates the rider card layout by sheet progress (0 to 1). For example, with density 3
     * and progress 0.5, margin 30px becomes a 15px inset on both sides, the 30px divider is drawn
     * 15px tall, and the -39px supplier offset becomes -19px.
     */
    private void updateScrollLayout(float progress) {
        // Cross-fades the two rider cards: the third card is fully shown at progress 0, and the
        // second card is fully shown at progress 1.
        riderLayout3.setAlpha(1.0f - progress);
        riderLayout2.setAlpha(progress);
        float riderMarginLeft = margin * progress;
        // Clamping keeps the inset within 0 to margin even if progress reports values outside 0 to
        // 1.
        if (riderMarginLeft > margin) {
            riderMarginLeft = margin;
        } else if (riderMarginLeft < 0) {
            riderMarginLeft = 0;
        }
        // A new params object is built from the current one, so the size is kept while the margins
        // are replaced. The same object is given to both rider cards, so they stay aligned.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(riderLayout.getLayoutParams());
        lp.setMargins((int) riderMarginLeft, 0, (int) riderMarginLeft, 0);
        riderLayout.setLayoutParams(lp);
        riderLayout2.setLayoutParams(lp);

        float dividerMarginTop = dividerHeight * progress;
        if (dividerMarginTop > dividerHeight) {
            dividerMarginTop = dividerHeight;
        } else if (dividerMarginTop < 0) {
            dividerMarginTop = 0;
        }

        RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(dividerLine.getLayoutParams());
        // The BELOW rule must be added again because the copied params are rebuilt on every
        // progress change.
        lp2.addRule(RelativeLayout.BELOW, R.id.ll_rider2);
        lp2.height = dividerHeight - (int) dividerMarginTop;
        dividerLine.setLayoutParams(lp2);

        // This is the same sender address test that bindOrderDetail uses. The sheet moves
        // whichever block sits directly under the divider: the supplier block when it is shown,
        // otherwise the address block.
        if (null != orderDetail && null != orderDetail.getSenderAddressDetail() && !"".equals(orderDetail.getSenderAddressDetail())) {
            RelativeLayout.LayoutParams lp3 = new RelativeLayout.LayoutParams(supplierLayout.getLayoutParams());
            float layoutMarginTop = supplierMarginTop * progress;
            lp3.addRule(RelativeLayout.BELOW, R.id.v_line);
            lp3.setMargins(0, (int) layoutMarginTop, 0, 0);
            supplierLayout.setLayoutParams(lp3);
        } else {
            RelativeLayout.LayoutParams lp3 = new RelativeLayout.LayoutParams(addressLayout.getLayoutParams());
            float layoutMarginTop = supplierMarginTop * progress;
            lp3.addRule(RelativeLayout.BELOW, R.id.ll_supplier);
            lp3.setMargins(0, (int) layoutMarginTop, 0, 0);
            addressLayout.setLayoutParams(lp3);
            // With no supplier block, the divider is hidden, so only the shifted address block
            // remains under the rider cards.
            dividerLine.setVisibility(View.GONE);
        }

    }


    /**
     * Setup order matters: the map view must receive onCreate before init asks it for the map.
     * initView must bind scrollLayout before it is closed and configured. The order is loaded
     * last, because binding needs both the views and the map.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        // The status bar is made translucent with zero alpha and light mode, so the map or content
        // draws behind dark status icons.
        StatusBarUtil.setTranslucent(OrderDetailActivity.this);
        StatusBarUtil.setStatusBarAlpha(OrderDetailActivity.this, 0.0f);
        StatusBarUtil.setLightMode(OrderDetailActivity.this);

        mapView = findViewById(R.id.map);
        // AMap's MapView needs the saved state forwarded here. Without this call getMap in init
        // would not return a working map.
        mapView.onCreate(savedInstanceState);
        margin = (int) CommonUtil.dpToPx(this, 10);
        dividerHeight = (int) CommonUtil.dpToPx(this, 10);
        // All three dp values are converted to pixels once; updateScrollLayout multiplies them by
        // progress on every scroll change.
        supplierMarginTop = (int) CommonUtil.dpToPx(this, -13);
        // Full display size in pixels. It is used later for camera padding, for example 1080x1920
        // gives 135px side padding.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        height = dm.heightPixels;
        width = dm.widthPixels;
        orderId = getIntent().getStringExtra("orderid");
        orderStatus = getIntent().getStringExtra("orderStatus");
        getIntent().getStringExtra("dispatchtype");
        paotuiOrderStatus = getIntent().getStringExtra("paotuiOrderStatus");
        // init only depends on mapView, so it can run before the other views are bound.
        init();
        initView();
        scrollLayout.setToClosed();
        // The map stays visible only when orderStatus is "2004" and the paotui status is 1102,
        // 1103 or 1104. Any other combination hides the map and turns the sheet into a fixed
        // panel.
        if (orderStatus.equals("2004") && ("1102".equals(paotuiOrderStatus) || "1103".equals(paotuiOrderStatus) || "1104".equals(paotuiOrderStatus))) {

        } else {
            mapView.setVisibility(View.GONE);
            // With the map hidden, the sheet may not leave the screen, and its maximum offset
            // leaves 155dp at the top. For example, a 1920px screen at density 3 gives 1920 - 465
            // = 1455px.
            scrollLayout.setIsSupportExit(false);
            int screenHeight = CommonUtil.getScreenHeight(this);
            scrollLayout.setMaxOffset(screenHeight - (int) CommonUtil.dpToPx(this, 155));
        }
        // The first fetch is started here; onResume also calls loadOrderDetail, so the first start
        // issues two requests.
        loadOrderDetail();
    }

    private void init() {
        // The aMap null check makes map setup run once per activity instance.
        if (aMap == null) {
            aMap = mapView.getMap();
            uiSettings = aMap.getUiSettings();// 实例化UiSettings类对象
            initMap();
        }
    }

    private void initMap() {
        //将logo移出屏幕外
        uiSettings.setLogoLeftMargin(-200);
        uiSettings.setLogoBottomMargin(-200);
        //加载自定义的地图配置文件
        aMap.setCustomMapStylePath(customConfigPath);
        // The custom style path set above only takes effect once custom styling is enabled.
        aMap.setMapCustomEnable(true);
        uiSettings.setZoomControlsEnabled(false);// 设置缩放按钮是否隐藏
        uiSettings.setMyLocationButtonEnabled(false);
        aMap.setMyLocationEnabled(false);
        aMap.setMyLocationType(1);

        // Registering this activity makes the map call getInfoWindow when a marker's info window
        // is shown, which happens for the rider marker.
        aMap.setInfoWindowAdapter(this);
        //初始化路径规划对象
        routeSearch = new RouteSearch(this);
        // Drive and ride results are delivered to this activity's OnRouteSearchListener methods.
        routeSearch.setRouteSearchListener(this);
    }


    /**
     * Binds the views and wires the static listeners. The initial rider card margins (full margin)
     * and divider height (0) match progress 1 of updateScrollLayout until the first scroll
     * callback replaces them.
     */
    private void initView() {

        help365View = (TextView) findViewById(R.id.tv_365help);
        countdownView = (TextView) findViewById(R.id.tv_time_thread);
        distributorIncomeTextView = (TextView) findViewById(R.id.tv_distributorIncomeText);
        groupText1View = (TextView) findViewById(R.id.tv_groupText1);
        supplierLayout = (LinearLayout) findViewById(R.id.ll_supplier);
        supplierAddressView = (TextView) findViewById(R.id.tv_supplier_address);
        supplierPhoneButton = (ImageView) findViewById(R.id.iv_supplier_phone);
        incomeView = (TextView) findViewById(R.id.tv_shouru);
        incomeLayout = (LinearLayout) findViewById(R.id.ll_shouru);
        indexView = (TextView) findViewById(R.id.tv_index);
        paoTuiListView = (ListViewInScroll) findViewById(R.id.lv_paoTuiList);
        groupText2View = (TextView) findViewById(R.id.tv_groupText2);
        dispatchExpressButton = (TextView) findViewById(R.id.tv_dispatchExpress);
        riderPhoneIcon = (ImageView) findViewById(R.id.iv_rider_phone);
        transPortView = (TextView) findViewById(R.id.tv_transPort);
        orderNumView = (TextView) findViewById(R.id.tv_order_num);
        scoreView = (TextView) findViewById(R.id.tv_score);
        levelIcon = (ImageView) findViewById(R.id.iv_lv);
        headIcon = (ImageView) findViewById(R.id.iv_head);
        riderNameView = (TextView) findViewById(R.id.tv_rider_name);
        closeMapIcon = (ImageView) findViewById(R.id.iv_close_map);
        phoneIcon = (ImageView) findViewById(R.id.iv_phone);
        buttonsLayout = (LinearLayout) findViewById(R.id.ll_btns);
        riderLayout = (RelativeLayout) findViewById(R.id.rl_rider);
        addressLayout = (LinearLayout) findViewById(R.id.ll_address);
        riderLayout2 = (RelativeLayout) findViewById(R.id.rl_rider2);
        riderLayout3 = (RelativeLayout) findViewById(R.id.rl_rider3);
        orderStateView = (TextView) findViewById(R.id.tv_order_state);
        descriptionView = (TextView) findViewById(R.id.tv_description);
        nameView = (TextView) findViewById(R.id.tv_name);
        phoneView = (TextView) findViewById(R.id.tv_phone);
        addressView = (TextView) findViewById(R.id.tv_address);
        orderMarkView = (TextView) findViewById(R.id.tv_ordermark);
        timeView = (TextView) findViewById(R.id.tv_time);
        goodsNumView = (TextView) findViewById(R.id.tv_goods_num);
        dispatchTypeView = (TextView) findViewById(R.id.tv_dispatchType);
        moneyView = (TextView) findViewById(R.id.tv_money);
        writeOffButton = (TextView) findViewById(R.id.tv_btn_hexiao);
        evaluateButton = (TextView) findViewById(R.id.tv_btn_pingjia);
        cancelButton = (TextView) findViewById(R.id.tv_btn_quxiaotuikuan);
        dispatchSellerButton = (TextView) findViewById(R.id.tv_btn_shangjiapeisong);
        refuseButton = (TextView) findViewById(R.id.tv_btn_judan);
        acceptButton = (TextView) findViewById(R.id.tv_btn_jiedan);
        groupButton = (TextView) findViewById(R.id.tv_btn_pintuan);
        payPaoTuiButton = (TextView) findViewById(R.id.tv_btn_365peisong);
        cancelPaoTuiButton = (TextView) findViewById(R.id.tv_btn_quxiaoqishi365);
        cancelDispatchButton = (TextView) findViewById(R.id.tv_btn_quxiaopeisong);
        goToDispatchButton = (TextView) findViewById(R.id.tv_btn_shangjiapeisong_now);
        cancelCallButton = (TextView) findViewById(R.id.tv_btn_quxiaohujiao365);
        pauseCallButton = (TextView) findViewById(R.id.tv_btn_zantinghujiao365);
        restartCallButton = (TextView) findViewById(R.id.tv_btn_chongxinhujiao365);
        viewEvaluateButton = (TextView) findViewById(R.id.tv_btn_pingjia_view);
        serviceButton = (TextView) findViewById(R.id.tv_btn_shangjiasongda);
        goodsListView = (ListViewInScroll) findViewById(R.id.lv_goods);
        costListView = (ListViewInScroll) findViewById(R.id.lv_costlist);
        orderTimeListView = (ListViewInScroll) findViewById(R.id.lv_orderTimeList);
        dividerLine = findViewById(R.id.v_line);
        contentScrollView = (ContentScrollView) findViewById(R.id.content_scroll_layout);
        scrollLayout = (ScrollLayout) findViewById(R.id.scroll_down_layout);
        contentScrollView.setScrollbarFadingEnabled(true);
        scrollLayout.setOnScrollChangedListener(scrollListener);
        closeMapIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the close icon opens the sheet fully, which covers the map.
                scrollLayout.scrollToOpen();
            }
        });
        // The sheet background starts fully transparent, so the map shows through the area above
        // the content.
        scrollLayout.getBackground().setAlpha(0);

        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(riderLayout.getLayoutParams());
        lp.setMargins(margin, 0, margin, 0);
        riderLayout.setLayoutParams(lp);
        riderLayout2.setLayoutParams(lp);

        RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(dividerLine.getLayoutParams());
        lp2.addRule(RelativeLayout.BELOW, R.id.ll_rider2);
        lp2.height = 0;
        dividerLine.setLayoutParams(lp2);

        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        help365View.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the web page registered under "deliveryRule", with the given screen title.
                ShopUtils.openH5Page(OrderDetailActivity.this, "deliveryRule", "365配送规则");
            }
        });
    }

    //api 订单详情
    private void loadOrderDetail() {
        // Loads the order by orderId. Every successful response replaces orderDetail and rebinds
        // the whole screen. Failures leave the current screen unchanged. All action buttons call
        // this method after their own request succeeds.
        ApiConfig.getService().findOrderView(orderId).enqueue(new HttpResponseCallback<OrderDetailBean>(OrderDetailActivity.this, true) {
            @Override
            public void onDataFailed(HttpFailedData data) {

            }

            @Override
            public void onDataSuccess(OrderDetailBean data, String message, String dataTime) {
                orderDetail = data;
                bindOrderDetail();
            }
        });
    }

    /**
     * Rebuilds the screen from orderDetail and runs on every reload. Timers are therefore cleared
     * before they are rescheduled, and each button's visibility and listener are set again from
     * the current flags.
     */
    private void bindOrderDetail() {
        if(orderDetail.getSurplusSeconds()!=null && !orderDetail.getSurplusSeconds().equals("")){
            // removeCallbacks comes before postDelayed, so a reload restarts the single countdown
            // chain instead of adding a second tick every second.
            countdownSeconds = Long.parseLong(orderDetail.getSurplusSeconds());
            handler.removeCallbacks(countdownRunnable);
            handler.postDelayed(countdownRunnable,1000);
            countdownView.setVisibility(View.VISIBLE);
        }

        // The group-pending label is turned on only when the status text contains "待成团"; nothing
        // here hides it again.
        if(orderDetail.getOrderStatus().contains("待成团")){
            findViewById(R.id.tv_daichengtuan).setVisibility(View.VISIBLE);
        }
        // Map content is built only for dispatch type 1300 with non-empty rider coordinates, so
        // orders without those coordinates keep the default points and draw nothing.
        if (orderDetail.getDispatchType().equals("1300") && !"" .equals(orderDetail.getLat()) && !"" .equals(orderDetail.getLon())) {
            findViewById(R.id.ll_rider2).setVisibility(View.VISIBLE);
            if (!CommonUtil.isEmpty(orderDetail.getSenderLat()) && !CommonUtil.isEmpty(orderDetail.getSenderLon())) {
                // shopPoint starts from fixed default coordinates and takes the order's sender
                // position only when both sender values are present.
                shopPoint.setLatitude(Double.parseDouble(orderDetail.getSenderLat()));
                shopPoint.setLongitude(Double.parseDouble(orderDetail.getSenderLon()));
            }
            // No supplier marker is drawn while the status is 1103, and no receiver marker while
            // it is 1102. The route in those states runs from the rider to the other point.
            if(!orderDetail.getPaotuiOrderStatus().equals("1103") && !CommonUtil.isEmpty(orderDetail.getSenderLat()) && !CommonUtil.isEmpty(orderDetail.getSenderLon())) {
                addSupplierMarker(aMap, Double.valueOf(orderDetail.getSenderLat()), Double.valueOf(orderDetail.getSenderLon()));
            }
            if (!CommonUtil.isEmpty(orderDetail.getReceiverLat()) && !CommonUtil.isEmpty(orderDetail.getReceiverLon())) {
                receiverPoint.setLatitude(Double.parseDouble(orderDetail.getReceiverLat()));
                receiverPoint.setLongitude(Double.parseDouble(orderDetail.getReceiverLon()));
            }
            if(!orderDetail.getPaotuiOrderStatus().equals("1102") && !CommonUtil.isEmpty(orderDetail.getReceiverLat()) && !CommonUtil.isEmpty(orderDetail.getReceiverLon())) {
                addReceiverMarker(aMap, Double.parseDouble(orderDetail.getReceiverLat()), Double.parseDouble(orderDetail.getReceiverLon()));
            }

            // The rider marker is drawn before the route search, so riderPoint already holds the
            // current rider position when searchRoute builds its query.
            drawRiderMarker(Double.parseDouble(orderDetail.getLat()), Double.parseDouble(orderDetail.getLon()));
            searchRoute(orderDetail);

            // Stored for refreshRiderLocation, which looks up the rider position by this id.
            empId = orderDetail.getEmpId();
            if ("1102".equals(orderDetail.getPaotuiOrderStatus())) {
                // Polling starts only in statuses 1102 and 1103. Removing a pending message first
                // keeps one polling chain, because this method runs again after every reload.
                refreshHandler.removeMessages(1);
                refreshHandler.sendEmptyMessageDelayed(1, refreshIntervalMs);
            } else if ("1103".equals(orderDetail.getPaotuiOrderStatus())) {
                refreshHandler.removeMessages(1);
                refreshHandler.sendEmptyMessageDelayed(1, refreshIntervalMs);
            }

        }
        // When a sender address exists, the supplier block is shown under the divider with the
        // negative top offset, and the address block is placed below the supplier block.
        if (null != orderDetail && null != orderDetail.getSenderAddressDetail() && !"".equals(orderDetail.getSenderAddressDetail())) {
            //供应商信息
            supplierAddressView.setText(orderDetail.getSenderName() + orderDetail.getSenderAddressDetail());
            supplierLayout.setVisibility(View.VISIBLE);
            supplierPhoneButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + orderDetail.getSenderPhone()));
                        // Each dial intent runs inside try/catch, so a device with no dialer
                        // ignores the tap instead of crashing.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    } catch (Exception e) {
                    }

                }
            });
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(supplierLayout.getLayoutParams());
            lp.addRule(RelativeLayout.BELOW, R.id.v_line);
            // This offset equals progress 1 of updateScrollLayout, so the block starts where the
            // animation ends.
            lp.setMargins(0, supplierMarginTop, 0, 0);
            supplierLayout.setLayoutParams(lp);

            RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(addressLayout.getLayoutParams());
            lp2.addRule(RelativeLayout.BELOW, R.id.ll_supplier);
            addressLayout.setLayoutParams(lp2);
        }

        //分销商收入
        incomeView.setText(orderDetail.getDistributorIncome());
        // The income row is hidden only when the income string is empty; a null value leaves the
        // row visible.
        distributorIncomeTextView.setText(orderDetail.getDistributorIncomeText());
        if ("".equals(orderDetail.getDistributorIncome())) {
            incomeLayout.setVisibility(View.GONE);
        }

        //配送序号
        indexView.setText("");


        // The group row is hidden when the first group text is empty or null; the second text is
        // set whether or not the row is shown.
        groupText2View.setText(orderDetail.getGroupText2());
        groupText1View.setText(orderDetail.getGroupText1());
        if ("".equals(orderDetail.getGroupText1()) || orderDetail.getGroupText1() == null) {
            findViewById(R.id.ll_grouptext).setVisibility(View.GONE);
        }


        //快递单号
        if (orderDetail.getDispatchExpressBotton().equals("1")) {
            // Every action button in this method follows the same pattern: the server flag "1"
            // shows it, and any other value hides it.
            dispatchExpressButton.setVisibility(View.VISIBLE);
        } else {
            dispatchExpressButton.setVisibility(View.GONE);
        }

        dispatchExpressButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The express dialog returns the carrier and tracking number fields. Their text is
                // sent unchecked to updateExpress, and a successful response reloads the order.
                new ExpressDialog.Builder(OrderDetailActivity.this)
                        .setConfirmText("确定")
                        .setCancelText("取消")
                        .setInputListener(new MerchantDialog.InputListener() {

                            @Override
                            public void onConfirm(EditText transPort, EditText expressnum) {
                                String transPortid = transPort.getText().toString();
                                String expressNum = expressnum.getText().toString();

                                ApiConfig.getService().updateExpress(orderId, transPortid, expressNum).enqueue(new HttpResponseCallback<JSONObject>(OrderDetailActivity.this, true) {
                                    @Override
                                    public void onDataFailed(HttpFailedData data) {
                                    }

                                    @Override
                                    public void onDataSuccess(JSONObject data, String message, String dataTime) {
                                        loadOrderDetail();
                                    }
                                });

                            }

                            @Override
                            public void onCancel() {
                            }
                        }).show();
            }
        });

        riderPhoneIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The rider number comes from getPhone, while the receiver icon below dials
                    // getReceiverPhone.
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + orderDetail.getPhone()));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } catch (Exception e) {
                }
            }
        });

        if (null != orderDetail.getCarBrand() && !"".equals(orderDetail.getCarBrand())) {
            // With a car brand present, the transport line joins brand, color and plate with no
            // separators. Otherwise it shows the transport name.
            transPortView.setText(orderDetail.getCarBrand() + orderDetail.getCarColor() + orderDetail.getCarNumber());
        } else {
            transPortView.setText(orderDetail.getTransPortName());
        }
        orderNumView.setText(orderDetail.getTotalOrder() + "单");
        scoreView.setText(orderDetail.getEvalLevel());
        riderNameView.setText(orderDetail.getRealName());
        // Levels 3301 to 3304 each select a badge image; any other level leaves the previous image
        // in place.
        switch (orderDetail.getLevel()) {
            case "3301":
                //青铜
                levelIcon.setImageResource(R.mipmap.pic_bronzerider);
                break;
            case "3302":
                //白银
                levelIcon.setImageResource(R.mipmap.pic_silverrider);
                break;
            case "3303":
                //黄金
                levelIcon.setImageResource(R.mipmap.pic_goldenrider);
                break;
            case "3304":
                levelIcon.setImageResource(R.mipmap.pic_dragonrider);
                break;
        }

        // The rider avatar loads from the logo URL, with the default user image as placeholder.
        ShopUtils.loadImage(this, orderDetail.getLogo(), R.mipmap.pic_defaultuser, headIcon);

        //订单状态
        orderStateView.setText(orderDetail.getStateText());
        //订单描述
        descriptionView.setText(orderDetail.getText1());
        //地址信息
        addressView.setText(orderDetail.getReceiverAddressDetail());
        //收件人姓名
        nameView.setText(orderDetail.getReceiverName());
        // Receiver name, phone, address, note and booking time are copied straight from the order
        // with no formatting.
        phoneView.setText(orderDetail.getReceiverPhone());
        //订单备注
        orderMarkView.setText(orderDetail.getBuyerNote());
        //配送时间
        timeView.setText(orderDetail.getBespeakSendTime());
        //商品数量
        goodsNumView.setText("商品（" + orderDetail.getOrderGoodsList().size() + "）");
        //配送方式
        dispatchTypeView.setText(orderDetail.getDispatchTypeText());
        //金额
        String realCost = orderDetail.getRealCost();
        // A whole amount gets ".00", so a decimal point always exists for the size split. For
        // example, "12" becomes "12.00", drawn as "12" at 18dp and ".00" at 16dp, while "12.5"
        // stays "12.5".
        if (!realCost.contains(".")) {
            realCost = realCost + ".00";
        }
        Spannable wordtoSpan = new SpannableString(realCost);
        // AbsoluteSizeSpan with true measures in dip. The split index is the first ".", so the
        // integer part and the fraction get different sizes.
        wordtoSpan.setSpan(new AbsoluteSizeSpan(18, true), 0, realCost.indexOf("."), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        wordtoSpan.setSpan(new AbsoluteSizeSpan(16, true), realCost.indexOf("."), realCost.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        moneyView.setText(wordtoSpan);

        //商品列表
        goodsAdapter = new OrderGoodsAdapter2(this, orderDetail.getOrderGoodsList());
        // New adapters are built on every bind, so each list shows the lists from the latest
        // response.
        goodsListView.setAdapter(goodsAdapter);
        //费用明细
        costAdapter = new OrderCostAdapter2(this, orderDetail.getOrderCostList());
        costListView.setAdapter(costAdapter);
        //订单流程
        timeAdapter = new OrderTimeAdapter(this, orderDetail.getOrderTimeList());
        orderTimeListView.setAdapter(timeAdapter);
        //365跑腿费用信息
        paoTuiAdapter = new OrderCostAdapter(this, orderDetail.getPaoTuiList());
        paoTuiListView.setAdapter(paoTuiAdapter);

        //拼团按钮
        if (orderDetail.getSetGroupBotton().equals("1")) {
            // The group confirm row follows the setGroupBotton flag; confirming calls
            // clickGroupSuccess and then reloads the order.
            findViewById(R.id.rl_pintuan).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.rl_pintuan).setVisibility(View.GONE);
        }
        groupButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new AskDialog.Builder(OrderDetailActivity.this)
                        .setTitle("是否确认此用户的所在团的所有人都成功参团")
                        .setContent("")
                        .setConfirmText("确认")
                        .setCancelText("取消")
                        .setListener(new MerchantDialog.DialogListener() {
                            @Override
                            public void onResult(Bundle bundle) {
                                ApiConfig.getService().clickGroupSuccess(orderId).enqueue(new HttpResponseCallback<JSONObject>(OrderDetailActivity.this, true) {
                                    @Override
                                    public void onDataFailed(HttpFailedData data) {

                                    }

                                    @Override
                                    public void onDataSuccess(JSONObject data, String message, String dataTime) {
                                        //参团完成之后刷新订单总状态
                                        loadOrderDetail();
                                    }
                                });
                            }

                            @Override
                            public void onCancel() {
                            }
                        }).show();
            }
        });
        //判断是否处理
        if (orderDetail.getAcceptBotton().equals("1")) {
            // If accepting is off, both buttons are hidden. The refusal flag below then decides
            // the refuse button on its own, so it can still appear without accept.
            acceptButton.setVisibility(View.VISIBLE);
        } else {
            acceptButton.setVisibility(View.GONE);
            refuseButton.setVisibility(View.GONE);
        }

        if (orderDetail.getRefusalBotton().equals("1")) {
            refuseButton.setVisibility(View.VISIBLE);
        } else {
            refuseButton.setVisibility(View.GONE);
        }
        //接单
        acceptButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Accepting has no confirm step: the tap sends acceptOrder directly, and success
                // reloads the order.
                ApiConfig.getService().acceptOrder(orderId).enqueue(new HttpResponseCallback<JSONObject>(OrderDetailActivity.this, true) {
                    @Override
                    public void onDataFailed(HttpFailedData data) {

                    }

                    @Override
                    public void onDataSuccess(JSONObject data, String message, String dataTime) {
                        loadOrderDetail();
                    }
                });
            }
        });
        //拒单
        refuseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The reason dialog reports a state code, a reason text and a goods code.
                // Rejecting sends the goods code and the reason to sellerCancelOrder.
                actionDialog = new ReasonDialog(OrderDetailActivity.this, new ReasonDialog.SubmitListener() {
                    @Override
                    public void submit(String stateCode, final String desc, final String goodsCode) {
                        //拒绝 需要传商品规格 code和商品desc
                        //商品缺货
                        if (desc.equals("商品暂时缺货")) {
                            // For the out-of-stock reason, a confirm dialog about zeroing that
                            // spec's stock must be accepted before the cancel request is sent.
                            // Every other reason is sent at once.
                            new AskDialog.Builder(OrderDetailActivity.this)
                                    .setTitle("此订单下的商品规格因缺货，系统会更改此规格库存为0，如为供货商品，分销商暂时无法售卖此规格商品。")
                                    .setContent("")
                                    .setConfirmText("确定")
                                    .setCancelText("取消")
                                    .setListener(new MerchantDialog.DialogListener() {
                                        @Override
                                        public void onResult(Bundle bundle) {
                                            ApiConfig.getService().sellerCancelOrder(orderId, goodsCode, desc).enqueue(new HttpResponseCallback<JSONObject>(OrderDetailActivity.this, true) {
                                                @Override
                                                public void onDataFailed(HttpFailedData data) {
                                                }

                                                @Override
                                                public void onDataSuccess(JSONObject data, String message, String dataTime) {
                                                    loadOrderDetail();
                                                }
                                            });
                                        }

                                        @Override
                                        public void onCancel() {
                                        }
                                    }).showWithoutCancel();
                        } else {
                            ApiConfig.getService().sellerCancelOrder(orderId, goodsCode, desc).enqueue(new HttpResponseCallback<JSONObject>(OrderDetailActivity.this, true) {
                                @Override
                                public void onDataFailed(HttpFailedData data) {
                                }

                                @Override
                                public void onDataSuccess(JSONObject data, String message, String dataTime) {
                                    loadOrderDetail();
                                }
                            });
                        }
                        // The reason dialog closes right after submit, even while the out-of-stock
                        // confirm dialog is still open.
                        actionDialog.dismiss();
                    }
                }, "1");
                actionDialog.show();
            }
        });
        if (orderDetail.getCancelBotton().equals("1")) {
            cancelButton.setVisibility(View.VISIBLE);
        } else {
            cancelButton.setVisibility(View.GONE);
        }
        //取消
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Seller cancel uses the same flow as rejecting, including the stock confirm for
                // the out-of-stock reason, with different confirm wording.
                actionDialog = new ReasonDialog(OrderDetailActivity.this, new ReasonDialog.SubmitListener() {
                    @Override
                    public void submit(String stateCode, final String desc, final String goodsCode) {
                        //商品缺货
                        if (desc.equals("商品暂时缺货")) {
                            new AskDialog.Builder(OrderDetailActivity.this)
                                    .setTitle("此商品为供货商品,如此规格缺货,系统会更改此规格库存为0,分销商无法售卖此规格商品")
                                    .setContent("")
                                    .setConfirmText("确定")
                                    .setCancelText("取消")
                                    .setListener(new MerchantDialog.DialogListener() {
                                        @Override
                                        public void onResult(Bundle bundle) {
                                            ApiConfig.getService().sellerCancelOrder(orderId, goodsCode, desc).enqueue(new HttpResponseCallback<JSONObject>(OrderDetailActivity.this, true) {
                                                @Override
                                                public void onDataFailed(HttpFailedData data) {
                                                }

                                                @Override
                                                public void onDataSuccess(JSONObject data, String message, String dataTime) {
                                                    loadOrderDetail();
                                                }
                                            });
                                        }

                                        @Override
                                        public void onCancel() {

                                        }
                                    }).showWithoutCancel();
                        } else {
                            ApiConfig.getService().sellerCancelOrder(orderId, goodsCode, desc).enqueue(new HttpResponseCallback<JSONObject>(OrderDetailActivity.this, true) {
                                @Override
                                public void onDataFailed(HttpFailedData data) {
                                }

                                @Override
                                public void onDataSuccess(JSONObject data, String message, String dataTime) {
                                    loadOrderDetail();
                                }
                            });
                        }
                        actionDialog.dismiss();
                    }
                }, "");
                actionDialog.show();
            }
        });
        //365骑手配送
        if (orderDetail.getDispatchPaoTuiBotton().equals("1")) {
            payPaoTuiButton.setVisibility(View.VISIBLE);
        } else {
            payPaoTuiButton.setVisibility(View.GONE);
        }
        // Before opening the delivery screen, the freight is first calculated with transport code
        // "1600". The result bean, the order id and the booking time are passed to
        // DeliveryMainActivity.
        payPaoTuiButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ApiConfig.getService().calculateDispatchFreight(orderId, "1600", "").enqueue(new HttpResponseCallback<DeliveryMainBean>(OrderDetailActivity.this, true) {
                    @Override
                    public void onDataFailed(HttpFailedData data) {
                        // Only a failure message containing "未绑定" gives feedback, a prompt to bind
                        // an account; other failures stay silent.
                        if (data.message.contains("未绑定")) {
                            ToastUtil.showToast(OrderDetailActivity.this, "请先绑定365账户");
                        }
                    }

                    @Override
                    public void onDataSuccess(DeliveryMainBean data, String message, String dataTime) {
                        Intent intent = new Intent(OrderDetailActivity.this, DeliveryMainActivity.class);
                        intent.putExtra("orderId", orderId);
                        intent.putExtra("bespeakSendTime", orderDetail.getBespeakSendTime());
                        intent.putExtra("bean", data);
                        startActivity(intent);
                    }
                });
            }
        });

        if (orderDetail.getDispatchSellerBotton().equals("1")) {
            dispatchSellerButton.setVisibility(View.VISIBLE);
        } else {
            dispatchSellerButton.setVisibility(View.GONE);
        }
        //商家派送
        dispatchSellerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The phone typed into the rider phone dialog is sent as the sender for this
                // order. The dialog is dismissed at once, without waiting for the response.
                dispatchDialog = new RiderPhoneDialog(OrderDetailActivity.this, new RiderPhoneDialog.SubmitListener() {
                    @Override
                    public void submit(String StateCode, String tips, String Phone) {
                        ApiConfig.getService().updateSellerSenderByOrder(orderId, Phone).enqueue(new HttpResponseCallback<JSONObject>(OrderDetailActivity.this, true) {
                            @Override
                            public void onDataFailed(HttpFailedData data) {
                            }

                            @Override
                            public void onDataSuccess(JSONObject data, String message, String dataTime) {
                                loadOrderDetail();
                            }
                        });
                        dispatchDialog.dismiss();
                    }
                });
                dispatchDialog.show();
            }
        });

        if (orderDetail.getCancelDispatchBotton().equals("1")) {
            cancelDispatchButton.setVisibility(View.VISIBLE);
        } else {
            cancelDispatchButton.setVisibility(View.GONE);
        }
        //撤销商家派送
        cancelDispatchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel dispatch, send now, and complete dispatch below are one-tap requests with
                // no confirm dialog, each reloading the order on success.
                ApiConfig.getService().cancelDispatch(orderId).enqueue(new HttpResponseCallback<JSONObject>(OrderDetailActivity.this, true) {
                    @Override
                    public void onDataFailed(HttpFailedData data) {

                    }

                    @Override
                    public void onDataSuccess(JSONObject data, String message, String dataTime) {
                        loadOrderDetail();
                    }
                });
            }
        });
        if (orderDetail.getSellerGoToDispatchBotton().equals("1")) {
            goToDispatchButton.setVisibility(View.VISIBLE);
        } else {
            goToDispatchButton.setVisibility(View.GONE);
        }
        //立即送出
        goToDispatchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ApiConfig.getService().sellerSend(orderId).enqueue(new HttpResponseCallback<JSONObject>(OrderDetailActivity.this, true) {
                    @Override
                    public void onDataFailed(HttpFailedData data) {

                    }

                    @Override
                    public void onDataSuccess(JSONObject data, String message, String dataTime) {
                        loadOrderDetail();
                    }
                });
            }
        });
        if (orderDetail.getCancelCallBotton().equals("1")) {
            cancelCallButton.setVisibility(View.VISIBLE);
        } else {
            cancelCallButton.setVisibility(View.GONE);
        }
        //取消呼叫365骑手
        cancelCallButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling the call sends an empty reason. Unlike most actions, success also
                // shows a toast with the callback's third string.
                ApiConfig.getService().cancel365Order(orderId, "").enqueue(new HttpResponseCallback<Object>(OrderDetailActivity.this, true) {
                    @Override
                    public void onDataFailed(HttpFailedData data) {
                    }

                    @Override
                    public void onDataSuccess(Object data, String message, String dataTime) {
                        loadOrderDetail();
                        ToastUtil.showToast(OrderDetailActivity.this,dataTime);
                    }
                });
            }
        });
        if (orderDetail.getPauseCallBotton().equals("1")) {
            pauseCallButton.setVisibility(View.VISIBLE);
        } else {
            pauseCallButton.setVisibility(View.GONE);
        }
        //暂停呼叫365骑手
        pauseCallButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pausing and restarting the call use their own endpoints, and both reload and
                // toast in the same way as cancelling.
                ApiConfig.getService().cancelCall365Order(orderId).enqueue(new HttpResponseCallback<Object>(OrderDetailActivity.this, true) {
                    @Override
                    public void onDataFailed(HttpFailedData data) {

                    }

                    @Override
                    public void onDataSuccess(Object data, String message, String dataTime) {
                        loadOrderDetail();
                        ToastUtil.showToast(OrderDetailActivity.this,dataTime);
                    }
                });
            }
        });
        if (orderDetail.getRestartCallBotton().equals("1")) {
            restartCallButton.setVisibility(View.VISIBLE);
        } else {
            restartCallButton.setVisibility(View.GONE);
        }
        //重新呼叫365骑手
        restartCallButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ApiConfig.getService().issue365Order(orderId).enqueue(new HttpResponseCallback<Object>(OrderDetailActivity.this, true) {
                    @Override
                    public void onDataFailed(HttpFailedData data) {

                    }

                    @Override
                    public void onDataSuccess(Object data, String message, String dataTime) {
                        loadOrderDetail();
                        ToastUtil.showToast(OrderDetailActivity.this,dataTime);
                    }
                });
            }
        });
        if (orderDetail.getCancelPaoTuiBotton().equals("1")) {
            cancelPaoTuiButton.setVisibility(View.VISIBLE);
        } else {
            cancelPaoTuiButton.setVisibility(View.GONE);
        }
        //取消订单365跑腿
        cancelPaoTuiButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Here the reason text from the dialog becomes the cancel reason sent to
                // cancel365Order; the dialog's third value is not used.
                actionDialog = new ReasonDialog(OrderDetailActivity.this, new ReasonDialog.SubmitListener() {
                    @Override
                    public void submit(String stateCode, final String desc, String cancelReson) {
                        ApiConfig.getService().cancel365Order(orderId, desc).enqueue(new HttpResponseCallback<Object>(OrderDetailActivity.this, true) {
                            @Override
                            public void onDataFailed(HttpFailedData data) {

                            }

                            @Override
                            public void onDataSuccess(Object data, String message, String dataTime) {
                                loadOrderDetail();
                            }
                        });
                        actionDialog.dismiss();
                    }
                }, "2");
                actionDialog.show();
            }
        });
        if (orderDetail.getWaitEvaluateBotton().equals("1")) {
            evaluateButton.setVisibility(View.VISIBLE);
        } else {
            evaluateButton.setVisibility(View.GONE);
        }
        //评价
        evaluateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When writing an evaluation, the rider star flag is "1" for dispatch type 1300
                // and "0" otherwise. The dismiss listener reloads the order, so the buttons
                // reflect the new evaluation.
                String riderstar = "0";
                if ("1300".equals(orderDetail.getDispatchType()))
                    riderstar = "1";
                EvaluateDialog dialog = new EvaluateDialog(OrderDetailActivity.this,
                        R.style.dialog_style, "0", riderstar, orderId);
                dialog.show();
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

                    @Override
                    public void onDismiss(DialogInterface arg0) {
                        loadOrderDetail();
                    }
                });
            }
        });
        if (orderDetail.getViewEvaluateBotton().equals("1")) {
            viewEvaluateButton.setVisibility(View.VISIBLE);
        } else {
            viewEvaluateButton.setVisibility(View.GONE);
        }
        //查看评价
        viewEvaluateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // For viewing, the rider star flag is the reverse of the writing case: "0" for
                // dispatch type 1300 and "1" otherwise. No reload follows.
                String riderstar = "1";
                if ("1300".equals(orderDetail.getDispatchType()))
                    riderstar = "0";
                EvaluateDialog dialog = new EvaluateDialog(OrderDetailActivity.this,
                        R.style.dialog_style, "1", riderstar, orderId);
                dialog.show();
            }
        });
        if (orderDetail.getServiceBotton().equals("1")) {
            serviceButton.setVisibility(View.VISIBLE);
        } else {
            serviceButton.setVisibility(View.GONE);
        }
        serviceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ApiConfig.getService().completeDispatch(orderId).enqueue(new HttpResponseCallback<JSONObject>(OrderDetailActivity.this, true) {
                    @Override
                    public void onDataFailed(HttpFailedData data) {

                    }

                    @Override
                    public void onDataSuccess(JSONObject data, String message, String dataTime) {
                        loadOrderDetail();
                    }
                });

            }
        });
        if (orderDetail.getWriteOffBotton().equals("1")) {
            writeOffButton.setVisibility(View.VISIBLE);
        } else {
            writeOffButton.setVisibility(View.GONE);
        }
        //验证核销码
        writeOffButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The scanner opens with type "order" only; this order's id is not passed along.
                Intent intent = new Intent(OrderDetailActivity.this, ScanQRCodeActivity.class);
                intent.putExtra("type", "order");
                startActivity(intent);
            }
        });
        //收件人拨打电话
        phoneIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Dials the receiver phone from the current orderDetail. A reload is picked up
                    // on the next tap, because the field is read at click time.
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + orderDetail.getReceiverPhone()));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } catch (Exception e) {
                }

            }
        });

    }
    /**
     * Main-thread handler that carries the one-second countdown ticks.
     */
    Handler handler = new Handler();
    /**
     * Each tick decrements countdownSeconds and, while it is above zero, shows it in
     * day/hour/minute/second form and schedules the next tick. For example, starting from 3, the
     * view shows 2, then 1, and the tick that reaches 0 hands off to countdownHandler.
     */
    Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {
            countdownSeconds--;
            if (countdownSeconds > 0) {
                String time = formatDuration(countdownSeconds);
                countdownView.setText(time);
                if (time.equals("0天0小时0分0秒")) {
                    handler.removeCallbacks(countdownRunnable);
                } else {
                    handler.postDelayed(this, 1000);
                }
            } else {
                // Reaching zero is reported as message 1 instead of being handled inline;
                // countdownHandler then resets the value and removes pending ticks.
                Message msg = new Message();
                msg.what = 1;
                countdownHandler.sendMessage(msg);

            }
        }
    };

    /**
     * Ends the countdown on message 1 by zeroing the counter and removing the runnable; other
     * message codes only reach the base handler.
     */
    final Handler countdownHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                countdownSeconds = 0L;
                handler.removeCallbacks(countdownRunnable);
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Splits seconds into days, hours, minutes and seconds by subtracting the larger units. For
     * example, 90061 gives day 1, hour 25-24=1, minute 1501-1440-60=1, and second
     * 90061-86400-3600-60=1, which becomes "1天1小时1分1秒".
     */
    public String formatDuration(Long time) {
        long day = time / (3600 * 24);
        long hour = time / 3600 - 24 * day;
        long minute = time / 60 - 24 * 60 * day - 60 * hour;
        long second = time - 24 * 60 * 60 * day - 60 * 60 * hour - 60 * minute;
        return day + "天" + hour + "小时" + minute + "分" + second + "秒";
    }

    /**
     * Rider id taken from the order in bindOrderDetail and used by each position poll.
     */
    private String empId;

    public void refreshRiderLocation() {
        // Fetches the rider's latest coordinates. The second callback argument is false here,
        // while the user-triggered requests pass true.
        ApiConfig.getService().query365employeePlace(empId).enqueue(new HttpResponseCallback<JSONObject>(OrderDetailActivity.this, false) {
            @Override
            public void onDataFailed(HttpFailedData data) {
            }

            @Override
            public void onDataSuccess(JSONObject data, String message, String dataTime) {
                // The rider marker is moved only when both coordinates are present and non-empty;
                // otherwise the last known rider point is kept.
                if (null != data.getString("empLat") && !"".equals(data.getString("empLat")) &&  null != data.getString("empLon") && !"".equals(data.getString("empLon"))) {
                    drawRiderMarker(parseDouble(data.getString("empLat")), parseDouble(data.getString("empLon")));
                }
                // The route is searched again on every successful poll, even if the position did
                // not change, so the distance and the overlay follow the rider.
                searchRoute(orderDetail);
            }
        });
    }

    /**
     * Converts text to a double and returns 0 for null or non-numeric input. For example, "41.8"
     * gives 41.8 and "abc" gives 0.
     */
    private double parseDouble(String str) {
        try {
            return Double.parseDouble(str);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * 1000 * 15 = 15000 ms between rider position polls.
     */
    private long refreshIntervalMs = 1000 * 15; //15秒定位刷新
    /**
     * Each message triggers one poll and schedules the next one 15 s later, so polling keeps going
     * until onDestroy removes message 1.
     */
    Handler refreshHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            refreshRiderLocation();
            refreshHandler.sendEmptyMessageDelayed(1, refreshIntervalMs);
        }
    };

    /**
     * Reloads on every return to the screen, so changes made in the delivery, scan or dialog flows
     * appear. The map view also needs its resume call.
     */
    @Override
    protected void onResume() {
        super.onResume();
        loadOrderDetail();

        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // AMap's map view must receive pause, save and destroy together with the activity, or its
        // rendering keeps running.
        mapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown and the polling, so no tick or network poll reaches the finished
        // activity's views.
        super.onDestroy();
        mapView.onDestroy();
        countdownSeconds = 0L;
        handler.removeCallbacks(countdownRunnable);
        refreshHandler.removeMessages(1);
    }

    /**
     * Inflates a fresh info window each time. render caches its TextViews, so later
     * refreshInfoWindow calls update the window currently shown.
     */
    @Override
    public View getInfoWindow(Marker marker) {
        View infoWindow = LayoutInflater.from(this).inflate(
                R.layout.map_infowindow_layout, null);
        render(infoWindow);
        return infoWindow;
    }

    @Override
    public View getInfoContents(Marker marker) {
        // Uses the same layout and render path as getInfoWindow.
        View infoContent = LayoutInflater.from(this).inflate(
                R.layout.map_infowindow_layout, null);
        render(infoContent);
        return infoContent;
    }

    /**
     * True until a camera fit has included a rider position. After that, route results stop moving
     * the camera.
     */
    private boolean firstCameraFit = true;

    /**
     * Fixed default points used as route ends until bindOrderDetail copies real sender and
     * receiver coordinates in. The rider point is overwritten by drawRiderMarker.
     */
    private LatLonPoint shopPoint = new LatLonPoint(41.805072, 123.331973);       //商店
    private LatLonPoint receiverPoint = new LatLonPoint(41.8307645101306, 123.32587569952011);     //收件人
    private LatLonPoint riderPoint = new LatLonPoint(41.8307645101306, 123.32587569952011);   //骑手

    /**
     * The previous drive overlay is kept, so a new route result can remove it before drawing.
     */
    private DriveRouteOverlay driveOverlay = null;
    WalkRouteOverlay walkOverlay = null;

    private Marker riderMarker = null;
    private Marker supplierMarker = null;
    private Marker receiverMarker = null;
    /**
     * One options object is reused. Only the first rider marker is created from it; later calls
     * move the existing marker.
     */
    private MarkerOptions riderMarkerOptions = new MarkerOptions();

    /**
     * Route length in km, rounded to one decimal by the route callbacks and shown by
     * refreshInfoWindow.
     */
    private double distanceKm = 0.0;

    //初始化骑手Marker
    private void drawRiderMarker(double lat, double lng) {
        // Rider drawing happens only in paotui status 1102 or 1103; other statuses leave the rider
        // point and marker unchanged. The first call fits the camera and creates the marker with
        // its info window open; later calls, from polls and route callbacks, move the marker.
        if (!orderDetail.getPaotuiOrderStatus().equals("1102") && !orderDetail.getPaotuiOrderStatus().equals("1103")) {
            return;
        }
        LatLng length = new LatLng(lat, lng);
        riderLatLng = length;
        // riderPoint is the route start used by searchRoute, so it is updated even when only the
        // marker's position changes.
        riderPoint.setLatitude(lat);
        riderPoint.setLongitude(lng);
        // Once the marker exists, later calls only move it and refresh the info window text.
        if (null != riderMarker) {
            riderMarker.setPosition(length);
            refreshInfoWindow();
        } else {
            if (null == riderMarker || riderMarker.isRemoved()) {
                LatLngBounds bounds = null;
                if (null == riderLatLng) {
                    bounds = LatLngBounds.builder()
                            .include(supplierLatLng)
                            .include(receiverLatLng)
                            .build();
                } else {
                    bounds = LatLngBounds.builder()
                            .include(supplierLatLng)
                            .include(receiverLatLng)
                            .include(riderLatLng)
                            .build();
                }
                // Integer padding from screen size. On 1080x1920 the first two values are
                // 1080/8=135, and the last two are 1920/10*4=768 and 1920/8*4=960, keeping the
                // points in the upper part of the screen above the sheet.
                aMap.moveCamera(CameraUpdateFactory.newLatLngBoundsRect(bounds, width / 8, width / 8, height / 10 * 4, height / 8 * 4)); //左,上,右,下

                riderMarkerOptions.position(length);
                riderMarkerOptions
                        .icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_ridersite));
                riderMarkerOptions.draggable(true);
                riderMarker = aMap.addMarker(riderMarkerOptions);
                // Rider markers are not clickable, so the info window stays open instead of
                // toggling on taps.
                riderMarker.setClickable(false);
                // Opening the info window makes the map call getInfoWindow, which renders and
                // caches the text views.
                riderMarker.showInfoWindow();
            }
        }
    }

    //初始化供应商Marker
    private void addSupplierMarker(AMap aMap, Double latitude, Double longitude) {
        // Sets supplierLatLng for camera bounds and adds a non-clickable marker with the supplier
        // icon. Each call adds a new marker and replaces the stored reference.
        supplierLatLng = new LatLng(latitude, longitude);
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(supplierLatLng);
        markerOptions
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_supliersite));
        markerOptions.draggable(true);
        supplierMarker = aMap.addMarker(markerOptions);
        supplierMarker.setClickable(false);
    }

    //初始化收件人Marker
    private void addReceiverMarker(AMap aMap, Double latitude, Double longitude) {
        // Sets receiverLatLng for camera bounds and adds a non-clickable marker with the user
        // icon, in the same way as the supplier marker.
        receiverLatLng = new LatLng(latitude, longitude);
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(receiverLatLng);

        markerOptions
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_usersite));
        markerOptions.draggable(true);
        receiverMarker = aMap.addMarker(markerOptions);
        receiverMarker.setClickable(false);
    }

    /**
     * Looks up the info window's four text views, keeps them in fields for later refreshes, and
     * fills them at once.
     */
    public void render(View view) {
        infoTitleView = ((TextView) view.findViewById(R.id.inforwindow_title));
        infoDistanceView = ((TextView) view.findViewById(R.id.tv_juli));
        infoTextView = (TextView) view.findViewById(R.id.inforwindow_text);
        infoOrderView = ((TextView) view.findViewById(R.id.tv_order_infoWindow));
        refreshInfoWindow();
    }

    public void refreshInfoWindow() {
        // Returns early until an info window has been rendered, because the cached views are only
        // assigned in render.
        if (null == infoTitleView)
            return;
        infoTitleView.setText(stateText);
        infoOrderView.setText(distanceLabel);
        // The distance is shown as the raw double with "km", for example 2.3 becomes "2.3km".
        infoDistanceView.setText(distanceKm + "km");
        infoTextView.setText(infoText);
    }

    /**
     * 开始搜索路径规划方案
     */
    public void searchRoute(OrderDetailBean bean) {
        // Picks the route ends from the paotui status and starts an asynchronous query. Status
        // 1102 routes rider to shop, 1103 routes rider to receiver, and 1104 routes shop to
        // receiver. Transport "1600" uses a drive query and anything else a ride query; results
        // arrive in the listener methods below.
        stateText = bean.getStateText();
        RouteSearch.FromAndTo mFromAndTo = null;
        if ("1102".equals(bean.getPaotuiOrderStatus())) {
            //骑手 -> 店铺
            mFromAndTo = new RouteSearch.FromAndTo(
                    riderPoint, shopPoint);
            // Only the 1102 and 1103 branches set distanceLabel; a 1104 route keeps the label from
            // an earlier search.
            distanceLabel = "距离寄件人";
        } else if ("1103".equals(bean.getPaotuiOrderStatus())) {
            //骑手 -> 用户
            mFromAndTo = new RouteSearch.FromAndTo(
                    riderPoint, receiverPoint);
            distanceLabel = "距离收件人";
        } else if ("1104".equals(bean.getPaotuiOrderStatus())) {
            //店铺 -> 用户
            mFromAndTo = new RouteSearch.FromAndTo(
                    shopPoint, receiverPoint);
        }

        // 驾车路径规划
        if ("1600".equals(bean.getTransPort())) {
            RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(mFromAndTo, 2, null,
                    null, "");// 第一个参数表示路径规划的起点和终点，第二个参数表示驾车模式，第三个参数表示途经点，第四个参数表示避让区域，第五个参数表示避让道路
            routeSearch.calculateDriveRouteAsyn(query);// 异步路径规划驾车模式查询
        } else {
            //骑行路径规划
            RouteSearch.RideRouteQuery query = new RouteSearch.RideRouteQuery(mFromAndTo);
            // The ride query is sent to the same RouteSearch object, whose results go to
            // onRideRouteSearched.
            routeSearch.calculateRideRouteAsyn(query);// 异步路径规划骑行模式查询
        }
    }


    /**
     * 驾车结果回调
     */
    @Override
    public void onDriveRouteSearched(DriveRouteResult result, int errorCode) {
        // On success with at least one path, draws the first path, fits the camera while
        // firstCameraFit holds, and stores the distance. It then calls drawRiderMarker, which
        // moves the marker and refreshes the info window with the new figures. Non-success codes
        // do nothing.
        if (errorCode == AMapException.CODE_AMAP_SUCCESS) {//搜索结果返回码为1000
            if (result != null && result.getPaths() != null) {//路径规划结果有效
                if (result.getPaths().size() > 0) {
                    driveResult = result;
                    final DrivePath drivePath = driveResult.getPaths().get(0);
                    if (null != driveOverlay) {
                        // Removing the old overlay first keeps repeated polls from stacking routes
                        // on the map.
                        driveOverlay.removeFromMap();
                    }
                    driveOverlay = new DriveRouteOverlay(this, aMap, drivePath,
                            driveResult.getStartPos(),
                            driveResult.getTargetPos(), null);
                    // The overlay's start/end markers and traffic coloring are turned off before
                    // drawing, so the route line shows next to the activity's own markers.
                    driveOverlay.setVisible2(false);
                    driveOverlay.setTrafficVisible(false);
                    driveOverlay.drawRoute();

                    if (firstCameraFit) {
                        LatLngBounds bounds = null;
                        if (null == riderLatLng) {
                            bounds = LatLngBounds.builder()
                                    .include(supplierLatLng)
                                    .include(receiverLatLng)
                                    .build();
                        } else {
                            bounds = LatLngBounds.builder()
                                    .include(supplierLatLng)
                                    .include(receiverLatLng)
                                    .include(riderLatLng)
                                    .build();
                        }
                        aMap.moveCamera(CameraUpdateFactory.newLatLngBoundsRect(bounds, width / 8, width / 8, height / 10 * 4, height / 8 * 4)); //左,上,右,下
                        // The flag is cleared only once the rider position has been part of a fit.
                        // Until then each result fits the camera again; afterwards the user's
                        // panning is kept.
                        if (null != riderLatLng)
                            firstCameraFit = false;
                    }
                    // Meters are rounded to tenths of a km: 2345 m gives round(23.45)=23, which is
                    // 2.3 km, and 2350 m gives round(23.5)=24, which is 2.4 km.
                    distanceKm = Math.round((int) drivePath.getDistance() / 100.0) / 10.0;
                    if (null != riderLatLng) {
                        // Redrawing at the stored rider point updates the info window with the new
                        // distance without changing the marker's position.
                        drawRiderMarker(riderLatLng.latitude, riderLatLng.longitude);
                    }
                } else if (result != null && result.getPaths() == null) {
                    ToastUtil.showToast(this, "对不起，没有搜索到相关数据！");
                }
            } else {
                ToastUtil.showToast(this, "对不起，没有搜索到相关数据！");
            }
        }
    }


    /**
     * 步行结果回调
     */
    @Override
    public void onWalkRouteSearched(WalkRouteResult result, int errorCode) {
        // Handles walking results in the same way as driving: it draws the first path, zooms to
        // it, stores the distance, fits the camera while firstCameraFit holds, and refreshes the
        // rider marker.
        if (errorCode == AMapException.CODE_AMAP_SUCCESS) {
            if (result != null && result.getPaths() != null) {
                if (result.getPaths().size() > 0) {
                    walkResult = result;
                    final WalkPath walkPath = walkResult.getPaths()
                            .get(0);
                    walkOverlay = new WalkRouteOverlay(this, aMap, walkPath,
                            walkResult.getStartPos(),
                            walkResult.getTargetPos());
                    walkOverlay.drawRoute();
                    // zoomToSpan frames the walking route first; the camera fit below then
                    // replaces that view while firstCameraFit is still true.
                    walkOverlay.zoomToSpan();

                    // The same tenths-of-a-km rounding as the drive case, for example 980 m gives
                    // 1.0 km.
                    distanceKm = Math.round((int) walkPath.getDistance() / 100.0) / 10.0;
                    if (firstCameraFit) {
                        LatLngBounds bounds = null;
                        if (null == riderLatLng) {
                            bounds = LatLngBounds.builder()
                                    .include(supplierLatLng)
                                    .include(receiverLatLng)
                                    .build();
                        } else {
                            bounds = LatLngBounds.builder()
                                    .include(supplierLatLng)
                                    .include(receiverLatLng)
                                    .include(riderLatLng)
                                    .build();
                        }
                        aMap.moveCamera(CameraUpdateFactory.newLatLngBoundsRect(bounds, width / 8, width / 8, height / 10 * 4, height / 8 * 4)); //左,上,右,下
                        if (null != riderLatLng)
                            firstCameraFit = false;
                    }
                    if (null != riderLatLng) {
                        drawRiderMarker(riderLatLng.latitude, riderLatLng.longitude);
                    }
                } else if (result != null && result.getPaths() == null) {
                    ToastUtil.showToast(this, "对不起，没有搜索到相关数据！");
                }
            } else {
                ToastUtil.showToast(this, "对不起，没有搜索到相关数据！");
            }
        }
    }

    @Override
    public void onBusRouteSearched(BusRouteResult result, int i) {

    }

    @Override
    public void onRideRouteSearched(RideRouteResult result, int i) {
    }
}
