/*
 * Shows the teacher's home screen: a pull-to-refresh grid of class videos under a scrolling header
 * with ads, the chosen class, shortcut entries and two horizontal course and paper lists. init
 * builds the navigation bar and the list. The presenter fetches data and calls back through the
 * TeacherHomeView methods, which fill the header holder and the grid adapter. A pull refresh asks
 * for ads, videos and classes again, and each load-more request asks only for the next video page.
 * Header clicks and item clicks open detail, notice, timetable or payment screens.
 */
package com.prirolix.ischool.tv.teacher;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.calmeto.base.BaseFragment;
import com.calmeto.base.BaseInnerViewHolder;
import com.calmeto.views.cube.ptr.PtrFrameLayout;
import com.calmeto.views.ptr.layout.PtrAutoLoadMoreLayout;
import com.calmeto.views.ptr.loadmore.OnScrollListener;
import com.calmeto.views.ptr.loadmore.widget.AutoLoadMoreGridView;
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
import com.prirolix.ischool.presenter.TeacherHomePresenter;
import com.prirolix.ischool.tv.main.NoticeActivity;
import com.prirolix.ischool.tv.main.TimetableActivity;
import com.prirolix.ischool.tv.order.PayTypeActivity;
import com.prirolix.ischool.tv.video.ClassVideoDetailActivity;
import com.prirolix.ischool.util.ListHelper;
import com.prirolix.ischool.view.TeacherHomeView;
import com.prirolix.ischool.widget.AdView;
import com.prirolix.ischool.widget.NavBar;
import com.prirolix.ischool.widget.PopMenu;

import java.util.ArrayList;
import java.util.List;

/**
 * The fragment is both the presenter's view and the refresh/load callback of ptrHome, so the
 * presenter and the layout each drive it through these interfaces.
 */
public class TeacherHomeFragment extends BaseFragment<TeacherHomeView, TeacherHomePresenter<TeacherHomeView>>
        implements TeacherHomeView, PtrAutoLoadMoreLayout.RefreshLoadCallback {

    @Bind(R.id.ptr_home)
    PtrAutoLoadMoreLayout<AutoLoadMoreGridView> ptrHome;

    @Bind(R.id.nav)
    NavBar nav;

    /**
     * Holds the inflated header's views. It is created in initList and released in onDestroy, so
     * header rendering must happen between those two calls.
     */
    private ViewHolder holder;

    /**
     * Backs the main video grid. renderVideos swaps its whole contents.
     */
    private ClassVideoHAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fr_home;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // initList must run before any render call, because it creates holder and adapter.
        initNav();
        initList();
    }

    @Override
    protected TeacherHomePresenter createPresenter() {
        return new TeacherHomePresenter();
    }

    private void initNav(){
        nav.hideBack();
        nav.setTitle(R.string.app_name);
        // The bar starts fully transparent over the ad banner and becomes visible only through the
        // scroll listener below.
        nav.setAlpha(0.f);
    }


    private void initList() {
        // The header is inflated without a parent, so its root layout parameters are not applied
        // from a container.
        View header = LayoutInflater.from(getActivity()).inflate(R.layout.h_teacher_home_tv,null);
        holder = new ViewHolder(header);
        // Passing false makes the header unselectable, so taps on the header area do not reach the
        // item click listener below.
        ptrHome.getPtrView().addHeaderView(header,null,false);
        adapter = new ClassVideoHAdapter(getActivity(),true);
        ptrHome.getPtrView().setAdapter(adapter);
        // Stops the pull-to-refresh gesture from taking horizontal swipes, so the ad banner and
        // the horizontal lists keep receiving them.
        ptrHome.disableWhenHorizontalMove(true);
        ptrHome.setRefreshLoadCallback(this);
        ptrHome.setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScroll(Object view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // fade the nav bar in as the header scrolls out of view
                float alpha = Math.abs(holder.getView().getTop()) / getResources().getDimension(R.dimen.ad_height) * 2;
                // Alpha grows with how far the header's top has moved above the list top, scaled
                // by twice the ad height. For example, with ad_height 200 px and the header top at
                // -50, alpha is 50 / 200 × 2 = 0.5. At -100 it reaches 1.
                nav.setAlpha(alpha);
            }
        });
        ptrHome.getPtrView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The clicked row's item is read through the parent view and cast to ClassVideo,
                // and its id opens the detail screen.
                ClassVideo video = (ClassVideo) parent.getItemAtPosition(position);
                toDetail(video.id);
            }
        });
    }

    @Override
    public void showLoading() {
        ptrHome.setRefreshing();
    }

    @Override
    public void hideLoading() {
        ptrHome.complete();
    }

    @Override
    public void onLoadingCompleted() {
        hideLoading();
    }

    @Override
    public void onAllPageLoaded() {
        // Turns off load-more after the last page; onRefreshing turns it back on.
        ptrHome.disableLoading();
    }

    @Override
    public void renderAds(List<Ad> ads) {
        holder.vAd.setAds(ListHelper.convert(ads,new ArrayList<Ad>()));
    }

    @Override
    public void renderChosenClass(final String className, final boolean classChosen) {
        holder.tvClass.setText(className);
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (classChosen){
                    onChooseClasses();
                }
            }
        };
        nav.setLocation(className,listener);
        holder.tvClass.setOnClickListener(listener);
    }

    @Override
    public void onLoading(PtrFrameLayout frame) {
        // A load-more request fetches only the next page of videos; ads and classes are left as
        // they are.
        presenter.getVideoData();
    }

    @Override
    public void onRefreshing(PtrFrameLayout frame) {
        // Re-enables load-more, which onAllPageLoaded may have turned off, so a refreshed list can
        // page again.
        if (ptrHome != null){
            ptrHome.enableLoading();
        }
        // An automatic refresh skips these three requests; only a refresh that is not automatic
        // reloads ads, videos and classes.
        if (!frame.isAutoRefresh()){
            presenter.getAds();
            presenter.getVideoData();
            presenter.getClasses();
        }
    }

    private void onChooseClasses(){
        // The chooser opens only after the presenter holds an owned-class list; while it is null
        // the tap does nothing.
        if (presenter.getOwnedClasses() != null){
            PopMenu menu = new PopMenu(getActivity(), new PopMenu.Callback() {
                @Override
                public void onChoose(int position,MenuItem menu) {
                    // The menu position is used as an index into the owned-class list, so the menu
                    // built by DataMapper.classToMenu must keep that list's order.
                    OwnedClass ownedClass = presenter.getOwnedClasses().get(position);
                    presenter.chooseClass(position,menu.getId(),ownedClass.ctype, menu.getMenu());
                    // Re-rendering with true keeps both labels tappable, so the chooser can be
                    // opened again.
                    renderChosenClass(menu.getMenu(),true);
                }

                @Override
                public void onDismiss() {

                }
            });
            menu.setMenu(DataMapper.classToMenu(presenter.getOwnedClasses()));
            menu.showInCenter(nav);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the header holder's bindings after the base fragment's own teardown.
        holder.unBind();
    }

    @Override
    public void toDetail(long id) {
        startActivity(ClassVideoDetailActivity.getLaunchIntent(getViewContext(),id));
    }

    @Override
    public void renderVideos(List<ClassVideo> videos) {
        adapter.replaceAll(videos);
    }


    /**
     * Each call creates a new horizontal layout manager and adapter for the course list. Click
     * positions are resolved through that call's adapter, so an item click always reads from the
     * most recently rendered data.
     */
    @Override
    public void renderKeJian(List<ClassVideo> videos) {
        LinearLayoutManager mg=new LinearLayoutManager(getContext());
        mg.setOrientation(LinearLayoutManager.HORIZONTAL);
        holder.reshop.setLayoutManager(mg);
        final AllProductAdapter allProductAdapter=new AllProductAdapter(getViewContext());
        holder.reshop.setAdapter(allProductAdapter);
        allProductAdapter.setData(videos);
        allProductAdapter.setOnRecyclerViewItemClickListener(new AllProductAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                ClassVideo video=allProductAdapter.getItem(position);
                toDetail(video.id);
            }
        });
    }

    @Override
    public void renderPaper(List<ClassVideo> videos) {
        // Same pattern as renderKeJian, but for the paper list and its AllPapersAdapter.
        LinearLayoutManager mg=new LinearLayoutManager(getContext());
        mg.setOrientation(LinearLayoutManager.HORIZONTAL);
        holder.repaper.setLayoutManager(mg);
        final AllPapersAdapter allPapersAdapter=new AllPapersAdapter(getViewContext());
        holder.repaper.setAdapter(allPapersAdapter);
        allPapersAdapter.setData(videos);
        allPapersAdapter.setOnRecyclerViewItemClickListener(new AllPapersAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                ClassVideo video=allPapersAdapter.getItem(position);
                toDetail(video.id);
            }
        });

    }

    /**
     * Called after the presenter has an order, this opens the payment type screen with the price,
     * order number, order name and video id.
     */
    @Override
    public void paySuccess(long videoId, double price, String orderNum, String orderName) {
        startActivity(PayTypeActivity.getLaunchIntent(getViewContext(),price,orderNum,orderName,videoId));
    }

    @Override
    public void showPayDialog(final ClassVideo video) {
        // Only the positive button has an action, which asks the presenter to create a pay order
        // for the given video; cancelling just closes the dialog.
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
                })
                .show();
    }

    /**
     * Kept as an inner class so its click handlers can call the fragment's startActivity,
     * getActivity and getContext directly.
     */
    class ViewHolder extends BaseInnerViewHolder{

        @Bind(R.id.v_ad)
        AdView vAd;

        @Bind(R.id.tv_class)
        TextView tvClass;
        @Bind(R.id.im_notice)
        ImageView imnotice;
        @Bind(R.id.re_shop)
        RecyclerView reshop;
        @Bind(R.id.re_paper)
        RecyclerView repaper;

        @OnClick(R.id.monitor)
        public void toMonitor(){
            startActivity(MonitorActivity.getLaunchIntent(getActivity()));
        }
        @OnClick(R.id.timetable)
        public void  toTimetable(){
            // The timetable, homework and leave entries open their screens only when
            // AuthorityContext reports teacher authority; otherwise the tap has no effect here.
            if (AuthorityContext.get().checkTeacherAuthority()){
                startActivity(TimetableActivity.getLaunchIntent(getActivity()));
            }
        }

        @OnClick(R.id.ll_ask)
        public void onViewClicked() {
            startActivity(TeacherAskActivity.getLaunchIntent(getContext()));
        }

        @OnClick(R.id.homework)
        public void toHomework(){
            if (AuthorityContext.get().checkTeacherAuthority()){
                startActivity(TeacherWorkActivity.getLaunchIntent(getActivity()));
            }
        }
        @OnClick(R.id.vacate)
        public void  toVacate(){
            if (AuthorityContext.get().checkTeacherAuthority()){
                startActivity(DecideAskActivity.getLaunchIntent(getActivity()));
            }
        }
        /**
         * Both the notice row and the notice icon area lead to the same notice list screen.
         */
        @OnClick({R.id.rl_notice,R.id.notice})
        public void toMoreNotice(){
            startActivity(NoticeActivity.getLaunchIntent(getActivity()));
        }
        @OnClick(R.id.attendance)
        public void toAttendance(){

        }

        ViewHolder(View view) {
            super(view);
        }
    }
}
