/*
 * Shows the answers to one question, chosen by the id extra, in a list, and offers two actions.
 * init reads the id, asks the presenter for the first page, and then builds the adapter, which the
 * presenter fills through renderquestion. One button reopens PostQuestionActivity with this id and
 * closes this screen. The other submits the id, and the presenter's success callback returns to
 * QuestionActivity. Back returns to QuestionActivity, starting one if none is tracked.
 */
package com.prirolix.ischool.tv.factor;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import butterknife.Bind;
import butterknife.OnClick;

import com.calmeto.base.BaseActivity2;
import com.calmeto.common.AppManager;
import com.calmeto.utils.adapter.BaseAdapterHelper;
import com.calmeto.utils.adapter.normal.QuickAdapter;
import com.prirolix.ischool.R;
import com.prirolix.ischool.model.bean.QuestionDetial;
import com.prirolix.ischool.presenter.QuestionDetialPresenter;
import com.prirolix.ischool.view.QuestionDetialView;
import com.prirolix.ischool.widget.MyListView;
import com.prirolix.ischool.widget.NavBar;

import java.util.List;

/**
 * 回答详情页面
 */
public class QuestionDetialActivity extends BaseActivity2<QuestionDetialView, QuestionDetialPresenter> implements
        QuestionDetialView {
    @Bind(R.id.bt_dont)        Button     btDont;
    @Bind(R.id.bt_done)        Button     btDone;
    @Bind(R.id.nav)            NavBar     nav;
    @Bind(R.id.mv_question)    MyListView mvQuestion;
    /**
     * Set in init from the intent; QuestionActivity supplies a question's topicnum here. Both
     * button handlers use it.
     */
    private String                   id;
    private QuickAdapter<QuestionDetial> adapter;

    public static Intent getLaunchIntent(Context context, String id) {
        return new Intent(context, QuestionDetialActivity.class).putExtra("id", id);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ac_question_detial;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        nav.setTitle("答疑详情");
        nav.setOnBackClickedListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onFinish();
            }
        });
        id = getIntent().getStringExtra("id");
        Log.i("MSG","<><><><><><><>><<<<>>>>"+id);
        // renderquestion uses adapter, so the presenter's result must not arrive until initList
        // below has run.
        presenter.getData(true, id);
        initList();
    }

    private void initList() {
        // Each row shows only the item's content, bound to the title view of the row layout.
        adapter = new QuickAdapter<QuestionDetial>(this,R.layout.i_question_detial) {
            @Override
            protected void convert(BaseAdapterHelper helper, QuestionDetial item, int position) {
                helper.setText(R.id.title, item.content);
            }
        };
        mvQuestion.setAdapter(adapter);
    }

    @Override
    protected QuestionDetialPresenter createPresenter() {
        return new QuestionDetialPresenter();
    }



    @OnClick(R.id.bt_dont)
    public void onBtDontClicked() {
        // Forwards this question's id to PostQuestionActivity. Because this screen finishes, back
        // from there goes to QuestionActivity rather than here.
        startActivity(PostQuestionActivity.getLaunchIntent(getViewContext(),id));
        finish();
    }

    @OnClick(R.id.bt_done)
    public void onBtDoneClicked() {
        // The outcome arrives through submitSuccess.
        presenter.submit(id);
    }

    @Override
    public void renderquestion(boolean reload, List<QuestionDetial> questions) {
        adapter.replaceAll(questions);
    }

    @Override
    public void submitSuccess() {
        // Unlike PostQuestionActivity, no CLEAR_TOP flag is added, so a new QuestionActivity is
        // started on top.
        startActivity(QuestionActivity.getLaunchIntent(getViewContext()));
        finish();
    }

    @Override
    public void onBackPressed() {
        onFinish();
    }

    private void onFinish() {
        // Starts a QuestionActivity only when AppManager tracks none, so back always lands on the
        // question list.
        if (AppManager.getAppManager().getActivity(QuestionActivity.class) == null){
            startActivity(QuestionActivity.getLaunchIntent(this));
        }
        finish();
    }
}
