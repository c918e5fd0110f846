package com.app.pinealgland.ui.mine.workroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.app.pinealgland.R;
import com.app.pinealgland.TestApp;
import com.app.pinealgland.entity.UserSession;
import com.app.pinealgland.service.LoadingService;
import com.app.pinealgland.ui.Shown;
import com.app.pinealgland.ui.mine.view.MyConcernActivity;
import com.app.pinealgland.ui.mine.workroom.activity.WorkRoomMoreSettingsActivity;
import com.app.pinealgland.ui.mine.workroom.activity.WorkRoomSpaceActivity;
import com.app.pinealgland.ui.songYu.systemNotice.view.SystemMessageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A room's owner changing a member's share, the member's answer, and following a room, through their screens. */
@RunWith(TestApp.Runner.class)
public class WorkRoomJobsTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void aShareChangeIsKeptOnceTheMemberAgreesAndTakenOnceAMonth() {
        TestApp.signInAs("200002"); // 青禾工作室's owner; 林听 gives the room 20%
        Intent more = WorkRoomMoreSettingsActivity.createIntent(app, "1-200001", "200001", "林听"); // 成员管理 -> 更多 (ServerJobsTest)
        changeShare(TestApp.open(more), 1); // the room 30%, 林听 70%
        assertNotNull(Shown.text(TestApp.open(more), "等待成员确认"));

        switchTo("200001");
        Activity notices = TestApp.open(SystemMessageActivity.getStartIntent(app, "10000"));
        View card = Shown.text(notices, "工作室30%，成员70%");
        while (card.findViewById(R.id.action_accept_btn_tv) == null) {
            card = (View) card.getParent();
        }
        card.findViewById(R.id.action_accept_btn_tv).performClick();
        TestApp.idle(1000); // the button answers after half a second without taps

        switchTo("200002");
        Activity settings = TestApp.open(more);
        assertNotNull(Shown.text(settings, "30%"));
        changeShare(settings, 1);
        assertEquals("每个自然月只能调整一次分成比例", ShadowToast.getTextOfLatestToast());
        assertNotNull(Shown.text(TestApp.open(more), "30%"));
    }

    @Test
    public void aFollowedRoomShowsFollowedOnItsPageAndInTheFollowedRooms() {
        TestApp.signInAs("100001");
        Intent roomPage = WorkRoomSpaceActivity.newInent(app, "1"); // the listeners tab's 工作室 row (ListenersJobsTest)
        WorkRoomSpaceActivity room = TestApp.open(WorkRoomSpaceActivity.class, roomPage);
        Shown.text(room, "青禾工作室");
        room.findViewById(R.id.follow_btn).performClick();
        TestApp.idle(500);
        assertEquals("关注成功", ShadowToast.getTextOfLatestToast());

        room = TestApp.open(WorkRoomSpaceActivity.class, roomPage);
        Shown.text(room, "青禾工作室");
        assertEquals(R.drawable.btn_following_wr, shadowOf(((ImageView) room.findViewById(R.id.follow_btn)).getDrawable()).getCreatedFromResId());
        MyConcernActivity follows = TestApp.open(MyConcernActivity.class, MyConcernActivity.newStartIntent(app, "100001"));
        ((ViewPager) follows.findViewById(R.id.vp_content)).setCurrentItem(1); // the 工作室 tab
        assertNotNull(Shown.inList(follows, "青禾工作室"));
    }

    /** Drags the room's side of the share picker by the given steps, then confirms it and the prompt. */
    private static void changeShare(Activity settings, int steps) {
        Shown.text(settings, "%"); // the current share loaded: the picker opens only then
        settings.findViewById(R.id.ll_scale).performClick();
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        View left = popup.findViewById(R.id.pkv_left);
        float step = Math.max(1, left.getHeight() / 5f);
        long now = SystemClock.uptimeMillis();
        left.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 1000, 0));
        left.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 0, 1000 - step * steps, 0));
        left.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 1000 - step * steps, 0));
        popup.findViewById(R.id.tv_confirm).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        TestApp.idle(800);
    }

    /** The app's start again with another seed user's saved account (the other user's device, on this one). */
    private static void switchTo(String uid) {
        UserSession.getInstance().setLoginToken(null);
        LoadingService.startAppInit(RuntimeEnvironment.getApplication());
        TestApp.signInAs(uid);
    }
}
