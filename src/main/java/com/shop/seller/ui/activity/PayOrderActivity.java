/*
 * Lets the user pick one of four payment options for a delivery order and then carries out the
 * payment. onCreate reads the order details from the Intent, builds the views, and queries the
 * user's account so that run-coin and balance rows that cannot cover the total are greyed out. The
 * pay button sends balance and run-coin choices straight to createNewDispatchOrder. WeChat and
 * Alipay choices first call pay365OrderOther, keep the returned pay fields, and then startPayment
 * fetches the SDK parameters and launches the SDK. Outcomes arrive through mHandler for Alipay, or
 * through the handler published in the static payHandler. Both close the activity with result -111
 * and a "code" extra of "100" or "0".
 */
package com.shop.seller.ui.activity;

import retrofit2.Call;
import retrofit2.Retrofit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.shop.seller.alipay.PayResult;
import com.shop.seller.common.AppConfig;
import com.shop.seller.common.SellerSession;
import com.shop.seller.common.wrapper.BaseActivity;
import com.shop.seller.util.CommonUtil;
import com.shop.seller.util.ToastUtil;
import com.shop.seller.http.SellerApi;
import com.shop.seller.http.ApiConfig;
import com.shop.seller.http.BaseResponse;
import com.shop.seller.http.HttpResponseCallback;
import okhttp3.logging.HttpLoggingInterceptor;
import com.shop.seller.http.bean.AccountBean;
import com.shop.seller.http.bean.DeliveryMainBean;
import com.shop.seller.http.bean.HttpFailedData;
import com.shop.seller.http.bean.PayOrderBean;
import com.shop.seller.ui.evaluate.AskDialog;
import com.shop.seller.wrapper.MerchantDialog;
import com.shop.seller365.R;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

public class PayOrderActivity extends BaseActivity {
    /**
     * Four mutually exclusive payment rows. loadAccount can strip the click listener from the
     * run-coin and balance rows when their funds fall short.
     */
    private RelativeLayout wechatLayout, alipayLayout, runCoinLayout, balanceLayout;
    private TextView moneyText;
    /**
     * Code of the selected row, empty until a row is tapped, and the pay button refuses to proceed
     * while it is empty. Balance sets 1409, run coin 1406, WeChat 1101 and Alipay 1100.
     */
    private String payWay = "";
    /**
     * The five fields from here to serverPayWay are filled from the pay365OrderOther response and
     * read by startPayment, so startPayment is only meaningful after that response.
     */
    private String payBody = "";
    private String payType = "";
    private String orderId = "";
    private String payTotalPrice = "";
    private String serverPayWay = "";
    /**
     * These Intent extras are read once in onCreate and passed unchanged to both order calls.
     * totalPrice is also displayed and compared against the account funds.
     */
    private String totalPrice,intentOrderId,time,transport,couponId, couponType,couponAccount,dispatchEmp;
    private DeliveryMainBean deliveryBean;
    private TextView runCoinText, balanceText, runCoinLabel, balanceLabel;
    private ImageView runCoinIcon, balanceIcon;
    /** IWXAPI 是第三方app和微信通信的openapi接口    */
    protected IWXAPI wxApi;
    /**
     * Static field, reassigned in every onCreate, so it always refers to the handler of the most
     * recently created instance.
     */
    public static Handler payHandler;
    /**
     * Receives the Alipay result posted by the worker thread in startPayment, where what 1 carries
     * the raw result string. It is built without a Looper during construction, so it handles
     * messages on the creating thread's looper rather than the worker thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    PayResult payResult = new PayResult((String) msg.obj);

                    String resultInfo = payResult.getResult();

                    String resultStatus = payResult.getResultStatus();
                    // Status 9000 returns code "100" and closes. Status 8000 only shows a toast,
                    // leaving the activity open with no result set. Any other status shows the
                    // memo and returns code "0".
                    Intent intent = null;
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 支付成功，返回结果并关闭页面
                        ToastUtil.showToast(PayOrderActivity.this, "支付成功");
                        intent = new Intent();
                        intent.putExtra("code", "100");
                        // The caller learns the outcome from result code -111 together with the
                        // "code" extra. The handler below uses the same pair.
                        setResult(-111, intent);
                        finish();
                    } else {
                        // “8000”代表支付结果确认中
                        if (TextUtils.equals(resultStatus, "8000")) {
                            Toast.makeText(PayOrderActivity.this, "支付结果确认中", Toast.LENGTH_SHORT).show();
                        } else {
                            // 其他值视为支付失败
                            Toast.makeText(PayOrderActivity.this, payResult.getMemo(), Toast.LENGTH_SHORT).show();
                            intent = new Intent();
                            intent.putExtra("code", "0");
                            setResult(-111, intent);
                            finish();
                        }
                    }
                    break;
                case 2:
                    // The what 2 case only shows the object as text in a toast; it sets no result
                    // and does not finish.
                    Toast.makeText(PayOrderActivity.this, "检查结果为：" + msg.obj, Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Maps posted codes to outcomes. What 0 returns "100", while -1 and 800 both return "0". Other
     * values are ignored. Returning false lets the Handler's own handleMessage run as well.
     */
    public Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            try {
                Intent intent = null;
                switch (msg.what) {
                    case 0:// 成功
                        ToastUtil.showToast(PayOrderActivity.this, "支付成功");
                        intent = new Intent();
                        intent.putExtra("code", "100");
                        setResult(-111, intent);
                        finish();
                        break;
                    case -1:// 失败
                        ToastUtil.showToast(PayOrderActivity.this, "支付失败");
                        intent = new Intent();
                        intent.putExtra("code", "0");
                        setResult(-111, intent);
                        finish();
                        break;
                    case 800:
                        ToastUtil.showToast(PayOrderActivity.this, "支付失败");
                        intent = new Intent();
                        intent.putExtra("code", "0");
                        setResult(-111, intent);
                        finish();
                        break;
                    default:
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_order);
        // Published before anything else so that messages posted through payHandler reach this
        // instance.
        payHandler = handler;
        // The bean must be present, because loadAccount and both order calls read its getters.
        deliveryBean = (DeliveryMainBean)getIntent().getSerializableExtra("bean");
        totalPrice = getIntent().getStringExtra("totalPrice");
        intentOrderId =  getIntent().getStringExtra("orderid");
        time= getIntent().getStringExtra("time");
        transport= getIntent().getStringExtra("transport");
        couponId= getIntent().getStringExtra("couponId");
        couponType= getIntent().getStringExtra("couponType");
        couponAccount= getIntent().getStringExtra("couponAccount");
        dispatchEmp= getIntent().getStringExtra("dispatchEmp");
        initView();
        // Runs after initView because its callback writes into the views that initView looks up.
        loadAccount();
    }

    /**
     * Fetches the user's run coins and balance, shows them, and disables any row whose amount is
     * strictly below totalPrice. For example, runCoin "5" against totalPrice "12.5" disables the
     * run-coin row, whereas "12.5" against "12.5" leaves it enabled.
     */
    private void loadAccount() {
        Call<BaseResponse<AccountBean>> call = ApiConfig.getService().queryUserAvailableAccountInfo(deliveryBean.getUserId());
        HttpResponseCallback<AccountBean> callback = new HttpResponseCallback<AccountBean>(
                PayOrderActivity.this, true) {
            @Override
            public void onDataSuccess(AccountBean body, String code, String message) {
                String runCoin = body.runCoin;
                String balance = body.pocketMoney;
                runCoinText.setText("（可用跑币"+runCoin+"枚）");
                balanceText.setText("（可用余额"+balance+"元）");
                if (Double.parseDouble(runCoin)<Double.parseDouble(totalPrice)){
                    runCoinIcon.setImageResource(R.mipmap.icon_runningcoin_disable);
                    runCoinLayout.setSelected(false);
                    // With the listener removed, taps on this row no longer reach onClick, so they
                    // cannot select this payment code.
                    runCoinLayout.setOnClickListener(null);
                    runCoinText.setTextColor(getResources().getColor(R.color.grayFontColor));
                    runCoinLabel.setTextColor(getResources().getColor(R.color.grayFontColor));
                }
                if (Double.parseDouble(balance)<Double.parseDouble(totalPrice)){
                    balanceIcon.setImageResource(R.mipmap.icon_balancepayment_disable);
                    balanceLayout.setSelected(false);
                    balanceLayout.setOnClickListener(null);
                    balanceText.setTextColor(getResources().getColor(R.color.grayFontColor));
                    balanceLabel.setTextColor(getResources().getColor(R.color.grayFontColor));
                }
            }

            @Override
            public void onDataFailed(HttpFailedData failed) {
            }
        };
        call.enqueue(callback);
    }

    /**
     * Used for balance and run-coin payments: the server settles the order directly from payWay,
     * with no SDK step. On success it closes the delivery screen, if one is alive, and then this
     * one.
     */
    private void submitOrder() {
        Call<BaseResponse<JSONObject>> call = ApiConfig.getService().createNewDispatchOrder(intentOrderId, deliveryBean.getUserId(), time,
                "", payWay,
                deliveryBean.getSendName(), deliveryBean.getSendPhone(), deliveryBean.getSendAddr(), deliveryBean.getSendAddrDetail(),
                deliveryBean.getSendAddrLon(), deliveryBean.getSendAddrLat(),
                deliveryBean.getReceName(), deliveryBean.getRecePhone(), deliveryBean.getReceAddr(), deliveryBean.getReceAddrDetail(),
                deliveryBean.getReceAddrLon(), deliveryBean.getReceAddrLat(),
                transport, couponId, couponType, couponAccount, totalPrice, dispatchEmp);
        HttpResponseCallback<JSONObject> callback = new HttpResponseCallback<JSONObject>(PayOrderActivity.this, true) {
            @Override
            public void onDataSuccess(JSONObject body, String code, String message) {
                // Static instance reference; it is null-checked because that screen may already be
                // gone.
                if (DeliveryMainActivity.activityInstance !=null){
                    DeliveryMainActivity.activityInstance.finish();
                }
                finish();
                ToastUtil.showToast(PayOrderActivity.this, message);
            }

            @Override
            public void onDataFailed(HttpFailedData failed) {

            }
        };
        call.enqueue(callback);
    }

    /**
     * Sends the same order fields as submitOrder to pay365OrderOther. The response supplies the
     * fields that startPayment forwards to the payment endpoint.
     */
    private void requestPayOrder() {
        Call<BaseResponse<PayOrderBean>> payCall = ApiConfig.getService().pay365OrderOther(intentOrderId, deliveryBean.getUserId(), time,
                "", payWay,
                deliveryBean.getSendName(), deliveryBean.getSendPhone(), deliveryBean.getSendAddr(), deliveryBean.getSendAddrDetail(),
                deliveryBean.getSendAddrLon(), deliveryBean.getSendAddrLat(),
                deliveryBean.getReceName(), deliveryBean.getRecePhone(), deliveryBean.getReceAddr(), deliveryBean.getReceAddrDetail(),
                deliveryBean.getReceAddrLon(), deliveryBean.getReceAddrLat(),
                transport, couponId, couponType, couponAccount, totalPrice, dispatchEmp);
        HttpResponseCallback<PayOrderBean> callback = new HttpResponseCallback<PayOrderBean>(PayOrderActivity.this, true) {
            @Override
            public void onDataSuccess(PayOrderBean payOrderBean, String code, String message) {
                payBody = payOrderBean.getPayBody();
                payType = payOrderBean.getPayType();
                orderId = payOrderBean.getOrderId();
                payTotalPrice = payOrderBean.getTotalPrice();
                serverPayWay = payOrderBean.getPayWay();
                // The only place startPayment is called, after all five pay fields have been
                // stored.
                startPayment();
            }

            @Override
            public void onDataFailed(HttpFailedData failed) {

            }
        };
        payCall.enqueue(callback);
    }

    private void initView() {
        runCoinLabel = (TextView) findViewById(R.id.tv_runingcoin_text);
        balanceLabel = (TextView) findViewById(R.id.tv_balance_text);
        runCoinIcon = (ImageView)findViewById(R.id.iv_runingcoin);
        balanceIcon = (ImageView)findViewById(R.id.iv_balance);
        runCoinText = (TextView)findViewById(R.id.tv_runingcoin);
        balanceText=(TextView)findViewById(R.id.tv_balance) ;
        // The pay button shares this activity as its listener, so it is handled in onClick.
        findViewById(R.id.btn_recharge).setOnClickListener(this);
        wechatLayout = (RelativeLayout) findViewById(R.id.rl_recharge_wx);
        alipayLayout = (RelativeLayout) findViewById(R.id.rl_recharge_zfb);
        runCoinLayout = (RelativeLayout)findViewById(R.id.delivery_run_coin_view);
        balanceLayout = (RelativeLayout)findViewById(R.id.delivery_balance_view);
        wechatLayout.setOnClickListener(this);
        alipayLayout.setOnClickListener(this);
        runCoinLayout.setOnClickListener(this);
        balanceLayout.setOnClickListener(this);
        moneyText = (TextView) findViewById(R.id.money_text);
        // The total is shown exactly as received in the Intent, without formatting.
        moneyText.setText(totalPrice);
    }

    @Override
    public void onClick(View v) {
        // BaseActivity's own click handling runs first for every click.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.delivery_balance_view:
                // Clearing all rows before selecting one keeps at most one highlighted. The pay
                // button is marked selected once any row is chosen.
                clearPaySelection();
                balanceLayout.setSelected(true);
                payWay = "1409";
                findViewById(R.id.btn_recharge).setSelected(true);
                break;
            case R.id.delivery_run_coin_view:
                clearPaySelection();
                runCoinLayout.setSelected(true);
                payWay = "1406";
                findViewById(R.id.btn_recharge).setSelected(true);
                break;
            case R.id.rl_recharge_wx:
                clearPaySelection();
                wechatLayout.setSelected(true);
                payWay = "1101";
                findViewById(R.id.btn_recharge).setSelected(true);
                break;
            case R.id.rl_recharge_zfb:
                clearPaySelection();
                alipayLayout.setSelected(true);
                payWay = "1100";
                findViewById(R.id.btn_recharge).setSelected(true);
                break;
            case R.id.btn_recharge://支付
                // An empty payWay means no row has been tapped yet.
                if ("".equals(payWay)){
                    ToastUtil.showToast(this, "请选择支付方式");
                    return;
                }
                // WeChat needs confirmation in a dialog, and requestPayOrder runs only on confirm,
                // while cancel does nothing. Alipay goes straight to requestPayOrder. Balance and
                // run coin fall through to submitOrder.
                if ("1101".equals(payWay)) {
                    AskDialog askDialog = new AskDialog(PayOrderActivity.this, "“" + getString(R.string.place_holder_1) + "”想要打开“微信”", "", "取消", "打开");
                    askDialog.show();
                    askDialog.setListener(new MerchantDialog.DialogListener() {
                        @Override
                        public void onResult(Bundle bundle) {
                            requestPayOrder();
                        }
                        @Override
                        public void onCancel() {
                        }
                    });
                }else if ("1100".equals(payWay)) {
                    requestPayOrder();
                }else {
                    submitOrder();
                }
                break;
        }
    }

    /**
     * Builds a fresh Retrofit service on each call instead of using ApiConfig. Every request
     * carries the session cookie from SellerSession.sessionId and the channel code as systemType.
     * Connections time out after 10 seconds, and callbacks are delivered through the
     * RetrofitProvider.MAIN_THREAD executor.
     */
    private void startPayment() {
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        // NONE level keeps request and response bodies, including the pay parameters sent
        // here, out of the log.
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(10000L, TimeUnit.MILLISECONDS);
        builder.addInterceptor(loggingInterceptor);
        builder.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request originalRequest = chain.request();
                Request.Builder requestBuilder = originalRequest.newBuilder()
                        .addHeader("Content-Type", "application/json;charset=UTF-8")
                        .addHeader("Cookie", "JSESSIONID=" + SellerSession.sessionId)
                        .addHeader("systemType", AppConfig.channelCode)
                        .method(originalRequest.method(), originalRequest.body());
                Request request = requestBuilder.build();

                return chain.proceed(request);
            }
        });
        SellerApi service = new Retrofit.Builder()
                .baseUrl(AppConfig.serverUrl("https://pay.seller.example/"))
                .callbackExecutor(com.shop.seller.common.http.RetrofitProvider.MAIN_THREAD)
                .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create())
                .client(builder.build()).build().create(SellerApi.class);
        // Sends the values stored from the pay365OrderOther response, including the server's
        // payWay rather than the locally selected one.
        Call<BaseResponse<JSONObject>> payCall = service.getPayInfo(orderId, payTotalPrice, serverPayWay, payBody, payType);

        HttpResponseCallback<JSONObject> payCallBack = new HttpResponseCallback<JSONObject>(this, true) {
            @Override
            public void onDataSuccess(final JSONObject body, String code, String message) {
                ToastUtil.showToast(PayOrderActivity.this, message);
                // The branch is chosen by the local payWay, not the response code. Alipay proceeds
                // whatever the code is, while WeChat additionally requires code "100".
                if ("1100".equals(payWay)){
                    // PayTask.pay blocks until the Alipay flow ends, so it runs on a new thread.
                    // Its result string is posted to mHandler as what 1.
                    Runnable payRunnable = new Runnable() {

                        @Override
                        public void run() {
                            PayTask alipay = new PayTask(PayOrderActivity.this);
                            String result = alipay.pay(body.getString("orderString"), false);
                            Message msg = new Message();
                            msg.what = 1;
                            msg.obj = result;
                            mHandler.sendMessage(msg);
                        }
                    };

                    Thread payThread = new Thread(payRunnable);
                    payThread.start();
                }else if ("100".equals(code)) {
                    // Created once per activity with the appid from the first response. Later
                    // responses reuse it even if their appid differs.
                    if(wxApi == null) {
                       wxApi = WXAPIFactory.createWXAPI(PayOrderActivity.this, body.getString("appid"));
                    }
                    boolean isPaySupported = isWxAppInstalled(body.getString("appid"));
                    // An empty appid aborts with a retry toast, and no WeChat request is sent.
                    if (CommonUtil.isEmpty(body.getString("appid"))) {
                        Toast.makeText(PayOrderActivity.this, "支付失败，请重试", Toast.LENGTH_SHORT).show();
                    } else {
                        //判断是否安装微信客户端
                        if (!isPaySupported) {
                            Toast.makeText(PayOrderActivity.this, "请安装微信客户端", Toast.LENGTH_SHORT).show();
                        } else {
                            // Each PayReq field is copied from the same-named key in the response.
                            // sendReq only launches WeChat, and no payment result is read here.
                            PayReq req = new PayReq();
                            req.appId = body.getString("appid");
                            req.partnerId = body.getString("partnerid");
                            req.prepayId = body.getString("prepayid");
                            req.nonceStr = body.getString("noncestr");
                            req.timeStamp = body.getString("timestamp");
                            req.packageValue = body.getString("package");
                            req.sign = body.getString("sign");
                            wxApi.sendReq(req);//执行请求，调用微信
                        }
                    }
                } else {
                    // A non-Alipay response whose code is not "100" shows the message again, after
                    // the toast already shown at the top of this callback.
                    ToastUtil.showToast(PayOrderActivity.this, message);
                }
            }

            @Override
            public void onDataFailed(HttpFailedData failed) {
            }
        };
        payCall.enqueue(payCallBack);
    }

    /**
     * Only clears the highlight, and payWay is left for the caller to reassign.
     */
    private void clearPaySelection() {
        alipayLayout.setSelected(false);
        wechatLayout.setSelected(false);
        runCoinLayout.setSelected(false);
        balanceLayout.setSelected(false);
    }

    /**
     * 判断微信是否安装
     */
    private  boolean isWxAppInstalled(String appId) {
        // Uses a separate client created without an appid, registered with the given one and
        // queried for installation, and leaves wxApi untouched.
        IWXAPI msgApi = WXAPIFactory.createWXAPI(this, null);
        msgApi.registerApp(appId);
        return msgApi.isWXAppInstalled();
    }
}
