package com.app.pinealgland.utils;

public class UserTypeUtils {

    /**
     * Popularity (人气) can be bought by listeners.
     */
    public static boolean isPopularAvailable(String type) {
        return StringUtils2.isListener(type);
    }
}
