/*
 * Runs a recharge screen where the user picks one of up to three packages and a payment option,
 * then pays for a classroom. The presenter fills the package tiles through renderCombo. A tile
 * click stores its shown price and the matching combo id, and submit asks the presenter to create
 * an order. The presenter hands the order back through paySuccess into onPay, which starts a
 * PayDispatcher payment when cbZfb is checked or a UserServiceImpl request when cbWx is checked.
 * The WeChat path ends through onGetResult, wechatpaySuccess or a WeChatPayEvent on RxBus.
 * renderCombo must run before any tile click, because the tile handlers index comboList.
 */
package com.prirolix.ischool.tv.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.calmeto.base.BaseActivity2;
import com.calmeto.subscriber.RxBusSubscriber;
import com.calmeto.utils.PreferencesHelper;
import com.calmeto.utils.rxbus.RxBus;
import com.prirolix.ischool.R;
import com.prirolix.ischool.constants.Constant;
import com.prirolix.ischool.constants.PayTypeFrom;
import com.prirolix.ischool.model.bean.ClassRoom;
import com.prirolix.ischool.model.bean.Combo;
import com.prirolix.ischool.presenter.RecharagePresenter;
import com.prirolix.ischool.tv.monitor.RoomMonitorDetailActivity;
import com.prirolix.ischool.tv.monitor.ShowActivity;
import com.prirolix.ischool.tv.quickMark.UserServiceImpl;
import com.prirolix.ischool.util.LogUtil;
import com.prirolix.ischool.util.PayDispatcher;
import com.prirolix.ischool.view.RechargeView;
import com.prirolix.ischool.widget.NavBar;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements RechargeView to receive the presenter's callbacks and OnGetResultListener to receive
 * the JSON result of the WeChat request.
 */
public class RechargeActivity extends BaseActivity2<RechargeView, RecharagePresenter> implements RechargeView, UserServiceImpl.OnGetResultListener {
    @Bind(R.id.nav)
    NavBar nav;
    @Bind(R.id.cb_zfb)
    CheckBox cbZfb;
    @Bind(R.id.ll_zfb)
    LinearLayout llZfb;

    @Bind(R.id.textView)
    TextView textView;
    @Bind(R.id.cb_wx)
    CheckBox cbWx;
    @Bind(R.id.ll_wx)
    LinearLayout llWx;

    @Bind(R.id.cb_nomal)
    CheckBox cbNomal;
    @Bind(R.id.ll_nomal)
    LinearLayout llNomal;

    @Bind(R.id.chose1)
    LinearLayout chose1;
    @Bind(R.id.tv_chose1_money)
    TextView tvChose1Money;
    @Bind(R.id.tv_chose1_day)
    TextView tvChose1Day;
    @Bind(R.id.tv_chose2_money)
    TextView tvChose2Money;
    @Bind(R.id.tv_chose2_day)
    TextView tvChose2Day;
    @Bind(R.id.chose2)
    LinearLayout chose2;
    @Bind(R.id.tv_chose3_money)
    TextView tvChose3Money;
    @Bind(R.id.chose3)
    LinearLayout chose3;
    @Bind(R.id.tv_chose3_day)
    TextView tvChose3Day;

    private ClassRoom classRoom;
    private PayTypeFrom from;
    /**
     * Text of the selected tile's money label; it stays null until a tile is clicked, and submit
     * treats null as no package chosen.
     */
    String price;
    /**
     * Id of the selected combo, 0 until a tile is clicked.
     */
    long vipid;
    /**
     * orderName and orderNum are saved in paySuccess so wechatpaySuccess and onGetResult, which
     * receive no order arguments, can still use them.
     */
    private String orderName;
    private String orderNum;
    List<Combo> comboList;



    public static Intent getLaunchIntent(Context context) {
        return new Intent(context, RechargeActivity.class);
    }

    /**
     * Only this overload sets the room and source extras. With the one-argument overload, init
     * reads null for both classRoom and from.
     */
    public static Intent getLaunchIntent(Context context, ClassRoom room) {

        Intent intent = new Intent(context, RechargeActivity.class);
        intent.putExtra("room",room);
        intent.putExtra("EXTRA_FROM", PayTypeFrom.AIR);
        return intent;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ac_recharge;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // from is read here so that onPay's cbWx branch can save its ordinal.
        from = (PayTypeFrom) getIntent().getSerializableExtra("EXTRA_FROM");
        nav.setTitle("充值中心");
        // The ll_zfb row starts hidden and cbWx starts checked, so onPay takes the cbWx branch
        // unless chooseZfb runs first.
        llZfb.setVisibility(View.GONE);
        cbWx.setChecked(true);
        classRoom = (ClassRoom) getIntent().getSerializableExtra("room");

        // bindToLifecycle ties the subscription to this activity's lifecycle. Any WeChatPayEvent
        // that arrives meanwhile finishes the screen, whatever the event holds.
        RxBus.getDefault().toObservable(Constant.WeChatPayEvent.class)
                .compose(bindToLifecycle())
                .subscribe(new RxBusSubscriber<Constant.WeChatPayEvent>() {
                    @Override
                    public void receive(Constant.WeChatPayEvent data) {
                        finish();
                    }
                });

    }

    @Override
    protected RecharagePresenter createPresenter() {
        return new RecharagePresenter();
    }

    /**
     * The three choose methods keep exactly one checkbox checked. onPay tests cbZfb, then cbWx, so
     * when cbNomal is checked neither payment branch runs.
     */
    @OnClick({R.id.cb_zfb, R.id.ll_zfb})
    public void chooseZfb() {
        cbZfb.setChecked(true);
        cbNomal.setChecked(false);
        cbWx.setChecked(false);
    }

    @OnClick({R.id.cb_wx, R.id.ll_wx})
    public void chooseWx() {
        cbZfb.setChecked(false);
        cbNomal.setChecked(false);
        cbWx.setChecked(true);
    }

    @OnClick({R.id.cb_nomal, R.id.ll_nomal})
    public void chooseNomal() {
        cbZfb.setChecked(false);
        cbWx.setChecked(false);
        cbNomal.setChecked(true);
    }

    @OnClick(R.id.btn_submit)
    public void submit(){
        Log.e("msg","价格为"+price);
        if (price != null ) {
             presenter.createPayOrder(classRoom,String.valueOf(classRoom.id+","+vipid),price);
        } else {
            showToastMessage("请选择套餐");
        }
    }
    /**
     * total comes from paySuccess parsing the price string. On success the cbZfb path reports to
     * the presenter, opens the room detail with "yes" and closes this screen; wait, cancel and
     * fail only show a toast and leave the screen open.
     */
    public void onPay(final double total, final String orderNum, final String ordername) {
        Log.e("MSg","套餐为"+vipid);
        if (cbZfb.isChecked()) {
            LogUtil.i(RechargeActivity.this, "支付宝支付");
            PayDispatcher.pay(RechargeActivity.this, 1, total, orderNum, ordername, new PayDispatcher.Callback() {
                @Override
                public void onSuccess(int type) {
                    presenter.paySucceed(vipid,classRoom.id,orderNum,ordername);
                    startActivity(RoomMonitorDetailActivity.getLaunchIntent(getViewContext(),classRoom,"yes"));
                    finish();
                }

                @Override
                public void onWait(int type) {
                    showToast("支付结果等待中");
                }

                @Override
                public void onCancel(int type) {
                    showToast("支付取消");
                }

                @Override
                public void onFail(int type) {
                    showToast("支付失败");
                }
            });
        } else if (cbWx.isChecked()) {
            LogUtil.i(RechargeActivity.this, "微信支付");
            // The source ordinal and the classroom id are saved through PreferencesHelper before
            // the request starts. Any exception from building or running the request is only
            // printed, so the user sees no message.
            PreferencesHelper.saveData(from.ordinal());
            PreferencesHelper.saveData(classRoom.id);

            try {
                UserServiceImpl server = new UserServiceImpl(getViewContext(),total,ordername,orderNum);
                server.execute();
            }catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The tile handlers first call allNoclick to reset all three tiles, then highlight their own
     * tile. For example, a combo priced 30.0 shows "30.0", so price becomes "30.0". The index 0, 1
     * or 2 matches the tile position that renderCombo filled.
     */
    @OnClick(R.id.chose1)
    public void onChose1Clicked() {
        allNoclick();
        chose1.setBackground(getResources().getDrawable(R.drawable.blue_corner_btn));
        tvChose1Day.setTextColor(getResources().getColor(R.color.white));
        tvChose1Money.setTextColor(getResources().getColor(R.color.white));
        price = String.valueOf(tvChose1Money.getText());
        vipid = comboList.get(0).id;
    }

    @OnClick(R.id.chose2)
    public void onChose2Clicked() {
        allNoclick();
        chose2.setBackground(getResources().getDrawable(R.drawable.blue_corner_btn));
        tvChose2Day.setTextColor(getResources().getColor(R.color.white));
        tvChose2Money.setTextColor(getResources().getColor(R.color.white));
        price = String.valueOf(tvChose2Money.getText());
        vipid = comboList.get(1).id;
    }

    @OnClick(R.id.chose3)
    public void onChose3Clicked() {
        allNoclick();
        chose3.setBackground(getResources().getDrawable(R.drawable.blue_corner_btn));
        tvChose3Day.setTextColor(getResources().getColor(R.color.white));
        tvChose3Money.setTextColor(getResources().getColor(R.color.white));
        price = String.valueOf(tvChose3Money.getText());
        vipid = comboList.get(2).id;
    }
    /**
     * Restores the outline background and main text color on all three tiles, including hidden
     * ones, so the next highlight is the only one showing.
     */
    public void allNoclick(){
        chose1.setBackground(getResources().getDrawable(R.drawable.blue_stroke_btn));
        tvChose1Day.setTextColor(getResources().getColor(R.color.main));
        tvChose1Money.setTextColor(getResources().getColor(R.color.main));

        chose2.setBackground(getResources().getDrawable(R.drawable.blue_stroke_btn));
        tvChose2Day.setTextColor(getResources().getColor(R.color.main));
        tvChose2Money.setTextColor(getResources().getColor(R.color.main));
        chose3.setBackground(getResources().getDrawable(R.drawable.blue_stroke_btn));
        tvChose3Day.setTextColor(getResources().getColor(R.color.main));
        tvChose3Money.setTextColor(getResources().getColor(R.color.main));
    }


    @Override
    public void paySuccess(long videoId, String price, String orderNum, String orderName) {
        this.orderNum = orderNum;
        this.orderName = orderName;
        onPay(Double.valueOf(price), orderNum, orderName);
    }

    @Override
    public void renderCombo(List<Combo> list) {
        comboList = new ArrayList<>();
        comboList = list;

        // A list of size 1 hides tiles 2 and 3, and size 2 hides tile 3. With three or more
        // entries all tiles stay visible and the loop fills only the first three. An empty list
        // hides nothing and sets no text.
        if (list.size() == 1) {
            chose2.setVisibility(View.GONE);
            chose3.setVisibility(View.GONE);
        }
        if (list.size() == 2) {
            chose3.setVisibility(View.GONE);
        }
        for (int i = 0; i< list.size();i++){
            if (i==0){
                tvChose1Day.setText(list.get(0).title);
                tvChose1Money.setText(String.valueOf(list.get(0).price));
            }
            if (i==1){
                tvChose2Day.setText(list.get(1).title);
                tvChose2Money.setText(String.valueOf(list.get(1).price));
            }
            if (i ==2){
                tvChose3Day.setText(list.get(2).title);
                tvChose3Money.setText(String.valueOf(list.get(2).price));
            }
        }
    }

    @Override
    public void paybackSuccess() {
        showToastMessage("支付成功");
    }

    @Override
    public void wechatpaySuccess() {
        presenter.paySucceed(vipid,classRoom.id,orderNum,orderName);
        startActivity(RoomMonitorDetailActivity.getLaunchIntent(getViewContext(),classRoom,"yes"));

    }

    @Override
    public void onGetResult(String jsonStr) {
                    startActivity(ShowActivity.getLaunchIntent(getViewContext(),jsonStr,orderNum));
                    finish();

    }
}
