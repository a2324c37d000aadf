/*
 * Shows a teacher's profile and lets the teacher change the avatar. The presenter fills the screen
 * through renderUser. A tap on the avatar row opens a popup to take a photo or pick one from the
 * gallery. The first chosen photo's path goes to the presenter's alterAvatar, and on success the
 * returned avatar is shown through showAvatar as a round, center-cropped image loaded by Glide.
 */
package com.prirolix.ischool.tv.teacher;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.calmeto.base.BaseActivity;
import com.calmeto.utils.PreferencesHelper;
import com.calmeto.views.roundedimageview.RoundedTransformationBuilder;
import com.prirolix.ischool.R;
import com.prirolix.ischool.model.bean.SavedClass;
import com.prirolix.ischool.model.bean.User;
import com.prirolix.ischool.presenter.TeacherEditPresenter;
import com.prirolix.ischool.util.ImageUrl;
import com.prirolix.ischool.view.TeacherEditView;
import com.prirolix.ischool.widget.ChooseAvatarPopupWindow;
import com.prirolix.ischool.widget.NavBar;

import java.util.List;

/**
 * 功能: 编辑老师
 * 描述: 编辑老师
 */
public class TeacherEditActivity extends BaseActivity<TeacherEditView, TeacherEditPresenter> implements TeacherEditView {

  @Bind(R.id.nav) NavBar nav;
  @Bind(R.id.iv_avatar) ImageView ivAvatar;
  @Bind(R.id.tv_name) TextView tvName;
  @Bind(R.id.tv_gender) TextView tvGender;
  @Bind(R.id.tv_school) TextView tvSchool;
  @Bind(R.id.tv_class) TextView tvClass;

  /**
   * Built on the first tap of the avatar row and reused afterwards, so its listener is set only
   * once.
   */
  private ChooseAvatarPopupWindow window;

  public static Intent getLaunchIntent(Context context) {
    return new Intent(context, TeacherEditActivity.class);
  }

  @Override protected int getLayoutId() {
    return R.layout.ac_teacher_edit;
  }

  @Override protected void init(Bundle savedInstanceState) {
    nav.setTitle(R.string.edit);
  }

  @Override protected TeacherEditPresenter createPresenter() {
    return new TeacherEditPresenter();
  }

  @Override public void renderUser(User user) {
    showAvatar(user.avatar, false);
    tvName.setText(user.nickname);
    // user.gender is used as an index into the gender string array, so it must be between zero and
    // the array length minus one.
    tvGender.setText(getResources().getStringArray(R.array.gender)[user.gender]);
    tvSchool.setText(user.schoolName);
    // The class shown comes from the class saved in preferences, not from the user object. When
    // none is saved, a fixed fallback text is shown.
    SavedClass savedClass = PreferencesHelper.getData(SavedClass.class);
    tvClass.setText(null == savedClass ? "暂无班级" : savedClass.name);
  }

  @Override public void alterAvatarSuccess(String avatar) {
    // The returned value is treated as a server path and goes through ImageUrl.convert, not as a
    // local file.
    showAvatar(avatar, false);
  }

  @OnClick(R.id.ll_avatar) public void chooseAvatar() {
    if (null == window) {
      window = new ChooseAvatarPopupWindow(this);
      window.setOnTypeChosenListener(new ChooseAvatarPopupWindow.OnTypeChosenListener() {
        @Override public void onCamera() {
          // The camera uses request code 1 and the gallery uses 2. Both send their results to
          // onAvatarChosen, and a failure leaves the avatar unchanged.
          GalleryFinal.openCamera(1, new GalleryFinal.OnHanlderResultCallback() {
            @Override public void onHanlderSuccess(int requestCode, List<PhotoInfo> resultList) {
              onAvatarChosen(resultList);
            }

            @Override public void onHanlderFailure(int requestCode, String errorMsg) {

            }
          });
        }

        @Override public void onGallery() {
          GalleryFinal.openGallerySingle(2, new GalleryFinal.OnHanlderResultCallback() {
            @Override public void onHanlderSuccess(int requestCode, List<PhotoInfo> resultList) {
              onAvatarChosen(resultList);
            }

            @Override public void onHanlderFailure(int requestCode, String errorMsg) {

            }
          });
        }
      });
    }
    window.showAtBottom(nav);
  }

  private void onAvatarChosen(List<PhotoInfo> resultList) {
    // A null or empty result is ignored. Only the first photo is uploaded, even if more are
    // returned.
    if (null != resultList && resultList.size() > 0) {
      String filePath = resultList.get(0).getPhotoPath();
      uploadAvatar(filePath);
    }
  }

  private void uploadAvatar(String avatar) {
    presenter.alterAvatar(avatar);
  }

  private void showAvatar(String avatar, boolean isFile) {
    // The dimension is truncated to whole pixels and used for both width and height, so the image
    // is loaded square before the crop and the oval are applied.
    int size = (int) getResources().getDimension(R.dimen.avatar_height);
    // With isFile true, the string is used as given. Otherwise it is converted first, and every
    // call in this class passes false.
    String path = isFile ? avatar : ImageUrl.convert(avatar);
    Glide.with(this)
        .load(path)
        .override(size, size)
        .transform(
            new CenterCrop(this),
            new RoundedTransformationBuilder()
                .oval(true)
                .build(this)
        )
        .placeholder(R.mipmap.mine_avatar)
        .error(R.mipmap.mine_avatar)
        .into(ivAvatar);
  }
}
