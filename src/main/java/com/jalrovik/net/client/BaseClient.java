/*
 * Abstract base for HTTP clients that keeps the application context and declares the
 * service-factory, proxy and raw-call entry points. Every factory method and newCall here return
 * null and setProxy does nothing, so callers get working behaviour only from a subclass.
 * RestClient overrides all of them except createServiceWithHost.
 */
package com.jalrovik.net.client;

import android.content.Context;

import java.net.Proxy;

import okhttp3.Call;
import okhttp3.Request;

public abstract class BaseClient {

    /**
     * Timeouts are in milliseconds: 30 × 1000 = 30 000 ms, or 30 s. RestClient uses them for its
     * shared client and as the fallback when a timeout argument is 0.
     */
    public static final long DEFAULT_CONNECT_TIMEOUT = 30L * 1000;
    public static final long DEFAULT_READ_TIMEOUT = 30L * 1000;
    public static final long DEFAULT_WRITE_TIMEOUT = 30L * 1000;


    private Context context;

    public BaseClient(Context context) {
        // Keeps the application context instead of the caller's, so an Activity passed in is not
        // held alive by the client.
        this.context = context.getApplicationContext();
    }

    public Context getContext() {
        return context;
    }

    /**
     * 设置时间超时-返回创建断言服务
     *
     * @param baseUrl
     * @param <T>
     * @return
     */
    public <T> T createServiceWithTimeouts(String baseUrl, long connectTimeout, long readTimeout, long writeTimeout, Class<T> type) {
        return null;
    }


    /**
     * 创建断言服务
     *
     * @param baseUrl
     * @param <T>
     * @return
     */
    public <T> T createService(String baseUrl, Class<T> type) {
        return null;
    }

    public <T> T createServiceWithHost(String hostName,String baseUrl, int port,Class<T> type) {
        return null;
    }

    /**
     * 设置代理
     *
     * @param proxy
     */
    public void setProxy(Proxy proxy) {

    }
    public Call newCall(Request request){
        return null;
    }
}
