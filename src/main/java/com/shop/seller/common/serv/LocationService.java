/*
 * Runs continuous high-accuracy AMap location updates every 3 seconds and shares each successful
 * fix. The fix is broadcast under the action "locate" and copied into SellerSession's static
 * latitude, longitude and city fields, and the city code is also persisted. Updates start from
 * onStartCommand or from MyBinder.startLocation, and both go through startLocating. The client is
 * created once and reused, and onDestroy stops and destroys it.
 */
package com.shop.seller.common.serv;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.shop.seller.util.PrefsHelper;
import com.shop.seller.common.SellerSession;

/**
 * 定位服务
 *
 */

public class LocationService extends Service implements AMapLocationListener {
    /**
     * 定位实例对象
     */
    private AMapLocationClient locationClient = null;
    /**
     * 定位客户端参数设置
     */
    private AMapLocationClientOption clientOption;

    @Override
    public IBinder onBind(Intent intent) {
        return new MyBinder();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        startLocating();
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * 启动定位
     */
    private void startLocating() {
        // Builds the option object only on the first call; the object must exist before the client
        // below is configured.
        initOption();

        if (locationClient == null) {
            //实例化定位服务
            locationClient = new AMapLocationClient(getApplicationContext());
            //设置定位回调监听
            locationClient.setLocationListener(this);
            //设置客户端参数
            locationClient.setLocationOption(clientOption);
            //启动定位
            locationClient.startLocation();
        } else {
            initOption();
            //若服务未启动，则重新启动
            if (!locationClient.isStarted()) {
                //更新参数
                locationClient.setLocationOption(clientOption);
                locationClient.startLocation();
            }
        }
    }

    /**
     * 设置参数
     */
    private void initOption() {
        // This guard keeps one option instance for the whole life of the service, so later calls
        // never reset it.
        if (clientOption != null) {
            return;
        }
        //初始化
        clientOption = new AMapLocationClientOption();
        //设置定位模式为高精度模式
        clientOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置为持续定位
        clientOption.setOnceLocation(false);
        //设置定位间隔,单位毫秒
        clientOption.setInterval(3000);
    }


    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // Only fixes with error code 0 are used; failed fixes neither broadcast nor change the
        // session.
        if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {
            Intent intent = new Intent();
            intent.setAction("locate");
            intent.putExtra("locationData", aMapLocation);
            sendBroadcast(intent);
            String location = aMapLocation.getCityCode();
            SellerSession.userLat = aMapLocation.getLatitude();
            SellerSession.userLon = aMapLocation.getLongitude();
            // The city code is written to preferences under "area" only when it differs from the
            // cached one, so repeated fixes in the same city, about one every 3 s, do not rewrite
            // it.
            if (TextUtils.isEmpty(SellerSession.userCity) || !SellerSession.userCity.equals(location)) {
                SellerSession.userCity = location;
                PrefsHelper prefs = new PrefsHelper(getApplicationContext());
                prefs.putString("area", SellerSession.userCity);
            }
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();

    }

    @Override
    public void onDestroy() {
        // The client is null if locating never began, whether through a start command or through
        // the binder, so it is checked first.
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
        super.onDestroy();
    }

    /**
     * 服务客户端
     */
    public class MyBinder extends Binder {

        /**
         * 启动定位
         */
        public void startLocation() {
            // Takes the same path as onStartCommand, so a client stopped through stopLocation
            // restarts with the options it kept.
            startLocating();
        }

        /**
         * 停止定位
         */
        public void stopLocation() {
            // The client is only stopped here, not destroyed, so it can be started again; null
            // means locating never began.
            if (locationClient != null) {
                if (locationClient.isStarted()) {
                    locationClient.stopLocation();
                }
            }
        }
    }
}
