/*
 * Shows the user's profile page and routes its menu taps. The presenter from createPresenter
 * drives the screen through the MineView callbacks: renderUserInfo fills name, account, role label
 * and avatar, and renderLoginStatus or renderUnLoginStatus toggle the nav icons and the account
 * row. Most menu taps must pass AuthorityContext's checkAuthority before their screen opens.
 * Because onDestroyView unbinds the views, presenter callbacks can arrive while the fields are
 * null, so the render methods check each view first.
 */
package com.prirolix.ischool.phone.mine;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import com.prirolix.ischool.tv.main.NoticeActivity;
import com.prirolix.ischool.phone.school.SchoolNoticeActivity;
import com.prirolix.ischool.phone.video.ClassVideoRecordActivity;
import com.prirolix.ischool.presenter.MinePresenter;
import com.prirolix.ischool.util.ImageUrl;
import com.prirolix.ischool.util.LogUtil;
import com.prirolix.ischool.util.UserHelper;
import com.prirolix.ischool.view.MineView;
import com.prirolix.ischool.widget.NavBar;
import com.prirolix.ischool.tv.mine.AdviceActivity;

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
        return R.layout.fr_mine;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        initNav();
    }

    private void initNav() {
        nav.hideTitle();
        // The colour literal has no alpha byte, so as an ARGB value it is fully transparent rather
        // than white.
        nav.setBackgroundColor(0xffffff);
        // The notice icon is added only when neither isEducator nor isFactor is true.
        if(!UserHelper.isEducator()&&!UserHelper.isFactor()){
            nav.showRightIcon(R.mipmap.recivenotice, new android.view.View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 学生与其他用户跳转到不同的通知页
                    if(UserHelper.isStudent()){
                        startActivity(NoticeActivity.getLaunchIntent(getActivity()));
                    } else {
                        startActivity(SchoolNoticeActivity.getLaunchIntent(getActivity()));
                    }
                }
            });
        }


        // The left settings icon opens SettingActivity directly, without the authority check that
        // toSetting applies to the settings row.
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
        if (user == null) return;

        // An empty or null nickname falls back to the mine_err string.
        if (tvName != null)
            tvName.setText(TextUtils.isEmpty(user.nickname) ? getString(R.string.mine_err) : user.nickname);

        // The account line puts user.phone into the mine_account format string.
        if (tvAccount != null)
            tvAccount.setText(String.format(getString(R.string.mine_account), user.phone));

        // The role checks are separate ifs, not else-ifs, so the last matching one wins: a user
        // for whom both isHeadTeacher and isMaster are true is labelled 校长. If none match, the
        // text from the layout stays.
        if (tvType != null) {
            if(UserHelper.isStudent()){
                tvType.setText("学生");
            }

            if(UserHelper.isHeadTeacher()){
                tvType.setText("班主任");
            }

            if(UserHelper.isEducator()){
                tvType.setText("教育局");
            }

            if(UserHelper.isFactor()){
                tvType.setText("代理商");
            }

            if(UserHelper.isChecker()){
                tvType.setText("检察人员");
            }

            if(UserHelper.isMaster()){
                tvType.setText("校长");
            }
        }

        if (ivAvatar != null) {
            // getDimension returns pixels as a float and the cast truncates, e.g. 72.5 becomes 72.
            // The image is requested at that square size, center-cropped and then clipped to an
            // oval, with the default avatar shown while loading and on failure.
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
        // The logged-out state hides the right icon, the back control and the account row and
        // resets the avatar; renderLoginStatus undoes all of this except the avatar.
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
        }
        if (llAccount != null) {
            llAccount.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void logoutSuccess() {
        // Finishes the activities AppManager tracks, then starts the login screen with a null
        // second argument.
        AppManager.getAppManager().finishAllActivity();
        startActivity(LoginActivity.getLaunchIntent(getViewContext(), null));
    }

    @Override
    public void logoutedSuccess() {

        // Logs out through the presenter; the logout button instead calls UserHelper.logout
        // directly.
        presenter.logout();
    }

    @OnClick(R.id.iv_avatar)
    public void avatar() {
        // Only a true result from checkAuthority opens the editor; the same gate guards the video
        // record, visit record, collection, advice and settings rows below.
        if (AuthorityContext.get().checkAuthority(getActivity())) {
            startActivity(EditActivity.getLaunchIntent(getActivity()));
        }
    }

    @OnClick(R.id.ll_my_dianbo)
    public void toVideoRecord() {
        if (AuthorityContext.get().checkAuthority(getActivity())) {
            startActivity(ClassVideoRecordActivity.getLaunchIntent(getActivity()));
        }
    }

    @OnClick(R.id.ll_my_liulan)
    public void toVisitRecord() {
        if (AuthorityContext.get().checkAuthority(getActivity())) {
            startActivity(RecordActivity.getLaunchIntent(getActivity()));
        }
    }

    @OnClick(R.id.ll_my_shoucng)
    public void toCollections() {
        if (AuthorityContext.get().checkAuthority(getActivity())) {
            startActivity(CollectionActivity.getLaunchIntent(getActivity(), 0));
        }
    }

    @OnClick(R.id.ll_my_jianyi)
    public void toAdvice() {
        if (AuthorityContext.get().checkAuthority(getActivity())) {
            startActivity(AdviceActivity.getLaunchIntent(getActivity()));
        }
    }


    @OnClick(R.id.ll_my_shezhi)
    public void toSetting() {
        if (AuthorityContext.get().checkAuthority(getActivity())) {
            startActivity(SettingActivity.getLaunchIntent(getActivity()));
        }
    }


    @OnClick(R.id.phones)
    public void phone() {

        LayoutInflater inflater = LayoutInflater.from(getActivity());
        //自定义Toast布局文件
        final View view = inflater.inflate(R.layout.my_toast, null);
        // The view is inflated with a null parent because it is handed to the Toast rather than
        // attached to a layout.
        Toast toast = new Toast(getActivity());
        toast.setView(view);
        // The shown number has a space for reading, while the dial string below holds the same
        // digits without it.
        TextView textView = (TextView) view.findViewById(R.id.TextViewInfo);
        textView.setText("0000 1234567");
        toast.show();
        //callIntent 就是我们拨号中的拨号键
        Intent callIntent = new Intent(
                Intent.ACTION_DIAL);
        String phone = "00001234567";
        // With the tel: scheme the dialer takes this string as the number. ACTION_DIAL only
        // prefills it and leaves placing the call to the user, so no call permission is needed.
        Uri uri = Uri.parse("tel:" + phone);
        callIntent.setData(uri);
        startActivity(callIntent);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding after super nulls every bound field through the binder, which is what the null
        // checks in the render methods guard against.
        ButterKnife.unbind(this);
    }

    @OnClick(R.id.btn_logout)
    public void onViewClicked() {
        //退出登录
        UserHelper.logout();
    }
}
