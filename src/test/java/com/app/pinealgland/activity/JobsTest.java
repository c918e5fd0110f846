package com.app.pinealgland.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.app.pinealgland.R;
import com.app.pinealgland.TestApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The jobs of the activity package's screens, through the screens as the app joins them, against the server stand-in. */
@RunWith(TestApp.Runner.class)
public class JobsTest {

    @Before
    public void signIn() {
        TestApp.signIn();
    }

    @Test
    public void searchingAWordListsTheListenersItNames() {
        SearchPersonActivity search = TestApp.open(SearchPersonActivity.class, null);
        EditText input = (EditText) search.findViewById(R.id.et_search);
        input.setText("倾听");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Activity result = openNext(search);
        assertTrue(waitForText(result, "林听"));
    }

    @Test
    public void aGiftWithoutCoinsLeadsToTopUpAndTheTopUpStaysUnpaid() {
        GiftBagActivity gifts = TestApp.open(GiftBagActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GiftBagActivity.class).putExtra("toUid", "200001"));
        gifts.findViewById(R.id.rl_phone_bag).performClick();
        gifts.findViewById(R.id.iv_give_gift_bag).performClick();
        Activity topUp = openNext(gifts);
        assertEquals(GuoBiTopUpActivity.class, topUp.getClass());

        ListView products = (ListView) topUp.findViewById(R.id.listview);
        products.getAdapter().getView(1, null, products).findViewById(R.id.tv_price).performClick();
        Activity pay = openNext(topUp);
        assertTrue(waitForText(pay, "￥18"));
        pay.findViewById(R.id.zhifuBtn).performClick();
        TestApp.idle(1000);
        // the pay channel's stand-in answers unpaid; "I have paid" asks the server, which says unpaid
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        TestApp.idle(1000);
        assertEquals("订单未支付", ShadowToast.getTextOfLatestToast());
        assertFalse(pay.isFinishing());
    }

    @Test
    public void ratingAnOrderThanksAndOffersATip() {
        ServiceEstimateActivity rate = TestApp.open(ServiceEstimateActivity.class,
                ServiceEstimateActivity.getStartIntent("5", "1", "200001", "林听", RuntimeEnvironment.getApplication(), false, ""));
        ((EditText) rate.findViewById(R.id.et_content)).setText("聊得很好");
        rate.findViewById(R.id.btn_submit).performClick();
        TestApp.idle(1000);
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        assertEquals(EstimateFinishActivity.class, openNext(rate).getClass());
    }

    /** Opens the screen that the given one started last. */
    private static Activity openNext(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        try {
            return TestApp.open(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Whether a shown text view of the screen reads the text within about five seconds. */
    private static boolean waitForText(Activity screen, String text) {
        for (int i = 0; i < 50; i++) {
            if (hasText(screen.getWindow().getDecorView(), text)) {
                return true;
            }
            TestApp.idle(100);
        }
        return false;
    }

    private static boolean hasText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v.isShown();
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (hasText(((ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
