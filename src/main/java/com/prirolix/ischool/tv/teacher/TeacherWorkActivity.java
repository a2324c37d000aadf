/*
 * Homework list filtered by subject tabs. init reads the starting tab, requests subjects and sets
 * up the list. renderSubj fills parallel name and id arrays and builds the tab bar, with "全部"
 * first. Tab changes, pull-to-refresh and load-more all call presenter.getData, passing the
 * selected subject id, or "" for tab 0. renderHomeWork replaces or extends homeWorkList, then
 * shows either all items or only those whose subject matches the tab. Any request for a tab above
 * 0 reads subid, so renderSubj must have run first.
 */
package com.prirolix.ischool.tv.teacher;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.Bind;

import com.calmeto.base.BaseActivity;
import com.calmeto.views.cube.ptr.PtrFrameLayout;
import com.calmeto.views.ptr.layout.PtrAutoLoadMoreLayout;
import com.calmeto.views.ptr.loadmore.widget.AutoLoadMoreListView;
import com.prirolix.ischool.R;
import com.prirolix.ischool.adapter.HomeWorkItemAdapter;
import com.prirolix.ischool.model.bean.HomeWork;
import com.prirolix.ischool.model.bean.Subj;
import com.prirolix.ischool.presenter.TeacherWorkPresenter;
import com.prirolix.ischool.tv.main.HomeworkActivity;
import com.prirolix.ischool.util.UserHelper;
import com.prirolix.ischool.view.TeacherWorkView;
import com.prirolix.ischool.widget.HorizontalMenu;
import com.prirolix.ischool.widget.NavBar;

import java.util.ArrayList;
import java.util.List;

/**
 * Desc: 作业
 */
public class TeacherWorkActivity extends BaseActivity<TeacherWorkView, TeacherWorkPresenter> implements TeacherWorkView, PtrAutoLoadMoreLayout.RefreshLoadCallback {

    @Bind(R.id.nav)
    NavBar nav;

    @Bind(R.id.empty)
    TextView empty;
    @Bind(R.id.menu)
    HorizontalMenu menu;

    @Bind(R.id.ptr_homework)
    PtrAutoLoadMoreLayout<AutoLoadMoreListView> ptrHomework;

    private HomeWorkItemAdapter itemAdapter;
    /**
     * Subject names without the "全部" entry, index-aligned with subid. Both arrays are handed to
     * SendHomeWorkActivity.
     */
    String[] subname;

    private int index;
    /**
     * Tab labels. Entry i+1 names the same subject as subname[i] and subid[i].
     */
    private String[]subnames;

    List<Subj>subjs=new ArrayList<>();
    private String[] subid;
    /**
     * Every page received for the current query. A reload replaces it and load-more appends to it.
     */
    private List<HomeWork>homeWorkList=new ArrayList<>();

    @Override
    protected int getLayoutId() {

        return R.layout.ac_teacher_work;
    }

    public static Intent getLaunchIntent(Context context) {

        Intent intent = new Intent(context, TeacherWorkActivity.class);
        // Always starts on tab 0, the "全部" tab.
        intent.putExtra("EXTRA_POSITION", 0);
        return intent;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        index = getIntent().getIntExtra("EXTRA_POSITION", 0);
        nav.setTitle("作业");
        nav.setOnBackClickedListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onFinish();
            } });
        //加载科目数据
        presenter.getSubj(true);
        // Only teachers get the add-homework action. subname and subid are read when the action is
        // tapped, so they are null until renderSubj has run.
        if(UserHelper.isTeacher()){
            nav.showRightText(R.string.add_home, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(SendHomeWorkActivity.getLaunchIntents(getViewContext(),subname,subid));
                }
            });}
        initList();
    }

    private void initList() {
        itemAdapter = new HomeWorkItemAdapter(this);
        ptrHomework.getPtrView().setAdapter(itemAdapter);
        // This activity is the refresh/load callback, so onRefreshing and onLoading below drive
        // paging.
        ptrHomework.setRefreshLoadCallback(this);
        ptrHomework.getPtrView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item is taken from the adapter by position, so it matches what is currently
                // displayed, filtered or not.
                HomeWork homeWork = (HomeWork) parent.getAdapter().getItem(position);
                startActivity(HomeworkActivity.getLaunchIntent(getViewContext(), homeWork));
            }
        });
    }

    private void initMenu() {

        List<HorizontalMenu.Menu> menus= new ArrayList<>();
        for ( final String s : subnames) {
            menus.add(new HorizontalMenu.Menu() {
                @Override
                public long getId() {

                    // Every tab reports id 0, so the callback relies on position rather than id.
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
                TeacherWorkActivity.this.index = position;

                // Position p selects subid[p-1] because subnames is shifted by one for the "全部"
                // tab; position 0 asks for every subject ("").
                presenter.getData(true, index == 0 ? "" : subid[index-1]);

                // Redraws the current rows right away. The new data arrives later through
                // renderHomeWork.
                itemAdapter.notifyDataSetChanged();

            }
        });
        menu.setPosition(index);
    }

    @Override
    protected TeacherWorkPresenter createPresenter() {
        return new TeacherWorkPresenter();
    }

    @Override
    public void hideEmptyHint() {
        empty.setVisibility(View.GONE);
        ptrHomework.setVisibility(View.VISIBLE);
    }

    /**
     * Clears the rows but does not hide ptrHomework. hideEmptyHint makes the list visible again.
     */
    @Override
    public void showEmptyHint() {
        empty.setVisibility(View.VISIBLE);
        itemAdapter.clear();
    }

    @Override
    public void showLoading() {

        ptrHomework.setRefreshing();
    }

    @Override
    public void hideLoading() {
        onLoadingCompleted();
    }

    @Override
    public void onLoadingCompleted() {

        ptrHomework.complete();
    }

    @Override
    public void onAllPageLoaded() {

        ptrHomework.disableLoading();
    }

    @Override
    public void onLoading(PtrFrameLayout frame) {

        // Requests the next page (reload false) for the tab that is already selected.
        presenter.getData(false, index == 0 ? "" : subid[index-1]);
    }

    @Override
    public void onRefreshing(PtrFrameLayout frame) {

        // Re-enables load-more, which onAllPageLoaded may have turned off. An automatic refresh
        // sends no request here; only a manual pull calls getData.
        ptrHomework.enableLoading();
        if (!frame.isAutoRefresh()) {
            presenter.getData(true, index == 0 ? "" : subid[index-1]);
        }
    }

    private void onFinish() {

        finish();
    }

    @Override
    public void onBackPressed() {

        onFinish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only resultCode is checked, so any request code triggers this non-reload fetch.
        if (resultCode == RESULT_OK) {
            presenter.getData(false, subid[index-1]);
        }
    }

    @Override
    public void renderHomeWork(boolean reload, List<HomeWork> homeWorks) {
        // Example: with subjects 数学 and 语文, index 2 gives subnames[2] = 语文, so only items whose
        // subject equals 语文 are kept. Index 0 shows the whole homeWorkList instead. If subnames is
        // still null, subhomework stays empty.
        List<HomeWork>subhomework=new ArrayList<>();
        if(reload){
            // A reload copies the incoming list, so later appends do not change the caller's list.
            homeWorkList=new ArrayList<>(homeWorks);
        }else{
            homeWorkList.addAll(homeWorks);
        }

        if(subnames!=null){
            for (int i=0;i<homeWorkList.size();i++){
                    if (homeWorkList.get(i).subject.equals(subnames[index])){
                        subhomework.add(homeWorkList.get(i));
            }
        }
        }

        if(index==0){
            itemAdapter.replaceAll(homeWorkList);
        }else{
            itemAdapter.replaceAll(subhomework);
        }
    }

    @Override
    public void renderSubj(boolean reload, List<Subj> subjs) {
        // Example: subjects {id 3, 数学} and {id 7, 语文} give subname [数学, 语文], subnames [全部, 数学, 语文]
        // and subid ["3", "7"]. Tab 2 then requests subid[1] = "7".
        this.subjs=subjs;

        subname=new String[subjs.size()];
       subnames=new String[subjs.size()+1];
        subnames[0]="全部";
        //科目id
        subid=new String[subjs.size()];

        for (int i=0;i<subjs.size();i++){
            subnames[i+1]=subjs.get(i).name;
            subname[i]=subjs.get(i).name;
            subid[i]=String.valueOf(subjs.get(i).id);
        }

        // An empty subject list still reaches initMenu and gives a single "全部" tab.
        if (subname!=null){
            initMenu();
        }else {
            showEmptyHint();
        }

    }

}
