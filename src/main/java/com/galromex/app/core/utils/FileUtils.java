/*
 * Path checks: an empty path or a directory counts as no file, so deleteFile then returns false
 * without touching anything.
 */
package com.galromex.app.core.utils;

import android.text.TextUtils;

import java.io.File;

/**
 * 文件操作
 */
public class FileUtils {

    public static boolean isFileExist(String path) {
        return !TextUtils.isEmpty(path) && new File(path).isFile();
    }

    public static boolean deleteFile(String path) {
        return isFileExist(path) && new File(path).delete();
    }
}
