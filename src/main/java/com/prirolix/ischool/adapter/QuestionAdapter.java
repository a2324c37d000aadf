/*
 * Shows each question with its asked text, its answer, a day string for the time it was added, and
 * a solved marker.
 */
package com.prirolix.ischool.adapter;

import android.content.Context;

import com.calmeto.utils.adapter.BaseAdapterHelper;
import com.calmeto.utils.adapter.normal.QuickAdapter;
import com.prirolix.ischool.R;
import com.prirolix.ischool.model.bean.Question;
import com.prirolix.ischool.widget.FormatTime;

/**
 * 提问/投诉的问题
 */
public class QuestionAdapter extends QuickAdapter<Question> {
    public QuestionAdapter(Context context) {
        super(context, R.layout.i_question);
    }

    @Override
    protected void convert(BaseAdapterHelper helper, Question item, int position) {
        FormatTime formatTime = new FormatTime();
        // tv_issolve is visible only when isok equals 1; any other value hides it.
        helper.setText(R.id.tv_content, item.askcontent)
                .setText(R.id.tv_solve,item.anscontent)
                .setText(R.id.tv_sendtime, formatTime.getDay(item.addtime))
                .setVisible(R.id.tv_issolve,item.isok==1);
    }
}
