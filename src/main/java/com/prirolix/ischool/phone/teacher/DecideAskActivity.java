/*
 * Lists Ask records in a pull-to-refresh, auto-load-more list, with a horizontal tab menu that
 * filters them by state. DecideAskPresenter loads pages and calls renderDecideAsk. That method
 * splits each page by Ask.state and shows only the group matching the tab index in pos. Pull and
 * load-more gestures return through RefreshLoadCallback and call presenter.getData: true for a
 * fresh first page, false for the next page. Leaving the screen reopens MainActivity when it is no
 * longer open.
 */
package com.prirolix.ischool.phone.teacher;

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
import com.prirolix.ischool.adapter.TeacherAskAdapter;
import com.prirolix.ischool.model.bean.Ask;
import com.prirolix.ischool.phone.MainActivity;
import com.prirolix.ischool.phone.main.AskItemActivity;
import com.prirolix.ischool.presenter.DecideAskPresenter;
import com.prirolix.ischool.view.DecideAskView;
import com.prirolix.ischool.widget.HorizontalMenu;
import com.prirolix.ischool.widget.NavBar;

import java.util.ArrayList;
import java.util.List;
import com.prirolix.ischool.tv.teacher.SerchAskActivity;

public class DecideAskActivity extends BaseActivity2<DecideAskView, DecideAskPresenter> implements DecideAskView, PtrAutoLoadMoreLayout.RefreshLoadCallback {

    @Bind(R.id.nav)
    NavBar nav;
    @Bind(R.id.menu)
    HorizontalMenu menu;
    @Bind(R.id.ptr_ask)
    PtrAutoLoadMoreLayout<AutoLoadMoreListView> ptrAsk;
    @Bind(R.id.empty)
    TextView empty;
    private TeacherAskAdapter adapter;
    /**
     * Index of the selected tab: 0 shows every ask, 1 state 0, 2 state 1, and 3 any other state.
     */
    private int pos;

    @Override
    protected int getLayoutId() {
        return R.layout.ac_decide_ask;
    }

    public static Intent getLaunchIntent(Context context) {
        Intent intent = new Intent(context, DecideAskActivity.class);
        // The screen always opens on the first tab; init reads this extra back with the same
        // default.
        intent.putExtra("EXTRA_POSITION", 0);
        return intent;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        pos = getIntent().getIntExtra("EXTRA_POSITION", 0);
        nav.setTitle("请假管理");
        nav.setOnBackClickedListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onFinish();
            }
        });
        nav.showRightText(R.string.search, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(SerchAskActivity.getLaunchIntent(v.getContext()));
            }
        });
        initList();
        initMenu();
    }


    private void initList() {
        ptrAsk.setRefreshLoadCallback(this);
        // A delete tap asks the presenter to delete by id. delectSuccess then reloads the first
        // page.
        adapter = new TeacherAskAdapter(getApplicationContext(), new TeacherAskAdapter.Callback() {
            @Override
            public void onDeclectClick(int position, Ask ask) {
                presenter.delect(ask.id);
            }
        });
        ptrAsk.getPtrView().setAdapter(adapter);
        ptrAsk.getPtrView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Ask ask = (Ask) parent.getAdapter().getItem(position);
                startActivity(AskItemActivity.getLaunchIntent(getViewContext(), ask, "1"));
            }
        });
    }

    private void initMenu() {
        List<HorizontalMenu.Menu> menus = new ArrayList<>();
        String[] menuStrings = getResources().getStringArray(R.array.stata);
        for (final String s : menuStrings) {
            // Every tab reports id 0, so tabs are told apart only by position.
            menus.add(new HorizontalMenu.Menu() {
                @Override
                public long getId() {
                    return 0;
                }

                @Override
                public String getName() {
                    return s;
                }
            });
        }
        menu.setMenu(menus);
        menu.setCallBack(new HorizontalMenu.CallBack() {
            @Override
            public void onCall(HorizontalMenu menu, int position, long id) {
                // Switching tab reloads from the first page and stores the new tab in pos for
                // renderDecideAsk to filter by.
                presenter.getData(true);
                pos = position;
            }
        });
        menu.setPosition(pos);
    }

    @Override
    protected DecideAskPresenter createPresenter() {
        return new DecideAskPresenter();
    }

    @Override
    public void hideEmptyHint() {
        empty.setVisibility(View.GONE);
        ptrAsk.setVisibility(View.VISIBLE);
    }

    @Override
    public void showEmptyHint() {
        // Only the adapter is cleared here; hideEmptyHint is what toggles the list back to
        // visible.
        empty.setVisibility(View.VISIBLE);
        adapter.clear();
    }

    @Override
    public void showLoading() {
        ptrAsk.setRefreshing();
    }

    @Override
    public void hideLoading() {
        // Both hideLoading and onLoadingCompleted end the refresh or load-more animation through
        // complete.
        onLoadingCompleted();
    }

    @Override
    public void onLoadingCompleted() {
        ptrAsk.complete();
    }

    @Override
    public void onAllPageLoaded() {
        // Load-more stays off after the last page until the next refresh turns it back on in
        // onRefreshing.
        ptrAsk.disableLoading();
    }

    @Override
    public void onLoading(PtrFrameLayout frame) {
        presenter.getData(false);
    }

    @Override
    public void onRefreshing(PtrFrameLayout frame) {
        // Loading is re-enabled first, so a list that reached its last page can page again after a
        // refresh.
        ptrAsk.enableLoading();
        // A refresh started in code (isAutoRefresh, as with setRefreshing in showLoading) does not
        // request data. Only a user pull calls getData(true).
        if (!frame.isAutoRefresh()) {
            presenter.getData(true);
        }
    }

    private void onFinish() {
        // AppManager is asked whether a MainActivity is open. If none is, one is started before
        // this screen finishes.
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
        // Any result of RESULT_OK reloads from page one, whatever the request code.
        if (resultCode == RESULT_OK) {
            presenter.getData(true);
        }
    }

    @Override
    public void renderDecideAsk(boolean reload, List<Ask> asks) {
        // Each page is split by state: 0 into nsubask, 1 into subask, and anything else into
        // unsubask. Load-more pages are split and appended the same way.
        List<Ask> nsubask = new ArrayList<>();
        List<Ask> subask = new ArrayList<>();
        List<Ask> unsubask = new ArrayList<>();

        // 分别添加到新的队列中区
        for (int i = 0; i < asks.size(); i++) {
            Ask ask = asks.get(i);
            if (ask.state == 0) {
                nsubask.add(ask);
            } else if (ask.state == 1) {
                subask.add(ask);
            } else {
                unsubask.add(ask);
            }
        }
        // With pos 2 and a page of states [0, 1, 1, 2], only the two state-1 asks reach show.
        if (pos == 0) {
            Log.i("msg", ">>>>>>>>>>>>>>>>>>>>>>>>0");
            show(reload, asks);
        } else if (pos == 1) {
            Log.i("msg", ">>>>>>>>>>>>>>>>>>>>>>>>1");
            show(reload, nsubask);
        } else if (pos == 2) {
            Log.i("msg", ">>>>>>>>>>>>>>>>>>>>>>>>2");
            show(reload, subask);
        } else {
            Log.i("msg", ">>>>>>>>>>>>>>>>>>>>>>>>3");
            show(reload, unsubask);
        }
    }

    private void show(boolean reload, List<Ask> page) {
        // A reload replaces all rows; otherwise the page is appended.
        if (reload) adapter.replaceAll(page);
        else adapter.addAll(page);
    }

    @Override
    public void delectSuccess() {
        // Reloading the first page removes the deleted ask from the list.
        presenter.getData(true);
        adapter.notifyDataSetChanged();
    }
}
