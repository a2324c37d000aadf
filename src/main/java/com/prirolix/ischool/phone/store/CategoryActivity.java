/*
 * Shows a two-level category browser: top-level categories in a list and the children of the
 * chosen one in a grid. The presenter fills the list through renderCategories; tapping a row
 * stores its index in selected, redraws the list so only that row is highlighted, and asks the
 * presenter for that category's children, which come back through renderSubCategories. The empty
 * hint swaps only the grid for a label, leaving the list visible.
 */
package com.prirolix.ischool.phone.store;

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

    @Bind(R.id.nav)
    NavBar nav;
    @Bind(R.id.lv_category)
    ListView lvCategory;
    @Bind(R.id.gv_category)
    GridView gvCategory;
    @Bind(R.id.tv_empty)
    TextView tvEmpty;

    private QuickAdapter<Category> adapter;
    private QuickAdapter<Category> subAdapter;

    //当前选中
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
            protected void convert(BaseAdapterHelper helper, Category item, final int position) {
                // Each row is highlighted when its position equals selected, which starts at 0 so
                // the first row is marked before any tap; the position is stored as a tag for the
                // click handler to read back.
                helper.setText(R.id.tv_name, item.name)
                        .setSelected(R.id.tv_name, selected == position)
                        .setTag(R.id.tv_name, position)
                        .setOnClickListener(R.id.tv_name, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //加载子类
                                selected = (int) v.getTag();
                                // Rebinding all rows moves the highlight off the previous row,
                                // then the id at the new index in the adapter's data list is sent
                                // to the presenter.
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
                // Grid cells show the name and an icon whose url is first passed through
                // ImageUrl.convert.
                helper.setText(R.id.tv_name, item.name)
                        .setImageUrl(R.id.iv_icon, ImageUrl.convert(item.icon));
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
        // Only the list is replaced; selected is not reset, so after a reload the highlight stays
        // on the same index and no sub-categories are requested here.
        adapter.replaceAll(categories);
    }

    @Override
    public void renderSubCategories(List<Category> categories) {
        subAdapter.replaceAll(categories);
    }


}
