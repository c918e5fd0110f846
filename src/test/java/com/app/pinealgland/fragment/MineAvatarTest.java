/*
 * Opens MainActivity on the mine tab and checks what the tab shows. The first test draws the head
 * picture into a bitmap and checks its pixels: a transparent corner proves the circle crop, and
 * the centre pixel proves the picture itself. The second test checks that the online box stays
 * checked after the score-update broadcast. NATIVE graphics mode is needed so the drawable paints
 * real pixels.
 */
package com.app.pinealgland.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RadioGroup;

import com.app.pinealgland.R;
import com.app.pinealgland.TestApp;
import com.app.pinealgland.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** The mine tab shows the user's picture from the server cut round (glide-transformations' circle crop). */
@RunWith(TestApp.Runner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // pictures drawn for real
public class MineAvatarTest {

    @Test
    public void theMineTabShowsTheUsersPictureRound() {
        TestApp.signIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((RadioGroup) main.findViewById(R.id.rg_main_bottom_navigation_bar)).check(R.id.rb_my);
        ImageView head = null;
        // Waits until iv_head holds a drawable with a positive intrinsic width, since a missing or
        // sizeless drawable cannot be drawn into a bitmap below.
        for (int i = 0; i < 50 && (head == null || head.getDrawable() == null || head.getDrawable().getIntrinsicWidth() <= 0); i++) {
            TestApp.idle(100);
            head = (ImageView) main.findViewById(R.id.iv_head);
        }

        Drawable shown = head.getDrawable();
        // ARGB_8888 keeps an alpha channel, so the cut-away corner can read as alpha 0.
        Bitmap drawn = Bitmap.createBitmap(shown.getIntrinsicWidth(), shown.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        shown.setBounds(0, 0, drawn.getWidth(), drawn.getHeight());
        shown.draw(new Canvas(drawn));
        // Pixel (0, 0) lies outside the inscribed circle, so a round crop leaves it fully
        // transparent.
        assertEquals("a corner is cut off", 0, Color.alpha(drawn.getPixel(0, 0)));
        int middle = drawn.getPixel(drawn.getWidth() / 2, drawn.getHeight() / 2);
        // the server's picture is 0x7890A8 all over (decoded as RGB_565, so each colour within a step)
        assertTrue("the middle shows the picture", Color.alpha(middle) == 255 && Math.abs(Color.red(middle) - 0x78) < 8
                && Math.abs(Color.green(middle) - 0x90) < 8 && Math.abs(Color.blue(middle) - 0xA8) < 8);
    }

    @Test
    public void aListenersScoreUpdateLeavesItOnline() {
        // Signed in as listener 200001, whose mine tab shows the cb_state online box.
        TestApp.signInAs("200001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((RadioGroup) main.findViewById(R.id.rg_main_bottom_navigation_bar)).check(R.id.rb_my);
        TestApp.idle(500);
        CheckBox online = (CheckBox) main.findViewById(R.id.cb_state);
        assertTrue(online.isChecked());
        // as ReceiveMsgService passes on the server's update_user_level_score
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("action_upgrade_score"));
        TestApp.idle(500);
        // The broadcast must not reset the box, so it is read again after the same wait.
        assertTrue("still shown online", online.isChecked());
    }
}
