/*
 * Builds file and directory paths for images and app storage, creates folders, and walks directory
 * trees to total their sizes, empty them or list their files. Every method is static and no state
 * is shared. The two temp-image methods fall back to getFilePath, which calls makeRootDirectory
 * before it builds the File. The tree walks recurse through listFiles, so they reach every nested
 * level.
 */
package com.app.pinealgland.utils;

import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * @类名描述：文件操作相关
 */
public class FileUtil {

    private static final String APP_PACKAGE_NAME = "com.app.pinealgland";
    /**
     * Both constants are file URI strings ending in a slash, so a file name can be appended to
     * them directly.
     */
    public static final String PINEALGLAND_DATA = "file:///data/data/" + APP_PACKAGE_NAME + "/files/";
    public static final String PINEALGLAND_CACHE = "file:///data/data/" + APP_PACKAGE_NAME + "/cache/";


    public static File getTempJPGFile(String suffix) {
        // The prefix is the current time in yyyyMMdd_HHmmss form plus an underscore;
        // createTempFile then inserts random characters between the prefix and the suffix.
        String imageFileName = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + "_";
        File storageDir = Environment
                .getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        File tempFile = null;
        try {
            tempFile = File.createTempFile(imageFileName, suffix, storageDir);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // If createTempFile failed, this returns a File named by the directory's absolute path and
        // the prefix joined as they stand, without the suffix.
        return (tempFile == null) ? getFilePath(storageDir.getAbsolutePath(), imageFileName) : tempFile;
    }

    public static File getTempJPGFile(String suffix, String prefix) {
        // Same as the one-argument version, except that the caller supplies the prefix instead of
        // a timestamp.
        String imageFileName = prefix + "_";
        File storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        File tempFile = null;
        try {
            tempFile = File.createTempFile(imageFileName, suffix, storageDir);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return (tempFile == null) ? getFilePath(storageDir.getAbsolutePath(), imageFileName) : tempFile;
    }

    public static File getFilePath(String path, String fileName) {
        // The directory is created before the File is built, and a failure there is swallowed, so
        // a File comes back even if the folder is missing. The strings are concatenated as given,
        // so path must end with a separator to name a file inside it.
        makeRootDirectory(path);
        File file = null;
        try {
            file = new File(path + fileName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return file;
    }

    public static File getFilePath(String path) {
        // Here the whole path goes to makeRootDirectory, so a directory is created at the full
        // path itself before a File for it is returned.
        makeRootDirectory(path);
        File file = null;
        try {
            file = new File(path);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return file;
    }

    public static void makeRootDirectory(String filePath) {
        try {
            File file = new File(filePath);
            if (!file.exists()) {
                // mkdir creates only the last path element; if a parent is missing it returns
                // false, and that result is ignored.
                file.mkdir();
            }
        } catch (Exception e) {

        }
    }

    /**
     * 获取文件或者文件夹的大小
     */
    public static long getFileSize(String filePath) {
        File file = new File(filePath);
        long totalSize = 0;
        if (file.exists()) {
            // Directories are summed recursively over their children, and a missing path adds 0.
            // Example: a folder holding a 100-byte file and a subfolder with a 50-byte file gives
            // 150.
            if ((file.isDirectory())) {
                File[] list = file.listFiles();
                for (File f : list) {
                    totalSize += getFileSize(f.getPath());
                }
            } else {
                totalSize += file.length();
            }
        }
        return totalSize;
    }

    public static boolean createPath(String filePath) {
        File file = new File(filePath);
        boolean isSuccess;
        // Returns true when the path already exists, even as a regular file; otherwise it returns
        // the result of a single-level mkdir.
        if (!file.exists()) {
            isSuccess = file.mkdir();
        } else {
            isSuccess = true;
        }
        return isSuccess;
    }

    //清空文件夹
    public static void clearDir(String filePath) {
        File file = new File(filePath);
        // Only regular files are deleted. Subdirectories are emptied recursively, but the
        // directories themselves remain.
        if (file.exists() && file.isDirectory()) {
            for (File f : file.listFiles()) {
                if (f.isDirectory()) {
                    clearDir(f.toString());
                } else {
                    f.delete();
                }
            }
        }
    }

    public static List<File> getAllFile(String path) {
        // Returns null when the path is missing or is not a directory, and an empty list for an
        // empty directory, so callers must tell the two cases apart.
        List<File> files = null;
        File file = new File(path);
        if (file.exists() && file.isDirectory()) {
            files = new ArrayList<>();
            for (File f : file.listFiles()) {
                if (f.isDirectory()) {
                    collectFiles(f.getAbsolutePath(), files);
                } else {
                    files.add(f);
                }
            }
        }
        return files;
    }

    /**
     * Appends every regular file under path, depth first, to the shared list. A null list makes it
     * return without walking.
     */
    private static void collectFiles(String path, List<File> files) {
        File file = new File(path);
        if (files == null) {
            return;
        }
        if (file.exists() && file.isDirectory()) {
            for (File f : file.listFiles()) {
                if (f.isDirectory()) {
                    collectFiles(f.getAbsolutePath(), files);
                } else {
                    files.add(f);
                }
            }
        }
    }
}
