/*
 * Robolectric tests of GeneralWebViewActivity against a local server from ServerSupport. The first
 * starts from ShopUtils.openH5Page, waits for the web screen's intent, then calls the JSInterface
 * registered as "app" with jumpControl codes 1100, 1115 and 2100, checking the title, the login
 * callback, and the registration flag with the start of MainActivity. The second passes one
 * same-host link and one foreign link to the WebViewClient. The third sends code 1117, answers the
 * scanner's result and reads the callback. SellerSession fields are static, so each is set just
 * before the call that reads it.
 */
package com.shop.seller.common.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.shop.seller.ServerSupport;
import com.shop.seller.common.SellerSession;
import com.shop.seller.common.intf.JSInterface;
import com.shop.seller.common.ui.view.MerchantTitleBar;
import com.shop.seller.http.ShopUtils;
import com.shop.seller.ui.activity.AboutUsActivity;
import com.shop.seller.ui.activity.MainActivity;
import com.shop.seller.ui.activity.ScanQRCodeWebActivity;
import com.shop.seller.util.PrefsHelper;
import com.shop.seller365.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** An app key's page opens in the web screen; the page's bridge calls set the title, get the login data and, after shop set-up, open the main screen. */
@RunWith(RobolectricTestRunner.class)
public class GeneralWebViewActivityTest {

    @Test
    public void pageOpensAndItsBridgeCallsAreDone() {
        // Later start() calls are used only to read baseUrl for building and checking URLs.
        ServerSupport.start();
        final AboutUsActivity host = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        ShopUtils.openH5Page(host, "setUpShop", "开店");
        // The poll only peeks, so the getNextStartedActivity below still takes the web screen's
        // intent.
        ServerSupport.awaitUntil(() -> shadowOf(host).peekNextStartedActivity() != null
                && GeneralWebViewActivity.class.getName().equals(shadowOf(host).peekNextStartedActivity().getComponent().getClassName()));
        Intent opened = shadowOf(host).getNextStartedActivity();
        // For example, the key setUpShop maps to baseUrl + "/h5/setUpShop.html".
        assertEquals(ServerSupport.start().baseUrl() + "/h5/setUpShop.html", opened.getStringExtra("url"));

        GeneralWebViewActivity page = Robolectric.buildActivity(GeneralWebViewActivity.class, opened).setup().get();
        WebView web = page.findViewById(R.id.webView_web);
        assertEquals(opened.getStringExtra("url"), shadowOf(web).getLastLoadedUrl());
        // "app" is the name under which the page's bridge is registered on the WebView.
        JSInterface bridge = (JSInterface) shadowOf(web).getJavascriptInterface("app");

        // Code 1100 copies params.title into the title bar.
        bridge.appMethod("{\"jumpControl\":\"1100\",\"params\":{\"title\":\"店铺资料\"}}");
        MerchantTitleBar title = page.findViewById(R.id.titleBar_webView);
        assertEquals("店铺资料", title.getTxt_titleBar_title().getText().toString());

        SellerSession.sessionId = "S1";
        bridge.appMethod("{\"jumpControl\":\"1115\",\"params\":{},\"callBack\":\"onLogin\"}");
        // The answer reaches the page by loading a javascript: URL that calls onLogin with quoted
        // JSON, so the last loaded URL holds it.
        String js = shadowOf(web).getLastLoadedUrl();
        assertTrue(js, js.startsWith("javascript:onLogin('") && js.contains("\"sessionId\":\"S1\""));

        // Resetting to false lets the assert below show that code 2100 set it.
        SellerSession.sellerRegistered = false;
        bridge.appMethod("{\"jumpControl\":\"2100\",\"params\":{},\"callBack\":\"onDone\"}");
        assertTrue(SellerSession.sellerRegistered);
        // The flag is also stored in preferences under sellerRegister.
        assertTrue(new PrefsHelper(RuntimeEnvironment.getApplication()).getBoolean("sellerRegister"));
        Intent main = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
    }

    /** A link on the page's own host stays in the web screen; a link to another site opens in the browser, without the page's bridge. */
    @Test
    public void linkToAnotherSiteOpensInTheBrowser() {
        Intent opened = new Intent(RuntimeEnvironment.getApplication(), GeneralWebViewActivity.class)
                .putExtra("url", ServerSupport.start().baseUrl() + "/h5/setUpShop.html");
        GeneralWebViewActivity page = Robolectric.buildActivity(GeneralWebViewActivity.class, opened).setup().get();
        WebView web = page.findViewById(R.id.webView_web);
        WebViewClient client = shadowOf(web).getWebViewClient();
        String own = ServerSupport.start().baseUrl() + "/h5/feedback.html";
        // A link on the page's own host is loaded in this WebView.
        client.shouldOverrideUrlLoading(web, own);
        assertEquals(own, shadowOf(web).getLastLoadedUrl());

        client.shouldOverrideUrlLoading(web, "https://news.example/today.html");
        // The foreign link is not loaded, so the last loaded URL is still the same-host one.
        assertEquals(own, shadowOf(web).getLastLoadedUrl());
        Intent browser = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://news.example/today.html", browser.getDataString());
    }

    /** The page's scan call opens the scanner for a result, and the scanned code reaches the page's callback. */
    @Test
    public void scannedCodeReachesThePagesCallback() {
        Intent opened = new Intent(RuntimeEnvironment.getApplication(), GeneralWebViewActivity.class)
                .putExtra("url", ServerSupport.start().baseUrl() + "/h5/setUpShop.html");
        GeneralWebViewActivity page = Robolectric.buildActivity(GeneralWebViewActivity.class, opened).setup().get();
        WebView web = page.findViewById(R.id.webView_web);
        JSInterface bridge = (JSInterface) shadowOf(web).getJavascriptInterface("app");
        bridge.appMethod("{\"jumpControl\":\"1117\",\"params\":{},\"callBack\":\"onScan\"}");
        ShadowActivity.IntentForResult scan = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(ScanQRCodeWebActivity.class.getName(), scan.intent.getComponent().getClassName());
        // A plain startActivity records request code -1, so a non-negative code shows the scanner
        // was started for a result.
        assertTrue("started for a result", scan.requestCode >= 0);

        // The scanned code is delivered under the extra scanResult and is expected as "info" in
        // the onScan argument.
        shadowOf(page).receiveResult(scan.intent, -111, new Intent().putExtra("scanResult", "836251"));
        String js = shadowOf(web).getLastLoadedUrl();
        assertTrue(js, js.startsWith("javascript:onScan('") && js.contains("\"info\":\"836251\""));
    }
}
