/*
 * Computes MD5 hashes of strings or byte arrays as lowercase hexadecimal. md5 and md5WithCharset
 * encode the string to bytes and pass them to md5OfBytes, which hashes them and then calls
 * toHexString.
 */
package com.app.pinealgland.utils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;

public class Md5StringUtils {

    public static String md5(String string) {
        return md5WithCharset(string, null);
    }

    public static String md5WithCharset(String string, String charsetName) {

        if (charsetName == null) {
            // With no charset name, getBytes uses the platform default charset, so for non-ASCII
            // text the hash depends on that encoding.
            return md5OfBytes(string.getBytes());
        } else {
            byte[] bytes = null;
            try {
                bytes = string.getBytes(charsetName);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                // An unknown charset name yields null instead of a hash.
                return null;
            }
            return md5OfBytes(bytes);
        }
    }

    public static String md5OfBytes(byte[] bytes) {
        String md5Str = null;
        try {
            // 1 创建一个提供信息摘要算法的对象，初始化为md5算法对象
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");

            // 2 将消息摘要更新为使用指定的字节数组进行更新
            messageDigest.update(bytes);

            // 3 调用 digest() 方法执行哈希计算，返回结果的字节数组
            byte[] md5Bytes = messageDigest.digest();

            // 4 转化为16进制以字符串形式
            md5Str = toHexString(md5Bytes);

        } catch (Exception e) {

        }
        // Any exception during hashing leaves md5Str null, so the caller receives null.
        return md5Str;
    }

    public static String toHexString(byte[] bytes) {
        if (bytes == null || bytes.length == 0) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            // Masking with 0xff maps a negative byte into 0 to 255, and values below 16 get a
            // leading zero (0x0a becomes "0a"), so MD5's 16 bytes always give 32 characters.
            int value = b & 0xff;
            if (value < 0x10) {
                sb.append("0");
            }
            sb.append(Integer.toHexString(value));
        }
        return sb.toString();
    }

}
