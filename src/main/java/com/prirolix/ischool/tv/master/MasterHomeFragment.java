/*
 * Shows the master home screen: a pull-to-refresh grid of class videos with auto load-more, topped
 * by an inflated header holding an ad view, the current city, an unread-notice badge and
 * horizontal rows of courseware and papers. It serves as the view for MasterHomePresenter; pull
 * and load-more callbacks call the presenter, which answers through the render methods. The inner
 * ViewHolder owns the header views and is created in init, so any render method touching the
 * header needs init to have run first. Nav bar opacity follows header scroll, and taps on grid or
 * row items open the video detail screen.
 */
package com.prirolix.ischool.tv.master;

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
import com.prirolix.ischool.model.bean.Ad;
import com.prirolix.ischool.model.bean.ClassVideo;
import com.prirolix.ischool.model.bean.Notice;
import com.prirolix.ischool.presenter.MasterHomePresenter;
import com.prirolix.ischool.tv.main.SelectCityActivity;
import com.prirolix.ischool.tv.order.PayTypeActivity;
import com.prirolix.ischool.tv.school.SchoolNoticeActivity;
import com.prirolix.ischool.tv.school.TeacherDecideAskActivity;
import com.prirolix.ischool.tv.video.ClassVideoDetailActivity;
import com.prirolix.ischool.util.ListHelper;
import com.prirolix.ischool.util.LocationHelper;
import com.prirolix.ischool.view.MasterHomeView;
import com.prirolix.ischool.widget.AdView;
import com.prirolix.ischool.widget.NavBar;

import java.util.ArrayList;
import java.util.List;

public class MasterHomeFragment extends BaseFragment<MasterHomeView, MasterHomePresenter<MasterHomeView>>
        implements MasterHomeView, PtrAutoLoadMoreLayout.RefreshLoadCallback {

    @Bind(R.id.ptr_home)
    PtrAutoLoadMoreLayout<AutoLoadMoreGridView> ptrHome;

    @Bind(R.id.nav)
    NavBar nav;

    /**
     * Header view holder, created in initList, null until init runs and unbound in onDestroy.
     */
    private ViewHolder holder;
    /**
     * Adapter for the main grid; renderVideos replaces its whole content.
     */
    private ClassVideoHAdapter adapter;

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
    protected MasterHomePresenter createPresenter() {
        return new MasterHomePresenter<>();
    }

    private void initNav() {
        nav.hideBack();
        nav.setTitle(R.string.app_name);
        // Starts fully transparent; the scroll listener set in initList raises the opacity as the
        // header scrolls away.
        nav.setAlpha(0);
    }

    private void initList() {
        // Inflated with no parent so it can be added as a list header below; the holder binds its
        // child views right away.
        View header = LayoutInflater.from(getActivity()).inflate(R.layout.h_master_home, null);

        holder = new ViewHolder(header);

        ptrHome.getPtrView().addHeaderView(header, null, false);
        adapter = new ClassVideoHAdapter(getActivity(), true);
        ptrHome.getPtrView().setAdapter(adapter);


        // Keeps the pull gesture from starting on horizontal drags, which the header's horizontal
        // rows use.
        ptrHome.disableWhenHorizontalMove(true);

        // The fragment itself receives onRefreshing and onLoading.
        ptrHome.setRefreshLoadCallback(this);
        ptrHome.setOnScrollListener(new OnScrollListener<AutoLoadMoreGridView>() {
            @Override
            public void onScroll(AutoLoadMoreGridView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The header's top goes negative once scrolled up, so its absolute value is the
                // scrolled distance. Example: with ad_height 300px and the header at top -75,
                // alpha is 75/300*2 = 0.5; it reaches 1 at half the ad height and keeps growing
                // past 1 as scrolling continues.
                int headerHeight = Math.abs(holder.getView().getTop());
                float sh = getResources().getDimension(R.dimen.ad_height);
                float alpha = (headerHeight / sh) * 2f;
                nav.setAlpha(alpha);
            }
        });
        ptrHome.getPtrView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row is read through the parent view, the same list the header was added to,
                // and cast to ClassVideo.
                ClassVideo video = (ClassVideo) parent.getItemAtPosition(position);
                toDetail(video.id);
            }
        });
    }

    /**
     * showLoading and hideLoading map the presenter's loading states onto the pull layout's
     * refresh indicator.
     */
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
        ptrHome.disableLoading();
    }

    @Override
    public void renderAds(List<Ad> ads) {
        holder.vAd.setAds(ListHelper.convert(ads, new ArrayList()));
    }

    @Override
    public void renderNotice(List<Notice> notices) {
        // A null list hides the badge; a non-null list only ever shows it, when at least one
        // notice is unread, and otherwise leaves the visibility as it was, including for an empty
        // list.
        if (notices == null) {
            holder.imNotice.setVisibility(View.GONE);
        } else {
            for (int index = 0; index < notices.size(); index++) {
                // 有未读信息
                if (!notices.get(index).isRead()) {
                    holder.imNotice.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void renderCurrentLocation(LocationHelper.Location location) {
        holder.tvLocation.setText(location.city);
        // The nav bar shows the same city and opens city selection when tapped.
        nav.setLocation(location.city, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toLocation();
            }
        });
    }


    @Override
    public void renderLocaleError() {
        // Neither back nor an outside tap dismisses this dialog, so OK, which opens city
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
                })
                .show();
    }

    /**
     * Same non-dismissable dialog as renderLocaleError, with the city-not-open message.
     */
    @Override
    public void renderCityNotOpen() {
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
        presenter.getVideoData();
    }

    @Override
    public void onRefreshing(PtrFrameLayout frame) {
        // A refresh the layout flags as auto refresh starts no requests here; any other refresh
        // reloads both the video list and the school data.
        if (!frame.isAutoRefresh()) {
            presenter.getVideoData();//获取视频列表
            presenter.refreshSchoolData();
        }
    }

    public void toLocation() {
        startActivity(SelectCityActivity.getLaunchIntent(getActivity()));
    }

    /**
     * The header's notice row calls the ViewHolder's own toMoreNotice, which opens the same
     * screen.
     */
    public void toMoreNotice() {
        startActivity(SchoolNoticeActivity.getLaunchIntent(getActivity()));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after base teardown and needs holder to be non-null, which holds once init ran.
        holder.unBind();
    }

    /**
     * Inner, non-static class so its click handlers can use the fragment's startActivity and
     * getActivity; the generated binder fills its fields.
     */
    class ViewHolder extends BaseInnerViewHolder {

        @Bind((R.id.v_ad))
        AdView vAd;

        @Bind(R.id.tv_location)
        TextView tvLocation;


        @Bind(R.id.im_notice)
        ImageView imNotice;

        @Bind(R.id.re_shop)
        RecyclerView reshop;
        @Bind(R.id.re_paper)
        RecyclerView repaper;


        ViewHolder(View view) {
            super(view);
        }

        @OnClick(R.id.monitor)
        public void toMonitor() {
            startActivity(ClassesActivity.getLaunchIntent(getActivity()));
        }

        @OnClick(R.id.rl_notice)
        public void toMoreNotice() {
            startActivity(SchoolNoticeActivity.getLaunchIntent(getActivity()));
        }

        @OnClick(R.id.vacate)
        public void toVacate() {
            startActivity(TeacherDecideAskActivity.getLaunchIntent(getActivity()));
        }
    }

    /**
     * Shared by the grid and both horizontal rows, each passing the clicked item's id.
     */
    @Override
    public void toDetail(long id) {
        startActivity(ClassVideoDetailActivity.getLaunchIntent(getViewContext(), id));
    }

    @Override
    public void renderVideos(List<ClassVideo> videos) {
        // Replaces rather than appends the grid content.
        adapter.replaceAll(videos);
    }

    //课件列表
    @Override
    public void renderKeJian(List<ClassVideo> videos) {
        // Each call builds a new horizontal layout manager and adapter, so a repeated render
        // discards the previous row state.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        holder.reshop.setLayoutManager(linearLayoutManager);
        AllProductAdapter keJianAdapter = new AllProductAdapter(getViewContext());
        holder.reshop.setAdapter(keJianAdapter);
        keJianAdapter.setData(videos);
        keJianAdapter.setOnRecyclerViewItemClickListener(new AllProductAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int pos) {
                // pos indexes the adapter's own data, with no header offset, so it maps straight
                // to the clicked ClassVideo.
                ClassVideo video = keJianAdapter.getItem(pos);
                toDetail(video.id);
            }
        });
    }

    //试卷列表
    @Override
    public void renderPaper(List<ClassVideo> videos) {
        // Mirrors renderKeJian for the paper row, using AllPapersAdapter.
        LinearLayoutManager paperLayoutManager = new LinearLayoutManager(getContext());
        paperLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        holder.repaper.setLayoutManager(paperLayoutManager);
        AllPapersAdapter paperAdapter = new AllPapersAdapter(getViewContext());
        holder.repaper.setAdapter(paperAdapter);
        paperAdapter.setData(videos);
        paperAdapter.setOnRecyclerViewItemClickListener(new AllPapersAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int pos) {
                ClassVideo video = paperAdapter.getItem(pos);
                toDetail(video.id);
            }
        });
    }

    @Override
    public void paySuccess(long videoId, double price, String orderNum, String orderName) {
        // 跳转到选择支付渠道页面
        startActivity(PayTypeActivity.getLaunchIntent(getViewContext(), price, orderNum, orderName, videoId));
    }

    @Override
    public void showPayDialog(final ClassVideo video) {
        // Unlike the city dialogs this one can be dismissed; only the positive button asks the
        // presenter to create an order for the video.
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
}
