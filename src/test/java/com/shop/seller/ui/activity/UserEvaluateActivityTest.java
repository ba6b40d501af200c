/*
 * Tests the buyer-review screen against the logged-in seller server. The first test waits for the
 * list and the kind tabs to fill, checks the first review's buyer, then checks that the bad-review
 * tab filters to one review. The second removes a stored review's score, checks that the row still
 * renders, and puts the score back in finally so the store is left as it was.
 */
package com.shop.seller.ui.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.shop.seller.ServerSupport;
import com.shop.seller.http.bean.UserEvaluateBean;
import com.shop.seller365.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UserEvaluateActivityTest {

    /** The buyers' recent reviews are listed with a tab per kind; the bad-review tab keeps only those. */
    @Test
    public void reviewsAreListedAndFilteredByKind() throws Exception {
        ServerSupport.loginSeller();
        UserEvaluateActivity page = Robolectric.buildActivity(UserEvaluateActivity.class).setup().get();
        ListView list = page.findViewById(R.id.lv_listview);
        LinearLayout kinds = page.findViewById(R.id.layout_userEvaluate_type);
        // Four kind tabs are expected; the fourth, at index 3, is the bad-review tab used below.
        ServerSupport.awaitUntil(() -> kinds.getChildCount() == 4 && list.getAdapter().getCount() > 0);
        assertEquals("李明", ((UserEvaluateBean.GoodsAssessListBean) list.getAdapter().getItem(0)).buyerName);

        TextView bad = (TextView) kinds.getChildAt(3);
        // The tab's label carries its count, "差评(1)" meaning one bad review, which matches the
        // single row after filtering.
        assertEquals("差评(1)", bad.getText().toString());
        bad.performClick();
        ServerSupport.awaitUntil(() -> list.getAdapter().getCount() == 1);
        assertEquals("陈静", ((UserEvaluateBean.GoodsAssessListBean) list.getAdapter().getItem(0)).buyerName);
    }

    /** A review the buyer left without a score is shown with the others. */
    @Test
    public void reviewWithoutScoreIsShown() throws Exception {
        ServerSupport.loginSeller();
        JsonObject review = MarketTestSupport.row("goodsAssess", "id", "82001");
        // remove returns the old score element, which is kept so finally can add it back.
        JsonElement score = review.remove("assessScore");
        try {
            UserEvaluateActivity page = Robolectric.buildActivity(UserEvaluateActivity.class).setup().get();
            ListView list = page.findViewById(R.id.lv_listview);
            ServerSupport.awaitUntil(() -> list.getAdapter().getCount() > 0);
            // ListView creates row views only during layout. Without this fixed 1080 by 4000
            // measure and layout, getChildAt(0) has no row, and binding that row is where a
            // missing score would show.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 4000);
            assertEquals("李明", ((TextView) list.getChildAt(0).findViewById(R.id.tv_user_name)).getText().toString());
        } finally {
            review.add("assessScore", score);
        }
    }
}
