/*
 * Shows the user's profile page: name, account, role label and round avatar, plus rows that open
 * record, collection and advice screens, and a logout button. MinePresenter, made in
 * createPresenter, pushes data in through the MineView callbacks renderUserInfo, renderLoginStatus
 * and renderUnLoginStatus, while clicks flow out into presenter calls or new activities. The
 * avatar and every row click first pass AuthorityContext's check and start nothing when it fails.
 * Fields are filled by MineFragment$$ViewBinder and nulled by ButterKnife.unbind in onDestroyView,
 * so the render methods check each field before use.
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
import com.prirolix.ischool.tv.main.NoticeActivity;
import com.prirolix.ischool.tv.school.SchoolNoticeActivity;
import com.prirolix.ischool.tv.video.ClassVideoRecordActivity;
import com.prirolix.ischool.util.ImageUrl;
import com.prirolix.ischool.util.LogUtil;
import com.prirolix.ischool.util.UserHelper;
import com.prirolix.ischool.view.MineView;
import com.prirolix.ischool.widget.NavBar;

public class MineFragment extends BaseFragment2<MineView, MinePresenter> implements MineView {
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
        // fr_mine must contain every id the binder requires, including the five clickable rows, or
        // binding fails.
        return R.layout.fr_mine;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // initNav dereferences nav without a null check, so init must run after the views are
        // bound.
        initNav();
        if (!UserHelper.isStudent()) {
        }
    }

    private void initNav() {
        nav.hideTitle();
        // fully transparent white
        nav.setBackgroundColor(0x00FFFFFF);
        // Per UserHelper, only users who are neither educator nor factor get the notice icon.
        // Students then open NoticeActivity, and every other user who has the icon opens
        // SchoolNoticeActivity.
        if (!UserHelper.isEducator() && !UserHelper.isFactor()) {
            nav.showRightIcon(R.mipmap.recivenotice, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (UserHelper.isStudent()) {
                        startActivity(NoticeActivity.getLaunchIntent(getActivity()));
                    } else {
                        startActivity(SchoolNoticeActivity.getLaunchIntent(getActivity()));
                    }

                }
            });
        }
        // The left settings icon is added for every role.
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
        // A null user leaves whatever is on screen unchanged.
        if (user == null) return;

        if (tvName != null) {
            // TextUtils.isEmpty covers both null and "" nicknames, and both fall back to the
            // mine_err string.
            tvName.setText(TextUtils.isEmpty(user.nickname) ? getString(R.string.mine_err) : user.nickname);
        }
        if (tvAccount != null) {
            tvAccount.setText(String.format(getString(R.string.mine_account), user.phone));
        }
        // The role checks run in sequence with no else, so when several hold, the last one wins.
        // For example, a student for whom UserHelper.isMaster() is also true ends up with the last
        // label. The first four checks read the passed user and the last two read UserHelper. If
        // none holds, the earlier text stays.
        if (tvType != null) {
            if (user.isStudent()) {
                tvType.setText("学生");
            }
            if (user.isManager()) {
                tvType.setText("校长");
            }
            if (user.isEducator()) {
                tvType.setText("教育局");
            }
            if (user.isFactor()) {
                tvType.setText("代理商");
            }
            if (UserHelper.isChecker()) {
                tvType.setText("检察人员");
            }
            if (UserHelper.isMaster()) {
                tvType.setText("年级主任");
            }

        }

        if (ivAvatar != null) {
            // getDimension returns pixels as a float and the cast truncates, so 96.75 becomes 96.
            // The same value is used for width and height, giving a square request size.
            int avatarHeight = (int) getResources().getDimension(R.dimen.avatar_height);
            // The image is center-cropped to that square, then clipped to an oval. mine_avatar
            // shows while loading and again if the load fails.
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
        // nav is null once onDestroyView has unbound the fields. That case is only logged, and the
        // other fields are still checked one by one.
        if (nav != null) {
            nav.hideRightIcon();
            nav.hideBack();
        } else {
            LogUtil.e(this, "nav renderUnLoginStatus 为空");
        }
        if (ivAvatar != null) {
            // Resets the avatar to the default image so an earlier photo does not stay shown.
            ivAvatar.setImageResource(R.mipmap.mine_avatar);
        }
        if (llAccount != null) {
            llAccount.setVisibility(View.GONE);
        }
    }

    @Override
    public void renderLoginStatus() {

        if (nav != null) {
            // Reverses renderUnLoginStatus: the right icon, back button and account row come back.
            nav.showRightIcon();
            nav.showBack();
        }
        if (llAccount != null) {
            llAccount.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void logoutSuccess() {
        // AppManager is asked to finish its activities first, and only then is LoginActivity
        // started from the view context.
        AppManager.getAppManager().finishAllActivity();
        startActivity(LoginActivity.getLaunchIntent(getViewContext()));
    }

    @Override
    public void logoutedSuccess() {
        // This callback only forwards to presenter.logout(). The confirmation dialog calls
        // presenter.logoutin() instead.
        presenter.logout();
    }

    @OnClick(R.id.iv_avatar)
    public void avatar() {
        // Opening EditActivity needs the same authority check as the rows below.
        if (AuthorityContext.get().checkAuthority(getActivity())) {
            startActivity(EditActivity.getLaunchIntent(getActivity()));
        }
    }


    /**
     * The three records each have their own row, and each runs its own authority check.
     */
    @OnClick(R.id.ll_my_dianbo)
    public void toVideoRecord() {
        // When checkAuthority returns false, no activity starts.
        if (AuthorityContext.get().checkAuthority(getActivity())) {
            startActivity(ClassVideoRecordActivity.getLaunchIntent(getActivity()));
        }
    }


    @OnClick(R.id.ll_mine2)
    public void toPayRecord() {
        if (AuthorityContext.get().checkAuthority(getActivity())) {
            startActivity(PayRecordActivity.getLaunchIntent(getActivity()));
        }
    }

    @OnClick(R.id.ll_my_liulan)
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
        // super runs first, then unbind calls the binder's unbind, which nulls the seven bound
        // fields.
        ButterKnife.unbind(this);
    }

    @OnClick(R.id.btn_logout)
    public void onViewClicked() {
        // Logout needs confirmation. Only the positive button reaches presenter.logoutin(), while
        // the negative button just closes the dialog.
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
