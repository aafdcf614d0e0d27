/*
 * Picks an HTTPS or plain connection factory from the URL scheme and opens the connection with it.
 */
package unnamed;

import android.content.Context;

import java.net.HttpURLConnection;

/** 根据 URL 方案（http/https）创建 {@link HttpURLConnection} 的工厂。 */
public class ConnectionFactory {
    public static HttpURLConnection createConnection(Context ctx, String urlStr) throws Exception {
        return (urlStr.startsWith("https") ? new HttpsConnectionFactory() : new PlainConnectionFactory())
                .openConnection(ctx, urlStr);
    }
}
