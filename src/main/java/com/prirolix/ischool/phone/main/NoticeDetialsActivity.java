/*
 * Shows one notice passed in the launch intent as a Serializable extra: init reads it back, sets a
 * fixed title, fills the title and date views and renders the notice's content as HTML in the
 * configured web view. No presenter is created. onDestroy tears the web view down before the
 * activity itself is destroyed.
 */
package com.prirolix.ischool.phone.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calmeto.base.BaseActivity;
import com.calmeto.base.BasePresenter;
import com.prirolix.ischool.R;
import com.prirolix.ischool.model.bean.Notice;
import com.prirolix.ischool.widget.ConfiguredWebView;
import com.prirolix.ischool.widget.NavBar;

/**
 * One notice: its title and date, and its content rendered as HTML.
 */
public class NoticeDetialsActivity extends BaseActivity {

    NavBar nav;
    TextView tvTitle;
    TextView tvDate;
    ConfiguredWebView web;

    public static Intent getLaunchIntent(Context context, Notice notice) {
        return new Intent(context, NoticeDetialsActivity.class)
                .putExtra("EXTRA_NOTICE", notice);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ac_notice_detials;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        nav = (NavBar) findViewById(R.id.nav);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvDate = (TextView) findViewById(R.id.tv_date);
        web = (ConfiguredWebView) findViewById(R.id.web);
        nav.setTitle("通知详情");
        Notice notice = (Notice) getIntent().getSerializableExtra("EXTRA_NOTICE");
        // Without a notice the fixed screen title is still shown, but the title, date and page
        // stay empty.
        if (notice == null) return;
        tvTitle.setText(notice.title);
        tvDate.setText(notice.date);
        // A null content becomes an empty page rather than being handed to loadHtml.
        web.loadHtml(notice.content == null ? "" : notice.content);
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void onDestroy() {
        // The view is detached, taken out of its parent and then destroyed; web is set to null
        // afterwards, so a second pass does nothing.
        if (web != null) {
            web.detach();
            ((ViewGroup) web.getParent()).removeView(web);
            web.destroy();
            web = null;
        }
        super.onDestroy();
    }
}
