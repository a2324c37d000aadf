package com.calmeto.api;

import com.prirolix.ischool.constants.Urls;

import java.util.concurrent.TimeUnit;

import okhttp3.ConnectionPool;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The one OkHttp client and the one Retrofit instance (base Urls.ROOT_API, Gson, RxJava 1) that
 * the presenters' getApi and the uploader share.
 */
public final class ApiClient {

    private static OkHttpClient client;
    private static Retrofit retrofit;

    private ApiClient() {
    }

    /**
     * Built lazily under the class lock, so every caller shares one client with the same timeouts
     * and the empty connection pool.
     */
    public static synchronized OkHttpClient okHttpClient() {
        if (client == null) {
            // Connect 15 s, read 30 s, write 60 s; they apply to Retrofit calls and to the
            // uploader alike.
            client = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(60, TimeUnit.SECONDS)
                    // no idle connection is kept: OkHttp 3 keeps a new connection whose call was
                    // cancelled (its socket closed) and hands it to later calls, which then fail
                    .connectionPool(new ConnectionPool(0, 1, TimeUnit.SECONDS))
                    .build();
        }
        return client;
    }

    /**
     * Also lazy and locked. It calls okHttpClient(), which takes the same class lock again, so
     * Retrofit runs on that shared client.
     */
    public static synchronized Retrofit retrofit() {
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(Urls.ROOT_API)
                    .client(okHttpClient())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build();
        }
        return retrofit;
    }
}
