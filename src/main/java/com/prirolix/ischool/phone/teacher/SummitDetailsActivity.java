/*
 * Shows one submitted homework, passed in as a Serializable CheckWork extra, and lets the teacher
 * enter a score and a remark. The submitted images fill a grid, and tapping one opens
 * ImageActivity on the full list at that position. The submit button hands the CheckWork and the
 * trimmed inputs to SummitDetailsPresenter, and uploadSuccess closes the screen after a toast.
 */
package com.prirolix.ischool.phone.teacher;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.calmeto.base.BaseActivity;
import com.prirolix.ischool.R;
import com.prirolix.ischool.adapter.GridViewAdapter;
import com.prirolix.ischool.image.ImageActivity;
import com.prirolix.ischool.model.bean.CheckWork;
import com.prirolix.ischool.presenter.SummitDetailsPresenter;
import com.prirolix.ischool.view.SummitDetailsView;
import com.prirolix.ischool.widget.NavBar;

import java.util.ArrayList;
import java.util.Collections;

/**
 * One student's submitted homework, with a score and a comment the teacher sends back.
 */
public class SummitDetailsActivity extends BaseActivity<SummitDetailsView, SummitDetailsPresenter> implements SummitDetailsView {

    NavBar nav;
    TextView tvName;
    TextView tvSubject;
    TextView tvUptime;
    GridView gvImage;
    EditText etScore;
    EditText etRemark;

    /**
     * Kept as a field because the submit listener reads it long after init has returned.
     */
    private CheckWork checkWork;

    public static Intent getLaunchIntent(Context context, CheckWork checkWork) {
        return new Intent(context, SummitDetailsActivity.class)
                .putExtra("EXTRA_CHECK_WORK", checkWork);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ac_summit_details;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        nav = (NavBar) findViewById(R.id.nav);
        tvName = (TextView) findViewById(R.id.tv_name);
        tvSubject = (TextView) findViewById(R.id.tv_subject);
        tvUptime = (TextView) findViewById(R.id.tv_uptime);
        gvImage = (GridView) findViewById(R.id.gv_image);
        etScore = (EditText) findViewById(R.id.et_score);
        etRemark = (EditText) findViewById(R.id.et_remark);
        nav.setTitle("作业批改");
        checkWork = (CheckWork) getIntent().getSerializableExtra("EXTRA_CHECK_WORK");
        // A missing extra leaves the form empty, and returning here also skips wiring the submit
        // button, so nothing can be sent.
        if (checkWork == null) return;
        tvName.setText(checkWork.uname);
        tvSubject.setText(checkWork.subject);
        tvUptime.setText(checkWork.uptime);
        // Work that was already marked (state != 0) opens with its score and comment filled in.
        if (checkWork.state != 0) {
            etScore.setText(checkWork.score);
            etRemark.setText(checkWork.remark);
        }
        if (checkWork.images != null) {
            // ImageActivity receives the urls as an ArrayList extra, so the array is copied into a
            // list, while the grid adapter gets the array itself. With three images, tapping the
            // second sends position 1 together with all three urls.
            final ArrayList<String> urls = new ArrayList<>();
            Collections.addAll(urls, checkWork.images);
            gvImage.setAdapter(new GridViewAdapter(this, checkWork.images));
            gvImage.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent = new Intent(SummitDetailsActivity.this, ImageActivity.class);
                    intent.putStringArrayListExtra("list", urls);
                    intent.putExtra("position", position);
                    startActivity(intent);
                }
            });
        }
        findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both inputs are trimmed but not checked here; empty strings are passed to the
                // presenter as they are.
                presenter.upload(checkWork, getText(etScore).trim(), getText(etRemark).trim());
            }
        });
    }

    @Override
    protected SummitDetailsPresenter createPresenter() {
        return new SummitDetailsPresenter();
    }

    @Override
    public void uploadSuccess() {
        // Finishing after the toast returns the teacher to the screen that opened this one.
        showToast(R.string.submit_success);
        finish();
    }
}
