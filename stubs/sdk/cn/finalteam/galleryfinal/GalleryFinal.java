// Stand-in for GalleryFinal (not served by any registry): "picking" hands back the image files in
// the device's Pictures folder (newest first, up to the count asked for); the camera is not
// available and reports failure. Results arrive on the main thread.
package cn.finalteam.galleryfinal;

import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import cn.finalteam.galleryfinal.model.PhotoInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class GalleryFinal {
    private static final String[] IMAGE_SUFFIXES = {".jpg", ".jpeg", ".png", ".gif", ".webp", ".bmp"};

    public interface OnHanlderResultCallback {
        void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList);

        void onHanlderFailure(int requestCode, String errorMsg);
    }

    public static void openGallerySingle(int requestCode, OnHanlderResultCallback callback) {
        pick(requestCode, 1, callback);
    }

    /**
     * The config is ignored and one image file is returned, unlike GalleryFinal, which uses the
     * config's options, such as crop and camera, in the picker it opens.
     */
    public static void openGallerySingle(int requestCode, FunctionConfig config, OnHanlderResultCallback callback) {
        pick(requestCode, 1, callback);
    }

    public static void openGalleryMuti(int requestCode, FunctionConfig config, OnHanlderResultCallback callback) {
        pick(requestCode, config != null ? config.mutiSelectMaxSize : 0, callback);
    }

    public static void openCamera(int requestCode, OnHanlderResultCallback callback) {
        fail(requestCode, "camera not available", callback);
    }

    public static void openCamera(int requestCode, FunctionConfig config, OnHanlderResultCallback callback) {
        fail(requestCode, "camera not available", callback);
    }

    private static void pick(final int requestCode, int maxSize, final OnHanlderResultCallback callback) {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        File[] files = dir == null ? null : dir.listFiles();
        final List<PhotoInfo> photos = new ArrayList<>();
        if (files != null) {
            Arrays.sort(files, new Comparator<File>() {
                @Override
                public int compare(File a, File b) {
                    return Long.compare(b.lastModified(), a.lastModified());
                }
            });
            for (File f : files) {
                if (maxSize > 0 && photos.size() >= maxSize) {
                    break;
                }
                if (f.isFile() && isImage(f.getName())) {
                    photos.add(new PhotoInfo(f.getAbsolutePath()));
                }
            }
        }
        if (photos.isEmpty()) {
            fail(requestCode, "no photo in " + dir, callback);
            return;
        }
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.onHanlderSuccess(requestCode, photos);
                }
            });
        }
    }

    private static boolean isImage(String name) {
        String lower = name.toLowerCase(Locale.ROOT);
        for (String suffix : IMAGE_SUFFIXES) {
            if (lower.endsWith(suffix)) {
                return true;
            }
        }
        return false;
    }

    private static void fail(final int requestCode, final String errorMsg, final OnHanlderResultCallback callback) {
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.onHanlderFailure(requestCode, errorMsg);
                }
            });
        }
    }
}
