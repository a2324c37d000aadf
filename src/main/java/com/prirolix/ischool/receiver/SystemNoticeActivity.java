/*
 * A screen that shows a single system notice. Callers build the start intent with getLaunchIntent,
 * which stores the text under the "notice" extra. init reads that text back into the text view and
 * sets a fixed title on the nav bar.
 */
package com.prirolix.ischool.receiver;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.Bind;

import com.calmeto.base.BaseActivity;
import com.calmeto.base.BasePresenter;
import com.prirolix.ischool.R;
import com.prirolix.ischool.widget.NavBar;

public class SystemNoticeActivity extends BaseActivity {

    @Bind(R.id.nav)
    NavBar nav;
    @Bind(R.id.et_question)
    TextView etQuestion;

    public static Intent getLaunchIntent(Context context, String notice) {
        return new Intent(context, SystemNoticeActivity.class)
                .putExtra("notice", notice);
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ac_system_notice;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // This key must match the one written in getLaunchIntent; an intent without the extra
        // leaves the text view empty.
        String notice = getIntent().getStringExtra("notice");
        nav.setTitle("系统消息");
        etQuestion.setText(notice);
    }
}
