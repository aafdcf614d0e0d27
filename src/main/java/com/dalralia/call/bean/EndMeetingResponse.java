/*
 * Serializable result holding a success flag and two integer codes. Only apiSuccess has a setter,
 * so it is the one field code can change after creation.
 */
package com.dalralia.call.bean;

import java.io.Serializable;

public class EndMeetingResponse implements Serializable {

    private boolean apiSuccess;
    private int code;
    private int errorCode;

    public boolean isApiSuccess() {
        return apiSuccess;
    }

    public int getCode() {
        return code;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setApiSuccess(boolean apiSuccess) {
        this.apiSuccess = apiSuccess;
    }
}
