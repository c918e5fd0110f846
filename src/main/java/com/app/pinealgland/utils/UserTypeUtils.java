/*
 * Decides feature access from the server's user type by asking StringUtils2, so its listener rule
 * applies here too.
 */
package com.app.pinealgland.utils;

/**
 * What a user may do by the type the server gives them.
 */
public class UserTypeUtils {

    /** Only listeners can buy a display slot (展示位) on the listener lists. */
    public static boolean isPopularAvailable(String type) {
        return StringUtils2.isListener(type);
    }
}
