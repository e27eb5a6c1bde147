/*
 * Shows device images newest first in a grid, optionally with a camera cell first, and returns the
 * chosen paths. Options come from the launching intent. photos holds every path in grid order and
 * selected holds the chosen ones. Each change to selected goes through toggle, which refreshes the
 * done label and the grid. A camera shot is written to an app file, scanned into MediaStore and
 * put at the front of photos and the selection. Back finishes without setting a result, while done
 * returns RESULT_OK.
 */
package com.talratix.jiwei.widgets.photopicker;

import android.content.Intent;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.UriUtils;
import com.bumptech.glide.Glide;
import com.talratix.jiwei.R;

import java.io.File;
import java.util.ArrayList;

/**
 * 图片选择页：MediaStore 中设备上的图片排成网格（可选第一格拍照），点勾选中，
 * 点图片预览（setPreviewEnabled(false) 时点图片也是选中），完成时返回整个选择。
 */
public class PhotoPickerActivity extends AppCompatActivity {

    private static final int REQUEST_TAKE_PHOTO = 1;

    /**
     * photos is the grid's data without the camera cell; the adapter shifts positions by one when
     * the camera cell shows.
     */
    private ArrayList<String> photos = new ArrayList<>();
    /**
     * Kept in the order paths were picked, after any preselected ones, so the result lists them in
     * that order.
     */
    private ArrayList<String> selected;
    private int maxCount;
    private boolean showCamera;
    private boolean previewEnabled;
    /**
     * Target file of the current camera request, read back in onActivityResult.
     */
    private File cameraFile;

    private Button doneButton;
    private PhotoGridAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_picker);
        Intent intent = getIntent();
        // Defaults apply to options the builder left unset: 9 photos, 3 columns below, and camera
        // and preview both on.
        maxCount = intent.getIntExtra(PhotoPicker.EXTRA_MAX_COUNT, 9);
        showCamera = intent.getBooleanExtra(PhotoPicker.EXTRA_SHOW_CAMERA, true);
        previewEnabled = intent.getBooleanExtra(PhotoPicker.EXTRA_PREVIEW_ENABLED, true);
        ArrayList<String> given = intent.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS);
        // Copied so toggling never alters the caller's list; a null extra gives an empty
        // selection.
        selected = given == null ? new ArrayList<String>() : new ArrayList<>(given);

        findViewById(R.id.photopicker_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        doneButton = (Button) findViewById(R.id.photopicker_done);
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent data = new Intent();
                // Returns the whole selection, which may be empty but is never null.
                data.putStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS, selected);
                setResult(RESULT_OK, data);
                finish();
            }
        });
        GridView grid = (GridView) findViewById(R.id.photopicker_grid);
        grid.setNumColumns(intent.getIntExtra(PhotoPicker.EXTRA_GRID_COLUMN, 3));
        adapter = new PhotoGridAdapter();
        grid.setAdapter(adapter);

        // Queries only the file path column, newest added first. A null cursor leaves the grid
        // with just the camera cell, if shown.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String path = cursor.getString(0);
                // Rows whose file no longer exists are skipped so the grid shows no broken cells.
                if (path != null && new File(path).exists()) {
                    photos.add(path);
                }
            }
            cursor.close();
        }
        // Sets the done label for any preselected photos and draws the grid.
        updateDone();
    }

    private void updateDone() {
        doneButton.setText("完成(" + selected.size() + "/" + maxCount + ")");
        adapter.notifyDataSetChanged();
    }

    /**
     * Deselects a path that is already chosen. With maxCount 1 a new pick replaces the old one;
     * otherwise paths are added until maxCount, and after that only a toast shows. Example: with
     * maxCount 3 and 3 chosen, a fourth tap only toasts.
     */
    private void toggle(String path) {
        if (selected.contains(path)) {
            selected.remove(path);
        } else if (maxCount == 1) {
            selected.clear();
            selected.add(path);
        } else if (selected.size() >= maxCount) {
            Toast.makeText(this, "最多只能选择" + maxCount + "张图片", Toast.LENGTH_SHORT).show();
        } else {
            selected.add(path);
        }
        // Every branch ends here so the label and the check marks match selected.
        updateDone();
    }

    private void takePhoto() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Without an app that handles the capture intent, the user is told and nothing is started.
        if (intent.resolveActivity(getPackageManager()) == null) {
            Toast.makeText(this, "无法打开相机", Toast.LENGTH_SHORT).show();
            return;
        }
        File dir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // Falls back to internal files when the external pictures directory is unavailable; the
        // timestamp gives each shot its own name.
        cameraFile = new File(dir == null ? getFilesDir() : dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        FileUtils.createOrExistsFile(cameraFile);
        // The camera app writes the shot to this uri instead of returning it in data, and the flag
        // grants it write access.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, UriUtils.file2Uri(cameraFile));
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivityForResult(intent, REQUEST_TAKE_PHOTO);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The length check skips a result whose file stayed empty, for example when nothing was
        // saved.
        if (requestCode == REQUEST_TAKE_PHOTO && resultCode == RESULT_OK && cameraFile != null && cameraFile.length() > 0) {
            String path = cameraFile.getAbsolutePath();
            // Scanning adds the shot to MediaStore so it appears in later picker sessions.
            MediaScannerConnection.scanFile(this, new String[]{path}, null, null);
            // Put first to match the newest-first order. toggle then selects it, unless the
            // selection is full, in which case only the toast shows.
            photos.add(0, path);
            toggle(path);
        }
    }

    class PhotoGridAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Adds one cell for the camera when it is shown.
            return photos.size() + (showCamera ? 1 : 0);
        }

        @Override
        public String getItem(int position) {
            // When the camera shows, position 0 is its cell (null) and image positions shift by
            // one: position 3 is photos.get(2).
            return showCamera ? (position == 0 ? null : photos.get(position - 1)) : photos.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.item_photo_picker, parent, false);
            }
            ImageView image = (ImageView) convertView.findViewById(R.id.photopicker_image);
            ImageView check = (ImageView) convertView.findViewById(R.id.photopicker_check);
            final String path = getItem(position);
            // Views are recycled, so the camera cell clears any pending Glide load into the image
            // first; otherwise a finished load could replace the icon.
            if (path == null) {
                Glide.with(PhotoPickerActivity.this).clear(image);
                image.setImageResource(R.mipmap.photopicker_camera);
                check.setVisibility(View.GONE);
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        takePhoto();
                    }
                });
                return convertView;
            }
            Glide.with(PhotoPickerActivity.this).load(new File(path)).centerCrop().into(image);
            check.setVisibility(View.VISIBLE);
            // The check state is rebuilt from selected on every draw, which is why toggle calls
            // notifyDataSetChanged.
            check.setImageResource(selected.contains(path) ? R.mipmap.photopicker_checked : R.mipmap.photopicker_unchecked);
            // Listeners are set again on each bind because a recycled view may have held the
            // camera cell or another path.
            check.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggle(path);
                }
            });
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (previewEnabled) {
                        ArrayList<String> one = new ArrayList<>();
                        one.add(path);
                        // The preview shows only this one photo, without a delete button, and
                        // leaves the selection unchanged.
                        PhotoPreview.builder().setPhotos(one).setShowDeleteButton(false).start(PhotoPickerActivity.this);
                    } else {
                        toggle(path);
                    }
                }
            });
            return convertView;
        }
    }
}
