/*
 * Shows how many search results fall into each of three categories and opens a filtered list for
 * one of them. The launching intent carries a search type and a keyword. init reads them and asks
 * the presenter for the first page, placing the keyword in one of two argument positions depending
 * on the type. The presenter calls back renderSearchResult, which groups the results by category
 * and shows a row with a count for each non-empty group. Clicking a row opens
 * SearchResultListActivity with the same type and keyword plus that group's category string.
 */
package com.prirolix.ischool.phone.store;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.calmeto.base.BaseActivity;
import com.prirolix.ischool.R;
import com.prirolix.ischool.model.bean.ClassVideo;
import com.prirolix.ischool.tv.video.ClassVideoDetailActivity;
import com.prirolix.ischool.presenter.SearchProductPresenter;
import com.prirolix.ischool.view.SearchProductView;
import com.prirolix.ischool.widget.NavBar;

import java.util.ArrayList;
import java.util.List;

public class SearchResultActivity extends BaseActivity<SearchProductView, SearchProductPresenter>
        implements SearchProductView {
    @Bind(R.id.nav)
    NavBar nav;
    @Bind(R.id.empty)
    TextView empty;
    @Bind(R.id.ll_video)
    LinearLayout ll_video;
    @Bind(R.id.ll_kejian)
    LinearLayout ll_kejian;
    @Bind(R.id.ll_paper)
    LinearLayout ll_paper;
    @Bind(R.id.tv_video)
    TextView tv_video;
    @Bind(R.id.tv_kejian)
    TextView tv_kejian;
    @Bind(R.id.tv_paper)
    TextView tv_paper;
    /**
     * Search mode read from the launching intent. Only the value "1" is treated specially; any
     * other value, including null, takes the other branch.
     */
    private String seacherType;
    private String title;//搜索关键字

    @Override
    protected int getLayoutId() {
        return R.layout.ac_search_result;
    }

    /**
     * The extra keys written here must match the ones init reads back.
     */
    public static Intent getLaunchIntent(Context context, String seacherType, String title) {
        Intent intent = new Intent(context, SearchResultActivity.class);
        intent.putExtra("seacherType", seacherType);
        intent.putExtra("title", title);
        return intent;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        initNav();
        seacherType = getIntent().getStringExtra("seacherType");
        title = getIntent().getStringExtra("title");
        Log.d("----->>>", seacherType + ">>>" + title);
        // With type "1" the keyword goes in the presenter's second argument and an empty string in
        // the third; otherwise the two swap. SearchResultListActivity repeats the same split, so
        // both screens send the keyword in the same position.
        if ("1".equals(seacherType)) {
            presenter.getData(true, title, "");
        } else {
            presenter.getData(true, "", title);
        }
    }

    @Override
    protected SearchProductPresenter createPresenter() {
        return new SearchProductPresenter();
    }

    private void initNav() {
        nav.setTitle("搜索结果");
    }

    public void toDetail(long id) {
        startActivity(ClassVideoDetailActivity.getLaunchIntent(getViewContext(), id));
    }

    @Override
    public void showEmptyHint() {
    }

    @Override
    public void hideEmptyHint() {
    }

    /**
     * Items are grouped by their category field: 1, 2 and 3 fill the three groups, and any other
     * value is dropped without being counted. For example, five results with categories 1, 1, 2, 3
     * and 4 produce rows showing 2, 1 and 1.
     */
    @Override
    public void renderSearchResult(boolean reload, List<ClassVideo> classVideo) {
        List<ClassVideo> videoList = new ArrayList<>();//1
        List<ClassVideo> kejianList = new ArrayList<>();//2
        List<ClassVideo> paperList = new ArrayList<>();//3
        for (ClassVideo cVideo : classVideo) {
            switch (cVideo.category) {
                case 1:
                    videoList.add(cVideo);
                    break;
                case 2:
                    kejianList.add(cVideo);
                    break;
                case 3:
                    paperList.add(cVideo);
                    break;
            }
        }
        // A row is changed only when its group has items. A row whose group is empty keeps the
        // visibility the layout gives it.
        if (videoList.size() != 0) {
            ll_video.setVisibility(View.VISIBLE);
            // The count is followed by a fixed suffix, so two video results show 2 followed by
            // that text.
            tv_video.setText(videoList.size() + "个结果");
            // The listener reads seacherType and title at click time. It passes category "1" so
            // the list screen asks only for this group.
            ll_video.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getApplicationContext(), SearchResultListActivity.class);
                    intent.putExtra("seacherType", seacherType);
                    intent.putExtra("title", title);
                    intent.putExtra("category", "1");
                    startActivity(intent);
                }
            });
        }
        if (kejianList.size() != 0) {
            ll_kejian.setVisibility(View.VISIBLE);
            tv_kejian.setText(kejianList.size() + "个结果");
            // Same as the video row, with category "2".
            ll_kejian.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getApplicationContext(), SearchResultListActivity.class);
                    intent.putExtra("seacherType", seacherType);
                    intent.putExtra("title", title);
                    intent.putExtra("category", "2");
                    startActivity(intent);
                }
            });
        }
        if (paperList.size() != 0) {
            ll_paper.setVisibility(View.VISIBLE);
            tv_paper.setText(paperList.size() + "个结果");
            // Same as the video row, with category "3".
            ll_paper.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getApplicationContext(), SearchResultListActivity.class);
                    intent.putExtra("seacherType", seacherType);
                    intent.putExtra("title", title);
                    intent.putExtra("category", "3");
                    startActivity(intent);
                }
            });
        }

    }

    @Override
    public void renderSearchResult1(boolean reload, List<ClassVideo> classVideo) {
    }

    @Override
    public void showProductEmptyHint() {
    }

    @Override
    public void hideProductEmptyHint() {
    }

    @Override
    public void onLoadingCompleted() {
    }

    @Override
    public void onAllPageLoaded() {
    }


}
