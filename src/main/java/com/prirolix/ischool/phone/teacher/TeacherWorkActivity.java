/*
 * Homework list screen. On start it asks the presenter for subjects, and renderSubj turns them
 * into parallel name and id arrays that feed a horizontal menu whose first entry, "全部", stands for
 * all subjects. The chosen menu position is kept in index, and each homework load maps it to a
 * subject id: 0 means an empty id and n means subid[n-1]. Loads come from a menu tap,
 * pull-to-refresh, load-more or a return from the send screen. Results arrive in renderHomeWork,
 * which replaces the adapter's items on a reload and appends them otherwise. Teachers also get a
 * button that opens the send-homework screen with the subject arrays.
 */
package com.prirolix.ischool.phone.teacher;

import android.app.Activity;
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
import com.prirolix.ischool.phone.main.HomeworkActivity;
import com.prirolix.ischool.presenter.TeacherWorkPresenter;
import com.prirolix.ischool.util.UserHelper;
import com.prirolix.ischool.view.TeacherWorkView;
import com.prirolix.ischool.widget.HorizontalMenu;
import com.prirolix.ischool.widget.NavBar;

import java.util.ArrayList;
import java.util.List;

public class TeacherWorkActivity extends BaseActivity<TeacherWorkView, TeacherWorkPresenter> implements TeacherWorkView, PtrAutoLoadMoreLayout.RefreshLoadCallback {
    @Override
    protected int getLayoutId() {
        return R.layout.ac_teacher_work;
    }

    @Bind(R.id.nav)
    NavBar nav;
    @Bind(R.id.empty)
    TextView empty;
    @Bind(R.id.menu)
    HorizontalMenu menu;
    @Bind(R.id.ptr_homework)
    PtrAutoLoadMoreLayout<AutoLoadMoreListView> ptrHomework;
    List<Subj> subjs = new ArrayList<>();
    String[] subname ;
    private int index;
    private HomeWorkItemAdapter itemAdapter;
    private String[] subid ;
    private String[] subnames ;
    private List<HomeWork> homeWorkList=new ArrayList<>();

    public static Intent getLaunchIntent(Context context) {
        Intent intent = new Intent(context, TeacherWorkActivity.class);
        // The start position is always 0, so the menu opens on the all-subjects entry.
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
            }
        });
        // The arrays that the send button and the menu read stay null until renderSubj receives
        // the subjects.
        presenter.getSubj(true);
        if (UserHelper.isTeacher()) {
            nav.showRightText(R.string.add_home, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses request code 0. onActivityResult ignores the code and reloads the
                    // current subject when the result is RESULT_OK.
                    startActivityForResult(SendHomeWorkActivity.getLaunchIntents(getViewContext(), subname, subid), 0);
                }
            });
        }
        initList();
    }

    private void initList() {
        itemAdapter = new HomeWorkItemAdapter(this);
        ptrHomework.getPtrView().setAdapter(itemAdapter);
        ptrHomework.setRefreshLoadCallback(this);
        ptrHomework.getPtrView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    HomeWork homeWork = (HomeWork) parent.getAdapter().getItem(position);
                    startActivity(HomeworkActivity.getLaunchIntent(getViewContext(), homeWork));
                }
            });
    }

    private void initMenu() {
        final List<HorizontalMenu.Menu> menus = new ArrayList<>();
        // Adds one menu entry per name in subnames, including the leading all-subjects entry.
        // Every entry reports id 0, so the callback works from the position alone.
        for (final String s:subnames) {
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
                // Example: with subjects [Math, Art], position 2 loads subid[1], which is Art's
                // id, and position 0 loads with an empty id.
                index = position;
                if (index == 0) {
                    presenter.getData(true, "");
                } else {
                    presenter.getData(true, subid[index - 1]);
                }
                itemAdapter.notifyDataSetChanged();
            }
        });
        // Selects the entry at index each time the menu is rebuilt.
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

    @Override
    public void showEmptyHint() {
        empty.setVisibility(View.VISIBLE);

        // The list itself stays visible; only its items are dropped behind the hint.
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
        // Turns load-more off; onRefreshing turns it back on at the start of each refresh.
        ptrHomework.disableLoading();
    }

    @Override
    public void onLoading(PtrFrameLayout frame) {
        if (index == 0) {
            // The false flag, unlike the true used for every reload in this class, marks this as a
            // next-page request for the same subject.
            presenter.getData(false,"");
        } else {
            presenter.getData(false, subid[index - 1]);
        }
    }

    @Override
    public void onRefreshing(PtrFrameLayout frame) {
        ptrHomework.enableLoading();
        // Only a refresh the user pulls starts a reload; an automatic refresh sends no request
        // from here.
        if(!frame.isAutoRefresh()) {
            if (index == 0) {
                presenter.getData(true,"");
            } else {
                presenter.getData(true, subid[index - 1]);
            }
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
        // Any other result code, such as a cancelled send, leaves the list unchanged.
        if (resultCode == Activity.RESULT_OK) {
            if (index == 0) {
                presenter.getData(true, "");
            } else {
                presenter.getData(true, subid[index - 1]);
            }
        }
    }

    @Override
    public void renderHomeWork(boolean reload, List<HomeWork> homeWorks) {
        if (reload) {
            itemAdapter.replaceAll(homeWorks);
        } else {
            itemAdapter.addAll(homeWorks);
        }
    }

    @Override
    public void renderSubj(boolean reload, List<Subj> subjs) {
        // All three arrays are rebuilt on each call. subnames is one slot longer because slot 0
        // holds the all-subjects label, so subnames[i+1], subname[i] and subid[i] all describe the
        // same subject.
        this.subjs = subjs;
        subname = new String[subjs.size()];
        subnames = new String[subjs.size()+1];
        subnames[0]="全部";
        subid = new String[subjs.size()];
        for (int i = 0; i < subjs.size(); i++) {
            subnames[i+1] = subjs.get(i).name;
            subname[i] = subjs.get(i).name;
            subid[i] = subjs.get(i).id+"";
        }
        if (subname != null) {
            initMenu();
        } else {
            showEmptyHint();
        }
    }
}
