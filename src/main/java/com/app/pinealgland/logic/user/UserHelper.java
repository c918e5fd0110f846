/*
 * Static checks on user level and identity against the current UserSession. Level strings are
 * mapped to the Level enum, and from there to level drawables.
 */
package com.app.pinealgland.logic.user;

import com.app.pinealgland.R;
import com.app.pinealgland.entity.UserSession;
import com.app.pinealgland.logic.LogicBase;

public class UserHelper extends LogicBase {

    /**
     * The lookup falls back to ic_level_0. For example, "3" maps to Lv3 and gives ic_level_3,
     * while "0", "7" or null map to Lv0 or LvNull, have no case, and keep the default.
     */
    public static int getLevelIcon(String level) {
        int value = R.drawable.ic_level_0;
        switch (Level.levelStrVauleOf(level)) {
            case Lv1:
                value = R.drawable.ic_level_1;
                break;
            case Lv2:
                value = R.drawable.ic_level_2;
                break;
            case Lv3:
                value = R.drawable.ic_level_3;
                break;
            case Lv4:
                value = R.drawable.ic_level_4;
                break;
            case Lv5:
                value = R.drawable.ic_level_5;
                break;
        }
        return value;
    }

    public enum Level {
        Lv0("0"), Lv1("1"), Lv2("2"), Lv3("3"), Lv4("4"), Lv5("5"), LvNull(null);

        public String getLevelStr() {
            return levelStr;
        }

        private String levelStr;

        Level(String level) {
            this.levelStr = level;
        }

        /**
         * Does a linear scan with equals. A null input returns LvNull directly, because str.equals
         * cannot run on null; any unmatched string also gives LvNull.
         */
        public static Level levelStrVauleOf(String str) {
            if (str != null) {
                for (Level level : Level.values()) {
                    if (str.equals(level.levelStr)) return level;
                }
                return LvNull;
            } else {
                return LvNull;
            }
        }
    }


    public static boolean isLv0(String level) {
        return Level.Lv0.levelStr.equals(level);
    }

    /**
     * The session's fans total is used as the level string, so the current user counts as Lv0 only
     * when that value is exactly "0".
     */
    public static boolean isCurrentUserLv0() {
        return isLv0(UserSession.getInstance().getFansTotal());
    }

    /**
     * Returns false when the session has no uid, so a null argument never matches.
     */
    public static boolean isSelf(String uid) {
        return UserSession.getInstance().getUid() == null ? false : UserSession.getInstance().getUid().equals(uid);
    }

    /**
     * A user is verified only when the session type is exactly the string "1".
     */
    public static boolean isVerified() {
        return "1".equals(UserSession.getInstance().getType());
    }
}
