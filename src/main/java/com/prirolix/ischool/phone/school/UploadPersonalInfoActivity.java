/*
 * Lets the user enter a reason, add front and back ID card photos and up to nine other images,
 * then submit them for a school. A card tap stores its target view in currentView and shows a
 * popup offering camera or gallery. A grid slot tap goes through ChooseImageHelper to a shared
 * popup; choosing the camera there sets currentView to null and records the slot in position1. A
 * camera capture runs through getPermission, openCamera and onActivityResult, and a capture or a
 * card gallery pick ends in loadImage, which routes the image by currentView. The camera file, its
 * Uri and the target survive activity recreation, and submit hands the reason, both card files and
 * the grid images to the presenter.
 */
package com.prirolix.ischool.phone.school;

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
import android.text.InputFilter;
import android.text.Spanned;
import android.util.Log;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.finalteam.galleryfinal.FunctionConfig;
import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;
import cn.finalteam.galleryfinal.permission.EasyPermissions;

import com.bumptech.glide.Glide;
import com.calmeto.base.BaseActivity;
import com.calmeto.utils.IMEUtil;
import com.calmeto.utils.ToastMgr;
import com.calmeto.views.NoScrollingGridView;
import com.prirolix.ischool.R;
import com.prirolix.ischool.phone.MainActivity;
import com.prirolix.ischool.presenter.UploadPersonalInfoPresenter;
import com.prirolix.ischool.util.ChooseImageHelper;
import com.prirolix.ischool.view.UploadPersonalInfoView;
import com.prirolix.ischool.widget.ChooseAvatarPopupWindow;
import com.prirolix.ischool.widget.NavBar;

import java.io.File;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UploadPersonalInfoActivity extends BaseActivity<UploadPersonalInfoView, UploadPersonalInfoPresenter>
        implements UploadPersonalInfoView, EasyPermissions.PermissionCallbacks {

    @Bind(R.id.nav)
    NavBar nav;
    @Bind(R.id.et_reason)
    EditText etReason;
    @Bind(R.id.iv_card_p)
    ImageView ivCardP;
    @Bind(R.id.iv_card_n)
    ImageView ivCardN;
    @Bind(R.id.gv_other)
    NoScrollingGridView gvOther;

    /**
     * Stores schoolId under EXTRA_ID, the key getSchoolId reads back.
     */
    public static Intent getLaunchIntent(Context context, long schoolId) {
        return new Intent(context, UploadPersonalInfoActivity.class).putExtra("EXTRA_ID", schoolId);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ac_personal_info;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        nav.setTitle(R.string.spi);
        initChooseImageHelper();
        // The first filter rejects a whole insertion when any character in it falls outside the
        // allowed set. The class is negated, so a match means a disallowed character: returning ""
        // drops the input and shows a toast, and returning null keeps it as typed. The second
        // filter caps the text at 70 characters.
        etReason.setFilters(new InputFilter[]{new InputFilter() {
            Pattern pattern = Pattern.compile("[^a-zA-Z0-9\u4E00-\u9FA5`~!@#$%^&*()+=|{}':;',.<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？~._\"\\\\\\-]");

            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                Matcher matcher = pattern.matcher(source);
                if (matcher.find()) {
                    ToastMgr.show("只能输入汉字,英文，数字");
                    return "";
                } else {
                    return null;
                }
            }
        }, new InputFilter.LengthFilter(70)});
        // Restores camera state after recreation so onActivityResult can still find the captured
        // file and loadImage its target. A saved target of 1 or 2 selects a card view, and 0
        // selects the grid (null).
        if (savedInstanceState != null) {
            uri = savedInstanceState.getParcelable("camera_uri");
            String savedPath = savedInstanceState.getString("camera_path");
            if (savedPath != null) {
                cameraSavePath = new File(savedPath);
            }
            int target = savedInstanceState.getInt("camera_target");
            currentView = target == 1 ? ivCardP : target == 2 ? ivCardN : null;
        }
    }

    private void initChooseImageHelper() {
        // The helper manages the gvOther grid with a limit of 9 images; onOpen receives the action
        // of the tapped slot.
        helper = new ChooseImageHelper(9, gvOther, R.layout.i_choose_image, new ChooseImageHelper.OnOpenChooseDialogCallback() {
            @Override
            public void onOpen(int action) {
                if (window == null) {
                    window = new ChooseAvatarPopupWindow(UploadPersonalInfoActivity.this);
                }
                // The listener is replaced on every open so it captures this slot's action,
                // because one popup serves all slots.
                window.setOnTypeChosenListener(new ChooseAvatarPopupWindow.OnTypeChosenListener() {
                    @Override
                    public void onCamera() {
                        currentView = null;
                        getPermission();
                        // Setting position1 after getPermission is still in time: even when
                        // openCamera runs at once, its image arrives later through
                        // onActivityResult.
                        position1 = action;
                    }

                    @Override
                    public void onGallery() {
                        helper.openGallery(action);
                    }
                });
                window.showAtBottom(nav);
            }
        });
        // Gallery config for the card popups, a plain pick with camera, edit, preview, rotate and
        // crop all turned off.
        config = new FunctionConfig.Builder()
                .setEnableCamera(false)
                .setEnableEdit(false)
                .setEnablePreview(false)
                .setEnableRotate(false)
                .setEnableCrop(false).build();

        listener = new ChooseAvatarPopupWindow.OnTypeChosenListener() {
            @Override
            public void onCamera() {
                getPermission();
            }

            @Override
            public void onGallery() {
                GalleryFinal.openGallerySingle(REQUEST_CODE_GALLERY, config, callback);
            }
        };
        callback = new GalleryFinal.OnHanlderResultCallback() {
            @Override
            public void onHanlderSuccess(int requestCode, List<PhotoInfo> resultList) {
                // Only the first returned photo is used, matching the single-pick call; loadImage
                // sends it to whichever card currentView holds.
                PhotoInfo info = resultList.get(0);
                loadImage(new File(info.getPhotoPath()));
            }

            @Override
            public void onHanlderFailure(int requestCode, String errorMsg) {

            }
        };
    }

    private ChooseAvatarPopupWindow negative;
    private ChooseAvatarPopupWindow positive;
    private ChooseAvatarPopupWindow window;
    private Uri uri;
    private File cameraSavePath;
    private ImageView currentView;
    private GalleryFinal.OnHanlderResultCallback callback;
    private ChooseAvatarPopupWindow.OnTypeChosenListener listener;
    private FunctionConfig config;
    /**
     * Passed to GalleryFinal as the request code for card gallery picks.
     */
    private final int REQUEST_CODE_GALLERY = 2;
    /**
     * Serves as the permission request code, and as the literal 1 in openCamera, as the camera's
     * activity request code.
     */
    private final int REQUEST_CAMERA = 1;
    private ChooseImageHelper helper;
    private ChooseImageHelper.ChooseImageAdapter adapter;
    /**
     * Grid slot that a camera capture will fill; set by the grid popup's onCamera.
     */
    private int position1;


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CAMERA && resultCode == Activity.RESULT_OK) {
            String path;
            // From N on, uri is a FileProvider content Uri whose path is not the file path, so the
            // saved File is used. Before N, uri is a file Uri and its encoded path is the file
            // path.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                path = String.valueOf(cameraSavePath);
            } else {
                path = uri.getEncodedPath();
            }
            Log.d("拍照返回图片路径:", path);
            loadImage(new File(path));
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("camera_uri", uri);
        if (cameraSavePath != null) {
            outState.putString("camera_path", cameraSavePath.getPath());
        }
        // Encodes the target as 1 for the front card, 2 for the back card and 0 for the grid,
        // matching the decoding in init.
        outState.putInt("camera_target", currentView == ivCardP ? 1 : currentView == ivCardN ? 2 : 0);
    }

    private String[] permissions = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private void getPermission() {
        // With both camera and storage permissions held the camera opens at once; otherwise it
        // opens from onPermissionsGranted after the user grants them.
        if (EasyPermissions.hasPermissions(this, permissions)) {
            openCamera();
        } else {
            EasyPermissions.requestPermissions(this, "需要获取您的相册、照相使用权限", REQUEST_CAMERA, permissions);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the system result to EasyPermissions, which calls back onPermissionsGranted or
        // onPermissionsDenied.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(@NonNull List<String> perms) {
        openCamera();
    }

    @Override
    public void onPermissionsDenied(@NonNull List<String> perms) {

    }

    private void openCamera() {
        // Each capture gets a new file in the external storage root, named by the current time in
        // milliseconds.
        cameraSavePath = new File(Environment.getExternalStorageDirectory().getPath() + "/" + System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        // From N on, the camera app gets a content Uri from the FileProvider with authority
        // "ISchool.fileprovider" plus a read grant; earlier versions pass a plain file Uri.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //通过FileProvider创建一个content类型的Uri
            uri = FileProvider.getUriForFile(this, "ISchool.fileprovider", cameraSavePath);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(cameraSavePath);
        }
        // EXTRA_OUTPUT makes the camera write the full image to uri, so onActivityResult reads
        // that file instead of the returned data.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        startActivityForResult(intent, 1);
    }

    @Override
    protected UploadPersonalInfoPresenter createPresenter() {
        return new UploadPersonalInfoPresenter();
    }

    @OnClick(R.id.iv_card_p)
    public void addIdCardPositive() {
        IMEUtil.closeIME(etReason, this);
        // currentView decides where loadImage puts the picked image; the popup is created once and
        // then reused with the shared listener.
        currentView = ivCardP;
        if (positive == null) {
            positive = new ChooseAvatarPopupWindow(this);
            positive.setOnTypeChosenListener(listener);
        }
        positive.showAtBottom(nav);
    }

    @OnClick(R.id.iv_card_n)
    public void addIdCardNegative() {
        IMEUtil.closeIME(etReason, this);
        currentView = ivCardN;
        if (negative == null) {
            negative = new ChooseAvatarPopupWindow(this);
            negative.setOnTypeChosenListener(listener);
        }
        negative.showAtBottom(nav);
    }

    private File cardP;
    private File cardN;

    @OnClick(R.id.btn_submit)
    public void submit() {
        // cardP and cardN stay null until loadImage stores a photo for that card.
        presenter.upload(getText(etReason), cardP, cardN, helper.getChosenImages());
    }

    /**
     * 加载图片
     *
     * @param file 图片文件
     */
    private void loadImage(File file) {
        // Card images are kept for submit and shown at 360x270, center-cropped, bypassing Glide's
        // memory cache.
        if (currentView == ivCardP) {
            cardP = file;
            Glide.with(this).load(file).override(360, 270).centerCrop()
                    .skipMemoryCache(true).into(currentView);
        } else if (currentView == ivCardN) {
            cardN = file;
            Glide.with(this).load(file).override(360, 270).centerCrop()
                    .skipMemoryCache(true).into(currentView);
        } else {
            // Grid case: the entry at position1 is removed and the file appended, then an empty
            // slot is added while fewer than 9 entries remain. For example, with 8 images plus the
            // empty slot, tapping the empty slot removes it (8), adds the file (9) and adds no new
            // empty slot.
            adapter = helper.getAdapter();
            adapter.remove(position1);
            adapter.add(new ChooseImageHelper.ChosenImageFile(true, file));
            if (adapter.getCount() < 9) {
                adapter.add(ChooseImageHelper.ChosenImageFile.emptyInstance());
            }
        }
    }

    @Override
    public long getSchoolId() {
        // Returns 0 when the intent carries no EXTRA_ID.
        return getIntent().getLongExtra("EXTRA_ID", 0);
    }

    @Override
    public void uploadSuccess() {
        // Closes this screen before launching MainActivity.
        showToast(R.string.submit_success);
        finish();
        startActivity(MainActivity.getLaunchIntent(this));
    }
}
