/*
 * Loads avatars and level icons into ImageViews. For the current user's own avatar, each size has
 * a flag in ReflashState: markAllReflash sets all four flags, and the next load of a size goes
 * through the uncached ImageLoader2 path once and then clears its flag. While no flag is set,
 * loads use the cached path. Other users' pictures always use the cached path.
 */
package com.app.pinealgland.logic.user;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.app.pinealgland.entity.Entity;
import com.app.pinealgland.entity.UserSession;
import com.app.pinealgland.logic.ImageLogic;
import com.app.pinealgland.model.User;
import com.app.pinealgland.utils.PicUtils;

public class UserViewHelper extends ImageLogic {




    private static ReflashState reflashState;

    /**
     * loadWithState recomputes this from the four size flags on every load with a non-empty URL.
     */
    private static boolean reflashing = false;

    public enum ReflashState {
        MY_NORMAL(false), MY_SMAL(false), MY_BIG(false), MY_ORGIN(false),NULL(true);

        private boolean value = false;

        ReflashState(boolean value) {

        }

        public boolean isValue() {
            return value;
        }

        public void setValue(boolean value) {
            this.value = value;
        }
    }

    /**
     * Sets all four size flags, so each own-avatar size makes one uncached load before going back
     * to cache.
     */
    public static void markAllReflash(boolean mark) {
        reflashing = mark;
        ReflashState.MY_BIG.setValue(true);
        ReflashState.MY_SMAL.setValue(true);
        ReflashState.MY_NORMAL.setValue(true);
        ReflashState.MY_ORGIN.setValue(true);
    }


    /**
     * The icon shows only for type "1" with a level other than "0". For example, type "1" with
     * level "2" shows ic_level_2. Otherwise the view is made INVISIBLE, which keeps its layout
     * space.
     */
    public static void showLevelIcon(ImageView view, String type, String levelStr) {
        if ("1".equals(type) && !"0".equals(levelStr)) {
            view.setVisibility(View.VISIBLE);
            int resId = UserHelper.getLevelIcon(levelStr);
            if (resId != 0) {
                setImageRes(resId, view);
            }
        } else {
            view.setVisibility(View.INVISIBLE);
        }
    }

    public static void showCurrentLevel(ImageView view) {
        showLevelIcon(view, UserSession.getInstance().getType(), UserSession.getInstance().getFansTotal());
    }

    /**
     * For the current user, the session's type and fans total replace the passed values, so the
     * icon reflects up-to-date session data.
     */
    public static void showLevelForUser(ImageView view, String
            uid, String type, String fansTotal) {
        if (isSelf(uid)) {
            showCurrentLevel(view);
        } else {
            showLevelIcon(view, type, fansTotal);
        }
    }

    /**
     * A null session uid yields false here instead of throwing.
     */
    public static boolean isSelf(String uid) {
        String selfUid = UserSession.getInstance().getUid();
        return selfUid != null && selfUid.equals(uid);
    }


    /**
     * A null URL always takes the cached loadPicUrl path, even when isNetWork is true.
     */
    public static void loadPic(String picUrl, ImageView view, boolean isNetWork) {
        if (picUrl != null && isNetWork) {
            loadImageUrl(picUrl, view);
        } else {
            loadPicUrl(picUrl, view);
        }
    }

    /**
     * The guard checks only that the session has a Pic. The URL itself is built from the uid by
     * PicUtils.getHeadUrl, not read from that Pic.
     */
    public static void loadNormalHead(ImageView view) {
        if (UserSession.getInstance().getPic() != null) {
            loadWithState(view, PicUtils.getHeadUrl(UserSession.getInstance().getUid(),2), ReflashState.MY_NORMAL);
        }
    }

    public static void loadBigHead(ImageView view) {
        if (UserSession.getInstance().getPic() != null) {
            loadWithState(view, UserSession.getInstance().getPic().getBig(), ReflashState.MY_BIG);
        }
    }

    public static void loadOriginHead(ImageView view) {
        if (UserSession.getInstance().getPic() != null) {
            loadWithState(view, UserSession.getInstance().getPic().getOrigin(), ReflashState.MY_ORGIN);
        }
    }

    public static void loadSmallHead(ImageView view) {
        if (UserSession.getInstance().getPic() != null) {
            loadWithState(view, UserSession.getInstance().getPic().getSmall(), ReflashState.MY_SMAL);
        }
    }


    /**
     * Empty or null URLs are ignored. While any flag is set, a size whose flag is set loads
     * uncached and clears its flag, and sizes already cleared load cached. NULL's flag is never
     * cleared here.
     */
    public static void loadWithState(ImageView view, String picUrl, ReflashState state) {
        if (!TextUtils.isEmpty(picUrl)){
            reflashing = ReflashState.MY_BIG.isValue() || ReflashState.MY_ORGIN.isValue() || ReflashState.MY_NORMAL.isValue() || ReflashState.MY_SMAL.isValue();
            if (!reflashing && state != ReflashState.NULL) {
                loadPic(picUrl, view, false);
            } else {
                loadPic(picUrl, view, state.isValue());
                if (state != ReflashState.NULL)state.setValue(false);
            }
        }
    }

    /**
     * Does nothing if the URL or the view is null.
     */
    public static void loadUrlPic(String url, ImageView view) {
        if (url != null && view != null) {
            loadPic(url, view, false);
        }
    }

    /**
     * Own pictures go through loadWithState with NULL so they share the refresh logic; others load
     * straight from cache.
     */
    public static void loadUserPic(String uid, String url, ImageView view) {
        if (isSelf(uid)) {
            loadWithState(view, url, ReflashState.NULL);
        } else {
            loadUrlPic(url, view);
        }
    }

    /**
     * 按uid拼出各尺寸的头像地址
     */

    public static Entity.Pic buildUserPics(String uid) {
        // Builds seven sizes from the uid through User.getUserPic, each from its own file name.
        // The origin size is not set.
        Entity.Pic pic = new Entity.Pic();
        pic.setBig(User.getUserPic(uid, "big.png"));
        pic.setNormal(User.getUserPic(uid, "normal.png"));
        pic.setSize_58(User.getUserPic(uid, "size_58.png"));
        pic.setSize_70(User.getUserPic(uid, "size_70.png"));
        pic.setSize_110(User.getUserPic(uid, "size_110.png"));
        pic.setSize_240(User.getUserPic(uid, "size_240.png"));
        pic.setSmall(User.getUserPic(uid, "small.png"));
        return pic;
    }
}
