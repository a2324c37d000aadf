/*
 * Lists collected class videos in a pull-to-refresh grid with auto load-more, filtered by a
 * numeric category passed in the launch intent. init reads the category, sets the title and builds
 * the menu and adapter, and onCreate asks the presenter for the first page once the base onCreate
 * returns. The presenter answers through CollectionView: renderCollections replaces or appends a
 * page, onAllPageLoaded stops load-more, and cancelSuccess removes the row whose position a tap or
 * long-press stored in the static position1.
 */
package com.prirolix.ischool.phone.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.Bind;

import com.calmeto.base.BaseActivity;
import com.calmeto.views.cube.ptr.PtrFrameLayout;
import com.calmeto.views.ptr.layout.PtrAutoLoadMoreLayout;
import com.calmeto.views.ptr.loadmore.widget.AutoLoadMoreGridView;
import com.prirolix.ischool.R;
import com.prirolix.ischool.adapter.ClassVideoAdapter;
import com.prirolix.ischool.model.bean.ClassVideo;
import com.prirolix.ischool.tv.video.ClassVideoDetailActivity;
import com.prirolix.ischool.presenter.CollectionPresenter;
import com.prirolix.ischool.view.CollectionView;
import com.prirolix.ischool.widget.IOSMenu;
import com.prirolix.ischool.widget.NavBar;

import java.util.Arrays;
import java.util.List;

public class CollectionActivity extends BaseActivity<CollectionView,CollectionPresenter> implements CollectionView,PtrAutoLoadMoreLayout.RefreshLoadCallback {

    @Bind(R.id.nav)
    NavBar nav;
    @Bind(R.id.ptr)
    PtrAutoLoadMoreLayout<AutoLoadMoreGridView> ptr;
    /**
     * Static, so it is shared by every instance. It holds the adapter position of the last tapped
     * or long-pressed item so that cancelSuccess knows which row to remove.
     */
    private static int position1;

    private ClassVideoAdapter adapter;
    private IOSMenu menu;

    @Bind(R.id.empty)
    TextView empty;
    /**
     * Static, so getLaunchIntent and the instance share it. init overwrites it from the intent
     * extra, and every presenter request sends its current value.
     */
    private static String category;

    public static Intent getLaunchIntent(Context context, int type){
        // The type travels as a string extra, so type 2 becomes "2" and matches the "2" case in
        // init's switch.
        category = String.valueOf(type);
        return new Intent(context,CollectionActivity.class).putExtra("category", category);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ac_pay_records;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        category = getIntent().getStringExtra("category");
        // A switch on a null String throws NullPointerException. Values outside "0" to "3" leave
        // the title unset.
        switch (category){
            case "0":
                nav.setTitle(R.string.mc);
                // For category 0 the value is replaced by an empty string, so the presenter
                // receives "" rather than "0".
                category="";
                break;
            case "1":
                nav.setTitle(R.string.mc_video);
                break;
            case "2":
                nav.setTitle(R.string.mc_kejian);
                break;
            case "3":
                nav.setTitle(R.string.mc_paper);
                break;
        }
        initMenu();
        initListAndAdapter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // true marks this as a reload, so the first page replaces whatever the adapter holds.
        presenter.getCollections(true, category);
    }

    private void initListAndAdapter() {
        adapter = new ClassVideoAdapter(this,true);
        ptr.getPtrView().setAdapter(adapter);
        ptr.setRefreshCallback(this);
        ptr.getPtrView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                startActivity(ClassVideoDetailActivity.getLaunchIntent(getViewContext(),((ClassVideo)adapter.getItem(position)).id));
                // The stored position is read only by cancelSuccess.
                position1 = position;
            }
        });
        ptr.getPtrView().setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                // The menu listener is replaced on every long-press so the cancel targets the row
                // just pressed. The index is not read, so any menu entry triggers the cancel.
                menu.setOnItemClickListener(new IOSMenu.OnItemClickListener() {
                    @Override
                    public void onItemClick(int index) {
                        presenter.cancel(((ClassVideo)adapter.getItem(position)).id);
                        position1 = position;
                    }
                });
                menu.showAtBottom(nav);
                return true;
            }
        });
    }

    private void initMenu() {
        menu = new IOSMenu(this);
        menu.setMenus(Arrays.asList(getResources().getStringArray(R.array.collection)));
    }

    @Override
    protected CollectionPresenter createPresenter() {
        return new CollectionPresenter();
    }

    @Override
    public void hideEmptyHint() {
        empty.setVisibility(View.GONE);
        ptr.setVisibility(View.VISIBLE);
    }

    @Override
    public void showEmptyHint() {
        empty.setVisibility(View.VISIBLE);
        adapter.clear();
    }

    @Override
    public void showLoading() {
        // hideLoading ends this state through onLoadingCompleted, which calls ptr.complete.
        ptr.setRefreshing();
    }

    @Override
    public void hideLoading() {
        onLoadingCompleted();
    }

    @Override
    public void onLoading(PtrFrameLayout frame) {
        // false asks for the next page, which renderCollections appends.
        presenter.getCollections(false, category);
    }

    @Override
    public void onRefreshing(PtrFrameLayout frame) {
        // A refresh re-enables load-more that onAllPageLoaded may have switched off. Only a
        // refresh that is not automatic asks the presenter for the first page again.
        ptr.enableLoading();
        if(!frame.isAutoRefresh())
            presenter.getCollections(true, category);
    }

    @Override
    public void onLoadingCompleted() {
        ptr.complete();
    }

    @Override
    public void onAllPageLoaded() {
        ptr.disableLoading();
    }

    @Override
    public void renderCollections(boolean reload,List<ClassVideo> records) {
        // For example, a refresh that returns 10 records replaces the grid with those 10, while a
        // load-more that returns 10 adds them after the existing rows.
        if(reload){
            adapter.replaceAll(records);
        }else{
            adapter.addAll(records);
        }
    }

    @Override
    public void cancelSuccess() {
        showToast(R.string.mc_hint);
        // The row removed is whichever position1 last recorded, so this depends on no other tap or
        // long-press having changed it since the cancel was sent.
        adapter.remove(position1);
        adapter.notifyDataSetChanged();
    }
}
