/*
 * Forwards data refresh requests to a ContactRemoteService.ContactApiCallback that is set with
 * setCallback. Each request step reads the current user id from UrlManager and, where needed, the
 * enterprise id stored for that user in EnterprisePreferences. Every step is skipped while no
 * callback is set. A RemoteException is printed and swallowed, so one failed step does not stop
 * the steps after it in refreshAll.
 */
package com.valvirex.android.department.api;

import android.content.Context;
import android.os.RemoteException;

import com.valvirex.android.business.DatabaseAccessor;
import com.valvirex.android.preferences.EnterprisePreferences;
import com.jalrovik.net.manager.UrlManager;

public class ContactApiManager {
    private static final String TAG = "ContactApiManager";
    private int retryCount;
    /**
     * Written by fetchDepartments, fetchContacts and fetchGroups just before their request, so it
     * holds the enterprise id looked up last.
     */
    private String accountId;
    private DatabaseAccessor database;
    private ContactRemoteService.ContactApiCallback callback;
    private Context context;
    public ContactApiManager(Context context) {
        this.context = context;
        database = new DatabaseAccessor();
    }

    private void reset() {
    }

    /**
     * Passes "all" as the third argument, next to the current user and that user's enterprise id.
     */
    private void syncAll() {
        if (callback != null) {
            String enterpriseId = EnterprisePreferences.getInstance().getEnterpriseId(UrlManager.getCurrentUserId());
            try {
                callback.requestSync(UrlManager.getCurrentUserId(),enterpriseId,"all");
            } catch (RemoteException e) {
                e.printStackTrace();
            }

        }
    }

    private void fetchDepartments() {
        // The enterprise id is looked up on every call, so a change of current user between calls
        // is picked up.
        accountId = EnterprisePreferences.getInstance().getEnterpriseId(UrlManager.getCurrentUserId());
        if(callback != null) {
            try {
                callback.requestDepartments(accountId);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    private void fetchContacts() {
        accountId = EnterprisePreferences.getInstance().getEnterpriseId(UrlManager.getCurrentUserId());
        if(callback != null) {
            try {
                callback.requestContacts(accountId);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }


    private void fetchGroups() {
        accountId = EnterprisePreferences.getInstance().getEnterpriseId(UrlManager.getCurrentUserId());
        if(callback != null) {
            try {
                callback.requestGroups(accountId);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Sends the current user id rather than the enterprise id.
     */
    private void fetchUserInfo() {
        if (callback != null) {
            try {
                callback.requestUserInfo(UrlManager.getCurrentUserId());
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    private void fetchDefaults() {
        if (callback != null) {
            try {
                callback.requestDefaults();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Must be set before refreshAll, or every request in it is skipped without any error.
     */
    public void setCallback(ContactRemoteService.ContactApiCallback callback) {
        this.callback = callback;
    }

    /**
     * Requests run in a fixed order: contacts, groups, full sync, defaults, user info, then
     * departments last.
     */
    public void refreshAll() {
        fetchContacts();
        fetchGroups();
        syncAll();
        fetchDefaults();
        fetchUserInfo();
        reset();
        fetchDepartments();
    }
}
