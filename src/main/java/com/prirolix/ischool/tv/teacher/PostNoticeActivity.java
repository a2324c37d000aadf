/*
 * Collects a title and a detail text and posts them as a notice. The presenter call depends on
 * UserHelper.isManager. The submit button calls submit through a debounced click. On submitSuccess
 * the screen shows a toast, sets RESULT_OK and closes, so a caller that started it for a result
 * learns that the post went through.
 */
package com.prirolix.ischool.tv.teacher;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.OnClick;

import com.calmeto.base.BaseActivity;
import com.prirolix.ischool.R;
import com.prirolix.ischool.presenter.PostNoticePresenter;
import com.prirolix.ischool.util.UserHelper;
import com.prirolix.ischool.view.PostNoticeView;
import com.prirolix.ischool.widget.NavBar;

public class PostNoticeActivity extends BaseActivity<PostNoticeView,PostNoticePresenter>implements PostNoticeView{

    public static Intent getLaunchIntent(Context context){
        return new Intent(context,PostNoticeActivity.class);
    }

    @Bind(R.id.nav)
    NavBar nav;
    @Bind(R.id.place_holder)
    View placeHolder;
    @Bind(R.id.too_bar)
    Toolbar tooBar;
    @Bind(R.id.et_title)
    EditText etTitle;
    @Bind(R.id.et_detail)
    EditText etDetail;
    @Bind(R.id.btn_submit)
    Button btnSubmit;

    @Override
    protected int getLayoutId() {
        return R.layout.ac_post_notice;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // The placeholder view is hidden on every start, and nothing in this class shows it again.
        placeHolder.setVisibility(View.GONE);
        nav.setTitle(R.string.pn);

    }

    @Override
    protected PostNoticePresenter createPresenter() {
        return new PostNoticePresenter();
    }

    @OnClick(R.id.btn_submit)
    public void submit(){
        // Managers go through Schoolsubmit and all other users through submit; both calls receive
        // the same two field texts.
        if (UserHelper.isManager()) {
            presenter.Schoolsubmit(getText(etTitle), getText(etDetail));

        }else {
            presenter.submit(getText(etTitle), getText(etDetail));
        }
    }

    @Override
    public void submitSuccess() {
        showToast( "发布成功");
        // The result is set before finish so that the caller's onActivityResult receives
        // RESULT_OK.
        setResult(Activity.RESULT_OK);
        finish();
    }
}
