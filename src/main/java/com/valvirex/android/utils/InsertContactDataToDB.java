/*
 * Background task that reads the contact JSON files from the contact folder on external storage
 * and parses them with Gson. It writes members, departments, groups and meeting rooms through the
 * given DatabaseAccessor, tagging each save with the version from the head file. The head file's
 * version, rule version and enterprise id are also stored in the "contactstate" preferences under
 * keys prefixed with userId. The Boolean result reaches the callback on the main thread, and
 * cancellation reports false.
 */
package com.valvirex.android.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.log.L;
import android.os.AsyncTask;
import android.os.Environment;

import com.valvirex.android.business.DatabaseAccessor;
import com.valvirex.android.business.rest.TypeDefine;
import com.valvirex.android.data.AllDepartments;
import com.valvirex.android.data.Head;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

import common.storage.prefs.SharedPreferencesProvider;

/**
 * 通讯录数据写入到本地数据库
 */
public class InsertContactDataToDB extends AsyncTask<DatabaseAccessor, Void, Boolean>  {

    private final static String TAG = InsertContactDataToDB.class.getSimpleName();
    private Context context;
    private HotFixUtils.HotFixTaskCallback callback;
    private long userId;

    public InsertContactDataToDB(HotFixUtils.HotFixTaskCallback callback, Context context, long userId){
        this.callback = callback;
        this.context = context;
        this.userId = userId;
    }

    /**
     * Only FileNotFoundException is caught and turned into false. Other exceptions, such as Gson
     * parse errors, are not caught here.
     */
    private Boolean insertContactDataToDB(DatabaseAccessor databaseAccessor){
        try {
            // Every save uses this value. The files are sorted so that the head file is handled
            // first; it stays -1 when no head file is present.
            int version = -1;
            //通讯录json文件所在的目录
            String contactDirPath = Environment.getExternalStorageDirectory().getAbsoluteFile()+  "/contact";
            File contactDir = new File(contactDirPath);

            Gson gson = new Gson();

            //遍历contact文件夹下的json 对象，以替换的方式写入到database
            File[] files = contactDir.listFiles();
            // listFiles returns null when the folder is missing or unreadable, which ends the task
            // with false. An empty folder returns true having saved nothing.
            if (files == null) {
                return false;
            }
            Arrays.sort(files, new Comparator<File>() {
                @Override
                public int compare(File a, File b) {
                    // Key 0 for names containing "head" and 1 otherwise. Arrays.sort on objects is
                    // stable, so the remaining files keep the order listFiles gave.
                    return (a.getName().contains("head") ? 0 : 1) - (b.getName().contains("head") ? 0 : 1);
                }
            });
            for (File file : files) {
                // Branches are tested in this order, so a name containing more than one keyword
                // goes to the first match.
                if (file.getName().contains("depMembers")) {

                    File depMemberFile = new File(contactDir + "/" + file.getName());

                    ArrayList list = readJson(gson, depMemberFile, TypeDefine.TYPE_DEPARTMENT_MEMBER_LIST.getType());

                    // Department members go in the second list slot and group members, below, in
                    // the first; the unused slot is null.
                    databaseAccessor.saveOrUpdataContactMember(null, list, version);
                } else if (file.getName().contains("groupMembers")) {
                    File groupMemberFile = new File(contactDir + "/" + file.getName());
                    ArrayList groupMemberlist = readJson(gson, groupMemberFile, TypeDefine.TYPE_GROUP_MEMBER_LIST.getType());

                    databaseAccessor.saveOrUpdataContactMember(groupMemberlist, null, version);
                } else if (file.getName().contains("departments")) {
                    File departmentFile = new File(contactDir + "/" + file.getName());
                    AllDepartments allDepartments = readJson(gson, departmentFile, AllDepartments.class);

                    databaseAccessor.saveOrUpdateDepartmentData(allDepartments.getDepartments(), version);
                    databaseAccessor.saveOrUpdateGroupDepartData(allDepartments.getGroups(), version);
                    databaseAccessor.saveOrUpdateCloudMeetingRoomData(allDepartments.getMeetingRooms(), version);
                } else if (file.getName().contains("head")) {
                    // The matched name only has to contain "head", but head.json is always the
                    // file read. If it is absent, the whole run returns false.
                    File headFile = new File(contactDir + "/head.json");
                    Head head = readJson(gson, headFile, Head.class);

                    version = head.getVersion();

                    SharedPreferences.Editor editor = SharedPreferencesProvider.getPreferences(
                            context, "contactstate").edit();
                    editor.putInt(userId + "_version", head.getVersion());
                    editor.putInt(userId + "rule_version", head.getRuleVersion());
                    editor.putString(userId + "enterpriseId", head.getEnterpriseId());
                    // commit writes synchronously; this runs in doInBackground, off the main
                    // thread.
                    editor.commit();
                }
            }
            return true;
        } catch (FileNotFoundException e1) {
            e1.printStackTrace();
            return false;
        }
    }

    /**
     * The reader uses the platform default charset and is closed even when parsing throws; a
     * failure while closing is ignored.
     */
    private static <T> T readJson(Gson gson, File file, Type type) throws FileNotFoundException {
        FileReader reader = new FileReader(file);
        try {
            return gson.fromJson(reader, type);
        } finally {
            try {
                reader.close();
            } catch (IOException ignored) {
            }
        }
    }

    @Override
    protected void onCancelled() {
        L.e(TAG, "on canceled");
        super.onCancelled();
        this.callback.onFinish(false);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected Boolean doInBackground(DatabaseAccessor... params) {
        // Expects at least one accessor; only the first is used.
        return insertContactDataToDB(params[0]);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        super.onPostExecute(result);

        callback.onFinish(result);
    }
}
