/*
 * Lists a class's monitoring streams in a grid and public-room streams in a list, and opens
 * MonitorDetailActivity for a tapped entry. For the master role the class id comes from the launch
 * arguments in init. For teachers it comes from the saved class in onResume, and for other roles
 * from the user's own class. It is passed to the presenter on every resume. The MonitorView
 * callbacks fill the two adapters, so init must create them before those callbacks run;
 * renderClassMonitorUrl does not check for a missing adapter.
 */
package com.prirolix.ischool.phone.monitor;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.calmeto.base.BaseFragment2;
import com.calmeto.utils.PreferencesHelper;
import com.calmeto.utils.ToastMgr;
import com.calmeto.utils.adapter.BaseAdapterHelper;
import com.calmeto.utils.adapter.normal.QuickAdapter;
import com.prirolix.ischool.R;
import com.prirolix.ischool.model.bean.MonitorInfo;
import com.prirolix.ischool.model.bean.MonitorUrl;
import com.prirolix.ischool.model.bean.SavedClass;
import com.prirolix.ischool.presenter.MonitorPresenter;
import com.prirolix.ischool.util.UserHelper;
import com.prirolix.ischool.view.MonitorView;
import com.prirolix.ischool.widget.MyListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 教室监控列表 根据是否为校长判断查看本班级监控还是选择班级的监控（校长）
 */
public class MonitorFragment extends BaseFragment2<MonitorView, MonitorPresenter> implements MonitorView {

    @Bind(R.id.gv_class) GridView gvClass;
    @Bind(R.id.gv_public) MyListView gvPublic;
    @Bind(R.id.empty) TextView empty;
    @Bind(R.id.tv_public) TextView tvPublic;
    private QuickAdapter<MonitorInfo> classAdapter;
    private QuickAdapter<MonitorInfo> publicAdapter;
    /**
     * Static, so the last class id chosen is shared by every instance of this fragment and kept
     * after the fragment is recreated within the process.
     */
    private static String id;
    private static String gradeName;
    private static String className;
    private String name;

    @Override
    protected int getLayoutId() {
        return R.layout.fr_monitor;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Only the master role takes the id from the arguments, and those arguments must be set,
        // since getArguments is dereferenced directly.
        if (UserHelper.isMaster()) {
            id = getArguments().getString("id");
        }
        initClassMonitor();//初始化课堂纪律数据
        initPublicMonitor();//初始化公共教室数据
    }

    @Override
    public void onResume() {
        super.onResume();
        // Non-master roles recompute the id on each resume, so changes to the saved SavedClass or
        // the user's class are picked up when the screen returns.
        if (!UserHelper.isMaster()) {
            if (UserHelper.isTeacher()) {
                gradeName = "";
                SavedClass savedClass = PreferencesHelper.getData(SavedClass.class);
                className = savedClass.name;
                id = String.valueOf(savedClass.classId);
            } else {
                gradeName = UserHelper.getGtitle();
                className = UserHelper.getUserclasse();
                id = String.valueOf(UserHelper.getClassId());
            }
        }
        // For masters this reuses the id set in init, and the request is repeated on every resume.
        presenter.getClassMonitor(id);
    }

    @Override
    protected MonitorPresenter createPresenter() {
        return new MonitorPresenter();
    }

    private void initClassMonitor() {
        classAdapter = new QuickAdapter<MonitorInfo>(getActivity(), R.layout.i_standard) {
            @Override
            protected void convert(BaseAdapterHelper helper, MonitorInfo item, int position) {
                helper.setText(R.id.tv_standard, item.name);
            }
        };
        gvClass.setAdapter(classAdapter);
        gvClass.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MonitorInfo info = classAdapter.getItem(position);
                // A null or empty URL shows an error toast instead of opening the player.
                if(TextUtils.isEmpty(info.url)||"".equals(info.url)) {
                    ToastMgr.show(R.string.monitor_err);
                }else {
                    // These four roles get the getLaunchIntent variant that also carries name;
                    // every other role gets the plain one.
                    if(UserHelper.isManager()||UserHelper.isEducator()||UserHelper.isMaster()||UserHelper.isChecker()){
                        startActivity(MonitorDetailActivity.getLaunchIntent(getActivity(),info,name));
                    }else {
                        startActivity(MonitorDetailActivity.getLaunchIntent(getActivity(),info));
                    }
                }
            }
        });
    }

    private void initPublicMonitor() {
        publicAdapter = new QuickAdapter<MonitorInfo>(getActivity(), R.layout.i_standard_new) {
            @Override
            protected void convert(BaseAdapterHelper helper, MonitorInfo item, int position) {
                helper.setText(R.id.tv_standard, item.name);
            }
        };
        gvPublic.setAdapter(publicAdapter);
        gvPublic.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MonitorInfo info = publicAdapter.getItem(position);
                // Public rooms use the plain launch intent for every role, after the same
                // empty-URL check.
                if(TextUtils.isEmpty(info.url)){
                    showToastMessage(R.string.monitor_err);
                    return;
                }
                startActivity(MonitorDetailActivity.getLaunchIntent(getActivity(),info));
            }
        });
    }

    @Override
    public void showEmptyHint() {
        // Only the public list is cleared; the class grid keeps its two entries and the empty
        // TextView is left unchanged.
        publicAdapter.clear();
    }

    @Override
    public void hideEmptyHint() {
    }

    @Override
    public void renderClassMonitorUrl(MonitorUrl monitorUrl) {
        // Always yields exactly two grid cells, the student view first and the teacher view
        // second, even when either URL is empty; the click handler rejects empty ones.
        List<MonitorInfo> list = new ArrayList<>();
        list.add(new MonitorInfo("课堂纪律", monitorUrl.studentUrl));
        list.add(new MonitorInfo("教师授课", monitorUrl.teacherUrl));
        classAdapter.replaceAll(list);
    }

    @Override
    public void renderPublicMonitor(List<MonitorInfo> list) {
        // The null check skips the update when init has not created the adapter yet.
        if (publicAdapter != null) {
            publicAdapter.replaceAll(list);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Sets the four bound view fields to null through the view binder; the adapters stay
        // assigned.
        ButterKnife.unbind(this);
    }
}
