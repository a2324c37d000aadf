/*
 * Lists the user's questions in a pull-to-refresh list with load-more, an empty-state hint and a
 * nav action for posting a new question. The presenter fills the list through the QuestionView
 * methods, while the refresh and load-more callbacks ask it for the first or the next page.
 * Opening a question replaces this screen with the detail screen. Leaving falls back to the main
 * screen when none is open.
 */
package com.prirolix.ischool.phone.factor;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.Bind;

import com.calmeto.base.BaseActivity2;
import com.calmeto.common.AppManager;
import com.calmeto.views.cube.ptr.PtrFrameLayout;
import com.calmeto.views.ptr.layout.PtrAutoLoadMoreLayout;
import com.calmeto.views.ptr.loadmore.widget.AutoLoadMoreListView;
import com.prirolix.ischool.R;
import com.prirolix.ischool.adapter.QuestionAdapter;
import com.prirolix.ischool.model.bean.Question;
import com.prirolix.ischool.phone.MainActivity;
import com.prirolix.ischool.presenter.QuestuionPresenter;
import com.prirolix.ischool.view.QuestionView;
import com.prirolix.ischool.widget.NavBar;

import java.util.List;

public class QuestionActivity extends BaseActivity2<QuestionView, QuestuionPresenter>
        implements QuestionView, PtrAutoLoadMoreLayout.RefreshLoadCallback {
    @Bind(R.id.nav)
    NavBar nav;
    @Bind(R.id.ptr_question)
    PtrAutoLoadMoreLayout<AutoLoadMoreListView> ptrQuestion;
    @Bind(R.id.empty)
    TextView empty;
    private QuestionAdapter adapter;

    public static Intent getLaunchIntent(Context context){
        return new Intent(context,QuestionActivity.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ac_question;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        nav.setTitle("我的提问");
        // The right nav action opens the post screen with an empty id.
        nav.showRightText(R.string.question, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(PostQuestionActivity.getLaunchIntent(getViewContext(),""));
            }
        });
        nav.setOnBackClickedListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onFinish();
            }
        });
        adapter=new QuestionAdapter(getViewContext());
        ptrQuestion.getPtrView().setAdapter(adapter);
        ptrQuestion.setRefreshLoadCallback(this);
        ptrQuestion.getPtrView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // No header is added to this list, so position indexes the adapter directly. The
                // detail screen is opened by topicnum, and this list then finishes.
                Question question= (Question) adapter.getItem(position);
                startActivity(QuestionDetialActivity.getLaunchIntent(getViewContext(),question.topicnum));
                finish();
            }
        });
    }

    @Override
    protected QuestuionPresenter createPresenter() {
        return new QuestuionPresenter();
    }

    @Override
    public void showLoading() {
        ptrQuestion.setRefreshing();
    }

    @Override
    public void hideLoading() {
        onLoadingCompleted();
    }

    @Override
    public void onLoadingCompleted() {
        ptrQuestion.complete();
    }

    @Override
    public void onAllPageLoaded() {
        ptrQuestion.disableLoading();
    }

    @Override
    public void onLoading(PtrFrameLayout frame) {
        // false asks the presenter for the next page.
        presenter.getData(false);
    }

    @Override
    public void onRefreshing(PtrFrameLayout frame) {
        // Re-enables load-more turned off by onAllPageLoaded. An automatic refresh makes no
        // request here, while a user pull asks for the first page again.
        ptrQuestion.enableLoading();

        if (!frame.isAutoRefresh()) {
            presenter.getData(true);
        }
    }

    @Override
    public void onBackPressed() {
        onFinish();
    }

    private void onFinish() {
        // If AppManager has no live MainActivity, one is started before finishing, so the user
        // lands on the main screen.
        if (AppManager.getAppManager().getActivity(MainActivity.class) == null) {
            startActivity(MainActivity.getLaunchIntent(this));
        }
        finish();
    }

    @Override
    public void renderAsk(boolean reload, List<Question> questions) {
        // Replaces the adapter contents whatever the value of reload.
        adapter.replaceAll(questions);
    }

    @Override
    public void hideEmptyHint() {
        empty.setVisibility(View.GONE);
        ptrQuestion.setVisibility(View.VISIBLE);
    }

    @Override
    public void showEmptyHint() {
        // Shows the hint and empties the adapter but leaves the list's own visibility unchanged;
        // hideEmptyHint makes the list visible again.
        empty.setVisibility(View.VISIBLE);
        adapter.clear();
    }
}
