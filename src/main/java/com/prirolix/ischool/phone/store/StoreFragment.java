/*
 * Shows the store screen: a product grid under a header with an ad banner and six category
 * entries, plus a navigation bar leading to search and the cart. init sets up the bar and the
 * grid. The presenter then fills the screen through renderData, renderAds and renderCategories and
 * drives the refresh indicator through showLoading and hideLoading. A manual pull restarts loading
 * through presenter.onStart. The header's category entries look up the loaded category with a
 * matching name and keep it in the category field.
 */
package com.prirolix.ischool.phone.store;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calmeto.base.BaseFragment;
import com.calmeto.base.BaseInnerViewHolder;
import com.calmeto.views.cube.ptr.PtrFrameLayout;
import com.calmeto.views.ptr.layout.PtrLollipopLayout;
import com.calmeto.views.ptr.loadmore.widget.AutoLoadMoreGridView;
import com.prirolix.ischool.R;
import com.prirolix.ischool.adapter.StoreAdapter;
import com.prirolix.ischool.authority.AuthorityContext;
import com.prirolix.ischool.model.bean.Ad;
import com.prirolix.ischool.model.bean.Category;
import com.prirolix.ischool.model.bean.Product;
import com.prirolix.ischool.phone.AdClickHandler;
import com.prirolix.ischool.presenter.StorePresenter;
import com.prirolix.ischool.util.ListHelper;
import com.prirolix.ischool.view.StoreView;
import com.prirolix.ischool.widget.AdView;
import com.prirolix.ischool.widget.NavBar;

import java.util.ArrayList;
import java.util.List;

public class StoreFragment extends BaseFragment<StoreView, StorePresenter> implements StoreView, PtrLollipopLayout.RefreshCallback {

    @Bind(R.id.nav)
    NavBar nav;
    @Bind(R.id.ptr)
    PtrLollipopLayout<AutoLoadMoreGridView> ptr;

    private StoreAdapter adapter;
    private ViewHolder holder;
    /**
     * Set only by renderCategories and read through getCategory.
     */
    List<Category> categoryList;
    /**
     * The category last picked in the header; null when no loaded category matched the name.
     */
    private Category category;

    @Override
    protected int getLayoutId() {
        return R.layout.fr_store;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        initNav();
        initList();
    }

    @Override
    protected StorePresenter createPresenter() {
        return new StorePresenter();
    }

    private void initNav() {
        nav.setBackground(getResources().getDrawable(R.drawable.nv_back));
        nav.hideBack();
        nav.showSearch2(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(SearchActivity.getLaunchIntent(getActivity()));
            }
        });
        nav.showRightIcon(R.mipmap.cart, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cart opens only when AuthorityContext's check returns true for this
                // activity.
                if (AuthorityContext.get().checkAuthority(getActivity())) {
                    startActivity(CartActivity.getLaunchIntent(v.getContext()));
                }
            }
        });
    }

    private void initList() {
        // The header is inflated without a parent and added to the grid as a header view, so it
        // scrolls with the products. Its ViewHolder binds the header's own views.
        View header = LayoutInflater.from(getActivity()).inflate(R.layout.h_store, null);
        holder = new ViewHolder(header);

        ptr.getPtrView().addHeaderView(header);
        // Stops a mostly horizontal drag from starting a pull-to-refresh.
        ptr.disableWhenHorizontalMove(true);
        ptr.setRefreshCallback(this);
        adapter = new StoreAdapter(getActivity(), new StoreAdapter.Callback() {
            @Override
            public void onMoreClick(int position, Product product) {

            }

            @Override
            public void onDetailClick(int position, Product product) {
                // A detail click opens the product's detail screen, using the product id.
                startActivity(ProductDetailActivity.getLaunchIntent(getActivity(), product.id));
            }
        });
        ptr.getPtrView().setAdapter(adapter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The header holder is released here, separately from the fragment's own fields, which
        // onDestroyView unbinds.
        holder.unBind();
    }

    @Override
    public void renderData(List<Product> products) {
        adapter.replaceAll(products);
    }

    @Override
    public void renderAds(List<Ad> ads) {
        // The ads are converted into the banner's own Ad type in a new list, while the click
        // handler receives the original ad list.
        holder.vAd.setAds(ListHelper.convert(ads, new ArrayList<AdView.Ad>()));
        holder.vAd.setOnAdClickedListener(new AdClickHandler(getActivity(), ads));
    }

    @Override
    public void renderCategories(List<Category> categories) {
        this.categoryList = categories;
    }

    /**
     * Scans in order, compares each category's name with equals and returns the first match. For
     * example, with categories named A and B, looking up B logs A and B and returns the second; a
     * name not in the list gives null.
     */
    public Category getCategory(String categoriename) {
        // categories may not have been loaded yet
        if (categoryList == null) {
            return null;
        }
        for (int i = 0; i < categoryList.size(); i++) {
            Log.i("Category", categoryList.get(i).name);
            if (categoryList.get(i).name.equals(categoriename)) {
                return categoryList.get(i);
            }
        }
        return null;
    }

    @Override
    public void showLoading() {
        // ptr is null once onDestroyView has unbound the fragment, so a late call from the
        // presenter is ignored.
        if (ptr != null) {
            ptr.setRefreshing();
        }
    }

    @Override
    public void hideLoading() {
        if (ptr != null) {
            ptr.complete();
        }
    }

    @Override
    public void onRefreshing(PtrFrameLayout frame) {
        // An automatic refresh does not reload here; only a manual pull calls presenter.onStart.
        if (!frame.isAutoRefresh()) {
            presenter.onStart();
        }
    }

    /**
     * Holds the header's ad banner. Each click method looks up one fixed category name and stores
     * the result in the fragment's category field; most of them also log the name when a match is
     * found.
     */
    class ViewHolder extends BaseInnerViewHolder {
        @Bind(R.id.v_ad)
        AdView vAd;

        ViewHolder(View view) {
            super(view);
        }

        @OnClick({R.id.ll_toy})
        public void toToy() {
            category = getCategory("玩具");
            if (category != null) {
                Log.i("SearchActivity", category.name);
            }
        }

        @OnClick({R.id.ll_clothes})
        public void toClothes() {
            category = getCategory("衣服");
            if (category != null) {
                Log.i("SearchActivity", category.name);
            }
        }

        @OnClick({R.id.ll_electron})
        public void toElectron() {
            category = getCategory("电子");
            if (category != null) {
                Log.i("SearchActivity", category.name);
            }
        }

        @OnClick({R.id.ll_stationery})
        public void toStationery() {
            category = getCategory("文具");
            if (category != null) {
                Log.i("SearchActivity", category.name);
            }
        }

        @OnClick({R.id.ll_books})
        public void toBook() {
            category = getCategory("书籍");
        }

        @OnClick({R.id.ll_live})
        public void toLive() {
            category = getCategory("生活用品");
            if (category != null) {
                Log.i("SearchActivity", category.name);
            }
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears nav and ptr when the fragment's view goes away. The header holder is unbound
        // separately in onDestroy.
        ButterKnife.unbind(this);
    }
}
