/*
 * Sets the launcher icon unread badge by inserting a row into a notifier content provider, keyed
 * by this app's package and entry activity. The base class decides when updateCount runs, and
 * getSupportLaunchers names the launcher package that this badger serves.
 */
package com.app.pinealgland.utils.shortcutbadger.impl;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

import com.app.pinealgland.utils.shortcutbadger.BaseShortcutBadger;
import com.app.pinealgland.utils.shortcutbadger.ShortcutBadgeException;

import java.util.Arrays;
import java.util.List;

public class TeslaBadger extends BaseShortcutBadger {

    private static final String CONTENT_URI = "content://com.teslacoilsw.notifier/unread_count";
    private static final String TAG_KEY = "tag";
    private static final String COUNT_KEY = "count";

    public TeslaBadger(Context context) {
        super(context);
    }

    @Override
    protected void updateCount(int count) throws ShortcutBadgeException{
        try {
            Uri contentUri = Uri.parse(CONTENT_URI);
            ContentValues contentValues = new ContentValues();
            // The tag joins package and entry activity with a slash, so the count is tied to that
            // one entry point.
            contentValues.put(TAG_KEY, getContextPackageName() + "/" + getEntryActivityName());
            contentValues.put(COUNT_KEY, count);
            mContext.getContentResolver().insert(contentUri, contentValues);
        }catch (IllegalArgumentException e) {
            /*
             * The notifier provider is not available on this device; ignore.
             */
        } catch (Exception ex) {
            // Any other failure is rethrown as the checked exception with only the original
            // message; the cause itself is dropped.
            throw new ShortcutBadgeException(ex.getMessage());
        }
    }

    @Override
    public List<String> getSupportLaunchers() {
        return Arrays.asList("com.teslacoilsw.launcher");
    }
}
