/*
 * Tests coin and payment flows through real screens, each starting from a seed user's or a new
 * client's sign-in. Server answers arrive on other threads, so helpers poll the looper until a
 * shown balance, a toast or a dialog appears. coinsShown reads the balance from the property
 * screen. choose picks a gift by building each grid row through the adapter. unpaid drives a pay
 * screen to its was-it-paid dialog.
 */
package com.app.pinealgland.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.app.pinealgland.R;
import com.app.pinealgland.AppApplication;
import com.app.pinealgland.TestApp;
import com.app.pinealgland.entity.UserSession;
import com.app.pinealgland.logic.ActivityIntentHelper;
import com.app.pinealgland.mine.activity.MyPropertyActivity;
import com.app.pinealgland.ui.Shown;
import com.app.pinealgland.ui.mine.order.view.MyOrderActivity;
import com.app.pinealgland.ui.mine.view.GiftActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Gifts paid with coins, the coin record, paying an unpaid order and coin top-ups, through the screens against the server stand-in. */
@RunWith(TestApp.Runner.class)
public class GiftJobsTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void signOut() {
        // The session object outlives the test in this JVM; clearing the token makes the next
        // test's signIn wait for a fresh sign-in.
        UserSession.getInstance().setLoginToken(null);
    }

    @Test
    public void aGiftAfterRatingTakesTheCoinsAndReachesTheReceiverAndTheBoards() {
        TestApp.signInAs("100001");
        // 30 is the seed balance of user 100001, so this fails if an earlier spend carried over.
        coinsShown("30"); // 我的资产 tells the app the coins
        Activity gifts = giftScreenAfterRating("200002");
        choose(gifts, "咖啡");
        gifts.findViewById(R.id.btn_confirm).performClick();
        // The gift's success toast, awaited for up to 5 s by toast().
        assertEquals("赠送成功", toast());
        // 30 before minus 5 for the coffee leaves 25.
        coinsShown("25");
        // A fresh gift screen for the receiver must list the gift just given.
        assertNotNull(Shown.inList(TestApp.open(GiftActivity.class, GiftActivity.newIntent(app, "200002")), "送给周静 咖啡")); // her 礼物 list
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((RadioGroup) main.findViewById(R.id.rg_main_bottom_navigation_bar)).check(R.id.rb_discover);
        // The discover tab's boards: the contribution 6 is one coin for the seed flower plus five
        // for the coffee. The row holding it must name the giver, and the charm 5 row the
        // receiver.
        assertTrue(Shown.has((View) Shown.inList(main, "贡献:6").getParent(), "小雨")); // her seed flower and the coffee
        assertTrue(Shown.has((View) Shown.inList(main, "魅力:5").getParent(), "周静"));
    }

    @Test
    public void aGiftWithoutCoinsOffersATopUpAndGivesNothing() {
        TestApp.signIn(); // a new user: no coins, no balance
        Activity gifts = giftScreenAfterRating("200003");
        choose(gifts, "鲜花");
        gifts.findViewById(R.id.btn_confirm).performClick();
        // A new client has no coins, so confirming starts the top-up screen instead of paying. The
        // started intent is only checked, never opened.
        assertEquals(GuoBiTopUpActivity.class.getName(), shadowOf(gifts).getNextStartedActivity().getComponent().getClassName());
        // The gift screen stays open behind the top-up.
        assertFalse(gifts.isFinishing());
    }

    @Test
    public void aChatsGiftPanelRightAfterTheStartPaysFromTheSignInsCoins() {
        // Resetting the static coin count makes the panel depend on the value the sign-in
        // delivers, not on one cached by an earlier test.
        AppApplication.goldNum = "0"; // a start is a new process: no coins known but the sign-in's
        TestApp.signInAs("100001"); // her coins (30 in the seed); neither 我的资产 nor a gift screen opened
        ActivityIntentHelper.toChatActivity(app, "200001", "林听");
        Activity chat = TestApp.open(shadowOf(app).getNextStartedActivity());
        chat.findViewById(R.id.iv_gift).performClick();
        // The gift panel is a popup window rather than a dialog, so it is taken as the app's
        // latest popup.
        View panel = shadowOf(app).getLatestPopupWindow().getContentView();
        TextView coins = (TextView) panel.findViewById(R.id.tv_gold_num);
        // Read before choosing, so the check holds for any seed balance: 30 shown means 29
        // expected after the flower.
        int before = Integer.parseInt(coins.getText().toString());
        GridView grid = null;
        // The grid may be inflated only after the gifts arrive, so the lookup is retried for up to
        // 3 s.
        for (int i = 0; i < 30 && (grid = (GridView) panel.findViewById(R.id.gv_content)) == null; i++) {
            TestApp.idle(100);
        }
        // Rows are built through the adapter, because the grid may not have laid them out yet;
        // every row showing the name is clicked.
        for (int row = 0; row < grid.getAdapter().getCount(); row++) {
            View gift = grid.getAdapter().getView(row, null, grid);
            if (Shown.has(gift, "鲜花")) {
                grid.performItemClick(gift, row, row);
            }
        }
        panel.findViewById(R.id.btn_confirm).performClick();
        // A null next activity shows the coins sufficed and no top-up screen started.
        assertNull(shadowOf(chat).getNextStartedActivity()); // no top-up screen
        // The new count reaches the panel asynchronously; up to 3 s are allowed before the
        // property screen is checked.
        for (int i = 0; i < 30 && !String.valueOf(before - 1).equals(coins.getText().toString()); i++) {
            TestApp.idle(100);
        }
        coinsShown(String.valueOf(before - 1)); // the panel showed her coins, and the flower took one of them
    }

    @Test
    public void theCoinRecordListsTheGiftsAndNeedsPaidWithCoins() {
        TestApp.signInAs("100001");
        // The title extra passed is the spending-record title, so the list shows coin spending.
        Activity record = TestApp.open(GuoBiTopUpRecordActivity.class, new Intent(app, GuoBiTopUpRecordActivity.class).putExtra("title", "消费记录"));
        assertNotNull(Shown.text(record, "礼物 送给林听 鲜花"));
        assertNotNull(Shown.text(record, "求助 最近总是失眠"));
        assertNotNull(Shown.text(record, "-33"));
    }

    @Test
    public void payingAnUnpaidOrderFromTheListEndsUnpaid() {
        TestApp.signInAs("100001"); // the seed's unpaid text order with 林听
        MyOrderActivity orders = TestApp.open(MyOrderActivity.class, new Intent(app, MyOrderActivity.class));
        // The row's pay button starts the pay screen, which is opened from the consumed intent.
        Shown.tap(Shown.inList(orders, "立即付款"));
        Activity pay = TestApp.open(shadowOf(orders).getNextStartedActivity());
        assertEquals(PaywayActivity.class, pay.getClass());
        // Alipay answers unpaid; "I have paid" asks the server, which says unpaid
        unpaid(pay).findViewById(R.id.tv_confirm).performClick();
        // The server still holds the order unpaid, so the pay screen stays open and a fresh order
        // list still offers paying.
        assertEquals("订单未支付", toast());
        assertFalse(pay.isFinishing());
        assertNotNull(Shown.inList(TestApp.open(MyOrderActivity.class, new Intent(app, MyOrderActivity.class)), "立即付款"));
    }

    @Test
    public void aCoinTopUpIsNotListedAmongTheServiceOrders() {
        TestApp.signInAs("100001");
        Activity topUp = TestApp.open(GuoBiTopUpActivity.class, new Intent(app, GuoBiTopUpActivity.class));
        ListView products = (ListView) topUp.findViewById(R.id.listview);
        // Row 1 is the second product; its price view carries the click that starts payment.
        products.getAdapter().getView(1, null, products).findViewById(R.id.tv_price).performClick();
        Activity pay = TestApp.open(shadowOf(topUp).getNextStartedActivity());
        // The top-up payment is left unpaid; its order still must not appear among the service
        // orders.
        unpaid(pay);
        MyOrderActivity orders = TestApp.open(MyOrderActivity.class, new Intent(app, MyOrderActivity.class));
        // The seed text order with the listener is listed, but no row names the platform, the
        // counterpart of a top-up.
        assertNotNull(Shown.inList(orders, "林听"));
        assertNull(Shown.inList(orders, "平台"));
    }

    /** The gift screen that rating an order with the listener offers (EstimateFinishActivity's tip). */
    private Activity giftScreenAfterRating(String listener) {
        // The rating-finished screen for the listener's uid with type 1; its tour button starts
        // the gift screen, opened next.
        Activity thanks = TestApp.open(EstimateFinishActivity.class,
                new Intent(app, EstimateFinishActivity.class).putExtra("toUid", listener).putExtra("type", "1"));
        thanks.findViewById(R.id.btn_play_tour).performClick();
        return TestApp.open(shadowOf(thanks).getNextStartedActivity());
    }

    /**
     * Taps the gift in the gift screen's grid (GiftPlayTourActivity), by its row as the adapter makes it: a grid filled
     * after the gifts arrive may lay out its first row only here.
     */
    public static void choose(Activity gifts, String name) {
        GridView grid = (GridView) gifts.findViewById(R.id.gridview);
        // Waits up to 3 s for gifts in the adapter; if none arrive, no row is clicked and the
        // caller's confirm acts on no choice.
        for (int i = 0; i < 30 && grid.getAdapter().getCount() == 0; i++) {
            TestApp.idle(100);
        }
        for (int row = 0; row < grid.getAdapter().getCount(); row++) {
            View view = grid.getAdapter().getView(row, null, grid);
            if (Shown.has(view, name)) {
                grid.performItemClick(view, row, row);
            }
        }
        // Lets the click's posted work run before the caller confirms.
        TestApp.idle(0);
    }

    /** Opens 我的资产 until it shows the coins. */
    private void coinsShown(String coins) {
        // A new property screen on each call, so the figure comes from a fresh load.
        Activity property = TestApp.open(MyPropertyActivity.class, new Intent(app, MyPropertyActivity.class).putExtra("type", 0));
        TextView shown = (TextView) property.findViewById(R.id.tv_goldNum);
        // The balance may be filled in after the load; it is polled for up to 3 s, then asserted.
        for (int i = 0; i < 30 && !coins.equals(shown.getText().toString()); i++) {
            TestApp.idle(100);
        }
        assertEquals(coins, shown.getText().toString());
    }

    /** Pays on the pay screen's first way, which answers unpaid: the dialog asking whether it was paid. */
    private static android.app.Dialog unpaid(Activity pay) {
        pay.findViewById(R.id.zhifuBtn).performClick();
        // Waits up to 5 s for a dialog that holds the confirm view, so an earlier dialog without
        // it does not end the wait.
        for (int i = 0; i < 50 && (ShadowDialog.getLatestDialog() == null || ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm) == null); i++) {
            TestApp.idle(100);
        }
        return ShadowDialog.getLatestDialog();
    }

    private static String toast() {
        // Clears earlier toasts so only a new one counts; waits at most 50 rounds of 100 ms and
        // returns null if none appears.
        ShadowToast.reset();
        for (int i = 0; i < 50 && ShadowToast.getTextOfLatestToast() == null; i++) {
            TestApp.idle(100);
        }
        return ShadowToast.getTextOfLatestToast();
    }
}
