/*
 * String helpers: containment and equality tests, joining a list or array with a separator,
 * splitting on underscores and taking the last segment.
 */
package com.app.pinealgland.utils;

import android.text.TextUtils;

import java.util.List;

/**
 * 字符串工具类
 */
public class StringUtils {

    //包含、等于
    public static boolean contains(String text, String containsText) {
        // text must not be null, or this throws NullPointerException; the same holds for equals.
        return text.contains(containsText);
    }

    public static boolean equals(String text, String targetText) {
        return text.equals(targetText);
    }

    public static String joinList(List<String> list, String joinStr) {
        if (list == null) {
            return "";
        }
        if (list.size() < 1) {
            return "";
        }
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < list.size(); i++)
            buffer.append(list.get(i)).append(joinStr);
        // Each element is followed by joinStr, then one trailing character is cut, so [a, b] with
        // "," builds "a,b," and returns "a,b".
        return buffer.toString().substring(0, buffer.toString().length() - 1);
    }

    public static String joinArray(String[] array, String joinStr) {
        if (array == null) {
            return "";
        }
        if (array.length < 1) {
            return "";
        }
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < array.length; i++)
            buffer.append(array[i]).append(joinStr);
        return buffer.toString().substring(0, buffer.toString().length() - 1);
    }

    public static String[] split(String content) {
        // String.split drops trailing empty parts, so "a_b__" gives [a, b].
        return content.split("_");
    }

    /**
     * 根据最后一个匹配的字符串截取
     * @param text  原文本
     * @param char1 分隔符
     * @return 最后一段文本，出错时为 null
     */
    public static String lastSegment(String text, String char1) {
        String lastText = null;
        try {
            String[] strings = TextUtils.split(text, char1);
            // If the split yields no parts, index 0 is out of range and the catch leaves the
            // result null.
            lastText = strings[strings.length - 1 < 0 ? 0 : strings.length - 1];
        } catch (Exception e) {
            e.printStackTrace();
        }
        return lastText;
    }
}
