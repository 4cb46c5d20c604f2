/*
 * Deletes one photo file, given either a full path or a directory and a file name, and leaves
 * directories and missing paths alone.
 */
package com.belvatia.hqb.utils;

import java.io.File;

public class ImageUtils {

    /**
     * 删除手机上的照片文件
     */
    public static void deletePhotoFromSdCard(String path) {
        // A null path returns early because new File(null) would throw.
        if (path == null) {
            return;
        }
        File file = new File(path);
        if (file.isFile()) {
            file.delete();
        }
    }

    /**
     * 删除 dir 目录下名为 name 的照片; 只删文件, 不删目录
     */
    public static void deletePhotoAtPathAndName(String dir, String name) {
        File file = new File(dir, name);
        if (file.isFile()) {
            file.delete();
        }
    }
}
