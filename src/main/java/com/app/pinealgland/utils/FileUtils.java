/*
 * Writes a byte array or a string to a file given as directory path plus file name, and reads a
 * text file back into one string. Each method builds the file as path + "/" + fileName and prints
 * caught I/O exceptions instead of throwing them, so callers see failure only as a false result or
 * as the text returned. Only writeBytes creates missing directories.
 */
package com.app.pinealgland.utils;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

public class FileUtils {

    //写出byte数组文件
    public static boolean writeBytes(byte[] bytes,String path, String fileName) {
        FileOutputStream fileOutputStream = null;
        BufferedOutputStream bufferedOutputStream = null;
        boolean bl = false;
        try {
            File folder = new File(path);
            // mkdirs creates every missing parent in one call. Its result is not checked, so a
            // failure shows up as an exception when the stream opens.
            if (!folder.exists())
                folder.mkdirs();
            File statusFile = new File(path + "/" + fileName);
            // Opening the stream replaces any existing content of the file rather than appending.
            fileOutputStream = new FileOutputStream(statusFile);
            bufferedOutputStream = new BufferedOutputStream(fileOutputStream);
            bufferedOutputStream.write(bytes);
            bl = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closing the buffered stream flushes it into the file stream. Each close has its own
            // try, so a failure in the first still lets the second run.
            try {
                if (bufferedOutputStream != null) {
                    bufferedOutputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                if (fileOutputStream != null)
                    fileOutputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return bl;
    }

    /**
     * 写出文本文件
     */
    public static boolean writeText(String text, String path, String fileName) {
        boolean bl = false;
        FileWriter fr = null;
        try {
            File file = new File(path + "/" + fileName);
            // Fails with a caught IOException, and returns false, when the directory in path does
            // not exist yet.
            fr = new FileWriter(file);
            fr.write(text);
            bl = true;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fr != null) {
                try {
                    fr.flush();
                    fr.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return bl;
    }

    /**
     * 读取文本文件
     */
    public static String readText(String path, String fileName) {
        File dir = new File(path);
        BufferedReader reader = null;
        StringBuilder stringBuilder = new StringBuilder();

        // A missing directory skips reading and returns the empty builder, so a missing folder and
        // a missing file both give "".
        if (dir.exists() && dir.isDirectory()) {
            File file = new File(path + "/" + fileName);
            if (!file.exists()) {
                return "";
            }
            try {
                reader = new BufferedReader(new FileReader(file));
                String temp = null;
                // readLine strips line terminators and none are added back, so a file with lines a
                // and b comes back as ab.
                while ((temp = reader.readLine()) != null) {
                    stringBuilder.append(temp);
                }
            } catch (IOException e) {
                // On a read error, the lines already appended are still returned.
                e.printStackTrace();
            } finally {
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return stringBuilder.toString();
    }

}
