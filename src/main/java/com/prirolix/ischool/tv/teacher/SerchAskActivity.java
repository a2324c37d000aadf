/*
 * Search screen: the nav bar's search box and right-hand button send the typed text to
 * SearchAskPresenter, and past queries listed below can be tapped to search again. The presenter
 * drives the view through renderHistory, showEmptyHint and hideEmptyHint, and searchSuccess closes
 * the screen. clear asks for confirmation before telling the presenter to drop the history.
 */
package com.prirolix.ischool.tv.teacher;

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
import com.prirolix.ischool.presenter.SearchAskPresenter;
import com.prirolix.ischool.view.SearchAskView;
import com.prirolix.ischool.widget.NavBar;

import java.util.List;

public class SerchAskActivity extends BaseActivity<SearchAskView, SearchAskPresenter> implements SearchAskView {

    @Bind(R.id.nav)
    NavBar nav;
    @Bind(R.id.lv_history)
    ListView lvHistory;
    @Bind(R.id.tv_empty)
    TextView tvEmpty;

    public static Intent getLaunchIntent(Context context) {
        return new Intent(context, SerchAskActivity.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ac_serch_ask;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        nav.showSearch();
        nav.showRightText(R.string.search, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.search(nav.getSearchText());
            }
        });

        // Each row shows one history string in R.id.text. The adapter is created in init, and
        // renderHistory relies on it already existing.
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
                // Searches with the tapped row's string exactly as stored, on the same path as
                // typed text.
                presenter.search(adapter.getItem(position));
            }
        });
    }

    @Override
    protected SearchAskPresenter createPresenter() {
        return new SearchAskPresenter();
    }

    private QuickAdapter<String> adapter;

    /**
     * The list and the empty text are toggled as a pair, so only one of them is visible at a time.
     */
    @Override
    public void showEmptyHint() {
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
        // replaceAll swaps the whole list, so each call delivers a full snapshot of the history
        // rather than an increment.
        adapter.replaceAll(history);
    }

    @Override
    public void searchSuccess() {
        finish();
    }

    @OnClick(R.id.tv_clear)
    public void clear() {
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
                })
                .show();
    }
}
