/*
 * Shows a pull-to-refresh, load-more list of Teacher entries, filtered by a horizontal menu built
 * from a string array. Choosing a menu entry sets type to its position plus one, rebuilds the
 * adapter for that type and asks the presenter for a fresh first page with the current type and
 * category. The presenter drives the screen back through the view callbacks: loading state, empty
 * hint, lists to replace or append, and the end-of-pages signal. Tapping a row, or a row's button,
 * opens that teacher's detail screen.
 */
package com.prirolix.ischool.phone.zhibo;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;

import com.calmeto.base.BaseFragment;
import com.calmeto.views.cube.ptr.PtrFrameLayout;
import com.calmeto.views.ptr.layout.PtrAutoLoadMoreLayout;
import com.calmeto.views.ptr.loadmore.widget.AutoLoadMoreListView;
import com.prirolix.ischool.R;
import com.prirolix.ischool.adapter.ZhiboRoomOneByOneAdapter;
import com.prirolix.ischool.model.bean.Teacher;
import com.prirolix.ischool.model.bean.TeacherTime;
import com.prirolix.ischool.model.bean.TeacherZan;
import com.prirolix.ischool.presenter.ZhiboPresenter;
import com.prirolix.ischool.util.UserHelper;
import com.prirolix.ischool.view.ZhiboOneByOneView;
import com.prirolix.ischool.widget.HorizontalMenu;
import com.prirolix.ischool.widget.NavBar;

import java.util.ArrayList;
import java.util.List;

public class ZhiboFragment extends BaseFragment<ZhiboOneByOneView,ZhiboPresenter<ZhiboOneByOneView>>
        implements ZhiboOneByOneView,PtrAutoLoadMoreLayout.RefreshLoadCallback,
        ZhiboRoomOneByOneAdapter.Callback{

    @Bind(R.id.nav)
    NavBar nav;

    @Bind(R.id.zhibo_teacher_list)
    PtrAutoLoadMoreLayout<AutoLoadMoreListView> teach_list;

    @Bind(R.id.empty)
    TextView empty;

    @Bind(R.id.menu_type)
    HorizontalMenu menu;

    /**
     * Created only in initOneByOneList, so it stays null until a menu entry has been chosen.
     */
    private ZhiboRoomOneByOneAdapter oneByOneAdapteradapter;
    /**
     * Menu position plus one. It is sent to the presenter with every request and passed on to
     * ZhiboAddActivity.
     */
    private  long type=1;
    /**
     * Filter sent with every request. It starts at 0 and changes only through setCategory.
     */
    private long category=0;

    @Override
    protected int getLayoutId() {
        return R.layout.zhibo_onebyone;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        initNav();
        initState();
    }

    @Override
    protected ZhiboPresenter createPresenter() {return new ZhiboPresenter<ZhiboOneByOneView>();}

    private void initNav(){
        nav.hideBack();
        nav.setTitle(R.string.zhibo);
        nav.showLeftIcon(R.mipmap.category, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        if(!UserHelper.isTeacher()){

        }
        nav.showRightIcon(R.mipmap.add_room, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(ZhiboAddActivity.getLaunchIntent(getActivity(),0,type));
            }
        });
    }

    private void initOneByOneList(long type){
        // Type 3 (the third menu entry) uses the i_room_yiduiyi row layout. Types 1, 2 and any
        // other value use i_room_yiduiduo.
        if(type==3)
            oneByOneAdapteradapter=new ZhiboRoomOneByOneAdapter(getActivity(), R.layout.i_room_yiduiyi,type);
        else
            oneByOneAdapteradapter=new ZhiboRoomOneByOneAdapter(getActivity(),R.layout.i_room_yiduiduo,type);

        // Each menu choice installs a new adapter, so rows from the previous type are not kept.
        // The refresh callback and the click listener are registered again each time.
        teach_list.getPtrView().setAdapter(oneByOneAdapteradapter);
        teach_list.setRefreshLoadCallback(this);
        teach_list.getPtrView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Teacher teacher = oneByOneAdapteradapter.getItem(position);
                toDetail(teacher);
            }
        });
    }

    private void initState() {
        List<HorizontalMenu.Menu> menus = new ArrayList<>();
        String[] menuStrings = getResources().getStringArray(R.array.zhibo_onebyone);
        for (final String s : menuStrings) {
            menus.add(new HorizontalMenu.Menu() {
                @Override
                public long getId() {
                    return 0;
                }

                @Override
                public String getName() {
                    return s;
                }
            });
        }
        menu.setMenu(menus);
        menu.setCallBack(new HorizontalMenu.CallBack() {
            @Override
            public void onCall(HorizontalMenu menu, int position, long id) {
                // Example: tapping the second entry gives position 1, so type becomes 2 and the
                // list uses the i_room_yiduiduo layout.
                type = position + 1;
                initOneByOneList(type);
                presenter.getData(true,type,category);
            }
        });
    }

    @Override
    public void hideEmptyHint() {
        empty.setVisibility(View.GONE);
        teach_list.setVisibility(View.VISIBLE);
    }

    @Override
    public void showEmptyHint() {
        empty.setVisibility(View.VISIBLE);
        // Clearing the adapter drops rows from an earlier page, so nothing stale shows under the
        // hint.
        oneByOneAdapteradapter.clear();
    }

    @Override
    public void showLoading() {
        teach_list.setRefreshing();
    }

    @Override
    public void hideLoading() {
        teach_list.complete();
    }

    @Override
    public void onLoadingCompleted() {
        hideLoading();
    }

    @Override
    public void onAllPageLoaded() {
        // Stops further load-more requests until the next pull-to-refresh re-enables loading.
        teach_list.disableLoading();
    }

    @Override
    public void onLoading(PtrFrameLayout frame) {
        // Asks for the next page (reload false) with the same type and category. renderTeachers
        // then appends that page.
        presenter.getData(false,type,category);
    }

    @Override
    public void onRefreshing(PtrFrameLayout frame) {
        // Re-enables load-more in case onAllPageLoaded disabled it for the previous result set.
        teach_list.enableLoading();
        // An automatic refresh fetches nothing here. Only a user pull asks the presenter for a
        // first page.
        if (!frame.isAutoRefresh()) {
            presenter.getData(true,type,category);
        }

    }

    @Override
    public void renderOneByOne(Teacher teacher) {

    }

    @Override
    public void renderOneByOneTimes(TeacherTime teacher) {

    }

    @Override
    public void renderTeachers(boolean reload, List<Teacher> list) {
        // reload true replaces the whole list, as after a pull or a menu change. false appends a
        // further page.
        if(reload)
            oneByOneAdapteradapter.replaceAll(list);
        else
            oneByOneAdapteradapter.addAll(list);
    }

    @Override
    public void toDetail(Teacher teacher) {
       startActivity(OneByOneActivity.getLaunchIntent(getViewContext(), teacher.id));
    }

    @Override
    public void YuyueSuccess() {

    }

    @Override
    public void renderZan(TeacherZan isZan) {

    }

    @Override
    public void setCategory(long category) {
        // The value is only stored here. It takes effect on the next request the fragment sends.
        this.category = category;
    }

    @Override
    public long getTeacherId() {
        return 0;
    }

    @Override
    public void onToDeatil(Button btn, int position, Teacher teacher) {
        toDetail(teacher);
    }
}
