/*
 * Lets a teacher type a reply to one Ask record passed in the launch intent and send it from the
 * nav bar's right-hand action. init reads the record, sets the title and registers the send
 * handler. Sending passes the record id and the text to the presenter and closes the screen.
 * Before closing, it opens DecideAskActivity when AppManager has no AskActivity.
 */
package com.prirolix.ischool.tv.teacher;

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
import com.prirolix.ischool.tv.main.AskActivity;
import com.prirolix.ischool.view.OpinionViIew;
import com.prirolix.ischool.widget.NavBar;

public class OpinionActivity extends BaseActivity<OpinionViIew,OpinionPresenter> implements OpinionViIew{

    @Bind(R.id.nav)
    NavBar nav;
    @Bind(R.id.et_home_content)
    EditText etHomeContent;

    public static Intent getLaunchIntent(Context context,Ask data) {
        Intent intent = new Intent(context,OpinionActivity.class);
        // The Ask is stored as a Serializable extra under "ask", and init reads it back with
        // getSerializableExtra under the same key.
        intent.putExtra("ask", data);
        return intent;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ac_opinion;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        final Ask data = (Ask) getIntent().getSerializableExtra("ask");
        nav.setTitle("请假建议");
        nav.showRightText(R.string.ask_send, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //发送意见
                if (etHomeContent.getText().toString().equals("")){
                    // Only a fully empty field is refused; text made only of whitespace is still
                    // sent.
                    showToastMessage("请输入建议");
                }else {
                    // The text goes out with the record id and the constant 1. The screen closes
                    // right after this call, so nothing waits for submitSuccess.
                    presenter.submit(data.id,1,String.valueOf(etHomeContent.getText()));

                    if ( AppManager.getAppManager().getActivity(AskActivity.class) == null) {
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
