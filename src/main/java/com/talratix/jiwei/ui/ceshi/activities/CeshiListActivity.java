/*
 * Shows a list of exam question banks fetched from the server and lets the user open each one in
 * learning mode (0) or exam mode (1). onCreate starts the request and installs the adapter, and
 * the response listener swaps in the shared examEntities list. Each row's buttons ask
 * ExamDBManager whether a local database for the entity's id and md5 exists. If not, downloadFile
 * fetches it on a worker thread and downloadHandler opens LearnAndExamActivity after the copy;
 * otherwise enterLearnAndExamActivity opens it directly. Exam mode also requires a logged-in user.
 */
package com.talratix.jiwei.ui.ceshi.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.talratix.jiwei.R;
import com.talratix.jiwei.app.BaseActivity;
import com.talratix.jiwei.app.JiweiApplication;
import com.talratix.jiwei.app.UserManager;
import com.talratix.jiwei.entities.ExamEntity;
import com.talratix.jiwei.http.api.ExamApi;
import com.talratix.jiwei.ui.ceshi.datamanager.ExamDBManager;
import com.talratix.jiwei.ui.ucenter.activities.LoginNewActivity;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.http.HttpManager;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.subscribers.MyProgressDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class CeshiListActivity extends BaseActivity {

    @BindView(R.id.ceshi_list)
    ListView ceshiList;

    /**
     * Shared by the response listener and the adapter; it starts as an empty list so getCount
     * returns 0 until the server responds.
     */
    List<ExamEntity> examEntities;

    /**
     * Created lazily on the first download and reused afterwards; downloadHandler dismisses it on
     * both success and failure.
     */
    MyProgressDialog myProgressDialog;

    /**
     * The adapter reads the examEntities field on every call, so swapping the reference and
     * notifying is enough. This relies on the adapter having already been set in loadExamData.
     */
    HttpOnNextListener<List<ExamEntity>> onExamNextListener = new HttpOnNextListener<List<ExamEntity>>() {
        @Override
        public void onNext(List<ExamEntity> examEntities) {
            CeshiListActivity.this.examEntities = examEntities;
            ((CeshiListAdapter) CeshiListActivity.this.ceshiList.getAdapter()).notifyDataSetChanged();
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
        }
    };

    /**
     * A Handler built without a Looper binds to the thread constructing it, here the main thread
     * during activity construction, so handleMessage may start activities and show toasts. what 0
     * means success with bundle keys filepath, mode and examentity; any other value means failure.
     */
    Handler downloadHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (myProgressDialog != null && myProgressDialog.isShowing()) {
                myProgressDialog.dismiss();
            }
            if (msg.what == 0) {
                String filepath = msg.getData().getString("filepath");
                File cacheFile = new File(filepath);
                // The downloaded cache file is handed to ExamDBManager before LearnAndExamActivity
                // is started.
                ExamDBManager.getInstance().copySDCardDBToFilesystem(cacheFile);
                Intent intent = new Intent(CeshiListActivity.this, LearnAndExamActivity.class);
                // Builds the same extras as enterLearnAndExamActivity, but from the message bundle
                // rather than a list position.
                intent.putExtra("title", msg.getData().getInt("mode") == 0 ? "在线学习" : "考 试");
                intent.putExtra("mode", msg.getData().getInt("mode"));
                intent.putExtra("exam", msg.getData().getSerializable("examentity"));
                startActivity(intent);
            } else {
                JiweiApplication.showToast("题库初始化失败，请稍后重试");
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        navRightButton.setVisibility(View.INVISIBLE);
        // Must run before loadExamData, because the adapter installed there reads this list
        // immediately.
        examEntities = new ArrayList<>();
        loadExamData();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_ceshilist;
    }

    /**
     * Sends a request that is not cancelable, shows errors as a toast, shows no progress and skips
     * the cache; results arrive through onExamNextListener.
     */
    private void loadExamData() {
        ExamApi examApi = new ExamApi(onExamNextListener, this);
        examApi.setCancel(false);
        examApi.setShowErrorToast(true);
        examApi.setShowProgress(false);
        examApi.setCache(false);
        HttpManager.getInstance().doHttpDeal(examApi);
        ceshiList.setAdapter(new CeshiListAdapter());
    }

    class CeshiListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return examEntities.size();
        }

        @Override
        public Object getItem(int position) {
            return examEntities.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Only freshly inflated rows get a new ViewHolder; recycled rows reuse the holder
            // stored in their tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(CeshiListActivity.this).inflate(R.layout.listitem_ceshi, null);
                ViewHolder holder = new ViewHolder();
                holder.examButton = (Button) convertView.findViewById(R.id.ceshi_exam);
                holder.learnButton = (Button) convertView.findViewById(R.id.ceshi_learn);
                holder.titleView = (TextView) convertView.findViewById(R.id.ceshi_title);
                convertView.setTag(holder);
            }
            ViewHolder viewHolder = (ViewHolder) convertView.getTag();
            final ExamEntity examEntity = examEntities.get(position);
            // Listeners are reassigned on every getView, so a recycled row acts on its current
            // position; the clicks look up examEntities again at click time.
            viewHolder.examButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without a logged-in user the tap only opens login, and the user must tap
                    // again afterwards.
                    if (UserManager.getUser() == null) {
                        Intent intent = new Intent(CeshiListActivity.this, LoginNewActivity.class);
                        startActivity(intent);
                    } else {
                        // The check is keyed by both id and md5, so a server-side md5 change
                        // triggers a new download.
                        if (!ExamDBManager.getInstance().isDBExist(examEntities.get(position).getId(), examEntities.get(position).getMd5())) {
                            downloadFile(examEntities.get(position), 1);
                        } else {
                            enterLearnAndExamActivity(position, 1);
                        }
                    }
                }
            });
            viewHolder.learnButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Learning mode, unlike exam mode, does not check for a logged-in user.
                    if (!ExamDBManager.getInstance().isDBExist(examEntities.get(position).getId(), examEntities.get(position).getMd5())) {
                        downloadFile(examEntities.get(position), 0);
                    } else {
                        enterLearnAndExamActivity(position, 0);
                    }
                }
            });
            viewHolder.titleView.setText(examEntity.getTikuname());
            return convertView;
        }
    }

    class ViewHolder {
        TextView titleView;
        Button examButton;
        Button learnButton;
    }

    /**
     * mode is 0 for learning and 1 for exam; it is passed unchanged to downloadHandler in the
     * success message.
     */
    private void downloadFile(final ExamEntity examEntity, final int mode) {
        Log.i(">>>>>>>>>>>>>>", "启动下载线程");
        if (myProgressDialog == null) {
            myProgressDialog = new MyProgressDialog(this);
        }
        myProgressDialog.show();
        // The network work runs off the main thread and reports back only through downloadHandler
        // messages.
        new Thread(new Runnable() {
            @Override
            public void run() {
                InputStream is = null;
                FileOutputStream fos = null;
                try {
                    String downPath = examEntity.getDbfile();
                    //本地存储路径
                    String filePath = JiweiApplication.getExamCachePath() + "/" + examEntity.getId() + ".db";
                    URL url = new URL(downPath);
                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                    conn.setRequestMethod("GET");
                    conn.setConnectTimeout(10 * 1000);
                    conn.setReadTimeout(10 * 1000);
                    // Any status other than 200 is reported as failure code -1.
                    if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        is = conn.getInputStream();// 获取输入流
                        if (is != null) {
                            File file = new File(filePath);

                            fos = new FileOutputStream(file);
                            // Copies in 1024-byte chunks until read returns -1 at end of stream.
                            byte b[] = new byte[1024];
                            int j = 0;
                            while ((j = is.read(b)) != -1) {
                                fos.write(b, 0, j);
                            }
                            fos.close();
                            fos.flush();
                        }
                        is.close();
                        System.out.println("已经下载完成");
                        // The message carries the entity, path and mode, so the handler does not
                        // depend on a list position.
                        Message msg = downloadHandler.obtainMessage(0);
                        Bundle data = new Bundle();
                        data.putSerializable("examentity", examEntity);
                        data.putString("filepath", filePath);
                        data.putInt("mode", mode);
                        msg.setData(data);
                        msg.sendToTarget();
                    } else {
                        downloadHandler.obtainMessage(-1).sendToTarget();
                    }
                } catch (MalformedURLException e) {
                    downloadHandler.obtainMessage(-1).sendToTarget();
                    e.printStackTrace();
                } catch (IOException e) {
                    // On this path the streams may still be open, so they are closed here; the
                    // success path closes them inline.
                    downloadHandler.obtainMessage(-1).sendToTarget();
                    e.printStackTrace();
                    try {
                        if (is != null)
                            is.close();
                        if (fos != null)
                            fos.close();
                    } catch (IOException ex) {
                        ex.printStackTrace();
                    }
                }
            }
        }).start();
    }

    /**
     * mode 0 selects the learning title and any other value the exam title; the entity is passed
     * under the extra "exam".
     */
    private void enterLearnAndExamActivity(int position, int mode) {
        Intent intent = new Intent(CeshiListActivity.this, LearnAndExamActivity.class);
        intent.putExtra("title", mode == 0 ? "在线学习" : "考 试");
        intent.putExtra("mode", mode);
        intent.putExtra("exam", examEntities.get(position));
        startActivity(intent);
    }

}
