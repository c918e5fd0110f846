/*
 * Checks what MainActivity's tabs show once the server's data has loaded. shownAfter repeatedly
 * gathers every visible text in the window until an expected word appears. cardPart climbs from a
 * shown text to the nearest ancestor holding a wanted id, which is the card around that text. One
 * test toggles a listener's online switch while signed in as her, then signs in as a client and
 * reads the online marks on the cards. Another compares a card's price colour with the female
 * colour resource.
 */
package com.app.pinealgland.ui.listener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.app.pinealgland.TestApp;
import com.app.pinealgland.R;
import com.app.pinealgland.ui.Shown;

import com.app.pinealgland.activity.MainActivity;
import com.app.pinealgland.data.service.AudioPlayService;
import com.app.pinealgland.entity.UserSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** MainActivity's listeners and discover tabs show the listeners the server sends. */
@RunWith(TestApp.Runner.class)
public class ListenerTabTest {

    @Test
    public void listenersTabListsTheServersListeners() throws Exception {
        // "周静" is the word waited for; the assertion then expects both names among the gathered
        // texts.
        String shown = shownAfter(openMain(), "周静");
        assertTrue(shown, shown.contains("林听") && shown.contains("周静"));
    }

    @Test
    public void discoverTabShowsTheServersBoards() throws Exception {
        MainActivity main = openMain();
        ((RadioGroup) main.findViewById(R.id.rg_main_bottom_navigation_bar)).check(R.id.rb_discover);
        String shown = shownAfter(main, "林听");
        assertTrue(shown, shown.contains("林听"));
    }

    @Test
    public void aListenerWhoSwitchesOfflineLosesHerCardsOnlineMark() throws Exception {
        // The cb_state click below is made as user 200001 on the mine tab, with 500 ms idles
        // around it so the change can reach the server.
        TestApp.signInAs("200001"); // 林听 turns 在线 off on her mine tab
        MainActivity mine = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((RadioGroup) mine.findViewById(R.id.rg_main_bottom_navigation_bar)).check(R.id.rb_my);
        TestApp.idle(500);
        mine.findViewById(R.id.cb_state).performClick();
        TestApp.idle(500);
        // A fresh MainActivity is built after switching to 100001, so its list is loaded again and
        // reflects the offline change.
        TestApp.switchTo("100001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(View.GONE, cardPart(main, "林听", R.id.listen_online_back).getVisibility());
        assertEquals(View.VISIBLE, cardPart(main, "周静", R.id.listen_online_back).getVisibility());
    }

    @Test
    public void aWomansCardHasTheWomensColours() throws Exception {
        TestApp.signInAs("100001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The card is found by its sex-and-age text, and the price view is then read from that
        // same card.
        TextView price = (TextView) cardPart(main, "女 35", R.id.moneyTextView); // 陈安
        assertEquals(main.getResources().getColor(R.color.card_female_label_text), price.getCurrentTextColor());
    }

    /** The view of the given id on the listeners tab's card showing the text. */
    private static View cardPart(MainActivity main, String text, int id) {
        View view = Shown.inList(main, text);
        while (view.findViewById(id) == null) view = (View) view.getParent();
        return view.findViewById(id);
    }

    /** MainActivity as Android opens it once the app's start has signed the seed user in. */
    private static MainActivity openMain() throws Exception {
        TestApp.signIn();
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** The visible texts once one of them contains the word (or after 5 s). */
    private static String shownAfter(MainActivity main, String word) throws Exception {
        StringBuilder shown = new StringBuilder();
        // Runs up to 50 rounds of 100 ms looper time plus 100 ms of real sleep, about 5 s in all.
        // The text is rebuilt each round, and the last round's text is returned even if the word
        // never showed, so it can serve as the assertion message.
        for (int i = 0; i < 50 && shown.indexOf(word) < 0; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // Idling the looper only runs main-thread work; the real sleep gives work on other
            // threads wall-clock time to finish.
            Thread.sleep(100);
            shown.setLength(0);
            texts(main.getWindow().getDecorView(), shown);
        }
        return shown.toString();
    }

    private static void texts(View view, StringBuilder out) {
        // Only texts actually shown are kept, each followed by '|' so that texts from neighbouring
        // views stay apart.
        if (view instanceof TextView && view.isShown()) out.append(((TextView) view).getText()).append('|');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
        }
    }
}
