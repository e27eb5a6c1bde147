/*
 * Lets the user fill in a report form with sender, target, title and content fields plus up to
 * nine photos, and submits it with the id from the launching intent. onCreate reads that id and
 * calls init, which wires the photo grid, the submit button and the content watcher. Grid taps
 * request camera and storage permission, then open the picker or the preview; their results
 * replace photosSelected, which the grid adapter reads directly. Submit validates the form,
 * compresses large photos and sends one multipart request. The returned code is shown in a popup
 * whose close button ends the activity.
 */
package com.talratix.jiwei.ui.report;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import bakerj.backgroundblurpopupwindow.BackgroundBlurPopupWindow;

import butterknife.BindView;

import com.blankj.utilcode.constant.PermissionConstants;
import com.blankj.utilcode.util.PermissionUtils;
import com.bumptech.glide.Glide;
import com.talratix.jiwei.R;
import com.talratix.jiwei.app.BaseActivity;
import com.talratix.jiwei.app.JiweiApplication;
import com.talratix.jiwei.http.api.JuBaoApi;
import com.talratix.jiwei.utils.FileSizeUtil;
import com.talratix.jiwei.widgets.MyGridView;
import com.talratix.jiwei.widgets.SquareImageView;
import com.talratix.jiwei.widgets.photopicker.PhotoPicker;
import com.talratix.jiwei.widgets.photopicker.PhotoPreview;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.http.HttpManager;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class XunShiZuActivity extends BaseActivity {
    @BindView(R.id.aroundpub_imggrid)
    MyGridView aroundpubImggrid;
    @BindView(R.id.fromName)
    EditText fromName;
    @BindView(R.id.fromPhone)
    EditText fromPhone;
    @BindView(R.id.fromZhiWu)
    EditText fromZhiWu;
    @BindView(R.id.toName)
    EditText toName;
    @BindView(R.id.toDuty)
    EditText toDuty;
    @BindView(R.id.title)
    EditText title;
    @BindView(R.id.juBaoContent)
    EditText juBaoContent;
    @BindView(R.id.report2_acceptbutton)
    Button submit;

    /**
     * Paths of the chosen photos. onActivityResult replaces the whole list and ImageGridAdapter
     * reads it on every redraw, so it must stay non-null once init has run.
     */
    ArrayList<String> photosSelected;
    /**
     * Files actually sent, rebuilt on each submit: large photos become compressed copies and the
     * others are the original files.
     */
    ArrayList<File> photosToUpload;

    ImageGridAdapter imageAdapter;
    /*记录巡视组ID*/
    private String xunShiZuId;

    private TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        // This only warns and never shortens the text. It fires on every edit while the content is
        // at 1000 characters or more, and it is attached in init.
        @Override
        public void afterTextChanged(Editable s) {
            if (juBaoContent.getText().length() >= 1000) {
                JiweiApplication.showToast("最大输入为1000字");
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // Null if the caller supplied no "id" extra; getXunShiZu sends this value as the sszid
        // part.
        xunShiZuId = intent.getStringExtra("id");
        init();
    }

    /**
     * Shows the server's result in a blurred, dimmed popup anchored to the bottom of the grid's
     * window. Its close button finishes the activity, so the form is left once the code has been
     * seen.
     */
    protected void showCodeWindow(String txtTitle, String code) {
        final LinearLayout codePopWindowView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.pop_code, null);
        final BackgroundBlurPopupWindow popupWindow = new BackgroundBlurPopupWindow(codePopWindowView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, this, true);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setAnimationStyle(android.R.style.Animation_Dialog);
        popupWindow.setBlurRadius(20);
        popupWindow.setDownScaleFactor(1.2f);
        popupWindow.setDarkColor(Color.parseColor("#a0000000"));
        popupWindow.resetDarkPosition();
        popupWindow.darkFillScreen();
        popupWindow.showAtLocation(aroundpubImggrid, Gravity.BOTTOM, 0, 0);

        TextView title = (TextView) codePopWindowView.findViewById(R.id.title);
        TextView codeTextView = (TextView) codePopWindowView.findViewById(R.id.code_text);
        codeTextView.setText(code);
        title.setText(txtTitle);
        codePopWindowView.findViewById(R.id.code_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                XunShiZuActivity.this.finish();
                popupWindow.dismiss();
            }
        });
    }

    public void init() {
        // Created before the adapter is attached so that getCount never reads a null list.
        photosSelected = new ArrayList<>();
        navRightButton.setVisibility(View.GONE);
        imageAdapter = new ImageGridAdapter();
        aroundpubImggrid.setAdapter(imageAdapter);
        aroundpubImggrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                PermissionUtils.permission(PermissionConstants.CAMERA, PermissionConstants.STORAGE).callback(new PermissionUtils.FullCallback() {
                    @Override
                    public void onGranted(List<String> permissionsGranted) {
                        // A position equal to the photo count is the trailing add tile, which
                        // exists only below nine photos. Example: with 4 photos, tapping position
                        // 4 opens the picker with the current four preselected, while positions 0
                        // to 3 open the preview at that photo. With 9 photos every tap opens the
                        // preview.
                        if (photosSelected.size() < 9 && position == photosSelected.size()) {
                            PhotoPicker.builder()
                                    .setSelected(photosSelected)
                                    .setPhotoCount(9)
                                    .setPreviewEnabled(true)
                                    .setShowCamera(true)
                                    .setRequestCode(PhotoPicker.REQUEST_CODE)
                                    .start(XunShiZuActivity.this);
                        } else {
                            PhotoPreview.builder()
                                    .setShowDeleteButton(true)
                                    .setCurrentItem(position)
                                    .setPhotos(photosSelected)
                                    .start(XunShiZuActivity.this);
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                        // Lists each denied group with a leading space. The string stays empty if
                        // neither group's permission matched, which leaves only the generic prompt.
                        String permissionNameSimple = "";
                        if (permissionsDenied.contains(android.Manifest.permission.CAMERA) ||
                                permissionsDeniedForever.contains(android.Manifest.permission.CAMERA)) {
                            permissionNameSimple += " 相机及相册";
                        }
                        if (permissionsDenied.contains(android.Manifest.permission.READ_EXTERNAL_STORAGE) ||
                                permissionsDeniedForever.contains(android.Manifest.permission.READ_EXTERNAL_STORAGE)) {
                            permissionNameSimple += " 手机存储";
                        }

                        new AlertDialog.Builder(XunShiZuActivity.this)
                                .setTitle("请授权")
                                .setMessage("请授权" + permissionNameSimple + "以正常使用本功能。")
                                .setCancelable(false)
                                .setNegativeButton("忽略", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                })
                                .setPositiveButton("去授权", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        PermissionUtils.launchAppDetailsSettings();
                                    }
                                })
                                .create()
                                .show();
                    }
                }).request();
            }
        });

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order and stop at the first failure, so each tap shows at most one
                // toast. The three sender fields are not checked and are sent even when empty.
                if (TextUtils.isEmpty(toName.getText())) {
                    Toast.makeText(XunShiZuActivity.this, "请填写举报人姓名", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(toDuty.getText())) {
                    Toast.makeText(XunShiZuActivity.this, "请填写被举报人所属职务", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(title.getText())) {
                    Toast.makeText(XunShiZuActivity.this, "请填写被举报标题", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(juBaoContent.getText())) {
                    Toast.makeText(XunShiZuActivity.this, "请填写举报内容", Toast.LENGTH_SHORT).show();
                } else if (photosSelected.size() < 3) {
                    Toast.makeText(XunShiZuActivity.this, "请最少选择3张图片", Toast.LENGTH_SHORT).show();
                } else {
                    getXunShiZu();
                }
            }
        });

        juBaoContent.addTextChangedListener(watcher);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Picker and preview both return the full current list under the same key, so replacing
        // the field covers additions and deletions alike. The adapter then redraws from the new
        // list.
        if (resultCode == RESULT_OK && (requestCode == PhotoPicker.REQUEST_CODE || requestCode == PhotoPreview.REQUEST_CODE)) {
            photosSelected = data.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS);
            imageAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only the first grant result is checked; on grant the picker opens with the same request
        // code.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            openPhotoPicker(requestCode);
        } else {
            Toast.makeText(this, "无法获取读取相册和相机的权限", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Unlike the grid path, this picker shows three columns, has preview turned off and uses the
     * caller's request code. onActivityResult keeps only results whose code is the picker's or the
     * preview's.
     */
    private void openPhotoPicker(int requestTag) {
        PermissionUtils.permission(PermissionConstants.CAMERA, PermissionConstants.STORAGE).callback(new PermissionUtils.FullCallback() {
            @Override
            public void onGranted(List<String> permissionsGranted) {
                PhotoPicker.builder()
                        .setRequestCode(requestTag)
                        .setPhotoCount(9)
                        .setGridColumnCount(3)
                        .setPreviewEnabled(false)
                        .setShowCamera(true)
                        .start(XunShiZuActivity.this);
            }

            @Override
            public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                // Builds the same denial prompt as the grid handler in init.
                String permissionNameSimple = "";
                if (permissionsDenied.contains(android.Manifest.permission.CAMERA) ||
                        permissionsDeniedForever.contains(android.Manifest.permission.CAMERA)) {
                    permissionNameSimple += " 相机及相册";
                }
                if (permissionsDenied.contains(android.Manifest.permission.READ_EXTERNAL_STORAGE) ||
                        permissionsDeniedForever.contains(android.Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    permissionNameSimple += " 手机存储";
                }

                new AlertDialog.Builder(XunShiZuActivity.this)
                        .setTitle("请授权")
                        .setMessage("请授权" + permissionNameSimple + "以正常使用本功能。")
                        .setCancelable(false)
                        .setNegativeButton("忽略", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .setPositiveButton("去授权", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                PermissionUtils.launchAppDetailsSettings();
                            }
                        })
                        .create()
                        .show();
            }
        }).request();
    }

    /**
     * Shows each chosen photo in order, followed by one add tile while fewer than nine are chosen.
     */
    class ImageGridAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // Example: 0 photos gives 1 cell (just the add tile), 4 gives 5, and 9 gives 9 with no
            // add tile.
            if (photosSelected.size() < 9) {
                return photosSelected.size() + 1;
            }
            return 9;
        }

        @Override
        public Object getItem(int position) {
            return photosSelected.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // Recycled cells are reused; a new cell is a SquareImageView that fills its grid slot.
            if (convertView == null) {
                convertView = new SquareImageView(XunShiZuActivity.this);
                convertView.setLayoutParams(new AbsListView.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }

            // Any cell past the photo list shows the add icon instead of a photo.
            if (position < photosSelected.size()) {
                Glide.with(XunShiZuActivity.this)
                        .load(photosSelected.get(position))
                        .centerCrop()
                        .into((ImageView) convertView);
            } else {
                Glide.with(XunShiZuActivity.this)
                        .load(R.mipmap.pic_add)
                        .centerCrop()
                        .into((ImageView) convertView);
            }
            return convertView;
        }
    }

    /**
     * Handles the submit reply, whose result is cast to the query code string shown in the popup.
     */
    HttpOnNextListener<Object> onXunShiZuJuBaoListener = new HttpOnNextListener<Object>() {
        @Override
        public void onNext(Object obj) {
            // Empties the upload list; the popup shown next finishes the activity when it is
            // closed.
            photosToUpload.clear();
            String code = (String) obj;
            showCodeWindow("查询码", code);
        }

        @Override
        public void onError(Throwable e) {
            // Re-enables submit so the user can retry. On success it stays disabled until the
            // activity finishes.
            super.onError(e);
            submit.setEnabled(true);
        }
    };

    private void getXunShiZu() {
        // Submit is disabled before any file work so a second tap cannot start a parallel upload.
        // The early exit below and the error handler both re-enable it.
        photosToUpload = new ArrayList<>();
        submit.setEnabled(false);
        if (photosSelected != null && photosSelected.size() > 0) {
            for (String imagePath : photosSelected) {
                // size type 2 is kilobytes, 1 is bytes
                if (FileSizeUtil.getFileOrFilesSize(imagePath, 2) > 1024) {
                    Compressor compressor = new Compressor.Builder(this)
                            .setMaxWidth(1080)
                            .setMaxHeight(1080)
                            .setQuality(100)
                            .setCompressFormat(Bitmap.CompressFormat.JPEG)
                            .setDestinationDirectoryPath(JiweiApplication.getCachePath())
                            .build();
                    File photo = compressor.compressToFile(new File(imagePath));
                    photosToUpload.add(photo);
                } else {
                    double fileSize = FileSizeUtil.getFileOrFilesSize(imagePath, 1);
                    // A zero size aborts the whole submission, not just this photo, so nothing is
                    // sent.
                    if (fileSize > 0) {
                        photosToUpload.add(new File(imagePath));
                    } else {
                        JiweiApplication.showToast("读取图片文件失败");
                        submit.setEnabled(true);
                        return;
                    }
                }
            }
        }
        // Each text field becomes its own part body, and the listener receives the server's reply.
        JuBaoApi juBaoApi = new JuBaoApi(onXunShiZuJuBaoListener, this);

        RequestBody pubFromName = RequestBody.create(MediaType.parse("text/html"), fromName.getText().toString());
        RequestBody pubFromPhone = RequestBody.create(MediaType.parse("text/html"), fromPhone.getText().toString());
        RequestBody pubFromZhiWu = RequestBody.create(MediaType.parse("text/html"), fromZhiWu.getText().toString());
        RequestBody pubToName = RequestBody.create(MediaType.parse("text/html"), toName.getText().toString());
        RequestBody pubToDuty = RequestBody.create(MediaType.parse("text/html"), toDuty.getText().toString());
        RequestBody pubTitle = RequestBody.create(MediaType.parse("text/html"), title.getText().toString());
        RequestBody pubContent = RequestBody.create(MediaType.parse("text/html"), juBaoContent.getText().toString());
        RequestBody xunShiZu = RequestBody.create(MediaType.parse("text/html"), xunShiZuId);
        juBaoApi.setFrom_name(pubFromName);
        juBaoApi.setFrom_phone(pubFromPhone);
        juBaoApi.setFrom_duty(pubFromZhiWu);
        juBaoApi.setTo_name(pubToName);
        juBaoApi.setTo_duty(pubToDuty);
        juBaoApi.setTitle(pubTitle);
        juBaoApi.setContent(pubContent);
        juBaoApi.setSszid(xunShiZu);
        // Parts are indexed in upload order. Example: for i = 0 and a file named a.jpg the key is
        // file[0]"; filename="a.jpg, so the quotes embedded in the key carry the file name along
        // with the indexed part name.
        if (photosToUpload != null && photosToUpload.size() > 0) {
            Map<String, RequestBody> fileList = new HashMap<>();
            for (int i = 0; i < photosToUpload.size(); i++) {
                RequestBody photoBody = RequestBody.create(MediaType.parse("image/*"), photosToUpload.get(i));
                fileList.put("file[" + i + "]\"; filename=\"" + photosToUpload.get(i).getName(), photoBody);
            }
            juBaoApi.setFiles(fileList);
        }
        // The outcome arrives through onXunShiZuJuBaoListener: a code popup on success, or a
        // re-enabled submit button on error.
        HttpManager.getInstance().doHttpDeal(juBaoApi);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_xun_shi_zu;
    }
}
