package com.calmeto.views.ptr.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.calmeto.views.cube.ptr.PtrFrameLayout;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrHandler;

/**
 * Pull-to-refresh around one content view T. A pull, or setRefreshing(), calls
 * RefreshCallback.onRefreshing; complete() ends the refresh.
 */
public class PtrLollipopLayout<T extends View> extends PtrFrameLayout {

    private RefreshCallback refreshCallback;
    /**
     * Set when onRefreshing is called and cleared by complete(); PtrAutoLoadMoreLayout reads it to
     * hold back load-more.
     */
    private boolean refreshRunning;

    public PtrLollipopLayout(Context context) {
        super(context);
        // Every constructor installs the handler, so the frame is never without one.
        init();
    }

    public PtrLollipopLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PtrLollipopLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(in.srain.cube.views.ptr.PtrFrameLayout frame, View content, View header) {
                // without a callback nobody would end the refresh
                return refreshCallback != null
                        && PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(in.srain.cube.views.ptr.PtrFrameLayout frame) {
                if (refreshCallback != null) {
                    refreshRunning = true;
                    refreshCallback.onRefreshing(PtrLollipopLayout.this);
                } else {
                    // With no callback nothing would ever call complete(), so the refresh is ended
                    // at once.
                    refreshComplete();
                }
            }
        });
    }

    public void setRefreshCallback(RefreshCallback callback) {
        this.refreshCallback = callback;
    }

    /**
     * Starts the refresh as an automatic one: the callback sees isAutoRefresh() true.
     */
    public void setRefreshing() {
        autoRefresh();
    }

    /**
     * Ends a running refresh; does nothing when none runs.
     */
    public void complete() {
        // Cleared even when isRefreshing() is already false, so a stale flag cannot keep blocking
        // load-more.
        refreshRunning = false;
        if (isRefreshing()) {
            refreshComplete();
        }
    }

    /**
     * True from the start of a refresh until complete().
     */
    protected boolean isRefreshRunning() {
        return refreshRunning;
    }

    @SuppressWarnings("unchecked")
    public T getPtrView() {
        // Unchecked cast: the content view must really be a T.
        return (T) getContentView();
    }

    public interface RefreshCallback {
        void onRefreshing(PtrFrameLayout frame);
    }
}
