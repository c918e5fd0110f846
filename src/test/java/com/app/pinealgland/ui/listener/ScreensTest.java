/*
 * Opens each listener screen from the Intent and extras that the test builds, then checks two
 * things: the screen did not finish itself, and one view id from its layout can be found. Each
 * table row pairs an Intent with that id. The loop casts the two cells back to Intent and Integer,
 * so every row must keep that order.
 */
package com.app.pinealgland.ui.listener;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.app.pinealgland.R;
import com.app.pinealgland.TestApp;
import com.app.pinealgland.ui.listener.view.ActivityApplyListener;
import com.app.pinealgland.ui.listener.view.Search.view.AccuracySearchResultActivity;
import com.app.pinealgland.ui.listener.view.Search.view.SearchTagActivity;
import com.app.pinealgland.ui.listener.view.UploadCertificateActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/** Every listener screen opens with the Intent its caller builds and shows its layout. */
@RunWith(TestApp.Runner.class)
public class ScreensTest {

    @Test
    public void everyScreenOpensWithItsLayout() {
        Application app = RuntimeEnvironment.getApplication();
        TestApp.signIn();
        // Each row is {Intent, view id}. Swapping the cells or giving another type fails at the
        // casts in the loop with a ClassCastException, not in an assertion.
        Object[][] screens = {
                // FragmentListener's search button
                {new Intent(app, SearchTagActivity.class), R.id.ll_tags},
                // SearchTagPresenter.searchByVip with the search's answer
                {new Intent(app, AccuracySearchResultActivity.class).putExtra("type", "0").putExtra("data", "{\"list\":[]}"), R.id.lv_content},
                {ActivityApplyListener.newIntent(app), R.id.activity_apply_listener},
                // FragmentBrief's certificate entry
                {new Intent(app, UploadCertificateActivity.class).putExtra("type", "102"), R.id.myGridview},
        };
        for (Object[] screen : screens) {
            Intent intent = (Intent) screen[0];
            Activity shown = TestApp.open(intent);
            // Used only in the assertion messages, so a failure names the screen that broke rather
            // than just the row index.
            String name = intent.getComponent().getShortClassName();
            // Checked before the layout lookup, so a screen that closes itself while opening is
            // reported as that, not as a missing view.
            assertFalse(name + " stays open", shown.isFinishing());
            assertNotNull(name + " shows its layout", shown.findViewById((Integer) screen[1]));
        }
    }
}
