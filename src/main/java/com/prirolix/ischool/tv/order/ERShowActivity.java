/*
 * Shows a QR code for a payment URL, polls the payment state and, on success, routes the user by a
 * stored origin value. init encodes the "url" extra into a 200 by 200 bitmap and schedules a
 * runnable that calls presenter.ERPay with the "oder" extra every 3000 ms. paySuccess increments
 * count. When a tick reads count equal to 1, paySuccessback sends the follow-up and the screen
 * finishes, and onDestroy removes the pending runnable.
 */
package com.prirolix.ischool.tv.order;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;

import butterknife.Bind;

import com.calmeto.base.BaseActivity2;
import com.calmeto.utils.PreferencesHelper;
import com.calmeto.utils.rxbus.RxBus;
import com.google.zxing.WriterException;
import com.prirolix.ischool.R;
import com.prirolix.ischool.constants.Constant;
import com.prirolix.ischool.phone.mine.PayRecordActivity;
import com.prirolix.ischool.presenter.ShowPresenter;
import com.prirolix.ischool.util.QRCodeUtil;
import com.prirolix.ischool.view.ShowView;
import com.prirolix.ischool.widget.NavBar;

public class ERShowActivity extends BaseActivity2<ShowView,ShowPresenter> implements ShowView {

    @Bind(R.id.iv_url)
    ImageView ivUrl;

    @Bind(R.id.nav)
    NavBar nav;

    private String oder;

    public static Intent getLaunchIntent(Context context, String url, String oder) {
        return new Intent(context, ERShowActivity.class).putExtra("url", url).putExtra("oder", oder);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ac_show;
    }

    private int count = 0;

    @Override
    protected void init(Bundle savedInstanceState) {
        String url = getIntent().getStringExtra("url");
        oder = getIntent().getStringExtra("oder");
        nav.setTitle(R.string.air_saoma);

        try {
            Bitmap bitmap = QRCodeUtil.createQRImage(url, 200, 200, BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher));
            ivUrl.setImageBitmap(bitmap);
        } catch (WriterException e) {
            e.printStackTrace();
        }

        // The first poll happens 3000 ms after init, not at once, and each run then reposts itself
        // with the same delay.
        handler.postDelayed(runnable, 3000);
    }

    private Handler handler = new Handler();
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            update();
            //重复执行本身,指定延时
            handler.postDelayed(this, 3000);
        }

        void update() {
            if (presenter != null) {
                presenter.ERPay(oder);
                if (count == 1) {
                    paySuccessback();
                    finish();
                }
            }
        }
    };

    @Override
    protected ShowPresenter createPresenter() {
        return new ShowPresenter();
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacks(runnable);
        super.onDestroy();
    }

    @Override
    public void paySuccess() {
        count++;
    }

    /**
     * Reads an int origin from PreferencesHelper and acts on it. 0 opens PayRecordActivity, 1
     * opens the phone DoneActivity, 2 and 4 post payment events on RxBus, and 3 reads a long id
     * and sends it tagged "EVENT_VIDEO_PAY_SUCCESS". Any other value skips the switch, but
     * WeChatPayEvent is sent in every case.
     */
    private void paySuccessback() {
        int from = PreferencesHelper.getData(Integer.class);
        switch (from) {
            case 0:
                startActivity(PayRecordActivity.getLaunchIntent(this));
                break;
            case 1:
                startActivity(com.prirolix.ischool.phone.order.DoneActivity.getLaunchIntent(this));
                break;
            case 2:
                RxBus.getDefault().send(new Constant.PaySuccessEvent());
                break;
            case 3:
                // Only case 3 reads the stored Long, so that value matters only when the origin is
                // 3.
                long id = PreferencesHelper.getData(Long.class);
                RxBus.getDefault().send(id, "EVENT_VIDEO_PAY_SUCCESS");
                break;
            case 4:
                RxBus.getDefault().send(new Constant.WeChatPaySuccessEvent());
                break;
        }
        RxBus.getDefault().send(new Constant.WeChatPayEvent());
    }
}
