/*
 * Shows a QR code for a payment URL and polls until the payment is reported. init encodes the
 * "url" extra into a 200 by 200 bitmap, then schedules a runnable that calls presenter.ERPay with
 * the "oder" extra every 3000 ms. The presenter reports success through paySuccess, which bumps
 * count. Once a tick sees count equal to 1, the screen opens ClassRoomActivity and finishes, and
 * onDestroy removes the pending runnable.
 */
package com.prirolix.ischool.tv.monitor;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;

import butterknife.Bind;

import com.calmeto.base.BaseActivity2;
import com.google.zxing.WriterException;
import com.prirolix.ischool.R;
import com.prirolix.ischool.presenter.ShowPresenter;
import com.prirolix.ischool.tv.main.ClassRoomActivity;
import com.prirolix.ischool.util.QRCodeUtil;
import com.prirolix.ischool.view.ShowView;
import com.prirolix.ischool.widget.NavBar;

public class ShowActivity extends BaseActivity2<ShowView,ShowPresenter> implements ShowView{
    @Bind(R.id.iv_url)
    ImageView ivUrl;

    @Bind(R.id.nav)
    NavBar nav;

    private String oder;
    public static Intent getLaunchIntent(Context context, String url,String oder) {
        return new Intent(context, ShowActivity.class).putExtra("url", url).putExtra("oder",oder);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ac_show;
    }

    /**
     * Counts paySuccess calls, and the runnable reacts only when it reads exactly 1.
     */
    private int count=0;

    @Override
    protected void init(Bundle savedInstanceState) {
        String url =  getIntent().getStringExtra("url");
        oder =  getIntent().getStringExtra("oder");
        nav.setTitle(R.string.air_saoma);

        // If encoding throws WriterException, the image stays empty but polling below still
        // starts.
        try {
            Bitmap bitmap = QRCodeUtil.createQRImage(url, 200, 200, BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher));
            ivUrl.setImageBitmap(bitmap);
        } catch (WriterException e) {
            e.printStackTrace();
        }

        handler.postDelayed(runnable,3000);
    }

    /**
     * Created along with the activity on the main thread, so the runnable runs there and can start
     * activities directly.
     */
    private Handler handler = new Handler();
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            update();
            //重复执行本身,指定延时
            handler.postDelayed(this, 3000);
        }

        void update() {
            if(presenter!=null){
                presenter.ERPay(oder);
                if(count==1){
                    startActivity(ClassRoomActivity.getLaunchIntent(getViewContext()));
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
        // Removing the callbacks stops the self-reposting loop, so no ERPay call or redirect
        // follows destruction.
        handler.removeCallbacks(runnable);
        super.onDestroy();
    }

    @Override
    public void paySuccess() {
        count++;
    }
}
