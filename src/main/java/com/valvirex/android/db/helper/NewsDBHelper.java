/*
 * ORMLite helper for one user's news database: a file named from the user id that holds a single
 * MessageData table keyed by a String. Each method goes through getMessageDao. Most catch
 * SQLException and fall back to an empty list, null or no change, so callers cannot tell a failure
 * from no data, while queryNewsMessageNoReadCount lets the exception through.
 */
package com.valvirex.android.db.helper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.SelectArg;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.valvirex.android.rest.model.MessageData;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * One user's enterprise news messages, in a database of that user's own. The message id is the
 * key; "read" marks the messages the user has opened.
 */
public class NewsDBHelper extends OrmLiteSqliteOpenHelper {

    private static final int DATABASE_VERSION = 1;
    private static final String MSG_ID_FIELD = "msgId";
    private static final String READ_FIELD = "read";

    public NewsDBHelper(Context context, long userId) {
        // For example, user id 42 opens news_42.db, so each user's messages stay in a separate
        // file.
        super(context, "news_" + userId + ".db", null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            TableUtils.createTableIfNotExists(connectionSource, MessageData.class);
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        // Only creates the table if it is missing; existing rows and columns are kept.
        onCreate(database, connectionSource);
    }

    public Dao<MessageData, String> getMessageDao() throws SQLException {
        return getDao(MessageData.class);
    }

    public List<MessageData> selectAllNewsMessage() {
        try {
            return getMessageDao().queryForAll();
        } catch (SQLException e) {
            return new ArrayList<>();
        }
    }

    /** The messages whose read flag is read. */
    public List<MessageData> queryNewsMessageNoReadList(boolean read) {
        try {
            return getMessageDao().queryForEq(READ_FIELD, read);
        } catch (SQLException e) {
            return new ArrayList<>();
        }
    }

    public long queryNewsMessageNoReadCount(boolean read) throws SQLException {
        // Counts in SQL without loading rows.
        return getMessageDao().queryBuilder().where().eq(READ_FIELD, read).countOf();
    }

    public MessageData queryNewsMessageByMsgId(String msgId) {
        try {
            // SelectArg binds msgId as a query argument instead of writing it into the SQL text;
            // queryForFirst gives null when no row matches.
            return getMessageDao().queryBuilder().where().eq(MSG_ID_FIELD, new SelectArg(msgId)).queryForFirst();
        } catch (SQLException e) {
            return null;
        }
    }

    public boolean queryHasMessage(String msgId) {
        // A query failure also yields false.
        return queryNewsMessageByMsgId(msgId) != null;
    }

    public void updateNewsMessage(MessageData messageData) {
        try {
            // Dao.update matches the row by MessageData's id column.
            getMessageDao().update(messageData);
        } catch (SQLException e) {
            // the message stays as it was
        }
    }

    public void deleteNewsMessage(List<MessageData> messages) {
        try {
            getMessageDao().delete(messages);
        } catch (SQLException e) {
            // the messages stay
        }
    }
}
