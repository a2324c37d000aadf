/*
 * Shows a paged grid of class-video records with pull-to-refresh and automatic load-more, and lets
 * the user clear the records. The ptr layout calls onRefreshing and onLoading, which ask the
 * presenter for records with true for a fresh first page or false for the next page. The presenter
 * answers through renderRecords, the empty-hint methods, onAllPageLoaded and hideLoading. Tapping
 * an item opens its video details. The nav bar's right-hand text opens a confirm dialog whose
 * positive button calls presenter.clear.
 */
package com.prirolix.ischool.tv.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.Bind;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.calmeto.base.BaseActivity2;
import com.calmeto.views.cube.ptr.PtrFrameLayout;
import com.calmeto.views.ptr.layout.PtrAutoLoadMoreLayout;
import com.calmeto.views.ptr.loadmore.widget.AutoLoadMoreGridView;
import com.prirolix.ischool.R;
import com.prirolix.ischool.adapter.ClassVideoAdapter;
import com.prirolix.ischool.model.bean.ClassVideo;
import com.prirolix.ischool.tv.video.ClassVideoDetailActivity;
import com.prirolix.ischool.presenter.RecordPresenter;
import com.prirolix.ischool.view.RecordView;
import com.prirolix.ischool.widget.NavBar;
import com.prirolix.ischool.widget.StandardWindow;

import java.util.List;

public class RecordActivity extends BaseActivity2<RecordView, RecordPresenter> implements RecordView, PtrAutoLoadMoreLayout.RefreshLoadCallback {

    @Bind(R.id.nav)
    NavBar nav;
    @Bind(R.id.ptr)
    PtrAutoLoadMoreLayout<AutoLoadMoreGridView> ptr;
    @Bind(R.id.empty)
    TextView empty;
    private ClassVideoAdapter adapter;
    private StandardWindow window;

    public static Intent getLaunchIntent(Context context) {
        return new Intent(context, RecordActivity.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ac_records;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        nav.setTitle(R.string.mr);
        nav.showRightText(R.string.mr_clear, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog();
            }
        });
        initListAndAdapter();
    }

    /**
     * The adapter is created here, during init, because renderRecords and showEmptyHint use it as
     * soon as the presenter responds.
     */
    private void initListAndAdapter() {
        adapter = new ClassVideoAdapter(this, true);
        ptr.getPtrView().setAdapter(adapter);
        ptr.setRefreshCallback(this);
        ptr.getPtrView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the id of the clicked ClassVideo is passed to the detail screen.
                startActivity(ClassVideoDetailActivity.getLaunchIntent(getViewContext(), ((ClassVideo) adapter.getItem(position)).id));
            }
        });

    }

    @Override
    protected RecordPresenter createPresenter() {
        return new RecordPresenter();
    }

    private void showDialog() {
        new MaterialDialog.Builder(this)
                .title(R.string.hint)
                .content(R.string.mr_clear_hint)
                .positiveText(R.string.ok)
                .negativeText(R.string.cancel)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        presenter.clear();
                    }
                })
                .show();
    }

    @Override
    public void hideEmptyHint() {
        empty.setVisibility(View.GONE);
        ptr.setVisibility(View.VISIBLE);
    }

    @Override
    public void showEmptyHint() {
        // Empties the adapter but leaves the grid's visibility unchanged; hideEmptyHint is what
        // makes the grid visible again.
        adapter.clear();
        empty.setVisibility(View.VISIBLE);
    }

    @Override
    public void showLoading() {
        ptr.setRefreshing();
    }

    @Override
    public void hideLoading() {
        onLoadingCompleted();
    }

    @Override
    public void onLoading(PtrFrameLayout frame) {
        presenter.getRecords(false);
    }

    @Override
    public void onRefreshing(PtrFrameLayout frame) {
        ptr.enableLoading();
        if (!frame.isAutoRefresh()) {
            presenter.getRecords(true);
        }
    }

    @Override
    public void onLoadingCompleted() {
        ptr.complete();
    }

    @Override
    public void onAllPageLoaded() {
        ptr.disableLoading();
    }

    @Override
    public void renderRecords(boolean isRefresh, List<ClassVideo> records) {
        if (isRefresh)
            adapter.replaceAll(records);
        else
            adapter.addAll(records);
    }

    @Override
    public void clearSuccess() {
        showToast(R.string.mr_cleared);
    }
}
