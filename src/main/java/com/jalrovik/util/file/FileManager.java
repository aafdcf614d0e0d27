/*
 * A singleton that writes and removes a small config file in the audio dump folder. Static getters
 * return named subfolders of the app's external files directory and need no instance. These
 * directories can be null when external storage is unavailable, and callers here use them without
 * checking.
 */
package com.jalrovik.util.file;

import android.content.Context;
import android.log.L;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * 文件管理器
 */

public class FileManager {
    private static final String TAG = "FileManager";

    /**
     * Creates the folder if missing and deletes any old aelog.config before writing. The file
     * therefore always ends up containing exactly this content. Any IOException is only printed,
     * so the caller is never told about a failure.
     */
    public void copyAEConfigFile(Context context) {
        File folder = getAELoggingFolder(context);
        L.i(TAG," folder:"+folder.getAbsolutePath());
        if (!folder.exists()) {
            folder.mkdirs();
        }


        FileWriter fileWritter = null;
        try {
            File file = new File(folder, "aelog.config");
            if (file.exists()) {
                file.delete();
            }
            file.createNewFile();
            fileWritter = new FileWriter(file);

            // Written as is; the last line has no trailing newline.
            String content = "Enabled 1\n" +
                    "DumpMask 3\n" +
                    "All 3\n" +
                    "MaxLogSize 500";
            fileWritter.write(content);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fileWritter != null) {
                try {
                    fileWritter.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void deleteAEConfigFile(Context context) {
        File folder = getAELoggingFolder(context);
        // FileUtils.deleteFile removes every file under the dump folder at any depth. The folders
        // themselves are left in place. A null folder returns without deleting anything.
        FileUtils.deleteFile(folder);
    }

    /**
     * 获得ErrorCode目录
     *
     * @param context
     * @return
     */
    public static File getErrorCodeFileDir(Context context) {
        return context.getExternalFilesDir("/errorCode/");
    }

    /**
     * 获得APK安装目录
     *
     * @param context
     * @return
     */
    public static File getInstallPackageDir(Context context) {
        return context.getExternalFilesDir("/apk/");
    }

    /**
     * 获得人脸图片存放位置
     *
     * @param context
     * @return
     */
    public static File getFaceInfoPhotoDir(Context context) {
        return context.getExternalFilesDir("/face/");
    }

    /**
     * 获得AE库dump音频文件目录
     *
     * @param context
     * @return
     */
    public static File getAELoggingFolder(Context context) {
        return context.getExternalFilesDir("/dump/audio/");
    }

    /**
     * The holder class is loaded only on the first getManager call, so the JVM's class
     * initialisation creates the instance lazily and exactly once.
     */
    private static class SingletonHolder {
        private static final FileManager INSTANCE = new FileManager();
    }

    private FileManager() {
    }

    public static FileManager getManager() {
        return SingletonHolder.INSTANCE;
    }

}
