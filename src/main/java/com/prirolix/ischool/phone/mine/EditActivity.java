/*
 * Shows the signed-in user's profile and lets them change the avatar, nickname, gender and ID card
 * number, with class and ID rows shown only when the presenter reports a school binding. Each
 * dialog passes its value to EditPresenter through a setter, and done asks the presenter to save;
 * the presenter answers through renderUser, renderSchoolStatus, alterAvatarSuccess and
 * saveSuccess. A new avatar comes from the gallery or the camera and always ends in
 * presenter.alterAvatar. Camera capture first needs both permissions, then writes to a file on
 * external storage whose path and Uri survive activity recreation through the saved state.
 */
package com.prirolix.ischool.phone.mine;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.content.FileProvider;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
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

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.calmeto.base.BaseActivity;
import com.calmeto.utils.ToastMgr;
import com.calmeto.views.roundedimageview.RoundedTransformationBuilder;
import com.prirolix.ischool.R;
import com.prirolix.ischool.model.bean.User;
import com.prirolix.ischool.presenter.EditPresenter;
import com.prirolix.ischool.util.ImageUrl;
import com.prirolix.ischool.util.ValidationUtil;
import com.prirolix.ischool.view.EditView;
import com.prirolix.ischool.widget.ChooseAvatarPopupWindow;
import com.prirolix.ischool.widget.NavBar;

import java.io.File;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EditActivity extends BaseActivity<EditView, EditPresenter> implements EditView, EasyPermissions.PermissionCallbacks {

    @Bind(R.id.nav)
    NavBar nav;
    @Bind(R.id.iv_avatar)
    ImageView ivAvatar;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_gender)
    TextView tvGender;
    @Bind(R.id.tv_id_card)
    TextView tvIdCard;
    @Bind(R.id.tv_class)
    TextView tvClass;
    @Bind(R.id.ll_edit5)
    LinearLayout llEditClass;
    @Bind(R.id.tv_id)
    TextView tvId;
    @Bind(R.id.ll_edit6)
    LinearLayout llEditId;
    @Bind(R.id.divider1)
    View divider1;
    @Bind(R.id.divider2)
    View divider2;

    /**
     * Created on the first avatar tap and reused afterwards, so its listener is attached only
     * once.
     */
    private ChooseAvatarPopupWindow window;
    private File cameraSavePath;//拍照照片路径
    /**
     * Output target handed to the camera; below Android N it is also where onActivityResult reads
     * the photo path.
     */
    private Uri uri;

    /**
     * Both must be held before openCamera runs; getPermission checks them together.
     */
    private String[] permissions = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };


    /**
     * The activity reads nothing from this intent, so all shown data arrives through the presenter
     * callbacks.
     */
    public static Intent getLaunchIntent(Context context) {
        Intent intent = new Intent(context, EditActivity.class);
        return intent;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ac_edit;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        nav.setTitle(R.string.edit);

        // A default path named by the current time in milliseconds; the restore below replaces it
        // when the activity is being recreated.
        cameraSavePath = new File(Environment.getExternalStorageDirectory().getPath() + "/" + System.currentTimeMillis() + ".jpg");
        // The camera app can run while this activity is destroyed; without restoring the path and
        // Uri, onActivityResult would read a fresh, empty file name.
        if (savedInstanceState != null && savedInstanceState.getString("cameraSavePath") != null) {
            cameraSavePath = new File(savedInstanceState.getString("cameraSavePath"));
            uri = savedInstanceState.getParcelable("cameraUri");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Paired with the restore in init; cameraSavePath is never null here because init always
        // assigns it.
        outState.putString("cameraSavePath", cameraSavePath.getPath());
        outState.putParcelable("cameraUri", uri);
    }

    @Override
    protected EditPresenter createPresenter() {
        return new EditPresenter();
    }

    @Override
    public void renderSchoolStatus(boolean bound) {
        // GONE rather than INVISIBLE, so the hidden rows and dividers also give up their space.
        int visibility = bound ? View.VISIBLE : View.GONE;
        llEditClass.setVisibility(visibility);
        llEditId.setVisibility(visibility);
        divider1.setVisibility(visibility);
        divider2.setVisibility(visibility);
    }

    @Override
    public void renderUser(User user) {
        showAvatar(user.avatar, false);
        tvName.setText(user.nickname);
        // user.gender indexes the gender string array, so 1 shows its second entry; a value
        // outside the array throws ArrayIndexOutOfBoundsException.
        tvGender.setText(getResources().getStringArray(R.array.gender)[user.gender]);
        tvIdCard.setText(user.idCard);
        // A null or empty class name shows a hint instead.
        if (TextUtils.isEmpty(user.classes)) {
            tvClass.setText(R.string.edit_hint11);
        } else {
            // Grade and class are joined with no separator, so grade "G3" and classes "C2" show
            // "G3C2".
            tvClass.setText(user.grade + user.classes + "");//年级+班级名
        }
        if (TextUtils.isEmpty(user.idNo)) {
            tvId.setText(R.string.edit_hint10);
        } else {
            tvId.setText(user.idNo);
        }
    }

    @Override
    public void alterAvatarSuccess(String avatar) {
        // The server's avatar string goes through ImageUrl.convert because isFile is false.
        showAvatar(avatar, false);
    }

    @Override
    public void saveSuccess() {
        showToast(R.string.edit_success);
        // The screen closes only after a successful save.
        finish();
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
                    // Opens a single-photo picker with request code 2; a failure is ignored and
                    // the avatar stays unchanged.
                    GalleryFinal.openGallerySingle(2, new GalleryFinal.OnHanlderResultCallback() {

                        @Override
                        public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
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

    //调用相机所需要的权限申请

    /**
     * 获取权限
     */
    private void getPermission() {
        // With both permissions held the camera opens at once; otherwise request code 1 goes out
        // and the result comes back through onRequestPermissionsResult.
        if (EasyPermissions.hasPermissions(this, permissions)) {
            openCamera();
        } else {
            EasyPermissions.requestPermissions(this, "需要获取您的相册、照相使用权限", 1, permissions);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding to EasyPermissions is what leads to onPermissionsGranted or
        // onPermissionsDenied.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(@NonNull List<String> perms) {
        // Reached after the request made in getPermission returns a grant.
        openCamera();
    }

    @Override
    public void onPermissionsDenied(@NonNull List<String> perms) {
    }

    /**
     * 打开相机
     */
    private void openCamera() {
        // Each capture gets a new time-based file, so an earlier or restored path is never written
        // over.
        cameraSavePath = new File(Environment.getExternalStorageDirectory().getPath() + "/" + System.currentTimeMillis() + ".jpg");
        //跳转到调用系统相机
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {   //如果在Android7.0以上,使用FileProvider获取Uri
            uri = FileProvider.getUriForFile(EditActivity.this, "ISchool.fileprovider", cameraSavePath);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {    //否则使用Uri.fromFile(file)方法获取Uri
            uri = Uri.fromFile(cameraSavePath);
        }
        // With EXTRA_OUTPUT set, the camera writes the full image to the Uri, which is why
        // onActivityResult ignores the returned intent.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled capture or any other request code does nothing.
        if (requestCode == 1 && resultCode == RESULT_OK) {

            // 拿到相机返回的图片路径
            String photoPath;

            if (Build.VERSION.SDK_INT >= 24) {
                photoPath = String.valueOf(cameraSavePath);
            } else {
                photoPath = uri.getEncodedPath();
            }

            Log.d("拍照返回图片路径:", photoPath);
            // Camera and gallery results both end in uploadAvatar.
            uploadAvatar(photoPath);
        }
    }

    @OnClick(R.id.ll_edit1)
    public void editName() {
        // Input is limited to 1 to 9 characters, with the limit shown in the main color, and
        // cannot be left empty. The current name is prefilled. The callback runs when OK is
        // pressed.
        MaterialDialog materialDialog = new MaterialDialog.Builder(this)
                .title(R.string.edit_hint2)
                .content(R.string.edit_hint8)
                .inputRangeRes(1, 9, R.color.main)
                .input("", presenter.getName(), false, new MaterialDialog.InputCallback() {
                    @Override
                    public void onInput(@NonNull MaterialDialog dialog, CharSequence input) {
                        presenter.setName(input.toString());
                    }
                })
                .negativeText(R.string.cancel)
                .positiveText(R.string.ok)
                .show();
        // setFilters replaces the edit text's whole filter array with this one filter, and it
        // takes effect only once the dialog is shown.
        materialDialog.getInputEditText().setFilters(new InputFilter[]{new InputFilter() {
            Pattern pattern = Pattern.compile("[^a-zA-Z0-9\u4E00-\u9FA5`~!@#$%^&*()+=|{}':;',.<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？~._\"\\\\\\-]");

            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

                // The whole inserted chunk is searched, so returning "" drops all of it. For
                // example, pasting "ab c" is rejected because a space is not in the allowed set,
                // while returning null keeps the input unchanged.
                Matcher matcher = pattern.matcher(source);
                if (!matcher.find()) {

                    return null;
                } else {
                    ToastMgr.show("只能输入汉字,英文，数字");

                    return "";
                }
            }
        },});
    }

    @OnClick(R.id.ll_edit2)
    public void editGender() {

        // The current gender is preselected, and `which` uses the same R.array.gender index that
        // renderUser reads back.
        new MaterialDialog.Builder(this)
                .title(R.string.edit_hint3)
                .items(R.array.gender)
                .itemsCallbackSingleChoice(presenter.getGender(), new MaterialDialog.ListCallbackSingleChoice() {
                    @Override
                    public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                        presenter.setGender(which);
                        // Returning true accepts the chosen item.
                        return true;
                    }
                })
                .positiveText(R.string.ok)
                .negativeText(R.string.cancel)
                .show();
    }

    @OnClick(R.id.ll_edit3)
    public void editIdCard() {
        // alwaysCallInputCallback makes onInput run on every text change, so the OK button is
        // enabled or disabled as the user types.
        new MaterialDialog.Builder(this)
                .title(R.string.edit_hint4)
                .alwaysCallInputCallback()
                .input("", presenter.getIdCard(), false, new MaterialDialog.InputCallback() {
                    @Override
                    public void onInput(@NonNull MaterialDialog dialog, CharSequence input) {
                        boolean isValid = ValidationUtil.validateIdCard(input.toString());
                        dialog.getActionButton(DialogAction.POSITIVE).setEnabled(isValid); //由于是必须输入的内容只有输入正确内容才能够选中确认按钮
                    }
                })
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // Only a confirmed, and so valid, ID number reaches the presenter.
                        presenter.setIdCard(dialog.getInputEditText().getText().toString());
                    }
                })
                .negativeText(R.string.cancel)
                .positiveText(R.string.ok)
                .show();
    }

    @OnClick(R.id.btn_done)
    public void done() {
        // Sends the values the dialog setters collected; the screen closes only through
        // saveSuccess.
        presenter.saveUserInfo();
    }

    private void onAvatarChosen(List<PhotoInfo> resultList) {
        // A null or empty result is ignored, and only the first photo is used.
        if (resultList != null && resultList.size() > 0) {
            String filePath = resultList.get(0).getPhotoPath();
            uploadAvatar(filePath);
        }
    }

    private void uploadAvatar(String filePath) {
        presenter.alterAvatar(filePath);
    }

    private void showAvatar(String imageUrl, boolean isFile) {
        // getDimension returns pixels as a float, truncated here; the same size is used for both
        // width and height.
        int size = (int) getResources().getDimension(R.dimen.avatar_height);
        // Both callers in this class pass false, so the string is always converted to a URL first.
        String url = isFile ? imageUrl : ImageUrl.convert(imageUrl);
        // The image is center-cropped, then cut to an oval, with the default avatar shown while
        // loading and on failure.
        Glide.with(this)
                .load(url)
                .override(size, size)
                .transform(new CenterCrop(this), new RoundedTransformationBuilder().oval(true).build(this))
                .placeholder(R.mipmap.mine_avatar)
                .error(R.mipmap.mine_avatar)
                .listener(new LoggingListener<String, GlideDrawable>())
                .into(ivAvatar);
    }

    /**
     * Logs every load outcome under the tag "GLIDE" at error level. Returning false from both
     * methods lets Glide carry on with its normal handling, showing the error drawable or setting
     * the image. Locale.ROOT keeps the message format the same on every device language.
     */
    public class LoggingListener<T, R> implements RequestListener<T, R> {
        @Override
        public boolean onException(Exception e, Object model, Target target, boolean isFirstResource) {
            Log.e("GLIDE", String.format(Locale.ROOT, "onException(%s, %s, %s, %s)", e, model, target, isFirstResource), e);
            return false;
        }

        @Override
        public boolean onResourceReady(Object resource, Object model, Target target, boolean isFromMemoryCache, boolean isFirstResource) {
            Log.e("GLIDE", String.format(Locale.ROOT, "onResourceReady(%s, %s, %s, %s, %s)", resource, model, target, isFromMemoryCache, isFirstResource));
            return false;
        }
    }
}
