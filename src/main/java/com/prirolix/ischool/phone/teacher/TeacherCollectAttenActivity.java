/*
 * Teacher attendance record screen, showing Atten records in a pull-to-refresh list that loads
 * more pages automatically. init sets the title and wires the list. The activity receives refresh
 * and load callbacks, and the adapter's delete callback passes a record id to the presenter. The
 * presenter drives the screen through the TeacherCollectionView methods: loading, empty hint,
 * rendering and end of pages. A pull, or a RESULT_OK returned from a started activity, reloads
 * from the first page.
 */
package com.prirolix.ischool.phone.teacher;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.calmeto.base.BaseActivity;
import com.calmeto.views.cube.ptr.PtrFrameLayout;
import com.calmeto.views.ptr.layout.PtrAutoLoadMoreLayout;
import com.calmeto.views.ptr.loadmore.widget.AutoLoadMoreListView;
import com.prirolix.ischool.R;
import com.prirolix.ischool.adapter.AttenAdapter;
import com.prirolix.ischool.model.bean.Atten;
import com.prirolix.ischool.presenter.TeacherCollectAttenPresenter;
import com.prirolix.ischool.view.TeacherCollectionView;
import com.prirolix.ischool.widget.NavBar;

import java.util.List;

/**
 * 教师端考勤记录界面
 */
public class TeacherCollectAttenActivity extends BaseActivity<TeacherCollectionView, TeacherCollectAttenPresenter> implements TeacherCollectionView, PtrAutoLoadMoreLayout.RefreshLoadCallback{

    @Bind(R.id.nav)
    NavBar nav;
    @Bind(R.id.ptr_ask)
    PtrAutoLoadMoreLayout<AutoLoadMoreListView> ptrAsk;
    @Bind(R.id.empty)
    TextView empty;
    /**
     * Created in initList, so it exists before any presenter callback such as showEmptyHint uses
     * it.
     */
    private AttenAdapter adapter;

    /**
     * Carries no extras, because the screen needs no arguments.
     */
    public static Intent getLaunchIntent(Context context){
        return new Intent(context,TeacherCollectAttenActivity.class);
    }

    @Override
    protected int getLayoutId(){
        return R.layout.ac_teacher_collect_attend;
    }

    @Override
    protected void init(Bundle savedInstanceState){
        nav.setTitle("考勤记录");
        initList();
    }

    private void initList(){
        ptrAsk.setRefreshLoadCallback(this);
        adapter = new AttenAdapter(getApplicationContext(), new AttenAdapter.Callback() {
            @Override
            public void onDeclectClick(int position, Atten atten) {
                // Only the record id reaches the presenter. The row stays in the list until the
                // presenter renders new data.
                presenter.delect(atten.id);
            }
        });
        ptrAsk.getPtrView().setAdapter(adapter);
    }

    @Override
    protected TeacherCollectAttenPresenter createPresenter(){
        return new TeacherCollectAttenPresenter();
    }

    @Override
    public void hideEmptyHint() {
        empty.setVisibility(View.GONE);
        ptrAsk.setVisibility(View.VISIBLE);
    }

    @Override
    public void showEmptyHint() {
        empty.setVisibility(View.VISIBLE);
        adapter.clear();
    }

    @Override
    public void showLoading() {
        ptrAsk.setRefreshing();
    }

    @Override
    public void hideLoading() {
        // hideLoading and onLoadingCompleted both end in ptrAsk.complete, which stops the refresh
        // or load indicator.
        onLoadingCompleted();
    }

    @Override
    public void onLoadingCompleted() {
        ptrAsk.complete();
    }

    @Override
    public void onAllPageLoaded() {
        // Stops load-more until the next refresh calls enableLoading.
        ptrAsk.disableLoading();
    }

    @Override
    public void onLoading(PtrFrameLayout frame) {
        // false requests the next page.
        presenter.getData(false);
    }

    @Override
    public void onRefreshing(PtrFrameLayout frame) {
        ptrAsk.enableLoading();
        // Only a refresh the user pulls sends a request. An automatic refresh sends none from
        // here.
        if (!frame.isAutoRefresh()) {
            presenter.getData(true);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any request code counts. A result other than RESULT_OK leaves the list as it is.
        if (resultCode == RESULT_OK){
            presenter.getData(true);
        }
    }

    @Override
    public void renderAtten(boolean reload, List<Atten> attens) {
        // The given list takes the place of the current rows whether reload is true or false.
        adapter.replaceAll(attens);
    }

}
