package com.calmeto.utils.rxbus;

import rx.Observable;
import rx.functions.Func1;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

/**
 * App-wide event bus. An untagged event reaches the subscribers of toObservable(type); a tagged
 * one reaches only those of toObservable(type, sameTag). Events are delivered on the sender's
 * thread and are not kept for later subscribers.
 */
public class RxBus {

    private static final RxBus DEFAULT = new RxBus();

    /**
     * Serialized so send may be called from several threads at once; a PublishSubject keeps no
     * history.
     */
    private final Subject<Envelope, Envelope> bus = new SerializedSubject<>(PublishSubject.<Envelope>create());

    public static RxBus getDefault() {
        return DEFAULT;
    }

    public void send(Object event) {
        send(event, null);
    }

    public void send(Object event, String tag) {
        // Null events are dropped.
        if (event == null) return;
        bus.onNext(new Envelope(event, tag));
    }

    public <T> Observable<T> toObservable(Class<T> type) {
        return toObservable(type, null);
    }

    public <T> Observable<T> toObservable(final Class<T> type, final String tag) {
        return bus.filter(new Func1<Envelope, Boolean>() {
            @Override
            public Boolean call(Envelope envelope) {
                // A subscriber without a tag sees only untagged events, never tagged ones.
                boolean sameTag = tag == null ? envelope.tag == null : tag.equals(envelope.tag);
                // isInstance also matches subclasses, so toObservable(Object.class) receives every
                // event with the matching tag.
                return sameTag && type.isInstance(envelope.event);
            }
        }).map(new Func1<Envelope, T>() {
            @Override
            public T call(Envelope envelope) {
                return type.cast(envelope.event);
            }
        });
    }

    private static final class Envelope {
        final Object event;
        final String tag;

        Envelope(Object event, String tag) {
            this.event = event;
            this.tag = tag;
        }
    }
}
