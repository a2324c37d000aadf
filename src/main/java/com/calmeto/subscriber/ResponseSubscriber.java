package com.calmeto.subscriber;

import android.util.Log;

import com.calmeto.api.ApiResponse;
import com.calmeto.base.BaseView;
import com.calmeto.utils.ToastMgr;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.util.List;

import retrofit2.HttpException;
import rx.Subscriber;

/**
 * Receives one API reply. A reply with status 0 goes to {@link #success}; any other status goes to
 * {@link #operationError} with the server's message; a network or parse failure goes to
 * {@link #error}. Returning false from those two (the default) also shows a message. The loading
 * indicator is hidden when the result arrives unless {@link #autoHideLoading()} returns false; a
 * failed request always hides it.
 * <p>
 * Members here are only the ones subclasses override, plus the two check helpers: the anonymous
 * subclasses call their enclosing presenter's members (view, getContext(), ...) by simple name.
 */
public abstract class ResponseSubscriber<T> extends Subscriber<T> {

    private static final String LOG_TAG = "ResponseSubscriber";

    private final BaseView boundView;
    /**
     * Set by onNext or onError, so onCompleted knows whether loading was already dealt with.
     */
    private boolean resultDelivered;

    public ResponseSubscriber() {
        this(null);
    }

    /**
     * With a null view, messages go to ToastMgr and the loading indicator is left alone.
     */
    public ResponseSubscriber(BaseView view) {
        this.boundView = view;
    }

    public abstract void success(T data);

    /**
     * A reply whose status is not 0. Return true when handled, false to also show the message.
     */
    public boolean operationError(T data, int status, String message) {
        return false;
    }

    /**
     * A failed request (network, HTTP or parse error). Return true when handled, false to also
     * show a short message.
     */
    public boolean error(Throwable e) {
        return false;
    }

    /**
     * Whether the loading indicator is hidden when the result arrives.
     */
    public boolean autoHideLoading() {
        return true;
    }

    protected boolean checkDataNotNull(ApiResponse body) {
        return body != null && body.getData() != null;
    }

    protected boolean checkListNotNull(List<?> list) {
        return list != null && !list.isEmpty();
    }

    @Override
    public void onNext(T t) {
        resultDelivered = true;
        // Hidden before the status is read, so success and operationError run with loading already
        // ended.
        if (autoHideLoading()) hideLoadingOfView();
        // Only ApiResponse values are checked. Any other value, and status 0, go straight to
        // success.
        if (t instanceof ApiResponse && ((ApiResponse) t).getStatus() != ApiResponse.SUCCESS) {
            ApiResponse body = (ApiResponse) t;
            if (!operationError(t, body.getStatus(), body.getMsg())) {
                // A null or empty server message shows nothing.
                showMessageOnView(body.getMsg());
            }
        } else {
            success(t);
        }
    }

    @Override
    public void onError(Throwable e) {
        resultDelivered = true;
        // Hidden regardless of autoHideLoading, because a failure ends the request.
        hideLoadingOfView();
        Log.w(LOG_TAG, "request failed", e);
        if (!error(e)) {
            showMessageOnView(failureText(e));
        }
    }

    @Override
    public void onCompleted() {
        // Ended without a result (e.g. by the lifecycle binding): nothing else will end loading.
        if (!resultDelivered && autoHideLoading()) hideLoadingOfView();
    }

    private void hideLoadingOfView() {
        if (boundView != null) boundView.hideLoading();
    }

    private void showMessageOnView(String message) {
        if (message == null || message.isEmpty()) return;
        if (boundView != null) {
            boundView.showToastMessage(message);
        } else {
            ToastMgr.show(message);
        }
    }

    private static String failureText(Throwable e) {
        // The first matching type picks the text. Anything else gets the generic one.
        if (e instanceof IOException) return "网络连接失败";
        if (e instanceof HttpException) return "服务器异常";
        if (e instanceof JsonParseException) return "数据解析失败";
        return "请求失败";
    }
}
