/*
 * Home screen: a pull-to-refresh, auto-load-more grid of class videos under a header that holds an
 * ad banner, the current city, a notice badge and shortcut buttons. The navigation bar starts
 * fully transparent and fades in as the header scrolls away. User gestures are turned into
 * presenter calls: a manual pull reloads ads, the first video page and school data, and scrolling
 * to the end asks for the next page. The presenter answers through the render and loading
 * callbacks. Location problems open a dialog that can only lead to the city picker. A paid video
 * goes from showPayDialog through the presenter's createPayOrder to paySuccess, which opens the
 * payment screen.
 */
package com.prirolix.ischool.tv.factor;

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
import com.prirolix.ischool.presenter.FactorHomePresenter;
import com.prirolix.ischool.tv.main.SelectCityActivity;
import com.prirolix.ischool.tv.monitor.AirClassDetailActivity;
import com.prirolix.ischool.tv.order.PayTypeActivity;
import com.prirolix.ischool.tv.school.SchoolNoticeActivity;
import com.prirolix.ischool.tv.video.ClassVideoDetailActivity;
import com.prirolix.ischool.util.ListHelper;
import com.prirolix.ischool.util.LocationHelper;
import com.prirolix.ischool.view.FactorHomeView;
import com.prirolix.ischool.widget.AdView;
import com.prirolix.ischool.widget.NavBar;

import java.util.ArrayList;
import java.util.List;

public class FactorHomeFragment extends BaseFragment<FactorHomeView, FactorHomePresenter<FactorHomeView>> implements FactorHomeView, PtrAutoLoadMoreLayout.RefreshLoadCallback {

    @Bind(R.id.nav)
    NavBar nav;
    @Bind(R.id.ptr_home)
    PtrAutoLoadMoreLayout<AutoLoadMoreGridView> ptrHome;

    /**
     * Holds the header views. It is created in initList and unbound in onDestroy, and every render
     * method that touches the header goes through it.
     */
    private ViewHolder holder;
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
    protected FactorHomePresenter createPresenter() {
        return new FactorHomePresenter<>();
    }

    private void initNav() {
        nav.hideBack();
        nav.setTitle(R.string.app_name);
        // Starting at alpha 0 hides the bar over the banner until the user scrolls.
        nav.setAlpha(0f);
    }

    private void initList() {
        // The header is inflated without a parent, so it is not attached anywhere until the grid
        // adds it.
        View header = LayoutInflater.from(getActivity()).inflate(R.layout.h_factor_home, null);
        holder = new ViewHolder(header);
        // The header is added with no data object and marked not selectable.
        ptrHome.getPtrView().addHeaderView(header, null, false);
        adapter = new ClassVideoHAdapter(getActivity(), true);
        ptrHome.getPtrView().setAdapter(adapter);
        // Pull handling is turned off while the finger moves horizontally.
        ptrHome.disableWhenHorizontalMove(true);
        ptrHome.setRefreshLoadCallback(this);
        ptrHome.setOnScrollListener(new OnScrollListener<AutoLoadMoreGridView>() {
            @Override
            public void onScroll(AutoLoadMoreGridView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The header's top becomes negative as it scrolls up, and the alpha is that
                // distance over half the ad height. For example, with an ad height of 200px, a top
                // of -50 gives 0.5 and a top of -100 gives 1.
                float alpha = Math.abs(holder.getView().getTop()) / getResources().getDimension(R.dimen.ad_height) * 2;
                nav.setAlpha(alpha);
            }
        });
        ptrHome.getPtrView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The clicked item comes from the grid's own adapter lookup and is cast to
                // ClassVideo.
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
        // Finishing a load uses the same path as hiding the loading indicator, which ends the pull
        // or load-more animation.
        hideLoading();
    }

    @Override
    public void onAllPageLoaded() {
        // Load-more stays off until the next refresh, which turns it back on in onRefreshing.
        ptrHome.disableLoading();
    }

    @Override
    public void renderAds(List<Ad> ads) {
        holder.vAd.setAds(ListHelper.convert(ads, new ArrayList()));
    }

    @Override
    public void renderNotice(List<Notice> notices) {
        // A null list hides the badge. An empty or fully read list leaves the badge as it was.
        if (notices == null) {
            holder.imNotice.setVisibility(View.GONE);
        } else {
            for (int i = 0; i < notices.size(); i++) {
                // The badge is shown as soon as any notice is unread; read notices never change
                // it.
                if (!notices.get(i).isRead()) {
                    holder.imNotice.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void renderCurrentLocation(LocationHelper.Location location) {
        // The city appears in both the header and the navigation bar, and tapping the bar's
        // location opens the city picker.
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
        // The dialog cannot be dismissed by Back or by an outside tap, so OK, which opens the city
        // picker, is the only way out.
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
                }).show();
    }

    @Override
    public void onLoading(PtrFrameLayout frame) {
        // Load-more asks for data without reload, so renderVideos later appends the results.
        presenter.getVideoData(false);
    }

    @Override
    public void onRefreshing(PtrFrameLayout frame) {
        // Loading is enabled again on every refresh, because onAllPageLoaded may have turned it
        // off for the previous list.
        ptrHome.enableLoading();
        // An automatic refresh starts none of these requests; only a pull started by the user
        // reloads ads, videos and school data.
        if (!frame.isAutoRefresh()) {
            presenter.getAds();
            presenter.getVideoData(true);
            presenter.refreshSchoolData();
        }
    }

    /**
     * 开始选择地点界面
     */
    public void toLocation() {
        startActivity(SelectCityActivity.getLaunchIntent(getActivity()));
    }

    /**
     * 开始学校公告更多界面
     */
    public void toMoreNotice() {
        startActivity(SchoolNoticeActivity.getLaunchIntent(getActivity()));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The holder is assigned in initList during init, so it is expected to exist by the time
        // the fragment is destroyed.
        holder.unBind();
    }

    @Override
    public void toDetail(long id) {
        // Reached from a grid item click with that video's id.
        startActivity(ClassVideoDetailActivity.getLaunchIntent(getViewContext(), id));
    }

    @Override
    public void renderVideos(boolean reload, List<ClassVideo> videos) {
        // reload replaces the whole list, as after a pull; otherwise the page is appended, as
        // after load-more.
        if (reload)
            adapter.replaceAll(videos);
        else
            adapter.addAll(videos);
    }

    @Override
    public void paySuccess(long videoId, double price, String orderNum, String orderName) {
        // Reached once the presenter has created an order. The price, order number, order name and
        // video id are passed on to the payment screen.
        startActivity(PayTypeActivity.getLaunchIntent(getViewContext(), price, orderNum, orderName, videoId));
    }

    @Override
    public void showPayDialog(final ClassVideo video) {
        // Unlike the location dialogs, this one can be cancelled, and only the positive button
        // creates an order for the given video.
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
     * An inner class, so its click handlers can call the fragment's startActivity and getActivity
     * directly.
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

        /**
         * Opens the same notice list as the fragment's own toMoreNotice.
         */
        @OnClick(R.id.rl_notice)
        public void toMoreNotice() {
            startActivity(SchoolNoticeActivity.getLaunchIntent(getActivity()));
        }

        @OnClick(R.id.ll_video)
        public void toVideo() {
            // TeachVideoActivity and QuestionActivity are not imported, so they resolve from this
            // same package.
            startActivity(TeachVideoActivity.getLaunchIntent(getActivity()));
        }

        @OnClick(R.id.ll_monitor)
        public void toAttendance() {
            startActivity(AirClassDetailActivity.getLaunchIntent(getViewContext()));
        }

        @OnClick(R.id.ll_ask)
        public void toAsk() {
            startActivity(QuestionActivity.getLaunchIntent(getViewContext()));
        }
    }

}
