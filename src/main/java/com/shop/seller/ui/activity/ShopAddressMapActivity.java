/*
 * Shows an AMap map centred on a shop's stored coordinates and lets the seller pick a new
 * location, either from the map's nearby places or by keyword search, then submits the chosen
 * address. Intent extras supply the old address, an attribute, a city name and coordinates, and
 * onMapLoaded centres the camera on those coordinates. Each finished camera change starts a
 * reverse geocode, whose POIs fill the nearby list and set cityCode and the city that later
 * searches are bounded to. Typing runs an asynchronous POI search, and its filtered results
 * replace poiItems and the search list. Two panels swap through showSearchPanel and
 * showResultList, while the selected title, snippet and latitude/longitude sit in shared fields
 * that submitAddress reads.
 */
package com.shop.seller.ui.activity;

import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.shop.seller.util.CommonUtil;
import com.shop.seller.util.ToastUtil;
import com.shop.seller.common.ui.view.MerchantTitleBar;
import com.shop.seller.common.wrapper.BaseActivity;
import com.shop.seller.common.http.ApiHolder;
import com.shop.seller.common.http.HttpCallback;
import com.shop.seller.http.bean.CityBean;
import com.shop.seller.http.bean.HttpFailedData;
import com.shop.seller.ui.adapter.NearbyPoiAdapter;
import com.shop.seller.ui.adapter.PoiListAdapter;
import com.shop.seller365.R;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 商家地图定位
 *
 */
public class ShopAddressMapActivity extends BaseActivity
        implements View.OnClickListener, AMapLocationListener,
        AMap.InfoWindowAdapter, AMap.OnCameraChangeListener,
        AMap.OnInfoWindowClickListener, AMap.OnMapClickListener,
        AMap.OnMapLoadedListener, AMap.OnMapTouchListener,
        AMap.OnMarkerClickListener,
        LocationSource, GeocodeSearch.OnGeocodeSearchListener,
        PoiSearch.OnPoiSearchListener, PoiListAdapter.OnPoiClickListener
{

    /**
     * Taken from mapView once in init; every camera call in this class uses it, so init must run
     * before any map callback or button press.
     */
    private AMap aMap;
    private MapView mapView;
    private UiSettings uiSettings;
    PoiListAdapter poiAdapter;
    private ListView poiListView, searchListView;
    private TextView addressTipView, selectedAddressView;
    private EditText addressEdit, detailEdit;
    private GeocodeSearch geocodeSearch;
    private PoiSearch.Query poiQuery;//POI查询条件类
    private PoiSearch poiSearch;//POI搜索

    /**
     * Absolute path under external storage, built once at field initialization and passed to
     * setCustomMapStylePath in configureMap.
     */
    private final String customStylePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/updateApkFile/custom_config.data"; //设置自定义样式
    /**
     * Backs the keyword-search list; it is replaced by filtered search results or by the nearby
     * POIs from reverse geocoding, and its first title is a fallback search term in searchPoi.
     */
    public List<PoiItem> poiItems = new ArrayList<>();// 地址候选列表
    /* 以下是从Intent传入的参数 */
    String address;
    /**
     * These defaults are overwritten in onCreate by getStringExtra, which yields null when an
     * extra is absent.
     */
    private String checkAttribute = "";
    private String cityName = "";
    private String addressLon = "";
    private String addressLat = "";

    // 搜索状态
    private boolean inSearchMode = false;

    /**
     * The point that submitAddress sends; set from the intent coordinates in onMapLoaded and then
     * from clicked list rows, while dragging the map alone does not change it.
     */
    public double latitude = 0, longitude = 0;
    public List<PoiItem> nearbyPois = new ArrayList<>();// 附近地址列表
    public String cityCode = "";
    private boolean poiSearchPending = true;
    private boolean queryMatched = false;

    private CityBean cityBean = new CityBean();// 城市资料


    private String key = "";


    /**
     * Lets only the first successful location fix move the camera.
     */
    private boolean firstLocation = true;

    private String locationCityCode = "", locationAdCode = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_address_map);

        address = getIntent().getStringExtra("shop_address") ;
        checkAttribute = getIntent().getStringExtra("checkAttribute") ;
        cityName = getIntent().getStringExtra("cityName") ;
        MerchantTitleBar titleBar = findViewById(R.id.title) ;
        titleBar.setTitleText(cityName);
        addressLon = getIntent().getStringExtra("addressLon") ;
        addressLat = getIntent().getStringExtra("addressLat") ;

        mapView = (MapView) findViewById(R.id.map);
        // The MapView lifecycle is forwarded first, so the map exists when init calls getMap.
        mapView.onCreate(savedInstanceState);// 创建地图

        init();
        initView();
    }

    private void initView() {
        poiListView = (ListView) findViewById(R.id.order_activity_addressListView_poi);
        addressTipView = (TextView) findViewById(R.id.order_activity_select_address_tip);
        selectedAddressView = (TextView) findViewById(R.id.order_activity_select_address_txt);
        if (CommonUtil.isNotBlank(address)) {
            selectedAddressView.setText(address);
        }
        addressEdit = (EditText) findViewById(R.id.order_activity_address_addr_edt);
        detailEdit = (EditText) findViewById(R.id.order_activity_select_address_r);
        searchListView = (ListView) findViewById(R.id.order_activity_addressListView);
        findViewById(R.id.order_activity_select_address_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showSearchPanel();
            }
        });

        addressEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Each keystroke starts a new search and replaces poiQuery, so replies to earlier
                // keystrokes fail the query check in onPoiSearched.
                searchPoi(charSequence.toString());
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        searchListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // nearbyPois is replaced only together with this list's adapter, so the index
                // matches the rows shown.
                selectedAddressView.setText(nearbyPois.get(i).getTitle());
                // The row's coordinates become the submitted point; a row without a city code
                // keeps the previous cityCode.
                latitude = nearbyPois.get(i).getLatLonPoint().getLatitude();
                longitude = nearbyPois.get(i).getLatLonPoint().getLongitude();
                if (!TextUtils.isEmpty(nearbyPois.get(i).getCityCode())) {
                    cityCode = nearbyPois.get(i).getCityCode();
                }
                if (TextUtils.isEmpty(nearbyPois.get(i).getSnippet())) {
                    addressTipView.setVisibility(View.GONE);
                    addressTipView.setText("");
                } else {
                    addressTipView.setVisibility(View.VISIBLE);
                    addressTipView.setText(nearbyPois.get(i).getSnippet());
                }
                // Returns to the map panel, then recentres so the finished camera change reverse
                // geocodes the picked place and refreshes the nearby list.
                showResultList();
                moveCameraTo(latitude, longitude);
            }
        });

        poiListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                // Same selection steps as the nearby list, but reading poiItems, the list most
                // recently shown through showPoiList.
                selectedAddressView.setText(poiItems.get(i).getTitle());
                latitude = poiItems.get(i).getLatLonPoint().getLatitude();
                longitude = poiItems.get(i).getLatLonPoint().getLongitude();
                if (!TextUtils.isEmpty(poiItems.get(i).getCityCode())) {
                    cityCode = poiItems.get(i).getCityCode();
                }
                if (TextUtils.isEmpty(poiItems.get(i).getSnippet())) {
                    addressTipView.setVisibility(View.GONE);
                    addressTipView.setText("");
                } else {
                    addressTipView.setVisibility(View.VISIBLE);
                    addressTipView.setText(poiItems.get(i).getSnippet());
                }
                showResultList();
                moveCameraTo(latitude, longitude);
            }
        });

        findViewById(R.id.main_address_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitAddress();
            }
        });

        // 放大
        findViewById(R.id.main_order_locationadd).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                aMap.moveCamera(CameraUpdateFactory.zoomIn());
            }
        });

        // 缩小
        findViewById(R.id.main_order_locationlow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                aMap.moveCamera(CameraUpdateFactory.zoomOut());
            }
        });
        // 定位到当前
        findViewById(R.id.main_order_locationbtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Recentres on the selected point held in latitude/longitude, not on a device
                // location fix, then sets zoom 15.
                LatLng mapCenter = new LatLng(latitude, longitude);
                aMap.moveCamera(CameraUpdateFactory.changeLatLng(mapCenter));
                aMap.moveCamera(CameraUpdateFactory.zoomTo(15));
            }
        });
    }

    private void submitAddress() {
        // An empty selected title stops here with a toast, and no request is sent.
        if(CommonUtil.isEmpty(selectedAddressView.getText().toString())) {
            ToastUtil.show(this , "请输入新地址") ;
            return ;
        }
        // 地址拼接
        String newAddress = selectedAddressView.getText().toString() + addressTipView.getText().toString() + detailEdit.getText().toString();
        // Sends the old address, the new one, checkAttribute, then longitude before latitude, both
        // as strings. On success the server message is shown and the screen closes; onFailure does
        // nothing, so the screen stays open.
        ApiHolder.getApi().updateShopAddress(address, newAddress, checkAttribute, String.valueOf(longitude), String.valueOf(latitude)).enqueue(new HttpCallback<JSONObject>(this) {
            @Override public void onSuccess(JSONObject result, String code, String message) {
                ToastUtil.show(ShopAddressMapActivity.this, message);
                ShopAddressMapActivity.this.finish();
            }

            @Override public void onFailure(HttpFailedData error) {
            }
        });
    }


    /**
     * The inverse of showSearchPanel: it toggles the same views back to the map layout and clears
     * inSearchMode.
     */
    private void showResultList() {
        selectedAddressView.setVisibility(View.VISIBLE);
        findViewById(R.id.ll_search).setVisibility(View.GONE);
        findViewById(R.id.wait_rel).setVisibility(View.VISIBLE);
        findViewById(R.id.rl_map).setVisibility(View.VISIBLE);
        findViewById(R.id.iv_position).setVisibility(View.VISIBLE);
        findViewById(R.id.icon_sousuo).setVisibility(View.VISIBLE);
        findViewById(R.id.order_activity_select_address_r_view).setVisibility(View.VISIBLE);
        inSearchMode = false;
        // In the map panel the nearby list is shown and the keyword result list hidden.
        searchListView.setVisibility(View.VISIBLE);
        poiListView.setVisibility(View.GONE);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            // The selected title is gone only while the search panel is open, so back closes that
            // panel first and leaves the screen only from the map panel.
            if (selectedAddressView.getVisibility() == View.GONE) {
                showResultList();
            } else {
                finish();
            }
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Zooms to 15 before centring on the given point.
     */
    private void moveCameraTo(double latitude, double longitude) {
        LatLng mapCenter = new LatLng(latitude, longitude);

        aMap.moveCamera(CameraUpdateFactory.zoomTo(15));
        aMap.moveCamera(CameraUpdateFactory.changeLatLng(mapCenter));
    }

    private void showSearchPanel() {
        // The search starts with the current title before the panel switches; an empty title falls
        // back as searchPoi describes.
        searchPoi(selectedAddressView.getText().toString());

        selectedAddressView.setVisibility(View.GONE);
        findViewById(R.id.ll_search).setVisibility(View.VISIBLE);
        findViewById(R.id.wait_rel).setVisibility(View.GONE);
        findViewById(R.id.rl_map).setVisibility(View.GONE);
        findViewById(R.id.iv_position).setVisibility(View.GONE);
        findViewById(R.id.icon_sousuo).setVisibility(View.GONE);
        findViewById(R.id.order_activity_select_address_r_view).setVisibility(View.GONE);
        inSearchMode = true;
        searchListView.setVisibility(View.GONE);
        poiListView.setVisibility(View.VISIBLE);
        // The tip is hidden here and showResultList does not restore it; only a row click sets it
        // visible again.
        addressTipView.setVisibility(View.GONE);
    }

    /**
     * 初始化AMap对象
     */
    private void init() {
        // The null check keeps a second call from configuring the map and its listeners again.
        if (aMap == null) {
            aMap = mapView.getMap();
            uiSettings = aMap.getUiSettings();// 实例化UiSettings类对象
            configureMap();
        }
    }

    /**
     * 配置地图
     * */
    private void configureMap() {
        aMap.setMapCustomEnable(true);// 加载自定义样式
        uiSettings = aMap.getUiSettings();// 实例化UiSettings类对象
        // 将Logo移出可视区域
        uiSettings.setLogoLeftMargin(-200);
        uiSettings.setLogoBottomMargin(-200);

        aMap.setCustomMapStylePath(customStylePath);
        aMap.setMapCustomEnable(true);
        // 缩放控制
        uiSettings.setZoomControlsEnabled(false);
        // 不显示定位按钮
        uiSettings.setMyLocationButtonEnabled(false);
        // 禁止地图旋转
        uiSettings.setRotateGesturesEnabled(false);
        // 禁止倾斜
        uiSettings.setTiltGesturesEnabled(false);

        // 不显示定位蓝点
        aMap.setMyLocationEnabled(false);


        // 监听拖动
        aMap.setOnCameraChangeListener(this);
        // 地图加载回调
        aMap.setOnMapLoadedListener(this);
        // 地图Touch事件回调
        aMap.setOnMapTouchListener(this);

        // 搜索监听
        geocodeSearch = new GeocodeSearch(this);
        // reverseGeocode relies on this instance, so it must exist before the first camera change
        // finishes.
        geocodeSearch.setOnGeocodeSearchListener(this);

        // 自定义样式
        aMap.setMapCustomEnable(true);
    }

    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
    }

    // 拖动
    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
        // Fires for each intermediate position and only logs; no search runs until the move
        // finishes.
        Log.e("坐标", ">>" + cameraPosition.target.latitude + "," + cameraPosition.target.longitude);
    }

    // 拖动完成，中心点
    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        Log.e("最终坐标", ">>" + cameraPosition.target.latitude + "," + cameraPosition.target.longitude);
        // Each finished camera change, including ones made by moveCamera in this class, asks for
        // the address and nearby POIs of the new centre.
        reverseGeocode(new LatLonPoint(cameraPosition.target.latitude, cameraPosition.target.longitude));

    }

    /**
     * 发起逆地理编码
     */
    public void reverseGeocode(LatLonPoint latLonPoint) {
        // Radius 200 with AMap coordinates; the reply arrives asynchronously in
        // onRegeocodeSearched.
        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200,
                // 坐标类型
                GeocodeSearch.AMAP);
        // 异步查询
        geocodeSearch.getFromLocationAsyn(query);
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

    }


    public void click(View v) {
    }

    @Override public void onInfoWindowClick(Marker marker) {

    }

    @Override public void onMapClick(LatLng latLng) {

    }


    // 地图加载完成，显示目标位置
    @Override public void onMapLoaded() {
        // parseDouble throws NullPointerException for a missing extra and NumberFormatException
        // for non-numeric text, so both coordinate extras must carry numbers.
        longitude = Double.parseDouble(addressLon);
        latitude = Double.parseDouble(addressLat);
        LatLng mapCenter = new LatLng(latitude, longitude);
        aMap.moveCamera(CameraUpdateFactory.changeLatLng(mapCenter));
        aMap.moveCamera(CameraUpdateFactory.zoomTo(15));
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
        // Only rCode 1000 is handled; any other code leaves every field and list unchanged.
        if (rCode == 1000){
            if (result != null&&result.getRegeocodeAddress()!=null&&result.getRegeocodeAddress().getFormatAddress()!=null){

                List<PoiItem> pois = result.getRegeocodeAddress().getPois();
                // cityCode and the search city change even when the reply carries no POIs, so
                // later keyword searches follow the map's current city.
                cityCode = result.getRegeocodeAddress().getCityCode();
                cityBean.setCity(result.getRegeocodeAddress().getCity());
                // An empty or null POI list leaves the previous adapter, nearbyPois and poiItems
                // untouched, so the list keeps showing the last nearby places.
                if (pois != null && pois.size() > 0) {
                    nearbyPois = pois;
                    // poiItems also takes the nearby list, so an empty search box falls back to
                    // the first nearby place (searchPoi).
                    poiItems = nearbyPois;
                    NearbyPoiAdapter nearbyAdapter = new NearbyPoiAdapter(this, nearbyPois);
                    searchListView.setAdapter(nearbyAdapter);
                }

            }
        }
    }

    @Override public boolean onMarkerClick(Marker marker) {
        return false;
    }

    // 窗口
    @Override public View getInfoWindow(Marker marker) {
        return null;
    }

    @Override public View getInfoContents(Marker marker) {
        return null;
    }

    @Override
    public void deactivate() {
    }

    /**
     * 搜索附近地址
     *
     * @param str 搜索内容
     */
    protected void searchPoi(String str) {
        // Fallback order is typed text, then the selected title, then the first poiItems title,
        // then key; if all are empty nothing is searched. Example: box cleared, title empty,
        // poiItems first title "X" gives a search for "X".
        if (TextUtils.isEmpty(str)) {

            // 目前选择地址
            str = selectedAddressView.getText().toString();

            if (TextUtils.isEmpty(str)) {
                // 尝试地址候选列表
                if (poiItems != null && poiItems.size() > 0) {
                    str = poiItems.get(0).getTitle();

                } else {
                    str = key;
                }
                if (TextUtils.isEmpty(str)) {
                    return;
                }
            }
        }
        queryMatched = false;
        // 构造POI检索条件
        poiQuery = new PoiSearch.Query(str, "", cityBean.getCity());
        // 单次搜索条数
        poiQuery.setPageSize(20);


        // 第一页，从0开始
        poiQuery.setPageNum(0);
        // A fresh PoiSearch per call; its reply comes back to onPoiSearched.
        poiSearch = new PoiSearch(this, poiQuery);
        poiSearch.setOnPoiSearchListener(this);
        poiSearch.searchPOIAsyn();
    }

    @Override
    public void onPoiSearched(PoiResult result, int rCode) {
        if (rCode == 1000) {
            if (result != null && result.getQuery() != null) {// 搜索poi的结果
                // Replies whose query does not equal the latest poiQuery are dropped, so only the
                // newest search updates the UI.
                if (result.getQuery().equals(poiQuery)) {// 是否是同一条
                    queryMatched = true;
                    // Only in the map panel does the camera jump to the first unfiltered result;
                    // in the search panel the list alone changes.
                    if (!inSearchMode && result.getPois() != null && result.getPois().size() > 0 && queryMatched) {
                        LatLng mapCenter = new LatLng(result.getPois().get(0).getLatLonPoint().getLatitude(), result.getPois().get(0).getLatLonPoint().getLongitude());
                        aMap.moveCamera(CameraUpdateFactory.changeLatLng(mapCenter));
                        aMap.moveCamera(CameraUpdateFactory.zoomTo(15));
                    }

                    // 过滤掉与区县、城市、省份同名的结果
                    List<PoiItem> poiItems = new ArrayList<>();
                    for (int i = 0; i < result.getPois().size(); i++) {
                        Log.d("查询结果" + i, "onPoiSearched: "
                                + result.getPois().get(i).getTitle() + ">>"
                                + result.getPois().get(i).getAdName() + ">>"
                                + result.getPois().get(i).getProvinceName() + ">>"
                                + result.getPois().get(i).getCityName() + ">>"
                                + result.getPois().get(i).getBusinessArea());
                        // Drops rows whose title equals their own district, city or province name;
                        // for example a row titled with its city name is left out, while other
                        // titles in that city stay.
                        if (!result.getPois().get(i).getTitle().equals(result.getPois().get(i).getAdName())
                                && !result.getPois().get(i).getTitle().equals(result.getPois().get(i).getCityName())
                                && !result.getPois().get(i).getTitle().equals(result.getPois().get(i).getProvinceName())) {

                            poiItems.add(result.getPois().get(i));
                        }
                        poiSearchPending = false;

                    }
                    if (result.getQuery().equals(poiQuery)) {// 是否是同一条
                        // The filtered list replaces the field and is shown in the keyword list,
                        // so its row positions match poiItems.
                        ShopAddressMapActivity.this.poiItems = poiItems;
                        showPoiList(ShopAddressMapActivity.this.poiItems);
                    }
                }
            } else {
                ToastUtil.show(this, "");
            }
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {}

    public void showPoiList(List<PoiItem> items) {
        // This activity is passed as the adapter's click listener.
        poiAdapter = new PoiListAdapter(this, items, this);
        poiListView.setAdapter(poiAdapter);
    }

    @Override
    public void onTouch(MotionEvent motionEvent) {
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Map lifecycle calls are forwarded after the activity's own, from resume through destroy.
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }


    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // A fix with a non-zero error code is ignored.
        if (amapLocation != null && amapLocation.getErrorCode() != 0) {
            return;
        }
        // Only the first fix stores the city and ad codes and centres the camera at zoom 15; later
        // fixes leave the map where the user put it.
        if (firstLocation) {
            Log.d("首次定位", "" + amapLocation.getCity());
            firstLocation = false;
            locationCityCode = amapLocation.getCityCode();
            locationAdCode = amapLocation.getAdCode();
            // 定位
            LatLng mapCenter = new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude());
            aMap.moveCamera(CameraUpdateFactory.changeLatLng(mapCenter));
            aMap.moveCamera(CameraUpdateFactory.zoomTo(15));
        }
    }

}
