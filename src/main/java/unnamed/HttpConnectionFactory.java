/*
 * Abstracts how a URL string becomes an HttpURLConnection, given an Android Context.
 */
package unnamed;

import android.content.Context;

import java.net.HttpURLConnection;

interface HttpConnectionFactory {
    HttpURLConnection openConnection(Context context, final String urlString)
            throws Exception;
}
