// Stand-in for okhttputils (com.zhy, not served by any registry): result callback of a request.
package com.zhy.http.okhttp.callback;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Unlike okhttputils' Callback, this stub has no onBefore or onAfter hooks.
 */
public abstract class Callback<T> {
    /** Runs on a background thread. */
    public abstract T parseNetworkResponse(Response response, int id) throws Exception;

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(T response, int id);

    /** progress is a fraction from 0 to 1; runs on the main thread. */
    public void inProgress(float progress, long total, int id) {
    }
}
