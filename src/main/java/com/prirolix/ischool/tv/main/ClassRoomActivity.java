/*
 * Classroom grid screen. A pull-to-refresh grid is fed by ClassRoomPresenter: refresh and
 * load-more both call getData, and the presenter drives the empty hint, spinner and paging through
 * ClassRoomView. Tapping a cell opens RoomMonitorDetailActivity for that room with the "no"
 * argument and closes this screen.
 */
package com.prirolix.ischool.tv.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.Bind;

import com.calmeto.base.BaseActivity2;
import com.calmeto.views.cube.ptr.PtrFrameLayout;
import com.calmeto.views.ptr.layout.PtrAutoLoadMoreLayout;
import com.calmeto.views.ptr.loadmore.widget.AutoLoadMoreGridView;
import com.prirolix.ischool.R;
import com.prirolix.ischool.adapter.ClassRoomAdapter;
import com.prirolix.ischool.model.bean.ClassRoom;
import com.prirolix.ischool.presenter.ClassRoomPresenter;
import com.prirolix.ischool.tv.monitor.RoomMonitorDetailActivity;
import com.prirolix.ischool.view.ClassRoomView;
import com.prirolix.ischool.widget.NavBar;

import java.util.List;

public class ClassRoomActivity extends BaseActivity2<ClassRoomView, ClassRoomPresenter> implements PtrAutoLoadMoreLayout.RefreshLoadCallback, ClassRoomView {

    public static Intent getLaunchIntent(Context cxt) {
        return new Intent(cxt, ClassRoomActivity.class);
    }

    @Bind(R.id.nav)
    NavBar nav;
    @Bind(R.id.gv_classroom)
    PtrAutoLoadMoreLayout<AutoLoadMoreGridView> gvClassroom;
    @Bind(R.id.empty)
    TextView empty;

    private ClassRoomAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.ac_class_room;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        nav.setTitle("空中课堂");
        adapter = new ClassRoomAdapter(getViewContext());
        gvClassroom.getPtrView().setAdapter(adapter);
        gvClassroom.setRefreshLoadCallback(this);
        gvClassroom.getPtrView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The room is read from the adapter field at the position the grid reports.
                ClassRoom room = (ClassRoom) adapter.getItem(position);
                startActivity(RoomMonitorDetailActivity.getLaunchIntent(getViewContext(), room, "no"));
                finish();
            }
        });

    }

    @Override
    protected ClassRoomPresenter createPresenter() {
        return new ClassRoomPresenter();
    }

    @Override
    public void hideEmptyHint() {
        empty.setVisibility(View.GONE);
        gvClassroom.setVisibility(View.VISIBLE);
    }

    /**
     * The grid stays visible under the hint, and its rows are cleared so no stale rooms remain.
     */
    @Override
    public void showEmptyHint() {
        empty.setVisibility(View.VISIBLE);
        adapter.clear();
    }

    /**
     * No reload flag is passed, so every result replaces the whole grid instead of being appended,
     * whichever page it came from.
     */
    @Override
    public void renderClassRoom(List<ClassRoom> classRooms) {
        adapter.replaceAll(classRooms);
    }

    @Override
    public void showLoading() {
        gvClassroom.setRefreshing();
    }

    @Override
    public void hideLoading() {
        onLoadingCompleted();
    }

    /**
     * Both hideLoading and this method end the current gesture through gvClassroom.complete().
     */
    @Override
    public void onLoadingCompleted() {
        gvClassroom.complete();
    }

    /**
     * Load-more stays off until onRefreshing calls enableLoading again.
     */
    @Override
    public void onAllPageLoaded() {
        gvClassroom.disableLoading();
    }

    @Override
    public void onLoading(PtrFrameLayout frame) {
        presenter.getData(false);
    }

    /**
     * An auto refresh only re-enables load-more; a user pull also requests the first page with
     * getData(true).
     */
    @Override
    public void onRefreshing(PtrFrameLayout frame) {
        gvClassroom.enableLoading();
        if (!frame.isAutoRefresh()) {
            presenter.getData(true);
        }
    }

}
