// Stands in for the Alipay SDK's com.alipay.sdk.app.PayTask (com.alipay.sdk:alipaysdk-android). The
// served SDK's pay() sends the order to Alipay's servers (mobilegw.alipay.com), which can't be had here,
// and within 3 s of boot (as under Robolectric) answers "duplicate request". This stand-in pays nothing:
// every pay() ends "not paid" (resultStatus 6001, user cancelled). Only a test's own call to
// setTestResult changes the answer of the next pay().
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    /**
     * 用户中途取消
     */
    private static final String CANCELLED = "resultStatus={6001};memo={用户取消};result={}";

    private static String testResult;

    private Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    /**
     * 支付：阻塞到支付流程结束，返回 resultStatus={..};memo={..};result={..}。这里不付款，回答用户取消。
     *
     * @param orderInfo       服务端签好的订单串
     * @param isShowPayLoading 是否显示加载框
     */
    public synchronized String pay(String orderInfo, boolean isShowPayLoading) {
        // Both arguments are ignored here, unlike Alipay's SDK, which submits orderInfo.
        String result;
        synchronized (PayTask.class) {
            result = testResult == null ? CANCELLED : testResult;
            testResult = null;
        }
        return result;
    }

    /**
     * For tests only: the raw result the next pay() returns, e.g.
     * "resultStatus={9000};memo={};result={...}". Nothing in the app calls it.
     */
    public static synchronized void setTestResult(String result) {
        testResult = result;
    }
}
