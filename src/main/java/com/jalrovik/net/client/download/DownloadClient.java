/*
 * Builds a Retrofit download service on its own OkHttp client, independent of RestClient's
 * interceptors. The client has 30 s timeouts, the same SslManager choice of socket factory as
 * RestClient, and basic logging. A network interceptor wraps each response body so that reading it
 * reports progress. download issues a streamed GET, so the listener fires as the caller reads the
 * body rather than once at the end.
 */
package com.jalrovik.net.client.download;

import android.log.L;

import io.reactivex.rxjava3.core.Observable;

import java.util.concurrent.TimeUnit;

import net.security.ssl.SslManager;

import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class DownloadClient {

    private DownloadService service;

    public DownloadClient(final String url, final DownloadProgressListener listener) {
        HttpLoggingInterceptor.Logger logger = (message) -> L.i("RestApi", message);

        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor(logger);
        // BASIC logs only the request and response lines, never bodies, so logging does not
        // consume a streamed download.
        interceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
        OkHttpClient.Builder httpClientBuilder = new OkHttpClient.Builder()
                .readTimeout(30L, TimeUnit.SECONDS)
                .connectTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .addNetworkInterceptor((chain) -> {
                    // A null listener means responses pass through unwrapped and no progress is
                    // reported.
                    if (listener == null) {
                        return chain.proceed(chain.request());
                    }

                    // This interceptor is added before the logger, so it is the outer one and
                    // wraps the body after the logger has passed the response back.
                    Response originalResponse = chain.proceed(chain.request());
                    return originalResponse.newBuilder().body(
                            new ProgressResponseBody(originalResponse.body(), listener)).build();
                })
                .addNetworkInterceptor(interceptor);

        // The socket factory is chosen exactly as in RestClient: the client-auth factory when
        // client authentication is enabled, otherwise the default factory.
        if (SslManager.getInstance().isClientAuthEnabled()) {
            httpClientBuilder.hostnameVerifier(SslManager.getInstance().getHostnameVerifier());
            httpClientBuilder.sslSocketFactory(SslManager.getInstance().getClientAuthSocketFactory(), SslManager.getInstance().getTrustManager());
        } else if (SslManager.getInstance().isServerAuthEnabled()) {
            httpClientBuilder.hostnameVerifier(SslManager.getInstance().getHostnameVerifier());
            httpClientBuilder.sslSocketFactory(SslManager.getInstance().getDefaultSocketFactory(), SslManager.getInstance().getTrustManager());
        } else {
            httpClientBuilder.hostnameVerifier(SslManager.getInstance().getHostnameVerifier());
            httpClientBuilder.sslSocketFactory(SslManager.getInstance().getDefaultSocketFactory(), SslManager.getInstance().getTrustManager());
        }

        // Retrofit throws if url is not a valid base URL ending in "/".
        Retrofit retrofit = new Retrofit.Builder().addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .client(httpClientBuilder.build())
                .baseUrl(url)
                .build();

        service = retrofit.create(DownloadService.class);
    }

    public Observable<ResponseBody> download(String fileUrl) {
        return service.download(fileUrl);
    }
}
