/*
 * Lists the logged-in user's exams with their scores and, after a confirmation dialog, opens the
 * exam screen, first downloading that exam's question database when it is not already present.
 * onCreate installs the list adapter and sends an ExamFenshuApi request; onNextListener stores the
 * reply in fenshuEntities and refreshes the adapter, which reads that same field on every call. A
 * tapped row either goes straight to LearnAndExamActivity or starts a background download thread.
 * That thread reports back through downloadHandler, which copies the file into place and then
 * starts the exam screen.
 */
package com.talratix.jiwei.ui.ucenter.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.CloseUtils;
import com.talratix.jiwei.R;
import com.talratix.jiwei.app.BaseActivity;
import com.talratix.jiwei.app.JiweiApplication;
import com.talratix.jiwei.app.UserManager;
import com.talratix.jiwei.entities.ExamEntity;
import com.talratix.jiwei.http.api.ExamFenshuApi;
import com.talratix.jiwei.ui.ceshi.activities.LearnAndExamActivity;
import com.talratix.jiwei.ui.ceshi.datamanager.ExamDBManager;
import com.talratix.jiwei.widgets.TextProgressDialog;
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

public class UserExamActivity extends BaseActivity{

    /**
     * Filled by UserExamActivity_ViewBinding, which throws if R.id.userexam_list is missing from
     * the layout.
     */
    @BindView(R.id.userexam_list)
    ListView userexamList;

    /**
     * Spinner for the database download, created on the first download and reused after that;
     * downloadHandler dismisses it whether the download succeeds or fails.
     */
    MyProgressDialog myProgressDialog;
    TextProgressDialog progressDialog;

    /**
     * Rows behind the adapter; onNextListener replaces the whole list, and click handlers index
     * whichever list is current when the dialog's button is pressed.
     */
    List<ExamEntity> fenshuEntities;

    /**
     * Built with the no-argument Handler constructor while the activity is created, so it binds to
     * the main thread's Looper and may touch the UI; messages from the download thread arrive
     * here.
     */
    Handler downloadHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The spinner is dismissed before branching, so it closes on both outcomes.
            if (myProgressDialog != null && myProgressDialog.isShowing()){
                myProgressDialog.dismiss();
            }
            // The download thread sends 0 after writing the file and -1 when the URL, the HTTP status
            // or I/O fails.
            if (msg.what == 0){
                // The keys "filepath" and "examentity" must match the ones the download thread
                // puts into the Bundle.
                String filepath = msg.getData().getString("filepath");
                ExamDBManager.getInstance().copySDCardDBToFilesystem(new File(filepath));
                Intent intent = new Intent(UserExamActivity.this, LearnAndExamActivity.class);
                // Title and mode 1 match what enterLearnAndExamActivity(position, 1) sends, so a
                // freshly downloaded exam opens the same way as one already stored.
                intent.putExtra("title","考 试");
                intent.putExtra("mode",1);
                intent.putExtra("exam",msg.getData().getSerializable("examentity"));
                startActivity(intent);
            }else {
                JiweiApplication.showToast("题库初始化失败，请检查网络设置后重试");
            }
        }
    };

    /**
     * Swapping in the new list and then calling notifyDataSetChanged is enough to refresh, because
     * ListAdapter keeps no copy of its own and reads fenshuEntities directly.
     */
    HttpOnNextListener<List<ExamEntity>> onNextListener = new HttpOnNextListener<List<ExamEntity>>() {
        @Override
        public void onNext(List<ExamEntity> entities) {
            fenshuEntities = entities;
            ((ListAdapter) userexamList.getAdapter()).notifyDataSetChanged();
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_userexam;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // navRightButton and navTitleView come from BaseActivity.
        navRightButton.setVisibility(View.INVISIBLE);
        navTitleView.setText("我的考试");
        // Starts empty, so getCount returns 0 until the request answers.
        fenshuEntities = new ArrayList<>();
        userexamList.setAdapter(new ListAdapter());
        userexamList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                new AlertDialog.Builder(UserExamActivity.this)
                        .setTitle("开始考试")
                        .setMessage("要开始本项考试吗？")
                        .setPositiveButton("开始", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                                // The check uses both the exam id and its md5, so the file is
                                // downloaded whenever ExamDBManager reports no match for that
                                // pair.
                                if (!ExamDBManager.getInstance().isDBExist(fenshuEntities.get(position).getId(),fenshuEntities.get(position).getMd5())){
                                    downloadFile(fenshuEntities.get(position));
                                }else{
                                    enterLearnAndExamActivity(position,1);
                                }

                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                            }
                        })
                        .create()
                        .show();
            }
        });

        // The request is built for the current user's uid; doHttpDeal runs it and passes the
        // result to onNextListener.
        ExamFenshuApi fenshuApi  = new ExamFenshuApi(onNextListener,this);
        fenshuApi.setShowProgress(true);
        fenshuApi.setCancel(false);
        fenshuApi.setUid(UserManager.getUser().getUid());
        fenshuApi.setCache(false);
        fenshuApi.setShowErrorToast(true);

        HttpManager.getInstance().doHttpDeal(fenshuApi);
    }

    /**
     * Fetches entity's database file on a new thread so the network I/O stays off the main thread,
     * then reports success (what 0) or failure (what -1) to downloadHandler.
     */
    private void downloadFile(ExamEntity entity){
        Log.i(">>>>>>>>>>>>>>","启动下载线程");

        if (myProgressDialog == null) {
            myProgressDialog = new MyProgressDialog(this);
        }
        myProgressDialog.show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection conn = null;
                InputStream is = null;
                FileOutputStream fos = null;
                try {
                    String urlpath = entity.getDbfile();
                    // For example, an id of 12 gives getExamCachePath() + "/12.db"; a repeat
                    // download reopens and overwrites that same file.
                    String filepath = JiweiApplication.getExamCachePath() + "/" + entity.getId() +".db";
                    URL url = new URL(urlpath);
                    conn = (HttpURLConnection) url.openConnection();
                    conn.setRequestMethod("GET");
                    conn.setConnectTimeout(10 * 1000);
                    // The body is written to the file only for HTTP 200; any other status fails.
                    if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        is = conn.getInputStream();
                        if (is != null) {
                            File file = new File(filepath);
                            fos = new FileOutputStream(file);

                            // Copies the body in 1 KB chunks until read returns -1 at the end of
                            // the stream.
                            byte[] buffer = new byte[1024];
                            int len;
                            while ((len = is.read(buffer)) != -1) {
                                fos.write(buffer, 0, len);
                            }
                            fos.close();
                            fos.flush();
                        }
                        is.close();
                    } else {
                        throw new IOException("HTTP " + conn.getResponseCode());
                    }
                    ExamDBManager.getInstance().copySDCardDBToFilesystem(new File(filepath));
                    System.out.println("已经下载完成");
                    // sendToTarget delivers the message to downloadHandler on the main thread,
                    // with the entity and path carried in the Bundle.
                    Message msg = downloadHandler.obtainMessage(0);
                    Bundle data = new Bundle();
                    data.putSerializable("examentity",entity);
                    data.putString("filepath",filepath);
                    msg.setData(data);
                    msg.sendToTarget();
                } catch (MalformedURLException e) {
                    // A bad URL from getDbfile is reported the same way as a network or file
                    // failure.
                    downloadHandler.obtainMessage(-1).sendToTarget();
                    e.printStackTrace();
                } catch (IOException e) {
                    downloadHandler.obtainMessage(-1).sendToTarget();
                    e.printStackTrace();
                } finally {
                    // Runs on both paths, so a failure partway through the copy still releases the
                    // streams and the connection.
                    CloseUtils.closeIOQuietly(fos, is);
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
            }
        }).start();
    }

    /**
     * Mode 0 gives the title "在线学习" and any other mode gives "考 试"; this class only calls it with
     * 1.
     */
    private void enterLearnAndExamActivity(int position,int mode){
        Intent intent = new Intent(this, LearnAndExamActivity.class);
        intent.putExtra("title",mode==0?"在线学习":"考 试");
        intent.putExtra("mode",mode);
        intent.putExtra("exam",fenshuEntities.get(position));
        startActivity(intent);
    }

    /**
     * Reads fenshuEntities directly on every call instead of holding its own list.
     */
    class ListAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            return fenshuEntities.size();
        }

        @Override
        public Object getItem(int i) {
            return fenshuEntities.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The row position doubles as the item id.
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // Only new rows are inflated and have their children looked up; a recycled row reuses
            // the ViewHolder stored in its tag.
            if(view == null){
                ViewHolder holder = new ViewHolder();
                view = LayoutInflater.from(UserExamActivity.this).inflate(R.layout.listitem_userexam,null);
                holder.titleView = (TextView)view.findViewById(R.id.listitem_examtiku);
                holder.fenshuView = (TextView)view.findViewById(R.id.listitem_examfenshu);
                holder.fenshuLayout = (LinearLayout)view.findViewById(R.id.listitem_examfenshulayout);
                holder.noneLayout = (LinearLayout)view.findViewById(R.id.listitem_examnone);
                view.setTag(holder);
            }
            ViewHolder holder = (ViewHolder) view.getTag();
            holder.titleView.setText(fenshuEntities.get(i).getTikuname());
            holder.fenshuView.setText(fenshuEntities.get(i).getFenshu());
            // The score text is parsed as a number: a negative value such as "-1" shows
            // noneLayout, while "0" or "85.5" shows the score layout.
            float fenshu = Float.parseFloat(fenshuEntities.get(i).getFenshu());
            if(fenshu >= 0f) {
                holder.fenshuLayout.setVisibility(View.VISIBLE);
                // INVISIBLE keeps the hidden layout's space, so the row's size does not change
                // between the two states.
                holder.noneLayout.setVisibility(View.INVISIBLE);
            }else{
                holder.fenshuLayout.setVisibility(View.INVISIBLE);
                holder.noneLayout.setVisibility(View.VISIBLE);
            }
            return view;
        }
    }

    /**
     * Child views of one row, looked up once and stored as that row's tag.
     */
    class ViewHolder{
        TextView titleView;
        TextView fenshuView;
        LinearLayout fenshuLayout;
        LinearLayout noneLayout;
    }

}
