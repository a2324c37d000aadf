/*
 * A full-screen popup lets the user choose a product standard and a quantity, shows the resulting
 * price, then confirms either add-to-cart or buy. setData loads the standards into a tag adapter,
 * resets the selection to 0 and renders the price. Tapping a standard or changing the counter
 * re-renders it, so total always matches the current choice. On ok, cart mode with a destination
 * location plays a fly-to-cart animation before dismissing and notifying Callback; otherwise it
 * notifies Callback and then dismisses. Set the mode and the location before the user can tap ok.
 */
package com.prirolix.ischool.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.calmeto.base.BaseInnerViewHolder;
import com.calmeto.utils.DisplayUtil;
import com.calmeto.utils.MoneyOperation;
import com.calmeto.utils.adapter.BaseAdapterHelper;
import com.calmeto.utils.adapter.normal.QuickAdapter;
import com.calmeto.views.AlphaPopupWindow;
import com.prirolix.ischool.R;
import com.prirolix.ischool.model.bean.Product;
import com.prirolix.ischool.model.bean.Standard;
import com.prirolix.ischool.util.AddToCartAnimationHelper;
import com.prirolix.ischool.util.ImageUrl;
import com.prirolix.ischool.widget.tag_layout.TagCloudLayout;

public class StandardWindow extends AlphaPopupWindow {
    /**
     * Last value computed by renderPrice and passed unchanged to the callback; it stays 0 until
     * the first renderPrice.
     */
    private double total;
    private Context context;
    private ViewHolder holder;
    private Callback callback;
    /**
     * Screen coordinates the animation flies to; while null, ok skips the animation even in cart
     * mode.
     */
    private int[] location;
    private QuickAdapter<Standard> adapter;
    /**
     * Index of the chosen standard in adapter, read by convert for highlighting and by renderPrice
     * and callback.
     */
    private int selected = 0;
    /**
     * Created on the first animated ok and then reused, so it keeps the location given at that
     * time.
     */
    private AddToCartAnimationHelper helper;
    /**
     * While true, further ok taps in cart mode are ignored.
     */
    private boolean duringAnimation = false;
    private Product product;
    private boolean cartMode = true;

    public StandardWindow(Activity context) {
        super(context);
        this.context = context;
        init();
    }

    private void init() {
        View view = LayoutInflater.from(context).inflate(R.layout.pop_standard, null);
        holder = new ViewHolder(view);
        this.setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // On older platform versions a PopupWindow closes on outside touches or the back key only
        // if it has a background, hence the empty BitmapDrawable.
        setBackgroundDrawable(new BitmapDrawable(null, (Bitmap) null));
        setAnimationStyle(R.style.anim_style_y);
        initView();
    }

    private void initView() {
        adapter = new QuickAdapter<Standard>(context, R.layout.i_standard) {
            @Override
            protected void convert(BaseAdapterHelper helper, Standard item, final int position) {
                // Each chip stores its position as a tag, and the click handler reads it back.
                // notifyDataSetChanged then redraws every chip so only the new one shows as
                // selected. Example: tapping the third chip sets selected to 2, highlights chip 2
                // and prices item 2.
                helper.setText(R.id.tv_standard, item.standard)
                        .setSelected(R.id.tv_standard, selected == position)
                        .setTag(R.id.tv_standard, position)
                        .setOnClickListener(R.id.tv_standard, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                selected = (int) v.getTag();
                                notifyDataSetChanged();
                                renderPrice();
                            }
                        });
            }
        };
        holder.standards.setAdapter(adapter);
        // Any change in the counter recomputes the price for the current standard.
        holder.counter.setChangeListener(new CartCounter.CartNumChangeListener() {
            @Override
            public void onCartNumChange(CartCounter counter, int num) {
                renderPrice();
            }
        });
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void switchToAddToCartMode() {
        cartMode = true;
    }

    public void switchToBuyMode() {
        cartMode = false;
    }

    public void setData(Product product) {
        this.product = product;
        selected = 0;
        // With null or empty standards the adapter keeps its old items and no price is rendered,
        // though selected is still reset to 0; only the icon below is loaded.
        if (product.standards != null && product.standards.size() > 0) {
            adapter.replaceAll(product.standards);
            // Posting waits for layout so the measured height is known. Content taller than 240dp
            // is capped at 220dp and scrolls; shorter content wraps. Example: 300dp of chips gives
            // a 220dp box.
            holder.standardsParent.post(new Runnable() {
                @Override
                public void run() {
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.standardsParent.getLayoutParams();
                    if (holder.standardsParent.getMeasuredHeight() > DisplayUtil.dip2px(context, 240)) {
                        params.height = DisplayUtil.dip2px(context, 220);
                    } else {
                        params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                    }
                    holder.standardsParent.setLayoutParams(params);
                }
            });
            renderPrice();
        }
        Glide.with(context).load(ImageUrl.convert(product.icon)).into(holder.icon);
    }

    /**
     * Holds the views filled in by the generated binder and forwards their clicks to the window.
     */
    class ViewHolder extends BaseInnerViewHolder {

        @Bind(R.id.parent)
        RelativeLayout parent;
        @Bind(R.id.icon)
        ImageView icon;
        @Bind(R.id.price)
        TextView price;
        @Bind(R.id.standards_parent)
        ScrollView standardsParent;
        @Bind(R.id.standards)
        TagCloudLayout standards;
        @Bind(R.id.counter)
        CartCounter counter;

        ViewHolder(View view) {
            super(view);
        }

        @OnClick(R.id.ok)
        public void ok() {
            StandardWindow.this.ok();
        }

        @OnClick(R.id.container)
        public void empty() {
        }

        @OnClick(R.id.parent)
        public void dismiss() {
            StandardWindow.this.dismiss();
        }

    }

    private void ok() {
        // Without a location, cart mode takes the else branch: no animation, callback then
        // dismiss.
        if (cartMode && location != null) {
            if (helper == null) {
                helper = AddToCartAnimationHelper.get(holder.icon, location, holder.parent);
            }
            if (!duringAnimation) {
                duringAnimation = true;
                helper.startUpAnimation(new AddToCartAnimationView.Callback() {
                    @Override
                    public void onAnimationEnd() {
                        duringAnimation = false;
                        dismiss();
                        callback();
                    }
                });
            }
        } else {
            callback();
            dismiss();
        }
    }

    public void setDestinationLocation(int[] location) {
        this.location = location;
    }

    /**
     * Without a callback nothing happens. Otherwise it passes the selected index, the product, the
     * standard at that index, the counter's count and total to the method for the current mode.
     */
    private void callback() {
        if (callback != null) {
            if (cartMode) {
                callback.onAddToCart(selected, product, adapter.getItem(selected), holder.counter.getProductNum(), total);
            } else {
                callback.onBuy(selected, product, adapter.getItem(selected), holder.counter.getProductNum(), total);
            }
        }
    }

    private void renderPrice() {
        // total comes from MoneyOperation.mul of the selected standard's price and the counter's
        // count. At least one standard must be loaded, since getItem(selected) is read here.
        total = MoneyOperation.mul(adapter.getItem(selected).price, holder.counter.getProductNum());
        // total is turned into text and placed into the rmb string resource by String.format.
        holder.price.setText(String.format(context.getString(R.string.rmb), total + ""));
    }

    public void showAtBottom(View view) {
        // Bottom gravity with zero offsets; since the size is MATCH_PARENT the popup covers the
        // whole window.
        showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Both methods get the same five values; callback chooses between them by cartMode.
     */
    public interface Callback {
        public void onAddToCart(int position, Product product, Standard standard, int productNum, double total);

        public void onBuy(int position, Product product, Standard standard, int productNum, double total);
    }
}
