/*
 * Shows a class's recorded lessons as a single-column list that mixes date header rows and lesson
 * rows, and opens MonitorDetailActivity for a tapped lesson. init builds the adapter with one
 * delegate for each row kind and adds a decoration that spaces the rows by 10dp. onResume requests
 * data for the class id in the arguments, or for the user's own class when there are no arguments.
 * The PlaybackView callbacks replace the rows or show the empty hint.
 */
package com.prirolix.ischool.phone.monitor;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.calmeto.base.BaseFragment2;
import com.calmeto.utils.DisplayUtil;
import com.calmeto.utils.adapter.BaseAdapterHelper;
import com.calmeto.utils.adapter.multi.ItemViewDelegate;
import com.calmeto.utils.adapter.recycler.RecyclerMultiAdapter;
import com.prirolix.ischool.R;
import com.prirolix.ischool.model.bean.MonitorInfo;
import com.prirolix.ischool.model.bean.Playback;
import com.prirolix.ischool.presenter.PlaybackPresenter;
import com.prirolix.ischool.util.UserHelper;
import com.prirolix.ischool.view.PlaybackView;

import java.util.List;

public class PlaybackFragment extends BaseFragment2<PlaybackView, PlaybackPresenter> implements PlaybackView {

    @Bind(R.id.playback) RecyclerView playback;
    @Bind(R.id.empty) TextView empty;
    private RecyclerMultiAdapter<Playback> adapter;
    private int divider;
    /**
     * Launch arguments kept from init; when they are null, onResume falls back to the user's own
     * class.
     */
    private Bundle bundle;
    private String name;

    @Override
    protected int getLayoutId() {
        return R.layout.fr_playback;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        bundle = getArguments();
        // 10dp converted to pixels once and used for every offset in PlaybackItemDecoration.
        divider = DisplayUtil.dip2px(getActivity(), 10);
        adapter = new RecyclerMultiAdapter<>(getActivity());
        adapter.addItemViewDelegate(new DateDelegate());
        adapter.addItemViewDelegate(new ContentDelegate());
        // One span per row, so each row, header or lesson, fills the full width.
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 1);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return adapter.getItem(position).isDate ? 1 : 1;
            }
        });
        playback.setLayoutManager(manager);
        playback.addItemDecoration(new PlaybackItemDecoration());
        playback.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        if(bundle!=null) {
            String id = bundle.getString("id");
             // name is forwarded to the detail screen by the click listener for the manager,
             // educator and teacher roles.
             name = bundle.getString("name");
            presenter.getPlayback(id);
        }else {
            presenter.getPlayback(String.valueOf(UserHelper.getClassId()));
        }
    }

    @Override
    protected PlaybackPresenter createPresenter() {
        return new PlaybackPresenter();
    }

    @Override
    public void renderPlaybacks(List<Playback> list) {
        adapter.replaceAll(list);
    }

    @Override
    public void showEmptyHint() {
        empty.setVisibility(View.VISIBLE);
        empty.setText("数据为空");
        adapter.clear();
        empty.requestLayout();
    }

    @Override
    public void hideEmptyHint() {
        // Reverses showEmptyHint; the rows themselves are refilled separately through
        // renderPlaybacks.
        empty.setVisibility(View.GONE);
        playback.setVisibility(View.VISIBLE);
    }

    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The position comes from the tag that ContentDelegate.convert set on the row's parent
            // view.
            int position = (int) v.getTag();
            Playback playback = adapter.getItem(position);
            MonitorInfo info = new MonitorInfo(playback.getClassNumberHint(), playback.url);
            // Roles other than manager, educator and teacher get the intent without name; both
            // variants pass true.
            if(!UserHelper.isManager()&&!UserHelper.isEducator()&&!UserHelper.isTeacher()){
                startActivity(MonitorDetailActivity.getLaunchIntent(getActivity(), info,true));
            }else {
                startActivity(MonitorDetailActivity.getLaunchIntent(getActivity(), info,true,name));
            }
        }
    };

    /** 日期标题项 */
    class DateDelegate implements ItemViewDelegate<Playback> {

        @Override
        public int getItemViewLayoutId() {
            return R.layout.i_playback_date;
        }

        @Override
        public boolean isForViewType(Playback item, int position) {
            // Each row is handled by exactly one delegate, since ContentDelegate tests the
            // opposite condition.
            return item.isDate;
        }

        @Override
        public void convert(BaseAdapterHelper helper, Playback item, int position) {
            helper.setText(R.id.tv_date, item.formattedDate);
        }
    }

    /** 数据内容分区，每个日期对应的内容项 */
    class ContentDelegate implements ItemViewDelegate<Playback> {

        @Override
        public int getItemViewLayoutId() {
            return R.layout.i_playback;
        }

        @Override
        public boolean isForViewType(Playback item, int position) {
            return !item.isDate;
        }

        @Override
        public void convert(BaseAdapterHelper helper, Playback item, int position) {
            // Tagging the parent view with its position lets the single shared listener find which
            // lesson was tapped.
            helper.setText(R.id.tv_class_index, item.getClassNumberHint())
                    .setText(R.id.tv_class_name, item.name)
                    .setText(R.id.tv_teacher, "教师: " + item.teacher)
                    .setText(R.id.tv_time, "时间: " + item.getFormattedTimePeriod())
                    .setTag(R.id.parent, position)
                    .setOnClickListener(R.id.parent, listener);
        }
    }

    /** 分割线处理 */
    class PlaybackItemDecoration extends RecyclerView.ItemDecoration {

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Offsets are chosen from the row's data, so the adapter position must be valid for
            // getItem.
            int adapterPos = parent.getChildAdapterPosition(view);
            Playback playback = adapter.getItem(adapterPos);

            if (playback.isDate) {
                // Headers get divider space above and below only, and the first row drops its top
                // space, so position 0 gets (0, 0, 0, divider).
                outRect.set(0, divider, 0, divider);
                if (adapterPos == 0) {
                    outRect.top = 0;
                }

            } else {
                // Lesson rows get divider on all four sides; the branch below then sets left or
                // right to the same divider value.
                outRect.set(divider, divider, divider, divider);
                if ((playback.subPosition % 1) == 0) {
                    outRect.left = divider * 1;
                } else {
                    outRect.right = divider * 1;
                }
            }
        }
    }

}
