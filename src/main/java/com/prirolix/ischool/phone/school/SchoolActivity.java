/*
 * Lists schools in a pull-to-refresh list that also loads more pages on scroll, filtered by a
 * horizontal menu of areas and grades. The mode, apply or transfer, comes from the launch intent
 * and decides the title, whether the submit button shows and how the adapter and detail screen
 * behave. Refresh and load callbacks ask the presenter for data, and the presenter answers through
 * the render, empty-hint and loading methods. In transfer mode submit sends the adapter's selected
 * school to the presenter, and transferSuccess finishes the screen.
 */
package com.prirolix.ischool.phone.school;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.calmeto.base.BaseActivity;
import com.calmeto.views.cube.ptr.PtrFrameLayout;
import com.calmeto.views.ptr.layout.PtrAutoLoadMoreLayout;
import com.calmeto.views.ptr.loadmore.widget.AutoLoadMoreListView;
import com.prirolix.ischool.R;
import com.prirolix.ischool.adapter.SchoolAdapter;
import com.prirolix.ischool.model.bean.Area;
import com.prirolix.ischool.model.bean.Grade;
import com.prirolix.ischool.model.bean.MenuItem;
import com.prirolix.ischool.model.bean.School;
import com.prirolix.ischool.presenter.SchoolPresenter;
import com.prirolix.ischool.util.ListHelper;
import com.prirolix.ischool.view.SchoolView;
import com.prirolix.ischool.widget.NavBar;
import com.prirolix.ischool.widget.SimpleHorizontalMenu;

import java.util.ArrayList;
import java.util.List;
import com.prirolix.ischool.tv.school.SearchSchoolActivity;

public class SchoolActivity extends BaseActivity<SchoolView, SchoolPresenter> implements SchoolView, PtrAutoLoadMoreLayout.RefreshLoadCallback, SchoolAdapter.Callback {

    @Bind(R.id.nav)
    NavBar nav;
    @Bind(R.id.menu)
    SimpleHorizontalMenu menu;
    @Bind(R.id.ptr_school)
    PtrAutoLoadMoreLayout<AutoLoadMoreListView> ptrSchool;
    @Bind(R.id.btn_submit)
    Button btnSubmit;
    @Bind(R.id.empty)
    TextView empty;

    /**
     * Compared only as == TYPE_APPLY or != TYPE_APPLY, so any value other than 0 behaves as
     * transfer.
     */
    private int type;
    private SchoolAdapter adapter;

    public static final int TYPE_APPLY = 0;
    public static final int TYPE_TRANSFER = 1;

    public static Intent getLaunchIntent(Context context, int type) {
        return new Intent(context, SchoolActivity.class)
                .putExtra("EXTRA_TYPE", type);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ac_school;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // initType must run first because the nav, list and submit button all read type.
        initType();
        initNav();
        initList();
        initMenu();
    }

    private void initType() {
        // A missing extra falls back to apply mode, which hides the submit button.
        type = getIntent().getIntExtra("EXTRA_TYPE", TYPE_APPLY);
        btnSubmit.setVisibility(type == TYPE_APPLY ? View.GONE : View.VISIBLE);
    }

    private void initNav() {
        nav.setTitle(type == TYPE_APPLY ? R.string.apply : R.string.transfer);
        nav.showRightIcon(R.mipmap.search_white, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(SearchSchoolActivity.getLaunchIntent(v.getContext()));
            }
        });
    }

    private void initList() {
        // The third argument is true in transfer mode; the activity is both context and click
        // callback.
        adapter = new SchoolAdapter(this, this, type != TYPE_APPLY);
        ptrSchool.getPtrView().setAdapter(adapter);
        ptrSchool.setRefreshLoadCallback(this);
    }

    private void initMenu() {
        // Areas and grades are requested only when the second or third menu asks; results return
        // through renderAreas and renderLevels. A choice reloads from the first page, and a null
        // selection sends id 0.
        menu.setMenuText(R.string.apply_nearby, R.string.apply_grade, new SimpleHorizontalMenu.Callback() {
            @Override
            public void onGetSecondMenus() {
                presenter.getAreas();
            }

            @Override
            public void onGetThirdMenus() {
                presenter.getLevels();
            }

            @Override
            public void onChoose(boolean isSecond, int selectedPosition, MenuItem selectedMenu) {
                presenter.getData(true, selectedPosition, selectedMenu == null ? 0L : selectedMenu.getId());
            }
        });
    }

    @Override
    protected SchoolPresenter createPresenter() {
        return new SchoolPresenter();
    }

    @Override
    public void hideEmptyHint() {
        empty.setVisibility(View.GONE);
        ptrSchool.setVisibility(View.VISIBLE);
    }

    @Override
    public void showEmptyHint() {
        // Clears the list but leaves the refresh layout visible; hideEmptyHint is what re-shows
        // the list.
        empty.setVisibility(View.VISIBLE);
        adapter.clear();
    }

    @Override
    public void renderAreas(List<Area> areas) {
        menu.setSecondMenus(ListHelper.convert(areas, new ArrayList()));
    }

    @Override
    public void renderLevels(List<Grade> grades) {
        menu.setThirdMenus(ListHelper.convert(grades, new ArrayList()));
    }

    @Override
    public void renderSchools(boolean reload, List<School> schools) {
        // reload replaces the list with a fresh first page; otherwise the page is appended.
        if (reload) adapter.replaceAll(schools);
        else adapter.addAll(schools);
    }

    @Override
    public void transferSuccess() {
        showToast(R.string.transfer_success);
        finish();
    }

    @Override
    public void showLoading() {
        ptrSchool.setRefreshing();
    }

    @Override
    public void hideLoading() {
        ptrSchool.complete();
    }

    @Override
    public void onLoadingCompleted() {
        hideLoading();
    }

    @Override
    public void onAllPageLoaded() {
        // Stops further load-more calls once the presenter reports the last page.
        ptrSchool.disableLoading();
    }

    @Override
    public void onLoading(PtrFrameLayout frame) {
        presenter.getData(false);
    }

    @Override
    public void onRefreshing(PtrFrameLayout frame) {
        // Re-enables loading so a list that reached its last page can page again after a refresh.
        // An automatic refresh makes no request here.
        ptrSchool.enableLoading();
        if (!frame.isAutoRefresh())
            presenter.getData(true);
    }

    /**
     * Called through the binder's debounced listener, not through this annotation directly.
     */
    @OnClick(R.id.btn_submit)
    public void submit() {
        presenter.transfer(adapter.getSelectedSchool());
    }

    @Override
    public void onSchoolClick(int position, School school) {
        // Passes the same mode flag so the detail screen matches apply or transfer.
        startActivity(SchoolDetailActivity.getLaunchIntent(this, school.id, type != TYPE_APPLY));
    }
}
