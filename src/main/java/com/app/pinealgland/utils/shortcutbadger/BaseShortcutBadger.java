/*
 * The base for launcher badge updaters. A subclass lists its launchers' package names in
 * getSupportLaunchers and writes the count in updateCount. It uses the helpers here to name the
 * app's package and the launcher activity that the badge is set on.
 */
package com.app.pinealgland.utils.shortcutbadger;

import android.content.ComponentName;
import android.content.Context;

import java.util.List;

/**
 * A launcher's way of showing the unread count on the app's icon; each launcher has its own
 * subclass.
 */
public abstract class BaseShortcutBadger {

    protected Context mContext;

    protected BaseShortcutBadger(Context context) {
        this.mContext = context;
    }

    /**
     * Throws ShortcutBadgeException when the launcher cannot take the count.
     */
    protected abstract void updateCount(int count) throws ShortcutBadgeException;

    /** The package names of the launchers this badger serves. */
    public abstract List<String> getSupportLaunchers();

    /** The class name of the app's launcher activity. */
    protected String getEntryActivityName() {
        // Requires the package to have a launch activity; getLaunchIntentForPackage looks it up on
        // every call.
        ComponentName componentName = mContext.getPackageManager()
                .getLaunchIntentForPackage(mContext.getPackageName()).getComponent();
        return componentName.getClassName();
    }

    protected String getContextPackageName() {
        return mContext.getPackageName();
    }
}
