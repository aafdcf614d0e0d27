/*
 * Provides static helpers for contact lists. One builds a comma-separated id string from members
 * with hardware-like client types, and another reads the phone's address book into name and number
 * pairs. applyPresence copies online-device states onto members by number, and updateDeviceState
 * turns a member's state into a coloured dot and a label. The state strings written by
 * applyPresence are what updateDeviceState later compares, after lowercasing, against the three
 * constants below.
 */
package com.valvirex.android.business.utils;

import android.content.Context;
import android.database.Cursor;
import android.log.L;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvirex.android.R;
import com.valvirex.android.activity.MobileApplication;
import com.valvirex.android.business.po.UserPhoneContactModel;
import com.valvirex.android.data.DepartmentsMumber;
import com.valvirex.android.rest.model.contact.ContactOnlineDevice;

import io.jalrovik.rtc.internal.model.RemoteType;

import java.util.ArrayList;
import java.util.List;

public class ContactUtils {

    /**
     * These are the presence values compared in updateDeviceState; "idle" counts as online there,
     * and any other unrecognised value falls back to offline.
     */
    public static final String ONLINE = "idle";
    public static final String INCALL = "incall";
    public static final String OFFLINE = "offline";

    /**
     * Static, so one list is shared by every caller for the life of the process.
     */
    public static List<UserPhoneContactModel> userPhoneContact = new ArrayList<>();

    /**
     * 从联系人列表（用来注册云视讯账号）拿到ids
     *
     * @param departmentsMumbers
     * @return
     */
    public static String getHardDeviceIds(List<DepartmentsMumber> departmentsMumbers) {
        // Stays empty when the input is null or empty, when no member has a matching client type,
        // or when an exception is caught below.
        String ids = "";
        try {
            if (departmentsMumbers != null && departmentsMumbers.size() > 0) {
                StringBuffer idBuffer = new StringBuffer();
                for (DepartmentsMumber mum : departmentsMumbers) {
                    // Only HARD, BRUCE and TVBOX clients contribute, and each uses its number, or
                    // its phone when the number is empty; for example, HARD with number "101" and
                    // TVBOX with an empty number and phone "555" give "101,555,".
                    if (mum.getClientType() == RemoteType.HARD.getValue()
                            || mum.getClientType() == RemoteType.BRUCE.getValue()
                            || mum.getClientType() == RemoteType.TVBOX.getValue()) {
                        idBuffer.append(TextUtils.isEmpty(mum.getNumber()) ? mum.getPhone() : mum.getNumber());
                        idBuffer.append(",");
                    }
                }
                // Each matched member appended a comma, so the last comma is the trailing one; the
                // contains check keeps deleteCharAt from receiving -1 when nothing matched.
                if (idBuffer.toString().contains(",")) {
                    idBuffer.deleteCharAt(idBuffer.lastIndexOf(","));
                }
                ids = idBuffer.toString();
            }
        } catch (Exception e) {
            L.i("getHardDeviceIds exception: " + e.getMessage());
        }
        return ids;
    }

    public static List<UserPhoneContactModel> readAllContacts(Context context) {
        Cursor cursor = null;
        List<UserPhoneContactModel> userPhoneContents = new ArrayList<>();
        try {
            // If the query returns null, cursor.getCount() throws, the outer catch prints it and
            // an empty list is returned.
            cursor = context.getContentResolver().query(ContactsContract.Contacts.CONTENT_URI, null, null, null, null);
            String id;
            String name;
            int idCur = 0;
            int nameCur = 0;
            // Column indices are looked up only when rows exist; with zero rows the loop below
            // never runs, so the default 0 is never used.
            if (cursor.getCount() > 0) {
                idCur = cursor.getColumnIndex(ContactsContract.Contacts._ID);
                nameCur = cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME);
            }
            while (cursor.moveToNext()) {
                id = cursor.getString(idCur);
                name = cursor.getString(nameCur);
                Cursor pCursor = null;
                int phoneNumCur = 0;
                try {
                    // One phone query per contact, filtered by concatenating the contact's id into
                    // the selection.
                    pCursor = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                            null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=" + id, null, null);
                    // A null phone cursor ends the whole read and returns null instead of the
                    // list, though the finally blocks still close both cursors.
                    if (pCursor == null) {
                        return null;
                    }
                    if (pCursor.getCount() > 0) {
                        phoneNumCur = pCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
                    }

                    while (pCursor.moveToNext()) {
                        String phone = pCursor.getString(phoneNumCur);
                        if (phone != null) {
                            // Spaces and hyphens are stripped, so "12 34-56" becomes "123456";
                            // each number yields its own entry, so a contact with two numbers
                            // appears twice under the same name.
                            String phoneNO = phone.replaceAll(" ", "").replaceAll("-", "");
                            userPhoneContents.add(new UserPhoneContactModel(name, phoneNO));
                        }
                    }

                } catch (Exception e) {
                    // a contact whose phone numbers cannot be read is skipped
                } finally {
                    if (pCursor != null) {
                        pCursor.close();
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                // Closing is wrapped so that a failure here is printed rather than replacing the
                // returned list with an exception.
                try {
                    cursor.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return userPhoneContents;
    }

    /**
     * Sets each member's presence: "offline" unless a device's id equals the member's number, in
     * which case the device's state; when several devices match, the last one wins.
     */
    public static void applyPresence(List<DepartmentsMumber> members, List<ContactOnlineDevice> devices) {
        for (DepartmentsMumber member : members) {
            member.setState(OFFLINE);
            for (ContactOnlineDevice device : devices) {
                // Devices with a null id are skipped, and a member whose number is null never
                // matches because equals(null) is false.
                if (device.getId() != null && device.getId().equals(member.getNumber())) {
                    member.setState(device.getState());
                }
            }
        }
    }

    public static void updateDeviceState(DepartmentsMumber client, ImageView conferenceLen, TextView deviceOnline) {
        // If any argument is null, both views are left untouched.
        if(client == null || conferenceLen == null || deviceOnline == null) {
            return;
        }

        // The state is lowercased with the default locale before comparison, so "InCall" shows a
        // red dot and the incall text; every branch appends " /" to the label.
        if (!TextUtils.isEmpty(client.getState())) {
            //we should check profile status,give default.
            if (client.getState().toLowerCase().equals(
                    OFFLINE)) {
                conferenceLen.setBackgroundResource(R.drawable.circle_state_gray);
                deviceOnline.setText(MobileApplication.getInstance().
                        getString(R.string.offline)+" /");
            } else  if (client.getState().toLowerCase().equals(
                    ONLINE)) {
                conferenceLen.setBackgroundResource(R.drawable.circle_state_green);
                deviceOnline.setText(MobileApplication.getInstance().
                        getString(R.string.online)+" /");
            } else  if (client.getState().toLowerCase().equals(
                    INCALL)) {
                conferenceLen.setBackgroundResource(R.drawable.circle_state_red);
                deviceOnline.setText(MobileApplication.getInstance().
                        getString(R.string.incall)+" /");
            }else {
                conferenceLen.setBackgroundResource(R.drawable.circle_state_gray);
                deviceOnline.setText(MobileApplication.getInstance().
                        getString(R.string.offline)+" /");
            }
        } else {
            //profile status is empty
            conferenceLen.setBackgroundResource(R.drawable.circle_state_gray);
            deviceOnline.setText(MobileApplication.getInstance().
                    getString(R.string.offline)+" /");
        }
    }
}
