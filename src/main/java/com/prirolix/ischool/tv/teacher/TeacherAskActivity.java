/*
 * Shows a teacher's leave requests in a pull-to-refresh list that loads more pages as it scrolls.
 * The presenter fetches the pages and calls back through the TeacherAskView methods, which fill
 * the adapter and switch the loading and empty states. A tap on an item opens its detail page. A
 * tap on the nav bar's right text opens TeacherForAskActivity for a result. Any RESULT_OK reloads
 * the list from the first page.
 */
package com.prirolix.ischool.tv.teacher;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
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
import com.prirolix.ischool.adapter.AskAdapter;
import com.prirolix.ischool.model.bean.Ask;
import com.prirolix.ischool.presenter.TeacherAskPresenter;
import com.prirolix.ischool.tv.MainActivity;
import com.prirolix.ischool.tv.school.SchoolAskItemActivity;
import com.prirolix.ischool.view.TeacherAskView;
import com.prirolix.ischool.widget.NavBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能:老师请假页面
 * 描述: 老师请假页面
 */
public class TeacherAskActivity extends BaseActivity2<TeacherAskView, TeacherAskPresenter> implements TeacherAskView,
    PtrAutoLoadMoreLayout.RefreshLoadCallback{

  @Bind(R.id.nav) NavBar nav;
  @Bind(R.id.ptr_ask) PtrAutoLoadMoreLayout<AutoLoadMoreListView> ptrAsk;
  @Bind(R.id.empty) TextView empty;

  /**
   * Created in initList, so it exists only after init has run. A reload replaces its items and a
   * load-more appends to them.
   */
  private AskAdapter adapter;

  public static Intent getLaunchIntent(Context context) {
    return new Intent(context, TeacherAskActivity.class);
  }

  @Override protected int getLayoutId() {
    return R.layout.ac_ask;
  }

  @Override protected void init(Bundle savedInstanceState) {
    nav.setTitle("请假");
    nav.setOnBackClickedListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        onFinish();
      }
    });
    nav.showRightText(R.string.ask_post, new View.OnClickListener() {
      @Override public void onClick(View v) {
        // The request code 1 is not checked in onActivityResult, which looks only at the result
        // code.
        startActivityForResult(TeacherForAskActivity.getLaunchIntent(getViewContext()), 1);
      }
    });

    initList();
  }

  private void initList() {
    ptrAsk.setRefreshLoadCallback(this);
    adapter = new AskAdapter(getApplicationContext(), new AskAdapter.Callback() {
      @Override public void onDeclectClick(int position, Ask item) {
        // The delete goes through the presenter by the item's id. On success, delecSuccess reloads
        // the list.
        presenter.delect(item.id);
      }
    });
    ptrAsk.getPtrView().setAdapter(adapter);

    ptrAsk.getPtrView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Ask ask= (Ask) parent.getAdapter().getItem(position);
        Log.i("msg",">>>>>>>>>>>>>>>><<<<<<<<<<<<<<<<<<<"+ask.id  );
        startActivity(SchoolAskItemActivity.getLaunchIntent(getViewContext(),ask,"2"));
        // This screen closes once the detail opens, so it is not left behind the detail in the
        // back stack.
        finish();
      }
    });
  }

  @Override protected TeacherAskPresenter createPresenter() {
    return new TeacherAskPresenter();
  }

  private void onFinish() {
    // If no MainActivity is being tracked, for example when this screen was opened on its own, one
    // is started first so that closing here still leaves the main screen.
    if (AppManager.getAppManager().getActivity(MainActivity.class) == null) {
      startActivity(MainActivity.getLaunchIntent(TeacherAskActivity.this));
    }
    finish();
  }


  @Override public void hideEmptyHint() {
    empty.setVisibility(View.GONE);
    ptrAsk.setVisibility(View.VISIBLE);
  }

  /**
   * The adapter is emptied too, so rows from an earlier load do not stay under the hint.
   */
  @Override public void showEmptyHint() {
    empty.setVisibility(View.VISIBLE);

    adapter.clear();
  }

  @Override public void showLoading() {
    ptrAsk.setRefreshing();
  }

  @Override public void hideLoading() {
    onLoadingCompleted();
  }

  @Override public void onLoadingCompleted() {
    ptrAsk.complete();
  }

  @Override public void onAllPageLoaded() {
    ptrAsk.disableLoading();
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    if (resultCode == Activity.RESULT_OK) {
      presenter.getData(true);
    }
  }



  /**
   * Fetches the next page without a reload, so renderAsk appends it.
   */
  @Override public void onLoading(PtrFrameLayout frame) {
    presenter.getData(false);
  }

  @Override public void onRefreshing(PtrFrameLayout frame) {
    // Loading is turned back on here because onAllPageLoaded turns it off after the last page.
    ptrAsk.enableLoading();
    // An automatic refresh does not request data here. Only a refresh the user pulls starts
    // getData(true).
    if (!frame.isAutoRefresh()) {
      presenter.getData(true);
    }
  }

  @Override public void onBackPressed() {
    onFinish();
  }

  /**
   * Example: if reload is true and three items arrive, the list becomes exactly those three. If
   * reload is false, they are added after the rows already shown.
   */
  @Override
  public void renderAsk(boolean reload, List<Ask> data) {
    List<Ask> asks = new ArrayList<>();

    // A reload replaces the list; the next page is appended.
    if (reload) adapter.replaceAll(data);
    else adapter.addAll(data);
  }

  @Override
  public void delecSuccess() {
    // After a delete, the first page is fetched again, so the deleted item drops out when
    // renderAsk replaces the list.
    presenter.getData(true);

adapter.notifyDataSetChanged();
  }
}
