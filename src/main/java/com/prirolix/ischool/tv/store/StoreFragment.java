/*
 * Shows the store page: a nav bar with search and cart, and a pull-to-refresh grid of products
 * under a header that holds an ad banner and category shortcuts. A user-started refresh asks the
 * presenter for ads, the first page of products and the categories. The presenter answers through
 * renderAds, renderData and renderCategories. The header ViewHolder is created in initList, used
 * by renderAds and the category clicks, and unbound in onDestroy. The category list is kept so
 * that header clicks can look up a category by name.
 */
package com.prirolix.ischool.tv.store;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.Bind;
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
import com.prirolix.ischool.presenter.StorePresenter;
import com.prirolix.ischool.tv.AdClickHandler;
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

    private ViewHolder holder;
    private StoreAdapter adapter;

    private Category category; //当前点击的分类
    /**
     * Stays null until renderCategories runs; getCategory returns null until then.
     */
    List<Category> categoryList;  //存储所有分类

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
                // The cart screen opens only if the AuthorityContext check passes for this
                // activity; otherwise the tap does nothing here.
                if (AuthorityContext.get().checkAuthority(getActivity())) {
                    startActivity(CartActivity.getLaunchIntent(v.getContext()));
                }
            }
        });
    }

    private void initList() {
        // The header holds the ad banner and the category rows. Its ViewHolder is kept so
        // renderAds can reach vAd and onDestroy can unbind it.
        View header = LayoutInflater.from(getActivity()).inflate(R.layout.h_store, null);
        holder = new ViewHolder(header);
        ptr.getPtrView().addHeaderView(header);

        ptr.disableWhenHorizontalMove(true);
        ptr.setRefreshCallback(this);
        adapter = new StoreAdapter(getActivity(), new StoreAdapter.Callback() {
            @Override
            public void onMoreClick(int position, Product product) {

            }

            @Override
            public void onDetailClick(int position, Product product) {
                // The detail screen receives only the product id.
                startActivity(ProductDetailActivity.getLaunchIntent(getActivity(), product.id));
            }
        });
        ptr.getPtrView().setAdapter(adapter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the header bindings made in initList.
        holder.unBind();
    }

    @Override
    public void renderData(List<Product> products) {
        // Replaces the whole adapter content. Because onRefreshing always requests page 1, each
        // refresh swaps the list instead of appending to it.
        adapter.replaceAll(products);
    }

    @Override
    public void renderAds(List<Ad> ads) {
        // The banner gets a new list filled by ListHelper.convert, while the click handler
        // receives the original Ad list.
        holder.vAd.setAds(ListHelper.convert(ads, new ArrayList<>()));
        holder.vAd.setOnAdClickedListener(new AdClickHandler(getActivity(), ads));
    }


    @Override
    public void renderCategories(List<Category> categories) {
        // Keeps the given list reference, not a copy; getCategory searches it later.
        categoryList=categories;

    }

    /**
     * Linear search by exact, case-sensitive String.equals on name, returning the first match. It
     * returns null when categories have not arrived yet or no name matches. For example, with
     * names [A, B] and input B, index 0 fails and the item at index 1 is returned.
     */
    public Category getCategory(String categoriename){
        Category category1=null;//定义一个目标返回分类对象
        if (categoryList == null) {
            return category1;
        }
        for (int i=0;i<categoryList.size();i++) {
            Log.i("Category",categoryList.get(i).name);
            if(categoryList.get(i).name.equals(categoriename)){
                category1=categoryList.get(i);
                return  category1;
            }
        }
        return category1;
    }
    @Override
    public void showLoading() {
        // Shows the refresh state; hideLoading ends it through complete().
        ptr.setRefreshing();
    }

    @Override
    public void hideLoading() {
        ptr.complete();
    }

    @Override
    public void onRefreshing(PtrFrameLayout frame) {
        // Refreshes started automatically stop here, so only a non-auto refresh sends the three
        // requests below.
        if (frame.isAutoRefresh())
            return;
        presenter.getAds();
        // Always requests page 1, which matches the replaceAll in renderData.
        presenter.getData(1);
        presenter.getCategories();
    }


    /**
     * A non-static inner class, so its click handlers can call getCategory and write the
     * fragment's category field.
     */
    class ViewHolder extends BaseInnerViewHolder {
        @Bind(R.id.v_ad)
        AdView vAd;

        ViewHolder(View view) {
            super(view);
        }

        @OnClick(R.id.ll_toy)
        public void toToy() {
            // Looks the category up by a fixed display name. The result stays null if categories
            // were not loaded or the name is absent, and then nothing is logged.
            category= getCategory("玩具");
            if (category != null) Log.i("SearchActivity",category.name);

        }

        @OnClick(R.id.ll_clothes)
        public void toClothes() {
            category= getCategory("衣服");
            if (category != null) Log.i("SearchActivity",category.name);

        }

        @OnClick(R.id.ll_electron)
        public void toElectron() {
            category= getCategory("电子");
            if (category != null) Log.i("SearchActivity",category.name);

        }

        @OnClick(R.id.ll_stationery)
        public void toStationery() {
            category= getCategory("文具");
            if (category != null) Log.i("SearchActivity",category.name);

        }

        @OnClick(R.id.ll_books)
        public void toBook() {
            // Same lookup as the other handlers, for the books row.
            category= getCategory("书籍");
        }

        @OnClick(R.id.ll_live)
        public void toLive() {
            category= getCategory("生活用品");
            if (category != null) Log.i("SearchActivity",category.name);
        }


    }


}
