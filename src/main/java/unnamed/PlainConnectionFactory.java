/*
 * Opens a URL connection from a string and ignores the context. A malformed string throws, and a
 * URL that is not HTTP fails the cast.
 */
package unnamed;

import android.content.Context;

import java.net.HttpURLConnection;
import java.net.URL;

class PlainConnectionFactory implements HttpConnectionFactory {

    @Override
    public HttpURLConnection openConnection(Context context, String urlString) throws Exception {
        URL url = new URL(urlString);
        return (HttpURLConnection) url.openConnection();
    }
}
