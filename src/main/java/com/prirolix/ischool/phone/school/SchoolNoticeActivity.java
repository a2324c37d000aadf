/*
 * Lists school notices in a pull-to-refresh list that loads further pages automatically.
 * SchoolNoticePresenter fetches data through getData, with true for a reload from the top and
 * false for the next page. It hands each page back to renderNotices, which replaces or appends
 * accordingly. Teachers, managers and masters also get a post button that opens the posting
 * screen, and the list reloads when that screen returns RESULT_OK. Both back paths go through
 * onFinish, which starts MainActivity when AppManager holds none.
 */
package com.prirolix.ischool.phone.school;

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
import com.prirolix.ischool.adapter.NoticeAdapter;
import com.prirolix.ischool.model.bean.Notice;
import com.prirolix.ischool.phone.MainActivity;
import com.prirolix.ischool.phone.main.NoticeDetialsActivity;
import com.prirolix.ischool.presenter.SchoolNoticePresenter;
import com.prirolix.ischool.util.UserHelper;
import com.prirolix.ischool.view.SchoolNoticeView;
import com.prirolix.ischool.widget.NavBar;

import java.util.List;
import com.prirolix.ischool.tv.school.SchoolPostNoticeActivity;

public class SchoolNoticeActivity extends BaseActivity2<SchoolNoticeView, SchoolNoticePresenter> implements SchoolNoticeView, PtrAutoLoadMoreLayout.RefreshLoadCallback {
    @Bind(R.id.nav)
    NavBar nav;
    @Bind(R.id.ptr_notice)
    PtrAutoLoadMoreLayout<AutoLoadMoreListView> ptrNotice;
    @Bind(R.id.empty)
    TextView empty;

    private NoticeAdapter adapter;

    public static Intent getLaunchIntent(Context context) {
        return new Intent(context, SchoolNoticeActivity.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ac_notice;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        nav.setTitle(R.string.notice);
        nav.setOnBackClickedListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onFinish();
            }
        });
        // Only these three roles see the post button; the request code 1 is not checked when the
        // result comes back.
        if (UserHelper.isTeacher() || UserHelper.isManager() || UserHelper.isMaster()) {
            nav.showRightText(R.string.post, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivityForResult(SchoolPostNoticeActivity.getLaunchIntent(getViewContext()), 1);
                }
            });
        }
        initList();
    }

    private void initList() {
        adapter = new NoticeAdapter(this);
        ptrNotice.getPtrView().setAdapter(adapter);
        ptrNotice.setRefreshLoadCallback(this);
        ptrNotice.getPtrView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Notice notice = (Notice) parent.getAdapter().getItem(position);
                // An unread notice is marked read through the presenter and locally by setting
                // status to 1. The list is then redrawn, so it shows as read without waiting for a
                // reload.
                if (!notice.isRead()) {
                    presenter.markRead(notice.id);
                    notice.status = 1;
                    adapter.notifyDataSetChanged();
                }
                startActivity(NoticeDetialsActivity.getLaunchIntent(getViewContext(), notice));
            }
        });
    }

    @Override
    protected SchoolNoticePresenter createPresenter() {
        return new SchoolNoticePresenter();
    }

    @Override
    public void hideEmptyHint() {
        empty.setVisibility(View.GONE);
        ptrNotice.setVisibility(View.VISIBLE);
    }

    @Override
    public void showEmptyHint() {
        empty.setVisibility(View.VISIBLE);
        // Clearing the adapter keeps no old notices in the list while the hint is showing.
        adapter.clear();
    }

    @Override
    public void showLoading() {
        ptrNotice.setRefreshing();
    }

    @Override
    public void hideLoading() {
        onLoadingCompleted();
    }

    @Override
    public void onLoadingCompleted() {
        ptrNotice.complete();
    }

    @Override
    public void onAllPageLoaded() {
        // Stops further auto-loading once the presenter reports the last page; onRefreshing turns
        // it back on.
        ptrNotice.disableLoading();
    }

    @Override
    public void onLoading(PtrFrameLayout frame) {
        presenter.getData(false);
    }

    @Override
    public void onRefreshing(PtrFrameLayout frame) {
        // Loading is re-enabled first so a list that reached its last page can page again after a
        // refresh. Automatic refreshes skip the reload.
        ptrNotice.enableLoading();
        if (!frame.isAutoRefresh()) {
            presenter.getData(true);
        }
    }

    @Override
    public void renderNotices(boolean reload, List<Notice> notices) {
        if (reload) {
            adapter.replaceAll(notices);
        } else {
            adapter.addAll(notices);
        }
    }

    private void onFinish() {
        // MainActivity is started first when AppManager holds none, so it is shown once this
        // screen finishes.
        if (AppManager.getAppManager().getActivity(MainActivity.class) == null) {
            startActivity(MainActivity.getLaunchIntent(this));
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back goes through onFinish so it gets the same MainActivity check as the nav bar's back
        // button.
        onFinish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any successful result reloads from the first page; requestCode is not compared.
        if (resultCode == RESULT_OK) {
            presenter.getData(true);
        }
    }
}
