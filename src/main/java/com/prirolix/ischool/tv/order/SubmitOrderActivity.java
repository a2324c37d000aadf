/*
 * Shows a checkout summary for cart items passed in as EXTRA_CART_ITEMS and lets the user place
 * the order. The list is filled once in init from the intent. SubmitOrderPresenter reads the same
 * items through getCartItems and drives the rest of the screen through renderPrices and either
 * renderAddress or renderEmptyAddress. Tapping checkout asks the presenter to submit; on
 * submitSuccess the activity opens PayTypeActivity with origin STORE and closes.
 */
package com.prirolix.ischool.tv.order;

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
import com.prirolix.ischool.presenter.SubmitOrderPresenter;
import com.prirolix.ischool.tv.address.AddressActivity;
import com.prirolix.ischool.tv.address.EditAddressActivity;
import com.prirolix.ischool.tv.store.ProductDetailActivity;
import com.prirolix.ischool.util.ImageUrl;
import com.prirolix.ischool.view.SubmitOrderView;
import com.prirolix.ischool.widget.NavBar;

import java.io.Serializable;
import java.util.List;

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

    /**
     * The list is cast to Serializable, so callers must pass a List implementation that really is
     * serializable; getCartItems reads it back under the same key.
     */
    public static Intent getLaunchIntent(Context context, List<CartItem> items){
        return new Intent(context, SubmitOrderActivity.class)
                .putExtra("EXTRA_CART_ITEMS", (Serializable) items);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ac_submit_order;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        nav.setTitle(R.string.so);

        initList();
    }

    @Override
    protected SubmitOrderPresenter createPresenter() {
        return new SubmitOrderPresenter();
    }

    private void initList(){
        // Each row uses i_submit_order. convert fills in the name, count, formatted price and
        // standard, and loads the icon URL after passing it through ImageUrl.convert. Example: an
        // item with count 3 shows "x3".
        QuickAdapter<CartItem> adapter = new QuickAdapter<CartItem>(this, R.layout.i_submit_order, getCartItems()) {
            @Override
            protected void convert(BaseAdapterHelper helper, CartItem item, int position) {
                helper.setText(R.id.tv_name, item.name)
                        .setText(R.id.tv_count, String.valueOf("x"+ item.count))
                        .setText(R.id.tv_price, String.format(context.getString(R.string.rmb_yuan), item.price))
                        .setText(R.id.tv_standard, String.format(context.getString(R.string.cart_standard), item.standard))
                        .setImageUrl(R.id.iv_icon, ImageUrl.convert(item.icon));
            }
        };

        lvItems.setAdapter(adapter);

        lvItems.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reads the item back from the adapter by position rather than from a separate
                // list, then opens that product's detail screen.
                CartItem item = (CartItem) parent.getAdapter().getItem(position);

                startActivity(ProductDetailActivity.getLaunchIntent(view.getContext(), item.productId));

            }
        });
    }


    @Override
    public List<CartItem> getCartItems() {
        // Unchecked cast of the intent extra; it is null if no list was supplied, and both the
        // adapter and the presenter receive whatever this returns.
        return (List<CartItem>) getIntent().getSerializableExtra("EXTRA_CART_ITEMS");
    }

    @Override
    public void renderPrices(double product, double freight, double total) {
        // All three amounts go through resource format strings; tvTotal uses the same rmb_yuan
        // format as each row's price.
        tvTotal.setText(String.format(getString(R.string.rmb_yuan), total));
        tvProductPrice.setText(String.format(getString(R.string.so_product_price), product));
        tvFreightPrice.setText(String.format(getString(R.string.so_freight), freight));
    }

    @Override
    public void renderAddress(Address address) {
        // Shows the address block and hides the empty prompt, the inverse of renderEmptyAddress,
        // so exactly one of the two is visible after either call.
        llAddressDetail.setVisibility(View.VISIBLE);
        tvEmptyAddress.setVisibility(View.GONE);

        tvName.setText(address.name);
        tvPhone.setText(address.phone);
        // The parts are joined with no separator, so province, city, area and street address
        // appear as one run of text.
        String add = address.province + address.city + address.area + address.address;
        tvAdd.setText(add);
    }

    @Override
    public void renderEmptyAddress() {
        llAddressDetail.setVisibility(View.GONE);
        tvEmptyAddress.setVisibility(View.VISIBLE);
    }

    @Override
    public void submitSuccess(double total, String orderNum, String orderName) {
        // Finishing after launching the payment screen means back from PayTypeActivity does not
        // return here; its STORE cancel path opens OrderActivity instead.
        startActivity(PayTypeActivity.getLaunchIntent(this, total, orderNum, orderName, PayTypeFrom.STORE));

        finish();
    }

    @OnClick(R.id.tv_checkout)
    public void submit(){
        // Order creation happens in the presenter; this screen only reacts through submitSuccess.
        presenter.submit();
    }

    @OnClick(R.id.tv_empty_address)
    public void addAddress(){
        // Reached from the empty-address prompt; opens EditAddressActivity so the user can create
        // an address.
        startActivity(EditAddressActivity.getLaunchIntent(this));
    }

    @OnClick(R.id.ll_address_detail)
    public void chooseAddress(){
        startActivity(AddressActivity.getLaunchIntent(this, false));
    }
}
