/*
 * Keeps one shared, in-memory list of device entries behind a lazily created singleton. It reports
 * each add, and each remove that passes its guard, to one optional listener with a numeric code.
 * Callers read the same list object that the add, remove and clear methods change.
 */
package com.dalralia.call.manager;

import com.valvirex.android.rest.model.IpcFormListData;

import java.util.ArrayList;
import java.util.List;

public class IpcFormListManager {

    private static volatile IpcFormListManager instance;
    private List<IpcFormListData> deviceList;
    private ChangeListener listener;

    public IpcFormListManager() {
        deviceList = new ArrayList<>();
    }

    public static IpcFormListManager getInstance() {
        if (instance == null) {
            synchronized (IpcFormListManager.class) {
                if (instance == null) {
                    instance = new IpcFormListManager();
                }
            }
        }
        return instance;
    }

    public void addDevice(IpcFormListData ipcFormListData){
        if (deviceList == null) {
            deviceList = new ArrayList<>();
        }
        deviceList.add(ipcFormListData);
        if(listener != null){
            listener.onDeviceChanged(1,ipcFormListData);
        }
    }


    public void removeDevice(IpcFormListData ipcFormListData){
        if (deviceList != null && deviceList.size() > 0 && ipcFormListData != null) {
            for (IpcFormListData formListData:deviceList){
                // Only the first entry with a matching device ID is removed, and the loop breaks
                // right after the removal so it does not keep iterating over a list it has just
                // changed.
                if (formListData.getDeviceID() == ipcFormListData.getDeviceID()) {
                    deviceList.remove(formListData);
                    break;
                }
            }
            // The listener is told of a removal whenever the list was non-empty and the argument
            // non-null, even if no entry matched.
            if(listener != null){
                listener.onDeviceChanged(2,ipcFormListData);
            }
        }
    }

    public void clear(){
        if(deviceList != null){
            // Unlike add and remove, clear notifies no listener.
            this.deviceList.clear();
        }
    }

    public List<IpcFormListData> getDeviceList() {
        // Returns the live list, so changes made through it reach no listener.
        return deviceList;
    }

    public void setListener(ChangeListener listener) {
        this.listener = listener;
    }

    public interface ChangeListener{
        // code: 1 = device added, 2 = device removed
        void onDeviceChanged(int code, IpcFormListData ipcFormListData);
    }
}
