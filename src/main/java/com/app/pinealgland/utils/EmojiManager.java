/*
 * Builds the emoji list once and hands every caller that same list. SmileUtils reads each entry's
 * content as the text to find and its resId as the picture.
 */
package com.app.pinealgland.utils;

import com.app.pinealgland.entity.EmojiBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The chat's emoji: each is written in a message as its key, "[表情N]" (N from 1), and shown with
 * its picture. There is no emoji art here: every emoji shows the same plain placeholder.
 */
public class EmojiManager {
    private static final int COUNT = 37;
    private static final int DEFAULT_COUNT = 21;
    private static List<EmojiBean> emojis;

    /**
     * All emoji, in order; the N-th (from 1) has the key "[表情N]".
     */
    public static synchronized List<EmojiBean> getEmojis() {
        // Synchronized so that two threads asking first at the same time do not each build a list;
        // after that, the same list object is returned every time.
        if (emojis == null) {
            emojis = new ArrayList<>();
            for (int i = 1; i <= COUNT; i++) {
                EmojiBean emoji = new EmojiBean();
                // The key, name and content are all one string; i = 3 gives "[表情3]".
                String key = "[表情" + i + "]";
                emoji.setKey(key);
                emoji.setName(key);
                emoji.setContent(key);
                emoji.setResId(android.R.drawable.star_big_on);
                emojis.add(emoji);
            }
        }
        return emojis;
    }

    public static List<EmojiBean> getAllEmojis() {
        return getEmojis();
    }

    /**
     * The first page of the emoji panel.
     */
    public static List<EmojiBean> getDefaultEmojis() {
        // The result is a view onto the first 21 of the 37 shared entries, not a copy.
        return getEmojis().subList(0, DEFAULT_COUNT);
    }
}
