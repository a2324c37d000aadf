/*
 * Builds OkHttp bodies for multipart parts: strings as UTF-8 plain text, and files with a content
 * type guessed from the file name.
 */
package com.calmeto.api;

import java.io.File;
import java.net.URLConnection;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Multipart part bodies: plain text for values, the file's own type for files.
 */
public class RequestBodyCreator {

    private static final MediaType TEXT = MediaType.parse("text/plain; charset=utf-8");

    public static RequestBody create(String value) {
        // A null value becomes an empty part instead of a failure.
        return RequestBody.create(TEXT, value == null ? "" : value);
    }

    public static RequestBody create(File file) {
        return RequestBody.create(mediaTypeOf(file), file);
    }

    static MediaType mediaTypeOf(File file) {
        String type = URLConnection.guessContentTypeFromName(file.getName());
        // Names whose type cannot be guessed fall back to a generic binary type.
        return MediaType.parse(type != null ? type : "application/octet-stream");
    }
}
