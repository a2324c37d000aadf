/*
 * Shows one school's details, with a navigation bar that fades in as the page scrolls, and actions
 * to apply, transfer or pay tuition. The school id comes from the intent and reaches the presenter
 * through getId; renderSchool and renderSchoolStatus fill the page. Paying runs pay, then
 * renderGrade opens a class picker, onOk requests the amount, renderPayAmount shows a dialog, and
 * paySuccess opens the payment-type screen. The apply button either requests a transfer with the
 * loaded school or opens the application form, depending on the transfer flag.
 */
package com.prirolix.ischool.phone.school;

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
import com.prirolix.ischool.phone.order.PayTypeActivity;
import com.prirolix.ischool.presenter.SchoolDetailPresenter;
import com.prirolix.ischool.util.ListHelper;
import com.prirolix.ischool.util.UserHelper;
import com.prirolix.ischool.view.SchoolDetailView;
import com.prirolix.ischool.widget.AdView;
import com.prirolix.ischool.widget.ClassPicker;
import com.prirolix.ischool.widget.ConfiguredWebView;
import com.prirolix.ischool.widget.NavBar;

import java.util.ArrayList;
import java.util.List;

public class SchoolDetailActivity extends BaseActivity<SchoolDetailView, SchoolDetailPresenter> implements SchoolDetailView, ClassPicker.Callback {

    @Bind(R.id.btn_apply)
    Button btnApply;
    @Bind(R.id.btn_pay)
    Button btnPay;
    @Bind(R.id.nav)
    NavBar nav;
    @Bind(R.id.ll_actions)
    LinearLayout llActions;
    @Bind(R.id.v_ad)
    AdView vAd;
    @Bind(R.id.parent)
    NestedScrollView parent;

    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_count)
    TextView tvCount;
    @Bind(R.id.tv_location)
    TextView tvLocation;

    @Bind(R.id.tv_website)
    TextView tvWebsite;
    @Bind(R.id.tv_telphone)
    TextView tvtelphone;
    @Bind(R.id.web)
    ConfiguredWebView web;

    private List<AllGrad> lGrades;
    private long id;
    /**
     * Chooses both the apply button's label and what apply does.
     */
    private boolean transfer;
    private ClassPicker picker;
    /**
     * One drawable reused for every scroll step; only its alpha changes.
     */
    private Drawable background;
    /**
     * Null until renderSchool runs; the nav title and the transfer request both read it.
     */
    private School detail;

    public static Intent getLaunchIntent(Context context, long id, boolean transfer) {
        return new Intent(context, SchoolDetailActivity.class)
                .putExtra("EXTRA_ID", id)
                .putExtra("EXTRA_TRANSFER", transfer);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ac_school_detail;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // A missing extra gives id 0.
        id = getIntent().getLongExtra("EXTRA_ID", 0);
        transfer = getIntent().getBooleanExtra("EXTRA_TRANSFER", false);
        nav.setTransparentLayout();
        vAd.setAutoScroll(false);
        background = new ColorDrawable(0xFF2688E0);
        // Starts fully transparent with an empty title.
        setNavBackground(0);
        // Alpha reaches full after scrolling half of ad_height. For example, with ad_height 200px,
        // scrollY 50 gives 50/200*2*255 = 127. Any scrollY of 100 or more gives 255 or more, which
        // setNavBackground clamps.
        parent.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            // 通过 ad_height 和当前滚动位置的比例，得出当前 navigation bar 的透明度。
            int alpha = (int) (Math.abs(scrollY / getResources().getDimension(R.dimen.ad_height) * 2f) * 255f);
            setNavBackground(alpha);
        });
    }

    private void setNavBackground(int alpha) {
        // Clamps to 255, so scrolling past the threshold still counts as fully opaque and shows
        // the title.
        if (alpha > 255) alpha = 255;
        // The school name appears only at full opacity and only after detail has loaded; otherwise
        // the title is blanked.
        if (alpha == 255) {
            if (detail != null)
                nav.setTitle(detail.name);
        } else {
            nav.setTitle("");
        }
        background.setAlpha(alpha);
        // setBackground exists from API 16; older devices use setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
            nav.setBackground(background);
        else
            nav.setBackgroundDrawable(background);
    }

    @Override
    protected SchoolDetailPresenter createPresenter() {
        return new SchoolDetailPresenter();
    }

    @OnClick(R.id.btn_apply)
    public void apply() {
        // In transfer mode the loaded school is sent as is; otherwise the application form opens
        // for this screen's id.
        if (transfer) {
            presenter.transfer(detail);
        }
        else
            startActivity(UploadPersonalInfoActivity.getLaunchIntent(this, id));
    }

    @OnClick(R.id.btn_pay)
    public void pay() {
        // Asks for the grades of the user's stored school, not of the id shown on this screen.
        presenter.getAllGrades(String.valueOf(UserHelper.getSchoolId()));
    }

    @Override
    public void onOk(String area) {
        // The area argument is ignored; the amount is looked up by the class chosen in the picker.
        presenter.getPayAmount(picker.getClassId());
    }

    @OnClick(R.id.btn_transfer)
    public void transfer() {
        startActivity(SchoolActivity.getLaunchIntent(this, 1));
    }

    @Override
    public long getId() {
        return id;
    }

    @Override
    public void renderSchool(School school) {
        detail = school;
        tvName.setText(school.name);
        tvCount.setText(String.valueOf(school.count));
        tvLocation.setText(school.address);
        web.loadHtml(school.content);
        tvtelphone.setText(school.phone);
        tvWebsite.setText(school.website);
        tvWebsite.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

        nav.setCheckStatus(school.isCollected());
        vAd.setAds(ListHelper.convert(school.images, new ArrayList<>()));
    }

    @Override
    public void renderGrade(List<AllGrad> grades) {
        // The picker is built once with the first grade list; later calls reuse it without new
        // data and just show it again.
        if (picker == null) {
            picker = new ClassPicker(this, this);
            picker.setData(grades);
        }
        picker.showAtCenter(nav);
    }

    @Override
    public void renderSchoolStatus(boolean isMySchool) {
        // For the user's own school the action row replaces the apply button.
        if (isMySchool) {
            btnApply.setVisibility(View.GONE);
            llActions.setVisibility(View.VISIBLE);
            if (UserHelper.getGtitleId() != null && String.valueOf(UserHelper.getClassId()) != null) {
                btnPay.setVisibility(View.GONE);
            }
        } else {
            btnApply.setVisibility(View.VISIBLE);
            llActions.setVisibility(View.GONE);
            // For another school only the apply button shows, labelled for transfer or for
            // applying to match what apply will do.
            if (transfer) {
                btnApply.setText(R.string.transfer);
            } else {
                btnApply.setText(R.string.home_apply);
            }
        }
    }

    @Override
    public void renderPayAmount(Payment payment) {
        // If already bought, only a toast is shown; otherwise a dialog offers to pay the tuition.
        if (payment.isBuy()) {
            showToast(R.string.apply_success);
        } else {
            AlertDialog.Builder normalDialog = new AlertDialog.Builder(this);

            normalDialog.setTitle("金额");
            normalDialog.setMessage(String.format(getString(R.string.sd_pay_amount), payment.tuition));
            // The order is created with the tuition as text, and paySuccess follows once it
            // exists.
            normalDialog.setPositiveButton("去支付 ", (dialog, which) -> presenter.createPayOrder(String.valueOf(payment.tuition)));
            normalDialog.setNegativeButton("取消", (dialog, which) -> {
            });
            normalDialog.show();
        }
    }

    @Override
    public void paySuccess(double price, String orderNum, String orderName) {
        // Hands the price, order number and name to the payment-type screen, tagged as a school
        // payment.
        startActivity(PayTypeActivity.getLaunchIntent(getViewContext(), price, orderNum, orderName, PayTypeFrom.SCHOOL));
    }

    @Override
    public void transferSuccess() {
        showToast(R.string.transfer_success);
        // Asks AppManager twice to finish its current activity.
        for (int i = 0; i < 2; i++) {
            AppManager.getAppManager().finishActivity();
        }
    }

    @Override
    protected void onDestroy() {
        // The web view is detached and removed from its parent before destroy, then nulled so a
        // second pass skips this block.
        if (web != null) {
            web.detach();
            ((ViewGroup) web.getParent()).removeView(web);
            web.destroy();
            web = null;
        }
        super.onDestroy();
    }
}
