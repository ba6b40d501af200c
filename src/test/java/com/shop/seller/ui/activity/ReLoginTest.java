/*
 * Checks how the app recovers when the server no longer knows its session id. Setup logs in, keeps
 * the id, then calls logout so that the next request is refused. One test loads the message list
 * and expects four messages plus a new session id. The other two change the seller's password on
 * the server so the automatic login fails, then wait until the login chooser is recorded as a
 * started activity.
 */
package com.shop.seller.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.shop.seller.ServerSupport;
import com.shop.seller.common.SellerSession;
import com.alibaba.fastjson.JSONObject;
import com.shop.seller.http.ApiConfig;
import com.shop.seller.http.HttpResponseCallback;
import com.shop.seller.http.bean.HttpFailedData;
import com.shop.seller.ui.fragment.OrderFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.shop.seller365.R;

/** When the server has ended the session, the app logs in again with the stored account and the request goes through; when that login fails, the seller is sent to the chooser. */
@RunWith(RobolectricTestRunner.class)
public class ReLoginTest {

    /**
     * Session id from the first login, compared after the renewal to prove that a new session was
     * issued.
     */
    private String oldSession;

    @Before
    public void loginThenEndTheSession() throws Exception {
        ServerSupport.loginSeller();
        oldSession = SellerSession.sessionId;
        // execute runs the logout synchronously, so the session has already ended before any test
        // builds its screen.
        ApiConfig.getService().logout("10001").execute();
    }

    @Test
    public void expiredSessionIsRenewedAndTheRequestRetried() {
        MessageActivity screen = Robolectric.buildActivity(MessageActivity.class).setup().get();
        final ListView list = screen.findViewById(R.id.list_systemMessage);
        // The wait passes only once the refused request has been retried under a new session and
        // the four messages are bound.
        ServerSupport.awaitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 4);
        assertNotEquals(oldSession, SellerSession.sessionId);
    }

    @Test
    public void failedReLoginSendsTheSellerToTheChooser() {
        // Changing sellerPwd on the server makes the stored credentials wrong, so the re-login
        // attempt fails.
        ServerSupport.start().db().seller("10001").addProperty("sellerPwd", "changed-elsewhere");
        AboutUsActivity screen = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        // Both callbacks are empty because the check is the redirect to the chooser, not the
        // result of this request.
        ApiConfig.getService().getShopInfo().enqueue(new HttpResponseCallback<JSONObject>(screen) {
            @Override
            public void onDataSuccess(JSONObject data, String errorCode, String message) {
            }

            @Override
            public void onDataFailed(HttpFailedData data) {
            }
        });
        awaitChooser();
    }

    /** The same from the order tab, whose first list request is sent before its list page is attached. */
    @Test
    public void failedReLoginFromTheOrderTabSendsTheSellerToTheChooser() {
        ServerSupport.start().db().seller("10001").addProperty("sellerPwd", "changed-elsewhere");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FrameLayout container = new FrameLayout(host);
        container.setId(R.id.layout_main_fragmentContainer);
        host.setContentView(container);
        // Only the fragment is added, to a plain host given the container id it expects, so its
        // first list request goes out before any list page is attached.
        host.getSupportFragmentManager().beginTransaction().add(R.id.layout_main_fragmentContainer, new OrderFragment()).commit();
        awaitChooser();
    }

    private static void awaitChooser() {
        ServerSupport.awaitUntil(() -> {
            // peek leaves the intent queued and reads the application's record, so it catches a
            // start from any activity or context.
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
            return next != null && LoginRegisterActivity.class.getName().equals(next.getComponent().getClassName());
        });
    }
}
