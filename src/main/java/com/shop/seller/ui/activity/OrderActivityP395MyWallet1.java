/*
 * Lets the user pick one coupon for an order from a list fetched from the server, then hands the
 * choice back to the caller in a result intent. The caller's extras, read in onCreate, set the
 * current selection and the query parameters, so they must be read before initView builds the
 * adapter. Picking a coupon finishes with result code -1. The back key and the right title button
 * finish with -1000. Every result carries the current payOffersID and payOffers. Tapping the
 * coupon that is already selected clears the selection and keeps the screen open.
 */
package com.shop.seller.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.shop.seller.common.wrapper.BaseActivity;
import com.shop.seller.util.StatusBarUtil;
import com.shop.seller.util.CommonUtil;
import com.shop.seller.http.ApiConfig;
import com.shop.seller.http.HttpResponseCallback;
import com.shop.seller.http.bean.HttpFailedData;
import com.shop.seller.ui.adapter.CouponAdapter;
import com.shop.seller365.R;

/**
 * 选择优惠券
 */
public class OrderActivityP395MyWallet1 extends BaseActivity implements
        View.OnClickListener, AdapterView.OnItemClickListener {

    private Intent intent;
    private ListView listView;
    /**
     * 优惠券列表
     **/
    private CouponAdapter couponAdapter;
    /**
     * Last non-empty list returned by the server; onItemClick indexes into it by row position, so
     * it has to match what the adapter shows.
     */
    private JSONArray couponList;
    /**
     * Taken from the from extra, default 0, and passed on to the adapter.
     */
    private int fromType = 0;
    private String payOffersId = "";
    private String payOffers = "";
    private String cost = "";
    private String lon = "";
    private String lat = "";
    private String activate = "";
    private String couponAccount = "";
    private String orderFlag = "";
    private String userId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_activity_p3_9_5_mywallet);
        StatusBarUtil.setStatusBarColor(this,getResources().getColor(R.color.white),0.0F);
        StatusBarUtil.setStatusBarLightMode(this);
        intent = getIntent();
        fromType = intent.getIntExtra("from", 0);
        // A string extra the caller did not set comes back null and replaces the empty default
        // above.
        payOffersId = intent.getStringExtra("payOffersID");
        cost = intent.getStringExtra("cost");
        lon = intent.getStringExtra("lon");
        lat = intent.getStringExtra("lat");
        payOffers = intent.getStringExtra("payOffers");
        couponAccount = intent.getStringExtra("couponAccount");
        activate = intent.getStringExtra("activate");
        orderFlag = intent.getStringExtra("orderFlag");
        userId = intent.getStringExtra("userId");
        initView();
        loadCoupons();//加载优惠券
    }

    @Override
    public void onRightBtnClick() {
        super.onRightBtnClick();
        // Finishes with the selection as it stands and code -1000, which differs from the -1 used
        // when a coupon is picked.
        Intent intent = new Intent(OrderActivityP395MyWallet1.this,
                CouponAdapter.class);
        intent.putExtra("payOffersID", payOffersId);
        intent.putExtra("payOffers", payOffers);
        setResult(-1000, intent);
        finish();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        couponAdapter = new CouponAdapter(this, fromType, payOffersId, payOffers);
        listView = (ListView) findViewById(R.id.listview);
        listView.setAdapter(couponAdapter);
        listView.setOnItemClickListener(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is intercepted so the caller gets the same -1000 result as the right button instead
        // of the default cancel result; other keys fall through to the base class.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            Intent intent = new Intent(OrderActivityP395MyWallet1.this,
                    CouponAdapter.class);
            intent.putExtra("payOffersID", payOffersId);
            intent.putExtra("payOffers", payOffers);
            setResult(-1000, intent);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 加载优惠券
     */
    private void loadCoupons() {
        // Queries the coupons available for userId, the order cost and couponAccount, with the
        // second argument always sent as "0".
        ApiConfig.getService().queryAvailableCouponList(userId, "0",
                cost, couponAccount).enqueue(new HttpResponseCallback<JSONArray>(OrderActivityP395MyWallet1.this) {
            @Override
            public void onDataSuccess(JSONArray data, String code, String msg) {
                // An empty or missing list leaves both the adapter and couponList as they were.
                if (data != null && data.size() != 0) {
                    couponList = data;
                    couponAdapter.setCoupons(couponList);
                }
            }

            @Override
            public void onDataFailed(HttpFailedData data) {
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // The row position maps straight into the fetched array because the adapter is given that
        // same array.
        JSONObject coupon = couponList.getJSONObject(position);
        // Example: with payOffersId "7", tapping coupon "7" clears both fields, redraws the list
        // and stays open, while tapping coupon "9" selects it and finishes; with no prior
        // selection, any tap selects and finishes.
        if (CommonUtil.isNotBlank(payOffersId)) {
            if (payOffersId.equals(coupon.getString("id"))) {
                payOffersId = "";
                payOffers = "";
                couponAdapter.setSelectedId(payOffersId);
                couponAdapter.notifyDataSetChanged();
                return;
            } else {
                payOffersId = coupon.getString("id");
                payOffers = coupon.getString("couponAccount");
            }
        } else {
            payOffersId = coupon.getString("id");
            payOffers = coupon.getString("couponAccount");
        }
        Intent intent = new Intent(OrderActivityP395MyWallet1.this,
                CouponAdapter.class);
        intent.putExtra("payOffersID", payOffersId);
        intent.putExtra("payOffers", payOffers);
        // -1 is the value of Activity.RESULT_OK.
        setResult(-1, intent);
        finish();
    }

}
