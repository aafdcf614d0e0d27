/*
 * Wraps one shared OkHttp client so callers get each HTTP verb as an RxJava Observable<Response>,
 * plus a download that streams a GET body into a new file. Every verb method first checks that the
 * prebuilt Request carries the matching method string. It then creates the Call at once but runs
 * the blocking execute only on subscription, on the IO scheduler. Overloads that take three
 * timeouts build a separate client for that one call through the same factory, so they log the
 * same way. The download path closes the response itself and hands it back as the result.
 */
package com.jalrovik.net.manager;

import android.log.L;

import com.jalrovik.net.exception.DownloadEmptyFileException;
import com.jalrovik.net.exception.DuplicatedDownloadException;

import io.reactivex.rxjava3.core.Observable;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

public class GeneralHttpManager {
    private static final String TAG = "GeneralHttpManager";

    /**
     * Used for connect, read and write alike, so the shared client waits up to 15 seconds for each
     * phase.
     */
    private static final long DEFAULT_TIMEOUT_MS = 15000L;
    private static final String METHOD_GET = "GET";
    private static final String METHOD_POST = "POST";
    private static final String METHOD_PUT = "PUT";
    private static final String METHOD_DELETE = "DELETE";
    private static final String METHOD_HEAD = "HEAD";
    private static final String METHOD_PATCH = "PATCH";

    /**
     * Holder idiom: INSTANCE is built when this nested class is first initialized, on the first
     * getInstance call, and JVM class initialization makes that happen once even with concurrent
     * callers.
     */
    private static class InstanceHolder {

        private static final GeneralHttpManager INSTANCE = new GeneralHttpManager();
    }

    public static GeneralHttpManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Assigned only in the constructor; every verb method without timeout arguments, and download,
     * sends through it.
     */
    private OkHttpClient client;
    private GeneralHttpManager() {
        client = createClient(DEFAULT_TIMEOUT_MS, DEFAULT_TIMEOUT_MS, DEFAULT_TIMEOUT_MS);
    }

    /**
     * Logs full headers and bodies through a network interceptor rather than an application
     * interceptor; all three timeouts are in milliseconds.
     */
    private OkHttpClient createClient(long connectTimeoutMills, long readTimeoutMills, long writeTimeoutMills) {
        // 过大的日志内容（1MB 及以上）不输出
        HttpLoggingInterceptor.Logger listener = message -> {
            // The limit counts UTF-16 chars, not bytes: 1024*1024 is 1,048,576, so a message of
            // 1,048,575 chars is logged and one of 1,048,576 is dropped.
            if (message.length() < 1024*1024) {
                L.i("RestApi", message);
            }
        };
        final HttpLoggingInterceptor logInterceptor = new HttpLoggingInterceptor(listener);
        logInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        return new OkHttpClient.Builder()
                .connectTimeout(connectTimeoutMills, TimeUnit.MILLISECONDS)
                .readTimeout(readTimeoutMills, TimeUnit.MILLISECONDS)
                .writeTimeout(writeTimeoutMills, TimeUnit.MILLISECONDS)
                .addNetworkInterceptor(logInterceptor).build();
    }


    /**
     * Exact, case-sensitive match against the upper-case constants; e.g. a POST request passed to
     * get throws "request method is not get, method:POST". It runs when the verb method is called,
     * before any Observable exists, so the error reaches the caller directly rather than through
     * onError.
     */
    private void checkExpectMethod(Request request, String expectedMethod) {
        if (!expectedMethod.equals(request.method())) {
            throw new IllegalArgumentException(
                    "request method is not " + expectedMethod.toLowerCase() + ", method:" + request.method());
        }
    }

    public Observable<Response> get(Request request) {
        checkExpectMethod(request, METHOD_GET);
        // newCall runs now and execute runs at subscription on an IO thread; the same Call is
        // emitted on every subscription and OkHttp executes a Call only once, so each returned
        // Observable should be subscribed a single time.
        return Observable.just(client.newCall(request)).subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io()).map(Call::execute);
    }

    public Observable<Response> head(Request request) {
        checkExpectMethod(request, METHOD_HEAD);
        return Observable.just(client.newCall(request)).subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io()).map(Call::execute);
    }

    public Observable<Response> post(Request request) {
        checkExpectMethod(request, METHOD_POST);
        return Observable.just(client.newCall(request)).subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io()).map(Call::execute);
    }

    public Observable<Response> put(Request request) {
        checkExpectMethod(request, METHOD_PUT);
        return Observable.just(client.newCall(request)).subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io()).map(Call::execute);
    }

    public Observable<Response> patch(Request request) {
        checkExpectMethod(request, METHOD_PATCH);
        return Observable.just(client.newCall(request)).subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io()).map(Call::execute);
    }

    /**
     * Same as get(Request) but through a client built here with these three millisecond timeouts
     * and used only for this call.
     */
    public Observable<Response> get(Request request, long connectTimeoutMills, long readTimeoutMills,
                                    long writeTimeoutMills) {
        checkExpectMethod(request, METHOD_GET);
        return Observable.just(createClient(connectTimeoutMills, readTimeoutMills, writeTimeoutMills).newCall(request))
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io()).map(Call::execute);
    }

    public Observable<Response> head(Request request, long connectTimeoutMills, long readTimeoutMills, long writeTimeoutMills) {
        checkExpectMethod(request, METHOD_HEAD);
        return Observable.just(createClient(connectTimeoutMills, readTimeoutMills, writeTimeoutMills).newCall(request))
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io()).map(Call::execute);
    }

    public Observable<Response> patch(Request request, long connectTimeoutMills, long readTimeoutMills,
                                      long writeTimeoutMills) {
        checkExpectMethod(request, METHOD_PATCH);
        return Observable.just(createClient(connectTimeoutMills, readTimeoutMills, writeTimeoutMills).newCall(request))
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io()).map(Call::execute);
    }

    public Observable<Response> post(Request request, long connectTimeoutMills, long readTimeoutMills,
                                     long writeTimeoutMills) {
        checkExpectMethod(request, METHOD_POST);
        return Observable.just(createClient(connectTimeoutMills, readTimeoutMills, writeTimeoutMills).newCall(request))
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io()).map(Call::execute);
    }

    public Observable<Response> put(Request request, long connectTimeoutMills, long readTimeoutMills,
                                    long writeTimeoutMills) {
        checkExpectMethod(request, METHOD_PUT);
        return Observable.just(createClient(connectTimeoutMills, readTimeoutMills, writeTimeoutMills).newCall(request))
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io()).map(Call::execute);
    }

    public Observable<Response> delete(Request request) {
        checkExpectMethod(request, METHOD_DELETE);
        return Observable.just(client.newCall(request)).subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io()).map(Call::execute);
    }

    public Observable<Response> delete(Request request, long connectTimeoutMills, long readTimeoutMills,
                                       long writeTimeoutMills) {
        checkExpectMethod(request, METHOD_DELETE);
        return Observable.just(createClient(connectTimeoutMills, readTimeoutMills, writeTimeoutMills).newCall(request))
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io()).map(Call::execute);
    }

    /**
     * 执行文件下载请求
     *
     * @param url 文件的url
     * @param fileFullPath 存储下载文件的完整文件路径（包括目录和文件名）
     * @return 下载请求的执行结果
     */
    public Observable<Response> download(String url, String fileFullPath) {
        // Always a plain GET built from the url alone, with no extra headers.
        final Request request = new Request.Builder().url(url).get().build();
        // No subscribeOn here, so the blocking execute and the file writing run on the subscribing
        // thread unless the caller adds a scheduler.
        return Observable
                .just(client.newCall(request))
                .map(Call::execute)
                .map(resp -> {
                    InputStream inputStream = null;
                    OutputStream outputStream = null;
                    try {
                        // A non-success status writes nothing; the response is still closed and
                        // returned, so its status code is how callers tell the outcomes apart.
                        if (resp.isSuccessful()) {
                            File targetFile = new File(fileFullPath);
                            File parentFile = targetFile.getParentFile();
                            // For a bare file name with no directory part, getParentFile returns
                            // null. The NullPointerException that follows is caught below, logged
                            // and passed on as an error.
                            parentFile.mkdirs();
                            // createNewFile returns false when the file already exists, so a path
                            // already holding a file is reported as a duplicate instead of being
                            // overwritten.
                            if (!targetFile.createNewFile()) {
                                throw new DuplicatedDownloadException();
                            }

                            // This stream reads the response body, which resp.close in the finally
                            // block releases.
                            inputStream = new BufferedInputStream(resp.body().byteStream());
                            outputStream = new BufferedOutputStream(
                                    new FileOutputStream(targetFile));
                            byte[] buffer = new byte[1024];
                            int totalLength = 0;
                            int readLen;
                            // read returns -1 only at end of stream; each pass copies up to 1024
                            // bytes, so a 2,500-byte body might arrive as 1024 + 1024 + 452,
                            // leaving totalLength at 2,500.
                            while ((readLen = inputStream.read(buffer)) > -1) {
                                outputStream.write(buffer, 0, readLen);
                                totalLength += readLen;
                            }
                            // A successful response with no body bytes is treated as an error,
                            // after the file has already been created.
                            if (totalLength == 0) {
                                throw new DownloadEmptyFileException();
                            }
                            outputStream.flush();
                        }
                    } catch (NullPointerException | IOException e) {
                        L.e(TAG, e);
                        throw e;
                    } finally {
                        // The nested finally makes resp.close run even when closing the output
                        // stream throws.
                        try {
                            if (outputStream != null) {
                                outputStream.close();
                            }
                        } finally {
                            // Closes the body for every outcome; callers only read the status.
                            resp.close();
                        }
                    }
                    return resp;
                });

    }
}
