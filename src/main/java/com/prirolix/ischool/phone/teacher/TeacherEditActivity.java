/*
 * Shows a teacher's profile and lets them change their avatar by camera or gallery. The presenter
 * pushes the user into renderUser; a picked or captured photo goes through uploadAvatar to
 * presenter.alterAvatar, and a successful upload comes back through alterAvatarSuccess to redraw
 * the image. The camera path runs chooseAvatar, then getPermission, then openCamera (at once or
 * after onPermissionsGranted), then onActivityResult. It relies on cameraSavePath and uri, which
 * openCamera sets and onSaveInstanceState and init carry across activity recreation.
 */
package com.prirolix.ischool.phone.teacher;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;
import cn.finalteam.galleryfinal.permission.EasyPermissions;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.calmeto.base.BaseActivity;
import com.calmeto.utils.PreferencesHelper;
import com.calmeto.views.roundedimageview.RoundedTransformationBuilder;
import com.prirolix.ischool.R;
import com.prirolix.ischool.model.bean.SavedClass;
import com.prirolix.ischool.model.bean.User;
import com.prirolix.ischool.presenter.TeacherEditPresenter;
import com.prirolix.ischool.util.ImageUrl;
import com.prirolix.ischool.util.UserHelper;
import com.prirolix.ischool.view.TeacherEditView;
import com.prirolix.ischool.widget.ChooseAvatarPopupWindow;
import com.prirolix.ischool.widget.NavBar;

import java.io.File;
import java.util.List;

/**
 * @desc 教师修改信息
 */
public class TeacherEditActivity extends BaseActivity<TeacherEditView, TeacherEditPresenter> implements TeacherEditView, EasyPermissions.PermissionCallbacks {

    /**
     * These fields are filled by the generated binder once the layout is set, so they are null
     * before that and after unbind.
     */
    @Bind(R.id.nav)
    NavBar nav;
    @Bind(R.id.iv_avatar)
    ImageView ivAvatar;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_gender)
    TextView tvGender;
    @Bind(R.id.tv_school)
    TextView tvSchool;
    @Bind(R.id.tv_class)
    TextView tvClass;
    @Bind(R.id.ll_class)
    LinearLayout llClass;

    /**
     * Built on the first avatar tap and then reused, so its listener is registered only once.
     */
    private ChooseAvatarPopupWindow window;

    public static Intent getLaunchIntent(Context context) {
        return new Intent(context, TeacherEditActivity.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ac_teacher_edit;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        nav.setTitle(R.string.edit);
        // Restores the capture path of a pending capture, or sets an initial one so cameraSavePath
        // is not null; openCamera replaces it before each capture.
        if (savedInstanceState != null && savedInstanceState.containsKey("cameraSavePath")) {
            cameraSavePath = new File(savedInstanceState.getString("cameraSavePath"));
            uri = savedInstanceState.getParcelable("cameraUri");
        } else {
            cameraSavePath = new File(Environment.getExternalStorageDirectory().getPath() + "/" + System.currentTimeMillis() + ".jpg");
        }

    }

    @Override
    protected TeacherEditPresenter createPresenter() {
        return new TeacherEditPresenter();
    }

    @Override
    public void renderUser(User user) {
        showAvatar(user.avatar, false);
        tvName.setText(user.nickname);
        // gender is used directly as an index into the gender string array, so it must lie within
        // the array's bounds; for example 0 picks the first entry.
        tvGender.setText(getResources().getStringArray(R.array.gender)[user.gender]);
        tvSchool.setText(user.schoolName);
        // Masters only lose the class row's visibility; the class text below is still filled in.
        if (UserHelper.isMaster()) {
            llClass.setVisibility(View.GONE);
        }
        // The class name comes from the locally saved SavedClass, not from user, and falls back to
        // placeholder text when nothing is saved.
        SavedClass savedClass = PreferencesHelper.getData(SavedClass.class);
        tvClass.setText(savedClass == null ? "暂无班级" : savedClass.name);
    }

    @Override
    public void alterAvatarSuccess(String avatar) {
        // The avatar returned after upload is a server value, so it is passed through
        // ImageUrl.convert like the profile avatar.
        showAvatar(avatar, false);
    }

    @OnClick(R.id.ll_avatar)
    public void chooseAvatar() {
        if (window == null) {
            window = new ChooseAvatarPopupWindow(this);
            window.setOnTypeChosenListener(new ChooseAvatarPopupWindow.OnTypeChosenListener() {
                @Override
                public void onCamera() {
                    getPermission();
                }

                @Override
                public void onGallery() {
                    // The gallery result arrives through this callback rather than
                    // onActivityResult, and a failure is ignored.
                    GalleryFinal.openGallerySingle(REQUEST_CODE_GALLERY, new GalleryFinal.OnHanlderResultCallback() {
                        @Override
                        public void onHanlderSuccess(int requestCode, List<PhotoInfo> resultList) {
                            onAvatarChosen(resultList);
                        }

                        @Override
                        public void onHanlderFailure(int requestCode, String errorMsg) {

                        }
                    });
                }
            });
        }
        // The popup is anchored to the nav bar.
        window.showAtBottom(nav);
    }

    //-------------------------------- 获取手机摄像头拍照 start ---------------------------------------

    private static final int REQUEST_CODE_CAMERA = 1;
    /**
     * The camera code is matched in onActivityResult; the gallery code is only handed to
     * GalleryFinal.
     */
    private static final int REQUEST_CODE_GALLERY = 2;

    private File cameraSavePath;//拍照照片路径;
    private Uri uri;

    /**
     * Both are requested together because the camera writes its photo to external storage.
     */
    private String[] permissions = {Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private void getPermission() {
        if (EasyPermissions.hasPermissions(this, permissions)) {
            openCamera();
        } else {
            // The result arrives in onRequestPermissionsResult, which hands it to EasyPermissions
            // to call onPermissionsGranted or onPermissionsDenied.
            EasyPermissions.requestPermissions(this, "需要获取您的相册、照相使用权限", 1, permissions);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Without this forwarding, the EasyPermissions callbacks would never run and the camera
        // would not open after a grant.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(@NonNull List<String> perms) {
        openCamera();
    }

    /**
     * A denial leaves the avatar unchanged, with no further prompt.
     */
    @Override
    public void onPermissionsDenied(@NonNull List<String> perms) {
    }

    private void openCamera() {
        // Each capture gets a new millisecond-stamped file, such as <external
        // storage>/<millis>.jpg, so earlier photos are not overwritten.
        cameraSavePath = new File(Environment.getExternalStorageDirectory().getPath() + "/" + System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        if (Build.VERSION.SDK_INT >= 24) {
            uri = FileProvider.getUriForFile(this, "ISchool.fileprovider", cameraSavePath);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(cameraSavePath);
        }
        // 指定照片保存路径（SD卡）
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        startActivityForResult(intent, REQUEST_CODE_CAMERA);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The camera app may cause this activity to be recreated while it is in the background;
        // saving the path and URI lets init restore them for onActivityResult.
        outState.putString("cameraSavePath", cameraSavePath.getPath());
        outState.putParcelable("cameraUri", uri);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled captures and any other request code are ignored.
        if (requestCode == REQUEST_CODE_CAMERA && resultCode == Activity.RESULT_OK) {
            String photoPath;
            if (Build.VERSION.SDK_INT >= 24) {
                // A content URI's path is not a filesystem path, so on API 24+ the path is read
                // back from the saved File instead.
                photoPath = String.valueOf(cameraSavePath);
            } else {
                photoPath = uri.getEncodedPath();
            }
            Log.d("拍照返回图片路径:", photoPath);
            uploadAvatar(photoPath);
        }
    }
    //-------------------------------- 获取手机摄像头拍照 end ---------------------------------------

    private void onAvatarChosen(List<PhotoInfo> resultList) {
        // A null or empty result is ignored, and only the first photo is used.
        if (resultList != null && resultList.size() > 0) {
            String filePath = resultList.get(0).getPhotoPath();
            uploadAvatar(filePath);
        }
    }

    private void uploadAvatar(String avatar) {
        // The presenter does the upload, and success comes back through alterAvatarSuccess.
        presenter.alterAvatar(avatar);
    }

    private void showAvatar(String avatar, boolean file) {
        // The avatar_height dimension is used for both width and height, so the image is loaded as
        // a square of that size.
        int size = (int) getResources().getDimension(R.dimen.avatar_height);
        // The file flag makes a local path load as it is; both callers here pass false, so the
        // value always goes through ImageUrl.convert.
        String url = file ? avatar : ImageUrl.convert(avatar);
        // The image is center-cropped and then made oval, and the default avatar shows while
        // loading and if loading fails.
        Glide.with(this)
                .load(url)
                .override(size, size)
                .transform(new BitmapTransformation[]{new CenterCrop(this), new RoundedTransformationBuilder().oval(true).build(this)})
                .placeholder(R.mipmap.mine_avatar)
                .error(R.mipmap.mine_avatar)
                .into(ivAvatar);
    }
}
