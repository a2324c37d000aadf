package com.calmeto.subscriber;

import rx.functions.Func1;

/**
 * A Func1 whose body is written as onCall.
 */
public abstract class ResponseAction<T, R> implements Func1<T, R> {

    public abstract R onCall(T t);

    @Override
    public R call(T t) {
        // Subclasses name their body onCall, while map and flatMap still call call.
        return onCall(t);
    }
}
