package unnamed;

import android.content.Context;

import java.net.HttpURLConnection;

interface ConnectionFactory2 {
    HttpURLConnection openConnection2(Context context, final String urlString)
            throws Exception;
}
