/*
 * Finds each emoji's content text in a message and covers it with an ImageSpan of that emoji's
 * drawable, using EmojiManager's list. containsKey answers whether a string is exactly one key.
 */
package com.app.pinealgland.utils.im;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;

import com.app.pinealgland.entity.EmojiBean;
import com.app.pinealgland.utils.EmojiManager;

/**
 * Shows the emoji keys in a text as their pictures.
 */
public class SmileUtils {
    /**
     * The size the pictures are drawn at, relative to the text (0 keeps their own size).
     */
    public static float scale = 0;

    public static boolean containsKey(String key) {
        for (EmojiBean emoji : EmojiManager.getEmojis()) {
            // The whole string is compared, so "[表情1]" is found but "a[表情1]" is not.
            if (emoji.getContent().equals(key)) {
                return true;
            }
        }
        return false;
    }

    public static Spannable getSmiledText(Context context, CharSequence text, float scale) {
        // A null text gives an empty Spannable.
        Spannable spannable = new SpannableString(text == null ? "" : text);
        String plain = spannable.toString();
        for (EmojiBean emoji : EmojiManager.getEmojis()) {
            String key = emoji.getContent();
            // After each match the search restarts past the key, so "[表情1][表情1]" gets spans at 0
            // and 5. The closing bracket keeps "[表情1]" from matching inside "[表情12]".
            for (int start = plain.indexOf(key); start >= 0; start = plain.indexOf(key, start + key.length())) {
                Drawable drawable = context.getResources().getDrawable(emoji.getResId());
                // The scale parameter decides here, not the static field: scale 1.5 on a 48-pixel
                // drawable gives 72, and 0 or below keeps 48.
                int size = scale > 0 ? (int) (scale * drawable.getIntrinsicHeight()) : drawable.getIntrinsicHeight();
                drawable.setBounds(0, 0, size, size);
                spannable.setSpan(new ImageSpan(drawable), start, start + key.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannable;
    }
}
