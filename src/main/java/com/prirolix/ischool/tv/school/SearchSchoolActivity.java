/*
 * Lets the user search for a school, either by typing in the nav bar's search field or by tapping
 * a past search. The activity only forwards input to SearchSchoolPresenter and then redraws what
 * the presenter reports through the SearchSchoolView callbacks: the history list, the empty hint,
 * and searchSuccess, which closes the screen. Clearing history must first be confirmed in a
 * dialog.
 */
package com.prirolix.ischool.tv.school;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.calmeto.base.BaseActivity;
import com.calmeto.utils.adapter.BaseAdapterHelper;
import com.calmeto.utils.adapter.normal.QuickAdapter;
import com.prirolix.ischool.R;
import com.prirolix.ischool.presenter.SearchSchoolPresenter;
import com.prirolix.ischool.view.SearchSchoolView;
import com.prirolix.ischool.widget.NavBar;

import java.util.List;

public class SearchSchoolActivity extends BaseActivity<SearchSchoolView, SearchSchoolPresenter> implements SearchSchoolView {

    @Bind(R.id.nav)
    NavBar nav;

    public static Intent getLaunchIntent(Context context) {
        return new Intent(context, SearchSchoolActivity.class);
    }

    @Bind(R.id.lv_history)
    ListView lvHistory;
    @Bind(R.id.tv_empty)
    TextView tvEmpty;

    @Override
    protected int getLayoutId() {
        return R.layout.ac_search_school;
    }

    private QuickAdapter<String> adapter;

    @Override
    protected void init(Bundle savedInstanceState) {
        nav.showSearch();
        // The right-hand text works as the search button. It reads the search text at tap time, so
        // whatever is typed at that moment is sent.
        nav.showRightText(R.string.search, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.search(nav.getSearchText());
            }
        });

        // Each history row shows only the stored string. The adapter starts empty until
        // renderHistory fills it.
        adapter = new QuickAdapter<String>(this, R.layout.i_history) {
            @Override
            protected void convert(BaseAdapterHelper helper, String item, int position) {
                helper.setText(R.id.text, item);
            }
        };
        lvHistory.setAdapter(adapter);
        lvHistory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping a past entry runs the search again with that exact string, the same path
                // as the search button.
                presenter.search(adapter.getItem(position));
            }
        });
    }

    @Override
    protected SearchSchoolPresenter createPresenter() {
        return new SearchSchoolPresenter();
    }

    @Override
    public void showEmptyHint() {
        // The list and the hint are toggled together so only one of them is visible.
        lvHistory.setVisibility(View.GONE);
        tvEmpty.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideEmptyHint() {
        lvHistory.setVisibility(View.VISIBLE);
        tvEmpty.setVisibility(View.GONE);
    }

    @Override
    public void renderHistory(List<String> history) {
        // replaceAll swaps the whole contents, so each call shows exactly the history passed in.
        adapter.replaceAll(history);
    }

    @Override
    public void searchSuccess() {
        finish();
    }

    @OnClick(R.id.tv_clear)
    public void clear() {
        // Only the positive button reaches the presenter; cancelling or dismissing the dialog
        // leaves history as it is.
        new MaterialDialog.Builder(this)
                .title(R.string.hint)
                .content(R.string.search_clear_hint)
                .negativeText(R.string.cancel)
                .positiveText(R.string.ok)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        presenter.clear();
                    }
                }).show();
    }
}
