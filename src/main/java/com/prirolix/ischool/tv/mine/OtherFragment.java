/*
 * Shows a profile page like MineFragment but on the fr_other layout, with name, account, round
 * avatar, a settings icon and logout, and without the notice icon, role label or record rows.
 * MinePresenter drives it through the same MineView callbacks. Logout follows the same path: the
 * confirmation dialog calls presenter.logoutin(), logoutedSuccess calls presenter.logout(), and
 * logoutSuccess finishes AppManager's activities and opens LoginActivity. Fields bound by
 * OtherFragment$$ViewBinder are nulled in onDestroyView, hence the null checks in the render
 * methods.
 */
package com.prirolix.ischool.tv.mine;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.calmeto.base.BaseFragment2;
import com.calmeto.common.AppManager;
import com.calmeto.views.roundedimageview.RoundedTransformationBuilder;
import com.prirolix.ischool.R;
import com.prirolix.ischool.authority.AuthorityContext;
import com.prirolix.ischool.model.bean.User;
import com.prirolix.ischool.presenter.MinePresenter;
import com.prirolix.ischool.tv.account.LoginActivity;
import com.prirolix.ischool.util.ImageUrl;
import com.prirolix.ischool.util.LogUtil;
import com.prirolix.ischool.view.MineView;
import com.prirolix.ischool.widget.NavBar;

public class OtherFragment extends BaseFragment2<MineView, MinePresenter> implements MineView {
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
    @Bind(R.id.btn_logout)
    LinearLayout btnLogout;
    @Bind(R.id.tv_type)
    TextView tvType;

    @Override
    protected int getLayoutId() {
        return R.layout.fr_other;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // initNav uses nav directly, so init has to run after binding.
        initNav();
    }

    private void initNav() {
        nav.hideTitle();
        // fully transparent white
        nav.setBackgroundColor(0x00FFFFFF);
        // Only the left settings icon is set up here; it opens SettingActivity for every user.
        nav.showLeftIcon(R.mipmap.setting, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(SettingActivity.getLaunchIntent(getActivity()));
            }
        });
    }

    @Override
    protected MinePresenter createPresenter() {
        return new MinePresenter();
    }

    @Override
    public void renderUserInfo(User user) {
        // A null user changes nothing on screen.
        if (user == null) return;

        if (tvName != null) {
            // A null or empty nickname falls back to the mine_err string.
            tvName.setText(TextUtils.isEmpty(user.nickname) ? getString(R.string.mine_err) : user.nickname);
        }
        if (tvAccount != null) {
            tvAccount.setText(String.format(getString(R.string.mine_account), user.phone));
        }
        if (ivAvatar != null) {
            // The dimension is truncated to whole pixels, so 120.5 becomes 120, and it is used for
            // both sides.
            int avatarHeight = (int) getResources().getDimension(R.dimen.avatar_height);
            // The image is center-cropped and then clipped to an oval. mine_avatar serves as both
            // the placeholder and the error image.
            Glide.with(getActivity()).load(ImageUrl.convert(user.avatar))
                    .override(avatarHeight, avatarHeight)
                    .transform(new CenterCrop(getActivity()), new RoundedTransformationBuilder().oval(true).build(getActivity()))
                    .placeholder(R.mipmap.mine_avatar)
                    .error(R.mipmap.mine_avatar)
                    .into(ivAvatar);
        }
    }

    @Override
    public void renderUnLoginStatus() {
        // After onDestroyView, nav is null and the call is only logged. The remaining fields are
        // still checked one by one.
        if (nav != null) {
            nav.hideRightIcon();
            nav.hideBack();
        } else {
            LogUtil.e(this, "nav renderUnLoginStatus 为空");
        }
        if (ivAvatar != null) {
            // Puts the default avatar back so an earlier photo does not stay shown.
            ivAvatar.setImageResource(R.mipmap.mine_avatar);
        }
        if (llAccount != null) {
            llAccount.setVisibility(View.GONE);
        }
    }

    @Override
    public void renderLoginStatus() {

        if (nav != null) {
            // Reverses renderUnLoginStatus, bringing back the right icon, back button and account
            // row.
            nav.showRightIcon();
            nav.showBack();
        }
        if (llAccount != null) {
            llAccount.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void logoutSuccess() {
        // AppManager finishes its activities before LoginActivity is started.
        AppManager.getAppManager().finishAllActivity();
        startActivity(LoginActivity.getLaunchIntent(getViewContext()));
    }

    @Override
    public void logoutedSuccess() {
        presenter.logout();
    }

    @OnClick(R.id.iv_avatar)
    public void avatar() {
        // EditActivity opens only when AuthorityContext's check passes.
        if (AuthorityContext.get().checkAuthority(getActivity())) {
            startActivity(EditActivity.getLaunchIntent(getActivity()));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after super and nulls the seven bound fields through the binder.
        ButterKnife.unbind(this);
    }

    @OnClick(R.id.btn_logout)
    public void onViewClicked() {
        // Only the positive button reaches presenter.logoutin(); cancelling does nothing more.
        new MaterialDialog.Builder(getViewContext())
                .title(R.string.hint)
                .content(R.string.setting_logout_hint)
                .negativeText(R.string.cancel)
                .positiveText(R.string.ok)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        presenter.logoutin();
                    }
                })
                .show();
    }
}
