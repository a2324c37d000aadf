/*
 * Lets a signed-in user change the password. The old and new password fields each get a visibility
 * toggle and a character filter, and the confirm button hands both strings to the presenter. When
 * the presenter reports success through alterComplete, a non-cancelable dialog logs the user out
 * and closes the screen. While UserHelper reports a first login, the back arrow is hidden and the
 * back key is ignored, so this screen can only be left through that dialog.
 */
package com.prirolix.ischool.phone.account;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.OnClick;

import com.calmeto.base.BaseActivity;
import com.calmeto.utils.ToastMgr;
import com.prirolix.ischool.R;
import com.prirolix.ischool.presenter.AlterPwdPresenter;
import com.prirolix.ischool.util.UserHelper;
import com.prirolix.ischool.view.AlterPwdView;
import com.prirolix.ischool.widget.NavBar;
import com.prirolix.ischool.widget.PasswordVisibleView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AlterPwdActivity extends BaseActivity<AlterPwdView, AlterPwdPresenter> implements AlterPwdView {

    @Bind(R.id.nav)
    NavBar nav;
    @Bind(R.id.et_old_pwd)
    EditText etOldPwd;
    @Bind(R.id.pvv_old)
    PasswordVisibleView pvvOld;
    @Bind(R.id.et_new_pwd)
    EditText etNewPwd;
    @Bind(R.id.pvv_new)
    PasswordVisibleView pvvNew;
    /**
     * Rejects an inserted chunk if the chunk contains any character outside ASCII letters and
     * digits and the listed ASCII and full-width punctuation. The pattern scans the whole source
     * sequence. For example, typing "a" keeps the character, while pasting "ab中" matches "中",
     * shows a toast and inserts nothing.
     */
    InputFilter inputFilter=new InputFilter() {
        Pattern pattern = Pattern.compile("[^a-zA-Z0-9`~!@#$%^&*()+=|{}':;',.<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？~._\"\\\\\\-]");

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            Matcher matcher = pattern.matcher(source);
            // Returning null tells Android to accept the input unchanged. Returning the empty
            // string replaces the whole chunk with nothing.
            if(!matcher.find())return null;
            ToastMgr.show("只能输入英文，数字");
            return "";
        }
    };
    public static Intent getLaunchIntent(Context context) {
        return new Intent(context, AlterPwdActivity.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ac_alter_pwd;
    }


    @Override
    protected void init(Bundle savedInstanceState) {
        nav.setTitle(R.string.alter);
        // On a first login the back arrow is hidden, matching onBackPressed below.
        if(UserHelper.isfirstlogin()) nav.hideBack();
        pvvOld.setEditText(etOldPwd);
        pvvNew.setEditText(etNewPwd);
        // setFilters replaces any filters the field already had, such as a length limit, with just
        // this one.
        etOldPwd.setFilters(new InputFilter[]{inputFilter});
        etNewPwd.setFilters(new InputFilter[]{inputFilter});
    }

    @Override
    protected AlterPwdPresenter createPresenter() {
        return new AlterPwdPresenter();
    }

    @OnClick(R.id.btn_sure)
    public void sure() {
        // No checks are done here. Both strings go straight to the presenter, which answers
        // through alterComplete.
        presenter.alter(getText(etOldPwd), getText(etNewPwd));
    }

    @Override
    public void alterComplete() {
        // setCancelable(false) leaves the button as the only way out. The button logs out and then
        // finishes.
        new AlertDialog.Builder(this)
                .setTitle("修改成功")
                .setMessage(R.string.set_pwd_success)
                .setPositiveButton(R.string.cxdl, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        UserHelper.logout();
                        finish();
                    }
                })
                .setCancelable(false)
                .show();
    }


    @Override
    public void onBackPressed() {
        // 首次登录必须修改密码，不允许返回
        if(UserHelper.isfirstlogin()) return;
        super.onBackPressed();
    }
}
