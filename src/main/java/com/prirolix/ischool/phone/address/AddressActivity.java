/*
 * Address list screen that runs in one of two modes, set by EXTRA_EDITABLE. In editable mode rows
 * can be edited, set as default and swiped to delete. In pick mode, tapping a row hands it to the
 * presenter and closes the screen. AddressPresenter supplies the data: a manual pull-to-refresh
 * calls getAddress, and the presenter answers through showLoading, hideLoading, renderAddresses
 * and the empty-hint methods. The adapter is shared state: swipe-delete removes rows from it
 * directly, while renderAddresses replaces its whole contents.
 */
package com.prirolix.ischool.phone.address;

import android.app.Activity;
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

public class AddressActivity extends BaseActivity<AddressView, AddressPresenter>
        implements AddressView, PtrLollipopLayout.RefreshCallback {

    @Bind(R.id.nav)
    NavBar nav;
    @Bind(R.id.ptr_address)
    PtrLollipopLayout<SwipeMenuListView> ptrAddress;
    @Bind(R.id.empty)
    TextView empty;

    private AddressAdapter adapter;

    /**
     * Read once in init from the intent and defaults to false, which means pick mode.
     */
    private boolean editable;

    public static Intent getLaunchIntent(Context context, boolean editable) {
        return new Intent(context, AddressActivity.class).putExtra("EXTRA_EDITABLE", editable);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ac_address;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        editable = getIntent().getBooleanExtra("EXTRA_EDITABLE", false);
        initNav();
        initList();
        // The swipe-to-delete menu exists only in editable mode.
        if(editable) initMenu();
    }

    @Override
    protected AddressPresenter createPresenter() {
        return new AddressPresenter();
    }

    private void initNav() {
        nav.setTitle(R.string.add);
        // The add action is shown in both modes. It opens the editor with no address, so the
        // editor starts a new one.
        nav.showRightText(R.string.add_add, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(EditAddressActivity.getLaunchIntent(AddressActivity.this));
            }
        });
    }

    private void initList() {
        // The adapter receives editable and reports row actions back here. Editing opens the
        // editor with that address, and set-default goes to presenter.update.
        adapter = new AddressAdapter(this, editable, new AddressAdapter.Callback() {
            @Override
            public void onEdit(int position, Address address) {
                startActivity(EditAddressActivity.getLaunchIntent(AddressActivity.this, address));
            }

            @Override
            public void onSetDefault(int position, Address address) {
                presenter.update(address);
            }
        });

        ptrAddress.getPtrView().setAdapter(adapter);
        // Keeps a sideways swipe on a row from being taken as a pull-to-refresh.
        ptrAddress.disableWhenHorizontalMove(true);
        ptrAddress.setRefreshCallback(this);

        // Row taps are handled only in pick mode. The chosen address goes to the presenter and the
        // screen closes at once.
        if(!editable) ptrAddress.getPtrView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item is read through the parent's adapter, so the position is resolved by
                // the same adapter the list reports positions against.
                Address item = (Address) parent.getAdapter().getItem(position);
                presenter.onAddressChosen(item);
                finish();
            }
        });
    }

    private void initMenu() {
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                SwipeMenuItem deleteItem = new SwipeMenuItem(getViewContext());
                deleteItem.setBackground(ContextCompat.getDrawable(getViewContext(), R.color.text_strong));
                // The delete button is 60dp wide, converted to pixels for the current screen
                // density.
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
                // Sends the delete for the row's id, then drops the row locally without waiting
                // for the presenter. For example, deleting the last remaining row at position 0
                // leaves a count of 0, which shows the empty hint.
                presenter.del(adapter.getItem(position).id);

                adapter.remove(position);

                if(adapter.getCount() <= 0) showEmptyHint();

                return true;
            }
        });
    }

    @Override
    public void hideEmptyHint() {
        empty.setVisibility(View.GONE);
        // Makes the list visible again. showEmptyHint does not hide the list; it clears the
        // adapter so no rows are shown under the hint.
        ptrAddress.setVisibility(View.VISIBLE);
    }

    @Override
    public void showEmptyHint() {
        empty.setVisibility(View.VISIBLE);
        adapter.clear();
    }

    @Override
    public void onRefreshing(PtrFrameLayout frame) {
        // Only a refresh that the frame does not report as automatic calls getAddress.
        if(!frame.isAutoRefresh()) presenter.getAddress();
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
        adapter.replaceAll(addresses);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // requestCode is ignored, so any returning screen that reports RESULT_OK reloads the whole
        // list.
        if (resultCode == Activity.RESULT_OK) presenter.getAddress();
    }
}
