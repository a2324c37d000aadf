/*
 * Lists enrolment items in a pull-to-refresh list with load-more paging, and lets the user decide
 * on one item through a popup menu. The list layout calls onRefreshing and onLoading, which ask
 * the presenter for the first page or the next one; the presenter answers through the EnrolView
 * methods, and renderEnrol replaces or appends the adapter rows. A tapped item is kept in the
 * enrol field so that the option chosen in the popup can submit a decision for it. Leaving by the
 * back key or the nav bar first reopens the main screen if it is not already open.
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
import com.prirolix.ischool.adapter.EnrolAdapter;
import com.prirolix.ischool.model.bean.Enrol;
import com.prirolix.ischool.model.bean.MenuItem;
import com.prirolix.ischool.phone.MainActivity;
import com.prirolix.ischool.presenter.EnrolPresenter;
import com.prirolix.ischool.util.UserHelper;
import com.prirolix.ischool.view.EnrolView;
import com.prirolix.ischool.widget.NavBar;
import com.prirolix.ischool.widget.PopMenu;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class EnrolActivity extends BaseActivity2<EnrolView, EnrolPresenter> implements EnrolView,
        PtrAutoLoadMoreLayout.RefreshLoadCallback {
    @Bind(R.id.nav)
    NavBar nav;
    @Bind(R.id.ptr_ask)
    PtrAutoLoadMoreLayout<AutoLoadMoreListView> ptrAsk;
    @Bind(R.id.empty)
    TextView empty;
    private EnrolAdapter adapter;
    /**
     * Last tapped item, set in the click listener before onDecide opens the menu and read when a
     * menu option is chosen.
     */
    private Enrol enrol;

    public static Intent getLaunchIntent(Context context) {
        return new Intent(context, EnrolActivity.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ac_enrol;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        nav.setTitle("报名审批");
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
        adapter = new EnrolAdapter(getApplicationContext(), new EnrolAdapter.Callback() {
            @Override
            public void onDeclectClick(int position, Enrol enrol) {


            }
        });
        ptrAsk.getPtrView().setAdapter(adapter);
        ptrAsk.getPtrView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // An item whose state is 1 only gets a toast; any other state opens the decision
                // menu.
                enrol = (Enrol) adapterView.getAdapter().getItem(position);
                if (enrol.state == 1) {
                    showToast("已审批通过");
                } else {
                    onDecide();
                }
            }
        });
    }

    private void onDecide() {
        PopMenu menu = new PopMenu(this, new PopMenu.Callback() {
            @Override
            public void onChoose(int position, MenuItem menu) {
                // Option 0 submits decision code 1 and option 1 submits code 2, both with the
                // current user id; any other position does nothing.
                switch (position) {
                    case 0:
                        presenter.submit(enrol.id, UserHelper.getUserId(), 1);
                        break;
                    case 1:
                        presenter.submit(enrol.id, UserHelper.getUserId(), 2);
                        break;
                }
            }

            @Override
            public void onDismiss() {

            }
        });
        List<String> name = Arrays.asList("通过", "不通过");
        // The labels become menu items in list order, so their order must match the case numbers
        // in onChoose.
        menu.setMenu(Menu(name));
        menu.showInCenter(nav);
    }

    /**
     * Wraps each string in a MenuItem that returns that string as its text and 0 as its id; an
     * empty list gives an empty menu, and two labels give two items whose ids are both 0.
     */
    public static List<MenuItem> Menu(List<String> string) {
        List<MenuItem> items = new ArrayList<>();
        for (final String s : string) {
            items.add(new MenuItem() {
                public long getId() {
                    return 0;
                }

                public String getMenu() {
                    return s;
                }
            });
        }
        return items;
    }

    @Override
    protected EnrolPresenter createPresenter() {
        return new EnrolPresenter();
    }

    private void onFinish() {
        // Starts the main screen only when the app manager holds no instance of it, then closes
        // this screen in either case.
        if (AppManager.getAppManager().getActivity(MainActivity.class) == null) {
            startActivity(MainActivity.getLaunchIntent(this));
        }
        finish();
    }

    @Override
    public void submitSuccess() {
        showToast("审批完成");
    }

    @Override
    public void hideEmptyHint() {
        empty.setVisibility(View.GONE);
        ptrAsk.setVisibility(View.VISIBLE);
    }

    @Override
    public void showEmptyHint() {
        empty.setVisibility(View.VISIBLE);
        // Showing the hint also empties the adapter so old rows do not remain; the list view
        // itself is left visible.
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
        // A refresh starts again from the first page, so paging that onAllPageLoaded turned off is
        // switched back on.
        ptrAsk.enableLoading();
        // A refresh the layout reports as automatic sends no request here; only other refreshes
        // call getData(true).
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
    public void renderEnrol(boolean reload, List<Enrol> enrol) {
        // true swaps the whole list, false appends a page; for example, 10 rows plus a page of 10
        // give 20.
        if (reload) {
            adapter.replaceAll(enrol);
        } else {
            adapter.addAll(enrol);
        }
    }
}
