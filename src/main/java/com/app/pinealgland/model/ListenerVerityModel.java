/*
 * Reads a verification result from a chat message's "info" JSON attribute and applies it to the
 * logged-in session. Callers construct it with the message, call parse to pull type, expertName,
 * isApply and isV, then call UpdateLocalData to write them into UserSession and persist them
 * through User.updateUser. parse returns this so the two calls can chain.
 */
package com.app.pinealgland.model;

import android.text.TextUtils;

import com.app.pinealgland.AppLog;
import com.app.pinealgland.entity.Entity;
import com.app.pinealgland.entity.UserSession;
import com.app.pinealgland.logic.user.UserViewHelper;
import com.hyphenate.chat.EMMessage;

public class ListenerVerityModel {

    private EMMessage mMessage;
    private String mType;
    private String mExpertName;
    private String mIsApply;
    private String mIsV;

    public ListenerVerityModel(EMMessage message) {
        this.mMessage = message;
    }

    public String getType() {
        return mType;
    }

    public String getExpertName() {
        return mExpertName;
    }

    public String getIsApply() {
        return mIsApply;
    }

    public String getIsV() {
        return mIsV;
    }

    /**
     * Each key is optional and a missing one leaves its field null. Any exception, such as a
     * missing "info" attribute, is logged and stops reading at that point, while fields already
     * read are kept.
     */
    public ListenerVerityModel parse() {
        try {
            if (mMessage.getJSONObjectAttribute("info").has("type"))
                mType = mMessage.getJSONObjectAttribute("info").getString("type");
            if (mMessage.getJSONObjectAttribute("info").has("expertName"))
                mExpertName = mMessage.getJSONObjectAttribute("info").getString("expertName");
            if (mMessage.getJSONObjectAttribute("info").has("isApply"))
                mIsApply = mMessage.getJSONObjectAttribute("info").getString("isApply");
            if (mMessage.getJSONObjectAttribute("info").has("isV"))
                mIsV = mMessage.getJSONObjectAttribute("info").getString("isV");
        } catch (Exception e) {
            AppLog.logException(e);
        }
        return this;
    }

    public void UpdateLocalData() {
        // The type is copied even when it is null.
        UserSession.getInstance().setType(mType);
        UserSession.getInstance().getUser().type = mType;
        // The username is changed only for a non-empty name that is not the literal text "null".
        if (!TextUtils.isEmpty(mExpertName) && !"null".equals(mExpertName)) {
            UserSession.getInstance().getUser().username = mExpertName;
            UserSession.getInstance().setUsername(mExpertName);
        }
        // For type "1", an Extends object is created first if none exists, so setIsApply has a
        // target. A missing isApply is stored as "0".
        if ("1".equals(mType)) {
            if (UserSession.getInstance().getExtendInfo() == null) {
                Entity.Extends extends1 = new Entity.Extends();
                UserSession.getInstance().setExtendInfo(extends1);
            }
            UserSession.getInstance().getExtendInfo().setIsApply(mIsApply == null ? "0" : mIsApply);
            // isV is stored as the level (getFansTotal); empty becomes "0".
            UserSession.getInstance().setFansTotal(TextUtils.isEmpty(mIsV) ? "0" : mIsV);
            UserViewHelper.markAllReflash(true);
        } else if ("0".equals(mType)) {
            UserSession.getInstance().setExtendInfo((Entity.Extends) null);
        }
        // Runs for every type, including null, so the session changes above are always persisted.
        User.updateUser(UserSession.getInstance());
    }
}
