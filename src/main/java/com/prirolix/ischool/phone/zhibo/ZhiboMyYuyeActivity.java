/*
 * Lists MyYuyue entries under two tabs and a status menu, with pull-to-refresh and
 * swipe-to-delete. The tabs set type to 3 or 2 and rebuild the status menu from a matching string
 * array. Each menu choice maps its position to a quoted status list in state, then requests a
 * fresh first page from the presenter with type and state. Results come back through setList, the
 * loading callbacks and the empty hint. Swiping a row deletes it through the presenter and from
 * the adapter at the same time.
 */
package com.prirolix.ischool.phone.zhibo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.calmeto.base.BaseActivity;
import com.calmeto.utils.DisplayUtil;
import com.calmeto.views.cube.ptr.PtrFrameLayout;
import com.calmeto.views.ptr.layout.PtrLollipopLayout;
import com.calmeto.views.swipemenulistview.SwipeMenu;
import com.calmeto.views.swipemenulistview.SwipeMenuCreator;
import com.calmeto.views.swipemenulistview.SwipeMenuItem;
import com.calmeto.views.swipemenulistview.SwipeMenuListView;
import com.prirolix.ischool.R;
import com.prirolix.ischool.adapter.ZhiboMyYuyueAdapter;
import com.prirolix.ischool.model.bean.MyYuyue;
import com.prirolix.ischool.phone.order.PayTypeActivity;
import com.prirolix.ischool.presenter.ZhiboMyYuePresenter;
import com.prirolix.ischool.view.ZhiboMyYueView;
import com.prirolix.ischool.widget.HorizontalMenu;

import java.util.ArrayList;
import java.util.List;

public class ZhiboMyYuyeActivity extends BaseActivity<ZhiboMyYueView, ZhiboMyYuePresenter> implements
        ZhiboMyYueView, PtrLollipopLayout.RefreshCallback, ZhiboMyYuyueAdapter.Callback {


    @Bind(R.id.btn_back)
    ImageView btn_back;
    @Bind(R.id.txt_yiduiyi)
    TextView txt_yiduiyi;
    @Bind(R.id.txt_yiduixiao)
    TextView txt_yiduixiao;

    @Bind(R.id.menu_type)
    HorizontalMenu menu;

    @Bind(R.id.my_yuyue_list)
    PtrLollipopLayout<SwipeMenuListView> yuyue_list;

    private ZhiboMyYuyueAdapter myYuyueAdapter;

    @Bind(R.id.empty)
    TextView empty;

    /**
     * 3 for the first tab and 2 for the second. It chooses the menu's string array and is sent
     * with each request.
     */
    private  long type=3;

    /**
     * Quoted, comma-separated status values passed to the presenter as one string. The value is
     * kept when a menu position maps to no new one.
     */
    private String state="'1','3'";

    /**
     * Menu entry to highlight when the menu is rebuilt. Tab switches reset it to 0. Menu taps do
     * not update it, because the callback's parameter hides this field.
     */
    private int position=0;

    @Override
    protected int getLayoutId() {
        return R.layout.tm_my_yuye;
    }

    @Override
    protected ZhiboMyYuePresenter createPresenter(){return new ZhiboMyYuePresenter();}

    @Override
    protected void init(Bundle savedInstanceState) {
        setLightStatusBar();
        initNav();
        // The adapter must exist before initMenu, whose swipe handler reads and edits it, and
        // before any data arrives through setList.
        GetYuyueList();
        initState();
        initMenu();
    }

    public static Intent getLaunchIntent(Context context) {
        return new Intent(context, ZhiboMyYuyeActivity.class);
    }

    private void initNav(){
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        txt_yiduiyi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                txt_yiduiyi.setBackgroundResource(R.drawable.nav_yuye_btn_selected);
                txt_yiduixiao.setBackgroundResource(R.color.transparent);
                // Resetting position before initState makes the rebuilt menu start from its first
                // entry.
                type=3;
                position=0;
                initState();
            }
        });
        txt_yiduixiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                type=2;
                txt_yiduixiao.setBackgroundResource(R.drawable.nav_yuye_btn_selected);
                txt_yiduiyi.setBackgroundResource(R.color.transparent);
                position=0;
                initState();
            }
        });
    }

    private void initState(){
        int lstId=R.array.my_yuyue_onebyone;
        // Type 2 switches to the my_yuyue array. Type 3 and any other value use my_yuyue_onebyone.
        if(type==2){
            lstId=R.array.my_yuyue;
        }
        List<HorizontalMenu.Menu> menus = new ArrayList<>();
        String[] menuStrings = getResources().getStringArray(lstId);
        for (final String s : menuStrings) {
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
        menu.setPosition(position);
        menu.setMenu(menus);
        menu.setCallBack(new HorizontalMenu.CallBack() {
            @Override
            public void onCall(HorizontalMenu menu, int position, long id) {
               // Positions 1 and 2 change state only on the type 3 tab, while positions 0 and 3
               // apply on both tabs. Example: on type 2, tapping position 2 leaves state as it
               // was, so the request repeats the previous filter with type 2.
               if(position==0){
                   state="'1','3'";
               }else if(position==1&&type==3){
                   state="'2'";
               }else if(position==2&&type==3){
                   state="'4'";
               }else if(position==3){
                   state="'5','6','7'";
               }
                presenter.getData(true, type,state);
            }
        });
    }

    private void initMenu(){
        SwipeMenuCreator creator=new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                SwipeMenuItem deleteItem = new SwipeMenuItem(getViewContext());
                deleteItem.setBackground(ContextCompat.getDrawable(getViewContext(),R.color.new_red));
                // The delete button is 60 dp wide, converted to pixels for the current screen
                // density.
                deleteItem.setWidth(DisplayUtil.dip2px(getViewContext(), 60));
                deleteItem.setTitle(R.string.delete);
                deleteItem.setTitleSize(16);
                deleteItem.setTitleColor(ContextCompat.getColor(getViewContext(),R.color.white));
                menu.addMenuItem(deleteItem);
            }
        };
        yuyue_list.getPtrView().setMenuCreator(creator);
        yuyue_list.getPtrView().setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                // The id is read before the row is removed, because remove shifts later rows up.
                // The row leaves the list without waiting for the presenter's result.
                presenter.del(myYuyueAdapter.getItem(position).id);
                myYuyueAdapter.remove(position);
                // Removing the last row shows the empty hint.
                if(myYuyueAdapter.getCount()<=0)
                showEmptyHint();
                return true;
            }
        });
    }

    private void GetYuyueList() {
        myYuyueAdapter = new ZhiboMyYuyueAdapter(this, true, this);
        yuyue_list.getPtrView().setAdapter(myYuyueAdapter);
        yuyue_list.setRefreshCallback(this);
        yuyue_list.getPtrView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MyYuyue teacher = myYuyueAdapter.getItem(position);
                toDetail(teacher);
            }
        });
    }

    @Override
    public void hideEmptyHint() {
        empty.setVisibility(View.GONE);
        yuyue_list.setVisibility(View.VISIBLE);
    }

    @Override
    public void showEmptyHint() {
        empty.setVisibility(View.VISIBLE);
        // Clearing the adapter drops any rows left from an earlier result under the hint.
        myYuyueAdapter.clear();
    }

    @Override
    public void showLoading() {
        yuyue_list.setRefreshing();
    }

    @Override
    public void hideLoading() {
        yuyue_list.complete();
    }

    @Override
    public void onLoadingCompleted() {
        hideLoading();
    }

    @Override
    public void onAllPageLoaded() {

    }

    @Override
    public void onRefreshing(PtrFrameLayout frame) {
        // Only a user pull reloads here. An automatic refresh sends no request from this callback.
        if (!frame.isAutoRefresh()) {
            presenter.getData(true,type,state);
        }
    }

    @Override
    public long getYuyueId() {
        return 0;
    }

    @Override
    public void setList(boolean reload , List<MyYuyue> list) {
        // reload true replaces the list. false appends rows after the current ones.
        if(reload)
            myYuyueAdapter.replaceAll(list);
        else
            myYuyueAdapter.addAll(list);
    }

    @Override
    public void toDetail(MyYuyue yuyue) {
    }

    @Override
    public void YuyueSuccess() {

    }

    public void paySuccess(long videoId,double price,String orderNum,String orderName){
        // Opens the payment-type screen with the given price, order number, order name and video
        // id.
        startActivity(PayTypeActivity.getLaunchIntent(getViewContext(), price, orderNum, orderName, videoId));
    }

    @Override
    public void onToDeatil(Button btn, int position, MyYuyue teacher) {
    }
}
