/*
 * Shows a delivery cost breakdown. It renders the total with a larger integer part and smaller
 * decimals, the first LReceCostBean's left and right titles, that bean's detail list, and a link
 * to the delivery rule H5 page. The constructor stores the activity, list and total, onCreate
 * builds the views from them, and show() then narrows the window to 80% of the screen width. Only
 * list element 0 is read, so the list needs at least one entry.
 */
package com.shop.seller.ui.evaluate;

import android.app.Activity;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.shop.seller.http.ShopUtils;
import com.shop.seller.http.bean.DeliveryMainBean;
import com.shop.seller.ui.adapter.ReceCostDetailAdapter;
import com.shop.seller.ui.view.ListViewInScroll;
import com.shop.seller.wrapper.MerchantDialog;
import com.shop.seller365.R;

import java.util.List;

public class PriceDetailDialog extends MerchantDialog implements View.OnClickListener {


    private ListViewInScroll detailList;
    private ReceCostDetailAdapter adapter;
    private List<DeliveryMainBean.LReceCostBean> list;
    private TextView exitView;
    private TextView totalView;
    private TextView distanceView;
    private TextView weightView;
    private TextView detailView;
    private String CostTotal;
    private Activity activity;


    public PriceDetailDialog(Activity context, List<DeliveryMainBean.LReceCostBean> list, String CostTotal) {
        super(context);
        this.activity = context;
        this.list = list;
        this.CostTotal = CostTotal;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_delivery_price_details);

        totalView = (TextView) findViewById(R.id.price_details_total);

        // 给不同字体大小的不同设置
        if (CostTotal != null && CostTotal.contains(".")) {

            // When the total has a dot, the text before the first dot gets 18dp and the text after
            // it gets 16dp. The dot sits between the two spans and keeps the view's own size.
            // Example: "12.50" gives intData "12", so 18dp covers 0..2 and 16dp covers 3..5.
            String intData = CostTotal.substring(0, CostTotal.indexOf("."));
            Spannable span = new SpannableString(
                    CostTotal);
            span.setSpan(new AbsoluteSizeSpan(18, true), 0, intData.length(),
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE);

            span.setSpan(new AbsoluteSizeSpan(16, true), intData.length() + 1,
                    CostTotal.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            totalView.setText(span);
        } else if (CostTotal != null) {
            // Without a dot, ".00" is appended and sized the same way, so "12" becomes "12.00"
            // with 18dp over 0..2 and 16dp over 3..5. A null total leaves the view's text
            // unchanged.
            Spannable span = new SpannableString(CostTotal + ".00");
            span.setSpan(new AbsoluteSizeSpan(18, true), 0, CostTotal.length(),
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE);

            span.setSpan(new AbsoluteSizeSpan(16, true),
                    CostTotal.length() + 1, CostTotal.length() + ".00".length(),
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            totalView.setText(span);
        }

        distanceView = (TextView) findViewById(R.id.tv_licheng);
        // Mileage and weight both come from the first bean only, and its detail list feeds the
        // adapter below.
        distanceView.setText(list.get(0).getTitleL());
        weightView = (TextView) findViewById(R.id.tv_zhongliang);
        weightView.setText(list.get(0).getTitleR());
        detailList = (ListViewInScroll) findViewById(R.id.lv_list);
        detailView = (TextView) findViewById(R.id.tv_xiangqing);
        adapter = new ReceCostDetailAdapter(activity, list.get(0).getDetailList());
        detailList.setAdapter(adapter);
        exitView = (TextView) findViewById(R.id.delivery_price_details_exit);
        exitView.setOnClickListener(this);
        // Lets the back key close the dialog as well as the exit text.
        setCancelable(true);

        // 查看配送规则
        detailView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Opens the H5 page under the "deliveryRule" key, passing the Unicode-escaped text
                // as the other argument.
                ShopUtils.openH5Page(activity, "deliveryRule", "365\u914d\u9001\u89c4\u5219");
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.delivery_price_details_exit:
                this.dismiss();
                break;

            default:
                break;
        }
    }


    @Override
    public void show() {
        // Runs after super.show(), so onCreate has already built the views. Only the width is
        // replaced, and the cast truncates: a 1081 px wide display gives 864 px, and the height
        // keeps its current value.
        super.show();
        Display d = activity.getWindowManager().getDefaultDisplay(); //获取屏幕宽、高用
        android.view.WindowManager.LayoutParams p = getWindow().getAttributes(); //获取对话框当前的参数值
        p.width = (int) (d.getWidth() * 0.8);    //宽度设置为屏幕的0.8
        getWindow().setAttributes(p);     //设置生效
    }

}
