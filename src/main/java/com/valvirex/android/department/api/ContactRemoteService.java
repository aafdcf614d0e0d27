package com.valvirex.android.department.api;

import android.os.RemoteException;

/** The remote service's side of a contact refresh, as ContactApiManager asks for it. */
public class ContactRemoteService {

    /** Implemented by the remote service; each call asks it to fetch and store one part. */
    public interface ContactApiCallback {
        void requestSync(long userId, String enterpriseId, String scope) throws RemoteException;

        void requestDepartments(String enterpriseId) throws RemoteException;

        void requestContacts(String enterpriseId) throws RemoteException;

        void requestGroups(String enterpriseId) throws RemoteException;

        void requestUserInfo(long userId) throws RemoteException;

        void requestDefaults() throws RemoteException;
    }
}
