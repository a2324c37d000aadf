package com.calmeto.base;

/**
 * Base screen of the second family: hosts a {@link BasePresenter2}; otherwise the same as
 * {@link BaseActivity}.
 */
public abstract class BaseActivity2<V extends BaseView, P extends BasePresenter2<V>> extends BaseActivity<V, P> {
}
