/*
 * Screen where the user types a question and submits it along with an id handed over by the screen
 * that opened it. Pressing submit passes the text and id to the presenter. The presenter reports
 * success through submitSuccess, which brings QuestionActivity to the top and closes this screen.
 * The nav-bar back arrow and the system back button both go through onFinish, so a
 * QuestionActivity is always left to return to.
 */
package com.prirolix.ischool.tv.factor;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.OnClick;

import com.calmeto.base.BaseActivity2;
import com.calmeto.common.AppManager;
import com.prirolix.ischool.R;
import com.prirolix.ischool.presenter.PostQuestionPresenter;
import com.prirolix.ischool.view.PostQuestionView;
import com.prirolix.ischool.widget.NavBar;

/**
 * 提问
 */
public class PostQuestionActivity extends BaseActivity2<PostQuestionView, PostQuestionPresenter> implements
        PostQuestionView {
    @Bind(R.id.nav)                NavBar nav;
    @Bind(R.id.et_question)        EditText etQuestion;
    @Bind(R.id.btn_submit)        Button   btnSubmit;
    private String id;

    /**
     * init reads back the id extra. QuestionDetialActivity passes its own id, and QuestionActivity
     * passes an empty string.
     */
    public static Intent getLaunchIntent(Context context, String id) {
        return new Intent(context, PostQuestionActivity.class).putExtra("id",id);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ac_post_question;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        id = getIntent().getStringExtra("id");
        nav.setTitle("提问");
        nav.setOnBackClickedListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onFinish();
            }
        });
    }

    @Override
    protected PostQuestionPresenter createPresenter() {
        return new PostQuestionPresenter();
    }

    @Override
    public void submitSuccess() {
        // FLAG_ACTIVITY_CLEAR_TOP removes any activities above an existing QuestionActivity
        // instead of stacking a second list screen.
        startActivity(QuestionActivity.getLaunchIntent(getViewContext())
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        finish();
    }

    @OnClick(R.id.btn_submit)
    public void onViewClicked() {
        // String.valueOf turns the Editable into plain text. The id is the value init read from
        // the intent.
        presenter.submit(String.valueOf(etQuestion.getText()),id);
    }

    @Override
    public void onBackPressed() {
        onFinish();
    }

    private void onFinish() {
        // A null lookup means AppManager tracks no QuestionActivity, so one is started before
        // finishing. Otherwise back would leave the question screens altogether.
        if (AppManager.getAppManager().getActivity(QuestionActivity.class) == null){
            startActivity(QuestionActivity.getLaunchIntent(this));
        }
        finish();
    }
}
