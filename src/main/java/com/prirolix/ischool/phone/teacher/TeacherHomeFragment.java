/*
 * Teacher's home screen: it shows ads, a grid of class videos and two horizontal item lists, and
 * routes taps to the detail, timetable, homework, notice, attendance and question screens. The
 * presenter made in createPresenter pushes data in through the TeacherHomeView render methods.
 * Item taps in the grid and in both lists all end in toDetail with the item's id. The
 * pull-to-refresh layout triggers reloads through onRefreshing, and showLoading and hideLoading
 * mirror loading state onto that same layout. initList reads ptr and moreGv, so view binding must
 * already be done when init runs.
 */
package com.prirolix.ischool.phone.teacher;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.calmeto.base.BaseFragment;
import com.calmeto.views.cube.ptr.PtrFrameLayout;
import com.calmeto.views.ptr.layout.PtrLollipopLayout;
import com.prirolix.ischool.R;
import com.prirolix.ischool.adapter.AllPapersAdapter;
import com.prirolix.ischool.adapter.AllProductAdapter;
import com.prirolix.ischool.adapter.ClassVideoHAdapter;
import com.prirolix.ischool.authority.AuthorityContext;
import com.prirolix.ischool.model.DataMapper;
import com.prirolix.ischool.model.bean.Ad;
import com.prirolix.ischool.model.bean.ClassVideo;
import com.prirolix.ischool.model.bean.MenuItem;
import com.prirolix.ischool.model.bean.OwnedClass;
import com.prirolix.ischool.phone.MainActivity;
import com.prirolix.ischool.tv.main.NoticeActivity;
import com.prirolix.ischool.phone.main.RewardRecyclerView;
import com.prirolix.ischool.phone.main.TimetableActivity;
import com.prirolix.ischool.phone.order.PayTypeActivity;
import com.prirolix.ischool.tv.video.ClassVideoDetailActivity;
import com.prirolix.ischool.presenter.TeacherHomePresenter;
import com.prirolix.ischool.util.ListHelper;
import com.prirolix.ischool.view.TeacherHomeView;
import com.prirolix.ischool.widget.AdView;
import com.prirolix.ischool.widget.PopMenu;

import java.util.ArrayList;
import java.util.List;
import com.prirolix.ischool.tv.teacher.TeacherAskActivity;

/**
 * 老师主页
 *
 */
public class TeacherHomeFragment extends BaseFragment<TeacherHomeView,TeacherHomePresenter<TeacherHomeView>> implements TeacherHomeView, PtrLollipopLayout.RefreshCallback {


    /**
     * Pull-to-refresh container. initList registers this fragment as its callback, and the loading
     * methods below start and stop its refresh indicator.
     */
    @Bind(R.id.Ptr)
    PtrLollipopLayout ptr;
    @Bind(R.id.more_gv) GridView moreGv;
    /**
     * Grid adapter, created once in initList and refilled by renderVideos. The grid click handler
     * reads items back from it by position.
     */
    private ClassVideoHAdapter adapter;
    @Bind(R.id.v_ad) AdView vAd;


    @Bind(R.id.tv_class) TextView tvClass;
    /**
     * Two horizontal lists. Unlike the grid, their layout managers and adapters are rebuilt on
     * every render call.
     */
    @Bind(R.id.re_shop) RewardRecyclerView reshop;
    @Bind(R.id.re_paper) RewardRecyclerView repaper;


    @Override
    protected int getLayoutId() {
        return R.layout.h_teacher_home;
    }

    @Override
    protected void init(Bundle savedInstanceState) {

        initList();
    }

    @Override
    protected TeacherHomePresenter createPresenter() {
        return new TeacherHomePresenter();
    }


    /**
     * Must run before renderVideos, because adapter stays null until it is assigned here.
     */
    private void initList(){
        ptr.setRefreshCallback(this);
        adapter = new ClassVideoHAdapter(getActivity(),true);
        moreGv.setAdapter(adapter);

        // Returning true for ACTION_MOVE consumes drag events so the grid does not scroll on its
        // own. Other actions, such as down and up, fall through, so taps still reach the item
        // click listener.
        moreGv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return MotionEvent.ACTION_MOVE == event.getAction();
            }
        });

        moreGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ClassVideo video = adapter.getItem(position);
                toDetail(video.id);

            }
        });
    }

    @Override
    public void renderAds(List<Ad> ads) {
        // The ads reach AdView as a fresh list built by ListHelper.convert.
        vAd.setAds(ListHelper.convert(ads, new ArrayList()));
    }

    @Override
    public void renderChosenClass(final String className, final boolean classChosen) {
        // The class label is hidden whatever className and classChosen are.
        tvClass.setVisibility(View.GONE);
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (classChosen) onChooseClasses();
            }
        };
    }

    private void onChooseClasses() {
        // There is nothing to offer until the presenter has loaded the owned classes, so no menu
        // is built.
        if (presenter.getOwnedClasses() == null) {
            return;
        }

        PopMenu menu = new PopMenu(getActivity(), new PopMenu.Callback() {
            @Override
            public void onChoose(int position, MenuItem menu) {
                // The chosen position indexes the presenter's owned-class list directly, so the
                // menu items built from that list below must keep its order. For example, position
                // 2 picks the third owned class and passes its ctype together with the menu item's
                // id and label.
                OwnedClass ownedClass = presenter.getOwnedClasses().get(position);
                presenter.chooseClass(position, menu.getId(), ownedClass.ctype, menu.getMenu());
                renderChosenClass(menu.getMenu(), true);
            }
            @Override
            public void onDismiss() {

            }
        });
        menu.setMenu(DataMapper.classToMenu(presenter.getOwnedClasses()));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void toDetail(long id) {
        startActivity(ClassVideoDetailActivity.getLaunchIntent(getViewContext(),id));
    }

    @Override
    public void renderVideos(List<ClassVideo> videos) {
        // Replaces the grid contents rather than appending, so each load shows only the latest
        // list.
        adapter.replaceAll(videos);
    }

    @Override
    public void renderKeJian(List<ClassVideo> videos) {
        // Each call installs a fresh horizontal layout manager and adapter, so a second render
        // replaces the first instead of adding to it.
        LinearLayoutManager sfm = new LinearLayoutManager(getContext());
        sfm.setOrientation(LinearLayoutManager.HORIZONTAL);
        reshop.setLayoutManager(sfm);
        final AllProductAdapter kejianadapter = new AllProductAdapter(getViewContext());
        reshop.setAdapter(kejianadapter);
        kejianadapter.setData(videos);
        kejianadapter.setOnRecyclerViewItemClickListener(new AllProductAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // The captured final adapter resolves the tapped position against the list passed
                // to this render call.
                ClassVideo video = kejianadapter.getItem(position);
                toDetail(video.id);
            }
        });
    }

    @Override
    public void renderPaper(List<ClassVideo> videos) {
        LinearLayoutManager pfm = new LinearLayoutManager(getContext());
        pfm.setOrientation(LinearLayoutManager.HORIZONTAL);
        repaper.setLayoutManager(pfm);
        // Same pattern as renderKeJian, applied to the paper list with AllPapersAdapter; clicks
        // likewise open the detail screen by id.
        final AllPapersAdapter paperadapter = new AllPapersAdapter(getViewContext());
        repaper.setAdapter(paperadapter);
        paperadapter.setData(videos);

        paperadapter.setOnRecyclerViewItemClickListener(new AllPapersAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                ClassVideo paperVideo = paperadapter.getItem(position);
                toDetail(paperVideo.id);
            }
        });
    }

    @Override
    public void paySuccess(long videoId, double price, String orderNum, String orderName) {
        // Opens the payment-method screen, passing price, order number, order name and video id
        // through unchanged.
        startActivity(PayTypeActivity.getLaunchIntent(getViewContext(),price,orderNum,orderName,videoId));
    }

    @Override
    public void showPayDialog(final ClassVideo video) {
        new MaterialDialog.Builder(getActivity())
                .title(R.string.hint)
                .content(R.string.vc_hint)
                .positiveText(R.string.go_pay)
                .negativeText(R.string.cancel)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // Only the positive button asks the presenter to create an order; the
                        // negative button just closes the dialog.
                        presenter.createPayOrder(video);
                    }
                })
                .show();
    }


    @OnClick({R.id.more_video, R.id.more_kejian, R.id.more_paper})
    public void tomore() {
        // Handles all three "more" entries the same way: control goes to the main activity instead
        // of opening a screen from here.
        MainActivity.getMainActivity().registerToClassEvent();
    }
    @OnClick(R.id.timetable)
    public void toTimetable() {
        // Gated on teacher authority, and nothing is started here when the check fails; toHomework
        // below follows the same rule.
        if (AuthorityContext.get().checkTeacherAuthority()) {
            startActivity(TimetableActivity.getLaunchIntent(getActivity()));
        }
    }
    @OnClick(R.id.homework)
    public void toHomework() {
        if (AuthorityContext.get().checkTeacherAuthority()) {
            startActivity(TeacherWorkActivity.getLaunchIntent(getActivity()));
        }
    }
    @OnClick(R.id.notice)
    public void toMoreNotice() {
        // Notices and attendance open without the authority check used by timetable and homework.
        startActivity(NoticeActivity.getLaunchIntent(getActivity()));
    }
    @OnClick(R.id.attendance)
    public void toAttendance(){
        startActivity(TeacherAttenActivity.getLaunchIntent(getViewContext()));
    }

    @Override
    public void onLoadingCompleted() {
        // The presenter's completion signal simply stops the refresh indicator.
        hideLoading();
    }

    @Override
    public void onAllPageLoaded() {

    }

    @Override
    public void showLoading() {
        // ptr is null once the binder has unbound the views, so a late presenter call does nothing
        // instead of throwing.
        if (ptr != null) ptr.setRefreshing();
    }

    @Override
    public void hideLoading() {
        if (ptr != null) ptr.complete();
    }

    @Override
    public void onRefreshing(PtrFrameLayout frame) {
        // Only a refresh not flagged as automatic reloads through presenter.onStart; an automatic
        // refresh is not forwarded to the presenter.
        if (!frame.isAutoRefresh()) {
            presenter.onStart();
        }
    }

    @OnClick(R.id.ll_ask)
    public void onViewClicked() {
        // Opens the question screen for the ll_ask row, with no authority check.
        startActivity(TeacherAskActivity.getLaunchIntent(getContext()));
    }
}
