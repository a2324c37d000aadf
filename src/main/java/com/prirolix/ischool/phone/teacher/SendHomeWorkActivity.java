/*
 * Lets a teacher compose and send a homework entry: title, time slot, class, end time, subject,
 * content text and up to nine images, all handed to the presenter. init reads parallel subject
 * name and id arrays from the launch intent, sets the content filters and the image grid, and
 * wires the nav bar's right text to presenter.sendHomeWork. The presenter calls back
 * renderTeacherclasses with the class list and later uploadSuccess and submitSuccess. Row click
 * handlers fill the shared fields time, chooes and subid, and the send action reads them. Camera
 * photos pass a runtime permission check, then an ACTION_IMAGE_CAPTURE request with code 1, and
 * onActivityResult puts the file into the grid.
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
import com.calmeto.utils.ToastMgr;
import com.calmeto.views.NoScrollingGridView;
import com.prirolix.ischool.R;
import com.prirolix.ischool.model.bean.TeacherClasses;
import com.prirolix.ischool.presenter.SendHomeWorkPresenter;
import com.prirolix.ischool.util.ChooseImageHelper;
import com.prirolix.ischool.util.UserHelper;
import com.prirolix.ischool.view.SendHomeWorkView;
import com.prirolix.ischool.widget.ChooseAvatarPopupWindow;
import com.prirolix.ischool.widget.DataTimePicker;
import com.prirolix.ischool.widget.NavBar;
import com.prirolix.ischool.widget.wheelview.WheelWeekMain;

import java.io.File;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SendHomeWorkActivity extends BaseActivity<SendHomeWorkView, SendHomeWorkPresenter>
        implements SendHomeWorkView, EasyPermissions.PermissionCallbacks {
    @Bind(R.id.nav)
    NavBar nav;
    @Bind(R.id.tv_home_title)
    TextView tvHomeTitle;
    @Bind(R.id.tv_home_teacher)
    TextView tvHomeTeacher;
    @Bind(R.id.tv_home_present)
    TextView tvHomePresent;
    @Bind(R.id.tv_home_time)
    TextView tvHomeTime;
    @Bind(R.id.rl_home_time)
    RelativeLayout rlHomeTime;
    @Bind(R.id.tv_home_class)
    TextView tvHomeClass;
    @Bind(R.id.rl_home_class)
    RelativeLayout rlHomeClass;
    @Bind(R.id.tv_home_end)
    TextView tvHomeEnd;
    @Bind(R.id.rl_home_end)
    RelativeLayout rlHomeEnd;
    @Bind(R.id.tv_home_subject)
    TextView tvHomeSubject;
    @Bind(R.id.rl_home_subject)
    RelativeLayout rlHomeSubject;
    @Bind(R.id.et_home_content)
    EditText etHomeContent;
    @Bind(R.id.gv_other)
    NoScrollingGridView gvOther;
    private ChooseAvatarPopupWindow.OnTypeChosenListener listener;
    /**
     * 图片dialog
     */
    private ChooseAvatarPopupWindow window;
    private GalleryFinal.OnHanlderResultCallback callback;
    private FunctionConfig config;
    private TextView tv_center;
    private ChooseImageHelper helper;
    /**
     * Grid slot that a camera photo should replace, set when the camera option is picked and read
     * in onActivityResult once the capture returns.
     */
    private int position1;
    private ImageView currentView;
    /**
     * Both must be granted before openCamera runs: the camera to capture, and external storage
     * write because the photo file is created in the external storage root.
     */
    private String[] permissions = new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * uri and cameraSavePath are kept across instance state so that onActivityResult can still
     * find the photo if the activity is recreated while the camera app is in front.
     */
    private Uri uri;
    private File cameraSavePath;
    private ChooseImageHelper.ChooseImageAdapter adapter;
    /**
     * subs and subids are parallel arrays, so the subject picked at index which in subs has its id
     * at subids[which].
     */
    private String[] subs;
    private String gid, classid, subid;
    private String[] subids;
    /**
     * Index of the item chosen from R.array.time, sent as its decimal string; it stays 0 if the
     * dialog is never used.
     */
    private int time;
    private String stringH;
    private String[] gids;
    private String[] classids;
    private String[] classes;
    /**
     * Index into classesList and classes; it defaults to 0, so sending without opening the class
     * dialog uses the first class.
     */
    private int chooes;
    private String beginTime;


    private WheelWeekMain wheelWeekMainDate;
    private List<TeacherClasses> classesList;
    /**
     * Both arrays must be the same length and in the same order, because onRlHomeSubjectClicked
     * indexes them with the same position.
     */
    public static Intent getLaunchIntents(Context context, String[] subs, String[] subsids) {
        Intent intent = new Intent(context, SendHomeWorkActivity.class);
        intent.putExtra("subs", subs);
        intent.putExtra("subids", subsids);
        return intent;
    }
    @Override
    protected int getLayoutId() {
        return R.layout.ac_send_home_work;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Either array is null when the extra is absent; the subject dialog checks subs for null
        // before use.
        subs = getIntent().getStringArrayExtra("subs");
        subids = getIntent().getStringArrayExtra("subids");

        nav.setTitle(R.string.send_home);
        nav.setOnBackClickedListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onFinish();
            }
        });

        InputFilter filter = new InputFilter() {
            // The pattern is a negated character class that matches any character other than ASCII
            // letters and digits, CJK ideographs from U+4E00 to U+9FA5, and the listed ASCII and
            // full-width punctuation.
            Pattern pattern = Pattern
                    .compile("[^a-zA-Z0-9\u4E00-\u9FA5`~!@#$%^&*()+=|{}':;',.<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？~._\"\\\\\\-]");

            @Override
            public CharSequence filter(CharSequence source, int start, int end,
                                       Spanned dest, int dstart, int dend) {
                // Returning null accepts the insertion unchanged, while returning an empty string
                // drops the whole inserted run if even one character matches. For example, pasting
                // "ab 1" is rejected entirely because a space is not in the allowed set.
                Matcher matcher = pattern.matcher(source);
                if (!matcher.find()) {
                    return null;
                } else {
                    ToastMgr.show("只能输入汉字,英文，数字");
                    return "";
                }
            }
        };
        // Filters run in array order, so text first passes the character check and then
        // LengthFilter caps the content at 100 characters.
        etHomeContent.setFilters(new InputFilter[]{
                filter, new InputFilter.LengthFilter(100)
        });
        initChooseImageHelper();
        tvHomeTeacher.setText(UserHelper.getUserName());
        tvHomePresent.setText(UserHelper.getUserPhone());
        nav.showRightText(R.string.ask_send, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The send action is refused while no classes are loaded, because it reads
                // classesList.get(chooes) for the class and grade ids.
                if (classesList == null || classesList.isEmpty()) {
                    showToast("暂未分配班级无法提交作业");
                } else
                presenter.sendHomeWork(String.valueOf(tvHomeTitle.getText()), String.valueOf(UserHelper.getTeacherid()), UserHelper.getUserPhone(), String.valueOf(time), String.valueOf(UserHelper.getSchoolId()), classesList.get(chooes).classesid, classesList.get(chooes).gid, String.valueOf(tvHomeEnd.getText()), subid, String.valueOf(etHomeContent.getText()), helper.getChosenImages());
            }
        });
    }

    @OnClick(R.id.rl_home_time)
    public void onRlHomeTimeClicked() {
        // A single-choice list with item 0 preselected. The selection stores the index both in the
        // presenter and in time, which the send action reads, and shows the item text in the row.
        new MaterialDialog.Builder(this)
                .title(R.string.ask_time)
                .items(R.array.time)
                .itemsCallbackSingleChoice(0, new MaterialDialog.ListCallbackSingleChoice() {
                    @Override
                    public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                        presenter.setTime(which);
                        tvHomeTime.setText(text);
                        time = which;
                        return true;
                    }
                })
                .positiveText(R.string.ok)
                .negativeText(R.string.cancel)
                .show();
    }

    @OnClick(R.id.rl_home_end)
    public void onRlHomeEndClicked() {
        // The picker starts from the current time string built by getTime and is handed tvHomeEnd,
        // whose text the send action later reads as the end time.
        DataTimePicker dateTimePicKDialog = new DataTimePicker(this, getTime());
        dateTimePicKDialog.dateTimePicKDialog(tvHomeEnd);
    }

    @OnClick(R.id.rl_home_subject)
    public void onRlHomeSubjectClicked() {
        // Only a null array is refused here; an empty array still opens the dialog.
        if (subs == null) {
            showToastMessage("暂无可选科目，请后台添加所教科目");
        } else {
            new MaterialDialog.Builder(this)
                    .title(R.string.subject)
                    .items(subs)
                    .itemsCallbackSingleChoice(0, new MaterialDialog.ListCallbackSingleChoice() {

                        @Override
                        public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {

                            tvHomeSubject.setText(subs[which]);
                            subid = subids[which];
                            return true;
                        }
                    })
                    .positiveText(R.string.ok)
                    .negativeText(R.string.cancel)
                    .show();
        }
    }

    private void initChooseImageHelper() {
        // The helper manages the grid with a limit of 9 images and calls onOpen with the tapped
        // slot. The popup is created once and reused, but its listener is replaced on every open
        // so that it captures the current position.
        helper = new ChooseImageHelper(9, gvOther, R.layout.i_choose_image, new ChooseImageHelper.OnOpenChooseDialogCallback() {

            @Override
            public void onOpen(int position) {
                if (window == null) {
                    window = new ChooseAvatarPopupWindow(SendHomeWorkActivity.this);
                }
                window.setOnTypeChosenListener(new ChooseAvatarPopupWindow.OnTypeChosenListener() {
                    @Override
                    public void onCamera() {
                        // position1 is assigned after getPermission, which still works because the
                        // capture result only arrives later through onActivityResult.
                        getPermission();
                        position1 = position;
                    }

                    @Override
                    public void onGallery() {
                        helper.openGallery(position);
                    }
                });
                window.showAtBottom(nav);
            }
        });
        // Turns off the picker's own camera, editing, preview, rotation and cropping, so it only
        // selects files.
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
            public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
                // Only the first photo of the result list is used; an empty list would make get(0)
                // throw.
                PhotoInfo photoInfo = resultList.get(0);
                loadImage(new File(photoInfo.getPhotoPath()));
            }

            @Override
            public void onHanlderFailure(int requestCode, String errorMsg) {

            }
        };
    }

    /**
     * If both permissions are already held, the camera opens at once. Otherwise a request goes out
     * with the rationale text, and a grant comes back through onRequestPermissionsResult and
     * onPermissionsGranted. A denial does nothing.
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
        // Forwarding the result lets EasyPermissions call onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(@NonNull List<String> perms) {
        //有权限
        openCamera();
    }

    @Override
    public void onPermissionsDenied(@NonNull List<String> perms) {
    }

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
        String imgPath;
        // Request code 1 is the one openCamera uses, and -1 is Activity.RESULT_OK, so a cancelled
        // capture changes nothing.
        if (requestCode == 1 && resultCode == -1) {
            if (Build.VERSION.SDK_INT >= 24) {
                imgPath = String.valueOf(cameraSavePath);
            } else {
                // Before API 24 the uri is a file URI, so its encoded path is the file path, with
                // any special characters still percent-encoded.
                imgPath = uri.getEncodedPath();
            }
            Log.d("拍照返回图片路径:", imgPath);
            adapter = helper.getAdapter();
            // The tapped slot is removed, the photo is appended, and a placeholder is added back
            // while there is room. For example, 3 photos plus a placeholder at position 3 become 3
            // items, then 4, then 5 with a new placeholder; at 8 photos the list reaches 9 and no
            // placeholder is added, so the grid is full.
            adapter.remove(position1);
            adapter.add(new ChooseImageHelper.ChosenImageFile(true, new File(imgPath)));
            if (adapter.getCount() < 9) {
                adapter.add(ChooseImageHelper.ChosenImageFile.emptyInstance());
            }
        }
    }
    private void openCamera() {
        // The file is named after the current milliseconds, so each capture gets a new file in the
        // external storage root.
        cameraSavePath = new File(Environment.getExternalStorageDirectory().getPath() + "/" + System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        //通过FileProvider创建一个content类型的Uri
        if (Build.VERSION.SDK_INT >= 24) {
            // From API 24 a file URI passed to another app is not allowed, so a content URI is
            // built through FileProvider, and the authority must match the one declared for the
            // provider. The read grant lets the camera app use it.
            uri = FileProvider.getUriForFile(this, "ISchool.fileprovider", cameraSavePath);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(cameraSavePath);
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        startActivityForResult(intent, 1);
    }

    @Override
    protected SendHomeWorkPresenter createPresenter() {
        return new SendHomeWorkPresenter();
    }

    /***获得当前系统的日期时间*/
    @SuppressWarnings("deprecation")
    public String getTime() {
        Calendar c = Calendar.getInstance();
        // The clock is read in the GMT+8 zone, and Calendar.MONTH is 0-based, hence the +1 below.
        c.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        String mYear = String.valueOf(c.get(Calendar.YEAR));// 获取当前年份
        String mMonth = String.valueOf(c.get(Calendar.MONTH) + 1);// 获取当前月份
        String mDay = String.valueOf(c.get(Calendar.DAY_OF_MONTH));// 获取当前月份的日期号码
        String hours = String.valueOf(c.get(Calendar.HOUR_OF_DAY));
        String min = String.valueOf(c.get(Calendar.MINUTE));
        // Fields are not zero-padded, so hour 9 and minute 5 give "9:5" after the year, month and
        // day parts.
        String time = mYear + "年" + mMonth + "月" + mDay + "日" + hours + ":" + min;

        return time;
    }

    private void loadImage(File file) {

        // The image is decoded at 360 by 270, cropped to fill the view, and kept out of Glide's
        // memory cache.
        Glide.with(this)
                .load(file)
                .override(360, 270)
                .skipMemoryCache(true)
                .centerCrop()
                .into(currentView);
    }


    @Override
    public void uploadSuccess() {
        // Called by the presenter after the upload finishes; the current title text is passed as
        // both arguments.
        presenter.submit(String.valueOf(tvHomeTitle.getText()), String.valueOf(tvHomeTitle.getText()));
    }

    @Override
    public void submitSuccess() {
        showToast("作业发布成功");
        // RESULT_OK tells the launching screen that a homework entry was published before this
        // screen closes.
        setResult(Activity.RESULT_OK);
        finish();
    }

    @OnClick(R.id.rl_title)
    public void onViewClicked() {
        // The title input may not be empty, and lengths outside 1 to 25 are marked with
        // R.color.main. The callback writes the text into tvHomeTitle, which the send action
        // reads.
        MaterialDialog dialog = new MaterialDialog.Builder(this)
                .title(R.string.send_title)
                .content(R.string.edit_hint12)
                .inputRangeRes(1, 25, R.color.main)
                .input("", "", false, new MaterialDialog.InputCallback() {
                    @Override
                    public void onInput(@NonNull MaterialDialog dialog, CharSequence input) {
                        tvHomeTitle.setText(input.toString());
                    }
                })
                .negativeText(R.string.cancel)
                .positiveText(R.string.ok)
                .show();
        InputFilter filter = new InputFilter() {
            Pattern pattern = Pattern
                    .compile("[^a-zA-Z0-9\u4E00-\u9FA5`~!@#$%^&*()+=|{}':;',.<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？~._\"\\\\\\-]");

            @Override
            public CharSequence filter(CharSequence source, int start, int end,
                                       Spanned dest, int dstart, int dend) {
                Matcher matcher = pattern.matcher(source);
                if (!matcher.find()) {
                    return null;
                } else {
                    ToastMgr.show("只能输入汉字,英文，数字");
                    return "";
                }
            }
        };
        // The filter is installed after show() because that is when the dialog's EditText is used
        // here. setFilters replaces that EditText's whole filter array with the same character
        // check used for the content.
        dialog.getInputEditText().setFilters(new InputFilter[]{
                filter
        });
    }

    /**
     * Display names join gtitle and ctitle with no separator, and classes[i] matches classesList
     * index i, which chooes relies on. An empty list shows the empty hint.
     */
    @Override
    public void renderTeacherclasses(boolean reload,final List<TeacherClasses> teacherClassesList) {
                //数据赋值
        this.classesList= teacherClassesList;
        classes=new String[classesList.size()];
        for (int i = 0; i <classesList.size() ; i++) {
            classes[i]= classesList.get(i).gtitle+classesList.get(i).ctitle;
        }
        if (classes.length == 0)
            showEmptyHint();
    }

    @OnClick(R.id.rl_home_class)
    public void onClicked() {
        // Only a null list is refused; an empty list still opens the dialog with no items.
        if (classesList==null){
            showToastMessage("暂时未分配班级");
        }else {
            MaterialDialog selectClassesDialog = new MaterialDialog.Builder(this)
                    .title(R.string.classes)
                    .items(classes)
                    .itemsCallbackSingleChoice(0, new MaterialDialog.ListCallbackSingleChoice() {
                        @Override
                        public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                            // The chosen index is kept in chooes so the send action can read that
                            // class's classesid and gid from classesList.
                            tvHomeClass.setText(classes[which]);
                            chooes=which;
                            return true;
                        }
                    })
                    .positiveText(R.string.ok)
                    .negativeText(R.string.cancel)
                    .show();
        }


    }

    /**
     * The back button in the nav bar calls this to close the screen without sending or setting a
     * result.
     */
    private void onFinish() {
        SendHomeWorkActivity.this.finish();
    }

}
