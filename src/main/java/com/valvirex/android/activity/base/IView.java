package com.valvirex.android.activity.base;

/** The view side of a presenter. */
public interface IView {
}
