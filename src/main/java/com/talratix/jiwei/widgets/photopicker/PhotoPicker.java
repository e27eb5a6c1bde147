/*
 * Entry point to the photo picker. builder collects options in a Bundle under keys that
 * PhotoPickerActivity reads, and start launches that activity for a result with REQUEST_CODE
 * unless setRequestCode changed it. Options left unset fall back to the activity's defaults: 9
 * photos, 3 columns, camera shown and preview enabled.
 */
package com.talratix.jiwei.widgets.photopicker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;

/**
 * 图片选择：builder 设置好后 start 打开 PhotoPickerActivity。结果为 RESULT_OK，
 * KEY_SELECTED_PHOTOS 中是整个选择（绝对路径），不会为 null。
 */
public class PhotoPicker {

    /**
     * Callers compare this in onActivityResult, or compare their own value if setRequestCode was
     * used.
     */
    public static final int REQUEST_CODE = 233;
    public static final String KEY_SELECTED_PHOTOS = "SELECTED_PHOTOS";

    /**
     * Package-private keys shared only with PhotoPickerActivity.
     */
    static final String EXTRA_MAX_COUNT = "MAX_COUNT";
    static final String EXTRA_SHOW_CAMERA = "SHOW_CAMERA";
    static final String EXTRA_GRID_COLUMN = "COLUMN";
    static final String EXTRA_PREVIEW_ENABLED = "PREVIEW_ENABLED";

    public static PhotoPickerBuilder builder() {
        return new PhotoPickerBuilder();
    }

    public static class PhotoPickerBuilder {
        private Bundle bundle = new Bundle();
        private int requestCode = REQUEST_CODE;

        public PhotoPickerBuilder setPhotoCount(int photoCount) {
            bundle.putInt(EXTRA_MAX_COUNT, photoCount);
            return this;
        }

        public PhotoPickerBuilder setGridColumnCount(int columnCount) {
            bundle.putInt(EXTRA_GRID_COLUMN, columnCount);
            return this;
        }

        public PhotoPickerBuilder setShowCamera(boolean showCamera) {
            bundle.putBoolean(EXTRA_SHOW_CAMERA, showCamera);
            return this;
        }

        public PhotoPickerBuilder setPreviewEnabled(boolean previewEnabled) {
            bundle.putBoolean(EXTRA_PREVIEW_ENABLED, previewEnabled);
            return this;
        }

        /**
         * The given list pre-selects photos. The activity works on its own copy, so toggling in
         * the picker does not change this list.
         */
        public PhotoPickerBuilder setSelected(ArrayList<String> selected) {
            bundle.putStringArrayList(KEY_SELECTED_PHOTOS, selected);
            return this;
        }

        public PhotoPickerBuilder setRequestCode(int requestCode) {
            this.requestCode = requestCode;
            return this;
        }

        public void start(Activity activity) {
            Intent intent = new Intent(activity, PhotoPickerActivity.class);
            intent.putExtras(bundle);
            // Must be called from an Activity, since the result comes back to that activity's
            // onActivityResult.
            activity.startActivityForResult(intent, requestCode);
        }
    }
}
