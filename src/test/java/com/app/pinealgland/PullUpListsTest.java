/*
 * Checks paging of lists that the server serves 20 rows at a time. Each test creates more than 20
 * items through the app's own writing screens, opens the listing screen, asserts that one page of
 * 20 is shown, then pulls up or scrolls to the end and asserts that the rest appear.
 * Pull-to-refresh lists are checked through holding, assertPulledUp, rows and numbered. The work
 * room's RecyclerView is read through titles, which binds every adapter position directly.
 */
package com.app.pinealgland;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.pinealgland.activity.ExpandListActivity;
import com.app.pinealgland.activity.MyNeedActivity;
import com.app.pinealgland.entity.UserSession;
import com.app.pinealgland.mine.activity.IdentityPictureTest;
import com.app.pinealgland.mine.activity.MyPostActivity;
import com.app.pinealgland.mine.activity.MyPropertyActivity;
import com.app.pinealgland.ui.Shown;
import com.app.pinealgland.ui.discover.needPlaza.view.AddNeedActivity;
import com.app.pinealgland.ui.mine.ServerJobsTest;
import com.app.pinealgland.ui.mine.workroom.activity.WorkArticleActivity;
import com.app.pinealgland.ui.topic.article.view.CompileArticleActivity;
import com.app.pinealgland.ui.topic.view.ActivityAddTopic;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;

/** Lists the server answers 20 rows a page: a finger pulls one up for its 21st row. */
@RunWith(TestApp.Runner.class)
public class PullUpListsTest {

    /**
     * Read when the test instance is created, once Robolectric has set up this test's application.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void myTwentyFirstTopicIsPulledUpInMyPosts() {
        TestApp.signIn(); // a new client, who posts 21 topics
        for (int i = 1; i <= 21; i++) {
            // A fresh topic screen for each post; the "1" is passed through as is.
            ActivityAddTopic add = TestApp.open(ActivityAddTopic.class, ActivityAddTopic.getStartIntent(app, "1"));
            ((EditText) add.findViewById(R.id.edtTxt_release)).setText("第" + i + "条心情");
            add.findViewById(R.id.btn_next_step).performClick();
            // Waits up to 5 s for the screen to finish, which marks the post as accepted. Posts
            // therefore reach the server in order, 1 to 21.
            for (int wait = 0; wait < 50 && !add.isFinishing(); wait++) {
                TestApp.idle(100);
            }
        }
        MyPostActivity posts = TestApp.open(MyPostActivity.class, new Intent(app, MyPostActivity.class).putExtra("uid", UserSession.getInstance().getUid()));
        // holding climbs from the newest post's text view up to the pull-to-refresh list.
        PullToRefreshBase<?> grid = holding(Shown.text(posts, "第21条心情"));
        // After the pull, all 21 texts are expected, from "第1条心情" to "第21条心情".
        assertPulledUp(grid, numbered("", 1, 21, "心情"));
    }

    /** 陈安's 22 needs (33 coins each: her 50 coins, then her balance, each such payment a row in her bill's 支出). */
    @Test
    public void twentyTwoNeedsArePulledUpInMyNeedsAndTheirPaymentsInTheBill() {
        TestApp.signInAs("200003");
        // Opened once so that the coin balance is loaded before any need is paid for.
        TestApp.open(MyPropertyActivity.class, new Intent(app, MyPropertyActivity.class)); // reads the coins
        TestApp.idle(500);
        for (int i = 1; i <= 22; i++) {
            AddNeedActivity add = TestApp.open(AddNeedActivity.class, AddNeedActivity.newIntent(app));
            ((EditText) add.findViewById(R.id.et_content)).setText("第" + i + "条求助");
            add.findViewById(R.id.btn_sumbit).performClick();
            // idle(0) runs the posted work without advancing the clock, so the confirm dialog
            // exists before it is read.
            TestApp.idle(0);
            // Confirms the payment for this need.
            ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            for (int wait = 0; wait < 50 && !add.isFinishing(); wait++) {
                TestApp.idle(100);
            }
        }
        Activity needs = TestApp.open(MyNeedActivity.class, new Intent(app, MyNeedActivity.class)); // the need plaza's 我的需求
        assertPulledUp(holding(Shown.text(needs, "第22条求助")), numbered("", 1, 22, "求助"));

        MyPropertyActivity property = TestApp.open(MyPropertyActivity.class, new Intent(app, MyPropertyActivity.class));
        property.findViewById(R.id.zhangdan_btn).performClick();
        // started() picks up the bill screen that the tap started.
        Activity bill = TestApp.open(ServerJobsTest.started(ExpandListActivity.class));
        bill.findViewById(R.id.rb2).performClick(); // 支出: the 21 needs paid from the balance
        PullToRefreshBase<?> spent = holding(Shown.text(bill, "条求助"));
        // numbered("求助 ", 2, 22, "求助") gives 21 texts, from "求助 第2条求助" to "求助 第22条求助": 20 on the
        // first page and 1 after the pull.
        assertPulledUp(spent, numbered("求助 ", 2, 22, "求助"));
    }

    /** 周静 writes 20 articles (with a cover each): her room's 文章 lists 20 of the 21 by its members (林听's seed one), the 21st once scrolled to its end. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the covers drawn for real
    public void aRoomsTwentyFirstArticleIsLoadedAtItsEnd() throws Exception {
        // A 400 × 300 red picture file that serves as every article's cover.
        File cover = TestApp.picture("cover.png", 400, 300, Color.RED);
        // Registers an app for the crop intent on this cover, so the screen's crop request
        // resolves.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent("com.android.camera.action.CROP").setDataAndType(Uri.fromFile(cover), "image/*"), IdentityPictureTest.albumApp());
        TestApp.signInAs("200002");
        for (int i = 1; i <= 20; i++) {
            CompileArticleActivity write = TestApp.open(CompileArticleActivity.class, new Intent(app, CompileArticleActivity.class));
            write.findViewById(R.id.fl_add_cover).performClick();
            ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1); // 本地上传
            ShadowActivity.IntentForResult toAlbum = shadowOf(write).getNextStartedActivityForResult();
            // Answers the album request with the cover file's uri, after which the screen asks for
            // a crop.
            shadowOf(write).receiveResult(toAlbum.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(cover)));
            ShadowActivity.IntentForResult toCrop = shadowOf(write).getNextStartedActivityForResult();
            // Writes the picture into the output file that the crop request names, as a crop app
            // would, before answering RESULT_OK.
            Files.copy(cover.toPath(), new File(((Uri) toCrop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()).toPath(), StandardCopyOption.REPLACE_EXISTING);
            shadowOf(write).receiveResult(toCrop.intent, Activity.RESULT_OK, new Intent());
            // Waits up to 3 s for the cover to be set on its image view.
            for (int wait = 0; wait < 30 && ((ImageView) write.findViewById(R.id.iv_cover)).getDrawable() == null; wait++) {
                TestApp.idle(100);
            }
            ((EditText) write.findViewById(R.id.et_title)).setText("第" + i + "篇文章");
            ((EditText) write.findViewById(R.id.et_content)).setText("写给第" + i + "个失眠的夜。");
            write.findViewById(R.id.tv_right).performClick();
            // Polls up to 5 s for the screen to set RESULT_OK, which marks the article as
            // submitted.
            for (int wait = 0; wait < 50 && shadowOf(write).getResultCode() != Activity.RESULT_OK; wait++) {
                TestApp.idle(100);
            }
        }
        WorkArticleActivity room = TestApp.open(WorkArticleActivity.class, WorkArticleActivity.newIntent(app, "1"));
        TestApp.idle(1000);
        RecyclerView list = room.getPullRecycler().getmRecycleView();
        assertEquals("one page", 20, titles(list).size());
        // Scrolls well past the list's height so that it reaches its end.
        list.scrollBy(0, 50000); // to its end, where it loads more
        TestApp.idle(1000);
        List<String> titles = titles(list);
        // 21 titles: the 20 written here plus the room's existing article checked below.
        assertEquals(titles.toString(), 21, titles.size());
        assertTrue(titles.contains("失眠的时候可以做些什么"));
        for (int i = 1; i <= 20; i++) {
            assertTrue("第" + i + "篇文章", titles.contains("第" + i + "篇文章"));
        }
    }

    /** The titles of a work room's article rows, as the list lays each out. */
    @SuppressWarnings("unchecked")
    private static List<String> titles(RecyclerView list) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Builds and binds a fresh holder for every position, so items not laid out on screen
            // are counted too. Positions whose row has no dynamic_title are left out.
            RecyclerView.ViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(row, i);
            TextView title = (TextView) row.itemView.findViewById(R.id.dynamic_title);
            if (title != null) {
                titles.add(title.getText().toString());
            }
        }
        return titles;
    }

    /** The pull-to-refresh list holding the view. */
    private static PullToRefreshBase<?> holding(View row) {
        while (!(row instanceof PullToRefreshBase)) {
            row = (View) row.getParent();
        }
        return (PullToRefreshBase<?>) row;
    }

    /** The list shows 20 rows; a finger pulls it up (Shown.pullUp: its mode must let it) and then it lists the rows holding the texts, all of them. */
    private static void assertPulledUp(PullToRefreshBase<?> pulled, String... texts) {
        AbsListView list = (AbsListView) pulled.getRefreshableView();
        // Exactly one page before the pull.
        assertEquals("one page", 20, rows(list).size());
        Shown.pullUp(pulled);
        List<View> rows = rows(list);
        // The row count must equal the number of texts, so one extra or missing row fails even if
        // every text is found.
        assertEquals("the next page appended", texts.length, rows.size());
        for (String text : texts) {
            boolean listed = false;
            for (View row : rows) {
                // Each text only has to appear in some row; row order is not checked.
                listed |= Shown.has(row, text);
            }
            assertTrue(text, listed);
        }
    }

    /** The list's rows (its own, not the pull views around them), as it lays them out. */
    private static List<View> rows(AbsListView list) {
        // A ListView's header and footer views are left out of the range. Any other AbsListView is
        // read over its whole count.
        int from = list instanceof ListView ? ((ListView) list).getHeaderViewsCount() : 0;
        int to = list.getCount() - (list instanceof ListView ? ((ListView) list).getFooterViewsCount() : 0);
        List<View> rows = new ArrayList<>();
        for (int i = from; i < to; i++) {
            // A null convertView makes the adapter produce a row view for every position.
            rows.add(list.getAdapter().getView(i, null, list));
        }
        return rows;
    }

    /** The texts prefix + "第<first>条<kind>" ... prefix + "第<last>条<kind>". */
    private static String[] numbered(String prefix, int first, int last, String kind) {
        // numbered("", 1, 3, "心情") gives ["第1条心情", "第2条心情", "第3条心情"]; last = first - 1 gives an
        // empty array.
        String[] texts = new String[last - first + 1];
        for (int i = first; i <= last; i++) {
            texts[i - first] = prefix + "第" + i + "条" + kind;
        }
        return texts;
    }
}
