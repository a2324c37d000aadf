/*
 * Lists ClassRoom items in a grid that refreshes on pull and loads more pages on scroll. A tap
 * opens RoomMonitorDetailActivity for the tapped item. The layout calls onRefreshing and
 * onLoading, which ask the presenter for the first page or the next page. The presenter answers
 * through renderClassRoom, the empty-hint methods, onLoadingCompleted and onAllPageLoaded.
 */
package com.prirolix.ischool.phone.main;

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
import com.prirolix.ischool.phone.monitor.RoomMonitorDetailActivity;
import com.prirolix.ischool.presenter.ClassRoomPresenter;
import com.prirolix.ischool.view.ClassRoomView;
import com.prirolix.ischool.widget.NavBar;

import java.util.List;

public class ClassRoomActivity extends BaseActivity2<ClassRoomView, ClassRoomPresenter> implements PtrAutoLoadMoreLayout.RefreshLoadCallback, ClassRoomView {
    @Bind(R.id.nav)
    NavBar nav;
    @Bind(R.id.gv_classroom)
    PtrAutoLoadMoreLayout<AutoLoadMoreGridView> gvClassroom;
    @Bind(R.id.empty)
    TextView empty;

    private ClassRoomAdapter adapter;

    public static Intent getLaunchIntent(Context context) {
        Intent intent = new Intent(context, ClassRoomActivity.class);
        return intent;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ac_class_room;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        nav.setTitle("空中课堂");
        adapter = new ClassRoomAdapter(getViewContext());
        gvClassroom.getPtrView().setAdapter(adapter);
        // Registers this activity as the target of the refresh and load-more calls, so the adapter
        // must be set before any fetch can start.
        gvClassroom.setRefreshLoadCallback(this);
        gvClassroom.getPtrView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The item is read from the adapter at the tapped index and passed on with the
                // literal "no" as the third argument.
                ClassRoom cr = adapter.getItem(i);
                startActivity(RoomMonitorDetailActivity.getLaunchIntent(getViewContext(), cr, "no"));
            }
        });
    }

    @Override
    protected ClassRoomPresenter createPresenter() {
        return new ClassRoomPresenter();
    }



    /**
     * Makes the grid visible again because it may be hidden. showEmptyHint does not hide it.
     */
    @Override
    public void hideEmptyHint() {
        empty.setVisibility(View.GONE);
        gvClassroom.setVisibility(View.VISIBLE);
    }

    /**
     * Clears the adapter so that old rooms do not stay behind the hint.
     */
    @Override
    public void showEmptyHint() {
        empty.setVisibility(View.VISIBLE);
        adapter.clear();
    }

    @Override
    public void renderClassRoom(List<ClassRoom> classRooms) {
        // Replaces the whole list instead of appending, so each call must carry every room that
        // should appear, including earlier pages.
        adapter.replaceAll(classRooms);
    }

    @Override
    public void showLoading() {
        gvClassroom.setRefreshing();
    }

    /**
     * Ends any refresh or load animation by completing the layout.
     */
    @Override
    public void hideLoading() {
        onLoadingCompleted();
    }

    @Override
    public void onLoadingCompleted() {
        gvClassroom.complete();
    }

    /**
     * Stops further load-more calls until the next refresh enables loading again.
     */
    @Override
    public void onAllPageLoaded() {
        gvClassroom.disableLoading();
    }

    @Override
    public void onLoading(PtrFrameLayout frame) {
        // false asks the presenter for the next page rather than a reload.
        presenter.getData(false);
    }

    @Override
    public void onRefreshing(PtrFrameLayout frame) {
        // Re-enabled on every refresh because onAllPageLoaded may have disabled loading. A new
        // first page means more pages can follow.
        gvClassroom.enableLoading();
        // An automatic refresh does not fetch data here; only a pull made by the user calls
        // getData(true).
        if (!frame.isAutoRefresh()) {
            presenter.getData(true);
        }
    }
}
