/*
 * Builds a report from four spinner choices, a title, a content text and three to nine photos,
 * then uploads it as a multipart request. Photo paths collect in photosSelected. The grid adapter,
 * onActivityResult, validation and upload all read that one list. Submit runs validation in
 * onClick, then getXinFang, which compresses large photos into photosToUpload and hands the
 * request to HttpManager. The result comes back in onXinFangJuBaoListener. Success shows the
 * returned string in a blurred popup whose close button finishes the activity. An error re-enables
 * submit.
 */
package com.talratix.jiwei.ui.report;

import android.app.Activity;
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
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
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
import com.talratix.jiwei.http.api.WoYaoJuBaoApi;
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

public class WoYaoJuBaoActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Replaced wholesale by each picker or preview result, not appended to. The grid tile count
     * and the three-photo minimum are both computed from its size.
     */
    ArrayList<String> photosSelected;
    /**
     * Rebuilt from photosSelected on every submit attempt and cleared once the server reports
     * success.
     */
    ArrayList<File> photosToUpload;

    @BindView(R.id.report1_acceptbutton)
    TextView submit;

    @BindView(R.id.typeSpinner)
    Spinner typeSpinner;
    @BindView(R.id.wenTiSuoShu)
    Spinner wenTiSuoShu;
    @BindView(R.id.fanYingRen)
    Spinner fanYingRen;
    @BindView(R.id.jiBie)
    Spinner jiBie;

    @BindView(R.id.juBaoTitle)
    EditText juBaoTitle;
    @BindView(R.id.juBaoContent)
    EditText juBaoContent;

    @BindView(R.id.aroundpub_imggrid)
    MyGridView aroundpubImggrid;
    /**
     * Reads photosSelected directly, so notifyDataSetChanged must follow any change to that list
     * or the grid keeps stale tiles.
     */
    ImageGridAdapter imageAdapter;

    /**
     * These four hold the text of each spinner's current choice, written by the selection
     * listeners in init. Android also reports the initial item once a spinner is laid out. They
     * are sent unchanged as the type, area, reported and level parts.
     */
    String JuBaoLeiXing;
    String JuBaoSuoShu;
    String JuBaoDuiXiang;
    String JuBaoJiBie;

    /**
     * Filled from the successful response in onNext and shown by showInputCodeWindow, which must
     * run after it is set.
     */
    String yanZhengMa;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
        submit.setOnClickListener(this);
    }

    /**
     * Reuses the code-entry popup layout to display a code rather than read one. It is called only
     * from onNext once yanZhengMa holds the server's result.
     */
    protected void showInputCodeWindow(){
        LinearLayout regLayout= (LinearLayout) LayoutInflater.from(this).inflate(R.layout.pop_inputcode,null);
        BackgroundBlurPopupWindow inputCodeWindow = new BackgroundBlurPopupWindow(regLayout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.FILL_PARENT,this,true);
        inputCodeWindow.setFocusable(false);
        inputCodeWindow.setBackgroundDrawable(new BitmapDrawable());
        inputCodeWindow.setAnimationStyle(android.R.style.Animation_Dialog);
        // Radius 20 and downscale 1.2 shape the blurred backdrop. The ARGB color a0000000 dims it
        // with black at alpha 160 of 255.
        inputCodeWindow.setBlurRadius(20);
        inputCodeWindow.setDownScaleFactor(1.2f);
        inputCodeWindow.setDarkColor(Color.parseColor("#a0000000"));
        inputCodeWindow.resetDarkPosition();
        inputCodeWindow.darkFillScreen();
        // The grid is passed only to supply a window token. Bottom gravity with a y offset of 100
        // lifts the popup above the bottom edge.
        inputCodeWindow.showAtLocation(aroundpubImggrid, Gravity.BOTTOM,0,100);
        EditText inputcode = (EditText) regLayout.findViewById(R.id.inputcode_edit);
        Button confirm = (Button) regLayout.findViewById(R.id.inputcode_confirm);
        ImageButton close = (ImageButton) regLayout.findViewById(R.id.inputcode_close);
        TextView code = (TextView) regLayout.findViewById(R.id.inputcode_text);
        TextView title = (TextView) regLayout.findViewById(R.id.title);
        // 仅展示查询码，不需要输入
        confirm.setVisibility(View.GONE);
        inputcode.setVisibility(View.GONE);
        code.setVisibility(View.VISIBLE);
        code.setText(yanZhengMa);
        title.setText("查询码");
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inputCodeWindow.dismiss();
                // Finishing here means the report form is left once the code has been seen, so it
                // cannot be submitted again from this screen.
                finish();
            }
        });
    }

    /**
     * Only warns and never trims the text. The check runs after every edit, so each edit leaving
     * 500 or more characters repeats the toast. For example, typing from 500 to 502 characters
     * shows it twice.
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
            if(juBaoContent.getText().length()>=500){
                JiweiApplication.showToast("最大输入为500字");
            }
        }
    };

    public void init() {
        // Must exist before setAdapter below, because getCount reads its size as soon as the grid
        // lays out.
        photosSelected = new ArrayList<>();
        navRightButton.setVisibility(View.GONE);

        // 内容框自身滚动时不让外层拦截触摸事件
        juBaoContent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                v.getParent().requestDisallowInterceptTouchEvent(true);
                // Returning false still lets the EditText handle the event itself, so it keeps
                // scrolling and taking focus.
                return false;
            }
        });

        imageAdapter = new ImageGridAdapter();
        aroundpubImggrid.setAdapter(imageAdapter);

        // Camera and storage permissions are requested again on every tap. The add tile opens the
        // picker seeded with the current selection, and any photo tile opens a preview with a
        // delete button at that index. For example, with 4 photos the grid shows 5 tiles: position
        // 4 opens the picker and positions 0 to 3 open the preview.
        aroundpubImggrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                PermissionUtils.permission(PermissionConstants.CAMERA, PermissionConstants.STORAGE)
                        .callback(new PermissionUtils.FullCallback() {
                            @Override
                            public void onGranted(List<String> permissionsGranted) {
                                // With nine photos getCount returns 9 and no add tile exists, so
                                // the size test keeps a full list out of the picker.
                                if (photosSelected.size() < 9 && position == photosSelected.size()) {
                                    PhotoPicker.builder()
                                            .setSelected(photosSelected)
                                            .setPhotoCount(9)
                                            .setPreviewEnabled(true)
                                            .setShowCamera(true)
                                            .setRequestCode(PhotoPicker.REQUEST_CODE)
                                            .start(WoYaoJuBaoActivity.this);
                                } else {
                                    PhotoPreview.builder()
                                            .setShowDeleteButton(true)
                                            .setCurrentItem(position)
                                            .setPhotos(photosSelected)
                                            .start(WoYaoJuBaoActivity.this);
                                }
                            }

                            @Override
                            public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                                String message = "请授权";
                                if (permissionsDeniedForever.contains("android.permission.CAMERA") || permissionsDenied.contains("android.permission.CAMERA")) {
                                    message += " 相机及相册";
                                }

                                if (permissionsDeniedForever.contains("android.permission.READ_EXTERNAL_STORAGE") || permissionsDenied.contains("android.permission.READ_EXTERNAL_STORAGE")) {
                                    message += " 手机存储";
                                }
                                message += "以正常使用本功能。";
                                new AlertDialog.Builder(WoYaoJuBaoActivity.this)
                                        .setTitle("请授权")
                                        .setMessage(message)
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
                                                // Opens the app's system settings page, the only
                                                // place a permanently denied permission can still be
                                                // granted.
                                                PermissionUtils.launchAppDetailsSettings();
                                            }
                                        })
                                        .create()
                                        .show();
                            }
                        })
                        .request();
            }
        });

        // Each spinner's listener reads the same array resource that fills its adapter, so the
        // stored string is exactly the text shown at that position.
        ArrayAdapter<String> typeAdapter = new ArrayAdapter<String>(this, R.layout.spinner_text, getResources().getStringArray(R.array.ju_bao_type));
        typeAdapter.setDropDownViewResource(R.layout.spinner_text_item);
        typeSpinner.setAdapter(typeAdapter);
        typeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String[] arr = getResources().getStringArray(R.array.ju_bao_type);
                JuBaoLeiXing = arr[position];
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        ArrayAdapter<String> wenTiSuoShuAdapter = new ArrayAdapter<String>(this, R.layout.spinner_text, getResources().getStringArray(R.array.suo_shu_di));
        wenTiSuoShuAdapter.setDropDownViewResource(R.layout.spinner_text_item);
        wenTiSuoShu.setAdapter(wenTiSuoShuAdapter);
        wenTiSuoShu.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String[] arr = getResources().getStringArray(R.array.suo_shu_di);
                JuBaoSuoShu = arr[position];
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        ArrayAdapter<String> fanYingRenAdapter = new ArrayAdapter<String>(this, R.layout.spinner_text, getResources().getStringArray(R.array.ju_bao_dui_xiang));
        fanYingRenAdapter.setDropDownViewResource(R.layout.spinner_text_item);
        fanYingRen.setAdapter(fanYingRenAdapter);
        fanYingRen.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String[] arr = getResources().getStringArray(R.array.ju_bao_dui_xiang);
                JuBaoDuiXiang = arr[position];
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        ArrayAdapter<String> jiBieAdapter = new ArrayAdapter<String>(this, R.layout.spinner_text, getResources().getStringArray(R.array.ju_bao_ji_bie));
        jiBieAdapter.setDropDownViewResource(R.layout.spinner_text_item);
        jiBie.setAdapter(jiBieAdapter);
        jiBie.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String[] arr = getResources().getStringArray(R.array.ju_bao_ji_bie);
                JuBaoJiBie = arr[position];
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        juBaoContent.addTextChangedListener(watcher);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled picker or preview leaves the previous list untouched. Both request codes
        // read the same extra and replace photosSelected outright, so deletions made in the
        // preview take effect.
        if (resultCode == Activity.RESULT_OK) {
            // 233: 选择图片，666: 预览图片
            if (requestCode == PhotoPicker.REQUEST_CODE || requestCode == PhotoPreview.REQUEST_CODE) {
                photosSelected = data.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS);
                imageAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestTag, String[] permissions, int[] grantResults) {
        // Only the first grant result is checked. The request code is then reused as the picker's
        // request code.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            openPhotoPicker(requestTag);
        } else {
            Toast.makeText(this, "无法获取读取相册和相机的权限", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Unlike the grid path, this picker starts without the current selection and with preview
     * disabled. Its result reaches onActivityResult, which applies it only when requestTag equals
     * one of the two codes checked there.
     */
    private void openPhotoPicker(final int requestTag) {
        PermissionUtils.permission(PermissionConstants.CAMERA, PermissionConstants.STORAGE)
                .callback(new PermissionUtils.FullCallback() {
                    @Override
                    public void onGranted(List<String> permissionsGranted) {
                        PhotoPicker.builder()
                                .setRequestCode(requestTag)
                                .setPhotoCount(9)
                                .setGridColumnCount(3)
                                .setPreviewEnabled(false)
                                .setShowCamera(true)
                                .start(WoYaoJuBaoActivity.this);
                    }

                    @Override
                    public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                        String message = "请授权";
                        if (permissionsDeniedForever.contains("android.permission.CAMERA") || permissionsDenied.contains("android.permission.CAMERA")) {
                            message += " 相机及相册";
                        }

                        if (permissionsDeniedForever.contains("android.permission.READ_EXTERNAL_STORAGE") || permissionsDenied.contains("android.permission.READ_EXTERNAL_STORAGE")) {
                            message += " 手机存储";
                        }
                        message += "以正常使用本功能。";
                        new AlertDialog.Builder(WoYaoJuBaoActivity.this)
                                .setTitle("请授权")
                                .setMessage(message)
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
                })
                .request();
    }


    @Override
    public void onClick(View v) {
        // Only the submit view is given this listener in onCreate, so every other id falls through
        // to default.
        switch (v.getId()) {
            case R.id.report1_acceptbutton:
                // The checks run in order and the first failure shows its toast and stops: empty
                // title, empty content, content under 20 characters, no photos, then fewer than 3.
                // For example, a title, 25 characters of content and 2 photos give the three-photo
                // toast. The spinner values are not checked.
                if (TextUtils.isEmpty(juBaoTitle.getText())) {
                    Toast.makeText(this, "请输入举报标题", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(juBaoContent.getText())) {
                    Toast.makeText(this, "请填写举报内容", Toast.LENGTH_SHORT).show();
                } else if (juBaoContent.getText().length() < 20) {
                    Toast.makeText(this, "举报内容不得少于20字", Toast.LENGTH_SHORT).show();
                } else if (photosSelected.size()==0) {
                    Toast.makeText(this, "请选择图片", Toast.LENGTH_SHORT).show();
                } else if (photosSelected.size()<3) {
                    Toast.makeText(this, "请最少选择3张图片", Toast.LENGTH_SHORT).show();
                } else {
                    getXinFang();
                }
                break;

            default:
                break;
        }
    }

    private void getXinFang(){
        // 超过 1024KB 的图片先压缩，再放入 photosToUpload
        photosToUpload = new ArrayList<>();
        // Disabled before any work so repeated taps cannot start a second upload. The read-failure
        // return and onError re-enable it. Success leaves it off, because the popup leads to
        // finish.
        submit.setEnabled(false);

        if (photosSelected != null && photosSelected.size() > 0) {
            for (String path : photosSelected) {
                if (FileSizeUtil.getFileOrFilesSize(path, 2) > 1024) {
                    // Compression runs synchronously on the main thread inside the tap handler. It
                    // writes a JPEG of at most 1080 by 1080 at quality 100 into the application
                    // cache path.
                    File compressedFile = new Compressor.Builder(this)
                            .setMaxWidth(1080)
                            .setMaxHeight(1080)
                            .setQuality(100)
                            .setCompressFormat(Bitmap.CompressFormat.JPEG)
                            .setDestinationDirectoryPath(JiweiApplication.getCachePath())
                            .build()
                            .compressToFile(new File(path));
                    photosToUpload.add(compressedFile);
                } else if (FileSizeUtil.getFileOrFilesSize(path, 1) > 0) {
                    photosToUpload.add(new File(path));
                } else {
                    JiweiApplication.showToast("读取图片文件失败");
                    submit.setEnabled(true);
                    return;
                }
            }
        }

        // The listener passed here receives the server's result in onNext or the failure in
        // onError.
        WoYaoJuBaoApi woYaoJuBaoApi = new WoYaoJuBaoApi(onXinFangJuBaoListener, WoYaoJuBaoActivity.this);

        // Each field becomes its own text/html part. The spinner strings go in as held, so each
        // spinner must already have reported a selection.
        RequestBody type = RequestBody.create(MediaType.parse("text/html"), JuBaoLeiXing);
        RequestBody title = RequestBody.create(MediaType.parse("text/html"), juBaoTitle.getText().toString());
        RequestBody content = RequestBody.create(MediaType.parse("text/html"), juBaoContent.getText().toString());
        RequestBody area = RequestBody.create(MediaType.parse("text/html"), JuBaoSuoShu);
        RequestBody reported = RequestBody.create(MediaType.parse("text/html"), JuBaoDuiXiang);
        RequestBody level = RequestBody.create(MediaType.parse("text/html"), JuBaoJiBie);
        woYaoJuBaoApi.setType(type);
        woYaoJuBaoApi.setTitle(title);
        woYaoJuBaoApi.setContent(content);
        woYaoJuBaoApi.setArea(area);
        woYaoJuBaoApi.setReported(reported);
        woYaoJuBaoApi.setLevel(level);
        // Validation required at least three photos, and an unreadable one returns early, so this
        // list normally holds three to nine files.
        if (photosToUpload != null && photosToUpload.size() > 0) {
            Map<String, RequestBody> mapFiles = new HashMap<>();
            for (int i = 0; i < photosToUpload.size(); i++) {
                RequestBody img = RequestBody.create(MediaType.parse("image/*"), photosToUpload.get(i));
                // 键中带上 filename，使该部分按文件上传
                mapFiles.put("file[" + i + "]\"; filename=\"" + photosToUpload.get(i).getName(), img);
            }
            woYaoJuBaoApi.setFiles(mapFiles);
        }
        // The call only dispatches the request. Completion arrives later through
        // onXinFangJuBaoListener.
        HttpManager.getInstance().doHttpDeal(woYaoJuBaoApi);
    }

    /**
     * On success the result is cast to a String and kept as the code. photosToUpload is emptied,
     * and the popup is shown while submit stays disabled.
     */
    HttpOnNextListener<Object> onXinFangJuBaoListener = new HttpOnNextListener<Object>() {
        @Override
        public void onNext(Object o) {
            yanZhengMa = (String) o;
            photosToUpload.clear();
            showInputCodeWindow();
        }

        @Override
        public void onError(Throwable e) {
            // Re-enables submit so the user can retry. photosSelected is untouched, so a retry
            // compresses the photos again from their original paths.
            super.onError(e);
            JiweiApplication.showToast(e.getMessage());
            submit.setEnabled(true);
        }

    };


    @Override
    public int getLayoutId() {
        return R.layout.activity_wo_yao_ju_bao;
    }

    /**
     * Shows one tile per selected photo plus a trailing add tile while there are fewer than nine.
     * For example, 0 photos give 1 tile, 5 give 6, and 9 give exactly 9 with no add tile.
     */
    class ImageGridAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            if (photosSelected.size() < 9) return photosSelected.size() + 1;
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
            // A recycled view is reused. Otherwise a new square image view is made to fill its
            // grid cell.
            ImageView image = (ImageView) convertView;
            if (convertView == null) {
                image = new SquareImageView(WoYaoJuBaoActivity.this);
                image.setLayoutParams(new AbsListView.LayoutParams(
                        AbsListView.LayoutParams.MATCH_PARENT,
                        AbsListView.LayoutParams.MATCH_PARENT));
            }

            // Positions below the photo count load that photo's path. The one remaining position
            // loads the add icon. centerCrop fills the square cell either way.
            if (position < photosSelected.size()) {
                Glide.with(WoYaoJuBaoActivity.this)
                        .load(photosSelected.get(position))
                        .centerCrop()
                        .into(image);
            } else {
                Glide.with(WoYaoJuBaoActivity.this)
                        .load(R.mipmap.pic_add)
                        .centerCrop()
                        .into(image);
            }

            return image;
        }
    }
}
