/*
 * Lets a teacher review leave requests in a pull-to-refresh list that is filtered by the tab
 * chosen in a horizontal menu. The presenter delivers requests through renderDecideAsk, which
 * keeps a copy in allAsks and splits the requests by state. Choosing a tab only changes pos and
 * filters that copy again, without making a new request. The refresh and loading callbacks drive
 * the container's indicator and its load-more switch. Tapping a row opens the detail screen, and
 * the adapter's callback asks the presenter to delete a request.
 */
package com.prirolix.ischool.tv.school;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.Bind;

import com.calmeto.base.BaseActivity2;
import com.calmeto.views.cube.ptr.PtrFrameLayout;
import com.calmeto.views.ptr.layout.PtrAutoLoadMoreLayout;
import com.calmeto.views.ptr.loadmore.widget.AutoLoadMoreListView;
import com.prirolix.ischool.R;
import com.prirolix.ischool.adapter.TeacherAskAdapter;
import com.prirolix.ischool.model.bean.Ask;
import com.prirolix.ischool.presenter.TeacherDecideAskPresenter;
import com.prirolix.ischool.view.TeacherDecideAskView;
import com.prirolix.ischool.widget.HorizontalMenu;
import com.prirolix.ischool.widget.NavBar;

import java.util.ArrayList;
import java.util.List;

public class TeacherDecideAskActivity extends BaseActivity2<TeacherDecideAskView, TeacherDecideAskPresenter> implements TeacherDecideAskView, PtrAutoLoadMoreLayout.RefreshLoadCallback {
    @Override
    protected int getLayoutId() {
        return R.layout.ac_decide_ask;
    }

    /**
     * Always starts on tab 0, which shows every request.
     */
    public static Intent getLaunchIntent(Context context) {
        Intent intent = new Intent(context, TeacherDecideAskActivity.class);
        intent.putExtra(TeacherDecideAskActivity.EXTRA_POSITION, 0);
        return intent;
    }

    private static final String EXTRA_POSITION = "EXTRA_POSITION";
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
     * Index of the selected tab: 0 shows all requests, 1 shows state 0, 2 shows state 1, and any
     * other value shows the rest.
     */
    private int pos;

    /**
     * The last list received from the presenter, kept so that a tab switch can filter again
     * without reloading.
     */
    private List<Ask> allAsks = new ArrayList<>();

    @Override
    protected void init(Bundle savedInstanceState) {
        // Read before initMenu so that setPosition selects the tab from the intent. It falls back
        // to 0 if the extra is missing.
        pos = getIntent().getIntExtra(EXTRA_POSITION, 0);
        nav.setTitle("请假管理");
        nav.setOnBackClickedListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onFinish();
            }
        });
        initList();
        initMenu();
    }

    private void initList() {
        ptrAsk.setRefreshLoadCallback(this);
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
                startActivity(SchoolAskItemActivity.getLaunchIntent(getViewContext(), ask, "2"));
            }
        });
    }

    private void initMenu() {
        List<HorizontalMenu.Menu> menus = new ArrayList<>();
        // One tab for each array entry. The array's order must match the pos values tested in
        // renderDecideAsk.
        String[] menuStrings = getResources().getStringArray(R.array.stata);
        for (String s : menuStrings) {
            menus.add(new HorizontalMenu.Menu() {
                @Override
                public long getId() {
                    // Every tab reports id 0, so tabs are told apart only by position.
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
                // pos is updated and the last received requests are filtered again for the new tab.
                pos = position;
                renderDecideAsk(true, allAsks);
            }
        });
        menu.setPosition(pos);
    }

    @Override
    protected TeacherDecideAskPresenter createPresenter() {
        return new TeacherDecideAskPresenter();
    }

    @Override
    public void hideEmptyHint() {
        empty.setVisibility(View.GONE);
        ptrAsk.setVisibility(View.VISIBLE);
    }

    @Override
    public void showEmptyHint() {
        empty.setVisibility(View.VISIBLE);
        // Clears the adapter so that no stale rows remain under the hint.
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
        // After the last page, load-more is turned off until a pull-to-refresh turns it back on in
        // onRefreshing.
        ptrAsk.disableLoading();
    }

    @Override
    public void onLoading(PtrFrameLayout frame) {

    }

    @Override
    public void onRefreshing(PtrFrameLayout frame) {
        ptrAsk.enableLoading();
    }

    private void onFinish() {
        finish();
    }

    @Override
    public void onBackPressed() {
        onFinish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void renderDecideAsk(boolean reload, List<Ask> asks) {

        List<Ask> nsubask = new ArrayList<>();
        List<Ask> subask = new ArrayList<>();
        List<Ask> unsubask = new ArrayList<>();
        // Copies the list so that later changes to the caller's list do not change what a tab
        // switch filters.
        allAsks = new ArrayList<>(asks);

        for (int i = 0; i < asks.size(); i++) {
            Ask ask = asks.get(i);
            // Example: states 0, 1, 2 and 5 put one request in nsubask, one in subask and two in
            // unsubask. On tab 3 the adapter shows those two.
            if (ask.state == 0) {
                nsubask.add(ask);
            } else if (ask.state == 1) {
                subask.add(ask);
            } else {
                unsubask.add(ask);
            }
        }
        if (pos == 0) {
            Log.i("msg", ">>>>>>>>>>>>>>>>>>>>>>>>0");
            adapter.replaceAll(asks);

        } else if (pos == 1) {
            Log.i("msg", ">>>>>>>>>>>>>>>>>>>>>>>>1");
            adapter.replaceAll(nsubask);

        } else if (pos == 2) {
            Log.i("msg", ">>>>>>>>>>>>>>>>>>>>>>>>2");
            adapter.replaceAll(subask);

        } else {
            // Any pos above 2 lands here and shows requests whose state is neither 0 nor 1.
            Log.i("msg", ">>>>>>>>>>>>>>>>>>>>>>>>3");

            adapter.replaceAll(unsubask);

        }
    }

    @Override
    public void delectSuccess() {
        // Only asks the adapter to redraw; allAsks is not touched here.
        adapter.notifyDataSetChanged();
    }
}
