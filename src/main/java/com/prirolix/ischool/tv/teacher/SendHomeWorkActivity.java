/*
 * Screen where a teacher fills in a homework assignment (title, time option, class, start and end
 * time, subject, text and images) and submits it through SendHomeWorkPresenter. Launch extras
 * carry parallel subject-name and subject-id arrays, and picking a subject stores the id at the
 * same index. The class list arrives later through renderTeacherclasses; the class dialog keeps
 * only an index into that list, which the submit button resolves to classesid and gid. The
 * presenter reports back through uploadSuccess, which shows a toast and closes the screen.
 */
package com.prirolix.ischool.tv.teacher;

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

public class SendHomeWorkActivity extends BaseActivity<SendHomeWorkView, SendHomeWorkPresenter> implements SendHomeWorkView {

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
    @Bind(R.id.tv_home_start)
    TextView tvHomeStart;
    @Bind(R.id.rl_home_start)
    RelativeLayout rlHomeStart;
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
    /**
     * listener reads this field when one of its methods runs, not when listener is built, so
     * assigning it after listener in initChooseImageHelper still takes effect.
     */
    private GalleryFinal.OnHanlderResultCallback callback;
    private String beginTime;
    private String stringH;
    private WheelWeekMain wheelWeekMainDate;
    private String[] subs;
    private String[] classes;
    /**
     * Stays null until a subject is picked, and is passed to the presenter as-is on submit.
     */
    private String subid;
    private String classid;
    private String gid;
    private String[] gids;
    /**
     * Index of the chosen entry in R.array.time. It stays 0 if the dialog is never used, which
     * matches the dialog's preselected first item.
     */
    private int time;
    private String[] classids;
    /**
     * Null until renderTeacherclasses runs; both the submit button and the class dialog check it
     * before use.
     */
    private List<TeacherClasses> classesList;
    private String[] subids;
    /**
     * Index into classesList chosen in the class dialog; it defaults to 0, so submitting without
     * opening the dialog uses the first class.
     */
    private int chooes;
    private TextView tv_center;

    /**
     * subs and subids must be parallel arrays of equal length: the subject dialog shows subs[i]
     * and stores subids[i] for the same i.
     */
    public static Intent getLaunchIntents(Context context, String[] subs, String[] subids) {
        Intent intent = new Intent(context, SendHomeWorkActivity.class);
        intent.putExtra("subs", subs);
        intent.putExtra("subids", subids);
        return intent;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ac_send_home_work;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Both arrays come only from the launch intent; getStringArrayExtra gives null when an
        // extra is absent.
        subs = getIntent().getStringArrayExtra("subs");
        subids = getIntent().getStringArrayExtra("subids");

        nav.setTitle(R.string.send_home);
        nav.setOnBackClickedListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onFinish();
            }
        });
        // The image helper is built here in init, before any submit click can call
        // helper.getChosenImages.
        initChooseImageHelper();
        tvHomeTeacher.setText(UserHelper.getUserName());
        tvHomePresent.setText(UserHelper.getUserPhone());
        nav.showRightText(R.string.ask_send, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // classesList stays null until renderTeacherclasses runs, so this guard blocks
                // submission before the class list arrives or when it is empty.
                if (classesList == null || classesList.isEmpty()) {
                    showToast("暂未分配班级无法提交作业");
                } else {
                    // Argument order is title, teacher id, phone, time index, school id, the
                    // chosen entry's classesid and gid, end time text, subject id, content text
                    // and chosen images. For example, chooes 1 sends classesList.get(1)'s ids.
                    presenter.sendHomeWork(String.valueOf(tvHomeTitle.getText()),
                            String.valueOf(UserHelper.getTeacherid()), UserHelper.getUserPhone(),
                            String.valueOf(time), String.valueOf(UserHelper.getSchoolId()),
                            classesList.get(chooes).classesid, classesList.get(chooes).gid,
                            String.valueOf(tvHomeEnd.getText()), subid,
                            String.valueOf(etHomeContent.getText()), helper.getChosenImages());
                }
            }
        });

    }

    @OnClick(R.id.rl_home_time)
    public void onRlHomeTimeClicked() {
        // Single-choice dialog over R.array.time with item 0 preselected. onSelection returns true
        // so the choice is accepted, and the index is both pushed to the presenter and kept in
        // time for submit.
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

    @OnClick(R.id.rl_home_start)
    public void onRlHomeStartClicked() {
        // A new picker is built per click, seeded with the current time from getTime and handed
        // tvHomeStart as its target view.
        DataTimePicker dateTimePicKDialog = new DataTimePicker(SendHomeWorkActivity.this, getTime());
        dateTimePicKDialog.dateTimePicKDialog(tvHomeStart);
    }

    @OnClick(R.id.rl_home_end)
    public void onRlHomeEndClicked() {
        // Same as the start picker but handed tvHomeEnd, whose text is what submit sends as the
        // end time.
        DataTimePicker dateTimePicKDialog = new DataTimePicker(SendHomeWorkActivity.this, getTime());
        dateTimePicKDialog.dateTimePicKDialog(tvHomeEnd);
    }

    @OnClick(R.id.rl_home_subject)
    public void onRlHomeSubjectClicked() {
        // The dialog is built from subs on every click; which indexes both subs and subids, so the
        // two arrays have to line up.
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

    private ChooseImageHelper helper;
    private ChooseAvatarPopupWindow window;
    private ChooseAvatarPopupWindow.OnTypeChosenListener listener;
    private FunctionConfig config;

    /**
     * Wires image picking: the helper calls onOpen with a grid position, and the popup routes a
     * camera or gallery choice back to the helper for that same position.
     */
    private void initChooseImageHelper() {
        helper = new ChooseImageHelper(9, gvOther, R.layout.i_choose_image, new
                ChooseImageHelper.OnOpenChooseDialogCallback() {
                    @Override
                    public void onOpen(final int position) {
                        // The popup is created once and reused; its listener is replaced on each
                        // open so it captures the current position.
                        if (window == null) {
                            window = new ChooseAvatarPopupWindow(SendHomeWorkActivity.this);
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
        // GalleryFinal config with camera, edit, preview, rotate and crop all turned off, passed
        // to both open calls in listener.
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
                // Request codes 1 and 2 tell camera from gallery results apart, though the
                // callback handles both the same way.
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
                // Only the first photo in the result is used; the gallery call asks for a single
                // image.
                PhotoInfo info = resultList.get(0);
                loadImage(new File(info.getPhotoPath()));
            }

            @Override
            public void onHanlderFailure(int requestCode, String errorMsg) {
            }
        };
    }

    @Override
    protected SendHomeWorkPresenter createPresenter() {
        return new SendHomeWorkPresenter();
    }

    /**
     * Builds the picker's seed string from the current time, shifting Calendar's 0-based month up
     * by one and padding nothing. For example, month index 2 becomes 3, and hour 9 with minute 7
     * becomes 9:7 rather than 09:07.
     */
    public String getTime() {
        Calendar c = Calendar.getInstance();

        // setTimeZone makes the field reads below use GMT+8 instead of the device's zone.
        c.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));

        String mYear = String.valueOf(c.get(Calendar.YEAR));
        String mMonth = String.valueOf(c.get(Calendar.MONTH) + 1);
        String mDay = String.valueOf(c.get(Calendar.DAY_OF_MONTH));
        String hours = String.valueOf(c.get(Calendar.HOUR_OF_DAY));
        String min = String.valueOf(c.get(Calendar.MINUTE));
        // This local shadows the time field; the field itself is left unchanged.
        String time = mYear + "年" + mMonth + "月" + mDay + "日" + hours + ":" + min;
        return time;
    }

    /**
     * Decodes the file at 360x270 with a center crop and skips Glide's memory cache, so a new file
     * at a reused path is not served from cache.
     */
    private void loadImage(File file) {
        Glide.with(this)
                .load(file)
                .override(360, 270)
                .centerCrop()
                .skipMemoryCache(true)
                .into(currentView);
    }

    /**
     * Called by the presenter once submission succeeds; the toast is shown before the screen
     * closes.
     */
    @Override
    public void uploadSuccess() {
        showToast(R.string.submit_success);
        finish();
    }

    @Override
    public void submitSuccess() {
    }

    private ImageView currentView;

    @OnClick(R.id.rl_title)
    public void onViewClicked() {
        // Input dialog with an empty hint and prefill; false disallows empty input, so a confirmed
        // title cannot be blank.
        new MaterialDialog.Builder(this)
                .title(R.string.send_title)
                .input("", "", false, new MaterialDialog.InputCallback() {
                    @Override
                    public void onInput(@NonNull MaterialDialog dialog, CharSequence input) {
                        tvHomeTitle.setText(input.toString());
                    }
                }).negativeText(R.string.cancel).positiveText(R.string.ok)
                .show();
    }

    /**
     * Stores the list and copies each ctitle into classes at the same index, so a dialog index
     * maps straight back to classesList. An empty list gives an empty classes array.
     */
    @Override
    public void renderTeacherclasses(boolean c, List<TeacherClasses> classes) {
        classesList = classes;
        this.classes = new String[classesList.size()];
        for (int i = 0; i < classesList.size(); i++) {
            this.classes[i] = classesList.get(i).ctitle;
        }
        if (this.classes == null) {
            showEmptyHint();
        }
    }

    @OnClick(R.id.rl_home_class)
    public void onClicked() {
        // Checks only for null; the submit button rejects an empty list as well.
        if (classesList == null) {
            showToastMessage("暂时未分配班级");
        } else {
            new MaterialDialog.Builder(this)
                    .title(R.string.classes)
                    .items(classes)
                    .itemsCallbackSingleChoice(0, new MaterialDialog.ListCallbackSingleChoice() {
                        @Override
                        public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                            tvHomeClass.setText(classes[which]);
                            // Only the index is kept; submit looks up classesid and gid from
                            // classesList with it.
                            chooes = which;
                            return true;
                        }
                    })
                    .positiveText(R.string.ok)
                    .negativeText(R.string.cancel)
                    .show();
        }
    }

    /**
     * Back in the nav bar closes the screen without any confirmation.
     */
    private void onFinish() {
        finish();
    }
}
