/*
 * Shows the home screen: a pull-to-refresh grid of class videos under a header with an ad banner,
 * the current city, a notice marker and shortcut buttons. A nav bar fades in as that header
 * scrolls away. init sets up the nav bar and the list, and the presenter then pushes data back
 * through the FactorHomeView render methods. A user pull asks the presenter for ads, the first
 * video page and school data, while load-more asks for the next page. Location failures and
 * unopened cities show dialogs that lead to city selection, and paid videos go through a pay
 * dialog and order creation.
 */
package com.prirolix.ischool.phone.factor;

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
import com.prirolix.ischool.tv.main.NoticeActivity;
import com.prirolix.ischool.phone.main.SelectCityActivity;
import com.prirolix.ischool.phone.monitor.AirClassDetailActivity;
import com.prirolix.ischool.phone.order.PayTypeActivity;
import com.prirolix.ischool.phone.school.SchoolNoticeActivity;
import com.prirolix.ischool.tv.video.ClassVideoDetailActivity;
import com.prirolix.ischool.presenter.FactorHomePresenter;
import com.prirolix.ischool.util.ListHelper;
import com.prirolix.ischool.util.LocationHelper;
import com.prirolix.ischool.view.FactorHomeView;
import com.prirolix.ischool.widget.AdView;
import com.prirolix.ischool.widget.NavBar;

import java.util.ArrayList;
import java.util.List;

public class FactorHomeFragment
        extends BaseFragment<FactorHomeView, FactorHomePresenter<FactorHomeView>>
        implements FactorHomeView, PtrAutoLoadMoreLayout.RefreshLoadCallback {

    /**
     * Pull-to-refresh wrapper around the video grid. initList attaches the header view and the
     * adapter to its inner grid, not to the wrapper itself.
     */
    @Bind(R.id.ptr_home)
    PtrAutoLoadMoreLayout<AutoLoadMoreGridView> ptrHome;
    @Bind(R.id.nav)
    NavBar nav;

    private ClassVideoHAdapter adapter;
    /**
     * Binds the header's views. It is created in initList and unbound in onDestroy, so every
     * render method that touches it relies on init having run first.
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
    protected FactorHomePresenter createPresenter() {
        return new FactorHomePresenter();
    }


    /**
     * Non-static inner class, so its click handlers use the enclosing fragment's startActivity and
     * getActivity. Its notice click opens NoticeActivity, which is separate from the fragment's
     * own toMoreNotice.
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

        @OnClick(R.id.rl_notice)
        public void toMoreNotice() {
            startActivity(NoticeActivity.getLaunchIntent(getActivity()));
        }

        @OnClick(R.id.ll_video)
        public void toVideo(){
            startActivity(TeachVideoActivity.getLaunchIntent(getActivity()));
        }

        @OnClick(R.id.ll_monitor)
        public void toAttendance(){
            startActivity(AirClassDetailActivity.getLaunchIntent(getViewContext()));
        }

        @OnClick(R.id.ll_ask)
        public void toAsk(){
            startActivity(QuestionActivity.getLaunchIntent(getViewContext()));
        }
    }

    private void initNav() {
        nav.hideBack();
        nav.setTitle(R.string.app_name);
        // Starts fully transparent. The scroll listener in initList raises the alpha as the header
        // moves up.
        nav.setAlpha(0);
    }

    private void initList() {
        // Inflated with no parent, then wrapped by ViewHolder so its ad, location and notice views
        // are bound before it becomes the grid header.
        View header = LayoutInflater.from(getActivity()).inflate(R.layout.h_factor_home, null);
        holder = new ViewHolder(header);
        // Passing false makes the header unselectable, but it still takes the first grid row.
        ptrHome.getPtrView().addHeaderView(header, null, false);
        adapter = new ClassVideoHAdapter(getActivity(), true);
        ptrHome.getPtrView().setAdapter(adapter);
        ptrHome.disableWhenHorizontalMove(true);
        ptrHome.setRefreshLoadCallback(this);
        ptrHome.setOnScrollListener(new OnScrollListener<AutoLoadMoreGridView>() {
            @Override
            public void onScroll(AutoLoadMoreGridView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // fade the nav bar in as the header scrolls out of view
                float alpha = Math.abs(holder.getView().getTop()) / getResources().getDimension(R.dimen.ad_height) * 2;
                // The alpha is the header's scrolled distance divided by half the ad height. With
                // ad_height at 200px, a header top of -50 gives 50/200*2 = 0.5 and a top of -100
                // gives 1.0. Scrolling further yields values above 1.
                nav.setAlpha(alpha);
            }
        });
        ptrHome.getPtrView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reads the item through the grid's adapter view, casts it to ClassVideo and opens
                // its detail screen by id.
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

    /**
     * Same as hideLoading: both end the refresh or load-more state through complete().
     */
    @Override
    public void onLoadingCompleted() {
        hideLoading();
    }

    /**
     * Turns off load-more until the next refresh, where onRefreshing calls enableLoading again.
     */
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
        // A null list hides the unread marker. Otherwise the loop shows it when any notice is
        // unread.
        if (notices==null){
            holder.imNotice.setVisibility(View.GONE);
        }else {
            for (int index = 0; index < notices.size(); index++) {
                if (!notices.get(index).isRead()){
                    holder.imNotice.setVisibility(View.VISIBLE);
                }
            }
        }


    }

    @Override
    public void renderCurrentLocation(LocationHelper.Location location) {
        // location is used directly, so it must be non-null. Its city appears both in the header
        // and in the nav bar, whose click opens city selection.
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
        // With cancelable(false) and canceledOnTouchOutside(false), neither back nor an outside
        // touch dismisses the dialog, so OK, which opens city selection, is the only way out.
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
        // The same non-dismissable dialog as renderLocaleError, with the city-not-open message,
        // and it also leads to city selection.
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
        // Load-more request: false marks a next-page fetch rather than a reload.
        presenter.getVideoData(false);
    }

    @Override
    public void onRefreshing(PtrFrameLayout frame) {
        // Re-enables load-more that onAllPageLoaded may have turned off, since a refresh starts
        // again from the first page.
        ptrHome.enableLoading();
        // An automatic refresh makes no presenter request here. Only a user pull fetches ads, the
        // first video page and school data.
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
        // Releases the header's bindings after the base fragment's own teardown.
        holder.unBind();
    }

    @Override
    public void toDetail(long id) {
        startActivity(ClassVideoDetailActivity.getLaunchIntent(getViewContext(), id));
    }

    @Override
    public void renderVideos(boolean reload, List<ClassVideo> videos) {
        // true (a refresh) replaces the grid contents; false (load-more) appends the page after
        // the existing videos.
        if (reload) {
            adapter.replaceAll(videos);
        } else {
            adapter.addAll(videos);
        }
    }

    @Override
    public void paySuccess(long videoId,double price, String orderNum, String orderName) {
        // Opens the payment-type screen with the order's price, number and name plus the video id.
        startActivity(PayTypeActivity.getLaunchIntent(
                getViewContext(),
                price,
                orderNum,
                orderName,
                videoId));

    }

    @Override
    public void showPayDialog(final ClassVideo video) {
        // Only the positive button acts: it asks the presenter to create an order for this video.
        // The negative button just dismisses the dialog.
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
