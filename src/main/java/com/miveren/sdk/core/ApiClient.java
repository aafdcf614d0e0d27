/*
 * Acts as the process-wide entry point for REST calls: a lazily created singleton that holds debug
 * and disk-log flags and the default host list. A Builder describes each request and RestExecutor
 * runs it, either on the calling thread or on a pooled worker. From the worker, the result is
 * posted back to the main thread and routed to the callback's success or failure method. Creating
 * the instance registers two log sinks with LogFacade, so that happens once per process.
 */
package com.miveren.sdk.core;

import com.miveren.sdk.core.rest.Builder;
import com.miveren.sdk.core.rest.HttpCallBack;
import com.miveren.sdk.core.rest.RestResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.DiskLogger;
import unnamed.ExecutorType;
import unnamed.LogFacade;
import unnamed.MainThreadHandler;
import unnamed.Priority;
import unnamed.PriorityThread;
import unnamed.RestExecutor;
import unnamed.SdkDebugLogger;
import unnamed.ThreadPoolManager;

public class ApiClient {

    /**
     * volatile makes the double-checked lock in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile ApiClient sApiClient;
    public boolean isDebug = false;
    public boolean isDiskLoger = false;
    public List<String> hosts = new ArrayList<>();

    /**
     * @return 返回ApiClient实例
     */
    public static ApiClient getInstance() {
        if (sApiClient == null) {
            synchronized (ApiClient.class) {
                if (sApiClient == null) {
                    sApiClient = new ApiClient();
                }
            }
        }
        return sApiClient;
    }

    private ApiClient() {
        LogFacade.addLogSink(new SdkDebugLogger());
        LogFacade.addLogSink(new DiskLogger());
    }

    /**
     * 获取版本号
     *
     * @return 版本号
     */
    public String getVersion() {
        return "1.2.1";
    }

    /**
     * 获取hosts
     *
     * @return host地址
     */
    public List<String> getHosts() {
        // Returns the live list, not a copy.
        return hosts;
    }

    public boolean isDebug() {
        return isDebug;
    }

    public boolean isDiskLoger() {
        return isDiskLoger;
    }

    /**
     * 异步请求
     */
    public void requestAsync(final Builder builder, final HttpCallBack callback) {
        // With no callback the request is never executed, not just executed without notification.
        if (callback == null) {
            return;
        }
        ThreadPoolManager.getInstance().execute(new PriorityThread(Priority.NORMAL) {
            @Override
            public void run() {
                final RestResult restResult = RestExecutor.execute(builder);
                // Only the exact code string SUCCESS counts as success. Any other code goes to
                // onFailed with the result's code and message.
                if (restResult.getCode().equals("SUCCESS")) {
                    // Posting both outcomes keeps the callback methods on the main thread, even
                    // though the request ran on a worker.
                    MainThreadHandler.getInstance().post(() -> notifySuccess(callback, restResult));
                } else {
                    MainThreadHandler.getInstance().post(() -> notifyFailed(callback, restResult));
                }
            }
        }, ExecutorType.NORMAL_THREAD);
    }
    
    private static void notifyFailed(HttpCallBack callback, RestResult restResult) {
        callback.onFailed(restResult.getCode(), restResult.getMessage());
    }

    private static void notifySuccess(HttpCallBack callback, RestResult restResult) {
        callback.onSuccess(restResult);
    }
    
    /**
     * 同步请求
     */
    public RestResult requestSync(final Builder builder) {
        // Runs on the calling thread and blocks it until RestExecutor returns.
        return RestExecutor.execute(builder);
    }

    public void setDebug(boolean debug) {
        this.isDebug = debug;
    }

    public void setDiskLoger(boolean diskLoger) {
        this.isDiskLoger = diskLoger;
    }

    /**
     * 初始化默认host
     *
     * @param hosts host地址，必须以http:// 或 https://开始
     * @return 是否初始化成功
     */
    public boolean setHosts(String... hosts) {
        if (hosts == null || hosts.length <= 0) {
            LogFacade.logError("param error, host null");
            return false;
        }
        for (String host : hosts) {
            if (!host.startsWith("http://") && !host.startsWith("https://")) {
                LogFacade.logError("param error, host must start with http:// or https://");
                return false;
            }
        }
        // Copied into a fresh list, so later changes to the caller's array do not reach this
        // client.
        this.hosts = new ArrayList<>();
        this.hosts.addAll(Arrays.asList(hosts));
        return true;
    }

    /**
     * 初始化默认host
     *
     * @param hosts host地址，必须以http:// 或 https://开始
     * @return 是否初始化成功
     */
    public boolean setHosts(List<String> hosts) {
        if (hosts == null || hosts.size() <= 0) {
            LogFacade.logError("param error, host null");
            return false;
        }
        for (String host : hosts) {
            if (!host.startsWith("http://") && !host.startsWith("https://")) {
                LogFacade.logError("param error, host must start with http:// or https://");
                return false;
            }
        }
        // Unlike the varargs overload, this keeps the caller's list object itself, so the caller's
        // later edits to that list change the hosts used here.
        this.hosts = hosts;
        return true;
    }
}
