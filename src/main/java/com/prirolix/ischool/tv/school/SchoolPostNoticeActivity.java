/*
 * Lets the user write a notice title and body and post them through the presenter. Submit sends
 * the text of both inputs. Once the presenter reports success, the screen shows a toast, returns
 * RESULT_OK to the notice list so it reloads, and closes.
 */
package com.prirolix.ischool.tv.school;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.OnClick;

import com.calmeto.base.BaseActivity2;
import com.prirolix.ischool.R;
import com.prirolix.ischool.presenter.SchoolPostNoticePresenter;
import com.prirolix.ischool.view.SchoolPostNoticeView;
import com.prirolix.ischool.widget.NavBar;

public class SchoolPostNoticeActivity extends BaseActivity2<SchoolPostNoticeView, SchoolPostNoticePresenter>
        implements SchoolPostNoticeView {

    @Bind(R.id.nav)
    NavBar nav;
    @Bind(R.id.et_title)
    EditText etTitle;
    @Bind(R.id.et_detail)
    EditText etDetail;
    @Bind(R.id.place_holder)
    View placeHolder;
    @Bind(R.id.too_bar)
    Toolbar mToolbar;
    @Bind(R.id.btn_submit)
    Button btnSubmit;

    public static Intent getLaunchIntent(Context context) {
        return new Intent(context, SchoolPostNoticeActivity.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ac_post_notice;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        Log.i("msg","<<<<<<<<<<<<<<<<<<<<<");
        placeHolder.setVisibility(View.GONE);
        nav.setTitle(R.string.pn);
    }

    @Override
    protected SchoolPostNoticePresenter createPresenter() {
        return new SchoolPostNoticePresenter();
    }

    @OnClick(R.id.btn_submit)
    public void submit() {
        // The title and detail text go to the presenter as typed; no checks are made here.
        presenter.Schoolsubmit(getText(etTitle), getText(etDetail));
    }

    @Override
    public void submitSuccess() {
        showToast("发布成功");
        // The result must be set before finish so the calling notice list receives RESULT_OK and
        // reloads.
        setResult(RESULT_OK);
        finish();
    }
}
