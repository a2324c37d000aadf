/*
 * A two-page monitor screen for a class, with two buttons that act as tabs over a ViewPager. On
 * each resume, onResume works out the grade, class name and id from the user's role, then sets the
 * title. It resets the buttons to the first-tab style and gives the pager a new
 * MonitorPagerAdapter. The click handlers restyle the buttons and move the pager to page 0 or 1.
 * MonitorView callbacks come back from the presenter, which is only asked for class monitor data
 * in the master branch.
 */
package com.prirolix.ischool.phone.monitor;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.widget.Button;

import butterknife.Bind;
import butterknife.OnClick;

import com.calmeto.base.BaseFragment2;
import com.calmeto.utils.PreferencesHelper;
import com.calmeto.utils.adapter.normal.QuickAdapter;
import com.prirolix.ischool.R;
import com.prirolix.ischool.adapter.MonitorPagerAdapter;
import com.prirolix.ischool.model.bean.MonitorInfo;
import com.prirolix.ischool.model.bean.MonitorUrl;
import com.prirolix.ischool.model.bean.SavedClass;
import com.prirolix.ischool.presenter.MonitorPresenter;
import com.prirolix.ischool.util.UserHelper;
import com.prirolix.ischool.view.MonitorView;
import com.prirolix.ischool.widget.NavBar;

import java.util.List;

public class TeacherMonitorFragment extends BaseFragment2<MonitorView, MonitorPresenter> implements MonitorView {

    @Bind(R.id.nav)
    NavBar nav;
    @Bind(R.id.vp)
    ViewPager vp;
    @Bind(R.id.btn_class_new)
    Button btnClassNew;
    @Bind(R.id.btn_class_old)
    Button btnClassOld;

    /**
     * No value is assigned to these in the code shown here, so renderPublicMonitor only has an
     * effect once publicAdapter has been set.
     */
    private QuickAdapter<MonitorInfo> classAdapter;
    private QuickAdapter<MonitorInfo> publicAdapter;

    private String name;
    /**
     * Static, so these values are shared by every instance of the fragment and overwritten by
     * whichever instance resumes last.
     */
    private static String id;
    private static String className;
    private static String gradeName;

    @Override
    protected int getLayoutId() {
        return R.layout.fr_teachermonitor;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        nav.hideBack();
        vp.setCurrentItem(0);
    }

    @Override
    protected MonitorPresenter createPresenter() {
        return new MonitorPresenter();
    }

    @Override
    public void renderClassMonitorUrl(MonitorUrl ur) {

    }

    @Override
    public void renderPublicMonitor(List<MonitorInfo> list) {
        // While publicAdapter is null, the incoming list is ignored.
        if (publicAdapter != null) {
            publicAdapter.replaceAll(list);
        }
    }

    /**
     * The tapped button gets white text on the red background and the other gets title-coloured
     * text on white. The new-class button maps to page 0.
     */
    @OnClick(R.id.btn_class_new)
    public void onBtnClassNewClicked() {
        btnClassNew.setTextColor(getResources().getColor(R.color.white));
        btnClassNew.setBackground(getResources().getDrawable(R.drawable.btn_red_new));
        btnClassOld.setTextColor(getResources().getColor(R.color.text_title));
        btnClassOld.setBackground(getResources().getDrawable(R.drawable.btn_white_new));
        vp.setCurrentItem(0);
    }

    /**
     * Mirror of the new-class handler; the old-class button maps to page 1.
     */
    @OnClick(R.id.btn_class_old)
    public void onBtnClassOldClicked() {
        btnClassOld.setTextColor(getResources().getColor(R.color.white));
        btnClassOld.setBackground(getResources().getDrawable(R.drawable.btn_red_new));
        btnClassNew.setTextColor(getResources().getColor(R.color.text_title));
        btnClassNew.setBackground(getResources().getDrawable(R.drawable.btn_white_new));
        vp.setCurrentItem(1);
    }

    /**
     * Masters read the class from the fragment arguments ("gradeName", "name", "id") and trigger
     * getClassMonitor. Teachers use the SavedClass stored in preferences, with an empty grade.
     * Anyone else uses the grade, class and class id from UserHelper.
     */
    @Override
    public void onResume() {
        super.onResume();
        if(UserHelper.isMaster()){
            Bundle bundle=getArguments();
            gradeName=bundle.getString("gradeName");
            className=bundle.getString("name");
            id=bundle.getString("id");
            presenter.getClassMonitor(id);
        }else if(UserHelper.isTeacher()){
            gradeName="";
            SavedClass savedClass = PreferencesHelper.getData(SavedClass.class);
            className=savedClass.name;
            id=String.valueOf(savedClass.classId);
        }else {
            gradeName=UserHelper.getGtitle();
            className= UserHelper.getUserclasse();
            id=String.valueOf(UserHelper.getClassId());
        }
        // For example, grade "Grade 3" and class "Class 2" give "Grade 3(Class 2)". A teacher's
        // empty grade gives "(Class 2)".
        nav.setTitle(gradeName+"("+className+")");
        // Each resume restyles the buttons as if the first tab were selected.
        btnClassNew.setTextColor(getResources().getColor(R.color.white));
        btnClassNew.setBackground(getResources().getDrawable(R.drawable.btn_red_new));
        btnClassOld.setTextColor(getResources().getColor(R.color.text_title));
        btnClassOld.setBackground(getResources().getDrawable(R.drawable.btn_white_new));

        // These roles get an adapter built with the class id and name; every other role gets the
        // adapter without them.
        if(UserHelper.isManager()||UserHelper.isEducator()||UserHelper.isMaster()||UserHelper.isChecker()||UserHelper.isTeacher()){
            Log.i("fid", ">>>>>>>>>>>>>>>>>>>>>>>>>>" + id);
            vp.setAdapter(new MonitorPagerAdapter(getChildFragmentManager(), id,className));
        }else{
            vp.setAdapter(new MonitorPagerAdapter(getChildFragmentManager()));
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }



}
