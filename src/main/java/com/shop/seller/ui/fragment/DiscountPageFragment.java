/*
 * Shows the discounts a user can apply to an order and returns the chosen one to the host screen.
 * onCreateView reads the current selection, order cost, area and user id from the arguments,
 * builds the list and requests the available discounts. The response is parsed into
 * DiscountBean.DataBean items for the adapter. Picks arrive through the adapter's listener, which
 * toggles the selection held in payOffersId, payOffers and defCouDiscount. The listener pushes
 * that selection to the host DiscountMessageActivity with type "1" and closes the host with the
 * choice as its result.
 */
package com.shop.seller.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.shop.seller.util.CommonUtil;
import com.shop.seller.http.ApiConfig;
import com.shop.seller.http.HttpResponseCallback;
import com.shop.seller.http.bean.DiscountBean;
import com.shop.seller.http.bean.HttpFailedData;
import com.shop.seller.ui.activity.DeliveryMainActivity;
import com.shop.seller.ui.activity.DiscountActivity;
import com.shop.seller.ui.activity.DiscountMessageActivity;
import com.shop.seller.ui.adapter.DiscountAdapter;
import com.shop.seller.common.wrapper.BaseFragment;
import com.shop.seller365.R;

import java.util.ArrayList;
import java.util.List;

public class DiscountPageFragment extends BaseFragment implements View.OnClickListener {

    private ListView listView;
    private DiscountAdapter discountAdapter;
    private int fromType = 1;
    private String payOffersId = "";
    private String payOffers = "";
    private String defCouDiscount = "0";
    private String defCouType = "1";
    private LinearLayout inactiveDiscount, noLayout;

    private String cost;
    private Bundle bundle;
    private List<DiscountBean.DataBean> discountList = new ArrayList<>();
    private List<DiscountBean.DataBean> mListAdapter = new ArrayList<DiscountBean.DataBean>();
    private String areaId;
    private String userId = "";

    public DiscountPageFragment() {
    }

    @SuppressLint("ValidFragment")
    public DiscountPageFragment(Bundle bundle) {
        // onCreateView reads every argument from this bundle, so it must be non-null. It is kept
        // as the arguments too, which the fragment gets back when the system recreates it.
        this.bundle = bundle;
        setArguments(bundle);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_discount_page, container, false);
        bundle = getArguments();

        payOffersId = bundle.getString("payOffersID");
        // The two amount keys are read crosswise, so "payOffers" fills defCouDiscount and
        // "defCouDiscount" fills payOffers. The result intent writes them crosswise again, so each
        // value leaves under the key it arrived with.
        defCouDiscount = bundle.getString("payOffers");
        payOffers = bundle.getString("defCouDiscount");
        cost = bundle.getString("cost");
        areaId = bundle.getString("areaId");
        userId = bundle.getString("userid");


        initView(view);

        // Must follow initView, because the response handler uses noLayout and discountAdapter.
        loadDiscounts();

        return view;
    }

    private void loadDiscounts() {
        ApiConfig.getService().queryAvailableCouponList(userId, "1", cost, "").enqueue(new HttpResponseCallback<JSONArray>(getActivity()) {

            @Override
            public void onDataSuccess(JSONArray data, String code, String msg) {

                // The array is reparsed through its JSON text into typed beans; the check below
                // also covers a null result.
                List<DiscountBean.DataBean> jsonList =
                        JSONObject.parseArray(data.toJSONString(), DiscountBean.DataBean.class);
                discountList = jsonList;

                // An empty result only shows the empty layout and leaves the adapter with its
                // previous items.
                if (discountList == null || discountList.size() <= 0) {
                    noLayout.setVisibility(View.VISIBLE);
                } else {
                    discountAdapter.setDiscounts(discountList);
                    noLayout.setVisibility(View.GONE);
                }
            }

            // A failed request leaves the list and the empty layout as they were.
            @Override
            public void onDataFailed(HttpFailedData failedData) {
            }
        });
    }

    private void initView(View view) {
        noLayout = view.findViewById(R.id.no_layout);

        listView = view.findViewById(R.id.listview);
        discountAdapter = new DiscountAdapter(getActivity(), mListAdapter, fromType, payOffersId);
        listView.setAdapter(discountAdapter);

        inactiveDiscount = view.findViewById(R.id.Inactive_coupons);
        inactiveDiscount.setVisibility(View.GONE);
        inactiveDiscount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), DiscountActivity.class);
                intent.putExtra("from", 2);
                startActivity(intent);
            }
        });
        // The adapter reports each pick with the discount's id, its offer amount and its discount
        // value.
        discountAdapter.setListener(new DiscountAdapter.DiscountListener() {
            @Override
            public void onDiscountSelected(String id, String offers, String discount) {

                // fromType is 1 from its declaration and is not reassigned in this class, so picks
                // take the selection path; any other value would only close the host without
                // setting a result.
                if (fromType == 1) {
                    if (CommonUtil.isNotBlank(payOffersId)) {
                        // Example: with discount "7" selected, picking "7" again clears the
                        // selection, resets defCouDiscount to "0" and keeps the page open. Picking
                        // "9" makes "9" the selection and closes the host.
                        if (payOffersId.equals(id)) {
                            // selecting the chosen discount again clears the selection
                            payOffersId = "";
                            payOffers = "";
                            defCouDiscount = "0";
                            discountAdapter.setSelectedId(payOffersId);
                            discountAdapter.notifyDataSetChanged();
                            ((DiscountMessageActivity) getActivity()).updateParams(payOffersId, payOffers, defCouDiscount, "1");
                            return;
                        } else {
                            payOffersId = id;
                            payOffers = offers;
                            defCouDiscount = discount;
                            ((DiscountMessageActivity) getActivity()).updateParams(payOffersId, payOffers, defCouDiscount, "1");
                        }
                    } else {
                        payOffersId = id;
                        payOffers = offers;
                        defCouDiscount = discount;
                        ((DiscountMessageActivity) getActivity()).updateParams(payOffersId, payOffers, defCouDiscount, "1");
                    }
                    // The host must be a DiscountMessageActivity for the casts above. defCouType
                    // "1" separates this page's result from the coupon page, which sends "0".
                    Intent intent = new Intent(getActivity(), DeliveryMainActivity.class);
                    intent.putExtra("payOffersID", payOffersId);
                    intent.putExtra("payOffers", defCouDiscount);
                    intent.putExtra("defCouDiscount", payOffers);
                    intent.putExtra("defCouType", defCouType);
                    // Setting the host's result and finishing it closes this page too.
                    getActivity().setResult(Activity.RESULT_OK, intent);
                    getActivity().finish();
                } else {
                    getActivity().finish();
                }
            }
        });
    }


}
