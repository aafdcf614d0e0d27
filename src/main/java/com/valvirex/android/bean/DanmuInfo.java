package com.valvirex.android.bean;

/** One join/leave reminder: who (title) and what happened (desc). */
public class DanmuInfo {
    public String title;
    public String desc;
}
