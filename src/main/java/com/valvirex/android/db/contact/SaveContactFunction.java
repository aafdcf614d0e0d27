/*
 * RxJava function run after the contact archive is unpacked. It is given whether extraction
 * succeeded, and when it did not, or when the contact directory cannot be listed, it returns the
 * stored contact version untouched. Otherwise head.json supplies the version plus the rule version
 * and enterprise id, the contact tables are emptied, and each other file is parsed by a substring
 * of its name and saved with that version. The version and an inserted flag are recorded in
 * ContactStatePreference only after all files are saved, and the version is returned.
 */
package com.valvirex.android.db.contact;

import android.content.Context;
import android.log.L;

import com.google.gson.Gson;
import com.valvirex.android.business.DatabaseAccessor;
import com.valvirex.android.business.rest.TypeDefine;
import com.valvirex.android.data.AllDepartments;
import com.valvirex.android.data.DepartmentsMumber;
import com.valvirex.android.data.GroupMember;
import com.valvirex.android.data.Head;
import com.valvirex.android.file.ContactFileManager;
import com.valvirex.android.preferences.ContactStatePreference;

import io.reactivex.rxjava3.functions.Function;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.util.List;

/**
 * Reads the contact files unpacked into the contact directory (head, departments, department and
 * group members) into the contact tables, replacing what they held, and gives the contact
 * version of the head file.
 */
public class SaveContactFunction implements Function<Boolean, Object> {
    private static final String TAG = "SaveContactFunction";
    private final Context context;
    private final DatabaseAccessor accessor;
    private final long userId;

    public SaveContactFunction(Context context, DatabaseAccessor accessor, long userId) {
        this.context = context;
        this.accessor = accessor;
        this.userId = userId;
    }

    @Override
    public Object apply(Boolean extracted) throws IOException {
        ContactStatePreference state = ContactStatePreference.getInstance();
        File dir = ContactFileManager.getInstance().getContactDir();
        // listFiles gives null when the path is not a directory or cannot be read.
        File[] files = dir == null ? null : dir.listFiles();
        if (!Boolean.TRUE.equals(extracted) || files == null) {
            L.i(TAG, "no contact files, version stays " + state.getVersion(userId));
            return state.getVersion(userId);
        }
        Gson gson = new Gson();
        int version = state.getVersion(userId);
        File headFile = new File(dir, "head.json");
        // Without head.json, the stored version is reused for every row saved below.
        if (headFile.exists()) {
            Head head = read(gson, headFile, Head.class);
            version = head.getVersion();
            state.setRuleVersion(userId, head.getRuleVersion());
            state.setEnterpriseId(userId, head.getEnterpriseId());
        }
        accessor.cleanContactTable();
        for (File file : files) {
            String name = file.getName();
            // The first matching substring wins; head.json matches none of them and is skipped.
            if (name.contains("depMembers")) {
                List<DepartmentsMumber> members = read(gson, file, TypeDefine.TYPE_DEPARTMENT_MEMBER_LIST.getType());
                // A null group list makes this call save department members only.
                accessor.saveOrUpdataContactMember(null, members, version);
            } else if (name.contains("groupMembers")) {
                List<GroupMember> members = read(gson, file, TypeDefine.TYPE_GROUP_MEMBER_LIST.getType());
                accessor.saveOrUpdataContactMember(members, null, version);
            } else if (name.contains("departments")) {
                AllDepartments all = read(gson, file, AllDepartments.class);
                accessor.saveOrUpdateDepartmentData(all.getDepartments(), version);
                accessor.saveOrUpdateGroupDepartData(all.getGroups(), version);
                accessor.saveOrUpdateCloudMeetingRoomData(all.getMeetingRooms(), version);
            }
        }
        state.setVersion(userId, version);
        state.setInsertData(userId, true);
        return version;
    }

    private static <T> T read(Gson gson, File file, java.lang.reflect.Type type) throws IOException {
        // try-with-resources closes the file even when Gson throws.
        try (Reader reader = new FileReader(file)) {
            return gson.fromJson(reader, type);
        }
    }
}
