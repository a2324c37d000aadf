/*
 * Home screen that renders what a MasterHomePresenter pushes through the MasterHomeView callbacks:
 * ads, the current city, a video grid, two horizontal lists, and dialogs for location failure, an
 * unopened city and payment. init builds the nav bar and the grid. A manual pull on the refresh
 * layout makes the presenter load again, and showLoading/hideLoading drive that same layout's
 * spinner. Item taps in all three lists lead to toDetail with the video id. The nav buttons and
 * bound click handlers launch other screens or, for the "more" buttons, call registerToClassEvent
 * on the main activity.
 */
package com.prirolix.ischool.phone.master;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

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
import com.prirolix.ischool.model.bean.Ad;
import com.prirolix.ischool.model.bean.ClassVideo;
import com.prirolix.ischool.model.bean.Notice;
import com.prirolix.ischool.phone.MainActivity;
import com.prirolix.ischool.phone.main.RewardRecyclerView;
import com.prirolix.ischool.phone.main.SelectCityActivity;
import com.prirolix.ischool.phone.order.PayTypeActivity;
import com.prirolix.ischool.phone.school.RegistrationActivity;
import com.prirolix.ischool.phone.school.SchoolNoticeActivity;
import com.prirolix.ischool.tv.school.TeacherDecideAskActivity;
import com.prirolix.ischool.phone.store.SearchActivity;
import com.prirolix.ischool.phone.teacher.SchoolCollectAttenActivity;
import com.prirolix.ischool.tv.video.ClassVideoDetailActivity;
import com.prirolix.ischool.presenter.MasterHomePresenter;
import com.prirolix.ischool.util.ListHelper;
import com.prirolix.ischool.util.LocationHelper;
import com.prirolix.ischool.view.MasterHomeView;
import com.prirolix.ischool.widget.AdView;
import com.prirolix.ischool.widget.NavBar;

import java.util.ArrayList;
import java.util.List;

public class MasterHomeFragment extends BaseFragment<MasterHomeView, MasterHomePresenter<MasterHomeView>> implements MasterHomeView, PtrLollipopLayout.RefreshCallback
{
    /**
     * Pull-to-refresh container; this fragment registers itself as its refresh callback in
     * initList.
     */
    @Bind(R.id.Ptr)
    PtrLollipopLayout ptr;

    @Bind(R.id.more_gv)
    GridView moreGv;

    @Bind(R.id.nav)
    NavBar nav;

    @Bind(R.id.v_ad)
    AdView vAd;//广告位

    @Bind(R.id.notice)
    LinearLayout notice;

    /**
     * Created in initList; renderVideos writes into it, so init must have run before the presenter
     * delivers videos.
     */
    private ClassVideoHAdapter adapter;

    @Bind(R.id.re_shop)
    RewardRecyclerView reshop;

    @Bind(R.id.re_paper)
    RewardRecyclerView repaper;

    @Override
    protected int getLayoutId()
    {
        return R.layout.h_master_home;
    }

    @Override
    protected void init(Bundle savedInstanceState)
    {
        // The nav bar is set up before the list; initList creates the adapter that renderVideos
        // needs.
        initNav();
        initList();
    }

    @Override
    protected MasterHomePresenter createPresenter()
    {
        return new MasterHomePresenter();
    }

    private void initNav()
    {
        // The screen has no back button, a search entry that opens SearchActivity, and a
        // right-side icon that opens the notice list.
        nav.hideBack();
        nav.showSearch2(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                startActivity(SearchActivity.getLaunchIntent(getActivity()));
            }
        });
        nav.showRightIcon(R.mipmap.notic_balck, new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
              MasterHomeFragment.this.toMoreNotice();
            }
        });
    }

    private void initList()
    {
        ptr.setRefreshCallback(this);
        adapter = new ClassVideoHAdapter(getActivity(), true);
        moreGv.setAdapter(adapter);
        // The listener returns false for any action other than ACTION_MOVE, so down and up events
        // still reach the GridView and item clicks keep working.
        moreGv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                // 禁止GridView自身滑动
                return event.getAction() == MotionEvent.ACTION_MOVE;
            }
        });
        moreGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // The grid holds ClassVideo items, so the item at the clicked position is cast and
                // its id handed to toDetail.
                ClassVideo video = (ClassVideo) adapter.getItem(position);
                toDetail(video.id);
            }
        });
    }

    /**
     * 广告
     *
     * @param ads
     */
    @Override
    public void renderAds(List<Ad> ads)
    {
        // The ads are passed through ListHelper.convert together with a new ArrayList, and the
        // result goes to the ad view.
        vAd.setAds(ListHelper.convert(ads, new ArrayList()));
    }

    /**
     * Notices delivered by the presenter are not shown. The notice row and nav icon only open the
     * full notice screen.
     */
    @Override
    public void renderNotice(List<Notice> noticeList)
    {

    }

    @Override
    public void renderCurrentLocation(LocationHelper.Location location)
    {
        // The nav bar shows the located city's name, and tapping it opens the city picker.
        nav.setLocation(location.city, new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                toLocation();
            }
        });
    }

    @Override
    public void renderLocaleError()
    {
        // The dialog cannot be dismissed by back or an outside touch. Its only button leads to the
        // city picker, so the user must choose a city by hand.
        new MaterialDialog.Builder(getActivity()).title(R.string.hint).content(R.string.home_locale_failed)
                .cancelable(false).canceledOnTouchOutside(false)
                .positiveText(R.string.ok).onPositive(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which)
            {
                toLocation();
            }
        }).show();
    }

    @Override
    public void renderCityNotOpen()
    {
        // Same non-cancelable pattern as renderLocaleError: OK is the only way out and always
        // opens the city picker.
        new MaterialDialog.Builder(getActivity())
                .title(R.string.hint)
                .content(R.string.home_city_not_open)
                .cancelable(false)
                .canceledOnTouchOutside(false)
                .positiveText(R.string.ok)
                .onPositive(new MaterialDialog.SingleButtonCallback()
                {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which)
                    {
                        toLocation();
                    }
                })
                .show();
    }

    public void toLocation()
    {
        startActivity(SelectCityActivity.getLaunchIntent(getActivity()));
    }

    /**
     * Opens the same SchoolNoticeActivity as toNotice and is reached from the nav bar's right
     * icon.
     */
    public void toMoreNotice()
    {
        startActivity(SchoolNoticeActivity.getLaunchIntent(getActivity()));
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }

    @Override
    public void toDetail(long id)
    {
        // Shared by the grid and both horizontal lists; only the video id is passed to the detail
        // screen.
        startActivity(ClassVideoDetailActivity.getLaunchIntent(getViewContext(), id));
    }

    @Override
    public void renderVideos(List<ClassVideo> classVideos)
    {
        // Replaces the grid's whole content with the new list.
        adapter.replaceAll(classVideos);
    }

    @Override
    public void renderKeJian(List<ClassVideo> classVideos)
    {
        // Each call builds a new horizontal layout manager and adapter, so a second render
        // discards the previous list instead of merging into it.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        reshop.setLayoutManager(linearLayoutManager);
        // Declared final so the click listener below can read items from this adapter instance.
        // The data lands in the reshop list.
        final AllProductAdapter keJianAdapter = new AllProductAdapter(getViewContext());
        reshop.setAdapter(keJianAdapter);
        keJianAdapter.setData(classVideos);
        keJianAdapter.setOnRecyclerViewItemClickListener(new AllProductAdapter.OnRecyclerViewItemClickListener()
        {
            @Override
            public void onItemClick(View view, int position)
            {
                ClassVideo video = keJianAdapter.getItem(position);
                toDetail(video.id);
            }
        });
    }

    @Override
    public void renderPaper(List<ClassVideo> classVideos)
    {

        // Mirrors renderKeJian: a new horizontal layout manager and AllPapersAdapter on each call,
        // filling repaper.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        repaper.setLayoutManager(linearLayoutManager);
        final AllPapersAdapter paperAdapter = new AllPapersAdapter(getViewContext());
        repaper.setAdapter(paperAdapter);
        paperAdapter.setData(classVideos);
        paperAdapter.setOnRecyclerViewItemClickListener(new AllPapersAdapter.OnRecyclerViewItemClickListener()
        {
            @Override
            public void onItemClick(View view, int position)
            {
                ClassVideo video = paperAdapter.getItem(position);
                toDetail(video.id);
            }
        });
    }

    @Override
    public void paySuccess(long videoId, double price, String orderNum, String orderName)
    {
        // Launches PayTypeActivity with the price, order number, order name and video id taken
        // from the arguments.
        startActivity(PayTypeActivity.getLaunchIntent(getViewContext(), price, orderNum, orderName, videoId));
    }

    @Override
    public void showPayDialog(final ClassVideo video)
    {
        // The positive button asks the presenter to create a pay order for this video. The
        // negative button has no callback, so it only closes the dialog.
        new MaterialDialog.Builder(getActivity())
                .title(R.string.hint)
                .content(R.string.vc_hint)
                .positiveText(R.string.go_pay)
                .negativeText(R.string.cancel)
                .onPositive(new MaterialDialog.SingleButtonCallback()
                {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which)
                    {
                        presenter.createPayOrder(video);
                    }
                })
                .show();
    }

    @OnClick({R.id.more_paper, R.id.more_video, R.id.more_kejian})
    public void tomore()
    {
        // Reached from any of the three "more" buttons, all of which do the same thing; it goes
        // through the static MainActivity.getMainActivity accessor.
        MainActivity.getMainActivity().registerToClassEvent();
    }

    @OnClick(R.id.monitor)
    public void toMonitor()
    {
        startActivity(GradeActivity.getLaunchIntent(getActivity()));
    }

    @OnClick(R.id.attendance)
    public void toAttendance()
    {
        startActivity(SchoolCollectAttenActivity.getLaunchIntent(getViewContext()));
    }

    @OnClick(R.id.vacate)
    public void toVacate()
    {
        startActivity(TeacherDecideAskActivity.getLaunchIntent(getActivity()));
    }

    @OnClick(R.id.registration)
    public void toRegistration()
    {
        startActivity(RegistrationActivity.getLaunchIntent(getContext()));
    }

    @OnClick(R.id.notice)
    public void toNotice()
    {
        startActivity(SchoolNoticeActivity.getLaunchIntent(getActivity()));
    }

    /**
     * Handles pull-to-refresh for the whole screen by restarting the presenter's loading.
     */
    @Override
    public void onRefreshing(PtrFrameLayout frame)
    {
        // 仅在手动下拉刷新时重新加载
        if (!frame.isAutoRefresh())
        {
            // Auto refreshes trigger no reload here; only a pull by the user calls
            // presenter.onStart.
            presenter.onStart();
        }
    }

    @Override
    public void onLoadingCompleted()
    {
        // Completion from the refresh layout just stops its spinner through hideLoading.
        hideLoading();
    }

    @Override
    public void onAllPageLoaded()
    {

    }

    @Override
    public void showLoading()
    {
        // The null check keeps calls made after unbind (which nulls ptr) or before binding from
        // throwing.
        if (ptr != null)
            ptr.setRefreshing();
    }

    @Override
    public void hideLoading()
    {
        // complete ends the refresh animation started by setRefreshing or by a pull.
        if (ptr != null)
            ptr.complete();
    }
}
