/*
 * Shows one homework passed in through the launch intent and, for a student, collects images to
 * submit for it. init fills the text views from the HomeWork, builds a ChooseImageHelper on the
 * submit grid and adds a role-specific action to the nav bar, then asks the presenter for the
 * stored submission. reloadCheckwork downloads that submission's images on a background thread and
 * appends them to the picker on the UI thread. A camera pick goes through the popup, the
 * permission check and openCamera, and comes back in onActivityResult, with the output file and
 * Uri kept across state restore. uploadSuccess closes the screen after a submission.
 */
package com.prirolix.ischool.phone.main;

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
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import cn.finalteam.galleryfinal.FunctionConfig;
import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;
import cn.finalteam.galleryfinal.permission.EasyPermissions;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.calmeto.base.BaseActivity;
import com.calmeto.views.NoScrollingGridView;
import com.prirolix.ischool.R;
import com.prirolix.ischool.adapter.GridViewAdapter;
import com.prirolix.ischool.image.ImageActivity;
import com.prirolix.ischool.model.bean.CheckWork;
import com.prirolix.ischool.model.bean.HomeWork;
import com.prirolix.ischool.phone.teacher.TeacherCheckWorkActivity;
import com.prirolix.ischool.presenter.HomeWorkPresenter;
import com.prirolix.ischool.util.ChooseImageHelper;
import com.prirolix.ischool.util.UserHelper;
import com.prirolix.ischool.view.HomeWorkView;
import com.prirolix.ischool.widget.ChooseAvatarPopupWindow;
import com.prirolix.ischool.widget.NavBar;
import com.prirolix.ischool.widget.wheelview.ScrollGridView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 查看作业
 */
public class HomeworkActivity extends BaseActivity<HomeWorkView, HomeWorkPresenter> implements HomeWorkView, EasyPermissions.PermissionCallbacks {

    @Bind(R.id.nav)
    NavBar nav;
    @Bind(R.id.tv_home_name)
    TextView tvHomeName;
    @Bind(R.id.tv_home_teacher)
    TextView tvHomeTeacher;
    @Bind(R.id.tv_home_phone)
    TextView tvHomephone;
    @Bind(R.id.tv_home_time)
    TextView tvHomeTime;
    @Bind(R.id.tv_home_class)
    TextView tvHomeClass;
    @Bind(R.id.tv_home_start)
    TextView tvHomeStart;
    @Bind(R.id.tv_home_end)
    TextView tvHomeEnd;
    @Bind(R.id.tv_home_type)
    TextView tvHomeType;
    /**
     * Declared as a TextView, so only text display is relied on; init writes the homework content
     * into it.
     */
    @Bind(R.id.et_home_content)
    TextView etHomeContent;
    @Bind(R.id.gv_image)
    ScrollGridView gvImage;
    /**
     * The grid that ChooseImageHelper fills with the images chosen for submission. It is hidden
     * for teachers.
     */
    @Bind(R.id.gv_summit)
    NoScrollingGridView gvSummit;
    @Bind(R.id.tv_summit)
    TextView tvSummit;
    @Bind(R.id.ll_score)
    LinearLayout llScore;
    @Bind(R.id.tv_score)
    TextView tvScore;
    @Bind(R.id.ll_remark)
    LinearLayout llRemark;
    @Bind(R.id.et_remark)
    TextView etRemark;
    /**
     * Created on the first picker tap and reused for every later tap.
     */
    private ChooseAvatarPopupWindow window;
    /**
     * Owns the picker grid and its adapter. It is built in initChooseImageHelper and read by the
     * submit click, reloadCheckwork and onActivityResult, so it must exist before any of those
     * run.
     */
    private ChooseImageHelper helper;
    private ChooseAvatarPopupWindow.OnTypeChosenListener listener;
    private FunctionConfig config;
    private GalleryFinal.OnHanlderResultCallback callback;
    /**
     * Fetched again from helper before each use rather than cached once.
     */
    private ChooseImageHelper.ChooseImageAdapter adapter;
    /**
     * Stays null unless the homework has images. It then holds a copy of the image paths that is
     * handed to ImageActivity.
     */
    private ArrayList<String> urls = null;
    private GridViewAdapter gridAdpter;

    /**
     * init reads the HomeWork back from the "homework" extra with getSerializableExtra, so
     * HomeWork must be Serializable and the key must match in both places.
     */
    public static Intent getLaunchIntent(Context context, HomeWork homeWork) {
        Intent intent = new Intent(context, HomeworkActivity.class);
        intent.putExtra("homework", homeWork);
        return intent;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ac_homework;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // The extra is assumed to be present; a launch without it makes every later homeWork
        // access fail.
        final HomeWork homeWork = (HomeWork) getIntent().getSerializableExtra("homework");
        nav.setTitle("查看作业");
        // The helper is built before the role checks because the student submit click and
        // reloadCheckwork both read it.
        initChooseImageHelper();
        // Teachers get no submit grid or label. Their nav action instead opens the check screen
        // for this homework id and class id. The student check below is a separate if, not an
        // else.
        if (UserHelper.isTeacher()) {
            gvSummit.setVisibility(View.GONE);
            tvSummit.setVisibility(View.GONE);
            nav.showRightText(R.string.home_check, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(TeacherCheckWorkActivity.getLaunchIntent(getViewContext(), homeWork.id, homeWork.classid));
                }
            });


        }

        if (UserHelper.isStudent()) {

            nav.showRightText(R.string.home_summit, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
                // A state1 of 1 marks graded work, so resubmission is refused with a toast and
                // nothing is sent. Any other value submits the images currently chosen in the
                // picker.
                if (homeWork.state1==1) {
                        Toast.makeText(getApplicationContext(), "已批改，不能重新上交作业", Toast.LENGTH_LONG).show();
                    } else {
                        presenter.summit(homeWork.id, helper.getChosenImages());
                    }
                }
            });
        }
        // Requests the stored submission for this homework id. reloadCheckwork is the HomeWorkView
        // method that takes a CheckWork and loads its images into the picker.
        presenter.getCheckHomeWork(homeWork.id);
        tvHomeName.setText(homeWork.title);
        tvHomeTeacher.setText(homeWork.teacher);
        tvHomephone.setText(homeWork.phone);
        tvHomeTime.setText(homeWork.getsemester());
        // The grade and class titles are joined with no separator.
        tvHomeClass.setText(homeWork.gtitle + homeWork.ctitle);
        tvHomeStart.setText(homeWork.createtime);
        tvHomeEnd.setText(homeWork.end);
        tvHomeType.setText(homeWork.subject);
        etHomeContent.setText(homeWork.content);
        // The score and remark rows are made visible only for graded work. Otherwise they keep the
        // visibility set in the layout.
        if (homeWork.state1==1) {
            llScore.setVisibility(View.VISIBLE);
            llRemark.setVisibility(View.VISIBLE);
            tvScore.setText(homeWork.score);
            etRemark.setText(homeWork.remark);
        }
        if (homeWork.images != null) {
            gridAdpter = new GridViewAdapter(this, homeWork.images);
            gvImage.setAdapter(gridAdpter);
            // The paths are copied into an ArrayList because putStringArrayListExtra needs that
            // type. A click sends the whole list together with the tapped position, so
            // ImageActivity can open on that image. For example, tapping the third image sends
            // position 2 with all the paths.
            urls = new ArrayList<>();
            for (String url : homeWork.images) {
                urls.add(url);
            }
            gvImage.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    gridAdpter.getItem(position);
                    Intent intent = new Intent(HomeworkActivity.this, ImageActivity.class);
                    intent.putStringArrayListExtra("list", urls);
                    intent.putExtra("position", position);
                    startActivity(intent);
                }
            });
        }
    }

    @Override
    protected HomeWorkPresenter createPresenter() {
        return new HomeWorkPresenter();
    }

    @Override
    public void reloadCheckwork(final CheckWork checkWork) {
        // A null CheckWork, or one whose images2 is null, leaves the picker unchanged.
        if (checkWork != null) {
            if (checkWork.images2 != null) {
                adapter = helper.getAdapter();
                // The first adapter item is taken out before the downloads are appended; the final
                // UI post adds an empty item back.
                adapter.remove(0);
                // The downloads run on a new thread because Glide's get() blocks until each file
                // is on disk. Every adapter change is posted back to the UI thread with
                // runOnUiThread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            for (int i = 0; i < checkWork.images2.length; i++) {
                                // Each stored path is appended to a fixed host prefix to form its
                                // download URL.
                                String key = "https://www.homework-server.example" + checkWork.images2[i];
                                final File file = Glide.with(getApplicationContext())
                                        .load(key)
                                        .downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                                        .get();
                                // Posts run in the order they are queued, so the files appear in
                                // images2 order, and the closing post after the loop is handled
                                // last.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Adds the downloaded file as a chosen item, flagged true
                                        // like the camera result in onActivityResult.
                                        adapter = helper.getAdapter();
                                        adapter.add(new ChooseImageHelper.ChosenImageFile(true, file));
                                    }
                                });

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Re-adds the placeholder only below the picker limit of 9. A full
                        // picker therefore offers no add slot. A download that throws ends the
                        // loop, and the placeholder is still re-added.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                adapter = helper.getAdapter();
                                if (adapter.getCount() < 9) {
                                    adapter.add(ChooseImageHelper.ChosenImageFile.emptyInstance());
                                }
                            }
                        });
                    }
                }).start();
            }
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {
        // onLoadingCompleted is empty here, so hiding the loader has no visible effect on this
        // screen.
        onLoadingCompleted();
    }

    @Override
    public void onLoadingCompleted() {

    }

    @Override
    public void onAllPageLoaded() {

    }

    private void initChooseImageHelper() {
        // The helper is capped at 9 images, the same limit the add-slot checks compare against. It
        // fills gvSummit using the i_choose_image item layout, and a tap on a slot calls onOpen
        // with that slot's index.
        helper = new ChooseImageHelper(9, gvSummit, R.layout.i_choose_image, new ChooseImageHelper.OnOpenChooseDialogCallback() {
            @Override
            public void onOpen(final int position) {
                if (window == null) {
                    window = new ChooseAvatarPopupWindow(HomeworkActivity.this);
                }
                // The listener is replaced on every open so that it captures the index of the slot
                // just tapped.
                window.setOnTypeChosenListener(new ChooseAvatarPopupWindow.OnTypeChosenListener() {
                    @Override
                    public void onCamera() {
                        getPermission();
                        // position1 is set after getPermission returns. The photo only comes back
                        // later in onActivityResult, so position1 already holds the tapped index
                        // by then.
                        position1 = position;
                    }

                    @Override
                    public void onGallery() {
                        // Gallery picks go through the helper with the tapped index.
                        helper.openGallery(position);
                    }
                });
                window.showAtBottom(nav);
            }
        });

        // GalleryFinal is configured with its own camera, editing, preview, rotation and cropping
        // all turned off.
        config = new FunctionConfig.Builder()
                .setEnableCamera(false)
                .setEnableEdit(false)
                .setEnablePreview(false)
                .setEnableRotate(false)
                .setEnableCrop(false)
                .build();

        // The callback field is read when a method here runs, not when the listener is built, so
        // assigning callback afterwards still takes effect.
        listener = new ChooseAvatarPopupWindow.OnTypeChosenListener() {
            @Override
            public void onCamera() {
                GalleryFinal.openCamera(REQUEST_CODE_TAKE_IMAGE, config, callback);

            }

            @Override
            public void onGallery() {
                GalleryFinal.openGallerySingle(REQUEST_CODE_CHOOSE_IMAGE, config, callback);
            }

        };

        callback = new GalleryFinal.OnHanlderResultCallback() {
            @Override
            public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
                // Reads only the first result, so the list must hold at least one item.
                PhotoInfo photoInfo = resultList.get(0);


            }

            @Override
            public void onHanlderFailure(int requestCode, String errorMsg) {

            }
        };
    }

    /**
     * 拍照所需权限
     */
    private String[] permissions = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Opens the camera at once only when both CAMERA and WRITE_EXTERNAL_STORAGE are granted.
     * Otherwise it asks for them with request code 1, and a grant reaches onPermissionsGranted
     * through onRequestPermissionsResult.
     */
    private void getPermission() {
        if (EasyPermissions.hasPermissions(this, permissions)) {
            openCamera();
        } else {
            EasyPermissions.requestPermissions(this, "需要获取您的相册、照相使用权限", 1, permissions);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result to EasyPermissions, which then calls onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(@NonNull List<String> perms) {
        openCamera();
    }

    /**
     * On a denial nothing happens, so the camera does not open.
     */
    @Override
    public void onPermissionsDenied(@NonNull List<String> perms) {

    }

    private static final int REQUEST_CODE_CHOOSE_IMAGE = 2;
    /**
     * This is the code that onActivityResult checks for photos. The permission request also uses
     * 1, but it comes back through a separate callback.
     */
    private static final int REQUEST_CODE_TAKE_IMAGE = 1;
    /**
     * The file the camera app writes to; openCamera sets it.
     */
    private File cameraSavePath;
    /**
     * The Uri given to the camera app: a FileProvider content Uri on API 24 and up, a file Uri
     * below that.
     */
    private Uri uri;
    /**
     * The index of the picker slot that opened the camera; onActivityResult removes the item at
     * this index.
     */
    private int position1;


    /**
     * uri and cameraSavePath are saved because the activity may be recreated while the camera app
     * is in front; without them onActivityResult would lose the output path.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("uri", uri);
        outState.putSerializable("cameraSavePath", cameraSavePath);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        uri = savedInstanceState.getParcelable("uri");
        cameraSavePath = (File) savedInstanceState.getSerializable("cameraSavePath");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE_TAKE_IMAGE && resultCode == RESULT_OK) {
            String paths;
            // On API 24 and up, uri is a content Uri whose path is not a file path, so the saved
            // File is used instead. Below that, the path of the file Uri is the file path itself.
            if (Build.VERSION.SDK_INT >= 24) {
                paths = String.valueOf(cameraSavePath);
            } else {
                paths = uri.getEncodedPath();
            }
            Log.d("拍照返回图片路径:", paths);

            adapter = helper.getAdapter();
            // The tapped slot is removed and the photo is appended at the end. For example, with
            // two photos and the add slot at index 2, tapping the slot removes index 2, the photo
            // is appended (3 items) and the slot is re-added (4 items).
            adapter.remove(position1);
            adapter.add(new ChooseImageHelper.ChosenImageFile(true, new File(paths)));

            // Re-adds the placeholder only while the item count is below the limit of 9.
            if (adapter.getCount() < 9) {
                adapter.add(ChooseImageHelper.ChosenImageFile.emptyInstance());
            }
        }
    }


    @Override
    public void uploadSuccess() {
        // Shows a success toast, then closes the screen.
        showToast(R.string.submit_success);
        finish();
    }

    private void openCamera() {
        // The file is named after the current time in milliseconds, so each capture gets a new
        // file in the root of external storage.
        cameraSavePath = new File(Environment.getExternalStorageDirectory().getPath() + "/" + System.currentTimeMillis() + ".jpg");
        Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The authority must match a FileProvider declared in the manifest, or getUriForFile
            // throws IllegalArgumentException.
            uri = FileProvider.getUriForFile(HomeworkActivity.this, "ISchool.fileprovider", cameraSavePath);
            openCameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(cameraSavePath);
        }
        // EXTRA_OUTPUT makes the camera write the full-size image to this Uri rather than return a
        // thumbnail, which is why onActivityResult ignores the returned data.
        openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        startActivityForResult(openCameraIntent, REQUEST_CODE_TAKE_IMAGE);
    }

}
