package com.calmeto.subscriber;

import android.util.Log;

import rx.Subscriber;

/**
 * Receives bus events through {@link #receive(Object)}. A failure inside receive is logged and
 * the subscription stays, so later events still arrive.
 */
public abstract class RxBusSubscriber<T> extends Subscriber<T> {

    private static final String LOG_TAG = "RxBusSubscriber";

    public abstract void receive(T data);

    @Override
    public void onNext(T t) {
        // An exception thrown from onNext would end the subscription through onError. Catching it
        // keeps later events arriving.
        try {
            receive(t);
        } catch (RuntimeException e) {
            Log.e(LOG_TAG, "event handler failed", e);
        }
    }

    @Override
    public void onError(Throwable e) {
        // Only logged. After onError no further events arrive.
        Log.e(LOG_TAG, "event stream failed", e);
    }

    @Override
    public void onCompleted() {
    }
}
