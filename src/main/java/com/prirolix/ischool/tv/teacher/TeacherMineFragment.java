/*
 * Teacher "mine" page that shows profile details and links to personal screens. init sets up the
 * nav bar with a notice icon and a settings icon. The presenter, made by createPresenter, calls
 * back renderUserInfo and renderLoginStatus or renderUnLoginStatus to fill the views. Taps on the
 * avatar and the menu rows first pass AuthorityContext.checkAuthority and then open the matching
 * screen. The generated binder fills the view fields, and onDestroyView nulls them again, which is
 * why the render callbacks check each view before using it.
 */
package com.prirolix.ischool.tv.teacher;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.calmeto.base.BaseFragment2;
import com.calmeto.common.AppManager;
import com.calmeto.views.roundedimageview.RoundedTransformationBuilder;
import com.prirolix.ischool.R;
import com.prirolix.ischool.authority.AuthorityContext;
import com.prirolix.ischool.model.bean.User;
import com.prirolix.ischool.presenter.TeacherMinePresenter;
import com.prirolix.ischool.tv.account.LoginActivity;
import com.prirolix.ischool.tv.main.NoticeActivity;
import com.prirolix.ischool.tv.mine.AdviceActivity;
import com.prirolix.ischool.tv.mine.CollectionActivity;
import com.prirolix.ischool.tv.mine.RecordActivity;
import com.prirolix.ischool.tv.mine.SettingActivity;
import com.prirolix.ischool.util.ImageUrl;
import com.prirolix.ischool.util.LogUtil;
import com.prirolix.ischool.util.UserHelper;
import com.prirolix.ischool.view.TeacherMineView;
import com.prirolix.ischool.widget.NavBar;

/**
 * 个人中心首页
 */
public class TeacherMineFragment extends BaseFragment2<TeacherMineView, TeacherMinePresenter> implements TeacherMineView {

    /**
     * Package-private so the generated binder can assign these fields directly. Each one is null
     * before bind and after onDestroyView.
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
        // The alpha byte of 0xFFFFFF is zero, so the bar's background is drawn fully transparent.
        nav.setBackgroundColor(0xFFFFFF);
        nav.showRightIcon(R.mipmap.recivenotice, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(NoticeActivity.getLaunchIntent(getActivity()));
            }
        });
        nav.showLeftIcon(R.mipmap.setting, new View.OnClickListener() {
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

    @Override
    public void renderUserInfo(User user) {
        // A null user leaves every view as it was.
        if (user != null) {
            if (tvName != null) {
                // An empty or null nickname shows the mine_err string in place of a name.
                tvName.setText(TextUtils.isEmpty(user.nickname) ? getString(R.string.mine_err) : user.nickname);
            }
            if (tvAccount != null) {
                tvAccount.setText(String.format(getString(R.string.mine_account), user.phone));
            }

            if (tvType != null) {
                // Both checks run in order. A user for whom both are true ends up labelled 班主任,
                // because the second setText overwrites the first. If neither is true, the
                // previous text stays.
                if (user.isTeacher()) {
                    tvType.setText("教师");
                }
                if (user.isHeadmaster()) {
                    tvType.setText("班主任");
                }
            }
            if (ivAvatar != null) {
                // The avatar dimension is converted to pixels and truncated to an int. The image
                // is scaled to a size-by-size square, centre-cropped, then clipped to an oval. The
                // default mine_avatar drawable shows while loading and on failure.
                int size = (int) getResources().getDimension(R.dimen.avatar_height);
                Glide.with(getActivity())
                        .load(ImageUrl.convert(user.avatar))
                        .override(size, size)
                        .transform(new BitmapTransformation[]{new CenterCrop(getActivity()),
                                new RoundedTransformationBuilder().oval(true).build(getActivity())})
                        .placeholder(R.mipmap.mine_avatar)
                        .error(R.mipmap.mine_avatar)
                        .into(ivAvatar);
            }
        }
    }

    @Override
    public void renderUnLoginStatus() {
        // The logged-out state hides the notice icon, the back control and the account row, and
        // resets the avatar to the default image.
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
        // Reverses renderUnLoginStatus, except that the avatar is left to renderUserInfo.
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
        // Every activity tracked by AppManager is finished before login starts, so pressing back
        // from login cannot return to a signed-in screen.
        AppManager.getAppManager().finishAllActivity();
        startActivity(LoginActivity.getLaunchIntent(getViewContext()));
    }

    @Override
    public void logoutedSuccess() {
        // Only hands off to the presenter's logout. The screen change happens in logoutSuccess.
        presenter.logout();

    }

    @OnClick(R.id.iv_avatar)
    public void avatar() {
        // When checkAuthority returns false, nothing is opened here. The same gate guards every
        // navigation handler below.
        if (AuthorityContext.get().checkAuthority(getActivity())) {
            startActivity(TeacherEditActivity.getLaunchIntent(getActivity()));
        }
    }

    @OnClick(R.id.ll_mine2)
    public void toVisitRecord() {
        if (AuthorityContext.get().checkAuthority(getActivity())) {
            startActivity(RecordActivity.getLaunchIntent(getActivity()));
        }
    }


    @OnClick(R.id.ll_mine3)
    public void toCollections() {
        if (AuthorityContext.get().checkAuthority(getActivity())) {
            startActivity(CollectionActivity.getLaunchIntent(getActivity()));
        }
    }

    @OnClick(R.id.ll_mine5)
    public void toAdvice() {
        if (AuthorityContext.get().checkAuthority(getActivity())) {
            startActivity(AdviceActivity.getLaunchIntent(getActivity()));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after super so the binder clears the view fields once the view is gone. Later
        // presenter callbacks then see null views and skip them.
        ButterKnife.unbind(this);
    }

    @OnClick(R.id.btn_logout)
    public void onLogout() {
        // Only clears the session through UserHelper. No navigation happens in this method.
        UserHelper.logout();
    }
}
