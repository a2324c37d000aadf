/*
 * Shows the user's orders as a pull-to-refresh list that loads more pages as it scrolls, under a
 * horizontal tab menu whose starting tab comes from the launch intent. On creation it reads that
 * tab index, wires the adapter and refresh callbacks into the list, then builds the menu. Choosing
 * a tab or pulling down asks the presenter for a fresh first page, and scrolling asks for more.
 * The presenter reports back through the view methods here, which render results, toggle the empty
 * hint and end the loading indicator. Row actions from the adapter either open another screen or
 * call the presenter and toast on success.
 */
package com.prirolix.ischool.tv.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.calmeto.base.BaseActivity;
import com.calmeto.views.cube.ptr.PtrFrameLayout;
import com.calmeto.views.ptr.layout.PtrAutoLoadMoreLayout;
import com.calmeto.views.ptr.loadmore.widget.AutoLoadMoreListView;
import com.prirolix.ischool.R;
import com.prirolix.ischool.adapter.OrderAdapter;
import com.prirolix.ischool.constants.PayTypeFrom;
import com.prirolix.ischool.model.bean.OrderItem;
import com.prirolix.ischool.presenter.OrderPresenter;
import com.prirolix.ischool.view.OrderView;
import com.prirolix.ischool.widget.HorizontalMenu;
import com.prirolix.ischool.widget.NavBar;

import java.util.ArrayList;
import java.util.List;

public class OrderActivity extends BaseActivity<OrderView,OrderPresenter> implements OrderView ,
        PtrAutoLoadMoreLayout.RefreshLoadCallback, OrderAdapter.Callback{
    @Bind(R.id.nav)NavBar nav;
    @Bind(R.id.menu)HorizontalMenu menu;
    @Bind(R.id.ptr_order)PtrAutoLoadMoreLayout<AutoLoadMoreListView> ptrOrders;
    @Bind(R.id.empty)TextView empty;
    private OrderAdapter adapter;
    private final static String EXTRA_POSITION = "EXTRA_POSITION";
    /**
     * Index of the tab to select first; it is 0 when the intent carries no extra.
     */
    private int position;
    public static Intent getLaunchIntent(Context context, int position){
        Intent intent = new Intent(context,OrderActivity.class);
        intent.putExtra(EXTRA_POSITION,position);
        return intent;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ac_order;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        position = getIntent().getIntExtra(EXTRA_POSITION,0);
        nav.setTitle(R.string.order);
        initPtrAndAdapter();
        initMenu();
    }

    @Override
    protected OrderPresenter createPresenter() {
        return new OrderPresenter();
    }
    private void initPtrAndAdapter(){
        adapter = new OrderAdapter(this, this);
        ptrOrders.getPtrView().setAdapter(adapter);
        ptrOrders.setRefreshLoadCallback(this);
    }

    private void initMenu(){
        List<HorizontalMenu.Menu> menus = new ArrayList<>();
        String[] menuStrings = getResources().getStringArray(R.array.order);
        for(String menuName:menuStrings){
            // Every tab reports id 0, so tabs are told apart only by the position passed to the
            // menu callback.
            menus.add(new HorizontalMenu.Menu() {
                @Override
                public long getId() {
                    return 0;
                }

                @Override
                public String getName() {
                    return menuName;
                }
            });
        }
        menu.setMenu(menus);
        menu.setCallBack(new HorizontalMenu.CallBack() {
            @Override
            public void onCall(HorizontalMenu menu, int position, long id) {
                // This position parameter is the tapped tab and shadows the field; true asks for a
                // reload rather than an appended page.
                presenter.getOrders(true,position);
            }
        });
        menu.setPosition(position);
    }

    @Override
    public void hideEmptyHint(){
        empty.setVisibility(View.GONE);
        ptrOrders.setVisibility(View.VISIBLE);
    }

    @Override
    public void showEmptyHint(){
        // The adapter is cleared so stale rows are not shown beside the hint; the list's
        // visibility is not changed here.
        adapter.clear();
        empty.setVisibility(View.VISIBLE);
    }

    @Override
    public void showLoading() {
        ptrOrders.setRefreshing();
    }

    @Override
    public void hideLoading() {
        // Both hideLoading and the load-complete callback end the indicator through the same
        // complete() call.
        onLoadingCompleted();
    }

    @Override
    public void onLoading(PtrFrameLayout frame) {
        // False asks for the next page; unlike the menu callback, no tab index is passed.
        presenter.getOrders(false);
    }

    @Override
    public void onRefreshing(PtrFrameLayout frame) {
        // A refresh starts over from the first page, so loading is enabled again in case
        // onAllPageLoaded turned it off earlier.
        ptrOrders.enableLoading();
        // Only a refresh that is not automatic sends a request from here.
        if (!frame.isAutoRefresh()) {
            presenter.getOrders(true);
        }
    }

    @Override
    public void onLoadingCompleted() {
        ptrOrders.complete();
    }

    @Override
    public void onAllPageLoaded() {
        ptrOrders.disableLoading();
    }

    @Override
    public void renderOrders(boolean reload, List<OrderItem> orders) {
        // Reload replaces the rows, while a page is appended: 10 rows plus a page of 10 gives 20.
        if(reload){
            adapter.replaceAll(orders);
        }else{
            adapter.addAll(orders);
        }
    }

    @Override
    public void paySuccess(){
        showToast(R.string.od_pay_success);
    }

    @Override
    public void onPay(int position, OrderItem item) {
        // The order total, order number and item name go to the payment screen, with
        // PayTypeFrom.ORDER marking where the payment started.
        startActivity(PayTypeActivity.getLaunchIntent(this,item.order.total,item.order.orderNum,item.name, PayTypeFrom.ORDER));
    }

    @Override
    public void onCancel(int position, OrderItem item) {
        // Only success is handled, with a toast; this activity does not change the row itself.
        presenter.cancelOrder(item.order.id, new OrderPresenter.Callback() {
            @Override
            public void onSuccess() {
                showToastMessage("取消成功");
            }
        });
    }

    @Override
    public void onDelete(int position, OrderItem item) {
        presenter.deleteOrder(item.order.id, new OrderPresenter.Callback() {
            @Override
            public void onSuccess() {
                showToastMessage("删除成功");
            }
        });
    }

    @Override
    public void onReturn(int position, OrderItem item) {
        startActivity(ReturnActivity.getLaunchIntent(this,item.order));
    }

    @Override
    public void onDetail(int position, OrderItem item) {
        startActivity(OrderDetailActivity.getLaunchIntent(this,item.order.id));
    }

    @Override
    public void onSure(int position, OrderItem item) {
        presenter.markReceived(item.order.id, new OrderPresenter.Callback() {
            @Override
            public void onSuccess() {
                showToastMessage("操作成功");
            }
        });
    }

    @Override
    public void onEvaluate(int position, OrderItem item) {
        startActivity(EvaluateActivity.getLaunchIntent(this,item.order,item));
    }
}
