/*
 * Collects an upload form and hands it to UploadPresenter. The category pickers request their
 * lists through presenter.getCategories, and the answers arrive in renderCategories or
 * renderSubCategories; the activity keeps those lists and the chosen items as shared state between
 * taps. Video and cover picks come back through onActivityResult and are turned into file paths by
 * getPath. On submit, upload reads every field as it stands and passes it with both files to the
 * presenter, and uploadSuccess closes the screen.
 */
package com.prirolix.ischool.phone.mine;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.calmeto.base.BaseActivity2;
import com.prirolix.ischool.R;
import com.prirolix.ischool.model.bean.Category;
import com.prirolix.ischool.presenter.UploadPresenter;
import com.prirolix.ischool.util.UserHelper;
import com.prirolix.ischool.view.UploadView;
import com.prirolix.ischool.widget.NavBar;

import java.io.File;
import java.util.List;

/**
 * Uploads a course video with its cover: title, category and sub-category, free or charged (with a
 * fee), teacher intro and content intro. The presenter checks the input.
 */
public class UploadActivity extends BaseActivity2<UploadView, UploadPresenter> implements UploadView {

    /**
     * Request codes that let onActivityResult tell a video pick from a cover pick.
     */
    private static final int REQUEST_VIDEO = 1;
    private static final int REQUEST_COVER = 2;

    NavBar nav;
    EditText etTitle;
    TextView tvCategory;
    TextView tvSubCategory;
    RadioGroup rgFree;
    EditText etFee;
    EditText etTsynopsis;
    EditText etContent;
    TextView tvFile;
    ImageView ivCover;

    /**
     * Filled only by the presenter callbacks; null or empty means the list must be requested again
     * before its dialog can open.
     */
    private List<Category> categories;
    private List<Category> subCategories;
    private Category category;
    private Category subCategory;
    /**
     * -1 until a choice is made, 0 charged, 1 free.
     */
    private int isFree = -1;
    /**
     * Null until a pick resolves to a path, and passed to the presenter as they stand.
     */
    private File file;
    private File cover;

    public static Intent getLaunchIntent(Context context) {
        return new Intent(context, UploadActivity.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ac_upload;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        nav = (NavBar) findViewById(R.id.nav);
        etTitle = (EditText) findViewById(R.id.et_title);
        tvCategory = (TextView) findViewById(R.id.tv_category);
        tvSubCategory = (TextView) findViewById(R.id.tv_sub_category);
        rgFree = (RadioGroup) findViewById(R.id.rg_free);
        etFee = (EditText) findViewById(R.id.et_fee);
        etTsynopsis = (EditText) findViewById(R.id.et_tsynopsis);
        etContent = (EditText) findViewById(R.id.et_content);
        tvFile = (TextView) findViewById(R.id.tv_file);
        ivCover = (ImageView) findViewById(R.id.iv_cover);
        nav.setTitle(R.string.my_upload);

        tvCategory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no top-level list yet, the tap only requests it and opens no dialog; the
                // user taps again once renderCategories has stored it.
                if (categories == null || categories.isEmpty()) {
                    presenter.getCategories(-1);
                } else {
                    chooseCategory();
                }
            }
        });
        tvSubCategory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sub-categories are requested with the chosen category's id, so without a
                // category the user is asked to pick a type first.
                if (category == null) {
                    showToast("请选择上传类型");
                } else if (subCategories == null || subCategories.isEmpty()) {
                    presenter.getCategories(category.id);
                } else {
                    chooseSubCategory();
                }
            }
        });
        rgFree.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any checked button other than the charge one counts as free; the fee field is
                // shown only for charged items.
                isFree = checkedId == R.id.rb_charge ? 0 : 1;
                etFee.setVisibility(isFree == 0 ? View.VISIBLE : View.GONE);
            }
        });
        tvFile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_GET_CONTENT with a video mime type lets any app that offers video answer;
                // the result returns under REQUEST_VIDEO.
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("video/*");
                startActivityForResult(intent, REQUEST_VIDEO);
            }
        });
        ivCover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Picks from the external image store, whose uris getPath can resolve through the
                // media store's data column.
                startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQUEST_COVER);
            }
        });
        findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                upload();
            }
        });
        // Top-level categories are loaded at once so the first tap can list them.
        presenter.getCategories(-1);
    }

    private void upload() {
        // The fee is sent only for charged items.
        String fee = isFree == 0 ? getText(etFee).trim() : "";
        // A missing choice is sent as id 0; the long ids are narrowed to int for the presenter
        // call.
        int categoryId = category == null ? 0 : (int) category.id;
        int subCategoryId = subCategory == null ? 0 : (int) subCategory.id;
        // isFree stays -1 when neither radio button was checked and is passed on unchanged, as are
        // the two files, which may still be null.
        presenter.upload(UserHelper.getUserId(), UserHelper.getUserName(), getText(etTitle).trim(), fee,
                getText(etTsynopsis).trim(), getText(etContent).trim(), categoryId, subCategoryId, isFree, file, cover);
    }

    private void chooseCategory() {
        // Dialog items are the names in list order, so which indexes straight back into
        // categories.
        new AlertDialog.Builder(this)
                .setItems(names(categories), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        category = categories.get(which);
                        tvCategory.setText(category.name);
                        // A new category drops the previous sub-category and loads its own.
                        subCategory = null;
                        subCategories = null;
                        tvSubCategory.setText("选择子分类");
                        presenter.getCategories(category.id);
                    }
                }).show();
    }

    private void chooseSubCategory() {
        new AlertDialog.Builder(this)
                .setItems(names(subCategories), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        subCategory = subCategories.get(which);
                        tvSubCategory.setText(subCategory.name);
                    }
                }).show();
    }

    /**
     * Labels come out in list order, and an empty list gives an empty array.
     */
    private static String[] names(List<Category> list) {
        String[] names = new String[list.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = list.get(i).name;
        }
        return names;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or a result without a uri, is ignored silently; only a uri that cannot
        // be turned into a path shows a toast.
        if (resultCode != RESULT_OK || data == null || data.getData() == null) return;
        String path = getPath(data.getData());
        if (path == null) {
            showToast("无法读取所选文件");
            return;
        }
        // A later pick of the same kind replaces the earlier file.
        if (requestCode == REQUEST_VIDEO) {
            file = new File(path);
            tvFile.setText(file.getName());
        } else if (requestCode == REQUEST_COVER) {
            cover = new File(path);
            Glide.with(this).load(cover).into(ivCover);
        }
    }

    /**
     * File path of a picked item: the media store's data column, or the path of a file:// uri.
     */
    private String getPath(Uri uri) {
        if ("file".equals(uri.getScheme())) return uri.getPath();
        Cursor cursor = null;
        try {
            cursor = getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        } catch (Exception e) {
            // Any failure during the query is logged and ends in null, which onActivityResult
            // reports to the user.
            e.printStackTrace();
        } finally {
            // Runs on every path, including the early return inside try, so the cursor is always
            // closed once opened.
            if (cursor != null) cursor.close();
        }
        return null;
    }

    @Override
    protected UploadPresenter createPresenter() {
        return new UploadPresenter();
    }

    @Override
    public void renderCategories(List<Category> data) {
        // Replaces any earlier list without opening the dialog; chooseCategory reads it on the
        // next tap.
        categories = data;
    }

    @Override
    public void renderSubCategories(List<Category> data) {
        subCategories = data;
    }

    @Override
    public void showEmptyHint() {
        // Called when a category list comes back empty; only sub-categories can be left over.
        if (category != null) subCategories = null;
    }

    @Override
    public void uploadSuccess() {
        // The screen closes after the toast, so the form cannot be sent twice from it.
        showToast("上传成功");
        finish();
    }

    @Override
    public void onLoadingCompleted() {
        hideLoading();
    }

    @Override
    public void onAllPageLoaded() {
    }
}
