/*
 * Follows a recharge from the balance screen to the payment desk, and also covers a desk opened by
 * route. The first test checks the balance, the shop name and the records link. It then enters 50,
 * picks Alipay and expects a server-side recharge order whose id travels on the desk intent. The
 * desk then finishes with result code -111 and the order stays unpaid. The second test opens the
 * desk through ARouter, checks that paying with no way chosen is refused, and that WeChat leaves
 * the desk open.
 */
package com.shop.seller.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonObject;
import com.shop.seller.ServerSupport;
import com.shop.seller.server.Db;
import com.shop.seller.server.SellerServer;
import com.shop.seller365.R;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RechargeActivityTest {
    /**
     * Set before every test; used to look up the recharge order the server created.
     */
    private SellerServer server;

    @Before
    public void login() {
        server = ServerSupport.loginSeller();
    }

    /** A recharge order is made on the server and paid at the payment desk; Alipay here ends unpaid (user cancelled). */
    @Test
    public void rechargeGoesToThePaymentDeskAndAlipayEndsUnpaid() {
        RechargeActivity recharge = Robolectric.buildActivity(RechargeActivity.class).setup().get();
        TextView account = recharge.findViewById(R.id.tv_user_acount);
        ServerSupport.awaitUntil(() -> account.getText().length() > 0);
        assertEquals("¥3268.50", account.getText().toString());
        assertEquals("鲜果时光水果店", ((TextView) recharge.findViewById(R.id.tv_shop_name)).getText().toString());
        ArrayList<View> records = new ArrayList<>();
        recharge.findViewById(R.id.titleBar_recharge).findViewsWithText(records, "充值记录", View.FIND_VIEWS_WITH_TEXT);
        records.get(0).performClick();
        // getNextStartedActivity consumes the records intent, so the later peek sees only the
        // desk.
        assertEquals(RechargeFlowActivity.class.getName(), shadowOf(recharge).getNextStartedActivity().getComponent().getClassName());

        ((EditText) recharge.findViewById(R.id.edit_money)).setText("50");
        // The steps run in order: type the amount, choose Alipay, then submit.
        recharge.findViewById(R.id.rl_recharge_zfb).performClick();
        recharge.findViewById(R.id.btn_recharge).performClick();
        // The desk starts only after the server has created the order, so the test polls for any
        // started activity.
        ServerSupport.awaitUntil(() -> shadowOf(recharge).peekNextStartedActivity() != null);
        Intent desk = shadowOf(recharge).getNextStartedActivity();
        assertEquals(PaymentDeskActivity.class.getName(), desk.getComponent().getClassName());
        // The id carried by the desk intent links it to the server's order; the 50 typed is stored
        // as 50.00.
        JsonObject order = server.db().find("recharges", "orderId", desk.getStringExtra("orderId"));
        assertEquals("50.00", Db.str(order, "amount"));

        ActivityController<PaymentDeskActivity> controller = Robolectric.buildActivity(PaymentDeskActivity.class, desk).setup();
        PaymentDeskActivity payment = controller.get();
        assertEquals("50.00", ((TextView) payment.findViewById(R.id.money_text)).getText().toString());
        assertEquals("在线充值（元）", ((TextView) payment.findViewById(R.id.pay_body)).getText().toString());
        payment.findViewById(R.id.rl_recharge_zfb).performClick();
        payment.findViewById(R.id.btn_recharge).performClick();
        // Finishing marks the end of the Alipay attempt; the result code -111 and the code extra
        // "0" are what the desk hands back to its caller here.
        ServerSupport.awaitUntil(payment::isFinishing);
        assertEquals("用户取消", ShadowToast.getTextOfLatestToast());
        assertEquals(-111, shadowOf(payment).getResultCode());
        assertEquals("0", shadowOf(payment).getResultIntent().getStringExtra("code"));
        assertEquals("0", Db.str(order, "paid"));
    }

    /** The web page's pay command reaches the desk through ARouter; no pay way is refused, WeChat ends unpaid (not installed). */
    @Test
    public void webPageOpensTheDeskThroughARouter() {
        ARouter.getInstance().build("/app/PaymentDeskActivity").withString("orderId", "CERT1").withString("payBody", "店铺认证费")
                .withString("totalPrice", "300.00").withString("payType", "shopCertification").navigation();
        // No activity started this navigation, so the intent is read from the application's
        // record.
        Intent desk = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PaymentDeskActivity.class.getName(), desk.getComponent().getClassName());
        PaymentDeskActivity payment = Robolectric.buildActivity(PaymentDeskActivity.class, desk).setup().get();
        assertEquals("300.00", ((TextView) payment.findViewById(R.id.money_text)).getText().toString());
        assertEquals("店铺认证费（元）", ((TextView) payment.findViewById(R.id.pay_body)).getText().toString());

        // Submitting with no pay way selected only toasts and does not finish the desk.
        payment.findViewById(R.id.btn_recharge).performClick();
        assertEquals("请选择支付方式", ShadowToast.getTextOfLatestToast());

        // WeChat, once confirmed in the dialog, is not installed here: the desk stays open and unpaid
        payment.findViewById(R.id.rl_recharge_wx).performClick();
        payment.findViewById(R.id.btn_recharge).performClick();
        // WeChat needs a confirm in the ask dialog before the payment attempt starts.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_askDialog_confirm).performClick();
        ServerSupport.awaitUntil(() -> "请安装微信客户端".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertTrue(!payment.isFinishing());
    }
}
