/*
 * Home screen for the checker role: a pull-to-refresh grid of class videos that loads more as it
 * scrolls, under a header with ads, location, a notice icon and shortcut buttons. init sets up the
 * nav bar and the list. The layout then calls onRefreshing and onLoading, which ask the presenter
 * for data, and the presenter answers through the CheckerHomeView methods: ads, videos, notices,
 * location results and loading state. The nav bar starts transparent and fades in as the header
 * scrolls away. Location failures and cities that are not open lead, through dialogs that cannot
 * be dismissed, to city selection.
 */
package com.prirolix.ischool.phone.checker;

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
import com.prirolix.ischool.phone.main.SelectCityActivity;
import com.prirolix.ischool.phone.order.PayTypeActivity;
import com.prirolix.ischool.phone.school.SchoolCategoryActivity;
import com.prirolix.ischool.phone.school.SchoolNoticeActivity;
import com.prirolix.ischool.tv.school.TeacherDecideAskActivity;
import com.prirolix.ischool.tv.video.ClassVideoDetailActivity;
import com.prirolix.ischool.presenter.CheckerHomePresenter;
import com.prirolix.ischool.util.ListHelper;
import com.prirolix.ischool.util.LocationHelper;
import com.prirolix.ischool.view.CheckerHomeView;
import com.prirolix.ischool.widget.AdView;
import com.prirolix.ischool.widget.NavBar;

import java.util.ArrayList;
import java.util.List;

public class CheckerHomeFragment extends BaseFragment<CheckerHomeView, CheckerHomePresenter<CheckerHomeView>> implements CheckerHomeView, PtrAutoLoadMoreLayout.RefreshLoadCallback {

    @Bind(R.id.ptr_home)
    PtrAutoLoadMoreLayout<AutoLoadMoreGridView> ptrHome;
    @Bind(R.id.nav)
    NavBar nav;

    /**
     * Filled by renderVideos: replaced on a reload and appended to for each further page.
     */
    private ClassVideoHAdapter adapter;
    /**
     * Wraps the header inflated in initList, and onDestroy releases its bindings.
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
    protected CheckerHomePresenter createPresenter() {
        return new CheckerHomePresenter<>();
    }

    private void initNav() {
        nav.hideBack();
        nav.setTitle(R.string.app_name);
        // The nav bar starts fully transparent, and the scroll listener raises its alpha.
        nav.setAlpha(0);
    }


    private void initList() {
        // The header is inflated with no parent because the grid adopts it as a header view.
        View header = LayoutInflater.from(getActivity()).inflate(R.layout.h_checker_home, null);
        holder = new ViewHolder(header);
        // The header is added with no data and as not selectable.
        ptrHome.getPtrView().addHeaderView(header, null, false);
        adapter = new ClassVideoHAdapter(getActivity(), true);
        ptrHome.getPtrView().setAdapter(adapter);
        // Stops horizontal drags, such as those on the header's ad view, from starting a pull.
        ptrHome.disableWhenHorizontalMove(true);
        ptrHome.setRefreshLoadCallback(this);
        ptrHome.setOnScrollListener(new OnScrollListener<AutoLoadMoreGridView>() {
            @Override
            public void onScroll(AutoLoadMoreGridView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // fade the nav bar in as the header scrolls away
                float alpha = Math.abs(holder.getView().getTop()) / (getResources().getDimension(R.dimen.ad_height)) * 2;
                // For example, with ad_height 200 px and the header top at -50, alpha is 50 / 200
                // * 2 = 0.5. At -100 it reaches 1, so the bar is opaque once the header has moved
                // up half the ad height.
                nav.setAlpha(alpha);
            }
        });
        ptrHome.getPtrView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position is resolved by the grid that also holds the header, and each item
                // is expected to be a ClassVideo.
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
        // Load-more stays off until the next refresh, because onRefreshing turns it back on.
        ptrHome.disableLoading();
    }

    @Override
    public void renderAds(List<Ad> ads) {
        holder.vAd.setAds(ListHelper.convert(ads, new ArrayList()));
    }

    @Override
    public void renderNotice(List<Notice> notices) {
        // With no notice list the notice icon is hidden; otherwise it is shown when at least one
        // notice is unread.
        if (notices==null){
            holder.imNotice.setVisibility(View.GONE);
        }else {
            // A list in which every notice is read leaves the icon's visibility as it was.
            for (int i = 0; i < notices.size(); i++) {
                if (!notices.get(i).isRead()) {
                    holder.imNotice.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void renderCurrentLocation(LocationHelper.Location location) {
        // The city appears in both the header and the nav bar, and tapping it in the nav bar opens
        // city selection.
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
        // The dialog cannot be cancelled, so the only way out is OK, which opens city selection.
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
        // Like the locale error, this blocks until OK sends the user to city selection.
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
        // false asks the presenter for the next page, which renderVideos appends.
        presenter.getVideoData(false);
    }

    @Override
    public void onRefreshing(PtrFrameLayout frame) {
        // Re-enables load-more, which a previous onAllPageLoaded may have turned off.
        ptrHome.enableLoading();
        // An automatic refresh requests nothing here. Only a manual pull reloads the ads, the
        // first video page (true replaces the list) and the school data.
        if (!frame.isAutoRefresh()) {
            presenter.getAds();
            presenter.getVideoData(true);
            presenter.refreshSchoolData();
        }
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
        // The header bindings are released after the fragment itself is destroyed, and this relies
        // on init having created holder.
        holder.unBind();
    }

    @Override
    public void toDetail(long id) {
        startActivity(ClassVideoDetailActivity.getLaunchIntent(getViewContext(), id));
    }

    /**
     * reload is true for a pull-to-refresh and false for a load-more page.
     */
    @Override
    public void renderVideos(boolean reload, List<ClassVideo> videos) {
        if (reload) {
            adapter.replaceAll(videos);
        } else {
            adapter.addAll(videos);
        }
    }

    @Override
    public void paySuccess(long videoId, double price, String orderNum, String orderName) {
        startActivity(PayTypeActivity.getLaunchIntent(getViewContext(), price, orderNum, orderName,videoId));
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

    /**
     * An inner class, so its tap handlers can use the fragment's startActivity and getActivity.
     */
    class ViewHolder extends BaseInnerViewHolder {
        @Bind(R.id.im_notice)
        ImageView imNotice;

        @Bind(R.id.v_ad)
        AdView vAd;

        @Bind(R.id.tv_location)
        TextView tvLocation;

        ViewHolder(View view) {
            super(view);
        }

        @OnClick(R.id.monitor)
        public void toMonitor() {
            startActivity(SchoolCategoryActivity.getLaunchIntent(getActivity()));
        }

        @OnClick(R.id.vacate)
        public void toVacate() {
            startActivity(TeacherDecideAskActivity.getLaunchIntent(getActivity()));
        }

        /**
         * This is the handler the header binder wires to the notice row.
         */
        @OnClick(R.id.rl_notice)
        public void toMoreNotice() {
            startActivity(SchoolNoticeActivity.getLaunchIntent(getActivity()));
        }
    }
}
