/*
 * Drives the run-coin screens through Robolectric against the seller server that ServerSupport
 * logs into before each test. The coin page shows the linked account and its balance, its title
 * opens the flow list, and the link screen sends an SMS code and writes the new link back into the
 * server's database. Each test builds its activity, clicks real views, then polls with
 * ServerSupport.awaitUntil until the asynchronous results appear. Started screens are checked
 * through the intents Robolectric records, and database checks read the same server instance kept
 * in the field.
 */
package com.shop.seller.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.shop.seller.ServerSupport;
import com.shop.seller.server.Db;
import com.shop.seller.server.SellerServer;
import com.shop.seller365.R;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PaoBiActivityTest {
    /**
     * Set again by login before every test; tests edit and read its database directly to arrange
     * and check the link state.
     */
    private SellerServer server;

    @Before
    public void login() {
        server = ServerSupport.loginSeller();
    }

    /** The linked account and its run coins show; the title's detail button opens the run-coin flow list. */
    @Test
    public void runCoinsOfTheLinkedAccountAndTheirFlow() {
        PaoBiActivity paoBi = Robolectric.buildActivity(PaoBiActivity.class).setup().get();
        TextView coins = paoBi.findViewById(R.id.tv_paobi);
        // Any text at all means the reply has been bound to the view; asserting earlier could read
        // the label before it is filled.
        ServerSupport.awaitUntil(() -> coins.getText().length() > 0);
        assertEquals("30", coins.getText().toString());
        assertEquals("20001", ((TextView) paoBi.findViewById(R.id.tv_linkUser)).getText().toString());

        ArrayList<View> detail = new ArrayList<>();
        // The detail button has no id used here and is found by its text inside the title bar;
        // get(0) throws an index error if no view carries that text.
        paoBi.findViewById(R.id.titleBar_paobi).findViewsWithText(detail, "明细", View.FIND_VIEWS_WITH_TEXT);
        detail.get(0).performClick();
        // getNextStartedActivity removes the intent from the recorded queue, so it is read once
        // and then reused to build the flow screen.
        Intent flowIntent = shadowOf(paoBi).getNextStartedActivity();
        assertEquals(PaoBiFlowActivity.class.getName(), flowIntent.getComponent().getClassName());
        PaoBiFlowActivity flow = Robolectric.buildActivity(PaoBiFlowActivity.class, flowIntent).setup().get();
        ListView list = flow.findViewById(R.id.lv_listview);
        // Passes only once the flow list has at least one row; nothing is asserted afterwards, so
        // this wait is itself the check.
        ServerSupport.awaitUntil(() -> list.getCount() > 0);
    }

    /** With no linked account the button offers linking; an existing errand account is linked with the SMS code. */
    @Test
    public void unlinkedSellerLinksAnExistingAccount() {
        // Blanking linkPaotuiId on seller 10001 must happen before the activity is built, because
        // the page loads its state during setup.
        server.db().find("sellers", "sellerId", "10001").addProperty("linkPaotuiId", "");
        PaoBiActivity paoBi = Robolectric.buildActivity(PaoBiActivity.class).setup().get();
        ServerSupport.awaitUntil(() -> ((TextView) paoBi.findViewById(R.id.tv_paobi)).getText().length() > 0);
        paoBi.findViewById(R.id.btnSubmit).performClick();
        // The submit click opens a tips dialog, and it is that dialog's confirm button that starts
        // the linking screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_tipsDialog_confirm).performClick();
        Intent link = shadowOf(paoBi).getNextStartedActivity();
        assertEquals(LinkUserAppActivity.class.getName(), link.getComponent().getClassName());

        LinkUserAppActivity linking = Robolectric.buildActivity(LinkUserAppActivity.class, link).setup().get();
        ((EditText) linking.findViewById(R.id.edit_phone)).setText("13900139000");
        linking.findViewById(R.id.get_code_phone).performClick();
        // String.valueOf turns the CharSequence toast text, or null before any toast, into a
        // String that equals can compare.
        ServerSupport.awaitUntil(() -> "验证码已发送".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        ((EditText) linking.findViewById(R.id.edit_identifyingCode)).setText(ServerSupport.smsCode("13900139000"));
        // The code was read from the server for this phone instead of being typed by hand, so the
        // submission matches the code that was just sent.
        linking.findViewById(R.id.btn_login_sub).performClick();
        ServerSupport.awaitUntil(linking::isFinishing);
        assertEquals("关联成功", ShadowToast.getTextOfLatestToast());
        // Linking phone 13900139000 must leave account 20002 on seller 10001, so the server
        // matched the phone to that account.
        assertEquals("20002", Db.str(server.db().find("sellers", "sellerId", "10001"), "linkPaotuiId"));
    }

    /** The create tab asks for the agreement before it sends a code, then creates and links a new account. */
    @Test
    public void createTabNeedsTheAgreementThenCreatesTheAccount() {
        LinkUserAppActivity linking = Robolectric.buildActivity(LinkUserAppActivity.class).setup().get();
        TabLayout tabs = linking.findViewById(R.id.tab_title);
        // Index 1 is the create tab; selecting it is what shows the get_code button checked next.
        tabs.getTabAt(1).select();
        assertEquals(View.VISIBLE, linking.findViewById(R.id.get_code).getVisibility());
        ((EditText) linking.findViewById(R.id.edit_phone)).setText("13700137000");
        linking.findViewById(R.id.get_code).performClick();
        // With the agreement box unticked, the click is refused with the agreement prompt built
        // from the place_holder_5 string.
        assertEquals("请阅读并同意" + linking.getString(R.string.place_holder_5), ShadowToast.getTextOfLatestToast());

        ((CheckBox) linking.findViewById(R.id.set_password_check)).setChecked(true);
        linking.findViewById(R.id.get_code).performClick();
        ServerSupport.awaitUntil(() -> "验证码已发送".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        ((EditText) linking.findViewById(R.id.edit_identifyingCode)).setText(ServerSupport.smsCode("13700137000"));
        linking.findViewById(R.id.btn_login_sub).performClick();
        ServerSupport.awaitUntil(linking::isFinishing);
        // A runUsers row for the phone must now exist, and its userId must equal the seller's
        // linkPaotuiId, so both creating and linking took place.
        JsonObject user = server.db().find("runUsers", "phone", "13700137000");
        assertEquals(Db.str(user, "userId"), Db.str(server.db().find("sellers", "sellerId", "10001"), "linkPaotuiId"));
    }

    /** The linked-account page shows the linked name and opens the linking screen. */
    @Test
    public void relationPageShowsTheLinkedAccount() {
        // The extras supply the linked id and name directly, so nothing is awaited and the
        // assertions run straight after setup.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RelationUserActivity.class)
                .putExtra("linkPaotuiId", "20001").putExtra("linkPaotuiName", "13800138000");
        RelationUserActivity relation = Robolectric.buildActivity(RelationUserActivity.class, intent).setup().get();
        assertEquals(View.VISIBLE, relation.findViewById(R.id.layout_have_relation).getVisibility());
        assertEquals("13800138000", ((TextView) relation.findViewById(R.id.tv_user_name)).getText().toString());
        relation.findViewById(R.id.btnSubmit).performClick();
        assertEquals(LinkUserAppActivity.class.getName(), shadowOf(relation).getNextStartedActivity().getComponent().getClassName());
    }

    /** When the 60 s code countdown ends, the code button reads 重新发送 and can be tapped again. */
    @Test
    public void codeButtonIsEnabledAgainAfterTheCountdown() {
        LinkUserAppActivity linking = Robolectric.buildActivity(LinkUserAppActivity.class).setup().get();
        ((EditText) linking.findViewById(R.id.edit_phone)).setText("13900139000");
        TextView getCode = linking.findViewById(R.id.get_code_phone);
        getCode.performClick();
        ServerSupport.awaitUntil(() -> "验证码已发送".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // Moves the main looper clock 61 s, one second past the countdown, so the last tick and
        // the reset run without any real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("重新发送", getCode.getText().toString());
        assertTrue(getCode.isEnabled());
    }
}
