package com.valvirex.shared.call;

/**
 * Where this device stands in content sharing: not sharing, or sending its content.
 */
public enum ContentState {
    CONTENT_STATE_IDLE,
    CONTENT_STATE_SENDING
}
