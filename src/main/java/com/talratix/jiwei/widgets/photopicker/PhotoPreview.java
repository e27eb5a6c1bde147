/*
 * Launches PhotoPreviewActivity for a result. The builder gathers the photo paths, the starting
 * page and the delete-button flag into one Bundle under the EXTRA_ keys. start copies that Bundle
 * into an explicit Intent sent with REQUEST_CODE, which the caller matches in onActivityResult.
 */
package com.talratix.jiwei.widgets.photopicker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;

/**
 * 图片预览：显示给定的图片，可删除。结果为 RESULT_OK，PhotoPicker.KEY_SELECTED_PHOTOS
 * 中是剩下的图片，删光时为空列表。
 */
public class PhotoPreview {

    public static final int REQUEST_CODE = 666;

    /**
     * The activity reads these keys back. A setter left uncalled leaves its key out, and the
     * activity then falls back to an empty list, page 0 and a hidden delete button.
     */
    static final String EXTRA_PHOTOS = "PHOTOS";
    static final String EXTRA_CURRENT_ITEM = "CURRENT_ITEM";
    static final String EXTRA_SHOW_DELETE = "SHOW_DELETE";

    public static PhotoPreviewBuilder builder() {
        return new PhotoPreviewBuilder();
    }

    public static class PhotoPreviewBuilder {
        private Bundle bundle = new Bundle();

        public PhotoPreviewBuilder setPhotos(ArrayList<String> photos) {
            bundle.putStringArrayList(EXTRA_PHOTOS, photos);
            return this;
        }

        public PhotoPreviewBuilder setCurrentItem(int currentItem) {
            bundle.putInt(EXTRA_CURRENT_ITEM, currentItem);
            return this;
        }

        public PhotoPreviewBuilder setShowDeleteButton(boolean showDeleteButton) {
            bundle.putBoolean(EXTRA_SHOW_DELETE, showDeleteButton);
            return this;
        }

        public void start(Activity activity) {
            Intent intent = new Intent(activity, PhotoPreviewActivity.class);
            intent.putExtras(bundle);
            activity.startActivityForResult(intent, REQUEST_CODE);
        }
    }
}
