/*
 * doPostWithObservable wraps doPost so nothing runs until subscription; the Observable then emits
 * one parsed result or fails with the thrown exception. doPost turns params into text parts and
 * files into file parts, runs the call synchronously on the client from ApiClient, and parses a
 * successful body with Gson. compressFile is independent of the upload path and can be used to
 * shrink an image file beforehand.
 */
package com.calmeto.utils.uploader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.calmeto.api.ApiClient;
import com.calmeto.api.RequestBodyCreator;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import rx.Observable;

/**
 * Sends an {@link ImageUploadRequest} as a multipart POST and reads the JSON reply into the
 * request's output class. The work runs on the thread that subscribes (ResponseTransformer puts
 * it on the io scheduler).
 */
public class ImageUploadHelper<T> {

    private static final int MAX_SIDE = 1280;
    private static final int JPEG_QUALITY = 80;
    /**
     * Keeps cache file names unique when several files are written in the same millisecond.
     */
    private static final AtomicInteger COUNTER = new AtomicInteger();

    private final Gson gson = new Gson();

    public Observable<T> doPostWithObservable(final ImageUploadRequest<T> request) {
        return Observable.fromCallable(new Callable<T>() {
            @Override
            public T call() throws Exception {
                return doPost(request);
            }
        });
    }

    private T doPost(ImageUploadRequest<T> request) throws IOException {
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, String> param : request.params.entrySet()) {
            // A null value is sent as an empty field, since a form part needs a value.
            body.addFormDataPart(param.getKey(), param.getValue() == null ? "" : param.getValue());
        }
        for (Map.Entry<String, File> file : request.files.entrySet()) {
            File f = file.getValue();
            // The map key becomes the part name and the file's own name becomes the part's
            // filename.
            body.addFormDataPart(file.getKey(), f.getName(), RequestBodyCreator.create(f));
        }
        Request httpRequest = new Request.Builder().url(request.url).post(body.build()).build();
        // try-with-resources closes the response, and with it the body, on every path, including
        // the throw below.
        try (Response response = ApiClient.okHttpClient().newCall(httpRequest).execute()) {
            ResponseBody responseBody = response.body();
            if (!response.isSuccessful() || responseBody == null) {
                // A non-2xx status or a missing body fails the Observable with this IOException.
                throw new IOException("HTTP " + response.code() + " from " + request.url);
            }
            // string() reads the whole body into memory before Gson parses it.
            return gson.fromJson(responseBody.string(), request.outputClass);
        }
    }

    /**
     * A smaller JPEG copy of the image in the cache folder (longest side at most 1280 px). The
     * original file is returned when it cannot be decoded.
     */
    public static File compressFile(Context context, String path) {
        File source = new File(path);
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        // The first pass reads only the dimensions without allocating pixels; a file that cannot
        // be decoded leaves them non-positive.
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) return source;

        int sample = 1;
        // Doubles the sample until the longest side fits: for 4000 px, 4000 and 2000 are too large
        // and 4000 / 4 = 1000 is not, so the sample is 4.
        while (Math.max(bounds.outWidth, bounds.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) return source;

        File out = new File(context.getCacheDir(),
                "upload_" + System.currentTimeMillis() + "_" + COUNTER.incrementAndGet() + ".jpg");
        try (OutputStream os = new FileOutputStream(out)) {
            // A failed compress falls back to the original file.
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, os)) return source;
        } catch (IOException e) {
            return source;
        } finally {
            // Runs after success and after each failure, so the bitmap's pixels are freed on every
            // path.
            bitmap.recycle();
        }
        return out;
    }
}
