package com.valvirex.android.utils;

import android.graphics.BitmapFactory;
import android.log.L;
import android.text.TextUtils;
import android.widget.ImageView;

import com.jalrovik.net.manager.GeneralHttpManager;
import com.valvirex.android.activity.MobileApplication;
import com.valvirex.android.preferences.UiConfigPreferences;

import java.io.File;

/**
 * The images a customized enterprise gives the app (icon, logo): kept as local files, fetched
 * again when the server's md5 changes, and shown with a fallback until they are there.
 */
public class ClientConfigUtils {

    private static final String TAG = "ClientConfigUtils";

    /**
     * Fetches the image at url into the app's files unless localPath already holds the file of
     * this md5, and keeps the new local path under localKey.
     */
    public static void downLoadClientImage(String url, String localPath, String md5, String localKey) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // The file name carries the md5, or the url's hash when there is none.
        String fileTag = TextUtils.isEmpty(md5) ? String.valueOf(url.hashCode()) : md5;
        if (!TextUtils.isEmpty(localPath) && new File(localPath).exists() && localPath.contains(fileTag)) {
            return;
        }
        String target = new File(MobileApplication.getAppContext().getFilesDir(),
                localKey + "_" + fileTag).getPath();
        new File(target).delete();
        GeneralHttpManager.getInstance().download(url, target)
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .subscribe(response -> {
                    if (response.isSuccessful()) {
                        UiConfigPreferences.getInstance().setValue(localKey, target);
                    }
                }, e -> L.e(TAG, "download " + localKey + " failed: " + e));
    }

    /** Shows the local image, or the fallback while it is fetched. */
    public static void loadClientImage(ImageView imageView, String url, String localPath, String md5, int fallbackRes,
            String localKey) {
        if (!TextUtils.isEmpty(localPath) && new File(localPath).exists()) {
            imageView.setImageBitmap(BitmapFactory.decodeFile(localPath));
        } else {
            imageView.setImageResource(fallbackRes);
            downLoadClientImage(url, localPath, md5, localKey);
        }
    }
}
