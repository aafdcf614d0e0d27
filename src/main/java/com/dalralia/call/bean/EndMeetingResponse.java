package com.dalralia.call.bean;

import java.io.Serializable;

public class EndMeetingResponse implements Serializable {

    private boolean apiSuccess;

    public void setApiSuccess(boolean apiSuccess) {
        this.apiSuccess = apiSuccess;
    }
}
