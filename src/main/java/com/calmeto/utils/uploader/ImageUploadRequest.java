/*
 * The Builder collects the fields in insertion order, and build checks that url and outputClass
 * are set before making the request. The request copies both maps, so later Builder calls do not
 * change a built request. The fields are package-private so ImageUploadHelper can read them.
 */
package com.calmeto.utils.uploader;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A multipart POST: full URL, text fields, files, and the class the JSON reply is read into.
 * Built with {@link Builder}.
 */
public class ImageUploadRequest<T> {

    final String url;
    final Class<T> outputClass;
    final Map<String, String> params;
    final Map<String, File> files;

    private ImageUploadRequest(Builder<T> builder) {
        this.url = builder.url;
        this.outputClass = builder.outputClass;
        // LinkedHashMap keeps the insertion order, which becomes the order of the parts in the
        // multipart body.
        this.params = new LinkedHashMap<>(builder.params);
        this.files = new LinkedHashMap<>(builder.files);
    }

    public static class Builder<T> {
        private String url;
        private Class<T> outputClass;
        private final Map<String, String> params = new LinkedHashMap<>();
        private final Map<String, File> files = new LinkedHashMap<>();

        public Builder<T> setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder<T> setOutputClass(Class<T> outputClass) {
            this.outputClass = outputClass;
            return this;
        }

        public Builder<T> addParam(String name, String value) {
            // A repeated name replaces the earlier value instead of adding a second part.
            params.put(name, value);
            return this;
        }

        public Builder<T> addFile(String name, File file) {
            // Likewise one file per part name; a later file under the same name replaces the
            // earlier one.
            files.put(name, file);
            return this;
        }

        public ImageUploadRequest<T> build() {
            // Params and files may both be empty; only url and outputClass are required.
            if (url == null) throw new IllegalStateException("url is not set");
            if (outputClass == null) throw new IllegalStateException("output class is not set");
            return new ImageUploadRequest<>(this);
        }
    }
}
