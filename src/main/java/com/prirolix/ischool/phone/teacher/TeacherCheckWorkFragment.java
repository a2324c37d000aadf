/*
 * Shows the list of submitted work for one homework in a pull-to-refresh list that loads more rows
 * automatically. init wires the adapter, the refresh/load callback and row clicks, then initList
 * parses the homework id argument and requests the first page. The presenter answers through the
 * CheckWorkView methods: rows are replaced or appended, and the loading state and empty hint are
 * toggled. Tapping a row opens the submission details for that entry.
 */
package com.prirolix.ischool.phone.teacher;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.Bind;

import com.calmeto.base.BaseFragment;
import com.calmeto.views.cube.ptr.PtrFrameLayout;
import com.calmeto.views.ptr.layout.PtrAutoLoadMoreLayout;
import com.calmeto.views.ptr.loadmore.widget.AutoLoadMoreListView;
import com.prirolix.ischool.R;
import com.prirolix.ischool.adapter.CheckHomeWorkItemAdapter;
import com.prirolix.ischool.model.bean.CheckWork;
import com.prirolix.ischool.presenter.CheckWorkPresenter;
import com.prirolix.ischool.view.CheckWorkView;

import java.util.List;

/**
 * 下拉刷新
 */


public class TeacherCheckWorkFragment extends BaseFragment<CheckWorkView, CheckWorkPresenter> implements CheckWorkView, PtrAutoLoadMoreLayout.RefreshLoadCallback {

    /**
     * Filled by the generated TeacherCheckWorkFragment$$ViewBinder.
     */
    @Bind(R.id.empty)
    TextView empty;
    @Bind(R.id.ptr_homework)
    PtrAutoLoadMoreLayout<AutoLoadMoreListView> ptrHomework;
    private CheckHomeWorkItemAdapter itemAdapter;
    /**
     * Static, so it is shared by all instances. initList sets it, and later page and refresh
     * requests reuse it.
     */
    private static long homeworkid1;

    @Override
    protected int getLayoutId() {
        return R.layout.fr_check_work;
    }

    /**
     * Opens the screen that hosts this fragment for the homework; the class id stays the one that
     * screen last had.
     */
    public static Intent getLaunchIntent(Context context, long homeworkid) {
        Intent intent = new Intent(context, TeacherCheckWorkActivity.class);
        intent.putExtra("EXTRA_POSITION", 0);
        intent.putExtra("homeworkid", homeworkid);
        return intent;
    }


    @Override
    protected void init(Bundle savedInstanceState) {
        itemAdapter=new CheckHomeWorkItemAdapter(getContext());
        ptrHomework.getPtrView().setAdapter(itemAdapter);
        ptrHomework.setRefreshLoadCallback(this);
        ptrHomework.getPtrView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row object comes from the list's own adapter, which holds CheckWork items.
                CheckWork checkWork = (CheckWork)parent.getAdapter().getItem(position);
                startActivity(SummitDetailsActivity.getLaunchIntent(getViewContext(),checkWork));
            }
        });
        initList();
    }

    private void initList(){
        String homeworkid = null;
        Bundle bundle=getArguments();
        if (bundle!=null){
            homeworkid=bundle.getString("homeworkid");
        }
        // Long.parseLong throws NumberFormatException on null or non-numeric text, so the fragment
        // needs a numeric "homeworkid" string argument, as TeacherCheckWorkActivity supplies.
        homeworkid1= Long.parseLong(homeworkid);
        // true asks the presenter to reload from the first page.
        presenter.getData(true,homeworkid1);
    }


    @Override
    protected CheckWorkPresenter createPresenter() {
        return new CheckWorkPresenter();
    }

    @Override
    public void hideEmptyHint() {
        empty.setVisibility(View.GONE);
        ptrHomework.setVisibility(View.VISIBLE);
    }

    @Override
    public void showEmptyHint() {
        empty.setVisibility(View.VISIBLE);
        // Clearing the adapter keeps stale rows from staying in the list while the hint is shown.
        itemAdapter.clear();
    }

    @Override
    public void showLoading() {
        ptrHomework.setRefreshing();
    }

    @Override
    public void hideLoading() {
        ptrHomework.complete();
    }

    @Override
    public void onLoadingCompleted() {
        hideLoading();
    }

    @Override
    public void onAllPageLoaded() {
        // Stops load-more requests until onRefreshing re-enables loading.
        ptrHomework.disableLoading();
    }

    @Override
    public void onLoading(PtrFrameLayout frame) {
        // false requests the next page, which arrives through renderHomeWork with reload false and
        // is appended.
        presenter.getData(false,homeworkid1);
    }

    @Override
    public void onRefreshing(PtrFrameLayout frame) {
        // Re-enabled first so that a list that earlier reached its last page can page again after
        // the refresh.
        ptrHomework.enableLoading();
        // Only a refresh the user pulls starts a request here. An automatic refresh sends none
        // from this method.
        if (!frame.isAutoRefresh()) {
            presenter.getData(true,homeworkid1);
        }
    }

    @Override
    public void renderHomeWork(boolean reload, List<CheckWork> checkWork) {
        // For example, after a pull the presenter sends reload true and the rows are replaced; a
        // later page comes with false and is appended.
        if (reload){
            itemAdapter.replaceAll(checkWork);
        }else {
            itemAdapter.addAll(checkWork);
        }
    }

    @Override
    public void renderNoSummit(List<CheckWork> checkWork) {
    }

}
