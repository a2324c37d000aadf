/*
 * Shows the order confirmation screen for a list of CartItems passed in the launch Intent. init
 * sets the title and fills the list from getCartItems. SubmitOrderPresenter drives the rest
 * through the render callbacks, which show the prices and either the chosen address or an
 * add-address prompt. Tapping checkout asks the presenter to submit. On submitSuccess, the screen
 * opens PayTypeActivity with source STORE and closes itself, so it is no longer in the back stack
 * behind the payment screen.
 */
package com.prirolix.ischool.phone.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.calmeto.base.BaseActivity;
import com.calmeto.utils.adapter.BaseAdapterHelper;
import com.calmeto.utils.adapter.normal.QuickAdapter;
import com.prirolix.ischool.R;
import com.prirolix.ischool.constants.PayTypeFrom;
import com.prirolix.ischool.model.bean.Address;
import com.prirolix.ischool.model.bean.CartItem;
import com.prirolix.ischool.phone.address.AddressActivity;
import com.prirolix.ischool.phone.address.EditAddressActivity;
import com.prirolix.ischool.phone.store.ProductDetailActivity;
import com.prirolix.ischool.presenter.SubmitOrderPresenter;
import com.prirolix.ischool.util.ImageUrl;
import com.prirolix.ischool.util.LogUtil;
import com.prirolix.ischool.view.SubmitOrderView;
import com.prirolix.ischool.widget.NavBar;

import java.io.Serializable;
import java.util.List;

/**
 * 确认订单
 */
public class SubmitOrderActivity extends BaseActivity<SubmitOrderView, SubmitOrderPresenter> implements SubmitOrderView {

    @Bind(R.id.nav)
    NavBar nav;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_phone)
    TextView tvPhone;
    @Bind(R.id.tv_add)
    TextView tvAdd;
    @Bind(R.id.ll_address_detail)
    LinearLayout llAddressDetail;
    @Bind(R.id.lv_items)
    ListView lvItems;
    @Bind(R.id.tv_total)
    TextView tvTotal;
    @Bind(R.id.tv_empty_address)
    TextView tvEmptyAddress;
    @Bind(R.id.tv_product_price)
    TextView tvProductPrice;
    @Bind(R.id.tv_freight_price)
    TextView tvFreightPrice;

    public static Intent getLaunchIntent(Context context, List<CartItem> items) {
        // The list is cast to Serializable to pick that putExtra overload, so the list passed in
        // must itself be serializable, such as an ArrayList, or the cast throws.
        return new Intent(context, SubmitOrderActivity.class).putExtra("EXTRA_CART_ITEMS", (Serializable) items);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ac_submit_order;
    }

    @Override
    protected SubmitOrderPresenter createPresenter() {
        return new SubmitOrderPresenter();
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        nav.setTitle(R.string.so);
        initList();
    }

    private void initList() {
        QuickAdapter<CartItem> adapter = new QuickAdapter<CartItem>(this, R.layout.i_submit_order, getCartItems()) {
            @Override
            protected void convert(BaseAdapterHelper helper, CartItem item, int position) {
                // Each row shows the name, "x" followed by the count (count 3 gives "x3"), the
                // price and standard formatted through string resources, and the icon URL after
                // ImageUrl.convert.
                helper.setText(R.id.tv_name, item.name)
                        .setText(R.id.tv_count, String.valueOf("x" + item.count))
                        .setText(R.id.tv_price, String.format(context.getString(R.string.rmb_yuan), item.price))
                        .setText(R.id.tv_standard, String.format(context.getString(R.string.cart_standard), item.standard))
                        .setImageUrl(R.id.iv_icon, ImageUrl.convert(item.icon));
            }
        };
        lvItems.setAdapter(adapter);
        lvItems.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped item is fetched from the adapter by position, and its productId opens
                // the product detail screen.
                CartItem item = (CartItem) parent.getAdapter().getItem(position);
                startActivity(ProductDetailActivity.getLaunchIntent(view.getContext(), item.productId));
            }
        });
    }

    @Override
    public List<CartItem> getCartItems() {
        // The cast to a list of CartItem is unchecked, and the method returns null when the launch
        // Intent has no EXTRA_CART_ITEMS.
        return (List<CartItem>) getIntent().getSerializableExtra("EXTRA_CART_ITEMS");
    }


    @Override
    public void renderPrices(double product, double freight, double total) {
        // All three amounts go through format strings from resources; the total uses the same
        // rmb_yuan pattern as each row's price.
        tvTotal.setText(String.format(getString(R.string.rmb_yuan), total));
        tvProductPrice.setText(String.format(getString(R.string.so_product_price), product));
        tvFreightPrice.setText(String.format(getString(R.string.so_freight), freight));
    }

    @Override
    public void renderAddress(Address address) {
        // The address panel and the empty prompt are switched together so that exactly one of them
        // shows; renderEmptyAddress does the reverse.
        llAddressDetail.setVisibility(View.VISIBLE);
        tvEmptyAddress.setVisibility(View.GONE);
        tvName.setText(address.name);
        tvPhone.setText(address.phone);
        // The parts are joined with no separator, in the order province, city, area, then street
        // address.
        String add = address.province + address.city + address.area +
                address.address;
        tvAdd.setText(add);
    }

    @Override
    public void renderEmptyAddress() {
        llAddressDetail.setVisibility(View.GONE);
        tvEmptyAddress.setVisibility(View.VISIBLE);
    }

    @Override
    public void submitSuccess(double total, String orderNum, String orderName) {
        LogUtil.i(this, "submitSuccess");
        // Because the source is STORE, a later success in PayTypeActivity opens DoneActivity and a
        // cancel reopens OrderActivity; finish removes this screen first.
        startActivity(PayTypeActivity.getLaunchIntent(this, total, orderNum, orderName, PayTypeFrom.STORE));
        finish();
    }

    /**
     * 提交订单
     */
    @OnClick(R.id.tv_checkout)
    public void submit() {
        presenter.submit();
    }

    /**
     * 添加收货地址
     */
    @OnClick(R.id.tv_empty_address)
    public void addAddress() {
        // Reached from the empty-address prompt, which is visible only after renderEmptyAddress.
        startActivity(EditAddressActivity.getLaunchIntent(this));
    }

    /**
     * 选择收货地址
     */
    @OnClick(R.id.ll_address_detail)
    public void chooseAddress() {
        // Reached from the address panel, which is visible only after renderAddress; the address
        // list is opened with false as its second argument.
        startActivity(AddressActivity.getLaunchIntent(this, false));
    }

}
