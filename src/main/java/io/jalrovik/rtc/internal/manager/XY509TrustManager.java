/*
 * Builds the TLS trust material for the process through one shared instance. The constructor loads
 * the platform's default X509 trust manager. init, which runs once, loads certificates from the
 * app assets into an in-memory keystore for sslContext and puts one asset certificate into a
 * whitelist. The whitelist trust manager and socket factory accept a server chain that links to a
 * whitelisted certificate, and otherwise fall back to the default manager. getSocketFactory and
 * getTrustManager expose what init built and return null until init succeeds.
 */
package io.jalrovik.rtc.internal.manager;

import android.content.Context;

import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Logger;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class XY509TrustManager {
    private static final String TAG = "XY509TrustManager";
    private final Logger logger = Logger.getLogger(TAG);

    private SSLContext sslContext;
    /**
     * The first trust manager produced from the asset keystore; it stays null until init reaches
     * its last step.
     */
    private X509TrustManager sslContextTrustManager;
    private boolean certVerifyDisabled;
    private boolean hostnameVerifyDisabled;
    private Context context;
    private X509TrustManager defaultTrustManager;
    /**
     * init adds at most one certificate here, from cfca-chain.pem.
     */
    private List<X509Certificate> whitelistCerts;

    private static class TrustHolder {
        private final static XY509TrustManager instance = new XY509TrustManager();
    }

    public static XY509TrustManager getInstance() {
        return TrustHolder.instance;
    }

    private XY509TrustManager() {
        // Null if the factory throws a GeneralSecurityException, which is only logged. The
        // IllegalStateException below is not caught and leaves the constructor.
        defaultTrustManager = loadDefaultTrustManager();
        whitelistCerts = new ArrayList<>();
    }

    private X509TrustManager loadDefaultTrustManager() {
        X509TrustManager manager = null;
        try {
            TrustManagerFactory trustManagerFactory = TrustManagerFactory
                    .getInstance(TrustManagerFactory.getDefaultAlgorithm());

            // A null KeyStore makes the factory use the platform's default trust anchors.
            trustManagerFactory.init((KeyStore) null);

            TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
            if (trustManagers.length != 1 || !(trustManagers[0] instanceof X509TrustManager)) {
                throw new IllegalStateException("Unexpected default trust managers:"
                        + Arrays.toString(trustManagers));
            }
            manager = (X509TrustManager) trustManagers[0];
        } catch (GeneralSecurityException e) {
            logger.info(e.getMessage());
        }
        return manager;
    }

    /** Trusts the whitelisted certificates and what the system trusts. */
    public X509TrustManager createWhitelistTrustManager() {
        return new X509TrustManager() {
            @Override
            public void checkClientTrusted(X509Certificate[] chain, String authType)
                    throws CertificateException {
                defaultTrustManager.checkClientTrusted(chain, authType);
            }

            @Override
            public void checkServerTrusted(X509Certificate[] chain, String authType)
                    throws CertificateException {
                // For each whitelisted certificate, the chain is walked from the leaf, and every
                // certificate must currently be valid. A certificate whose issuer matches the
                // whitelisted subject is verified with the whitelisted public key, and then the
                // chain is accepted. Otherwise it is verified with the next certificate's key. For
                // example, in [leaf, intermediate], the leaf is checked against the intermediate,
                // and the intermediate against the whitelist entry. Any exception ends the attempt
                // for that whitelisted certificate.
                for (X509Certificate x509Certificate : whitelistCerts) {
                    try {
                        for (int i = 0; i < chain.length; i++) {
                            X509Certificate xC = chain[i];
                            xC.checkValidity();
                            if (xC.getIssuerDN().equals(x509Certificate.getSubjectDN())) {
                                xC.verify(x509Certificate.getPublicKey());
                                x509Certificate.checkValidity();
                                return;
                            }
                            xC.verify(chain[i + 1].getPublicKey());
                        }
                    } catch (Exception e) {
                        logger.info("checkServerTrusted failed : " + e.getMessage());
                    }
                }
                //原生的证书验证
                defaultTrustManager.checkServerTrusted(chain, authType);
            }

            // The accepted issuers come only from the default manager, so the whitelisted
            // certificates are not advertised.
            @Override
            public X509Certificate[] getAcceptedIssuers() {
                return defaultTrustManager.getAcceptedIssuers();
            }
        };
    }

    /**
     * Uses a TLS context whose only trust manager is the whitelist one; the method returns null
     * after logging if setup fails.
     */
    public SSLSocketFactory createWhitelistSocketFactory() {
        SSLSocketFactory ssf = null;
        try {
            SSLContext ctx = SSLContext.getInstance("TLS");
            ctx.init(null, new TrustManager[]{createWhitelistTrustManager()}, new SecureRandom());
            ssf = ctx.getSocketFactory();
        } catch (Exception e) {
            logger.info("getTrustPlusFactory failed : " + e.getMessage());
        }
        return ssf;
    }

    public boolean isCertVerifyDisabled() {
        return certVerifyDisabled;
    }

    public boolean isHostnameVerifyDisabled() {
        return hostnameVerifyDisabled;
    }

    /**
     * Runs once for the first context. Later calls return early even if that first attempt failed
     * part way.
     */
    public void init(Context context) {
        if (this.context != null) {
            return;
        }
        // loadCertificate reads assets through this context, so it must be set before any
        // certificate is loaded.
        this.context = context.getApplicationContext();
        try {
            CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
            String storeType = KeyStore.getDefaultType();
            logger.info("storeType : " + storeType);
            KeyStore pt = KeyStore.getInstance(storeType);
            // Loading with null creates an empty keystore in memory.
            pt.load(null);

            // A missing or unreadable asset makes loadCertificate return null, and that entry is
            // skipped.
            Certificate jalrovik = loadCertificate("jalrovik.pem");
            if (jalrovik != null) {
                pt.setCertificateEntry("jalrovik", jalrovik);
            }
            Certificate third = loadCertificate("third.crt");
            if (third != null) {
                pt.setCertificateEntry("third", third);
            }
            // This certificate goes only into the whitelist, not the keystore, so it affects the
            // whitelist trust manager but not sslContext.
            X509Certificate whitelist = (X509Certificate) loadCertificate("cfca-chain.pem");
            if (whitelist != null) {
                logger.info("whiteList, subject : " + whitelist.getSubjectDN().getName()
                        + ", issuer : " + whitelist.getIssuerDN().getName()
                        + ", start : " + whitelist.getNotBefore()
                        + ", end : " + whitelist.getNotAfter()
                        + ", serialNo : " + whitelist.getSerialNumber());
                //白名单中的证书
                whitelistCerts.add(whitelist);
            }
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init(pt);
            TrustManager[] trustManagers = factory.getTrustManagers();

            sslContext = SSLContext.getInstance("TLS");
            // sslContext trusts only the entries put into the keystore, not the platform's default
            // anchors.
            sslContext.init(null, trustManagers, null);
            sslContextTrustManager = (X509TrustManager) trustManagers[0];
        } catch (Exception e) {
            logger.info("init failure : " + e.getMessage());
        }
    }

    public void setHostnameVerifyDisabled(boolean disable) {
        hostnameVerifyDisabled = disable;
    }

    /**
     * The default verifier is looked up on every call, so a later change to HttpsURLConnection's
     * default is picked up.
     */
    public HostnameVerifier createHostnameVerifier() {
        HostnameVerifier hostnameVerifier = new HostnameVerifier() {
            @Override
            public boolean verify(String hostname, SSLSession session) {
                HostnameVerifier hv = HttpsURLConnection.getDefaultHostnameVerifier();
                return hv.verify(hostname, session);
            }
        };
        return hostnameVerifier;
    }

    /** Trusts every certificate. */
    public X509TrustManager createTrustAllTrustManager() {
        return new X509TrustManager() {
            @Override
            public void checkClientTrusted(X509Certificate[] chain, String authType)
                    throws CertificateException {
            }

            @Override
            public void checkServerTrusted(X509Certificate[] chain, String authType)
                    throws CertificateException {
            }

            @Override
            public X509Certificate[] getAcceptedIssuers() {
                return new X509Certificate[]{};
            }
        };
    }

    public SSLSocketFactory createTrustAllSocketFactory() {
        SSLSocketFactory ssf = null;
        try {
            SSLContext ctx = SSLContext.getInstance("TLS");
            ctx.init(null, new TrustManager[]{createTrustAllTrustManager()}, new SecureRandom());
            ssf = ctx.getSocketFactory();
        } catch (Exception e) {

        }
        return ssf;
    }

    /**
     * Any failure, such as a missing asset or a parse error, is logged and gives null.
     */
    private Certificate loadCertificate(String name) {
        Certificate ca = null;
        try {
            CertificateFactory cf = CertificateFactory.getInstance("X.509");
            InputStream caInput = context.getAssets().open(name);
            ca = cf.generateCertificate(caInput);
            caInput.close();
        } catch (Exception e) {
            logger.info("loadCertificate : " + name + ", failed : " + e.getMessage());
        }
        return ca;
    }

    public void setCertVerifyDisabled(boolean disable) {
        this.certVerifyDisabled = disable;
    }

    /** The trust manager of getSocketFactory()'s certificates (set by init). */
    public X509TrustManager getTrustManager() {
        return sslContextTrustManager;
    }

    /**
     * Each call builds a new factory from init's context, and returns null if init never created
     * that context.
     */
    public SSLSocketFactory getSocketFactory() {
        return sslContext != null ? sslContext.getSocketFactory() : null;
    }
}
