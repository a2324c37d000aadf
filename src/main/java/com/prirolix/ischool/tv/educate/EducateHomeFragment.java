/*
 * Drives the home screen: a pull-to-refresh grid of class videos under a header holding ads, the
 * current city and a notice badge, with a navigation bar that fades in as the header scrolls away.
 * init builds the bar and the list. A user pull then asks the presenter for ads, the first page of
 * videos and school data, while reaching the bottom asks for the next page. The presenter answers
 * through the render and loading methods, which write into the header holder and adapter created
 * in init, so those calls must come after init.
 */
package com.prirolix.ischool.tv.educate;

import android.os.Bundle;
import android.support.annotation.NonNull;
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
import com.prirolix.ischool.adapter.ClassVideoHAdapter;
import com.prirolix.ischool.model.bean.Ad;
import com.prirolix.ischool.model.bean.ClassVideo;
import com.prirolix.ischool.model.bean.Notice;
import com.prirolix.ischool.presenter.EducateHomePresenter;
import com.prirolix.ischool.tv.main.SelectCityActivity;
import com.prirolix.ischool.tv.order.PayTypeActivity;
import com.prirolix.ischool.tv.school.SchoolNoticeActivity;
import com.prirolix.ischool.tv.video.ClassVideoDetailActivity;
import com.prirolix.ischool.util.ListHelper;
import com.prirolix.ischool.util.LocationHelper;
import com.prirolix.ischool.view.EducateHomeView;
import com.prirolix.ischool.widget.AdView;
import com.prirolix.ischool.widget.NavBar;

import java.util.ArrayList;
import java.util.List;

public class EducateHomeFragment extends BaseFragment<EducateHomeView, EducateHomePresenter<EducateHomeView>>
        implements EducateHomeView, PtrAutoLoadMoreLayout.RefreshLoadCallback {

    /**
     * Wraps the video grid and reports pull and load-more events back through the
     * RefreshLoadCallback methods.
     */
    @Bind(R.id.ptr_home)
    PtrAutoLoadMoreLayout<AutoLoadMoreGridView> ptrHome;
    @Bind(R.id.nav)
    NavBar nav;

    /**
     * Created in initList; the render methods write into its views and onDestroy unbinds it.
     */
    private ViewHolder holder;
    /**
     * One adapter serves both refresh, which replaces its items, and load-more, which appends to
     * them.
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
    protected EducateHomePresenter createPresenter() {
        return new EducateHomePresenter<>();
    }

    private void initNav() {
        nav.hideBack();
        nav.setTitle(R.string.app_name);
        // The bar starts fully transparent; the scroll listener in initList raises its alpha as
        // the header moves up.
        nav.setAlpha(0f);
    }

    private void initList() {
        View header = LayoutInflater.from(getActivity()).inflate(R.layout.h_educate_home, null);
        holder = new ViewHolder(header);

        ptrHome.getPtrView().addHeaderView(header, null, false);
        adapter = new ClassVideoHAdapter(getActivity(), true);
        ptrHome.getPtrView().setAdapter(adapter);
        // Keeps horizontal drags, such as swiping the ad view, from starting a pull-to-refresh.
        ptrHome.disableWhenHorizontalMove(true);
        ptrHome.setRefreshLoadCallback(this);
        ptrHome.setOnScrollListener(new OnScrollListener<AutoLoadMoreGridView>() {
            @Override
            public void onScroll(AutoLoadMoreGridView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Alpha is twice the header's scrolled distance over the ad height; with an ad
                // height of 200px, a header top of -50 gives 0.5 and a top of -100 gives 1.0, so
                // the bar is opaque once half the ad height has scrolled off.
                float alpha = Math.abs(holder.getView().getTop()) / getResources().getDimension(R.dimen.ad_height) * 2;
                nav.setAlpha(alpha);
            }
        });
        ptrHome.getPtrView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ClassVideo video = (ClassVideo) parent.getItemAtPosition(position);
                // The tapped video's id goes to toDetail, which opens its detail screen.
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
        // Both refresh and load-more end through the same complete call in hideLoading.
        hideLoading();
    }

    @Override
    public void onAllPageLoaded() {
        // Stops further load-more once the presenter reports the last page; onRefreshing turns it
        // back on.
        ptrHome.disableLoading();
    }

    @Override
    public void renderAds(List<Ad> ads) {
        // ListHelper.convert copies the ads into a new raw list, the form the ad view's setAds
        // takes here.
        holder.vAd.setAds(ListHelper.convert(ads, new ArrayList()));
    }

    @Override
    public void renderNotice(List<Notice> notices) {
        // A null list hides the notice badge; a list with any unread notice shows it, and an
        // empty or all-read list leaves it unchanged.
        if (notices == null)
            holder.imNotice.setVisibility(View.GONE);
        else
            for (int i = 0; i < notices.size(); i++) {
                if (!notices.get(i).isRead()) {
                    holder.imNotice.setVisibility(View.VISIBLE);
                }
            }
    }

    @Override
    public void renderCurrentLocation(LocationHelper.Location location) {
        // The same city name fills the header label and the nav bar, and tapping it in the nav bar
        // opens city selection.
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
        presenter.getVideoData(false);
    }

    @Override
    public void onRefreshing(PtrFrameLayout frame) {
        // Load-more is re-enabled first, so a list that reached its last page can page again after
        // a refresh.
        ptrHome.enableLoading();
        // An automatic refresh fetches nothing here; only a user pull reloads ads, the first video
        // page and school data.
        if (!frame.isAutoRefresh()) {
            presenter.getAds();
            presenter.getVideoData(true);
            presenter.refreshSchoolData();
        }
    }

    @SuppressWarnings("unchecked")
    public void toLocation() {

        startActivity(SelectCityActivity.getLaunchIntent(getActivity()));
    }

    @SuppressWarnings("unchecked")
    public void toMoreNotice() {

        startActivity(SchoolNoticeActivity.getLaunchIntent(getActivity()));
    }

    /**
     * Inner, not static, so its click methods can call the fragment's startActivity and
     * getActivity.
     */
    class ViewHolder extends BaseInnerViewHolder {

        @Bind(R.id.v_ad)
        AdView vAd;
        @Bind(R.id.tv_location)
        TextView tvLocation;
        @Bind(R.id.im_notice)
        ImageView imNotice;

        ViewHolder(View view) {
            super(view);
        }

        @OnClick(R.id.monitor)
        public void toMonitor() {

            startActivity(GetSchoolActivity.getLaunchIntent(getActivity()));
        }

        @OnClick(R.id.rl_notice)
        public void toMoreNotice() {
            startActivity(SchoolNoticeActivity.getLaunchIntent(getActivity()));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the header holder's bound view fields once the fragment is destroyed.
        holder.unBind();
    }

    @Override
    public void toDetail(long id) {
        startActivity(ClassVideoDetailActivity.getLaunchIntent(getViewContext(), id));
    }

    @Override
    public void renderVideos(boolean reload, List<ClassVideo> videos) {
        // true comes from a refresh and replaces the list; false comes from load-more and appends
        // the page.
        if (reload)
            adapter.replaceAll(videos);
        else
            adapter.addAll(videos);
    }

    @Override
    public void paySuccess(long videoId, double price, String orderNum, String orderName) {
        startActivity(PayTypeActivity.getLaunchIntent(getViewContext(),
                price, orderNum, orderName, videoId));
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
                })
                .show();
    }
}
