/*
 * Source-only annotation holding the two dialog types; MODE_ALTERNATE turns on InputDialog's send
 * view and tip.
 */
package com.jalrovik.common.widget.dialog;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 对话框类型
 */

@Retention(RetentionPolicy.SOURCE)
public @interface DialogMode {

    int MODE_NORMAL = 0;
    int MODE_ALTERNATE = 1;
}
