/*
 * Computes MD5 digests of files and strings as lowercase hex, and checks a file against an
 * expected digest. verifyMd5 calls fileMd5, which streams the file in 8 KB chunks, and then
 * compares the two texts ignoring case. Failures are logged under the tag "MD5" and reported as
 * false or null.
 */
package com.app.pinealgland.utils;

import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Utils {

    private static final String ALGORITHM = "MD5";

    /**
     * Returns false when the expected digest is null or empty, when the file is null, or when the
     * file digest cannot be computed; otherwise it compares ignoring case, so an uppercase
     * expected digest still matches.
     */
    public static boolean verifyMd5(String providedDigest, File updateFile) {
        boolean isVerified = false;

        if (!TextUtils.isEmpty(providedDigest) && updateFile != null) {
            String calculatedDigest = fileMd5(updateFile);

            if (calculatedDigest == null) {
                Log.e(ALGORITHM, "calculatedDigest null");
            } else {
                Log.v(ALGORITHM, "Calculated digest: " + calculatedDigest);
                Log.v(ALGORITHM, "Provided digest: " + providedDigest);
                isVerified = calculatedDigest.equalsIgnoreCase(providedDigest);
            }
        } else {
            Log.e(ALGORITHM, "MD5 string empty or updateFile null");
        }

        return isVerified;
    }

    public static String fileMd5(File file) {
        MessageDigest digest = null;
        InputStream inStream = null;
        final byte[] buffer = new byte[8192];
        int read;

        try {
            digest = MessageDigest.getInstance(ALGORITHM);
        } catch (NoSuchAlgorithmException e) {
            Log.e(ALGORITHM, "Exception while getting digest", e);
            return null;
        }

        try {
            inStream = new FileInputStream(file);
        } catch (FileNotFoundException e) {
            Log.e(ALGORITHM, "Exception while getting FileInputStream", e);
            return null;
        }

        try {
            // read returns -1 at end of file, which ends the loop, and each chunk feeds only the
            // bytes actually read.
            while ((read = inStream.read(buffer)) > 0) {
                digest.update(buffer, 0, read);
            }

            byte[] md5sum = digest.digest();

            // BigInteger drops leading zero digits, so "%32s" left-pads the text to 32 characters
            // with spaces and replace turns those spaces into zeros; a digest that begins with
            // byte 0x00 gives 30 digits and regains its two leading "0"s.
            return String.format("%32s", new BigInteger(1, md5sum).toString(16)).replace(' ', '0');
        } catch (IOException e) {
            // A read error becomes an unchecked exception for the caller, after the finally block
            // has closed the stream.
            throw new RuntimeException("Unable to process file for MD5", e);
        } finally {
            try {
                inStream.close();
            } catch (IOException e) {
                Log.e(ALGORITHM, "Exception on closing MD5 input stream", e);
            }
        }
    }

    public static String stringMd5(String str) {
        String m = null;

        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset.
            messageDigest.update(str.getBytes());
            m = toHex(messageDigest.digest());
        } catch (NoSuchAlgorithmException e) {
            // If MD5 is unavailable, the result falls back to the decimal text of String.hashCode,
            // which is not a hex digest.
            m = String.valueOf(str.hashCode());
        }

        return m;
    }

    private static String toHex(byte[] bytes) {
        final StringBuilder builder = new StringBuilder();

        for (int i = 0; i < bytes.length; ++i) {
            // Each byte is masked to the range 0 to 255, and a single hex digit gets a leading
            // '0', so every byte takes two characters.
            final String hex = Integer.toHexString(bytes[i] & 0xFF);
            if (hex.length() == 1) {
                builder.append('0');
            }

            builder.append(hex);
        }

        return builder.toString();
    }
}
