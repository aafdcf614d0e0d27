package com.valvirex.android.db.helper;

import android.content.Context;

/**
 * Holds the one database helper of the process. init is called once at start (MainActivity does,
 * and DatabaseAccessor does on first use).
 */
public class DBManager {

    private static DatabaseHelper helper;
    private static Context appContext;
    private static NewsDBHelper newsHelper;
    private static long newsUserId;

    public static synchronized void init(Context context) {
        if (helper == null) {
            appContext = context.getApplicationContext();
            helper = new DatabaseHelper(appContext);
        }
    }

    public static synchronized boolean hasInited() {
        return helper != null;
    }

    public static synchronized DatabaseHelper getHelper() {
        return helper;
    }

    /** The news messages of this user; the database of the user asked for last stays open. */
    public static synchronized NewsDBHelper getNewsDBHelper(long userId) {
        if (newsHelper == null || newsUserId != userId) {
            if (newsHelper != null) {
                newsHelper.close();
            }
            newsHelper = new NewsDBHelper(appContext, userId);
            newsUserId = userId;
        }
        return newsHelper;
    }

    /** Closes the database; the next init opens it again. */
    public static synchronized void release() {
        if (helper != null) {
            helper.close();
            helper = null;
        }
    }
}
