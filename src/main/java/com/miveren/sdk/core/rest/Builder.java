/*
 * Describes one REST request through a fluent API: URL, method, headers, body parameters or
 * object, files, result type, timeouts, encryption method and optional per-request hosts. A new
 * builder starts with JSON content headers and header maps derived from the device. Each setter
 * checks its input, logs through LogFacade on bad input, keeps the previous value and returns the
 * same builder for chaining. ApiClient hands the finished builder to RestExecutor. copy()
 * duplicates the scalar settings but shares the collections with the original.
 */
package com.miveren.sdk.core.rest;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.DeviceInfo;
import unnamed.LogFacade;
import unnamed.TimeoutConfig;

public class Builder {
    /**
     * Holds the application context whenever the builder was created through with().
     */
    public Context ctx;
    // 请求地址
    public String url = "";
    // 请求方法
    public RestMethod method = RestMethod.POST;
    // 请求头参数-运行时收集
    public Map<String, Object> paramHeadersRuntime;
    // 请求头参数-客户端配置
    public Map<String, Object> paramHeadersClient;
    // 请求参数
    public Map<String, Object> paramsMap;
    // 参数对象
    public Object paramsObj;
    // 请求文件
    public Map<String, File> files;
    // 请求头
    public Map<String, String> header;
    // 结果类class
    public Class resultClass = String.class;
    // 读取超时
    public int readTimeOut = TimeoutConfig.readTimeout;
    // 连接超时
    public int connectTimeOut = TimeoutConfig.connectTimeout;
    // 单独指定该请求的加密方式
    public PlatformEncryptMethod encryptMethod = PlatformEncryptMethod.AES128;
    // 单独指定该请求的hosts
    public List<String> hosts;

    /**
     * Private, so instances come only from with() or copy(). The two JSON headers are put before
     * any header() call, so header() can replace them by using the same key.
     */
    private Builder(Context context) {
        this.ctx = context;
        this.paramsMap = new HashMap<>();
        this.files = new HashMap<>();
        this.header = new HashMap<>();
        this.header.put("Content-Type", "application/json");
        this.header.put("Accept", "application/json");
        // Both header parameter maps start from what DeviceInfo returns. paramHeaderRuntime and
        // paramHeaderClient add entries to these same maps.
        this.paramHeadersRuntime = DeviceInfo.getWifiHeader(context);
        this.paramHeadersClient = DeviceInfo.getClientHeaders(context);
    }

    public static Builder with(Context context) {
        return new Builder(context.getApplicationContext());
    }

    public Builder encryptMethod(PlatformEncryptMethod encryptMethod) {
        if (encryptMethod != null) {
            this.encryptMethod = encryptMethod;
        } else {
            LogFacade.logError("param error, encryptMethod null");
        }
        return this;
    }

    /**
     * A null or empty URL is logged and ignored, keeping the previous URL, which starts as an
     * empty string.
     */
    public Builder url(String url) {
        if (!TextUtils.isEmpty(url)) {
            this.url = url;
        } else {
            LogFacade.logError("param error, url null");
        }
        return this;
    }

    public Builder method(RestMethod method) {
        if (method != null) {
            this.method = method;
        } else {
            LogFacade.logError("param error, method null");
        }
        return this;
    }

    /**
     * Empty keys and null values are rejected. A repeated key overwrites the earlier value.
     */
    public Builder paramHeaderRuntime(String key, Object paramValue) {
        if (!TextUtils.isEmpty(key) && paramValue != null) {
            this.paramHeadersRuntime.put(key, paramValue);
        } else {
            LogFacade.logError("param error, param null");
        }
        return this;
    }

    public Builder paramHeaderClient(String key, Object paramValue) {
        if (!TextUtils.isEmpty(key) && paramValue != null) {
            this.paramHeadersClient.put(key, paramValue);
        } else {
            LogFacade.logError("param error, param null");
        }
        return this;
    }

    public Builder param(String key, Object paramValue) {
        if (!TextUtils.isEmpty(key) && paramValue != null) {
            this.paramsMap.put(key, paramValue);
        } else {
            LogFacade.logError("param error, param null");
        }
        return this;
    }

    /**
     * Not checked, so passing null clears a previously set object.
     */
    public Builder param(Object paramObj) {
        this.paramsObj = paramObj;
        return this;
    }

    public Builder file(String fileKey, String filePath) {
        if (TextUtils.isEmpty(fileKey) || TextUtils.isEmpty(filePath)) {
            LogFacade.logError("param error, param null");
            return this;
        }
        // Delegating means the existence check below also applies to paths. A missing file is
        // logged and not added.
        return file(fileKey, new File(filePath));
    }

    public Builder file(String fileKey, File file) {
        if (TextUtils.isEmpty(fileKey) || file == null || !file.exists()) {
            LogFacade.logError("param error, file param null");
        } else {
            this.files.put(fileKey, file);
        }
        return this;
    }

    /**
     * Empty values are rejected, so a default header can only be replaced, never removed, through
     * this method.
     */
    public Builder header(String key, String value) {
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
            LogFacade.logError("param error, header param null");
        } else {
            this.header.put(key, value);
        }
        return this;
    }

    /**
     * Not checked; null is stored as given.
     */
    public Builder resultClass(Class resultClass) {
        this.resultClass = resultClass;
        return this;
    }

    /**
     * Zero and negative values are logged and ignored, keeping the TimeoutConfig default or the
     * last valid value.
     */
    public Builder readTimeOut(int readTimeOut) {
        if (readTimeOut > 0) {
            this.readTimeOut = readTimeOut;
        } else {
            LogFacade.logError("readTimeOut is not valid");
        }
        return this;
    }

    public Builder connectTimeOut(int connectTimeOut) {
        if (connectTimeOut > 0) {
            this.connectTimeOut = connectTimeOut;
        } else {
            LogFacade.logError("connectTimeOut is not valid");
        }
        return this;
    }

    /**
     * @param hosts host地址，必须以http:// 或 https://开始
     * @return Builder
     */
    public Builder hosts(String... hosts) {
        if (hosts == null) {
            LogFacade.logError("param error, host null");
            return this;
        }
        for (String host : hosts) {
            if (!host.startsWith("http://") && !host.startsWith("https://")) {
                LogFacade.logError("param error, host must start with http:// or https://");
                return this;
            }
        }
        this.hosts = new ArrayList<>();
        this.hosts.addAll(Arrays.asList(hosts));
        return this;
    }

    /**
     * @param hosts host地址，必须以http:// 或 https://开始
     * @return Builder
     */
    public Builder hosts(List<String> hosts) {
        if (hosts == null) {
            LogFacade.logError("param error, host null");
            return this;
        }
        for (String host : hosts) {
            if (!host.startsWith("http://") && !host.startsWith("https://")) {
                LogFacade.logError("param error, host must start with http:// or https://");
                return this;
            }
        }
        // Copied so that later edits to the caller's list do not affect this request.
        this.hosts = new ArrayList<>();
        this.hosts.addAll(hosts);
        return this;
    }

    /**
     * Only scalar fields are truly duplicated. The header, parameter and file maps, paramsObj and
     * the hosts list are shared references. For example, calling copy() and then copy.param("a",
     * 1) also puts "a" into the original's paramsMap. hosts() replaces the list rather than
     * changing it, so the host settings stay independent.
     */
    public Builder copy() {
        // The assignments below discard the fresh maps and DeviceInfo results that this
        // constructor call creates.
        Builder newBuilder = new Builder(this.ctx);
        newBuilder.url = this.url;
        newBuilder.method = this.method;
        newBuilder.header = this.header;
        newBuilder.readTimeOut = this.readTimeOut;
        newBuilder.connectTimeOut = this.connectTimeOut;
        newBuilder.paramHeadersRuntime = this.paramHeadersRuntime;
        newBuilder.paramHeadersClient = this.paramHeadersClient;
        newBuilder.paramsMap = this.paramsMap;
        newBuilder.paramsObj = this.paramsObj;
        newBuilder.files = this.files;
        newBuilder.encryptMethod = this.encryptMethod;
        newBuilder.hosts = this.hosts;
        newBuilder.resultClass = this.resultClass;
        return newBuilder;
    }
}
