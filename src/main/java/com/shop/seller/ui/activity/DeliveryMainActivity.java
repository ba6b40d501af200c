/*
 * Shows a delivery order screen built from a DeliveryMainBean passed in the intent. The seller
 * picks a rider mode, a transport type, a pickup time and a coupon, and the result is handed to
 * PayOrderActivity. onCreate reads the extras, then updateViews fills the screen and calls
 * loadCoupon, which recomputes the payable totalPrice from CostTotal. loadFreight replaces the
 * bean when the transport changes and then runs the same path. Coupon state (couponId, couponType,
 * couponAccount, useCoupon, couponPicked) is shared by loadCoupon, the coupon page result and the
 * pay click, and couponPicked decides whether a new default coupon may overwrite the seller's
 * choice.
 */
package com.shop.seller.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.model.IPickerViewData;
import com.shop.seller.common.wrapper.BaseActivity;
import com.shop.seller.http.ApiConfig;
import com.shop.seller.http.HttpResponseCallback;
import com.shop.seller.http.bean.DefaultCouponBean;
import com.shop.seller.http.bean.DeliveryMainBean;
import com.shop.seller.http.bean.HttpFailedData;
import com.shop.seller.http.bean.TimeBean;
import com.shop.seller.ui.adapter.SubsidyAdapter;
import com.shop.seller.ui.evaluate.PriceDetailDialog;
import com.shop.seller.ui.view.ListViewInScroll;
import com.shop.seller.ui.view.PickerView;
import com.shop.seller.util.DateUtil;
import com.shop.seller.util.StatusBarUtil;
import com.shop.seller.util.ToastUtil;
import com.shop.seller365.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class DeliveryMainActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Reassigned on every onCreate, so it refers to whichever instance of this screen was created
     * last.
     */
    public static DeliveryMainActivity activityInstance;
    private TextView addressText;
    private TextView totalPriceText;
    private TextView sendTimeText;
    private TextView payText;
    private TextView youhuiFirstText;
    private TextView youhuiSecondText;
    private TextView youhuiThirdText;
    private TextView costTotalText;
    private TextView exitText;
    private TextView distanceText;
    private TextView callRiderText;
    private TextView assignRiderText;
    private TextView unlimitedText;
    private TextView deliveryCarText;
    private LinearLayout callRiderLayout;
    private LinearLayout assignRiderLayout;
    private LinearLayout unlimitedLayout;
    private LinearLayout carLayout;
    private RelativeLayout pickerTimeLayout;
    private LinearLayout priceDetailsLayout;
    private RelativeLayout saomaLayout;
    private RelativeLayout youhuiLayout;
    private RelativeLayout deliveryViewLayout;
    private ImageView callRiderImg;
    private ImageView assignRiderImg;
    private ImageView unlimitedImg;
    private ImageView carImg;
    private ListViewInScroll receCostListView; // 价格明细
    private SubsidyAdapter adapter;
    private int couponCount; //优惠券个数
    private String couponId; // 优惠券id号
    private String couponType; // 优惠券的类型
    private String couponAccount; //优惠券的金额
    private DeliveryMainBean deliveryBean;
    private List<DeliveryMainBean.LsubsidyDetailBean> subsidyDetails = new ArrayList<>(); //订单补贴明细
    private List<DeliveryMainBean.LReceCostBean> list = new ArrayList<>(); // 价格明细
    private String time = ""; //记录送货的时间，得到时要在时间的后面加上:00
    /**
     * Starts as the code of the unlimited option, so the pay page gets it until the car option is
     * tapped.
     */
    private String transport = "1600"; //记录运输工具的类型
    /**
     * Close-animation resource ids read from the theme in onCreate and applied in finish; each is
     * 0 when the theme defines none.
     */
    protected int activityCloseEnterAnimation;
    protected int activityCloseExitAnimation;
    private String orderId;
    private String CostTotal;// 总金额
    private String totalPrice; // 扣除优惠后需要支付的金额
    private String bespeakSendTime; // 上个页面传来的配送时间
    /**
     * Decides whether the pay page gets the coupon fields or empty strings; it is set false only
     * when the coupon page returns without RESULT_OK.
     */
    private boolean useCoupon = true;
    private boolean couponPicked; // 已在优惠券页选过（或不使用）优惠券，新的取件时间不再换成默认券
    private String dispatchEmp;

    @SuppressLint("ResourceType")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Two-step theme lookup: first the window animation style resource, then from that style
        // the close enter and exit animations; each TypedArray is recycled before the variable is
        // reused.
        TypedArray a = getTheme().obtainStyledAttributes(
                new int[]{android.R.attr.windowAnimationStyle});
        activityInstance = this;
        int windowAnimationStyleResId = a.getResourceId(0, 0);
        a.recycle();
        a = getTheme().obtainStyledAttributes(windowAnimationStyleResId,
                new int[]{android.R.attr.activityCloseEnterAnimation, android.R.attr.activityCloseExitAnimation});
        activityCloseEnterAnimation = a.getResourceId(0, 0);
        activityCloseExitAnimation = a.getResourceId(1, 0);
        a.recycle();

        setContentView(R.layout.activity_delivery_main);
        StatusBarUtil.setStatusBarColor(this, getColorFromId(R.color.white), 0.0F);
        StatusBarUtil.setLightMode(this);
        // deliveryBean must be present in the intent, because updateViews reads it straight away.
        orderId = getIntent().getStringExtra("orderId");
        bespeakSendTime = getIntent().getStringExtra("bespeakSendTime");
        deliveryBean = (DeliveryMainBean) getIntent().getSerializableExtra("bean");
        // initViews must run first, because bindListener and updateViews use the views it finds.
        initViews();
        bindListener();
        updateViews();
    }

    // 实现数据
    private void updateViews() {
        // Resets the payable amount to the full CostTotal before loadCoupon subtracts any coupon;
        // it runs on create, after each freight answer and after each time pick, so the shown
        // discount is recomputed each time.
        addressText.setText(deliveryBean.getReceiverAddress());
        distanceText.setText("距离您" + deliveryBean.getDistanceTotal() + "公里");
        // Refills the same list object that was given to SubsidyAdapter instead of replacing the
        // field, then notifies the adapter.
        subsidyDetails.clear();
        subsidyDetails.addAll(deliveryBean.getLsubsidyDetail());
        adapter.notifyDataSetChanged();
        costTotalText.setText("￥"+deliveryBean.getCostTotal());
        CostTotal = deliveryBean.getCostTotal();
        // The field is replaced by the bean's own list; the price-detail dialog reads this field.
        list = deliveryBean.getLReceCost();
        totalPriceText.setText("￥"  + CostTotal);
        totalPrice = CostTotal;
        // The request is asynchronous; until it answers, totalPrice equals CostTotal.
        loadCoupon(deliveryBean.getUserId(), CostTotal);
    }

    // 按所选运输工具重新计算运费
    private void loadFreight() {
        // Requests freight for the current orderId, transport and time; time is empty until a
        // pickup time is picked. On success the new bean replaces the old one and couponPicked is
        // cleared, so the default coupon for the new cost applies again; a failure leaves the
        // screen as it was.
        ApiConfig.getService().calculateDispatchFreight(orderId, transport, time)
                .enqueue(new HttpResponseCallback<DeliveryMainBean>(this, true) {
                    @Override
                    public void onDataSuccess(DeliveryMainBean data, String code, String msg) {
                        deliveryBean = data;
                        couponPicked = false;
                        updateViews();
                    }

                    @Override
                    public void onDataFailed(HttpFailedData error) {
                    }
                });
    }

    // 优惠券网络请求
    private void loadCoupon(String userId, String cost) {
        ApiConfig.getService()
                .query365DefaultCoupon(userId, cost)
                .enqueue(new HttpResponseCallback<DefaultCouponBean>(this, true) {
                    // The usable coupon count is the sum of the coupon and discount counts, parsed
                    // as integers; it is shown only when the coupon page returns without a choice.
                    @Override
                    public void onDataSuccess(DefaultCouponBean data, String code, String msg) {
                        //获得优惠券的张数
                        couponCount = Integer.parseInt(data.getAvailableCouponNum())
                                + Integer.parseInt(data.getAvailableDiscountNum());
                        // A choice made on the coupon page is kept and only the amount is
                        // recomputed against the new CostTotal, e.g. CostTotal "20" with
                        // couponAccount "5" gives totalPrice "15.0", and with no coupon it stays
                        // "20".
                        if (couponPicked) {
                            totalPrice = useCoupon ? (Double.parseDouble(CostTotal) - Double.parseDouble(couponAccount)) + "" : CostTotal;
                            totalPriceText.setText("￥" + totalPrice);
                            return;
                        }
                        // Otherwise the server's default coupon becomes the current one, even when
                        // its cost is empty.
                        couponId = data.getDefCouId(); // 这个就是优惠券的Id
                        couponType = data.getDefCouType();
                        couponAccount = data.getDefCouCost();
                        double totalFee = Double.parseDouble(CostTotal);
                        // A non-empty cost is subtracted, e.g. CostTotal "15.5" and cost "3" show
                        // 已优惠 3 元 and totalPrice "12.5"; an empty cost leaves the labels as they
                        // were.
                        if (!"".equals(data.getDefCouCost())) {
                            //写入文本框
                            youhuiFirstText.setText("已优惠");
                            youhuiThirdText.setText("元");
                            youhuiSecondText.setText(data.getDefCouCost());
                            double couponCost = Double.parseDouble(data.getDefCouCost());
                            double totalPrice1 = totalFee - couponCost;
                            totalPriceText.setText("￥" + totalPrice1);
                            totalPrice = totalPrice1 + "";
                            // The default coupon shown is the one the pay page receives.
                            useCoupon = true;
                        } else {
                            // The amount comes from a double, so CostTotal "20" yields "20.0"
                            // here, not "20".
                            totalPriceText.setText("￥" + totalFee);
                            totalPrice = totalFee + "";
                        }
                    }

                    @Override
                    public void onDataFailed(HttpFailedData error) {

                    }
                });

    }

    private void initViews() {
        youhuiLayout = (RelativeLayout) findViewById(R.id.ll_youhui);
        totalPriceText = (TextView) findViewById(R.id.tv_totalPrice);
        payText = (TextView) findViewById(R.id.delivery_bottom_pay_txt);
        sendTimeText = (TextView) findViewById(R.id.tv_send_time);
        youhuiFirstText = (TextView) findViewById(R.id.tv_youhui_first);
        youhuiSecondText = (TextView) findViewById(R.id.tv_youhui_second);
        youhuiThirdText = (TextView) findViewById(R.id.tv_youhui_thired);
        costTotalText = (TextView) findViewById(R.id.tv_CostTotal);
        receCostListView = (ListViewInScroll) findViewById(R.id.lv_lReceCost);
        adapter = new SubsidyAdapter(this, subsidyDetails);
        distanceText = (TextView) findViewById(R.id.tv_distancetotal);
        addressText = (TextView) findViewById(R.id.tv_address);
        exitText = (TextView) findViewById(R.id.delivery_main_exit);
        callRiderLayout = (LinearLayout) findViewById(R.id.delivery_main_call_rider);
        assignRiderLayout = (LinearLayout) findViewById(R.id.delivery_main_assign_rider);
        unlimitedLayout = (LinearLayout) findViewById(R.id.delivery_main_delivery_unlimited);
        carLayout = (LinearLayout) findViewById(R.id.delivery_main_delivery_car);
        callRiderImg = (ImageView) findViewById(R.id.delivery_main_call_rider_img);
        assignRiderImg = (ImageView) findViewById(R.id.delivery_main_assign_rider_img);
        unlimitedImg = (ImageView) findViewById(R.id.delivery_main_delivery_unlimited_img);
        carImg = (ImageView) findViewById(R.id.delivery_main_delivery_car_img);
        callRiderText = (TextView) findViewById(R.id.delivery_main_call_rider_txt);
        assignRiderText = (TextView) findViewById(R.id.delivery_main_assign_rider_txt);
        unlimitedText = (TextView) findViewById(R.id.delivery_main_delivery_unlimited_txt);
        deliveryCarText = (TextView) findViewById(R.id.delivery_main_delivery_car_txt);
        pickerTimeLayout = (RelativeLayout) findViewById(R.id.delivery_picker_time);
        priceDetailsLayout = (LinearLayout) findViewById(R.id.delivery_price_details);
        saomaLayout = (RelativeLayout) findViewById(R.id.delivery_main_saoma);
        deliveryViewLayout = (RelativeLayout) findViewById(R.id.delivery_main_delivery_view);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 100 is the coupon page started from youhuiLayout. Any return, even a cancel,
        // marks the coupon as chosen, so later freight or time reloads keep this decision instead
        // of the default coupon.
        if (requestCode == 100) {
            couponPicked = true;
            if (resultCode == RESULT_OK) {
                // The returned coupon replaces the current one, e.g. CostTotal "30" and payOffers
                // "8" give totalPrice "22.0".
                couponId = data.getStringExtra("payOffersID");
                couponType = data.getStringExtra("defCouType");
                couponAccount = data.getStringExtra("payOffers");
                useCoupon = true;
                youhuiFirstText.setText("已优惠");
                youhuiThirdText.setText("元");
                youhuiSecondText.setText(data.getStringExtra("payOffers"));
                double couponFee = Double.parseDouble(data.getStringExtra("payOffers"));
                //获得需要支付的金额，获得真正需要支付的金额
                double totalFee = Double.parseDouble(CostTotal);
                double totalPrice1 = totalFee - couponFee;
                totalPriceText.setText("￥" + totalPrice1);
                totalPrice = totalPrice1 + "";
            } else {
                // Any other result means no coupon: the label shows the count from the last
                // loadCoupon and the full CostTotal is payable; data is not read in this branch.
                youhuiFirstText.setText("共有");
                youhuiThirdText.setText("张优惠券可用");
                youhuiSecondText.setText(couponCount + "");
                useCoupon = false;
                totalPriceText.setText("￥" + CostTotal);
                totalPrice = CostTotal;
            }
        }
    }

    private void bindListener() {
        //进入优惠券的页面
        youhuiLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the cost, the user and the current coupon to the coupon page; its answer
                // arrives in onActivityResult under request code 100.
                Intent intent = new Intent(DeliveryMainActivity.this, DiscountMessageActivity.class);
                intent.putExtra("cost", CostTotal);
                intent.putExtra("userid", deliveryBean.getUserId());
                intent.putExtra("payOffersID", couponId);
                intent.putExtra("payOffers", couponAccount);
                intent.putExtra("defCouType", couponType);
                startActivityForResult(intent, 100);
            }
        });

        // 支付
        payText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops with a toast when the pickup-time text equals an empty string; only the
                // time picker sets that text.
                if (sendTimeText.getText().equals("")) {
                    ToastUtil.showToast(DeliveryMainActivity.this, "请选择取件时间");
                    return;
                }
                Intent intent = new Intent(DeliveryMainActivity.this, PayOrderActivity.class);
                intent.putExtra("bean", deliveryBean);
                intent.putExtra("totalPrice",totalPrice);
                intent.putExtra("orderid", orderId);
                // For immediate pickup no time extra is sent, although time then holds the current
                // moment.
                if(!sendTimeText.getText().equals("立即取件")){
                    intent.putExtra("time",time);
                }
                intent.putExtra("transport", transport);
                // With useCoupon false the coupon extras are sent as empty strings rather than
                // left out.
                if (useCoupon) {
                    intent.putExtra("couponId", couponId);
                    intent.putExtra("couponType", couponType);
                    intent.putExtra("couponAccount", couponAccount);
                } else {
                    intent.putExtra("couponId", "");
                    intent.putExtra("couponType", "");
                    intent.putExtra("couponAccount", "");
                }
                intent.putExtra("dispatchEmp", dispatchEmp);
                startActivity(intent);
            }
        });

        // The hint shows the send time from the previous page until a time is picked.
        sendTimeText.setHint(bespeakSendTime);

        //设置点击事件
        exitText.setOnClickListener(this);
        //计算出控件的宽和高
        int MeasuredWidth;
        int MeasuredHeight;
        // measure(0, 0) passes UNSPECIFIED specs and gives the unlimited option's natural size;
        // all four option layouts are then set to that size so the rider and transport buttons
        // match.
        unlimitedLayout.measure(0, 0);
        MeasuredWidth = unlimitedLayout.getMeasuredWidth();
        MeasuredHeight = unlimitedLayout.getMeasuredHeight();

        LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) callRiderLayout.getLayoutParams();
        layoutParams1.width = MeasuredWidth;
        layoutParams1.height = MeasuredHeight;
        callRiderLayout.setLayoutParams(layoutParams1);
        LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) assignRiderLayout.getLayoutParams();
        layoutParams2.width = MeasuredWidth;
        layoutParams2.height = MeasuredHeight;
        assignRiderLayout.setLayoutParams(layoutParams2);
        LinearLayout.LayoutParams layoutParams3 = (LinearLayout.LayoutParams) unlimitedLayout.getLayoutParams();
        layoutParams3.width = MeasuredWidth;
        layoutParams3.height = MeasuredHeight;
        unlimitedLayout.setLayoutParams(layoutParams3);
        LinearLayout.LayoutParams layoutParams4 = (LinearLayout.LayoutParams) carLayout.getLayoutParams();
        layoutParams4.width = MeasuredWidth;
        layoutParams4.height = MeasuredHeight;
        carLayout.setLayoutParams(layoutParams4);
        // All these clicks go to onClick below.
        callRiderLayout.setOnClickListener(this);
        assignRiderLayout.setOnClickListener(this);
        unlimitedLayout.setOnClickListener(this);
        carLayout.setOnClickListener(this);
        pickerTimeLayout.setOnClickListener(this);
        priceDetailsLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.delivery_main_exit:
                finish();
                break;
            // The rider options toggle each other: the tapped one gets the blue-stroke background,
            // its check image and the highlight colour, and the other reverts. Calling a rider
            // shows deliveryViewLayout, while assigning one shows saomaLayout.
            case R.id.delivery_main_call_rider:
                callRiderLayout.setBackgroundResource(R.drawable.shape_delivery_select_blue_stroke);
                callRiderImg.setVisibility(View.VISIBLE);
                callRiderText.setTextColor(Color.parseColor("#ff6392fe"));
                assignRiderLayout.setBackgroundResource(R.drawable.shape_delivery_select_gary_stroke);
                assignRiderImg.setVisibility(View.GONE);
                assignRiderText.setTextColor(Color.parseColor("#ffacb3c7"));
                saomaLayout.setVisibility(View.GONE);
                deliveryViewLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.delivery_main_assign_rider:
                callRiderLayout.setBackgroundResource(R.drawable.shape_delivery_select_gary_stroke);
                callRiderImg.setVisibility(View.GONE);
                callRiderText.setTextColor(Color.parseColor("#ffacb3c7"));
                assignRiderLayout.setBackgroundResource(R.drawable.shape_delivery_select_blue_stroke);
                assignRiderImg.setVisibility(View.VISIBLE);
                assignRiderText.setTextColor(Color.parseColor("#ff6392fe"));
                saomaLayout.setVisibility(View.VISIBLE);
                deliveryViewLayout.setVisibility(View.GONE);
                break;
            case R.id.delivery_main_delivery_unlimited:
                // Changing the transport asks the freight for it again, then reloads the screen data
                // and the default coupon.
                transport = "1600";
                loadFreight(); //在改变运输工具的时候刷新界面数据
                // The selection style is applied at once, before the freight answer arrives.
                unlimitedLayout.setBackgroundResource(R.drawable.shape_delivery_select_blue_stroke);
                unlimitedImg.setVisibility(View.VISIBLE);
                unlimitedText.setTextColor(Color.parseColor("#ff6392fe"));
                carLayout.setBackgroundResource(R.drawable.shape_delivery_select_gary_stroke);
                carImg.setVisibility(View.GONE);
                deliveryCarText.setTextColor(Color.parseColor("#ffacb3c7"));
                break;
            case R.id.delivery_main_delivery_car:
                // The car option follows the same flow with transport code 1601.
                transport = "1601";
                loadFreight();
                unlimitedLayout.setBackgroundResource(R.drawable.shape_delivery_select_gary_stroke);
                unlimitedImg.setVisibility(View.GONE);
                unlimitedText.setTextColor(Color.parseColor("#ffacb3c7"));
                carLayout.setBackgroundResource(R.drawable.shape_delivery_select_blue_stroke);
                carImg.setVisibility(View.VISIBLE);
                deliveryCarText.setTextColor(Color.parseColor("#ff6392fe"));
                break;
            case R.id.delivery_picker_time:
                PickerView timePicker = new PickerView(this);
                //监听选中事件
                timePicker.setOnoptionsSelectListener(new PickerView.OnoptionsSelectListener() {
                    //得到选择的item所在的position
                    @Override
                    public void onOptionsSelect(int option1, ArrayList<TimeBean> options1Items, int option2, ArrayList<ArrayList<String>> options2Items, int option3, ArrayList<ArrayList<ArrayList<IPickerViewData>>> options3Items) {
                        // tx joins the day, hour and minute labels, drops dashes and is rewritten
                        // by DateUtil.convertFormat, e.g. 今天 with 9点 and 30分 is parsed with 今天H点m分
                        // and shown as 今天09:30.
                        String tx = options1Items.get(option1).getPickerViewText()
                                + options2Items.get(option1).get(option2)
                                + options3Items.get(option1).get(option2).get(option3).getPickerViewText();
                        String showTime = "";
                        // Any day label other than 今天 is treated as tomorrow.
                        if(options1Items.get(option1).getPickerViewText().equals("今天")){
                            showTime = DateUtil.convertFormat(tx.replace("-",""), "今天H点m分","今天HH:mm");
                        }else{
                            showTime =DateUtil.convertFormat(tx.replace("-",""), "明天H点m分","明天HH:mm");
                        }
                        String hour = "";
                        String min = "";
                        // The hour label loses 点 and is zero-padded below 10, e.g. 9点 becomes
                        // "09"; the 立即取件 label is not parsed, since it isn't a number.
                        hour = options2Items.get(option1).get(option2);
                        hour = hour.replace("点","");
                        if(!hour.equals("立即取件")){
                            int h = Integer.parseInt(hour);
                            if (h < 10) {
                                hour = "0" + hour;
                            }
                        }
                        // The minute label loses 分; only "0" is widened, to "00".
                        min = options3Items.get(option1).get(option2).get(option3).getPickerViewText();
                        min = min.replace("分","");
                        if(!min.equals("")){
                            if (min.equals("0")) {
                                min = "00";
                            }
                        }
                        Calendar a = Calendar.getInstance();
                        if(!options1Items.get(option1).getPickerViewText().equals("今天")){
                            // 明天的日期，跨月、跨年时同样正确
                            a.add(Calendar.DATE, 1);
                        }
                        // time becomes year-month-day hour:min:00. Calendar.MONTH counts from
                        // zero, hence the +1, and month and day are not padded; hour "09" with min
                        // "30" ends in "09:30:00".
                        DeliveryMainActivity.this.time = a.get(Calendar.YEAR) + "-" + (a.get(Calendar.MONTH)+1) + "-"
                                + a.get(Calendar.DATE) + " " + hour + ":" + min + ":00";
                        //计算完时间之后判断是不是立即取件，然后刷新界面数据
                        if(showTime.equals("")){
                            // An empty showTime is taken as the immediate-pickup choice, and time
                            // becomes the current moment in yyyy-MM-dd HH:mm:ss.
                            showTime = "立即取件";
                            Date date = new Date();
                            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            DeliveryMainActivity.this.time = simpleDateFormat.format(date);
                        }
                        sendTimeText.setText(showTime);
                        // Reruns updateViews on the current bean, which resets the amount and
                        // reloads the coupon; a coupon chosen on the coupon page is kept, because
                        // couponPicked stays set.
                        updateViews();
                    }
                });
                timePicker.show();
                break;
            case R.id.delivery_price_details:
                // The dialog gets the price lines from the latest bean and the full CostTotal, not
                // the discounted totalPrice.
                PriceDetailDialog priceDetailDialog = new PriceDetailDialog(DeliveryMainActivity.this, list, CostTotal);
                priceDetailDialog.show();
                break;
        }
    }

    @Override
    public void finish() {
        // The close animations read in onCreate are applied right after super.finish, so every
        // finish, the exit button included, uses them.
        super.finish();
        overridePendingTransition(activityCloseEnterAnimation, activityCloseExitAnimation);
    }
}
