/*
 * Drives the listeners' two search entries against the seeded data and checks which listeners each
 * one returns. The tag search picks a tag on SearchTagActivity, presses search, and opens whatever
 * Activity that started. The person search types or taps a word on SearchPersonActivity and opens
 * the result screen it started. Server answers arrive on the looper, so every wait runs
 * TestApp.idle in 100 ms slices, up to 5 s, until a started Activity or a filled list appears.
 * searched() is the shared path for typed searches and returns the result ListView.
 */
package com.app.pinealgland.ui.listener;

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
import android.widget.EditText;
import android.widget.ListView;

import com.app.pinealgland.R;
import com.app.pinealgland.TestApp;
import com.app.pinealgland.activity.SearchPersonActivity;
import com.app.pinealgland.ui.Shown;
import com.app.pinealgland.ui.listener.view.Search.view.AccuracySearchResultActivity;
import com.app.pinealgland.ui.listener.view.Search.view.SearchTagActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/** The listeners tab's search: the listeners good at what the user picks are listed; its hot words are the listeners' tags. */
@RunWith(TestApp.Runner.class)
public class SearchTest {

    @Test
    public void aSearchListsTheListenersGoodAtThePick() {
        Application app = RuntimeEnvironment.getApplication();
        TestApp.signIn();
        SearchTagActivity search = TestApp.open(SearchTagActivity.class, new Intent(app, SearchTagActivity.class));
        Shown.text(search, "职场").performClick();
        search.findViewById(R.id.tv_search).performClick();
        // Gives the search request a first half second before the polling below starts.
        TestApp.idle(500);
        // Polls up to 50 × 100 ms for the search to start its result screen.
        // peekNextStartedActivity leaves the Intent queued, so the getNextStartedActivity on the
        // next line still receives it.
        for (int i = 0; i < 50 && shadowOf(search).peekNextStartedActivity() == null; i++) TestApp.idle(100);
        AccuracySearchResultActivity results = TestApp.open(AccuracySearchResultActivity.class, shadowOf(search).getNextStartedActivity());
        // The two checks work together: one seeded listener holds the picked tag and one does not.
        // A result list that ignored the pick would pass the first check and fail the second.
        assertNotNull("a listener good at it", Shown.text(results, "陈安"));
        assertNull("a listener not good at it", Shown.text(results, "林听"));
    }

    @Test
    public void aPickedTopicFindsEveryListenerOnIt() {
        TestApp.signIn();
        SearchTagActivity search = TestApp.open(SearchTagActivity.class, new Intent(RuntimeEnvironment.getApplication(), SearchTagActivity.class));
        Shown.text(search, "情感").performClick(); // a topic of all three listeners
        search.findViewById(R.id.tv_search).performClick();
        for (int i = 0; i < 50 && shadowOf(search).peekNextStartedActivity() == null; i++) TestApp.idle(100);
        AccuracySearchResultActivity results = TestApp.open(AccuracySearchResultActivity.class, shadowOf(search).getNextStartedActivity());
        // Exactly 3 rows: every listener with the topic appears once. Missing listeners or
        // duplicate rows both change the count.
        assertEquals(3, ((ListView) results.findViewById(R.id.lv_content)).getAdapter().getCount());
    }

    @Test
    public void aHotWordFromAListenersTagsSearchesIt() {
        Application app = RuntimeEnvironment.getApplication();
        TestApp.signIn();
        SearchPersonActivity search = TestApp.open(SearchPersonActivity.class, new Intent(app, SearchPersonActivity.class));
        // Tapping a hot word starts the result screen directly, without typing into et_search.
        Shown.tap(Shown.text(search, "陪伴")); // one of 林听's tags
        Activity found = TestApp.open(shadowOf(search).getNextStartedActivity());
        assertNotNull("a listener it names", Shown.text(found, "林听"));
        // A count of 1 also rules out the word matching other listeners through another field.
        assertEquals("only 林听: no other listener holds it", 1, ((ListView) found.findViewById(R.id.lv_result)).getAdapter().getCount());
    }

    @Test
    public void aSearchForListenersListsNoClient() {
        // Zero rows, not a no-result timeout: searched() stops as soon as tv_no_result shows, so
        // an empty answer returns quickly.
        assertEquals("小雨 is a client", 0, searched("小雨").getAdapter().getCount());
    }

    @Test
    public void aSearchByTopicFindsTheListenersOnIt() {
        ListView found = searched("家庭"); // one of 林听's topics
        assertEquals(1, found.getAdapter().getCount());
        assertNotNull(Shown.text(found, "林听"));
    }

    @Test
    public void aSearchByWorkRoomFindsItsListeners() {
        ListView found = searched("青禾"); // 周静's 青禾工作室, 林听 a member of it
        StringBuilder shown = new StringBuilder();
        // found.getCount() is read again on each pass, so rows that arrive while scrolling are
        // also visited.
        for (int row = 0; row < found.getCount(); row++) {
            found.setSelection(row); // a row fills the list: scrolled to each
            // Runs the looper so the list lays out the newly selected row before its texts are
            // read. Without it, the previous row's texts would be appended again.
            TestApp.idle(0);
            shown.append(Shown.texts(found));
        }
        // The accumulated text is the failure message, so a miss shows every row that was seen.
        assertTrue(shown.toString(), shown.toString().contains("周静") && shown.toString().contains("林听"));
        // A listener outside any room must not match a room name.
        assertFalse("陈安 is in no room", shown.toString().contains("陈安"));
    }

    /** The list of the listeners search (倾听者, as the screen starts) for the word typed, once answered. */
    private static ListView searched(String word) {
        TestApp.signIn();
        SearchPersonActivity search = TestApp.open(SearchPersonActivity.class, new Intent(RuntimeEnvironment.getApplication(), SearchPersonActivity.class));
        ((EditText) search.findViewById(R.id.et_search)).setText(word);
        search.findViewById(R.id.tv_cancel).performClick(); // its 搜索
        Activity found = TestApp.open(shadowOf(search).getNextStartedActivity());
        ListView list = (ListView) found.findViewById(R.id.lv_result);
        // Stops as soon as rows arrive or the no-result view shows, so an empty answer does not
        // wait the full 5 s. After 50 polls it returns whatever the list holds.
        for (int i = 0; i < 50 && list.getAdapter().getCount() == 0 && !found.findViewById(R.id.tv_no_result).isShown(); i++) TestApp.idle(100);
        // One more looper run so the adapter's rows are laid out before callers read them or their
        // texts.
        TestApp.idle(0);
        return list;
    }
}
