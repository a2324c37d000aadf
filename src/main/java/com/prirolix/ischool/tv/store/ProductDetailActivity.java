/*
 * Shows one store product. The id from the launch intent is exposed through getId, and
 * renderProduct, called through the ProductDetailView interface, fills in the name, price, sales,
 * freight, favourite state, first comment, HTML detail and image carousel. The favourite, cart,
 * buy, service and choose actions each pass an authority check first. Buying and adding to the
 * cart depend on the selection that the StandardWindow callback stores; until a choice is made
 * there, both actions only show a toast. onDestroy tears the web view down before the base
 * teardown.
 */
package com.prirolix.ischool.tv.store;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.calmeto.base.BaseActivity;
import com.calmeto.utils.DisplayUtil;
import com.calmeto.views.FlexibleRatingBar;
import com.calmeto.views.zoom.MultiZoomImageActivity;
import com.prirolix.ischool.R;
import com.prirolix.ischool.authority.AuthorityContext;
import com.prirolix.ischool.constants.StoreProductResource;
import com.prirolix.ischool.model.DataMapper;
import com.prirolix.ischool.model.bean.Ad;
import com.prirolix.ischool.model.bean.Comment;
import com.prirolix.ischool.model.bean.Product;
import com.prirolix.ischool.model.bean.Standard;
import com.prirolix.ischool.presenter.ProductDetailPresenter;
import com.prirolix.ischool.tv.WebActivity;
import com.prirolix.ischool.tv.order.SubmitOrderActivity;
import com.prirolix.ischool.util.ImageUrl;
import com.prirolix.ischool.util.ListHelper;
import com.prirolix.ischool.view.ProductDetailView;
import com.prirolix.ischool.widget.AdView;
import com.prirolix.ischool.widget.ConfiguredWebView;
import com.prirolix.ischool.widget.NavBar;
import com.prirolix.ischool.widget.StandardWindow;

import java.util.ArrayList;
import java.util.List;

public class ProductDetailActivity extends BaseActivity<ProductDetailView, ProductDetailPresenter> implements ProductDetailView {

    @Bind(R.id.nav)
    NavBar nav;
    @Bind(R.id.web)
    ConfiguredWebView web;
    @Bind(R.id.v_ad)
    AdView vAd;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_price)
    TextView tvPrice;
    @Bind(R.id.tv_sold)
    TextView tvSold;
    @Bind(R.id.tv_fright)
    TextView tvFright;
    @Bind(R.id.tv_username)
    TextView tvUsername;
    @Bind(R.id.tv_date)
    TextView tvDate;
    @Bind(R.id.tv_content)
    TextView tvContent;
    @Bind(R.id.rating)
    FlexibleRatingBar rating;
    @Bind(R.id.comment)
    LinearLayout comment;
    @Bind(R.id.tv_empty)
    TextView tvEmpty;
    @Bind(R.id.v_empty)
    View vEmpty;
    @Bind(R.id.cb_collect)
    CheckBox cbCollect;
    @Bind(R.id.parent)
    ScrollView parent;
    @Bind(R.id.tv_comment_count)
    TextView tvCommentCount;

    /**
     * Spec picker created once in init. It is switched between buy and add-to-cart modes each time
     * renderStandards opens it.
     */
    private StandardWindow window;
    /**
     * Product id read from EXTRA_ID; it is 0 when the extra is absent.
     */
    private long id;
    private long productid;
    private long standardid;
    private int counts;
    /**
     * Selection recorded by the StandardWindow callback. goods stays null until the first
     * callback, and buy and onAddToCart test it to tell whether a choice has been made.
     */
    private Product goods;
    private int psotion;

    /**
     * The EXTRA_ID key used here must match the key read in init.
     */
    public static Intent getLaunchIntent(Context context, long id) {
        return new Intent(context, ProductDetailActivity.class).putExtra("EXTRA_ID", id);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ac_product_detail;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        id = getIntent().getLongExtra("EXTRA_ID", 0L);
        initNav();
        initStandardWindow();
    }

    @Override
    protected ProductDetailPresenter createPresenter() {
        return new ProductDetailPresenter();
    }

    private void initNav() {
        nav.setTitle(R.string.pd);
        nav.showRightIcon(R.mipmap.cart, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AuthorityContext.get().checkAuthority(ProductDetailActivity.this)) {
                    startActivity(CartActivity.getLaunchIntent(v.getContext()));
                }
            }
        });

        // The posted scroll runs on a later main-thread pass, after the initial layout, so the
        // ScrollView is reset to its top once content is in place.
        nav.post(new Runnable() {
            @Override
            public void run() {
                parent.scrollTo(0, 0);
            }
        });
    }

    private void initStandardWindow() {

        window = new StandardWindow(this);
        // Both callbacks only record the selection. Neither starts an order nor calls the
        // presenter; the buy and add-to-cart buttons act on it afterwards.
        window.setCallback(new StandardWindow.Callback() {
            @Override
            public void onAddToCart(int pos, Product goods, Standard standard, int count, double price) {
               ProductDetailActivity.this.goods = goods;
               standardid = standard.id;
               productid = goods.id;
               counts = count;
               psotion = pos;
            }

            @Override
            public void onBuy(int pos, Product goods, Standard standard, int count, double price) {
                ProductDetailActivity.this.goods = goods;
                standardid = standard.id;
                productid = goods.id;
                counts = count;
                psotion = pos;
            }
        });

    }

    @OnClick(R.id.ll_comments)
    public void toAllComments() {
        startActivity(CommentsActivity.getLaunchIntent(this, id));
    }

    @OnClick(R.id.collect)
    public void collect() {
        if (AuthorityContext.get().checkAuthority(this)) {
            // The tapped view is not the CheckBox itself, so the box is flipped by hand here
            // before the shared status handler runs.
            cbCollect.setChecked(!cbCollect.isChecked());
            changeCollectStatus();
        }
    }

    @OnClick(R.id.cb_collect)
    public void changeCollectStatus() {
        // When this is reached through a cb_collect click, the box has already toggled itself, so
        // an unauthorised tap is undone here. The collect path gets here only after its own check
        // has passed.
        if (!AuthorityContext.get().checkAuthority(this)) {
            cbCollect.setChecked(!cbCollect.isChecked());
        } else {
            // Sends the new checked state. If the request fails, collectErr flips the box back.
            presenter.collect(cbCollect.isChecked());
        }
    }

    @OnClick(R.id.service)
    public void service() {
        if (AuthorityContext.get().checkAuthority(this)) {
            startActivity(WebActivity.getLaunchIntent(this, "",
                    "http://chat56.live800.com/live800/chatClient/chatbox.jsp?companyID=YOUR_COMPANY_ID&configID=YOUR_CONFIG_ID&jid=YOUR_JID", null, true));
        }
    }

    @OnClick(R.id.tv_buy)
    public void buy() {
        if (AuthorityContext.get().checkAuthority(this)) {
            // goods is non-null only after the window callback has run. The order item is built
            // from it together with counts and psotion.
            if (goods!=null){
                startActivity(SubmitOrderActivity.getLaunchIntent(this, DataMapper.productToCartItem(goods,counts,psotion)));
            }else {
                showToast("请先选择购买的数量和类型");
            }
        }
    }

    @OnClick(R.id.tv_add_to_cart)
    public void onAddToCart() {
        if (AuthorityContext.get().checkAuthority(this)) {
            if (goods!=null){
                // Uses the ids recorded by the callback rather than the loaded product, so the
                // cart receives the chosen standard and count.
                presenter.addToCart(productid,standardid,counts);
            }else {
                showToast("请先选择购买的数量和类型");
            }
        }
    }

    @OnClick(R.id.ll_chose)
    public void onViewClicked() {
        if (AuthorityContext.get().checkAuthority(this)) {
            // product is the one stored by renderProduct; the boolean is the same flag
            // renderStandards branches on.
            presenter.getStandards(false, product);
        }
    }

    @Override
    public long getId() {
        return id;
    }

    private Product product;

    @Override
    public void renderProduct(Product product) {
        this.product = product;
        tvName.setText(product.name);
        tvPrice.setText(StoreProductResource.getPrice(this, product.price, product.oldPrice));
        tvSold.setText(String.format(getString(R.string.pd_sold), product.sold));
        tvFright.setText(String.format(getString(R.string.pd_fright), product.freight));
        // setChecked does not fire the click listeners, so loading the saved favourite state sends
        // no collect request.
        cbCollect.setChecked(product.isCollected());
        tvCommentCount.setText(String.valueOf("(" + product.commentCount + ")"));
        setCommentData(product);

        web.loadHtml(product.detail);

        vAd.setAutoScroll(false);
        vAd.setDotsGravity(Gravity.CENTER);
        vAd.setPaddingBottom(DisplayUtil.dip2px(this, 10f));
        vAd.setAds(ListHelper.convert(product.images, new ArrayList()));
        vAd.setOnAdClickedListener(new AdView.OnAdClickedListener() {
            @Override
            public void onAdClicked(ImageView imageView, int position) {
                // On each click the full image URLs are rebuilt from product.images, and the
                // clicked position is passed to the zoom viewer.
                List<String> images = new ArrayList<>();
                for (Ad ad : product.images) {
                    images.add(ImageUrl.convert(ad.getImage()));
                }
                startActivity(MultiZoomImageActivity.getLaunchIntent(ProductDetailActivity.this, images, position));
            }
        });

        // This runs last, after the cart icon added in initNav exists, and hands the icon's
        // location to the window.
        window.setDestinationLocation(nav.getRightIconLocation());
    }

    @Override
    public void collectErr() {
        // Undoes the toggle made before presenter.collect, so the box shows the previous status
        // again.
        cbCollect.setChecked(!cbCollect.isChecked());
    }

    @Override
    public void onLoadingCompleted() {
    }

    @Override
    public void onAllPageLoaded() {

    }

    @Override
    public void renderStandards(boolean isAddCart, Product data) {
        // The mode is set before the data and before showing, so the window opens already in the
        // requested mode.
        if (isAddCart) {
            window.switchToAddToCartMode();
        } else {
            window.switchToBuyMode();
        }
        window.setData(data);
        window.showAtBottom(nav);
    }

    @Override
    public void addToCartSuccess() {
        showToast(R.string.pd_cart_ok);
    }

    private void setCommentData(Product product) {
        // Only the first comment is shown: with three comments, entry 0 fills the row. A null or
        // empty list, or a null first entry, falls back to the empty placeholder.
        if (product.comments == null || product.comments.size() <= 0) {
            hideComments();
        } else {
            showComments();
            Comment comments = product.comments.get(0);
            if (comments == null) {
                hideComments();
            } else {
                showComments();
                setCommentData(comments);
            }
        }
    }

    private void hideComments() {
        comment.setVisibility(View.GONE);
        tvEmpty.setVisibility(View.VISIBLE);
        vEmpty.setVisibility(View.VISIBLE);
    }

    private void showComments() {
        comment.setVisibility(View.VISIBLE);
        tvEmpty.setVisibility(View.GONE);
        vEmpty.setVisibility(View.GONE);
    }

    private void setCommentData(Comment comments) {
        tvUsername.setText(comments.username);
        tvDate.setText(comments.date);
        tvContent.setText(comments.comment);
        // Disabling the bar makes the shown score read-only.
        rating.setEnabled(false);
        rating.setRating(comments.score);
    }

    @Override
    protected void onDestroy() {
        // The WebView is detached and removed from its parent before destroy is called. The field
        // is then nulled so that a repeated call skips this block.
        if (web != null) {
            web.detach();
            ((ViewGroup) web.getParent()).removeView(web);
            web.destroy();
            web = null;
        }
        super.onDestroy();
    }
}
