/*
 * Role-choice screen with student, teacher and school buttons whose clicks reach it through its
 * ViewBinder. All three handlers start LoginActivity with identical arguments (this, null), so the
 * chosen button makes no difference to the screen that opens. It uses layout ac_entry, has no
 * presenter, and its init does nothing.
 */
package com.prirolix.ischool.phone.entry;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import butterknife.OnClick;

import com.calmeto.base.BaseActivity;
import com.calmeto.base.BasePresenter;
import com.prirolix.ischool.R;
import com.prirolix.ischool.phone.account.LoginActivity;

public class EntryActivity extends BaseActivity {

    /**
     * The intent carries no extras, so callers only choose the context.
     */
    public static Intent getLaunchIntent(Context context){
        return new Intent(context, EntryActivity.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ac_entry;
    }

    @Override
    protected void init(Bundle savedInstanceState) {

    }

    @Override
    protected BasePresenter createPresenter() {
        // Returns null because this screen has no presenter logic.
        return null;
    }

    @OnClick(R.id.student)
    public void toStudent() {
        startActivity(LoginActivity.getLaunchIntent(this, null));
    }

    @OnClick(R.id.teacher)
    public void toTeacher() {
        startActivity(LoginActivity.getLaunchIntent(this, null));
    }

    @OnClick(R.id.school)
    public void toSchool() {
        startActivity(LoginActivity.getLaunchIntent(this, null));
    }
}
