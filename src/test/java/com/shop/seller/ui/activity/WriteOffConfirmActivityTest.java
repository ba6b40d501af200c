/*
 * Tests the order write-off flow under Robolectric against the server that
 * ServerSupport.loginSeller sets up before each test. Each test opens ScanQRCodeActivity and
 * passes it a code in one of two ways: as a QR picture fed to its capture fragment, or as text
 * typed into ManualInputActivity. Robolectric only records the activities a screen starts. So each
 * test pulls the recorded Intent from the shadow and builds the next screen from it by hand. The
 * outcome is checked in toasts, in which screens finish, and in the order status read back through
 * OrderDetailActivityTest.
 */
package com.shop.seller.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.shop.seller.ServerSupport;
import com.shop.seller.http.bean.WriteOffGoodsBean;
import com.shop.seller.server.Db;
import com.shop.seller365.R;
import com.uuzuche.lib_zxing.activity.CaptureFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** A self-pickup order is written off by its code, scanned or typed; the records list it. */
@RunWith(RobolectricTestRunner.class)
public class WriteOffConfirmActivityTest {

    @Before
    public void login() throws Exception {
        // JUnit runs this before each test, so every screen built below starts from the state
        // loginSeller leaves.
        ServerSupport.loginSeller();
    }

    private static ScanQRCodeActivity openScanner() {
        // The grant is made before the activity is built, so it is already in place when setup()
        // creates the scanner.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScanQRCodeActivity.class).putExtra("type", "order");
        // setup() drives create, start, resume and visible, so the scanner's views and its capture
        // fragment exist when get() returns.
        return Robolectric.buildActivity(ScanQRCodeActivity.class, intent).setup().get();
    }

    /**
     * Encodes the text as a 200 by 200 QR matrix and paints it into a bitmap for the capture
     * fragment to decode. It is package-visible so other tests in this package can build codes the
     * same way.
     */
    static Bitmap qr(String text) throws Exception {
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
        Bitmap b = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 200; x++) {
            for (int y = 0; y < 200; y++) {
                // A set module is painted black and a clear one white. At 200 by 200 that is
                // 40,000 setPixel calls.
                b.setPixel(x, y, m.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        return b;
    }

    @Test
    public void scannedCodeIsConfirmedAndTheOrderCompleted() throws Exception {
        final ScanQRCodeActivity scanner = openScanner();
        CaptureFragment camera = (CaptureFragment) scanner.getSupportFragmentManager().findFragmentById(R.id.fl_my_container);
        // Hands the picture to the fragment's preview callback, so decoding and the code lookup
        // run as they would after a camera scan.
        camera.onPreviewFrame(qr("836251"));
        // The lookup answers asynchronously, so this polls until a start is recorded. peek leaves
        // the Intent in place for the next line, and get then removes it.
        ServerSupport.awaitUntil(() -> shadowOf(scanner).peekNextStartedActivity() != null);
        Intent next = shadowOf(scanner).getNextStartedActivity();
        assertEquals(WriteOffConfirmActivity.class.getName(), next.getComponent().getClassName());
        // The scanner finishes itself once it hands the order on.
        assertTrue(scanner.isFinishing());

        // Nothing is launched for real, so the confirm screen is built from the recorded Intent
        // and carries what the lookup found.
        final WriteOffConfirmActivity confirm = Robolectric.buildActivity(WriteOffConfirmActivity.class, next).setup().get();
        // The goods list must have rows, which shows that the found order's data reached the
        // confirm screen.
        assertTrue(((ListView) confirm.findViewById(R.id.lv_listview)).getAdapter().getCount() > 0);
        confirm.findViewById(R.id.tv_submit).performClick();
        // The submit request is asynchronous, so the test waits until the screen closes before
        // reading the toast and the status.
        ServerSupport.awaitUntil(confirm::isFinishing);
        assertEquals("核销成功", ShadowToast.getTextOfLatestToast());
        // The status is read back from the server store for the order that code 836251 leads to in
        // these tests.
        assertEquals("2005", OrderDetailActivityTest.status("2026121408050012"));
    }

    /** A found order whose answer has no call text still offers the write-off, which completes the order. */
    @Test
    public void orderWithoutCallTextIsStillWrittenOff() throws Exception {
        final ScanQRCodeActivity scanner = openScanner();
        CaptureFragment camera = (CaptureFragment) scanner.getSupportFragmentManager().findFragmentById(R.id.fl_my_container);
        camera.onPreviewFrame(qr("836251"));
        ServerSupport.awaitUntil(() -> shadowOf(scanner).peekNextStartedActivity() != null);
        Intent next = shadowOf(scanner).getNextStartedActivity();
        // The bean the scanner passed on under "data" is taken out, changed, and put back under
        // the same key. The confirm screen is then built from the changed bean.
        WriteOffGoodsBean found = (WriteOffGoodsBean) next.getSerializableExtra("data");
        found.setCallText(null);   // as in an answer without the field
        next.putExtra("data", found);

        final WriteOffConfirmActivity confirm = Robolectric.buildActivity(WriteOffConfirmActivity.class, next).setup().get();
        // The button row must stay visible even though callText is null.
        assertEquals(View.VISIBLE, confirm.findViewById(R.id.ll_btns).getVisibility());
        confirm.findViewById(R.id.tv_submit).performClick();
        ServerSupport.awaitUntil(confirm::isFinishing);
        assertEquals("2005", OrderDetailActivityTest.status("2026121408050012"));
    }

    /** Rule: a code the server doesn't know shows its message and nothing opens. */
    @Test
    public void unknownCodeIsRefused() {
        ScanQRCodeActivity scanner = openScanner();
        // The manual input button records a start of ManualInputActivity, which the next lines
        // check and build.
        scanner.findViewById(R.id.btn_manual_input).performClick();
        Intent intent = shadowOf(scanner).getNextStartedActivity();
        assertEquals(ManualInputActivity.class.getName(), intent.getComponent().getClassName());
        final ManualInputActivity input = Robolectric.buildActivity(ManualInputActivity.class, intent).setup().get();
        ((EditText) input.findViewById(R.id.et_code)).setText("000000");
        input.findViewById(R.id.tv_check).performClick();
        // The test waits for this toast so the server's answer has arrived. Checking before that
        // would find nothing started only because nothing had answered yet.
        ServerSupport.awaitUntil(() -> "核销码无效".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(input.isFinishing());
        assertEquals(null, shadowOf(input).getNextStartedActivity());
    }

    /** Rule: accepting a self-pickup order texts its buyer a pick-up code, which then writes the order off. */
    @Test
    public void acceptedSelfPickupOrderIsWrittenOffWithTheTextedCode() {
        OrderDetailActivity detail = OrderDetailActivityTest.open("2026121409200005", "2002", "");
        // Accepting the order in the detail screen should move its status on the server to 2004,
        // which the next line polls for.
        detail.findViewById(R.id.tv_btn_jiedan).performClick();
        ServerSupport.awaitUntil(() -> "2004".equals(OrderDetailActivityTest.status("2026121409200005")));
        // The code is the one the server recorded as texted to the order's receiverPhone, so the
        // test types what the buyer would receive.
        String code = ServerSupport.smsCode(Db.str(OrderDetailActivityTest.order("2026121409200005"), "receiverPhone"));

        ScanQRCodeActivity scanner = openScanner();
        scanner.findViewById(R.id.btn_manual_input).performClick();
        final ManualInputActivity input = Robolectric.buildActivity(ManualInputActivity.class, shadowOf(scanner).getNextStartedActivity()).setup().get();
        ((EditText) input.findViewById(R.id.et_code)).setText(code);
        input.findViewById(R.id.tv_check).performClick();
        // peek is used so the Intent stays recorded for the next line to build the confirm screen
        // from.
        ServerSupport.awaitUntil(() -> shadowOf(input).peekNextStartedActivity() != null);
        final WriteOffConfirmActivity confirm = Robolectric.buildActivity(WriteOffConfirmActivity.class, shadowOf(input).getNextStartedActivity()).setup().get();
        confirm.findViewById(R.id.tv_submit).performClick();
        ServerSupport.awaitUntil(confirm::isFinishing);
        assertEquals("2005", OrderDetailActivityTest.status("2026121409200005"));
    }

    @Test
    public void recordsListTheWrittenOffOrders() {
        ScanQRCodeActivity scanner = openScanner();
        // tv_right opens the records screen, which the test checks by its recorded Intent.
        scanner.findViewById(R.id.tv_right).performClick();
        Intent intent = shadowOf(scanner).getNextStartedActivity();
        assertEquals(VerificationRecordActivity.class.getName(), intent.getComponent().getClassName());
        final VerificationRecordActivity records = Robolectric.buildActivity(VerificationRecordActivity.class, intent).setup().get();
        final ListView list = records.findViewById(R.id.lv_listview);
        // The records load asynchronously, so the test waits for exactly one row.
        ServerSupport.awaitUntil(() -> list.getAdapter().getCount() == 1);
        // getView with a null convertView inflates a fresh row, so its code can be read without
        // laying out the list.
        TextView code = list.getAdapter().getView(0, null, list).findViewById(R.id.tv_code);
        // The row must show the writeOffCode stored on order 2026121316450018.
        assertEquals(Db.str(OrderDetailActivityTest.order("2026121316450018"), "writeOffCode"), code.getText().toString());
    }
}
