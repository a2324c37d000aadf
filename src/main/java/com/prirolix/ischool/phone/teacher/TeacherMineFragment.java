/*
 * Profile screen for a teacher or principal that shows the saved user's name, account, role and
 * avatar, and routes taps to edit, upload, collection, record, advice, dial and logout actions.
 * Views arrive through the bindings set by the ViewBinder. TeacherMinePresenter calls back through
 * the TeacherMineView methods to switch between logged-in and logged-out layouts and to finish
 * logout. Every tap handler except phone and onLogout first calls AuthorityContext's
 * checkAuthority and starts nothing when it returns false.
 */
package com.prirolix.ischool.phone.teacher;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.calmeto.base.BaseFragment2;
import com.calmeto.common.AppManager;
import com.calmeto.utils.PreferencesHelper;
import com.calmeto.views.roundedimageview.RoundedTransformationBuilder;
import com.prirolix.ischool.R;
import com.prirolix.ischool.authority.AuthorityContext;
import com.prirolix.ischool.model.bean.SavedClass;
import com.prirolix.ischool.model.bean.User;
import com.prirolix.ischool.phone.account.LoginActivity;
import com.prirolix.ischool.tv.main.NoticeActivity;
import com.prirolix.ischool.tv.mine.AdviceActivity;
import com.prirolix.ischool.phone.mine.CollectionActivity;
import com.prirolix.ischool.phone.mine.MyUploadActivity;
import com.prirolix.ischool.phone.mine.RecordActivity;
import com.prirolix.ischool.phone.mine.SettingActivity;
import com.prirolix.ischool.phone.school.SchoolNoticeActivity;
import com.prirolix.ischool.phone.video.ClassVideoRecordActivity;
import com.prirolix.ischool.presenter.TeacherMinePresenter;
import com.prirolix.ischool.util.ImageUrl;
import com.prirolix.ischool.util.LogUtil;
import com.prirolix.ischool.util.UserHelper;
import com.prirolix.ischool.view.TeacherMineView;
import com.prirolix.ischool.widget.NavBar;

public class TeacherMineFragment extends BaseFragment2<TeacherMineView, TeacherMinePresenter> implements TeacherMineView {
    /**
     * These nine bound views are set by the ViewBinder's bind and nulled by its unbind, so they
     * are null outside that window; the render methods check each one before use.
     */
    @Bind(R.id.nav)
    NavBar nav;
    @Bind(R.id.iv_avatar)
    ImageView ivAvatar;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_account)
    TextView tvAccount;
    @Bind(R.id.ll_account)
    LinearLayout llAccount;
    @Bind(R.id.head)
    RelativeLayout head;
    @Bind(R.id.btn_logout)
    LinearLayout btnLogout;
    @Bind(R.id.tv_type)
    TextView tvType;
    @Bind(R.id.ll_mine2)
    LinearLayout llMine2;

    @Override
    protected int getLayoutId() {
        return R.layout.fr_teacher_mine;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        initNav();
    }

    private void initNav() {
        nav.hideTitle();
        // The alpha byte is 00, so the bar is fully transparent and the header behind it shows
        // through.
        nav.setBackgroundColor(0x00FFFFFF);
        // The user is read from UserHelper at tap time rather than at setup, so the choice of
        // notice screen follows the saved user's current role.
        nav.showRightIcon(R.mipmap.recivenotice, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserHelper.getSavedUser().isMaster()){//区分校长和老师的未读公告
                    startActivity(SchoolNoticeActivity.getLaunchIntent(getActivity()));
                }else {
                    startActivity(NoticeActivity.getLaunchIntent(getActivity()));
                }
            }
        });
        nav.showLeftIcon(R.mipmap.setting, new View.OnClickListener() {//左面设置
            @Override
            public void onClick(View v) {
                startActivity(SettingActivity.getLaunchIntent(getActivity()));
            }
        });
    }

    @Override
    protected TeacherMinePresenter createPresenter() {
        return new TeacherMinePresenter();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // This runs before super.onCreateView, so the bound view fields may still be null here.
        // renderUserInfo null-checks each one and skips any that are missing.
        renderUserInfo(UserHelper.getSavedUser());
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * A null user changes nothing. A blank nickname shows the mine_err string, and the account
     * line formats the phone number into mine_account.
     */
    @Override
    public void renderUserInfo(User user) {
        if (user != null) {
            if (tvName != null)
                tvName.setText(TextUtils.isEmpty(user.nickname) ? getString(R.string.mine_err) : user.nickname);
            if (tvAccount != null)
                tvAccount.setText(String.format(getString(R.string.mine_account), user.phone));
            if (tvType != null) {//判断身份，区分班主任
                SavedClass savedClass = PreferencesHelper.getData(SavedClass.class);
                // For a teacher, a saved class ttype of 1 gives 班主任 and any other value gives 教师.
                // The master check runs afterwards, so a user for whom both isTeacher and isMaster
                // hold ends with 校长 and the upload entry hidden.
                if (user.isTeacher()) {
                    if (savedClass.ttype == 1) {
                        tvType.setText("班主任");
                    } else {
                        tvType.setText("教师");
                    }
                }
                if (user.isMaster()) {
                    tvType.setText("校长");
                    llMine2.setVisibility(View.GONE);
                }
            }
            if (ivAvatar != null) {
                // The dimension is truncated to whole pixels and used for both sides, so Glide
                // loads a square image. CenterCrop fills that square, and the oval transform then
                // rounds it into a circle. The same default image serves as placeholder and error
                // fallback.
                int size = (int) getResources().getDimension(R.dimen.avatar_height);
                Glide.with(getActivity())
                        .load(ImageUrl.convert(user.avatar))
                        .override(size, size)
                        .transform(new CenterCrop(getActivity()), new RoundedTransformationBuilder().oval(true).build(getActivity()))//椭圆裁剪
                        .placeholder(R.mipmap.mine_avatar).error(R.mipmap.mine_avatar)
                        .into(ivAvatar);
            }

        }
    }

    /**
     * The logged-out layout hides the notice and back icons, resets the avatar to the default
     * image and hides the account row. renderLoginStatus restores the icons and the account row
     * but leaves the avatar to renderUserInfo.
     */
    @Override
    public void renderUnLoginStatus() {
        if (nav != null) {
            nav.hideRightIcon();
            nav.hideBack();
        } else {
            LogUtil.e(this, "nav renderUnLoginStatus 为空");
        }
        if (ivAvatar != null) {
            ivAvatar.setImageResource(R.mipmap.mine_avatar);
        }
        if (llAccount != null) {
            llAccount.setVisibility(View.GONE);
        }
    }

    @Override
    public void renderLoginStatus() {
        if (nav != null) {
            nav.showRightIcon();
            nav.showBack();
        } else {
            LogUtil.e(this, "nav 为空");
        }
        if (llAccount != null) {
            llAccount.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void logoutSuccess() {
        // Activities tracked by AppManager are finished before login starts, so Back from the
        // login screen does not return to them.
        AppManager.getAppManager().finishAllActivity();//结束所有Activity
        startActivity(LoginActivity.getLaunchIntent(getViewContext(), null));
    }

    @Override
    public void logoutedSuccess() {
        // This only delegates to the presenter; no activity finishing or navigation happens at
        // this point.
        presenter.logout();
    }

    @OnClick(R.id.iv_avatar)
    public void avatar() {
        if (AuthorityContext.get().checkAuthority(getActivity()))
            startActivity(TeacherEditActivity.getLaunchIntent(getActivity()));
    }

    /**
     * Shows a toast with a custom layout holding the number in spaced form, then opens the dialer
     * prefilled with the same digits. ACTION_DIAL only fills in the number and places no call.
     * Unlike most handlers here, it has no authority check.
     */
    @OnClick(R.id.phones)
    public void phone() {
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        final View toastRoot = inflater.inflate(R.layout.my_toast, null);
        Toast toast = new Toast(getActivity());
        toast.setView(toastRoot);
        TextView text = (TextView) toastRoot.findViewById(R.id.TextViewInfo);
        text.setText("0123 4567890");
        toast.show();
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + "01234567890");
        intent.setData(data);
        startActivity(intent);
    }

    @OnClick(R.id.ll_mine2)//我上传的
    public void MyUpload() {
        if (AuthorityContext.get().checkAuthority(getActivity()))
            startActivity(MyUploadActivity.getLaunchIntent(getActivity()));
    }

    @OnClick(R.id.tv_video)
    public void toVideoCollections() {
        // Type 1 selects video collections; the kejian and paper handlers pass 2 and 3.
        if (AuthorityContext.get().checkAuthority(getActivity()))
            startActivity(CollectionActivity.getLaunchIntent(getActivity(), 1));
    }

    @OnClick(R.id.tv_kejian)
    public void toKejianCollections() {
        if (AuthorityContext.get().checkAuthority(getActivity()))
            startActivity(CollectionActivity.getLaunchIntent(getActivity(), 2));
    }

    @OnClick(R.id.tv_paper)
    public void toPaperCollections() {
        if (AuthorityContext.get().checkAuthority(getActivity()))
            startActivity(CollectionActivity.getLaunchIntent(getActivity(), 3));
    }

    /**
     * 录播管理
     */
    @OnClick(R.id.ll_mine6)
    public void toVideoRecord() {
        if (AuthorityContext.get().checkAuthority(getActivity()))
            startActivity(ClassVideoRecordActivity.getLaunchIntent(getActivity()));
    }

    /**
     * 查看访问记录
     */
    @OnClick(R.id.ll_mine4)
    public void toVisitRecord() {
        if (AuthorityContext.get().checkAuthority(getActivity())) {
            startActivity(RecordActivity.getLaunchIntent(getActivity()));
        }
    }

    @OnClick(R.id.ll_mine5)
    public void toAdvice() {
        if (AuthorityContext.get().checkAuthority(getActivity()))
            startActivity(AdviceActivity.getLaunchIntent(getActivity()));
    }

    /**
     * 退出登录
     */
    @OnClick(R.id.btn_logout)
    public void onLogout() {
        // This only hands off to UserHelper; the switch to the login screen is done by
        // logoutSuccess, not here.
        UserHelper.logout();//退出
    }
}
