package com.calmeto.base;

import android.content.Context;

/**
 * What presenters call on their screen. BaseActivity and BaseFragment implement all of it.
 */
public interface BaseView {

    void showLoading();

    void hideLoading();

    void showToastMessage(String msg);

    void showToastMessage(int resId);

    void showEmptyHint();

    void hideEmptyHint();

    /**
     * For a fragment this is its activity, which is null while detached.
     */
    Context getViewContext();
}
