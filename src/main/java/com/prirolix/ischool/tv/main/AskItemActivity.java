/*
 * Leave-detail screen that reads an Ask and a type string from the launch intent. For a head
 * teacher with type "2" it hides the nav bar and sizes a placeholder to the status bar height;
 * otherwise it hides the placeholder and titles the nav. It then picks a detail URL for the ask's
 * id from the type. submitSuccess shows an approval toast, and onFinish returns to the decision
 * list or the leave list depending on the user's role.
 */
package com.prirolix.ischool.tv.main;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;

import com.calmeto.base.BaseActivity;
import com.calmeto.common.AppManager;
import com.calmeto.utils.DisplayUtil;
import com.calmeto.utils.PreferencesHelper;
import com.prirolix.ischool.R;
import com.prirolix.ischool.model.bean.Ask;
import com.prirolix.ischool.presenter.AskItemPresenter;
import com.prirolix.ischool.tv.teacher.DecideAskActivity;
import com.prirolix.ischool.util.UserHelper;
import com.prirolix.ischool.view.AskItemView;
import com.prirolix.ischool.widget.NavBar;

import java.lang.reflect.Field;

public class AskItemActivity extends BaseActivity<AskItemView, AskItemPresenter> implements AskItemView {

    /**
     * The Ask travels as a Serializable extra under "ask". The type is "1" when launched from
     * AskActivity, and it decides both the header layout and the URL.
     */
    public static Intent getLaunchIntent(Context context, Ask ask, String type) {
        Intent intent = new Intent(context, AskItemActivity.class);
        intent.putExtra("ask", ask);
        intent.putExtra("type", type);
        return intent;
    }

    @Bind(R.id.nav)
    NavBar nav;
    @Bind(R.id.place_holder)
    View placeHolder;

    private String url;
    private String opinion;
    private String type;

    @Override
    public void submitSuccess() {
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

        if (UserHelper.isHeadTeacher() && type.equals("2")) {
            nav.setVisibility(View.GONE);

            //获取status_bar_height资源的ID
            int result = 0;
            // The internal dimen class's status_bar_height field holds a resource id. Any failure
            // in the reflection or the lookup leaves result at 0.
            try {
                Class<?> c = Class.forName("com.android.internal.R$dimen");
                Object o = c.newInstance();
                Field field = c.getField("status_bar_height");
                int x = Integer.parseInt(field.get(o).toString());
                result = getViewContext().getResources().getDimensionPixelSize(x);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // A zero or missing height falls back to 25 dip, converted to pixels by DisplayUtil.
            if (result <= 0) {
                result = DisplayUtil.dip2px(getViewContext(), 25);
            }
            // The cast requires placeHolder's parent to be a LinearLayout.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) placeHolder.getLayoutParams();
            params.height = result;
            placeHolder.setLayoutParams(params);
            // The placeholder is visible only on API 19 and above when the stored KEY_TV flag is
            // false. Otherwise it is hidden, even though its height was set.
            if (Build.VERSION.SDK_INT >= 19 && !PreferencesHelper.getData("KEY_TV", Boolean.class)) {
                placeHolder.setVisibility(View.VISIBLE);
            } else {
                placeHolder.setVisibility(View.GONE);
            }
        } else {
            Log.i("msg", "<<<<<<<<<<<<<<<<<<<<<");
            placeHolder.setVisibility(View.GONE);
            nav.setTitle("请假详情");
        }

        // Types "1" and "2" each choose a leave-details endpoint with ask.id appended as the id
        // parameter; any other type leaves url null.
        if (type.equals("1")) {
            url = "https://www.campus-portal.example/smartcampus/service/leave/details?id=" + ask.id;
        }
        if (type.equals("2")) {
            Log.i("msg", ">>>>>>>>>>>>>>>>>>>>" + ask.id);
            url = "https://www.campus-portal.example/smartcampus/service/teacherleave/details?id=" + ask.id;
        }
    }

    @Override
    protected AskItemPresenter createPresenter() {
        return new AskItemPresenter();
    }

    private void onFinish() {
        // AppManager is checked so that a list screen is started only when none is already alive,
        // before this one finishes.
        if (UserHelper.isTeacher()) {
            if (AppManager.getAppManager().getActivity(DecideAskActivity.class) == null) {
                startActivity(DecideAskActivity.getLaunchIntent(this));
            }
        } else {
            if (AppManager.getAppManager().getActivity(AskActivity.class) == null) {
                startActivity(AskActivity.getLaunchIntent(this));
            }
        }
        finish();
    }

}
