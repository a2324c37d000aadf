/*
 * Runs the home screen: a pull-to-refresh grid of class videos under a header that holds an ad
 * view, the current city, an unread-notice marker, a school entry, two horizontal product lists
 * and shortcut tiles. The presenter fetches data and answers through the HomeView callbacks, which
 * render into the header holder and the three adapters. Pull and load-more callbacks from the list
 * layout drive those fetches. init must build the nav bar and the header before any render
 * callback arrives. Shortcuts that need a login pass an authority check, then branch on whether
 * the presenter reports a school.
 */
package com.prirolix.ischool.tv.main;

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
import com.calmeto.views.ptr.loadmore.widget.AutoLoadMoreGridView;
import com.prirolix.ischool.R;
import com.prirolix.ischool.adapter.AllProductAdapter;
import com.prirolix.ischool.adapter.ClassVideoHAdapter;
import com.prirolix.ischool.authority.AuthorityContext;
import com.prirolix.ischool.model.bean.Ad;
import com.prirolix.ischool.model.bean.ClassVideo;
import com.prirolix.ischool.model.bean.Notice;
import com.prirolix.ischool.presenter.HomePresenter;
import com.prirolix.ischool.tv.monitor.MonitorActivity;
import com.prirolix.ischool.tv.order.PayTypeActivity;
import com.prirolix.ischool.phone.school.SchoolActivity;
import com.prirolix.ischool.tv.school.SchoolDetailActivity;
import com.prirolix.ischool.tv.teacher.TeacherWorkActivity;
import com.prirolix.ischool.tv.video.ClassVideoDetailActivity;
import com.prirolix.ischool.util.ListHelper;
import com.prirolix.ischool.util.LocationHelper;
import com.prirolix.ischool.view.HomeView;
import com.prirolix.ischool.widget.AdView;
import com.prirolix.ischool.widget.NavBar;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends BaseFragment<HomeView, HomePresenter<HomeView>> implements HomeView, PtrAutoLoadMoreLayout.RefreshLoadCallback {
    @Bind(R.id.nav)
    NavBar nav;
    @Bind(R.id.ptr_home)
    PtrAutoLoadMoreLayout<AutoLoadMoreGridView> ptrHome;

    /**
     * The videos fill the grid under the header; courseware and papers fill the header's two
     * horizontal lists.
     */
    private ClassVideoHAdapter videoAdapter;
    /**
     * keJianAdapter feeds the header's reshop list and paperAdapter feeds its repaper list, and
     * initList creates both.
     */
    private AllProductAdapter paperAdapter, keJianAdapter;

    /**
     * Set in initList and unbound in onDestroy; the render methods reach the header views through
     * it, so none of them may run before init.
     */
    private ViewHolder holder;

    @Override
    protected int getLayoutId() {
        return R.layout.fr_home;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        initNav();
        initList();
    }

    @Override
    protected HomePresenter createPresenter() {
        return new HomePresenter<>();
    }


    private void initNav() {
        nav.hideBack();
        nav.setTitle(R.string.app_name);
        // Alpha 0 makes the whole bar invisible at start, including the title and any location set
        // on it later.
        nav.setAlpha(0);
    }

    private void initList() {
        // The header is inflated without a parent and wrapped in ViewHolder, whose fields are the
        // header views that the render methods update.
        View header = LayoutInflater.from(getActivity()).inflate(R.layout.h_home_tv, null);
        holder = new ViewHolder(header);

        // Each horizontal list gets its own layout manager because a RecyclerView layout manager
        // cannot be attached to two lists at once.
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        holder.reshop.setLayoutManager(linearLayoutManager);
        keJianAdapter=new AllProductAdapter(getViewContext());
        holder.reshop.setAdapter(keJianAdapter);
        LinearLayoutManager paperManager = new LinearLayoutManager(getContext());
        paperManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        holder.repaper.setLayoutManager(paperManager);
        paperAdapter = new AllProductAdapter(getViewContext());
        holder.repaper.setAdapter(paperAdapter);

        // The header goes in with no data object and as not selectable, so it scrolls above the
        // video grid.
        ptrHome.getPtrView().addHeaderView(header, null, false);
        videoAdapter = new ClassVideoHAdapter(getActivity(), true);
        ptrHome.getPtrView().setAdapter(videoAdapter);
        // Set so that horizontal drags, as in the header's two horizontal lists, are not taken as
        // a pull.
        ptrHome.disableWhenHorizontalMove(true);
        // From here on this fragment receives onRefreshing and onLoading from the layout.
        ptrHome.setRefreshLoadCallback(this);
        ptrHome.getPtrView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped item is taken from the parent and cast to ClassVideo, and its id
                // opens the video detail page.
                toDetail(((ClassVideo) parent.getItemAtPosition(position)).id);
            }
        });

    }

    @Override
    public void showLoading() {
        ptrHome.setRefreshing();
    }

    @Override
    public void hideLoading() {
        // complete() ends the running refresh or load-more, and onLoadingCompleted reuses this.
        ptrHome.complete();
    }

    @Override
    public void onLoadingCompleted() {
        hideLoading();
    }

    @Override
    public void onAllPageLoaded() {
        // Load-more stays off after the last page until onRefreshing turns it back on.
        ptrHome.disableLoading();
    }

    @Override
    public void renderLogin(boolean hasSchool) {
        // With a school, the header shows the same school icon and label as when logged out;
        // without one, it shows the apply icon and prompt.
        if (hasSchool) {
            renderLogout();
        } else {
            holder.ivIcon.setImageResource(R.mipmap.apply);
            holder.tvText.setText(R.string.home_apply);
        }
    }

    @Override
    public void renderLogout() {
        holder.ivIcon.setImageResource(R.mipmap.school);
        holder.tvText.setText(R.string.home_my_school);
    }

    @Override
    public void renderAds(List<Ad> ads) {
        // The ad list is copied into a fresh list before the ad view receives it.
        holder.vAd.setAds(ListHelper.convert(ads, new ArrayList<>()));
    }

    @Override
    public void renderNotice(List<Notice> notices) {
        // A null list hides the marker. Otherwise any notice whose isRead is false makes it
        // visible; for example, three notices with only the second unread show it.
        if (notices == null) {
            holder.ivnotice.setVisibility(View.GONE);
        } else {
            for (int i = 0; i < notices.size(); i++) {
                if (!notices.get(i).isRead()) {
                    holder.ivnotice.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void renderCurrentLocation(LocationHelper.Location location) {
        // location must be non-null here. The city goes both to the header label and to the nav
        // bar, and a tap on either opens city selection.
        holder.tvLocation.setText(location.city);
        nav.setLocation(location.city, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toLocation();
            }
        });
    }

    @Override
    public void renderLocaleError() {

    }

    @Override
    public void renderCityNotOpen() {
        // Neither back nor an outside tap closes this dialog, so OK is the only way out and it
        // leads to city selection.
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
                })
                .show();
    }

    @Override
    public void onLoading(PtrFrameLayout frame) {
        // A load-more fetches only videos; ads and notices are reloaded only by a refresh.
        presenter.getVideoData();
    }

    @Override
    public void onRefreshing(PtrFrameLayout frame) {
        // Load-more is re-enabled first, so a grid that reached its last page can load more again
        // after a refresh.
        ptrHome.enableLoading();
        // An automatic refresh starts no fetches here; only a refresh that is not automatic
        // reloads ads, notices and videos.
        if (!frame.isAutoRefresh()) {
            presenter.getAds();
            presenter.getNotices();
            presenter.getVideoData();
        }
    }

    private void showApplySchoolDialog() {
        new MaterialDialog.Builder(getActivity())
                .title(R.string.hint)
                .content(R.string.home_apply_hint)
                .negativeText(R.string.cancel)
                .positiveText(R.string.home_go_apply)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // Index 0 is passed, matching the route toMySchool takes for a user
                        // without a school.
                        startActivity(SchoolActivity.getLaunchIntent(getActivity(), 0));
                    }
                })
                .show();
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
        holder.unBind();
    }

    @Override
    public void toDetail(long id) {
        // Grid taps and both horizontal lists all end here, so every entry opens the same video
        // detail page by id.
        startActivity(ClassVideoDetailActivity.getLaunchIntent(getViewContext(), id));
    }

    @Override
    public void renderVideos(List<ClassVideo> videos) {
        videoAdapter.replaceAll(videos);
    }

    @Override
    public void renderKeJian(List<ClassVideo> videos) {
        keJianAdapter.setData(videos);
        // The click listener is set again on each render, and it reads the item from the adapter
        // at click time, so a tap maps to the data currently shown.
        keJianAdapter.setOnRecyclerViewItemClickListener(new AllProductAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                ClassVideo video = keJianAdapter.getItem(position);
                toDetail(video.id);
            }
        });
    }

    @Override
    public void renderPaper(List<ClassVideo> videos) {
        // Same pattern as renderKeJian, applied to the paper list.
        paperAdapter.setData(videos);
        paperAdapter.setOnRecyclerViewItemClickListener(new AllProductAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                ClassVideo video = paperAdapter.getItem(position);
                toDetail(video.id);
            }
        });
    }

    @Override
    public void paySuccess(long videoId, double price, String orderNum, String orderName) {
        // Opens payment-method selection with the order's price, number and name and the video id.
        startActivity(PayTypeActivity.getLaunchIntent(getViewContext(), price, orderNum, orderName, videoId));
    }

    @Override
    public void showPayDialog(ClassVideo video) {
        new MaterialDialog.Builder(getActivity())
                .title(R.string.hint)
                .content(R.string.vc_hint)
                .positiveText(R.string.go_pay)
                .negativeText(R.string.cancel)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // Confirming asks the presenter to create an order for this video, and
                        // cancel does nothing.
                        presenter.createPayOrder(video);
                    }
                })
                .show();
    }

    /**
     * An inner class, so its click handlers can call the fragment's navigation methods and
     * startActivity.
     */
    class ViewHolder extends BaseInnerViewHolder {
        @Bind(R.id.v_ad)
        AdView vAd;
        @Bind(R.id.tv_location)
        TextView tvLocation;
        @Bind(R.id.im_notice)
        ImageView ivnotice;
        @Bind(R.id.iv_school_icon)
        ImageView ivIcon;
        @Bind(R.id.iv_school_text)
        TextView tvText;
        @Bind(R.id.re_shop)
        RecyclerView reshop;
        @Bind(R.id.re_paper)
        RecyclerView repaper;

        ViewHolder(View view) {
            super(view);
        }

        @OnClick(R.id.my_school)
        public void toMySchool() {
            HomeFragment.this.toMySchool();
        }

        @OnClick(R.id.my_timetable)
        public void toMyTimetable() {
            HomeFragment.this.toMyTimetable();
        }

        /**
         * Leave, homework and classroom open directly with no authority or school check, unlike
         * the other shortcuts.
         */
        @OnClick(R.id.vacate)
        public void toVacate() {
            startActivity(AskActivity.getLaunchIntent(getActivity()));
        }

        @OnClick(R.id.monitor)
        public void toMonitor() {
            HomeFragment.this.toMonitor();
        }

        @OnClick(R.id.homework)
        public void toHomework() {
            startActivity(TeacherWorkActivity.getLaunchIntent(getActivity()));
        }


        @OnClick(R.id.my_status)
        public void toMyStatus() {
            HomeFragment.this.toMyStatus();
        }

        @OnClick(R.id.tv_location)
        public void toLocation() {
            HomeFragment.this.toLocation();
        }

        @OnClick(R.id.rl_notice)
        public void toMoreNotice() {
            HomeFragment.this.toMoreNotice();
        }
        @OnClick(R.id.ll_classroom)
        public void toClasseRoom() {
            startActivity(ClassRoomActivity.getLaunchIntent(getActivity()));
        }

    }

    public void toMySchool() {
        // Nothing happens when the authority check fails. With a school, the detail page opens for
        // the presenter's school id; without one, SchoolActivity opens directly instead of the
        // apply dialog that the other checked shortcuts show.
        if (AuthorityContext.get().checkAuthority(getActivity())) {
            if (presenter.hasSchool()) {
                startActivity(SchoolDetailActivity.getLaunchIntent(getActivity(), presenter.getSchoolId(), false));
            } else {
                startActivity(SchoolActivity.getLaunchIntent(getActivity(), 0));
            }
        }
    }

    public void toMyTimetable() {
        // Timetable, status and monitor share one pattern: an authority check, then the page if
        // the presenter has a school, otherwise the apply dialog.
        if (AuthorityContext.get().checkAuthority(getActivity())) {
            if (presenter.hasSchool()) {
                startActivity(TimetableActivity.getLaunchIntent(getActivity()));
            } else {
                showApplySchoolDialog();
            }
        }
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

    public void toMonitor() {
        if (AuthorityContext.get().checkAuthority(getActivity())) {
            if (presenter.hasSchool()) {
                startActivity(MonitorActivity.getLaunchIntent(getActivity()));
            } else {
                showApplySchoolDialog();
            }
        }
    }



}
