/*
 * Screen for filling in and sending a leave request. init fills identity fields from UserHelper
 * and wires the navigation bar, the start and end time pickers and a three-slot image chooser over
 * gvOther. Two list dialogs keep the chosen indexes in leavetype and semester and also pass them
 * to the presenter, and an input dialog fills tvAskPresent. The submit text in the navigation bar
 * reads every field at click time and passes it to the presenter's upload. When the presenter
 * reports success through uploadSuccess, the screen opens AskActivity if it is not already tracked
 * and then closes.
 */
package com.prirolix.ischool.tv.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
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

import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.calmeto.base.BaseActivity;
import com.calmeto.common.AppManager;
import com.calmeto.views.NoScrollingGridView;
import com.prirolix.ischool.R;
import com.prirolix.ischool.presenter.ForAskPresenter;
import com.prirolix.ischool.tv.MainActivity;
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

public class ForAskActivity extends BaseActivity<ForAskView,ForAskPresenter>implements ForAskView{

    @Bind(R.id.nav)
    NavBar nav;

    /**
     * Set to this in init.
     */
    Context context;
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
    String initEndDateTime;
    @Bind(R.id.tv_ask_type)
    TextView tvAskType;
    @Bind(R.id.rl_ask_type)
    RelativeLayout rlAskType;
    @Bind(R.id.et_ask_why)
    EditText etAskWhy;
    @Bind(R.id.gv_other)
    NoScrollingGridView gvOther;
    /**
     * Receives GalleryFinal results. It is assigned after listener, which works because listener
     * reads this field only when one of its methods runs.
     */
    private GalleryFinal.OnHanlderResultCallback callback;
    private ChooseImageHelper helper;
   private ChooseAvatarPopupWindow window;
    private ImageView currentView;
    private FunctionConfig config;
    private ChooseAvatarPopupWindow.OnTypeChosenListener listener;
    /**
     * Index picked in the type dialog. It stays 0 until the user picks one, so an untouched dialog
     * uploads index 0.
     */
    private int leavetype;
    /**
     * Index picked in the R.array.time dialog, with the same default of 0 as leavetype.
     */
    private int semester;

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
        nav.setTitle("申请请假");
        initChooseImageHelper();

        nav.setOnBackClickedListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onFinish();
            }
        });

        initEndDateTime = getTime();

        // The student id is converted with String.valueOf before it is shown, because it is not a
        // string.
        tvAskClass.setText(UserHelper.getUserclasse());
        tvAskName.setText(UserHelper.getUserName());
        tvAskId.setText(String.valueOf(UserHelper.getStudentId()));
        tvAskTeacher.setText(UserHelper.getPresent());
        tvAskNumber.setText(UserHelper.getUserPhone());

        // Every argument is read when submit is tapped, not when init runs, so later edits to the
        // fields are included. Numeric ids are turned into strings, leavetype and semester go
        // through as ints, and the start and end values are whatever text the pickers left in
        // those views.
        nav.showRightText(R.string.ask_post, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

              presenter.upload(UserHelper.getUserId(),UserHelper.getStudentId(),UserHelper.getUserPhone(),
                        String.valueOf(UserHelper.getTeacherid()),String.valueOf(tvAskPresent.getText()),
                        semester,String.valueOf(UserHelper.getSchoolId()),String.valueOf(UserHelper.getGtitleId()),
                        String.valueOf(UserHelper.getCId()),String.valueOf(tvAskStart.getText()),String.valueOf(tvAskEnd.getText()),
                        leavetype,String.valueOf(etAskWhy.getText()),helper.getChosenImages());
            }
        });


        rlAskStart.setOnClickListener(new View.OnClickListener() {
            Calendar c = Calendar.getInstance();

            @Override
            public void onClick(View v) {

                    // A new picker is built on each tap and seeded with the current time from
                    // getTime, not with the value picked last time. tvAskStart is passed as its
                    // target view.
                    DataTimePicker dateTimePicKDialog = new DataTimePicker(ForAskActivity.this,
                          getTime() );
                dateTimePicKDialog.dateTimePicKDialog(tvAskStart);

            }
        });
        rlAskEnd.setOnClickListener(new View.OnClickListener() {

            Calendar c = Calendar.getInstance();

            @Override
            public void onClick(View v) {

                // Same as the start picker, but it targets tvAskEnd.
                DataTimePicker dateTimePicKDialog = new DataTimePicker(ForAskActivity.this,
                        getTime() );
                dateTimePicKDialog.dateTimePicKDialog(tvAskEnd);

            }
        });
    }

    private void initChooseImageHelper() {
        // Allows three images in gvOther, with each cell inflated from i_choose_image. Tapping a
        // cell calls onOpen with that cell's position.
        helper = new ChooseImageHelper(3, gvOther, R.layout.i_choose_image, new ChooseImageHelper.OnOpenChooseDialogCallback() {

            @Override
            public void onOpen(final int position) {
                // The popup is created on first use and then reused. Its listener is replaced on
                // every open, so camera or gallery acts on the cell tapped most recently.
                if (window == null) {
                    window = new ChooseAvatarPopupWindow(ForAskActivity.this);
                }
                window.setOnTypeChosenListener(new ChooseAvatarPopupWindow.OnTypeChosenListener() {
                    @Override
                    public void onCamera() {
                        helper.openCamera(position);
                    }

                    @Override
                    public void onGallery() {
                        helper.openGallery(position);
                    }
                });
                window.showAtBottom(nav);
            }
        });
        // Turns off GalleryFinal's in-picker camera, edit, preview, rotate and crop, so a chosen
        // photo is returned as it is.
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
                // Request codes 1 and 2 tell camera results from gallery results, but callback
                // does not read requestCode.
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
                // Only the first photo is used. An empty list would make get(0) throw.
                PhotoInfo info = resultList.get(0);
                loadImage(new File(info.getPhotoPath()));

            }

            @Override
            public void onHanlderFailure(int requestCode, String errorMsg) {
            }
        };
    }

    @Override
    protected ForAskPresenter createPresenter() {

        return new ForAskPresenter();
    }

    /**
     * Starts MainActivity first if AppManager has no instance of it, so going back from here still
     * leaves a main screen.
     */
    private void onFinish() {
        if (AppManager.getAppManager().getActivity(MainActivity.class) == null) {
            startActivity(MainActivity.getLaunchIntent(this));
        }
        finish();
    }
    /**
     * Builds the local time in year, month, day and hour:minute form. Calendar months start at 0,
     * so one is added. Hours and minutes are not zero-padded, so 08:05 comes out as "8:5".
     */
    public String getTime(){
        Calendar c = Calendar.getInstance();
        // The zone is fixed at GMT+8, whatever the device's own zone is.
        c.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        String mYear = String.valueOf(c.get(Calendar.YEAR)); // 获取当前年份
        String mMonth = String.valueOf(c.get(Calendar.MONTH) + 1);// 获取当前月份
        String mDay = String.valueOf(c.get(Calendar.DAY_OF_MONTH));// 获取当前月份的日期号码
        String hours = String.valueOf(c.get(Calendar.HOUR_OF_DAY));
        String min = String.valueOf(c.get(Calendar.MINUTE));
        String time = mYear + "年" + mMonth + "月" + mDay + "日" + hours
                + ":" + min;
       return  time;
    }


    @OnClick(R.id.rl_ask_type)
    public void onClick() {

        new MaterialDialog.Builder(this)
                .title(R.string.ask_type)
                .items(R.array.type)
                .itemsCallbackSingleChoice(0, new MaterialDialog.ListCallbackSingleChoice() {
                    @Override
                    public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                        presenter.setGender(which);
                        tvAskType.setText(getResources().getStringArray(R.array.type)[which]);
                       leavetype = which;
                        return true;
                    }
                })
                .positiveText(R.string.ok)
                .negativeText(R.string.cancel)
                .show();
    }

    @Override
    public long getSchoolId() {
        return UserHelper.getSchoolId();
    }

    @Override
    public void uploadSuccess() {
        showToast(R.string.submit_success);
        if (AppManager.getAppManager().getActivity(AskActivity.class) == null) {
            startActivity(AskActivity.getLaunchIntent(this));
        }
        finish();
    }


    @OnClick(R.id.rl_ask_time)
    public void onViewClicked() {
        new MaterialDialog.Builder(this)
                .title(R.string.ask_time)
                .items(R.array.time)
                .itemsCallbackSingleChoice(0, new MaterialDialog.ListCallbackSingleChoice() {
                    @Override
                    public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                        presenter.setTime(which);
                        tvAskTime.setText(getResources().getStringArray(R.array.time)[which]);
                        semester = which;
                        return true;
                    }
                })
                .positiveText(R.string.ok)
                .negativeText(R.string.cancel)
                .show();
    }

    @OnClick(R.id.rl_ask_present)
    public void onClicked() {
        new MaterialDialog.Builder(this)
                .title(R.string.send_present)
                .input("","", false, new MaterialDialog.InputCallback() {
                    @Override
                    public void onInput(@NonNull MaterialDialog dialog, CharSequence input) {
                        tvAskPresent.setText(input.toString());
                    }
                }).negativeText(R.string.cancel)
                .positiveText(R.string.ok)
                .show();
    }

    /**
     * Loads the file resized to 360x270 and center-cropped, skipping Glide's memory cache so each
     * load decodes the file again.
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
