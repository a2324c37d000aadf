/*
 * Shows one school's details and the actions a user can take on it. init reads the school id and a
 * transfer flag from the launch extras and sets up a scroll listener that fades in the nav bar
 * background. The presenter then fills the screen through renderSchool and renderSchoolStatus. The
 * apply button either asks the presenter to transfer to this school or opens the personal info
 * upload screen. Payment results come back through renderPayAmount and paySuccess and lead into
 * PayTypeActivity. The detail field set by renderSchool is shared by the nav title logic and the
 * transfer request.
 */
package com.prirolix.ischool.tv.school;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.calmeto.base.BaseActivity;
import com.calmeto.common.AppManager;
import com.prirolix.ischool.R;
import com.prirolix.ischool.constants.PayTypeFrom;
import com.prirolix.ischool.model.bean.AllGrad;
import com.prirolix.ischool.model.bean.Payment;
import com.prirolix.ischool.model.bean.School;
import com.prirolix.ischool.presenter.SchoolDetailPresenter;
import com.prirolix.ischool.tv.order.PayTypeActivity;
import com.prirolix.ischool.util.ListHelper;
import com.prirolix.ischool.view.SchoolDetailView;
import com.prirolix.ischool.widget.AdView;
import com.prirolix.ischool.widget.ConfiguredWebView;
import com.prirolix.ischool.widget.NavBar;

import java.util.ArrayList;
import java.util.List;
import com.prirolix.ischool.phone.school.SchoolActivity;

/**
 * 学校详情
 */
public class SchoolDetailActivity extends BaseActivity<SchoolDetailView, SchoolDetailPresenter> implements SchoolDetailView {


    @Bind(R.id.v_ad)
    AdView vAd;
    @Bind(R.id.nav)
    NavBar nav;
    @Bind(R.id.btn_apply)
    Button btnApply;
    @Bind(R.id.ll_actions)
    LinearLayout llActions;
    private Drawable background;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_count)
    TextView tvCount;
    @Bind(R.id.tv_location)
    TextView tvLocation;
    @Bind(R.id.tv_website)
    TextView tvWebsite;
    @Bind(R.id.web)
    ConfiguredWebView web;
    @Bind(R.id.parent)
    NestedScrollView parent;
    private School detail;
    private long id;
    private boolean transfer;

    /**
     * The transfer flag switches the screen into transfer mode, which changes the apply button's
     * label and what it does.
     */
    public static Intent getLaunchIntent(Context context, long id, boolean transfer) {
        return new Intent(context, SchoolDetailActivity.class).putExtra("EXTRA_ID", id).putExtra("EXTRA_TRANSFER", transfer);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ac_school_detail;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // A missing id extra becomes 0.
        id = getIntent().getLongExtra("EXTRA_ID", 0);
        transfer = getIntent().getBooleanExtra("EXTRA_TRANSFER", false);
        nav.setTransparentLayout();
        vAd.setAutoScroll(false);

        // One drawable is reused for every scroll step; only its alpha changes.
        background = new ColorDrawable(0xff2688e0);
        // The bar starts fully transparent.
        setNavBackground(0);

        parent.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Alpha reaches 255 at half the ad height. With ad_height of 400px, scrollY 100
                // gives 100/400*2*255 = 127; scrollY 200 or more gives 255 or more, and
                // setNavBackground clamps that to 255.
                int alpha = (int) (Math.abs(scrollY / getResources().getDimension(R.dimen.ad_height) * 2) * 255);
                setNavBackground(alpha);
            }
        });
    }

    @SuppressWarnings("deprecation")
    private void setNavBackground(int alpha) {
        if (alpha > 255) alpha = 255;
        // The title shows only when the bar is fully opaque and a school has loaded; any lower
        // alpha blanks it.
        if (alpha == 255) {
            if (detail != null) {
                nav.setTitle(detail.name);
            }
        } else {
            nav.setTitle("");
        }
        background.setAlpha(alpha);
        // setBackground exists from API 16; older versions use the deprecated
        // setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= 16) {
            nav.setBackground(background);
        } else {
            nav.setBackgroundDrawable(background);
        }
    }

    @Override
    protected SchoolDetailPresenter createPresenter() {
        return new SchoolDetailPresenter();
    }

    @OnClick(R.id.btn_apply)
    public void apply() {
        // In transfer mode the presenter receives the School stored by renderSchool.
        if (transfer){
            presenter.transfer(detail);
        }else {
            startActivity(UploadPersonalInfoActivity.getLaunchIntent(this, id));
        }
    }

    @OnClick(R.id.btn_pay)
    public void pay() {
    }

    @OnClick(R.id.btn_transfer)
    public void transfer() {
        // Opens SchoolActivity with argument 1.
        startActivity(SchoolActivity.getLaunchIntent(this, 1));
    }

    /**
     * Supplies the id from the launch extra through the SchoolDetailView interface.
     */
    @Override
    public long getId() {
        return id;
    }

    @Override
    public void renderSchool(School school) {
        // Stored so the nav title and the transfer request can use the school after it loads.
        detail = school;
        tvName.setText(school.name);
        tvCount.setText(String.valueOf(school.count));
        tvLocation.setText(school.address);
        web.loadHtml(school.content);
        tvWebsite.setText(school.website);
        // setFlags replaces the paint's flags with exactly underline and anti-alias.
        tvWebsite.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        nav.setCheckStatus(school.isCollected());
        vAd.setAds(ListHelper.convert(school.images, new ArrayList()));
    }

    @Override
    public void renderGrade(List<AllGrad> grades) {
    }

    @Override
    public void renderSchoolStatus(boolean isMySchool) {
        // For the user's own school the action row shows and apply is hidden. Otherwise apply
        // shows, labelled for transfer or for application according to the launch flag.
        if (isMySchool) {
            btnApply.setVisibility(View.GONE);
            llActions.setVisibility(View.VISIBLE);
        } else {
            btnApply.setVisibility(View.VISIBLE);
            llActions.setVisibility(View.GONE);
            if (transfer){
                btnApply.setText(R.string.transfer);
            }else {
                btnApply.setText(R.string.home_apply);
            }

        }
    }


    @Override
    public void renderPayAmount(final Payment payment) {
        // When payment.isBuy() is true, only a success toast is shown. Otherwise a dialog shows
        // the tuition, and its positive button asks the presenter to create a pay order for that
        // amount as text.
        if (payment.isBuy()){
            showToast(R.string.apply_success);
        }else {
            AlertDialog.Builder normalDialog=new AlertDialog.Builder(this);
            normalDialog.setTitle("金额");
            normalDialog.setMessage(String.format(getString(R.string.sd_pay_amount),payment.tuition));
            normalDialog.setPositiveButton("去支付 ", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    presenter.createPayOrder(String.valueOf(payment.tuition));
                }
            });
            normalDialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            normalDialog.show();
        }
    }

    @Override
    public void paySuccess(double price,String orderNum,String orderName) {
        // Passes the order to PayTypeActivity, tagged with PayTypeFrom.SCHOOL as its origin.
        startActivity( PayTypeActivity.getLaunchIntent(
                getViewContext(),
                price,
                orderNum,orderName,
             PayTypeFrom.SCHOOL
        ));
    }


    @Override
    public void transferSuccess() {
        showToast(R.string.transfer_success);
        // Asks AppManager twice to finish an activity, so two screens close on success.
        for(int i=0;i<2;i++){
            AppManager.getAppManager().finishActivity();
        }
    }

    @Override
    protected void onDestroy() {
        // The web view is detached and removed from its parent before destroy. The field is then
        // nulled so this guard skips it if reached again.
        if (web != null) {
            web.detach();
            ((ViewGroup) web.getParent()).removeView(web);
            web.destroy();
            web = null;
        }
        super.onDestroy();
    }


}
