/*
 * Keeps the app's local state in the SQLite database that DBManager opens, by two routes: ORMLite
 * DAOs for login rows, recent calls, scheduled meetings and available rooms, and plain SQLite
 * tables for marks, notifications, enterprise contacts and folder pages. The plain tables are
 * created on demand by the private *Db() helpers, which every method on them calls first. Most
 * beans are stored as Gson JSON text and read back through readJson, so a stored row holds
 * whatever fields the bean had when written. The login methods all act on the single newest
 * LoginData row, and its logged-out flag decides whether anyone counts as logged in. The DAO
 * methods catch SQLException; the plain-SQL methods have no catch, so whatever SQLiteDatabase
 * throws reaches their caller.
 */
package com.valvirex.android.business;

import android.log.L;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.DaoManager;
import com.j256.ormlite.stmt.SelectArg;
import com.valvirex.android.activity.MobileApplication;
import com.valvirex.android.activity.folder.model.GuideVideoBean;
import com.valvirex.android.activity.folder.model.MyFolderEntity;
import com.valvirex.android.activity.folder.model.ShareFolderCenterBean;
import com.valvirex.android.activity.folder.model.XyTerminalBean;
import com.valvirex.android.business.rest.TypeDefine;
import com.valvirex.android.data.AllDepartments;
import com.valvirex.android.data.DepartmentsMumber;
import com.valvirex.android.data.GroupMember;
import com.valvirex.android.db.helper.DBManager;
import com.valvirex.android.db.helper.NewsDBHelper;
import com.valvirex.android.db.po.DbAvailableCMR;
import com.valvirex.android.db.po.LoginData;
import com.valvirex.android.db.po.RecentScheduled;
import com.valvirex.android.rest.model.CloudMeetingRoom;
import com.valvirex.android.rest.model.LoginResponse;
import com.valvirex.android.rest.model.Notification;
import com.valvirex.android.rest.model.UploadFile;
import com.valvirex.android.rest.model.UserDevice;
import com.valvirex.android.rest.model.UserProfile;
import com.valvirex.android.rest.model.WrappedDevice;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's local data: the login of the current account and the recent calls, in the database
 * of DBManager. Any thread may use it; a failed query is logged and reads as empty.
 */
public class DatabaseAccessor {

    private static final String TAG = "DatabaseAccessor";
    /**
     * One Gson instance serves every read and write; Gson holds no per-call state, so it can be
     * shared across threads.
     */
    private static final Gson GSON = new Gson();

    /**
     * Initialises DBManager with the application context when nothing has done so yet, so an
     * accessor created before app start-up code runs still finds a database.
     */
    public DatabaseAccessor() {
        if (!DBManager.hasInited()) {
            DBManager.init(MobileApplication.getAppContext());
        }
    }

    /**
     * The DAO is fetched on every call rather than kept in a field, so each operation uses the
     * connection source that DBManager's helper returns at that moment.
     */
    private <T, ID> Dao<T, ID> dao(Class<T> type) throws SQLException {
        return DaoManager.createDao(DBManager.getHelper().getConnectionSource(), type);
    }

    // ---- login -------------------------------------------------------------------------------

    /** Stores the response of a successful login as the current account's login. */
    public void saveLoginResponse(LoginResponse loginResponse) {
        try {
            LoginData data = new LoginData();
            // Only SQLException is caught here, so a null response or a response without a user
            // profile throws to the caller.
            data.setUserId(loginResponse.getUserProfile().getId());
            data.setLoginResponse(GSON.toJson(loginResponse));
            data.setLoginTime(System.currentTimeMillis());
            // createOrUpdate updates the row when its id is already stored and inserts it
            // otherwise; the fresh login time makes this row the newest, which is the one
            // lastLoginData returns afterwards.
            dao(LoginData.class).createOrUpdate(data);
        } catch (SQLException e) {
            L.e(TAG, "saveLoginResponse", e);
        }
    }

    /**
     * Sorts by login time descending (false means descending) and takes the first row, so every
     * login method works on the latest login only; null when the table is empty.
     */
    private LoginData lastLoginData() throws SQLException {
        return dao(LoginData.class).queryBuilder().orderBy(LoginData.LOGIN_TIME_FIELD, false).queryForFirst();
    }

    /** The login of the account logged in now, or null when none is. */
    public LoginResponse getLoginResponse() {
        try {
            LoginData data = lastLoginData();
            // Only the newest row is checked: if account A logged in at time 1 and account B at
            // time 2 and B then logged out, this returns null even though A's older row was never
            // marked logged out.
            if (data == null || data.isLoggedOut()) {
                return null;
            }
            return GSON.fromJson(data.getLoginResponse(), LoginResponse.class);
        } catch (SQLException e) {
            L.e(TAG, "getLoginResponse", e);
            return null;
        }
    }

    /** The last login on this device, also after its account logged out. */
    public LoginResponse getLastLoginResponse() {
        try {
            LoginData data = lastLoginData();
            // Unlike getLoginResponse, the logged-out flag is ignored here, so the JSON kept by
            // saveUserLogout is still returned.
            return data == null ? null : GSON.fromJson(data.getLoginResponse(), LoginResponse.class);
        } catch (SQLException e) {
            L.e(TAG, "getLastLoginResponse", e);
            return null;
        }
    }

    /**
     * Each call reads the database and parses the whole login JSON again; getLoginDevice below
     * works the same way.
     */
    public UserProfile getLoginUser() {
        LoginResponse loginResponse = getLoginResponse();
        return loginResponse == null ? null : loginResponse.getUserProfile();
    }

    public UserDevice getLoginDevice() {
        LoginResponse loginResponse = getLoginResponse();
        return loginResponse == null ? null : loginResponse.getUserDevice();
    }

    /**
     * True when no login row exists, when the newest one is logged out, or when the query failed,
     * since all three make getLoginResponse return null.
     */
    public boolean checkNeedLogin() {
        return getLoginResponse() == null;
    }

    /** Marks the current account logged out; its login stays as the last one. */
    public void saveUserLogout() {
        try {
            LoginData data = lastLoginData();
            if (data != null) {
                // Only the flag changes; the JSON stays in the row, so getLastLoginResponse and
                // updateLastLogin still see this login. Nothing happens when no row exists.
                data.setLoggedOut(true);
                dao(LoginData.class).update(data);
            }
        } catch (SQLException e) {
            L.e(TAG, "saveUserLogout", e);
        }
    }

    /** Forgets every stored login. */
    public void deleteLoginData() {
        try {
            // A delete builder without a where clause removes every LoginData row, whichever
            // account it belongs to.
            dao(LoginData.class).deleteBuilder().delete();
        } catch (SQLException e) {
            L.e(TAG, "deleteLoginData", e);
        }
    }

    /** Keeps the current account's cloud meeting rooms. */
    public void saveCloudMeetingRooms(List<CloudMeetingRoom> rooms) {
        try {
            LoginData data = lastLoginData();
            // Ignored when no row exists or the newest one is logged out, so rooms that arrive
            // after logout are not written into the old login.
            if (data != null && !data.isLoggedOut()) {
                data.setCloudMeetingRooms(GSON.toJson(rooms));
                dao(LoginData.class).update(data);
            }
        } catch (SQLException e) {
            L.e(TAG, "saveCloudMeetingRooms", e);
        }
    }

    /** Keeps the current account's devices. */
    public void saveUserDevices(List<UserDevice> devices) {
        try {
            LoginData data = lastLoginData();
            if (data != null && !data.isLoggedOut()) {
                data.setUserDevices(GSON.toJson(devices));
                dao(LoginData.class).update(data);
            }
        } catch (SQLException e) {
            L.e(TAG, "saveUserDevices", e);
        }
    }

    /** The current account's cloud meeting rooms; empty before they are synced. */
    public List<CloudMeetingRoom> getCmrs() {
        try {
            LoginData data = lastLoginData();
            // Rooms that were never saved leave the column null, which reads as an empty list;
            // each call returns a newly parsed list that the caller may change.
            if (data == null || data.isLoggedOut() || data.getCloudMeetingRooms() == null) {
                return new ArrayList<>();
            }
            return GSON.fromJson(data.getCloudMeetingRooms(), TypeDefine.TYPE_CLOUD_MEETING_ROOM_LIST.getType());
        } catch (SQLException e) {
            L.e(TAG, "getCmrs", e);
            return new ArrayList<>();
        }
    }

    /**
     * A null number never matches; otherwise it must equal a room's meeting number exactly,
     * compared against the freshly read list from getCmrs.
     */
    public boolean isMyCMRNumber(String number) {
        for (CloudMeetingRoom room : getCmrs()) {
            if (number != null && number.equals(room.getMeetingNumber())) {
                return true;
            }
        }
        return false;
    }

    /** The current account's news messages, or null when no one is logged in. */
    public NewsDBHelper getNewsDBHelper() {
        UserProfile user = getLoginUser();
        // The news helper is chosen by user id, so each account gets its own helper from
        // DBManager.
        return user == null ? null : DBManager.getNewsDBHelper(user.getId());
    }

    // ---- recent calls ------------------------------------------------------------------------

    /** The recent calls, newest first. */
    public List<CallRecord> queryCallRecord() {
        try {
            // Sorted by start time descending, which gives the newest-first order; a failed query
            // gives an empty list.
            return dao(CallRecord.class).queryBuilder().orderBy(CallRecord.STARTTIME_FIELD, false).query();
        } catch (SQLException e) {
            L.e(TAG, "queryCallRecord", e);
            return new ArrayList<>();
        }
    }

    public CallRecord queryCallRecordByNumber(String number) {
        try {
            // SelectArg binds the number as a query parameter rather than splicing it into the SQL
            // text; the first matching row is returned, or null when none matches or the query
            // fails.
            return dao(CallRecord.class).queryBuilder().where().eq(CallRecord.DAILNUMBER_FIELD, new SelectArg(number)).queryForFirst();
        } catch (SQLException e) {
            L.e(TAG, "queryCallRecordByNumber", e);
            return null;
        }
    }

    public CallRecord queryCallRecordByRemoteUrl(String remoteUrl) {
        try {
            return dao(CallRecord.class).queryBuilder().where().eq(CallRecord.REMOTEURL_FIELD, new SelectArg(remoteUrl)).queryForFirst();
        } catch (SQLException e) {
            L.e(TAG, "queryCallRecordByRemoteUrl", e);
            return null;
        }
    }

    /** Saves the call; a call to a number already in the list replaces that entry's details. */
    public void createOrUpdateCallRecord(CallRecord record) {
        try {
            // A record without a number is always inserted as a new row. Because
            // queryCallRecordByNumber returns null on a failed query, such a failure also leads to
            // an insert instead of an update.
            CallRecord stored = record.getDailNumber() == null ? null : queryCallRecordByNumber(record.getDailNumber());
            if (stored != null) {
                // The stored row takes the new record's details and is the object written back, so
                // the existing row changes and no second row for the number appears.
                stored.update(record);
                dao(CallRecord.class).update(stored);
            } else {
                dao(CallRecord.class).create(record);
            }
        } catch (SQLException e) {
            L.e(TAG, "createOrUpdateCallRecord", e);
        }
    }

    public void updateCallRecord(CallRecord record) {
        try {
            // ORMLite's update finds the row by the record's id field, so the record must be one
            // that was read from or created in this table.
            dao(CallRecord.class).update(record);
        } catch (SQLException e) {
            L.e(TAG, "updateCallRecord", e);
        }
    }

    /** Marks every recent call as seen. */
    public void updateCallRecordHasRead() {
        try {
            // The update builder has no where clause, so the value 0 is written to the has-read
            // column of every call row.
            dao(CallRecord.class).updateBuilder().updateColumnValue(CallRecord.HASREAD_FIELD, 0).update();
        } catch (SQLException e) {
            L.e(TAG, "updateCallRecordHasRead", e);
        }
    }

    /** Sets the picture of the calls to remoteUrl. */
    public void updateCallRecordHeader(String remoteUrl, String pictureUrl) {
        // queryCallRecordByRemoteUrl returns only the first matching row, so only that row gets
        // the new picture; nothing changes when no row matches.
        CallRecord record = queryCallRecordByRemoteUrl(remoteUrl);
        if (record != null) {
            record.setUserPictureUrl(pictureUrl);
            updateCallRecord(record);
        }
    }

    public void deleteCallRecord(CallRecord record) {
        // A null record is ignored instead of reaching ORMLite's delete.
        if (record == null) {
            return;
        }
        try {
            dao(CallRecord.class).delete(record);
        } catch (SQLException e) {
            L.e(TAG, "deleteCallRecord", e);
        }
    }

    // ---- scheduled meetings and meeting rooms -------------------------------------------------

    public void saveOrUpdateRecentScheduleMeetingData(RecentScheduled recentScheduled) {
        try {
            // Inserts the meeting or, when its id is already stored, overwrites that row.
            dao(RecentScheduled.class).createOrUpdate(recentScheduled);
        } catch (SQLException e) {
            L.e(TAG, "saveOrUpdateRecentScheduleMeetingData", e);
        }
    }

    public List<RecentScheduled> getRecentScheduleMeetingData() {
        try {
            // queryForAll applies no ordering, so the list comes back in whatever order SQLite
            // returns the rows.
            return dao(RecentScheduled.class).queryForAll();
        } catch (SQLException e) {
            L.e(TAG, "getRecentScheduleMeetingData", e);
            return new ArrayList<>();
        }
    }

    public void deleteRecentSchedule(RecentScheduled recentScheduled) {
        try {
            dao(RecentScheduled.class).delete(recentScheduled);
        } catch (SQLException e) {
            L.e(TAG, "deleteRecentSchedule", e);
        }
    }

    public List<DbAvailableCMR> getAvailableCMR() {
        try {
            return dao(DbAvailableCMR.class).queryForAll();
        } catch (SQLException e) {
            L.e(TAG, "getAvailableCMR", e);
            return new ArrayList<>();
        }
    }

    /** The rooms whose name or number contains key. */
    public List<DbAvailableCMR> queryAvailableCMRByKey(String key) {
        try {
            // The key is wrapped in % on both sides, so key "12" matches a room named "Room 12"
            // and a number such as "3120"; SQLite's LIKE ignores case for ASCII letters.
            String like = "%" + key + "%";
            return dao(DbAvailableCMR.class).queryBuilder().where()
                    .like(DbAvailableCMR.DISPLAY_NAME_FIELD, new SelectArg(like)).or()
                    .like(DbAvailableCMR.MEETING_NUMBER_FIELD, new SelectArg(like)).query();
        } catch (SQLException e) {
            L.e(TAG, "queryAvailableCMRByKey", e);
            return new ArrayList<>();
        }
    }

    // ---- marks set on this device: files seen, prompts read, features opened, by kind ----------

    private SQLiteDatabase markDb() {
        SQLiteDatabase db = DBManager.getHelper().getWritableDatabase();
        // CREATE TABLE IF NOT EXISTS runs on every call, so the table exists before any read or
        // write without a schema migration; the (kind, id) key allows each id once per kind.
        db.execSQL("CREATE TABLE IF NOT EXISTS mark (kind TEXT, id TEXT, PRIMARY KEY (kind, id))");
        return db;
    }

    public void saveMarks(String kind, List<String> ids) {
        SQLiteDatabase db = markDb();
        for (String id : ids) {
            ContentValues values = new ContentValues();
            values.put("kind", kind);
            values.put("id", id);
            // CONFLICT_IGNORE skips an id already marked for this kind, so saveMarks("file", ["a",
            // "a"]) leaves one row and raises no error. Each insert runs on its own, outside any
            // transaction.
            db.insertWithOnConflict("mark", null, values, SQLiteDatabase.CONFLICT_IGNORE);
        }
    }

    public boolean hasMark(String kind, String id) {
        // The cursor is closed by try-with-resources; moveToFirst is true exactly when at least
        // one row matched.
        try (Cursor cursor = markDb().rawQuery("SELECT 1 FROM mark WHERE kind = ? AND id = ?", new String[]{kind, id})) {
            return cursor.moveToFirst();
        }
    }

    // ---- the message centre: notifications from realtime push events --------------------------
    // A row keeps the notification as JSON; hasRead is set once the user has seen the list, finished
    // once its request was answered.

    private SQLiteDatabase notificationDb() {
        SQLiteDatabase db = DBManager.getHelper().getWritableDatabase();
        // The guid is the primary key, so a notification is stored at most once.
        db.execSQL("CREATE TABLE IF NOT EXISTS notification (guid TEXT PRIMARY KEY, hasRead INTEGER, finished INTEGER, json TEXT)");
        return db;
    }

    public void saveNotification(Notification notification) {
        ContentValues values = new ContentValues();
        values.put("guid", notification.getGuid());
        values.put("hasRead", 0);
        values.put("finished", 0);
        values.put("json", GSON.toJson(notification));
        // CONFLICT_REPLACE deletes the row with the same guid and inserts a new one, so a
        // notification pushed again has hasRead and finished reset to 0 and, with a new rowid,
        // moves to the end of the oldest-first order.
        notificationDb().insertWithOnConflict("notification", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** The notifications, oldest first; only those neither read nor finished when onlyNew. */
    public List<Notification> queryNotifications(boolean onlyNew) {
        // Rows come back in rowid order, which is insertion order. With onlyNew a row is dropped
        // as soon as either flag is 1: a row with hasRead 1 and finished 0 is left out.
        return readJson(notificationDb().rawQuery("SELECT json FROM notification"
                + (onlyNew ? " WHERE hasRead = 0 AND finished = 0" : "") + " ORDER BY rowid", null), Notification.class);
    }

    public void updateNotificationsHasRead() {
        ContentValues values = new ContentValues();
        values.put("hasRead", 1);
        // No where clause, so every stored notification is marked read, new or not.
        notificationDb().update("notification", values, null, null);
    }

    public void updateNotificationFinished(String guid) {
        ContentValues values = new ContentValues();
        values.put("finished", 1);
        // Only the row with this guid changes; an unknown guid changes nothing.
        notificationDb().update("notification", values, "guid = ?", new String[]{guid});
    }

    public void deleteNotification(String guid) {
        notificationDb().delete("notification", "guid = ?", new String[]{guid});
    }

    public void deleteAllNotifications() {
        notificationDb().delete("notification", null, null);
    }

    // ---- used by departments and enterprise: the enterprise contact list --------------------
    // Departments, groups, meeting rooms and members of the user's enterprise, each row keeping
    // the bean as JSON; a member row is keyed by member, department and group.

    private SQLiteDatabase contactDb() {
        SQLiteDatabase db = DBManager.getHelper().getWritableDatabase();
        db.execSQL("CREATE TABLE IF NOT EXISTS contact_department (id TEXT PRIMARY KEY, parentId TEXT, level INTEGER, version INTEGER, json TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS contact_group (id TEXT PRIMARY KEY, version INTEGER, json TEXT)");
        // The member key joins member, department and group ids, so one member can have one row
        // per department and one per group; the name, number and phone columns are copied out of
        // the JSON so that searchMembersByKeyword can match on them in SQL.
        db.execSQL("CREATE TABLE IF NOT EXISTS contact_member (id TEXT, departmentId TEXT, groupId TEXT, name TEXT,"
                + " number TEXT, phone TEXT, version INTEGER, json TEXT, PRIMARY KEY (id, departmentId, groupId))");
        return db;
    }

    /**
     * Key and filter columns get "" in place of null: SQLite treats NULLs as distinct in a
     * uniqueness check, so rows with a null key part would never conflict and REPLACE would keep
     * adding duplicates, and "= ?" or IN filters never match NULL.
     */
    private static String orEmpty(String value) {
        return value == null ? "" : value;
    }

    /**
     * Reads column 0 of each row as JSON of the given type; an empty cursor gives an empty list.
     * Takes ownership of the cursor and closes it in finally, even when parsing throws.
     */
    private static <T> List<T> readJson(Cursor cursor, Class<T> type) {
        List<T> list = new ArrayList<>();
        try {
            while (cursor.moveToNext()) {
                list.add(GSON.fromJson(cursor.getString(0), type));
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    /** Empties the contact list tables. */
    public void cleanContactTable() {
        SQLiteDatabase db = contactDb();
        db.delete("contact_department", null, null);
        db.delete("contact_group", null, null);
        db.delete("contact_member", null, null);
        // The contact list also covers the enterprise meeting rooms, so an empty list with version
        // 0 is saved to clear the DbAvailableCMR rows as well.
        saveOrUpdateCloudMeetingRoomData(new ArrayList<>(), 0);
    }

    public void saveOrUpdateDepartmentData(List<AllDepartments.DepartmentsBean> departments, int version) {
        if (departments == null) {
            return;
        }
        SQLiteDatabase db = contactDb();
        for (AllDepartments.DepartmentsBean department : departments) {
            ContentValues values = new ContentValues();
            values.put("id", department.getId());
            values.put("parentId", orEmpty(department.getParentId()));
            values.put("level", department.getLevel());
            values.put("version", version);
            values.put("json", GSON.toJson(department));
            // REPLACE keyed by id overwrites a department already stored; a null parent becomes
            // "", which queryDepartmentData treats as a top department. Rows are written one by
            // one, outside a transaction.
            db.insertWithOnConflict("contact_department", null, values, SQLiteDatabase.CONFLICT_REPLACE);
        }
    }

    public void saveOrUpdateGroupDepartData(List<AllDepartments.GroupsBean> groups, int version) {
        if (groups == null) {
            return;
        }
        SQLiteDatabase db = contactDb();
        for (AllDepartments.GroupsBean group : groups) {
            ContentValues values = new ContentValues();
            values.put("id", group.getId());
            values.put("version", version);
            values.put("json", GSON.toJson(group));
            db.insertWithOnConflict("contact_group", null, values, SQLiteDatabase.CONFLICT_REPLACE);
        }
    }

    /** The enterprise's meeting rooms replace those kept in the rooms table (DbAvailableCMR). */
    public void saveOrUpdateCloudMeetingRoomData(List<Object> meetingRooms, int version) {
        if (meetingRooms == null) {
            return;
        }
        try {
            Dao<DbAvailableCMR, String> dao = dao(DbAvailableCMR.class);
            // All stored rooms are deleted before the new ones are added, so the table ends up
            // holding exactly the given list; an empty list clears it.
            dao.deleteBuilder().delete();
            for (Object room : meetingRooms) {
                // Each room arrives as an untyped object, so it is written to JSON and parsed
                // again as DbAvailableCMR, which fills the fields whose JSON names match.
                dao.createOrUpdate(GSON.fromJson(GSON.toJson(room), DbAvailableCMR.class));
            }
        } catch (SQLException e) {
            L.e(TAG, "saveOrUpdateCloudMeetingRoomData", e);
        }
    }

    /**
     * The departments under parentId (the top ones for the root, parent 0); the root also carries
     * the groups and meeting rooms.
     */
    public AllDepartments queryDepartmentData(int level, String parentId, boolean contactInit) {
        SQLiteDatabase db = contactDb();
        AllDepartments all = new AllDepartments();
        // A null, empty or "0" parent means the root; since saveOrUpdateDepartmentData stores a
        // missing parent as "", the root query matches both '' and '0'.
        boolean root = parentId == null || parentId.isEmpty() || "0".equals(parentId);
        all.setDepartments(readJson(root
                ? db.rawQuery("SELECT json FROM contact_department WHERE parentId IN ('', '0') ORDER BY rowid", null)
                : db.rawQuery("SELECT json FROM contact_department WHERE parentId = ? ORDER BY rowid", new String[]{parentId}),
                AllDepartments.DepartmentsBean.class));
        if (root) {
            all.setGroups(readJson(db.rawQuery("SELECT json FROM contact_group ORDER BY rowid", null), AllDepartments.GroupsBean.class));
            // Rooms come from the DbAvailableCMR table that saveOrUpdateCloudMeetingRoomData
            // fills; groups and rooms are set only for the root, and deeper levels return
            // departments alone.
            all.setMeetingRooms(new ArrayList<>(getAvailableCMR()));
        }
        return all;
    }

    public AllDepartments queryDepartmentData(int level, int parentId, boolean contactInit) {
        // The number becomes text, so parent 0 becomes "0" and selects the root.
        return queryDepartmentData(level, String.valueOf(parentId), contactInit);
    }

    /** Stores group members (under their group) and department members (under their department). */
    public void saveOrUpdataContactMember(List<GroupMember> groupMembers, List<DepartmentsMumber> departmentMembers, int version) {
        SQLiteDatabase db = contactDb();
        List<DepartmentsMumber> all = new ArrayList<>();
        if (groupMembers != null) {
            // GroupMember rows are added first, so among new rows they get the lower rowids and
            // come first in the rowid-ordered queries.
            all.addAll(groupMembers);
        }
        if (departmentMembers != null) {
            all.addAll(departmentMembers);
        }
        for (DepartmentsMumber member : all) {
            ContentValues values = new ContentValues();
            values.put("id", member.getId());
            // A group member row leaves the department id "" and a department member row leaves
            // the group id "": member 7 in group g1 and department d2 gives the rows (7, "", g1)
            // and (7, d2, "").
            values.put("departmentId", member instanceof GroupMember ? "" : orEmpty(member.getDepartmentId()));
            values.put("groupId", member instanceof GroupMember ? orEmpty(((GroupMember) member).getGroupId()) : "");
            values.put("name", member.getName());
            values.put("number", member.getNumber());
            values.put("phone", member.getPhone());
            values.put("version", version);
            values.put("json", GSON.toJson(member));
            db.insertWithOnConflict("contact_member", null, values, SQLiteDatabase.CONFLICT_REPLACE);
        }
    }

    public List<DepartmentsMumber> queryMembersByDepartmentId(String departmentId, int limit, int offset) {
        // Limit and offset are bound as query parameters: limit 20 with offset 40 gives the 41st
        // to 60th matching rows in rowid order. Group rows hold "" as department id, so they never
        // match a real department id.
        return readJson(contactDb().rawQuery("SELECT json FROM contact_member WHERE departmentId = ? ORDER BY rowid LIMIT ? OFFSET ?",
                new String[]{departmentId, String.valueOf(limit), String.valueOf(offset)}), DepartmentsMumber.class);
    }

    public List<DepartmentsMumber> queryMembersByGroupId(String groupId, int limit, int offset) {
        // Rows are read back as DepartmentsMumber, whichever class they were stored from, so
        // fields present only in GroupMember are not filled.
        return readJson(contactDb().rawQuery("SELECT json FROM contact_member WHERE groupId = ? ORDER BY rowid LIMIT ? OFFSET ?",
                new String[]{groupId, String.valueOf(limit), String.valueOf(offset)}), DepartmentsMumber.class);
    }

    /** The rows of one member, one for each department or group that holds it. */
    public List<DepartmentsMumber> queryMembersByMemberId(String memberId) {
        return readJson(contactDb().rawQuery("SELECT json FROM contact_member WHERE id = ? ORDER BY rowid",
                new String[]{memberId}), DepartmentsMumber.class);
    }

    /** The picture of the stored contact with this user id, or null when none is stored. */
    public String getUserPicture(long userId) {
        List<DepartmentsMumber> members = queryMembersByMemberId(String.valueOf(userId));
        // The avatar is taken from the member's first row in rowid order; null when the member has
        // no stored row.
        return members == null || members.isEmpty() ? null : members.get(0).getAvatar();
    }

    /** Members whose name, number or phone contains keyword, each member once. */
    public List<DepartmentsMumber> searchMembersByKeyword(String keyword, int limit, int offset) {
        String like = "%" + keyword + "%";
        // GROUP BY id keeps one row per member; with no aggregate, SQLite takes the json from one
        // of that member's matching rows. The same %keyword% pattern is bound to all three
        // columns, and paging works as in queryMembersByDepartmentId.
        return readJson(contactDb().rawQuery("SELECT json FROM contact_member WHERE name LIKE ? OR number LIKE ? OR phone LIKE ?"
                + " GROUP BY id ORDER BY rowid LIMIT ? OFFSET ?",
                new String[]{like, like, like, String.valueOf(limit), String.valueOf(offset)}), DepartmentsMumber.class);
    }

    /** Sets whether the logged-in user belongs to an enterprise in the stored login. */
    public void updateLoginResponseUserinEnterpriseById(boolean userInEnterprise) {
        // toJsonTree turns the boolean into a JSON primitive that updateLastLogin writes into the
        // stored login JSON.
        updateLastLogin("userInEnterprise", GSON.toJsonTree(userInEnterprise));
    }

    /** Sets the prompt that the last login shows about a sign-in elsewhere; null clears it. */
    public void updateLoginResponseKickedOutPrompt(String prompt) {
        // A null prompt becomes JsonNull; this Gson has no serializeNulls setting, so the property
        // is left out when the JSON is written and the prompt disappears from the row.
        updateLastLogin("kickedOutPrompt", GSON.toJsonTree(prompt));
    }

    /**
     * Edits the newest login row whether or not it is logged out, unlike saveCloudMeetingRooms;
     * nothing happens when no row exists.
     */
    private void updateLastLogin(String property, JsonElement value) {
        try {
            LoginData data = lastLoginData();
            if (data == null) {
                return;
            }
            JsonObject login = GSON.fromJson(data.getLoginResponse(), JsonObject.class);
            // add replaces a property of the same name or creates it, and every other property of
            // the stored JSON is kept as it was.
            login.add(property, value);
            data.setLoginResponse(GSON.toJson(login));
            dao(LoginData.class).update(data);
        } catch (SQLException e) {
            L.e(TAG, "updateLastLogin " + property, e);
        }
    }

    /** The user's devices: each of the stored cloud meeting rooms and devices, wrapped. */
    public List<WrappedDevice> getWrappedDevices() {
        List<WrappedDevice> devices = new ArrayList<>();
        // Rooms come first, then devices. Each item is wrapped in a JSON object with the single
        // property "cmr" or "userDevice" and parsed as WrappedDevice, so only that one field is
        // filled.
        for (CloudMeetingRoom cmr : getCmrs()) {
            JsonObject wrapped = new JsonObject();
            wrapped.add("cmr", GSON.toJsonTree(cmr));
            devices.add(GSON.fromJson(wrapped, WrappedDevice.class));
        }
        try {
            LoginData data = lastLoginData();
            // The same logged-out and never-saved checks as getCmrs apply, so after logout the
            // whole list is empty.
            if (data != null && !data.isLoggedOut() && data.getUserDevices() != null) {
                List<UserDevice> stored = GSON.fromJson(data.getUserDevices(), TypeDefine.TYPE_DEVICE_LIST.getType());
                for (UserDevice device : stored) {
                    JsonObject wrapped = new JsonObject();
                    wrapped.add("userDevice", GSON.toJsonTree(device));
                    devices.add(GSON.fromJson(wrapped, WrappedDevice.class));
                }
            }
        } catch (SQLException e) {
            L.e(TAG, "getWrappedDevices", e);
        }
        return devices;
    }

    // ---- used by the folder screens: the first page of each folder list ---------------------
    // One table; kind names the list, position keeps the order and id finds a row to update.

    private static final String GUIDE_VIDEOS = "guide";
    private static final String EXTENSION_VIDEOS = "extension";
    private static final String MY_FOLDER = "mine";
    private static final String SHARE_CENTER = "share";
    private static final String TERMINAL_VIDEOS = "terminal";
    private static final String UPLOAD_FILES = "upload";

    private SQLiteDatabase folderDb() {
        SQLiteDatabase db = DBManager.getHelper().getWritableDatabase();
        // One table serves every kind and has no primary key: a plain insert never replaces
        // anything, so each kind has to be cleaned before it is saved again, or old and new rows
        // share positions and the list repeats.
        db.execSQL("CREATE TABLE IF NOT EXISTS folder_cache (kind TEXT, position INTEGER, id TEXT, json TEXT)");
        return db;
    }

    private <T> List<T> folderList(String kind, Class<T> type) {
        // Sorted by the position saveFolder gave each item, which keeps the order of the saved
        // list.
        return readJson(folderDb().rawQuery("SELECT json FROM folder_cache WHERE kind = ? ORDER BY position",
                new String[]{kind}), type);
    }

    private void cleanFolder(String kind) {
        folderDb().delete("folder_cache", "kind = ?", new String[]{kind});
    }

    private void saveFolder(String kind, List<?> beans, List<String> ids) {
        if (beans == null) {
            return;
        }
        SQLiteDatabase db = folderDb();
        for (int i = 0; i < beans.size(); i++) {
            ContentValues values = new ContentValues();
            values.put("kind", kind);
            values.put("position", i);
            // Without ids the id column stays NULL; "id = ?" never matches NULL, so updateFolder
            // and deleteFolder cannot reach guide or extension rows. With ids, the list must be at
            // least as long as beans, or get(i) throws.
            values.put("id", ids == null ? null : ids.get(i));
            values.put("json", GSON.toJson(beans.get(i)));
            // Positions restart at 0 on every call, so the order is kept only for a kind saved
            // once after cleanFolder.
            db.insert("folder_cache", null, values);
        }
    }

    private void updateFolder(String kind, String id, Object bean) {
        ContentValues values = new ContentValues();
        values.put("json", GSON.toJson(bean));
        // Only the JSON changes, so the item keeps its position; when no row has this kind and id,
        // nothing changes.
        folderDb().update("folder_cache", values, "kind = ? AND id = ?", new String[]{kind, id});
    }

    private void deleteFolder(String kind, String id) {
        folderDb().delete("folder_cache", "kind = ? AND id = ?", new String[]{kind, id});
    }

    public List<GuideVideoBean.PageBean.DataBean> getGuideVideoList() {
        return folderList(GUIDE_VIDEOS, GuideVideoBean.PageBean.DataBean.class);
    }

    public void cleanOperateGuideVideoTable() {
        cleanFolder(GUIDE_VIDEOS);
    }

    public void saveOperateGuideVideo(List<GuideVideoBean.PageBean.DataBean> videos) {
        saveFolder(GUIDE_VIDEOS, videos, null);
    }

    public List<GuideVideoBean.PageBean.DataBean> getExtentionList() {
        return folderList(EXTENSION_VIDEOS, GuideVideoBean.PageBean.DataBean.class);
    }

    public void cleanExtentionTable() {
        cleanFolder(EXTENSION_VIDEOS);
    }

    public void saveExtentionVideo(List<GuideVideoBean.PageBean.DataBean> videos) {
        saveFolder(EXTENSION_VIDEOS, videos, null);
    }

    public List<MyFolderEntity.DataBean.VodFileListBean> getMyFolderList() {
        return folderList(MY_FOLDER, MyFolderEntity.DataBean.VodFileListBean.class);
    }

    public void cleanMyFolderTable() {
        cleanFolder(MY_FOLDER);
    }

    public void saveMyFolderDataList(List<MyFolderEntity.DataBean.VodFileListBean> files) {
        List<String> ids = new ArrayList<>();
        // files must not be null: this loop reads it before saveFolder's null check; the
        // share-centre and terminal saves below build their ids the same way.
        for (MyFolderEntity.DataBean.VodFileListBean file : files) {
            ids.add(String.valueOf(file.getId()));
        }
        saveFolder(MY_FOLDER, files, ids);
    }

    public void updateMyFolderData(MyFolderEntity.DataBean.VodFileListBean file) {
        updateFolder(MY_FOLDER, String.valueOf(file.getId()), file);
    }

    public void deleteMyFolderData(MyFolderEntity.DataBean.VodFileListBean file) {
        deleteFolder(MY_FOLDER, String.valueOf(file.getId()));
    }

    public List<ShareFolderCenterBean.DataBeanX.DataBean> getShareCenterFolderList() {
        return folderList(SHARE_CENTER, ShareFolderCenterBean.DataBeanX.DataBean.class);
    }

    public void cleanShareCenterFolderTable() {
        cleanFolder(SHARE_CENTER);
    }

    public void saveShareCenterFolderVideo(List<ShareFolderCenterBean.DataBeanX.DataBean> items) {
        List<String> ids = new ArrayList<>();
        for (ShareFolderCenterBean.DataBeanX.DataBean item : items) {
            ids.add(item.getId());
        }
        saveFolder(SHARE_CENTER, items, ids);
    }

    public void updateShareFolderData(ShareFolderCenterBean.DataBeanX.DataBean item) {
        updateFolder(SHARE_CENTER, item.getId(), item);
    }

    public void deleteShareFolderData(ShareFolderCenterBean.DataBeanX.DataBean item) {
        deleteFolder(SHARE_CENTER, item.getId());
    }

    public List<XyTerminalBean.DataBeanX.DataBean> getXyVideoFolderList() {
        return folderList(TERMINAL_VIDEOS, XyTerminalBean.DataBeanX.DataBean.class);
    }

    public void cleaXyVideoFolderTable() {
        cleanFolder(TERMINAL_VIDEOS);
    }

    public void saveXyVideoFolderVideo(List<XyTerminalBean.DataBeanX.DataBean> videos) {
        List<String> ids = new ArrayList<>();
        for (XyTerminalBean.DataBeanX.DataBean video : videos) {
            ids.add(String.valueOf(video.getId()));
        }
        saveFolder(TERMINAL_VIDEOS, videos, ids);
    }

    public void updateXyFolderData(XyTerminalBean.DataBeanX.DataBean video) {
        updateFolder(TERMINAL_VIDEOS, String.valueOf(video.getId()), video);
    }

    public void deleteXyFolderData(XyTerminalBean.DataBeanX.DataBean video) {
        deleteFolder(TERMINAL_VIDEOS, String.valueOf(video.getId()));
    }

    /** The pictures a terminal's album is still uploading, or failed or finished uploading. */
    public List<UploadFile> queryUploadFiles(long nemoId) {
        List<UploadFile> files = new ArrayList<>();
        for (UploadFile file : folderList(UPLOAD_FILES, UploadFile.class)) {
            // All upload rows are parsed and then filtered in Java by terminal id, so the cost
            // grows with every stored upload of every terminal.
            if (file.getNemoId() == nemoId) {
                files.add(file);
            }
        }
        return files;
    }

    public void deleteUploadFile(long id) {
        deleteFolder(UPLOAD_FILES, String.valueOf(id));
    }

    public UploadFile queryUploadFile(long id) {
        // A linear scan over every upload row; null when no row has this id.
        for (UploadFile file : folderList(UPLOAD_FILES, UploadFile.class)) {
            if (file.getId() == id) {
                return file;
            }
        }
        return null;
    }

    public void saveUploadFile(UploadFile file) {
        // Deleting first keeps one row per upload id. Every upload row is saved at position 0, so
        // with equal sort keys the order that folderList returns among them is not fixed.
        deleteUploadFile(file.getId());
        saveFolder(UPLOAD_FILES, java.util.Collections.singletonList(file), java.util.Collections.singletonList(String.valueOf(file.getId())));
    }
}
