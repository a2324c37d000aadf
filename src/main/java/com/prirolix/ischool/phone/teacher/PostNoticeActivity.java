/*
 * A form for publishing a notice. The title and detail fields are limited by a character filter
 * and by lengths of 20 and 200. The submit button sends both texts to the presenter: managers go
 * through Schoolsubmit, others through submit. submitSuccess shows a toast, returns RESULT_OK to
 * the caller and closes the screen.
 */
package com.prirolix.ischool.phone.teacher;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.OnClick;

import com.calmeto.base.BaseActivity;
import com.calmeto.utils.ToastMgr;
import com.prirolix.ischool.R;
import com.prirolix.ischool.presenter.PostNoticePresenter;
import com.prirolix.ischool.util.UserHelper;
import com.prirolix.ischool.view.PostNoticeView;
import com.prirolix.ischool.widget.NavBar;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 发布校通知
 */
public class PostNoticeActivity extends BaseActivity<PostNoticeView, PostNoticePresenter> implements PostNoticeView {

    @Bind(R.id.nav)
    NavBar nav;
    @Bind(R.id.et_title)
    EditText etTitle;
    @Bind(R.id.et_detail)
    EditText etDetail;
    @Bind(R.id.place_holder)
    View placeHolder;
    @Bind(R.id.too_bar)
    Toolbar mToolbar;
    @Bind(R.id.btn_submit)
    Button btnSubmit;
    // Rejects any input containing characters outside letters, digits, CJK and common punctuation
    InputFilter inputFilter = new InputFilter() {
        // A negated character class that matches any single character outside the listed set,
        // spaces included, so one find() anywhere in the inserted text is enough to reject it.
        Pattern pattern = Pattern.compile("[^a-zA-Z0-9\u4E00-\u9FA5`~!@#$%^&*()+=|{}':;',.<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？~._\"\\\\\\-]");
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            Matcher matcher = pattern.matcher(source);
            // Returning null accepts the insertion unchanged; returning an empty string drops all
            // of it, so a paste mixing allowed and disallowed characters inserts nothing.
            if (!matcher.find()){
                return null;
            }else{
                ToastMgr.show("只能输入汉字,英文，数字");
                return "";
            }
        }
    };

    public static Intent getLaunchIntent(Context context) {
        Intent intent = new Intent(context, PostNoticeActivity.class);
        return intent;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ac_post_notice;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        Log.i("msg", "<<<<<<<<<<<<<<<<<<<<<");
        placeHolder.setVisibility(View.GONE);
        nav.setTitle(R.string.pn);

        // Filters run in array order, so the character check sees the text before LengthFilter
        // trims it to 20 characters for the title and 200 for the detail.
        etTitle.setFilters( new InputFilter[]{inputFilter,new InputFilter.LengthFilter(20)});
        etDetail.setFilters( new InputFilter[]{inputFilter,new InputFilter.LengthFilter(200)});
    }

    @Override
    protected PostNoticePresenter createPresenter() {
        return new PostNoticePresenter();
    }

    @OnClick(R.id.btn_submit)
    public void submit() {

        // The user's role decides the presenter call; both fields are passed as they are, with no
        // empty check here.
        if(UserHelper.isManager()){
            presenter.Schoolsubmit(getText(etTitle), getText(etDetail));
        }else {
            presenter.submit(getText(etTitle), getText(etDetail));
        }

    }

    @Override
    public void submitSuccess() {
        showToast("发布成功");
        //发布成功
        setResult(-1);
        finish();
    }
}
