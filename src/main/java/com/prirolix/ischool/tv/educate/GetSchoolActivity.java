/*
 * Lets the user pick a school, narrowing it down by region through a horizontal menu whose levels
 * depend on which region ids UserHelper already holds. The menu callbacks ask the presenter for
 * cities, areas or school data. The presenter answers through renderCities, renderAreas,
 * renderSchool and the empty-hint methods, which fill the menu and the list adapter. Choosing a
 * school opens its category screen and closes this one.
 */
package com.prirolix.ischool.tv.educate;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.Bind;

import com.calmeto.base.BaseActivity2;
import com.calmeto.views.ptr.layout.PtrAutoLoadMoreLayout;
import com.calmeto.views.ptr.loadmore.widget.AutoLoadMoreListView;
import com.prirolix.ischool.R;
import com.prirolix.ischool.adapter.GetSchoolAdapter;
import com.prirolix.ischool.model.bean.Area;
import com.prirolix.ischool.model.bean.City;
import com.prirolix.ischool.model.bean.MenuItem;
import com.prirolix.ischool.model.bean.SchoolBean;
import com.prirolix.ischool.presenter.GetSchoolPresenter;
import com.prirolix.ischool.tv.school.SchoolCategoryActivity;
import com.prirolix.ischool.util.ListHelper;
import com.prirolix.ischool.util.UserHelper;
import com.prirolix.ischool.view.GetSchoolView;
import com.prirolix.ischool.widget.NavBar;
import com.prirolix.ischool.widget.SchoolHorizontalMenu;

import java.util.ArrayList;
import java.util.List;

public class GetSchoolActivity extends BaseActivity2<GetSchoolView, GetSchoolPresenter> implements GetSchoolView {

    @Bind(R.id.nav)
    NavBar nav;
    @Bind(R.id.ptr_school)
    PtrAutoLoadMoreLayout<AutoLoadMoreListView> ptrSchool;
    @Bind(R.id.empty)
    TextView empty;
    @Bind(R.id.menu)
    SchoolHorizontalMenu menu;

    private GetSchoolAdapter adapter;
    /**
     * Holds, as a string, the id of the item chosen at menu position 1; it stays null until such a
     * choice and is what onGetThirdMenus sends to getAreas.
     */
    String cityid;

    public static Intent getLaunchIntent(Context context) {

        return new Intent(context, GetSchoolActivity.class);
    }

    @Override
    protected int getLayoutId() {

        return R.layout.ac_get_school;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        nav.setTitle("学校");
        initList();
        // With an area id set the menu is hidden; with no area but a city, initMenu2 fixes
        // province and city; with no city, initMenu starts from the province. The checks are not
        // exclusive, so an area id with an empty city id hides the menu and still runs initMenu.
        if(!"".equals(UserHelper.getAreasid())){
            menu.setVisibility(View.GONE);
        }
        if("".equals(UserHelper.getAreasid()) && !"".equals(UserHelper.getCitiesid())){
            initMenu2();
        }
        if("".equals(UserHelper.getCitiesid())){
            initMenu();
        }
    }

    private void initList() {

        adapter = new GetSchoolAdapter(getApplicationContext());
        ptrSchool.getPtrView().setAdapter(adapter);
        ptrSchool.getPtrView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item is read through the parent's adapter and cast to SchoolBean, whose id
                // picks the category screen.
                SchoolBean schoolBean = (SchoolBean) parent.getAdapter().getItem(position);

                startActivity(SchoolCategoryActivity.getLaunchIntent(getViewContext(), schoolBean.id));
                // Finishing here means back from the category screen skips this picker.
                finish();
            }
        });
    }

    @Override
    protected GetSchoolPresenter createPresenter() {

        return new GetSchoolPresenter();
    }

    @Override
    public void renderSchool(boolean reload, List<SchoolBean> schoolBeanList) {

        // The reload flag is not used; every result replaces the whole list.
        adapter.replaceAll(schoolBeanList);
    }

    @Override
    public void renderAreas(List<Area> areas) {
        menu.setSecondMenus(ListHelper.convert(areas, new ArrayList<MenuItem>()));
    }

    @Override
    public void renderCities(List<City> cityList) {

        menu.setSecondMenus(ListHelper.convert(cityList, new ArrayList<MenuItem>()));
    }

    private void initMenu() {
        // The province label is fixed; second-level items come from getCities and third-level
        // items from the areas of cityid.
        menu.setMenuText(UserHelper.getprovince(), "市", "县", new SchoolHorizontalMenu.Callback() {
            @Override
            public void onGetSecondMenus() {
                presenter.getCities();
            }

            @Override
            public void onGetThirdMenus() {
                presenter.getAreas(cityid);
            }

            @Override
            public void onChoose(boolean isDefault, int position, MenuItem menu) {
                if (position == 1) {
                    // Recording the chosen id lets a later third-menu request fetch that city's
                    // areas.
                    cityid = (menu.getId() + "");
                }
                // A null menu item sends "0" as the id, so getData still receives the level
                // position.
                presenter.getData(true, position, String.valueOf(menu != null ? menu.getId() : 0));
            }
        });
    }

    private void initMenu2() {
        menu.setMenuText2(UserHelper.getprovince(), UserHelper.getcity(), "县",
                new SchoolHorizontalMenu.Callback() {
            @Override
            public void onGetSecondMenus() {

            }

            @Override
            public void onGetThirdMenus() {
                // Areas come from the stored city id rather than cityid, which this menu never
                // sets.
                presenter.getAreas(UserHelper.getCitiesid());
            }

            @Override
            public void onChoose(boolean isDefault, int position, MenuItem menu) {

                // A null menu item sends "0" as the id, as in initMenu.
                presenter.getData(true, position, String.valueOf(menu != null ? menu.getId() : 0));
            }
        });
    }

    @Override
    public void hideEmptyHint() {

        empty.setVisibility(View.GONE);
        ptrSchool.setVisibility(View.VISIBLE);
    }

    @Override
    public void showEmptyHint() {

        // Clears the adapter but leaves the list's visibility as it is; hideEmptyHint is what
        // shows it again.
        empty.setVisibility(View.VISIBLE);
        adapter.clear();
    }
}
