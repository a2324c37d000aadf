/*
 * Shows a school home screen made of a pull-to-refresh frame, an ad banner, a non-scrolling grid
 * of class videos and two horizontal lists. It also has shortcut buttons for the timetable,
 * homework, monitoring, leave, notices, attendance, questions and enrolment screens. The
 * SchoolHomePresenter returned by createPresenter pushes data in through the render methods, and
 * the fragment calls back into it for reloads, pay orders and class choice. init relies on the
 * bound view fields and wires the grid and the refresh callback. Locale and city dialogs send the
 * user to city selection, and the pay dialog leads to PayTypeActivity.
 */
package com.prirolix.ischool.phone.school;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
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
import com.calmeto.utils.PreferencesHelper;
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
import com.prirolix.ischool.model.bean.SavedClass;
import com.prirolix.ischool.phone.MainActivity;
import com.prirolix.ischool.tv.main.NoticeActivity;
import com.prirolix.ischool.phone.main.RewardRecyclerView;
import com.prirolix.ischool.phone.main.SelectCityActivity;
import com.prirolix.ischool.phone.main.TimetableActivity;
import com.prirolix.ischool.phone.monitor.MonitorActivity;
import com.prirolix.ischool.phone.order.PayTypeActivity;
import com.prirolix.ischool.tv.teacher.TeacherAskActivity;
import com.prirolix.ischool.phone.teacher.TeacherAttenActivity;
import com.prirolix.ischool.phone.teacher.TeacherWorkActivity;
import com.prirolix.ischool.tv.video.ClassVideoDetailActivity;
import com.prirolix.ischool.presenter.SchoolHomePresenter;
import com.prirolix.ischool.util.ListHelper;
import com.prirolix.ischool.view.SchoolHomeView;
import com.prirolix.ischool.widget.AdView;
import com.prirolix.ischool.widget.PopMenu;

import java.util.ArrayList;
import java.util.List;
import com.prirolix.ischool.tv.school.TeacherDecideAskActivity;

public class SchoolHomeFragment extends BaseFragment<SchoolHomeView, SchoolHomePresenter<SchoolHomeView>> implements SchoolHomeView, PtrLollipopLayout.RefreshCallback{
    @Bind(R.id.Ptr)
    PtrLollipopLayout ptr;
    @Bind(R.id.more_gv)
    GridView moreGv;
    @Bind(R.id.v_ad)
    AdView vAd;
    @Bind(R.id.tv_class)
    TextView tvClass;
    @Bind(R.id.re_shop)
    RewardRecyclerView reshop;
    @Bind(R.id.re_paper)
    RewardRecyclerView repaper;
    /**
     * Created in initList and shared by the grid's click handler and renderVideos, so renderVideos
     * must not run before init.
     */
    private ClassVideoHAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.h_school_home;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        initList();
    }

    @Override
    protected SchoolHomePresenter createPresenter() {
        return new SchoolHomePresenter();
    }

    private void initList() {
        // Registering this fragment is what routes pulls on the frame to onRefreshing.
        ptr.setRefreshCallback(this);

        adapter = new ClassVideoHAdapter(getActivity(), true);
        moreGv.setAdapter(adapter);
        // 拦截滑动事件，让网格本身不滚动
        moreGv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only ACTION_MOVE is consumed. Down and up events still reach the grid, so item
                // clicks keep working.
                return MotionEvent.ACTION_MOVE == event.getAction();
            }
        });
        moreGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes the adapter's current list; the cast assumes renderVideos
                // filled it with ClassVideo items.
                ClassVideo video = (ClassVideo) adapter.getItem(position);
                toDetail(video.id);
            }
        });
    }

    @Override
    public void renderAds(List<Ad> ads) {
        // The Ad list is converted into the item type AdView expects, starting from an empty
        // ArrayList.
        vAd.setAds(ListHelper.convert(ads, new ArrayList<AdView.Ad>()));
    }

    @Override
    public void renderLocaleError() {
        // Neither back nor an outside touch dismisses this dialog, so OK, which opens city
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
        // Same locked dialog as renderLocaleError with a different message, again ending in city
        // selection.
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

    public void toLocation() {
        startActivity(SelectCityActivity.getLaunchIntent(getActivity()));
    }

    public void toMoreNotice() {
        startActivity(SchoolNoticeActivity.getLaunchIntent(getActivity()));
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void toDetail(long id) {
        // Shared by the grid and both horizontal lists; id is the clicked ClassVideo's id.
        startActivity(ClassVideoDetailActivity.getLaunchIntent(getViewContext(), id));
    }

    @Override
    public void renderVideos(List<ClassVideo> videos) {
        // Swaps the grid's contents in the adapter built by initList instead of creating a new
        // one.
        adapter.replaceAll(videos);
    }

    @Override
    public void renderKeJian(List<ClassVideo> videos) {
        // Each call builds a fresh horizontal layout manager and AllProductAdapter and installs
        // them on reshop. Repeated calls therefore discard the old list rather than merging data
        // into it.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        reshop.setLayoutManager(linearLayoutManager);//这里用线性显示 类似于listview
        //1 创建适配器

        final AllProductAdapter keJianAdapter = new AllProductAdapter(getViewContext());

        //2 设置适配器
        reshop.setAdapter(keJianAdapter);
        //3 绑定数据
        keJianAdapter.setData(videos);
        //4 设置点击事件
        keJianAdapter.setOnRecyclerViewItemClickListener(new AllProductAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                // keJianAdapter is captured as final, so clicks always read from the adapter this
                // call installed.
                ClassVideo video =   keJianAdapter.getItem(position);
                toDetail(video.id);
            }

        });
    }

    @Override
    public void renderPaper(List<ClassVideo> videos) {
        // Mirrors renderKeJian for repaper with AllPapersAdapter; its items are still ClassVideo
        // and open the same video detail screen.
        LinearLayoutManager paperLayoutManager = new LinearLayoutManager(getContext());
        paperLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        repaper.setLayoutManager(paperLayoutManager);//这里用线性显示 类似于listview
        //1 创建适配器
        final AllPapersAdapter paperAdapter=new AllPapersAdapter(getViewContext());
        //2 设置适配器
        repaper.setAdapter(paperAdapter);

        //3 绑定数据
        paperAdapter.setData(videos);
        //4 设置点击事件
        paperAdapter.setOnRecyclerViewItemClickListener(new AllPapersAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                ClassVideo paperVideo =   paperAdapter.getItem(position);
                toDetail(paperVideo.id);
            }


        });
    }

    @Override
    public void paySuccess(final long videoId, final double price,final String orderNum,final String orderName) {
        Log.i("orderNum",orderNum+">>><><><><<><><><");
        // Price, order number, order name and video id are passed unchanged to the payment-type
        // screen.
        startActivity(PayTypeActivity.getLaunchIntent(getViewContext(),price,orderNum,orderName,videoId));
    }

    @Override
    public void showPayDialog(final ClassVideo video) {
        // Unlike the locale dialogs, this one keeps the default cancel behaviour. Only the
        // positive button acts, asking the presenter to create a pay order for this video.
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


    /**
     * One handler for the three "more" links; it delegates to the MainActivity instance returned
     * by getMainActivity.
     */
    @OnClick({R.id.more_video, R.id.more_kejian, R.id.more_paper})
    public void tomore() {
        MainActivity.getMainActivity().registerToClassEvent();
    }

    @OnClick(R.id.timetable)
    public void toTimetable() {
        // When checkTeacherAuthority returns false, nothing is launched from here; the same gate
        // guards toHomework.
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

    @OnClick(R.id.monitor)
    public void toMonitor() {
        // Opens the monitor screen for the class saved in preferences. The first two arguments are
        // empty strings, and classId is turned into text with String.valueOf.
        SavedClass classe = PreferencesHelper.getData(SavedClass.class);
        startActivity(MonitorActivity.getLaunchIntent(getActivity(), "", "", String.valueOf(classe.classId), classe.name));
    }

    @OnClick(R.id.vacate)
    public void toVacate() {
        startActivity(TeacherDecideAskActivity.getLaunchIntent(getActivity()));
    }

    @OnClick(R.id.notice)
    public void toMoreNotice1() {
        startActivity(NoticeActivity.getLaunchIntent(getActivity()));
    }


    @OnClick(R.id.attendance)
    public void toAttendance() {
        startActivity(TeacherAttenActivity.getLaunchIntent(getViewContext()));
    }


    @OnClick(R.id.ll_ask)
    public void onViewClicked() {
        startActivity(TeacherAskActivity.getLaunchIntent(getContext()));
    }

    @OnClick(R.id.registration)
    public void toRegistration() {
        startActivity(EnrolActivity.getLaunchIntent(getContext()));
    }


    @Override
    public void renderChosenClass(final String className, final boolean classChosen) {
        // The class label is hidden whatever className and classChosen hold.
        tvClass.setVisibility(View.GONE);
        View.OnClickListener classClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (classChosen) {
                    onChooseClasses();
                }
            }
        };
    }

    private void onChooseClasses() {
        // With no owned classes loaded there is nothing to offer, so no menu is built.
        if (presenter.getOwnedClasses() == null) {
            return;
        }
        PopMenu popMenu = new PopMenu(getActivity(), new PopMenu.Callback() {
            @Override
            public void onChoose(int pos, MenuItem menu) {
                // pos indexes presenter.getOwnedClasses() directly, so the menu built by
                // classToMenu must keep the owned classes in the same order.
                OwnedClass ownedClass = presenter.getOwnedClasses().get(pos);
                presenter.chooseClass(pos, menu.getId(), ownedClass.ctype, menu.getMenu());
                // After the presenter switches class, the label is rendered again with the chosen
                // menu text and marked as chosen.
                renderChosenClass(menu.getMenu(), true);
            }

            @Override
            public void onDismiss() {
            }
        });
        popMenu.setMenu(DataMapper.classToMenu(presenter.getOwnedClasses()));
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
        // ptr is null before binding and again after unbind clears it. Loading calls arriving in
        // either window are ignored instead of throwing.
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
        // Refreshes the frame reports as automatic do not reload; every other refresh calls
        // presenter.onStart.
        if (!frame.isAutoRefresh()) {
            presenter.onStart();
        }
    }
}
