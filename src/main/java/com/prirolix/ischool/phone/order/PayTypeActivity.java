/*
 * Lets the user pick one of two payment options for an order and hands the payment to
 * PayDispatcher. A caller builds the launch Intent with the total, order number, order name and a
 * PayTypeFrom source; the VIDEO form also carries a video id. init reads these back into fields,
 * and submit dispatches according to whichever check box is ticked. On success, paySuccess routes
 * onward based on the source screen before closing. Leaving via the hardware back key or the nav
 * back arrow goes through onFinish, which runs payCancel unless paySuccess is set; a
 * WeChatPayEvent on RxBus also closes the screen.
 */
package com.prirolix.ischool.phone.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

import butterknife.Bind;
import butterknife.OnClick;

import com.calmeto.base.BaseActivity;
import com.calmeto.subscriber.RxBusSubscriber;
import com.calmeto.utils.PreferencesHelper;
import com.calmeto.utils.rxbus.RxBus;
import com.prirolix.ischool.R;
import com.prirolix.ischool.constants.Constant;
import com.prirolix.ischool.constants.PayTypeFrom;
import com.prirolix.ischool.phone.MainActivity;
import com.prirolix.ischool.presenter.PayTypePresenter;
import com.prirolix.ischool.util.LogUtil;
import com.prirolix.ischool.util.PayDispatcher;
import com.prirolix.ischool.view.PaytypeView;
import com.prirolix.ischool.widget.NavBar;

/**
 * 选择支付界面
 */

public class PayTypeActivity extends BaseActivity<PaytypeView, PayTypePresenter> implements PaytypeView {

    @Bind(R.id.nav)
    NavBar nav;
    @Bind(R.id.cb_zfb)
    CheckBox cbZfb;
    @Bind(R.id.cb_wx)
    CheckBox cbWx;

    /**
     * onFinish checks this flag to decide whether to run payCancel. It is set on a dispatched
     * success, and it is also set before dispatch in the cbWx branch of submit.
     */
    private boolean paySuccess = false; //支付成功

    /**
     * Read from EXTRA_TOTAL_PRICE in init and passed unchanged to PayDispatcher.pay.
     */
    private double total;

    /**
     * Decides which screen follows a success or a cancel: paySuccess and payCancel switch on it,
     * and the cbWx branch of submit saves its ordinal.
     */
    private PayTypeFrom from;

    private String orderNum; //订单号

    private String orderName; //订单名称

    /**
     * The extra keys written here must match those read in init; this overload leaves
     * EXTRA_VIDEO_ID unset, so any later read of it yields the default 0.
     */
    public static Intent getLaunchIntent(Context context, double total, String OrderNum, String OrderName, PayTypeFrom from) {
        Intent intent = new Intent(context, PayTypeActivity.class);
        intent.putExtra("EXTRA_TOTAL_PRICE", total);
        intent.putExtra("EXTRA_FROM", from);
        intent.putExtra("EXTRA_ORDER_NAME", OrderName);
        intent.putExtra("EXTRA_ORDER_NUM", OrderNum);
        return intent;
    }

    /**
     * Always sets the source to VIDEO, so a later success sends this video id on RxBus tagged
     * EVENT_VIDEO_PAY_SUCCESS.
     */
    public static Intent getLaunchIntent(Context context, double total, String OrderNum, String OrderName, long videoId) {
        Intent intent = new Intent(context, PayTypeActivity.class);
        intent.putExtra("EXTRA_TOTAL_PRICE", total);
        intent.putExtra("EXTRA_FROM", PayTypeFrom.VIDEO);
        intent.putExtra("EXTRA_VIDEO_ID", videoId);
        intent.putExtra("EXTRA_ORDER_NAME", OrderName);
        intent.putExtra("EXTRA_ORDER_NUM", OrderNum);
        return intent;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.ac_pay_type;
    }

    @Override
    protected PayTypePresenter createPresenter() {
        return null;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Falls back to 0 when the Intent carries no total.
        total = getIntent().getDoubleExtra("EXTRA_TOTAL_PRICE", 0);
        // The enum comes back through its Serializable form. paySuccess and payCancel switch on
        // it, so the launch Intent must carry a non-null EXTRA_FROM.
        from = (PayTypeFrom) getIntent().getSerializableExtra("EXTRA_FROM");
        orderNum = getIntent().getStringExtra("EXTRA_ORDER_NUM");
        orderName = getIntent().getStringExtra("EXTRA_ORDER_NAME");
        nav.setTitle(R.string.pt);
        // The nav back arrow goes through onFinish, the same as the hardware back key, so both run
        // payCancel when no payment has succeeded.
        nav.setOnBackClickedListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onFinish();
            }
        });

        //微信支付成功
        RxBus.getDefault().toObservable(Constant.WeChatPayEvent.class)
                .compose(this.<Constant.WeChatPayEvent>bindToLifecycle())
                .subscribe(new RxBusSubscriber<Constant.WeChatPayEvent>() {
                    @Override
                    public void receive(Constant.WeChatPayEvent data) {
                        // Any WeChatPayEvent closes the screen directly, bypassing both the
                        // paySuccess routing and onFinish. bindToLifecycle ties the subscription
                        // to this activity's lifecycle so it does not outlive it.
                        finish();
                    }
                });
    }


    /**
     * 选择支付宝支付
     */
    @OnClick({R.id.ll_zfb, R.id.cb_zfb})
    public void chooseZfb() {
        // Checking one box and unchecking the other keeps the two mutually exclusive, which the
        // if/else in submit relies on.
        cbZfb.setChecked(true);
        cbWx.setChecked(false);
    }


    /**
     * 选择微信支付
     */
    @OnClick({R.id.ll_wx, R.id.cb_wx})
    public void chooseWx() {
        cbZfb.setChecked(false);
        cbWx.setChecked(true);
    }


    /**
     * 提交订单
     */
    @OnClick(R.id.btn_submit)
    public void submit() {

        // If neither box is checked, neither branch runs and the tap does nothing.
        if (cbZfb.isChecked()) {
            //支付宝支付
            LogUtil.i(this, "支付宝支付");
            // The second argument selects the payment kind: 1 here, 2 in the cbWx branch. Only
            // onSuccess leaves the screen; wait, cancel and fail just show a toast and keep the
            // screen open for another try.
            PayDispatcher.pay(this, 1, total, orderNum, orderName, new PayDispatcher.Callback() {
                @Override
                public void onSuccess(int payType) {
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
        } else if (cbWx.isChecked()) {
            //微信支付
            LogUtil.i(this, "微信支付");

            // Because the flag is set before the payment starts, leaving the screen after this
            // branch begins will not run payCancel.
            paySuccess = true;

            // Saves the source's ordinal and then the video id (0 when the extra is absent)
            // through PreferencesHelper, before the payment starts.
            PreferencesHelper.saveData(from.ordinal());
            PreferencesHelper.saveData(getIntent().getLongExtra("EXTRA_VIDEO_ID", 0));

            PayDispatcher.pay(this, 2, total, orderNum, orderName, new PayDispatcher.Callback() {
                @Override
                public void onSuccess(int payType) {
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
        }

    }

    @Override
    public void submitSuccess() {

    }

    /**
     * 支付成功
     */
    private void paySuccess() {

        // Each source gets its own follow-up: SCHOOL opens MainActivity, STORE opens DoneActivity,
        // ORDER posts a PaySuccessEvent, and VIDEO posts the video id tagged
        // EVENT_VIDEO_PAY_SUCCESS.
        switch (from) {
            case SCHOOL:
                startActivity(MainActivity.getLaunchIntent(this));
                break;
            case STORE:
                startActivity(DoneActivity.getLaunchIntent(this));
                break;
            case ORDER:
                RxBus.getDefault().send(new Constant.PaySuccessEvent());
                break;
            case VIDEO:
                long videoId = getIntent().getLongExtra("EXTRA_VIDEO_ID", 0);
                RxBus.getDefault().send(videoId, "EVENT_VIDEO_PAY_SUCCESS");
                break;
            case AIR:
                finish();
                break;
        }

        // Runs after every case of the switch, so the screen closes after any success.
        finish();
    }

    /**
     * 支付取消
     */
    private void payCancel() {

        // Only STORE acts on cancel, by reopening OrderActivity with 0; the other listed sources
        // just close. A value with no case here, such as AIR, passes through the switch without
        // any action.
        switch (from) {
            case SCHOOL:
                break;
            case STORE:
                startActivity(OrderActivity.getLaunchIntent(this, 0));
                break;
            case ORDER:
                break;
            case VIDEO:
                break;
        }

        finish();
    }

    /**
     * 结束当前界面
     */
    public void onFinish() {
        // When paySuccess is false, payCancel runs and finishes the screen itself; the finish
        // below handles the case where a payment has succeeded.
        if (!paySuccess)
            payCancel();
        finish();
    }

    @Override
    public void onBackPressed() {
        // Sends the back key through the same cancel routing as the nav arrow, instead of simply
        // closing the activity.
        onFinish();
    }

}
