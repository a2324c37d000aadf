/*
 * Lets a teacher send a written suggestion on a leave request. The Ask arrives in the launch
 * Intent under the key "ask". The nav bar's send text checks the field, passes the text to the
 * presenter and closes the screen, first opening DecideAskActivity when AppManager reports none
 * open.
 */
package com.prirolix.ischool.phone.teacher;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import butterknife.Bind;

import com.calmeto.base.BaseActivity;
import com.calmeto.common.AppManager;
import com.prirolix.ischool.R;
import com.prirolix.ischool.model.bean.Ask;
import com.prirolix.ischool.presenter.OpinionPresenter;
import com.prirolix.ischool.view.OpinionViIew;
import com.prirolix.ischool.widget.NavBar;

/**
 * 请假建议
 */
public class OpinionActivity extends BaseActivity<OpinionViIew, OpinionPresenter> implements OpinionViIew {
    @Bind(R.id.nav)
    NavBar nav;
    @Bind(R.id.et_home_content)
    EditText etHomeContent;

    public static Intent getLaunchIntent(Context context, Ask ask) {
        Intent intent = new Intent(context, OpinionActivity.class);
        // Stored under "ask" as a Serializable, matching the getSerializableExtra read in init.
        intent.putExtra("ask", ask);
        return intent;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ac_opinion;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        Ask ask = (Ask) getIntent().getSerializableExtra("ask");
        nav.setTitle("请假建议");
        nav.showRightText(R.string.ask_send, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only a completely empty field is rejected; whitespace-only text still goes
                // through.
                if (etHomeContent.getText().toString().equals("")) {
                    showToastMessage("请输入建议");
                } else {
                    // The presenter call's result is not awaited: the screen finishes right after,
                    // and submitSuccess has an empty body.
                    presenter.submit(ask.id, 2, String.valueOf(etHomeContent.getText()));
                    if (AppManager.getAppManager().getActivity(DecideAskActivity.class)==null) {
                        startActivity(DecideAskActivity.getLaunchIntent(getViewContext()));
                    }
                    finish();
                }
            }
        });
    }

    @Override
    protected OpinionPresenter createPresenter() {
        return new OpinionPresenter();
    }

    @Override
    public void submitSuccess() {

    }
}
