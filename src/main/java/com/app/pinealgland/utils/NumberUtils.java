/*
 * Number helpers for lenient parsing, decimal formatting and rounding, and arithmetic. The parse
 * helpers return zero or a given default instead of throwing. The arithmetic helpers work through
 * BigDecimal built from the decimal text of float values, so 0.3f - 0.1f is computed on "0.3" and
 * "0.1". Each arithmetic helper returns 0 or "0" when it cannot handle its input. convertToGold
 * reads a stored rate through SharePref and formats its result with roundDoubleToString.
 */
package com.app.pinealgland.utils;

import android.text.TextUtils;

import com.app.pinealgland.data.other.SharePref;

import java.math.BigDecimal;
import java.math.MathContext;
import java.text.DecimalFormat;
import java.util.Random;

public class NumberUtils {
    /**
     * With no arguments the loop never runs, and Integer.MAX_VALUE is returned.
     */
    public static int minOf(int... nums){
        int min = Integer.MAX_VALUE;
        for(int i:nums){
            min = Math.min(min,i);
        }

        return min;
    }

    public static String formatToTwoDecimals(double d){
        // "#.##" keeps at most two decimals and drops trailing zeros; for example, 3.14159 gives
        // "3.14" and 2.0 gives "2".
        return  new DecimalFormat("#.##").format(d);
    }

    public static String formatToOneDecimal(double d){
        return  new DecimalFormat("#.#").format(d);
    }

    /**
     * Any failure, including null, empty or out-of-range text, returns 0, so a real "0" cannot be
     * told apart from bad input; the other parse helpers follow the same rule with their own
     * fallback value.
     */
    public static int parseIntOrZero(String s){
        try {
            return Integer.parseInt(s);
        } catch (Exception e) {
            return 0;
        }
    }

    public static int parseIntOrDefault(String s, int defaultValue) {
        try {
            return Integer.parseInt(s);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public static long parseLongOrZero(String s){
        try {
            return Long.parseLong(s);
        } catch (Exception e) {
            return 0;
        }
    }

    public static long parseLongOrDefault(String s, long defaultValue) {
        try {
            return Long.parseLong(s);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public static float parseFloatOrZero(String s){
        try {
            return Float.parseFloat(s);
        } catch (Exception e) {
            return 0;
        }
    }

    public static float parseFloatOrDefault(String s, float defaultValue) {
        try {
            return Float.parseFloat(s);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public static double parseDoubleOrZero(String s){
        try {
            return Double.parseDouble(s);
        } catch (Exception e) {
            return 0;
        }
    }

    public static double parseDoubleOrDefault(String s, double defaultValue) {
        try {
            return Double.parseDouble(s);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    /**
     * Divides the yuan amount by the stored "gold_parities" rate; "10" over "5" gives 2.0, which
     * is formatted as "2.00". A missing rate or amount, a zero quotient or non-numeric text gives
     * "0".
     */
    public static String convertToGold(String yuan){
        String result = "0";

        String goldParities = SharePref.getInstance().getString("gold_parities");
        try {
            if (!TextUtils.isEmpty(goldParities) && !TextUtils.isEmpty(yuan)) {
                // A rate of "0" makes this double division return Infinity rather than throw;
                // roundDoubleToString then fails on that value and returns "0".
                double i = Double.parseDouble(yuan) / Double.parseDouble(goldParities);
                if (i != 0) {
                    result = NumberUtils.roundDoubleToString(i,2);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    public static double roundDouble(double v, int scale) {
        try {
            // new BigDecimal(double) takes the exact binary value of v, so rounding applies to
            // that value; NaN or Infinity throws, and the method returns 0.
            BigDecimal b = new BigDecimal(v);
            return b.setScale(scale, BigDecimal.ROUND_HALF_UP).doubleValue();
        } catch (Exception e) {
        }

        return 0;
    }

    public static String roundDoubleToString(double v, int scale) {
        String res = "0";
        try {
            BigDecimal b = new BigDecimal(v);
            // After rounding, doubleValue and String.valueOf can drop trailing zeros; 1.5 at scale
            // 2 becomes "1.5".
            res = String.valueOf(b.setScale(scale, BigDecimal.ROUND_HALF_UP).doubleValue());
            int lenOfFormattedNumAfterDecimal = res.substring(res.indexOf(".") + 1).length();
            // Pads with zeros until the fraction has scale digits, turning "1.5" into "1.50".
            while (lenOfFormattedNumAfterDecimal < scale) {
                res += "0";
                lenOfFormattedNumAfterDecimal++;
            }
        } catch (Exception e) {
            res = "0";
        }

        return res;
    }

    /**
     * max must be positive for nextInt; for 1 and 6, nextInt(6) gives 0 to 5, % 6 leaves that
     * unchanged, and adding 1 gives 1 to 6.
     */
    public static int randomInRange(int min,int max){
        Random r = new Random();
        return r.nextInt(max) % (max-min+1) + min;
    }

    public static float subtractFloat(float minuend,float subtrahend){
        float res = 0;
        try {
            // Float.toString gives the shortest decimal text for each float, so the subtraction is
            // exact on those decimals before the result is turned back into a float.
            BigDecimal b1 = new BigDecimal(Float.toString(minuend));
            BigDecimal b2 = new BigDecimal(Float.toString(subtrahend));
            res = b1.subtract(b2).floatValue();
        } catch (Exception e) {
        }

        return res;
    }

    /**
     * Performs the same subtraction as subtractFloat but returns the BigDecimal itself, or zero on
     * failure, so the exact decimal result is kept.
     */
    public static BigDecimal subtractFloatExact(float minuend,float subtrahend){
        BigDecimal res = BigDecimal.ZERO;
        try {
            BigDecimal b1 = new BigDecimal(Float.toString(minuend));
            BigDecimal b2 = new BigDecimal(Float.toString(subtrahend));
            res = b1.subtract(b2);
        } catch (Exception e) {
        }

        return res;
    }

    public static float multiplyFloat(float a,float b){
        float res = 0;
        try {
            BigDecimal ba = new BigDecimal(Float.toString(a));
            BigDecimal bb = new BigDecimal(Float.toString(b));
            res = ba.multiply(bb).floatValue();
        } catch (Exception e) {
        }

        return res;
    }

    public static float multiplyIntByDouble(Integer a, double b){
        float res = 0;
        try {
            // a is unboxed and widened to float before conversion; a null a throws during
            // unboxing, and the method returns 0.
            BigDecimal ba = new BigDecimal(Float.toString(a));
            BigDecimal bb = new BigDecimal(Double.toString(b));
            res = ba.multiply(bb).floatValue();
        } catch (Exception e) {
        }

        return res;
    }

    public static float divideFloat(float a,float b){

        float res = 0;

        try {
            BigDecimal ba = new BigDecimal(Float.toString(a));
            BigDecimal bb = new BigDecimal(Float.toString(b));
            // Non-terminating results such as 1/3 are rounded to DECIMAL64 precision; division by
            // zero throws and gives 0 here.
            res = ba.divide(bb, MathContext.DECIMAL64).floatValue();
        } catch (Exception e) {
        }

        return res;
    }

    public static String divideStrings(String a, String b){
        String r = "0";

        try {
            BigDecimal BigDecimalA = new BigDecimal(a);
            BigDecimal BigDecimalB = new BigDecimal(b);
            // A non-terminating quotient such as 1/3 is rounded to DECIMAL64 precision; division
            // by zero throws, which returns "0".
            r = BigDecimalA.divide(BigDecimalB, MathContext.DECIMAL64).toString();
        } catch (Exception e) {
        }

        return r;
    }

    public static String addStrings(String a, String b){
        String r = "0";

        try {
            BigDecimal BigDecimalA = new BigDecimal(a);
            BigDecimal BigDecimalB = new BigDecimal(b);
            // Returns the exact sum of two decimal strings, so "0.1" and "0.2" give "0.3"; null or
            // non-numeric input gives "0".
            r = BigDecimalA.add(BigDecimalB).toString();
        } catch (Exception e) {
        }

        return r;
    }

    public static String subtractStrings(String a, String b){
        String r = "0";

        try {
            BigDecimal BigDecimalA = new BigDecimal(a);
            BigDecimal BigDecimalB = new BigDecimal(b);
            r = BigDecimalA.subtract(BigDecimalB).toString();
        } catch (Exception e) {
        }

        return r;
    }

    public static String subtractStringsScale2(String a, String b){
        String r = "0";

        try {
            BigDecimal BigDecimalA = new BigDecimal(a);
            BigDecimal BigDecimalB = new BigDecimal(b);
            // setScale(2) without a rounding mode throws when digits beyond the second decimal
            // would be lost, as with "1.005" minus "0", and then "0" is returned; "3.5" minus "1"
            // gives "2.50".
            r = BigDecimalA.subtract(BigDecimalB).setScale(2).toString();
        } catch (Exception e) {
        }

        return r;
    }

    public static String roundStringToScale(String s, int scale){
        String r = "0";

        try {
            BigDecimal s1 = new BigDecimal(s);
            // Rounds half up, so "2.345" at scale 2 gives "2.35"; bad input gives "0".
            r = s1.setScale(scale, BigDecimal.ROUND_HALF_UP).toString();
        } catch (Exception e) {
        }

        return r;
    }

}
