/*
 * Lists notices in a pull-to-refresh list that also loads further pages at its end. Data is
 * requested from NoticePresenter with getData(true) for a fresh first page or getData(false) for
 * the next page. It comes back through the NoticeView callbacks: renderNotices replaces or appends
 * items, and the loading and empty-hint methods drive the list frame. Teachers and managers also
 * get a post button, and a successful result from it triggers a reload. Leaving the screen always
 * goes through onFinish, so that MainActivity exists afterwards.
 */
package com.prirolix.ischool.tv.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.Bind;

import com.calmeto.base.BaseActivity;
import com.calmeto.common.AppManager;
import com.calmeto.views.cube.ptr.PtrFrameLayout;
import com.calmeto.views.ptr.layout.PtrAutoLoadMoreLayout;
import com.calmeto.views.ptr.loadmore.widget.AutoLoadMoreListView;
import com.prirolix.ischool.R;
import com.prirolix.ischool.adapter.NoticeAdapter;
import com.prirolix.ischool.authority.AuthorityContext;
import com.prirolix.ischool.model.bean.Notice;
import com.prirolix.ischool.presenter.NoticePresenter;
import com.prirolix.ischool.tv.MainActivity;
import com.prirolix.ischool.tv.WebActivity;
import com.prirolix.ischool.tv.teacher.PostNoticeActivity;
import com.prirolix.ischool.util.UserHelper;
import com.prirolix.ischool.view.NoticeView;
import com.prirolix.ischool.widget.NavBar;

import java.util.List;

public class NoticeActivity extends BaseActivity<NoticeView, NoticePresenter> implements NoticeView, PtrAutoLoadMoreLayout.RefreshLoadCallback {
    @Bind(R.id.nav)
    NavBar nav;
    @Bind(R.id.ptr_notice)
    PtrAutoLoadMoreLayout<AutoLoadMoreListView> ptrNotice;
    @Bind(R.id.empty)
    TextView empty;

    public static Intent getLaunchIntent(Context context) {
        return new Intent(context, NoticeActivity.class);
    }

    /**
     * Created in initList and shared by the item click handler, renderNotices and showEmptyHint.
     */
    private NoticeAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.ac_notice;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        nav.setTitle(R.string.notice);
        // The nav back arrow and the system back key both route to onFinish, so both reopen
        // MainActivity when it is missing.
        nav.setOnBackClickedListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onFinish();
            }
        });
        // Only teachers and managers get the post button; other roles see none.
        if (UserHelper.isTeacher() || UserHelper.isManager()) {
            nav.showRightText(R.string.post, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 需要二次判断，未受权的用户仍然显示"发布"按钮
                    if (UserHelper.isTeacher()) {
                        // For teachers, each tap checks authority and opens nothing when the check
                        // fails; managers skip the check and go straight to the post screen.
                        if (AuthorityContext.get().checkTeacherAuthority()) {
                            // Request code 1 is not inspected on return; onActivityResult reloads
                            // on any RESULT_OK.
                            startActivityForResult(PostNoticeActivity.getLaunchIntent(getViewContext()), 1);
                        }
                    } else {
                        startActivityForResult(PostNoticeActivity.getLaunchIntent(getViewContext()), 1);
                    }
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
                // Reading through parent's adapter gives the Notice at the tapped position as the
                // list itself counts rows.
                Notice notice = (Notice) parent.getAdapter().getItem(position);
                // Only unread notices are reported, so tapping a read notice just opens it again.
                if (!notice.isRead()) {
                    presenter.markRead(notice.id);
                    // Setting status to 1 locally and notifying the adapter redraws the row as
                    // read at once, without waiting for a reload.
                    notice.status = 1;
                    adapter.notifyDataSetChanged();
                }
                // The notice content goes to WebActivity under a fixed detail title, and it opens
                // whether or not markRead was sent.
                startActivity(WebActivity.getLaunchIntent(getViewContext(), "通知详情", null, notice.content, false));
            }
        });
    }

    @Override
    protected NoticePresenter createPresenter() {
        return new NoticePresenter();
    }

    @Override
    public void hideEmptyHint() {
        empty.setVisibility(View.GONE);
        ptrNotice.setVisibility(View.VISIBLE);
    }

    @Override
    public void showEmptyHint() {
        // The list keeps its visibility here; clearing the adapter makes sure no stale notices
        // remain under the hint.
        empty.setVisibility(View.VISIBLE);
        adapter.clear();
    }

    @Override
    public void showLoading() {
        ptrNotice.setRefreshing();
    }

    @Override
    public void hideLoading() {
        // hideLoading and onLoadingCompleted share one path, ptrNotice.complete(), so both end the
        // refresh or load-more state the same way.
        onLoadingCompleted();
    }

    @Override
    public void onLoadingCompleted() {
        ptrNotice.complete();
    }

    @Override
    public void onAllPageLoaded() {
        // Once every page is in, end-of-list loading is switched off until the next refresh turns
        // it back on.
        ptrNotice.disableLoading();
    }

    @Override
    public void onLoading(PtrFrameLayout frame) {
        // Asks for the next page; renderNotices then receives reload false and appends.
        presenter.getData(false);
    }

    @Override
    public void onRefreshing(PtrFrameLayout frame) {
        // Loading is re-enabled on every refresh, so a list that reached its last page can page
        // again after reloading.
        ptrNotice.enableLoading();
        // A refresh that the frame marks as automatic requests nothing here; only a manual pull
        // calls getData(true).
        if (!frame.isAutoRefresh()) {
            presenter.getData(true);
        }
    }

    @Override
    public void renderNotices(boolean reload, List<Notice> notices) {
        // A reload, for example after a pull or a new post, replaces the whole list, while a page
        // load appends to it.
        if (reload) {
            adapter.replaceAll(notices);
        } else {
            adapter.addAll(notices);
        }
    }

    private void onFinish() {
        // If AppManager tracks no MainActivity, one is started before this screen finishes, so
        // closing notices never leaves the user without the main screen.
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
        // Any successful result, here from the post screen, reloads from the first page; cancelled
        // results change nothing.
        if (resultCode == RESULT_OK) {
            presenter.getData(true);
        }
    }
}
