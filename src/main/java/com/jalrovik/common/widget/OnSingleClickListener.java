package com.jalrovik.common.widget;

/** The same click listener as ThrottledClickListener, under the name some dialogs use. */
public abstract class OnSingleClickListener extends ThrottledClickListener {
}
