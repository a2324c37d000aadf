/*
 * Attendance-record screen with a nav bar and a web view. Its overrides give the base class the
 * layout id, a new presenter and an init step that only sets the title.
 */
package com.prirolix.ischool.phone.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import butterknife.Bind;

import com.calmeto.base.BaseActivity2;
import com.prirolix.ischool.R;
import com.prirolix.ischool.presenter.CollectAttenPresenter;
import com.prirolix.ischool.view.CollectAttenView;
import com.prirolix.ischool.view.CollectionView;
import com.prirolix.ischool.widget.NavBar;

public class CollectAttenActivity extends BaseActivity2<CollectionView,CollectAttenPresenter> implements CollectAttenView{
    @Bind(R.id.nav)
    NavBar nav;
    @Bind(R.id.wv_attend)
    WebView wvAttend;
    private String url;

    /**
     * The launch intent carries no extras, so this screen takes no arguments from its caller.
     */
    public static Intent getLaunchIntent(Context context){
        return new Intent(context,CollectAttenActivity.class);
    }
    @Override
    protected int getLayoutId() {
        return R.layout.ac_collect_attend;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // nav must already be filled by the generated binder, or this call throws a
        // NullPointerException.
        nav.setTitle("考勤记录");
    }

    @Override
    protected CollectAttenPresenter createPresenter() {
        return new CollectAttenPresenter();
    }

    @Override
    public void Success() {

    }


}
