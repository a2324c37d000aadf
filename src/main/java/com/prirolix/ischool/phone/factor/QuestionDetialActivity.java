/*
 * Shows the details of one question, chosen by the "id" extra. The presenter loads a list of
 * QuestionDetial items, and each item's content fills one row of the list. One button passes the
 * same id to PostQuestionActivity and closes this screen. The other asks the presenter to submit
 * the id, and on success moves to QuestionActivity. Both the nav back button and the system back
 * key return to QuestionActivity.
 */
package com.prirolix.ischool.phone.factor;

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

public class QuestionDetialActivity extends BaseActivity2<QuestionDetialView, QuestionDetialPresenter> implements QuestionDetialView {
    @Bind(R.id.bt_dont)
    Button btDont;
    @Bind(R.id.bt_done)
    Button btDone;
    @Bind(R.id.nav)
    NavBar nav;
    @Bind(R.id.mv_question)
    MyListView mvQuestion;

    private QuickAdapter<QuestionDetial> adapter;
    private String id;

    /**
     * The "id" key must match the key that init reads back with getStringExtra.
     */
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
        // If the activity was started without the extra, id is null and is passed on unchanged to
        // the presenter and the button handlers.
        id=getIntent().getStringExtra("id");
        Log.i("MSG","<><><><><><><>><<<<>>>>"+id);
        presenter.getData(true,id);
        initList();
    }

    private void initList() {
        // Each row inflates i_question_detial, and convert puts only the item's content into its
        // title view.
        adapter=new QuickAdapter<QuestionDetial>(this, R.layout.i_question_detial) {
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
        // finish follows the launch, so going back from the post screen does not return to this
        // one.
        startActivity(PostQuestionActivity.getLaunchIntent(getViewContext(),id));
        finish();
    }

    @OnClick(R.id.bt_done)
    public void onBtDoneClicked() {
        presenter.submit(id);
    }

    @Override
    public void renderquestion(boolean reload, List<QuestionDetial> questions) {
        // The reload flag is ignored; every delivery replaces the whole list with the new items.
        adapter.replaceAll(questions);
    }

    @Override
    public void submitSuccess() {
        // After a successful submit, QuestionActivity is opened and this screen closes.
        startActivity(QuestionActivity.getLaunchIntent(getViewContext()));
        finish();
    }

    @Override
    public void onBackPressed() {
        onFinish();
    }

    /**
     * Finishes this screen, first starting QuestionActivity only when AppManager tracks no live
     * instance of it. The user therefore lands on a question list without a duplicate being
     * stacked.
     */
    private void onFinish() {
        if (AppManager.getAppManager().getActivity(QuestionActivity.class) == null)
            startActivity(QuestionActivity.getLaunchIntent(this));
        finish();
    }

}
