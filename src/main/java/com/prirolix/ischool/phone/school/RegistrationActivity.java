/*
 * Lists registration items in a pull-to-refresh list with load-more paging, and opens a detail
 * screen for a tapped item. The layout's callbacks onRefreshing and onLoading ask the presenter
 * for the first or the next page, and the presenter replies through the RegistrationView methods,
 * with renderRegistration replacing or appending the adapter rows. When the detail screen returns
 * RESULT_OK, the list is reloaded from the first page.
 */
package com.prirolix.ischool.phone.school;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.Bind;

import com.calmeto.base.BaseActivity2;
import com.calmeto.common.AppManager;
import com.calmeto.views.cube.ptr.PtrFrameLayout;
import com.calmeto.views.ptr.layout.PtrAutoLoadMoreLayout;
import com.calmeto.views.ptr.loadmore.widget.AutoLoadMoreListView;
import com.prirolix.ischool.R;
import com.prirolix.ischool.adapter.RegistrationAdapter;
import com.prirolix.ischool.model.bean.Registration;
import com.prirolix.ischool.phone.MainActivity;
import com.prirolix.ischool.presenter.RegistrationPresenter;
import com.prirolix.ischool.view.RegistrationView;
import com.prirolix.ischool.widget.NavBar;

import java.util.List;

public class RegistrationActivity extends BaseActivity2<RegistrationView, RegistrationPresenter> implements RegistrationView,
        PtrAutoLoadMoreLayout.RefreshLoadCallback {
    @Bind(R.id.nav)
    NavBar nav;
    @Bind(R.id.ptr_ask)
    PtrAutoLoadMoreLayout<AutoLoadMoreListView> ptrAsk;
    @Bind(R.id.empty)
    TextView empty;
    private RegistrationAdapter adapter;

    public static Intent getLaunchIntent(Context context) {
        return new Intent(context, RegistrationActivity.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ac_ask;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        nav.setTitle("入学申请");
        nav.setOnBackClickedListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onFinish();
            }
        });
        initList();
    }

    private void initList() {
        ptrAsk.setRefreshLoadCallback(this);
        adapter = new RegistrationAdapter(getApplicationContext(), new RegistrationAdapter.Callback() {
            @Override
            public void onDeclectClick(int position, Registration registration) {

            }
        });
        ptrAsk.getPtrView().setAdapter(adapter);
        ptrAsk.getPtrView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                Registration item = (Registration) adapterView.getAdapter().getItem(position);
                // Started for a result with request code 1 so that onActivityResult can reload the
                // list after the item was handled.
                startActivityForResult(RegistrationItemActivity.getLaunchIntent(getViewContext(), item), 1);
            }
        });
    }

    @Override
    protected RegistrationPresenter createPresenter() {
        return new RegistrationPresenter();
    }

    private void onFinish() {
        // Reopens the main screen only if the app manager holds none, so leaving here does not end
        // on an empty task; finishes either way.
        if (AppManager.getAppManager().getActivity(MainActivity.class) == null) {
            startActivity(MainActivity.getLaunchIntent(this));
        }
        finish();
    }


    @Override
    public void hideEmptyHint() {
        empty.setVisibility(View.GONE);
        ptrAsk.setVisibility(View.VISIBLE);
    }

    @Override
    public void showEmptyHint() {
        empty.setVisibility(View.VISIBLE);
        // Clears the rows as well, so old data does not stay in the adapter while the hint shows.
        adapter.clear();
    }

    @Override
    public void showLoading() {
        ptrAsk.setRefreshing();
    }

    @Override
    public void hideLoading() {
        onLoadingCompleted();
    }

    @Override
    public void onLoadingCompleted() {
        ptrAsk.complete();
    }

    @Override
    public void onAllPageLoaded() {
        ptrAsk.disableLoading();
    }

    @Override
    public void onLoading(PtrFrameLayout frame) {
        presenter.getData(false);
    }

    @Override
    public void onRefreshing(PtrFrameLayout frame) {
        // A refresh starts over from the first page, so paging that onAllPageLoaded stopped is
        // turned back on.
        ptrAsk.enableLoading();
        // A refresh the layout reports as automatic sends no request here.
        if (!frame.isAutoRefresh()) {
            presenter.getData(true);
        }
    }

    @Override
    public void onBackPressed() {
        onFinish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the result code is checked; any RESULT_OK, whatever the request code, reloads from
        // the first page.
        if (resultCode == Activity.RESULT_OK) {
            presenter.getData(true);
        }
    }

    @Override
    public void renderRegistration(boolean reload, List<Registration> registration) {
        // true replaces all rows and false appends, so 10 rows plus a page of 10 give 20.
        if (reload) {
            adapter.replaceAll(registration);
        } else {
            adapter.addAll(registration);
        }
    }

    @Override
    public void delecSuccess() {
        // Asks for the first page again after a delete, and those rows arrive through
        // renderRegistration; notifyDataSetChanged redraws the current rows right away.
        presenter.getData(true);
        adapter.notifyDataSetChanged();
    }
}
