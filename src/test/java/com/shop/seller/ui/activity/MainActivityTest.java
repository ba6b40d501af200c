/*
 * Tests the app's start with a stored session and the main screen's tabs, homepage, shop status
 * and mine tab under Robolectric, with the ServerSupport test server. start() clears the static
 * SellerSession fields and reruns the Application's onCreate, so the session must be loaded again
 * as at a launch. It then builds MainActivity from a launcher Intent. shown() returns the fragment
 * visible in the main container, and tests call it after each tab switch once the main looper has
 * run the transaction. Screens fill from server replies, so checks poll with awaitUntil; tests
 * seed rows to set up a case or read them back to verify it.
 */
package com.shop.seller.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.shop.seller.ServerSupport;
import com.shop.seller.common.SellerSession;
import com.shop.seller.server.Db;
import com.shop.seller.ui.fragment.HomepageFragment;
import com.shop.seller.ui.fragment.MineFragment;
import com.shop.seller.ui.fragment.OrderFragment;
import com.shop.seller.wrapper.MerchantClientApplication;
import com.shop.seller365.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The start with a stored session, the main screen's tabs, homepage, shop status and mine tab. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void login() throws Exception {
        // Runs before each test, so the session that start() reloads is already stored.
        ServerSupport.loginSeller();
    }

    /** Starts the app as the launcher does, after the Application has loaded the stored session. */
    public static MainActivity start() {
        // Clears the static fields so that only onCreate can restore them; otherwise the values
        // left by loginSeller would pass the gate whatever was stored.
        SellerSession.sellerId = null;
        SellerSession.sellerRegistered = false;
        ((MerchantClientApplication) RuntimeEnvironment.getApplication()).onCreate();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        // A main screen that is not finishing has passed the session gate.
        assertFalse(main.isFinishing());
        return main;
    }

    /** the tab the main screen shows now */
    public static Fragment shown(MainActivity main) {
        // Tabs share one container and are switched by hiding, so the shown tab is the fragment
        // there that is not hidden; the method returns null if none is.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (!f.isHidden() && f.getId() == R.id.layout_main_fragmentContainer) {
                return f;
            }
        }
        return null;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** A stored session passes the gate; the homepage shows the shop's figures from the server. */
    @Test
    public void storedSessionOpensTheMainScreenWithTheHomepageFilled() {
        MainActivity main = start();
        // StartedScreens.next returns null here, so the gate started no other screen, such as a
        // login screen.
        assertNull(StartedScreens.next(main));
        final View home = shown(main).getView();
        // The visit count of "128" comes from the seeded data; waiting for it makes sure the
        // homepage reply has been applied before the other checks.
        ServerSupport.awaitUntil(() -> "128".equals(text(home, R.id.txt_homepage_visitNum)));
        assertEquals("鲜果时光水果店", text(home, R.id.btn_main_bar_title));
        assertEquals("营业中", text(home, R.id.btn_main_bar_left));
        assertTrue(main.findViewById(R.id.btn_mainTab_homePage).isSelected());
        assertTrue(shown(main) instanceof HomepageFragment);
    }

    /** Rule: a newer version shows the update dialog; an optional one can be closed, a forced one can't. */
    @Test
    public void updateDialogIsOptionalOrForcedAsTheServerSays() {
        JsonObject v = new JsonObject();
        v.addProperty("appType", "1208");
        v.addProperty("appVer", "1.1.0");
        v.addProperty("appUrl", "http://127.0.0.1/seller-1.1.0.apk");
        v.addProperty("displayMsg", "新版本：支持批量发货");
        v.addProperty("upgradeFlag", "0");
        v.addProperty("remark", "");
        // Adds a newer version row whose upgradeFlag is "0", which this test treats as optional.
        ServerSupport.start().db().list("appVersions").add(v);

        // The update check runs when this screen is set up.
        Robolectric.buildActivity(LoginRegisterActivity.class).setup();
        // The dialog must contain tv_content, so any other dialog shown first is not taken for the
        // update dialog.
        ServerSupport.awaitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_content) != null);
        Dialog optional = ShadowDialog.getLatestDialog();
        assertEquals("新版本：支持批量发货", ((TextView) optional.findViewById(R.id.tv_content)).getText().toString());
        assertEquals("发现新版本:1.1.0", ((TextView) optional.findViewById(R.id.txt_updateDialog_version)).getText().toString());
        optional.findViewById(R.id.tv_cancle).performClick();
        assertFalse(optional.isShowing());

        // Changes the same row to "1" and starts again; the wait below needs a dialog other than
        // the first one.
        v.addProperty("upgradeFlag", "1");
        start();
        ServerSupport.awaitUntil(() -> ShadowDialog.getLatestDialog() != optional && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancle) != null);
        Dialog forced = ShadowDialog.getLatestDialog();
        // The forced dialog hides its cancel button and cannot be cancelled, so the seller cannot
        // close it.
        assertEquals(View.GONE, forced.findViewById(R.id.tv_cancle).getVisibility());
        assertFalse(shadowOf(forced).isCancelable());
    }

    /** The tabs: tab buttons switch fragments, the vip tab is not open, the pending-orders count switches to the order tab. */
    @Test
    public void tabsSwitchAndPendingOrdersOpenTheOrderTab() {
        MainActivity main = start();
        main.findViewById(R.id.btn_mainTab_mine).performClick();
        // Runs the tab's fragment transaction, so shown() sees the new tab.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(shown(main) instanceof MineFragment);
        assertTrue(main.findViewById(R.id.btn_mainTab_mine).isSelected());
        assertFalse(main.findViewById(R.id.btn_mainTab_homePage).isSelected());

        main.findViewById(R.id.btn_mainTab_vip).performClick();
        assertEquals("该功能暂未开放", ShadowToast.getTextOfLatestToast());
        // The vip tab only shows a toast and leaves the mine tab shown.
        assertTrue(shown(main) instanceof MineFragment);

        main.findViewById(R.id.btn_mainTab_homePage).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        final View home = shown(main).getView();
        // The pending-orders button becomes visible only after the homepage reply arrives.
        ServerSupport.awaitUntil(() -> home.findViewById(R.id.btn_homepage_waitDispose).getVisibility() == View.VISIBLE);
        home.findViewById(R.id.btn_homepage_waitDispose).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The button switches to the order tab and selects that tab's button.
        assertTrue(shown(main) instanceof OrderFragment);
        assertTrue(main.findViewById(R.id.btn_mainTab_order).isSelected());
    }

    /** The homepage title opens the status picker; a temporary rest is confirmed, stored by the server and shown. */
    @Test
    public void shopIsPutToRestFromTheHomepageTitle() {
        MainActivity main = start();
        final View home = shown(main).getView();
        // Waits until the status reply is shown before tapping, so the picker opens with the
        // current status.
        ServerSupport.awaitUntil(() -> "营业中".equals(text(home, R.id.btn_main_bar_left)));
        home.findViewById(R.id.btn_main_bar_left).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        // the seller taps the word itself, which is the row's check box
        ServerSupport.withText(picker.getWindow().getDecorView(), "临时休息").performClick();
        picker.findViewById(R.id.tv_right).performClick();
        // The picker's confirm opens a second dialog, which is waited for as the newest one.
        ServerSupport.awaitUntil(() -> ShadowDialog.getLatestDialog() != picker);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("临时休息期间买家无法下单，确定要临时休息吗？", ((TextView) confirm.findViewById(R.id.txt_askDialog_title)).getText().toString());
        confirm.findViewById(R.id.btn_askDialog_confirm).performClick();
        ServerSupport.awaitUntil(() -> "临时休息".equals(text(home, R.id.btn_main_bar_left)));
        // The server stores "1701" as the seller's opening status after the confirmation.
        assertEquals("1701", Db.str(ServerSupport.start().db().seller("10001"), "openingStatus"));
    }

    /** The main screen made again by the system (as on a rotation) is bound to the location service again. */
    @Test
    public void recreatedMainScreenBindsTheLocationServiceAgain() {
        // Built directly, without start(), so it runs with the session that loginSeller left.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup();
        controller.recreate();
        // The activity is its own service connection, so the rebuilt instance from
        // controller.get() must appear among the bound connections.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBoundServiceConnections().contains(controller.get()));
    }

    /** The mine tab shows the shop and its QR code; the settings row opens the settings. */
    @Test
    public void mineTabShowsTheShopAndOpensSettings() {
        MainActivity main = start();
        main.findViewById(R.id.btn_mainTab_mine).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        final View mine = shown(main).getView();
        ServerSupport.awaitUntil(() -> "鲜果时光水果店".equals(text(mine, R.id.tv_shop_name)));
        // The QR code image must already have a drawable set.
        assertNotNull(((ImageView) mine.findViewById(R.id.img_qrcode)).getDrawable());
        mine.findViewById(R.id.rl_setting).performClick();
        assertEquals(SettingActivity.class.getName(), StartedScreens.next(main).getComponent().getClassName());
    }
}
