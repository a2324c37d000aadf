/*
 * Shows the user's collected class videos in a paged grid with pull-to-refresh and load-more.
 * onCreate asks for the first page, a manual pull asks for it again and reaching the end asks for
 * more, and the presenter answers through renderCollections, whose reload flag picks replace or
 * append. A tap opens the video's detail screen, and a long press opens a bottom menu that asks
 * the presenter to cancel that collection.
 */
package com.prirolix.ischool.tv.mine;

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
import com.prirolix.ischool.adapter.ClassVideoHAdapter;
import com.prirolix.ischool.model.bean.ClassVideo;
import com.prirolix.ischool.model.bean.Product;
import com.prirolix.ischool.model.bean.Standard;
import com.prirolix.ischool.tv.video.ClassVideoDetailActivity;
import com.prirolix.ischool.presenter.CollectionPresenter;
import com.prirolix.ischool.view.CollectionView;
import com.prirolix.ischool.widget.IOSMenu;
import com.prirolix.ischool.widget.NavBar;
import com.prirolix.ischool.widget.StandardWindow;

import java.util.Arrays;
import java.util.List;

public class CollectionActivity extends BaseActivity<CollectionView, CollectionPresenter> implements CollectionView, PtrAutoLoadMoreLayout.RefreshLoadCallback {

    @Bind(R.id.nav)
    NavBar nav;
    @Bind(R.id.ptr)
    PtrAutoLoadMoreLayout<AutoLoadMoreGridView> ptr;
    @Bind(R.id.moregrid)
    AutoLoadMoreGridView moreGridView;
    @Bind(R.id.empty)
    TextView empty;

    /**
     * One menu instance is reused for every long press, and each press replaces its item listener.
     */
    private IOSMenu menu;
    private StandardWindow window;

    private ClassVideoHAdapter adapter;

    public static Intent getLaunchIntent(Context context) {
        return new Intent(context, CollectionActivity.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ac_pay_records;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        nav.setTitle(R.string.mc);
        initMenu();
        initStandardWindow();
        initListAndAdapter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // the first page (all categories) once the presenter has started
        presenter.getCollections(true, "");
    }

    private void initListAndAdapter() {
        adapter = new ClassVideoHAdapter(this,true);
        moreGridView.setAdapter(adapter);
        // Registering this activity as the callback is what routes pulls to onRefreshing and
        // end-of-list scrolls to onLoading.
        ptr.setRefreshCallback(this);
        moreGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The grid position indexes the adapter directly, so the id sent to the detail
                // screen is the tapped video's.
                startActivity(ClassVideoDetailActivity.getLaunchIntent(getViewContext(),adapter.getItem(position).id));
            }
        });
        moreGridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            // position is final so the menu listener can capture it, and the cancel uses the item
            // at that position when an entry is picked, not when the press happens. Returning true
            // consumes the long press, so the tap handler does not fire as well.
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                // any menu entry cancels the collection of the long-pressed item
                menu.setOnItemClickListener(new IOSMenu.OnItemClickListener() {
                    @Override
                    public void onItemClick(int which) {
                        presenter.cancel(adapter.getItem(position).id);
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

    private void initStandardWindow() {
        window = new StandardWindow(this);
        window.setCallback(new StandardWindow.Callback() {
            @Override
            public void onAddToCart(int position, Product product, Standard standard, int count, double total) {
            }

            @Override
            public void onBuy(int position, Product product, Standard standard, int count, double total) {

            }
        });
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

    /**
     * Clearing the adapter leaves the grid empty behind the hint, and ptr keeps its current
     * visibility.
     */
    @Override
    public void showEmptyHint() {
        empty.setVisibility(View.VISIBLE);
        adapter.clear();
    }

    @Override
    public void showLoading() {
        ptr.setRefreshing();
    }

    @Override
    public void hideLoading() {
        // Both the presenter's hideLoading and the layout's own completion end in ptr.complete.
        onLoadingCompleted();
    }

    @Override
    public void onLoading(PtrFrameLayout ptrFrameLayout) {
        // Load-more asks with reload false and the same empty category string as the refresh
        // requests.
        presenter.getCollections(false, "");
    }

    @Override
    public void onRefreshing(PtrFrameLayout ptrFrameLayout) {
        // Loading is turned back on first because onAllPageLoaded may have switched it off on an
        // earlier pass. A refresh the layout started automatically sends no request here, so only
        // a manual pull fetches page one.
        ptr.enableLoading();
        if (!ptrFrameLayout.isAutoRefresh()) presenter.getCollections(true, "");
    }

    @Override
    public void onLoadingCompleted() {
        ptr.complete();
    }

    @Override
    public void onAllPageLoaded() {
        // With loading disabled, the end of the grid no longer reaches onLoading until the next
        // refresh calls enableLoading.
        ptr.disableLoading();
    }

    /**
     * For example, reload true with 5 videos shows exactly those 5, and a following call with
     * reload false and 5 more shows 10.
     */
    @Override
    public void renderCollections(boolean reload, List<ClassVideo> collections) {
        if (reload) {
            adapter.replaceAll(collections);
        } else {
            adapter.addAll(collections);
        }
    }

    /**
     * Only a toast is shown, and the adapter is not changed here.
     */
    @Override
    public void cancelSuccess() {
        showToast(R.string.mc_hint);
    }
}
