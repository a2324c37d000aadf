/*
 * Shows recorded lessons as a two-column grid broken up by full-width date headers, and opens
 * MonitorDetailActivity with progress shown when a lesson is tapped. init requests the playback
 * list from PlaybackPresenter, keyed by the student's own id or by a class id from the fragment
 * arguments. It then wires a multi-type adapter, a span lookup and an item decoration, and each of
 * these reads the isDate flag of each Playback. renderPlaybacks replaces the list.
 */
package com.prirolix.ischool.tv.monitor;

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

public class PlaybackFragment extends BaseFragment2<PlaybackView, PlaybackPresenter>
        implements PlaybackView {

    @Bind(R.id.playback)
    RecyclerView playback;
    @Bind(R.id.empty)
    TextView empty;

    private int divider;

    private RecyclerMultiAdapter<Playback> adapter;

    private String name;

    @Override
    protected int getLayoutId() {
        return R.layout.fr_playback;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Students are keyed by their own user id, while the staff roles below use the class id
        // passed in the arguments.
        if (UserHelper.isStudent()) {
            presenter.getPlayback(String.valueOf(UserHelper.getUserId()));
        }

        if (UserHelper.isManager() || UserHelper.isEducator() || UserHelper.isChecker() || UserHelper.isMaster() || UserHelper.isTeacher()) {
            Bundle bundle = getArguments();
            if (bundle != null) {
                String classId = bundle.getString("id");
                name = bundle.getString("name");
                presenter.getPlayback(classId);
            }
        }

        // The spacing unit in pixels for the decoration, 10dp converted for the screen; at 3x
        // density this is 30px.
        divider = DisplayUtil.dip2px(getActivity(), 10);
        adapter = new RecyclerMultiAdapter<>(getActivity());
        adapter.addItemViewDelegate(new DateDelegate());
        adapter.addItemViewDelegate(new ContentDelegate());

        GridLayoutManager manager = new GridLayoutManager(getActivity(), 2);
        // Date headers take both spans and lessons take one each. For the list date, A, B, C,
        // date, D, the header fills a row, A and B share the next row, C sits alone and the second
        // header starts a new row.
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                Playback playback = adapter.getItem(position);
                return playback.isDate ? 2 : 1;
            }
        });

        playback.setLayoutManager(manager);
        playback.addItemDecoration(new PlaybackItemDecoration());
        playback.setAdapter(adapter);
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
        adapter.clear();
    }

    @Override
    public void hideEmptyHint() {
        empty.setVisibility(View.GONE);
        playback.setVisibility(View.VISIBLE);
    }

    class PlaybackItemDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view);
            Playback playback = adapter.getItem(position);

            if (playback.isDate) {
                // Headers get one divider above and below, except the first item, which gets no
                // top gap.
                outRect.set(0, divider, 0, divider);
                if (position == 0) {
                    outRect.top = 0;
                }
            } else {
                outRect.set(divider, divider, divider, divider);
                // Lessons get one divider on every side, and one outer edge is doubled: an even
                // subPosition widens the left side, an odd one the right. With a 30px divider, an
                // even item gets 60 on the left and 30 on the right. This relies on even
                // subPositions landing in the left column.
                if (playback.subPosition % 2 == 0) {
                    outRect.left = divider * 2;
                } else {
                    outRect.right = divider * 2;
                }
            }
        }
    }

    class DateDelegate implements ItemViewDelegate<Playback> {

        @Override
        public int getItemViewLayoutId() {
            return R.layout.i_playback_date;
        }

        @Override
        public boolean isForViewType(Playback item, int position) {
            // isForViewType here and in ContentDelegate return exact opposites, so each item
            // matches exactly one delegate.
            return item.isDate;
        }

        @Override
        public void convert(BaseAdapterHelper helper, Playback item, int position) {
            helper.setText(R.id.tv_date, item.formattedDate);
        }
    }

    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // One listener serves every lesson row, and the adapter position that ContentDelegate
            // stores as the row's tag identifies which lesson was tapped.
            int position = (int) v.getTag();
            Playback playback = adapter.getItem(position);
            // The detail page gets the lesson's class-number hint as its title, along with the
            // recording URL; managers also pass the name from the arguments.
            MonitorInfo monitorInfo = new MonitorInfo(playback.getClassNumberHint(), playback.url);
            if (UserHelper.isManager()) {
                startActivity(MonitorDetailActivity.getLaunchIntent(getActivity(), monitorInfo, true, name));
            } else {
                startActivity(MonitorDetailActivity.getLaunchIntent(getActivity(), monitorInfo, true));
            }
        }
    };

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
            // The position tag is rewritten on every bind, so a recycled row always reports its
            // current item to the shared listener.
            helper.setText(R.id.tv_class_index, item.getClassNumberHint())
                    .setText(R.id.tv_class_name, "课程: " + item.name)
                    .setText(R.id.tv_teacher, "教师: " + item.teacher)
                    .setText(R.id.tv_time, "时间: " + item.getFormattedTimePeriod())
                    .setTag(R.id.parent, position)
                    .setOnClickListener(R.id.parent, listener);
        }
    }

}
