/*
 * Checks two ways to the listener list of seeded client 100001. Opened directly,
 * MyListenerActivity must name each listener she ordered from and leave out the customer service
 * entry. Tapping the 我的倾听者 row on MainActivity's messages tab must start that same activity.
 */
package com.app.pinealgland.ui.songYu.myListener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.RadioGroup;

import com.app.pinealgland.R;
import com.app.pinealgland.TestApp;
import com.app.pinealgland.activity.MainActivity;
import com.app.pinealgland.ui.Shown;
import com.app.pinealgland.ui.songYu.myListener.view.MyListenerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** A client's listeners (the messages tab's entry): those they have ordered from. */
@RunWith(TestApp.Runner.class)
public class MyListenerTest {

    @Test
    public void myListenersListsWhomTheClientOrderedFrom() {
        TestApp.signInAs("100001");
        MyListenerActivity screen = TestApp.open(MyListenerActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyListenerActivity.class));
        TestApp.idle(300);
        // The rows load asynchronously; the wait ends once the last expected listener appears, up
        // to 5 s after the first 300 ms.
        for (int i = 0; i < 50 && !Shown.texts(screen.findViewById(R.id.prv_content)).contains("周静|"); i++) TestApp.idle(100);
        String shown = Shown.texts(screen.findViewById(R.id.prv_content));
        assertTrue(shown, shown.contains("林听|") && shown.contains("陈安|") && shown.contains("周静|") && !shown.contains("在线客服"));
    }

    @Test
    public void theMessagesTabOffersAClientsListeners() {
        TestApp.signInAs("100001"); // she ordered from 林听
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((RadioGroup) main.findViewById(R.id.rg_main_bottom_navigation_bar)).check(R.id.rb_im);
        // Shown.tapRow returns the intent started by tapping the row with that text, which is
        // compared by class name.
        Intent opened = Shown.tapRow(main, "我的倾听者");
        assertEquals(MyListenerActivity.class.getName(), opened.getComponent().getClassName());
    }
}
