/*
 * Two Robolectric tests of the shared photo screens. One covers CameraActivity taking a picture
 * and returning it in the shape of an image picker result. The other covers PhotoBrowseActivity,
 * opened through ImagePreviewUtil, keeping a one-based page counter and closing when a page is
 * tapped. Both read what the activities did from Robolectric shadows, not from a real activity
 * stack.
 */
package com.shop.seller.common.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.lzy.imagepicker.bean.ImageItem;
import com.shop.seller.common.R;
import com.shop.seller.common.util.ImagePreviewUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class PhotoActivitiesTest {

    /** The camera takes a picture, shows it and hands the saved file back the way the image picker does. */
    @Test
    public void cameraReturnsTheSavedPicture() {
        // The camera permission is granted before the activity is built.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class).setup().get();
        camera.findViewById(R.id.btn_camera_take).performClick();
        // The main looper is idled so work queued by the shutter press runs before the preview's
        // visibility is checked.
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, camera.findViewById(R.id.layout_camera_preview).getVisibility());
        camera.findViewById(R.id.btn_camera_confirm).performClick();

        // The result code and the "extra_result_items" key are the same ones pickImage in
        // AddOwnGoodsActivityTest feeds back as the picker's answer.
        assertEquals(-111, shadowOf(camera).getResultCode());
        @SuppressWarnings("unchecked")
        ArrayList<ImageItem> items = (ArrayList<ImageItem>) shadowOf(camera).getResultIntent().getSerializableExtra("extra_result_items");
        File picture = new File(items.get(0).path);
        // A non-empty file shows that the picture was written to disk, not just given a path.
        assertTrue(picture.length() > 0);
    }

    /** Browsing pictures opens at the tapped one, counts pages as they are swiped and closes on a tap. */
    @Test
    public void browserCountsPagesAndClosesOnTap() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Index 1 opens at the second of three paths, so the counter reads 2/3. The paths are bare
        // names because only the counter and paging are checked.
        ImagePreviewUtil.launch(host, new ArrayList<>(Arrays.asList("a.png", "b.png", "c.png")), null, 1);
        // The intent the util started is taken from the host's shadow and used to build the
        // browser by hand.
        Intent intent = shadowOf(host).getNextStartedActivity();
        PhotoBrowseActivity browser = Robolectric.buildActivity(PhotoBrowseActivity.class, intent).setup().get();
        TextView index = browser.findViewById(R.id.txt_browseImg_index);
        assertEquals("2/3", index.getText().toString());
        ViewPager pager = browser.findViewById(R.id.pager_browseImg);
        // Moving to page index 2 makes the counter read 3/3 with no looper idling, so the counter
        // is updated while setCurrentItem runs.
        pager.setCurrentItem(2);
        assertEquals("3/3", index.getText().toString());
        // The first child page is tapped; the browser then has to be finishing.
        pager.getChildAt(0).performClick();
        assertTrue(browser.isFinishing());
    }
}
