/*
 * Static helpers that derive call data from a DepartmentsMumber. Client type 0 uses the phone
 * field as the dial number and parses the id strictly. Any other type uses the number field and
 * reads the id through PixelUtils.getLongOrDefault, with -1 passed as the default.
 */
package com.valvirex.android.activity.call;

import android.utils.PixelUtils;

import com.valvirex.android.data.DepartmentsMumber;
import com.valvirex.android.rest.model.AddMoreDataModel;

/**
 * 获取部门成员设备id和号码
 *
 */
public class DepartmentNumberHelper {

    public static String getDialNumber(DepartmentsMumber mumber) {
        if (mumber.getClientType() == 0) {
            return mumber.getPhone();
        }
        return mumber.getNumber();
    }

    public static Long getDeviceId(DepartmentsMumber mumber) {
        if (mumber.getClientType() == 0) {
            // Long.parseLong throws NumberFormatException when the id is not a valid long.
            return Long.parseLong(mumber.getId());
        }
        return PixelUtils.getLongOrDefault(mumber.getId(), -1L);
    }


    public static AddMoreDataModel toAddMoreDataModel(DepartmentsMumber mumber) {
        // A null member gives null here, unlike the two getters above, which dereference it
        // directly.
        if (mumber == null) {
            return null;
        }
        AddMoreDataModel model = new AddMoreDataModel();
        model.setSelected(true);
        model.setOriginDeviceType(mumber.getClientType());

        if (mumber.getClientType() == 0){
            // Type 0 is stored as device type 1, and setOriginDeviceType keeps the original type;
            // other types pass through unchanged.
            model.setDeviceType(1);
            model.setRemoteUrl(mumber.getCallUri());
            model.setDialNumber(mumber.getPhone());
            model.setDeviceId(Long.parseLong(mumber.getId()));
            model.setDisplayName(mumber.getName());
            model.setPictureUrl(mumber.getAvatar());
        } else {
            model.setRemoteUrl(mumber.getCallUri());
            model.setDeviceType(mumber.getClientType());
            model.setDialNumber(mumber.getNumber());
            model.setDeviceId(PixelUtils.getLongOrDefault(mumber.getId(), -1L));
            model.setDisplayName(mumber.getName());
            model.setPictureUrl(mumber.getAvatar());
        }

        return model;
    }
}
