package com.calmeto.base;

/**
 * Presenter of the second screen family (BaseActivity2 / BaseFragment2); it works like
 * {@link BasePresenter}.
 */
public abstract class BasePresenter2<V extends BaseView> extends BasePresenter<V> {
}
