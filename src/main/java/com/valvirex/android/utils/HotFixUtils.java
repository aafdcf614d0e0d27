/*
 * Entry points that start contact-data update work: running a task on a path, downloading a zip
 * stream through the REST manager, and starting the database insert task. The download subscribes
 * on an IO thread and delivers on the main thread. It reports the numeric status header to an
 * optional status callback first, then hands the body to DownloadContactZipFile only on status 0.
 * Errors report false to the finish callback.
 */
package com.valvirex.android.utils;

import android.content.Context;
import android.log.L;

import com.valvirex.android.business.DatabaseAccessor;
import com.valvirex.android.manager.CustomRestManager;
import com.jalrovik.net.observer.BaseObserver;
import com.jalrovik.net.util.StringUtils;

import java.net.URI;

import okhttp3.Response;

import retrofit2.HttpException;

/**
 * 加载通讯录zip热更新工具类
 */
public class HotFixUtils {

    private final static String TAG = HotFixUtils.class.getSimpleName();

    public interface HotFixTaskCallback {
        void onFinish(boolean isSuccess);
    }

    public interface  ZipCallBack {
        void callBack(int code);
    }

    /**
     * 开始
     */
    public static void StartHotFixTask(String path, final HotFixTaskCallback callback) {
        new DownZipFileTask(callback).execute(path);
    }

    /**
     * This only delegates. callback must be non-null, because the error paths below call it
     * without a check, while statusCallBack may be null.
     */
    public static void StartDownloadContactZipFile(URI uri, final HotFixTaskCallback callback, final ZipCallBack statusCallBack) {
        //请求web服务器下载zip文件
        downloadZipFile(uri, callback, statusCallBack);
    }

    private static void downloadZipFile(URI uri, final HotFixTaskCallback callback, final ZipCallBack statusCallBack) {
        L.i(TAG, "downloadZipFile: contactUrl:" + uri.toString());
        //RxJava方式拉取
        CustomRestManager.getInstance().fetchStream(uri.toString())
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io()).observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Response>(uri.toString()) {
                    @Override
                    public void onNext(Response response, boolean isNetWorkOperation) {
                        // A missing or non-numeric value under "X-JalroVik-Status" leaves status at
                        // 0, which is treated as success below.
                        String jalrovikStatus = response.headers().get("X-JalroVik-Status");
                        int status = 0;
                        try {
                            if (StringUtils.isNotEmpty(jalrovikStatus)) {
                                status = Integer.parseInt(jalrovikStatus);
                            }
                        } catch (NumberFormatException e) {
                            L.e(TAG, e);
                        }
                        // The status is reported before any zip task starts, so a status listener
                        // sees it even when the finish callback is never reached.
                        if (statusCallBack != null){
                            statusCallBack.callBack(status);
                        }

                        L.i(TAG, "savaContactDataToDB statusCode:" + status);

                        //服务器请求下载文件成功。
                        if (0 == status) {
                            // Only status 0 starts DownloadContactZipFile with the response body.
                            // For any other status the finish callback is never called here.
                            // The task reads the body off the main thread; if that fails, false
                            // is reported to the finish callback.
                            new DownloadContactZipFile(callback).execute(response.body());
                            L.i(TAG, "dev 下载完成。。");
                        } else {
                            // The body is not handed on, so closing the response here releases its
                            // connection.
                            response.close();
                        }
                    }

                    @Override
                    public void onException(Throwable e) {
                        L.i(TAG, "exception info :" + e.toString());
                        callback.onFinish(false);
                    }

                    @Override
                    public void onHttpError(HttpException exception, String responseString, boolean isNetWorkOperation) {
                        // The base handling runs first, then failure is reported.
                        super.onHttpError(exception, responseString, isNetWorkOperation);
                        callback.onFinish(false);
                    }
                });
    }

    /**
     * The accessor is the single execute argument, read as params[0] by the task, which reports to
     * callback on the main thread.
     */
    public static void startInsertDataToDb(DatabaseAccessor databaseAccessor, HotFixTaskCallback callback, Context context, long userId){
        new InsertContactDataToDB(callback, context, userId).execute(databaseAccessor);
    }
}
