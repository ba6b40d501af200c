/*
 * Shows a checkout screen for one order and pays it through WeChat or Alipay. Order data arrives
 * as Intent extras. Tapping a payment row stores a channel code in payWay, and the pay button
 * sends every field to the SellerApi getPayInfo call. The reply either feeds the Alipay SDK on a
 * worker thread, whose result comes back through mHandler, or becomes a WeChat PayReq. A final
 * outcome on either handler sets result -111 with a "code" extra of "100" for success or "0" for
 * failure, then finishes the activity.
 */
package com.shop.seller.ui.activity;

import retrofit2.Retrofit;

import okhttp3.Response;
import okhttp3.Request;
import okhttp3.OkHttpClient;
import okhttp3.Interceptor;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alipay.sdk.app.PayTask;
import com.shop.seller.alipay.PayResult;
import com.shop.seller.common.AppConfig;
import com.shop.seller.common.SellerSession;
import com.shop.seller.common.wrapper.BaseActivity;
import com.shop.seller.http.HttpResponseCallback;
import okhttp3.logging.HttpLoggingInterceptor;
import com.shop.seller.http.SellerApi;
import com.shop.seller.http.bean.HttpFailedData;
import com.shop.seller.ui.evaluate.AskDialog;
import com.shop.seller.util.CommonUtil;
import com.shop.seller.util.ToastUtil;
import com.shop.seller.wrapper.MerchantDialog.DialogListener;
import com.shop.seller365.R;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

/**
 * 支付收款台
 */
@Route(path = "/app/PaymentDeskActivity")
public class PaymentDeskActivity extends BaseActivity {

    /**
     * Each field is filled from the Intent extra of the same name, once by ARouter injection and
     * again by hand in onCreate. Any of them is null if the caller omits that extra.
     */
    @Autowired(name = "totalPrice")
    String totalPrice;
    @Autowired(name = "orderId")
    String orderId;
    @Autowired(name = "payBody")
    String payBody;
    @Autowired(name = "payType")
    String payType;

    /**
     * Holds the chosen payment channel. It stays empty until a row is tapped, becomes "1101" after
     * the WeChat row and "1100" after the Alipay row. requestPayOrder sends it to the server and
     * branches on it.
     */
    private String payWay = "";

    /**
     * Created lazily from the appid in the first successful WeChat reply and reused after that;
     * isWXAppInstalled needs it to be non-null.
     */
    protected IWXAPI wxApi;
    private RelativeLayout zfbLayout;
    private RelativeLayout wxLayout;
    private TextView moneyText;
    private TextView payBodyText;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    // Status 9000 finishes with code "100" and any failure status finishes with
                    // code "0". Status 8000 only toasts and leaves the activity open.
                    PayResult payResult = new PayResult((String) msg.obj);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();

                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        ToastUtil.showToast(PaymentDeskActivity.this, "\u652f\u4ed8\u6210\u529f");
                        Intent in = new Intent();
                        in.putExtra("code", "100");
                        setResult(-111, in);
                        finish();
                    } else {
                        // "8000"代表支付结果确认中
                        if (TextUtils.equals(resultStatus, "8000")) {
                            Toast.makeText(PaymentDeskActivity.this, "\u652f\u4ed8\u7ed3\u679c\u786e\u8ba4\u4e2d",
                                    Toast.LENGTH_SHORT).show();

                        } else {
                            // 其他值判断为支付失败
                            Toast.makeText(PaymentDeskActivity.this, payResult.getMemo(),
                                    Toast.LENGTH_SHORT).show();
                            Intent in = new Intent();
                            in.putExtra("code", "0");
                            setResult(-111, in);
                            finish();
                        }
                    }
                    break;
                }
                case 2: {
                    Toast.makeText(PaymentDeskActivity.this, "\u68c0\u67e5\u7ed3\u679c\u4e3a\uff1a" + msg.obj,
                            Toast.LENGTH_SHORT).show();
                    break;
                }
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_desk);
        // Injection fills the @Autowired fields, and the getStringExtra calls below then assign
        // the same extras again.
        com.alibaba.android.arouter.launcher.ARouter.getInstance().inject(this);

        // Publishes this instance's handler through the static field, so code holding
        // callbackHandler delivers payment outcomes to this screen. The most recently created
        // activity overwrites the field.
        callbackHandler = handler;

        Intent intent = getIntent();
        orderId = intent.getStringExtra("orderId");
        payBody = intent.getStringExtra("payBody");
        totalPrice = intent.getStringExtra("totalPrice");
        payType = intent.getStringExtra("payType");

        initView();
    }


    private void initView() {
        findViewById(R.id.btn_recharge).setOnClickListener(this);
        wxLayout = (RelativeLayout) findViewById(R.id.rl_recharge_wx);
        zfbLayout = (RelativeLayout) findViewById(R.id.rl_recharge_zfb);
        wxLayout.setOnClickListener(this);
        zfbLayout.setOnClickListener(this);

        moneyText = (TextView) findViewById(R.id.money_text);
        // The price text is shown exactly as passed, with no formatting, and a missing extra shows
        // empty text.
        moneyText.setText(totalPrice);

        payBodyText = (TextView) findViewById(R.id.pay_body);
        // Only payType "shopTopUp" picks the first label; any other value, including null, gets
        // the second one.
        if ("shopTopUp".equals(payType)) {
            payBodyText.setText("\u5728\u7ebf\u5145\u503c\uff08\u5143\uff09");
        } else {
            payBodyText.setText("\u5e97\u94fa\u8ba4\u8bc1\u8d39\uff08\u5143\uff09");
        }

    }

    public static Handler callbackHandler;
    /**
     * Maps outcome codes to results: 0 means success and returns code "100", while -1 and 800 both
     * return "0". Other what values do nothing. Exceptions are printed and swallowed, and
     * returning false lets the Handler's own handleMessage run as well.
     */
    public Handler handler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            try {
                Intent in = new Intent();
                switch (msg.what) {
                    case 0:
                        ToastUtil.showToast(PaymentDeskActivity.this, "\u652f\u4ed8\u6210\u529f");
                        in.putExtra("code", "100");
                        setResult(-111, in);
                        finish();
                        break;
                    case -1:
                        ToastUtil.showToast(PaymentDeskActivity.this, "\u652f\u4ed8\u5931\u8d25");
                        in.putExtra("code", "0");
                        setResult(-111, in);
                        finish();
                        break;
                    case 800:
                        ToastUtil.showToast(PaymentDeskActivity.this, "\u652f\u4ed8\u5931\u8d25");
                        in.putExtra("code", "0");
                        setResult(-111, in);
                        finish();
                        break;
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }
    });

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_recharge:
                // Paying needs a channel, so with payWay empty only a prompt toast appears.
                if ("".equals(payWay)) {
                    ToastUtil.showToast(this, "\u8bf7\u9009\u62e9\u652f\u4ed8\u65b9\u5f0f");
                    return;
                }

                // The WeChat path first asks for confirmation in an AskDialog and requests the
                // order only from onResult; cancelling does nothing. Alipay requests right away.
                if ("1101".equals(payWay)) {
                    AskDialog askDialog = new AskDialog(this, "\u201c" + getString(R.string.place_holder_1) + "\u201d\u60f3\u8981\u6253\u5f00\u201c\u5fae\u4fe1\u201d", "", "\u53d6\u6d88", "\u6253\u5f00");
                    askDialog.show();
                    askDialog.setListener(new DialogListener() {
                        @Override
                        public void onResult(Bundle val) {
                            requestPayOrder();
                        }

                        @Override
                        public void onCancel() {

                        }
                    });

                } else {
                    requestPayOrder();
                }
                break;
            case R.id.rl_recharge_wx:
                // Clearing both rows before selecting one keeps at most one row marked. The pay
                // button is marked selected once any channel is picked.
                resetPayWaySelection();
                wxLayout.setSelected(true);
                payWay = "1101";
                findViewById(R.id.btn_recharge).setSelected(true);
                break;
            case R.id.rl_recharge_zfb:
                resetPayWaySelection();
                zfbLayout.setSelected(true);
                payWay = "1100";
                findViewById(R.id.btn_recharge).setSelected(true);
                break;
        }
    }

    private void requestPayOrder() {
        // A new logging interceptor, OkHttpClient and Retrofit instance are built on every
        // request. Logging is at level NONE, so nothing is logged.
        HttpLoggingInterceptor gsonRequest = new HttpLoggingInterceptor();
        gsonRequest.setLevel(HttpLoggingInterceptor.Level.NONE);

        // 构建一个Client

        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        clientBuilder.connectTimeout(10000L, TimeUnit.MILLISECONDS); // 连接超时10s
        clientBuilder.addInterceptor(gsonRequest); // 添加请求拦截器
        // Adds the JSON content type, the session cookie from SellerSession.sessionId and the
        // channel code to every request. Rebuilding with the original method and body keeps the
        // rest of the call as it was.
        clientBuilder.addInterceptor(new Interceptor() { // 添加拦截器
            @Override
            public Response intercept(Interceptor.Chain chain) throws IOException {
                Request request = chain.request();

                // 获取新的请求
                request = request.newBuilder()
                        .addHeader("Content-Type", "application/json;charset=UTF-8")
                        .addHeader("Cookie", "JSESSIONID=" + SellerSession.sessionId)
                        .addHeader("systemType", AppConfig.channelCode)
                        .method(request.method(), request.body())
                        .build();

                return chain.proceed(request); // 执行拦截器链中的下一个拦截器
            }
        });

        // Responses are parsed by Gson, and callbacks are delivered on the
        // RetrofitProvider.MAIN_THREAD executor.
        Retrofit client = new Retrofit.Builder()
                .baseUrl(AppConfig.serverUrl("https://pay.seller-app.example/"))
                .callbackExecutor(com.shop.seller.common.http.RetrofitProvider.MAIN_THREAD)
                .addConverterFactory(retrofit2.converter.
                        gson.GsonConverterFactory.create())
                .client(clientBuilder.build())
                .build();
        SellerApi api = client.create(SellerApi.class);
        // HttpResponseCallback is given this activity and true. Its onDataSuccess gets the data
        // object plus the server's code and message.
        api.getPayInfo(orderId, totalPrice, payWay, payBody, payType).enqueue(new HttpResponseCallback<JSONObject>(this, true) {
            @Override
            public void onDataSuccess(final JSONObject data, String code, String msg) {
                // For Alipay, the orderString from the reply goes to PayTask.pay, which blocks
                // until the user finishes. For that reason it runs on a new thread and hands the
                // result string to mHandler as what 1.
                if ("1100".equals(payWay)) {
                    Runnable payRunnable = new Runnable() {
                        @Override
                        public void run() {
                            PayTask alipay = new PayTask(PaymentDeskActivity.this);
                            String result = alipay.pay(data.getString("orderString"), false);
                            Message msg = new Message();
                            msg.what = 1;
                            msg.obj = result;
                            mHandler.sendMessage(msg);
                        }


                    };
                    Thread payThread = new Thread(payRunnable);
                    payThread.start();
                } else {
                    // WeChat goes ahead only when the server code is "100"; otherwise the server
                    // message is toasted.
                    if ("100".equals(code)) {
                        //微信支付
                        if (wxApi == null) {
                            wxApi = WXAPIFactory.createWXAPI(PaymentDeskActivity.this, data.getString("appid"));
                            wxApi.registerApp(data.getString("appid"));
                        }
                        // An empty appid or a missing WeChat client ends with a toast and no
                        // payment request.
                        if (CommonUtil.isEmpty(data.getString("appid"))) {
                            Toast.makeText(PaymentDeskActivity.this, "\u652f\u4ed8\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5", Toast.LENGTH_SHORT).show();
                        } else {
                            if (!isWXAppInstalled()) {
                                Toast.makeText(PaymentDeskActivity.this, "\u8bf7\u5b89\u88c5\u5fae\u4fe1\u5ba2\u6237\u7aef", Toast.LENGTH_SHORT).show();
                            } else {
                                // Each PayReq field is copied from the reply key of the same
                                // meaning, and sendReq passes the finished request to the WeChat
                                // client.
                                PayReq request = new PayReq();
                                request.appId = data.getString("appid");
                                request.partnerId = data.getString("partnerid");
                                request.prepayId = data.getString("prepayid");
                                request.nonceStr = data.getString("noncestr");
                                request.timeStamp = data.getString("timestamp");
                                request.packageValue = data.getString("package");
                                request.sign = data.getString("sign");
                                wxApi.sendReq(request);
                            }
                        }
                    } else {
                        ToastUtil.showToast(PaymentDeskActivity.this, msg);
                    }
                }
            }

            @Override
            public void onDataFailed(HttpFailedData response) {

            }
        });
    }

    private void resetPayWaySelection() {
        zfbLayout.setSelected(false);
        wxLayout.setSelected(false);
    }

    /**
     * 微信是否安装
     */
    public boolean isWXAppInstalled() {
        // Requires wxApi to exist, and it is only called after the WeChat branch has created it.
        return wxApi.isWXAppInstalled();
    }
}
