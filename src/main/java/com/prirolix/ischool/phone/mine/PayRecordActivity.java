/*
 * Shows the user's pay records in a pull-to-refresh grid that loads more as it scrolls. The
 * presenter drives this activity through the PayRecordView callbacks, while the ptr layout calls
 * back into onRefreshing and onLoading. A pull asks the presenter for a reload and a load-more
 * asks for further records, and renderPayRecords replaces or extends the adapter's contents to
 * match.
 */
package com.prirolix.ischool.phone.mine;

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

public class PayRecordActivity extends BaseActivity2<PayRecordView, PayRecordPresenter> implements PayRecordView, PtrAutoLoadMoreLayout.RefreshLoadCallback {

    @Bind(R.id.nav)
    NavBar nav;
    @Bind(R.id.ptr)
    PtrAutoLoadMoreLayout<AutoLoadMoreGridView> ptr;
    @Bind(R.id.empty)
    TextView empty;

    private PayRecordAdapter adapter;

    public static Intent getLaunchIntent(Context context) {
        return new Intent(context, PayRecordActivity.class);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.ac_pay_records;
    }


    @Override
    protected void init(Bundle savedInstanceState) {
        nav.setTitle(R.string.pr);
        adapter = new PayRecordAdapter(this);
        // The adapter sits on the grid inside ptr, so every render below reaches the screen
        // through it.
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
        // ptr's visibility is left as it is here; only hideEmptyHint sets it visible again.
        empty.setVisibility(View.VISIBLE);
        adapter.clear();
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
        // Re-arms load-more, which onAllPageLoaded turns off once the last page has arrived.
        ptr.enableLoading();
        // An automatic refresh skips the fetch, so only a refresh the user starts asks the
        // presenter for a reload.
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
        // A reload replaces the list; a load-more page is appended after the rows already shown.
        if (reload) {
            adapter.replaceAll(records);
        } else {
            adapter.addAll(records);
        }
    }

}
