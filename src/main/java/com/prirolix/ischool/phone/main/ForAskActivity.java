/*
 * Shows and submits a leave request. init fills the student's details from UserHelper and installs
 * an input filter on the reason box. Dialogs then store the chosen term and leave type as list
 * indices in semester and leavetype, and DataTimePicker writes the start and end times straight
 * into their text views. Up to three images are chosen through ChooseImageHelper, from the gallery
 * or from the camera. For the camera, onOpen records the slot, permission is checked or requested,
 * openCamera launches capture with request code 1, and onActivityResult puts the photo into that
 * slot. The nav bar's right text sends everything to the presenter, and uploadSuccess returns to
 * AskActivity.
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
import android.text.InputFilter;
import android.text.Spanned;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.finalteam.galleryfinal.FunctionConfig;
import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;
import cn.finalteam.galleryfinal.permission.EasyPermissions;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.calmeto.base.BaseActivity;
import com.calmeto.common.AppManager;
import com.calmeto.utils.ToastMgr;
import com.calmeto.views.NoScrollingGridView;
import com.prirolix.ischool.R;
import com.prirolix.ischool.presenter.ForAskPresenter;
import com.prirolix.ischool.util.ChooseImageHelper;
import com.prirolix.ischool.util.UserHelper;
import com.prirolix.ischool.view.ForAskView;
import com.prirolix.ischool.widget.ChooseAvatarPopupWindow;
import com.prirolix.ischool.widget.DataTimePicker;
import com.prirolix.ischool.widget.NavBar;

import java.io.File;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Also acts as the ForAskView for its presenter and as the EasyPermissions callback for the camera
 * permission request.
 */
public class ForAskActivity  extends BaseActivity<ForAskView, ForAskPresenter> implements  ForAskView,
        EasyPermissions.PermissionCallbacks{
    @Bind(R.id.nav)
    NavBar nav;
    @Bind(R.id.tv_ask_name)
    TextView tvAskName;
    @Bind(R.id.tv_ask_id)
    TextView tvAskId;
    @Bind(R.id.tv_ask_present)
    TextView tvAskPresent;
    @Bind(R.id.tv_ask_number)
    TextView tvAskNumber;
    @Bind(R.id.tv_ask_teacher)
    TextView tvAskTeacher;
    @Bind(R.id.tv_ask_time)
    TextView tvAskTime;
    @Bind(R.id.rl_ask_time)
    RelativeLayout rlAskTime;
    @Bind(R.id.tv_ask_class)
    TextView tvAskClass;
    @Bind(R.id.rl_ask_class)
    RelativeLayout rlAskClass;
    @Bind(R.id.tv_ask_start)
    TextView tvAskStart;
    @Bind(R.id.rl_ask_start)
    RelativeLayout rlAskStart;
    @Bind(R.id.tv_ask_end)
    TextView tvAskEnd;
    @Bind(R.id.rl_ask_end)
    RelativeLayout rlAskEnd;
    @Bind(R.id.tv_ask_type)
    TextView tvAskType;
    @Bind(R.id.rl_ask_type)
    RelativeLayout rlAskType;
    @Bind(R.id.et_ask_why)
    EditText etAskWhy;
    @Bind(R.id.gv_other)
    NoScrollingGridView gvOther;
    Context context;
    private ChooseAvatarPopupWindow window;
    private ChooseImageHelper helper;
    private ChooseImageHelper.ChooseImageAdapter adapter;
    /**
     * Grid slot whose popup chose the camera; it is set in onCamera and read in onActivityResult
     * once capture returns.
     */
    private int position1;
    private ImageView currentView;
    private FunctionConfig config;
    /**
     * Index of the item chosen in R.array.time; it stays 0 if the dialog is never used and is sent
     * to upload as the semester.
     */
    private int semester;
    /**
     * Index of the item chosen in R.array.type; it defaults to 0 and is sent to upload as the
     * leave type.
     */
    private int leavetype;
    private GalleryFinal.OnHanlderResultCallback callback;
    private ChooseAvatarPopupWindow.OnTypeChosenListener listener;
    /**
     * Output location handed to the camera app; it is saved and restored with the instance state
     * so a recreated activity can still find the photo.
     */
    private Uri uri;
    private File cameraSavePath;
    /**
     * Both permissions must be held before openCamera runs, because the photo file is written to
     * external storage.
     */
    private String[] permissions = {Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
    public static Intent getLaunchIntent(Context context) {
        return new Intent(context, ForAskActivity.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ac_for_ask;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        context = this;
        // The title string means "apply for leave".
        nav.setTitle("申请请假");
        initChooseImageHelper();

        nav.setOnBackClickedListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onFinish();
            }
        });
        initEndDateTime=getTime();
        // Grade title and class name are joined with no separator.
        tvAskClass.setText(UserHelper.getGtitle()+UserHelper.getUserclasse());
        tvAskName.setText(UserHelper.getUserName());
        tvAskId.setText(String.valueOf(UserHelper.getStudentId()));
        tvAskTeacher.setText(UserHelper.getPresent());
        tvAskNumber.setText(UserHelper.getUserPhone());
        // The first filter rejects a whole insertion if any of its characters falls outside ASCII
        // letters, digits, the CJK range U+4E00 to U+9FA5 and the listed punctuation. It then
        // shows a toast saying only Chinese, English and digits are allowed. Returning "" drops
        // the insertion, while null keeps it unchanged. The LengthFilter then caps the reason at
        // 100 characters.
        etAskWhy.setFilters(new InputFilter[]{new InputFilter() {
            Pattern pattern = Pattern.compile("[^a-zA-Z0-9\u4E00-\u9FA5`~!@#$%^&*()+=|{}':;',.<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？~._\"\\\\\\-]");
            //过滤掉特殊字符串
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                Matcher matcher = pattern.matcher(source);
                if (matcher.find()) {
                    ToastMgr.show("只能输入汉字,英文，数字");
                    return "";
                }
                return null;
            }
        }, new InputFilter.LengthFilter(100)});
        nav.showRightText(R.string.ask_post, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Start and end times, the present field and the reason are sent as the raw text
                // shown on screen, and the images come from helper.getChosenImages().
                presenter.upload(UserHelper.getUserId(), UserHelper.getStudentId(),UserHelper.getUserPhone(),
                        String.valueOf(UserHelper.getTeacherid()), String.valueOf(tvAskPresent.getText()), semester,
                        String.valueOf( UserHelper.getSchoolId()), String.valueOf(UserHelper.getGtitleId()),String.valueOf( UserHelper.getClassId()),
                        String.valueOf(tvAskStart.getText()), String.valueOf(tvAskEnd.getText()), leavetype,
                        String.valueOf(etAskWhy.getText()),
                        helper.getChosenImages());
            }
        });
        rlAskStart.setOnClickListener(new View.OnClickListener() {
            Calendar c = Calendar.getInstance();

            @Override
            public void onClick(View v) {

                // Each tap creates a new picker seeded with the current time string from getTime,
                // and the picker writes its result into tvAskStart.
                DataTimePicker dateTimePicKDialog = new DataTimePicker(ForAskActivity.this,getTime());
                dateTimePicKDialog.dateTimePicKDialog(tvAskStart);

            }
        });
        rlAskEnd.setOnClickListener(new View.OnClickListener() {
            Calendar c = Calendar.getInstance();

            @Override
            public void onClick(View v) {
                    // Same as the start row, but the picked value goes into tvAskEnd.
                    DataTimePicker dateTimePicKDialog = new DataTimePicker(ForAskActivity.this,getTime());
                    dateTimePicKDialog.dateTimePicKDialog(tvAskEnd);


            }
        });
    }
    private void initChooseImageHelper() {
        // Limits the grid to 3 image slots, and onOpen is called with the index of the tapped
        // slot.
        helper = new ChooseImageHelper(3, gvOther, R.layout.i_choose_image, new ChooseImageHelper.OnOpenChooseDialogCallback() {
            @Override
            public void onOpen(final int position) {
                // The popup is created once and reused, but its listener is replaced on every open
                // so it captures the current slot position.
                if (window == null) {
                    window = new ChooseAvatarPopupWindow(ForAskActivity.this);
                }
                window.setOnTypeChosenListener(new ChooseAvatarPopupWindow.OnTypeChosenListener() {
                    @Override
                    public void onCamera() {

                        getPermission();
                        // Recording the slot after getPermission is still in time, because the
                        // camera result only arrives later in onActivityResult.
                        position1 = position;
                    }

                    @Override
                    public void onGallery() {
                        // The gallery route is left entirely to ChooseImageHelper for the given
                        // slot.
                        helper.openGallery(position);
                    }
                });
                window.showAtBottom(nav);
            }
        });
        // Gallery picking runs with its own camera, editing, preview, rotation and cropping all
        // turned off.
        config = new FunctionConfig.Builder()
                .setEnableCamera(false)
                .setEnableEdit(false)
                .setEnablePreview(false)
                .setEnableRotate(false)
                .setEnableCrop(false)
                .build();
        listener = new ChooseAvatarPopupWindow.OnTypeChosenListener() {
            @Override
            public void onCamera() {
                GalleryFinal.openCamera(1, config, callback);
            }

            @Override
            public void onGallery() {
                GalleryFinal.openGallerySingle(2, config, callback);
            }
        };
        callback = new GalleryFinal.OnHanlderResultCallback() {
            @Override
            public void onHanlderSuccess(int requestCode, List<PhotoInfo> resultList) {
                // Only the first photo of the result list is used.
                PhotoInfo info = resultList.get(0);
                loadImage(new File(info.getPhotoPath()));
            }

            @Override
            public void onHanlderFailure(int requestCode, String errorMsg) {
            }
        };
    }
    /**
     * Opens the camera right away when both permissions are held. Otherwise it asks for them with
     * a rationale message, and onPermissionsGranted later opens the camera.
     */
    private void getPermission() {
        if (EasyPermissions.hasPermissions(this, permissions)) {
            openCamera();
        } else {
            EasyPermissions.requestPermissions(this, "需要获取您的相册、照相使用权限", 1, permissions);
        }
    }
    /**
     * Hands the system result to EasyPermissions, which then calls onPermissionsGranted or
     * onPermissionsDenied on this activity.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(@NonNull List<String> perms) {
        openCamera();
    }

    /**
     * On denial nothing happens, so the camera choice is simply dropped.
     */
    @Override
    public void onPermissionsDenied(@NonNull List<String> perms) {
    }

    /**
     * Request code 1 matches openCamera. On API 24 and above the photo path is taken from the
     * saved File, because the uri is a FileProvider content uri. Below that, the path comes from
     * the file uri. The adapter is given position1 to remove, then the new photo is added. If that
     * leaves 2 items, an empty placeholder is added to make 3; at 3 items none is added, so the
     * grid never offers a fourth slot.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1 && resultCode == RESULT_OK) {
            String photoPath;
            if (Build.VERSION.SDK_INT >= 24) {
                photoPath = String.valueOf(cameraSavePath);
            } else {
                photoPath = uri.getEncodedPath();
            }
            Log.d("拍照返回图片路径:", photoPath);
            adapter = helper.getAdapter();
            adapter.remove(position1);
            adapter.add(new ChooseImageHelper.ChosenImageFile(true, new File(photoPath)));
            if (adapter.getCount() < 3) {
                adapter.add(ChooseImageHelper.ChosenImageFile.emptyInstance());
            }
        }
    }
    /**
     * The camera app may run long enough for this activity to be destroyed, so the pending output
     * location must survive recreation.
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

    /**
     * Opens a single-choice dialog over R.array.type with the first item preselected. The chosen
     * index is passed to presenter.setGender, shown as text and stored in leavetype, and returning
     * true accepts the choice.
     */
    @OnClick(R.id.rl_ask_type)
    public void onClick() {

        new MaterialDialog.Builder(this)
                .title(R.string.ask_type)
                .items(R.array.type)
                .itemsCallbackSingleChoice(
                        0,
                        new MaterialDialog.ListCallbackSingleChoice() {

                            @Override
                            public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                                presenter.setGender(which);
                                tvAskType.setText(ForAskActivity.this.getResources().getStringArray(R.array.type)[which]);
                                leavetype=which;
                                return true;
                            }
                        })
                .positiveText(R.string.ok)
                .negativeText(R.string.cancel)
                .show();
    }

    @Override
    protected ForAskPresenter createPresenter() {
        return new ForAskPresenter();
    }
    /**
     * Starts AskActivity only when AppManager has no instance of it, so leaving never stacks a
     * duplicate, then closes this screen.
     */
    private void onFinish() {
        if (AppManager.getAppManager().getActivity(AskActivity.class) == null) {
            startActivity(AskActivity.getLaunchIntent(this));
        }
        finish();
    }
    /**
     * Builds the current time in GMT+8 as year年month月day日hour:minute. The month adds 1 because
     * Calendar months are zero-based. Nothing is zero-padded, so five past nine reads "9:5".
     */
    public String getTime()
    {
        String time;
        Calendar c = Calendar.getInstance();
        c.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        String mYear = String.valueOf(c.get(Calendar.YEAR)); // 获取当前年份
        String mMonth = String.valueOf(c.get(Calendar.MONTH) + 1);// 获取当前月份
        String mDay = String.valueOf(c.get(Calendar.DAY_OF_MONTH));// 获取当前月份的日期号码
        String hours=String.valueOf(c.get(Calendar.HOUR_OF_DAY));//时
        String min=String.valueOf(c.get(Calendar.MINUTE));//分
        time=mYear+"年"+mMonth+"月"+mDay+"日"+hours+":"+min;
        return time;
    }
    String initEndDateTime ;
    /**
     * Same dialog pattern as onClick, but over R.array.time: the index goes to presenter.setTime
     * and is stored in semester.
     */
    @OnClick(R.id.rl_ask_time)
    public void onViewClicked() {
        //call the standard dialog.
        new MaterialDialog.Builder(this)
                .title(R.string.ask_time)
                .items(R.array.time)
                .itemsCallbackSingleChoice(
                        0,
                        new MaterialDialog.ListCallbackSingleChoice() {

                            @Override
                            public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                                presenter.setTime(which);
                                tvAskTime.setText(ForAskActivity.this.getResources().getStringArray(R.array.time)[which]);
                                semester=which;
                                return true;
                            }
                        })
                .positiveText(R.string.ok)
                .negativeText(R.string.cancel)
                .show();
    }

    /**
     * Asks for a value of 1 to 9 characters, with the counter colored by R.color.main, and does
     * not allow empty input. The result is written into tvAskPresent.
     */
    @OnClick(R.id.rl_ask_present)
    public void onClicked() {
        MaterialDialog materialDialog = new MaterialDialog.Builder(this)
                .title(R.string.send_present)
                .content(R.string.edit_hint8)
                .inputRangeRes(1, 9, R.color.main)
                .input("","",false,new MaterialDialog.InputCallback() {
                    @Override
                    public void onInput(@NonNull MaterialDialog dialog, CharSequence input) {
                        tvAskPresent.setText(input.toString());
                    }
                })

                .negativeText(R.string.cancel)
                .positiveText(R.string.ok)
                .show();

        (materialDialog.getInputEditText()).setFilters(new InputFilter[]{new InputFilter() {
            // Installs the same character filter as the reason box on the dialog's input field,
            // after the dialog has been shown.
            Pattern pattern = Pattern.compile("[^a-zA-Z0-9\u4E00-\u9FA5`~!@#$%^&*()+=|{}':;',.<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？~._\"\\\\\\-]");
            //过滤掉特殊字符串
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                Matcher matcher = pattern.matcher(source);
                if (matcher.find()) {
                    ToastMgr.show("只能输入汉字,英文，数字");
                    return "";
                }
                return null;
            }
        }});
    }
    private void loadImage(File file) {
        Glide.with(this)
                .load(file)
                .override(360, 270)
                .centerCrop()
                .skipMemoryCache(true)
                .into(currentView);
    }

    @Override
    public long getSchoolId() {
        return UserHelper.getSchoolId();
    }

    /**
     * Shows a success toast, then takes the same path back to AskActivity as onFinish.
     */
    @Override
    public void uploadSuccess() {
        showToast(R.string.submit_success);
        if (AppManager.getAppManager().getActivity(AskActivity.class) == null) {
            startActivity(AskActivity.getLaunchIntent(this));
        }
        finish();
    }

    private void openCamera() {
        cameraSavePath = new File(Environment.getExternalStorageDirectory().getPath() + "/" + System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (Build.VERSION.SDK_INT >= 24) {
            uri = FileProvider.getUriForFile(this, "ISchool.fileprovider", cameraSavePath);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(cameraSavePath);
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        startActivityForResult(intent, 1);
    }
}
