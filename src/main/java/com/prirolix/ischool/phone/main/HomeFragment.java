/*
 * Home screen of the phone app: shows ads, the current city, a grid of class videos, and
 * horizontal lists of courseware and papers. It also offers shortcuts to school, timetable, leave,
 * homework, status and classroom screens. HomePresenter supplies the data through the HomeView
 * render callbacks, and pull-to-refresh goes back to the presenter through onRefreshing. init uses
 * nav, ptr and moreGv, so those views must already be bound before it runs. The school-related
 * shortcuts share one pattern: an authority check, then presenter.hasSchool() chooses between the
 * target screen and an apply-for-school prompt.
 */
package com.prirolix.ischool.phone.main;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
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
import com.prirolix.ischool.model.bean.Ad;
import com.prirolix.ischool.model.bean.ClassVideo;
import com.prirolix.ischool.model.bean.Notice;
import com.prirolix.ischool.phone.MainActivity;
import com.prirolix.ischool.phone.monitor.MonitorActivity;
import com.prirolix.ischool.phone.order.PayTypeActivity;
import com.prirolix.ischool.phone.school.SchoolActivity;
import com.prirolix.ischool.phone.school.SchoolDetailActivity;
import com.prirolix.ischool.phone.store.SearchActivity;
import com.prirolix.ischool.phone.teacher.TeacherWorkActivity;
import com.prirolix.ischool.tv.video.ClassVideoDetailActivity;
import com.prirolix.ischool.presenter.HomePresenter;
import com.prirolix.ischool.util.ListHelper;
import com.prirolix.ischool.util.LocationHelper;
import com.prirolix.ischool.view.HomeView;
import com.prirolix.ischool.widget.AdView;
import com.prirolix.ischool.widget.NavBar;

import java.util.ArrayList;
import java.util.List;
import com.prirolix.ischool.tv.main.NoticeActivity;
import com.prirolix.ischool.tv.main.MyStatusActivity;

/**
 * Acts as the presenter's view and as the refresh callback of its own pull-to-refresh layout.
 */
public class HomeFragment extends BaseFragment<HomeView, HomePresenter<HomeView>> implements HomeView, PtrLollipopLayout.RefreshCallback {

    @Bind(R.id.more_gv)
    GridView moreGv;
    @Bind(R.id.nav)
    NavBar nav;
    @Bind(R.id.Ptr)
    PtrLollipopLayout ptr;
    @Bind(R.id.v_ad)
    AdView vAd;
    @Bind(R.id.iv_school_icon)
    ImageView ivIcon;
    @Bind(R.id.iv_school_text)
    TextView tvText;
    @Bind(R.id.re_shop)
    RewardRecyclerView reshop;
    @Bind(R.id.re_paper)
    RewardRecyclerView repaper;

    /**
     * Created in initList and reused by renderVideos; until init has run it is null, so
     * renderVideos must not be called before then.
     */
    private ClassVideoHAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.h_home;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        initNav();
        initList();
    }

    @Override
    protected HomePresenter createPresenter() {
        return new HomePresenter();
    }

    /**
     * Hides the back button, makes the search box open the search screen, and makes the right icon
     * open the notice list.
     */
    private void initNav() {
        nav.hideBack();
        nav.showSearch2(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(SearchActivity.getLaunchIntent(getActivity()));
            }
        });
        nav.showRightIcon(R.mipmap.notic_balck, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toMoreNotice();
            }
        });
    }


    /**
     * The refresh callback is registered here, so pulls do nothing until init has run.
     */
    private void initList() {
        ptr.setRefreshCallback(this);

        adapter = new ClassVideoHAdapter(getActivity(), true);
        moreGv.setAdapter(adapter);
        // swallow move events so the grid itself does not scroll
        moreGv.setOnTouchListener(new View.OnTouchListener() {
            // Move events are consumed, but down and up events return false and still reach the
            // grid, so item taps keep working.
            public boolean onTouch(View v, MotionEvent event) {

                return (event.getAction() == MotionEvent.ACTION_MOVE);
            }
        });
        moreGv.setOnItemClickListener(
                new AdapterView.OnItemClickListener() {

                    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                        // The position is used directly as an index into the adapter, and the cast
                        // assumes every grid item is a ClassVideo.
                        ClassVideo classVideo = (ClassVideo) adapter.getItem(position);
                        toDetail(classVideo.id);


                    }
                }
        );
    }

    @Override
    public void renderLogin(boolean hasSchool) {
        if (hasSchool) {
            renderLogout();
        } else {
            ivIcon.setImageResource(R.mipmap.apply);
            tvText.setText(R.string.home_apply);
        }
    }

    @Override
    public void renderLogout() {
        ivIcon.setImageResource(R.mipmap.school);
        tvText.setText(R.string.home_my_school);
    }

    @Override
    public void renderAds(List<Ad> ads) {
        // The ads pass through ListHelper.convert into a fresh list before they reach the ad view.
        vAd.setAds(ListHelper.convert(ads, new ArrayList()));
    }

    @Override
    public void renderNotice(List<Notice> notices) {
    }

    @Override
    public void renderCurrentLocation(LocationHelper.Location location) {
        // Shows the city name in the nav bar; tapping it opens city selection.
        nav.setLocation(location.city, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toLocation();
            }
        });
    }

    @Override
    public void renderLocaleError() {
        // The dialog cannot be cancelled or dismissed by tapping outside, so OK, which opens city
        // selection, is the only way out.
        new MaterialDialog.Builder(getActivity())
                .title(R.string.hint)
                .content(R.string.home_locale_failed)
                .cancelable(false)
                .canceledOnTouchOutside(false)
                .positiveText(R.string.ok)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        toLocation();
                    }
                }).show();
    }

    @Override
    public void renderCityNotOpen() {
        // Uses the same non-cancellable pattern as renderLocaleError, with a different message.
        new MaterialDialog.Builder(getActivity())
                .title(R.string.hint)
                .content(R.string.home_city_not_open)
                .cancelable(false)
                .canceledOnTouchOutside(false)
                .positiveText(R.string.ok)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        toLocation();
                    }
                }).show();
    }

    @OnClick({R.id.more_paper, R.id.more_video, R.id.more_kejian})
    public void tomore(){
        MainActivity.getMainActivity().registerToClassEvent();
    }

    @OnClick(R.id.my_school)
    public void toMySchool1() {
        toMySchool();
    }

    /**
     * Nothing happens unless the authority check passes. With a school, this opens that school's
     * detail page using presenter.getSchoolId() and false. Without one, it opens the school list
     * with 0.
     */
    public void toMySchool() {
        if (AuthorityContext.get().checkAuthority(getActivity())) {
            if (presenter.hasSchool()) {
                startActivity(SchoolDetailActivity.getLaunchIntent(getActivity(), presenter.getSchoolId(), false));
            } else {
                startActivity(SchoolActivity.getLaunchIntent(getActivity(), 0));
            }
        }
    }

    @OnClick(R.id.my_timetable)
    public void toMyTimetable1() {
        toMyTimetable();
    }

    /**
     * Follows the same gate as toMySchool, but a user without a school gets the apply dialog
     * instead of the school list.
     */
    public void toMyTimetable() {
        if (AuthorityContext.get().checkAuthority(getActivity())) {
            if (presenter.hasSchool()) {
                startActivity(TimetableActivity.getLaunchIntent(getActivity()));
            } else {
                showApplySchoolDialog();
            }
        }
    }

    @OnClick(R.id.vacate)
    public void toVacate(){
        startActivity(AskActivity.getLaunchIntent(getActivity()));
    }

    @OnClick(R.id.homework)
    public void toHomework(){
        startActivity(TeacherWorkActivity.getLaunchIntent(getActivity()));
    }

    @OnClick(R.id.my_status)
    public void toMyStatus1() {
        toMyStatus();
    }

    public void toMyStatus() {
        if (AuthorityContext.get().checkAuthority(getActivity())) {
            if (presenter.hasSchool()) {
                startActivity(MyStatusActivity.getLaunchIntent(getActivity()));
            } else {
                showApplySchoolDialog();
            }
        }
    }

    /**
     * Uses the same authority and school gate as toMyStatus; no view in this layout is bound to
     * it.
     */
    public void toMonitor() {
        if (AuthorityContext.get().checkAuthority(getActivity())) {
            if (presenter.hasSchool()) {
                startActivity(MonitorActivity.getLaunchIntent(getActivity()));
            } else {
                showApplySchoolDialog();
            }
        }
    }

    @OnClick(R.id.ll_classroom)
    public void toClasseRoom() {
        startActivity(ClassRoomActivity.getLaunchIntent(getActivity()));
    }

    /**
     * The positive button opens the school list with 0, the same screen as the no-school branch of
     * toMySchool; the negative button only closes the dialog.
     */
    private void showApplySchoolDialog() {
        new MaterialDialog.Builder(getActivity())
                .title(R.string.hint)
                .content(R.string.home_apply_hint)
                .negativeText(R.string.cancel)
                .positiveText(R.string.home_go_apply)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        startActivity(SchoolActivity.getLaunchIntent(getActivity(), 0));
                    }
                }).show();
    }

    public void toLocation() {
        startActivity(SelectCityActivity.getLaunchIntent(getActivity()));
    }

    public void toMoreNotice() {
        startActivity(NoticeActivity.getLaunchIntent(getActivity()));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 跳转到课程详情页
     */
    @Override
    public void toDetail(long id){
        startActivity(ClassVideoDetailActivity.getLaunchIntent(getViewContext(),id));
    }

    @Override
    public void renderVideos(List<ClassVideo> videos) {
        // Replaces the grid's whole contents instead of appending, so each presenter load shows
        // only the latest list.
        adapter.replaceAll(videos);
    }

    /**
     * 课件展示
     */
    @Override
    public void renderKeJian(List<ClassVideo> videos) {
        LinearLayoutManager rm = new LinearLayoutManager(getContext());
        rm.setOrientation(LinearLayoutManager.HORIZONTAL);
        reshop.setLayoutManager(rm);
        final AllProductAdapter keJianAdapter = new AllProductAdapter(getViewContext());
        reshop.setAdapter(keJianAdapter);
        keJianAdapter.setData(videos);

        keJianAdapter.setOnRecyclerViewItemClickListener(new AllProductAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                ClassVideo video = keJianAdapter.getItem(position);
                toDetail(video.id);
            }
        });
    }

    /**
     * 试卷展示
     */
    @Override
    public void renderPaper(List<ClassVideo> videos) {
        LinearLayoutManager rm = new LinearLayoutManager(getContext());
        rm.setOrientation(LinearLayoutManager.HORIZONTAL);
        repaper.setLayoutManager(rm);
        final AllPapersAdapter paperAdapter = new AllPapersAdapter(getViewContext());
        repaper.setAdapter(paperAdapter);
        paperAdapter.setData(videos);

        paperAdapter.setOnRecyclerViewItemClickListener(new AllPapersAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                ClassVideo video = paperAdapter.getItem(position);
                toDetail(video.id);
            }
        });
    }

    @Override
    public void paySuccess(long id, double price, String orderNo, String orderName) {
        startActivity(PayTypeActivity.getLaunchIntent(getViewContext(), price, orderNo, orderName,id ));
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
                        presenter.createPayOrder(video);
                    }
                }).show();
    }

    @Override
    public void onLoadingCompleted() {
        hideLoading();
    }

    @Override
    public void onAllPageLoaded() {

    }

    @Override
    public void showLoading() {
        if (ptr != null) {
            ptr.setRefreshing();
        }
    }

    @Override
    public void hideLoading() {
        if (ptr != null) {
            ptr.complete();
        }
    }

    @Override
    public void onRefreshing(PtrFrameLayout frame) {
        if (!frame.isAutoRefresh()) {
            presenter.onStart();
        }
    }
}
