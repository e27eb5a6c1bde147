// Stands in for the local library module com.wzgiceman.rxretrofitlibrary.retrofit_rx (HttpManager).
package com.wzgiceman.rxretrofitlibrary.retrofit_rx.http;

import android.content.DialogInterface;
import android.widget.Toast;

import com.trello.rxlifecycle.android.ActivityEvent;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.Api.BaseApi;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.Api.BaseResultEntity;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.RxRetrofitApp;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.subscribers.MyProgressDialog;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.utils.CookieDbUtil;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 发起请求: 在 io 线程请求, 解开外层, 在主线程回调 listener; 随 Activity 销毁而取消
 */
public class HttpManager {

    private static HttpManager instance;

    public static synchronized HttpManager getInstance() {
        if (instance == null) {
            instance = new HttpManager();
        }
        return instance;
    }

    public void doHttpDeal(final BaseApi api) {
        final HttpOnNextListener listener = api.getListener();
        final RxAppCompatActivity activity = api.getRxAppCompatActivity();
        // 有效期内的缓存代替网络请求
        if (api.isCache()) {
            String json = CookieDbUtil.getInstance().queryCookie(api.getUrl(), api.getCookieNetWorkTime());
            if (json != null) {
                subscribe(Observable.just(json).observeOn(AndroidSchedulers.mainThread()), activity, new Subscriber<Object>() {
                    @Override
                    public void onNext(Object o) {
                        listener.onCacheNext((String) o);
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.onError(e);
                    }
                });
                return;
            }
        }

        final String[] body = new String[1];
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(api.getConnectionTime(), TimeUnit.SECONDS)
                .readTimeout(api.getConnectionTime(), TimeUnit.SECONDS)
                .writeTimeout(api.getConnectionTime(), TimeUnit.SECONDS);
        if (api.isCache()) {
            builder.addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    Response response = chain.proceed(chain.request());
                    body[0] = response.peekBody(Long.MAX_VALUE).string();
                    return response;
                }
            });
        }
        Retrofit retrofit = new Retrofit.Builder()
                .client(builder.build())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .baseUrl(api.getBaseUrl())
                .build();

        final MyProgressDialog dialog = api.isShowProgress() && activity != null ? new MyProgressDialog(activity) : null;
        Observable observable = api.getObservable(retrofit)
                .subscribeOn(Schedulers.io())
                .map(new Func1<BaseResultEntity, Object>() {
                    @Override
                    public Object call(BaseResultEntity result) {
                        if (result.getStatus() != 1) {
                            throw new RuntimeException(result.getMsg());
                        }
                        if (api.isCache()) {
                            CookieDbUtil.getInstance().saveCookie(api.getUrl(), body[0]);
                        }
                        return result.getData();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());
        final Subscription subscription = subscribe(observable, activity, new Subscriber<Object>() {
            @Override
            public void onNext(Object o) {
                listener.onNext(o);
            }

            @Override
            public void onCompleted() {
                dismiss(dialog);
            }

            @Override
            public void onError(Throwable e) {
                dismiss(dialog);
                if (api.isShowErrorToast() && e.getMessage() != null) {
                    Toast.makeText(RxRetrofitApp.getApplication(), e.getMessage(), Toast.LENGTH_SHORT).show();
                }
                listener.onError(e);
            }
        });
        if (dialog != null) {
            dialog.setCancelable(api.isCancel());
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface d) {
                    subscription.unsubscribe();
                }
            });
            dialog.show();
        }
    }

    private Subscription subscribe(Observable observable, RxAppCompatActivity activity, Subscriber<Object> subscriber) {
        if (activity != null) {
            observable = observable.compose(activity.bindUntilEvent(ActivityEvent.DESTROY));
        }
        return observable.subscribe(subscriber);
    }

    private void dismiss(MyProgressDialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
