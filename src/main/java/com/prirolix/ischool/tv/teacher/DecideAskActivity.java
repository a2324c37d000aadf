/*
 * Lists Ask records in a pull-to-refresh list that also loads more pages on its own, filtered by a
 * horizontal state menu. init sets the title and back action, wires the list and its adapter, then
 * builds the menu from a string array. The presenter fetches pages and calls back into the
 * DecideAskView methods, and renderDecideAsk filters each page by the menu position held in pos.
 * Pulling to refresh, a menu tap, a RESULT_OK from a child screen and delectSuccess all call
 * getData(true); only load-more calls getData(false).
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
import com.prirolix.ischool.adapter.TeacherAskAdapter;
import com.prirolix.ischool.model.bean.Ask;
import com.prirolix.ischool.phone.main.AskItemActivity;
import com.prirolix.ischool.presenter.DecideAskPresenter;
import com.prirolix.ischool.tv.MainActivity;
import com.prirolix.ischool.view.DecideAskView;
import com.prirolix.ischool.widget.HorizontalMenu;
import com.prirolix.ischool.widget.NavBar;

import java.util.ArrayList;
import java.util.List;

public class DecideAskActivity extends BaseActivity2<DecideAskView, DecideAskPresenter> implements DecideAskView
        , PtrAutoLoadMoreLayout.RefreshLoadCallback{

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
     * Selected menu position: 0 shows every item, 1 shows state 0, 2 shows state 1, and any other
     * value shows the remaining states. It starts from the launch extra and then follows menu
     * taps.
     */
    private int pos;

    @Override
    protected int getLayoutId() {
        return R.layout.ac_decide_ask;
    }

    public static Intent getLaunchIntent(Context context) {

        Intent intent = new Intent(context, DecideAskActivity.class);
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


        initList();

        initMenu();
    }

    private void initList() {
        ptrAsk.setRefreshLoadCallback(this);

        adapter = new TeacherAskAdapter(getApplicationContext(), new TeacherAskAdapter.Callback() {

            @Override
            public void onDeclectClick(int position,Ask data) {
                // Only the record id goes to the presenter; the adapter position is not used.
                presenter.delect(data.id);
            }
        });
        ptrAsk.getPtrView().setAdapter(adapter);
        ptrAsk.getPtrView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item is read from the adapter the list reports, so the position indexes the
                // filtered rows on screen, not the raw page the presenter sent.
                Ask data = (Ask) parent.getAdapter().getItem(position);
                startActivity(AskItemActivity.getLaunchIntent(getViewContext(), data,"1"));
            }
        });
    }

    private void initMenu() {
        List<HorizontalMenu.Menu> menus = new ArrayList<>();
        final String [] array =  getResources().getStringArray(R.array.stata);
        for (final String s : array) {
            // Every entry reports id 0, so the callback tells entries apart only by position,
            // which matches the entry's index in the stata array.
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

                // A tab change reloads from the first page, so the list is rebuilt under the new
                // filter instead of having rows appended to the old one.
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
        empty.setVisibility(View.VISIBLE);
        // The list view stays visible and only the adapter is emptied, so rows from an earlier
        // filter do not remain under the hint.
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
        // Stops load-more once the presenter reports that no pages are left; onRefreshing turns it
        // back on.
        ptrAsk.disableLoading();
    }

    @Override
    public void onLoading(PtrFrameLayout frame) {
        presenter.getData(false);
    }

    @Override
    public void onRefreshing(PtrFrameLayout frame) {
        ptrAsk.enableLoading();
        // Load-more is re-enabled on every refresh, but only a refresh that is not automatic, such
        // as a manual pull, asks the presenter for the first page.
        if (!frame.isAutoRefresh()) {
            presenter.getData(true);
        }
    }

    private void onFinish() {

        // Starts the main screen when AppManager has no MainActivity, so finishing here does not
        // leave the app without it.
        if ( AppManager.getAppManager().getActivity(MainActivity.class) == null) {
            startActivity(MainActivity.getLaunchIntent(this));
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        onFinish();
    }

    @Override
    protected void onActivityResult(int requestCode, final int resultCode, Intent data) {
        // Any other result code, such as a cancelled child screen, leaves the list unchanged;
        // requestCode is not checked.
        if (resultCode == Activity.RESULT_OK)
            presenter.getData(true);
    }

    /**
     * A reload replaces the list with the filtered data; a load-more appends it. For example, with
     * states [0,1,2,0] and pos 1, two items are shown.
     */
    @Override
    public void renderDecideAsk(boolean reload, List<Ask> data) {

        // One pass splits the page into state 0, state 1, and every other state, including
        // negative or unknown values.
        List<Ask>  nsubask = new ArrayList<>();
        List<Ask>  subask = new ArrayList<>();
        List<Ask>  unsubask = new ArrayList<>();

        for (int i = 0;i<data.size();i++){
            Ask da = data.get(i);
            if (da.state == 0){
                nsubask.add(da);
            }else if (da.state == 1)
                subask.add(da);
            else
                unsubask.add(da);
        }

        // pos picks the bucket. For example, with pos 2 and states [1,0,1], the two state-1 items
        // reach show.
        if (pos == 0){
            Log.i("msg",">>>>>>>>>>>>>>>>>>>>>>>>0");
            show(reload, data);
        }else if (pos == 1){
            Log.i("msg",">>>>>>>>>>>>>>>>>>>>>>>>1");

            show(reload, nsubask);
        }else if (pos == 2){
            Log.i("msg",">>>>>>>>>>>>>>>>>>>>>>>>2");
            show(reload, subask);

        }else
        {
            Log.i("msg",">>>>>>>>>>>>>>>>>>>>>>>>3");
            show(reload, unsubask);
        }
    }

    private void show(boolean reload, List<Ask> page) {
        if (reload) adapter.replaceAll(page);
        else adapter.addAll(page);
    }

    @Override
    public void delectSuccess() {

        // Reloads from the first page so that the deleted record drops out of the list.
        presenter.getData(true);
        adapter.notifyDataSetChanged();
    }
}
