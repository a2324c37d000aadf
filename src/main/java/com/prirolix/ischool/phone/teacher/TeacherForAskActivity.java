/*
 * Lets a teacher fill in and submit a leave request. Name and phone are prefilled from UserHelper,
 * the start and end times come from date-time pickers, the type comes from a single-choice dialog,
 * and the reason is typed into a filtered text field, with three image slots. The views are set up
 * in init, and the nav bar's right button passes every value plus the chosen images to the
 * presenter, which calls Success when the send succeeds. Images are added through a popup that
 * offers camera or gallery. The camera path checks permissions, writes to a file on external
 * storage and replaces the tapped grid slot in onActivityResult. Both going back and a successful
 * send reopen TeacherAskActivity when AppManager no longer holds one.
 */
package com.prirolix.ischool.phone.teacher;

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
import com.calmeto.base.BaseActivity2;
import com.calmeto.common.AppManager;
import com.calmeto.utils.ToastMgr;
import com.calmeto.views.NoScrollingGridView;
import com.prirolix.ischool.R;
import com.prirolix.ischool.presenter.TeacherForAskPresenter;
import com.prirolix.ischool.util.ChooseImageHelper;
import com.prirolix.ischool.util.UserHelper;
import com.prirolix.ischool.view.TeacherForAskView;
import com.prirolix.ischool.widget.ChooseAvatarPopupWindow;
import com.prirolix.ischool.widget.DataTimePicker;
import com.prirolix.ischool.widget.NavBar;

import java.io.File;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import com.prirolix.ischool.tv.teacher.TeacherAskActivity;

/**
 * The presenter from createPresenter is reached through the inherited presenter field. The class
 * implements the view callbacks the presenter invokes and the EasyPermissions result callbacks.
 */
public class TeacherForAskActivity extends BaseActivity2<TeacherForAskView, TeacherForAskPresenter> implements TeacherForAskView, EasyPermissions.PermissionCallbacks {
    /**
     * Fields marked Bind are filled by the generated view binder. init reads them, so binding must
     * have run before init is called.
     */
    @Bind(R.id.nav)
    NavBar nav;
    @Bind(R.id.tv_ask_name)
    TextView tvAskName;
    @Bind(R.id.tv_ask_number)
    TextView tvAskNumber;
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
    /**
     * Owns the image grid's adapter. initChooseImageHelper creates it, and init calls that before
     * anything reads it.
     */
    private ChooseImageHelper helper;
    /**
     * Index of the item picked in the type dialog, sent as a string. It stays 0 until the user
     * picks, which matches the dialog's preselected item 0.
     */
    private int leavetype;
    /**
     * Created on the first grid tap and reused for later taps.
     */
    private ChooseAvatarPopupWindow window;

    /**
     * uri and cameraSavePath describe the pending camera capture. They are saved across recreation
     * so onActivityResult can still read them.
     */
    private Uri uri;
    private File cameraSavePath;


    public static Intent getLaunchIntent(Context context) {
        return new Intent(context, TeacherForAskActivity.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ac_teacher_for_ask;
    }

    Context context;
    String initEndDateTime;

    @Override
    protected void init(Bundle savedInstanceState) {
        context = this;
        nav.setTitle("申请请假");
        initChooseImageHelper();
        // Back in the nav bar goes through onFinish rather than a plain finish, so the list screen
        // is reopened when needed.
        nav.setOnBackClickedListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onFinish();
            }
        });
        initEndDateTime = getTime();
        tvAskName.setText(UserHelper.getUserName());
        tvAskNumber.setText(UserHelper.getUserPhone());
        // Filters run in array order. The character filter sees each insertion first, then the
        // total length is capped at 100 characters.
        etAskWhy.setFilters(new InputFilter[]{
                new InputFilter() {
                    // The class is negated. It matches any character that is not an ASCII letter
                    // or digit, not in the range U+4E00 to U+9FA5, and not one of the listed ASCII
                    // and full-width punctuation marks.
                    Pattern pattern = Pattern.compile(
                            "[^a-zA-Z0-9\u4E00-\u9FA5" +
                                    "`~!@#$%^&*()+=|{}':;',.<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？~._\"\\\\\\-]");

                    @Override
                    public CharSequence filter(
                            CharSequence source, int start,
                            int end, Spanned dest,
                            int dstart, int dend) {
                        // The whole source is scanned, not only start to end. Returning an empty
                        // string discards the entire insertion, so pasting text that holds one
                        // disallowed character drops all of it. Returning null keeps the input
                        // unchanged.
                        Matcher matcher = pattern.matcher(source);
                        if (matcher.find()) {
                            ToastMgr.show("只能输入汉字,英文，数字");
                            return "";
                        }
                        return null;
                    }
                },
                new InputFilter.LengthFilter(100)
        });
        nav.showRightText(R.string.ask_post, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every field is read at tap time with no check here, so empty start, end or
                // reason text is passed on as it is. leavetype is 0 if no type was chosen.
                presenter.send(String.valueOf(UserHelper.getTeacherid()), String.valueOf(UserHelper.getUserId()), String.valueOf(UserHelper.getSchoolId()), UserHelper.getUserPhone(), UserHelper.getGtitleId(),
                        String.valueOf(tvAskStart.getText()), String.valueOf(tvAskEnd.getText()), String.valueOf(leavetype), String.valueOf(etAskWhy.getText()), helper.getChosenImages());
            }
        });
        rlAskStart.setOnClickListener(new View.OnClickListener() {
            Calendar c = Calendar.getInstance();

            @Override
            public void onClick(View v) {
                // Each tap builds a new picker seeded with the current time and writes the chosen
                // value into the start text view, whose text is later sent as the start time.
                DataTimePicker dateTimePicKDialog = new DataTimePicker(TeacherForAskActivity.this, getTime());
                dateTimePicKDialog.dateTimePicKDialog(tvAskStart);

            }
        });
        rlAskEnd.setOnClickListener(new View.OnClickListener() {
            Calendar c = Calendar.getInstance();

            @Override
            public void onClick(View v) {
                // Works like the start row, but the result goes into the end text view. Start and
                // end are not compared here.
                DataTimePicker dateTimePicKDialog = new DataTimePicker(TeacherForAskActivity.this, getTime());
                dateTimePicKDialog.dateTimePicKDialog(tvAskEnd);
            }
        });
    }

    /**
     * Bound to the type row by the view binder. The dialog always preselects item 0, whatever was
     * chosen before.
     */
    @OnClick(R.id.rl_ask_type)
    public void onClick() {
        new MaterialDialog.Builder(this)
                .title(R.string.ask_type)
                .items(R.array.type)
                .itemsCallbackSingleChoice(0, new MaterialDialog.ListCallbackSingleChoice() {
                            @Override
                            public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                                // The index is handed to the presenter, shown using the same
                                // string array, and kept in leavetype for sending. Returning true
                                // accepts the selection.
                                presenter.setGender(which);
                                tvAskType.setText(getResources().getStringArray(R.array.type)[which]);
                                leavetype = which;
                                return true;
                            }
                        }
                )
                .positiveText(R.string.ok)
                .negativeText(R.string.cancel)
                .show();
    }

    @Override
    protected TeacherForAskPresenter createPresenter() {
        return new TeacherForAskPresenter();
    }


    /**
     * Reopens the list screen only when AppManager has no live instance of it, then closes this
     * screen, so going back does not stack a second copy.
     */
    private void onFinish() {
        if (AppManager.getAppManager().getActivity(TeacherAskActivity.class) == null) {
            startActivity(TeacherAskActivity.getLaunchIntent(this));
        }
        finish();
    }

    /**
     * Builds a display string in the GMT+8 zone. The month gets 1 added because Calendar months
     * start at 0. No field is zero-padded, so 9:07 comes out as 9:7 after the day marker.
     */
    public String getTime() {
        Calendar c = null;
        c = Calendar.getInstance();
        c.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        String mYear = String.valueOf(c.get(Calendar.YEAR));
        String mMonth = String.valueOf(c.get(Calendar.MONTH) + 1);
        String mDay = String.valueOf(c.get(Calendar.DAY_OF_MONTH));
        String hours = String.valueOf(c.get(Calendar.HOUR_OF_DAY));
        String min = String.valueOf(c.get(Calendar.MINUTE));
        String time = mYear + "年" + mMonth + "月" + mDay + "日" + hours + ":" + min;
        return time;
    }

    /**
     * Called by the presenter after a successful send. It sets RESULT_OK for a caller waiting on a
     * result, then uses the same reopen-and-close step as onFinish.
     */
    @Override
    public void Success() {
        showToast(R.string.submit_success);
        setResult(RESULT_OK);
        if (AppManager.getAppManager().getActivity(TeacherAskActivity.class) == null) {
            startActivity(TeacherAskActivity.getLaunchIntent(this));
        }
        finish();
    }

    private void initChooseImageHelper() {
        // 3 is the slot count and matches the limit checked in onActivityResult. The callback
        // receives the position of the tapped slot.
        helper = new ChooseImageHelper(3, gvOther, R.layout.i_choose_image, new ChooseImageHelper.OnOpenChooseDialogCallback() {
            @Override
            public void onOpen(final int position) {
                if (window == null)
                    window = new ChooseAvatarPopupWindow(TeacherForAskActivity.this);
                // The listener is replaced on every open so that it captures the position of the
                // slot just tapped.
                window.setOnTypeChosenListener(new ChooseAvatarPopupWindow.OnTypeChosenListener() {
                    @Override
                    public void onCamera() {
                        getPermission();
                        // Kept for onActivityResult, which replaces that slot. The camera result
                        // arrives later, after this assignment.
                        position1 = position;

                    }

                    @Override
                    public void onGallery() {
                        // Picking from the gallery for this slot is handled inside
                        // ChooseImageHelper.
                        helper.openGallery(position);
                    }
                });
                window.showAtBottom(nav);
            }
        });
        // GalleryFinal options with camera, editing, preview, rotation and crop all turned off.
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
        // Only the first returned photo is used, and it is shown through loadImage. Failures are
        // ignored.
        callback = new GalleryFinal.OnHanlderResultCallback() {
            @Override
            public void onHanlderSuccess(int requestCode, List<PhotoInfo> resultList) {
                PhotoInfo info = resultList.get(0);
                loadImage(new File(info.getPhotoPath()));
            }

            @Override
            public void onHanlderFailure(int requestCode, String errorMsg) {

            }
        };
    }

    /**
     * Both permissions must be held before openCamera runs: the camera to capture and external
     * storage to write the file.
     */
    private String[] permissions = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Opens the camera at once when both permissions are held. Otherwise it asks with request code
     * 1, and the answer comes back through onRequestPermissionsResult.
     */
    private void getPermission() {
        if (EasyPermissions.hasPermissions(TeacherForAskActivity.this, permissions)) {
            openCamera();
        } else {
            EasyPermissions.requestPermissions(TeacherForAskActivity.this, "需要获取您的相册、照相使用权限", 1, permissions);
        }
    }

    private int position1;

    /**
     * This activity may be destroyed while the camera app is in front. Keeping uri and
     * cameraSavePath in the bundle lets onActivityResult find the captured file after recreation.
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
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, TeacherForAskActivity.this);
    }

    private void openCamera()
    {
        // The file is named by the current time in milliseconds and placed in the root of external
        // storage.
        cameraSavePath = new File(Environment.getExternalStorageDirectory().getPath() + "/" + System
                .currentTimeMillis() + ".jpg");

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        // From API 24, passing a file URI to another app throws, so a FileProvider content URI is
        // used with read access granted. Its authority must match a provider declared for the app.
        // Older versions pass the file URI directly.
        if (Build.VERSION.SDK_INT >= 24)
        {
            uri = FileProvider.getUriForFile(this, "ISchool.fileprovider", cameraSavePath);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        else
        {
            uri = Uri.fromFile(cameraSavePath);
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // Request code 1 is the code onActivityResult checks.
        startActivityForResult(intent, 1);
    }

    private ChooseImageHelper.ChooseImageAdapter adapter;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Other request codes and cancelled captures are ignored.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                String photoPath;

                // On API 24 and later, uri is a content URI whose path is not a file path, so the
                // saved File is used. Below that, the file URI's path is the file path.
                if (Build.VERSION.SDK_INT >= 24)
                {
                    photoPath = String.valueOf(cameraSavePath);
                }
                else
                {
                    photoPath = uri.getEncodedPath();
                }
                Log.d("拍照返回图片路径:", photoPath);
                adapter = helper.getAdapter();
                // The tapped slot is removed and the photo is appended at the end, then an empty
                // slot is added back while fewer than three items remain. For example, one photo
                // plus an empty slot at position 1: removing leaves 1 item, adding makes 2, and
                // since 2 < 3 a new empty slot makes 3. With two photos and the empty slot at 2,
                // the result is three photos and no empty slot.
                adapter.remove(position1);
                adapter.add(new ChooseImageHelper.ChosenImageFile(true, new File(photoPath)));
                if (adapter.getCount() < 3) {
                    adapter.add(ChooseImageHelper.ChosenImageFile.emptyInstance());
                }
            }
        }
    }

    @Override
    public void onPermissionsGranted(@NonNull List<String> perms) {
        // Reached after the permission request once the user grants it, and goes straight to
        // capture.
        openCamera();
    }

    @Override
    public void onPermissionsDenied(@NonNull List<String> perms) {

    }

    /**
     * config, listener and callback are set in initChooseImageHelper. currentView is the view
     * loadImage draws into.
     */
    private FunctionConfig config;
    private ImageView currentView;
    private ChooseAvatarPopupWindow.OnTypeChosenListener listener;
    private GalleryFinal.OnHanlderResultCallback callback;

    /**
     * Decodes the file at 360 by 270 with a center crop. It bypasses the memory cache so that a
     * new file at a reused path is not shown from a stale entry.
     */
    private void loadImage(File file) {
        Glide.with(this)
                .load(file)
                .override(360, 270)
                .centerCrop()
                .skipMemoryCache(true)
                .into(currentView);
    }
}
