package com.app.pinealgland.ui.songYu.card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;

import com.app.pinealgland.R;
import com.app.pinealgland.TestApp;
import com.app.pinealgland.data.entity.MessageListBean;
import com.app.pinealgland.ui.songYu.ScreensTest;
import com.app.pinealgland.ui.songYu.card.view.CardActivity;
import com.app.pinealgland.ui.songYu.card.view.CardListActivity;
import com.app.pinealgland.ui.songYu.card.view.CardView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/** Picking a card to send in a chat: from "my follows", the followed listener's card comes back. */
@RunWith(TestApp.Runner.class)
public class CardTest {

    @Test
    public void followedListenersCardIsPicked() {
        ScreensTest.signInAs("100001"); // follows 林听 (200001)
        Application app = RuntimeEnvironment.getApplication();
        // as the chat's card picker (activity.CardSelectActivity) opens it, in a chat with 周静
        CardActivity cards = TestApp.open(CardActivity.class, new Intent(app, CardActivity.class)
                .putExtra("title", "名片").putExtra("type", 1).putExtra("uid", "200002"));
        TestApp.idle(100);
        ListView rows = (ListView) cards.findViewById(R.id.lv_content);
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            if (CardView.MY_FOCUS.equals(((MessageListBean) rows.getAdapter().getItem(i)).getUid())) {
                rows.performItemClick(null, i, i);
            }
        }
        Intent focus = shadowOf(cards).getNextStartedActivity();
        CardListActivity list = TestApp.open(CardListActivity.class, focus);
        TestApp.idle(300);
        String shown = ScreensTest.shown(list.findViewById(R.id.rv_content));
        assertTrue(shown, shown.contains("林听|"));

        ((RecyclerView) list.findViewById(R.id.recyclerView)).findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
        shadowOf(cards).receiveResult(focus, Activity.RESULT_OK, shadowOf(list).getResultIntent());
        assertEquals("200001", shadowOf(cards).getResultIntent().getStringExtra("uid"));
        assertTrue(cards.isFinishing());
    }
}
