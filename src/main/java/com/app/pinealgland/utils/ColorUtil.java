/*
 * Forwards colour strings to the colour package's ColorUtils through an empty nested subclass, so
 * the adapters call it by this class's name.
 */
package com.app.pinealgland.utils;

/**
 * Colour parsing for the list adapters, under the names they use.
 */
public class ColorUtil {

    public static int parseColor(String colorString) {
        return ColorUtils.parseColor(colorString);
    }

    public static class ColorUtils extends com.app.pinealgland.utils.color.ColorUtils {
    }
}
