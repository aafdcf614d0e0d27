package com.jalrovik.net.client.download;

import android.log.L;

import io.reactivex.rxjava3.core.g0;

import java.util.concurrent.TimeUnit;

import net.security.ssl.SslManager;

import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;
import retrofit2.x.a.a;

/**
 * Each instance builds its own OkHttp client and Retrofit, and the fileUrl given to download may
 * be absolute.
 */
public class DownloadClient {

    private DownloadService service;

    public DownloadClient(final String url, final DownloadProgressListener listener) {
        // BASIC logging covers request and response lines only, so the logger never reads streamed
        // bodies.
        HttpLoggingInterceptor.Logger logger = (message) -> L.i("RestApi", message);

        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor(logger);
        interceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
        OkHttpClient.Builder httpClientBuilder = new OkHttpClient.Builder()
                .d(30L, TimeUnit.SECONDS)
                .b(30, TimeUnit.SECONDS)
                .e(30, TimeUnit.SECONDS)
                .b((chain) -> {
                    // Without a listener the response passes through unwrapped.
                    if (listener == null) {
                        return chain.proceed(chain.c());
                    }

                    Response originalResponse = chain.proceed(chain.c());
                    // Wraps the body so every read reports progress. The listener runs on
                    // whichever thread reads the stream.
                    return originalResponse.t().body(
                            new ProgressResponseBody(originalResponse.a(), listener)).a();
                })
                .b(interceptor);

        // Every branch uses the same hostname verifier. Only client authentication changes the
        // socket factory.
        if (SslManager.getInstance().isClientAuthEnabled()) {
            httpClientBuilder.a(SslManager.getInstance().getHostnameVerifier());
            httpClientBuilder.a(SslManager.getInstance().getClientAuthSocketFactory());
        } else if (SslManager.getInstance().isServerAuthEnabled()) {
            httpClientBuilder.a(SslManager.getInstance().getHostnameVerifier());
            httpClientBuilder.a(SslManager.getInstance().getDefaultSocketFactory());
        } else {
            httpClientBuilder.a(SslManager.getInstance().getHostnameVerifier());
            httpClientBuilder.a(SslManager.getInstance().getDefaultSocketFactory());
        }

        Retrofit retrofit = new Retrofit.Builder().addCallAdapterFactory(RxJava3CallAdapterFactory.a())
                .a(a.a())
                .a(httpClientBuilder.a())
                .baseUrl(url)
                .a();

        service = retrofit.create(DownloadService.class);
    }

    public g0<ResponseBody> download(String fileUrl) {
        return service.download(fileUrl);
    }
}
