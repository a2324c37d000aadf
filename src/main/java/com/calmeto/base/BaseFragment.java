/*
 * Base fragment class that ties a fragment's view lifecycle to its presenter and implements the
 * BaseView callbacks. Unlike the activity, the presenter outlives view recreation: it is created
 * once, reattached on each onCreateView, and detached on each onDestroyView. The callbacks use the
 * host activity and do nothing while the fragment is not attached.
 */
package com.calmeto.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.trello.rxlifecycle.components.support.RxFragment;

import butterknife.ButterKnife;

import rx.Observable;

/**
 * Base fragment. onCreateView: inflate getLayoutId(), ButterKnife binding, presenter from
 * createPresenter() (once per fragment), attach (presenter.onViewAttach), init,
 * presenter.onStart. Every resume calls presenter.onViewResume; onDestroyView detaches the
 * presenter and unbinds the views.
 */
public abstract class BaseFragment<V extends BaseView, P extends BasePresenter<V>> extends RxFragment
        implements BaseView {

    protected P presenter;

    private ProgressDialog loadingDialog;

    protected abstract int getLayoutId();

    protected abstract void init(Bundle savedInstanceState);

    protected abstract P createPresenter();

    @Override
    @SuppressWarnings("unchecked")
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View root = inflater.inflate(getLayoutId(), container, false);
        ButterKnife.bind(this, root);
        // Kept across view recreation, for example after returning from the back stack, so its
        // state survives.
        if (presenter == null) presenter = createPresenter();
        if (presenter != null) presenter.attachView((V) this);
        init(savedInstanceState);
        if (presenter != null) presenter.onStart();
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (presenter != null) presenter.onViewResume();
    }

    @Override
    public void onDestroyView() {
        if (loadingDialog != null && loadingDialog.isShowing()) loadingDialog.dismiss();
        // Cleared so the next view builds a dialog on its current activity instead of reusing this
        // one.
        loadingDialog = null;
        if (presenter != null) presenter.detachView();
        // Unbinding nulls the bound view fields, so callbacks arriving after this must not touch
        // them.
        ButterKnife.unbind(this);
        super.onDestroyView();
    }

    /**
     * Ends an event stream with this fragment's lifecycle.
     */
    public <T> Observable.Transformer<T, T> bind() {
        return LifecycleBinding.untilCorrespondingEvent(this);
    }

    @Override
    public void showLoading() {
        FragmentActivity activity = getActivity();
        // No dialog is shown while the fragment is detached or while the activity is finishing.
        if (activity == null || activity.isFinishing()) return;
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(activity);
            loadingDialog.setMessage("加载中...");
            loadingDialog.setCanceledOnTouchOutside(false);
        }
        if (!loadingDialog.isShowing()) loadingDialog.show();
    }

    @Override
    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) loadingDialog.dismiss();
    }

    @Override
    public void showToastMessage(String msg) {
        Context context = getActivity();
        if (context == null || msg == null || msg.isEmpty()) return;
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showToastMessage(int resId) {
        // getString needs an attached fragment, so a detached one shows nothing.
        if (getActivity() == null) return;
        showToastMessage(getString(resId));
    }

    @Override
    public void showEmptyHint() {
    }

    @Override
    public void hideEmptyHint() {
    }

    @Override
    public Context getViewContext() {
        // Null while the fragment is not attached.
        return getActivity();
    }
}
