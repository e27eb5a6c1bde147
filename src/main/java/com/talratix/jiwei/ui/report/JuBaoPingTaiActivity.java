/*
 * Runs a report form where the user fills text fields, picks up to nine photos and submits them as
 * one multipart request. photosSelected is shared by the grid, its adapter and the submit check.
 * Picker and preview screens hand their results back through onActivityResult, which replaces that
 * list and redraws the grid. On submit, the click handler validates fields in a fixed order, then
 * getJuBao turns each path into an upload file, wraps every field in a request body and sends it.
 * Success shows a popup whose close button ends the activity; failure re-enables submit.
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
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import bakerj.backgroundblurpopupwindow.BackgroundBlurPopupWindow;

import butterknife.BindView;

import com.blankj.utilcode.constant.PermissionConstants;
import com.blankj.utilcode.util.PermissionUtils;
import com.bumptech.glide.Glide;
import com.talratix.jiwei.R;
import com.talratix.jiwei.app.BaseActivity;
import com.talratix.jiwei.app.JiweiApplication;
import com.talratix.jiwei.http.api.JuBaoPingTaiApi;
import com.talratix.jiwei.utils.FileSizeUtil;
import com.talratix.jiwei.utils.PhoneFormatCheckUtil;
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

public class JuBaoPingTaiActivity extends BaseActivity {

    /**
     * The submit handler requires title and content. The from* fields below are sent as typed,
     * with no emptiness check.
     */
    @BindView(R.id.title)
    EditText title;
    @BindView(R.id.juBaoContent)
    EditText juBaoContent;
    @BindView(R.id.fromName)
    EditText fromName;
    @BindView(R.id.fromPhone)
    EditText fromPhone;
    @BindView(R.id.fromIdCard)
    EditText fromIdCard;
    @BindView(R.id.fromAddress)
    EditText fromAddress;
    /**
     * All three to* fields must be non-empty, and the submit handler checks them first, in this
     * order, before title and content.
     */
    @BindView(R.id.toName)
    EditText toName;
    @BindView(R.id.toOrg)
    EditText toOrg;
    @BindView(R.id.toDuty)
    EditText toDuty;
    @BindView(R.id.report3_acceptbutton)
    Button submit;

    // 图片
    @BindView(R.id.aroundpub_imggrid)
    MyGridView aroundpubImggrid;
    /**
     * Draws photosSelected in the grid, and the grid's item clicks use the same positions to pick
     * or preview.
     */
    ImageGridAdapter imageAdapter;
    /**
     * Local paths of the chosen photos, in grid order; the picker is limited to nine.
     * onActivityResult replaces the whole list, so the adapter reads this field on every call
     * instead of holding its own copy.
     */
    ArrayList<String> photosSelected;

    /**
     * The files actually sent, rebuilt from photosSelected on each getJuBao call. Some are
     * compressed copies in the cache directory rather than the originals. The list is cleared
     * after a successful send.
     */
    ArrayList<File> photosToUpload;


    @Override
    public int getLayoutId() {
        return R.layout.activity_ju_bao_ping_tai;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // init dereferences the @BindView fields and the inherited navRightButton, so those must
        // already be set by the time it runs.
        init();

    }

    /**
     * Shows title and code as a blurred, dimmed popup. Closing it also finishes the activity, so
     * it can only be the last step; onNext calls it after a successful send.
     */
    protected void showCodeWindow(String title, String code) {
        LinearLayout codeLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.pop_code, null);

        final BackgroundBlurPopupWindow popupWindow = new BackgroundBlurPopupWindow(codeLayout
                , LinearLayout.LayoutParams.WRAP_CONTENT
                , LinearLayout.LayoutParams.WRAP_CONTENT
                , this, true);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setAnimationStyle(android.R.style.Animation_Dialog);


        popupWindow.setBlurRadius(20); //模糊半径
        popupWindow.setDownScaleFactor(1.2f); //压缩倍数
        popupWindow.setDarkColor(Color.parseColor("#a0000000")); //遮罩颜色
        popupWindow.resetDarkPosition();
        popupWindow.darkFillScreen();

        // The grid only supplies a window token. With Gravity.BOTTOM and zero offsets, the popup
        // sits at the bottom of the window.
        popupWindow.showAtLocation(aroundpubImggrid, Gravity.BOTTOM, 0, 0);

        TextView title_t = (TextView)codeLayout.findViewById(R.id.title);
        TextView text = (TextView)codeLayout.findViewById(R.id.code_text);
        text.setText(code);
        title_t.setText(title);

        ImageButton close = (ImageButton)codeLayout.findViewById(R.id.code_close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                finish();
            }
        });
    }

    /**
     * Wires the form once: it resets the photo list and attaches the grid adapter and click
     * handler, the submit checks and both text watchers.
     */
    public void init() {

        photosSelected = new ArrayList<>();
        navRightButton.setVisibility(View.GONE);

        imageAdapter = new ImageGridAdapter();
        aroundpubImggrid.setAdapter(imageAdapter);
        aroundpubImggrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, final int position, long l) {
                // Each tap asks for camera and storage first. The choice between picker and
                // preview is made only after both are granted, using the tapped position captured
                // as final.
                PermissionUtils.permission(PermissionConstants.CAMERA, PermissionConstants.STORAGE)
                        .callback(new PermissionUtils.FullCallback() {
                            @Override
                            public void onGranted(List<String> permissionsGranted) {
                                // The add tile is the cell at index photosSelected.size() and
                                // exists only below nine photos. Example: with 3 photos, tapping
                                // position 3 opens the picker seeded with those 3, while tapping
                                // position 1 previews photo 1. With 9 photos, every tap previews.
                                if (photosSelected.size() < 9 && position == photosSelected.size()) {
                                    PhotoPicker.builder()
                                            .setSelected(photosSelected)
                                            .setPhotoCount(9)
                                            .setPreviewEnabled(true)
                                            .setShowCamera(true)
                                            .start(JuBaoPingTaiActivity.this);
                                } else {
                                    // The preview allows deleting photos. Its result returns to
                                    // onActivityResult under the same key as the picker's result.
                                    PhotoPreview.builder()
                                            .setShowDeleteButton(true)
                                            .setCurrentItem(position)
                                            .setPhotos(photosSelected)
                                            .start(JuBaoPingTaiActivity.this);
                                }
                            }
                            @Override
                            public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                                // Names each denied group for the dialog, counting both one-time
                                // and permanent denials. If neither permission string matches, the
                                // message carries no group names.
                                String permissionNames = "";
                                if (permissionsDenied.contains("android.permission.CAMERA") || permissionsDeniedForever.contains("android.permission.CAMERA")) {
                                    permissionNames += " 相机及相册";
                                }
                                if (permissionsDenied.contains("android.permission.READ_EXTERNAL_STORAGE") || permissionsDeniedForever.contains("android.permission.READ_EXTERNAL_STORAGE")) {
                                    permissionNames += " 手机存储";
                                }
                                // Tapping outside or pressing back cannot dismiss this dialog. The
                                // user must either ignore it or jump to this app's system
                                // settings.
                                new AlertDialog.Builder(JuBaoPingTaiActivity.this)
                                        .setTitle("请授权")
                                        .setMessage("请授权" + permissionNames + "以正常使用本功能。")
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
                                        }).create().show();

                            }
                        }).request();
            }
        });

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run in this order and stop at the first empty field, so each tap shows at
                // most one toast. getJuBao is reached only when every check passes.
                if (TextUtils.isEmpty(toName.getText())) {
                    Toast.makeText(JuBaoPingTaiActivity.this, "请填写举报人姓名", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(toOrg.getText())) {
                    Toast.makeText(JuBaoPingTaiActivity.this, "请填写举报人所属组织", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(toDuty.getText())) {
                    Toast.makeText(JuBaoPingTaiActivity.this, "请填写举报人所属职务", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(title.getText())) {
                    Toast.makeText(JuBaoPingTaiActivity.this, "请填写举报标题", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(juBaoContent.getText())) {
                    Toast.makeText(JuBaoPingTaiActivity.this, "请填写举报内容", Toast.LENGTH_SHORT).show();
                } else if (photosSelected.size() < 3) {
                    Toast.makeText(JuBaoPingTaiActivity.this, "请最少选择3张图片", Toast.LENGTH_SHORT).show();
                } else {
                    getJuBao();
                }
            }
        });

        juBaoContent.addTextChangedListener(watcher);

        fromPhone.addTextChangedListener(phone);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or preview returns a different result code and leaves photosSelected
        // unchanged.
        if (resultCode == RESULT_OK) {
            // 选图或预览返回
            if (requestCode == PhotoPicker.REQUEST_CODE || requestCode == PhotoPreview.REQUEST_CODE) {
                // Replaces the list object rather than editing it. The adapter reads the field on
                // each call, so notifyDataSetChanged sees the new list. After a delete in the
                // preview, the list shrinks and the add tile reappears.
                photosSelected = data.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS);
                imageAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Warns about the length of the report content; it never edits the text.
     */
    private TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // At 6000 characters or more, every further edit shows the toast again.
            if (juBaoContent.getText().length() >= 6000) {
                JiweiApplication.showToast("最大输入为6000字");
            }
        }
    };

    /**
     * Gives a hint about the phone number format; submission does not depend on it.
     */
    private TextWatcher phone = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Checks only when exactly 11 characters are present, so a partial entry is not
            // flagged and a 12-character entry is not checked either.
            if (s.length() == 11) {
                if (!PhoneFormatCheckUtil.isChinaPhoneLegal(fromPhone.getText().toString())) {
                    JiweiApplication.showToast("手机号格式错误");
                }
            }
        }
    };

    /**
     * Looks only at the first grant result. If it is granted, the request code is handed to
     * openPhotoPicker as the picker's request code.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (grantResults.length>0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            openPhotoPicker(requestCode);
        } else {
            Toast.makeText(this, "无法获取读取相册和相机的权限", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Requests camera and storage, then opens the picker with requestTag as its request code,
     * three columns, up to nine photos and no preview. onActivityResult reads results only under
     * the picker and preview request codes.
     */
    private void openPhotoPicker(final int requestTag) {
        PermissionUtils.permission(PermissionConstants.CAMERA, PermissionConstants.STORAGE)
                .callback(new PermissionUtils.FullCallback() {
                    @Override
                    public void onGranted(List<String> permissionsGranted) {
                        // Unlike the grid path, no current selection is passed in, so the picker
                        // starts empty.
                        PhotoPicker.builder()
                                .setRequestCode(requestTag)
                                .setPhotoCount(9)
                                .setGridColumnCount(3)
                                .setPreviewEnabled(false)
                                .setShowCamera(true)
                                .start(JuBaoPingTaiActivity.this);
                    }
                    @Override
                    public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                        String permissionNames = "";
                        if (permissionsDenied.contains("android.permission.CAMERA") || permissionsDeniedForever.contains("android.permission.CAMERA")) {
                            permissionNames += " 相机及相册";
                        }
                        if (permissionsDenied.contains("android.permission.READ_EXTERNAL_STORAGE") || permissionsDeniedForever.contains("android.permission.READ_EXTERNAL_STORAGE")) {
                            permissionNames += " 手机存储";
                        }
                        new AlertDialog.Builder(JuBaoPingTaiActivity.this)
                                .setTitle("请授权")
                                .setMessage("请授权" + permissionNames + "以正常使用本功能。")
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
                                }).create().show();
                    }
                }).request();
    }

    /**
     * Shows one square cell for each selected photo, plus a trailing add tile while fewer than
     * nine are selected.
     */
    class ImageGridAdapter extends BaseAdapter {

        ImageGridAdapter() {
        }

        @Override
        public int getCount() {
            // Example: 0 photos give 1 cell (the add tile only), 4 photos give 5 cells, and 9
            // photos give 9 cells with no add tile.
            if (photosSelected.size() < 9) {
                return photosSelected.size() + 1;
            } else {
                return 9;
            }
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
            // Reuses the recycled cell when the grid offers one; otherwise it builds a square view
            // that fills the grid cell.
            SquareImageView view = (SquareImageView) convertView;
            if (view == null) {
                view = new SquareImageView(JuBaoPingTaiActivity.this);
                view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT));
            }

            // A position inside the list loads that photo's path, and the position one past the
            // end gets the add icon. Both are center-cropped to the square.
            if (position < photosSelected.size()) {
                Glide.with(JuBaoPingTaiActivity.this).load(photosSelected.get(position)).centerCrop().into(view);
            } else {
                Glide.with(JuBaoPingTaiActivity.this).load(R.mipmap.pic_add).centerCrop().into(view);
            }
            return view;
        }
    }

    /**
     * Builds and sends the report. Each selected path becomes one upload file, and an unreadable
     * file aborts before any request is made. Every text field becomes a text/html body, the
     * photos go into a map of image bodies, and HttpManager runs the call with
     * onXinFangJuBaoListener.
     */
    private void getJuBao() {
        // A new list on each call, so a retry after an error does not send the files of the
        // earlier attempt twice.
        photosToUpload =new ArrayList<>();
        // Blocks double taps. onError and an unreadable photo turn submit back on; success closes
        // the activity through the popup.
        submit.setEnabled(false);

        if (photosSelected!=null&&photosSelected.size()>0){
            for (String path : photosSelected) {
                // A file whose size in unit 2 exceeds 1024 is shrunk to fit 1080 by 1080 as a JPEG
                // at quality 100 in the app cache directory. The compressed copy is uploaded, not
                // the original.
                if (FileSizeUtil.getFileOrFilesSize(path, 2)>1024){
                    File compressedFile = new Compressor.Builder(this)
                            .setMaxWidth(1080)
                            .setMaxHeight(1080)
                            .setQuality(100)
                            .setCompressFormat(Bitmap.CompressFormat.JPEG)
                            .setDestinationDirectoryPath(JiweiApplication.getCachePath())
                            .build()
                            .compressToFile(new File(path));
                    photosToUpload.add(compressedFile);

                }else if (FileSizeUtil.getFileOrFilesSize(path, 1)>0) {//可直接上传的图片
                    // Reached when the unit-2 size is at most 1024 and the unit-1 size is
                    // positive; the original file is sent unchanged.
                    photosToUpload.add(new File(path));

                }else {
                    // A size of zero or less stops the whole submit, and files already collected
                    // in this call are not sent.
                    JiweiApplication.showToast("读取图片文件失败");
                    submit.setEnabled(true);
                    return;
                }

            }
        }


        /**
         * 请求
         */
        JuBaoPingTaiApi juBaoApi = new JuBaoPingTaiApi(onXinFangJuBaoListener, this);

        // Each form value, including empty optional ones, becomes its own text/html part.
        RequestBody  from_name= RequestBody.create(MediaType.parse("text/html"),fromName.getText().toString());
        RequestBody  from_phone= RequestBody.create(MediaType.parse("text/html"),fromPhone.getText().toString());
        RequestBody  from_idcard= RequestBody.create(MediaType.parse("text/html"),fromIdCard.getText().toString());
        RequestBody  from_address= RequestBody.create(MediaType.parse("text/html"),fromAddress.getText().toString());
        RequestBody  to_name= RequestBody.create(MediaType.parse("text/html"),toName.getText().toString());
        RequestBody  to_org= RequestBody.create(MediaType.parse("text/html"),toOrg.getText().toString());
        RequestBody  to_duty= RequestBody.create(MediaType.parse("text/html"),toDuty.getText().toString());
        RequestBody  to_title= RequestBody.create(MediaType.parse("text/html"),title.getText().toString());
        RequestBody  to_content= RequestBody.create(MediaType.parse("text/html"),juBaoContent.getText().toString());

        juBaoApi.setFrom_name(from_name);
        juBaoApi.setFrom_phone(from_phone);
        juBaoApi.setFrom_idcard(from_idcard);
        juBaoApi.setFrom_address(from_address);
        juBaoApi.setTo_name(to_name);
        juBaoApi.setTo_org(to_org);
        juBaoApi.setTo_duty(to_duty);
        juBaoApi.setTitle(to_title);
        juBaoApi.setContent(to_content);

        // Skipped when no photo was collected. Since submit already requires three photos, the map
        // holds three to nine entries when it runs.
        if (photosToUpload!=null&&photosToUpload.size()>0) {
            Map<String, RequestBody> fileMap = new HashMap<>();

            for (int i=0; i<photosToUpload.size(); i++){
                RequestBody fileBody =
                        RequestBody.create(MediaType.parse("image/*"),
                                photosToUpload.get(i));
                // The key packs the part name and a filename into one string. For a first photo
                // named a.jpg it reads file[0]"; filename="a.jpg, so a part header built from it
                // becomes name="file[0]"; filename="a.jpg".
                fileMap.put("file[" + i + "]\"; filename=\"" + photosToUpload.get(i).getName(), fileBody);
            }
            juBaoApi.setFiles(fileMap);
        }
        HttpManager.getInstance().doHttpDeal(juBaoApi);
    }

    HttpOnNextListener<Object> onXinFangJuBaoListener = new HttpOnNextListener<Object>() {
        @Override
        public void onNext(Object o) {
            // Clears the sent files; the popup then ends the activity when closed.
            photosToUpload.clear();
            showCodeWindow("举报平台", "您反映的问题已经举报成功");

        }

        @Override
        public void onError(Throwable e) {
            // Shows the error's message and re-enables submit so the user can retry. The form and
            // the selected photos are kept.
            super.onError(e);
            JiweiApplication.showToast(e.getMessage());
            submit.setEnabled(true);
        }
    };

}
