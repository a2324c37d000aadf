/*
 * Two-level category browser, with a list of parent categories and a grid of sub categories.
 * Tapping a parent stores its position in selected, redraws the list so that only that row is
 * marked, and hands the parent's id to the presenter. renderCategories and renderSubCategories
 * replace the contents of the list and the grid. Tapping a grid item opens the class list for that
 * sub category, titled with both names.
 */
package com.prirolix.ischool.phone.video;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.calmeto.base.BaseFragment;
import com.calmeto.utils.adapter.BaseAdapterHelper;
import com.calmeto.utils.adapter.normal.QuickAdapter;
import com.prirolix.ischool.R;
import com.prirolix.ischool.model.bean.Category;
import com.prirolix.ischool.presenter.ClassCategoryPresenter;
import com.prirolix.ischool.util.ImageUrl;
import com.prirolix.ischool.view.ClassCategoryView;
import com.prirolix.ischool.widget.NavBar;

import java.util.List;

public class CategoryFragment extends BaseFragment<ClassCategoryView, ClassCategoryPresenter<ClassCategoryView>>
        implements ClassCategoryView {
    @Bind(R.id.nav)
    NavBar nav;
    @Bind(R.id.lv_category)
    ListView lvCategory;
    @Bind(R.id.gv_category)
    GridView gvCategory;
    @Bind(R.id.tv_empty)
    TextView tvEmpty;
    private QuickAdapter<Category> adapter, subAdapter;
    /**
     * Position of the highlighted parent row. It starts at 0, so the first parent is marked before
     * any tap.
     */
    private int selected = 0;
    /**
     * Name of the selected parent; it is refreshed whenever a list row is drawn, and the grid
     * click reads it.
     */
    private String name1;
    private String name2;

    @Override
    protected int getLayoutId() {
        return R.layout.ac_category;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        nav.setTitle(R.string.vc_category);
        nav.hideBack();
        initAdapter();
    }

    @Override
    protected ClassCategoryPresenter createPresenter() {
        return new ClassCategoryPresenter<>();
    }

    private void initAdapter() {
        adapter = new QuickAdapter<Category>(getContext(), R.layout.i_category) {
            @Override
            protected void convert(BaseAdapterHelper helper, Category item, int position) {
                // The row's position is stored as its tag, and the click handler reads it back
                // from there.
                helper.setText(R.id.tv_name, item.name)
                        .setSelected(R.id.tv_name, selected == position)
                        .setTag(R.id.tv_name, position)
                        .setOnClickListener(R.id.tv_name, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                selected = (int) v.getTag();
                                notifyDataSetChanged();
                                // data is the adapter's backing list, indexed by the same position
                                // as the rows.
                                presenter.getCategories(data.get(selected).id);
                            }
                        });
                // This runs for every row drawn, not only the selected one, and reads the selected
                // parent each time, so name1 follows selected once the list redraws. selected must
                // be a valid position in the adapter.
                name1 = adapter.getItem(selected).name;
            }

        };
        lvCategory.setAdapter(adapter);
        subAdapter = new QuickAdapter<Category>(getContext(), R.layout.i_sub_category) {
            @Override
            protected void convert(BaseAdapterHelper helper, Category item, int position) {
                helper.setText(R.id.tv_name, item.name)
                        .setImageUrl(R.id.iv_icon, ImageUrl.convert(item.icon));
            }

        };
        gvCategory.setAdapter(subAdapter);
        gvCategory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                name2 = subAdapter.getItem(position).name;
                // The title reads "parent(child)", for example "Math(Algebra)"; the id is the
                // sub category's own (the grid's item id is only its position).
                startActivity(ClassActivity.getLaunchIntent(getViewContext(), subAdapter.getItem(position).id, name1 + "(" + name2 + ")"));
            }
        });
    }

    @Override
    public void showEmptyHint() {
        tvEmpty.setVisibility(View.VISIBLE);
        // Only the grid is hidden; the parent list stays usable so that another parent can be
        // picked.
        gvCategory.setVisibility(View.GONE);
    }

    @Override
    public void hideEmptyHint() {
        tvEmpty.setVisibility(View.GONE);
        gvCategory.setVisibility(View.VISIBLE);
    }

    /**
     * This screen keeps no paging or progress state, so these two callbacks do nothing.
     */
    @Override
    public void onLoadingCompleted() {
    }

    @Override
    public void onAllPageLoaded() {
    }

    @Override
    public void renderCategories(List<Category> categories) {
        // Replacing the parents leaves selected unchanged, so the highlight stays on the same
        // position in the new list.
        adapter.replaceAll(categories);
    }

    @Override
    public void renderSubCategories(List<Category> categories) {
        subAdapter.replaceAll(categories);
    }
}
