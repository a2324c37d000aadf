/*
 * Lets the user type and submit a question, passing the text and an id from the launching intent
 * to the presenter. After a successful submit it reopens the question list and closes itself.
 * Leaving by back press or by the nav back button also makes sure a question list exists to return
 * to.
 */
package com.prirolix.ischool.phone.factor;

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

public class PostQuestionActivity extends BaseActivity2<PostQuestionView,PostQuestionPresenter>
        implements PostQuestionView{
    @Bind(R.id.et_question)
    EditText etQuestion;
    @Bind(R.id.btn_submit)
    Button btnSubmit;
    @Bind(R.id.nav)
    NavBar nav;
    private String id;

    /**
     * The id travels as the "id" string extra. The question list launches this screen with an
     * empty string.
     */
    public static Intent getLaunchIntent(Context context,String id) {
        return new Intent(context, PostQuestionActivity.class)
                .putExtra("id",id);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ac_post_question;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // getStringExtra yields null if the launcher put no "id" extra.
        id=getIntent().getStringExtra("id");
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
        // Opens a fresh list after a successful post, in place of a list still below this screen.
        startActivity(QuestionActivity.getLaunchIntent(getViewContext())
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        finish();

    }

    @OnClick(R.id.btn_submit)
    public void onViewClicked() {
        // String.valueOf turns the editable text into a plain string before it goes to the
        // presenter together with id.
        presenter.submit(String.valueOf(etQuestion.getText()),id);
    }

    @Override
    public void onBackPressed() {
        onFinish();
    }

    private void onFinish() {
        // AppManager is asked for a live QuestionActivity. If none is found, a new one is started
        // first, so finishing this screen returns the user to the question list.
        if (AppManager.getAppManager().getActivity(QuestionActivity.class) == null) {
            startActivity(QuestionActivity.getLaunchIntent(this));
        }
        finish();
    }
}
