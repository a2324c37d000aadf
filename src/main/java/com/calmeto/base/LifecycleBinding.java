/*
 * Builds transformers that complete an Rx stream when a host lifecycle event arrives.
 * untilCorrespondingEvent reads the host's first emitted event and waits for its paired end event,
 * using ACTIVITY_END or FRAGMENT_END as the table. untilEvent waits for one named event. Both end
 * the source with takeUntil, so the stream completes rather than failing.
 */
package com.calmeto.base;

import com.trello.rxlifecycle.ActivityEvent;
import com.trello.rxlifecycle.ActivityLifecycleProvider;
import com.trello.rxlifecycle.FragmentEvent;
import com.trello.rxlifecycle.FragmentLifecycleProvider;

import rx.Observable;
import rx.functions.Func1;

/**
 * Lifecycle bindings built on the hosts' lifecycle() streams, with the same rules as RxLifecycle
 * 0.6.1's bindToLifecycle/bindUntilEvent. RxLifecycle's own transformer classes are not used:
 * they name rx.Completable.CompletableTransformer, which rxjava 1.3.8 does not have.
 */
final class LifecycleBinding {

    private LifecycleBinding() {
    }

    /**
     * Ends the stream at the event that matches the host's current one (DESTROY when bound during
     * create, PAUSE when bound while resumed, ...), or at once when the host is already past its
     * end. Null when the host has no lifecycle.
     */
    static <T> Observable.Transformer<T, T> untilCorrespondingEvent(Object host) {
        // Activity hosts are checked first; a host of neither kind gets null, and BasePresenter
        // then binds only to its detach signal.
        if (host instanceof ActivityLifecycleProvider) {
            return untilCorresponding(((ActivityLifecycleProvider) host).lifecycle(), ACTIVITY_END);
        }
        if (host instanceof FragmentLifecycleProvider) {
            return untilCorresponding(((FragmentLifecycleProvider) host).lifecycle(), FRAGMENT_END);
        }
        return null;
    }

    static <T, E> Observable.Transformer<T, T> untilEvent(Observable<E> lifecycle, final E event) {
        // take(1) makes the stop signal fire once and release its lifecycle subscription.
        final Observable<E> stop = lifecycle.filter(new Func1<E, Boolean>() {
            @Override
            public Boolean call(E e) {
                return e == event;
            }
        }).take(1);
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> source) {
                return source.takeUntil(stop);
            }
        };
    }

    private static <T, E> Observable.Transformer<T, T> untilCorresponding(final Observable<E> lifecycle,
                                                                       final Func1<E, E> endOf) {
        // The first lifecycle event seen is taken as the host's current state, for example RESUME
        // when bound while the screen is showing.
        final Observable<Object> stop = lifecycle.take(1).flatMap(new Func1<E, Observable<Object>>() {
            @Override
            public Observable<Object> call(E current) {
                final E end = endOf.call(current);
                // DESTROY and DETACH have no end event, so the stop signal fires at once and the
                // source completes as soon as it is subscribed.
                if (end == null) return Observable.<Object>just(current);
                // A second subscription to the lifecycle waits for the end event; for RESUME that
                // event is PAUSE.
                return lifecycle.filter(new Func1<E, Boolean>() {
                    @Override
                    public Boolean call(E e) {
                        return e == end;
                    }
                }).take(1).map(new Func1<E, Object>() {
                    @Override
                    public Object call(E e) {
                        return e;
                    }
                });
            }
        });
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> source) {
                // When stop emits, takeUntil unsubscribes the source and completes downstream.
                return source.takeUntil(stop);
            }
        };
    }

    /**
     * Pairs each activity event with the event that ends a binding made at it.
     */
    private static final Func1<ActivityEvent, ActivityEvent> ACTIVITY_END = new Func1<ActivityEvent, ActivityEvent>() {
        @Override
        public ActivityEvent call(ActivityEvent e) {
            switch (e) {
                case CREATE:
                    return ActivityEvent.DESTROY;
                case START:
                    return ActivityEvent.STOP;
                case RESUME:
                    return ActivityEvent.PAUSE;
                // A binding made while paused ends at STOP.
                case PAUSE:
                    return ActivityEvent.STOP;
                case STOP:
                    return ActivityEvent.DESTROY;
                // DESTROY has no later event, so it maps to null.
                default:
                    return null;
            }
        }
    };

    private static final Func1<FragmentEvent, FragmentEvent> FRAGMENT_END = new Func1<FragmentEvent, FragmentEvent>() {
        @Override
        public FragmentEvent call(FragmentEvent e) {
            switch (e) {
                case ATTACH:
                    return FragmentEvent.DETACH;
                case CREATE:
                    return FragmentEvent.DESTROY;
                case CREATE_VIEW:
                    return FragmentEvent.DESTROY_VIEW;
                case START:
                    return FragmentEvent.STOP;
                case RESUME:
                    return FragmentEvent.PAUSE;
                case PAUSE:
                    return FragmentEvent.STOP;
                case STOP:
                    // A binding made while stopped ends at DESTROY_VIEW, not at DESTROY.
                    return FragmentEvent.DESTROY_VIEW;
                case DESTROY_VIEW:
                    return FragmentEvent.DESTROY;
                case DESTROY:
                    return FragmentEvent.DETACH;
                // DETACH is the last event and maps to null.
                default:
                    return null;
            }
        }
    };
}
