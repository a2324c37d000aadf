package com.calmeto.base;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.calmeto.api.ApiClient;
import com.trello.rxlifecycle.ActivityEvent;
import com.trello.rxlifecycle.ActivityLifecycleProvider;

import rx.Observable;
import rx.subjects.PublishSubject;

/**
 * Presenter of one screen. The host (BaseActivity / BaseFragment) creates it, attaches itself as
 * the view (which calls {@link #onViewAttach()}), runs its own init, then calls
 * {@link #onStart()}; {@link #onViewResume()} runs on every resume and {@link #detachView()}
 * when the screen goes away.
 */
public abstract class BasePresenter<V extends BaseView> {

    protected V view;

    /**
     * Emits once per detach. It is replaced on every attach so that a new view's streams start
     * unfinished.
     */
    private PublishSubject<Object> detached = PublishSubject.create();

    public BasePresenter() {
    }

    /**
     * Called by the host; sets the view, then runs onViewAttach.
     */
    final void attachView(V view) {
        this.view = view;
        // Streams bound earlier keep the old subject and end with its detach, not with a later
        // one.
        this.detached = PublishSubject.create();
        onViewAttach();
    }

    public abstract void onStart();

    protected void onViewAttach() {
    }

    protected void onViewResume() {
    }

    /**
     * Ends every stream bound with bindToLifeCycle(). The view stays set, so a late callback does
     * not meet a null view.
     */
    public void detachView() {
        // This calls onNext, not onCompleted. takeUntil ends at the first item.
        detached.onNext(null);
    }

    protected <T> T getApi(Class<T> service) {
        return ApiClient.retrofit().create(service);
    }

    /**
     * Ends the stream with the host's lifecycle (as RxLifecycle's bindToLifecycle: at the event
     * matching the current one, e.g. DESTROY when bound during create, PAUSE when bound while
     * resumed) and at the latest when the view is detached.
     */
    protected <T> Observable.Transformer<T, T> bindToLifeCycle() {
        // Null when the view has no lifecycle. In that case only detach ends the stream.
        final Observable.Transformer<T, T> host = LifecycleBinding.untilCorrespondingEvent(view);
        // Held in a local so the stream stays tied to this attach's subject even after a later
        // re-attach.
        final Observable<Object> detachSignal = detached;
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> source) {
                Observable<T> bound = source.takeUntil(detachSignal);
                return host == null ? bound : bound.compose(host);
            }
        };
    }

    /**
     * Ends the stream at the given event of the host activity (of the fragment's activity for a
     * fragment host).
     */
    protected <T> Observable.Transformer<T, T> bindUntilEvent(ActivityEvent event) {
        ActivityLifecycleProvider provider = null;
        // A fragment host is bound to its activity's events, so the event is an ActivityEvent
        // either way.
        if (view instanceof ActivityLifecycleProvider) {
            provider = (ActivityLifecycleProvider) view;
        } else if (view instanceof Fragment
                && ((Fragment) view).getActivity() instanceof ActivityLifecycleProvider) {
            provider = (ActivityLifecycleProvider) ((Fragment) view).getActivity();
        }
        if (provider != null) {
            return LifecycleBinding.untilEvent(provider.lifecycle(), event);
        }
        // When no activity lifecycle is found, the stream ends only at detach.
        final Observable<Object> detachSignal = detached;
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> source) {
                return source.takeUntil(detachSignal);
            }
        };
    }

    /**
     * The view's context: the activity itself, or the fragment's activity.
     */
    protected Context getContext() {
        return view == null ? null : view.getViewContext();
    }

    protected String getString(int resId) {
        // Needs an attached view with a non-null context.
        return getContext().getString(resId);
    }

    protected boolean stringIsNull(String s) {
        // True for null or empty. Whitespace-only counts as set.
        return s == null || s.length() == 0;
    }
}
