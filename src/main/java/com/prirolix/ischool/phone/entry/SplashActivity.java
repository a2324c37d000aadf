/*
 * Launch screen that checks GPS and location/phone-state permissions, then after a 2000 ms delay
 * runs start, which calls presenter.isFirstOpen. The SplashView callbacks toMain and toGuilder
 * continue from there: toMain opens the phone or TV main screen, and toGuilder shows the agreement
 * dialog. handler and the start runnable are shared by initGPS, showContacts and
 * onRequestPermissionsResult. Every branch posts start, except the one that requests permissions,
 * where the result callback posts it instead. onDestroy removes a still-pending start.
 * DecidePhone.CheckOperatorNameAndroid decides between the phone and TV screens on every path.
 */
package com.prirolix.ischool.phone.entry;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.calmeto.base.BaseActivity;
import com.calmeto.utils.PreferencesHelper;
import com.prirolix.ischool.R;
import com.prirolix.ischool.phone.MainActivity;
import com.prirolix.ischool.phone.WebActivity;
import com.prirolix.ischool.presenter.SplashPresenter;
import com.prirolix.ischool.view.SplashView;
import com.prirolix.ischool.widget.DecidePhone;

public class SplashActivity extends BaseActivity<SplashView, SplashPresenter> implements SplashView {

    private Handler handler;
    /**
     * Kept so the anonymous dialog listeners can pass the activity to DecidePhone.
     */
    Activity activity = this;

    /**
     * Posted with a delay from several places, so it is kept as one instance that onDestroy can
     * remove.
     */
    private Runnable start = new Runnable() {
        @Override
        public void run() {
            start();
        }
    };


    /**
     * Request code sent with the permission request and matched in onRequestPermissionsResult.
     */
    private final static int BAIDU_READ_PHONE_STATE = 100;

    @Override
    protected int getLayoutId() {
        return R.layout.ac_splash;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Must exist before initGPS, which posts to it, and is also used by onDestroy.
        handler = new Handler();

        initGPS();
    }

    @Override
    protected SplashPresenter createPresenter() {
        return new SplashPresenter();
    }

    private void start() {
        presenter.isFirstOpen();
    }

    private void ShowDialog() {
        SpannableString ss = new SpannableString(getText(R.string.agreement));

        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                startActivity(WebActivity.getLaunchIntent(getViewContext(), "", "file:////android_asset/agreement_detials.html", "", false));
            }
        };

        // Makes characters 50 up to, but not including, 61 of the agreement text clickable; the
        // string must be at least 61 characters long, or setSpan throws.
        ss.setSpan(clickableSpan, 50, 61, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The message view is fetched only after show(), and it needs LinkMovementMethod before
        // the ClickableSpan reacts to taps. The dialog is not cancelable, so one of its two
        // buttons must be pressed.
        TextView msgView = (TextView) new AlertDialog.Builder(this).setTitle("隐私政策和用户协议").setMessage(ss).setPositiveButton(R.string.agree, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Stores the string "false" under KEY_APP_START_UP before leaving for the guide.
                PreferencesHelper.saveData("KEY_APP_START_UP", "false");
                dialogInterface.dismiss();
                // A true result opens the phone guide; otherwise the TV guide opens.
                if (DecidePhone.CheckOperatorNameAndroid(activity))
                    startActivity(GuilderActivity.getLaunchIntent(getViewContext()));
                else startActivity(com.prirolix.ischool.tv.entry.GuilderActivity.getLaunchIntent(getViewContext()));

                finish();
            }
        }).setCancelable(false)
                .setNegativeButton(R.string.donot_agree, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        // Declining stores nothing and closes the splash screen.
                        finish();
                    }
                }).show().findViewById(android.R.id.message);

        msgView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops a start that is still waiting, so it cannot run after the activity is destroyed.
        handler.removeCallbacks(start);
    }

    @Override
    public void toMain() {
        //判断手机版本 phone or tv
        if (DecidePhone.CheckOperatorNameAndroid(activity))
            startActivity(MainActivity.getLaunchIntent(this));
        else startActivity(com.prirolix.ischool.tv.MainActivity.getLaunchIntent(this));
        // Finishing removes the splash screen from the back stack.
        finish();
    }

    @Override
    public void toGuilder() {
        ShowDialog();
    }

    @Override
    public void renderUserAgreement(String content) {

    }

    private void initGPS() {
        LocationManager lm = (LocationManager)getSystemService(Context.LOCATION_SERVICE);
        // With GPS off, a toast is shown, but start is still posted, so startup goes on.
        boolean ok = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
        if (!ok) {
            showToastMessage("请打开GPS");
            handler.postDelayed(start, 2000);
        }else{
            // Permissions are checked at runtime only from API 23; older versions go straight to
            // the delayed start.
            if (Build.VERSION.SDK_INT >= 23) {
                showContacts(getViewContext());
            } else {
                //说明系统版本小于6.0
                handler.postDelayed(start, 2000);
            }
        }
    }

    public void showContacts(Context context) {
        // If any one of the three permissions is missing, all three are requested together.
        if (ActivityCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED ||
                ActivityCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_FINE_LOCATION)
                        != PackageManager.PERMISSION_GRANTED ||
                ActivityCompat.checkSelfPermission(context, android.Manifest.permission.READ_PHONE_STATE)
                        != PackageManager.PERMISSION_GRANTED) {
            showToastMessage("申请获取位置权限，请开启");
            ActivityCompat.requestPermissions((Activity) context,
                    new String[]{android.Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.ACCESS_FINE_LOCATION,
                            android.Manifest.permission.READ_PHONE_STATE},
                    BAIDU_READ_PHONE_STATE);
        } else {
            handler.postDelayed(start, 2000);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case BAIDU_READ_PHONE_STATE:
                // Only the first result is checked, and both branches post start, so startup goes
                // on either way; only the toast differs.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    handler.postDelayed(start, 2000);
                } else {
                    showToastMessage("获取位置权限失败，请手动开启");
                    handler.postDelayed(start, 2000);
                }
                break;
            default:
                break;
        }
    }
}
