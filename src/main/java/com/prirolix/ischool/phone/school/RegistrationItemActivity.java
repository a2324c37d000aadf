/*
 * Shows one registration request passed in as a serialized extra, filling text fields and loading
 * the head and two ID-card images with Glide. When state is 1 it only titles the nav bar. For any
 * other state it hides the nav bar, sizes a placeholder to the status bar height and shows a
 * toolbar whose two menu actions send a decision through the presenter. submitSuccess is the view
 * callback for that decision. Extra images in other fill a grid whose items, like the two ID
 * images, open ImageActivity.
 */
package com.prirolix.ischool.phone.school;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.bumptech.glide.Glide;
import com.calmeto.base.BaseActivity2;
import com.calmeto.utils.DisplayUtil;
import com.calmeto.utils.PreferencesHelper;
import com.prirolix.ischool.R;
import com.prirolix.ischool.adapter.GridViewAdapter;
import com.prirolix.ischool.image.ImageActivity;
import com.prirolix.ischool.model.bean.Registration;
import com.prirolix.ischool.presenter.RegistrationItemPresenter;
import com.prirolix.ischool.util.ImageUrl;
import com.prirolix.ischool.util.UserHelper;
import com.prirolix.ischool.view.RegistrationItemView;
import com.prirolix.ischool.widget.NavBar;

import java.lang.reflect.Field;
import java.util.ArrayList;

/**
 * The generic pair ties this screen to its view interface and presenter; createPresenter supplies
 * the presenter used by the menu actions.
 */
public class RegistrationItemActivity extends BaseActivity2<RegistrationItemView, RegistrationItemPresenter>
        implements RegistrationItemView {

    @Bind(R.id.nav)
    NavBar nav;
    @Bind(R.id.too_bar)
    Toolbar mToolbar;
    @Bind(R.id.place_holder)
    View placeHolder;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_time)
    TextView tvTime;
    @Bind(R.id.tv_phone)
    TextView tvPhone;
    @Bind(R.id.et_resion)
    TextView etResion;
    @Bind(R.id.iv_ida)
    ImageView ivIda;
    @Bind(R.id.iv_idb)
    ImageView ivIdb;
    @Bind(R.id.gv_image)
    GridView gvImage;
    @Bind(R.id.iv_head)
    ImageView ivHead;
    /**
     * Created only when registration.other is non-null; the grid click listener reads it.
     */
    private GridViewAdapter gridAdpter;
    private View.OnClickListener listener;


    /**
     * The extra key must match the one init reads with getSerializableExtra, so Registration
     * travels as a Serializable.
     */
    public static Intent getLaunchIntent(Context context, Registration registration) {
        Intent intent = new Intent(context, RegistrationItemActivity.class);
        intent.putExtra("registration", registration);
        return intent;

    }

    /**
     * Reports success and sets RESULT_OK for the caller but does not finish, so the screen stays
     * open.
     */
    @Override
    public void submitSuccess() {
        showToast("审批完成");
        setResult(RESULT_OK);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ac_registration_item;
    }

    /**
     * Both lists stay null unless registration.other is non-null; only the click listeners set up
     * in that case read them.
     */
    private ArrayList<String> urls = null;
    private ArrayList<String> images = null;

    @Override
    protected void init(Bundle savedInstanceState) {
        placeHolder.setBackgroundColor(ContextCompat.getColor(getViewContext(), R.color.main));
        Intent intent = getIntent();
        // init dereferences registration without a null check, so the activity must be started
        // with this extra.
        final Registration registration = (Registration) intent.getSerializableExtra("registration");

        // The else branch covers every state other than 1, so exactly one of the two headers is
        // set up.
        if (registration.state == 1) {
            nav.setTitle("申请详情");
        } else if (registration.state != 1) {
            nav.setVisibility(View.GONE);
            // Read the system status bar height by reflection, falling back to 25dp
            int statusBarHeight = 0;
            try {
                Class<?> c = Class.forName("com.android.internal.R$dimen");
                Object obj = c.newInstance();
                Field field = c.getField("status_bar_height");
                // The field's value is a resource id, read through toString and parsed; any
                // exception leaves the height at 0 and triggers the fallback below.
                int x = Integer.parseInt(field.get(obj).toString());
                statusBarHeight = getViewContext().getResources().getDimensionPixelSize(x);
            } catch (Exception e1) {
                e1.printStackTrace();
            }

            if (statusBarHeight <= 0) {
                statusBarHeight = DisplayUtil.dip2px(getViewContext(), 25f);
            }
            // The cast assumes the placeholder sits in a LinearLayout; another parent type would
            // throw here.
            LinearLayout.LayoutParams layoutParams79 = (LinearLayout.LayoutParams) placeHolder.getLayoutParams();
            layoutParams79.height = statusBarHeight;
            placeHolder.setLayoutParams(layoutParams79);
            // The placeholder is shown only on KitKat or later and only when the KEY_TV preference
            // is false; otherwise it is hidden despite its height being set.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                if (!PreferencesHelper.getData("KEY_TV", Boolean.class)) {
                    placeHolder.setVisibility(View.VISIBLE);
                } else {
                    placeHolder.setVisibility(View.GONE);
                }
            } else {
                placeHolder.setVisibility(View.GONE);
            }

            mToolbar.setVisibility(View.VISIBLE);
            mToolbar.setTitle("");
            mToolbar.setOverflowIcon(getResources().getDrawable(R.mipmap.i_more));
            mToolbar.setNavigationIcon(R.mipmap.back);
            mToolbar.setSubtitleTextColor(Color.WHITE);
            mToolbar.inflateMenu(R.menu.main);
            mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
            mToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    // action_ok sends 1 and action_no sends -1, each with the registration id and
                    // current user id; any other item does nothing.
                    switch (item.getItemId()) {
                        case R.id.action_ok:
                            presenter.submit(registration.id, UserHelper.getUserId(), 1);
                            break;
                        case R.id.action_no:
                            presenter.submit(registration.id, UserHelper.getUserId(), -1);
                            break;
                    }
                    return false;
                }

            });
        }


        // These fields are filled in both branches, whatever the state.
        tvName.setText(registration.nickname);
        tvPhone.setText(registration.phone);
        tvTime.setText(registration.createtime);
        etResion.setText(registration.reason);
        // Each image is loaded asynchronously into its view after its path passes through
        // ImageUrl.convert.
        Glide.with(this).load(ImageUrl.convert(registration.head)).into(ivHead);
        Glide.with(this).load(ImageUrl.convert(registration.idcarda)).into(ivIda);
        Glide.with(this).load(ImageUrl.convert(registration.idcardb)).into(ivIdb);
        // When other is null there is no grid adapter and no click listeners, so neither the grid
        // nor the ID images respond to taps.
        if (registration.other != null) {
            gridAdpter = new GridViewAdapter(this, registration.other);
            gvImage.setAdapter(gridAdpter);
            // Copies other into an ArrayList because putStringArrayListExtra needs that type.
            urls = new ArrayList<String>();
            for (String url : registration.other) {
                urls.add(url);
            }
            // Holds the two ID-card paths in order a then b for the viewer.
            images = new ArrayList<String>();
            images.add(registration.idcarda);
            images.add(registration.idcardb);

            gvImage.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> v, View parent, int position, long id) {
                    gridAdpter.getItem(position);
                    Intent intent = new Intent(RegistrationItemActivity.this, ImageActivity.class);
                    // The tapped position lets the viewer start at the matching entry of urls.
                    intent.putStringArrayListExtra("list", urls);
                    intent.putExtra("position", position);
                    startActivity(intent);
                }
            });
            ivIda.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent77 = new Intent(getApplicationContext(), ImageActivity.class);
                    // Both ID images send the same two-item list with no position, so the viewer
                    // gets no starting index from either tap.
                    intent77.putExtra("list", images);
                    startActivity(intent77);
                }
            });
            ivIdb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent78 = new Intent(getApplicationContext(), ImageActivity.class);
                    intent78.putExtra("list", images);
                    startActivity(intent78);
                }
            });

        }
    }

    @Override
    protected RegistrationItemPresenter createPresenter() {
        return new RegistrationItemPresenter();
    }
}
