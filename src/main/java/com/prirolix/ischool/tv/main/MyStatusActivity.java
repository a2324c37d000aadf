/*
 * Shows the current user's enrollment record on one screen. The layout's views are injected into
 * the @Bind fields, and init sets the title. renderStatus, the MyStatusView callback, then fills
 * every label from a MyStatus and loads the avatar. The presenter comes from createPresenter, and
 * the activity keeps no state of its own beyond the view references.
 */
package com.prirolix.ischool.tv.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.bumptech.glide.Glide;
import com.calmeto.base.BaseActivity;
import com.prirolix.ischool.R;
import com.prirolix.ischool.model.bean.MyStatus;
import com.prirolix.ischool.presenter.MyStatusPresenter;
import com.prirolix.ischool.util.ImageUrl;
import com.prirolix.ischool.view.MyStatusView;
import com.prirolix.ischool.widget.NavBar;

public class MyStatusActivity extends BaseActivity<MyStatusView, MyStatusPresenter> implements MyStatusView {
    @Bind(R.id.nav)
    NavBar nav;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_gender)
    TextView tvGender;
    @Bind(R.id.tv_birth)
    TextView tvBirth;
    @Bind(R.id.tv_join_date)
    TextView tvJoinDate;
    @Bind(R.id.tv_end_date)
    TextView tvEndDate;
    @Bind(R.id.tv_school)
    TextView tvSchool;
    @Bind(R.id.tv_address)
    TextView tvAddress;
    @Bind(R.id.tv_major)
    TextView tvMajor;
    @Bind(R.id.tv_type)
    TextView tvType;
    @Bind(R.id.tv_no)
    TextView tvNo;
    @Bind(R.id.tv_result)
    TextView tvResult;
    @Bind(R.id.iv_avatar)
    ImageView ivAvatar;

    /**
     * Callers start the screen through this intent. It carries no extras, so everything shown
     * comes from renderStatus.
     */
    public static Intent getLaunchIntent(Context context) {
        return new Intent(context, MyStatusActivity.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ac_my_status;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        nav.setTitle(R.string.status);
    }

    @Override
    protected MyStatusPresenter createPresenter() {
        return new MyStatusPresenter();
    }

    @Override
    public void renderStatus(MyStatus status) {
        tvName.setText(status.name);
        // A gender of 0 shows the female label, and any other value, such as 1 or 2, shows the
        // male label.
        tvGender.setText(status.gender == 0 ? "女" : "男");
        tvBirth.setText(status.birthday);
        tvJoinDate.setText(status.joinDate);
        // The two strings are joined with no separator: gname "A" and cname "B" give "AB", and a
        // null part prints as "null".
        tvEndDate.setText(status.gname + status.cname);
        tvSchool.setText(status.school);
        tvAddress.setText(status.address);
        tvMajor.setText(status.major);
        tvType.setText(status.type);
        tvNo.setText(status.no);
        tvResult.setText(status.conclusion);
        // A null or empty avatar leaves ivAvatar with whatever the layout gives it. Otherwise the
        // stored value is turned into a loadable URL by ImageUrl.convert before Glide fetches it
        // into the view.
        if (!TextUtils.isEmpty(status.avatar)) {
            Glide.with(this).load(ImageUrl.convert(status.avatar)).into(ivAvatar);
        }
    }
}
