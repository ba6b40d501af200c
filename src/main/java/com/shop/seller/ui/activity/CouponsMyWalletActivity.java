/*
 * Lists the seller's wallet coupons and lets the user pick one, in one of three modes chosen by
 * the int extra from. With 5 it loads inactive coupons under a changed title; with 8 it loads
 * coupons that match the cost and couponName extras; with any other value it loads all coupons and
 * shows a link that reopens this screen with 5. Each loader stores the recordlist array it
 * receives and passes it to the adapter, and onItemClick reads the tapped rows back from that same
 * array. Tapping a grouped row (totalCount above 1) opens a new instance in mode 8, while tapping
 * a single row toggles the selected coupon id and value.
 */
package com.shop.seller.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.shop.seller.common.wrapper.BaseActivity;
import com.shop.seller.util.CommonUtil;
import com.shop.seller.common.ui.view.MerchantTitleBar;
import com.shop.seller.http.ApiConfig;
import com.shop.seller.http.HttpResponseCallback;
import com.shop.seller.http.ShopUtils;
import com.shop.seller.http.bean.HttpFailedData;
import com.shop.seller.ui.adapter.WalletCouponAdapter;
import com.shop.seller365.R;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

public class CouponsMyWalletActivity extends BaseActivity implements
        AdapterView.OnItemClickListener {
    private ListView listView;
    private LinearLayout noRecordLayout;
    private ImageView backButton;
    /**
     * Last loaded rows; null until a load succeeds, and onItemClick indexes it by list position.
     */
    private JSONArray array;
    private WalletCouponAdapter homeAdapter;
    /**
     * Mode from the launching intent: 5 for inactive, 8 for a filtered group, anything else for
     * the full list. It is also passed to the adapter and reused as the request code.
     */
    private int from = 0;
    private Intent intent;
    /**
     * Currently chosen coupon id and its couponAccount value; taken from the intent, replaced or
     * cleared by onItemClick, and passed on when opening a group.
     */
    private String payOffersId = "";
    private String payOffers = "0";
    private String cost = "";
    private String lon = "";
    private String lat = "";
    private String activate = "";
    private String couponCost = "";
    private String couponStatus = "";
    private String name = "";
    private LinearLayout Inactive;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_activity_p3_9_5_mywallet);

        // The extras must be read before initView because the adapter is built there from from,
        // payOffersId and payOffers; a missing string extra comes back as null.
        intent = getIntent();
        from = intent.getIntExtra("from", 0);
        payOffersId = intent.getStringExtra("payOffersID");
        payOffers = intent.getStringExtra("payOffers");

        initView();
        // 加载优惠券列表
        if (from == 5) {
            MerchantTitleBar titleBar = (MerchantTitleBar) findViewById(R.id.titlebar);
            titleBar.setTitleText("未激活优惠券");
            Inactive.setVisibility(View.GONE);
            loadInactiveCoupons();
        } else if (from == 8) {
            Inactive.setVisibility(View.GONE);
            name = intent.getStringExtra("couponName");
            couponCost = intent.getStringExtra("cost");
            loadUsableCoupons();
        } else {
            loadAllCoupons();
            Inactive.setVisibility(View.VISIBLE);
        }

        backButton.setOnClickListener(this);
    }

    @Override
    public void onRightBtnClick() {
        super.onRightBtnClick();
        // The right title-bar button opens the usage rules web page.
        ShopUtils.openH5Page(this, "discountRule", "使用规则");

    }

    private void loadUsableCoupons() {
        // Requests coupons that match couponCost and name, with fixed extra arguments; the
        // response is applied on success and ignored on failure, so the list stays as it was.
        ApiConfig.getService().getCashCouponList(couponCost, "1", "10", name)
                .enqueue(new HttpResponseCallback<JSONObject>(CouponsMyWalletActivity.this) {
                    @Override
                    public void onDataSuccess(JSONObject data, String paging, String agingString) {
                        // Both branches apply the rows the same way: a non-empty object hides the
                        // empty notice and replaces array with recordlist. They differ only for a
                        // null object, which shows the empty notice when couponCost is set but
                        // changes nothing when it is empty.
                        if (CommonUtil.isEmpty(couponCost)) {
                            if (data != null) {
                                if (data != null && data.size() != 0) {
                                    noRecordLayout.setVisibility(View.GONE);
                                    array = data.getJSONArray("recordlist");
                                    homeAdapter.setCouponArray(array);
                                } else {
                                    noRecordLayout.setVisibility(View.VISIBLE); //显示无记录
                                }
                            }
                        } else {
                            if (data != null && data.size() != 0) {
                                noRecordLayout.setVisibility(View.GONE);
                                array = data.getJSONArray("recordlist");
                                homeAdapter.setCouponArray(array);
                            } else {
                                noRecordLayout.setVisibility(View.VISIBLE); //显示无记录
                            }
                        }
                    }

                    @Override
                    public void onDataFailed(HttpFailedData data) {
                    }
                });
    }

    private void loadAllCoupons() {
        // Full-list mode; the response is handled the same way as in loadUsableCoupons.
        ApiConfig.getService().getTotalCashCouponNum("1", "10", "0")
                .enqueue(new HttpResponseCallback<JSONObject>(CouponsMyWalletActivity.this) {
                    @Override
                    public void onDataSuccess(JSONObject data, String paging, String agingString) {
                        if (CommonUtil.isEmpty(couponCost)) {
                            if (data != null) {
                                if (data != null && data.size() != 0) {
                                    noRecordLayout.setVisibility(View.GONE);
                                    array = data.getJSONArray("recordlist");
                                    homeAdapter.setCouponArray(array);
                                } else {
                                    noRecordLayout.setVisibility(View.VISIBLE); //显示无记录
                                }
                            }
                        } else {
                            if (data != null && data.size() != 0) {
                                noRecordLayout.setVisibility(View.GONE);
                                array = data.getJSONArray("recordlist");
                                homeAdapter.setCouponArray(array);
                            } else {
                                noRecordLayout.setVisibility(View.VISIBLE); //显示无记录
                            }
                        }
                    }

                    @Override
                    public void onDataFailed(HttpFailedData data) {
                    }
                });
    }

    private void loadInactiveCoupons() {
        // Inactive-coupon mode with the same response handling, so while couponCost is empty a
        // null result leaves the empty notice untouched.
        ApiConfig.getService().getNotActiveCoupon("1", "10")
                .enqueue(new HttpResponseCallback<JSONObject>(CouponsMyWalletActivity.this) {
                    @Override
                    public void onDataSuccess(JSONObject data, String paging, String agingString) {
                        if (CommonUtil.isEmpty(couponCost)) {
                            if (data != null) {
                                if (data != null && data.size() != 0) {
                                    noRecordLayout.setVisibility(View.GONE);
                                    array = data.getJSONArray("recordlist");
                                    homeAdapter.setCouponArray(array);
                                } else {
                                    noRecordLayout.setVisibility(View.VISIBLE); //显示无记录
                                }
                            }

                        } else {
                            if (data != null && data.size() != 0) {
                                noRecordLayout.setVisibility(View.GONE);
                                array = data.getJSONArray("recordlist");
                                homeAdapter.setCouponArray(array);
                            } else {
                                noRecordLayout.setVisibility(View.VISIBLE); //显示无记录
                            }
                        }
                    }

                    @Override
                    public void onDataFailed(HttpFailedData data) {
                    }
                });
    }

    private void initView() {
        // Built first so it can be attached to the list below; it receives the mode and the
        // current selection.
        homeAdapter = new WalletCouponAdapter(this, from, payOffersId, payOffers);
        Inactive = (LinearLayout) findViewById(R.id.Inactive_coupons);
        noRecordLayout = (LinearLayout) findViewById(R.id.no_layout);
        backButton = (ImageView) findViewById(R.id.btn_title_back);
        listView = (ListView) findViewById(R.id.listview);
        listView.setAdapter(homeAdapter);
        listView.setOnItemClickListener(this);
        Inactive = (LinearLayout) findViewById(R.id.Inactive_coupons);
        // Opens a new copy of this screen in inactive mode, and this instance stays beneath it.
        Inactive.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent1 = new Intent(CouponsMyWalletActivity.this, CouponsMyWalletActivity.class);
                intent1.putExtra("from", 5);
                startActivity(intent1);
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // position maps straight into array because the adapter was given the same array; a tap
        // before any load succeeds would throw NullPointerException on the null array.
        final JSONObject item = array.getJSONObject(position);

        // totalCount is parsed as an int, so a missing or non-numeric value throws
        // NumberFormatException. For example, totalCount "3" opens the group and "1" selects the
        // coupon.
        int arrCount = Integer.parseInt(item.getString(("totalCount")));
        if (arrCount > 1) {
            // Stored here as well as sent in the intent, so this instance's filter fields now hold
            // the tapped group.
            couponCost = item.getString("cost");
            name = item.getString("couponName");

            Intent intent1 = new Intent(CouponsMyWalletActivity.this,
                    CouponsMyWalletActivity.class);
            intent1.putExtra("from", 8);

            intent1.putExtra("payOffersID", payOffersId);
            intent1.putExtra("payOffers", payOffers);
            intent1.putExtra("cost", cost);
            intent1.putExtra("lon", lon);
            intent1.putExtra("lat", lat);
            // This second cost put replaces the one above, so the new screen filters by the tapped
            // row's cost.
            intent1.putExtra("cost", item.getString("cost"));
            intent1.putExtra("couponName", item.getString("couponName"));
            intent1.putExtra("activate", item.getString("activate"));

            // The current mode is reused as the request code.
            startActivityForResult(intent1, from);
        } else {
            // Single coupon: tapping the selected id again clears the choice and refreshes the
            // adapter, and any other id becomes the new selection with its couponAccount as the
            // value.
            if (CommonUtil.isNotBlank(payOffersId)) {
                // 再次点击已选中的券则取消选择
                if (payOffersId.equals(item.getString("id"))) {
                    payOffersId = "";
                    payOffers = "";
                    homeAdapter.setHeader(payOffersId);
                    homeAdapter.notifyDataSetChanged();
                } else {
                    payOffersId = item.getString("id");
                    payOffers = item.getString("couponAccount");
                }

            } else {
                payOffersId = item.getString("id");
                payOffers = item.getString("couponAccount");

            }
        }
    }

    @Override
    public void onClick(View v) {
        // Only the title back button is handled; it closes this screen and returns to whatever
        // opened it.
        switch (v.getId()) {
            case R.id.btn_title_back:
                finish();
                break;

            default:
                break;
        }
    }
}
