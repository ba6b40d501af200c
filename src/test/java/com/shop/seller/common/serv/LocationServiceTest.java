/*
 * Checks how LocationService turns a location fix into shared state, through a service that
 * Robolectric creates and starts. The fix's coordinates land in SellerSession's static fields, its
 * city code in the "area" preference, and a "locate" broadcast goes out. The test calls
 * onLocationChanged itself, so no real location client has to report anything.
 */
package com.shop.seller.common.serv;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.amap.api.location.AMapLocation;
import com.shop.seller.common.SellerSession;
import com.shop.seller.util.PrefsHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** A fix the location client reports is broadcast and kept in SellerSession and the city in prefs. */
@RunWith(RobolectricTestRunner.class)
public class LocationServiceTest {

    @Test
    public void fixIsBroadcastAndStored() {
        // The service is created and then started with no flags and start id 1, the order the
        // system would use, before any fix is fed to it.
        LocationService service = Robolectric.buildService(LocationService.class).create().startCommand(0, 1).get();
        AMapLocation fix = new AMapLocation("gps");
        fix.setLatitude(39.983424);
        fix.setLongitude(116.316833);
        fix.setCityCode("010");
        // Error code 0 is set on the fix so that it reads as a successful fix.
        fix.setErrorCode(0);
        service.onLocationChanged(fix);

        assertEquals(39.983424, SellerSession.userLat, 1e-9);
        assertEquals(116.316833, SellerSession.userLon, 1e-9);
        assertEquals("010", new PrefsHelper(RuntimeEnvironment.getApplication()).getString("area"));
        // Only the last recorded broadcast is checked, so broadcasts sent earlier in the test do
        // not affect the result.
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        assertEquals("locate", sent.get(sent.size() - 1).getAction());
    }
}
