/*
 * Shows the coupons a user can apply to an order and reports the chosen one back to the host
 * screen. onCreateView reads the current selection, order cost and user id from the arguments,
 * builds the list in initView and then asks the server for the available coupons, which fill the
 * adapter. A tap does one of two things. It may toggle the selected coupon, push it to the host
 * DiscountMessageActivity and close that activity with the choice as its result. For the entry
 * whose id is "list", it instead opens another screen, whose answer comes back through
 * onActivityResult. payOffersId and payOffers hold the current selection that all these paths read
 * and change.
 */
package com.shop.seller.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.shop.seller.util.CommonUtil;
import com.shop.seller.http.ApiConfig;
import com.shop.seller.http.HttpResponseCallback;
import com.shop.seller.http.bean.HttpFailedData;
import com.shop.seller.ui.activity.DeliveryMainActivity;
import com.shop.seller.ui.activity.DiscountMessageActivity;
import com.shop.seller.ui.activity.OrderActivityP395MyWallet1;
import com.shop.seller.ui.activity.WalletActivity;
import com.shop.seller.ui.adapter.CouponAdapter;
import com.shop.seller.common.wrapper.BaseFragment;
import com.shop.seller365.R;

public class CouponPageFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener {

    private ListView listView;
    private CouponAdapter couponAdapter;
    private JSONArray couponList;
    private int fromType = 1;
    private String payOffersId = "";
    private LinearLayout inactiveCoupons, noLayout;
    private String payOffers = "0";
    private String cost = "100";
    private Bundle bundle;
    private String lon = "", lat = "";
    private String userId = "";

    private String activate = "";
    private String couponFilter = "";
    private String couponKey = "";
    private String defCouType = "0";


    public CouponPageFragment() {
    }

    @SuppressLint("ValidFragment")
    public CouponPageFragment(Bundle bundle) {
        // onCreateView reads every argument from this bundle, so it must be non-null. It is kept
        // as the arguments too, which the fragment gets back when the system recreates it.
        this.bundle = bundle;
        setArguments(bundle);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_coupon_page, container, false);
        // Bundle.getString gives null for a missing key, so payOffersId, payOffers and cost may be
        // null here rather than the defaults above.
        bundle = getArguments();

        payOffersId = bundle.getString("payOffersID");

        payOffers = bundle.getString("payOffers");
        fromType = bundle.getInt("from");
        cost = bundle.getString("cost");
        userId = bundle.getString("userid");

        // Whatever "from" held, fromType is 1 from here on. So the adapter gets 1, the "list"
        // screen is started with request code 1, and onActivityResult takes its finishing branch
        // on RESULT_OK.
        fromType = 1;

        initView(view);

        // The request is asynchronous; couponList stays null and the list empty until
        // onDataSuccess fills them.
        loadCoupons();

        inactiveCoupons.setVisibility(View.GONE);

        return view;
    }

    private void initView(View view) {
        listView = view.findViewById(R.id.listview);
        inactiveCoupons = view.findViewById(R.id.Inactive_coupons);
        noLayout = view.findViewById(R.id.no_layout);
        couponAdapter = new CouponAdapter(getActivity(), fromType, payOffersId, payOffers);
        listView.setAdapter(couponAdapter);
        // onItemClick indexes couponList by row position, so the adapter rows must match
        // couponList one to one, which holds because both are set from the same array.
        listView.setOnItemClickListener(this);
        inactiveCoupons = view.findViewById(R.id.Inactive_coupons);
        inactiveCoupons.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), WalletActivity.class);
                intent.putExtra("from", 5);
                startActivity(intent);
            }
        });

    }


    private void loadCoupons() {
        // Uses the user id and cost read in onCreateView, so it must run after those assignments.
        ApiConfig.getService().queryAvailableCoupons(userId, "0", cost, "").enqueue(new HttpResponseCallback<JSONObject>(getActivity()) {

            @Override
            public void onDataSuccess(JSONObject data, String code, String msg) {

                // without a filter the coupons come under "couponList", otherwise under "data"
                if (CommonUtil.isEmpty(couponFilter)) {
                    JSONArray jsonList = data.getJSONArray("couponList");
                    // A null or empty list only shows the empty layout; couponList and the adapter
                    // keep whatever they held before.
                    if (jsonList == null || jsonList.size() == 0) {
                        noLayout.setVisibility(View.VISIBLE);
                    } else {
                        noLayout.setVisibility(View.GONE);

                        couponList = jsonList;
                        couponAdapter.setCoupons(couponList);

                    }
                } else {
                    JSONArray jsonList = data.getJSONArray("data");
                    if (jsonList == null || jsonList.size() == 0) {
                        noLayout.setVisibility(View.VISIBLE);
                    } else {
                        noLayout.setVisibility(View.GONE);

                        couponList = jsonList;
                        couponAdapter.setCoupons(couponList);

                    }
                }

            }

            // A failed request leaves the list and the empty layout as they were.
            @Override
            public void onDataFailed(HttpFailedData failedData) {
            }
        });

    }


    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Each entry must carry an "id", or the equals call below throws a NullPointerException.
        JSONObject couponData = couponList.getJSONObject(i);
        // The "list" entry opens another screen rather than selecting itself. It hands over the
        // current selection, location and that entry's couponAccount and activate values, and
        // waits under request code fromType.
        if (couponData.getString("id").equals("list")) {
            Intent intent = new Intent(getActivity(), OrderActivityP395MyWallet1.class);
            intent.putExtra("from", 8);
            intent.putExtra("payOffersID", payOffersId);
            intent.putExtra("payOffers", payOffers);
            intent.putExtra("cost", cost);
            intent.putExtra("lon", lon);
            intent.putExtra("lat", lat);
            intent.putExtra("couponAccount", couponData.getString("couponAccount"));
            intent.putExtra("activate", couponData.getString("activate"));
            intent.putExtra("userId", userId);
            startActivityForResult(intent, fromType);
        } else {
            // Example: with coupon "12" selected, tapping "12" clears the selection and keeps the
            // page open. Tapping "15", or tapping anything with no selection, stores that id and
            // its couponAccount amount.
            if (CommonUtil.isNotBlank(payOffersId)) {
                if (payOffersId.equals(couponData.getString("id"))) {
                    // clicking the selected coupon again clears the selection
                    payOffersId = "";
                    payOffers = "";
                    couponAdapter.setSelectedId(payOffersId);
                    couponAdapter.notifyDataSetChanged();
                    ((DiscountMessageActivity) getActivity()).updateParams(payOffersId, payOffers, payOffers, "0");
                    return;
                } else {
                    payOffersId = couponData.getString("id");
                    payOffers = couponData.getString("couponAccount");
                }
            } else {
                payOffersId = couponData.getString("id");
                payOffers = couponData.getString("couponAccount");
            }

            ((DiscountMessageActivity) getActivity()).updateParams(payOffersId, payOffers, payOffers, "0");
            // The host must be a DiscountMessageActivity or the casts throw ClassCastException.
            // The coupon page passes type "0" to updateParams, where the discount page passes "1".
            Intent intent = new Intent(getActivity(), DeliveryMainActivity.class);
            intent.putExtra("payOffersID", payOffersId);
            intent.putExtra("payOffers", payOffers);
            intent.putExtra("defCouType", defCouType);
            getActivity().setResult(Activity.RESULT_OK, intent);
            // Finishing the host closes this page too, and the result intent carries the id, the
            // amount and defCouType "0".
            getActivity().finish();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // data must be non-null for both handled cases, since its extras are read without a check.
        // On RESULT_OK the chosen coupon is pushed to the host and, with fromType 1, returned as
        // the host's result just as a direct tap would.
        if (requestCode == fromType && resultCode == Activity.RESULT_OK) {
            ((DiscountMessageActivity) getActivity()).updateParams(data.getStringExtra("payOffersID"),
                    data.getStringExtra("payOffers"), data.getStringExtra("payOffers"), "0");
            if (fromType == 1) {
                Intent intent = new Intent(getActivity(), DeliveryMainActivity.class);
                intent.putExtra("payOffersID", data.getStringExtra("payOffersID"));
                intent.putExtra("payOffers", data.getStringExtra("payOffers"));
                intent.putExtra("defCouType", defCouType);
                getActivity().setResult(Activity.RESULT_OK, intent);
                getActivity().finish();
            }
        } else if (requestCode == fromType && resultCode == -1000) {
            ((DiscountMessageActivity) getActivity()).updateParams(data.getStringExtra("payOffersID"),
                    data.getStringExtra("payOffers"), data.getStringExtra("payOffers"), "0");

            payOffersId = data.getStringExtra("payOffersID");
            payOffers = data.getStringExtra("payOffers");

            couponAdapter.setSelectedId(payOffersId);
            couponAdapter.notifyDataSetChanged();


        }
    }
}
