/*
 * Shows the user's viewed class videos in a pull-to-refresh grid that loads further pages on
 * scroll, and lets the user clear them. The presenter drives the screen through the RecordView
 * callbacks: it toggles loading and the empty hint, hands over each page through renderRecords,
 * and signals when no pages remain. Pull and scroll events from ptr come back here as getRecords
 * calls, with true asking for a fresh first page and false for the next page. Clearing goes
 * through a confirm dialog before presenter.clear runs.
 */
package com.prirolix.ischool.phone.mine;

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

import java.util.List;

public class RecordActivity extends BaseActivity2<RecordView, RecordPresenter> implements RecordView, PtrAutoLoadMoreLayout.RefreshLoadCallback {
    public static Intent getLaunchIntent(Context context) {
        return new Intent(context, RecordActivity.class);
    }

    @Bind(R.id.nav)
    NavBar nav;
    @Bind(R.id.ptr)
    PtrAutoLoadMoreLayout<AutoLoadMoreGridView> ptr;
    @Bind(R.id.empty)
    TextView empty;

    /**
     * Created in initListAndAdapter and shared by the grid, the item click handler and the render
     * and empty-hint callbacks, so none of those may run before init.
     */
    private ClassVideoAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.ac_records;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Needs the bound nav and ptr fields, which are still null before binding.
        nav.setTitle(R.string.mr);
        nav.showRightText(R.string.mr_clear, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDialog();
            }
        });
        initListAndAdapter();
    }

    private void initListAndAdapter() {
        adapter = new ClassVideoAdapter(this, true);
        ptr.getPtrView().setAdapter(adapter);
        ptr.setRefreshCallback(this);
        ptr.getPtrView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int pos, long l) {
                // pos indexes the adapter's current list, so item is the video under the tapped
                // cell, and its id selects the detail screen to open.
                ClassVideo item = (ClassVideo) adapter.getItem(pos);
                startActivity(ClassVideoDetailActivity.getLaunchIntent(getViewContext(), item.id));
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
                    public void onClick(@NonNull MaterialDialog materialDialog, @NonNull DialogAction dialogAction) {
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
        // Empties the adapter so stale rows are not shown, but leaves ptr visible; only
        // hideEmptyHint makes ptr visible again when data returns.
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
    public void onLoading(PtrFrameLayout ptrFrameLayout) {
        presenter.getRecords(false);
    }

    @Override
    public void onRefreshing(PtrFrameLayout ptrFrameLayout) {
        ptr.enableLoading();
        if (!ptrFrameLayout.isAutoRefresh()) {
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
    public void renderRecords(boolean reload, List<ClassVideo> records) {
        // A reload replaces the list and a next page is appended: with 10 rows shown, a next page
        // of 10 gives 20 rows, while a reload returning 10 leaves 10.
        if (reload) {
            adapter.replaceAll(records);
        } else {
            adapter.addAll(records);
        }
    }

    @Override
    public void clearSuccess() {
        showToast(R.string.mr_cleared);
    }


}
