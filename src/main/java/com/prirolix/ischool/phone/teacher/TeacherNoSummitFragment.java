/*
 * Lists the students who have not submitted a homework. init reads the homework and class ids from
 * the fragment arguments and asks CheckWorkPresenter for the non-submitters. renderNoSummit then
 * shows their names in a grid. Of the CheckWorkView callbacks, only the empty-hint and no-summit
 * methods act on views; the rest are empty or call an empty method.
 */
package com.prirolix.ischool.phone.teacher;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Bind;

import com.calmeto.base.BaseFragment;
import com.prirolix.ischool.R;
import com.prirolix.ischool.model.bean.CheckWork;
import com.prirolix.ischool.presenter.CheckWorkPresenter;
import com.prirolix.ischool.view.CheckWorkView;

import java.util.ArrayList;
import java.util.List;

public class TeacherNoSummitFragment extends BaseFragment<CheckWorkView, CheckWorkPresenter> implements CheckWorkView{
    @Bind(R.id.empty)
    TextView empty;
    @Bind(R.id.gv_noSummit)
    GridView gvNoSummit;

    @Override
    protected int getLayoutId() {
        return R.layout.fr_nosummit_work;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        initList();
    }
    private void initList(){
        // Both arguments must be present as decimal strings, because Long.parseLong throws
        // NumberFormatException on null or non-numeric text. For example, classid "12" passes as
        // 12L, but a missing key makes init throw.
        String homeworkid = null;
        String classid = null;
        Bundle bundle = getArguments();
        if (bundle != null){
            homeworkid = bundle.getString("homeworkid");
            classid = bundle.getString("classid");
        }
        presenter.getNoSummit(Long.parseLong(homeworkid),Long.parseLong(classid));
    }

    @Override
    protected CheckWorkPresenter createPresenter() {
        return new CheckWorkPresenter();
    }



    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {
        onLoadingCompleted();
    }

    @Override
    public void onLoadingCompleted() {

    }

    @Override
    public void onAllPageLoaded() {

    }

    @Override
    public void hideEmptyHint() {
        empty.setVisibility(View.GONE);
    }

    @Override
    public void showEmptyHint() {
        empty.setVisibility(View.VISIBLE);
    }

    @Override
    public void renderHomeWork(boolean reload, List<CheckWork> checkWork) {

    }

    @Override
    public void renderNoSummit(List<CheckWork> checkWork) {
        // Only uname is shown. A null list still installs an empty adapter, replacing any previous
        // one. Each name goes into the iv_name view of i_item_nosummit, which ArrayAdapter
        // requires to be a TextView.
        List<String> strings = new ArrayList<>();
        if (checkWork != null){
            for (CheckWork c : checkWork){
                strings.add(c.uname);
            }
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), R.layout.i_item_nosummit,R.id.iv_name,strings);
        gvNoSummit.setAdapter(adapter);
    }
}
