/*
 * Screen where a teacher fills in a leave request and submits it through the presenter. Name and
 * phone come from UserHelper; start and end times come from date-time picker dialogs, the leave
 * type from a single-choice dialog, plus a typed reason and up to three images held by
 * ChooseImageHelper. The nav bar's right button gathers all of these and calls presenter.send.
 * When the presenter calls Success, the screen shows a toast, sets RESULT_OK and returns to
 * TeacherAskActivity, starting it only if it is not already open. The back button takes the same
 * route but sets no result.
 */
package com.prirolix.ischool.tv.teacher;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import com.calmeto.base.BaseActivity2;
import com.calmeto.common.AppManager;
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

public class TeacherForAskActivity extends BaseActivity2<TeacherForAskView, TeacherForAskPresenter> implements TeacherForAskView {
    /**
     * Holds the chosen images and drives the grid; its list is what gets submitted.
     */
    private ChooseImageHelper helper;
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
     * Created on the first tap of an image slot and reused after that.
     */
    private ChooseAvatarPopupWindow window;
    private FunctionConfig config;
    private GalleryFinal.OnHanlderResultCallback callback;
    private ChooseAvatarPopupWindow.OnTypeChosenListener listener;
    /**
     * The view that loadImage draws into.
     */
    private ImageView currentView;
    Context context;
    String initEndDateTime;
    /**
     * Index into R.array.type of the chosen leave type. It stays 0 until the user picks one and is
     * sent as a string.
     */
    private int leavetype;

    /**
     * An explicit intent with no extras; the screen needs no input from its caller.
     */
    public static Intent getLaunchIntent(Context context){
        return new Intent(context,TeacherForAskActivity.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ac_teacher_for_ask;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        context = this;
        nav.setTitle("申请请假");
        initChooseImageHelper();


        nav.setOnBackClickedListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onFinish();
            }
        });
        initEndDateTime = getTime();
        tvAskName.setText(UserHelper.getUserName());
        tvAskNumber.setText(UserHelper.getUserPhone());

        //右上角的提交按钮
        nav.showRightText(R.string.ask_post, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The start and end times are sent exactly as shown in their text views. Nothing
                // is checked here, so empty fields reach the presenter as empty strings.
                presenter.send(String.valueOf(UserHelper.getTeacherid()),String.valueOf(UserHelper.getUserId()),
                        String.valueOf(UserHelper.getSchoolId()),UserHelper.getUserPhone(),UserHelper.getGtitleId(),
                        String.valueOf(tvAskStart.getText()),String.valueOf(tvAskEnd.getText()),
                        String.valueOf(leavetype),String.valueOf(etAskWhy.getText()),helper.getChosenImages());
            }
        });

        rlAskStart.setOnClickListener(new View.OnClickListener() {
            Calendar c = Calendar.getInstance();

            @Override
            public void onClick(View v) {
                // Each tap builds a new picker set to the current time, not to the text already in
                // the field, and the picker writes its result into tvAskStart.
                DataTimePicker dateTimePicKDialog=new DataTimePicker(TeacherForAskActivity.this, getTime());
                dateTimePicKDialog.dateTimePicKDialog( tvAskStart);
            }
        });

        rlAskEnd.setOnClickListener(new View.OnClickListener() {

            Calendar c = Calendar.getInstance();

            @Override
            public void onClick(View v) {
                // Works the same way as the start row, but the result goes into tvAskEnd.
                DataTimePicker dateTimePicKDialog=new DataTimePicker(TeacherForAskActivity.this, getTime());
                dateTimePicKDialog.dateTimePicKDialog( tvAskEnd);
            }
        });

    }

    @OnClick(R.id.rl_ask_type)
    public void onClick() {
        // The dialog lists R.array.type with the first item preselected.
        new MaterialDialog.Builder(this)
                .title(R.string.ask_type)
                .items(R.array.type)
                .itemsCallbackSingleChoice(0, new MaterialDialog.ListCallbackSingleChoice() {
                    @Override
                    public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                        presenter.setGender(which);
                        // which indexes the same array that filled the dialog, so the label
                        // matches the choice. For example, picking the third item gives which = 2,
                        // shows array[2] and later sends "2".
                        tvAskType.setText(getResources().getStringArray(R.array.type)[which]);
                        leavetype = which;
                        // Returning true accepts the selection.
                        return true;
                    }
                })
                .positiveText(R.string.ok)
                .negativeText(R.string.cancel)
                .show();
    }

    @Override
    protected TeacherForAskPresenter createPresenter() {
        return new TeacherForAskPresenter();
    }
    /**
     * Starts TeacherAskActivity only if AppManager has no live instance, so leaving never stacks a
     * second copy. This screen finishes either way.
     */
    private void onFinish() {
        if (AppManager.getAppManager().getActivity(TeacherAskActivity.class) == null) {
            startActivity(TeacherAskActivity.getLaunchIntent(this));
        }
        finish();
    }

    /**
     * 获取当前系统时间
     *
     * @return 时间字符串
     */
    public String getTime() {

        Calendar c = Calendar.getInstance();
        //使用日历类的时区属性修改日历对应的时区
        c.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        String mYear = String.valueOf(c.get(Calendar.YEAR)); // 获取当前年份
        // Calendar.MONTH counts from zero, so 1 is added, turning index 2 into "3".
        String mMonth = String.valueOf( c.get(Calendar.MONTH) + 1);// 获取当前月份
        String mDay = String.valueOf(c.get(Calendar.DAY_OF_MONTH));// 获取当前月份的日期号码
        String hours = String.valueOf(c.get(Calendar.HOUR_OF_DAY));
        String min = String.valueOf(c.get(Calendar.MINUTE));
        // No value is zero-padded, so hour 9 and minute 5 become "9:5"; any parsing of this text
        // must allow single digits.
        String time = mYear + "年" + mMonth + "月" + mDay+ "日" + hours + ":" + min;
        return time;
    }

    /*********************************************************
     * SECTION : ADD PICTURE
     *********************************************************/
    private void initChooseImageHelper() {
        // Allows at most three images in gvOther, each drawn with i_choose_image; position tells
        // which slot was tapped.
        helper = new ChooseImageHelper(3, gvOther, R.layout.i_choose_image, new ChooseImageHelper.OnOpenChooseDialogCallback() {
            @Override
            public void onOpen(final int position) {
                if (window == null) {

                    window = new ChooseAvatarPopupWindow(TeacherForAskActivity.this);
                }

                // The listener is replaced on every open so its captured position is the slot just
                // tapped; if it were set once, the camera or gallery would fill the first slot
                // tapped.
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

        // The GalleryFinal picker opens with camera, editing, preview, rotation and cropping all
        // turned off.
        config = new FunctionConfig.Builder()
                .setEnableCamera(false)
                .setEnableEdit(false)
                .setEnablePreview(false)
                .setEnableRotate(false)
                .setEnableCrop(false)
                .build();

        // Request codes 1 and 2 tell camera from gallery. The callback field is read only when a
        // choice is made, so assigning it after this listener is safe.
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
                // Only the first result is used, which matches the single-selection gallery call.
                PhotoInfo info = resultList.get(0);
                loadImage(new File(info.getPhotoPath()));
            }

            @Override
            public void onHanlderFailure(int requestCode, String errorMsg) {

            }
        };
    }

    /**
     * The image is decoded at 360x270 and center-cropped, and the memory cache is skipped so a new
     * file at the same path is loaded fresh.
     */
    private void loadImage(File file) {
        Glide.with(this).load(file)
                .override(360,270)
                .centerCrop()
                .skipMemoryCache(true)
                .into(currentView);
    }

    @Override
    public void Success() {
        showToast(R.string.submit_success);
        // The result is set before finish so the caller sees RESULT_OK.
        setResult(RESULT_OK);
        if (AppManager.getAppManager().getActivity(TeacherAskActivity.class) == null) {
            startActivity(TeacherAskActivity.getLaunchIntent(this));
        }
        finish();
    }
}
