/*
 * Shows the shopping cart in a pull-to-refresh swipe list, keeping a select-all box and a running
 * total in step with the item selection. The presenter fetches items and hands them to
 * renderCartItems, drives the spinner through showLoading and hideLoading, and receives each
 * quantity change and swipe deletion. CartAdapter reports selection and total changes through its
 * callback, while checkout forwards only the selected items to the order screen. firstFlag is the
 * one piece of screen state, making the first load start fully selected.
 */
package com.prirolix.ischool.phone.store;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.calmeto.base.BaseActivity;
import com.calmeto.utils.DisplayUtil;
import com.calmeto.views.cube.ptr.PtrFrameLayout;
import com.calmeto.views.ptr.layout.PtrLollipopLayout;
import com.calmeto.views.swipemenulistview.SwipeMenu;
import com.calmeto.views.swipemenulistview.SwipeMenuCreator;
import com.calmeto.views.swipemenulistview.SwipeMenuItem;
import com.calmeto.views.swipemenulistview.SwipeMenuListView;
import com.prirolix.ischool.R;
import com.prirolix.ischool.adapter.CartAdapter;
import com.prirolix.ischool.model.bean.CartItem;
import com.prirolix.ischool.phone.order.SubmitOrderActivity;
import com.prirolix.ischool.presenter.CartPresenter;
import com.prirolix.ischool.view.CartView;
import com.prirolix.ischool.widget.NavBar;

import java.util.List;

public class CartActivity extends BaseActivity<CartView, CartPresenter> implements CartView, PtrLollipopLayout.RefreshCallback {
    @Bind(R.id.nav)
    NavBar nav;
    @Bind(R.id.ptr_cart)
    PtrLollipopLayout<SwipeMenuListView> ptrCart;
    @Bind(R.id.cb_select_all)
    CheckBox cbSelectAll;
    @Bind(R.id.tv_total)
    TextView tvTotal;
    @Bind(R.id.empty)
    TextView empty;

    private CartAdapter adapter;
    //控制初始时全选一次
    private boolean firstFlag = true;

    public static Intent getLaunchIntent(Context context) {
        return new Intent(context, CartActivity.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ac_cart;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        nav.setTitle(R.string.cart);

        initAdapter();

        initMenu();
    }

    @Override
    protected CartPresenter createPresenter() {
        return new CartPresenter();
    }

    private void initAdapter() {
        adapter = new CartAdapter(this, new CartAdapter.Callback() {
            @Override
            public void onChange(double total, boolean isAllSelected) {
                cbSelectAll.setChecked(isAllSelected);
                tvTotal.setText(String.format(getString(R.string.rmb_yuan), total));
            }

            @Override
            public void onCountChange(int position, CartItem cartItem, int count) {
                // Each quantity edit is sent to the presenter as it happens, keyed by the item's
                // id and standardId.
                presenter.alter(cartItem.id, cartItem.standardId, count);
            }
        });
        ptrCart.getPtrView().setAdapter(adapter);
        // Stops the pull gesture from grabbing horizontal drags, so swiping a row open for the
        // delete menu is not taken as a refresh.
        ptrCart.disableWhenHorizontalMove(true);
        ptrCart.setRefreshCallback(this);
        ptrCart.getPtrView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows are read back from the adapter by position to open that product's detail
                // page.
                CartItem item = (CartItem) parent.getAdapter().getItem(position);
                startActivity(ProductDetailActivity.getLaunchIntent(CartActivity.this, item.productId));
            }
        });
    }

    private void initMenu() {
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {

                SwipeMenuItem deleteItem = new SwipeMenuItem(getViewContext());
                //背景色
                deleteItem.setBackground(ContextCompat.getDrawable(getViewContext(), R.color.text_strong));
                //宽度
                deleteItem.setWidth(DisplayUtil.dip2px(getViewContext(), 60));
                //内容
                deleteItem.setTitle(R.string.delete);
                deleteItem.setTitleSize(16);
                deleteItem.setTitleColor(ContextCompat.getColor(getViewContext(), R.color.white));
                menu.addMenuItem(deleteItem);
            }
        };

        // set creator
        ptrCart.getPtrView().setMenuCreator(creator);

        // delete the item on menu click
        ptrCart.getPtrView().setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                // The id is read before remove, since after removal the same position would point
                // at the next row; the server deletion and the local removal are issued together
                // without waiting for a result. When the last row goes, for example the count
                // drops from 1 to 0, the empty hint is shown.
                presenter.del(adapter.getItem(position).id);
                adapter.remove(position);
                if (adapter.getCount() <= 0) {
                    showEmptyHint();
                }
                return true;
            }
        });

    }

    @Override
    public void hideEmptyHint() {
        empty.setVisibility(View.GONE);
        ptrCart.setVisibility(View.VISIBLE);
    }

    @Override
    public void showEmptyHint() {
        empty.setVisibility(View.VISIBLE);
        adapter.clear();
    }

    @Override
    public void showLoading() {
        ptrCart.setRefreshing();
    }

    @Override
    public void hideLoading() {
        ptrCart.complete();
    }

    @Override
    public void onRefreshing(PtrFrameLayout frame) {
        // Data is fetched only for refreshes the frame does not flag as automatic; an automatic
        // refresh is left to whatever started it.
        if (!frame.isAutoRefresh())
            presenter.getData();
    }

    @Override
    public void renderCartItems(List<CartItem> cartItems) {
        // Each load replaces the whole list; only the first one then selects every item, after
        // which firstFlag stays false for the life of the activity.
        adapter.replaceAll(cartItems);
        if (firstFlag) {
            adapter.selectAll(true);
            firstFlag = false;
        }
    }

    @OnClick(R.id.tv_checkout)
    public void checkout() {
        // With nothing selected checkout stops at a toast; otherwise the selected items are passed
        // in the launch intent for the order screen.
        if (!adapter.isOneSelected()) {
            showToast(R.string.cart_err);
            return;
        }
        startActivity(SubmitOrderActivity.getLaunchIntent(this, adapter.getSelectedItems()));
    }

    @OnClick(R.id.cb_select_all)
    public void changeCheckStatus() {
        // A CheckBox flips its checked state before its click listener runs, so isChecked already
        // holds the new value the user chose.
        adapter.selectAll(cbSelectAll.isChecked());
    }


}
