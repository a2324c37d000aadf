/*
 * A reduced profile page that MinePresenter drives through the same MineView callbacks as
 * MineFragment, using the fr_other layout. It shows name, account and avatar and keeps the
 * settings icon, the avatar editor behind the authority check, and logout. It adds no notice icon
 * and sets no role label. Views are unbound in onDestroyView, so each render method checks its
 * views for null before touching them.
 */
package com.prirolix.ischool.phone.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.calmeto.base.BaseFragment2;
import com.calmeto.common.AppManager;
import com.calmeto.views.roundedimageview.RoundedTransformationBuilder;
import com.prirolix.ischool.R;
import com.prirolix.ischool.authority.AuthorityContext;
import com.prirolix.ischool.model.bean.User;
import com.prirolix.ischool.phone.account.LoginActivity;
import com.prirolix.ischool.presenter.MinePresenter;
import com.prirolix.ischool.util.ImageUrl;
import com.prirolix.ischool.util.LogUtil;
import com.prirolix.ischool.util.UserHelper;
import com.prirolix.ischool.view.MineView;
import com.prirolix.ischool.widget.NavBar;

public class OtherFragment extends BaseFragment2<MineView,MinePresenter> implements MineView {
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
        initNav();
    }

    private void initNav() {
        nav.hideTitle();
        // 0xffffff carries no alpha byte, so the bar background is fully transparent.
        nav.setBackgroundColor(0xffffff);
        nav.showLeftIcon(R.mipmap.setting, new android.view.View.OnClickListener() {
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
        // A null user leaves every view as it was.
        if (user == null) return;

        // An empty or null nickname shows mine_err instead.
        if (tvName != null)
            tvName.setText(TextUtils.isEmpty(user.nickname) ? getString(R.string.mine_err) : user.nickname);

        if (tvAccount != null)
            tvAccount.setText(String.format(getString(R.string.mine_account), user.phone));

        if (ivAvatar != null) {
            // The pixel size is truncated from a float, e.g. 72.5 gives 72, and used for both
            // width and height before the center crop and oval clip. The default avatar covers
            // both loading and failure.
            int size = (int) getResources().getDimension(R.dimen.avatar_height);
            Glide.with(getActivity())
                    .load(ImageUrl.convert(user.avatar))
                    .override(size, size)
                    .transform(new CenterCrop(getActivity()),
                            new RoundedTransformationBuilder().oval(true).build(getActivity()))
                    .placeholder(R.mipmap.mine_avatar)
                    .error(R.mipmap.mine_avatar)
                    .into(ivAvatar);
        }
    }

    @Override
    public void renderUnLoginStatus() {
        // nav is null once the view is unbound; that case is logged rather than thrown.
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
        // Reverses renderUnLoginStatus except for the avatar image, which it leaves as is.
        if (nav != null) {
            nav.showRightIcon();
            nav.showBack();
        }
        if (llAccount != null) {
            llAccount.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void logoutSuccess() {
        // Finishes the activities AppManager tracks, then starts the login screen from the
        // fragment's context.
        AppManager.getAppManager().finishAllActivity();
        startActivity(LoginActivity.getLaunchIntent(getViewContext(), null));
    }

    @Override
    public void logoutedSuccess() {
        // The logout button bypasses this path and calls UserHelper.logout directly.
        presenter.logout();
    }

    @OnClick(R.id.iv_avatar)
    public void avatar() {
        // Only a true result from checkAuthority opens EditActivity.
        if (AuthorityContext.get().checkAuthority(getActivity())) {
            startActivity(EditActivity.getLaunchIntent(getActivity()));
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbind runs after super and nulls the bound fields, which the render methods' null
        // checks rely on.
        ButterKnife.unbind(this);
    }

    @OnClick(R.id.btn_logout)
    public void onViewClicked() {
        //退出登录
        UserHelper.logout();
    }
}
