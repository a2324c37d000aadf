/*
 * Collects a reason, two ID card photos and more images from a grid, then hands them to
 * UploadPersonalInfoPresenter together with the school id from the launch intent.
 * ChooseImageHelper handles the grid and opens a camera-or-gallery popup for the tapped slot. Each
 * card image has its own popup, but both share one listener and one GalleryFinal callback.
 * currentView, set just before a popup opens, therefore decides which card a returned photo fills.
 * After a successful upload the screen closes and the main screen starts.
 */
package com.prirolix.ischool.tv.school;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.finalteam.galleryfinal.FunctionConfig;
import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.bumptech.glide.Glide;
import com.calmeto.base.BaseActivity;
import com.calmeto.utils.IMEUtil;
import com.calmeto.views.NoScrollingGridView;
import com.prirolix.ischool.R;
import com.prirolix.ischool.presenter.UploadPersonalInfoPresenter;
import com.prirolix.ischool.tv.MainActivity;
import com.prirolix.ischool.util.ChooseImageHelper;
import com.prirolix.ischool.view.UploadPersonalInfoView;
import com.prirolix.ischool.widget.ChooseAvatarPopupWindow;
import com.prirolix.ischool.widget.NavBar;

import java.io.File;
import java.util.List;

public class UploadPersonalInfoActivity extends BaseActivity<UploadPersonalInfoView, UploadPersonalInfoPresenter> implements UploadPersonalInfoView {

    /**
     * getSchoolId reads this id back and gets 0 if the extra is absent.
     */
    public static Intent getLaunchIntent(Context context, long id) {
        return new Intent(context, UploadPersonalInfoActivity.class)
                .putExtra(EXTRA_ID, id);
    }

    private static final String EXTRA_ID = "EXTRA_ID";
    @Bind(R.id.nav)
    NavBar nav;

    @Override
    protected int getLayoutId() {
        return R.layout.ac_personal_info;
    }

    private ChooseAvatarPopupWindow window;
    private ChooseImageHelper helper;

    @Bind(R.id.et_reason)
    EditText etReason;
    @Bind(R.id.iv_card_p)
    ImageView ivCardP;
    @Bind(R.id.iv_card_n)
    ImageView ivCardN;
    @Bind(R.id.gv_other)
    NoScrollingGridView gvOther;

    @Override
    protected void init(Bundle savedInstanceState) {
        nav.setTitle(R.string.spi);
        initChooseImageHelper();
    }

    private void initChooseImageHelper() {
        helper = new ChooseImageHelper(9, gvOther, R.layout.i_choose_image, new ChooseImageHelper.OnOpenChooseDialogCallback() {
            @Override
            public void onOpen(final int position) {
                // The grid popup is created once and then reused. Its listener is replaced on
                // every open so that the camera or gallery acts on the slot just tapped.
                if (window == null) {
                    window = new ChooseAvatarPopupWindow(UploadPersonalInfoActivity.this);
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

        // Turns off GalleryFinal's camera button, editing, preview, rotation and cropping, so a
        // pick returns the photo unchanged.
        config = new FunctionConfig.Builder()
                .setEnableCamera(false)
                .setEnableEdit(false)
                .setEnablePreview(false)
                .setEnableRotate(false)
                .setEnableCrop(false)
                .build();

        // Used by the ID card pickers: picks a single image for the current card view
        listener = new ChooseAvatarPopupWindow.OnTypeChosenListener() {
            @Override
            public void onCamera() {
                // The callback ignores request codes 1 and 2; both paths end in loadImage.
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
                // Only the first photo is used, which is all a single pick or camera shot returns.
                PhotoInfo info = resultList.get(0);
                loadImage(new File(info.getPhotoPath()));
            }

            @Override
            public void onHanlderFailure(int requestCode, String errorMsg) {
            }
        };
    }

    private FunctionConfig config;
    private GalleryFinal.OnHanlderResultCallback callback;
    private ChooseAvatarPopupWindow.OnTypeChosenListener listener;

    @Override
    protected UploadPersonalInfoPresenter createPresenter() {
        return new UploadPersonalInfoPresenter();
    }

    @OnClick(R.id.iv_card_p)
    public void addIdCardPositive() {
        // Hides the keyboard from the reason field before the popup shows.
        IMEUtil.closeIME(etReason, this);
        // Must be set before the popup opens, because loadImage uses it to pick which card
        // receives the photo.
        currentView = ivCardP;
        // Created once; later taps reuse it with the shared listener.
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

    @OnClick(R.id.btn_submit)
    public void submit() {
        // A card that has not been picked yet is passed as null. The grid images come from the
        // helper.
        presenter.upload(getText(etReason), cardP, cardN, helper.getChosenImages());
    }

    private ImageView currentView;
    private ChooseAvatarPopupWindow positive;
    private ChooseAvatarPopupWindow negative;
    private File cardP;
    private File cardN;

    private void loadImage(File file) {
        // Example: after a tap on ivCardN, the photo is stored in cardN and shown in ivCardN,
        // while cardP keeps its earlier value.
        if (currentView == ivCardP) {
            cardP = file;
        }
        if (currentView == ivCardN) {
            cardN = file;
        }
        // Loads a 360 by 270 center-cropped image into the tapped card view and skips Glide's
        // memory cache.
        Glide.with(this)
                .load(file)
                .override(360, 270)
                .centerCrop()
                .skipMemoryCache(true)
                .into(currentView);
    }

    @Override
    public long getSchoolId() {
        return getIntent().getLongExtra(EXTRA_ID, 0);
    }

    @Override
    public void uploadSuccess() {
        showToast(R.string.submit_success);
        // finish only marks the activity to close, so starting the main screen from this context
        // still works.
        finish();
        startActivity(MainActivity.getLaunchIntent(this));
    }

}
