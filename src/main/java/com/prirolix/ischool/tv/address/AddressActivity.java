/*
 * Lists the user's addresses in a pull-to-refresh swipe list, in one of two modes set by
 * EXTRA_EDITABLE. In editable mode each row offers edit and set-default callbacks plus a swipe
 * delete item. Otherwise, tapping a row reports it to the presenter as the chosen address and
 * closes the screen. A manual pull calls the presenter's getAddress, and the presenter answers
 * through the AddressView methods showLoading, hideLoading, renderAddresses and the empty-hint
 * pair. The nav bar's right text opens EditAddressActivity to add a new address.
 */
package com.prirolix.ischool.tv.address;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.Bind;

import com.calmeto.base.BaseActivity;
import com.calmeto.utils.DisplayUtil;
import com.calmeto.views.cube.ptr.PtrFrameLayout;
import com.calmeto.views.ptr.layout.PtrLollipopLayout;
import com.calmeto.views.swipemenulistview.SwipeMenu;
import com.calmeto.views.swipemenulistview.SwipeMenuCreator;
import com.calmeto.views.swipemenulistview.SwipeMenuItem;
import com.calmeto.views.swipemenulistview.SwipeMenuListView;
import com.prirolix.ischool.R;
import com.prirolix.ischool.adapter.AddressAdapter;
import com.prirolix.ischool.model.bean.Address;
import com.prirolix.ischool.presenter.AddressPresenter;
import com.prirolix.ischool.view.AddressView;
import com.prirolix.ischool.widget.NavBar;

import java.util.List;

public class AddressActivity extends BaseActivity<AddressView, AddressPresenter> implements AddressView,
        PtrLollipopLayout.RefreshCallback{

    @Bind(R.id.nav) NavBar nav;
    @Bind(R.id.ptr_address) PtrLollipopLayout<SwipeMenuListView> ptrAddress;
    @Bind(R.id.empty) TextView empty;

    private AddressAdapter adapter;
    /**
     * Set once in init from the intent and read by the adapter, the row-click setup and the menu
     * setup. It is false when the extra is missing.
     */
    private boolean editable;

    public static Intent getLaunchIntent(Context context,boolean editable){
        return new Intent(context,AddressActivity.class)
                .putExtra("EXTRA_EDITABLE",editable);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ac_address;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        editable = getIntent().getBooleanExtra("EXTRA_EDITABLE",false);
        initNav();
        initList();
        // Only editable mode gets the swipe delete menu, so the chooser mode cannot delete rows.
        if (editable) {
            initMenu();
        }
    }

    @Override
    protected AddressPresenter createPresenter() {return new AddressPresenter();}

    private void initNav(){
        nav.setTitle(R.string.add);
        nav.showRightText(R.string.add_add,new View.OnClickListener() {
            @Override public void onClick(View v) {
                startActivity(EditAddressActivity.getLaunchIntent(AddressActivity.this));
            }
        });
    }

    private void initList(){
        adapter = new AddressAdapter(this, editable, new AddressAdapter.Callback() {
            @Override
            public void onEdit(int position, Address address) {
                startActivity(EditAddressActivity.getLaunchIntent(AddressActivity.this,address));
            }

            @Override
            public void onSetDefault(int position, Address address) {
                // Only asks the presenter to update this address. The adapter's rows are not
                // changed here.
                presenter.update(address);
            }
        });
        ptrAddress.getPtrView().setAdapter(adapter);
        // Keeps the pull-to-refresh gesture from starting while a row is being swiped sideways to
        // reveal its menu.
        ptrAddress.disableWhenHorizontalMove(true);
        ptrAddress.setRefreshCallback(this);

        if (!editable) {
            // Row taps are handled only in chooser mode. In editable mode rows act through the
            // adapter callbacks instead.
            ptrAddress.getPtrView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The address is taken from the parent's adapter at the tapped position.
                    Address address = (Address) parent.getAdapter().getItem(position);
                    presenter.onAddressChosen(address);
                    finish();
                }
            });
        }
    }

    private void initMenu(){
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override public void create(SwipeMenu menu) {
                SwipeMenuItem deleteItem = new SwipeMenuItem(getViewContext());
                // A colour resource is loaded as a drawable to fill the item's background.
                deleteItem.setBackground(ContextCompat.getDrawable(getViewContext(), R.color.text_strong));
                // The width is given as 60 dp and converted to pixels with DisplayUtil.
                deleteItem.setWidth(DisplayUtil.dip2px(getViewContext(), 60));
                deleteItem.setTitle(R.string.delete);
                deleteItem.setTitleSize(16);
                deleteItem.setTitleColor(ContextCompat.getColor(getViewContext(), R.color.white));
                menu.addMenuItem(deleteItem);
            }
        };
        ptrAddress.getPtrView().setMenuCreator(creator);
        ptrAddress.getPtrView().setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                // The row's id is read before remove, because after removal the same position
                // points at the next row or past the end.
                presenter.del(adapter.getItem(position).id);
                adapter.remove(position);
                // Deleting the last row shows the empty hint. For example, with one row left,
                // deleting it drops the count to 0.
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
        // The list is made visible here, but showEmptyHint does not hide it. It only clears the
        // adapter, so the list is left with no rows.
        ptrAddress.setVisibility(View.VISIBLE);
    }

    @Override
    public void showEmptyHint() {
        empty.setVisibility(View.VISIBLE);
        adapter.clear();
    }

    @Override
    public void onRefreshing(PtrFrameLayout frame) {
        // Refreshes that the frame marks as auto are skipped. Only the others call getAddress.
        if (!frame.isAutoRefresh()) {
            presenter.getAddress();
        }
    }

    @Override
    public void showLoading() {
        ptrAddress.setRefreshing();
    }

    @Override
    public void hideLoading() {
        ptrAddress.complete();
    }

    @Override
    public void renderAddresses(List<Address> addresses) {
        // Replaces all rows with the presenter's result rather than appending to them.
        adapter.replaceAll(addresses);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any RESULT_OK reloads the list, whatever the request code.
        if (resultCode == RESULT_OK) {
            presenter.getAddress();
        }
    }
}
