/*
 * Lets the signed-in user edit their profile: avatar, nickname, gender, ID card number, plus class
 * and student number for users in a school. EditPresenter owns the data. It pushes values in
 * through renderUser and renderSchoolStatus, and each edit dialog writes the user's choice back
 * through a presenter setter. An avatar is picked with the camera or gallery, handed to the
 * presenter for upload, and shown once alterAvatarSuccess reports the stored path. Pressing done
 * asks the presenter to save, and saveSuccess closes the screen.
 */
package com.prirolix.ischool.tv.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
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

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.calmeto.base.BaseActivity;
import com.calmeto.views.roundedimageview.RoundedTransformationBuilder;
import com.prirolix.ischool.R;
import com.prirolix.ischool.model.bean.User;
import com.prirolix.ischool.presenter.EditPresenter;
import com.prirolix.ischool.util.ImageUrl;
import com.prirolix.ischool.util.ValidationUtil;
import com.prirolix.ischool.view.EditView;
import com.prirolix.ischool.widget.ChooseAvatarPopupWindow;
import com.prirolix.ischool.widget.NavBar;

import java.util.List;
import java.util.Locale;

public class EditActivity extends BaseActivity<EditView, EditPresenter> implements EditView {

    @Bind(R.id.nav) NavBar nav;
    @Bind(R.id.iv_avatar) ImageView ivAvatar;
    @Bind(R.id.tv_name) TextView tvName;
    @Bind(R.id.tv_gender) TextView tvGender;
    @Bind(R.id.tv_id_card) TextView tvIdCard;
    @Bind(R.id.tv_class) TextView tvClass;
    @Bind(R.id.ll_edit5) LinearLayout llEditClass;
    @Bind(R.id.tv_id) TextView tvId;
    @Bind(R.id.ll_edit6) LinearLayout llEditId;
    @Bind(R.id.divider1) View divider1;
    @Bind(R.id.divider2) View divider2;

    /**
     * The popup is created on the first avatar tap and then reused for later taps, so its listener
     * is registered only once.
     */
    private ChooseAvatarPopupWindow window;

    public static Intent getLaunchIntent(Context context) {
        return new Intent(context, EditActivity.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ac_edit;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        nav.setTitle(R.string.edit);
    }

    @Override
    protected EditPresenter createPresenter() {
        return new EditPresenter();
    }

    @Override
    public void renderSchoolStatus(boolean hasSchool) {
        // GONE, unlike INVISIBLE, also frees the rows' layout space. So with hasSchool false the
        // class and ID rows and both dividers collapse completely.
        int visibility = hasSchool ? View.VISIBLE : View.GONE;
        llEditClass.setVisibility(visibility);
        llEditId.setVisibility(visibility);
        divider1.setVisibility(visibility);
        divider2.setVisibility(visibility);
    }

    @Override
    public void renderUser(User user) {
        showAvatar(user.avatar, false);
        tvName.setText(user.nickname);
        // gender is used directly as an index into the gender string array and must lie within its
        // bounds. For example, gender 1 shows the array's second entry.
        tvGender.setText(getResources().getStringArray(R.array.gender)[user.gender]);
        tvIdCard.setText(user.idCard);
        // An empty class shows a hint string instead. Otherwise grade is joined in front of
        // classes as text, because adding a String makes the + a concatenation.
        if (TextUtils.isEmpty(user.classes))
            tvClass.setText(R.string.edit_hint11);
        else
            tvClass.setText(String.valueOf(user.grade + user.classes));
        if (TextUtils.isEmpty(user.idNo))
            tvId.setText(R.string.edit_hint10);
        else
            tvId.setText(user.idNo);
    }

    @Override
    public void alterAvatarSuccess(String avatar) {
        // The uploaded avatar comes back as a server value, so isFile is false and the value goes
        // through ImageUrl.convert before loading.
        showAvatar(avatar, false);
    }

    @Override
    public void saveSuccess() {
        showToast(R.string.edit_success);
        // The screen closes only after the presenter reports a successful save. A failed save
        // leaves the user on the form.
        finish();
    }

    @OnClick(R.id.ll_avatar)
    public void chooseAvatar() {
        if (window == null) {
            window = new ChooseAvatarPopupWindow(this);
            window.setOnTypeChosenListener(new ChooseAvatarPopupWindow.OnTypeChosenListener() {
                @Override
                public void onCamera() {
                    // Camera and gallery use request codes 1 and 2, but both results go to
                    // onAvatarChosen. Failures are ignored, which leaves the current avatar
                    // unchanged.
                    GalleryFinal.openCamera(1, new GalleryFinal.OnHanlderResultCallback() {
                        @Override
                        public void onHanlderSuccess(int requestCode, List<PhotoInfo> resultList) {
                            onAvatarChosen(resultList);
                        }

                        @Override
                        public void onHanlderFailure(int requestCode, String errorMsg) {

                        }
                    });
                }

                @Override
                public void onGallery() {
                    GalleryFinal.openGallerySingle(2, new GalleryFinal.OnHanlderResultCallback() {
                        @Override
                        public void onHanlderSuccess(int requestCode, List<PhotoInfo> resultList) {
                            onAvatarChosen(resultList);
                        }

                        @Override
                        public void onHanlderFailure(int requestCode, String errorMsg) {

                        }
                    });
                }
            });
        }

        // The popup is anchored to the nav bar and shown at the bottom of the screen on every tap,
        // including taps that reuse an existing window.
        window.showAtBottom(nav);
    }

    @OnClick(R.id.ll_edit1)
    public void editName() {
        // inputRangeRes limits the nickname to 1 to 9 characters and marks out-of-range input in
        // the main color. The input starts filled with the presenter's current name and may not be
        // empty. The callback stores the name in the presenter only, and nothing is saved until
        // done.
        new MaterialDialog.Builder(this)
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
    }

    @OnClick(R.id.ll_edit2)
    public void editGender() {
        // The list opens with the presenter's current gender index preselected. The chosen index
        // is what renderUser later uses to pick the label.
        new MaterialDialog.Builder(this)
                .title(R.string.edit_hint3)
                .items(R.array.gender)
                .itemsCallbackSingleChoice(presenter.getGender(), new MaterialDialog.ListCallbackSingleChoice() {
                    @Override
                    public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                        presenter.setGender(which);
                        // Returning true accepts the selection so the dialog records it.
                        return true;
                    }
                })
                .positiveText(R.string.ok)
                .negativeText(R.string.cancel)
                .show();
    }

    @OnClick(R.id.ll_edit3)
    public void editIdCard() {
        // alwaysCallInputCallback makes the input callback run on every text change rather than
        // only on confirm. The validation below depends on that to enable and disable OK as the
        // user types.
        new MaterialDialog.Builder(this)
                .title(R.string.edit_hint4)
                .alwaysCallInputCallback()
                .input("", presenter.getIdCard(), false, new MaterialDialog.InputCallback() {
                    @Override
                    public void onInput(@NonNull MaterialDialog dialog, CharSequence input) {
                        // Only allow confirming once the input is a valid ID card number
                        boolean valid = ValidationUtil.validateIdCard(input.toString());
                        dialog.getActionButton(DialogAction.POSITIVE).setEnabled(valid);
                    }
                })
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // Only a confirmed, and so valid, ID card number reaches the presenter.
                        presenter.setIdCard(dialog.getInputEditText().getText().toString());
                    }
                })
                .negativeText(R.string.cancel)
                .positiveText(R.string.ok)
                .show();
    }

    @OnClick(R.id.btn_done)
    public void done() {
        // Saving sends all edits collected in the presenter at once. The result comes back through
        // saveSuccess.
        presenter.saveUserInfo();
    }

    private void onAvatarChosen(List<PhotoInfo> resultList) {
        // A null or empty result is ignored. When several photos arrive, only the first path is
        // used.
        if (resultList != null && resultList.size() > 0) {
            String filePath = resultList.get(0).getPhotoPath();
            uploadAvatar(filePath);
        }
    }

    private void uploadAvatar(String avatar) {
        // The avatar on screen is not changed here. It updates only when the presenter calls
        // alterAvatarSuccess.
        presenter.alterAvatar(avatar);
    }

    private void showAvatar(String avatar, boolean isFile) {
        // The avatar dimension is read in pixels and used for both width and height, so Glide
        // decodes a square image of that size.
        int size = (int) getResources().getDimension(R.dimen.avatar_height);
        // A local file path is loaded as is, while a server value is first turned into a loadable
        // address by ImageUrl.convert.
        String imageSource = isFile ? avatar : ImageUrl.convert(avatar);
        Glide.with(this)
                .load(imageSource)
                .override(size, size)
                .transform(new CenterCrop(this),
                        new RoundedTransformationBuilder()
                                .oval(true)
                                .build(this))
                .placeholder(R.mipmap.mine_avatar)
                .error(R.mipmap.mine_avatar)
                .listener(new LoggingListener<String, GlideDrawable>())
                .into(ivAvatar);
    }

    /**
     * Logs every Glide failure and success for an image request under the GLIDE tag.
     */
    public class LoggingListener<T, R> implements RequestListener<T, R> {
        @Override
        public boolean onException(Exception e, T model, Target<R> target, boolean isFirstResource) {
            // Locale.ROOT keeps the log text the same whatever the device language is.
            Log.e("GLIDE", String.format(Locale.ROOT, "onException(%s, %s, %s, %s)", e, model, target, isFirstResource), e);
            // Returning false lets Glide carry on with its default handling, so the error image is
            // still shown after logging.
            return false;
        }

        @Override
        public boolean onResourceReady(R resource, T model, Target<R> target, boolean isFromMemoryCache, boolean isFirstResource) {
            Log.e("GLIDE", String.format(Locale.ROOT, "onResourceReady(%s, %s, %s, %s, %s)", resource, model, target, isFromMemoryCache, isFirstResource));
            // Returning false lets Glide set the loaded image into the target itself.
            return false;
        }
    }
}
