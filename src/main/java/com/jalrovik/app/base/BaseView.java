package com.jalrovik.app.base;

/** The view side of an MVP screen, which its presenter holds. */
public interface BaseView {
}
