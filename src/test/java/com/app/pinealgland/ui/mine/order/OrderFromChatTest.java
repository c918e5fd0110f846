/*
 * Places orders from the client side the way the app reaches them. orderScreen signs in a fresh
 * client, opens its chat with a listener through ActivityIntentHelper and presses the chat's order
 * button. next hands over whichever screen the previous one started. The tests then act on the
 * order screen, the coupon picker or the pay screen, and check what MyOrderActivity lists
 * afterwards. Pressing pay settles nothing, so an order placed here is read back as unpaid, with
 * the price the order screen showed.
 */
package com.app.pinealgland.ui.mine.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.widget.EditText;
import android.widget.TextView;

import com.app.pinealgland.R;
import com.app.pinealgland.TestApp;
import com.app.pinealgland.activity.PaywayActivity;
import com.app.pinealgland.data.entity.ChatMemberSetEntity;
import com.app.pinealgland.data.other.SharePref;
import com.app.pinealgland.logic.ActivityIntentHelper;
import com.app.pinealgland.mine.activity.CouponActivity;
import com.app.pinealgland.service.LoadingService;
import com.app.pinealgland.ui.Shown;
import com.app.pinealgland.ui.mine.MineJobsTest;
import com.app.pinealgland.ui.mine.combo.view.ComboActivity;
import com.app.pinealgland.ui.mine.order.view.MyOrderActivity;
import com.app.pinealgland.ui.songYu.chat.view.ChatActivity;
import com.app.pinealgland.ui.songYu.order.view.PlaceOrderActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Ordering as the app joins it: chat with a listener, its order button, the order screen, the pay
 * screen's pay button; nothing is paid, so the order list shows the new order awaiting payment.
 */
@RunWith(TestApp.Runner.class)
public class OrderFromChatTest {

    @Test
    public void orderFromChatShowsUnpaidInTheOrderList() {
        Application app = RuntimeEnvironment.getApplication();
        PlaceOrderActivity place = orderScreen(app, "200002", "周静");
        // The price is read before confirming so that the order list can be checked against it,
        // prefixed with ￥.
        String price = ((TextView) place.findViewById(R.id.tv_discount_price)).getText().toString();
        place.findViewById(R.id.btn_confirm).performClick();
        PaywayActivity pay = TestApp.open(PaywayActivity.class, next(place));
        pay.findViewById(R.id.zhifuBtn).performClick();
        // The wait comes before the order list is opened, so the list is read only after the pay
        // press has been handled.
        TestApp.idle(1000);

        MyOrderActivity orders = TestApp.open(MyOrderActivity.class, new Intent(app, MyOrderActivity.class));
        TestApp.idle(1000);
        TextView name = (TextView) orders.findViewById(R.id.tv_name);
        TextView status = (TextView) orders.findViewById(R.id.tv_service_status);
        // the order screen hands the listener's uid under a key hidden in the code, which the pay screen
        // does not read (fuWuId): the order names no listener, and the server lists it as the platform's
        assertEquals("平台", name.getText().toString());
        assertEquals("待付款", status.getText().toString());
        // The listed price is exactly the order screen's text with ￥ in front, so both must use
        // the same format.
        assertEquals("￥" + price, ((TextView) orders.findViewById(R.id.tv_order_price)).getText().toString());
    }

    /** The order screen's 优惠券: a code taken there and its coupon picked take the coupon's money off the price. */
    @Test
    public void aCouponPickedOnTheOrderScreenLowersThePrice() {
        Application app = RuntimeEnvironment.getApplication();
        PlaceOrderActivity place = orderScreen(app, "200003", "陈安");
        TabLayout types = (TabLayout) place.findViewById(R.id.tl_server_type);
        // Every tab is checked, and the tab whose tag is the Text entity is selected; at 40, the
        // coupon below can apply.
        for (int i = 0; i < types.getTabCount(); i++) {
            if (types.getTabAt(i).getTag() instanceof ChatMemberSetEntity.Text) types.getTabAt(i).select(); // 陈安's day of text, 40
        }
        place.findViewById(R.id.ll_discount_coupon).performClick();
        // The coupon picker is started for a result, so its intent comes from the result queue,
        // not the plain started queue.
        Intent pickIntent = shadowOf(place).getNextStartedActivityForResult().intent;
        Activity pick = TestApp.open(CouponActivity.class, pickIntent);
        Shown.tap(Shown.text(pick, "添加"));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.dialog_et)).setText("QY2026"); // 10 off from 30
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Entering the code adds the coupon as 新人倾听券, and tapping it picks it before the commit.
        Shown.tap(Shown.text(pick, "新人倾听券"));
        pick.findViewById(R.id.coupon_commit).performClick();
        // Robolectric does not hand one activity's result to another, so the picker's code and
        // intent are passed back to the order screen by hand.
        shadowOf(place).receiveResult(pickIntent, shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());
        // 40 minus the 10 off gives 30.0, in the one-decimal form the order screen uses.
        assertEquals("30.0", ((TextView) place.findViewById(R.id.tv_discount_price)).getText().toString());
    }

    /**
     * A custom combo 陈安 saved on his combo screen shows on a new client's order screen as the 套餐 tab;
     * picked, its order has its price and minutes (小雨's chats with the listeners have orders in service).
     */
    @Test
    public void aComboSavedByTheListenerIsBoughtFromTheOrderScreen() {
        Application app = RuntimeEnvironment.getApplication();
        TestApp.switchTo("200003");
        // The combo is saved while the listener 陈安 is signed in, so it belongs to him.
        ComboActivity combos = TestApp.open(ComboActivity.class, new Intent(app, ComboActivity.class));
        combos.findViewById(R.id.tv_add_custom).performClick();
        MineJobsTest.saveCustom(combos, "周末长聊", R.id.btn_submit); // 60 minutes, 99
        SharePref.getInstance().saveString("current_uid", ""); // a new client's first start on this device
        SharePref.getInstance().saveString("loginToken", "");
        LoadingService.startAppInit(app);
        PlaceOrderActivity place = orderScreen(app, "200003", "陈安");
        // The saved combo puts the Pack tab first on the order screen.
        assertTrue(((TabLayout) place.findViewById(R.id.tl_server_type)).getTabAt(0).getTag() instanceof ChatMemberSetEntity.Pack);
        Shown.tapRow(place, "周末长聊");
        place.findViewById(R.id.btn_confirm).performClick();
        TestApp.open(PaywayActivity.class, next(place)).findViewById(R.id.zhifuBtn).performClick();
        TestApp.idle(1000);

        MyOrderActivity orders = TestApp.open(MyOrderActivity.class, new Intent(app, MyOrderActivity.class));
        TestApp.idle(1000);
        // The order carries the combo's own price and minutes, 99 and 60, rather than those of a
        // single service.
        assertEquals("￥99.00", ((TextView) orders.findViewById(R.id.tv_order_price)).getText().toString());
        assertEquals("60分钟", ((TextView) orders.findViewById(R.id.tv_service_time)).getText().toString());
    }

    /**
     * Robolectric's getNextStartedActivity takes the intent off the queue, so each call returns
     * the next screen started. A null intent fails the test and names the screen that started
     * nothing.
     */
    private static Intent next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertTrue("no screen started from " + from.getClass().getSimpleName(), intent != null);
        return intent;
    }

    /** A new client's order screen, opened from its chat with the listener. */
    private static PlaceOrderActivity orderScreen(Application app, String uid, String name) {
        TestApp.signIn();
        ActivityIntentHelper.toChatActivity(app, uid, name);
        // The helper starts the chat from the application context, so the intent is taken from the
        // application's shadow rather than from an activity.
        ChatActivity chat = TestApp.open(ChatActivity.class, shadowOf(app).getNextStartedActivity());
        // The wait lets the chat settle before its order button is pressed.
        TestApp.idle(500);
        chat.findViewById(R.id.iv_place_order).performClick();
        return TestApp.open(PlaceOrderActivity.class, next(chat));
    }
}
