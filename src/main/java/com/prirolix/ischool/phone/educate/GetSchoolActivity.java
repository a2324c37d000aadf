/*
 * Lets the user pick a school from a list filtered through a horizontal province, city and area
 * menu. Choosing a school opens its category screen and closes this one. How the menu is set up
 * depends on the region ids stored in UserHelper. With an area id stored, the menu is hidden. With
 * only a city id stored, the city level is fixed and just areas can be picked. With no city id,
 * the full menu fetches cities and then areas. The presenter fills the menu levels, the school
 * list and the empty hint through the view methods.
 */
package com.prirolix.ischool.phone.educate;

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
import com.prirolix.ischool.phone.school.SchoolCategoryActivity;
import com.prirolix.ischool.presenter.GetSchoolPresenter;
import com.prirolix.ischool.util.ListHelper;
import com.prirolix.ischool.util.UserHelper;
import com.prirolix.ischool.view.GetSchoolView;
import com.prirolix.ischool.widget.NavBar;
import com.prirolix.ischool.widget.SchoolHorizontalMenu;

import java.util.ArrayList;
import java.util.List;

public class GetSchoolActivity extends BaseActivity2<GetSchoolView, GetSchoolPresenter> implements GetSchoolView {

    public static Intent getLaunchIntent(Context context){
        return new Intent(context, GetSchoolActivity.class);
    }

    @Bind(R.id.nav) NavBar nav;
    @Bind(R.id.ptr_school) PtrAutoLoadMoreLayout<AutoLoadMoreListView> ptrSchool;
    @Bind(R.id.empty) TextView empty;
    @Bind(R.id.menu) SchoolHorizontalMenu menu;

    private GetSchoolAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.ac_get_school;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        nav.setTitle("学校");
        // The list is set up before the menu, whose choices load schools into this adapter.
        initList();
        // 当已经选择了地区菜单时 -- 隐藏
        if (!"".equals(UserHelper.getAreasid())) menu.setVisibility(View.GONE);
        // 当选择了城市id而没选地区id时
        if ("".equals(UserHelper.getAreasid()) && !"".equals(UserHelper.getCitiesid())) {
            initMenu2();
        }
        //如果没有任何id -- 全选择
        if ("".equals(UserHelper.getCitiesid())) {
            initMenu();
        }
    }

    private void initList(){

        adapter = new GetSchoolAdapter(getApplicationContext());
        ptrSchool.getPtrView().setAdapter(adapter);
        ptrSchool.getPtrView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // No header is added to this list, so the position indexes the adapter directly.
                SchoolBean schoolBean = (SchoolBean) parent.getAdapter().getItem(position);
                startActivity(SchoolCategoryActivity.getLaunchIntent(getViewContext(), schoolBean.id));
                // Because this screen finishes here, going back from the category screen skips the
                // school list.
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

        adapter.replaceAll(schoolBeanList);
    }

    @Override
    public void renderAreas(List<Area> areas) {
        // Areas go into the same second-level slot of the menu that cities use.
        menu.setSecondMenus(ListHelper.convert(areas, new ArrayList<>()));
    }

    @Override
    public void renderCities(List<City> cityList) {
        menu.setSecondMenus(ListHelper.convert(cityList, new ArrayList<>()));
    }

    /**
     * Holds the id of the city picked in the full menu. It is null until a city is picked, and
     * while null, onGetThirdMenus shows a toast instead of requesting areas.
     */
    String cityid;

    private void initMenu() {
        menu.setMenuText(UserHelper.getprovince(), "市", "县", new SchoolHorizontalMenu.Callback() {
            @Override
            public void onGetSecondMenus() {
                presenter.getCities();
            }

            @Override
            public void onGetThirdMenus() {
                if(cityid == null){
                    showToast("请先选择市");
                }else {
                    presenter.getAreas(cityid);
                }
            }

            @Override
            public void onChoose(boolean isDefault, int position, MenuItem menu) {
                // Position 1 is the city level. Picking a city with id 12 stores "12" so the area
                // level can be opened, and getData(true, 1, "12") then reloads the list; a null
                // item sends "0" as the id.
                if (position == 1) cityid = String.valueOf(menu.getId());

                presenter.getData(true, position, String.valueOf(menu != null ? menu.getId() : 0));
            }

        });
    }

    private void initMenu2() {
        // The city level shows the stored city, so its second-menu callback fetches nothing and
        // areas are requested with the stored city id.
        menu.setMenuText2(UserHelper.getprovince(), UserHelper.getcity(), "县", new SchoolHorizontalMenu.Callback() {
            @Override
            public void onGetSecondMenus() {
            }

            @Override
            public void onGetThirdMenus() {

                    presenter.getAreas(UserHelper.getCitiesid());
            }

            @Override
            public void onChoose(boolean isDefault, int position, MenuItem menu) {
                // No id is kept here, because the stored city id already feeds the area request.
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
        empty.setVisibility(View.VISIBLE);
        // The adapter is emptied so old schools do not show with the hint; the list view's
        // visibility is not changed here.
        adapter.clear();
    }


}
