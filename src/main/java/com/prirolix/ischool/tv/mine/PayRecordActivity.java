/*
 * Lists the user's pay records in a pull-to-refresh grid that loads more pages at the bottom.
 * PayRecordPresenter fetches pages and answers through PayRecordView. renderPayRecords replaces
 * the adapter contents on a reload and appends otherwise, and onAllPageLoaded turns loading more
 * off. The refresh callbacks registered in init call back into the presenter.
 */
package com.prirolix.ischool.tv.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.calmeto.base.BaseActivity2;
import com.calmeto.views.cube.ptr.PtrFrameLayout;
import com.calmeto.views.ptr.layout.PtrAutoLoadMoreLayout;
import com.calmeto.views.ptr.loadmore.widget.AutoLoadMoreGridView;
import com.prirolix.ischool.R;
import com.prirolix.ischool.adapter.PayRecordAdapter;
import com.prirolix.ischool.model.bean.PayRecord;
import com.prirolix.ischool.presenter.PayRecordPresenter;
import com.prirolix.ischool.view.PayRecordView;
import com.prirolix.ischool.widget.NavBar;

import java.util.List;

public class PayRecordActivity extends BaseActivity2<PayRecordView, PayRecordPresenter> implements
        PayRecordView, PtrAutoLoadMoreLayout.RefreshLoadCallback {

    /**
     * An explicit intent with no extras, since the screen needs no input.
     */
    public static Intent getLaunchIntent(Context context) {
        return new Intent(context, PayRecordActivity.class);
    }

    @Bind(R.id.nav)
    NavBar nav;
    @Bind(R.id.ptr)
    PtrAutoLoadMoreLayout<AutoLoadMoreGridView> ptr;
    @Bind(R.id.empty)
    TextView empty;

    private PayRecordAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.ac_pay_records;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        nav.setTitle(R.string.pr);

        adapter = new PayRecordAdapter(this);
        // The adapter is attached before the callback is registered, so refresh results always
        // have somewhere to land.
        ptr.getPtrView().setAdapter(adapter);
        ptr.setRefreshCallback(this);
    }

    @Override
    protected PayRecordPresenter createPresenter() {
        return new PayRecordPresenter();
    }

    @Override
    public void hideEmptyHint() {
        empty.setVisibility(View.GONE);
        ptr.setVisibility(View.VISIBLE);
    }

    @Override
    public void showEmptyHint() {
        // Clears the list but leaves ptr visible. hideEmptyHint is what shows ptr again.
        empty.setVisibility(View.VISIBLE);
        adapter.clear();
    }

    @Override
    public void showLoading() {
        ptr.setRefreshing();
    }

    @Override
    public void hideLoading() {
        // Shares onLoadingCompleted's path, so both refresh and load-more end in ptr.complete().
        onLoadingCompleted();
    }

    @Override
    public void onLoading(PtrFrameLayout frame) {
        // false asks for the next page, which renderPayRecords then appends.
        presenter.getRecords(false);
    }

    @Override
    public void onRefreshing(PtrFrameLayout frame) {
        // enableLoading re-arms load-more that onAllPageLoaded may have turned off, so paging
        // works again after a pull. An automatic refresh requests nothing here; other refreshes
        // fetch with reload true.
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
    public void renderPayRecords(boolean reload, List<PayRecord> records) {
        // A refresh result replaces the whole list, while a load-more result of, say, 10 records
        // is added after those already shown.
        if (reload) {
            adapter.replaceAll(records);
        } else {
            adapter.addAll(records);
        }
    }
}
