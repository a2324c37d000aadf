/*
 * Lists monitor streams in two groups, a fixed pair of class streams and a list of public streams,
 * and opens MonitorDetailActivity for the tapped entry. init chooses the setup by role. Manager,
 * educator, master and checker users read a class id and name from the fragment arguments, ask
 * MonitorPresenter for that class's stream URLs and hide the public group. Other users get both
 * groups set up. Results come back through the MonitorView callbacks, which replace adapter
 * contents or toggle the empty hint.
 */
package com.prirolix.ischool.tv.monitor;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.calmeto.base.BaseFragment2;
import com.calmeto.utils.adapter.BaseAdapterHelper;
import com.calmeto.utils.adapter.normal.QuickAdapter;
import com.prirolix.ischool.R;
import com.prirolix.ischool.model.bean.MonitorInfo;
import com.prirolix.ischool.model.bean.MonitorUrl;
import com.prirolix.ischool.presenter.MonitorPresenter;
import com.prirolix.ischool.util.UserHelper;
import com.prirolix.ischool.view.MonitorView;
import com.prirolix.ischool.widget.MyListView;

import java.util.ArrayList;
import java.util.List;

public class MonitorFragment extends BaseFragment2<MonitorView, MonitorPresenter>
        implements MonitorView {

    @Bind(R.id.gv_class)
    GridView gvClass;
    @Bind(R.id.gv_public)
    MyListView gvPublic;
    @Bind(R.id.empty)
    TextView empty;
    @Bind(R.id.tv_public)
    TextView tvPublic;

    private QuickAdapter<MonitorInfo> classAdapter;
    private QuickAdapter<MonitorInfo> publicAdapter;

    private String name;

    @Override
    protected int getLayoutId() {
        return R.layout.fr_monitor;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // The same four-role check reappears in the class click handler, so if the roles change,
        // update both places so the name extra goes with the right launches.
        if (UserHelper.isManager() || UserHelper.isEducator() || UserHelper.isMaster() || UserHelper.isChecker()) {
            Bundle bundle = getArguments();
            // Without arguments nothing is set up for these roles, and classAdapter stays null.
            if (bundle != null) {
                String classId = bundle.getString("id");
                name = bundle.getString("name");
                // classId is null if the arguments lack "id", and it is passed on as it is.
                presenter.getClassMonitor(classId);
                tvPublic.setVisibility(View.GONE);
                gvPublic.setVisibility(View.GONE);
                initClassMonitor();
            }
        } else {
            initClassMonitor();
            initPublicMonitor();
        }
    }

    @Override
    protected MonitorPresenter createPresenter() {
        return new MonitorPresenter();
    }

    private void initClassMonitor() {
        classAdapter = new QuickAdapter<MonitorInfo>(getActivity(), R.layout.i_standard) {
            @Override
            protected void convert(BaseAdapterHelper helper, MonitorInfo monitorUrl, int position) {
                helper.setText(R.id.tv_standard, monitorUrl.name);
            }
        };
        gvClass.setAdapter(classAdapter);
        gvClass.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MonitorInfo monitorInfo = classAdapter.getItem(position);
                // An entry with a null or empty URL only shows the monitor_err toast, and nothing
                // is launched.
                if (TextUtils.isEmpty(monitorInfo.url)) {
                    showToastMessage(R.string.monitor_err);
                } else {
                    if (UserHelper.isManager() || UserHelper.isEducator() || UserHelper.isMaster() || UserHelper.isChecker()) {
                        // These roles also pass the class name from the arguments, using the
                        // overload that adds the "name" extra.
                        startActivity(MonitorDetailActivity.getLaunchIntent(getActivity(), monitorInfo, name));
                    } else {
                        startActivity(MonitorDetailActivity.getLaunchIntent(getActivity(), monitorInfo));
                    }
                }
            }
        });
    }

    private void initPublicMonitor() {
        publicAdapter = new QuickAdapter<MonitorInfo>(getActivity(), R.layout.i_standard_new) {
            @Override
            protected void convert(BaseAdapterHelper helper, MonitorInfo monitorInfo, int position) {
                helper.setText(R.id.tv_standard, monitorInfo.name);
            }
        };
        gvPublic.setAdapter(publicAdapter);
        gvPublic.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MonitorInfo monitorInfo = publicAdapter.getItem(position);
                if (TextUtils.isEmpty(monitorInfo.url)) {
                    showToastMessage(R.string.monitor_err);
                } else {
                    startActivity(MonitorDetailActivity.getLaunchIntent(getActivity(), monitorInfo));
                }
            }
        });
    }

    @Override
    public void showEmptyHint() {
        empty.setVisibility(View.VISIBLE);
        publicAdapter.clear();
    }

    @Override
    public void hideEmptyHint() {
        // Undoes showEmptyHint for the public group: the hint goes away and the public list is
        // shown.
        empty.setVisibility(View.GONE);
        gvPublic.setVisibility(View.VISIBLE);
    }

    @Override
    public void renderClassMonitorUrl(MonitorUrl classMonitor) {
        // Always exactly two entries in a fixed order: position 0 carries studentUrl and position
        // 1 teacherUrl, so tapping the first cell opens the student stream. Either URL may be
        // empty, and the click handler turns that into a toast.
        List<MonitorInfo> classList = new ArrayList<>();

        classList.add(new MonitorInfo("课堂纪律", classMonitor.studentUrl));
        classList.add(new MonitorInfo("教师授课", classMonitor.teacherUrl));

        classAdapter.replaceAll(classList);
    }

    @Override
    public void renderPublicMonitor(List<MonitorInfo> publicList) {
        // replaceAll swaps in the whole public list rather than appending to it.
        publicAdapter.replaceAll(publicList);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields once the view is gone, through the binder's unbind.
        ButterKnife.unbind(this);
    }
}
