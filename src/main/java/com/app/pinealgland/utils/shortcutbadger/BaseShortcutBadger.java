package com.app.pinealgland.utils.shortcutbadger;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import java.util.List;

/**
 * Shows an unread count on the app's launcher icon, one subclass per launcher.
 */
public abstract class BaseShortcutBadger {
    protected Context mContext;

    public BaseShortcutBadger(Context context) {
        this.mContext = context;
    }

    protected abstract void updateCount(int count) throws ShortcutBadgeException;

    public abstract List<String> getSupportLaunchers();

    protected String getContextPackageName() {
        return mContext.getPackageName();
    }

    /**
     * The launcher activity's class name.
     */
    protected String getEntryActivityName() {
        Intent launch = mContext.getPackageManager().getLaunchIntentForPackage(mContext.getPackageName());
        ComponentName component = launch == null ? null : launch.getComponent();
        return component == null ? "" : component.getClassName();
    }
}
