/*
 * Runs the entry screen of the zhishi quiz: on open it fetches and shows a participant count, and
 * the start button runs a chain of server calls in which each listener callback starts the next
 * step. For a logged-in user the area is checked first; a "-1" error leads to an area picker and a
 * selectArea call, and both paths then fetch the tiku config. If the local database for that
 * config exists, XuzhiActivity opens at once; otherwise a background thread downloads it and
 * reports back through downloadHandler. Every request turns off the library's error toast, and its
 * listener shows the message instead.
 */
package com.talratix.jiwei.ui.zhishidasai.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talratix.jiwei.R;
import com.talratix.jiwei.app.BaseActivity;
import com.talratix.jiwei.app.JiweiApplication;
import com.talratix.jiwei.app.UserManager;
import com.talratix.jiwei.entities.CacheEntity;
import com.talratix.jiwei.entities.ZhishiArea;
import com.talratix.jiwei.entities.ZhishiTiku;
import com.talratix.jiwei.http.api.ZhishiAreaApi;
import com.talratix.jiwei.http.api.ZhishiCheckAreaApi;
import com.talratix.jiwei.http.api.ZhishiCountApi;
import com.talratix.jiwei.http.api.ZhishiSelectAreaApi;
import com.talratix.jiwei.http.api.ZhishiTikuApi;
import com.talratix.jiwei.ui.ceshi.datamanager.ExamDBManager;
import com.talratix.jiwei.ui.main.activities.MainActivity;
import com.talratix.jiwei.ui.ucenter.activities.LoginNewActivity;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.http.HttpManager;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.subscribers.MyProgressDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

public class StartActivity extends BaseActivity {

    @BindView(R.id.zhishi_start_count)
    TextView zhishiStartCount;
    /**
     * Created lazily by downloadFile and reused; downloadHandler dismisses it on both success and
     * failure.
     */
    MyProgressDialog myProgressDialog;

    /**
     * Receives the count from getTotalCount, e.g. 120 is shown as "120人".
     */
    HttpOnNextListener<Integer> onTotalCountListener = new HttpOnNextListener<Integer>() {
        @Override
        public void onNext(Integer o) {
            zhishiStartCount.setText(o + "人");
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            ToastUtils.showLong(e.getMessage());
        }
    };

    HttpOnNextListener<String> checkAreaListener = new HttpOnNextListener<String>() {
        @Override
        public void onNext(String o) {
            //验证通过直接进入初始化阶段
            getTikuConfig();
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            // An error message of exactly "-1" is not shown; it switches to fetching the area list
            // so the user can pick one, and any other error is toasted.
            if ("-1".equals(e.getMessage())) {
                getAllArea();
            } else {
                ToastUtils.showLong(e.getMessage());
            }
        }
    };

    HttpOnNextListener<List<ZhishiArea>> getAreaListener = new HttpOnNextListener<List<ZhishiArea>>() {
        @Override
        public void onNext(List<ZhishiArea> o) {
            showAreaPicker(o);
        }

        // Called when the answer comes from cache: the cached text is JSON of a CacheEntity
        // wrapping the area list. It is parsed with a TypeToken so the generic type is kept, and
        // its data goes to the same picker as a fresh response.
        @Override
        public void onCacheNext(String cache) {
            super.onCacheNext(cache);
            Type type = new TypeToken<CacheEntity<List<ZhishiArea>>>() {
            }.getType();
            CacheEntity<List<ZhishiArea>> entity = new Gson().fromJson(cache, type);
            showAreaPicker(entity.getData());
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            ToastUtils.showLong(e.getMessage());
        }
    };

    HttpOnNextListener<ZhishiTiku> onTikuListener = new HttpOnNextListener<ZhishiTiku>() {
        @Override
        public void onNext(ZhishiTiku entity) {
            // The database name is "zhishi_" plus the tiku id, passed with the server's md5. The
            // exists branch appends ".db", e.g. id 7 gives "zhishi_7.db", which equals
            // file.getName() on the download path, so XuzhiActivity gets the same name either way.
            if (ExamDBManager.getInstance().isDBExist("zhishi_" + entity.getId(), entity.getMd5())) {
                //如果数据库已经存在，直接进入下一步
                enterXuzhiActivity("zhishi_" + entity.getId() + ".db", entity);
            } else {
                //数据库不存在，进入下载阶段
                downloadFile(entity);
            }
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            ToastUtils.showLong(e.getMessage());
        }
    };

    HttpOnNextListener<List<Object>> onSelectAreaListener = new HttpOnNextListener<List<Object>>() {
        @Override
        public void onNext(List<Object> o) {
            //选择了区域，触发获取题库操作
            getTikuConfig();
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            ToastUtils.showLong(e.getMessage());
        }
    };

    /**
     * Built during activity construction, so handleMessage runs on that thread and may dismiss the
     * dialog and start activities; the download thread only posts messages. what 0 carries the
     * tiku in obj and the path in data. Failure messages carry neither, so entity is null there,
     * but it is read only in the success branch.
     */
    Handler downloadHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ZhishiTiku entity = (ZhishiTiku) msg.obj;
            Bundle data = msg.getData();
            if (myProgressDialog != null && myProgressDialog.isShowing()) {
                myProgressDialog.dismiss();
            }
            if (msg.what == 0) {
                File file = new File(data.getString("filepath"));
                ExamDBManager.getInstance().copySDCardDBToFilesystem(file);
                enterXuzhiActivity(file.getName(), entity);
            } else {
                JiweiApplication.showToast("题库初始化失败，请检查网络设置后重试");
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The left navigation button goes through onBackPressed, so the toMain rule below applies
        // to it too.
        navRightButton.setVisibility(View.GONE);
        navLeftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        getTotalCount();
    }

    @Override
    public void onBackPressed() {
        // When the screen was opened with the toMain extra set to true, back opens MainActivity
        // and finishes this screen instead of the default back behaviour.
        if (getIntent().getBooleanExtra("toMain", false)) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_zhishi_start;
    }

    @OnClick({R.id.zhishi_start_orderlistbtn, R.id.zhishi_start_startbtn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.zhishi_start_orderlistbtn:
                startActivity(new Intent(this, OrderListActivity.class));
                break;
            case R.id.zhishi_start_startbtn:
                // Without a logged-in user only the login screen opens; the check does not resume
                // afterwards, so the start button must be tapped again.
                if (UserManager.getUser() == null) {
                    startActivity(new Intent(this, LoginNewActivity.class));
                } else {
                    checkUser(UserManager.getUser().getUid());
                }
                break;
        }
    }

    private void getTotalCount() {
        // No cache and no progress dialog, so each opening of the screen asks the server again,
        // silently.
        ZhishiCountApi api = new ZhishiCountApi(onTotalCountListener, this);
        api.setCache(false);
        api.setShowProgress(false);
        api.setShowErrorToast(false);
        HttpManager.getInstance().doHttpDeal(api);
    }

    private void checkUser(String uid) {
        // First step of the start chain: checkAreaListener either moves on to getTikuConfig or, on
        // the "-1" error, to getAllArea.
        ZhishiCheckAreaApi api = new ZhishiCheckAreaApi(checkAreaListener, this);
        api.setUid(uid);
        api.setCache(false);
        api.setShowErrorToast(false);
        api.setShowProgress(true);
        HttpManager.getInstance().doHttpDeal(api);
    }

    private void getAllArea() {
        ZhishiAreaApi api = new ZhishiAreaApi(getAreaListener, this);
        // Only this request turns caching on, with "zhishi_areas" passed to setMothed; a cached
        // answer arrives through getAreaListener.onCacheNext.
        api.setCache(true);
        api.setCookieNetWorkTime(60 * 60 * 24);
        api.setMothed("zhishi_areas");
        api.setShowErrorToast(false);
        api.setShowProgress(true);
        HttpManager.getInstance().doHttpDeal(api);
    }

    private void showAreaPicker(List<ZhishiArea> areaList) {
        // options1 is the index of the chosen row in areaList, because the same list is handed to
        // setPicker; the picker starts on row 0.
        OptionsPickerView pickerView = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                selectArea(areaList.get(options1));
            }
        }).setTitleSize(16)
                .setCancelText("取消")
                .setSubmitText("确定")
                .setTitleText("选择区域")
                .setSelectOptions(0)
                .build();
        pickerView.setPicker(areaList);
        pickerView.show();
    }

    private void getTikuConfig() {
        ZhishiTikuApi api = new ZhishiTikuApi(onTikuListener, this);
        api.setCache(false);
        api.setShowErrorToast(false);
        api.setShowProgress(true);
        HttpManager.getInstance().doHttpDeal(api);
    }

    private void selectArea(ZhishiArea areaEntity) {
        ZhishiSelectAreaApi api = new ZhishiSelectAreaApi(onSelectAreaListener, this);
        api.setCache(false);
        api.setShowErrorToast(false);
        api.setShowProgress(true);
        // Reached only from the picker, which follows the logged-in check, so getUser is expected
        // to be non-null here.
        api.setUid(UserManager.getUser().getUid());
        api.setAreaid(areaEntity.getId());
        HttpManager.getInstance().doHttpDeal(api);
    }

    /**
     * 下载题库文件
     */
    private void downloadFile(ZhishiTiku tiku) {
        // The dialog stays up for the whole download and is dismissed by downloadHandler whichever
        // message arrives.
        if (myProgressDialog == null) {
            myProgressDialog = new MyProgressDialog(this);
        }
        myProgressDialog.show();
        // Network and file work block, so they run on a plain thread, and results come back only
        // as downloadHandler messages.
        new Thread(new Runnable() {
            @Override
            public void run() {
                InputStream inputStream = null;
                FileOutputStream fileOutputStream = null;
                try {
                    //根据题库配置下载数据库文件到本地
                    String dbDownloadPath = tiku.getDbfile();
                    // Saved under the exam cache path as "zhishi_" + id + ".db", e.g. id 7 gives
                    // ".../zhishi_7.db", the same name the exists check in onTikuListener builds.
                    String filepath = JiweiApplication.getExamCachePath() + "/zhishi_" + tiku.getId() + ".db";

                    URL url = new URL(dbDownloadPath);
                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                    conn.setRequestMethod("GET");
                    // Connecting and each read wait at most 10000 ms.
                    conn.setConnectTimeout(10000);
                    conn.setReadTimeout(10000);
                    if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        inputStream = conn.getInputStream();
                        if (inputStream != null) {
                            File dbFile = new File(filepath);
                            fileOutputStream = new FileOutputStream(dbFile);
                            byte[] temp = new byte[1024];
                            int i = 0;
                            // Copies in 1024-byte chunks and writes only the i bytes each read
                            // returned. For example, a 2500-byte file is written as 1024, 1024 and
                            // 452 bytes before read returns -1.
                            while ((i = inputStream.read(temp)) != -1) {
                                fileOutputStream.write(temp, 0, i);
                            }
                            fileOutputStream.close();
                            fileOutputStream.flush();
                        }
                        inputStream.close();
                    } else {
                        // Any other status fails like an I/O error, before anything is copied.
                        downloadHandler.obtainMessage(-1).sendToTarget();
                        return;
                    }
                    //将题库文件复制到systemfiles目录下
                    ExamDBManager.getInstance().copySDCardDBToFilesystem(new File(filepath));
                    System.out.println("已经下载完成");
                    // Success message: what 0 with the tiku as obj and the saved path under
                    // "filepath", which the handler turns back into a File.
                    Message message = downloadHandler.obtainMessage(0);
                    message.obj = tiku;
                    Bundle bundle = new Bundle();
                    bundle.putString("filepath", filepath);
                    message.setData(bundle);
                    message.sendToTarget();
                } catch (MalformedURLException e) {
                    // A malformed dbfile URL fails before any stream opens, so only the failure
                    // message is sent.
                    downloadHandler.obtainMessage(-1).sendToTarget();
                    e.printStackTrace();
                } catch (IOException e) {
                    // Other I/O failures, including connect or read timeouts, post the failure
                    // message and then close whichever streams were opened.
                    downloadHandler.obtainMessage(-1).sendToTarget();
                    e.printStackTrace();
                    try {
                        if (inputStream != null)
                            inputStream.close();
                        if (fileOutputStream != null)
                            fileOutputStream.close();
                    } catch (IOException ex) {
                        ex.printStackTrace();
                    }
                }
            }
        }).start();
    }

    /**
     * Passes the tiku config and the database file name, which XuzhiActivity reads back under the
     * same keys "tiku_config" and "filename"; this screen stays open beneath it.
     */
    private void enterXuzhiActivity(String filename, ZhishiTiku tiku) {
        Intent intent = new Intent(this, XuzhiActivity.class);
        intent.putExtra("tiku_config", tiku);
        intent.putExtra("filename", filename);
        startActivity(intent);
    }
}
