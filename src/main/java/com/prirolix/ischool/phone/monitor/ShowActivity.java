/*
 * Shows a QR code built from the launch URL, then asks the presenter about the launch order every
 * three seconds. init reads both extras, draws the code and posts the polling Runnable to the
 * Handler. The presenter reports a completed payment through paySuccess, which raises count. The
 * next poll that finds count at 1 opens ClassRoomActivity and finishes this screen.
 */
package com.prirolix.ischool.phone.monitor;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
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

public class ShowActivity extends BaseActivity2<ShowView, ShowPresenter> implements ShowView {

    @Bind(R.id.iv_url)
    ImageView ivUrl;
    @Bind(R.id.nav)
    NavBar nav;
    /**
     * Number of paySuccess calls received. The poll compares it with 1 to decide when to leave the
     * screen.
     */
    private int count=0;
    private String oder;
    /**
     * Created while the activity is being constructed, so every re-post runs on that thread's
     * looper.
     */
    private Handler handler = new Handler();

    // polls the payment state every 3 seconds until the screen is closed
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            update();
            // Once finish() has run, including the call inside update, isFinishing is true and the
            // loop stops re-posting itself.
            if (!isFinishing()) {
                handler.postDelayed(this, 1000*3);
            }
        }

        void update(){
            if(presenter!=null){
                presenter.ERPay(oder);
                Log.i("shuaxingla","<><><><><><>");
                // count is read straight after the request is sent, so it only reflects paySuccess
                // calls that have already arrived.
                if(count==1){
                    startActivity(ClassRoomActivity.getLaunchIntent(getViewContext()));
                    finish();
                }
            }
        }
    };

    public static Intent getLaunchIntent(Context context, String url,String oder) {
        return new Intent(context, ShowActivity.class).putExtra("url",url).putExtra("oder",oder);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ac_show;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        String url=getIntent().getStringExtra("url");
        oder = getIntent().getStringExtra("oder");
        nav.setTitle(R.string.air_saoma);
        try {
            // Encodes the URL as a 200x200 bitmap and passes the launcher icon along. If encoding
            // throws WriterException, the image stays empty but polling still starts.
            Bitmap bitmap = QRCodeUtil.createQRImage(url, 200, 200, BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher));
            ivUrl.setImageBitmap(bitmap);
        } catch (WriterException e) {
            e.printStackTrace();
        }
        handler.postDelayed(runnable, 1000*3);
    }

    @Override
    protected ShowPresenter createPresenter() {
        return new ShowPresenter();
    }

    @Override
    public void paySuccess() {

        count++;
    }


}
