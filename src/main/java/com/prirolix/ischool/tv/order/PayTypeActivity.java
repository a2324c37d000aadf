/*
 * Lets the user pick one of two payment options for an order whose total, number, name and origin
 * arrive as intent extras, then starts payment and routes to the next screen. init reads the
 * extras and shows only the wx row with its box preselected. submit checks which box is ticked and
 * either calls PayDispatcher with a callback, or saves state to preferences and starts a
 * UserServiceImpl request whose result returns through onGetResult. On success the from value
 * picks the follow-up screen or RxBus event, and leaving without success runs payCancel. A
 * WeChatPayEvent on RxBus closes the screen.
 */
package com.prirolix.ischool.tv.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.calmeto.base.BaseActivity;
import com.calmeto.subscriber.RxBusSubscriber;
import com.calmeto.utils.PreferencesHelper;
import com.calmeto.utils.rxbus.RxBus;
import com.prirolix.ischool.R;
import com.prirolix.ischool.constants.Constant;
import com.prirolix.ischool.constants.PayTypeFrom;
import com.prirolix.ischool.presenter.PayTypePresenter;
import com.prirolix.ischool.tv.mine.PayRecordActivity;
import com.prirolix.ischool.tv.quickMark.UserServiceImpl;
import com.prirolix.ischool.util.LogUtil;
import com.prirolix.ischool.util.PayDispatcher;
import com.prirolix.ischool.view.PaytypeView;
import com.prirolix.ischool.widget.NavBar;

public class PayTypeActivity extends BaseActivity<PaytypeView, PayTypePresenter> implements PaytypeView, UserServiceImpl.OnGetResultListener {

    @Bind(R.id.nav)
    NavBar nav;
    @Bind(R.id.cb_zfb)
    CheckBox cbZfb;
    @Bind(R.id.cb_wx)
    CheckBox cbWx;
    @Bind(R.id.ll_zfb)
    LinearLayout llZfb;
    @Bind(R.id.ll_wx)
    LinearLayout llWx;
    /**
     * Amount to pay, read in init from EXTRA_TOTAL_PRICE; it is 0 when the extra is missing.
     */
    private double total;
    /**
     * Origin of the order; it decides where paySuccess and payCancel go next, and its ordinal is
     * saved before the wx payment starts.
     */
    private PayTypeFrom from;
    private String orderNum;
    private String orderName;
    /**
     * Set only in the PayDispatcher success callback; onFinish reads it so that a completed
     * payment does not also run the cancel path.
     */
    private boolean paySuccess = false;

    /**
     * Builds the intent for a caller-chosen origin; the extra keys written here must match the
     * ones init reads.
     */
    public static Intent getLaunchIntent(Context context, double total, String OrderNumber, String OrderName, PayTypeFrom from){
        Intent intent = new Intent(context, PayTypeActivity.class);
        intent.putExtra("EXTRA_TOTAL_PRICE", total);
        intent.putExtra("EXTRA_FROM", from);
        intent.putExtra("EXTRA_ORDER_NAME", OrderName);
        intent.putExtra("EXTRA_ORDER_NUM", OrderNumber);
        return intent;
    }

    /**
     * Variant for video purchases: fixes the origin to VIDEO and adds EXTRA_VIDEO_ID, which submit
     * saves and paySuccess sends in its RxBus event.
     */
    public static Intent getLaunchIntent(Context context, double total, String OrderNumber, String OrderName, long videoId){
        Intent intent = new Intent(context, PayTypeActivity.class);
        intent.putExtra("EXTRA_TOTAL_PRICE", total);
        intent.putExtra("EXTRA_FROM", PayTypeFrom.VIDEO);
        intent.putExtra("EXTRA_VIDEO_ID", videoId);
        intent.putExtra("EXTRA_ORDER_NAME", OrderName);
        intent.putExtra("EXTRA_ORDER_NUM", OrderNumber);
        return intent;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ac_pay_type;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        total = getIntent().getDoubleExtra("EXTRA_TOTAL_PRICE", 0);
        // Callers must supply EXTRA_FROM, because paySuccess, payCancel and the wx branch of
        // submit all dereference this value.
        from = (PayTypeFrom) getIntent().getSerializableExtra("EXTRA_FROM");
        orderNum = getIntent().getStringExtra("EXTRA_ORDER_NUM");
        orderName = getIntent().getStringExtra("EXTRA_ORDER_NAME");
        nav.setTitle(R.string.pt);
        // The ll_zfb row is hidden and the wx box is preselected, so if the user changes nothing,
        // submit takes the wx branch.
        llZfb.setVisibility(View.GONE);
        cbWx.setChecked(true);

        // The nav bar back button takes the same route as the hardware back key, so both run the
        // cancel handling in onFinish.
        nav.setOnBackClickedListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onFinish();
            }
        });

        // bindToLifecycle ties the subscription to the activity's lifecycle, so events stop
        // reaching finish once that lifecycle ends.
        RxBus.getDefault().toObservable(Constant.WeChatPayEvent.class)
                .compose(this.<Constant.WeChatPayEvent>bindToLifecycle())
                .subscribe(new RxBusSubscriber<Constant.WeChatPayEvent>(){
                    @Override
                    public void receive(Constant.WeChatPayEvent data) {
                        finish();
                    }
                });

    }

    @Override
    protected PayTypePresenter createPresenter() {
        return null;
    }

    /**
     * Keeps the two boxes mutually exclusive; submit relies on at most one of them being checked.
     */
    @OnClick({R.id.cb_zfb, R.id.ll_zfb})
    public void chooseZfb(){
        cbZfb.setChecked(true);
        cbWx.setChecked(false);
    }

    @OnClick({R.id.cb_wx, R.id.ll_wx})
    public void chooseWx(){
        cbZfb.setChecked(false);
        cbWx.setChecked(true);
    }

    @OnClick(R.id.btn_submit)
    public void submit(){
        // zfb is tested first, so it wins if both boxes are checked; if neither is checked, submit
        // does nothing.
        if (cbZfb.isChecked()){
            LogUtil.i(this, "支付宝支付");
            // Only onSuccess moves on. The wait, cancel and fail outcomes just show a toast and
            // leave this screen open, so the user can try again.
            PayDispatcher.pay(this, 1, this.total, this.orderNum, this.orderName, new PayDispatcher.Callback() {
                @Override
                public void onSuccess(int payType) {
                    // The flag is set before navigating, so any later call to onFinish skips
                    // payCancel.
                    paySuccess = true;
                    paySuccess();
                }

                @Override
                public void onWait(int payType) {
                    showToast("支付结果等待中");
                }

                @Override
                public void onCancel(int payType) {
                    showToast("支付取消");
                }

                @Override
                public void onFail(int payType) {
                    showToast("支付失败");
                }
            });
        }else if (cbWx.isChecked()){
            LogUtil.i(this, "微信支付");
            // Stores the origin ordinal and the video id through PreferencesHelper before the
            // request starts; the id is 0 when EXTRA_VIDEO_ID is absent.
            PreferencesHelper.saveData(from.ordinal());
            PreferencesHelper.saveData(getIntent().getLongExtra("EXTRA_VIDEO_ID", 0));
            // Any exception while building or starting the request is only printed, and the user
            // stays on this screen with no message.
            try {
                UserServiceImpl getPrepayId = new UserServiceImpl(getViewContext(), this.total, this.orderName, this.orderNum);
                getPrepayId.execute();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Example: from ORDER sends a PaySuccessEvent on RxBus and then finishes, leaving the next
     * step to any listener; SCHOOL and STORE start a new screen first.
     */
    private void paySuccess(){
        switch (from){
            case SCHOOL:
                startActivity(PayRecordActivity.getLaunchIntent(this));
                break;
            case STORE:
                startActivity(DoneActivity.getLaunchIntent(this));
                break;
            case ORDER:
                RxBus.getDefault().send(new Constant.PaySuccessEvent());
                break;
            case VIDEO:
                // Reads the id from the intent again (0 if absent) and sends it under the
                // EVENT_VIDEO_PAY_SUCCESS tag.
                long id = getIntent().getLongExtra("EXTRA_VIDEO_ID", 0);
                RxBus.getDefault().send(id, "EVENT_VIDEO_PAY_SUCCESS");
                break;
            default:
                break;
        }
        finish();
    }

    /**
     * Only STORE orders get a screen to land on after a cancel, OrderActivity opened with 0; every
     * other origin just closes.
     */
    private void payCancel(){
        switch (from){
            case STORE:
                startActivity(OrderActivity.getLaunchIntent(this, 0));
                break;
            default:
                break;
        }
        finish();
    }

    /**
     * Reached from the back key and the nav back button; unless a payment has completed, the
     * cancel routing runs first.
     */
    public void onFinish(){
        if(!paySuccess){
            payCancel();
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        onFinish();
    }

    @Override
    public void submitSuccess() {

    }

    /**
     * Receives the result string from UserServiceImpl and passes it, with the order number, to
     * ERShowActivity before this screen closes.
     */
    @Override
    public void onGetResult(String result) {
        startActivity(ERShowActivity.getLaunchIntent(getViewContext(), result, orderNum));
        finish();
    }
}
