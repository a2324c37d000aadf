/*
 * Keeps a grid of picked image files, capped at maxSize, where chosen cells show a thumbnail and a
 * delete button and one trailing empty cell acts as the add slot. Clicking an empty cell reports
 * its position through a callback, either passed in or installed by subscribing to toObservable.
 * The caller then calls openGallery or openCamera with that position. The result replaces the
 * empty cell with chosen files and appends a new empty cell while room remains. getChosenImages
 * returns only the chosen files, in grid order.
 */
package com.prirolix.ischool.util;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import cn.finalteam.galleryfinal.FunctionConfig;
import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.calmeto.utils.adapter.BaseAdapterHelper;
import com.calmeto.utils.adapter.normal.QuickAdapter;
import com.prirolix.ischool.R;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

public class ChooseImageHelper implements AdapterView.OnItemClickListener {
    private ChooseImageAdapter adapter;
    private int maxSize;
    private OnOpenChooseDialogCallback callback;

    public static final int REQUEST_CAMERA = 0x0001;
    public static final int REQUEST_GALLERY = 0x0002;

    /**
     * Subscribing replaces callback with one that pushes clicked positions to that subscriber, so
     * only the latest subscriber receives them; no completion is ever sent.
     */
    private Observable.OnSubscribe<Integer> onSubscribe = new Observable.OnSubscribe<Integer>() {
        @Override
        public void call(final Subscriber<? super Integer> subscriber) {
            callback = new OnOpenChooseDialogCallback() {
                @Override
                public void onOpen(int position) {
                    subscriber.onNext(position);
                }
            };
        }
    };

    /**
     * The grid starts with one empty cell, so there is a slot to click until maxSize files are
     * chosen.
     */
    public ChooseImageHelper(int maxSize, GridView display, int itemLayoutResId) {
        this.maxSize = maxSize;
        adapter = new ChooseImageAdapter(display.getContext(), itemLayoutResId, maxSize);
        display.setAdapter(adapter);
        display.setOnItemClickListener(this);
        adapter.add(ChosenImageFile.emptyInstance());
    }

    /**
     * A callback given here is overwritten if toObservable is subscribed later.
     */
    public ChooseImageHelper(int maxSize, GridView display, int itemLayoutResId, OnOpenChooseDialogCallback callback) {
        this(maxSize, display, itemLayoutResId);
        this.callback = callback;
    }

    public ChooseImageAdapter getAdapter() {
        return adapter;
    }

    public List<File> getChosenImages() {
        List<ChosenImageFile> files = adapter.getData();
        List<File> result = new ArrayList<>();
        for (ChosenImageFile file : files) {
            if (file.chosen) {
                result.add(file.image);
            }
        }
        return result;
    }

    /**
     * Turns off camera, edit, preview, rotate and crop in the picker and caps how many photos may
     * be selected in one go.
     */
    public FunctionConfig setupFunctionConfig(int maxSize) {
        return new FunctionConfig.Builder()
                .setEnableCamera(false)
                .setEnableEdit(false)
                .setEnablePreview(false)
                .setEnableRotate(false)
                .setEnableCrop(false)
                .setMutiSelectMaxSize(maxSize)
                .build();
    }

    public FunctionConfig setupFunctionConfig() {
        return setupFunctionConfig(1);
    }

    /**
     * 订阅后，每次点击空位时发出该位置
     */
    public Observable<Integer> toObservable() {
        return Observable.create(onSubscribe);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Clicks on cells that already hold an image are ignored; only an empty cell opens a
        // picker.
        if (!adapter.getItem(position).chosen) {
            if (callback != null) {
                callback.onOpen(position);
            }
        }
    }

    /**
     * 启动图片选择器，相册
     */
    public void openGallery(final int position) {
        // The empty cell is last, so position equals the number of chosen files and maxSize -
        // position is how many more may be picked; e.g. maxSize 9 with 3 chosen lets the gallery
        // return up to 6.
        GalleryFinal.openGalleryMuti(REQUEST_GALLERY, setupFunctionConfig(maxSize - position), new GalleryFinal.OnHanlderResultCallback() {
            @Override
            public void onHanlderSuccess(int requestCode, List<PhotoInfo> resultList) {
                int size = resultList.size();
                for (int i = 0; i < size; i++) {
                    PhotoInfo info = resultList.get(i);
                    // The empty cell is removed once, before the first photo, so the new files
                    // take its place.
                    if (i == 0)
                        adapter.remove(position);

                    if (adapter.getCount() <= maxSize)
                        adapter.add(new ChosenImageFile(true, new File(info.getPhotoPath())));

                    // After the last photo, a fresh empty cell is appended only if the grid is
                    // still below maxSize. Example: maxSize 9 and position 3 leave 3 cells after
                    // removal; adding 6 gives 9, so no add slot is shown.
                    if (i == size - 1 && adapter.getCount() < maxSize)
                        adapter.add(ChosenImageFile.emptyInstance());
                }
            }

            // On failure the grid is left as it was.
            @Override
            public void onHanlderFailure(int requestCode, String errorMsg) {

            }
        });
    }

    /**
     * 打开图片选择器，相机
     */
    public void openCamera(final int position) {
        // The camera path takes a single photo, using the config that limits selection to one.
        GalleryFinal.openCamera(REQUEST_CAMERA, setupFunctionConfig(), new GalleryFinal.OnHanlderResultCallback() {
            @Override
            public void onHanlderSuccess(int requestCode, List<PhotoInfo> resultList) {
                PhotoInfo info = resultList.get(0);
                // Same replace-then-append steps as the gallery path, for one file.
                adapter.remove(position);

                if (adapter.getCount() <= maxSize)
                    adapter.add(new ChosenImageFile(true, new File(info.getPhotoPath())));

                if (adapter.getCount() < maxSize)
                    adapter.add(ChosenImageFile.emptyInstance());
            }

            @Override
            public void onHanlderFailure(int requestCode, String errorMsg) {

            }
        });
    }

    public interface OnOpenChooseDialogCallback {
        void onOpen(int position);
    }

    /**
     * One grid cell: chosen true with a file for a picked image; the no-argument instance has
     * chosen false and image null and marks the empty add slot.
     */
    public static class ChosenImageFile implements Serializable {
        public boolean chosen;
        public File image;

        public ChosenImageFile(boolean chosen, File image) {
            this.chosen = chosen;
            this.image = image;
        }

        public static ChosenImageFile emptyInstance() {
            return new ChosenImageFile();
        }

        public ChosenImageFile() {
        }
    }

    /**
     * Keeps its own copy of maxSize to decide whether deleting an image must reopen an add slot.
     */
    public class ChooseImageAdapter extends QuickAdapter<ChosenImageFile> implements View.OnClickListener {
        private int maxSize;

        public ChooseImageAdapter(Context context, int layoutResId, int maxSize) {
            super(context, layoutResId);
            this.maxSize = maxSize;
        }

        @Override
        protected void convert(BaseAdapterHelper helper, ChosenImageFile item, int position) {
            // Image and delete button are hidden for the empty cell; the delete button's tag
            // carries the cell position that onClick reads back.
            helper.setVisible(R.id.image, item.chosen)
                    .setVisible(R.id.delete, item.chosen)
                    .setTag(R.id.delete, position)
                    .setOnClickListener(R.id.delete, this);
            if (item.chosen) {
                // Thumbnails are decoded at 330x270, center-cropped, and kept out of Glide's
                // memory cache.
                DrawableRequestBuilder<File> creator = Glide.with(context)
                        .load(item.image)
                        .override(330, 270)
                        .centerCrop()
                        .skipMemoryCache(true);
                helper.setImageBuilder(R.id.image, creator);
            }
        }

        public int getChosenCount() {
            int count = 0;
            for (ChosenImageFile file : data) {
                if (file.chosen) count++;
            }
            return count;
        }

        @Override
        public void onClick(View v) {
            int position = (int) v.getTag();
            // A full grid has no empty cell, so one is appended before the removal to keep an add
            // slot after it; it goes at the end, so the tagged position still points at the right
            // cell.
            if (getChosenCount() == maxSize)
                add(ChosenImageFile.emptyInstance());
            remove(position);
        }

        @Override
        public List<ChooseImageHelper.ChosenImageFile> getData() {
            return data;
        }
    }
}
