/*
 * Two-level category browser: top-level categories in a list and the selected one's sub-categories
 * in a grid. The presenter fills both through renderCategories and renderSubCategories. Tapping a
 * top-level name stores its position in selected, redraws the list so that row is highlighted, and
 * asks the presenter for that category's children. The empty hint swaps only the grid with the
 * label.
 */
package com.prirolix.ischool.tv.store;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.calmeto.base.BaseActivity;
import com.calmeto.utils.adapter.BaseAdapterHelper;
import com.calmeto.utils.adapter.normal.QuickAdapter;
import com.prirolix.ischool.R;
import com.prirolix.ischool.model.bean.Category;
import com.prirolix.ischool.presenter.CategoryPresenter;
import com.prirolix.ischool.util.ImageUrl;
import com.prirolix.ischool.view.CategoryView;
import com.prirolix.ischool.widget.NavBar;

import java.util.List;

public class CategoryActivity extends BaseActivity<CategoryView, CategoryPresenter> implements CategoryView {
    @Bind(R.id.nav) NavBar nav;
    @Bind(R.id.lv_category) ListView lvCategory;
    @Bind(R.id.gv_category) GridView gvCategory;
    @Bind(R.id.tv_empty) TextView tvEmpty;
    private QuickAdapter<Category> adapter;
    private QuickAdapter<Category> subAdapter;
    /**
     * Position of the highlighted top-level row. It starts at 0, so the first row is highlighted
     * as soon as categories arrive, although this class does not request that row's children
     * itself.
     */
    private int selected = 0;

    public static Intent getLaunchIntent(Context context) {
        return new Intent(context, CategoryActivity.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ac_category;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        nav.setTitle(R.string.category);
        initAdapter();
    }

    @Override
    protected CategoryPresenter createPresenter() {
        return new CategoryPresenter();
    }

    private void initAdapter() {
        adapter = new QuickAdapter<Category>(this, R.layout.i_category) {
            @Override
            protected void convert(BaseAdapterHelper helper, Category item, int position) {
                // Each name view carries its row position as a tag, so the click handler reads the
                // position of the tapped row even when views are recycled. setSelected highlights
                // the row that matches selected.
                helper.setText(R.id.tv_name, item.name)
                        .setSelected(R.id.tv_name, selected == position)
                        .setTag(R.id.tv_name, position)
                        .setOnClickListener(R.id.tv_name, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Tapping the third row sets selected to 2. notifyDataSetChanged
                                // reruns convert so only row 2 is marked, then the children of
                                // data.get(2), from the adapter's list, are requested.
                                selected = (int) v.getTag();
                                notifyDataSetChanged();
                                presenter.getCategories(data.get(selected).id);
                            }
                        });
            }
        };
        lvCategory.setAdapter(adapter);

        subAdapter = new QuickAdapter<Category>(this, R.layout.i_sub_category) {
            @Override
            protected void convert(BaseAdapterHelper helper, Category item, int position) {
                helper.setText(R.id.tv_name, item.name).setImageUrl(R.id.iv_icon, ImageUrl.convert(item.icon));
            }
        };
        gvCategory.setAdapter(subAdapter);
        gvCategory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
    }

    @Override
    public void showEmptyHint() {
        // Only the grid is hidden, so the top-level list stays usable and another category can be
        // picked.
        tvEmpty.setVisibility(View.VISIBLE);
        gvCategory.setVisibility(View.GONE);
    }

    @Override
    public void hideEmptyHint() {
        tvEmpty.setVisibility(View.GONE);
        gvCategory.setVisibility(View.VISIBLE);
    }

    @Override
    public void renderCategories(List<Category> categories) {
        // selected is not reset here, so it keeps the same position in the new list.
        adapter.replaceAll(categories);
    }

    @Override
    public void renderSubCategories(List<Category> categories) {
        subAdapter.replaceAll(categories);
    }
}
