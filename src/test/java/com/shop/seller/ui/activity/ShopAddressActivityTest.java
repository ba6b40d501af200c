/*
 * Tests changing the shop address through review. The first test goes from the address screen to
 * the map screen, where a place is searched and a detail added. Confirming there files a pending
 * change on the server, which the address screen then shows and withdraws. The controller pauses
 * and resumes the address screen around the map screen, and the resume is what shows the pending
 * change. The second test checks which list a tap uses after a search is closed with Back.
 */
package com.shop.seller.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.google.gson.JsonObject;
import com.shop.seller.ServerSupport;
import com.shop.seller.server.SellerServer;
import com.shop.seller365.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ShopAddressActivityTest {

    /** A place found on the map screen, with a detail, goes to review as the new address; back on the address screen it can be withdrawn. */
    @Test
    public void addressPickedOnTheMapGoesToReview() throws Exception {
        SellerServer server = ServerSupport.loginSeller();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShopAddressActivity.class)
                .putExtra("shop_address", "北京市海淀区中关村大街27号1层");
        ActivityController<ShopAddressActivity> controller = Robolectric.buildActivity(ShopAddressActivity.class, intent).setup();
        ShopAddressActivity page = controller.get();
        TextView button = page.findViewById(R.id.tv_button);
        // The button label appears only after the page has loaded, so it is awaited before
        // clicking.
        ServerSupport.awaitUntil(() -> "修改".equals(button.getText().toString()));
        button.performClick();
        Intent mapIntent = shadowOf(page).getNextStartedActivity();
        // The map screen receives the city and the coordinates as strings in its Intent.
        assertEquals("北京市", mapIntent.getStringExtra("cityName"));
        assertEquals("116.316833", mapIntent.getStringExtra("addressLon"));

        // The address screen is paused while the map screen runs, as it would be in the app.
        controller.pause();
        ShopAddressMapActivity map = Robolectric.buildActivity(ShopAddressMapActivity.class, mapIntent).setup().get();
        assertEquals("北京市海淀区中关村大街27号1层", ((TextView) map.findViewById(R.id.order_activity_select_address_txt)).getText().toString());
        // Tapping the address bar opens the search box, and typing alone runs the search.
        map.findViewById(R.id.order_activity_select_address_view).performClick();
        ((EditText) map.findViewById(R.id.order_activity_address_addr_edt)).setText("三里屯");
        ListView found = map.findViewById(R.id.order_activity_addressListView_poi);
        ServerSupport.awaitUntil(() -> found.getAdapter() != null && found.getAdapter().getCount() == 1);
        // Picking the only search result replaces the selected address text.
        found.performItemClick(null, 0, 0);
        assertEquals("三里屯太古里", ((TextView) map.findViewById(R.id.order_activity_select_address_txt)).getText().toString());
        ((EditText) map.findViewById(R.id.order_activity_select_address_r)).setText("N1-101");
        // Confirm sends the picked place and the detail together in otherName. Only the start and
        // the end of that text are pinned, not what joins them.
        map.findViewById(R.id.main_address_sure).performClick();
        ServerSupport.awaitUntil(map::isFinishing);
        JsonObject check = ShopSession.pending(server);
        // The pending check for an address change is filed with checkAttribute 2.
        assertEquals("2", check.get("checkAttribute").getAsString());
        assertEquals(true, check.get("otherName").getAsString().startsWith("三里屯太古里"));
        assertEquals(true, check.get("otherName").getAsString().endsWith("N1-101"));

        controller.resume();
        // After the resume, the screen shows the pending change: edit_new_name holds the filed
        // name and the button offers 撤回.
        ServerSupport.awaitUntil(() -> "撤回".equals(button.getText().toString()));
        assertEquals(check.get("otherName").getAsString(), ((EditText) page.findViewById(R.id.edit_new_name)).getText().toString());
        button.performClick();
        ServerSupport.awaitUntil(() -> "修改".equals(button.getText().toString()));
        // Withdrawing sets the check's status to 3.
        assertEquals("3", check.get("status").getAsString());
    }

    /** After a search and Back, a tap on a row of the nearby list picks that nearby place, not a search result. */
    @Test
    public void nearbyPlaceIsPickedAfterASearch() {
        ServerSupport.loginSeller();
        // The map screen is opened directly with the extras the address screen would pass.
        Intent mapIntent = new Intent(RuntimeEnvironment.getApplication(), ShopAddressMapActivity.class)
                .putExtra("shop_address", "北京市海淀区中关村大街27号1层").putExtra("cityName", "北京市")
                .putExtra("addressLon", "116.316833").putExtra("addressLat", "39.983424");
        ShopAddressMapActivity map = Robolectric.buildActivity(ShopAddressMapActivity.class, mapIntent).setup().get();
        // Calling onCameraChangeFinish by hand stands in for a finished map move and loads the
        // nearby list for that point.
        map.onCameraChangeFinish(new CameraPosition(new LatLng(39.983424, 116.316833), 15, 0, 0));
        ListView nearby = map.findViewById(R.id.order_activity_addressListView);
        ServerSupport.awaitUntil(() -> nearby.getAdapter() != null && nearby.getAdapter().getCount() == 1);

        map.findViewById(R.id.order_activity_select_address_view).performClick();
        ((EditText) map.findViewById(R.id.order_activity_address_addr_edt)).setText("三里屯");
        ListView found = map.findViewById(R.id.order_activity_addressListView_poi);
        ServerSupport.awaitUntil(() -> found.getAdapter() != null && found.getAdapter().getCount() == 1);
        // Back closes the search. The nearby tap that follows must use the nearby list's data,
        // giving 中关村 and not 三里屯太古里.
        map.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        nearby.performItemClick(null, 0, 0);
        assertEquals("中关村", ((TextView) map.findViewById(R.id.order_activity_select_address_txt)).getText().toString());
    }
}
