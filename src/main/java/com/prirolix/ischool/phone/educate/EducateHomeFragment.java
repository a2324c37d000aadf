/*
 * Shows the education home screen: a pull-to-refresh grid of class videos below a header that
 * holds an ad banner, a location label and an unread-notice icon. The fragment is the presenter's
 * view. The presenter fills the header and the grid through the render methods, and the layout's
 * refresh and load-more callbacks call back into the presenter. A manual refresh reloads ads, the
 * first video page and school data; load-more fetches further pages until onAllPageLoaded switches
 * it off. Scrolling fades the nav bar in as the header moves up. Dialogs send the user to city
 * selection or to payment.
 */
package com.prirolix.ischool.phone.educate;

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
import com.prirolix.ischool.phone.school.SchoolNoticeActivity;
import com.prirolix.ischool.tv.video.ClassVideoDetailActivity;
import com.prirolix.ischool.presenter.EducateHomePresenter;
import com.prirolix.ischool.util.ListHelper;
import com.prirolix.ischool.util.LocationHelper;
import com.prirolix.ischool.view.EducateHomeView;
import com.prirolix.ischool.widget.AdView;
import com.prirolix.ischool.widget.NavBar;

import java.util.ArrayList;
import java.util.List;

// _/_/_/ 教育 - 主页面
public class EducateHomeFragment extends BaseFragment<EducateHomeView, EducateHomePresenter<EducateHomeView>> implements EducateHomeView, PtrAutoLoadMoreLayout.RefreshLoadCallback {

    /**
     * Wraps the video grid; its pull and load-more events arrive in onRefreshing and onLoading.
     */
    @Bind(R.id.ptr_home) PtrAutoLoadMoreLayout<AutoLoadMoreGridView> ptrHome;
    @Bind(R.id.nav) NavBar nav;

    /**
     * Holds the header's views. It is created in initList, so any render method that touches the
     * header must not run before init.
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
    protected EducateHomePresenter createPresenter() {
        return new EducateHomePresenter<>();
    }

    private void initNav() {
        nav.hideBack();
        nav.setTitle(R.string.app_name);
        // Starts fully transparent; the scroll listener raises the alpha as the header scrolls
        // off.
        nav.setAlpha(0);
    }

    private void initList() {
        View header = LayoutInflater.from(getActivity()).inflate(R.layout.h_educate_home, null);
        holder = new ViewHolder(header);
        // Passing false makes the header unselectable. Grid positions still count the header, so
        // item clicks read the item through the grid.
        ptrHome.getPtrView().addHeaderView(header, null, false);

        adapter = new ClassVideoHAdapter(getActivity(), true);
        ptrHome.getPtrView().setAdapter(adapter);
        // Stops a mostly horizontal drag from starting a pull-to-refresh.
        ptrHome.disableWhenHorizontalMove(true);
        ptrHome.setRefreshLoadCallback(this);
        ptrHome.setOnScrollListener(new OnScrollListener<AutoLoadMoreGridView>() {
            @Override
            public void onScroll(AutoLoadMoreGridView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Alpha rises twice as fast as the header's scroll offset relative to the ad
                // height. With an ad height of 200 and the header's top at -50, alpha is 50/200*2
                // = 0.5, and it reaches 1 when the top is at -100.
                float alpha = (Math.abs(holder.getView().getTop()) / getResources().getDimension(R.dimen.ad_height)) * 2f;
                nav.setAlpha(alpha);
            }
        });
        ptrHome.getPtrView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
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
        // Ends the layout's current refresh or load-more state; onLoadingCompleted reuses it.
        ptrHome.complete();
    }

    @Override
    public void onLoadingCompleted() {
        hideLoading();
    }

    @Override
    public void onAllPageLoaded() {
        // Turns off load-more once no further pages are reported; onRefreshing turns it back on.
        ptrHome.disableLoading();
    }

    @Override
    public void renderAds(List<Ad> ads) {
        holder.vAd.setAds(ListHelper.convert(ads, new ArrayList<>()));
    }

    @Override
    public void renderNotice(List<Notice> notices) {
        // 通知可能为空
        if (notices == null){
            holder.imNotice.setVisibility(View.GONE);
        }else {
            // 有未读通知时 -- 显示
            for (int i = 0; i < notices.size(); i++) {
                // This check can only switch the icon on. One unread notice is enough to show it,
                // and an empty list or an all-read list leaves its visibility as it was.
                if (!notices.get(i).isRead()){
                    holder.imNotice.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void renderCurrentLocation(LocationHelper.Location location) {
        // The city appears both in the header and on the nav bar, where tapping it opens city
        // selection.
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
        // Neither back nor an outside tap closes this dialog, so OK, which opens city selection,
        // is the only way out.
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
        // Uses the same non-dismissable form as the locale error; OK also leads to city selection.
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
        // Requests the next page; false makes renderVideos append rather than replace.
        presenter.getVideoData(false);
    }

    @Override
    public void onRefreshing(PtrFrameLayout frame) {
        // Re-enables the load-more that onAllPageLoaded may have switched off, because a refresh
        // starts again from the first page.
        ptrHome.enableLoading();
        // An auto-started refresh requests nothing here. Only a manual pull reloads the ads, the
        // first video page (true, so renderVideos replaces the grid) and school data.
        if (!frame.isAutoRefresh()){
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
        // The header holder is released after the fragment's own teardown.
        holder.unBind();
    }

    @Override
    public void toDetail(long id) {
        startActivity(ClassVideoDetailActivity.getLaunchIntent(getViewContext(), id));
    }

    @Override
    public void renderVideos(boolean reload, List<ClassVideo> videos) {
        // A refresh replaces the grid's contents, and a load-more page is added after the existing
        // items.
        if (reload) adapter.replaceAll(videos);
        else adapter.addAll(videos);
    }

    @Override
    public void paySuccess(long videoId, double price, String orderNum, String orderName) {
        // Opens payment-method selection with the order's price, number and name and the video id.
        startActivity(PayTypeActivity.getLaunchIntent(getViewContext(), price, orderNum, orderName, videoId));
    }

    @Override
    public void showPayDialog(final ClassVideo video) {
        // Cancel only closes the dialog; go-pay asks the presenter to create an order for this
        // video.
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
     * The holder is bound from the inflated header view instead of the fragment layout; its two
     * click methods open the monitor school list and the notice screen.
     */
    class ViewHolder extends BaseInnerViewHolder {

        @Bind(R.id.v_ad) AdView vAd;
        @Bind(R.id.tv_location) TextView tvLocation;
        @Bind(R.id.im_notice) ImageView imNotice;

        ViewHolder(View view) {
            super(view);
        }

        @OnClick(R.id.monitor)
        public void toMonitor(){
            startActivity(GetSchoolActivity.getLaunchIntent(getActivity()));
        }

        @OnClick(R.id.rl_notice)
        public void toMoreNotice(){
            startActivity(SchoolNoticeActivity.getLaunchIntent(getActivity()));
        }
    }
}
