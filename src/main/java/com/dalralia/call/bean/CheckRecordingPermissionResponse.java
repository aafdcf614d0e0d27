package com.dalralia.call.bean;

import java.io.Serializable;

public class CheckRecordingPermissionResponse implements Serializable {
}
