package com.valvirex.android.rest.model;

/**
 * The bullet-text command under the name the app's own danmaku widgets import.
 */
public class DanmakuCommand extends com.dalralia.call.bean.DanmakuCommand {
}
