/*
 * Shows the signed-in user's profile (avatar, nickname, masked phone, sex and organization) and
 * lets each item be edited in a dialog. On creation it fetches the user from the server. The
 * response listener saves that user through UserManager, and refreshUI then redraws every view
 * from UserManager's stored user, so the stored user must be updated before any redraw. Nickname,
 * sex, organization and avatar edits all go through uploadUinfo, which sends one multipart
 * ModifyUserInfoApi request. A phone change uses its own verification-code flow with a 60-second
 * countdown kept in yanzhengmaCount. An avatar passes from the photo picker or camera to the
 * system crop, then to saveBitmap, then to upload.
 */
package com.talratix.jiwei.ui.ucenter.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.constant.PermissionConstants;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.UriUtils;
import com.bumptech.glide.Glide;
import com.talratix.jiwei.R;
import com.talratix.jiwei.app.BaseActivity;
import com.talratix.jiwei.app.JiweiApplication;
import com.talratix.jiwei.app.UserManager;
import com.talratix.jiwei.entities.UpdateUserEntity;
import com.talratix.jiwei.entities.UserEntity;
import com.talratix.jiwei.http.api.ModifyTelApi;
import com.talratix.jiwei.http.api.ModifyUserInfoApi;
import com.talratix.jiwei.http.api.UserInfoApi;
import com.talratix.jiwei.http.api.YZCodeApi;
import com.talratix.jiwei.utils.GlideCircleTransform;
import com.talratix.jiwei.utils.PhoneFormatCheckUtil;
import com.talratix.jiwei.widgets.photopicker.PhotoPicker;
import com.trello.rxlifecycle.android.ActivityEvent;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.http.HttpManager;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Func1;

/**
 * <p>Description:个人信息页</p>
 */
@SuppressWarnings("unused")
public class UserInfoActivity extends BaseActivity {
    /**
     * 拍照的请求码
     */
    final int TAKE_PICTURE = 1;
    /**
     * 裁剪图片的请求码
     */
    final int CROP_SMALL_PICTURE = 2;
    /**
     * 用于获取验证码间隔的变量
     */
    int yanzhengmaCount = 0;

    /**
     * ButterKnife binds these views to ids in the activity layout; refreshUI writes to all of
     * them.
     */
    @BindView(R.id.uinfo_image)
    ImageView uinfoImage;
    @BindView(R.id.uinfo_name)
    TextView uinfoName;
    @BindView(R.id.uinfo_tel)
    TextView uinfoTel;
    @BindView(R.id.uinfo_sex)
    TextView uinfoSex;
    @BindView(R.id.uinfo_org)
    TextView uinfoOrg;
    /**
     * Label shown beside uinfoOrg. refreshUI sets it to say whether the value is an organization
     * code, an organization name, or nothing.
     */
    @BindView(R.id.uinfo_org_text)
    TextView orgTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // navTitleView and navRightButton are inherited fields; this page hides the right-hand nav
        // button.
        navTitleView.setText("个人信息");
        navRightButton.setVisibility(View.GONE);
        //从服务器获取用户信息并更新到ui
        refreshUserInfo();
    }

    /**
     * 从服务器获取用户信息并更新到ui
     */
    private void refreshUserInfo() {
        // With no signed-in user no request is made, and refreshUI is never reached, so the views
        // keep their layout defaults. refreshUI would fail here anyway, because it reads the user
        // without a null check.
        if (UserManager.getUser() != null) {
            UserInfoApi userInfoApi = new UserInfoApi(onUserInfoListener, this);
            userInfoApi.setUid(UserManager.getUser().getUid());
            // Caching is turned off so the page shows the server's current data rather than an
            // earlier response.
            userInfoApi.setCache(false);
            userInfoApi.setShowProgress(true);
            HttpManager.getInstance().doHttpDeal(userInfoApi);
        }
    }

    /**
     * Reads every value from UserManager.getUser() and none from a response object, so callers
     * must save or merge the new data first. It needs a non-null stored user.
     */
    private void refreshUI() {
        //设置头像
        Glide.with(this).load(UserManager.getUser().getPic()).transform(new GlideCircleTransform())
                .error(R.mipmap.headimg_default).into(uinfoImage);
        //设置昵称
        uinfoName.setText(UserManager.getUser().getNickname());
        //设置性别
        int sex = UserManager.getUser().getSex();
        // The codes are 0 = 女 (female) and 1 = 男 (male); any other value shows as unset. The sex
        // dialog lists its items in the same order, so a tapped index equals the stored code.
        String sexstr = sex == 0 ? "女" : (sex == 1 ? "男" : "未设置");
        uinfoSex.setText(sexstr);
        //设置电话
        if (PhoneFormatCheckUtil.isChinaPhoneLegal(UserManager.getUser().getAccount())){
            // For an 11-character account such as 13812345678 this keeps characters 0–2, adds six
            // stars and keeps everything from index 9, giving 138******78.
            uinfoTel.setText(UserManager.getUser().getAccount().substring(0, 3) + "******" + UserManager.getUser().getAccount().substring(9));
        }else {
            uinfoTel.setText("******");
        }
        //设置组织
        if (!TextUtils.isEmpty(UserManager.getUser().getOrg_code())){
            orgTextView.setText("单位代码");
            uinfoOrg.setText(UserManager.getUser().getOrg_code());
        }else if (!TextUtils.isEmpty(UserManager.getUser().getOrg_name())){
            orgTextView.setText("单位名称");
            uinfoOrg.setText(UserManager.getUser().getOrg_name());
        }else{
            orgTextView.setText("工作单位");
            uinfoOrg.setText("未录入");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_userinfo;
    }

    @OnClick(R.id.uinfo_image_layout)
    public void onUinfoImageLayoutClicked() {
        // Opening the chooser first requests the camera and storage permissions; see
        // showChoosePicDialog.
        showChoosePicDialog();
    }

    //修改昵称触发方法
    @OnClick(R.id.uinfo_name_layout)
    public void onUinfoNameLayoutClicked() {
        showEditNameDialog();
    }

    //修改电话触发方法
    @OnClick(R.id.uinfo_tel_layout)
    public void onUinfoTelLayoutClicked() {
        showChangeTelDialog();
    }

    //修改性别触发方法
    @OnClick(R.id.uinfo_sex_layout)
    public void onUinfoSexLayoutClicked() {
        showChooseSexDialog();
    }

    //修改单位触发方法
    @OnClick(R.id.uinfo_org_layout)
    public void onUinfoOrgNameLayoutClicked() {
        showEditOrgDialog();
    }

    /**
     * Holds the code button of the most recently opened phone dialog. The countdown subscriber
     * writes to this field, not to a captured view. If the dialog is reopened during a countdown,
     * the new button receives the remaining ticks.
     */
    Button dialogCodeButton;

    /**
     * 修改电话dialog
     */
    private void showChangeTelDialog() {
        RelativeLayout dialogView = (RelativeLayout) getLayoutInflater().inflate(R.layout.dialog_telmodify, null);
        final EditText telView = (EditText) dialogView.findViewById(R.id.umodify_tel);
        final EditText codeView = (EditText) dialogView.findViewById(R.id.umodify_code);
        dialogCodeButton = (Button) dialogView.findViewById(R.id.umodify_getcode);
        //如果当前获取验证码还在计时就把获取验证码按钮disable
        if (yanzhengmaCount > 0) {
            dialogCodeButton.setClickable(false);
            dialogCodeButton.setTextColor(Color.parseColor("#9e9e9e"));
        }
        dialogCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The number is checked locally before any request, so an empty or malformed entry
                // sends no code request.
                if (telView.getText() == null || telView.getText().toString().length() == 0 || !PhoneFormatCheckUtil.isChinaPhoneLegal(telView.getText().toString())) {
                    JiweiApplication.showToast("请输入正确的手机号码");
                    return;
                }
                //获取验证码
                YZCodeApi api = new YZCodeApi(onSendCodeListener, UserInfoActivity.this);
                api.setMobile(telView.getText().toString());
                HttpManager.getInstance().doHttpDeal(api);
                //开始计数
                yanzhengmaCount = 60;
                startCodeCount();
            }
        });
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("修改手机号");
        builder.setNegativeButton("取消", null);
        // The handler returns early when a check fails, but AlertDialog closes the dialog after
        // any button click. After a failed check the toast shows and the user has to reopen the
        // dialog.
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (TextUtils.isEmpty(telView.getText()) || !PhoneFormatCheckUtil.isChinaPhoneLegal(telView.getText().toString())) {
                    JiweiApplication.showToast("请输入正确的手机号");
                    return;
                }
                if (TextUtils.isEmpty(codeView.getText())) {
                    JiweiApplication.showToast("请输入验证码");
                    return;
                }
                dialog.dismiss();
                // Stores the new number on the listener before the request is sent. onNext reads
                // it back with getData and does not take the number from the response body.
                onTelChangedListener.setData(telView.getText().toString());
                ModifyTelApi api = new ModifyTelApi(onTelChangedListener, UserInfoActivity.this);
                api.setUid(UserManager.getUser().getUid());
                api.setMobile(telView.getText().toString());
                api.setYzcode(codeView.getText().toString());
                api.setCache(false);
                api.setShowProgress(true);
                api.setCancel(false);
                HttpManager.getInstance().doHttpDeal(api);
            }
        });
        builder.setView(dialogView);
        builder.create().show();
    }

    /**
     * 弹出修改昵称dialog
     */
    private void showEditNameDialog() {
        // Every call inflates a fresh dialog layout, so the field starts empty rather than holding
        // the current nickname.
        final RelativeLayout dialogView = (RelativeLayout) getLayoutInflater().inflate(R.layout.dialog_nicknamemodify, null);
        final EditText editText = (EditText) dialogView.findViewById(R.id.umodify_nickname);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("修改昵称");
        builder.setNegativeButton("取消", null);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String nicknameString=editText.getText().toString();
                // Uploads only when the text differs from the stored nickname. An empty entry
                // counts as a change if the stored nickname is not empty.
                if (!nicknameString.equals(UserManager.getUser().getNickname())) {
                    uploadUinfo(null, nicknameString, null, null,null,null,null);
                }
                dialog.dismiss();
            }
        });
        builder.setView(dialogView);
        builder.create().show();
    }

    /**
     * 开始获取验证码的计时
     */
    private void startCodeCount() {
        // The first tick comes after one second with value 0, so map yields 60, 59, ... 1. take()
        // reads yanzhengmaCount once, here 60, so the count ends after 60 ticks and onCompleted
        // restores the button. onNext keeps yanzhengmaCount at the seconds left, 0 at the end.
        Observable.interval(1, 1, TimeUnit.SECONDS)
                .map(new Func1<Long, Integer>() {
                    @Override
                    public Integer call(Long increaseTime) {
                        // The tick index runs 0, 1, 2 and so on, so the button text counts down:
                        // index 0 shows 60 and index 59 shows 1.
                        return (int) (60 - increaseTime);
                    }
                }).take(yanzhengmaCount).doOnSubscribe(new Action0() {
            @Override
            public void call() {
                // Runs when the subscription starts, on the click thread, so the button is
                // disabled before the first tick arrives a second later.
                UserInfoActivity.this.dialogCodeButton.setClickable(false);
                dialogCodeButton.setTextColor(Color.parseColor("#9e9e9e"));
            }
        }).doOnUnsubscribe(new Action0() {
            @Override
            public void call() {
                Log.d("doOnUnsubscribe", "doOnUnsubscribe");
            }
        }).compose(this.<Integer>bindUntilEvent(ActivityEvent.DESTROY)).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Integer>() {
            // bindUntilEvent ends the stream when the activity is destroyed. Only a countdown that
            // runs its full length reaches this point and restores the button.
            @Override
            public void onCompleted() {
                // Uses the current field value, so after a reopen the countdown resets the newest
                // dialog's button.
                if (UserInfoActivity.this.dialogCodeButton != null) {
                    UserInfoActivity.this.dialogCodeButton.setClickable(true);
                    dialogCodeButton.setTextColor(Color.parseColor("#6e6e6e"));
                    UserInfoActivity.this.dialogCodeButton.setText("获取验证码");
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Integer integer) {
                // The first tick (60) leaves 59 and the last tick (1) leaves 0. A dialog reopened
                // mid-count therefore sees a positive value, and one opened after the countdown
                // sees 0 and leaves its button enabled.
                yanzhengmaCount = integer - 1;
                if (UserInfoActivity.this.dialogCodeButton != null) {
                    UserInfoActivity.this.dialogCodeButton.setText(integer + "秒后重试");
                }
            }
        });
    }

    protected void showChoosePicDialog() {
        // The chooser opens only after both permission groups are granted. If either is refused,
        // onDenied explains why and offers the system settings page.
        PermissionUtils.permission(PermissionConstants.CAMERA, PermissionConstants.STORAGE).callback(new PermissionUtils.FullCallback() {
            @Override
            public void onGranted(List<String> permissionsGranted) {
                AlertDialog.Builder builder = new AlertDialog.Builder(UserInfoActivity.this);
                builder.setTitle("设置头像");
                String[] items = new String[]{"选择本地照片", "拍照"};
                builder.setNegativeButton("取消", null);
                builder.setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case 0:
                                // The picker returns with PhotoPicker.REQUEST_CODE.
                                // onActivityResult takes the first selected path and passes it on
                                // to cropping; setPhotoCount(1) limits the selection to one photo.
                                PhotoPicker.builder()
                                        .setPreviewEnabled(true)
                                        .setPhotoCount(1)
                                        .setShowCamera(false)
                                        .setGridColumnCount(3)
                                        .setRequestCode(PhotoPicker.REQUEST_CODE)
                                        .start(UserInfoActivity.this);
                                break;
                            case 1:
                                Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                // The camera writes to the fixed cache file headpic.jpg. The
                                // TAKE_PICTURE result handler reads the same name, so both places
                                // must change together.
                                // file2Uri gives a Uri only for a file that exists.
                                FileUtils.createOrExistsFile(new File(JiweiApplication.getCachePath(), "headpic.jpg"));
                                openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, UriUtils.file2Uri(new File(JiweiApplication.getCachePath(), "headpic.jpg")));
                                // The camera app writes to the file given as EXTRA_OUTPUT. The
                                // TAKE_PICTURE result is then read from that file rather than from
                                // the returned intent.
                                startActivityForResult(openCameraIntent, TAKE_PICTURE);
                                break;
                        }
                        dialog.dismiss();
                    }
                });
                builder.create().show();
            }

            @Override
            public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                // Builds the list of denied permissions for the message. Each part starts with its
                // own space so both can be joined.
                String permission = permissionsDenied.contains("android.permission.CAMERA") || permissionsDeniedForever.contains("android.permission.CAMERA") ? " 相机及相册" : "";
                // Only the camera and read-storage permission names are checked. If neither
                // appears in the denied lists, the message names no permission. With both denied
                // it reads "请授权 相机及相册 手机存储以正常使用本功能。".
                permission += permissionsDenied.contains("android.permission.READ_EXTERNAL_STORAGE") || permissionsDeniedForever.contains("android.permission.READ_EXTERNAL_STORAGE") ? " 手机存储" : "";
                new AlertDialog.Builder(UserInfoActivity.this).setTitle("请授权")
                        .setMessage("请授权" + permission + "以正常使用本功能。")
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
                                // Opens this app's page in system settings so the user can grant
                                // the permissions by hand. Coming back does not request them
                                // again; the avatar must be tapped again.
                                PermissionUtils.launchAppDetailsSettings();
                            }
                        })
                        .create()
                        .show();
            }
        }).request();

    }

    /**
     * Organization mode chosen in the org dialog: 0 for organization code, 1 for organization
     * name. The spinner listener sets it and the confirm handler reads it. As a field it keeps its
     * value between dialogs.
     */
    int workType = 0;

    protected void showChooseSexDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("性别");
        String[] items = new String[]{"女", "男"};
        builder.setNegativeButton("取消", null);
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Because the item order matches the stored sex codes, tapping the current value
                // sends no request.
                if (which != UserManager.getUser().getSex()) {
                    uploadUinfo(null, null, String.valueOf(which),null,null,null,null);
                }
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    private void showEditOrgDialog() {
        LinearLayout dialogView = (LinearLayout) getLayoutInflater().inflate(R.layout.dialog_modifyorg, null);
        Spinner spinner = (Spinner) dialogView.findViewById(R.id.regist_work_spinner);
        final EditText editText = (EditText) dialogView.findViewById(R.id.regist_work);
        String[] items = new String[]{"直管单位", "其他单位"};
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.spinner_text, items);
        adapter.setDropDownViewResource(R.layout.spinner_text_item);
        spinner.setAdapter(adapter);
        // Code mode is preselected when a code is set or when nothing is set, and name mode only
        // when just a name exists. This matches the precedence refreshUI uses for display.
        if (TextUtils.isEmpty(UserManager.getUser().getOrg_code())&&TextUtils.isEmpty(UserManager.getUser().getOrg_name())){
            spinner.setSelection(0);
            editText.setHint("请输入单位代码");
            editText.setText(null);
        }else if (!TextUtils.isEmpty(UserManager.getUser().getOrg_code())) {
            spinner.setSelection(0);
            editText.setHint("请输入单位代码");
            editText.setText(UserManager.getUser().getOrg_code());
        }else {
            spinner.setSelection(1);
            editText.setHint("请输入单位名称");
            editText.setText(UserManager.getUser().getOrg_name());
        }
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Switching mode replaces the typed text with the stored value of that kind, so
                // text typed before the switch is lost.
                workType = position;
                if (position == 0) {
                    editText.setText(UserManager.getUser().getOrg_code());
                    editText.setHint("请输入单位代码");
                } else {
                    editText.setText(UserManager.getUser().getOrg_name());
                    editText.setHint("请输入单位名称");
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("修改工作单位");
        builder.setNegativeButton("取消", null);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String string=editText.getText().toString();
                // Only the selected kind is sent. A code goes as uploadUinfo's orgId and a name as
                // orgName, and only when it differs from the stored value.
                if (workType==0){
                    if (!string.equals(UserManager.getUser().getOrg_code())){
                        uploadUinfo(null,null,null,null,null,string,null);
                    }

                }else{
                    if (!string.equals(UserManager.getUser().getOrg_name())){
                        uploadUinfo(null,null,null,null,null,null,string);
                    }
                }

                dialog.dismiss();
            }
        });
        builder.setView(dialogView);
        builder.create().show();
    }

    /**
     * 用户信息接口回调
     */
    HttpOnNextListener<UserEntity> onUserInfoListener = new HttpOnNextListener<UserEntity>() {
        @Override
        public void onNext(UserEntity userEntity) {
            // The user is saved before refreshUI because refreshUI reads only from UserManager.
            UserManager.saveUser(UserInfoActivity.this, userEntity);
            refreshUI();
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            // On failure the page still redraws, from whatever user UserManager already holds.
            refreshUI();
        }
    };

    /**
     * 电话号码将要更改的接口回调，在回调中把更新ui逻辑处理
     */
    HttpOnNextListener<Object> onTelChangedListener = new HttpOnNextListener<Object>() {
        @Override
        public void onNext(Object o) {
            JiweiApplication.showToast("更新成功");
            // This is the number stored with setData before the request.
            String telStr = (String) getData();
            // This shows the full number for a moment. refreshUI, called below after the stored
            // user is updated, rewrites the field from the stored account in masked form.
            uinfoTel.setText(telStr);
            // Result code 1 tells the activity that opened this page that the user's data changed.
            setResult(1);
            UserManager.updateUInfoTel(UserInfoActivity.this,
                    telStr);
            refreshUI();
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
        }
    };

    /**
     * 获取验证码接口回调
     */
    HttpOnNextListener<Object> onSendCodeListener = new HttpOnNextListener<Object>() {
        @Override
        public void onNext(Object o) {
            JiweiApplication.showToast("验证码已发送");
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results from the picker, camera or crop are ignored, and nothing is
        // uploaded.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case CROP_SMALL_PICTURE:
                    //裁剪回调
                    if (data != null) {
                        // The crop result is saved to a file first, because the upload takes a
                        // file path. Nothing is sent when the file cannot be written.
                        String headPath = saveBitmap(data);
                        if (headPath != null) {
                            uploadUinfo(headPath,null,null,null,null,null,null);
                        }
                    }
                    break;
                case PhotoPicker.REQUEST_CODE:
                    //图库回调
                    if (data.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS) != null && data.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS).size() > 0) {
                        // Only the first selected path is used. It is turned into a Uri and sent
                        // to cropping, and the crop result comes back as CROP_SMALL_PICTURE.
                        String path = data.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS).get(0);
                        startPhotoZoom(UriUtils.file2Uri(new File(path)));
                    } else {
                        JiweiApplication.showToast("获取图片失败");
                    }
                    break;
                case TAKE_PICTURE:
                    //拍照回调
                    startPhotoZoom(UriUtils.file2Uri(new File(JiweiApplication.getCachePath(), "headpic.jpg")));
                    break;
                default:
                    break;
            }
        }

    }

    /**
     * 剪切图片
     *
     * @param uri 图片的uri
     */
    protected void startPhotoZoom(Uri uri) {
        // A null Uri, for example when file2Uri cannot build one, stops the flow before any crop
        // screen opens.
        if (uri == null) {
            Log.i("tag", "The uri is not exist.");
            JiweiApplication.showToast("获取图片失败");
            return;
        }
        Intent intent = new Intent("com.android.camera.action.CROP");
        // The read and write grants let the crop activity open the Uri, which may belong to this
        // app.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.setDataAndType(uri, "image/*");
        //设置裁剪
        intent.putExtra("crop", "true");
        //裁剪宽高比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        //裁剪输出大小
        intent.putExtra("outputX", 200);
        intent.putExtra("outputY", 200);
        // The 200×200 cropped bitmap comes back inside the result intent under the key "data",
        // which saveBitmap reads. It is not written to a file by the crop activity.
        intent.putExtra("return-data", true);
        startActivityForResult(intent, CROP_SMALL_PICTURE);
    }

    /**
     * 把裁剪返回的图片保存到缓存目录
     *
     * @param picdata 裁剪返回的数据
     * @return 保存后的文件路径，失败时为null
     */
    protected String saveBitmap(Intent picdata) {
        // Returns null when the result has no extras or when writing fails. The crop result then
        // sends nothing.
        Bundle extras = picdata.getExtras();
        if (extras != null) {
            Bitmap photo = extras.getParcelable("data");
            // Each crop writes a new file named header followed by the current milliseconds and
            // .jpg, in the app cache directory. Files from earlier crops are not removed here.
            File file = new File(JiweiApplication.getCachePath() + "/header" + new Date().getTime() + ".jpg");
            // This only matters if a file with the same millisecond name already exists.
            if (file.exists()) {
                file.delete();
            }
            FileOutputStream fous;
            try {
                fous = new FileOutputStream(file);
                // Writes the bitmap as JPEG at quality 100. It then flushes and closes the stream
                // and returns the path for upload.
                photo.compress(Bitmap.CompressFormat.JPEG, 100, fous);
                fous.flush();
                fous.close();
                return file.getAbsolutePath();
            } catch (FileNotFoundException e) {
                // After a write failure the stack trace is printed and the method falls through to
                // return null.
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;

    }

    /**
     * 上传更改的用户信息接口回调
     */
    HttpOnNextListener<UpdateUserEntity> onInfoChangedListener = new HttpOnNextListener<UpdateUserEntity>() {
        @Override
        public void onNext(UpdateUserEntity updateUserEntity) {
            JiweiApplication.showToast("更新成功");
            // Besides telling the caller that something changed, the response is merged into the
            // stored user before refreshUI redraws.
            setResult(1);
            UserManager.updateUInfo(UserInfoActivity.this,
                    updateUserEntity);
            refreshUI();
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
        }
    };

    /**
     * 上传更改的用户信息
     */
    private void uploadUinfo(String picUrl, String nicknameStr, String sexStr, String oldtelStr,String telStr,String orgId,String orgName) {
        // Each non-null argument becomes a text/html part and each null argument is left out of
        // the request. Every caller in this class passes null for both phone arguments. Only one
        // change is sent per call.
        RequestBody sex;
        RequestBody nickname;
        RequestBody telBody;
        RequestBody oldTel;
        RequestBody orgCode = null;
        RequestBody orgNameBody=null;
        Map<String, RequestBody> map;
        if (picUrl != null) {
            File file = new File(picUrl);
            RequestBody picbody = RequestBody.create(MediaType.parse("image/*"), file);
            map = new HashMap<>();
            // The map key places a filename inside the part name. Used as a multipart part-map
            // key, it produces a header like name="pic"; filename="header….jpg", so the server
            // receives a file part.
            map.put("pic\"; filename=\"" + file.getName(), picbody);
        }else {
            map=null;
        }
        if (nicknameStr != null) {
            nickname = RequestBody.create(MediaType.parse("text/html"), nicknameStr);
        }else {
            nickname=null;
        }
        if (sexStr != null) {
            sex = RequestBody.create(MediaType.parse("text/html"), sexStr);
        }else {
            sex =null;
        }
        if (telStr != null) {
            telBody = RequestBody.create(MediaType.parse("text/html"), telStr);
        }else {
            telBody=null;
        }
        if (oldtelStr != null) {
            oldTel = RequestBody.create(MediaType.parse("text/html"), oldtelStr);
        }else {
            oldTel=null;
        }
        // With no organization argument, the stored code (or else the stored name) is sent again.
        // A nickname, sex or avatar update therefore still carries the current organization. If
        // neither is stored, no organization part is added.
        if (orgName==null&&orgId==null){
            if (!TextUtils.isEmpty(UserManager.getUser().getOrg_code())) {
                orgCode = RequestBody.create(MediaType.parse("text/html"), UserManager.getUser().getOrg_code());
            }else if (!TextUtils.isEmpty(UserManager.getUser().getOrg_name())) {
                orgNameBody = RequestBody.create(MediaType.parse("text/html"), UserManager.getUser().getOrg_name());
            }
        }else if (orgId!=null){
            orgCode = RequestBody.create(MediaType.parse("text/html"), orgId);
        }else if (orgName!=null){
            orgNameBody = RequestBody.create(MediaType.parse("text/html"), orgName);
        }
        // The user id is sent with every request, so a stored user must exist when this runs.
        RequestBody uid = RequestBody.create(MediaType.parse("text/html"), UserManager.getUser().getUid());
        ModifyUserInfoApi userInfoApi = new ModifyUserInfoApi(onInfoChangedListener, this);
        userInfoApi.setShowProgress(true);
        userInfoApi.setCancel(false);
        userInfoApi.setCache(false);
        userInfoApi.setUid(uid);
        if (nickname!=null) {
            userInfoApi.setNickname(nickname);
        }
        if (map!=null) {
            userInfoApi.setPic(map);
        }
        if (sex!=null) {
            userInfoApi.setSex(sex);
        }
        if (telBody!=null) {
            userInfoApi.setTel(telBody);
        }
        if (oldTel!=null) {
            userInfoApi.setOldTel(oldTel);
        }
        if (orgNameBody!=null) {
            userInfoApi.setOrgName(orgNameBody);
        }
        if (orgCode!=null) {
            userInfoApi.setOrgCode(orgCode);
        }
        // The response reaches onInfoChangedListener. That listener updates the stored user, sets
        // the result and redraws the page.
        HttpManager.getInstance().doHttpDeal(userInfoApi);
    }
}
