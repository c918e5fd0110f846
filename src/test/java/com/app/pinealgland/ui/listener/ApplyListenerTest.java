/*
 * Drives the listener application screen under Robolectric. One test sends a topic choice straight
 * into the activity, picks the first tag of three groups, submits, and waits for a dialog with an
 * OK action; it then checks that the session's type became "2". The other test writes an
 * introduction and moves the activity through a background round trip, checking that the text is
 * still there. pickTagsAndSubmit is public and static so other tests can run the tags step;
 * firstTag finds the view it clicks in each group.
 */
package com.app.pinealgland.ui.listener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.app.pinealgland.R;
import com.app.pinealgland.TestApp;
import com.app.pinealgland.entity.UserSession;
import com.app.pinealgland.ui.listener.view.ActivityApplyListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;

/** Applying to be a listener: after the topics step, the tags picked are sent and the application is taken. */
@RunWith(TestApp.Runner.class)
public class ApplyListenerTest {

    @Test
    public void theAppliedTagsAreTaken() {
        TestApp.signIn();
        // the brief's name as FragmentBrief keeps it (AccountJobsTest goes through the brief)
        com.app.pinealgland.data.other.SharePref.getInstance().saveString(com.app.pinealgland.ui.listener.view.FragmentBrief.PREF_IS_LOCAL_NICK, "晚风");
        ActivityApplyListener apply = TestApp.open(ActivityApplyListener.class, ActivityApplyListener.newIntent(RuntimeEnvironment.getApplication()));
        HashMap<String, String> topics = new HashMap<>();
        topics.put("情感", "1");
        apply.onTopicsSelected(topics); // as FragmentTopics's continue button does
        // A zero idle runs the main-thread work that the topic choice queued, which moves the
        // screen to the tags step before the tags are looked up.
        TestApp.idle(0);
        pickTagsAndSubmit(apply);
        TestApp.idle(500);
        // Polls in 100 ms steps until the latest dialog holds action_ok_tv, because the answer
        // dialog appears only after the submit's request returns.
        for (int i = 0; i < 50 && ShadowDialog.getLatestDialog() == null || ShadowDialog.getLatestDialog().findViewById(R.id.action_ok_tv) == null; i++) TestApp.idle(100);
        Dialog shown = ShadowDialog.getLatestDialog();
        assertTrue("the application's answer is shown", shown != null && shown.isShowing() && shown.findViewById(R.id.action_ok_tv) != null);
        // "2" is the type the session must hold once the application is taken.
        assertEquals("2", UserSession.getInstance().getType());
    }

    /** An introduction being written, not yet saved, is still there when the app comes back from the background. */
    @Test
    public void anUnsavedIntroductionStaysAfterTheBackground() {
        TestApp.signIn();
        ActivityController<ActivityApplyListener> apply = Robolectric.buildActivity(ActivityApplyListener.class,
                ActivityApplyListener.newIntent(RuntimeEnvironment.getApplication())).setup();
        apply.get().openIntroduce(); // as the brief's 个人简介 row does
        TestApp.idle(300);
        ((EditText) apply.get().findViewById(R.id.introduce_edit)).setText("我喜欢听别人讲故事");
        // These are the calls the system makes when the app goes to the background and returns,
        // without recreating the activity, so the text must survive in the same instance.
        apply.pause().stop().restart().start().resume();
        TestApp.idle(300);
        assertEquals("我喜欢听别人讲故事", ((EditText) apply.get().findViewById(R.id.introduce_edit)).getText().toString());
    }

    /** On the tags step: the first tag of each group picked, and the application sent. */
    public static void pickTagsAndSubmit(ActivityApplyListener apply) {
        // The groups are handled in this order, and each click lands on the first clickable view
        // found inside the group.
        for (int group : new int[]{R.id.zhiye, R.id.family, R.id.education}) {
            firstTag(apply.findViewById(group)).performClick();
        }
        // Submits only after all three groups have a pick.
        apply.findViewById(R.id.btn_sumbit).performClick();
    }

    /**
     * Does a depth-first, pre-order search. A view with a click listener is returned before its
     * children are looked at, so a clickable container would be chosen over its tags. It returns
     * null when nothing in the subtree is clickable.
     */
    private static View firstTag(View view) {
        if (view.hasOnClickListeners()) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View tag = firstTag(((ViewGroup) view).getChildAt(i));
            if (tag != null) {
                return tag;
            }
        }
        return null;
    }
}
