/*
 * Home screen with a pull-to-refresh grid of class videos, topped by a header that holds ads, the
 * current city, a notice badge and shortcuts to other screens. The fragment is the view side of
 * CheckerHomePresenter. Pull and scroll gestures on the grid layout call onRefreshing and
 * onLoading, which ask the presenter for data. The presenter answers through the render, loading
 * and pay methods. The header's widgets live in the inner ViewHolder, which initList creates, so
 * init must run before any render call reaches them.
 */
package com.prirolix.ischool.tv.checker;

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
import com.prirolix.ischool.presenter.CheckerHomePresenter;
import com.prirolix.ischool.tv.main.SelectCityActivity;
import com.prirolix.ischool.tv.order.PayTypeActivity;
import com.prirolix.ischool.tv.school.SchoolCategoryActivity;
import com.prirolix.ischool.tv.school.SchoolNoticeActivity;
import com.prirolix.ischool.tv.school.TeacherDecideAskActivity;
import com.prirolix.ischool.tv.video.ClassVideoDetailActivity;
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
    protected CheckerHomePresenter createPresenter() {
        return new CheckerHomePresenter();
    }

    private void initNav() {
        nav.hideBack();
        nav.setTitle(R.string.app_name);
        // The bar starts fully transparent; the scroll listener set in initList raises its opacity
        // as the header scrolls away.
        nav.setAlpha(0);
    }

    private void initList() {
        // Inflated without a parent, so the header's root layout params are ignored and the grid
        // supplies its own when the header is added.
        View header = LayoutInflater.from(getActivity()).inflate(R.layout.h_checker_home, null);
        holder = new ViewHolder(header);
        // Added as a non-selectable header, so grid positions include it.
        ptrHome.getPtrView().addHeaderView(header, null, false);
        adapter = new ClassVideoHAdapter(getActivity(), true);
        ptrHome.getPtrView().setAdapter(adapter);
        // Keeps horizontal swipes, such as on the ad view, from starting a pull refresh.
        ptrHome.disableWhenHorizontalMove(true);
        ptrHome.setRefreshLoadCallback(this);
        ptrHome.setOnScrollListener(new OnScrollListener<AutoLoadMoreGridView>() {
            @Override
            public void onScroll(AutoLoadMoreGridView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The header's top goes negative as it scrolls up, so the opacity is its absolute
                // value over half the ad height. With a 200px ad height and the top at -50, alpha
                // is 50/200*2 = 0.5, reaching 1 at -100. Larger offsets give values above 1, which
                // are passed on unchanged.
                float alpha = (float) Math.abs(holder.getView().getTop()) / getResources().getDimension(R.dimen.ad_height) * 2;
                nav.setAlpha(alpha);
            }
        });

        ptrHome.getPtrView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item is read through the parent, whose positions count the header, rather
                // than by indexing the adapter directly.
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

    /**
     * After the last page, load-more stays off until the next refresh turns it back on in
     * onRefreshing.
     */
    @Override
    public void onAllPageLoaded() {
        ptrHome.disableLoading();
    }

    @Override
    public void renderAds(List<Ad> ads) {
        holder.vAd.setAds(ListHelper.convert(ads, new ArrayList()));
    }

    /**
     * A null list hides the badge. Otherwise any unread notice makes it visible, and a list with
     * no unread notice leaves its current visibility unchanged.
     */
    @Override
    public void renderNotice(List<Notice> notices) {
        if(notices == null){
            holder.imNotice.setVisibility(View.GONE);
        }else{
            for (int i = 0; i < notices.size(); i++) {
                if(!notices.get(i).isRead()){
                    holder.imNotice.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void renderCurrentLocation(LocationHelper.Location location) {
        holder.tvLocation.setText(location.city);
        nav.setLocation(location.city, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toLocation();
            }
        });
    }

    /**
     * The dialog cannot be cancelled or dismissed by touching outside, so OK is the only way out,
     * and it opens city selection.
     */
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

    /**
     * Same blocking dialog as renderLocaleError with a different message; its only exit also leads
     * to city selection.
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

    /**
     * Load-more from the bottom of the grid asks for the next page, which renderVideos then
     * appends.
     */
    @Override
    public void onLoading(PtrFrameLayout frame) {
        presenter.getVideoData(false);
    }

    /**
     * Loading is re-enabled first, undoing onAllPageLoaded. An auto refresh makes no request. A
     * manual pull reloads ads, the first page of videos (reload true, which replaces the grid in
     * renderVideos) and school data.
     */
    @Override
    public void onRefreshing(PtrFrameLayout frame) {
        ptrHome.enableLoading();
        if(!frame.isAutoRefresh()){
            presenter.getAds();
            presenter.getVideoData(true);
            presenter.refreshSchoolData();
        }
    }

    public void toLocation(){
        startActivity(SelectCityActivity.getLaunchIntent(getActivity()));
    }

    public void toMoreNotice(){
        startActivity(SchoolNoticeActivity.getLaunchIntent(getActivity()));
    }

    /**
     * Releases the header holder's bindings after the base teardown; holder is assigned only in
     * initList.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        holder.unBind();
    }

    @Override
    public void toDetail(long id) {
        startActivity(ClassVideoDetailActivity.getLaunchIntent(getViewContext(), id));
    }

    /**
     * reload true replaces the whole list, as after a pull refresh; false appends one more page
     * from load-more.
     */
    @Override
    public void renderVideos(boolean reload, List<ClassVideo> videos) {
        if(reload){
            adapter.replaceAll(videos);
        }else{
            adapter.addAll(videos);
        }
    }

    /**
     * Opens the payment-method screen, passing the price, order number, order name and video id in
     * its launch intent.
     */
    @Override
    public void paySuccess(long videoId, double price, String orderNum, String orderName) {
        startActivity(PayTypeActivity.getLaunchIntent(getViewContext(), price, orderNum, orderName, videoId));
    }

    /**
     * Unlike the location dialogs, this one can be dismissed. Only the positive button asks the
     * presenter to create an order for this video.
     */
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
     * Non-static inner class, so its click handlers can start activities through the enclosing
     * fragment; CheckerHomeFragment$ViewHolder$$ViewBinder fills its fields and clicks. A tap on
     * rl_notice reaches this toMoreNotice, not the fragment's method of the same name.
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
            startActivity(SchoolCategoryActivity.getLaunchIntent(getActivity()));
        }

        @OnClick(R.id.rl_notice)
        public void toMoreNotice(){
            startActivity(SchoolNoticeActivity.getLaunchIntent(getActivity()));
        }

        @OnClick(R.id.vacate)
        public void toVacate(){
            startActivity(TeacherDecideAskActivity.getLaunchIntent(getActivity()));
        }
    }
}
