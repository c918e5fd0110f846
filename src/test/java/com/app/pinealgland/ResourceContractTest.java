/*
 * Pins resource facts that the app's code relies on but cannot check itself: fixed id numbers used
 * by the chat fragment's click handling, the styleable indexes that custom widgets read, and
 * drawables that code casts to AnimationDrawable. A plain Application is configured, so the app's
 * own startup does not run. A resource change that moves any of these fails here.
 */
package com.app.pinealgland;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.drawable.AnimationDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** What the code takes for granted of its resources and cannot check itself. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ResourceContractTest {

    @Test
    public void chatClickIdsKeepTheNumbersOfChatMessageFragmentsOnClick() {
        int[] named = {R.id.iv_keyboard, R.id.iv_voice, R.id.tv_send, R.id.iv_emoji, R.id.iv_more,
                R.id.iv_gift, R.id.ll_group_prompt, R.id.tv_photo, R.id.tv_camera,
                R.id.tv_business_card, R.id.tv_useful_expressions, R.id.iv_prompt_close};
        // Compared position by position, so the numbers must stay in the same order as the ids
        // named above.
        assertArrayEquals(new int[]{2131691466, 2131691463, 2131690090, 2131691582, 2131691585,
                2131690565, 2131691571, 2131691589, 2131691590, 2131691591, 2131691592,
                2131691148}, named);
    }

    @Test
    public void widgetAttributesSitAtTheIndexesTheWidgetsRead() {
        // Each value is the index of the attribute within its styleable's array, the index at
        // which the widget reads it.
        assertEquals(2, R.styleable.CustomEdit_dividerEnable);
        assertEquals(1, R.styleable.CustomLabel_labelIcon);
        assertEquals(2, R.styleable.CustomProgressBar_percent);
        assertEquals(4, R.styleable.SettingItemView_showNew);
        assertEquals(5, R.styleable.TagView_showAddButton);
        assertEquals(6, R.styleable.TagView_selectedTextColor);
    }

    @Test
    public void frameAnimationsTheCodeCastsAreAnimationDrawables() {
        int[] ids = {R.drawable.animation_pull_to_refresh, R.drawable.animation_voice_male,
                R.drawable.animation_voice_fmale, R.drawable.animation_voice_bubble_need_plaza,
                R.drawable.animation_voice_bubble_need_plaza_white};
        for (int id : ids) {
            // getDrawable inflates the resource; anything other than an AnimationDrawable would
            // fail the cast in the app's code.
            assertTrue(RuntimeEnvironment.getApplication().getResources().getDrawable(id)
                    instanceof AnimationDrawable);
        }
    }
}
