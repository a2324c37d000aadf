/*
 * Lists school notices in a pull-to-refresh list with load-more, fed by a presenter through the
 * SchoolNoticeView callbacks. A pull reloads and replaces the list, a load-more appends to it, and
 * both end through complete(). Tapping a notice marks it read, both locally and through the
 * presenter, then shows its content in a web screen. Teachers, managers and headmasters also get a
 * post action; it opens the post screen, and the list reloads when that screen returns success.
 */
package com.prirolix.ischool.tv.school;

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
import com.prirolix.ischool.presenter.SchoolNoticePresenter;
import com.prirolix.ischool.tv.MainActivity;
import com.prirolix.ischool.tv.WebActivity;
import com.prirolix.ischool.util.UserHelper;
import com.prirolix.ischool.view.SchoolNoticeView;
import com.prirolix.ischool.widget.NavBar;

import java.util.List;

public class SchoolNoticeActivity extends BaseActivity2<SchoolNoticeView, SchoolNoticePresenter>
        implements SchoolNoticeView, PtrAutoLoadMoreLayout.RefreshLoadCallback {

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
        if (UserHelper.isTeacher()//老师
                || UserHelper.isManager()//主管
                || UserHelper.isMaster()//校长
                ) {
            // Request code 1 is sent, but onActivityResult checks only the result code.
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
                // Only unread notices are marked, so repeated taps don't call the presenter again.
                // The status is changed locally and the adapter notified, so the row redraws
                // without waiting for a reload.
                if (!notice.isRead()) {
                    presenter.markRead(notice.id);
                    notice.status = 1;
                    adapter.notifyDataSetChanged();
                }
                startActivity(WebActivity.getLaunchIntent(getViewContext(), "通知详情", null, notice.content, false));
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
        // Shows the hint and empties the adapter but leaves the list's visibility unchanged;
        // hideEmptyHint is what makes the list visible again.
        empty.setVisibility(View.VISIBLE);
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
        // Stops load-more until the next pull, where onRefreshing calls enableLoading.
        ptrNotice.disableLoading();
    }

    @Override
    public void onLoading(PtrFrameLayout frame) {
        presenter.getData(false);
    }

    @Override
    public void onRefreshing(PtrFrameLayout frame) {
        ptrNotice.enableLoading();
        // Only a pull the user starts fetches data; an automatic refresh only re-enables loading.
        if (!frame.isAutoRefresh()) {
            presenter.getData(true);
        }
    }

    @Override
    public void renderNotices(boolean reload, List<Notice> notices) {
        // true replaces the list; false appends the page, so load-more results stack under the
        // existing ones.
        if (reload) {
            adapter.replaceAll(notices);
        } else {
            adapter.addAll(notices);
        }

    }

    private void onFinish() {
        // When no MainActivity is open in the app manager, it is started first so there is still a
        // screen to return to after finish.
        if (AppManager.getAppManager().getActivity(MainActivity.class) == null) {
            startActivity(MainActivity.getLaunchIntent(this));
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        onFinish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK, which the post screen sets after a successful post, triggers a full
        // reload.
        if (resultCode == RESULT_OK) {
            presenter.getData(true);
        }
    }
}
