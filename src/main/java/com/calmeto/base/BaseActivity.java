/*
 * Base screen class that ties an activity's lifecycle to its presenter and to the app-wide
 * activity stack, and gives presenters the BaseView callbacks. Subclasses supply the layout, setup
 * code and presenter, and onCreate runs them in a fixed order so the presenter sees bound views
 * and the subclass's setup before onStart. The loading dialog is built lazily, reused, and
 * dismissed on destroy. Toasts skip empty text, and the empty-hint callbacks do nothing unless
 * overridden.
 */
package com.calmeto.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.calmeto.common.AppManager;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import butterknife.ButterKnife;

/**
 * Base screen. onCreate: layout from getLayoutId(), ButterKnife binding, presenter from
 * createPresenter() (may be null), attach (presenter.onViewAttach), init, presenter.onStart.
 * Every resume calls presenter.onViewResume; onDestroy detaches the presenter. Bound views are
 * not cleared on destroy.
 */
public abstract class BaseActivity<V extends BaseView, P extends BasePresenter<V>> extends RxAppCompatActivity
        implements BaseView {

    protected P presenter;

    private ProgressDialog loadingDialog;

    protected abstract int getLayoutId();

    protected abstract void init(Bundle savedInstanceState);

    protected abstract P createPresenter();

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs on every create so getAppContext works even without the Application's call; passing
        // the same application again leaves the stack untouched.
        AppManager.init(getApplication());
        AppManager.getAppManager().addActivity(this);
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        // Any presenter already on this instance is detached first, ending its bound streams
        // before the new one replaces it.
        if (presenter != null) presenter.detachView();
        presenter = createPresenter();
        // The cast is unchecked: it only holds when the subclass itself implements V.
        if (presenter != null) presenter.attachView((V) this);
        init(savedInstanceState);
        // onStart comes after init so the presenter can use whatever the subclass set up there.
        if (presenter != null) presenter.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (presenter != null) presenter.onViewResume();
    }

    @Override
    protected void onDestroy() {
        // Dismissed here because a dialog still showing when its activity is destroyed leaks its
        // window.
        if (loadingDialog != null && loadingDialog.isShowing()) loadingDialog.dismiss();
        if (presenter != null) presenter.detachView();
        AppManager.getAppManager().removeActivity(this);
        super.onDestroy();
    }

    @Override
    public void showLoading() {
        // A finishing activity gets no dialog, since showing a window there can fail.
        if (isFinishing()) return;
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(this);
            loadingDialog.setMessage("加载中...");
            loadingDialog.setCanceledOnTouchOutside(false);
        }
        // Repeated calls reuse one dialog and never stack a second one.
        if (!loadingDialog.isShowing()) loadingDialog.show();
    }

    @Override
    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) loadingDialog.dismiss();
    }

    @Override
    public void showToastMessage(String msg) {
        showToast(msg);
    }

    @Override
    public void showToastMessage(int resId) {
        showToast(resId);
    }

    @Override
    public void showEmptyHint() {
    }

    @Override
    public void hideEmptyHint() {
    }

    @Override
    public Context getViewContext() {
        return this;
    }

    public void showToast(String msg) {
        // Null or empty text, such as a missing server message, shows nothing.
        if (msg == null || msg.isEmpty()) return;
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public void showToast(int resId) {
        showToast(getString(resId));
    }

    /**
     * The field's text as it is (not trimmed).
     */
    public String getText(TextView textView) {
        return textView.getText().toString();
    }

    /**
     * Dark status bar icons (API 23+).
     */
    public void setLightStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = getWindow().getDecorView();
            // OR-ing keeps the system UI flags already set.
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    /**
     * Content drawn under a translucent status bar (API 19+).
     */
    public void setTranslucentStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }
}
