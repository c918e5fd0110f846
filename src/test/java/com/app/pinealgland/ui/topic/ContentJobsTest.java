/*
 * Runs the app's screens end to end under Robolectric against the server's data, covering topics,
 * comments, likes, needs, avatars, albums and radio programmes. Each test signs in through
 * TestApp, opens activities and idles the looper while requests complete. It then chains screens
 * by popping the Intent that a tapped view started from the activity's shadow and opening it. The
 * private helpers find the topic Intent from the main tab, find list rows by text, confirm
 * long-press deletions, wait for toasts and read raw bytes from a served address. Steps that
 * change server data must complete, by idling or polling, before a screen is reopened to read it
 * back, because later steps depend on what earlier ones changed.
 */
package com.app.pinealgland.ui.topic;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.design.widget.TabLayout;
import android.util.Base64;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.app.pinealgland.R;
import com.app.pinealgland.TestApp;
import com.app.pinealgland.activity.LongStoryCommentActivity;
import com.app.pinealgland.activity.MainActivity;
import com.app.pinealgland.activity.MyNeedActivity;
import com.app.pinealgland.activity.SpecialDetailsActivity;
import com.app.pinealgland.activity.TopicDetailActivity;
import com.app.pinealgland.data.other.SharePref;
import com.app.pinealgland.entity.UserSession;
import com.app.pinealgland.mine.activity.CommentActivity;
import com.app.pinealgland.mine.activity.FocusDynamicActivity;
import com.app.pinealgland.mine.activity.HuDongActivity;
import com.app.pinealgland.mine.activity.IdentityPictureTest;
import com.app.pinealgland.mine.activity.LikeActivity;
import com.app.pinealgland.mine.activity.MineCenterActivity;
import com.app.pinealgland.mine.activity.MyPostActivity;
import com.app.pinealgland.mine.activity.NewZoneActivity;
import com.app.pinealgland.mine.activity.ReleaseShowOrder;
import com.app.pinealgland.model.User;
import com.app.pinealgland.ui.Shown;
import com.app.pinealgland.ui.discover.needPlaza.view.AddNeedActivity;
import com.app.pinealgland.ui.discover.needPlaza.view.NeedPlazaDetailActivity;
import com.app.pinealgland.ui.discover.publicclass.PublicClassActivity;
import com.app.pinealgland.ui.discover.speech.view.MediaPlayerActivity;
import com.app.pinealgland.ui.discover.speech.view.SpeechShowActivity;
import com.app.pinealgland.ui.discover.speech.view.UploadRadioResourceActivity;
import com.app.pinealgland.ui.mine.order.view.MyOrderActivity;
import com.app.pinealgland.ui.topic.article.view.ArticleDetailsActivity;
import com.app.pinealgland.ui.topic.view.ActivityAddTopic;
import com.app.pinealgland.utils.BitmapSaver;
import com.app.pinealgland.utils.PhotoUtils;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URL;

/** Topics, needs and pictures against the server's data: praises, 我的需求, deletions, an uploaded avatar and a topic's picture. */
@RunWith(TestApp.Runner.class)
public class ContentJobsTest {

    /**
     * Praising a comment must update its count at once and also be stored. A second screen is
     * opened from the same Intent so that the second assertion reads the count the server returns,
     * not the text the tapped view set on itself.
     */
    @Test
    public void aPraisedCommentShowsItsCount() {
        TestApp.signIn();
        Intent opened = fromTopicsTab("有点紧张，不知道从哪里说起");
        TextView count = (TextView) commentRow(TestApp.open(TopicDetailActivity.class, opened), "欢迎你，慢慢说就好").findViewById(R.id.praiseNum);
        count.performClick();
        assertEquals("1", count.getText().toString());
        // Gives the praise request time to reach the server before the topic is reopened and its
        // comments are loaded again.
        TestApp.idle(500);
        View again = commentRow(TestApp.open(TopicDetailActivity.class, opened), "欢迎你，慢慢说就好");
        assertEquals("the server's count", "1", ((TextView) again.findViewById(R.id.praiseNum)).getText().toString());
    }

    /**
     * A topic whose comments fit in one page must not append a duplicate row when pulled up for
     * the next page. Equal row counts before and after the pull prove it.
     */
    @Test
    public void pullingUpATopicsOnlyCommentAddsNoRow() {
        TestApp.signIn();
        TopicDetailActivity topic = TestApp.open(TopicDetailActivity.class, fromTopicsTab("有点紧张，不知道从哪里说起"));
        TestApp.idle(1200); // the page takes one request a second
        ListView list = (ListView) topic.findViewById(android.R.id.list);
        int rows = list.getCount(); // the topic and its one comment
        // Pulling up asks for the next page; whatever that load returns must leave the list's
        // count unchanged.
        Shown.pullUp((PullToRefreshListView) topic.findViewById(R.id.iptrListView));
        assertEquals("no second copy of the comment", rows, list.getCount());
    }

    /**
     * The like count shown after a tap must equal the count carried in the opening Intent's
     * "viewNum" extra plus one. For example, a "viewNum" of "3" must show "4".
     */
    @Test
    public void aLikeAddsOneToTheCountTheTopicShows() {
        TestApp.signIn();
        TestApp.open(TopicDetailActivity.class, fromTopicsTab("有点紧张，不知道从哪里说起")); // seen once: its count is no longer 0
        TestApp.idle(500);
        // Taken from a fresh topics tab after the first visit, so "viewNum" holds the count as the
        // list now reports it, not the count from before that visit.
        Intent opened = fromTopicsTab("有点紧张，不知道从哪里说起");
        TopicDetailActivity topic = TestApp.open(TopicDetailActivity.class, opened);
        TestApp.idle(500);
        topic.findViewById(R.id.likeTextLy).performClick();
        TestApp.idle(500);
        // If "viewNum" is missing or not a number, parseInt throws NumberFormatException and the
        // test errors instead of failing the assertion.
        assertEquals(String.valueOf(Integer.parseInt(opened.getStringExtra("viewNum")) + 1),
                ((TextView) topic.findViewById(R.id.likeText)).getText().toString());
    }

    /**
     * One account likes a topic; the topic's author then finds that like under the likes screen
     * reached from the interactions screen. The like is listed only once after a pull-up, and
     * tapping its row opens the topic by its id.
     */
    @Test
    public void anotherUsersLikeIsListedAndOpensTheTopic() {
        TestApp.signInAs("200003");
        TopicDetailActivity topic = TestApp.open(TopicDetailActivity.class, fromTopicsTab("说说最近让你失眠的事"));
        TestApp.idle(500);
        topic.findViewById(R.id.likeTextLy).performClick();
        TestApp.idle(500);

        // switchTo changes the signed-in account while the server data made by the like stays in
        // place.
        TestApp.switchTo("200001"); // the topic's author
        HuDongActivity interactions = TestApp.open(HuDongActivity.class, new Intent(RuntimeEnvironment.getApplication(), HuDongActivity.class));
        interactions.findViewById(R.id.praiseBtn).performClick();
        // getNextStartedActivity pops the Intent the praise button started, so each Intent is read
        // exactly once.
        LikeActivity likes = TestApp.open(LikeActivity.class, shadowOf(interactions).getNextStartedActivity());
        assertNotNull("the liker named", Shown.text(likes, "陈安"));
        ListView likeRows = (ListView) likes.findViewById(android.R.id.list);
        int rows = likeRows.getCount();
        Shown.pullUp((PullToRefreshListView) likes.findViewById(R.id.ptrListView));
        assertEquals("the like is not listed twice", rows, likeRows.getCount());
        Intent liked = Shown.tapRow(likes, "说说最近让你失眠的事");
        TopicDetailActivity shown = TestApp.open(TopicDetailActivity.class, liked);
        // A missing "topic_id" extra makes isEmpty throw a NullPointerException rather than fail
        // with a message.
        assertFalse(liked.getStringExtra("topic_id").isEmpty());
        assertNotNull("the topic's comments load by its id", Shown.text(shown, "说说最近让你失眠的事"));
    }

    /** 晒单 of 小雨's ended call with 周静: the topics tab shows the show-order with its order's banner, and so does its page opened from 我的发布. */
    @Test
    public void aShowOrderShowsItsOrdersBanner() {
        // The show-order screen is reached from the orders list's "晒单" entry. Its submit must
        // finish the screen before the topics tab and the posts screen are read.
        TestApp.signInAs("100001");
        MyOrderActivity orders = TestApp.open(MyOrderActivity.class, new Intent(RuntimeEnvironment.getApplication(), MyOrderActivity.class));
        Shown.tap(Shown.inList(orders, "晒单"));
        ReleaseShowOrder show = TestApp.open(ReleaseShowOrder.class, shadowOf(orders).getNextStartedActivity());
        // The expected banner is built from the service time the show-order screen displays, so it
        // follows whatever order data the screen loaded. A shown "12" gives "本次服务仅用12分钟".
        String banner = "本次服务仅用" + ((TextView) show.findViewById(R.id.service_time)).getText() + "分钟";
        ((EditText) show.findViewById(R.id.edit_content)).setText("聊完轻松多了，谢谢周静");
        // textView1 is the submit control on this screen.
        show.findViewById(R.id.textView1).performClick();
        // Polls for at most 30 rounds of 100 ms, about 3 s, until the screen finishes after the
        // server accepts the post; the assertions then run either way.
        for (int i = 0; i < 30 && !show.isFinishing(); i++) {
            TestApp.idle(100);
        }
        assertNotNull("the topics tab's card shows the order", Shown.inList(TestApp.newestTopics(), banner));
        MyPostActivity mine = TestApp.open(MyPostActivity.class, new Intent(RuntimeEnvironment.getApplication(), MyPostActivity.class).putExtra("uid", "100001"));
        Shown.tap(Shown.text(mine, "聊完轻松多了，谢谢周静"));
        Intent opened = shadowOf(mine).getNextStartedActivity();
        // Skips every started Intent that is not the topic page. If none matches,
        // getNextStartedActivity returns null and getComponent throws.
        while (!TopicDetailActivity.class.getName().equals(opened.getComponent().getClassName())) {
            opened = shadowOf(mine).getNextStartedActivity(); // after the screen's asking for the pictures' permission
        }
        TopicDetailActivity topic = TestApp.open(TopicDetailActivity.class, opened);
        assertNotNull("its page shows the order", Shown.text(topic, banner));
    }

    /** A comment tapped to answer on one topic, then left unsent, leaves the next topic's comment a plain one. */
    @Test
    public void aReplyLeftUnsentIsNotCarriedToTheNextTopic() {
        // Leaving a reply target selected on one topic must not turn the next topic's comment into
        // a reply. The posted text must then read back exactly as typed.
        TestApp.signIn();
        Application app = RuntimeEnvironment.getApplication();
        LongStoryCommentActivity first = TestApp.open(LongStoryCommentActivity.class, new Intent(app, LongStoryCommentActivity.class)
                .putExtra("topic_id", fromTopicsTab("有点紧张，不知道从哪里说起").getStringExtra("topic_id")));
        TestApp.idle(500);
        // Tapping a comment row selects it as the target to answer; finishing the screen leaves
        // without sending anything.
        Shown.tapRow(first, "欢迎你，慢慢说就好");
        first.finish();
        Intent other = new Intent(app, LongStoryCommentActivity.class).putExtra("topic_id", fromTopicsTab("你和父母最近一次认真聊天").getStringExtra("topic_id"));
        LongStoryCommentActivity second = TestApp.open(LongStoryCommentActivity.class, other);
        ((EditText) second.findViewById(R.id.ed_comment)).setText("我也常常睡不着");
        second.findViewById(R.id.btn_release).performClick();
        TestApp.idle(1000);
        // Reopened with the same Intent so the rows come from the server's list for that topic.
        LongStoryCommentActivity again = TestApp.open(LongStoryCommentActivity.class, other);
        TestApp.idle(500);
        View row = row((ListView) again.findViewById(android.R.id.list), "我也常常睡不着");
        assertNotNull("the comment posted", row);
        // contentText is compared for equality, so any reply prefix added to the stored comment
        // would fail here.
        assertEquals("我也常常睡不着", ((TextView) row.findViewById(R.id.contentText)).getText().toString());
    }

    /** 21 comments on 林听's topic: its 全部评论 and her 互动 → 评论 show 20 of them, and the 21st once pulled up. */
    @Test
    public void aTwentyFirstCommentShowsOncePulledUp() {
        // Posts 21 comments to one topic and checks paging of 20 rows in two places: the topic's
        // comment screen and the author's comment list under interactions.
        TestApp.signIn();
        Intent all = new Intent(RuntimeEnvironment.getApplication(), LongStoryCommentActivity.class)
                .putExtra("topic_id", fromTopicsTab("说说最近让你失眠的事").getStringExtra("topic_id"));
        LongStoryCommentActivity writing = TestApp.open(LongStoryCommentActivity.class, all);
        // Each comment is typed and released in turn, with a 100 ms idle between posts; the loop
        // makes 21 posts, numbered 1 to 21.
        for (int i = 1; i <= 21; i++) {
            ((EditText) writing.findViewById(R.id.ed_comment)).setText("第" + i + "条留言");
            writing.findViewById(R.id.btn_release).performClick();
            TestApp.idle(100);
        }
        // An extra second lets the last posts land before the list is loaded.
        TestApp.idle(1000);
        LongStoryCommentActivity comments = TestApp.open(LongStoryCommentActivity.class, all);
        TestApp.idle(500);
        ListView rows = (ListView) comments.findViewById(android.R.id.list);
        // The first page of 20 does not hold the 21st comment, so row returns null for its text.
        assertNull("a page of 20", row(rows, "第21条留言"));
        Shown.pullUp((PullToRefreshListView) comments.findViewById(R.id.ptrListView));
        // After the pull-up the 21st row must exist; if it is still absent, row returns null and
        // findViewById throws. Its date label must be filled.
        assertFalse("its time", ((TextView) row(rows, "第21条留言").findViewById(R.id.dateLabel)).getText().toString().isEmpty());

        TestApp.switchTo("200001"); // the topic's author
        HuDongActivity interactions = TestApp.open(HuDongActivity.class, new Intent(RuntimeEnvironment.getApplication(), HuDongActivity.class));
        interactions.findViewById(R.id.commentBtn).performClick();
        CommentActivity mine = TestApp.open(CommentActivity.class, shadowOf(interactions).getNextStartedActivity());
        TestApp.idle(500);
        // Reuses the variable for the comment list of the interactions comment screen; row
        // searches whatever adapter this list now has.
        rows = (ListView) mine.findViewById(android.R.id.list);
        assertNull("a page of 20", row(rows, "第21条留言"));
        Shown.pullUp((PullToRefreshListView) mine.findViewById(R.id.ptrListView));
        assertNotNull(row(rows, "第21条留言"));
    }

    @Test
    public void aPostedNeedIsInMyNeedsWithItsTopicAndIsDeletedByItsAuthor() {
        Application app = RuntimeEnvironment.getApplication();
        TestApp.signInAs("200003"); // 50 coins
        AddNeedActivity add = TestApp.open(AddNeedActivity.class, AddNeedActivity.newIntent(app));
        ((EditText) add.findViewById(R.id.et_content)).setText("换了新工作，总是担心做不好");
        // Opens the topic picker whose row "职场" is tapped next.
        add.findViewById(R.id.ll_topic).performClick();
        TestApp.idle(0);
        Shown.tapRow(add, "职场");
        add.findViewById(R.id.btn_sumbit).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waits at most about 3 s for the add screen to close once the server accepts the need.
        for (int i = 0; i < 30 && !add.isFinishing(); i++) {
            TestApp.idle(100);
        }

        MyNeedActivity mine = TestApp.open(MyNeedActivity.class, new Intent(app, MyNeedActivity.class));
        // This view is kept and later long-pressed, so the deletion is made from this first needs
        // screen.
        View need = Shown.text(mine, "换了新工作");
        Shown.tap(need);
        Intent detail = shadowOf(mine).getNextStartedActivity();
        assertNotNull("its topic's name", Shown.text(TestApp.open(NeedPlazaDetailActivity.class, detail), "职场"));

        confirmLongPress(need);
        assertEquals("删除成功", toast());
        // A freshly opened needs screen must no longer list the deleted need.
        assertNull(Shown.text(TestApp.open(MyNeedActivity.class, new Intent(app, MyNeedActivity.class)), "换了新工作"));
    }

    @Test
    public void aTopicIsDeletedByItsAuthorAndRefusedToAnother() {
        Application app = RuntimeEnvironment.getApplication();
        TestApp.signInAs("200002");
        Intent own = new Intent(app, MyPostActivity.class).putExtra("uid", "200002");
        // Long-presses the author's own topic row and confirms; the server answers with "删除成功".
        confirmLongPress(Shown.text(TestApp.open(MyPostActivity.class, own), "你和父母最近一次认真聊天"));
        assertEquals("删除成功", toast());
        assertNull(Shown.text(TestApp.open(MyPostActivity.class, own), "你和父母最近一次认真聊天"));

        TestApp.switchTo("100001");
        Intent posts = new Intent(app, MyPostActivity.class).putExtra("uid", "100001");
        // The row is captured while account 100001 is signed in, so its screen still lists that
        // account's topic.
        View topic = Shown.text(TestApp.open(MyPostActivity.class, posts), "有点紧张");
        TestApp.switchTo("200001"); // another account on the device, the author's screen still open
        // The deletion is sent under the account switched to, which does not own the topic, so the
        // server answers "删除失败".
        confirmLongPress(topic);
        assertEquals("删除失败", toast());
        assertNotNull(Shown.text(TestApp.open(MyPostActivity.class, posts), "有点紧张"));
    }

    @Test
    public void anUploadedAvatarIsServedBack() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File picture = TestApp.picture("me.png", 120, 90);
        TestApp.signIn();
        // Read before the upload, so it holds what the address served beforehand.
        String placeholder = served(User.getUserPic(UserSession.getInstance().getUid(), "normal.png"));
        MineCenterActivity center = TestApp.open(MineCenterActivity.class, new Intent(app, MineCenterActivity.class));

        uploadAvatar(center, picture);
        // Polls for at most about 3 s until the session's small-picture address carries a "?v="
        // query, which signals that the upload's answer has been stored.
        for (int i = 0; i < 30 && !UserSession.getInstance().getPic().getSmall().contains("?v="); i++) {
            TestApp.idle(100);
        }

        // The expected bytes come from re-encoding the crop result the same way the app does, then
        // decoding the Base64, so they match what was sent rather than the raw file.
        byte[] sent = Base64.decode(BitmapSaver.toBase64(app, PhotoUtils.getResultUriFromTemp()), Base64.DEFAULT);
        String shown = served(User.getUserPic(UserSession.getInstance().getUid(), "normal.png"));
        // served returns ISO-8859-1 text, which maps each byte to one char, so getBytes in that
        // charset restores the exact bytes.
        assertArrayEquals("the uploaded bytes at the address the mine screen loads", sent, shown.getBytes("ISO-8859-1"));
        assertEquals(shown, served(UserSession.getInstance().getPic().getSmall()));
        assertTrue(!shown.equals(placeholder));
    }

    @Test
    public void aRefusedAvatarUploadSaysWhyAndClosesItsDialog() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestApp.signIn();
        MineCenterActivity center = TestApp.open(MineCenterActivity.class, new Intent(app, MineCenterActivity.class));
        // The real token is saved so it can be put back after the refused upload.
        String token = SharePref.getInstance().getString("loginToken");
        SharePref.getInstance().saveString("loginToken", "token-ended"); // the session ended on the server meanwhile

        uploadAvatar(center, TestApp.picture("me.png", 120, 90));
        String said = toast();
        // Restored before any assertion, so a failing assertion cannot leave the ended token
        // behind.
        SharePref.getInstance().saveString("loginToken", token); // the account's saved session for the next start
        assertEquals("请先登录", said);
        // The latest dialog must be the upload's ProgressDialog, and it must no longer be showing.
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        assertFalse("the upload's loading dialog", ShadowDialog.getLatestDialog().isShowing());
    }

    /** The profile screen's 头像 from the album (本地上传), cropped by a crop app that writes the crop where it is asked to: the upload starts. */
    private static void uploadAvatar(MineCenterActivity center, File picture) throws Exception {
        // Registers a gallery app so the album Intent resolves.
        ResolveInfo album = IdentityPictureTest.albumApp();
        // Registers the crop app for the picture's Uri so the crop Intent started after the album
        // pick resolves.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(
                new Intent("com.android.camera.action.CROP").setDataAndType(Uri.fromFile(picture), "image/*"), album);
        center.findViewById(R.id.thumb_edit_area).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1); // 本地上传
        // Pops the album Intent the "本地上传" item started, then returns the picture's Uri as its
        // result.
        ShadowActivity.IntentForResult toAlbum = shadowOf(center).getNextStartedActivityForResult();
        shadowOf(center).receiveResult(toAlbum.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // Receiving the album result makes the screen start the crop activity for result; its
        // Intent is popped here.
        ShadowActivity.IntentForResult toCrop = shadowOf(center).getNextStartedActivityForResult();
        // The screen names the file it will read the crop from in EXTRA_OUTPUT.
        Uri cropped = toCrop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Writes the picture where the crop was asked to go; REPLACE_EXISTING covers the case
        // where the screen already created that file.
        java.nio.file.Files.copy(picture.toPath(), new File(cropped.getPath()).toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        // The crop result carries no data, because the screen reads the cropped picture from the
        // output file.
        shadowOf(center).receiveResult(toCrop.intent, Activity.RESULT_OK, new Intent());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // pictures drawn for real
    public void aTopicPostedWithAPictureShowsItInMyPosts() throws Exception {
        // A solid red picture is posted with a topic; the icon shown under the author's posts must
        // draw red at its centre.
        Application app = RuntimeEnvironment.getApplication();
        File picture = TestApp.picture("sunset.png", 120, 120, Color.RED);
        // Only registers the gallery app; the returned ResolveInfo is not needed here.
        IdentityPictureTest.albumApp();
        TestApp.signInAs("200003");
        ActivityAddTopic add = TestApp.open(ActivityAddTopic.class, ActivityAddTopic.getStartIntent(app, "1"));
        ((EditText) add.findViewById(R.id.edtTxt_release)).setText("今天的晚霞很红");
        add.findViewById(R.id.rl_xiangce).performClick(); // 本地相册
        IdentityPictureTest.pickAndCrop(add, picture);
        // Sends the topic and picture; the loop after it waits at most about 5 s for the screen to
        // close.
        add.findViewById(R.id.btn_next_step).performClick();
        for (int i = 0; i < 50 && !add.isFinishing(); i++) {
            TestApp.idle(100);
        }

        MyPostActivity posts = TestApp.open(MyPostActivity.class, new Intent(app, MyPostActivity.class).putExtra("uid", "200003"));
        View row = Shown.text(posts, "今天的晚霞很红");
        // Climbs from the matched text view to the nearest ancestor that holds an icon view, which
        // is the post's row.
        while (row.findViewById(R.id.icon) == null) {
            row = (View) row.getParent();
        }
        ImageView icon = (ImageView) row.findViewById(R.id.icon);
        // Waits at most about 5 s for a drawable with a positive width; a drawable without one has
        // nothing to draw into a bitmap.
        for (int i = 0; i < 50 && (icon.getDrawable() == null || icon.getDrawable().getIntrinsicWidth() <= 0); i++) {
            TestApp.idle(100);
        }
        Drawable shown = icon.getDrawable();
        assertNotNull("the picture loaded", shown);
        // Renders the drawable into a bitmap of its own size, so the pixel read below is what the
        // drawable produces.
        Bitmap drawn = Bitmap.createBitmap(shown.getIntrinsicWidth(), shown.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        shown.setBounds(0, 0, drawn.getWidth(), drawn.getHeight());
        shown.draw(new Canvas(drawn));
        int middle = drawn.getPixel(drawn.getWidth() / 2, drawn.getHeight() / 2);
        // Tolerant bounds, red above 240 with green and blue below 16, allow for scaling and
        // compression while still ruling out any other picture.
        assertTrue("the posted picture", Color.red(middle) > 240 && Color.green(middle) < 16 && Color.blue(middle) < 16);
    }

    @Test
    public void aNeedIsReportedOnceFromItsPage() {
        Application app = RuntimeEnvironment.getApplication();
        TestApp.signInAs("200002");
        Intent plaza = new Intent(app, com.app.pinealgland.ui.discover.needPlaza.view.NeedPlazaActivity.class);
        Activity needs = TestApp.open(com.app.pinealgland.ui.discover.needPlaza.view.NeedPlazaActivity.class, plaza);
        Shown.tap(Shown.text(needs, "最近总是失眠"));
        Intent opened = shadowOf(needs).getNextStartedActivity();
        // The same Intent is reused for both passes, so both reports target the same need.
        for (String expected : new String[]{"举报成功", "您已经举报过了"}) {
            NeedPlazaDetailActivity need = TestApp.open(NeedPlazaDetailActivity.class, opened);
            TestApp.idle(500);
            Shown.tap(Shown.text(need, "更多")); // the toolbar's 更多
            // The more item opens a popup window, whose report item is found through the
            // application's latest popup.
            shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.report_tv).performClick();
            assertEquals(expected, toast());
        }
    }

    @Test
    public void aRecordingStartsWithThePushAddressTheServerGives() {
        Application app = RuntimeEnvironment.getApplication();
        // Camera permission is granted first so that the cover tap reaches the recording step
        // instead of a permission request.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        TestApp.signInAs("200001");
        com.app.pinealgland.activity.UploadVideoActivity upload = TestApp.open(com.app.pinealgland.activity.UploadVideoActivity.class,
                new Intent(app, com.app.pinealgland.activity.UploadVideoActivity.class).putExtra("id", "1").putExtra("title", "课程").putExtra("startTime", "1500000000"));
        ((EditText) upload.findViewById(R.id.tv_live_title)).setText("倾听的三个小练习");
        upload.findViewById(R.id.iv_shood_cover).performClick();
        ShadowActivity.IntentForResult recording = null;
        // Polls for at most about 3 s for the recording Intent; a null result after the loop makes
        // the assertion throw.
        for (int i = 0; i < 30 && recording == null; i++) {
            TestApp.idle(100);
            recording = shadowOf(upload).getNextStartedActivityForResult();
        }
        // The address must use the rtmp scheme and end in "/rec/" followed by digits.
        assertTrue(recording.intent.getStringExtra("rtmpUrl").matches("rtmp://.*/rec/\\d+"));
    }

    /** 小雨 opens the album 亲子沟通的三堂课 from the class list. */
    public static SpecialDetailsActivity album() {
        // Signs in as 100001 and opens the album through the class list, returning the opened
        // album screen.
        TestApp.signInAs("100001");
        Activity classes = TestApp.open(PublicClassActivity.class, new Intent(RuntimeEnvironment.getApplication(), PublicClassActivity.class));
        Intent album = Shown.tapRow(classes, "亲子沟通的三堂课").putExtra("", "a1"); // the album's id goes under a blank key (README)
        return TestApp.open(SpecialDetailsActivity.class, album);
    }

    /** An album opened from a system notice (fromSystem, its id under the blank key) shows what its load filled. */
    @Test
    public void anAlbumOpenedFromANoticeShowsItsLoadedTitle() {
        TestApp.signInAs("100001");
        // Opened directly with "fromSystem", not through the class list, so the title can only
        // come from the screen's own load.
        SpecialDetailsActivity screen = TestApp.open(SpecialDetailsActivity.class, new Intent(RuntimeEnvironment.getApplication(), SpecialDetailsActivity.class)
                .putExtra("fromSystem", true).putExtra("", "a1"));
        TextView title = (TextView) screen.findViewById(R.id.zhuanji_title);
        // Polls for at most about 5 s for the title to be filled by the load.
        for (int i = 0; i < 50 && title.getText().length() == 0; i++) TestApp.idle(100);
        assertEquals("亲子沟通的三堂课", title.getText().toString());
    }

    /** 小雨 leaves the app while the album's free first lesson plays (its player is released) and comes back: it plays again. */
    @Test
    public void anAlbumsLessonPlaysAgainWhenTheAppComesBack() {
        TestApp.signInAs("100001");
        Activity classes = TestApp.open(PublicClassActivity.class, new Intent(RuntimeEnvironment.getApplication(), PublicClassActivity.class));
        // A controller is kept so the lifecycle can be driven step by step below.
        org.robolectric.android.controller.ActivityController<SpecialDetailsActivity> screen = Robolectric.buildActivity(SpecialDetailsActivity.class,
                Shown.tapRow(classes, "亲子沟通的三堂课").putExtra("", "a1")).setup(); // the album's id goes under a blank key (README)
        View spinner = screen.get().findViewById(R.id.progress_bar);
        // The spinner turns GONE once the free lesson plays; the test waits at most about 5 s.
        for (int i = 0; i < 50 && spinner.getVisibility() != View.GONE; i++) TestApp.idle(100);
        assertEquals("the free lesson plays", View.GONE, spinner.getVisibility());
        // pause then stop stands for leaving the app; restart and resume stand for coming back.
        screen.pause().stop();
        screen.restart().resume();
        TestApp.idle(500);
        // Reads the private "player" field by reflection, so renaming that field breaks this test.
        com.google.android.exoplayer2.ExoPlayer player = ReflectionHelpers.getField(screen.get(), "player");
        assertEquals("it plays again", com.google.android.exoplayer2.ExoPlayer.STATE_READY, player.getPlaybackState());
        assertEquals(View.GONE, spinner.getVisibility());
    }

    /** 周静 plays her album's third lesson from its list: that lesson's row is the one marked as playing. */
    @Test
    public void anAlbumsTappedLessonIsTheOneMarkedPlaying() {
        TestApp.signInAs("200002");
        Activity classes = TestApp.open(PublicClassActivity.class, new Intent(RuntimeEnvironment.getApplication(), PublicClassActivity.class));
        SpecialDetailsActivity screen = TestApp.open(SpecialDetailsActivity.class, Shown.tapRow(classes, "亲子沟通的三堂课").putExtra("", "a1"));
        ListView lessons = (ListView) screen.findViewById(R.id.listview);
        // Waits at most about 5 s for the lesson rows to load.
        for (int i = 0; i < 50 && row(lessons, "第三课 一起定规则") == null; i++) TestApp.idle(100);
        // Position 2 is the third row, counting from zero; the id passed is 0.
        lessons.performItemClick(row(lessons, "第三课 一起定规则"), 2, 0);
        // Each pair names a lesson and whether it should be marked: "on" expects image_play_no,
        // anything else expects image_play_off.
        for (String[] lesson : new String[][]{{"第一课 先听孩子说完", "off"}, {"第三课 一起定规则", "on"}}) {
            ImageView icon = (ImageView) row(lessons, lesson[0]).findViewById(R.id.iv_play);
            assertEquals(lesson[0], "on".equals(lesson[1]) ? R.drawable.image_play_no : R.drawable.image_play_off,
                    shadowOf(icon.getDrawable()).getCreatedFromResId());
        }
    }

    /** An album opened from a system notice whose load fails (no such album) closes with back without a crash. */
    @Test
    public void anAlbumFromANoticeThatFailsToLoadClosesWithBack() {
        TestApp.signInAs("100001");
        org.robolectric.android.controller.ActivityController<SpecialDetailsActivity> screen = Robolectric.buildActivity(SpecialDetailsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SpecialDetailsActivity.class).putExtra("fromSystem", true).putExtra("", "a404")).setup();
        // Gives the failing load a second to answer before back is pressed.
        TestApp.idle(1000);
        screen.get().onBackPressed();
        // Drives the rest of the lifecycle so that any crash in pause, stop or destroy would fail
        // the test.
        screen.pause().stop().destroy();
        assertTrue(screen.get().isDestroyed());
    }

    @Test
    public void anAlbumCommentIsListedAndKeptAndABlankOneRefused() {
        SpecialDetailsActivity screen = album();
        TestApp.idle(500);
        // Waits at most about 5 s for the lesson list, which is also asserted to show "3" lessons.
        for (int i = 0; i < 50 && row((ListView) screen.findViewById(R.id.listview), "第二课 不急着给答案") == null; i++) TestApp.idle(100);
        assertNotNull("its lessons", row((ListView) screen.findViewById(R.id.listview), "第二课 不急着给答案"));
        assertEquals("3", ((TextView) screen.findViewById(R.id.courseNum)).getText().toString());
        ((RadioButton) screen.findViewById(R.id.rb2)).setChecked(true);
        // The first pass types only spaces, which trim to empty, and the second types a real
        // comment.
        for (String typed : new String[]{"   ", "第一课就很有用，谢谢老师"}) {
            ((EditText) screen.findViewById(R.id.ed_comment)).setText(typed);
            screen.findViewById(R.id.btn_release).performClick();
            // The blank comment must bring "请输入评论内容"; the real one is expected to bring an empty
            // toast text.
            assertEquals(typed.trim().isEmpty() ? "请输入评论内容" : "", toast());
            // A refused comment stays in the field unchanged, while a sent one leaves the field
            // empty.
            assertEquals("a refused comment stays typed", typed.trim().isEmpty() ? typed : "", ((EditText) screen.findViewById(R.id.ed_comment)).getText().toString());
        }
        TestApp.idle(1500);
        for (int i = 0; i < 50 && row(comments(screen), "第一课就很有用") == null; i++) TestApp.idle(100);
        assertNotNull("listed after sending", row(comments(screen), "第一课就很有用"));
        // Reopened with the screen's own Intent, so the comments are loaded again from the server.
        SpecialDetailsActivity again = TestApp.open(SpecialDetailsActivity.class, screen.getIntent());
        TestApp.idle(1500);
        for (int i = 0; i < 50 && row(comments(again), "第一课就很有用") == null; i++) TestApp.idle(100);
        assertNotNull("kept", row(comments(again), "第一课就很有用"));
    }

    @Test
    public void anUploadedRadioProgrammeIsListedInMyPostsAndItsPlayCounted() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File cover = TestApp.picture("cover.png", 90, 160);
        File sound = new File(app.getFilesDir(), "night.mp3");
        byte[] mp3 = new byte[360000]; // six minutes at 8 kbit/s: MPEG-2 layer III frames
        // Writes a frame header every 72 bytes: 360000 / 72 = 5000 frames. At 8 kbit/s, 1000 bytes
        // a second, the 360000 bytes last 360 s.
        for (int at = 0; at < mp3.length; at += 72) {
            mp3[at] = (byte) 0xff;
            mp3[at + 1] = (byte) 0xf3;
            mp3[at + 2] = 0x10;
        }
        java.nio.file.Files.write(sound.toPath(), mp3);
        // Gives the file a 360000 ms duration for the metadata retriever; 360 s is six minutes,
        // shown by the player as "06:00".
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(app, Uri.fromFile(sound)), MediaMetadataRetriever.METADATA_KEY_DURATION, "360000");
        IdentityPictureTest.albumApp();
        TestApp.signInAs("200001");
        SpeechShowActivity radio = TestApp.open(SpeechShowActivity.class, SpeechShowActivity.newStartIntent(app));
        radio.findViewById(R.id.upload_radio_file_tv).performClick();
        UploadRadioResourceActivity upload = TestApp.open(UploadRadioResourceActivity.class, shadowOf(radio).getNextStartedActivity());

        upload.findViewById(R.id.upload_cover_iv).performClick();
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1); // from the album
        IdentityPictureTest.pickAndCrop(upload, cover);
        TestApp.idle(600); // the taps' throttle
        upload.findViewById(R.id.choose_audio_file_rl).performClick();
        // The audio chooser is started for result and answered with the sound file's Uri.
        shadowOf(upload).receiveResult(shadowOf(upload).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(sound)));
        ((EditText) upload.findViewById(R.id.radio_title_et)).setText("写给焦虑的夜晚");
        upload.findViewById(R.id.audio_file_introduce_rl).performClick();
        // The introduction screen is started for result; its Intent is opened as an activity to
        // type into it.
        Intent toIntroduce = shadowOf(upload).getNextStartedActivityForResult().intent;
        Activity introduce = TestApp.open(toIntroduce);
        ((EditText) introduce.findViewById(R.id.content_et)).setText("睡不着时听一听");
        introduce.findViewById(R.id.action_save_tv).performClick();
        // Its save sets a result code and Intent, which are handed back to the upload screen as
        // that result.
        shadowOf(upload).receiveResult(toIntroduce, shadowOf(introduce).getResultCode(), shadowOf(introduce).getResultIntent());
        upload.findViewById(R.id.upload_button_tv).performClick();
        // Polls the latest dialog's views for at most about 3 s for the success text; the review
        // notice is asserted afterwards.
        for (int i = 0; i < 30 && !Shown.has(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "提交成功"); i++) {
            TestApp.idle(100);
        }
        assertTrue(Shown.has(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "我们会在一个工作日内完成审核"));

        MyPostActivity posts = TestApp.open(MyPostActivity.class, new Intent(app, MyPostActivity.class).putExtra("uid", "200001"));
        ((TabLayout) posts.findViewById(R.id.tabLayout)).getTabAt(3).select(); // 电台
        Shown.tap(Shown.inList(posts, "写给焦虑的夜晚"));
        // Binds the player service the media screen needs.
        com.app.pinealgland.ui.discover.ScreensTest.bindPlayer(app);
        String[] played = new String[1]; // the address the player is given
        // Records the data source the media player is handed and reports a 360000 ms duration with
        // no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            played[0] = ReflectionHelpers.getField(source, "dataSource");
            return new ShadowMediaPlayer.MediaInfo(360000, 0);
        });
        MediaPlayerActivity player = TestApp.open(MediaPlayerActivity.class, shadowOf(posts).getNextStartedActivity());
        assertNotNull(Shown.text(player, "写给焦虑的夜晚"));
        assertNotNull("its length, from the file", Shown.text(player, "06:00"));
        // Waits at most about 5 s for the player to be given an address.
        for (int i = 0; i < 50 && played[0] == null; i++) {
            TestApp.idle(100);
        }
        // The bytes served at the played address must equal the uploaded file byte for byte.
        assertArrayEquals("what plays is what was uploaded", mp3, served(played[0]).getBytes("ISO-8859-1"));
        // Gives the play-count request time to reach the server before the posts are reopened.
        TestApp.idle(500);
        posts = TestApp.open(MyPostActivity.class, new Intent(app, MyPostActivity.class).putExtra("uid", "200001"));
        ((TabLayout) posts.findViewById(R.id.tabLayout)).getTabAt(3).select();
        View row = Shown.inList(posts, "写给焦虑的夜晚");
        // Climbs from the title to the row that holds the play count.
        while (row.findViewById(R.id.play_num_tv) == null) {
            row = (View) row.getParent();
        }
        assertEquals("its play counted", "1", ((TextView) row.findViewById(R.id.play_num_tv)).getText().toString());
    }

    @Test
    public void theFollowedFeedOpensAnArticleAndATopicAndDropsItsNoNewsText() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestApp.signInAs("200003"); // who follows no one yet
        HuDongActivity interactions = TestApp.open(HuDongActivity.class, new Intent(app, HuDongActivity.class));
        interactions.findViewById(R.id.dynamic).performClick();
        FocusDynamicActivity feed = TestApp.open(FocusDynamicActivity.class, shadowOf(interactions).getNextStartedActivity());
        // The feed starts empty and shows its no-news text.
        assertNotNull(Shown.text(feed, "您关注的人暂时没有动态~"));
        for (String[] user : new String[][]{{"200001", "林听"}, {"100001", "小雨"}}) { // 林听 wrote the article, 小雨's topic has a comment
            NewZoneActivity page = TestApp.open(NewZoneActivity.class, NewZoneActivity.newIntent(app, user[0]));
            assertNotNull(Shown.text(page, user[1]));
            // Each account's page follows it; 300 ms lets the follow request reach the server.
            page.findViewById(R.id.zone_focus_btn).performClick();
            TestApp.idle(300);
        }
        // The feed is opened again so it loads with both follows in place.
        interactions.findViewById(R.id.dynamic).performClick();
        feed = TestApp.open(FocusDynamicActivity.class, shadowOf(interactions).getNextStartedActivity());
        assertNotNull(Shown.text(feed, "有点紧张"));
        // Neither empty-state view may be shown once rows exist.
        assertFalse("no \"no news\" over the rows", feed.findViewById(R.id.no_commet).isShown() || feed.findViewById(R.id.empty_post).isShown());

        View article = Shown.text(feed, "一些让自己慢下来的小方法");
        // The article row's parent must carry the "发布了文章" label.
        assertTrue(Shown.has((View) article.getParent(), "发布了文章"));
        Intent opened = Shown.tapRow(feed, "一些让自己慢下来的小方法");
        ArticleDetailsActivity details = TestApp.open(ArticleDetailsActivity.class, opened);
        // The screen's id field is filled by its load; the test waits at most about 5 s for it.
        for (int i = 0; i < 50 && details.id == null; i++) TestApp.idle(100);
        // Reads the whole page at the address the WebView last loaded; the "\A" delimiter makes
        // Scanner return the stream as one token.
        String page = new java.util.Scanner(new URL(shadowOf((WebView) details.findViewById(R.id.webView)).getLastLoadedUrl()).openStream(), "UTF-8").useDelimiter("\\A").next();
        assertTrue("the article's page", page.contains("失眠的时候可以做些什么"));

        TopicDetailActivity topic = TestApp.open(TopicDetailActivity.class, Shown.tapRow(feed, "有点紧张"));
        assertNotNull("its comments, loaded by its id", commentRow(topic, "欢迎你，慢慢说就好"));
    }

    @Test
    public void anOwnCommentDeletedOnTheTopicIsGoneWhenReopened() {
        TestApp.signInAs("200003");
        Intent opened = fromTopicsTab("有点紧张，不知道从哪里说起");
        TopicDetailActivity topic = TestApp.open(TopicDetailActivity.class, opened);
        TestApp.idle(500); // its comments loaded: a comment is taken from then on
        ((EditText) topic.findViewById(R.id.ed_comment)).setText("说错了，先删掉");
        topic.findViewById(R.id.btn_release).performClick();
        TestApp.idle(500);
        // The comment is deleted from a freshly opened topic page that has loaded the posted
        // comment.
        commentRow(TestApp.open(TopicDetailActivity.class, opened), "说错了，先删掉").findViewById(R.id.del_comment).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestApp.idle(500);
        topic = TestApp.open(TopicDetailActivity.class, opened);
        TestApp.idle(500);
        assertNull(row((ListView) topic.findViewById(android.R.id.list), "说错了，先删掉"));
    }

    /** 周静 follows 林听 from the more menu of 林听's topic, and unfollows her from it. */
    @Test
    public void aTopicsMoreMenuFollowsAndUnfollowsItsAuthor() {
        TestApp.signInAs("200002");
        Intent opened = fromTopicsTab("说说最近让你失眠的事");
        // The same menu item toggles: the first pass must show "已关注" on the author's page, and the
        // second "关注".
        for (String shown : new String[]{"已关注", "关注"}) {
            moreMenu(opened).findViewById(R.id.focus_layout).performClick();
            TestApp.idle(500);
            // The follow state is read from the author's own page, freshly opened each pass.
            NewZoneActivity page = TestApp.open(NewZoneActivity.class, NewZoneActivity.newIntent(RuntimeEnvironment.getApplication(), "200001"));
            assertNotNull(Shown.text(page, "林听"));
            assertEquals(shown, ((TextView) page.findViewById(R.id.zone_focus_text)).getText().toString());
        }
    }

    /** 小雨 reports 林听 from her topic's more menu; the second time the server says so. */
    @Test
    public void aTopicsAuthorIsReportedOnceFromItsMoreMenu() {
        // Reporting the topic's author twice from the more menu must bring a blank toast first and
        // "您已经举报过了" second.
        TestApp.signInAs("100001");
        Intent opened = fromTopicsTab("说说最近让你失眠的事");
        for (String expected : new String[]{"", "您已经举报过了"}) { // the first time's toast is blank
            moreMenu(opened).findViewById(R.id.jubao_layout).performClick();
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            assertEquals(expected, toast());
        }
    }

    /** The topic opened, its more menu tapped: the menu's view. */
    private static View moreMenu(Intent opened) {
        // Each call opens a new topic screen, so the menu reflects the current follow state.
        TopicDetailActivity topic = TestApp.open(TopicDetailActivity.class, opened);
        TestApp.idle(500);
        topic.findViewById(R.id.popArea).performClick();
        TestApp.idle(300); // the menu opens on the server's follow answer
        // The popup is found through the application's shadow as the latest popup window.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** Signs in and taps the topic of the topics tab's newest list; the Intent it starts. */
    private static Intent fromTopicsTab(String text) {
        // A fresh MainActivity is built on every call, so the list comes from the server's current
        // data.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((RadioGroup) main.findViewById(R.id.rg_main_bottom_navigation_bar)).check(R.id.rb_mood);
        TestApp.idle(100);
        // new_rb shows the newest list, where the text is then tapped.
        main.findViewById(R.id.new_rb).performClick();
        Shown.tap(Shown.inList(main, text));
        // Pops the Intent started by the tap; callers may open it several times.
        return shadowOf(main).getNextStartedActivity();
    }

    /** The row of the topic page's comment list (below the full-screen topic card) that shows the text. */
    private static View commentRow(TopicDetailActivity topic, String text) {
        // Idles first so the topic's comments have loaded before searching.
        TestApp.idle(500);
        View row = row((ListView) topic.findViewById(android.R.id.list), text);
        if (row == null) {
            // Fails with the missing text named, rather than a NullPointerException at the caller.
            throw new AssertionError("no comment " + text);
        }
        return row;
    }

    /** The row of the list that shows the text (laid out or not), or null. */
    private static View row(ListView list, String text) {
        for (int i = 0; i < list.getCount(); i++) {
            // Each position gets a fresh view from the adapter with no recycled view, so rows not
            // laid out are checked too. The first match wins, and an empty list returns null.
            View row = list.getAdapter().getView(i, null, list);
            if (Shown.has(row, text)) {
                return row;
            }
        }
        return null;
    }

    /** The album page's comment list. */
    private static ListView comments(SpecialDetailsActivity album) {
        // The comment list is the ListView inside the pull-to-refresh wrapper.
        return ((PullToRefreshListView) album.findViewById(R.id.ptrListView)).getRefreshableView();
    }

    /** A long press on the grid item showing the view, and 确定 on the dialog it opens. */
    private static void confirmLongPress(View shown) {
        // Climbs from the matched view to the first ancestor that reacts to long presses.
        while (!shown.isLongClickable()) {
            shown = (View) shown.getParent();
        }
        shown.performLongClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /**
     * Waits for a toast shown after this call and returns its text, or null if none arrives.
     */
    private static String toast() {
        // Reset first, so a toast shown earlier is never returned.
        ShadowToast.reset();
        // Polls for at most about 3 s.
        for (int i = 0; i < 30 && ShadowToast.getTextOfLatestToast() == null; i++) {
            TestApp.idle(100);
        }
        return ShadowToast.getTextOfLatestToast();
    }

    /** The bytes the server serves at the address, as ISO-8859-1 text. */
    private static String served(String address) throws Exception {
        // try-with-resources closes the stream even when reading fails.
        try (InputStream in = new URL(address).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // Reads until read returns -1 at the end of the stream.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            // ISO-8859-1 maps each byte from 0 to 255 to one char, so callers get the exact bytes
            // back with getBytes in that charset.
            return out.toString("ISO-8859-1");
        }
    }
}
