/*
 * Feeds one preview frame holding a QR code straight to the scanner's camera fragment under
 * Robolectric. It then checks that the activity finishes with result code -111 and returns the
 * decoded text in the scanResult extra.
 */
package com.shop.seller.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.shop.seller365.R;
import com.uuzuche.lib_zxing.activity.CaptureFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The web pages' scanner (bridge code 1117 routes to it): a scanned code goes back to the page. */
@RunWith(RobolectricTestRunner.class)
public class ScanQRCodeWebActivityTest {

    @Test
    public void scannedCodeIsHandedBack() throws Exception {
        ScanQRCodeWebActivity scanner = Robolectric.buildActivity(ScanQRCodeWebActivity.class).setup().get();
        CaptureFragment camera = (CaptureFragment) scanner.getSupportFragmentManager().findFragmentById(R.id.fl_my_container);
        // The frame comes from WriteOffConfirmActivityTest.qr with the text 836251. Passing it to
        // onPreviewFrame runs the decoder without a real camera, and one frame is enough for the
        // scanner to finish.
        camera.onPreviewFrame(WriteOffConfirmActivityTest.qr("836251"));
        assertTrue(scanner.isFinishing());
        assertEquals(-111, shadowOf(scanner).getResultCode());
        assertEquals("836251", shadowOf(scanner).getResultIntent().getStringExtra("scanResult"));
    }
}
