/*
 * Checks the vip screens in two ways. In the first, a logged-in MainActivity is switched to
 * VipFragment by posting a TabEvent on EventBus, and the test waits for the member and fan lists
 * to load from the server. It then checks that the header count follows the pager page and that a
 * member row opens VipDetailsActivity. In the second, VipHomeFragment is hosted in a bare
 * FragmentActivity, with no server involved.
 */
package com.shop.seller.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.widget.ListView;
import android.widget.TextView;

import com.shop.seller.ServerSupport;
import com.shop.seller.ui.activity.MainActivity;
import com.shop.seller.ui.activity.MainActivityTest;
import com.shop.seller.ui.activity.ManageVipActivity;
import com.shop.seller.ui.activity.StartedScreens;
import com.shop.seller.ui.activity.VipDetailsActivity;
import com.shop.seller365.R;

import org.junit.Test;
import org.greenrobot.eventbus.EventBus;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VipFragmentTest {

    /**
     * The vip tab as the main screen shows it on a TabEvent(1, 3) (its tab button only says the tab is not open): the
     * members and the fans the server holds, the header counts per tab, and a member row opens the member's details.
     */
    @Test
    public void vipTabShowsMembersAndFans() {
        ServerSupport.loginSeller();
        MainActivity host = MainActivityTest.start();
        EventBus.getDefault().post(new MainActivity.TabEvent(1, 3));
        // The event is delivered and the tab switched on the main looper, so it is idled before
        // the shown fragment is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(MainActivityTest.shown(host) instanceof VipFragment);

        TextView total = host.findViewById(R.id.vip_total_num);
        // The member list loads asynchronously, and the header total reading 4 marks its arrival.
        ServerSupport.awaitUntil(() -> "4".equals(total.getText().toString()));
        ViewPager pager = host.findViewById(R.id.vip_pager);
        // Both pages exist at this point because a ViewPager keeps one page on each side of the
        // current one by default. Page 0 holds the members and page 1 the fans.
        ListView members = pager.getChildAt(0).findViewById(R.id.list_vip);
        assertEquals(4, members.getCount());

        ListView fans = pager.getChildAt(1).findViewById(R.id.list_vip);
        // The fans load separately from the members, so the test waits for the fans' own count of
        // 5.
        ServerSupport.awaitUntil(() -> fans.getCount() == 5);
        pager.setCurrentItem(1);
        // With the pager on page 1, the same header view shows the fans' count instead of the
        // members'.
        assertEquals("5", total.getText().toString());

        pager.setCurrentItem(0);
        // A click at position 0 with a null view and id 0 stands for a tap on the first member
        // row.
        members.performItemClick(null, 0, 0);
        Intent details = StartedScreens.next(host);
        assertEquals(VipDetailsActivity.class.getName(), details.getComponent().getClassName());
        // The details Intent must carry the first member's id as the memberId extra.
        assertEquals("69401", details.getStringExtra("memberId"));
    }

    /** The vip home page's button opens member management. */
    @Test
    public void vipHomeOpensMemberManagement() {
        // VipHomeFragment needs only a host with a support fragment manager, so a plain
        // FragmentActivity is enough.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow adds the fragment synchronously, so its button exists on the next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new VipHomeFragment()).commitNow();
        host.findViewById(R.id.btn_vipHome_manageVip).performClick();
        assertEquals(ManageVipActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }
}
