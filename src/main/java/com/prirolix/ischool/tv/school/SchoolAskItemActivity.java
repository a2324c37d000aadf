/*
 * Shows the details screen for one leave request. init reads the Ask and a type string from the
 * launch extras. For manager or master users it hides the nav bar and sizes a placeholder view to
 * the status bar height; for other users it hides the placeholder and titles the nav bar. The type
 * then picks either the leave or the teacherleave details URL, built from the ask id. onFinish
 * returns to the list screen that matches the user's role and then closes this one.
 */
package com.prirolix.ischool.tv.school;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;

import com.calmeto.base.BaseActivity2;
import com.calmeto.common.AppManager;
import com.calmeto.utils.DisplayUtil;
import com.calmeto.utils.PreferencesHelper;
import com.prirolix.ischool.R;
import com.prirolix.ischool.model.bean.Ask;
import com.prirolix.ischool.presenter.SchoolAskItemPresenter;
import com.prirolix.ischool.tv.main.AskActivity;
import com.prirolix.ischool.tv.teacher.TeacherAskActivity;
import com.prirolix.ischool.util.UserHelper;
import com.prirolix.ischool.view.SchoolAskItemView;
import com.prirolix.ischool.widget.NavBar;

import java.lang.reflect.Field;

public class SchoolAskItemActivity extends BaseActivity2<SchoolAskItemView, SchoolAskItemPresenter> implements SchoolAskItemView {
    @Bind(R.id.nav)
    NavBar nav;
    private String opinion;

    @Bind(R.id.place_holder)
    View placeHolder;


    /**
     * init reads both extras: the Ask is read back as a Serializable, and type is compared against
     * "1" and "2".
     */
    public static Intent getLaunchIntent(Context context, Ask ask, String type) {
        Intent intent = new Intent(context, SchoolAskItemActivity.class);
        intent.putExtra("ask", ask);
        intent.putExtra("type", type);
        return intent;
    }

    private String type;


    /**
     *  审批请假
     * */
    @Override
    public void submitSuccess() {
        // Only shows a toast; the screen stays open.
        showToast("已同意");

    }

    @Override
    protected int getLayoutId() {
        return R.layout.ac_ask_item;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        placeHolder.setBackgroundColor(ContextCompat.getColor(getViewContext(), R.color.main));
        Ask ask = (Ask) getIntent().getSerializableExtra("ask");
        type = getIntent().getStringExtra("type");
        if (UserHelper.isManager() || UserHelper.isMaster()) {
            nav.setVisibility(View.GONE);
            int statusBarHeight = 0;
            try {
                // Looks up the platform's internal status_bar_height dimen id by reflection; any
                // failure is caught and leaves the height at 0.
                Class<?> c = Class.forName("com.android.internal.R$dimen");
                Object obj = c.newInstance();
                Field field = c.getField("status_bar_height");
                int x = Integer.parseInt(field.get(obj).toString());
                statusBarHeight = getViewContext().getResources().getDimensionPixelSize(x);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Falls back to 25dp, converted by DisplayUtil.dip2px, when reflection failed or gave
            // no height.
            if (statusBarHeight <= 0) {
                statusBarHeight = DisplayUtil.dip2px(getViewContext(), 25);
            }
            // The cast expects the placeholder's layout params to be LinearLayout params. The
            // height is set before visibility is chosen, so it is already correct if the
            // placeholder is shown.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) placeHolder.getLayoutParams();
            layoutParams.height = statusBarHeight;
            placeHolder.setLayoutParams(layoutParams);
            // Below API 19, or when the stored KEY_TV preference is true, the placeholder is
            // hidden so no status-bar gap is reserved.
            if (Build.VERSION.SDK_INT < 19 || PreferencesHelper.getData("KEY_TV", Boolean.class)) {
                placeHolder.setVisibility(View.GONE);
            } else {
                placeHolder.setVisibility(View.VISIBLE);
            }
        } else {
            placeHolder.setVisibility(View.GONE);
            nav.setTitle("请假详情");
        }


        // If type is neither "1" nor "2", url is not assigned here.
        if (type.equals("1")) {
            url = "https://www.campus-service.example/smartcampus/service/leave/details?id=" + ask.id;
        }
        if (type.equals("2")) {
            url = "https://www.campus-service.example/smartcampus/service/teacherleave/details?id=" + ask.id;
        }
    }

    /**
     * Holds the details URL that init builds from the type and the ask id.
     */
    private String url;

    @Override
    protected SchoolAskItemPresenter createPresenter() {
        return new SchoolAskItemPresenter();
    }

    /**
     * Starts the role's list activity only when AppManager reports none is open, so no duplicate
     * is stacked. Teachers go to TeacherAskActivity, managers to TeacherDecideAskActivity and
     * everyone else to AskActivity; this screen finishes in every case.
     */
    private void onFinish() {
        if (UserHelper.isTeacher()) {
            if (AppManager.getAppManager().getActivity(TeacherAskActivity.class) == null) {
                //回到老师请假审批界面
                startActivity(TeacherAskActivity.getLaunchIntent(this));
            }
        } else if (UserHelper.isManager()) {
            if (AppManager.getAppManager().getActivity(TeacherDecideAskActivity.class) == null) {
                //回到老师请假审批界面
                startActivity(TeacherDecideAskActivity.getLaunchIntent(this));
            }
        } else {
            if (AppManager.getAppManager().getActivity(AskActivity.class) == null) {
                startActivity(AskActivity.getLaunchIntent(this));
            }
        }
        finish();
    }


}
