/*
 * Compares server strings with fixed constants: user types with TYPE_LISTENER and TYPE_REVIEWING,
 * uids with the special-account constants, and the chat type with "group". Each constant is the
 * receiver of equals, so a null argument gives false rather than an exception. Most methods are
 * aliases of a few checks, so changing one check changes all of its aliases with it.
 */
package com.app.pinealgland.utils;

import android.text.TextUtils;

import com.app.pinealgland.AppApplication;
import com.app.pinealgland.entity.UserSession;

/**
 * The checks on the server's user types and special accounts. A user's type is "1" for a verified
 * listener, "2" for one whose application is under review, anything else for a normal user (a client);
 * the app's own accounts have fixed uids.
 */
public class StringUtils2 {

    /**
     * Types are compared as exact strings, so "01" or " 1" does not match "1".
     */
    public static final String TYPE_LISTENER = "1";
    public static final String TYPE_REVIEWING = "2";

    /**
     * The special uids are also plain strings compared exactly.
     */
    public static final String UID_SYSTEM = "10000";
    public static final String UID_ASSISTANT = "20000";
    public static final String UID_ORDER = "30000";
    public static final String UID_BROADCAST = "40000";
    public static final String UID_OFFICIAL = "50000";
    public static final String UID_CUSTOMER_SERVICE = "80000";

    public static final String CHAT_TYPE_GROUP = "group";

    public static boolean isEmpty(String text) {
        // True for null and for "" alike.
        return TextUtils.isEmpty(text);
    }

    public static boolean isNotEmpty(String text) {
        return !TextUtils.isEmpty(text);
    }

    // A listener's type: the checks of what listeners see and may do.

    public static boolean isListener(String type) {
        // Null, or any type other than exactly "1", gives false.
        return TYPE_LISTENER.equals(type);
    }

    /**
     * This method and every method down to isFlagSet return isListener's answer unchanged.
     */
    public static boolean isListenerType(String type) {
        return isListener(type);
    }

    public static boolean isExpertType(String type) {
        return isListener(type);
    }

    public static boolean isVerifiedType(String type) {
        return isListener(type);
    }

    public static boolean isMembershipType(String type) {
        return isListener(type);
    }

    public static boolean isMemberType(String type) {
        return isListener(type);
    }

    public static boolean isMember(String type) {
        return isListener(type);
    }

    public static boolean isSpecialType(String type) {
        return isListener(type);
    }

    public static boolean isStudyUserType(String type) {
        return isListener(type);
    }

    public static boolean isPlatformType(String type) {
        return isListener(type);
    }

    public static boolean checkType(String type) {
        return isListener(type);
    }

    public static boolean hasUserLevel(String type) {
        return isListener(type);
    }

    public static boolean canShowUserInfo(String type) {
        return isListener(type);
    }

    public static boolean canShowPackIncome(String type) {
        return isListener(type);
    }

    public static boolean canRelease(String type) {
        return isListener(type);
    }

    public static boolean isValid(String type) {
        return isListener(type);
    }

    public static boolean isTrue(String type) {
        return isListener(type);
    }

    public static boolean isFlagSet(String type) {
        return isListener(type);
    }

    // A client's type.

    public static boolean isNormalUser(String type) {
        // Any type other than "1" and "2" counts, including null, "" and "0"; a user under review
        // is therefore neither a listener nor a normal user.
        return !TYPE_LISTENER.equals(type) && !TYPE_REVIEWING.equals(type);
    }

    public static boolean isNormalType(String type) {
        // These four aliases return isNormalUser's answer.
        return isNormalUser(type);
    }

    public static boolean isAveragePersonType(String type) {
        return isNormalUser(type);
    }

    public static boolean isOrdinaryUser(String type) {
        return isNormalUser(type);
    }

    public static boolean isSeekHelpType(String type) {
        return isNormalUser(type);
    }

    /**
     * Gift bags pass between clients and listeners only.
     */
    public static boolean isGiftBagUserType(String type) {
        // Taken together this is every type except "2": "1" gives true, "0" true, null true, and
        // "2" false.
        return isNormalUser(type) || isListener(type);
    }

    // What the signed-in account has.

    public static boolean isWorkRoom() {
        // The signed-in user has a work room only when the session's store status is exactly "2".
        return "2".equals(UserSession.getInstance().getStoreStatus());
    }

    public static boolean hasWorkRoom() {
        return isWorkRoom();
    }

    public static boolean isStudyEnabled() {
        // Both methods read the same AppApplication.isSubUser flag, so a sub-user loses both
        // features together.
        return !AppApplication.isSubUser;
    }

    public static boolean isAccountFeatureEnabled() {
        return !AppApplication.isSubUser;
    }

    // The app's own accounts.

    public static boolean isSystemUid(String uid) {
        return UID_SYSTEM.equals(uid);
    }

    public static boolean isSystemAccount(String uid) {
        // The Account, Uid and Service methods below are aliases of the plain uid checks; a null
        // uid gives false in all of them.
        return isSystemUid(uid);
    }

    public static boolean isAssistantUid(String uid) {
        return UID_ASSISTANT.equals(uid);
    }

    public static boolean isAssistantAccount(String uid) {
        return isAssistantUid(uid);
    }

    public static boolean isOrderAccount(String uid) {
        return UID_ORDER.equals(uid);
    }

    public static boolean isBroadcastAccount(String uid) {
        return UID_BROADCAST.equals(uid);
    }

    public static boolean isOfficialUid(String uid) {
        return UID_OFFICIAL.equals(uid);
    }

    public static boolean isOfficialAccount(String uid) {
        return isOfficialUid(uid);
    }

    public static boolean isCustomerService(String uid) {
        return UID_CUSTOMER_SERVICE.equals(uid);
    }

    public static boolean isServiceAccount(String uid) {
        return isCustomerService(uid);
    }

    public static boolean isServiceUid(String uid) {
        return isCustomerService(uid);
    }

    /**
     * No signed-in account behind the uid.
     */
    public static boolean isInvalidUid(String uid) {
        // Null, "" and "0" all count as no account; a uid of "0" is treated as a guest.
        return TextUtils.isEmpty(uid) || "0".equals(uid);
    }

    public static boolean isGuestUid(String uid) {
        return isInvalidUid(uid);
    }

    // The name colours of the message list: system, assistant, official.

    public static boolean isPrimaryColorUid(String uid) {
        // The colour checks reuse the uid checks, so each colour follows its account: system, then
        // assistant, then official.
        return isSystemUid(uid);
    }

    public static boolean isSecondaryColorUid(String uid) {
        return isAssistantUid(uid);
    }

    public static boolean isTertiaryColorUid(String uid) {
        return isOfficialUid(uid);
    }

    public static boolean isSpecialChatType(String chatType) {
        // Only "group" counts; any other chat type, or null, gives false.
        return CHAT_TYPE_GROUP.equals(chatType);
    }
}
