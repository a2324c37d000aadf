package com.prirolix.ischool.phone;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.calmeto.base.BaseActivity;
import com.calmeto.base.BasePresenter;
import com.prirolix.ischool.R;
import com.prirolix.ischool.widget.ConfiguredWebView;
import com.prirolix.ischool.widget.NavBar;

/**
 * Titled web page: loads url when it is non-empty, otherwise renders content as HTML. flag marks a
 * remote page (ad link, chat); there the back key first steps back through the page's history.
 */
public class WebActivity extends BaseActivity {

    NavBar nav;
    ConfiguredWebView web;

    /**
     * Copied from EXTRA_FLAG; only when it is true does the back key walk the page history.
     */
    private boolean remote;

    public static Intent getLaunchIntent(Context context, String title, String url, String content, boolean flag) {
        return new Intent(context, WebActivity.class)
                .putExtra("EXTRA_TITLE", title)
                .putExtra("EXTRA_URL", url)
                .putExtra("EXTRA_CONTENT", content)
                .putExtra("EXTRA_FLAG", flag);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ac_web;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        nav = (NavBar) findViewById(R.id.nav);
        web = (ConfiguredWebView) findViewById(R.id.web);
        Intent intent = getIntent();
        String title = intent.getStringExtra("EXTRA_TITLE");
        nav.setTitle(title == null ? "" : title);
        remote = intent.getBooleanExtra("EXTRA_FLAG", false);
        // Callers pass either null or "" for the part they do not use.
        String url = intent.getStringExtra("EXTRA_URL");
        // isEmpty covers both null and "", so either one sends the screen to the HTML branch.
        if (!TextUtils.isEmpty(url)) {
            web.loadUrl(url);
        } else {
            String content = intent.getStringExtra("EXTRA_CONTENT");
            web.loadHtml(content == null ? "" : content);
        }
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void onBackPressed() {
        // When there is no history left, back closes the screen as usual.
        if (remote && web != null && web.canGoBack()) {
            web.goBack();
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // A WebView is to be removed from the view tree before destroy(); nulling web turns a
        // second call and later back presses into no-ops.
        if (web != null) {
            web.detach();
            ((ViewGroup) web.getParent()).removeView(web);
            web.destroy();
            web = null;
        }
        super.onDestroy();
    }
}
