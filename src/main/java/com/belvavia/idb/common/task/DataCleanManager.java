/*
 * Reports and clears cache space. getTotalCacheSize and clearAllCache both walk the internal and
 * external cache folders recursively. The first sums file lengths into a readable size. The second
 * deletes everything inside the folders but keeps the folders themselves.
 */
package com.belvavia.idb.common.task;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.util.Locale;

/**
 * Sizes and empties the app's caches: the internal cache folder and, when the storage is mounted,
 * the external one.
 */
public class DataCleanManager {

    /** Where downloads and the image cache go: the external cache folder, else the internal one. */
    public static File getDiskCacheDir(Context context) {
        // Falls back to the internal folder when storage is not mounted or getExternalCacheDir()
        // gives null.
        File external = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) ? context.getExternalCacheDir() : null;
        return external != null ? external : context.getCacheDir();
    }

    private static File[] cacheDirs(Context context) {
        // The external entry may be null. getFolderSize and deleteContents treat null as an empty
        // folder.
        return new File[]{context.getCacheDir(), context.getExternalCacheDir()};
    }

    public static String getTotalCacheSize(Context context) {
        long size = 0;
        for (File dir : cacheDirs(context)) {
            size += getFolderSize(dir);
        }
        return getFormatSize(size);
    }

    public static void clearAllCache(Context context) {
        for (File dir : cacheDirs(context)) {
            deleteContents(dir);
        }
    }

    private static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        for (File child : file.listFiles()) {
            size += getFolderSize(child);
        }
        return size;
    }

    private static void deleteContents(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        for (File child : dir.listFiles()) {
            deleteContents(child);
            // Children are emptied first, because File.delete() removes a directory only when it
            // is empty.
            child.delete();
        }
    }

    /** 512 gives "512B", 1536 gives "1.50KB", 3 MiB gives "3.00MB". */
    public static String getFormatSize(long size) {
        if (size < 1024) {
            return size + "B";
        }
        if (size < 1024 * 1024) {
            return String.format(Locale.CHINA, "%.2fKB", size / 1024.0);
        }
        // Example: 1048575 bytes is 1023.999 KB and prints as "1024.00KB" after rounding.
        // Locale.CHINA writes a point as the decimal mark.
        return String.format(Locale.CHINA, "%.2fMB", size / 1024.0 / 1024.0);
    }
}
