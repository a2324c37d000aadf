/*
 * Lists the user's orders under a row of tabs. It supports pull-to-refresh and loading further
 * pages automatically. Tab taps, pulls and end-of-list loads all go to the presenter, which sends
 * results back through renderOrders and the empty and loading hooks. Row buttons reach this
 * activity through OrderAdapter.Callback, either opening the pay, return, detail or evaluate
 * screens or asking the presenter to cancel, delete or mark an order received.
 */
package com.prirolix.ischool.phone.order;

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

public class OrderActivity extends BaseActivity<OrderView, OrderPresenter>
        implements OrderView, PtrAutoLoadMoreLayout.RefreshLoadCallback
                , OrderAdapter.Callback {

    @Bind(R.id.nav)
    NavBar nav;
    @Bind(R.id.menu)
    HorizontalMenu menu;
    @Bind(R.id.ptr_order)
    PtrAutoLoadMoreLayout<AutoLoadMoreListView> ptrOrders;
    @Bind(R.id.empty)
    TextView empty;

    private OrderAdapter adapter;
    /**
     * Tab index to select first, taken from the launch intent, with 0 when the extra is absent.
     */
    private int position;

    public static Intent getLaunchIntent(Context context, int position) {
        Intent intent = new Intent(context, OrderActivity.class);
        intent.putExtra("EXTRA_POSITION", position);
        return intent;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ac_order;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Must be read before initMenu, which applies it through menu.setPosition.
        position = getIntent().getIntExtra("EXTRA_POSITION", 0);

        nav.setTitle(R.string.order);
        initPtrAndAdapter();
        initMenu();
    }

    @Override
    protected OrderPresenter createPresenter() {
        return new OrderPresenter();
    }

    private void initPtrAndAdapter() {
        // The activity is passed twice: once as context and once as the callback for row actions.
        adapter = new OrderAdapter(this, this);
        ptrOrders.getPtrView().setAdapter(adapter);
        ptrOrders.setRefreshLoadCallback(this);
    }

    /**
     * Builds one tab per string in R.array.order. Every tab returns id 0, so a tab is told apart
     * only by its position, which the callback passes to getOrders as a reload.
     */
    private void initMenu() {
        List<HorizontalMenu.Menu> menus = new ArrayList<>();
        String[] menuStrings = getResources().getStringArray(R.array.order);
        for (final String s : menuStrings) {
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
                presenter.getOrders(true, position);
            }
        });
        menu.setPosition(position);
    }

    @Override
    public void hideEmptyHint() {
        empty.setVisibility(View.GONE);
        ptrOrders.setVisibility(View.VISIBLE);
    }

    /**
     * Empties the adapter and shows the hint, but leaves the list visible; hideEmptyHint hides the
     * hint again.
     */
    @Override
    public void showEmptyHint() {
        adapter.clear();
        empty.setVisibility(View.VISIBLE);
    }

    @Override
    public void showLoading() {
        ptrOrders.setRefreshing();
    }

    @Override
    public void hideLoading() {
        onLoadingCompleted();
    }

    @Override
    public void onLoading(PtrFrameLayout frame) {
        // false means the presenter fetches the next page, which renderOrders then appends.
        presenter.getOrders(false);
    }

    @Override
    public void onRefreshing(PtrFrameLayout frame) {
        // Loading is switched back on because onAllPageLoaded turns it off once the last page
        // arrives.
        ptrOrders.enableLoading();
        // A refresh that the frame marks as automatic sends no request here; only a manual pull
        // reloads the list.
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
        // For example, the first page arrives with reload true and replaces the rows, and later
        // pages arrive with reload false and are added after them.
        if (reload) {
            adapter.replaceAll(orders);
        } else {
            adapter.addAll(orders);
        }
    }

    @Override
    public void paySuccess() {
        showToast(R.string.od_pay_success);
    }

    @Override
    public void onPay(int position, OrderItem o) {
        // Passes the order total, order number, item name and the ORDER source to the pay-type
        // screen.
        startActivity(PayTypeActivity.getLaunchIntent(this, o.order.total, o.order.orderNum, o.name, PayTypeFrom.ORDER));
    }

    @Override
    public void onCancel(int position, OrderItem o) {
        // On success only a toast is shown; the list itself is not reloaded here.
        presenter.cancelOrder(o.order.id, new OrderPresenter.Callback() {
            @Override
            public void onSuccess() {
                showToastMessage("取消成功");
            }
        });
    }

    @Override
    public void onDelete(int position, OrderItem o) {
        presenter.deleteOrder(o.order.id, new OrderPresenter.Callback() {
            @Override
            public void onSuccess() {
                showToastMessage("删除成功");
            }
        });
    }

    @Override
    public void onReturn(int position, OrderItem o) {
        startActivity(ReturnActivity.getLaunchIntent(this, o.order));
    }

    @Override
    public void onDetail(int position, OrderItem o) {
        startActivity(OrderDetailActivity.getLaunchIntent(this, o.order.id));
    }

    @Override
    public void onSure(int position, OrderItem o) {
        // Like cancel and delete, this confirms with a toast and does not refresh the list.
        presenter.markReceived(o.order.id, new OrderPresenter.Callback() {
            @Override
            public void onSuccess() {
                showToastMessage("操作成功");
            }
        });
    }

    @Override
    public void onEvaluate(int position, OrderItem o) {
        // Passes both the order and the tapped item, which EvaluateActivity reads back through its
        // intent extras.
        startActivity(EvaluateActivity.getLaunchIntent(this, o.order, o));
    }
}
