/*
 * Shows the paged list of class videos and routes row taps to the video detail screen. init sets
 * up the nav bar and the list, then posts the first reload. The ClassView callbacks render pages,
 * toggle the empty hint and stop the spinner. A user pull requests reload=true and load-more
 * requests reload=false, and renderVideos uses that flag to replace or append rows. showPayDialog
 * and paySuccess carry a purchase: confirming asks the presenter for an order, and success opens
 * the pay type screen.
 */
package com.prirolix.ischool.tv.video;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.Bind;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.calmeto.base.BaseFragment;
import com.calmeto.views.cube.ptr.PtrFrameLayout;
import com.calmeto.views.ptr.layout.PtrAutoLoadMoreLayout;
import com.calmeto.views.ptr.loadmore.widget.AutoLoadMoreListView;
import com.prirolix.ischool.R;
import com.prirolix.ischool.adapter.ClassVideoAdapter;
import com.prirolix.ischool.model.bean.ClassVideo;
import com.prirolix.ischool.presenter.ClassPresenter;
import com.prirolix.ischool.tv.order.PayTypeActivity;
import com.prirolix.ischool.view.ClassView;
import com.prirolix.ischool.widget.NavBar;

import java.util.List;

public class ClassFragment extends BaseFragment<ClassView, ClassPresenter<ClassView>>
        implements ClassView, PtrAutoLoadMoreLayout.RefreshLoadCallback {
    @Bind(R.id.nav)
    NavBar nav;
    @Bind(R.id.ptr_video)
    PtrAutoLoadMoreLayout<AutoLoadMoreListView> ptrVideo;
    @Bind(R.id.empty)
    TextView empty;

    private ClassVideoAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fr_class;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        initNav();
        initList();
        // the first page, once the presenter has started (it asks for none itself)
        ptrVideo.post(() -> presenter.getData(true));
    }

    @Override
    protected ClassPresenter createPresenter() {
        return new ClassPresenter<>();
    }

    private void initNav() {
        nav.hideBack();
        nav.setTitle(R.string.vc);
        nav.showRightText(R.string.vc_category, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    private void initList() {
        adapter = new ClassVideoAdapter(getActivity(), true);
        ptrVideo.getPtrView().setAdapter(adapter);
        ptrVideo.setRefreshLoadCallback(this);
        ptrVideo.getPtrView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the id is passed on. The detail activity reads it back through getId.
                ClassVideo video = (ClassVideo) adapter.getItem(position);
                toDetail(video.id);
            }
        });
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
                        // Confirming only asks for an order. Navigation waits until paySuccess is
                        // called.
                        presenter.createPayOrder(video);
                    }
                }).show();
    }

    @Override
    public void hideEmptyHint() {
        empty.setVisibility(View.GONE);
        ptrVideo.setVisibility(View.VISIBLE);
    }

    @Override
    public void showEmptyHint() {
        empty.setVisibility(View.VISIBLE);
        // Clearing the adapter keeps old rows from staying in the list while the hint is shown.
        adapter.clear();
    }

    @Override
    public void showLoading() {
        ptrVideo.setRefreshing();
    }

    @Override
    public void hideLoading() {
        ptrVideo.complete();
    }

    @Override
    public void onLoadingCompleted() {
        // Both paths end in ptrVideo.complete.
        hideLoading();
    }

    @Override
    public void onAllPageLoaded() {
        // Load-more stays off until the next onRefreshing calls enableLoading.
        ptrVideo.disableLoading();
    }

    @Override
    public void onLoading(PtrFrameLayout frame) {
        presenter.getData(false);
    }

    @Override
    public void onRefreshing(PtrFrameLayout frame) {
        ptrVideo.enableLoading();
        // A refresh that the layout starts by itself sends no request here. Only a user pull
        // reloads page one.
        if (!frame.isAutoRefresh())
            presenter.getData(true);
    }

    @Override
    public void toDetail(long videoId) {
        startActivity(ClassVideoDetailActivity.getLaunchIntent(getViewContext(), videoId));
    }

    @Override
    public void renderVideos(boolean reload, List<ClassVideo> videos) {
        // true replaces the rows for a refresh; false appends the next page below the current
        // rows.
        if (reload)
            adapter.replaceAll(videos);
        else
            adapter.addAll(videos);
    }

    @Override
    public void paySuccess(long videoId,double price,String orderNum, String ordername){
        // Forwards the order data to the pay type screen in the order price, order number, order
        // name, video id.
        startActivity(PayTypeActivity.getLaunchIntent(getViewContext(),price,orderNum,ordername,videoId));
    }
}
