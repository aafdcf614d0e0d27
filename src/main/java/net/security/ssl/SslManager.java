/*
 * Thin facade over XY509TrustManager that hands REST clients a socket factory, a hostname verifier
 * and a trust manager. Every getter reads the switches again on each call, so a client should take
 * its socket factory and trust manager in the same setup step. init(Context) must run first to
 * load the bundled certificates, or the client-auth factory stays null.
 */
package net.security.ssl;

import android.content.Context;

import java.security.KeyStore;
import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import io.jalrovik.rtc.internal.manager.XY509TrustManager;

/**
 * TLS settings of the REST clients, taken from {@link XY509TrustManager}: the bundled certificates
 * (loaded by init), the certificate whitelist, and the verify switches.
 */
public class SslManager {

    /**
     * Holder class: the instance is created on the first getInstance() call, and class loading
     * makes that creation thread-safe without locks.
     */
    private static class Holder {
        private static final SslManager instance = new SslManager();
    }

    public static SslManager getInstance() {
        return Holder.instance;
    }

    private SslManager() {
    }

    /**
     * Must run before the socket-factory getters so the bundled certificates are in place.
     */
    public void init(Context context) {
        XY509TrustManager.getInstance().init(context);
    }

    /**
     * True once the bundled certificates have been loaded into their own trust store.
     */
    public boolean isClientAuthEnabled() {
        return XY509TrustManager.getInstance().getSocketFactory() != null;
    }

    public boolean isServerAuthEnabled() {
        return !XY509TrustManager.getInstance().isCertVerifyDisabled();
    }

    /**
     * Can return null before init or if loading failed; check isClientAuthEnabled first.
     */
    public SSLSocketFactory getClientAuthSocketFactory() {
        return XY509TrustManager.getInstance().getSocketFactory();
    }

    public SSLSocketFactory getDefaultSocketFactory() {
        XY509TrustManager manager = XY509TrustManager.getInstance();
        // Keys off the same switch as getTrustManager, so the factory and trust manager chosen at
        // the same moment match.
        return manager.isCertVerifyDisabled() ? manager.createTrustAllSocketFactory()
                : manager.createWhitelistSocketFactory();
    }

    public HostnameVerifier getHostnameVerifier() {
        if (XY509TrustManager.getInstance().isHostnameVerifyDisabled()) {
            return (hostname, session) -> true;
        }
        return XY509TrustManager.getInstance().createHostnameVerifier();
    }

    /**
     * The trust manager OkHttp pairs with the socket factories above.
     */
    public X509TrustManager getTrustManager() {
        if (XY509TrustManager.getInstance().isCertVerifyDisabled()) {
            return new X509TrustManager() {
                @Override
                public void checkClientTrusted(X509Certificate[] chain, String authType) {
                }

                @Override
                public void checkServerTrusted(X509Certificate[] chain, String authType) {
                }

                @Override
                public X509Certificate[] getAcceptedIssuers() {
                    return new X509Certificate[0];
                }
            };
        }
        try {
            // Builds the platform's default trust manager; init with a null KeyStore makes the
            // factory use the system's trusted CA store.
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            // Returns the first X509 manager found; the factory usually returns exactly one.
            for (TrustManager trustManager : factory.getTrustManagers()) {
                if (trustManager instanceof X509TrustManager) {
                    return (X509TrustManager) trustManager;
                }
            }
        } catch (Exception e) {
            // Wraps a checked NoSuchAlgorithmException or KeyStoreException so callers need not
            // declare them.
            throw new IllegalStateException(e);
        }
        throw new IllegalStateException("no X509TrustManager");
    }
}
