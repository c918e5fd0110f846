/*
 * Checks the order list and order detail screens against each signed-in user's seeded orders.
 * Tests open MyOrderActivity directly and tap a row or button found by its text. They then open
 * whichever screen that tap started, taken from the activity shadow's queue of started activities.
 * Together they cover tab state after paging, the pause and restart of a text order, the time
 * fields each order type shows, and the content descriptions of controls on the screens an order
 * leads to.
 */
package com.app.pinealgland.ui.mine.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.app.pinealgland.AppApplication;
import com.app.pinealgland.R;
import com.app.pinealgland.TestApp;
import com.app.pinealgland.activity.PaywayActivity;
import com.app.pinealgland.mine.activity.ReleaseShowOrder;
import com.app.pinealgland.ui.Shown;
import com.app.pinealgland.ui.mine.order.view.MyOrderActivity;
import com.app.pinealgland.ui.mine.order.view.OrderDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;

/**
 * A listener's orders: 我买的 keeps showing the orders bought after paging through the tabs and back; a
 * client's text order in service is paused and started again from its detail; a text and a call order's details
 * each show their own type's times only; the screens an order's buttons open name their controls.
 */
@RunWith(TestApp.Runner.class)
public class OrderTabsTest {

    @Test
    public void boughtOrdersStayAfterPagingTheTabs() {
        TestApp.signInAs("200001"); // who sold 小雨 an order
        Map<String, String> order = new HashMap<>();
        order.put("serve_uid", "200002");
        order.put("price", "30");
        // The order is created through the repository without any handlers, and the wait after it
        // lets it complete before the list opens.
        AppApplication.getApp().getApplicationComponent().appRepository().createOrder(order).subscribe();
        TestApp.idle(300); // ...and buys one of 周静

        // the mine tab's 订单
        MyOrderActivity orders = TestApp.open(MyOrderActivity.class, new Intent(RuntimeEnvironment.getApplication(), MyOrderActivity.class));
        assertNotNull(Shown.text(orders, "小雨"));
        // Switching to 我买的 shows the bought order's listener, 周静, in place of the sold one's
        // buyer.
        orders.findViewById(R.id.tv_my_buy).performClick();
        assertNotNull(Shown.text(orders, "周静"));
        // paging to 已结束 and back (without the slide, whose frames Robolectric does not draw)
        ViewPager pages = (ViewPager) orders.findViewById(R.id.vp_content);
        // Passing false jumps straight to page 3 and back to page 0, so there is no smooth scroll
        // whose frames would have to run.
        pages.setCurrentItem(3, false);
        TestApp.idle(300);
        pages.setCurrentItem(0, false);
        assertNotNull(Shown.text(orders, "周静"));
        // After paging back, the sold order's 小雨 must not appear anywhere in the window, only the
        // bought order.
        assertFalse(Shown.has(orders.getWindow().getDecorView(), "小雨"));
    }

    @Test
    public void aTextOrderIsPausedAndStartedAgainFromItsDetail() {
        TestApp.signInAs("100001"); // 小雨's newest order: 30 texts with 林听, in service
        MyOrderActivity orders = TestApp.open(MyOrderActivity.class, new Intent(RuntimeEnvironment.getApplication(), MyOrderActivity.class));
        Shown.tap(Shown.text(orders, "林听"));
        OrderDetailActivity detail = TestApp.open(OrderDetailActivity.class, shadowOf(orders).getNextStartedActivity());
        Shown.tap(Shown.text(detail, "暂停订单"));
        // Confirming the pause turns the button into 开始订单, which the next tap finds.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        Shown.tap(Shown.text(detail, "开始订单")); // the details load again
        // The pause time must read as a date, yyyy-MM-dd, followed by a space and the rest of the
        // time.
        assertTrue(((TextView) detail.findViewById(R.id.tv_order_pause)).getText().toString().matches("\\d{4}-\\d{2}-\\d{2} .*")); // 暂停时间
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        // After the restart is confirmed, the pause button is back.
        assertNotNull(Shown.text(detail, "暂停订单"));
    }

    /** A text order's detail shows its pause, start and end times and no call minutes; a call order's its minutes and no pause or start. */
    @Test
    public void eachOrdersDetailShowsOnlyItsOwnTypesTimes() {
        TestApp.signInAs("100001"); // in service: 30 texts with 林听, a trial call of 30 minutes with 陈安
        MyOrderActivity orders = TestApp.open(MyOrderActivity.class, new Intent(RuntimeEnvironment.getApplication(), MyOrderActivity.class));
        Shown.tap(Shown.text(orders, "林听"));
        OrderDetailActivity text = TestApp.open(OrderDetailActivity.class, shadowOf(orders).getNextStartedActivity());
        assertNotNull(Shown.text(text, "文字服务"));
        // A text order shows no 分钟 anywhere in its window, since it has no call minutes.
        assertFalse(Shown.texts(text.getWindow().getDecorView()).contains("分钟"));
        assertTrue(text.findViewById(R.id.tv_order_start).isShown());
        assertFalse(text.findViewById(R.id.already_calculate).isShown()); // a pack's row only (已退款 on a refunded one)
        // The same list is tapped again for the call order, and the shadow's queue gives that
        // detail's intent next.
        Shown.tap(Shown.inList(orders, "陈安"));
        OrderDetailActivity call = TestApp.open(OrderDetailActivity.class, shadowOf(orders).getNextStartedActivity());
        assertNotNull(Shown.text(call, "30分钟"));
        // The call order shows neither a start nor a pause time, only its 30 minutes.
        assertFalse(call.findViewById(R.id.tv_order_start).isShown() || call.findViewById(R.id.tv_order_pause).isShown());
    }

    /** 晒单 opens its screen with a 提交 and a worded back button; 立即付款 the pay screen with a worded back button. */
    @Test
    public void theScreensAnOrdersButtonsOpenNameTheirControls() {
        TestApp.signInAs("100001"); // an ended call with 周静, an unpaid text order with 林听
        MyOrderActivity orders = TestApp.open(MyOrderActivity.class, new Intent(RuntimeEnvironment.getApplication(), MyOrderActivity.class));
        Shown.tap(Shown.inList(orders, "晒单"));
        ReleaseShowOrder show = TestApp.open(ReleaseShowOrder.class, shadowOf(orders).getNextStartedActivity());
        assertNotNull(Shown.text(show, "提交"));
        assertEquals("返回", show.findViewById(R.id.consultant_introduction_back).getContentDescription());
        // The list is opened again so the second button is tapped on a fresh screen, with an empty
        // started queue.
        orders = TestApp.open(MyOrderActivity.class, new Intent(RuntimeEnvironment.getApplication(), MyOrderActivity.class));
        Shown.tap(Shown.inList(orders, "立即付款"));
        PaywayActivity pay = TestApp.open(PaywayActivity.class, shadowOf(orders).getNextStartedActivity());
        assertEquals("返回", pay.findViewById(R.id.btnBack_pay).getContentDescription());
    }

    /** A listener's detail of an order rated by its buyer shows the rating and a worded reply button. */
    @Test
    public void aRatedOrdersDetailNamesItsReplyButton() {
        TestApp.signInAs("200002"); // 小雨 rated her call with 周静
        MyOrderActivity orders = TestApp.open(MyOrderActivity.class, new Intent(RuntimeEnvironment.getApplication(), MyOrderActivity.class));
        // The rated call is found in the list by its 90.00 price rather than by name.
        Shown.tap(Shown.inList(orders, "￥90.00"));
        OrderDetailActivity detail = TestApp.open(OrderDetailActivity.class, shadowOf(orders).getNextStartedActivity());
        assertNotNull(Shown.text(detail, "周老师听得很认真"));
        // The reply button is an image, so its content description is what gives it the words.
        assertEquals("回复评价", detail.findViewById(R.id.img_btn_huifu).getContentDescription());
    }
}
