/*
 * Lists the user's questions in a pull-to-refresh list that loads more pages as it scrolls, and
 * links to asking a question and to reading answers. The layout calls onRefreshing and onLoading,
 * which ask the presenter for the first page (true) or the next page (false). The presenter
 * replies through the QuestionView methods to fill the adapter, toggle the empty hint, and stop or
 * disable the loading indicators. Tapping an item opens its detail and closes this screen. Leaving
 * by back makes sure MainActivity exists.
 */
package com.prirolix.ischool.tv.factor;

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
import com.prirolix.ischool.presenter.QuestuionPresenter;
import com.prirolix.ischool.tv.MainActivity;
import com.prirolix.ischool.view.QuestionView;
import com.prirolix.ischool.widget.NavBar;

import java.util.List;

/**
 * 我的提问
 */
public class QuestionActivity extends BaseActivity2<QuestionView, QuestuionPresenter> implements QuestionView,
        PtrAutoLoadMoreLayout.RefreshLoadCallback {
    @Bind(R.id.nav)
    NavBar                                            nav;
    @Bind(R.id.ptr_question)
    PtrAutoLoadMoreLayout<AutoLoadMoreListView> ptrQuestion;
    @Bind(R.id.empty)
    TextView                              empty;
    /**
     * Created in init and shared by the list, the item-click handler and the render and empty-hint
     * methods. None of these may run before init.
     */
    private QuestionAdapter adapter;


    public static Intent getLaunchIntent(Context context) {
        return new Intent(context, QuestionActivity.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ac_question;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        nav.setTitle("我的提问");
        // The right-hand nav text opens PostQuestionActivity with an empty id.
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
        adapter = new QuestionAdapter(getViewContext());
        ptrQuestion.getPtrView().setAdapter(adapter);
        ptrQuestion.setRefreshLoadCallback(this);
        // The tapped item's topicnum becomes the detail screen's id. This screen finishes, and the
        // detail screen's own back handling restarts it if it is not tracked.
        ptrQuestion.getPtrView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Question detial = adapter.getItem(position);
                startActivity(QuestionDetialActivity.getLaunchIntent(getViewContext(),detial.topicnum));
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
        // Shows the refresh indicator when the presenter starts a load.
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
        // Once the presenter reports the last page, scroll-triggered loads stay off until
        // onRefreshing turns them back on.
        ptrQuestion.disableLoading();
    }

    @Override
    public void onLoading(PtrFrameLayout frame) {
        presenter.getData(false);
    }

    @Override
    public void onRefreshing(PtrFrameLayout frame) {
        // Loading is re-enabled first so that load-more works again after an earlier
        // onAllPageLoaded.
        ptrQuestion.enableLoading();
        // Only a refresh that is not an auto refresh asks the presenter for page one from this
        // callback.
        if (!frame.isAutoRefresh()) {
            presenter.getData(true);
        }
    }

    @Override
    public void onBackPressed() {
        onFinish();
    }

    private void onFinish() {
        // If AppManager tracks no MainActivity, one is started so that finishing does not leave
        // the app without a home screen.
        if (AppManager.getAppManager().getActivity(MainActivity.class) == null){
            startActivity(MainActivity.getLaunchIntent(this));
        }
        finish();
    }

    //渲染数据
    @Override
    public void renderAsk(boolean reload, List<Question> questions) {
        // reload is not consulted here. The adapter receives the whole list passed in through
        // replaceAll.
        adapter.replaceAll(questions);
    }

    @Override
    public void hideEmptyHint() {
        // Hiding the hint also makes the list visible again. showEmptyHint below clears the
        // adapter but leaves the list's visibility unchanged.
        empty.setVisibility(View.GONE);
        ptrQuestion.setVisibility(View.VISIBLE);
    }

    @Override
    public void showEmptyHint() {
        empty.setVisibility(View.VISIBLE);
        adapter.clear();
    }

}
