/*
 * Measures and empties the app cache directory by walking it recursively. clearCache first has
 * Glide drop its caches, then blocks while a worker thread clears the disk cache, deletes what is
 * left, and re-measures to report success.
 */
package com.prirolix.ischool.util;

import android.content.Context;
import android.os.Looper;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.Locale;

/**
 * Size and clearing of the app's cache dir, which holds Glide's disk cache.
 */
public class ImageCacheUtil {

    private final Context context;

    public ImageCacheUtil(Context context) {
        // Holding the application context keeps an Activity from being retained; the given context
        // is used only when that returns null.
        Context app = context.getApplicationContext();
        this.context = app != null ? app : context;
    }

    /**
     * Bytes in the app cache dir.
     */
    public double getCacheSize() {
        return sizeOf(context.getCacheDir());
    }

    public String formatSize(double size) {
        String[] units = {"B", "KB", "MB", "GB", "TB"};
        int unit = 0;
        // 1536 bytes takes one division and gives "1.50KB", while 500 gives "500B" with no
        // decimals; units stop at TB however large the size.
        while (size >= 1024 && unit < units.length - 1) {
            size /= 1024;
            unit++;
        }
        return unit == 0 ? String.format(Locale.US, "%.0f%s", size, units[0])
                : String.format(Locale.US, "%.2f%s", size, units[unit]);
    }

    /**
     * Clears Glide's memory and disk caches and the rest of the cache dir; true when nothing is
     * left.
     */
    public boolean clearCache() {
        // Glide clears its memory cache only on the main thread, so callers on other threads skip
        // this step.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Glide.get(context).clearMemory();
        }
        // Glide refuses to clear its disk cache on the main thread.
        Thread thread = new Thread(() -> {
            try {
                Glide.get(context).clearDiskCache();
            } catch (RuntimeException e) {
                LogUtil.e(ImageCacheUtil.class, e.toString());
            }
        });
        thread.start();
        try {
            thread.join();
        } catch (InterruptedException e) {
            // On interruption the flag is restored and nothing in the cache dir is deleted.
            Thread.currentThread().interrupt();
            return false;
        }
        File dir = context.getCacheDir();
        File[] children = dir == null ? null : dir.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        // Anything that could not be deleted leaves a non-zero size and so a false result.
        return getCacheSize() == 0;
    }

    private static long sizeOf(File file) {
        // A missing file counts as 0, and a directory whose listing fails counts as empty.
        if (file == null || !file.exists()) return 0;
        if (file.isFile()) return file.length();
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }

    private static void delete(File file) {
        // Children go first because a directory can be removed only once it is empty.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
