package com.calmeto.api;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Runs the request on the io scheduler, delivers the result on the main thread, and ends it with
 * the lifecycle binding that is passed in (if any).
 */
public class ResponseTransformer<T> implements Observable.Transformer<T, T> {

    private final Observable.Transformer<T, T> lifecycle;

    public ResponseTransformer() {
        this(null);
    }

    public ResponseTransformer(Observable.Transformer<T, T> lifecycle) {
        this.lifecycle = lifecycle;
    }

    @Override
    public Observable<T> call(Observable<T> source) {
        // subscribeOn puts the request itself on io, and observeOn moves only the results to the
        // main thread.
        Observable<T> result = source.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        // Without a binding the request runs to its end even when the screen is gone.
        return lifecycle == null ? result : result.compose(lifecycle);
    }
}
