/*
 * Keeps a per-user remaining failure count in SharePref as a string under the key uid + "_fail",
 * and seeds it from defaultFailCount the first time it is read; enabled is only stored and
 * returned here.
 */
package com.app.pinealgland.fragment.logic.chatPhoneLogic;

import com.app.pinealgland.data.other.SharePref;

/**
 * 失败记录逻辑
 */
public class FailCountLogic extends com.app.pinealgland.logic.LogicBase {

    private int defaultFailCount;
    private boolean enabled;

    /**
     * 获取剩余的失败次数
     *
     * @param uid 用户米豆ID
     */
    public int getFailCount(String uid) {
        // Seeding first guarantees a stored value, so with defaultFailCount 3 a new uid reads 3;
        // an existing value, even "0", is kept, and a non-numeric stored string makes
        // Integer.valueOf throw.
        initFailCount(uid);
        return Integer.valueOf(SharePref.getInstance().getString(uid + "_fail"));
    }

    /**
     * 初始化失败次数
     */
    public void initFailCount(String uid) {
        if (SharePref.getInstance().getString(uid + "_fail") == null) {
            SharePref.getInstance().saveString(uid + "_fail", String.valueOf(defaultFailCount));
        }
    }

    public int getDefaultFailCount() {
        return defaultFailCount;
    }

    public void setDefaultFailCount(int defaultFailCount) {
        this.defaultFailCount = defaultFailCount;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
