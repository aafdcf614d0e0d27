/*
 * Builds the OkHttp client behind the Retrofit services. The constructor initialises SslManager,
 * then assembles one shared client. Its application interceptors run the caller's interceptors
 * first, then header, host and signing, with a masking body logger as the network interceptor.
 * createService and newCall use that shared client and setProxy replaces it.
 * createServiceWithTimeouts instead builds a separate client on each call that reuses the same
 * masking logger.
 */
package com.jalrovik.net.client;

import android.content.Context;
import android.log.L;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.jalrovik.net.converter.gson.CustomGsonConverterFactory;

import java.net.Proxy;
import java.util.List;
import java.util.concurrent.TimeUnit;

import net.security.ssl.SslManager;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;

public class RestClient extends BaseClient {

    /**
     * Null means none. OkHttp copies the list into the client when it is built, so later changes
     * to this list have no effect.
     */
    private List<Interceptor> interceptors;
    private OkHttpClient okHttpClient;
    /**
     * Set by buildHttpClient during construction and reused by buildHttpClientWithTimeouts, so
     * per-call clients mask their logs the same way.
     */
    private CommonHttpLoggingInterceptor.Logger maskingLogger;
    private static String userAgent;

    public RestClient(Context context) {
        this(context, null);
    }
    /**
     * Must be called before a RestClient is constructed: buildHttpClient hands the current value
     * to HeaderInterceptor, and later changes don't reach clients already built.
     */
    public static void setUserAgent(String userAgent){
        RestClient.userAgent = userAgent;
    }
    private OkHttpClient buildHttpClient() {
        // Messages of 1 048 576 characters or more (1 × 1024 × 1024) are dropped entirely. Shorter
        // ones are masked before being logged under the RestApi tag.
        CommonHttpLoggingInterceptor.Logger logger = (message) -> {
            //打印日志时如果内容超过1M，那么就丢弃这段日志
            if (message.length() < 1 * 1024 * 1024) {
                //屏蔽日志中的敏感内容
                String double_star = "**";
                int start, end;
                int securityKeyLength = 43;
                int md5Length = 44;
                // Masks the 43 characters after the first "securityKey=" only when at least one
                // more character follows them. For example, with the key at index 0, start is 12
                // and end is 55, so the message must be longer than 55. String.replace then masks
                // every occurrence of that text, not just this one.
                if (message.contains("securityKey=")) {
                    start = message.indexOf("securityKey=") + "securityKey=".length();
                    end = start + securityKeyLength;
                    if (start < message.length() && end < message.length()) {
                        message = message.replace(message.substring(start, end), "******");
                    }
                }
                // Applies the same masking to the 44 characters after the first "sign=".
                if (message.contains("sign=")) {
                    start = message.indexOf("sign=") + "sign=".length();
                    end = start + md5Length;
                    if (start < message.length() && end < message.length()) {
                        message = message.replace(message.substring(start, end), "******");
                    }
                }
                if (message.contains("sign=")) {
                    start = message.indexOf("sign=") + "sign=".length();
                    end = start + md5Length;
                    if (start < message.length() && end < message.length()) {
                        message = message.replace(message.substring(start, end), "******");
                    }
                }

                // A quoted six-digit string such as "123456" becomes "******".
                message = message.replaceAll("\"\\d{6}\"", "\"" + "******" + "\"");
                // Any "**" directly followed by six digits becomes "**passwd".
                message = message.replaceAll("\\*\\*\\d{6}", double_star + "passwd");
                // The lookbehind and lookahead keep the quotes around a JSON password value and
                // replace only the text between them.
                message = message.replaceAll("(?<=\"password\":\").*?(?=\")", "******");

                L.i("RestApi", message);
            }
        };

        maskingLogger = logger;
        CommonHttpLoggingInterceptor interceptor = new CommonHttpLoggingInterceptor(logger);
        interceptor.setLevel(CommonHttpLoggingInterceptor.Level.BODY);
        interceptor.setRequestLogLimit(2 * 1000);
        interceptor.setResponseLogLimit(2 * 1000);
        // All three timeouts are in milliseconds, so each one is 30 s.
        OkHttpClient.Builder builder = new OkHttpClient.Builder().connectTimeout(DEFAULT_CONNECT_TIMEOUT, TimeUnit.MILLISECONDS)
                .writeTimeout(DEFAULT_WRITE_TIMEOUT, TimeUnit.MILLISECONDS)
                .readTimeout(DEFAULT_READ_TIMEOUT, TimeUnit.MILLISECONDS);
        // Only the client-authentication case uses a different socket factory. The server-auth
        // branch and the fallback branch set the same verifier, default factory and trust manager.
        if (SslManager.getInstance().isClientAuthEnabled()) {
            builder.hostnameVerifier(SslManager.getInstance().getHostnameVerifier());
            builder.sslSocketFactory(SslManager.getInstance().getClientAuthSocketFactory(), SslManager.getInstance().getTrustManager());
        } else if (SslManager.getInstance().isServerAuthEnabled()) {
            builder.hostnameVerifier(SslManager.getInstance().getHostnameVerifier());
            builder.sslSocketFactory(SslManager.getInstance().getDefaultSocketFactory(), SslManager.getInstance().getTrustManager());
        } else {
            builder.hostnameVerifier(SslManager.getInstance().getHostnameVerifier());
            builder.sslSocketFactory(SslManager.getInstance().getDefaultSocketFactory(), SslManager.getInstance().getTrustManager());
        }

        //添加用户自定义的拦截器
        if (interceptors != null) {
            // Caller interceptors come first, so they see each request before the header, host and
            // sign interceptors change it.
            for (Interceptor interceptor2 : interceptors) {
                builder.addInterceptor(interceptor2);
            }
        }

        // OkHttp runs application interceptors in the order they were added. The host and path are
        // therefore rewritten before signing, and the signature covers the final URL. The logger
        // is a network interceptor, so it records the request after signing, as it goes out.
        return builder.addInterceptor(new HeaderInterceptor(userAgent))
                .addInterceptor(new HostInterceptor())
                .addInterceptor(new SignInterceptor())
                .addNetworkInterceptor(interceptor)
                .build();
    }

    /**
     * 指定添加的拦截器
     *
     * @param context
     * @param interceptors
     */
    public RestClient(Context context, List<Interceptor> interceptors) {
        super(context);
        // SslManager is initialised before buildHttpClient asks it for socket factories, so this
        // order must stay. It receives the caller's context, not the application one.
        SslManager.getInstance().init(context);
        this.interceptors = interceptors;
        okHttpClient = buildHttpClient();
    }

    @Override
    public void setProxy(Proxy proxy) {
        // Idle connections are evicted from the pool, which the rebuilt client shares through
        // newBuilder. Services created earlier keep the client they were built with, so only later
        // createService and newCall calls use the proxy.
        okHttpClient.connectionPool().evictAll();

        okHttpClient = okHttpClient.newBuilder().proxy(proxy).build();
    }

    private Retrofit createRetrofit(String baseUrl, OkHttpClient httpClient) {
        Gson gson = new GsonBuilder().setLenient().create();

        return new Retrofit.Builder().addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                .addConverterFactory(CustomGsonConverterFactory.create(gson))
                .baseUrl(baseUrl)
                .client(httpClient)
                .build();
    }

    private Retrofit createRetrofitFromUrl(HttpUrl url, OkHttpClient httpClient) {
        // Lenient Gson tolerates loosely formed JSON, and a new instance is built for each
        // service. Retrofit rejects a base URL whose path does not end in "/".
        Gson gson = new GsonBuilder().setLenient().create();

        return new Retrofit.Builder().addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                .addConverterFactory(CustomGsonConverterFactory.create(gson))
                .baseUrl(url)
                .client(httpClient)
                .build();
    }

    @Override
    public <T> T createService(String baseUrl, Class<T> serviceClass) {
        // HttpUrl.parse returns null for anything that isn't a valid http or https URL. Logging
        // happens before the check, so a rejected URL is still logged with httpUrl shown as null.
        HttpUrl httpUrl = HttpUrl.parse(baseUrl);
        L.i("request:baseUrl:" + baseUrl + "   \nhttpUrl:" + httpUrl);
        if (httpUrl == null) {
            throw new IllegalArgumentException("baseUrl 参数不合法:" + baseUrl);
        }
        // Services created here share okHttpClient, so they get every interceptor and any proxy
        // set before this call.
        return createRetrofitFromUrl(httpUrl, okHttpClient)
                .create(serviceClass);
    }

    /**
     * 创建具有自定义超时时间的Service
     *
     * @param baseUrl        请求的url地址
     * @param connectTimeout 设置请求超时时长，单位毫秒，0代表使用{@link BaseClient#DEFAULT_CONNECT_TIMEOUT}
     * @param readTimeout    设置读取数据超时时长，单位毫秒，0代表使用{@link BaseClient#DEFAULT_READ_TIMEOUT}
     * @param writeTimeout   设置写数据超时时长，单位毫秒，0代表使用{@link BaseClient#DEFAULT_WRITE_TIMEOUT}
     * @param serviceClass
     * @param <T>
     * @return
     */
    @Override
    public <T> T createServiceWithTimeouts(String baseUrl, long connectTimeout, long readTimeout, long writeTimeout, Class<T> serviceClass) {
        HttpUrl httpUrl = HttpUrl.parse(baseUrl);
        if (httpUrl == null) {
            throw new IllegalArgumentException("baseUrl 参数不合法:" + baseUrl);
        }
        // The per-call client carries only the masking logger. It has no caller, header, host or
        // sign interceptors and no proxy, so its requests go to baseUrl unchanged and unsigned.
        return createRetrofitFromUrl(httpUrl, buildHttpClientWithTimeouts(connectTimeout, readTimeout, writeTimeout))
                .create(serviceClass);
    }

    private OkHttpClient buildHttpClientWithTimeouts(long connectTimeout, long readTimeout, long writeTimeout) {
        CommonHttpLoggingInterceptor interceptor = new CommonHttpLoggingInterceptor(maskingLogger);
        interceptor.setLevel(CommonHttpLoggingInterceptor.Level.BODY);
        interceptor.setRequestLogLimit(2 * 1000);
        interceptor.setResponseLogLimit(2 * 1000);
        // A timeout of 0 falls back to the 30 000 ms default, so no call can ask for OkHttp's "no
        // timeout". For example, (0, 5000, 0) gives 30 s connect, 5 s read and 30 s write.
        OkHttpClient.Builder builder = new OkHttpClient.Builder().connectTimeout(connectTimeout == 0 ? DEFAULT_CONNECT_TIMEOUT : connectTimeout, TimeUnit.MILLISECONDS)
                .writeTimeout(writeTimeout == 0 ? DEFAULT_WRITE_TIMEOUT : writeTimeout, TimeUnit.MILLISECONDS)
                .readTimeout(readTimeout == 0 ? DEFAULT_READ_TIMEOUT : readTimeout, TimeUnit.MILLISECONDS);
        if (SslManager.getInstance().isClientAuthEnabled()) {
            builder.hostnameVerifier(SslManager.getInstance().getHostnameVerifier());
            builder.sslSocketFactory(SslManager.getInstance().getClientAuthSocketFactory(), SslManager.getInstance().getTrustManager());
        } else if (SslManager.getInstance().isServerAuthEnabled()) {
            builder.hostnameVerifier(SslManager.getInstance().getHostnameVerifier());
            builder.sslSocketFactory(SslManager.getInstance().getDefaultSocketFactory(), SslManager.getInstance().getTrustManager());
        } else {
            builder.hostnameVerifier(SslManager.getInstance().getHostnameVerifier());
            builder.sslSocketFactory(SslManager.getInstance().getDefaultSocketFactory(), SslManager.getInstance().getTrustManager());
        }
        return builder.addNetworkInterceptor(interceptor)
                .build();
    }

    @Override
    public Call newCall(Request request){
        // Raw requests pass through the same interceptors, so HostInterceptor rewrites their path
        // and SignInterceptor signs them.
        return okHttpClient.newCall(request);
    }
}
