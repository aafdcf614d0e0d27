/*
 * Creates URL connections whose TLS checks defer to the platform. Each call builds a fresh TLS
 * context around SystemTrustManager, which hands server chain checks to the default X509 trust
 * manager. It also installs SystemHostnameVerifier, which asks HttpsURLConnection's default
 * verifier. Connections that are not HTTPS come back as opened, with neither installed.
 */
package unnamed;

import android.content.Context;

import java.net.HttpURLConnection;
import java.net.URL;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

class HttpsConnectionFactory implements HttpConnectionFactory {

    class SystemTrustManager implements X509TrustManager {
        private SystemTrustManager() {
        }

        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType)
                throws CertificateException {
        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType)
                throws CertificateException {
            // Server chains are judged by the default X509 manager, which is looked up anew on
            // every check.
            defaultManager().checkServerTrusted(chain, authType);
        }

        private X509TrustManager defaultManager() throws CertificateException {
            try {
                // Initialising with a null KeyStore makes the factory use the platform's default
                // trust store. The first X509TrustManager it yields is the one used.
                TrustManagerFactory tmf = TrustManagerFactory.getInstance(
                        TrustManagerFactory.getDefaultAlgorithm());
                tmf.init((KeyStore) null);
                for (TrustManager t : tmf.getTrustManagers()) {
                    if (t instanceof X509TrustManager) {
                        return (X509TrustManager) t;
                    }
                }
            } catch (GeneralSecurityException e) {
                // Wrapping keeps checkServerTrusted's contract: any failure to build the default
                // manager surfaces as a CertificateException, so the handshake fails.
                throw new CertificateException(e);
            }
            // Reached when the factory yields no X509 manager at all; this is also reported as a
            // CertificateException.
            throw new CertificateException("No default X509TrustManager available");
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return null;
        }
    }

    class SystemHostnameVerifier implements HostnameVerifier {
        private SystemHostnameVerifier() {
        }

        @Override
        public boolean verify(String hostname, SSLSession session) {
            // Hostname rules are whatever HttpsURLConnection's process-wide default verifier is at
            // the moment of the check.
            return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
        }
    }

    @Override
    public HttpURLConnection openConnection(Context context, String urlString) throws Exception {
        // A new SSLContext is built per connection, so nothing is shared between connections.
        SSLContext sslContext = SSLContext.getInstance("TLS");
        TrustManager[] tm = {new SystemTrustManager()};
        sslContext.init(null, tm, new SecureRandom());

        URL url = new URL(urlString);
        // A URL whose connection is not an HttpURLConnection, such as a file URL, fails here with
        // ClassCastException.
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        // Only HTTPS connections take the custom socket factory and verifier; an http URL yields a
        // plain HttpURLConnection with neither.
        if (connection instanceof HttpsURLConnection) {
            ((HttpsURLConnection) connection).setSSLSocketFactory(sslContext.getSocketFactory());
            ((HttpsURLConnection) connection).setHostnameVerifier(new SystemHostnameVerifier());
        }
        return connection;
    }
}
