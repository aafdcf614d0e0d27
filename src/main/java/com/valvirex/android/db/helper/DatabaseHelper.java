/*
 * ORMLite helper for the app database file valvirex.db at schema version 1. onCreate creates a
 * table for each class in TABLES that lacks one, and onUpgrade just repeats that, so an upgrade
 * adds missing tables but leaves existing ones and their columns unchanged.
 */
package com.valvirex.android.db.helper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.valvirex.android.business.CallRecord;
import com.valvirex.android.db.po.DbAvailableCMR;
import com.valvirex.android.db.po.LoginData;
import com.valvirex.android.db.po.RecentScheduled;

import java.sql.SQLException;

/**
 * The app's SQLite database, through ORMLite: one table per stored class.
 */
public class DatabaseHelper extends OrmLiteSqliteOpenHelper {

    private static final String DATABASE_NAME = "valvirex.db";
    private static final int DATABASE_VERSION = 1;
    /**
     * Listing a class here is what gives it a table.
     */
    static final Class<?>[] TABLES = {LoginData.class, CallRecord.class, RecentScheduled.class, DbAvailableCMR.class};

    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            for (Class<?> table : TABLES) {
                TableUtils.createTableIfNotExists(connectionSource, table);
            }
        } catch (SQLException e) {
            // Wrapped because the overridden method cannot throw the checked SQLException.
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        onCreate(database, connectionSource);
    }
}
