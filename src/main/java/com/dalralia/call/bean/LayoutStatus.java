package com.dalralia.call.bean;

/**
 * The meeting layout the toolbar shows controls for.
 */
public enum LayoutStatus {
    SVC_OR_HARD
}
