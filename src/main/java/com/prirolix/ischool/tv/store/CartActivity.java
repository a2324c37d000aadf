/*
 * Shows the shopping cart as a pull-to-refresh swipe list, keeps the select-all box and total in
 * step with the adapter, and opens order submission for the selected rows. init builds the adapter
 * and the swipe delete menu. A manual pull calls presenter.getData, which answers through the
 * CartView methods renderCartItems, showEmptyHint, hideEmptyHint, showLoading and hideLoading.
 * Quantity changes and swipe deletions go to the presenter as they happen, while the adapter is
 * updated locally. Row taps open product details.
 */
package com.prirolix.ischool.tv.store;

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
import com.prirolix.ischool.presenter.CartPresenter;
import com.prirolix.ischool.tv.order.SubmitOrderActivity;
import com.prirolix.ischool.view.CartView;
import com.prirolix.ischool.widget.NavBar;

import java.util.List;

public class CartActivity extends BaseActivity<CartView, CartPresenter> implements CartView, PtrLollipopLayout.RefreshCallback {
    @Bind(R.id.nav) NavBar nav;
    @Bind(R.id.ptr_cart) PtrLollipopLayout<SwipeMenuListView> ptrCart;
    @Bind(R.id.cb_select_all) CheckBox cbSelectAll;
    @Bind(R.id.tv_total) TextView tvTotal;
    @Bind(R.id.empty) TextView empty;
    private CartAdapter adapter;
    /**
     * Stays true until the first render, so only the first loaded list is selected in full; later
     * renders do not call selectAll.
     */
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
            public void onCountChange(int position, CartItem item, int count) {
                // Each stepper change is sent to the presenter with the product id and standard
                // id, so the server copy follows the count shown.
                presenter.alter(item.id, item.standardId, count);
            }
        });
        ptrCart.getPtrView().setAdapter(adapter);
        // Stops a sideways swipe, which opens the delete menu, from being taken as a pull to
        // refresh.
        ptrCart.disableWhenHorizontalMove(true);
        ptrCart.setRefreshCallback(this);
        ptrCart.getPtrView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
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
                deleteItem.setBackground(ContextCompat.getDrawable(getViewContext(), R.color.text_strong));
                // The delete button is 60dp wide, converted to pixels for the screen density, with
                // a 16-size white title.
                deleteItem.setWidth(DisplayUtil.dip2px(getViewContext(), 60));
                deleteItem.setTitle(R.string.delete);
                deleteItem.setTitleSize(16);
                deleteItem.setTitleColor(ContextCompat.getColor(getViewContext(), R.color.white));
                menu.addMenuItem(deleteItem);
            }
        };
        ptrCart.getPtrView().setMenuCreator(creator);
        ptrCart.getPtrView().setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                // The id is read before remove, because afterwards this position refers to another
                // row or lies past the end. The row is removed locally without waiting for the
                // presenter, and removing the last row shows the empty hint.
                presenter.del(adapter.getItem(position).id);
                adapter.remove(position);
                if (adapter.getCount() <= 0) showEmptyHint();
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
        if (!frame.isAutoRefresh()) presenter.getData();
    }

    @Override
    public void renderCartItems(List<CartItem> items) {
        adapter.replaceAll(items);
        // Selecting everything on the first load means the first total covers the whole cart.
        if (firstFlag) {
            adapter.selectAll(true);
            firstFlag = false;
        }
    }

    @OnClick(R.id.tv_checkout)
    public void checkout() {
        if (!adapter.isOneSelected()) {
            showToast(R.string.cart_err);
        } else {
            startActivity(SubmitOrderActivity.getLaunchIntent(this, adapter.getSelectedItems()));
        }
    }

    @OnClick(R.id.cb_select_all)
    public void changeCheckStatus() {
        adapter.selectAll(cbSelectAll.isChecked());
    }
}
