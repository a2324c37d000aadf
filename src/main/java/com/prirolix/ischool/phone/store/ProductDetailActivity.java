/*
 * Shows one store product and drives buying, adding to the cart, collecting and browsing comments
 * for it. The product id comes from the launch intent and is exposed to the presenter through
 * getId. The presenter then calls back through the ProductDetailView methods: renderProduct fills
 * the page, renderStandards opens a StandardWindow, and collectErr and addToCartSuccess report
 * results. The window's callback records the chosen product, standard and count, and buy and
 * onAddToCart proceed only after such a choice exists. Most actions first pass an authority check.
 */
package com.prirolix.ischool.phone.store;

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
import com.prirolix.ischool.phone.WebActivity;
import com.prirolix.ischool.phone.order.SubmitOrderActivity;
import com.prirolix.ischool.presenter.ProductDetailPresenter;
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

    /**
     * Read once in init and returned by getId; it stays 0 when the intent carries no EXTRA_ID.
     */
    private long id;
    /**
     * Set only by the StandardWindow callback. While it is null, buy and onAddToCart show a prompt
     * instead of proceeding.
     */
    private Product goods;
    /**
     * Intent key shared by getLaunchIntent and init.
     */
    static final String EXTRA_ID = "EXTRA_ID";


    public static Intent getLaunchIntent(Context context, long id) {
        return new Intent(context, ProductDetailActivity.class)
                .putExtra(EXTRA_ID, id);
    }

    /**
     * The bound fields are package-private so that the generated binder in the same package can
     * assign and clear them directly.
     */
    @Bind(R.id.nav)
    NavBar nav;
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
    @Bind(R.id.web)
    ConfiguredWebView web;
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
    private StandardWindow window;
    @Bind(R.id.tv_comment_count)
    TextView tvCommentCount;

    @Override
    public void onLoadingCompleted() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.ac_product_detail;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // The window is built in init because renderProduct later calls
        // window.setDestinationLocation and would fail if the window did not exist yet.
        id = getIntent().getLongExtra(EXTRA_ID, 0);
        initNav();
        initStandardWindow();
    }

    @Override
    protected ProductDetailPresenter createPresenter() {
        return new ProductDetailPresenter();
    }

    @Override
    public void onAllPageLoaded() {
    }

    private void initNav() {
        nav.setTitle(R.string.pd);
        nav.showRightIcon(R.mipmap.cart, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The cart opens only when the authority check passes for this activity.
                if (AuthorityContext.get().checkAuthority(ProductDetailActivity.this)) {
                    startActivity(CartActivity.getLaunchIntent(v.getContext()));
                }
            }
        });
        // Posting the scroll puts it behind the layout work already queued on the view, so the
        // ScrollView ends at the top after its content is laid out.
        nav.post(new Runnable() {
            @Override
            public void run() {
                parent.scrollTo(0, 0);
            }
        });
    }

    /**
     * These hold the last selection reported by the StandardWindow. They are read by buy (count
     * and position) and onAddToCart (product id, standard id and count).
     */
    private int psotion;
    private int counts;
    private long productid;
    private long standardid;

    private void initStandardWindow() {
        window = new StandardWindow(this);
        // Both callbacks only store the same selection and ignore total. The standard they receive
        // must be non-null, because its id is read.
        window.setCallback(new StandardWindow.Callback() {
            @Override
            public void onAddToCart(int position, Product product, Standard standard, int count, double total) {
                goods = product;
                standardid = standard.id;
                productid = product.id;
                counts = count;
                psotion = position;
            }

            @Override
            public void onBuy(int position, Product product, Standard standard, int count, double total) {
                goods = product;
                standardid = standard.id;
                productid = product.id;
                counts = count;
                psotion = position;
            }
        });
    }

    @OnClick(R.id.ll_comments)
    public void toAllComments() {
        startActivity(CommentsActivity.getLaunchIntent(this, id));
    }

    @OnClick(R.id.collect)
    public void collect() {
        // Tapping the surrounding area flips the checkbox by hand and then goes through the same
        // path as a direct checkbox tap.
        if (AuthorityContext.get().checkAuthority(this)) {
            cbCollect.setChecked(!cbCollect.isChecked());
            changeCollectStatus();
        }
    }

    @OnClick(R.id.cb_collect)
    public void changeCollectStatus() {
        // On a direct tap the CheckBox has already toggled itself. A failed authority check flips
        // it back; otherwise the new checked state is sent as the requested collect status.
        if (!AuthorityContext.get().checkAuthority(this)) {
            cbCollect.setChecked(!cbCollect.isChecked());
        } else {
            presenter.collect(cbCollect.isChecked());
        }
    }

    @Override
    public long getId() {
        return id;
    }

    /**
     * Stays null until renderProduct runs, and onViewClicked passes it on to the presenter as it
     * is.
     */
    private Product product;

    @Override
    public void renderProduct(Product product) {


        this.product = product;
        tvName.setText(product.name);
        tvPrice.setText(StoreProductResource.getPrice(this, product.price, product.oldPrice));
        tvSold.setText(String.format(getString(R.string.pd_sold), product.sold));
        tvFright.setText(String.format(getString(R.string.pd_fright), product.freight));
        cbCollect.setChecked(product.isCollected());
        // A commentCount of 12 is shown as "(12)".
        tvCommentCount.setText(String.valueOf("(" + product.commentCount + ")"));
        setCommentData(product);
        web.loadHtml(product.detail);
        vAd.setAutoScroll(false);
        vAd.setDotsGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        vAd.setPaddingBottom(DisplayUtil.dip2px(this, 10.0F));
        // The ad strip is reused as an image gallery: it does not scroll automatically, its dots
        // are centred and it has a 10dp bottom padding.
        vAd.setAds(ListHelper.convert(product.images, new ArrayList()));
        vAd.setOnAdClickedListener(new AdView.OnAdClickedListener() {
            @Override
            public void onAdClicked(ImageView v, int pos) {
                List<String> images = new ArrayList<>();
                // Every product image is converted to a full URL so the zoom viewer can page
                // through all of them, starting at the tapped position.
                for (Ad ad : product.images) {
                    images.add(ImageUrl.convert(ad.getImage()));
                }
                startActivity(MultiZoomImageActivity.getLaunchIntent(ProductDetailActivity.this, images, pos));
            }
        });
        // Hands the window the screen location of the nav bar's cart icon.
        window.setDestinationLocation(nav.getRightIconLocation());
    }

    @Override
    public void collectErr() {
        // Undoes the optimistic checkbox change made before presenter.collect was called.
        cbCollect.setChecked(!cbCollect.isChecked());
    }


    @Override
    public void renderStandards(boolean isAddToCart, Product product) {
        // The flag only selects the window's mode; the same product data and bottom placement are
        // used in both modes.
        if (isAddToCart) {
            window.switchToAddToCartMode();
        } else {
            window.switchToBuyMode();
        }
        window.setData(product);
        window.showAtBottom(nav);
    }

    @Override
    public void addToCartSuccess() {
        showToast(R.string.pd_cart_ok);
    }

    private void setCommentData(Product product) {
        // Only the first comment is previewed. A null list, an empty list or a null first element
        // all fall back to the empty state.
        if (product.comments == null || product.comments.size() <= 0) {
            hideComments();
        } else {
            showComments();
            Comment comment = product.comments.get(0);
            if (comment == null) {
                hideComments();
            } else {
                showComments();
                setCommentData(comment);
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

    private void setCommentData(Comment comment) {
        tvUsername.setText(comment.username);
        tvDate.setText(comment.date);
        tvContent.setText(comment.comment);
        rating.setEnabled(false);
        rating.setRating(comment.score);
    }

    @Override
    protected void onDestroy() {
        // The guard matters because web is set to null here, so a second pass would otherwise
        // dereference null.
        if (web != null) {
            web.detach();
            //unAttach webView
            ((ViewGroup) web.getParent()).removeView(web);
            //destroy webView
            web.destroy();
            //help gc
            web = null;
        }
        super.onDestroy();
    }

    @OnClick(R.id.service)
    public void service() {
        // The customer service page opens only after the authority check passes.
        if (AuthorityContext.get().checkAuthority(this))
            startActivity(WebActivity.getLaunchIntent(this, "", "http://chat56.live800.com/live800/chatClient/chatbox.jsp?companyID=YOUR_COMPANY_ID&configID=YOUR_CONFIG_ID&jid=YOUR_JID", null, true));
    }

    @OnClick(R.id.tv_buy)
    public void buy() {
        if (AuthorityContext.get().checkAuthority(this)) {
            // The order is built from the chosen product, count and position recorded by the
            // StandardWindow callback.
            if (goods != null) {
                startActivity(SubmitOrderActivity.getLaunchIntent(this, DataMapper.productToCartItem(goods, counts, psotion)));
            } else {
                showToast("请先选择购买的数量和类型");
            }
        }
    }

    @OnClick(R.id.tv_add_to_cart)
    public void onAddToCart() {
        if (AuthorityContext.get().checkAuthority(this)) {
            if (goods != null) {
                // Sends the ids and count recorded by the StandardWindow callback;
                // addToCartSuccess later shows the confirmation toast.
                presenter.addToCart(productid, standardid, counts);
            } else {
                showToast("请先选择购买的数量和类型");
            }
        }
    }

    @OnClick(R.id.ll_chose)
    public void onViewClicked() {
        if (AuthorityContext.get().checkAuthority(this)) {
            // Passes false as the isAddToCart flag; the product is null if renderProduct has not
            // run yet.
            presenter.getStandards(false, product);
        }
    }
}
