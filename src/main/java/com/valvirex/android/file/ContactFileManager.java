/*
 * Finds, empties and recreates the app's external "contact" files directory. Each method asks the
 * platform for that directory again instead of caching it, so a null result (no external storage)
 * is seen on every call. clearContactDir uses deleteRecursive to delete the tree depth-first, then
 * recreates the empty root.
 */
package com.valvirex.android.file;

import android.log.L;

import com.valvirex.android.activity.MobileApplication;

import io.reactivex.rxjava3.annotations.Nullable;

import java.io.File;

/**
 * 文件管理类
 */

public class ContactFileManager {

    private static final String TAG = "FileManager";

    /**
     * Holder idiom: the JVM builds INSTANCE the first time getInstance touches this class, and
     * class initialization makes sure it is built only once, even across threads.
     */
    private static class InstanceHolder {
        private static final ContactFileManager INSTANCE = new ContactFileManager();
    }

    private ContactFileManager() {}

    public static ContactFileManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * 获取通讯录缓存目录路径.
     */
    @Nullable
    public String getContactDirPath(){
        File contactDir = MobileApplication.getAppContext().getExternalFilesDir("contact");
        return contactDir == null ? null : contactDir.getAbsolutePath();
    }

    public void clearContactDir(){
        File contactDir = MobileApplication.getAppContext().getExternalFilesDir("contact");
        // Nothing is deleted when the directory is null or absent; the logged mkdir result is
        // false if the root could not be recreated.
        if(contactDir != null && contactDir.exists()){
            L.i(TAG, "contact dir:" + contactDir.getAbsolutePath());
            deleteRecursive(contactDir);
            L.i(TAG, "contact dir create:" + contactDir.mkdir());
        } else{
            contactDir = MobileApplication.getAppContext().getExternalFilesDir("contact");
        }
    }

    @Nullable
    public File getContactDir(){
        File contactDir = MobileApplication.getAppContext().getExternalFilesDir("contact");
        return contactDir;
    }

    private void deleteRecursive(File file) {
        // Children are deleted first because File.delete refuses a non-empty directory; listFiles
        // returns null on an I/O error, and the delete below is still tried, with its result
        // ignored.
        if (file.isDirectory()){
            File[] files = file.listFiles();
            if(files != null && files.length > 0) {
                for(File f: files){
                    deleteRecursive(f);
                }
            }
        }
        file.delete();
    }
}
