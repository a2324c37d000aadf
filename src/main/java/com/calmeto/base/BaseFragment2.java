package com.calmeto.base;

/**
 * Base fragment of the second family: hosts a {@link BasePresenter2}; otherwise the same as
 * {@link BaseFragment}.
 */
public abstract class BaseFragment2<V extends BaseView, P extends BasePresenter2<V>> extends BaseFragment<V, P> {
}
