/*
 * Shows the school home screen: a pull-to-refresh grid of class videos under a header that holds
 * an ad banner, a course list, a paper list and shortcuts to monitoring and attendance. The
 * presenter drives the screen through the SchoolHomeView callbacks, which fill the header and the
 * grid. The layout's refresh and load callbacks ask the presenter for data. A manual pull reloads
 * ads, videos and school data and re-enables paging, while a load-more fetches only videos. Taps
 * on grid items, course entries and paper entries all open the video detail screen by id.
 */
package com.prirolix.ischool.tv.school;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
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
import com.prirolix.ischool.model.DataMapper;
import com.prirolix.ischool.model.bean.Ad;
import com.prirolix.ischool.model.bean.ClassVideo;
import com.prirolix.ischool.model.bean.MenuItem;
import com.prirolix.ischool.model.bean.OwnedClass;
import com.prirolix.ischool.presenter.SchoolHomePresenter;
import com.prirolix.ischool.tv.main.SelectCityActivity;
import com.prirolix.ischool.tv.order.PayTypeActivity;
import com.prirolix.ischool.tv.video.ClassVideoDetailActivity;
import com.prirolix.ischool.util.ListHelper;
import com.prirolix.ischool.view.SchoolHomeView;
import com.prirolix.ischool.widget.AdView;
import com.prirolix.ischool.widget.NavBar;
import com.prirolix.ischool.widget.PopMenu;

import java.util.ArrayList;
import java.util.List;
import com.prirolix.ischool.phone.school.LookAttenActivity;

/**
 * Serves both as the presenter's view and as ptrHome's refresh/load callback, so the presenter and
 * the layout both call back into this object.
 */
public class SchoolHomeFragment extends BaseFragment<SchoolHomeView, SchoolHomePresenter<SchoolHomeView>>
        implements SchoolHomeView, PtrAutoLoadMoreLayout.RefreshLoadCallback {

    @Bind(R.id.ptr_home)
    PtrAutoLoadMoreLayout<AutoLoadMoreGridView> ptrHome;
    @Bind(R.id.nav)
    NavBar nav;

    /**
     * Adapter of the main grid. renderVideos replaces its whole contents.
     */
    private ClassVideoHAdapter adapter;
    /**
     * Created in initList. renderAds, renderKeJian, renderPaper, renderChosenClass and onDestroy
     * all use it, so init must have run before any of them.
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
    protected SchoolHomePresenter createPresenter() {
        return new SchoolHomePresenter();
    }

    private void initNav() {
        nav.setVisibility(View.GONE);
    }

    private void initList() {
        // Inflated without a parent, so the header is not attached here; it is added to the grid
        // as a header below.
        View header = LayoutInflater.from(getActivity()).inflate(R.layout.h_school_home, null);
        holder = new ViewHolder(header);

        // The header goes in before the adapter is set, and the false flag marks it as not
        // selectable.
        ptrHome.getPtrView().addHeaderView(header, null, false);
        adapter = new ClassVideoHAdapter(getActivity(),true);
        ptrHome.getPtrView().setAdapter(adapter);
        // Keeps sideways swipes, such as those on the banner or the horizontal header lists, from
        // starting a pull-to-refresh.
        ptrHome.disableWhenHorizontalMove(true);
        // With this registration the layout calls onRefreshing on a pull and onLoading for more
        // items.
        ptrHome.setRefreshLoadCallback(this);
        ptrHome.setOnScrollListener(new OnScrollListener<AutoLoadMoreGridView>() {
            @Override
            public void onScroll(AutoLoadMoreGridView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                float ratio = Math.abs(holder.getView().getTop()) / getResources().getDimension(R.dimen.ad_height) * 2;


            }
        });
        ptrHome.getPtrView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position is resolved by the parent view, which owns the header, rather than by
                // the adapter directly.
                ClassVideo video = (ClassVideo) parent.getItemAtPosition(position);
                toDetail(video.id);
            }
        });
    }

    @Override
    public void showLoading() {
        // hideLoading and onLoadingCompleted both end this indicator through complete().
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
        // Stops load-more calls until the next pull, where onRefreshing re-enables them.
        ptrHome.disableLoading();
    }

    @Override
    public void renderAds(List<Ad> ads) {
        // Converts the model ads into the banner's own AdView.Ad type through ListHelper before
        // passing them to the header banner.
        holder.vAd.setAds(ListHelper.convert(ads, new ArrayList<AdView.Ad>()));
    }

    @Override
    public void renderLocaleError() {
    }

    @Override
    public void renderCityNotOpen() {
        // Back and outside touches cannot dismiss this dialog, so OK is the only way out, and it
        // opens city selection.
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
     * An inner, non-static class, so its click handlers can call the fragment's startActivity,
     * getActivity and getViewContext.
     */
    class ViewHolder extends BaseInnerViewHolder {

        @Bind(R.id.re_shop)
        RecyclerView reshop;
        @Bind(R.id.re_paper)
        RecyclerView repaper;
        @Bind(R.id.v_ad)
        AdView vAd;
        @Bind(R.id.tv_class)
        TextView tvClass;

        ViewHolder(View view) {
            super(view);
        }

        @OnClick(R.id.monitor)
        public void toMonitor() {
            startActivity(SchoolCategoryActivity.getLaunchIntent(getActivity()));
        }


        @OnClick(R.id.attendance)
        public void toAttendance() {
            // 查看考勤
            startActivity(LookAttenActivity.getLaunchIntent(getViewContext()));
        }
    }

    @Override
    public void onLoading(PtrFrameLayout frame) {
        // Load-more fetches videos only; ads and school data stay as they are.
        presenter.getVideoData();
    }

    @Override
    public void onRefreshing(PtrFrameLayout frame) {
        // Paging is re-enabled first because onAllPageLoaded may have turned it off during the
        // previous pass.
        ptrHome.enableLoading();
        // Only a refresh the user starts by pulling reloads data; on an automatic refresh this
        // method only re-enables loading.
        if (!frame.isAutoRefresh()) {
            presenter.getAds();
            presenter.getVideoData();
            presenter.refreshSchoolData(); // 刷新学校信息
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
        // Releases the header holder's bindings; it expects holder to have been set by initList.
        holder.unBind();
    }

    @Override
    public void toDetail(long id) {
        startActivity(ClassVideoDetailActivity.getLaunchIntent(getViewContext(), id));
    }

    @Override
    public void renderVideos(List<ClassVideo> videos) {
        // Replaces rather than appends, so the grid shows exactly the given list after every call,
        // including after a load-more.
        adapter.replaceAll(videos);
    }

    @Override
    public void renderKeJian(List<ClassVideo> videos) {
        // A new horizontal layout manager and adapter are built on every call, so each render
        // rebuilds the course list from scratch.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        holder.reshop.setLayoutManager(linearLayoutManager);
        final AllProductAdapter keJianAdapter = new AllProductAdapter(getViewContext());
        holder.reshop.setAdapter(keJianAdapter);
        keJianAdapter.setData(videos);
        keJianAdapter.setOnRecyclerViewItemClickListener(new AllProductAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The position comes from the same adapter's listener, so it maps straight to the
                // ClassVideo whose id opens the detail screen.
                ClassVideo video = keJianAdapter.getItem(position);
                toDetail(video.id);
            }
        });
    }

    @Override
    public void renderPaper(List<ClassVideo> videos) {
        // Same setup as renderKeJian, but it fills the paper list through AllPapersAdapter.
        LinearLayoutManager paperLayoutManager = new LinearLayoutManager(getContext());
        paperLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        holder.repaper.setLayoutManager(paperLayoutManager);
        final AllPapersAdapter paperAdapter = new AllPapersAdapter(getViewContext());
        holder.repaper.setAdapter(paperAdapter);
        paperAdapter.setData(videos);
        paperAdapter.setOnRecyclerViewItemClickListener(new AllPapersAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                ClassVideo paperVideo = paperAdapter.getItem(position);
                toDetail(paperVideo.id);
            }
        });
    }

    @Override
    public void paySuccess(long videoId, double price, String orderNum, String orderName) {
        // Opens the payment type screen with the order's price, number and name and the video id.
        startActivity(PayTypeActivity.getLaunchIntent(getViewContext(),
                price, orderNum, orderName, videoId));
    }

    @Override
    public void showPayDialog(final ClassVideo video) {
        // Cancel only closes the dialog; the pay button asks the presenter to create an order for
        // this video.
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

    @Override
    public void renderChosenClass(String className,boolean classChosen) {
        // The class label is hidden whatever className or classChosen are passed.
        holder.tvClass.setVisibility(View.GONE);
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (classChosen)
                    onChooseClasses();
            }
        };
    }

    private void onChooseClasses() {
        // Returns without building a menu while the presenter has no owned classes.
        if (presenter.getOwnedClasses() == null) return;
        PopMenu menu = new PopMenu(getActivity(), new PopMenu.Callback() {
            @Override
            public void onChoose(int position, MenuItem menu) {
                // The menu position is used as the index into the owned class list, so this relies
                // on the menu being built from that list in the same order.
                OwnedClass ownedClass = presenter.getOwnedClasses().get(position);
                presenter.chooseClass(position, menu.getId(),
                        ownedClass.ctype, menu.getMenu());
                // Renders the label again with the chosen menu text.
                renderChosenClass(menu.getMenu(),true);
            }

            @Override
            public void onDismiss() {

            }
        });
        menu.setMenu(DataMapper.classToMenu(presenter.getOwnedClasses()));
    }
}
