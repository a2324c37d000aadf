/*
 * Shows the same paged, pull-to-refresh list and four-tab filter as the class activity, hosted in
 * a fragment with no back button. Most requests carry only a reload flag and the category string,
 * with no type id. When a category event arrives with an empty string, the title resets and the
 * list reloads through a three-argument call with a null type id. Results come back through the
 * ClassView methods this class implements; they fill the adapter, drive the refresh and load-more
 * widget, and lead to payment or to the detail screen.
 */
package com.prirolix.ischool.phone.video;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.Bind;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.calmeto.base.BaseFragment;
import com.calmeto.subscriber.RxBusSubscriber;
import com.calmeto.utils.rxbus.RxBus;
import com.calmeto.views.cube.ptr.PtrFrameLayout;
import com.calmeto.views.ptr.layout.PtrAutoLoadMoreLayout;
import com.calmeto.views.ptr.loadmore.widget.AutoLoadMoreListView;
import com.prirolix.ischool.R;
import com.prirolix.ischool.adapter.ClassVideoAdapter;
import com.prirolix.ischool.model.bean.ClassVideo;
import com.prirolix.ischool.phone.order.PayTypeActivity;
import com.prirolix.ischool.presenter.ClassPresenter;
import com.prirolix.ischool.view.ClassView;
import com.prirolix.ischool.widget.HorizontalMenu;
import com.prirolix.ischool.widget.NavBar;

import java.util.ArrayList;
import java.util.List;
import com.prirolix.ischool.tv.video.ClassVideoDetailActivity;

public class ClassFragment extends BaseFragment<ClassView, ClassPresenter<ClassView>> implements ClassView, PtrAutoLoadMoreLayout.RefreshLoadCallback {

    @Override
    protected int getLayoutId() {
        return R.layout.fr_class;
    }

    @Bind(R.id.nav)
    NavBar nav;
    @Bind(R.id.ptr_video)
    PtrAutoLoadMoreLayout<AutoLoadMoreListView> ptrVideo;
    @Bind(R.id.empty)
    TextView empty;
    @Bind(R.id.menu)
    HorizontalMenu menu;
    @Bind(R.id.tv_fenlei)
    TextView tvFenlei;

    private ClassVideoAdapter adapter;

    /**
     * Last tab position tapped. It starts at 0, the "全部" tab, which initMenu selects.
     */
    int index = 0;
    /**
     * Category reused by tab taps, refresh and load-more: empty, "1", "2" or "3".
     */
    private String category="";


    @Override
    protected void init(Bundle savedInstanceState) {
        // initCategory runs last; it reads no arguments and only subscribes to the bus, so the
        // list and menu do not depend on it.
        initNav();
        initList();
        initMenu();
        initCategory();
    }

    @Override
    protected ClassPresenter createPresenter() {
        return new ClassPresenter<>();
    }

    private void initNav() {
        nav.hideBack();
        nav.setTitle(R.string.monitor);
        nav.showRightText(R.string.vc_category, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    private void initList() {
        // The host activity supplies the adapter's context. The adapter is then shared by the
        // click listener, renderVideos and showEmptyHint.
        adapter = new ClassVideoAdapter(getActivity(), true);
        ptrVideo.getPtrView().setAdapter(adapter);
        ptrVideo.setRefreshLoadCallback(this);

        ptrVideo.getPtrView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ClassVideo video = adapter.getItem(position);
                // Opens the detail screen with the item's id field.
                toDetail(video.id);
            }
        });
    }

    private void initMenu() {
        List<HorizontalMenu.Menu> menus = new ArrayList<>();
        // A label's index is the position the callback turns into a category, so the order of this
        // array matters.
        String[] subnames = new String[]{"全部", "视频","课件","试卷"};

        for (String s : subnames) {
            // Every entry reports id 0, so only the position distinguishes tabs.
            menus.add(new HorizontalMenu.Menu() {
                @Override
                public long getId() {
                    return 0;
                }

                @Override
                public String getName() {
                    return s;
                }
            });
        }

        menu.setMenu(menus);
        menu.setCallBack(new HorizontalMenu.CallBack() {
            @Override
            public void onCall(HorizontalMenu menu, int position, long id) {
                // Positions 0 to 3 map to "", "1", "2" and "3", and each reloads page one without
                // a type id; for example, position 1 sends getData(true, "1"). Any other position
                // sends nothing.
                index=position;
                if(position==0){
                    category="";
                    presenter.getData(true, category);
                }
                if(position==1){
                    //选中“视频时”执行
                    category="1";
                    presenter.getData(true, category);
                }
                if(position==2){
                    //选中“课件时”执行
                    category="2";
                    presenter.getData(true, category);
                }
                if(position==3){
                    //选中“试卷时”执行
                    category="3";
                    presenter.getData(true, category);
                }
                // Runs after every tap and scrolls back to the first row.
                adapter.notifyDataSetChanged();
                ptrVideo.getPtrView().setSelection(0);
            }
        });
        // Selection happens after the callback is registered, so any callback it raises is
        // handled.
        menu.setPosition(index);
    }

    private void initCategory() {
        // Listens for String events tagged "EVENT_CATEGORY_CHOSEN2". The base fragment's bind()
        // transformer is applied before subscribing.
        RxBus.getDefault().toObservable(String.class, "EVENT_CATEGORY_CHOSEN2")
                .compose(this.<String>bind())
                .subscribe(new RxBusSubscriber<String>() {
                    @Override
                    public void receive(String data) {
                        // A non-empty name changes only the label and sends no request. An empty
                        // one shows the "全部分类" label and reloads.
                        if(!"".equals(data)){
                            tvFenlei.setText(data);
                        }else {
                            tvFenlei.setText("全部分类");
                            // The only call in this fragment that fills a type id slot, here with
                            // null, and it keeps the current tab's category.
                            presenter.getData(true,null,category);
                        }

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
                        // Only the positive button asks the presenter to create an order for the
                        // item.
                        presenter.createPayOrder(video);
                    }
                }).show();
    }

    @Override
    public void hideEmptyHint() {
        empty.setVisibility(View.GONE);
        // Shows the list again, which showEmptyHint leaves visible anyway.
        ptrVideo.setVisibility(View.VISIBLE);
    }

    @Override
    public void showEmptyHint() {
        empty.setVisibility(View.VISIBLE);
        // Empties the adapter so the hint is not shown over stale rows.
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
        hideLoading();
    }

    @Override
    public void onAllPageLoaded() {
        // Load-more stays off until the next onRefreshing.
        ptrVideo.disableLoading();
    }

    @Override
    public void onLoading(PtrFrameLayout frame) {
        // Next page for the current category. The false flag matches renderVideos, which appends.
        presenter.getData(false,category);
    }

    @Override
    public void onRefreshing(PtrFrameLayout frame) {
        // Re-enables load-more first. Only a refresh that is not an auto refresh requests page one
        // here.
        ptrVideo.enableLoading();
        if (!frame.isAutoRefresh()) {
            presenter.getData(true,category);
        }
    }

    @Override
    public void toDetail(long id) {
        startActivity(ClassVideoDetailActivity.getLaunchIntent(getViewContext(), id));

    }

    @Override
    public void renderVideos(boolean reload, List<ClassVideo> videos) {
        if (reload) {
            // true replaces every row, false appends the page to the rows already shown.
            adapter.replaceAll(videos);
        } else {
            adapter.addAll(videos);
        }

    }

    @Override
    public void paySuccess(long videoId, double price,String orderNum, String orderName) {
        // Hands the order details and item id to the payment-method screen.
        startActivity(PayTypeActivity.getLaunchIntent(getViewContext(), price,orderNum,orderName,videoId));
    }


}
